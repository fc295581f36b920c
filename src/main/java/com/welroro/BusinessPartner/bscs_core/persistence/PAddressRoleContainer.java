/*
 * Builds the EclipseLink descriptor that maps AddressRoleContainer as an aggregate, so its ten
 * role flags are read from and written to columns of whichever row embeds it rather than a table
 * of its own. The static descriptor() creates the descriptor, marks it aggregate, passes it
 * through applyDefaultDescriptorOptions, then adds one direct-to-field mapping per flag and
 * returns it. Every flag is a String attribute with the same null handling, so adding a role means
 * repeating the same four-line block with a new attribute and column name.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.AddressRoleContainer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Holds no instance state; its behaviour is the static descriptor factory below plus the version
 * string.
 */
public class    PAddressRoleContainer
        extends PersistenceDefinitionBase {
    /** Version-Control-Block */
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
            "BusinessPartner/bscs_core/persistence/PAddressRoleContainer.java, , " +
            "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Each call builds a new descriptor; the column names are unqualified, so they resolve against
     * the table of whatever owner aggregates this container.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(AddressRoleContainer.class));
        // Being aggregate, the descriptor gets no table or primary key here; the container only
        // exists inside a parent object's row and has no identity of its own.
        d.descriptorIsAggregate();
        // The defaults are applied after the class and aggregate flag are set, and the result is
        // reassigned to d, so the code stays correct whether the helper returns the same
        // descriptor or another one.
        d = applyDefaultDescriptorOptions(d);

    /* ==  Mappings == */
    /* Mapping - DIRECT-TO-FIELD-MAPPING  */
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        // The null value works in both directions: a NULL in CCBILL is read as the object
        // NullConversion returns for String, and an attribute equal to that object is written back
        // as NULL.
        directToFieldMapping.setAttributeName("_isBillAddress");
        directToFieldMapping.setFieldName("CCBILL");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    /* Mapping - DIRECT-TO-FIELD-MAPPING  */
    directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isPreviousBillAddress");
        directToFieldMapping.setFieldName("CCBILL_PREVIOUS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    /* Mapping - DIRECT-TO-FIELD-MAPPING  */
    directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isTemporaryBillAddress");
        directToFieldMapping.setFieldName("CCBILLTEMP");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    /* Mapping - DIRECT-TO-FIELD-MAPPING  */
    directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isDetailedBillAddress");
        directToFieldMapping.setFieldName("CCBILLDETAILS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    /* Mapping - DIRECT-TO-FIELD-MAPPING  */
    directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isContractAddress");
        directToFieldMapping.setFieldName("CCCONTRACT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    /* Mapping - DIRECT-TO-FIELD-MAPPING  */
    directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isMagazineAddress");
        directToFieldMapping.setFieldName("CCMAGAZINE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    /* Mapping - DIRECT-TO-FIELD-MAPPING  */
    directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isDirectoryAddress");
        directToFieldMapping.setFieldName("CCDIRECTORY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    /* Mapping - DIRECT-TO-FIELD-MAPPING  */
    directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isShipmentAddress");
        directToFieldMapping.setFieldName("CCSHIP");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    /* Mapping - DIRECT-TO-FIELD-MAPPING */
    directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isUserAddress");
        directToFieldMapping.setFieldName("CCUSER");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

    /* Mapping - DIRECT-TO-FIELD-MAPPING */
    directToFieldMapping = new DirectToFieldMapping();
        // Each flag maps to exactly one column, so CCUSER and CCUSER_INST are stored independently
        // and neither flag is derived from the other.
        directToFieldMapping.setAttributeName("_isUserInstallationAddress");
        directToFieldMapping.setFieldName("CCUSER_INST");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // Only the ten mappings above are registered; an attribute of AddressRoleContainer without
        // a mapping here is neither loaded nor saved.
        return d;
    }
}
