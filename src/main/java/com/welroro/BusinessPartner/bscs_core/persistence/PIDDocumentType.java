/*
 * Maps IDDocumentType objects to the ID_TYPE table, keyed by IDTYPE_CODE, and offers readDefault
 * to fetch the type flagged as default. descriptor() maps the code, name and entry date. It
 * registers IDTYPE_DEF only as a query key, which lets the flag appear in query expressions
 * without being an attribute. readDefault relies on that query key.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.IDDocumentType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PIDDocumentType extends PersistenceDefinitionBase
{
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PIDDocumentType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";  

   static public RelationalDescriptor descriptor()
      																		   throws ComponentException
  {
    RelationalDescriptor d = new RelationalDescriptor();
      
      	d.setJavaClass(AbstractDomainObject.lookupClass(IDDocumentType.class));		

		d.setTableName("ID_TYPE");      
      d = applyDefaultDescriptorOptions(d); 
      	d.useFullIdentityMap();
		d.setPrimaryKeyFieldName("IDTYPE_CODE");
      
      	  	
		DirectToFieldMapping m;
      m = new DirectToFieldMapping();
		m.setAttributeName("_id");
		m.setFieldName("IDTYPE_CODE");
		// The key maps to a primitive long attribute, so its null placeholder comes from
		// NullConversion for long.
		m.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(m);
     
		m = new DirectToFieldMapping();
		m.setAttributeName("_description");
		m.setFieldName("IDTYPE_NAME");
		m.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(m);
      
      m = new DirectToFieldMapping();
		m.setAttributeName("_creationDate");
		m.setFieldName("IDTYPE_ENTDATE");
		m.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(m);
     // The query key names column IDTYPE_DEF as _defaultIDType for expressions. No mapping covers
     // the column, so it is never read into or written from the object.
     d.addDirectQueryKey("_defaultIDType", "IDTYPE_DEF");
      
      return d;
  }
  
  public static  IDDocumentType readDefault() throws ComponentException, ValidationException
  {
    ExpressionBuilder expressionBuilder = new ExpressionBuilder();
    // Selects rows whose IDTYPE_DEF equals X through the query key. The read and the choice of
    // result are left to AbstractFactory.readQueryObject.
    Expression expression = expressionBuilder.get("_defaultIDType").equal("X");
    return (IDDocumentType)AbstractFactory.readQueryObject(IDDocumentType.class, expression);
  }
      
   
}
