/*
 * Reads the current rating and invoicing settings of one contract into flat output fields. execute
 * loads a refreshed contract and checks that its type uses the "Rating and Invoicing Section". It
 * then writes the high-volume CDR flag, the assigned and requested local and long-distance
 * carriers, the current aggregation package and the FOH flag. The agreement rate-plan indicator is
 * written only when the "Rating option" subsection is in use. The constructor registers one
 * instance for CMD_2_0 and CMD_3_0, and execute does not look at the version.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.AggregationPackage;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractSectionType;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.InvoiceSection;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * Command handler for CONTRACT_RATING_INVOICE.READ. It writes single values straight onto the
 * output object and builds no lists.
 */
public class ContractRatingInvoiceRead extends CMSManagementService 
                                    implements DomainServiceAdapter {

	public static final String WHAT_ID =  
	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractRatingInvoiceRead.java, , " +  
		"4.31.37, " +  
		"4.31.37, " +  
		"@@" + "4.31.37" + ", " +  
		"17-Jun-2021 \"";
	
	/**
	 * Shared instance that getInstance creates on first call.
	 */
	protected static volatile ContractRatingInvoiceRead _instance;
	protected static final String COMMAND_NAME          =   "CONTRACT_RATING_INVOICE.READ";
	protected static final String CDF_HIGH_VOL_CDR_EXPECTED        =	"HIGH_VOL_CDR_EXPECTED";
	protected static final String CDF_LEC               =   "LEC";
	protected static final String CDF_REQUESTED_LEC     =   "REQUESTED_LEC";
	protected static final String CDF_LDC               =   "LDC";
	protected static final String CDF_REQUESTED_LDCE    =   "REQUESTED_LDC";
	protected static final String CDF_FOH_AGGREGATION_FLAG	=   "FOH_AGGREGATION_FLAG";
	protected static final String CDF_TIME_SLICE		=		"TIME_SLICE";
	protected static final String CDF_AGRMNT_RPCODE_IND 	= "AGRMNT_RPCODE_IND";
	protected static final String CDF_LEC_CO_ID 		= "LEC_CO_ID";
	protected static final String CDF_LEC_CO_ID_PUB     = "LEC_CO_ID_PUB";
	protected static final String CDF_REQUESTED_LEC_CO_ID      = "REQUESTED_LEC_CO_ID";
	protected static final String CDF_REQUESTED_LEC_CO_ID_PUB  = "REQUESTED_LEC_CO_ID_PUB";
	protected static final String CDF_LDC_CO_ID             = "LDC_CO_ID";
	protected static final String CDF_LDC_CO_ID_PUB         = "LDC_CO_ID_PUB";
	protected static final String CDF_REQUESTED_LDC_CO_ID      = "REQUESTED_LDC_CO_ID";
	protected static final String CDF_REQUESTED_LDC_CO_ID_PUB  = "REQUESTED_LDC_CO_ID_PUB";
	protected static final String CDF_AGGREGATION_PACKAGE_ID   = "AGGREGATION_PACKAGE_ID";
	protected static final String CDF_AGGREGATION_PACKAGE_ID_PUB= "AGGREGATION_PACKAGE_ID_PUB";
	protected static final String CDF_LEC_CO_DESCRIPTION       = "LEC_CO_DESCRIPTION";
	protected static final String CDF_REQUESTED_LEC_CO_DESCRIPTION = "REQUESTED_LEC_CO_DESCRIPTION";
	protected static final String CDF_LDC_CO_DESCRIPTION        = "LDC_CO_DESCRIPTION";
	protected static final String CDF_REQUESTED_LDC_CO_DESCRIPTION = "REQUESTED_LDC_CO_DESCRIPTION";
	
	
	/**
	 *  Constructor
	 */
	public ContractRatingInvoiceRead() {
		super();
		// The instance registers itself for both command versions as soon as it is built.
		initialize();
	}
	
	@Override
	public void execute(ServiceContext pContext,
				String pCommandName,
				String pCommandVersion,
				SVLObject pInput,
				SVLObject pOutput)
	throws CommandVersionNotSupportedException,
	       ComponentException { 
		
		// Every later value comes from this contract or its invoice section.
		Contract contract = getRefreshedContract(pContext, pInput);
		// The section check comes before the section is cast and read.
		contract.getContractType().checkSectionUsed("Rating and Invoicing Section");
		InvoiceSection lInvoiceSection = (InvoiceSection)contract.getInvoiceSectionI();
		pOutput.setValue(CDF_HIGH_VOL_CDR_EXPECTED,lInvoiceSection.isHighVolumeOfCDRExpectedI());
		
		// LEC
		ContractService coServiceInstance = ContractService.getInstance();
		// For each carrier role, the ID, public key and description keys are set only when a
		// carrier contract exists. A missing carrier leaves those keys absent.
		Contract auxContract = (Contract) lInvoiceSection.getCarrier(CarrierRoleI.LocalExchangeCarrier);
		if(auxContract != null) {
			pOutput.setValue(CDF_LEC_CO_ID, auxContract.getIDI());
			pOutput.setValue(CDF_LEC_CO_ID_PUB, auxContract.getPublicKey());
			pOutput.setValue(CDF_LEC_CO_DESCRIPTION, coServiceInstance.getContractDescription(auxContract));
		}
		
		// RequestedLEC
		auxContract = (Contract) lInvoiceSection.getRequestedCarrier(CarrierRoleI.LocalExchangeCarrier);
		// Requested carriers are read with getRequestedCarrier and use the REQUESTED_ keys,
		// separate from the assigned carrier of the same role.
		if(auxContract != null) {
			pOutput.setValue(CDF_REQUESTED_LEC_CO_ID, auxContract.getIDI());
			pOutput.setValue(CDF_REQUESTED_LEC_CO_ID_PUB, auxContract.getPublicKey());
			pOutput.setValue(CDF_REQUESTED_LEC_CO_DESCRIPTION, coServiceInstance.getContractDescription(auxContract));
		}
		
		// LDC
		auxContract = (Contract) lInvoiceSection.getCarrier(CarrierRoleI.LongDistanceCarrier);
		if(auxContract != null) {
			pOutput.setValue(CDF_LDC_CO_ID, auxContract.getIDI());
			pOutput.setValue(CDF_LDC_CO_ID_PUB, auxContract.getPublicKey());
			pOutput.setValue(CDF_LDC_CO_DESCRIPTION, coServiceInstance.getContractDescription(auxContract));
		}
		
		// Requested LDC
		auxContract = (Contract) lInvoiceSection.getRequestedCarrier(CarrierRoleI.LongDistanceCarrier);
		if(auxContract != null) {
			pOutput.setValue(CDF_REQUESTED_LDC_CO_ID, auxContract.getIDI());
			pOutput.setValue(CDF_REQUESTED_LDC_CO_ID_PUB, auxContract.getPublicKey());
			pOutput.setValue(CDF_REQUESTED_LDC_CO_DESCRIPTION, coServiceInstance.getContractDescription(auxContract));
		}
		
		//AggregationPackage
		AggregationPackage agPack = lInvoiceSection.getCurrentAggregationPackage();
		if(agPack != null) {
			pOutput.setValue(CDF_AGGREGATION_PACKAGE_ID, agPack.getAggregationPackageId());
			pOutput.setValue(CDF_AGGREGATION_PACKAGE_ID_PUB, agPack.getShortDescription());
		}
		
		pOutput.setValue(CDF_FOH_AGGREGATION_FLAG, lInvoiceSection.isFohAggregation());
		
		// Decides whether to output the agreement indicator. It stays false unless the section
		// type is found and reports the "Rating option" subsection as used for this contract type.
		boolean isUsed = false;
		   ContractType contractType = contract.getContractType();
		   // The section type is looked up by the same name passed to checkSectionUsed; a null
		   // result skips the subsection test.
		   ContractSectionType contractSectionType = contractType.getContractSectionTypeByName("Rating and Invoicing Section");
		   if (contractSectionType != null) {
			  isUsed = contractSectionType.isSubsectionUsed(contractType, "Rating option");
		   }
		// When the subsection is not used, AGRMNT_RPCODE_IND is left out of the output entirely
		// rather than set to false.
		if(isUsed) {
			pOutput.setValue(CDF_AGRMNT_RPCODE_IND, contract.getContractedCompositeProductI().isAgreementTmcode());
		}
	} 
	
	/**
	 * Both CMD_2_0 and CMD_3_0 map to this instance and run the same execute.
	 */
	public void initialize() {
		
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
		
		}


	/**
	* Returns an instance of ContractRatingInvoiceRead
	* 
	* @return  instance of ContractRatingInvoiceRead
	*/
	public static ContractRatingInvoiceRead getInstance() {
	   
		// Created lazily without locking. Concurrent first calls can construct more than one
		// instance, and each construction registers again.
		if (_instance == null)
		   _instance = new ContractRatingInvoiceRead();
		return _instance;
	}

}
