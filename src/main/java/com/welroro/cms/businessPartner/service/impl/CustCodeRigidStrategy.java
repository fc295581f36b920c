/*
 * Implements level rules from a configured table of levels read through OrgNodeRigidLevelDao.
 * Every level lookup goes through a static nested holder, which loads the level map once and picks
 * the customer root, flat subscriber and dealer root codes from it. A child level is allowed only
 * when the parent level's hierarchy relates to it. A new customer code joins the parent's code,
 * that relation's infix and a key from the DAO. Spring must inject the DAO and run init before the
 * first lookup, because the holder reaches the DAO through the static _instance.
 */
package com.welroro.cms.businessPartner.service.impl;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.businessPartner.dao.OrgNodeRigidLevelDao;
import com.welroro.cms.businessPartner.domain.OrgNodeLevel;
import com.welroro.cms.businessPartner.domain.OrgNodeRigidLevel;
import com.welroro.cms.businessPartner.domain.OrgNodeRigidLevelHierarchy;
import com.welroro.cms.businessPartner.service.CustCodeStrategy;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component( "custCodeRigidStrategy" )
public class CustCodeRigidStrategy implements CustCodeStrategy {

    /**
     * Error code used when the parent's level has no relation to the child's level while a code is
     * being built.
     */
    private static final String RC_OBJECT_NOT_FOUND = "FUNC_FRMWK_SRV.id0041";

    /**
     * Set by init so that the static holder class can reach the injected DAO.
     */
    private static CustCodeRigidStrategy _instance;

    private OrgNodeRigidLevelDao _orgNodeRigidLevelDao;

    @PostConstruct
    void init() {
        // Must run before anything touches LevelConfigDataHolder, whose static initializer reads
        // this field and the DAO set on it.
        _instance = this;
    }

    @Resource( name = "orgNodeRigidLevelDao" )
    @Mandatory
    public void setOrgNodeRigidLevelDao( OrgNodeRigidLevelDao orgNodeRigidLevelDao ) {
        _orgNodeRigidLevelDao = orgNodeRigidLevelDao;
    }

    /**
     * {@inheritDoc}
     */
    public String createCorporateCode( OrgNode orgNode ) {

        OrgNode parent = orgNode.getParentI();
        // Both levels must exist in the loaded map, or getLevelById throws CMS.RC6716.
        OrgNodeRigidLevel parentLevel = getLevelById( parent.getLevelI() );
        OrgNodeRigidLevel level = getLevelById( orgNode.getLevelI() );
        OrgNodeRigidLevelHierarchy levelRelation = parentLevel.getLevelHierarchy( level );

        if ( levelRelation == null ) {
            throw new ComponentException( RC_OBJECT_NOT_FOUND, parentLevel.getCsLevelCode(), level.getCsLevelCode() );
        }

        // The DAO supplies the new key only after the level relation check has passed.
        String newKey = _orgNodeRigidLevelDao.getNewKeyForCustCode( orgNode );
        String infix = levelRelation.getInfix();

        // Example: parent code "10.2", infix "." and key "7" give "10.2.7".
        return parent.getCustCodeI() + infix + newKey;
    }

