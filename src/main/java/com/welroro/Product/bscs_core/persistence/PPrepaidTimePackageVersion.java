/*
 * Maps PrepaidTimePackageVersion objects to the MPUTWVSD table, keyed by the pair TWCODE and
 * VSCODE, with null-converted status and valid-from date mappings. These are the rows that the
 * PrepaidTimePackage descriptor's custom SQL filters on STATUS and VSDATE to find the current
 * in-production version. The descriptor is built by hand and then passed through
 * applyDefaultDescriptorOptions, whose returned descriptor is kept.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.PrepaidTimePackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * PrepaidTimePackageVersion persistence definition.
 */
public class PPrepaidTimePackageVersion extends PersistenceDefinitionBase {
    public final static String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PPrepaidTimePackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the relational descriptor for the private class
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(PrepaidTimePackageVersion.class));
        descriptor.setTableName("MPUTWVSD");

        descriptor = applyDefaultDescriptorOptions(descriptor);
        descriptor.useFullIdentityMap();
        // The key is composite, so one package code holds many versions: (TWCODE 100, VSCODE 1)
        // and (100, 2) are separate objects.
        descriptor.addPrimaryKeyFieldName("TWCODE");
        descriptor.addPrimaryKeyFieldName("VSCODE");

        //_id mapping
        descriptor.addDirectMapping("_id", "TWCODE");

        // VSCODE is the column whose maximum the package's selection SQL takes among qualifying
        // versions.
        descriptor.addDirectMapping("_version", "VSCODE");

        DirectToFieldMapping directToField = new DirectToFieldMapping();
        directToField.setAttributeName("_status");
        directToField.setFieldName("STATUS");
        // A NULL STATUS is read as NullConversion's Character null object; the package lookup only
        // matches rows whose status is 'P'.
        directToField.setNullValue(NullConversion.getNullObject(Character.class));

        descriptor.addMapping(directToField);

        directToField = new DirectToFieldMapping();
        directToField.setAttributeName("_validFromDate");
        directToField.setFieldName("VSDATE");
        // VSDATE holds the valid-from time that the package lookup compares with the database's
        // current time.
        directToField.setNullValue(NullConversion.getNullObject(Timestamp.class));

        descriptor.addMapping(directToField);

        return descriptor;
    }

}
