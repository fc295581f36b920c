package com.welroro.Contract.bscs_core.services;

import com.welroro.Billing.bscs_core.services.BillingAccountAssignmentWrite;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class ContractCancel extends CMSManagementService implements DomainServiceAdapter {

	public static final	String	WHAT_ID	=	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractCancel.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	protected static volatile ContractCancel  _instance      = null;
	protected static final String COMMAND_NAME	= "CONTRACT.CANCEL";

	public ContractCancel(){
		initialize();
	}

	/**
	 * Removes the contract from its billing account assignments and deletes
	 * it using the requested retention modes.
	 */
	public void execute(	ServiceContext	pContext,		String			pCommandName,
							String			pServiceLayerVersion,
							SVLObject 		pInput,			SVLObject		pOutput)
   			throws ComponentException
   	{
		// Billing account assignments are removed first, using the same context. A failure there
		// throws before the contract is deleted.
		Contract contract = this.getContractClone(pContext, pInput);
		SVLObject lInputBill = xfactory.createSVLObject();
		SVLObject lOutputBill = xfactory.createSVLObject();
		lInputBill.setValue("CO_ID", contract.getIDI());
		lInputBill.setValue("DELETE", true);
		// remove the contract from its billing account assignments,
		// requested via boolean DELETE
		BillingAccountAssignmentWrite.getInstance().execute(pContext,
				"BILLING_ACCOUNT_ASSIGNMENT.WRITE",
				pServiceLayerVersion, lInputBill, lOutputBill);
		int value;
		// retention mode 2 is the default when none is given
		if (pInput.hasValue("CO_DEV_RETENTION")){
			value = getIntValue("CO_DEV_RETENTION",pInput);
			// Each given retention value is validated. An absent value defaults to 2 without
			// validation.
			ContractService.getInstance().validateRetentionMode(value);					
		}else{
			value = ResourceRetentionTypeI._ReturnToSameDealer;
		}
		// There are four fixed slots. Slots 0 and 1 take the CO_DEV_RETENTION value, slot 2 the
		// directory number value and slot 3 the port element value.
		KeyValueI retentionModes[] = new KeyValueI[4];
		//set "PRODUCT_PORT_RETENTION_MODE" and "PRODUCT_STORAGEMEDIUM_RETENTION_MODE" to the same value
		KeyValueI keyValue = new KeyValueI("PRODUCT_PORT_RETENTION_MODE", String.valueOf(value));
		retentionModes[0] = keyValue;
		keyValue = new KeyValueI("PRODUCT_STORAGEMEDIUM_RETENTION_MODE", String.valueOf(value));
		retentionModes[1] = keyValue;
		if (pInput.hasValue("CO_DN_RETENTION")){
			value = getIntValue("CO_DN_RETENTION",pInput);
			ContractService.getInstance().validateRetentionMode(value);					
		}else{
			value = ResourceRetentionTypeI._ReturnToSameDealer;
		}
		keyValue = new KeyValueI("PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE", String.valueOf(value));
		retentionModes[2] = keyValue;
		if (pInput.hasValue("CO_PORT_RETENTION")){
			value = getIntValue("CO_PORT_RETENTION",pInput);
			ContractService.getInstance().validateRetentionMode(value);					
		}else{
			value = ResourceRetentionTypeI._ReturnToSameDealer;
		}
		keyValue = new KeyValueI("PRODUCTELEMENT_PORT_RETENTION_MODE", String.valueOf(value));
		retentionModes[3] = keyValue;
		// The contract is deleted with the collected modes, and the clone is then set as the
		// context's ADO.
		ContractAdministrator.getInstance().deleteContractI(contract, retentionModes);

		//add contract dto to context		
		pContext.setADO(contract);
	}

	/**
	 * Registers itself as a DomainServiceAdapter under its COMMAND_NAME and
	 * version CMD_1_0.
	 */
	public void initialize()
	{
		registerCommandImplementation(COMMAND_NAME,"CMD_1_0",this);
	}

	/**
	 * Returns the sole running instance of this class as a singleton.
	 * 
	 * @return ContractCancel the sole running instance of this class
	 */
	public static ContractCancel getInstance(){
		if(_instance == null){
			_instance = new ContractCancel();
		}
		return _instance;
	}
	
}
