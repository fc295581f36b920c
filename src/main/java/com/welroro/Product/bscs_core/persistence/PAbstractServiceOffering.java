package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.AbstractServiceOffering;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Abstract service offering class persistence definition. Shall be extended by any class who want to have service
 * offering assigned!
 *
 */
public class PAbstractServiceOffering extends PersistenceDefinitionBase {

    /**
     * Create a new Service Offering Pesistence entity
     *
     * @return the service offering descriptor
     * @throws Throwable Something went wrong ...
     */
    public static RelationalDescriptor descriptor() throws Throwable {

        // This descriptor gets no table name and no Java class here.
        RelationalDescriptor d = new RelationalDescriptor();

        // applyDefaultDescriptorOptions returns the descriptor to use, so its result replaces d.
        d = applyDefaultDescriptorOptions(d);

        // A full identity map keeps every offering read during the session, with no eviction. This
        // suits a small reference table.
        d.useFullIdentityMap();

        // Primary key
        d.addPrimaryKeyFieldName("SERVICE_OFFERING_ID");
        // The primary key column is mapped to _id by a writable direct mapping, unlike the columns
        // below.
        d.addDirectMapping("_id", "SERVICE_OFFERING_ID");


        // SERVICE_OFFERING.SHDES - Table for available offerings
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_code");
        directToFieldMapping.setFieldName("SHDES");
        // The offering columns below are read-only. EclipseLink reads them but never writes them
        // on insert or update.
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

        // SERVICE_OFFERING.DES - Table for available offerings
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("DES");
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

        // SERVICE_OFFERING.SERVICE_OFFERING_VALUE - Table for available offerings
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_value");
        directToFieldMapping.setFieldName("SERVICE_OFFERING_VALUE");
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

        return d;

    }

    /**
     * Returns one to one mapping for provided class to service offering.
     *
     * @param pClass                  is the class for which one to one mapping to service offering needs to be done
     *
     * @return OneToOneMapping
     */
    public static OneToOneMapping getOneToOneMappingToServiceOffering(Class<? extends AbstractServiceOffering> pClass) throws ComponentException {

        // One to one to service offering
        OneToOneMapping oneToManyMapping = new OneToOneMapping();
        // The attribute _serviceOffering must exist on pClass. The name oneToManyMapping is kept
        // even though the object is a one-to-one mapping.
        oneToManyMapping.setAttributeName("_serviceOffering");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(pClass));
        // The owning table must have its own SERVICE_OFFERING_ID column. EclipseLink joins that
        // column to the offering's primary key.
        oneToManyMapping.setForeignKeyFieldName("SERVICE_OFFERING_ID");
        // Read-only, so setting _serviceOffering never changes SERVICE_OFFERING_ID in the owner's
        // table.
        oneToManyMapping.readOnly();

        // The mapping is not added to any descriptor here. The caller must add it to its own
        // descriptor.
        return oneToManyMapping;
    }

}
