-- Reference data the start and the commands read: settings rows, the reference user, and the
-- rows of the reference tables. H2 in Oracle mode. Flags as the descriptors' converters read them
-- ('X' set, NULL not set, unless a column says otherwise).

-- Installation settings (SystemConfiguration): one project row; number formats NAT+CC
-- (international), bank data handling A (file transfer needs a bank), single company, vanity
-- numbers converted (for the numbering plan 1).
INSERT INTO BSCSPROJECT (PROJECT, DESCRIPTION, POSTING_TYPE, PRICING_TYPE, PREPAID_PRICING_TYPE, TAXATIONDATES,
    TAXATION_TYPE, BANKDATAHANDLING, VANITY_NUMBER_CONVERTER, MULTI_OR_SINGLE_COMPANY, FORCURR_LEVEL, CREDIT_TRANSFER,
    SDP_NF, AIR_NF, VS_NF, CS_NF, FAF_NF, ROUTING_RESPONSIBLE, MAX_CUSTOMER_LEVEL, SDP_NETWORK)
VALUES ('CMS', 'Customer management', 'N', 'G', 'G', 'I', 'I', 'A', 'Y', 'S', 0, 'N',
    'NAT+CC', 'NAT+CC', 'NAT+CC', 'NAT+CC', 'NAT+CC', 'BSCS', 4, 1);
INSERT INTO MPUHFTAB (CDRMAXAGE) VALUES (90);
-- System configuration codes (CMSInitializer, SystemConfiguration): 1000 BOP, 11 trial and error
-- routing (Y/N), 90 account finder, 92 account finder zones, 180-185 credit scoring (CSP, credit
-- bureau, manual, new customers, existing customers, interconnect), 186 contact update for
-- collections, 10009 service code of the fixed line benefit (none); 93 quarantine period in days
-- before deactivated contracts are removed (BatchContractProcessor). Code 1001 (interconnect
-- licence) is left out.
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (1000, 'N');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (11, 'N');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (90, 'X');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (92, '1');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (180, 'N');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (181, 'X');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (182, 'X');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (183, 'X');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (184, 'N');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (185, 'N');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (186, 'N');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (10009, '0');
INSERT INTO MPSCFTAB (CFCODE, CFVALUE) VALUES (93, '180');

-- Business unit 1, the default (TYPE 'D') one (BusinessUnit, BusinessUnitAwareUser).
INSERT INTO BUSINESS_UNIT (BUSINESS_UNIT_ID, BUSINESS_UNIT_SHDES, DESCRIPTION, PRICING_TYPE, TYPE)
VALUES (1, 'MAIN', 'Main business unit', 'G', 'D');

-- Home currency EUR (CurrencyAdministrator): the currency, its version (2 decimals, GL currency),
-- the standard conversion rate type, and the currency roles HO (home), PG (primary GL),
-- RF (reference) and TX (tax) of business unit 1.
INSERT INTO FORCURR (FC_ID, FCCODE, FCDESC, FCCODE_NUM) VALUES (1, 'EUR', 'Euro', '978');
INSERT INTO CURRENCY_VERSION (VERSION, FC_ID, FCDECI, VALID_FROM, GL_CURR) VALUES (1, 1, 2, TIMESTAMP '2000-01-01 00:00:00', 'X');
INSERT INTO CONVRATETYPES (CONVRATETYPE_ID, SHDES, DES, DEF) VALUES (1, 'STD', 'Standard', 'X');
INSERT INTO MAJOR_CURRENCY (CURRENCY_TYPE, VERSION, BUSINESS_UNIT_ID, VALID_FROM, FC_ID, CONVRATETYPE_ID)
VALUES ('HO', 1, 1, TIMESTAMP '2000-01-01 00:00:00', 1, 1);
INSERT INTO MAJOR_CURRENCY (CURRENCY_TYPE, VERSION, BUSINESS_UNIT_ID, VALID_FROM, FC_ID, CONVRATETYPE_ID)
VALUES ('PG', 1, 1, TIMESTAMP '2000-01-01 00:00:00', 1, 1);
INSERT INTO MAJOR_CURRENCY (CURRENCY_TYPE, VERSION, BUSINESS_UNIT_ID, VALID_FROM, FC_ID, CONVRATETYPE_ID)
VALUES ('RF', 1, 1, TIMESTAMP '2000-01-01 00:00:00', 1, 1);
INSERT INTO MAJOR_CURRENCY (CURRENCY_TYPE, VERSION, BUSINESS_UNIT_ID, VALID_FROM, FC_ID, CONVRATETYPE_ID)
VALUES ('TX', 1, 1, TIMESTAMP '2000-01-01 00:00:00', 1, 1);

