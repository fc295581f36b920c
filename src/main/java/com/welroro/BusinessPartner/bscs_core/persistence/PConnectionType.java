/*
 * Maps the POSCONNECT lookup table, keyed by POS_COMM_TYPE, to ConnectionType. ConnectionType is
 * the target of the _type reference in PConnectionConfiguration. Two flag columns pass through the
 * base class's converter instead of being mapped raw.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.ConnectionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PConnectionType extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PConnectionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws ComponentException
    {
          RelationalDescriptor d = new RelationalDescriptor();
          d.setJavaClass(AbstractDomainObject.lookupClass(ConnectionType.class));
          d.setTableName("POSCONNECT");
          d.addPrimaryKeyFieldName("POS_COMM_TYPE");
          d = applyDefaultDescriptorOptions(d);
          // A full identity map keeps every ConnectionType read in the session cache without
          // eviction. Configurations that share a POS_COMM_TYPE therefore resolve to the same
          // cached instance instead of re-reading POSCONNECT.
          d.useFullIdentityMap();

          DirectToFieldMapping directToFieldMapping;

          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_id");
          directToFieldMapping.setFieldName("POS_COMM_TYPE");
          // _id maps the primary key column itself, which holds the value that
          // CUSTOMER_ALL.POS_COMM_TYPE refers to.
          d.addMapping(directToFieldMapping);

          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_description");
          directToFieldMapping.setFieldName("POS_DES");
          d.addMapping(directToFieldMapping);

          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_hasFile");
          directToFieldMapping.setFieldName("POS_FILE_FLAG");
          // The flag column goes through the converter from getXToBooleanConverter, which converts
          // in both directions between the stored value and the boolean attribute.
          // POS_COMM_TYPE_DEFAULT below uses the same converter.
          directToFieldMapping.setConverter(getXToBooleanConverter());
          d.addMapping(directToFieldMapping);

          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_isDefault");
          directToFieldMapping.setFieldName("POS_COMM_TYPE_DEFAULT");
          directToFieldMapping.setConverter(getXToBooleanConverter());
          d.addMapping(directToFieldMapping);

        return d;
    }

}
