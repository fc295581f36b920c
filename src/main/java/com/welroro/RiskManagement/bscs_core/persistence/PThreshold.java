/*
 * Builds the EclipseLink descriptor that maps Threshold objects to the MPUTRTAB table, keyed by
 * TR_ID. It follows the same steps as the black list definition: class, table, key, full identity
 * map and shared defaults, then one direct mapping per column with a per-type null object from
 * NullConversion. It also records _shortDesc under the descriptor property publicKey.
 */
package com.welroro.RiskManagement.bscs_core.persistence;

import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition class for Threshold
 */
public class PThreshold extends PersistenceDefinitionBase {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/persistence/PThreshold.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /*
     * public/protected methods ------------------------
     */

    /**
     * Defines and returns the persistence descriptor for the Threshold
     * component
     * 
     * @exception ComponentException
     *                Thrown in case of unexpected errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor retValue = new RelationalDescriptor();

        retValue
                .setJavaClass(AbstractDomainObject.lookupClass(Threshold.class));

        retValue.setTableName("MPUTRTAB");
        retValue.addPrimaryKeyFieldName("TR_ID");

        retValue.useFullIdentityMap();

        retValue = PersistenceDefinitionBase
                .applyDefaultDescriptorOptions(retValue);

        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_id");
        mapping.setFieldName("TR_ID");
        // The key attribute is an int here, so NULL conversion uses the int null object rather
        // than a long one.
        mapping.setNullValue(NullConversion.getNullObject(int.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_type");
        mapping.setFieldName("TRTYPE");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_text");
        mapping.setFieldName("TRTEXT");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_shortDesc");
        mapping.setFieldName("SHDES");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        retValue.addMapping(mapping);

        // The property names the attribute, not the SHDES column, so renaming _shortDesc requires
        // changing this value as well.
        retValue.setProperty("publicKey", "_shortDesc");

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_default");
        mapping.setFieldName("TR_DEF");
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        // TR_DEF is read into the String attribute _default, and as with the other text columns a
        // NULL becomes the String null object.
        retValue.addMapping(mapping);

        return retValue;
    }
}
