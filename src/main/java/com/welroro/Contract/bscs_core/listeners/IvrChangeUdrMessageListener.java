/*
 * Applies an IVR language change carried by a UDR whose change code is 4 to the contract found by
 * the UDR's MSISDN. It reads the old and new external language ids, resolves each one to an
 * IvrLanguage reference object with a query on _externalLanguageId, and then compares the results
 * with the contract's current and pending languages. The new language is set on an update instance
 * of the contract and committed only when the contract's current language equals the UDR's old
 * one. Missing fields and a language mismatch are rejected permanently with "BLERR" and the
 * transaction is rolled back. Any exception goes to handleException, and the finally block always
 * restores the process initiator and disposes the service accessor.
 */
package com.welroro.Contract.bscs_core.listeners;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.inservices.ReferenceData.IvrLanguage;
import com.welroro.udr.UDR;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class IvrChangeUdrMessageListener implements IUDRMessageListener {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/listeners/IvrChangeUdrMessageListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	protected static final Logger _log;
	/**
	 * A Short is used so that equals in udrReceived matches the Short read from the UDR; an
	 * Integer 4 would not be equal to it.
	 */
	private static final Short REQ_IVR_LANGUAGE_CHANGE = 4;
	/**
	 * Each FIELD_ and ATTR_ pair is passed together to UDR.getAttributeValue to select one field
	 * member.
	 */
	private static final long FIELD_CONTR_MODIFICATION = 479;
	private static final long FIELD_S_P_NUMBER = 10;
	private static final long ATTR_CHANGE_CODE = 835;
	private static final long ATTR_ADDRESS = 9;
	private static final long ATTR_OLD_IVR_LNG_ID = 828;
	private static final long ATTR_NEW_IVR_LNG_ID = 829;
	private ContractManager _contractManager;
	private UdrListenerCommonOperations _udrListenerCommonOperations;
	private static final String ERR_CONTR_MODIFICATION_OLD_IVR_LNG_ID_MISSING = "CONTR_MODIFICATION.OLD_IVR_LNG_ID is missing";
	private static final String ERR_CONTR_MODIFICATION_NEW_IVR_LNG_ID_MISSING = "CONTR_MODIFICATION.NEW_IVR_LNG_ID is missing";
	private static final String ERR_EXTERNAL_OLD_IVR_LANGUAGE_NOT_FOUND = "External old IVR language is not found";
	private static final String ERR_EXTERNAL_NEW_IVR_LANGUAGE_NOT_FOUND = "External new IVR language is not found";
	private static final String ERR_PENDING_IVR_LANGUAGE_REQUEST = "Pending IVR language request";
	private static final String ERR_DIFFERENT_IVR_LANGUAGE = "Contracted IVR language is different from the given language in the UDR";

	static{
		_log = Logger.getLogger("SystemLog");
	}
	
	public IvrChangeUdrMessageListener() {
		_contractManager = null;
		_udrListenerCommonOperations = null;
	}

	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		_contractManager = pContractManager;
	}

	@Resource
	@Mandatory
	public void setUdrListenerCommonOperations(UdrListenerCommonOperations pUdrListenerCommonOperations){
		 _udrListenerCommonOperations = pUdrListenerCommonOperations;
	}

	/**
	 * Ignores any UDR whose change code is absent or not 4, and leaves it unmarked.
	 */
	public void udrReceived(UDR pUDR) {
		Object changeCode = pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_CHANGE_CODE);
		_log.info("Ivr langauge change UDR recieved");
		_log.fine((new StringBuilder()).append("UDR Details").append(pUDR.toString()).toString());
		if (changeCode != null && REQ_IVR_LANGUAGE_CHANGE.equals(changeCode)) {
			// The UDR is flagged as processed before any validation, so rejected and failed
			// records are flagged too.
			pUDR.setProcessedFlag();
			ServiceObjectImpl serviceObject = _udrListenerCommonOperations.initServiceAccessor();
			// The context is captured once so that every rollback and the commit act on the same
			// transaction that the queries below use.
			TransactionContext tx = TransactionContext.getCurrent();
			try {
				String msisdn = (String) pUDR.getAttributeValue(FIELD_S_P_NUMBER, ATTR_ADDRESS);
				Short _oldIvrLanguageId = (Short) pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_OLD_IVR_LNG_ID);
				Short _newIvrLanguageId = (Short) pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_NEW_IVR_LNG_ID);
				// The checks run in a fixed order (MSISDN, then old id, then new id), so only the
				// first missing member is reported.
				if (msisdn == null || _oldIvrLanguageId == null || _newIvrLanguageId == null) {
					String error;
					if (msisdn == null) {
						_log.info("The received UDR is missing field.member S_P_NUMBER.ADDRESS");
						error = "MSISDN is missing";
					} else if (_oldIvrLanguageId == null) {
						_log.info("The received UDR is missing field.member CONTR_MODIFICATION.OLD_IVR_LNG_ID");
						error = "CONTR_MODIFICATION.OLD_IVR_LNG_ID is missing";
					} else {
						_log.info("The received UDR is missing field.member CONTR_MODIFICATION.NEW_IVR_LNG_ID");
						error = "CONTR_MODIFICATION.NEW_IVR_LNG_ID is missing";
					}
					_udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
					tx.rollback();
					return;
				}
				Contract contract = _contractManager.getContract(msisdn);
				GeneralContractSection generalContractSection = contract.getCompositeContractSection().getGeneralContractSection();
				IvrLanguage currentIvrLanguage = generalContractSection.getIvrLanguage();
				IvrLanguage pendingIvrLanguage = generalContractSection.getPendingIvrLanguage();
				// Resolve the external language ids given in the UDR to IVR languages
				ExpressionBuilder builder = new ExpressionBuilder();
				Expression exp = builder.get("_externalLanguageId");
				// Reads every IvrLanguage whose _externalLanguageId equals the UDR's old id and
				// keeps the first match; for example, old id 2 selects the first language stored
				// with external id 2.
				List result = TransactionContext.getCurrent().getSessionForQuery().readAllObjects(AbstractDomainObject.lookupClass(com.welroro.inservices.ReferenceData.IvrLanguage.class),exp.equal(_oldIvrLanguageId));
				// The ComponentException is caught below, where it goes to handleException and is
				// followed by a rollback.
				if (result.isEmpty())
					throw new ComponentException("External old IVR language is not found", new Object[] {
							(new StringBuilder()).append("External id ")
									.append(_oldIvrLanguageId)
									.append(" for old IVR language does not exist")
									.toString()
					});
				IvrLanguage oldUdrIvrLanguage = (IvrLanguage) result.get(0);
				builder = new ExpressionBuilder();
				exp = builder.get("_externalLanguageId");
				result = TransactionContext.getCurrent().getSessionForQuery().readAllObjects(AbstractDomainObject.lookupClass(com.welroro.inservices.ReferenceData.IvrLanguage.class),exp.equal(_newIvrLanguageId));
				if (result.isEmpty())
					throw new ComponentException("External new IVR language is not found",
							new Object[] {
									(new StringBuilder())
											.append("External id ")
											.append(_newIvrLanguageId)
											.append(" for new IVR language does not exist")
											.toString()
							});
				IvrLanguage newUdrIvrLanguage = (IvrLanguage) result.get(0);
				if (newUdrIvrLanguage == null)
					throw new ComponentException(
							"External new IVR language is not found",
							new Object[] {
									(new StringBuilder())
											.append("No language with id ")
											.append(((Number) _newIvrLanguageId.shortValue()).longValue())
											.append(" is found in the database.")
											.toString() });
				// Any pending language request blocks the change, even when the UDR data would
				// otherwise match.
				if (pendingIvrLanguage != null)
					throw new ComponentException(
							"Pending IVR language request",
							new Object[] {
									(new StringBuilder())
											.append("There is a pending IVR language request:")
											.append(pendingIvrLanguage.getIvrLangShortDes())
											.toString()
							});
				// A contract with no current language cannot match the UDR's old language, so it
				// is rejected with the mismatch message.
				if (currentIvrLanguage == null) {
					_udrListenerCommonOperations.rejectPermanently("BLERR", ERR_DIFFERENT_IVR_LANGUAGE, pUDR);
					tx.rollback();
					return;
				}
				// When the contract already has the new language, the method returns without
				// commit or rollback, and the finally block still runs.
				if (currentIvrLanguage.equals(newUdrIvrLanguage)) {
					_log.log(Level.FINE, (new StringBuilder()).append("The current IVR langauge ")
							.append(currentIvrLanguage)
							.append("and the new IVR ")
							.append(newUdrIvrLanguage)
							.append("langauge are equal").toString());
					return;
				}
				// The old language acts as a precondition: a contract on language A with a UDR
				// that says A to B is updated, but a UDR that says C to B is rejected.
				if (currentIvrLanguage.equals(oldUdrIvrLanguage)) {
					// The initiator set here is reset by restoreProcessInitiator in the finally
					// block, which also runs on the paths that never set it.
					_udrListenerCommonOperations.setProcessInitiator();
					// The change is made on the instance returned for update rather than on the
					// contract read above, and tx.commit then writes it.
					Contract cloneContract = (Contract) contract.getInstanceForUpdate();
					_log.log(Level.FINE, (new StringBuilder())
							.append("Initiating IVR langauge change from Old Ivr langauge")
							.append(currentIvrLanguage.getIvrLangDes())
							.append("to")
							.append(newUdrIvrLanguage.getIvrLangDes())
							.toString());
					cloneContract.getCompositeContractSection()
							.getGeneralContractSection()
							.setIvrLanguageI(newUdrIvrLanguage);
					tx.commit();
				} else {
					_udrListenerCommonOperations
							.rejectPermanently(
									"BLERR",
									"Contracted IVR language is different from the given language in the UDR",
									pUDR);
					tx.rollback();
					_log.info((new StringBuilder())
							.append("The contracted IVR language ")
							.append(currentIvrLanguage.getIvrLangShortDes())
							.append(" is different from IVR language ")
							.append(oldUdrIvrLanguage.getIvrLangShortDes())
							.append(" received from the UDR.").toString());
				}
			} catch (Exception e) {
				// ComponentExceptions thrown above, and unexpected failures such as a failed cast,
				// both end up here before the rollback.
				_udrListenerCommonOperations.handleException(e, pUDR, _log);
				tx.rollback();
			} finally {
				_udrListenerCommonOperations.restoreProcessInitiator();
				_udrListenerCommonOperations.disposeServiceAccessor(serviceObject);
			}
		}
	}
}
