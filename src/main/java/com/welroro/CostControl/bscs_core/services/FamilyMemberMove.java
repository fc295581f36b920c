/*
 * Handles FAMILY_MEMBER.MOVE, which moves the customers listed in LIST_OF_MEMBERS from a source
 * family to a target family. Both families are loaded first, and a deleted target is refused. Then
 * each listed customer, or the nodes in the subtree of a customer that allows children, is checked
 * to be currently assigned to the source family. Checked nodes are gathered into one list without
 * duplicates. Only after all checks pass is the list handed to the business partner
 * administrator's assignToFamily.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cms.AdministratorFactory;

import java.util.Vector;

public class FamilyMemberMove extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/FamilyMemberMove.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    protected static final String RC_FAMILY_NOT_FOUND = "RC7100";

    protected static volatile FamilyMemberMove _instance = null;

    protected static final String COMMAND_NAME = "FAMILY_MEMBER.MOVE";

    protected static final String CDF_SOURCE_FAMILY_ID = "SOURCE_FAMILY_ID";

    protected static final String CDF_TARGET_FAMILY_ID = "TARGET_FAMILY_ID";

    protected static final String CDF_LIST_OF_MEMBERS = "LIST_OF_MEMBERS";

    protected static final String CDF_CS_ID = "CS_ID";

    /**
     * Constructor for FamilyMemberMove. This constructor is intended to create one instance of
     * FamilyMemberMove.
     * 
     */
    public FamilyMemberMove() {
        super();
        initialize();
    }

    /*
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext,
     * java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject,
     * com.welroro.ccb.common.soi.SVLObject)
     */
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion,
            SVLObject pInput, SVLObject pOutput)
                    throws CommandVersionNotSupportedException,
                    ComponentException {
        // The source family is only used for comparison and for error messages. The target is
        // fetched through the cloning lookup and is what assignToFamily receives.
        long lSourceFamilyId = getMandatoryLongValue(CDF_SOURCE_FAMILY_ID, pInput);
        Family lSourceFamily = getAbstractDomainObjectIByID(Family.class, lSourceFamilyId,
                RC_FAMILY_NOT_FOUND);

        long lTargetFamilyId = getMandatoryLongValue(CDF_TARGET_FAMILY_ID, pInput);
        Family lTargetFamily = getClonedAbstractDomainObjectIByID(Family.class,
                lTargetFamilyId, RC_FAMILY_NOT_FOUND);

        // A deleted target rejects the whole request before any member is examined, with the
        // target's id and name in the error.
        if (lTargetFamily.getIsDeleted()) {
            throw new ComponentException("CMS.CostControl.TargetFamilyDeleted",
                    new Object[] {Long.valueOf(lTargetFamily.getId()), lTargetFamily.getName()});
        }

        // collect all members to move, including the sub customers of customers
        // that allow children, and check their source family before the move
        Vector<OrgNode> membersMove = new Vector<OrgNode>();
        SVLObjectList customerList = pInput.getSVLObjectList(CDF_LIST_OF_MEMBERS);
        // Each entry must carry CS_ID, which is looked up as an OrgNode with error code
        // CMS.RC6701.
        for (int i = 0; i < customerList.size(); i++) {
            long customerId = customerList.get(i).getLongValue(CDF_CS_ID);
            OrgNode customer = getAbstractDomainObjectIByID(OrgNode.class, customerId,
                    "CMS.RC6701");
            // For a customer that allows children, the nodes that getSubTree collects are checked
            // and moved rather than the listed customer alone.
            if (customer.getAllowsChildrenI()) {
                Vector<OrgNode> subNodes = new Vector<OrgNode>();
                customer.getSubTree(subNodes);
                for (int j = 0; j < subNodes.size(); j++) {
                    OrgNode orgNode = subNodes.get(j);
                    // check here also the source family
                    FamilyAssignment oldAssignment = orgNode.getCurrentFamilyAssignment();
                    // Membership is compared by family id. A node with no current assignment fails
                    // the same way as a node in another family. The error carries the node's
                    // customer code and public key together with the source family's id and name.
                    if (oldAssignment == null
                            || oldAssignment.getFamily().getId() != lSourceFamily.getId()) {
                        throw new ComponentException("CMS.CostControl.WrongSourceFamily",
                                new Object[] {orgNode.getCustCodeI(), orgNode.getPublicKey(),
                                        Long.valueOf(lSourceFamily.getId()),
                                        lSourceFamily.getName()});
                    }
                    // The contains check drops a node already collected, for instance when
                    // subtrees of two listed customers overlap or the same CS_ID appears twice, so
                    // each node reaches assignToFamily once.
                    if (!membersMove.contains(orgNode)) {
                        membersMove.add(orgNode);
                    }
                }
            } else {
                // A customer that does not allow children is checked on its own with the same
                // source family rule.
                FamilyAssignment oldAssignment = customer.getCurrentFamilyAssignment();
                if (oldAssignment == null
                        || oldAssignment.getFamily().getId() != lSourceFamily.getId()) {
                    throw new ComponentException("CMS.CostControl.WrongSourceFamily",
                            new Object[] {customer.getCustCodeI(), customer.getPublicKey(),
                                    Long.valueOf(lSourceFamily.getId()), lSourceFamily.getName()});
                }
                if (!membersMove.contains(customer)) {
                    membersMove.add(customer);
                }
            }
        }

        // The only reassignment happens in this single call after the loop, so a failing check
        // throws before any member is moved. An empty member list reaches this call as an empty
        // vector.
        AdministratorFactory.getInstance().getBusinessPartnerAdministrator().assignToFamily(
                membersMove, lTargetFamily, lSourceFamily);
    } // execute

    /**
     * -- Call this method in the constructor of the command implementation class. It registers the
     * command with its name and its version number
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }


    /**
     * accessor method
     * @return the instance of FamilyMemberMove
     * 
     */
    public static FamilyMemberMove getInstance() {
        // Lazily creates the shared instance; construction registers command version CMD_1_0.
        if (_instance == null) {
            _instance = new FamilyMemberMove();

        }
        return _instance;
    }

}
