/*
 * Reads a contract's rating and invoicing history and returns it as two lists. One list has a row
 * per invoice-section history entry; the other has a row per invoice-agency history entry. execute
 * first loads a refreshed contract and checks that its contract type uses the "Rating and
 * Invoicing Section". It then fills the HISTORY list and after that the OPTIONS_HISTORY list on
 * the output object. The constructor registers the same instance for command versions CMD_2_0 and
 * CMD_3_0, so execute never branches on pCommandVersion.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.AggregationPackage;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractSectionHistory;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractedInvoiceAgency;
import com.welroro.Contract.bscs_core.InvoiceSection;
import com.welroro.Contract.bscs_core.InvoiceSectionHistory;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractedInvoiceAgencyI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;
import java.util.Vector;

/**
 * Command handler for CONTRACT_RATING_INVOICE_HISTORY.READ. It inherits contract loading
 * (getRefreshedContract), the object factory xfactory and the date helper setCAASDateValue from
 * CMSManagementService.
 */
public class ContractRatingInvoiceHistoryRead extends CMSManagementService  
                                    implements DomainServiceAdapter {


	public static final String WHAT_ID =  
	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractRatingInvoiceHistoryRead.java, , " +  
		"4.31.37, " +  
		"4.31.37, " +  
		"@@" + "4.31.37" + ", " +  
		"17-Jun-2021 \"";
	
	/**
	 * Shared instance that getInstance creates lazily; declared volatile so other threads see the
	 * assigned reference.
	 */
	protected static volatile ContractRatingInvoiceHistoryRead _instance;
	/**
	 * Name under which initialize registers this handler; the command name and version together
	 * select it.
	 */
	protected static final String COMMAND_NAME                =     "CONTRACT_RATING_INVOICE_HISTORY.READ";
	/**
	 * Output key for the list of invoice-section history rows built in the first loop.
	 */
	protected static final String CDF_LIST_HISTORY                =     "HISTORY";
	protected static final String CDF_VERSION_ID                  =     "VERSION_ID";
	protected static final String CDF_VALID_FROM                  =     "VALID_FROM";
	protected static final String CDF_LAST_MOD_USER               =     "LAST_MOD_USER";
	protected static final String CDF_HIGH_VOL_CDR_EXPECTED       =     "HIGH_VOL_CDR_EXPECTED";
	protected static final String CDF_LEC                         =     "LEC";
	protected static final String CDF_REQUESTED_LEC               =     "REQUESTED_LEC";
	protected static final String CDF_LDC                         =     "LDC";
	protected static final String CDF_REQUESTED_LDCE              =     "REQUESTED_LDC";
	protected static final String CDF_CO_ARCHIVE                  =     "CO_ARCHIVE";
	protected static final String CDF_TIME_SLICE                  =     "TIME_SLICE";
	protected static final String CDF_FOH_AGGREGATION_FLAG        =     "FOH_AGGREGATION_FLAG";
	protected static final String CDF_TAX_CALCULATION_TYPE        =     "TAX_CALCULATION_TYPE";
	protected static final String CDF_TAX_VALIDATION_FLAG         =     "TAX_VALIDATION_FLAG";
	protected static final String CDF_JURISDICTION_ORIGIN_TYPE    =     "JURISDICTION_ORIGIN_TYPE";
	/**
	 * Output key for the list of invoice-agency rows built in the second loop; each of those rows
	 * also reuses the VALID_FROM key.
	 */
	protected static final String CDF_OPTIONS_HISTORY             =     "OPTIONS_HISTORY";
	protected static final String CDF_AGRMNT_RPCODE_IND           =     "AGRMNT_RPCODE_IND";
	protected static final String CDF_LEC_CO_ID 		             =     "LEC_CO_ID";
	protected static final String CDF_LEC_CO_ID_PUB               =     "LEC_CO_ID_PUB";
	protected static final String CDF_REQUESTED_LEC_CO_ID         =     "REQUESTED_LEC_CO_ID";
	protected static final String CDF_REQUESTED_LEC_CO_ID_PUB     =     "REQUESTED_LEC_CO_ID_PUB";
	protected static final String CDF_LDC_CO_ID                   =     "LDC_CO_ID";
	protected static final String CDF_LDC_CO_ID_PUB               =     "LDC_CO_ID_PUB";
	protected static final String CDF_REQUESTED_LDC_CO_ID         =     "REQUESTED_LDC_CO_ID";
	protected static final String CDF_REQUESTED_LDC_CO_ID_PUB     =     "REQUESTED_LDC_CO_ID_PUB";
	protected static final String CDF_AGGREGATION_PACKAGE_ID      =     "AGGREGATION_PACKAGE_ID";
	protected static final String CDF_AGGREGATION_PACKAGE_ID_PUB  =     "AGGREGATION_PACKAGE_ID_PUB";
	protected static final String CDF_LEC_CO_DESCRIPTION          =     "LEC_CO_DESCRIPTION";
	protected static final String CDF_REQUESTED_LEC_CO_DESCRIPTION=     "REQUESTED_LEC_CO_DESCRIPTION";
	protected static final String CDF_LDC_CO_DESCRIPTION          =     "LDC_CO_DESCRIPTION";
	protected static final String CDF_REQUESTED_LDC_CO_DESCRIPTION=     "REQUESTED_LDC_CO_DESCRIPTION";
	
	/**
	 *  Constructor
	 */
	public ContractRatingInvoiceHistoryRead() {
		super();
		// Registration happens during construction, so each new instance, including the one
		// getInstance creates, registers itself for both command versions.
		initialize();
	}
	
	@Override
	public void execute(ServiceContext pContext,
			String pCommandName,
			String pCommandVersion,
			SVLObject pInput,
			SVLObject pOutput)
	throws ComponentException { 
		
		// The contract comes from the input object; everything after this line reads from it.
		Contract contract = getRefreshedContract(pContext, pInput);
		// The section check comes before any section data is read.
		contract.getContractType().checkSectionUsed("Rating and Invoicing Section");
		InvoiceSection lInvoiceSection = (InvoiceSection)contract.getInvoiceSectionI();
		// Each entry in this list is cast to InvoiceSectionHistory below, so the section must only
		// return that subtype here.
		List<ContractSectionHistory> lList = lInvoiceSection.getHistory();
		// The list is attached to the output before it is filled; with no history entries the
		// HISTORY key holds an empty list.
		SVLObjectList svlObjectList = xfactory.createSVLObjectList();
		pOutput.setValue(CDF_LIST_HISTORY, svlObjectList);

		// Builds one output row per history entry, in the order the section returns them.
		for (int i=0; i<lList.size(); i++) {
			InvoiceSectionHistory lObject = (InvoiceSectionHistory)lList.get(i);
			SVLObject svlObject =  xfactory.createSVLObject();
			svlObject.setValue(CDF_VERSION_ID, lObject.getVersionId());
        	setCAASDateValue(CDF_VALID_FROM, svlObject, lObject.getValidFrom());
			svlObject.setValue(CDF_LAST_MOD_USER, lObject.getLastModUser());
			// This flag, the four carrier blocks and the FOH flag are read from the section itself
			// rather than from lObject. Every history row therefore carries the same values for
			// them.
			svlObject.setValue(CDF_HIGH_VOL_CDR_EXPECTED, lInvoiceSection.isHighVolumeOfCDRExpectedI());
			
			// LEC
			ContractService coServiceInstance = ContractService.getInstance();
			// Each carrier is a contract. Its internal ID, public key and description are written
			// only when that role is filled, so a missing carrier leaves those three keys absent
			// from the row.
			Contract auxContract = (Contract) lInvoiceSection.getCarrier(CarrierRoleI.LocalExchangeCarrier);
			if(auxContract != null) {
				svlObject.setValue(CDF_LEC_CO_ID, auxContract.getIDI());
				svlObject.setValue(CDF_LEC_CO_ID_PUB, auxContract.getPublicKey());
				svlObject.setValue(CDF_LEC_CO_DESCRIPTION, coServiceInstance.getContractDescription(auxContract));
			}
			
			// RequestedLEC
			auxContract = (Contract) lInvoiceSection.getRequestedCarrier(CarrierRoleI.LocalExchangeCarrier);
			// The requested carrier for a role is read separately from the assigned carrier and
			// goes under the REQUESTED_ keys.
			if(auxContract != null) {
				svlObject.setValue(CDF_REQUESTED_LEC_CO_ID, auxContract.getIDI());
				svlObject.setValue(CDF_REQUESTED_LEC_CO_ID_PUB, auxContract.getPublicKey());
				svlObject.setValue(CDF_REQUESTED_LEC_CO_DESCRIPTION, coServiceInstance.getContractDescription(auxContract));
			}
			
			// LDC
			auxContract = (Contract) lInvoiceSection.getCarrier(CarrierRoleI.LongDistanceCarrier);
			if(auxContract != null) {
				svlObject.setValue(CDF_LDC_CO_ID, auxContract.getIDI());
				svlObject.setValue(CDF_LDC_CO_ID_PUB, auxContract.getPublicKey());
				svlObject.setValue(CDF_LDC_CO_DESCRIPTION, coServiceInstance.getContractDescription(auxContract));
			}
			
			// Requested LDC
			auxContract = (Contract) lInvoiceSection.getRequestedCarrier(CarrierRoleI.LongDistanceCarrier);
			if(auxContract != null) {
				svlObject.setValue(CDF_REQUESTED_LDC_CO_ID, auxContract.getIDI());
				svlObject.setValue(CDF_REQUESTED_LDC_CO_ID_PUB, auxContract.getPublicKey());
				svlObject.setValue(CDF_REQUESTED_LDC_CO_DESCRIPTION, coServiceInstance.getContractDescription(auxContract));
			}
			
			//AggregationPackage
			if(lObject.getAggregationPackage() != null) {
				AggregationPackage agPack = lObject.getAggregationPackage();
				svlObject.setValue(CDF_AGGREGATION_PACKAGE_ID, agPack.getAggregationPackageId());
				svlObject.setValue(CDF_AGGREGATION_PACKAGE_ID_PUB, agPack.getShortDescription());
			}
			
			svlObject.setValue(CDF_FOH_AGGREGATION_FLAG, lInvoiceSection.isFohAggregation());
			
			svlObjectList.add(svlObject);
			
		}
		
		// The variable is pointed at a fresh list; the list already stored under HISTORY keeps its
		// rows.
		svlObjectList = xfactory.createSVLObjectList();
		pOutput.setValue(CDF_OPTIONS_HISTORY, svlObjectList);
		
    	// Walks the invoice-agency history of the contracted composite product. Each entry is cast
    	// to ContractedInvoiceAgency to reach isAgreementTmcode.
    	Vector<ContractedInvoiceAgencyI> invoiceAgencyList = contract.getContractedCompositeProductI().getInvoiceAgencyHistoryI();
	    for (ContractedInvoiceAgencyI invoiceAgency : invoiceAgencyList) {
			SVLObject svlObject =  xfactory.createSVLObject();
			// The row is added before its values are set, so the list holds the same object that
			// the next lines fill.
			svlObjectList.add(svlObject);
			ContractedInvoiceAgency lAgency = (ContractedInvoiceAgency)invoiceAgency;
			svlObject.setValue(CDF_AGRMNT_RPCODE_IND, lAgency.isAgreementTmcode());
        	setCAASDateValue(CDF_VALID_FROM, svlObject, lAgency.getValidFromDateI());
	    }

	} 
	
	/**
	 * Binds this handler to both CMD_2_0 and CMD_3_0; both versions run the same execute.
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
	}


	/**
	* Returns an instance of ContractRatingInvoiceHistoryRead
	* 
	* @return  instance of ContractRatingInvoiceHistoryRead
	*/
	public static ContractRatingInvoiceHistoryRead getInstance() {
	   
		// Lazy creation with no lock: two threads arriving together can each construct, and so
		// register, an instance, and the last assignment is the one kept.
		if (_instance == null)
		   _instance = new ContractRatingInvoiceHistoryRead();
		return _instance;
	}
	
}
