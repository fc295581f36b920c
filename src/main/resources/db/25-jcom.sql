-- Schema additions of helper jcom. H2 in Oracle mode.

-- A unit of measure always has a logical quantity (UnitOfMeasure.getLogicalQuantityCode); rows
-- that name none get the logical quantity 50000 of 50-jcom.
ALTER TABLE MPSUMTAB ALTER COLUMN LOGICAL_QUANTITY_CODE SET DEFAULT 50000;

-- Community ids are integers (GenericEntityServiceImpl parses the id's text with Long.valueOf;
-- an unscaled NUMBER gives texts like 5E+4 on H2).
ALTER TABLE COMMUNITY ALTER COLUMN COMMUNITY_ID NUMBER(10);
