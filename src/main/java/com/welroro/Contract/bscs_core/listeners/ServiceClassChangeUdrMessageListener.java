package com.welroro.Contract.bscs_core.listeners;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.udr.UDR;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

/**
 * This class processes incoming UDRs for the service class change interface. After the initial check, the business relevant fields are read from the UDR and
 * checked. This processing is implemented using an invocation of the suitable CMMI command.
 */
public class ServiceClassChangeUdrMessageListener implements IUDRMessageListener
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/listeners/ServiceClassChangeUdrMessageListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	protected static final Logger _log = Logger.getLogger("SystemLog");

	// Value of attribute [.CHANGE_CODE] for a service class change
	private static final Short REQ_SERVICE_CLASS_CHANGE = Short.valueOf((short) 2);

	/*
	 * MLC identifier for UDR field member [CONTR_MODIFICATION]
	 */
	private static final long FIELD_CONTR_MODIFICATION = 479;

	private static final long FIELD_S_P_NUMBER = 10;

	private static final long ATTR_CHANGE_CODE = 835;

	private static final long ATTR_ADDRESS = 9;

	private static final long ATTR_NEW_SERVICE_CLASS = 774;

	private ContractManager _contractManager = null;
	private UdrListenerCommonOperations _udrListenerCommonOperations = null;

	private static final String ERR_CONTR_MODIFICATION_NEW_SERVICE_CLASS_MISSING = "CONTR_MODIFICATION.NEW_SERVICE_CLASS is missing";

	private static final String ERR_PENDING_CONTRACT_REQUEST = "Pending contract request for rate plan";

	private static final String CMD_PRODUCT_CHANGE = "PRODUCT.CHANGE";

	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager)
	{
		_contractManager = pContractManager;
	}

	@Resource
	@Mandatory
	public void setUdrListenerCommonOperations(UdrListenerCommonOperations pUdrListenerCommonOperations)
	{
		_udrListenerCommonOperations = pUdrListenerCommonOperations;
	}

	@Override
	public void udrReceived(UDR pUDR)
	{
		/*
		 * Only UDRs carrying the change code for a service class change are processed here.
		 */
		Object changeCode = pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_CHANGE_CODE);

		// Short.equals matches only a Short holding 2, so a change code delivered as another
		// numeric type is ignored like any other code.
		if (changeCode == null || !REQ_SERVICE_CLASS_CHANGE.equals(changeCode))
		{
			return;
		}
		_log.info("Initiating Service Class Change process");

		_log.fine("UDR Details" + pUDR.toString());

		/*
		 * Mark the UDR as processed.
		 */
		pUDR.setProcessedFlag();

		// The accessor is obtained before the try so the finally block disposes it on every path,
		// including the early returns.
		ServiceObjectImpl serviceObject = _udrListenerCommonOperations.initServiceAccessor();

		try
		{
			String msisdn = (String) pUDR.getAttributeValue(FIELD_S_P_NUMBER, ATTR_ADDRESS);
			Short newServiceClass = (Short) pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_NEW_SERVICE_CLASS);

			if (msisdn == null || newServiceClass == null)
			{
				String error = null;
				if (msisdn == null)
				{
					_log.info("The received UDR is missing field.member S_P_NUMBER.ADDRESS");
					error = "MSISDN is missing";
				}
				else
				{
					_log.info("The received UDR is missing field.member CONTR_MODIFICATION.NEW_SERVICE_CLASS");
					error = ERR_CONTR_MODIFICATION_NEW_SERVICE_CLASS_MISSING;
				}
				// Missing fields are rejected permanently, not sent through handleException; the
				// finally block still disposes the accessor.
				_udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
				return;
			}
			
			Contract contract = _contractManager.getContract(msisdn);
			
			// Check if there is any pending request to change RP.
			if(contract.getContractedCompositeProduct().getPendingCompositeProductI() != null){
				// Caught below and passed to handleException, while missing fields above are
				// rejected permanently.
				throw new ComponentException(ERR_PENDING_CONTRACT_REQUEST,
						new Object[] { "Contract " + contract.getIDI() + " has a pending request for rate plan. Record will be rejected temporarily." });
			}
			
			long currentServiceClass = contract.getContractedCompositeProduct().getCompositeProductI().getServiceClassI().getExternalKey();
			// The Short is unboxed and widened to long, so this compares values, not references.
			// When they are equal, no command runs and nothing is committed.
			if(currentServiceClass == newServiceClass){
				if(_log.isLoggable(Level.FINEST)){
					_log.finest("New service class " + newServiceClass + " is equal to the one used currently by the contract " + 
							contract.getPublicKey() + ". Nothing to do.");
				}
				return;
			}
			SVLObject svlInput = ExchangeFormatFactory.instance().createSVLObject();
			svlInput.setValue("CO_ID", contract.getIDI());
			// The UDR value is the service class's public key; the command takes its id.
			svlInput.setValue("NEW_SERVICE_CLASS_ID", KeyMapper.doMappingForClass(KeyMapper.PUBLIC_TO_PRIVATE, "SERVICE_CLASS", newServiceClass));
			
			// Before executing PRODUCT.CHANGE, the domain values have to be set in the session.
			setSessionAttributes(contract, serviceObject);
			String cmdName = CMD_PRODUCT_CHANGE;

			serviceObject.execute(cmdName, svlInput);
			_log.finest("Changing to New service class " + newServiceClass + "for the contract " + contract.getPublicKey());
			// Commit is reached only when both SESSION.CHANGE and PRODUCT.CHANGE returned without
			// an exception.
			serviceObject.commit();
		}
		catch (Exception e)
		{
			// A new ServiceContext is made current before the exception is handed on.
			ServiceContext.setCurrent(ServiceContext.createNew());
			_udrListenerCommonOperations.handleException(e, pUDR, _log);
		}
		finally
		{
			_udrListenerCommonOperations.disposeServiceAccessor(serviceObject);
		}

	}
	
	/**
	 * Sets the session domain attributes (BU id of the given contract, initiator and process).
	 * 
	 * @param pContract the contract
	 * @param pServiceAccessor the service accessor used for executing the session command
	 */
	private void setSessionAttributes(Contract pContract, ServiceAccessor pServiceAccessor){

		long lBuId = pContract.getBusinessUnitId();

		SVLObject lInput = ExchangeFormatFactory.instance().createSVLObject();
		SVLObjectList lInputList = ExchangeFormatFactory.instance().createSVLObjectList();
		SVLObject lInputObject = ExchangeFormatFactory.instance().createSVLObject();
		lInput.setValue("values", lInputList);

		lInputList.add(lInputObject);
		lInputObject.setValue("KEY", "BU_ID");
		lInputObject.setValue("VALUE", String.valueOf(lBuId));

		// Each KEY/VALUE pair gets its own SVLObject; reusing the previous one would overwrite its
		// KEY and VALUE.
		lInputObject = ExchangeFormatFactory.instance().createSVLObject();
		lInputList.add(lInputObject);
		lInputObject.setValue("KEY", "INITIATOR");
		lInputObject.setValue("VALUE", 0);

		lInputObject = ExchangeFormatFactory.instance().createSVLObject();
		lInputList.add(lInputObject);
		lInputObject.setValue("KEY", "PROCESS");
		lInputObject.setValue("VALUE", "");

		pServiceAccessor.execute("SESSION.CHANGE", lInput);
	}

}
