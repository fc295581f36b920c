/*
 * Builds the EclipseLink RelationalDescriptor that maps ServiceClass objects to the SERVICE_CLASS
 * table. The ID and external key map as long columns and the description as text. A read-only
 * one-to-one link points to the CompositeProductHandle sharing the same SERVICE_CLASS_ID, and the
 * external key is named as the public key property.
 */
package com.welroro.cma.product.dao.toplink;

import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.product.domain.ServiceClass;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class is responsible to persist the Service Class Object.
 * <p>
 * Constitutes the persistency definition for the class ServiceClass.
 * 
 */
public class PServiceClass extends PersistenceDefinitionBase

{

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/dao/toplink/PServiceClass.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * This method do the mapping between the object and DB table.
   * 
   */
  public static RelationalDescriptor descriptor() throws ComponentException

  {

    final RelationalDescriptor d = createRelationalDescriptor ("SERVICE_CLASS", ServiceClass.class);

    d.setPrimaryKeyFieldName("SERVICE_CLASS_ID");

    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();

    directToFieldMapping.setAttributeName("_id");

    directToFieldMapping.setFieldName("SERVICE_CLASS_ID");

    // A NULL SERVICE_CLASS_ID reads as the null object that NullConversion supplies for a
    // primitive long.
    directToFieldMapping.setNullValue(NullConversion.getNullObject (long.class));

    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();

    directToFieldMapping.setAttributeName("_externalKey");

    directToFieldMapping.setFieldName("EXTERNAL_KEY");

    directToFieldMapping.setNullValue(NullConversion.getNullObject (long.class));

    d.addMapping(directToFieldMapping);

    // Names _externalKey as the descriptor's publicKey property.
    d.setProperty("publicKey", "_externalKey");

    directToFieldMapping = new DirectToFieldMapping();

    directToFieldMapping.setAttributeName("_description");

    directToFieldMapping.setFieldName("DESCRIPTION");

    // A NULL DESCRIPTION reads as an empty string.
    directToFieldMapping.setNullValue("");

    d.addMapping(directToFieldMapping);

    OneToOneMapping oneToOneMapping = new OneToOneMapping();

    oneToOneMapping.setAttributeName("_rateplan");

    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));

    // SERVICE_CLASS_ID appears on both sides, so the rate plan is the CompositeProductHandle row
    // that carries this service class's own primary key. This is the same column that
    // findCompositeProductHandleByPrivateServiceClassId queries.
    oneToOneMapping.addForeignKeyFieldName("SERVICE_CLASS_ID", "SERVICE_CLASS_ID");

    // Read-only, so saving a ServiceClass never writes the _rateplan link; the link is only read.
    oneToOneMapping.readOnly();

    d.addMapping(oneToOneMapping);

    return d;

  }
}
