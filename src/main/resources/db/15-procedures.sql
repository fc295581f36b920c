-- The database's own packages: the procedures and functions the code calls, as H2 aliases of the
-- Java methods of com.welroro.db (one schema and one class per package).
CREATE SCHEMA UTIL;
CREATE ALIAS UTIL.IMEI FOR 'com.welroro.db.Util.imei';
CREATE ALIAS UTIL.CPELOCK FOR 'com.welroro.db.Util.cpelock';
CREATE SCHEMA CUST;
CREATE ALIAS CUST.GETNEXTFREEVALUEFORLA FOR 'com.welroro.db.Cust.getNextFreeValueForLA';
CREATE SCHEMA VALIDATE_NDC_LHLR;
CREATE ALIAS VALIDATE_NDC_LHLR.NDC_LHLR_DIRNUM_VALIDATION FOR 'com.welroro.db.ValidateNdcLhlr.ndcLhlrDirnumValidation';
CREATE SCHEMA CONTRACT;
CREATE ALIAS CONTRACT.FINISH_REQUEST FOR 'com.welroro.db.Contract.finishRequest';
CREATE ALIAS CONTRACT.CANCEL_REQUEST FOR 'com.welroro.db.Contract.cancelRequest';
CREATE ALIAS CONTRACT.CHECKREQUESTTOCANCEL FOR 'com.welroro.db.Contract.checkRequestToCancel';
CREATE ALIAS CONTRACT.GETREQCHILDRENPREVENTINGCANCEL FOR 'com.welroro.db.Contract.getReqChildrenPreventingCancel';
CREATE ALIAS CONTRACT.REMOVEDEACTIVATEDCONTRACTS FOR 'com.welroro.db.Contract.removeDeactivatedContracts';
CREATE SCHEMA LCM;
CREATE ALIAS LCM.NOTIFYCANCELCONCURRENTREQUEST FOR 'com.welroro.db.Lcm.notifyCancelConcurrentRequest';
CREATE ALIAS LCM.NOTIFYEXECUTECONCURRENTREQUEST FOR 'com.welroro.db.Lcm.notifyExecuteConcurrentRequest';
CREATE SCHEMA FREEUNITLIB;
CREATE ALIAS FREEUNITLIB.CREATEFUACCOUNT FOR 'com.welroro.db.FreeUnitLib.createFUAccount';
CREATE SCHEMA SPRM_CHK;
CREATE ALIAS SPRM_CHK.DOT_IN_BETWEEN_STRING FOR 'com.welroro.db.SprmChk.dotInBetweenString';
CREATE SCHEMA RESOURCELIB;
CREATE ALIAS RESOURCELIB.CHECKWITHEXTWHOLERANGE FOR 'com.welroro.db.Resourcelib.checkWithExtWholeRange';
CREATE SCHEMA PARAMETER_DOMAIN;
CREATE ALIAS PARAMETER_DOMAIN.DATA_CLASS_VALUES FOR 'com.welroro.db.ParameterDomain.dataClassValues';
CREATE ALIAS CREDITSCORE FOR 'com.welroro.db.CreditScore.creditScore';
