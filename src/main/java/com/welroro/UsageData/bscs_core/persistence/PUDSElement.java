/*
 * Maps UDSElement objects to UDS_ELEMENT rows keyed by UDS_ELEMENT_CODE. descriptor() builds the
 * descriptor by hand with a full identity map and the base class defaults. It maps code, name,
 * description and data class id, stores the name as the publicKey property and treats the data
 * class id as read only.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.UDSElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/** Eigenschaften-Klasse UDSElement
 *
 * 
 */
public class PUDSElement extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PUDSElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.useFullIdentityMap();
        d = applyDefaultDescriptorOptions(d);
        d.setJavaClass(AbstractDomainObject.lookupClass(UDSElement.class));
        d.setTableName("UDS_ELEMENT");
        d.addPrimaryKeyFieldName("UDS_ELEMENT_CODE");
        
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_elementCode");
        mapping.setFieldName("UDS_ELEMENT_CODE");
        d.addMapping(mapping);

		mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_elementName");
        mapping.setFieldName("UDS_ELEMENT_NAME");
        d.addMapping(mapping);
        // The publicKey property points at _elementName, so the element name rather than the code
        // is the readable key recorded on the descriptor.
        d.setProperty("publicKey", "_elementName");
        
        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_elementDescription");
        mapping.setFieldName("UDS_ELEMENT_DES");
        // Only the description column gets NULL translation: a NULL UDS_ELEMENT_DES is read as the
        // NullConversion String value, and that value is written back as NULL.
        mapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(mapping);
        
		mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_dataClassId");
        mapping.setFieldName("DATA_CLASS_ID");
        // DATA_CLASS_ID is read but left out of inserts and updates, so changes to _dataClassId
        // are not stored through this mapping.
        mapping.readOnly();
        d.addMapping(mapping);

        return d;
    }
}
