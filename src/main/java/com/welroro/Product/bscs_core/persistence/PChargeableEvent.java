/*
 * Builds the EclipseLink descriptor for ChargeableEvent over table MPDEVTAB, keyed by EVCODE. The
 * services an event applies to are reached through the link table MPULKEXN as a lazy, read-only
 * many-to-many. The description, charge type and scope mappings are read-only as well. That leaves
 * _id as the only mapping this descriptor writes.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ChargeableEvent;
import com.welroro.Product.bscs_core.Service;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

/**
  PChargeableEvent :
  <br><b>Description:</b>
  <br>Persistence Definition for ChargeableEvent
*******************************************************************************/
public class PChargeableEvent extends PersistenceDefinitionBase {
  /**
   * Identification string of source code to generate the version string.
   */
  static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PChargeableEvent.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * @return RelationalDescriptor
   **/
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d = new RelationalDescriptor();
    //Define and prepare this relational descriptor.
    d.setJavaClass(AbstractDomainObject.lookupClass(ChargeableEvent.class));
    d.setTableName("MPDEVTAB");

    d = applyDefaultDescriptorOptions(d);
    d.useFullIdentityMap();
    d.setPrimaryKeyFieldName("EVCODE");
    // An event with EVCODE 7 and link rows (7, 12) and (7, 15) gets the services whose SNCODE is
    // 12 and 15, and they are loaded only when _services is first read.
    ManyToManyMapping mm = new ManyToManyMapping();
    mm.setAttributeName("_services"); 
    mm.setIsReadOnly(true); 
    mm.setUsesIndirection(true); 
    mm.setReferenceClass(AbstractDomainObject.lookupClass(Service.class)); 
    mm.setRelationTableName("MPULKEXN");
    // The source pair compares the link table's EVCODE with this event's EVCODE; the target pair
    // compares the link table's SNCODE with the service's SNCODE.
    mm.addSourceRelationKeyFieldName("MPULKEXN.EVCODE", "MPDEVTAB.EVCODE");
    mm.addTargetRelationKeyFieldName("MPULKEXN.SNCODE","SNCODE"); 
    mm.readOnly();
    d.addMapping(mm);

    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping(); 
    directToFieldMapping.setAttributeName("_description");
    directToFieldMapping.setFieldName("DES");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    directToFieldMapping.readOnly();
    d.addMapping(directToFieldMapping);
    directToFieldMapping = new DirectToFieldMapping();
    // Unlike the other mappings here, _id is writable; the long null object stands in for a NULL
    // EVCODE.
    directToFieldMapping.setAttributeName("_id");
    directToFieldMapping.setFieldName("EVCODE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
    d.addMapping(directToFieldMapping);
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_eventChargeType");
    directToFieldMapping.setFieldName("EVCHARGE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    directToFieldMapping.readOnly();
    d.addMapping(directToFieldMapping);
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_scope");
    directToFieldMapping.setFieldName("SCOPE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    directToFieldMapping.readOnly();
    d.addMapping(directToFieldMapping);

    return d;
  }
}
