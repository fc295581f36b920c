/*
 * Answers RATEPLAN_HISTORY.READ by listing the currently released rate plans whose template is
 * assigned to a business unit, each with one row per version taken from its handle. execute walks
 * the plans and their versions and delegates each row to getSvlObject. The command is registered
 * once, for CMD_1_0, when the singleton is constructed.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.cms.AdministratorFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 *
 * Implementation of LHS Command RATEPLAN_HISTORY.READ Returns list of all
 * (released) rate plan versions in the system.
 */
public class RateplanHistoryRead extends DomainService implements DomainServiceAdapter {

 	public static final String WHAT_ID =
	"@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/RateplanHistoryRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	/**
	 * Singleton instance
	 */
	protected volatile static RateplanHistoryRead _instance;
	/**
	 * Key under which initialize registers this handler for CMD_1_0 only.
	 */
	protected static final String COMMAND_NAME = "RATEPLAN_HISTORY.READ";

	/**
	 * Constructor
	 */
	public RateplanHistoryRead()	{
		super();
		// Registers the command implementation.
		  initialize();
	}

	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
			SVLObject pOutput) throws ComponentException {

		ProductAdministratorI vProductAdministrator = AdministratorFactory.getInstance().getProductAdministrator();
		List<CompositeProductI> vCompositeProductList = vProductAdministrator.getCurrentReleasedCompositeProductsI();

		// With no released plans NUM_RP is never set, so callers see no list at all rather than an
		// empty one.
		if (!vCompositeProductList.isEmpty()) {
			SVLObjectList vSVLRatePlans = xfactory.createSVLObjectList();
			pOutput.setValue("NUM_RP", vSVLRatePlans);
			Iterator<CompositeProductI> vIterRPH = vCompositeProductList.iterator();
			while (vIterRPH.hasNext()) {
				CompositeProductI vCompositeProduct = vIterRPH.next();
				CompositeProductTemplateI vCompositeProductTemplate = vCompositeProduct.getCompositeProductTemplateI();
				// Cast to the concrete template class to reach the business unit check; plans not
				// assigned to a business unit are left out entirely.
				if (((CompositeProductTemplate)vCompositeProductTemplate).isAssignedToBusinessUnit()) {

					SVLObject svlRatePlan = xfactory.createSVLObject();
					vSVLRatePlans.add(svlRatePlan);
					svlRatePlan.setValue("RPCODE", vCompositeProduct.getIDI());

					// All versions from the handle are listed, not only the released one that was
					// used to find the plan.
					Vector<CompositeProductI> vVersionList =
						vCompositeProduct.getCompositeProductHandleI().getAllVersionsI();
					Iterator<CompositeProductI> vIterVersion = vVersionList.iterator();
					SVLObjectList vSVLRatePlanVersions = xfactory.createSVLObjectList();
					svlRatePlan.setValue("NUM_RPVS", vSVLRatePlanVersions);
					while (vIterVersion.hasNext()) {
						CompositeProductI vCompositeProductVersion = vIterVersion.next();
						SVLObject svlRatePlanVersion = getSvlObject(vCompositeProductTemplate, vCompositeProductVersion);
						vSVLRatePlanVersions.add(svlRatePlanVersion);
					}
				}
			}
		}
	}

	/**
	 * The status and names are read from the template passed in, which belongs to the current
	 * released plan, so every version row of one plan shows the same RP_STATUS, RP_SHDES and
	 * RP_DES.
	 */
	protected SVLObject getSvlObject(CompositeProductTemplateI vCompositeProductTemplate,
			CompositeProductI vCompositeProductVersion) {
		SVLObject svlRatePlanVersion = xfactory.createSVLObject();
		svlRatePlanVersion.setValue("RP_VSCODE", vCompositeProductVersion.getVersionCodeI());
		SVLDate svlDate = xfactory.createSVLDate(CAASDateConverter.toDate(vCompositeProductVersion.getVersionDateI()));
		svlRatePlanVersion.setValue("RP_VSDATE", svlDate);

		CompositeProductTemplate vCompositeObject = (CompositeProductTemplate)vCompositeProductTemplate;
		String vStatus = vCompositeObject.getStatus();
		// Matching ignores case but always writes an upper-case char. Any other status, including
		// null, leaves RP_STATUS unset.
		if ("P".equalsIgnoreCase(vStatus)) {
			svlRatePlanVersion.setValue("RP_STATUS", 'P');
		} else if ("W".equalsIgnoreCase(vStatus)) {
			svlRatePlanVersion.setValue("RP_STATUS", 'W');
		} else if ("S".equalsIgnoreCase(vStatus)) {
			svlRatePlanVersion.setValue("RP_STATUS", 'S');
		}
        svlRatePlanVersion.setValue("RP_SHDES", vCompositeProductTemplate.getShortNameI());
		svlRatePlanVersion.setValue("RP_DES", vCompositeProductTemplate.getNameI());
		// COMBI is always false in this command's output.
		svlRatePlanVersion.setValue("COMBI",false);
		return svlRatePlanVersion;
	}

	/**
	 * Initialize  - register the command as impl. here
	 */
	public void initialize()	 {
		registerCommandImplementation(COMMAND_NAME,
					                  "CMD_1_0",
					                  this);
	}

	/**
	 * Getter for singleton instance.
	 * @return the singleton instance
	 */
	public static RateplanHistoryRead getInstance()	{
		// Double-checked locking: the volatile field lets the unlocked first check see a fully
		// constructed instance, and the second check inside the lock stops two threads from both
		// constructing one.
		if(_instance == null) {
			synchronized (RateplanHistoryRead.class) {
				if(_instance == null) {
					_instance = new RateplanHistoryRead();
				}
			}
		}
		return _instance;
	}
}
