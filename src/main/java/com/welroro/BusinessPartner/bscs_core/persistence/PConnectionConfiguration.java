/*
 * Describes ConnectionConfiguration as an aggregate whose columns live in its owner's CUSTOMER_ALL
 * row. The connection type is resolved through CUSTOMER_ALL.POS_COMM_TYPE against the POSCONNECT
 * table that PConnectionType maps. Number, user and password are plain CUSTOMER_ALL columns. The
 * file configuration is the DEALER_INFO row mapped by PConnectionFileConfiguration, found through
 * the customer key.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.ConnectionConfiguration;
import com.welroro.BusinessPartner.bscs_core.ConnectionFileConfiguration;
import com.welroro.BusinessPartner.bscs_core.ConnectionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PConnectionConfiguration extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PConnectionConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws ComponentException
    {
          RelationalDescriptor d = new RelationalDescriptor();
          d.setJavaClass(AbstractDomainObject.lookupClass(ConnectionConfiguration.class));
          d.descriptorIsAggregate();
          d = applyDefaultDescriptorOptions(d);

          OneToOneMapping oneToOneMapping;
          
          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_type");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ConnectionType.class));
          // The foreign key sits on the source side: the owner row's POS_COMM_TYPE value is
          // matched against ConnectionType's primary key, and a null column leaves _type null.
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ALL.POS_COMM_TYPE");
          d.addMapping(oneToOneMapping);
          
          DirectToFieldMapping directToFieldMapping;

          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_number");
          directToFieldMapping.setFieldName("CUSTOMER_ALL.COMM_NO");
          // Like the user and password mappings below, a null column becomes the String null
          // object rather than null, and that object is written back as a null column.
          directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
          d.addMapping(directToFieldMapping);
          
          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_user");
          directToFieldMapping.setFieldName("CUSTOMER_ALL.BTX_USER");
          directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
          d.addMapping(directToFieldMapping);
          
          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_password");
          directToFieldMapping.setFieldName("CUSTOMER_ALL.BTX_PASSWORD");
          directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
          d.addMapping(directToFieldMapping);
          
          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_fileConfiguration");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ConnectionFileConfiguration.class));
          // Here the key is on the target side: DEALER_INFO.CUSTOMER_ID must equal the owner's
          // customer key. Because that column is also DEALER_INFO's primary key, at most one file
          // configuration row can match a customer.
          oneToOneMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
          d.addMapping(oneToOneMapping);

        return d;
    }

}
