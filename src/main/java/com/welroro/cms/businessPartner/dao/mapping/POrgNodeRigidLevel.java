/*
 * Describes how OrgNodeRigidLevel objects are read from CUSTOMER_RIGID_LEVEL. Plain columns map
 * straight to fields, and the one-letter code columns pass through per-column ObjectTypeConverters
 * into the OrgNodeLevel enums. A one-to-many mapping loads the hierarchy rows that belong to the
 * level. The private converter builders are called from descriptor(), and each call returns a new
 * converter.
 */
package com.welroro.cms.businessPartner.dao.mapping;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.businessPartner.domain.OrgNodeLevel;
import com.welroro.cms.businessPartner.domain.OrgNodeRigidLevel;
import com.welroro.cms.businessPartner.domain.OrgNodeRigidLevelHierarchy;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

public class POrgNodeRigidLevel extends PersistenceDefinitionBase {

    public static final String READ_LEVELS_BY_ORGNODE_TYPE = "readOrgNodeRigidLevelsByOrgNodeType";

    public static RelationalDescriptor descriptor() {
        RelationalDescriptor d = createRelationalDescriptor("CUSTOMER_RIGID_LEVEL", OrgNodeRigidLevel.class);

        // CSLEVEL is both the key and the column the hierarchy mapping below joins on, so both
        // must name the same column.
        d.setPrimaryKeyFieldName("CSLEVEL");
        d.addMapping(createDirectToFieldMapping("_csLevelCode", "CSLEVEL", String.class));
        d.addMapping(createDirectToFieldMapping("_csLevelDes", "CUSTOMER_LEVEL_DESC", String.class));
        d.addMapping(createDirectToFieldMapping("_rangeBegin", "RANGE_BEGIN", Integer.class));
        d.addMapping(createDirectToFieldMapping("_rangeEnd", "RANGE_END", Integer.class));
        // The converter from getYNToBooleanConverter turns the indicator column into the Boolean
        // that fills the primitive _contractAllowed field.
        d.addMapping(createDirectToFieldMapping("_contractAllowed", "CONTRACT_ALLOWED_IND", Boolean.class,
                        getYNToBooleanConverter()));
        // NODE_TYPE and CUSTOMER_STRUCTURE_TYPE pass NONE as an extra argument to
        // createDirectToFieldMapping, while ORGNODE_TYPE does not.
        d.addMapping(createDirectToFieldMapping("_nodeType", "NODE_TYPE", OrgNodeLevel.NodeType.class, getNodeTypeConverter(),
                        OrgNodeLevel.NodeType.NONE));
        d.addMapping(createDirectToFieldMapping("_orgNodeType", "ORGNODE_TYPE", OrgNodeLevel.OrgNodeType.class,
                        getOrgNodeTypeConverter()));
        d.addMapping(createDirectToFieldMapping("_structureType", "CUSTOMER_STRUCTURE_TYPE",
                        OrgNodeLevel.StructureType.class, getStructureTypeConverter(), OrgNodeLevel.StructureType.NONE));

        // A hierarchy row belongs to this level when its CSLEVEL column equals this level's
        // CSLEVEL, so the list holds the edges where this level is the parent.
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_levelHierarchy");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNodeRigidLevelHierarchy.class));
        oneToManyMapping.addTargetForeignKeyFieldName("CUSTOMER_RIGID_LEVEL_HIERARCHY.CSLEVEL", "CSLEVEL");
        d.addMapping(oneToManyMapping);

        return d;
    }

    /**
     * Maps NODE_TYPE codes in both directions. For example, a column value N is read as
     * NodeType.NODE, and NODE is written back as N. The codes match the enum's own getValue
     * strings.
     */
    private static ObjectTypeConverter getNodeTypeConverter() {
        ObjectTypeConverter objectTypeConverter = new ObjectTypeConverter();
        objectTypeConverter.addConversionValue("R", OrgNodeLevel.NodeType.ROOT);
        objectTypeConverter.addConversionValue("N", OrgNodeLevel.NodeType.NODE);
        objectTypeConverter.addConversionValue("L", OrgNodeLevel.NodeType.LEAF);
        objectTypeConverter.addConversionValue("", OrgNodeLevel.NodeType.NONE);
        return objectTypeConverter;
    }

    private static ObjectTypeConverter getOrgNodeTypeConverter() {
        ObjectTypeConverter objectTypeConverter = new ObjectTypeConverter();
        objectTypeConverter.addConversionValue("C", OrgNodeLevel.OrgNodeType.CUSTOMER);
        objectTypeConverter.addConversionValue("D", OrgNodeLevel.OrgNodeType.DEALER);
        return objectTypeConverter;
    }

    /**
     * Kept apart from the node-type converter because the same letter differs by column: L is LEAF
     * in NODE_TYPE but LA_ROOT in CUSTOMER_STRUCTURE_TYPE.
     */
    private static ObjectTypeConverter getStructureTypeConverter() {
        ObjectTypeConverter objectTypeConverter = new ObjectTypeConverter();
        objectTypeConverter.addConversionValue("F", OrgNodeLevel.StructureType.FLAT_SUBSCRIBER);
        objectTypeConverter.addConversionValue("L", OrgNodeLevel.StructureType.LA_ROOT);
        objectTypeConverter.addConversionValue("", OrgNodeLevel.StructureType.NONE);
        return objectTypeConverter;
    }

}
