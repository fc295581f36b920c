/*
 * Answers service-layer reads for bill cycles and bill media: each public read method takes an
 * input SVLObject, asks the bill cycle, bill medium or billing administrator domain objects for
 * data, and writes keyed values into the output SVLObject. readBillCycles and
 * readProposedBillCycle both pass cycles through fillSvlObject, so a listed cycle and a proposed
 * cycle carry the same core keys. readBillMedium keeps only the media assigned to the current
 * user's business unit and then adds the default medium for the purpose separately. Callers reach
 * the shared instance through getInstance, which creates it on first use.
 */
package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.external.BillMediumI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingService extends DomainService implements Singleton {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillingService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Holds the shared instance, which getInstance sets on its first call.
	 */
	protected static volatile BillingService _instance;
	/**
	 * Name of the input attribute that selects the bill medium purpose in readBillMedium.
	 */
	protected final static String CDF_PURPOSE = "PURPOSE";

	/**
	 * Not public, so outside code goes through getInstance instead of constructing its own
	 * instance.
	 */
	protected BillingService() {
	}

	/**
	 * Returns the bill cycles
	 * 
	 * @CRC CMS.RC2018 Party type is not valid
	 */
	public void readBillCycles(String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		List<BillCycle> billCyclesList;
		// A PARTY_TYPE that is present is checked by getBillCyclesForPartType; without it, the
		// lookup is given null instead of a party type.
		if (pInput.hasValue("PARTY_TYPE")) {
			String partyType = pInput.getStringValue("PARTY_TYPE");
			billCyclesList = getBillCyclesForPartType(partyType);
		} else {
			billCyclesList = BillCycle.getValidBillCyclesForPartyType(null);
		}
		// With no cycles the output stays untouched, so it has no "bill cycles" key at all rather
		// than an empty list.
		if (billCyclesList.isEmpty())
			return;

		SVLObjectList billCyclesSVLObjectList = xfactory.createSVLObjectList();
		// The list goes under "bill cycles", and the loop then adds one object per cycle built by
		// getSvlObject.
		pOutput.setValue("bill cycles", billCyclesSVLObjectList);
		Iterator<BillCycle> l_iter = billCyclesList.iterator();
		while (l_iter.hasNext()) {
			BillCycleI billCycle = l_iter.next();
			SVLObject billCyclesSVLObject = getSvlObject(billCycle);
			billCyclesSVLObjectList.add(billCyclesSVLObject);
		}
	}

	/**
	 * Accepts only "B" and "C"; any other value, empty text included, raises CMS.RC2018 with the
	 * attribute name and the rejected value. The ArrayList made first is always replaced or
	 * abandoned, so it is never returned.
	 */
	private List<BillCycle> getBillCyclesForPartType(String partyType) {
		List<BillCycle> billCyclesList = new ArrayList<>();
		if ("B".equals(partyType)) {
			billCyclesList = BillCycle.getValidBillCyclesForPartyType("B");
		} else if ("C".equals(partyType)) {
			billCyclesList = BillCycle.getValidBillCyclesForPartyType("C");
		} else {
			throw new ComponentException("CMS.RC2018", new Object[]{"PARTY_TYPE", partyType});
		}
		return billCyclesList;
	}

	/**
	 * Adds two optional keys to the fillSvlObject fields: DUMMY_BILLCYCLE is written only when the
	 * cycle is a dummy, so its absence means false, and PAM_SCHEDULE_ID only when the cycle has a
	 * PAM schedule.
	 */
	protected SVLObject getSvlObject(BillCycleI billCycle) {
		SVLObject billCyclesSVLObject = xfactory.createSVLObject();
		fillSvlObject(billCyclesSVLObject, billCycle);

		if (billCycle.isDummyBillCycleI()) {
			billCyclesSVLObject.setValue("DUMMY_BILLCYCLE", billCycle.isDummyBillCycleI());
		}

		PamSchedule lPamSchedule = billCycle.getPamSchedule();
		if (lPamSchedule != null) {
			billCyclesSVLObject.setValue("PAM_SCHEDULE_ID", lPamSchedule.getIDI());
		}
		return billCyclesSVLObject;
	}

	/**
	 * The license is checked again on every call, and fillSvlObject calls this once for each cycle
	 * it writes.
	 */
	private boolean isLicenseBillCyclesByBusinessUnit() {
		return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_BILL_CYCLES_BY_BUSINESS_UNIT.getName());
	}

	/**
	 * Returns a list of valid bill media for the given purpose
	 * 
	 * @CRC CMS.RC2014 Invalid CDF
	 */
	public void readBillMedium(String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		String purpose;
		// Example: no PURPOSE gives "INV", "NOT" is accepted, and "XYZ" raises CMS.RC2014 before
		// any lookup.
		if (pInput.isAttributeSet(CDF_PURPOSE)) {
			purpose = pInput.getStringValue(CDF_PURPOSE);
			if (!"INV".equals(purpose) && !"NOT".equals(purpose))
				throw new ComponentException("CMS.RC2014", new Object[]{CDF_PURPOSE, purpose});
		} else
			purpose = "INV";
		List<BillMedium> billMediumList = BillMedium.getValidBillMedia(purpose);
		// Returning here also skips the default medium, so BM_DEF and BM_DEF_PUB are not written
		// when the purpose has no valid media.
		if (billMediumList.isEmpty())
			return;

		// check out which of these medias are assigned to the current business unit
		long buId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
		SVLObjectList billMediumSVLObjectList = xfactory.createSVLObjectList();
		Iterator<BillMedium> l_iter = billMediumList.iterator();
		while (l_iter.hasNext()) {
			BillMedium billMedium = l_iter.next();
			if (billMedium.isAssignedToBusinessUnit(buId)) {
				SVLObject billMediumSVLObject = getSvlObject(billMedium);
				billMediumSVLObjectList.add(billMediumSVLObject);
			}
		}
		// "bill media" is written only when at least one medium passed the filter. The default
		// medium below is still looked up either way.
		if (!billMediumSVLObjectList.isEmpty())
			pOutput.setValue("bill media", billMediumSVLObjectList);

		// now add the default one
		BillMediumI defaultBillMedium = BillMedium.getDefaultBillMedium(purpose);
		if (defaultBillMedium != null) {
			pOutput.setValue("BM_DEF", defaultBillMedium.getIDI());
			pOutput.setValue("BM_DEF_PUB", defaultBillMedium.getPublicKey());
		}
	}

	/**
	 * The cast to BillMedium to read the purpose means the argument must be a BillMedium; any
	 * other BillMediumI implementation raises ClassCastException.
	 */
	protected SVLObject getSvlObject(BillMediumI billMedium) {
		SVLObject billMediumSVLObject = xfactory.createSVLObject();
		billMediumSVLObject.setValue("BM_ID", billMedium.getIDI());
		billMediumSVLObject.setValue("BM_ID_PUB", billMedium.getPublicKey());
		billMediumSVLObject.setValue("BM_DES", billMedium.getDescriptionI());
		billMediumSVLObject.setValue("PURPOSE", ((BillMedium) billMedium).getPurpose());
		return billMediumSVLObject;
	}

	/**
	 * Returns the one proposed billcycle for the given customer
	 */
	public void readProposedBillCycle(String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput,
									  CustomerOrgNodeI pCustomerOrgNode)
			throws ComponentException {
		BillCycleI proposedBillCycle;
		// The customer node is used only when PARTY_TYPE is not set. Example: with both a node and
		// PARTY_TYPE "B", the party type decides the proposal.
		if (pCustomerOrgNode != null && !pInput.isAttributeSet("PARTY_TYPE"))
			proposedBillCycle = readProposedBillCycle(pCustomerOrgNode);
		else {
			BillingAdministratorI billAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
			String lPartyType;
			// Any value other than "B" selects "C"; unlike readBillCycles, other values are not
			// rejected.
			if ("B".equals(pInput.getStringValue("PARTY_TYPE")))
				lPartyType = "B";
			else
				lPartyType = "C";
			proposedBillCycle = billAdmin.getProposedBillCycleForPartyType(lPartyType);
		}
		// With no proposed cycle, nothing is written to the output.
		if (proposedBillCycle == null)
			return;
		fillSvlObject(pOutput, proposedBillCycle);
	}

	/**
	 * The two run dates are written only when NullConversion reports them non-null, and
	 * LAST_RUN_DATE is passed as its millisecond time. INTERVAL_TYPE keeps only the first
	 * character, so an empty interval type raises StringIndexOutOfBoundsException.
	 * BUSINESS_UNIT_ID is added only under the bill-cycles-by-business-unit license.
	 */
	protected void fillSvlObject(SVLObject pOutput, BillCycleI proposedBillCycle) {
		if (!NullConversion.isNull(proposedBillCycle.getLastRunDate()))
			setCAASTimeValue("LAST_RUN_DATE", pOutput, proposedBillCycle.getLastRunDate().getTime());
		if (!NullConversion.isNull(proposedBillCycle.getBchRunDateI()))
			setCAASTimeValue("BCH_RUN_DATE", pOutput, proposedBillCycle.getBchRunDateI());
		pOutput.setValue("BILLCYCLE", proposedBillCycle.getBillCycleIdI());
		pOutput.setValue("DESCRIPTION", proposedBillCycle.getDescriptionI());
		pOutput.setValue("INTERVAL_TYPE", proposedBillCycle.getIntervalTypeI().charAt(0));
		pOutput.setValue("LENGTH", proposedBillCycle.getIntervalLengthI());
		if (isLicenseBillCyclesByBusinessUnit())
			pOutput.setValue("BUSINESS_UNIT_ID", proposedBillCycle.getBusinessUnitId());
	}

	/**
	 * @return the proposed bill cycle of pCustomerOrgNode, or null if pCustomerOrgNode is null
	 */
	protected BillCycleI readProposedBillCycle(CustomerOrgNodeI pCustomerOrgNode) throws ComponentException {
		BillCycleI proposedBillCycle = null;
		// A null node gives null without consulting the billing administrator.
		if (pCustomerOrgNode != null) {
			BillingAdministratorI billAdmin = AdministratorFactory.getInstance().getBillingAdministrator();
			proposedBillCycle = billAdmin.getProposedBillCycleI(pCustomerOrgNode.getCustomerAccountI());
		}
		return proposedBillCycle;
	}

	/**
	 * Returns the singleton instance, creating it on first use.
	 */
	public static BillingService getInstance() {
		// Creates the instance on the first call and returns that same instance on later calls.
		if (_instance == null)
			_instance = new BillingService();

		return _instance;
	}
}
