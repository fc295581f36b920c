/*
 * Implements level rules for hierarchies of open depth without a stored level table. Level 0 marks
 * flat subscribers, level 1 is the root for customers and dealers alike, and each child sits
 * exactly one level below its parent. A customer code is the parent's code plus a dot plus the
 * parent's next child value. getLevelsByOrgNodeType builds in-memory level descriptions from 0 up
 * to the maximum customer level read from SystemConfiguration, and each description can describe
 * its direct child level.
 */
package com.welroro.cms.businessPartner.service.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cms.businessPartner.domain.OrgNodeLevel;
import com.welroro.cms.businessPartner.domain.OrgNodeLevelHierarchy;
import com.welroro.cms.businessPartner.service.CustCodeStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component( "custCodeFlexibleStrategy" )
public class CustCodeFlexibleStrategy implements CustCodeStrategy {

    private static final long LA_ROOT_CODE = 1;

    private static final long FLAT_SUBSCRIBER_CODE = 0;

    /**
     * {@inheritDoc}
     */
    public String createCorporateCode( OrgNode orgNode ) {
        // Requires a parent node. Example: parent code "1.4" with next child value 3 yields
        // "1.4.3".
        OrgNode vParent = orgNode.getParentI();
        String vParentCode = vParent.getCustCodeI();
        return vParentCode + "." + vParent.getNextChildCustomerCodeValue();

    }

    /**
     * {@inheritDoc}
     */
    public boolean areContractsAllowed( OrgNode orgNode ) {
        // In flexible depth hierarchies contracts are always allowed.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getRootLevel() {
        return LA_ROOT_CODE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getFlatSubscriberLevel() {
        return FLAT_SUBSCRIBER_CODE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDealerRootLevel() {
        // Dealers share the customer root level, 1.
        return getRootLevel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDefaultRootLevel( String partyType ) {
        // The party type is not consulted; every party type gets level 1.
        return LA_ROOT_CODE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDefaultMemberLevel( OrgNodeI parent ) {
        Assert.notNull( parent, "'OrgNode' must not be null" );
        // Example: a parent at level 2 gives 3. A null parent fails the Spring assertion with
        // IllegalArgumentException.
        return parent.getLevelI() + 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getMaxCustomerLevel() {
        return SystemConfiguration.getMaxCustomerLevel();
    }

    /**
     * {@inheritDoc}
     */
    public long deriveLevelFromParent( OrgNodeI child ) {
        // Reads the child's parent, so the child must already be linked to it; a parent at level 4
        // gives 5.
        return child.getParentI().getLevelI() + 1;
    }

    /**
     * {@inheritDoc}
     */
    public void validateMemberLevel( OrgNode child ) {
        // check that the child node is properly 1 level below the CurrentOrgNode
        if ( child.getLevelI() != child.getParentI().getLevelI() + 1 ) {
            // Example: parent level 2 accepts only child level 3, and a child at 2 or 4 both
            // throw.
            throw new ComponentException( "The child level must be equals to the parent level plus one" );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFlatSubscriber( OrgNode orgNode ) {
        // Only the level decides; the node's parent is not checked.
        return ( orgNode.getLevelI() == FLAT_SUBSCRIBER_CODE );
    }

    /**
     * Builds a level description in memory. Every such level allows contracts and uses its code as
     * its description, so level 3 gives code and description "3".
     */
    protected OrgNodeLevel createOrgNodeLevel( final long levelCode, final OrgNodeLevel.StructureType structureType,
            final OrgNodeLevel.NodeType nodeType, final boolean hasNext ) {
        return new OrgNodeLevel() {

            @Override
            public boolean isContractAllowed() {
                return true;
            }

            @Override
            public StructureType getStructureType() {
                return structureType;
            }

            @Override
            public NodeType getNodeType() {
                return nodeType;
            }

            @Override
            public List<? extends OrgNodeLevelHierarchy> getLevelHierarchy() {
                // Without a next level the hierarchy is empty, which ends the chain at the deepest
                // level.
                if ( !hasNext ) {
                    return Collections.emptyList();
                }

                return Collections.singletonList( new OrgNodeLevelHierarchy() {

                    @Override
                    public OrgNodeLevel getChildLevel() {
                        // A new child level object is built on each call. It is always a plain
                        // node with no next level, so its own hierarchy is empty and walking down
                        // from any level reaches only one step.
                        return createOrgNodeLevel( levelCode + 1, StructureType.NONE, NodeType.NODE, false );
                    }
                } );
            }

            @Override
            public String getCsLevelDescription() {
                return getCsLevelCode();
            }

            @Override
            public String getCsLevelCode() {
                return String.valueOf( levelCode );
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<? extends OrgNodeLevel> getLevelsByOrgNodeType( OrgNodeLevel.OrgNodeType orgNodeType ) {
        // Flexible Strategy provides a special definition for flat subscribers, one for the root level and a generic
        // definition for every further level up to the maximum customer level.
        List<OrgNodeLevel> list = new ArrayList<OrgNodeLevel>();
        // Example with a maximum level of 3: entries for 0 (flat, no next), 1 (root, next), 2
        // (node, next) and 3 (node, no next). With a maximum of 1 or less, only levels 0 and 1 are
        // listed, and level 1 has no next.
        list.add( createOrgNodeLevel( FLAT_SUBSCRIBER_CODE, OrgNodeLevel.StructureType.FLAT_SUBSCRIBER, OrgNodeLevel.NodeType.NONE,
                false ) );
        list.add( createOrgNodeLevel( LA_ROOT_CODE, OrgNodeLevel.StructureType.LA_ROOT, OrgNodeLevel.NodeType.ROOT,
                LA_ROOT_CODE < getMaxCustomerLevel() ) );
        // The maximum is read from SystemConfiguration again on each check of this loop and for
        // each hasNext value.
        for ( int i = 2; i <= getMaxCustomerLevel(); i++ ) {
            list.add( createOrgNodeLevel( i, OrgNodeLevel.StructureType.NONE, OrgNodeLevel.NodeType.NODE,
                    i < getMaxCustomerLevel() ) );
        }
        return list;
    }
}
