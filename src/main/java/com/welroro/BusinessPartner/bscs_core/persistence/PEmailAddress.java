/*
 * Builds an aggregate EclipseLink descriptor for EmailAddress, whose one attribute _emailAddress
 * is stored in the CCEMAIL column of the owning object's row. A null CCEMAIL is read as the String
 * placeholder from NullConversion, and that placeholder is written back as NULL.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.EmailAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PEmailAddress extends PersistenceDefinitionBase
{
   static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PEmailAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";  
    
	static public RelationalDescriptor descriptor()
    	throws ComponentException
   	{
     	RelationalDescriptor d = new RelationalDescriptor();
		
      	d.setJavaClass (AbstractDomainObject.lookupClass( EmailAddress.class ));
      
     	// As an aggregate, the descriptor sets no table or primary key, because its column lives
     	// in the owner's row.
     	d.descriptorIsAggregate();
     	d = applyDefaultDescriptorOptions(d); 
      
      DirectToFieldMapping m;
      m = new DirectToFieldMapping();
		m.setAttributeName("_emailAddress");
		m.setFieldName("CCEMAIL");
		m.setNullValue(NullConversion.getNullObject(String.class));
      d.addMapping(m);
      
      return d;
		
   }
}
