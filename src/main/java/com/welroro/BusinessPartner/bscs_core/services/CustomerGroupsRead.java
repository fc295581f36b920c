/*
 * Serves the CUSTOMER_GROUPS.READ command by reading every customer group and writing each one's
 * code and description into an output list. Each group entry holds a nested list of its released
 * composite products. For any service layer version other than CMD_1_0, each entry also holds
 * lists of bill cycles and family groups. The IGNORE_BU_IND input decides whether groups and
 * product templates must be assigned to a business unit to be included. The code of the default
 * group is written last, and the shared instance registers itself for both versions when it is
 * built.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.FamilyGroup;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

public class CustomerGroupsRead extends DomainService implements
		DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerGroupsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Shared instance, created on first call to getInstance and returned by every later call.
	 */
	protected static volatile CustomerGroupsRead _instance;

	// operations (command names)
	protected static final String COMMAND_NAME = "CUSTOMER_GROUPS.READ";

	// logical DSs (structures, lists) used in communication
	// In, Out, Inquire (except ERROR, KEY)

	// In
	protected static final String CDF_IGNORE_BU_IND = "IGNORE_BU_IND";

	// Out & Inquire
	protected static final String CDF_LIST_OF_CUSTOMER_GROUPS = "LIST_OF_CUSTOMER_GROUPS";
	protected static final String CDF_PRG_CODE = "PRG_CODE";
	protected static final String CDF_PRG_DES = "PRG_DES";
	protected static final String CDF_LIST_OF_RELEASED_RATEPLANS = "LIST_OF_RELEASED_RATEPLANS";
	protected static final String CDF_PRG_CODE_DEF = "PRG_CODE_DEF";
	protected static final String CDF_RP_CODE = "RPCODE";
	protected static final String CDF_BILLCYCLE_LIST = "BillCycles";
	protected static final String CDF_FAMILY_GROUP_LIST = "FamilyGroups";
	protected static final String CDF_BILLCYCLE_NAME = "BILLCYCLE";
	protected static final String CDF_FAMILY_GROUP_ID =  "FAMILY_GROUP_ID";

	/**
	 * Construction registers this object as the command handler, so each new instance registers
	 * again.
	 */
	public CustomerGroupsRead() {
		initialize();
	}

	@Override
	public void execute(ServiceContext pContext, String pCommandName,
			String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		// read all customer groups
		@SuppressWarnings("unchecked")
		Vector<CustomerGroup> custGroupListI = (Vector<CustomerGroup>) AbstractFactory
				.readAllObjects(CustomerGroup.class);
		// If there are none, return.
		if (custGroupListI.isEmpty()) {
			// With no groups read, the output gets neither the group list nor PRG_CODE_DEF, so
			// callers see missing keys rather than an empty list.
			return;
		}

		SVLObject svlObjCustGroup;
		SVLObjectList svlObjListCustGroup = xfactory.createSVLObjectList();
		// The list is set on the output before the loop, so a non-empty read always yields this
		// key, even if the filter drops every group.
		pOutput.setValue(CDF_LIST_OF_CUSTOMER_GROUPS, svlObjListCustGroup);
		SVLObjectList svlObjListAssociatedCompProduct = null;
		SVLObjectList svlBillCyclesList = null;
		SVLObjectList svlFamilyGroupsList = null;
				
		Iterator<CustomerGroup> iteratorI = custGroupListI.iterator();
		// When true, the business-unit check is skipped for groups, composite product templates
		// and the default group alike.
		boolean lIgnoreBuInd = pInput.getBooleanValue(CDF_IGNORE_BU_IND);
		while (iteratorI.hasNext()) {
			CustomerGroup custGroupI = iteratorI.next();
			// For example, with the flag false and three groups of which one is unassigned, the
			// output list gets two entries.
			if (lIgnoreBuInd
					|| (!lIgnoreBuInd && custGroupI.isAssignedToBusinessUnit())) {
				svlObjCustGroup = xfactory.createSVLObject();
				svlObjListCustGroup.add(svlObjCustGroup);
				svlObjCustGroup.setValue(CDF_PRG_CODE, custGroupI.getCodeI());
				svlObjCustGroup.setValue(CDF_PRG_DES, custGroupI.getNameI());

				// For each released composite Products
				Vector<CompositeProductI> associatedCompProductListI = custGroupI
						.getCompositeProductsI();
				// A fresh list is created for each group and set even when it stays empty, so
				// every group entry carries this key.
				svlObjListAssociatedCompProduct = xfactory
						.createSVLObjectList();
				svlObjCustGroup.setValue(CDF_LIST_OF_RELEASED_RATEPLANS,
						svlObjListAssociatedCompProduct);
				if (!associatedCompProductListI.isEmpty()) {
					Iterator<CompositeProductI> secondaryIteratorI = associatedCompProductListI
							.iterator();
					while (secondaryIteratorI.hasNext()) {
						CompositeProductI compProductI = secondaryIteratorI.next();
						CompositeProductTemplate compProductTemp = (CompositeProductTemplate) compProductI
								.getCompositeProductTemplateI();
						
						// The filter checks the product's template, but the value written out is
						// the composite product's own ID.
						if (lIgnoreBuInd
								|| (!lIgnoreBuInd && compProductTemp
										.isAssignedToBusinessUnit())) {

							SVLObject svlObjAssociatedCompProduct = xfactory
									.createSVLObject();
							svlObjListAssociatedCompProduct
									.add(svlObjAssociatedCompProduct);
							svlObjAssociatedCompProduct.setValue(CDF_RP_CODE,
									compProductI.getIDI());
						}
					}
				}
				// Bill cycles and family groups are not part of CMD_1_0
				if (!"CMD_1_0".equals(pServiceLayerVersion)) {
					
					Vector<BillCycle> billCycle = custGroupI.getBillCycles();
					Vector<FamilyGroup> familyGroups = custGroupI.getFamilyGroups();
					
					svlBillCyclesList = xfactory.createSVLObjectList();
					svlObjCustGroup.setValue(CDF_BILLCYCLE_LIST,svlBillCyclesList);
					
					svlFamilyGroupsList = xfactory.createSVLObjectList();
					svlObjCustGroup.setValue(CDF_FAMILY_GROUP_LIST,svlFamilyGroupsList);
					
					// For each billcycle
					if (!billCycle.isEmpty()) {
						Iterator<BillCycle> bcIter = billCycle.iterator();
						BillCycle bc = null;
						while (bcIter.hasNext()) {
							bc = bcIter.next();
							SVLObject svlBillCycle = xfactory.createSVLObject();
							// Each bill cycle entry carries only its identifier.
							svlBillCycle.setValue(CDF_BILLCYCLE_NAME,bc.getBillCycleIdI());
							svlBillCyclesList.add(svlBillCycle);
						}
					}
					
					
					// For each Family group
					if (!familyGroups.isEmpty()) {
						Iterator<FamilyGroup> fgIter = familyGroups.iterator();
						FamilyGroup fg = null;
						while (fgIter.hasNext()) {
							fg = fgIter.next();
							SVLObject svlFamilyGroup = xfactory.createSVLObject();
							// Each family group entry carries only its ID.
							svlFamilyGroup.setValue(CDF_FAMILY_GROUP_ID,fg.getId());
							svlFamilyGroupsList.add(svlFamilyGroup);
						}
					}
					
				}
			}
		}

		CustomerGroupI custGroupI = null;
		// With the flag set, the default is looked up among the groups already read; otherwise the
		// parameterless lookup is used.
		if (lIgnoreBuInd) {
			custGroupI = CustomerGroup.getDefault(custGroupListI);
		} else {
			custGroupI = CustomerGroup.getDefault();
		}
		// PRG_CODE_DEF is written only when a default exists and passes the same business-unit
		// rule as the listed groups; otherwise the key is absent.
		if (custGroupI != null) {
			if (lIgnoreBuInd
					|| (!lIgnoreBuInd && ((CustomerGroup) custGroupI)
							.isAssignedToBusinessUnit())) {
				pOutput.setValue(CDF_PRG_CODE_DEF, custGroupI.getCodeI());
			}
		}
	}

	public void initialize() {
		// One instance handles both versions, and execute tells them apart through
		// pServiceLayerVersion.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}

	public static CustomerGroupsRead getInstance() {
		// The first call builds the instance, and building it also registers the command
		// implementations.
		if (_instance == null) {
			_instance = new CustomerGroupsRead();
		}

		return _instance;
	}
}