-- The reference user CMSADM (UserDetailsManager): one role with the rights the code checks,
-- assigned to business unit 1.
INSERT INTO USERS (USERNAME, PASSWORD, DESCRIPTION) VALUES ('CMSADM', '{noop}cmsadm', 'Reference administrator');
INSERT INTO ROLE_INFORMATION (ROLE_ID, ROLE_NAME, DESCRIPTION) VALUES (1, 'CMSADMIN', 'Customer management administrator');
INSERT INTO USERS_ROLES (USERNAME, ROLE_ID) VALUES ('CMSADM', 1);
INSERT INTO ROLES_BUSUNIT (ROLE_ID, BUSINESS_UNIT_ID) VALUES (1, 1);
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'DB');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PERM_AUTO_BU_CHANGE');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermContractActivation');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermContractDeactivation');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermContractReactivation');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermContractSuspension');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermContractTemplates');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermContractModificationOfEarliestCoEndDate');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermContractDeactivationWithNotPassedEarliestCoEndDate');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermAutomaticRelationshipResolving');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermAllContentProviderContracts');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermBundleBalanceAdjustment');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermBillCycleChangeUnlimited');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermSrvChrgOvwNegAmt');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermOnDemandPAMEvaluation');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermEnforceRequestProcessing');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'PermDnExportWithPassedPortingQuarantinePeriod');
INSERT INTO ROLEACCESS (ROLE_ID, MODULENAME) VALUES (1, 'SpecAccReRating');

-- Party types and roles (BusinessPartnerSettings): C customer, B business partner, O operator;
-- the roles the settings bind by short name, each with the party types it applies to.
INSERT INTO PARTY_TYPE (PARTY_TYPE_ID, SHNAME, NAME) VALUES (1, 'C', 'Customer');
INSERT INTO PARTY_TYPE (PARTY_TYPE_ID, SHNAME, NAME) VALUES (2, 'B', 'Business partner');
INSERT INTO PARTY_TYPE (PARTY_TYPE_ID, SHNAME, NAME) VALUES (3, 'O', 'Operator');
INSERT INTO PARTY_ROLE (PARTY_ROLE_ID, SHNAME, NAME, DESCRIPTION, CUSTOMER_HIERARCHY_FLAG, PROVISIONING_RELEVANT_FLAG)
VALUES (1, 'Subscriber', 'Subscriber', 'Subscriber', 'X', 'X');
INSERT INTO PARTY_ROLE (PARTY_ROLE_ID, SHNAME, NAME, DESCRIPTION, CUSTOMER_HIERARCHY_FLAG, PROVISIONING_RELEVANT_FLAG)
VALUES (2, 'Dealer', 'Dealer', 'Dealer', 'X', NULL);
INSERT INTO PARTY_ROLE (PARTY_ROLE_ID, SHNAME, NAME, DESCRIPTION, CUSTOMER_HIERARCHY_FLAG, PROVISIONING_RELEVANT_FLAG)
VALUES (3, 'ServiceProvider', 'Service provider', 'Service provider', NULL, NULL);
INSERT INTO PARTY_ROLE_CONFIG (PARTY_TYPE_ID, PARTY_ROLE_ID, DESCRIPTION) VALUES (1, 1, 'Subscriber customer');
INSERT INTO PARTY_ROLE_CONFIG (PARTY_TYPE_ID, PARTY_ROLE_ID, DESCRIPTION) VALUES (2, 2, 'Dealer');
INSERT INTO PARTY_ROLE_CONFIG (PARTY_TYPE_ID, PARTY_ROLE_ID, DESCRIPTION) VALUES (3, 3, 'Service provider');

-- The home network (its public key PLNETID), also the charging system's network (BSCSPROJECT.SDP_NETWORK;
-- TopologyManagerImpl), and the customer contract type NOS between the operator (service provider
-- role) and a subscriber (ContractType; ContractSectionType reads the types at start; no sections
-- configured).
INSERT INTO MPDPLTAB (PLCODE, SHDES, PLNETID, PLMNNAME) VALUES (1, 'HOME', 'HOME', 'Home network');
INSERT INTO CONTRACT_TYPE (CONTRACT_TYPE_ID, SHNAME, DESCRIPTION, BILLING_RELEVANT_FLAG, RATING_RELEVANT_FLAG,
    PROVISIONING_RELEVANT_FLAG, HAS_RESOURCE_FLAG, GMD_SUPPORTED, DEFAULT_IDENTIFICATION_FLAG, HOME_PARTY_ROLE_ID,
    PARTNER_PARTY_ROLE_ID)
VALUES (1, 'NOS', 'Customer contract', 'X', 'X', 'X', 'X', 'X', 'X', 3, 1);

