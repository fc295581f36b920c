-- The order server stand-in (stubs: com.welroro.orderserver.standin.OrderCreate, the command
-- ORDER.CREATE) records each order it takes here: OS_ORDER one row per order (its order type
-- OT_ID_PUB, the contract of its CONTRACT part, who ordered it and when), OS_ORDER_ATTRIBUTE one
-- row per attribute of each of its parts (PART_NO counts the parts in the order given, VALUE the
-- attribute's value as text; dates 'yyyy-MM-dd HH:mm:ss').
CREATE TABLE OS_ORDER (
  ORDER_ID NUMBER(19) PRIMARY KEY,
  OT_ID_PUB VARCHAR2(40) NOT NULL,
  CO_ID NUMBER(19) NOT NULL,
  USERNAME VARCHAR2(30),
  ENTRY_DATE TIMESTAMP NOT NULL
);
CREATE TABLE OS_ORDER_ATTRIBUTE (
  ORDER_ID NUMBER(19) NOT NULL,
  PART_NO INTEGER NOT NULL,
  WF_PART_NAME VARCHAR2(30) NOT NULL,
  WF_ATTRIBUTE_ID_PUB VARCHAR2(30) NOT NULL,
  VALUE VARCHAR2(200),
  PRIMARY KEY (ORDER_ID, PART_NO, WF_ATTRIBUTE_ID_PUB)
);
CREATE SEQUENCE OS_ORDER_ID START WITH 1;
