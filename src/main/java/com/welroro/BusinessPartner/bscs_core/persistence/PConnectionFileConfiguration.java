/*
 * Maps ConnectionFileConfiguration to the DEALER_INFO table, one row per CUSTOMER_ID. That column
 * has three roles: it is the primary key, the target key that PConnectionConfiguration joins on,
 * and the foreign key to the OrgNode held in _customer.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.ConnectionFileConfiguration;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PConnectionFileConfiguration extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PConnectionFileConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws ComponentException
    {
          RelationalDescriptor d = new RelationalDescriptor();
          d.setJavaClass(AbstractDomainObject.lookupClass(ConnectionFileConfiguration.class));
          d.setTableName("DEALER_INFO");
          d.addPrimaryKeyFieldName("CUSTOMER_ID");
          d = applyDefaultDescriptorOptions(d);

          DirectToFieldMapping directToFieldMapping;

          directToFieldMapping = new DirectToFieldMapping();
          directToFieldMapping.setAttributeName("_fileName");
          directToFieldMapping.setFieldName("FILENAME");
          // No null value is set, so a null FILENAME column leaves _fileName null.
          d.addMapping(directToFieldMapping);

          OneToOneMapping oneToOneMapping;

          oneToOneMapping = new OneToOneMapping();
          oneToOneMapping.setAttributeName("_customer");
          oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
          // The primary key column is reused as the foreign key, so _customer points at the
          // OrgNode whose key equals this row's own key.
          oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
          d.addMapping(oneToOneMapping);

        return d;
    }

}
