/*
 * Builds an aggregate EclipseLink descriptor for ISOPostalAddress, mapping six address-line
 * attributes to columns CCLINE1 through CCLINE6 of the owning object's row. Each line uses the
 * String placeholder from NullConversion. A null column therefore reads as that placeholder, and
 * an attribute equal to it is written as NULL. The descriptor has no table or key of its own, so
 * it is used embedded in another mapped object.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.ISOPostalAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PISOPostalAddress extends PersistenceDefinitionBase
{
   static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PISOPostalAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";  
	
   static public RelationalDescriptor descriptor()
    throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass( ISOPostalAddress.class ));
      // The descriptor is marked aggregate before the defaults are applied, so they apply to an
      // aggregate descriptor. No table name is set because an aggregate uses its owner's table.
      d.descriptorIsAggregate();
      d = applyDefaultDescriptorOptions(d); 
      
     DirectToFieldMapping m; 
      m = new DirectToFieldMapping();
		// Attribute _addressLineN maps to column CCLINEN for N from 1 to 6.
		m.setAttributeName("_addressLine1");
		m.setFieldName("CCLINE1");                      
		m.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_addressLine2");
		m.setFieldName("CCLINE2");                      
		m.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_addressLine3");
		m.setFieldName("CCLINE3");                      
		m.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_addressLine4");
		m.setFieldName("CCLINE4");                      
		m.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_addressLine5");
		m.setFieldName("CCLINE5");                      
		m.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_addressLine6");
		m.setFieldName("CCLINE6");                      
		m.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(m);
                
      return d;
   }
}
