/*
 * Builds the EclipseLink mapping that ties the ResourceIssuer domain class to the POOL_ISSUER
 * table, keyed by PI_ID, with two string columns mapped onto fields. The single static
 * descriptor() call creates the descriptor, applies the base-class defaults, adds the column
 * mappings and returns it.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceIssuer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * @stereotype persistence
 */
public class PResourceIssuer extends PersistenceDefinitionBase {

    /**
	 * @element-type WHAT_ID
	 * @order 1
	 * @supplierRole WHAT_ID
	 */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PResourceIssuer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Creates a descriptor for this type of DomainObject/DataObject
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor aDescriptor = new RelationalDescriptor();
        aDescriptor.setJavaClass(AbstractDomainObject.lookupClass(ResourceIssuer.class));
        aDescriptor.setTableName("POOL_ISSUER");
        aDescriptor.addPrimaryKeyFieldName("PI_ID");
        // The key column is also mapped onto _id, so the identity-map entry and the object's own
        // field hold the same value.
        aDescriptor.addDirectMapping("_id", "PI_ID");
        aDescriptor.useFullIdentityMap();
        aDescriptor = applyDefaultDescriptorOptions(aDescriptor);
        // This runs on the descriptor returned by applyDefaultDescriptorOptions. With a full
        // identity map, EclipseLink answers "does this object exist" from the cache instead of
        // querying POOL_ISSUER.
        aDescriptor.getDescriptorQueryManager().checkCacheForDoesExist();

        DirectToFieldMapping _codeMapping = new DirectToFieldMapping();
        _codeMapping.setAttributeName("_code");
        _codeMapping.setFieldName("PI_CODE");
        // When PI_CODE is null, the attribute gets NullConversion's String null object, and
        // writing that value stores null again.
        _codeMapping.setNullValue(NullConversion.getNullObject(String.class));
        aDescriptor.addMapping(_codeMapping);

        DirectToFieldMapping _descMapping = new DirectToFieldMapping();
        _descMapping.setAttributeName("_desc");
        _descMapping.setFieldName("DES");
        _descMapping.setNullValue(NullConversion.getNullObject(String.class));
        aDescriptor.addMapping(_descMapping);

        return aDescriptor;
    }
}