    /**
     * {@inheritDoc}
     */
    public boolean areContractsAllowed( OrgNode orgNode ) {
        // Customers defer to the configured level's flag; other nodes allow contracts only when
        // they are business partners or the home operator.
        if ( orgNode.isCustomer() ) {
            OrgNodeRigidLevel orgNodeRigidLevel = getLevelById( orgNode.getLevelI() );

            return orgNodeRigidLevel.isContractAllowed();
        }

        return orgNode.isBusinessPartner() || orgNode.isHomeOperator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getRootLevel() {
        return LevelConfigDataHolder.LA_ROOT_CODE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getFlatSubscriberLevel() {
        return LevelConfigDataHolder.FLAT_SUBSCRIBER_CODE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDealerRootLevel() {
        return LevelConfigDataHolder.DEALER_ROOT_CODE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDefaultRootLevel( String partyType ) {
        // Party type "C" maps to the customer root level; any other value, including null, maps to
        // the dealer root level.
        if ( "C".equals( partyType ) ) {
            return getRootLevel();
        }

        return LevelConfigDataHolder.DEALER_ROOT_CODE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDefaultMemberLevel( OrgNodeI orgNode ) {
        if ( orgNode.isCustomer() ) {
            return getFlatSubscriberLevel();
        }

        // Non-customers take the next max level configured on their own level, and fail with
        // CMS.BusinessPartner.NoDefaultDealerMemberLevelFound when none is set.
        return getDefaultDealerMemberLevel( orgNode );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getMaxCustomerLevel() {
        // Depth is bounded by the configured level relations instead of by a number.
        return Long.MAX_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long deriveLevelFromParent( OrgNodeI orgNode ) {
        // Returns the given node's own level unchanged; no parent is read.
        return orgNode.getLevelI();
    }

    /**
     * {@inheritDoc}
     */
    public void validateMemberLevel( OrgNode orgNode ) {
        OrgNode parent = orgNode.getParentI();

        OrgNodeRigidLevel parentLevel = getLevelById( parent.getLevelI() );
        OrgNodeRigidLevel level = getLevelById( orgNode.getLevelI() );

        // The child level is valid only when the parent's level lists it in its hierarchy; the
        // exception carries the child level code first, then the parent level code.
        if ( parentLevel.getLevelHierarchy( level ) == null ) {
            throw new ComponentException( "CMS.BusinessPartner.IllegalSublevel", Long.valueOf( level.getCsLevelCode() ),
                    Long.valueOf( parentLevel.getCsLevelCode() ) );
        }
    }

    protected long getDefaultCustomerMemberLevel( OrgNodeI orgNode ) {
        return getFlatSubscriberLevel();
    }

    protected long getDefaultDealerMemberLevel( OrgNodeI orgNode ) {
        OrgNodeRigidLevel dealerLevel = getLevelById( orgNode.getLevelI() );
        long nextValidLevel = dealerLevel.getNextMaxLevel();

        if ( NullConversion.isNull( nextValidLevel ) ) {
            throw new ComponentException( "CMS.BusinessPartner.NoDefaultDealerMemberLevelFound" );
        }

        return nextValidLevel;
    }

    /**
     * Every lookup goes through the lazily loaded map, so the first call here triggers loading all
     * levels from the DAO.
     */
    protected OrgNodeRigidLevel getLevelById( long levelCode ) {
        OrgNodeRigidLevel entry = LevelConfigDataHolder.MAP.get( levelCode );

        if ( entry == null ) {
            throw new ComponentException( "CMS.RC6716", String.valueOf( levelCode ) );
        }

        return entry;
    }

    @Override
    public boolean isFlatSubscriber( OrgNode orgNode ) {
        // A flat subscriber must both sit on the flat subscriber level and have no parent.
        if ( ( orgNode.getLevelI() == getFlatSubscriberLevel() ) && !orgNode.hasParentI() ) {
            return true;
        }
        return false;
    }

    /*
     * Lazily loads the level configuration on first access; the first matching level of each kind wins.
     */
    private static class LevelConfigDataHolder {

        /**
         * All three codes start at Long.MIN_VALUE and keep that value when no configured level
         * matches.
         */
        private static long LA_ROOT_CODE = Long.MIN_VALUE;

        private static long FLAT_SUBSCRIBER_CODE = Long.MIN_VALUE;

        private static long DEALER_ROOT_CODE = Long.MIN_VALUE;

        /**
         * Level code to level, as returned by the DAO; its iteration order decides which match
         * counts as first.
         */
        private static Map<Long, OrgNodeRigidLevel> MAP;

        static {
            // Runs once, on the first access to any member of this class, and needs _instance
            // already set together with its DAO.
            MAP = _instance._orgNodeRigidLevelDao.getAllLevelsMap();

            for ( Map.Entry<Long, OrgNodeRigidLevel> entry : MAP.entrySet() ) {
                if ( NullConversion.isNull( LA_ROOT_CODE )
                        && OrgNodeLevel.StructureType.LA_ROOT == entry.getValue().getStructureType() ) {
                    LA_ROOT_CODE = entry.getKey();
                }

                if ( NullConversion.isNull( FLAT_SUBSCRIBER_CODE )
                        && OrgNodeLevel.StructureType.FLAT_SUBSCRIBER == entry.getValue().getStructureType() ) {
                    FLAT_SUBSCRIBER_CODE = entry.getKey();
                }

                // The dealer root code is picked by node type ROOT, not by structure type, so it
                // may coincide with the customer root code when one level matches both.
                if ( NullConversion.isNull( DEALER_ROOT_CODE ) && OrgNodeLevel.NodeType.ROOT == entry.getValue().getNodeType() ) {
                    DEALER_ROOT_CODE = entry.getKey();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<? extends OrgNodeLevel> getLevelsByOrgNodeType( OrgNodeLevel.OrgNodeType orgNodeType ) {
        // Unlike the other lookups, this one reads levels directly from the DAO rather than from
        // the cached map.
        return _orgNodeRigidLevelDao.getLevelsByOrgNodeType( orgNodeType );
    }
}
