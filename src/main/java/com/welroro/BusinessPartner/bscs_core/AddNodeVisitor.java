/*
 * Prepares an org node that is being placed under a parent by copying attributes from that parent
 * and then recording history. A caller first sets the parent with init and optionally the
 * effective date with setHistoryEffectiveDate, then calls visitOrgNodeI for each node. Every
 * inherit method reads the shared _myParent, so visiting before init fails with a
 * NullPointerException. Area, currency, customer group, department and trade are copied only into
 * new nodes. The bill cycle is copied into every visited node. The protection classification is
 * copied only when the licence feature is active and the parent is write-protected.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.cms.businessPartner.service.impl.CustCodeStrategyHolder;

import java.sql.Timestamp;

public class AddNodeVisitor
    extends OrgNodeVisitor
{
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/AddNodeVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * parent node of the node that is being processed in the visitor
     */
    protected transient OrgNodeI _myParent;
    /**
     * Passed unchanged to saveOrgNodeHistory; if setHistoryEffectiveDate was never called it is
     * null there.
     */
    private Timestamp _historyEffectiveDate;

    protected void inheritArea(OrgNodeI pChild) throws ComponentException, ValidationException
    {
        // Existing nodes keep their own area; only a node not yet stored takes the parent's.
        if (pChild.isNew())
        {
            pChild.setAreaI(_myParent.getAreaI());
        }
    }

    protected void inheritBillCycle(OrgNodeI pChild) throws ComponentException, ValidationException
    {
        // Unlike the other inherit methods this runs for existing nodes as well, and the cast
        // requires the child's bill specification to be the concrete BillSpecification class.
        BillSpecification vBillSpec = (BillSpecification)
                                              pChild.getCustomerAccountI().getBillSpecificationI();

        BillCycleI billCycle = _myParent.getCustomerAccountI()
                                        .getBillSpecificationI()
                                        .getBillCycleI();
        // The parent's bill cycle is handed over together with the fixed "MOV_TO_LA" argument and
        // a null third argument.
        vBillSpec.setBillCycle(billCycle,"MOV_TO_LA",null);
    }

    protected void inheritCustomerCurrency(OrgNodeI pChild) throws ComponentException, ValidationException
    {
        if (pChild.isNew())
        {
            pChild.getCustomerAccountI().setCurrency(_myParent.getCustomerAccountI()
                                                              .getCurrencyI());
        }
    }

    protected void inheritCustomerGroup(OrgNodeI pChild) throws ComponentException, ValidationException
    {
        if (pChild.isNew())
        {
            pChild.setCustomerGroupI(_myParent.getCustomerGroupI());
        }
    }

    protected void inheritDepartment(OrgNodeI pChild) throws ComponentException, ValidationException
    {
        if (pChild.isNew())
        {
            pChild.setDepartmentI(_myParent.getDepartmentI());
        }
    }

    protected void inheritTrade(OrgNodeI pChild) throws ComponentException, ValidationException
    {
        if (pChild.isNew())
        {
            pChild.setTradeI(_myParent.getTradeI());
        }
    }

    /**
     * Must run before visitOrgNodeI, because every inherit step dereferences _myParent.
     */
    public void init(OrgNodeI pParent)
    {
        _myParent = pParent;
    }

    public void visitOrgNodeI(OrgNodeI pOrgNode) throws ComponentException, ValidationException
    {
        //set cust code field to Dirty
        pOrgNode.setCustCodeToDirtyI();

        //Inherit fields
        inheritArea(pOrgNode);
        // Inheritance runs after the cust code is marked dirty and before the level and history
        // steps, so the history saved at the end reflects the inherited values.
        inheritBillCycle(pOrgNode);
        inheritCustomerCurrency(pOrgNode);
        inheritCustomerGroup(pOrgNode);
        inheritDepartment(pOrgNode);
        inheritTrade(pOrgNode);
        inheritProtectionMode(pOrgNode);

        // A node without a parent keeps its current level; otherwise the configured cust code
        // strategy derives it from the parent.
        if (pOrgNode.hasParentI())
        {
            long level = CustCodeStrategyHolder.getStrategy().deriveLevelFromParent(pOrgNode);
            pOrgNode.setLevelI(level);
        }

        //record history
        pOrgNode.saveOrgNodeHistory(_historyEffectiveDate);
    }

    protected void inheritProtectionMode(OrgNodeI pChild)
    {
        // Both conditions must hold; with the licence off or a parent that is not write-protected,
        // the child's classification is left as it is.
        if (LicenseUtilsFacade.checkLicense(new com.welroro.ccb.sfw.license.
                LicenseInitializer.LicenseFeature[]
                                            {
                                                com.welroro.ccb.sfw.license.LicenseInitializer.LicenseFeature.
                                                    LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING
                                            }) && this._myParent.getProtectionClassification().isWriteProtected())
        {
            pChild.setProtectionClassification(this._myParent.getProtectionClassification());
        }
    }

    public void setHistoryEffectiveDate(Timestamp pHistoryEffectiveDate)
    {
        _historyEffectiveDate = pHistoryEffectiveDate;
    }
}
