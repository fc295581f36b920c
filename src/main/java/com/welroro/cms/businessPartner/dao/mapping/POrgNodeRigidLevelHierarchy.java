/*
 * Maps CUSTOMER_RIGID_LEVEL_HIERARCHY onto OrgNodeRigidLevelHierarchy objects, where each row is
 * one parent-to-child edge between two rigid levels, plus an infix.
 */
package com.welroro.cms.businessPartner.dao.mapping;

import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.businessPartner.domain.OrgNodeRigidLevel;
import com.welroro.cms.businessPartner.domain.OrgNodeRigidLevelHierarchy;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class POrgNodeRigidLevelHierarchy extends PersistenceDefinitionBase {

    public static RelationalDescriptor descriptor() {
        RelationalDescriptor d = createRelationalDescriptor("CUSTOMER_RIGID_LEVEL_HIERARCHY", OrgNodeRigidLevelHierarchy.class);

        // The key is the pair of level codes, so a parent may list many children, but each
        // parent-child pair appears at most once.
        d.addPrimaryKeyFieldName("CSLEVEL");
        d.addPrimaryKeyFieldName("CSLEVEL_CHILD");
        d.addMapping(createOneToOneMapping("_parentLevel", "CSLEVEL", OrgNodeRigidLevel.class));
        d.addMapping(createOneToOneMapping("_childLevel", "CSLEVEL_CHILD", OrgNodeRigidLevel.class));

        d.addDirectMapping("_infix", "INFIX");

        return d;
    }
}
