-- Schema additions of the stand-ins (helper native). H2 in Oracle mode.

-- The credit scorer's results (stubs: CreditScorerStandIn), one per customer, kept by the outside
-- credit scorer so that a later run of the program pulls them (CUSTOMER.CREDITSCORE mode R, the job
-- creditScore).
CREATE TABLE CREDIT_SCORER_RESULT (CUSTOMER_ID NUMBER(19) NOT NULL PRIMARY KEY, CREDIT_SCORE VARCHAR2(10),
    CREDIT_STATUS VARCHAR2(20), CREDIT_AMOUNT NUMBER, DEPOSIT_AMOUNT NUMBER, PAYMENT_MODE NUMBER(19), SCORE_DATE NUMBER(19),
    REMARK VARCHAR2(255));
