package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.LogicalI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;

/**
 * Interface for an implicit strategy to handle corporate accounts. Please consult
 * the respective class documentation for details.
 */
public interface CorporateAccountManagerI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/CorporateAccountManagerI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public OrgNodeI createCorporateAccountI()
        throws ComponentException, ValidationException;
    
    public OrgNodeI createNodeI(OrgNodeI parent, String name, long customerId)
        throws ComponentException, ValidationException;
    
    public void addNodeI(OrgNodeI parent, OrgNodeI partner)
        throws ComponentException, ValidationException;
    
    /**
     * Variant of addNodeI with a cancelFormerCAs flag and a valid-from timestamp.
     */
    public void addNodeI(OrgNodeI parent, OrgNodeI partner, boolean cancelFormerCAs, Timestamp validFrom)
        throws ComponentException, ValidationException;

    public void addNodesI(OrgNodeI parent, OrgNodeI[] partners)
        throws ComponentException, ValidationException;

    /**
     * Per the parameter notes, topOfTree marks the source node as top, timeInUTC is the valid-from
     * date, and closeInUTC governs the source node's valid-to date.
     */
    public void moveNodeI(OrgNodeI node, // node to move
        OrgNodeI target, // target node
        boolean topOfTree, // source OrgNode is top
        Timestamp timeInUTC, // valid from date
        boolean closeInUTC) // valid to date of the source node
        throws ComponentException, ValidationException;

    /**
     * Per the parameter notes, the source node is expanded and the target node absorbed. Here
     * topOfTree refers to the target node.
     */
    public void mergeNodesI(OrgNodeI sourceNode, // Node to be expanded     
        OrgNodeI targetNode, // Node to be absorbed
        boolean topOfTree, // Special: target node is top node
        Timestamp mergeTimeInUTC, // Date when merge is effective
        ReasonI reason, boolean closeMonayLock, // the month where the source node should be closed 
        boolean reopenMonayLock)
        throws ComponentException, ValidationException;

    public void changeCorporateAccountStatusI(OrgNodeI node, int status, ReasonI reason)
        throws ComponentException, ValidationException;
    
    /**
     * Returns a LogicalI, not a boolean. Either an account node or a partner node may be passed.
     */
    public LogicalI isCorporateAccountMemberI(OrgNodeI accountOrPartnerNode)
        throws ComponentException, ValidationException;

}
