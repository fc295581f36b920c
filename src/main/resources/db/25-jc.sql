-- Schema additions of the contract commands (helper jc). H2 in Oracle mode.

-- The port number part PortFactory draws for the market JCG and the port regulation 10000
-- (PORT_NUM_<technology prefix>_<resource regulation id>_SEQ).
CREATE SEQUENCE PORT_NUM_JCG_10000_SEQ START WITH 1;

-- The bill medium of a contract is an id (Contract._billMediumId, a long; BillMedium.BM_ID); as
-- CHAR the column gives back no id.
ALTER TABLE CONTRACT_ALL ALTER COLUMN CDS_BILL_MEDIUM SET DATA TYPE NUMBER;
