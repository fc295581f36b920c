-- Schema additions of the resource and topology commands (helper jres). H2 in Oracle mode.

-- The port number part PortFactory draws for technology JR (30000) and port regulation 30000
-- (PORT_NUM_<technology prefix>_<resource regulation id>_SEQ).
CREATE SEQUENCE PORT_NUM_JR_30000_SEQ START WITH 1;

-- DIRECTORY_NUMBER_VIEW stands for the view that joins the directory numbers with their
-- regulation: its NPCODE_CLASS (read-only in PDirectoryNumber, which picks the class of the
-- number by it) is the class of the number's regulation (MPDNPTAB).
ALTER TABLE DIRECTORY_NUMBER_VIEW DROP COLUMN NPCODE_CLASS;
ALTER TABLE DIRECTORY_NUMBER_VIEW ADD COLUMN NPCODE_CLASS VARCHAR
    GENERATED ALWAYS AS ((SELECT NP.NPCODE_CLASS FROM MPDNPTAB NP WHERE NP.NPCODE = DIRNUM_NPCODE));
-- The project's SQL reads the directory numbers under their base name: a view of the rows the
-- descriptor writes (with their structure, RSCODE, by which ResourceAdministrator finds a number).
DROP TABLE DIRECTORY_NUMBER;
CREATE VIEW DIRECTORY_NUMBER AS SELECT DN_ID, DN_NUM, DIRNUM_NPCODE, DN_STATUS, TRANSACTION_ID, BUSINESS_UNIT_ID,
    DEALER_ID, VPN_ID, STATIC_PDP_REQUIRED, RSCODE FROM DIRECTORY_NUMBER_VIEW;

-- The pre-activation flag of a port, which the port search (PortQueryAttributes) filters on.
ALTER TABLE PORT ADD COLUMN PRE_ACTIVATED VARCHAR2(1);

-- A global microcell's assignment names no customer group (MicrocellAdministrator): PRGCODE of
-- KVULKHXT holds NULL there, so it is no primary key column.
ALTER TABLE KVULKHXT DROP PRIMARY KEY;
ALTER TABLE KVULKHXT ALTER COLUMN PRGCODE SET NULL;
