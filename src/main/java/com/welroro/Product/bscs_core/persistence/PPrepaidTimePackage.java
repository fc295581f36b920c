/*
 * Maps PrepaidTimePackage objects to the MPUTWTAB table, restricted to rows whose
 * PREPAID_RANGE_IND is 'X', with TWCODE as the key. The descriptor is built by hand rather than
 * through createRelationalDescriptor, so the join restriction, default options, identity map and
 * table name are set step by step. Description and short description are read-only and
 * null-converted. A read-only one-to-one loads the current in-production version from MPUTWVSD
 * through custom SQL.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.PrepaidTimePackage;
import com.welroro.Product.bscs_core.PrepaidTimePackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * PrepaidTimePackage persistence definition.
 */
public class PPrepaidTimePackage extends PersistenceDefinitionBase {
    public final static String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PPrepaidTimePackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the relational descriptor for the private class
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(PrepaidTimePackage.class));

        ExpressionBuilder builder = new ExpressionBuilder();
        // The additional join expression is added to every query on this descriptor, so only
        // MPUTWTAB rows with PREPAID_RANGE_IND = 'X' are read as PrepaidTimePackage objects.
        descriptor.getDescriptorQueryManager().setAdditionalJoinExpression(builder.getField("MPUTWTAB.PREPAID_RANGE_IND").equal("X"));

        // The helper returns the descriptor to keep using, so its result must be reassigned.
        descriptor = applyDefaultDescriptorOptions(descriptor);
        // A full identity map caches every package read, with no eviction.
        descriptor.useFullIdentityMap();
        descriptor.setTableName("MPUTWTAB");

        descriptor.setPrimaryKeyFieldName("TWCODE");

        DirectToFieldMapping directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_id");
        directMapping.setFieldName("TWCODE");
        descriptor.addMapping(directMapping);


        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_description");
        directMapping.setFieldName("DES");

        // A NULL DES column is read as the object NullConversion supplies for String instead of
        // Java null.
        directMapping.setNullValue(NullConversion.getNullObject(String.class));


        directMapping.readOnly();

        descriptor.addMapping(directMapping);

        //Short description mapping
        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_shortDesc");
        directMapping.setFieldName("SHDES");
        directMapping.setNullValue(
                NullConversion.getNullObject(String.class));
        directMapping.readOnly();

        descriptor.addMapping(directMapping);
        descriptor.setProperty("publicKey", "_shortDesc");

        directMapping = new DirectToFieldMapping();
		// Because of the join restriction, every row read through this descriptor has 'X' here.
		// Unlike the description mappings, this one is not read-only.
		directMapping.setAttributeName("_prepaidFlag");
		directMapping.setFieldName("PREPAID_RANGE_IND");
		directMapping.setNullValue(
				NullConversion.getNullObject(Character.class));
		descriptor.addMapping(directMapping);


        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_currentInProductionVersion");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PrepaidTimePackageVersion.class));
        // The foreign key lives in the target table: MPUTWVSD.TWCODE refers back to this row's
        // TWCODE.
        oneToOneMapping.addTargetForeignKeyFieldName("TWCODE", "TWCODE");
        oneToOneMapping.readOnly();
        // The custom SQL replaces the generated select, and #TWCODE is bound from this row. It
        // picks the highest VSCODE among versions with STATUS 'P' and VSDATE at or before the
        // database's current time. For example, VSCODE 1 (P, past), 2 (P, past) and 3 (P, future)
        // give version 2. If no version qualifies, no row is returned.
        oneToOneMapping.setSelectionSQLString("select * from MPUTWVSD v where v.TWCODE=#TWCODE and v.VSCODE=(SELECT MAX(w.VSCODE) FROM MPUTWVSD w where w.TWCODE = v.TWCODE and w.STATUS='P' and w.VSDATE<=(sysdate))");
        descriptor.addMapping(oneToOneMapping);


        // The query key lets expressions on this descriptor refer to the TWCODE column by the name
        // "TWCODE".
        descriptor.addDirectQueryKey("TWCODE", "TWCODE");


        return descriptor;
    }

}
