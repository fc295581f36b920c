-- Columns the business partner code reads and the generated schema lacks. H2 in Oracle mode.

-- The default country flag (PCountry.readDefault: query key _defaultCountry, 'X' = default).
ALTER TABLE COUNTRY ADD COLUMN COUNTRY_DEF VARCHAR(1);

-- BillCycle.checkBillCycleCustomerSet parses the customer set id from its string form: an integer
-- type, so that 20000 does not come back as the decimal 2E+4.
ALTER TABLE BILLCYCLE_GROUP_MEMBER ALTER COLUMN CUSTOMER_SET_ID SET DATA TYPE NUMBER(18);

-- Default flags the readDefault queries of Area, Trade, Title, MaritalStatus and IDDocumentType
-- test ('X' = the default; query keys only).
ALTER TABLE BSCS_AREA ADD COLUMN AREA_DEF VARCHAR(1);
ALTER TABLE TRADE_ALL ADD COLUMN TRADE_DEF VARCHAR(1);
ALTER TABLE TITLE ADD COLUMN TITLE_DEF VARCHAR(1);
ALTER TABLE MARITAL_STATUS ADD COLUMN MAS_DEF VARCHAR(1);
ALTER TABLE ID_TYPE ADD COLUMN IDTYPE_DEF VARCHAR(1);