-- Contract status reasons (Reason, read by the contract types' state machines): one default
-- reason per target state (RS_STATUS: o on hold, a active, s suspended, d deactive,
-- r reactivation); ACT and DEACT are the reasons the settings name.
INSERT INTO REASONSTATUS_ALL (RS_ID, RS_STATUS, RS_SDES, RS_DESC, RS_DEFAULT) VALUES (1, 'o', 'NEW', 'New contract', 'X');
INSERT INTO REASONSTATUS_ALL (RS_ID, RS_STATUS, RS_SDES, RS_DESC, RS_DEFAULT) VALUES (2, 'a', 'ACT', 'Activation', 'X');
INSERT INTO REASONSTATUS_ALL (RS_ID, RS_STATUS, RS_SDES, RS_DESC, RS_DEFAULT) VALUES (3, 's', 'SUSP', 'Suspension', 'X');
INSERT INTO REASONSTATUS_ALL (RS_ID, RS_STATUS, RS_SDES, RS_DESC, RS_DEFAULT) VALUES (4, 'd', 'DEACT', 'Deactivation', 'X');
INSERT INTO REASONSTATUS_ALL (RS_ID, RS_STATUS, RS_SDES, RS_DESC, RS_DEFAULT) VALUES (5, 'r', 'REACT', 'Reactivation', 'X');
INSERT INTO REASONSTATUS_ALL (RS_ID, RS_STATUS, RS_SDES, RS_DESC, RS_DEFAULT) VALUES (6, 't', 'TAKEO', 'Takeover', 'X');

-- GL accounts and job cost of the accounting settings (/CMS Settings/Accounting Settings).
INSERT INTO GLACCOUNT_ALL (GLACODE, GLADESC, GLAENTDATE, GLATYPE, GLAACTIVE) VALUES ('40000', 'Revenue', TIMESTAMP '2000-01-01 00:00:00', 'R', 'X');
INSERT INTO GLACCOUNT_ALL (GLACODE, GLADESC, GLAENTDATE, GLATYPE, GLAACTIVE) VALUES ('40100', 'Discounts', TIMESTAMP '2000-01-01 00:00:00', 'R', 'X');
INSERT INTO GLACCOUNT_ALL (GLACODE, GLADESC, GLAENTDATE, GLATYPE, GLAACTIVE) VALUES ('40200', 'Minimum commitment', TIMESTAMP '2000-01-01 00:00:00', 'R', 'X');
INSERT INTO JOBCOST (JOBCOST_ID, JOBCOST_CODE, JOBCOST_NAME, JOBCOST_TYPE) VALUES (1, 'GEN', 'General', 'G');

-- Payment methods (PaymentMethod, PAYMENT_METHODS.READ): cash (the default and the simple payment
-- method of the accounting settings), cheque, direct debit (code R, file transfer: bank account
-- data mandatory, 'M'), credit card (card data mandatory), and the non-standard excess payment
-- (CUSTOMER_PAYMENT_METHOD 'X').
INSERT INTO PAYMENTTYPE_INT (PAYMENT_ID, PAYMENTCODE, PAYMENTNAME, PAYMNT_DEF, PAYMENTENTDATE)
VALUES (1, 'CA', 'Cash', 'X', TIMESTAMP '2000-01-01 00:00:00');
INSERT INTO PAYMENTTYPE_INT (PAYMENT_ID, PAYMENTCODE, PAYMENTNAME, PAYMENTENTDATE)
VALUES (2, 'CH', 'Cheque', TIMESTAMP '2000-01-01 00:00:00');
INSERT INTO PAYMENTTYPE_INT (PAYMENT_ID, PAYMENTCODE, PAYMENTNAME, PAYMNT_INFO_AVL, PAYMNT_INFO_REQ, PAYMENTENTDATE,
    ACCOUNTOWNER, BANKACCNO, BANKNAME, BANKCITY)
VALUES (3, 'R', 'Direct debit', 'X', 'X', TIMESTAMP '2000-01-01 00:00:00', 'M', 'M', 'M', 'O');
INSERT INTO PAYMENTTYPE_INT (PAYMENT_ID, PAYMENTCODE, PAYMENTNAME, PAYMNT_INFO_AVL, PAYMNT_INFO_REQ, PAYMENTENTDATE,
    ACCOUNTOWNER, BANKACCNO, CREDITCARDCOMPANY, VALID_THRU_DATE)
VALUES (4, 'CC', 'Credit card', 'X', 'X', TIMESTAMP '2000-01-01 00:00:00', 'M', 'M', 'M', 'M');
INSERT INTO PAYMENTTYPE_INT (PAYMENT_ID, PAYMENTCODE, PAYMENTNAME, CUSTOMER_PAYMENT_METHOD, PAYMENTENTDATE)
VALUES (5, 'EP', 'Excess payment', 'X', TIMESTAMP '2000-01-01 00:00:00');
