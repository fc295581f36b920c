/*
 * Maps ResourceStructurePart, one segment of a resource structure, to the MPDRSTAB table and
 * translates part-type codes in both directions. descriptor() creates the descriptor through
 * createRelationalDescriptor from the base class and declares the two-column key RSCODE plus
 * RSNUM. It then adds direct mappings, two of them with converters: one for the mandatory flag and
 * one table of seven letter codes for the part type. getTypeAsString gives the code for a type
 * object using the same letters as that table, so both must change together. Parts are read as the
 * _parts collection of PResourceStructure, joined on RSCODE and ordered by RSNUM.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceStructurePart;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

/**
 * @stereotype persistence
 */
public class PResourceStructurePart extends PersistenceDefinitionBase {

    /**
	 * @element-type WHAT_ID
	 * @order 1
	 * @supplierRole WHAT_ID
	 */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PResourceStructurePart.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
    * Creates a descriptor for this type of DomainObject/DataObject
    */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor("MPDRSTAB", ResourceStructurePart.class);

        // setPrimaryKeyFieldName resets the key list to one field, so it has to come before
        // addPrimaryKeyFieldName; swapping the two would leave RSCODE as the only key.
        d.setPrimaryKeyFieldName("RSCODE");
        d.addPrimaryKeyFieldName("RSNUM");

        // attribute: _resourceId
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_resourceId");
        // Both key columns are also mapped as attributes, so a part carries its structure code and
        // its position number; a part with RSCODE 5 and RSNUM 2 has the key (5, 2).
        directToFieldMapping.setFieldName("RSCODE");

        d.addMapping(directToFieldMapping);

        // attribute: _partId
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_partId");
        directToFieldMapping.setFieldName("RSNUM");

        d.addMapping(directToFieldMapping);

        // attribute: _label
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_label");
        directToFieldMapping.setFieldName("PART_LBL");

        d.addMapping(directToFieldMapping);

        // attribute: _prefix
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_prefix");
        directToFieldMapping.setFieldName("PART_PREFIX");

        d.addMapping(directToFieldMapping);

        // attribute: _mandatory
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_mandatory");
        directToFieldMapping.setFieldName("PART_CAT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));

        // add converter from M/O field to Boolean object
        directToFieldMapping.setConverter(getMOToBooleanConverter());

        d.addMapping(directToFieldMapping);

        // attribute: _type
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_type");
        directToFieldMapping.setFieldName("PART_TYP");
        // Unlike the other columns, the null value here is the literal code "*", the same code
        // that the converter and getTypeAsString use for the insensitive type.
        directToFieldMapping.setNullValue("*");

        // add converter from type code field to part type object
        ObjectTypeConverter otc = new ObjectTypeConverter();
        // Each pair converts one way on read and the other way on write, and getTypeAsString below
        // repeats the same pairs, for example hexadecimal to "H".
        otc.addConversionValue("N", ResourceStructurePartTypeI.numeric);
        otc.addConversionValue("A", ResourceStructurePartTypeI.alphanumeric);
        otc.addConversionValue("H", ResourceStructurePartTypeI.hexadecimal);
        otc.addConversionValue("X", ResourceStructurePartTypeI.anyChar);
        otc.addConversionValue("I", ResourceStructurePartTypeI.NAIaddress);
        otc.addConversionValue("F", ResourceStructurePartTypeI.freeFormat);
        otc.addConversionValue("*", ResourceStructurePartTypeI.insensitive);

        directToFieldMapping.setConverter(otc);

        d.addMapping(directToFieldMapping);

        // attribute: _minimumLength
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_minimumLength");
        directToFieldMapping.setFieldName("PART_LEN_MIN");
        // PART_LEN_MIN and PART_LEN are read as Long, with NullConversion's Long null object
        // standing in for a null column.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));

        d.addMapping(directToFieldMapping);

        // attribute: _maximumLength
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_maximumLength");
        directToFieldMapping.setFieldName("PART_LEN");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));

        d.addMapping(directToFieldMapping);
        
        // attribute: _localDirectoryNumberPrefix
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_localDirectoryNumberPrefix");
        directToFieldMapping.setFieldName("LOCAL_PREFIX");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

        d.addMapping(directToFieldMapping);

        return d;
    }

    /**
     * Returns the String code for the passed in Resource part type.
     */
    public static String getTypeAsString(ResourceStructurePartTypeI pType) {
        // Checks the six named types in turn with equals, and any other value, insensitive
        // included, falls to the final branch.
        if (ResourceStructurePartTypeI.numeric.equals(pType)) {
            return "N";
        } else if (ResourceStructurePartTypeI.alphanumeric.equals(pType)) {
            return "A";
        } else if (ResourceStructurePartTypeI.hexadecimal.equals(pType)) {
            return "H";
        } else if (ResourceStructurePartTypeI.anyChar.equals(pType)) {
            return "X";
        } else if (ResourceStructurePartTypeI.NAIaddress.equals(pType)) {
            return "I";
        } else if (ResourceStructurePartTypeI.freeFormat.equals(pType)) {
            return "F";
        } else {
            // "*" is also the code the converter in descriptor() maps to insensitive, so that type
            // keeps its code when converted both ways.
            return "*";
        }
    }
}
