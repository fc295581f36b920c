/*
 * Builds an aggregate EclipseLink descriptor for FaxAddress that maps _faxNo to CCFAX and
 * _faxNoArea to CCFAX_AREA in the owning object's row. Both columns read a database null as the
 * String placeholder from NullConversion, and an attribute equal to that placeholder is written
 * back as NULL.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.FaxAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PFaxAddress extends PersistenceDefinitionBase 
{
   static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PFaxAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";  
   static public RelationalDescriptor descriptor()
       throws ComponentException
   {
     RelationalDescriptor d = new RelationalDescriptor();
     d.setJavaClass (AbstractDomainObject.lookupClass( FaxAddress.class ) );
     // Being aggregate, the descriptor sets no table or key; the owner's row supplies both
     // columns.
     d.descriptorIsAggregate();
     d = applyDefaultDescriptorOptions(d);
      
      DirectToFieldMapping m;
      m = new DirectToFieldMapping();
      m.setAttributeName("_faxNo");
      m.setFieldName("CCFAX");
      m.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(m);
      m = new DirectToFieldMapping();
      m.setAttributeName("_faxNoArea");
      m.setFieldName("CCFAX_AREA");
      m.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(m);
      
      return d;
   }
}
