package com.welroro.cms.businessPartner.service;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.cms.businessPartner.domain.OrgNodeLevel;

import java.util.List;

/**
 * Rules for customer codes and hierarchy levels. The flexible variant numbers levels by depth, and
 * the rigid variant reads them from configured level data. CustCodeStrategyHolder hands out the
 * instance in use. The variants differ in deriveLevelFromParent: the flexible one adds one to the
 * parent's level, while the rigid one returns the given node's own level.
 */
public interface CustCodeStrategy {

    /**
     * Generates a new code for the given OrgNode.
     * 
     * @param orgNode
     * @return
     */
    String createCorporateCode( OrgNode orgNode );

    /**
     * Validates if contracts should be enabled for the given node type.
     * 
     * @param orgNode
     * @return
     */
    boolean areContractsAllowed( OrgNode orgNode );

    /**
     * Returns the level code that identifies customer root nodes.
     * 
     * @return
     */
    long getRootLevel();

    /**
     * Returns the level code that identifies flat subscribers.
     * 
     * @return
     */
    long getFlatSubscriberLevel();

    /**
     * Returns the level code that identifies a dealer root node.
     * 
     * @return
     */
    long getDealerRootLevel();

    /**
     * Returns the maximum customer level
     * 
     * @return
     */
    long getMaxCustomerLevel();

    /**
     * Returns a default customer or dealer root level based on the given party type.
     * 
     * @param partyType
     * @return
     */
    long getDefaultRootLevel( String partyType );

    /**
     * Returns a default member level of the given orgNode. The default member level is the immediate sublevel.
     * 
     * @param orgNode
     * @return
     */
    long getDefaultMemberLevel( OrgNodeI orgNode );

    /**
     * Derives the level of a child OrgNode based on the given OrgNode.
     * 
     * @param orgNode
     * @return
     */
    long deriveLevelFromParent( OrgNodeI orgNode );

    /**
     * Validates if the level of the given child OrgNode is acceptable below the current OrgNode level.
     * 
     * @param child
     */
    void validateMemberLevel( OrgNode child );

    /**
     * Returns true when given orgNode is flat subscriber
     * 
     * @param orgNode
     * @return
     */
    boolean isFlatSubscriber( OrgNode orgNode );

    /**
     * Returns the list of OrgNodeLevels for given OrgNodeType
     * 
     * @param orgNodeType
     * @return
     */
    List<? extends OrgNodeLevel> getLevelsByOrgNodeType( OrgNodeLevel.OrgNodeType orgNodeType );

}
