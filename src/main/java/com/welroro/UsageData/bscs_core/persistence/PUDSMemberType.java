/*
 * Maps UDSMemberType objects, the types a UDSMember refers to, to the UDS_COMPLEX_TYPE table keyed
 * by UDS_TYPE_CODE. descriptor() sets the class, applies the base class defaults, and then adds
 * two direct mappings for the code and the name.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.UDSMemberType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/** Eigenschaften-Klasse UDSMemberType
 *
 * 
 */
public class PUDSMemberType extends PersistenceDefinitionBase {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PUDSMemberType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(UDSMemberType.class));
        d = applyDefaultDescriptorOptions(d);

        d.setTableName("UDS_COMPLEX_TYPE");
        // UDS_TYPE_CODE is both the key and the _code column, and it is the column the UDSMember
        // one-to-one mapping joins on; unlike several descriptors in this package, no identity map
        // option is set here.
        d.setPrimaryKeyFieldName("UDS_TYPE_CODE");

        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_code");
        mapping.setFieldName("UDS_TYPE_CODE");
        d.addMapping(mapping);

        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_name");
        mapping.setFieldName("UDS_TYPE_NAME");
        d.addMapping(mapping);

        return d;
    }
}
