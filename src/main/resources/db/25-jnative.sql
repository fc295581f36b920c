-- Schema additions of the stand-ins (helper native). H2 in Oracle mode.

-- The credit scorer's results (stubs: CreditScorerStandIn), one per customer, kept by the outside
-- credit scorer so that a later run of the program pulls them (CUSTOMER.CREDITSCORE mode R, the job
-- creditScore).
CREATE TABLE CREDIT_SCORER_RESULT (CUSTOMER_ID NUMBER(19) NOT NULL PRIMARY KEY, CREDIT_SCORE VARCHAR2(10),
    CREDIT_STATUS VARCHAR2(20), CREDIT_AMOUNT NUMBER, DEPOSIT_AMOUNT NUMBER, PAYMENT_MODE NUMBER(19), SCORE_DATE NUMBER(19),
    REMARK VARCHAR2(255));

-- The usage data records the native UDR access library (stubs: UdrAccessLibraryStandIn) reads.
-- UDR_SETUP: the attributes of the parts (part type 1 record, 2 base part, 3 charge part, 4 free
-- unit part), by field and attribute id, with their names and base type (8 string, 15 double, 10
-- char, 6 time, 4 long). UDR_PART: the parts of each UDR of a UDR table (UDR_ALL the usage
-- records, UDR_NU_CHARGES the charge records, UDR_SINGLE the single records of summaries), parts
-- numbered from 1 (the record part) with their parent part. UDR_VALUE: the attribute values of a
-- part as text (times yyyyMMddHHmmss in GMT).
CREATE TABLE UDR_SETUP (PART_TYPE NUMBER(5) NOT NULL, FIELD_ID NUMBER(5) NOT NULL, FIELD_NAME VARCHAR2(40) NOT NULL,
    ATTRIBUTE_ID NUMBER(5) NOT NULL, ATTRIBUTE_NAME VARCHAR2(40) NOT NULL, BASE_TYPE NUMBER(5) NOT NULL,
    ATTRIBUTE_LENGTH NUMBER(5), PRIMARY KEY (FIELD_ID, ATTRIBUTE_ID));
CREATE TABLE UDR_PART (UDR_ID NUMBER(19) NOT NULL, PART_NO NUMBER(5) NOT NULL, UDR_TABLE VARCHAR2(30) NOT NULL,
    PARENT_PART_NO NUMBER(5), PART_TYPE NUMBER(5) NOT NULL, PRIMARY KEY (UDR_ID, PART_NO));
CREATE TABLE UDR_VALUE (UDR_ID NUMBER(19) NOT NULL, PART_NO NUMBER(5) NOT NULL, FIELD_ID NUMBER(5) NOT NULL,
    ATTRIBUTE_ID NUMBER(5) NOT NULL, ATTRIBUTE_VALUE VARCHAR2(255), PRIMARY KEY (UDR_ID, PART_NO, FIELD_ID, ATTRIBUTE_ID));
