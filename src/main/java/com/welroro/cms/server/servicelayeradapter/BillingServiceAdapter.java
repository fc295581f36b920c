/*
 * Routes bill cycle, bill medium, proposed bill cycle and billing account tax exemption commands
 * to two singleton billing services. The private constructor registers each command and version
 * pair. getInstance creates the single instance on first call, and execute compares the command
 * name to pick the target. Tax exemption writes also branch on the version, and proposed bill
 * cycle reads first try to resolve a customer from the input or the context.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.Billing.bscs_core.BillingService;
import com.welroro.Billing.bscs_core.services.TaxExemptionServices;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * BillingServiceAdapter.java
 *
 *This class extends CMSManagementService and has the commands to
 * read billing data and read and write tax exemptions
 * 
 */
public class BillingServiceAdapter extends CMSManagementService implements Singleton, DomainServiceAdapter {
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/BillingServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Filled lazily by getInstance; the constructor is private, so getInstance is the only way to
	 * obtain an instance.
	 */
	private static volatile BillingServiceAdapter _instance = null;
	protected static final String BILL_CYCLES_READ = "BILL_CYCLES.READ";
	protected static final String BILL_MEDIUM_READ = "BILL_MEDIUM.READ";
	protected static final String PROPOSED_BILL_CYCLE_READ = "PROPOSED_BILL_CYCLE.READ";
	protected static final String BILLING_ACCOUNT_TAXEXEMPTION_READ = "BILLING_ACCOUNT_TAXEXEMPTION.READ";
	protected static final String BILLING_ACCOUNT_TAXEXEMPTION_WRITE = "BILLING_ACCOUNT_TAXEXEMPTION.WRITE";
	/**
	 * Both services are taken from their own getInstance methods when the adapter is created.
	 */
	private BillingService _implMiscBilling =  BillingService.getInstance();   
	private TaxExemptionServices _implTaxExemption =  TaxExemptionServices.getInstance();

	/**
	 * default constructor
	 */
	private BillingServiceAdapter() {
		initialize();
	}

	public void initialize() {
		// BILL_CYCLES.READ and both tax exemption commands are registered for two versions each;
		// execute passes the version through so the service can tell them apart.
		registerCommandImplementation(BILL_CYCLES_READ, "CMD_2_0", this );
		registerCommandImplementation(BILL_CYCLES_READ, "CMD_3_0", this );
		registerCommandImplementation(BILL_MEDIUM_READ, "CMD_2_0", this );
		registerCommandImplementation(PROPOSED_BILL_CYCLE_READ, "CMD_2_0", this );
		registerCommandImplementation(BILLING_ACCOUNT_TAXEXEMPTION_READ, "CMD_1_0", this );
		registerCommandImplementation(BILLING_ACCOUNT_TAXEXEMPTION_READ, "CMD_2_0", this );
		registerCommandImplementation(BILLING_ACCOUNT_TAXEXEMPTION_WRITE, "CMD_1_0", this );
		registerCommandImplementation(BILLING_ACCOUNT_TAXEXEMPTION_WRITE, "CMD_2_0", this );

	}

	public static BillingServiceAdapter getInstance() {
		if(_instance == null){
			_instance = new BillingServiceAdapter(); }
		return _instance;
	}

	/**
	 * Each branch delegates and returns; the tax exemption commands also receive the context,
	 * while bill cycle and bill medium reads use only version, input and output.
	 */
	public void execute(ServiceContext p_context, String p_commandName, String p_serviceLayerVersion, SVLObject p_input,
			SVLObject p_output) throws ComponentException {
		
		if (BILL_CYCLES_READ.equals(p_commandName)) {
			_implMiscBilling.readBillCycles(p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if (BILL_MEDIUM_READ.equals(p_commandName)) {
			_implMiscBilling.readBillMedium(p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if (PROPOSED_BILL_CYCLE_READ.equals(p_commandName)) {
			readProposedBillCycle(p_context, p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if (BILLING_ACCOUNT_TAXEXEMPTION_READ.equals(p_commandName)) {
			_implTaxExemption.taxExemptionRead(p_context, p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if (BILLING_ACCOUNT_TAXEXEMPTION_WRITE.equals(p_commandName)) {
			// CMD_1_0 writes through taxExemptionWrite and CMD_2_0 through
			// writeMultipleTaxExemption, the two versions registered for this command.
			if("CMD_1_0".equals(p_serviceLayerVersion)) {
				_implTaxExemption.taxExemptionWrite(p_context, p_serviceLayerVersion, p_input, p_output);
			} else if("CMD_2_0".equals(p_serviceLayerVersion)){
				_implTaxExemption.writeMultipleTaxExemption(p_context, p_serviceLayerVersion, p_input, p_output);
			}
			return;
		}
	}

	
	/**
	 * This method reads the next billcycles assigned to a billingaccount.
	 */
	public void readProposedBillCycle(ServiceContext pContext, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		// A customer is resolved only if the input carries CS_ID or the context object is an
		// OrgNode; otherwise the service gets null.
		if (pInput.hasValue("CS_ID") || pContext.getADO() instanceof OrgNode) {
			OrgNodeI orgNodeI = getCustomerClone(pContext, pInput);
			// Example: a resolved node that is not a CustomerOrgNodeI is dropped, and the read
			// runs with a null customer, the same as when no CS_ID is given.
			if (orgNodeI instanceof CustomerOrgNodeI) {
				_implMiscBilling.readProposedBillCycle(pServiceLayerVersion, pInput, pOutput, (CustomerOrgNodeI) orgNodeI);
				return;
			} else {
				_implMiscBilling.readProposedBillCycle(pServiceLayerVersion, pInput, pOutput, null);
			}
		} else {
			_implMiscBilling.readProposedBillCycle(pServiceLayerVersion, pInput, pOutput, null);
		}
	}
}
