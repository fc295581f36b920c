/*
 * Serves the CONTRACT.TAKEOVER command, which creates a new contract for the customer given by
 * NEW_CS_ID from an existing contract through the contract administrator's takeoverI. execute
 * loads a clone of the source contract, validates the target customer and the reason, and works
 * out an optional new rate plan from either an external product or NEW_RPCODE. It then builds the
 * map of product elements to services that must change and calls takeoverI. It can also copy the
 * source's first billing account assignment to the new contract, and it returns the new contract's
 * ID and public key.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.services.BillingAccountAssignmentRead;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.BeanUtils;

public class ContractTakeover extends CMSManagementService implements DomainServiceAdapter
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractTakeover.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	protected static volatile ContractTakeover	_instance;

	protected final static String				COMMAND_NAME							= "CONTRACT.TAKEOVER";

	protected final static String				CDF_NEW_CS_ID							= "NEW_CS_ID";

    /**
     * Reported when the source contract is a prepaid contract template, which this command refuses
     * to take over.
     */
    protected final static String               RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED  = "RC6600";
    
	/**
	 * Constructor
	 */
	public ContractTakeover()
	{
		super();
		initialize();
	}

	//*****************************************************************
	// methods from interface DomainService
	//*****************************************************************

	/**
	 * Executes the CONTRACT.TAKEOVER command.
	 */
    @Override
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pServiceLayerVersion,
                        SVLObject pInput,
                        SVLObject pOutput) throws ComponentException
    {
        // Fetched before the try block, so a failure while loading the source contract is not
        // passed through getDomainException.
        Contract contract = (Contract)getCustomerContractClone(pContext, pInput);
        Contract newContract = null;
        try {
// prepaid contract template is not allowed
			
            if(contract.isPrepaidContractTemplateI())
               throw new ComponentException( RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED);
// customer only
			long lCsId = getMandatoryLongValue(CDF_NEW_CS_ID, pInput);
			// The target customer is looked up with CMS.RC6701 as the message key passed to the
			// lookup, and the customer must also be allowed to own contracts.
			CustomerOrgNodeI customer = getClonedAbstractDomainObjectIByID( CustomerOrgNode.class,
																						  lCsId,
																						  "CMS.RC6701");
			// check if the org node may have contracts
			if(!customer.areContractsAllowedI())
				throw new ValidationException("Contract.OrgNodeNotAllowedToHaveContracts");

			long id = getMandatoryLongValue("REASON", pInput);
			ReasonI reason = getAbstractDomainObjectIByID(Reason.class,
																   id,
																   "CMS.RC6707");
			boolean chargeSubscriberFlag = getBooleanValue("CHARGE_SUBS", pInput);
			// only set attributes which are provided
			CompositeProductI newRatePlan = null;
			// Both start at Long.MIN_VALUE; the later NullConversion.isNull checks use them to
			// tell whether an external product or a rate plan code was supplied.
			long externalProductId = Long.MIN_VALUE;
			long tmcode = Long.MIN_VALUE;

            
			Map<ProductElementI, SimpleProductI> peAndsp = null;
			
			if(pInput.isAttributeSet("EXT_PRODUCT_ID") ||
					pInput.isAttributeSet("EXT_PRODUCT_ID_PUB")){
				
				// if EXT_PRODUCT_ID was provided, also the TMCODE and therefore the RatePlan must be determined.
				ProductService.checkAttributeSetForExternal(pInput);

				// When EXT_PRODUCT_ID_PUB is set, this value is replaced by the internal key
				// mapped from the public one, so the public key wins if both are present.
				externalProductId = pInput.getLongValue("EXT_PRODUCT_ID");
				
				ProductMapping prodMapping = ProductMapping.getInstance();
				
				if(pInput.isAttributeSet("EXT_PRODUCT_ID_PUB")){
					String prodPub = pInput.getStringValue("EXT_PRODUCT_ID_PUB");
					externalProductId = prodMapping.getPublicToInternalKeyExtProduct(prodPub);
				}
				
				//Determine TMCODE
				long[] internalRPAndSP = prodMapping.getInternalRPAndSP(externalProductId);
				// Only element 0 of the mapping result is used here, as the rate plan code.
				tmcode = internalRPAndSP[0];
				
				// determine map of SPs and PEs which need to be changed for this composite product
				peAndsp = ContractService.getInstance().getConflictingExternalServiceResolutionMap(
						contract, externalProductId, prodMapping);
				
				
				// refresh the product mapping
				prodMapping.refresh();
			}

			if(pInput.hasValue("NEW_RPCODE"))
			{
				// Read after the external product block, so an explicit NEW_RPCODE overrides the
				// rate plan derived from EXT_PRODUCT_ID.
				tmcode = getLongValue("NEW_RPCODE", pInput);
			}
			// This block runs only when a rate plan code came from either source; otherwise
			// newRatePlan stays null and the current rate plan is not changed here.
			if(!NullConversion.isNull(tmcode))
			{
      			// provided TMCODE must exists
				newRatePlan = ContractService.getInstance().getCompositeProduct(tmcode);

				// reset the alternate rate plan
                ContractedCompositeProductI rateplanI=  contract.getContractedCompositeProductI();
                ContractedCompositeProduct rateplan = (ContractedCompositeProduct)rateplanI;
                // The alternate rate plan on the source contract's current rate plan is cleared
                // before any other checks on the new plan.
                rateplan.setAlternateRateplan(null);

				if (isMultiSimLicenseAvaliable()) {
					//check if the multiSIM product element was not terminated and we should verify this MultiSIM kind in new RatePlan
					ContractedProductElementI multiSIMProductElement = rateplan.getMultiSIMProductElement();
					// With the multi-SIM license, a multi-SIM element that is still active or
					// suspended blocks a change to a rate plan that has no multi-SIM element,
					// while a terminated or absent element does not.
					if (multiSIMProductElement != null 
							&& (multiSIMProductElement.getStateI() == ContractedProductElementI.Active ||
								multiSIMProductElement.getStateI() == ContractedProductElementI.Suspended) 
							&& !newRatePlan.hasMultiSIMProductElement())
						throw new ComponentException("CMS.Contract.NewRateplanWithoutMultiSIM", new Object[] { newRatePlan.getNameI() });
				}
				if(!NullConversion.isNull(externalProductId)) {
					rateplan.setExternalProductId(externalProductId);
				}
// check target rate plans of current rate plan
				Date sysdate = ServerTime.getCurrentDate();
				// Target rate plans are enforced only while the contract's earliest end date lies
				// in the future and the current rate plan lists at least one target. For example,
				// with targets 10 and 20 a tmcode of 30 throws RateplanChangeIsNotAllowed and 20
				// passes, while a null or empty list allows any plan.
				if (contract.getEarliestContractEndDate() != null &&
						contract.getEarliestContractEndDate().after(sysdate)){
					CompositeProduct compositeProduct = (CompositeProduct)((ProductSection)contract.getProductSectionI())
							.getContractedCompositeProduct().getCompositeProductI();
					Vector<CompositeProduct> rpList = compositeProduct.getTargetCompositeProducts();
					if (rpList != null && !rpList.isEmpty()){
						boolean found = false;
						for (Iterator<CompositeProduct> iter= rpList.iterator(); iter.hasNext() && !found;){
							CompositeProduct targetRp = iter.next();
							if(targetRp != null && targetRp.getIDI() == tmcode){
								found = true;
							}
						}
						if(!found){
							throw new ComponentException("Contract.RateplanChangeIsNotAllowed",
									new Object[] { Long.valueOf(tmcode) });
						}
					}
				}
			}
			// *** Only if no external product is set do we want to calculate the PEs.
        	SVLObjectList spXpeList = getSVLObjectList("Sequence of services and service packages", pInput);
        	// The service-based conflict map is built only when no external product was given, so
        	// the two conflict maps are never both computed; newRatePlan may be null here when no
        	// rate plan code was supplied.
        	if(NullConversion.isNull(externalProductId)){
				// determine map of SPs and PEs which need to be changed for this composite product
				peAndsp = ContractService.getInstance().getConflictingServiceResolutionMap(
						contract, newRatePlan, spXpeList);
        	}
			String newCoCode = getStringValue("NEW_CO_ID_PUB", pInput);

			newContract = (Contract)ContractService.getInstance().getContractAdministrator().takeoverI(
						  contract, customer, newRatePlan, chargeSubscriberFlag, reason, peAndsp, newCoCode);

			if (getBooleanValue("TAKEOVER_BILLING_ACCOUNT_ASSIGNMENTS",
								pInput))
			{
				final String				TASK_VBO_NAME	= "BILLING_ACCOUNT_ASSIGNMENT.READ";
				SVLObject					lInputBill			    = xfactory.createSVLObject();
				SVLObject					lOutputBill			    = xfactory.createSVLObject();

				// Assignments are read for the source contract through the
				// BILLING_ACCOUNT_ASSIGNMENT.READ command, and only the first entry of RESULT_LIST
				// is copied.
				lInputBill.setValue("CO_ID", contract.getIDI());
				BillingAccountAssignmentRead.getInstance().execute(pContext, TASK_VBO_NAME, pServiceLayerVersion, lInputBill, lOutputBill);
				SVLObjectList lAssignments = lOutputBill.getSVLObjectList("RESULT_LIST");

				if (lAssignments != null && lAssignments.size() > 0)
				{
					long seqNo = lAssignments.get(0).getLongValue("ASSIGNMENT_SEQNO");

					if (!NullConversion.isNull(seqNo))
					{
						BillingAccountAssignment billAccAss = getClonedAbstractDomainObjectI(BillingAccountAssignment.class,
																					  									new Serializable[] {contract.getIDI(), seqNo}, "FUNC_FRMWK_SRV.id0041");
						// Spring's copyProperties copies the readable properties of the old
						// assignment into the new one. The contract and valid-from date are set
						// after that call, so they refer to the new contract and the current
						// server time instead of the copied values.
						BillingAccountAssignment newBillAccAss = (BillingAccountAssignment) AbstractFactory.createObject(BillingAccountAssignment.class);

						newBillAccAss.setSeqno(1L);
						BeanUtils.copyProperties(billAccAss, newBillAccAss);
						newBillAccAss.setContractI(newContract);
						newBillAccAss.setValidFromDateI(ServerTime.getCurrentDate());
					}
				}
			}

			pOutput.setValue("NEW_CO_ID", newContract.getIDI());
			pOutput.setValue("NEW_CO_ID_PUB", newContract.getPublicKey());

        } catch (ComponentException valExc)
        {
            // Every ComponentException from the checks and the takeover is rethrown in the form
            // produced by getDomainException.
            throw ContractService.getInstance().getDomainException(valExc);
        }
        // Reached only when the try block completed, which makes the new contract the context's
        // ADO.
        pContext.setADO(newContract);
	}

	/**
	 * Register the Service Layer command
	 */
	public void initialize()
	{
		// Versions CMD_2_0 and CMD_3_0 share this handler, and execute does not branch on the
		// version, so both behave the same.
		registerCommandImplementation(	COMMAND_NAME, "CMD_2_0", this);
		registerCommandImplementation(	COMMAND_NAME, "CMD_3_0", this);
	}

	/**
	 * Returns the singleton instance.
	 */
	public static ContractTakeover getInstance()
	{
		// Double-checked locking on the volatile field makes concurrent first calls create and
		// register a single instance.
		if (_instance == null)
		{
			synchronized (ContractTakeover.class)
			{
				if (_instance == null)
				{
					_instance = new ContractTakeover();
				}
			}
		}
		return _instance;
	}


    protected boolean isMultiSimLicenseAvaliable() {
            // Protected so a subclass can replace the license check that gates the multi-SIM
            // validation in execute.
            return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_SIM_SUPPORT.getName());
    }
}
