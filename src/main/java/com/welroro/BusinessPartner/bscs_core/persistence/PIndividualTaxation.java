/*
 * Maps IndividualTaxation objects to the INDIVIDUAL_TAXATION table, where the pair CUSTOMER_ID and
 * VALID_FROM identifies each row. descriptor() sets up that composite key and optimistic version
 * locking on REC_VERSION. It then links the customer org node, customer category and jurisdiction
 * through one-to-one mappings, and maps the incorporation flag and the start date directly.
 * CUSTOMER_ID is both part of the key and the foreign key of _customerOrgNode.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.IndividualTaxation;
import com.welroro.TaxManagement.bscs_core.CustomerCategory;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PIndividualTaxation extends PersistenceDefinitionBase 
{
   static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PIndividualTaxation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";  
	
   static public RelationalDescriptor descriptor()
       throws ComponentException
   {
      RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass (AbstractDomainObject.lookupClass( IndividualTaxation.class ) );
      
		d.setTableName("INDIVIDUAL_TAXATION");
		d.useFullIdentityMap();		
	   d.setPrimaryKeyFieldName("CUSTOMER_ID");
		// With two key fields, identity lookups need both values, so one customer can have several
		// rows as long as their VALID_FROM dates differ.
		d.addPrimaryKeyFieldName("VALID_FROM");
		// Passing false stores the version in the object rather than only in the cache. That is
		// why REC_VERSION is also mapped to _recordVersion just below.
		d.useVersionLocking("REC_VERSION", false);
            
      DirectToFieldMapping  dm;
		dm = new DirectToFieldMapping();
		dm.setAttributeName("_recordVersion");
		dm.setFieldName("REC_VERSION");
      	d.addMapping(dm);
     
     OneToOneMapping m;
      m = new OneToOneMapping();
		m.setAttributeName("_customerOrgNode");
      m.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));		
      // The foreign key column holds the referenced object's primary key, and the CustomerOrgNode
      // is found by matching CUSTOMER_ID to it.
      m.setForeignKeyFieldName("CUSTOMER_ID");
		d.addMapping(m);
		
      m = new OneToOneMapping();
		m.setAttributeName("_customerCategory");
      	m.setReferenceClass(AbstractDomainObject.lookupClass(CustomerCategory.class));		
		m.setForeignKeyFieldName("CUSTOMERCAT_CODE");
		d.addMapping(m);
      
      m = new OneToOneMapping();
		m.setAttributeName("_jurisdiction");
      	m.setReferenceClass(AbstractDomainObject.lookupClass(Jurisdiction.class));		
      	m.setForeignKeyFieldName("JURISDICTION_ID");
		d.addMapping(m);

      dm = new DirectToFieldMapping();
		dm.setAttributeName("_isIncorporated");
      	dm.setFieldName("INCORPORATED_IND");
		dm.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dm);

      dm = new DirectToFieldMapping();
		dm.setAttributeName("_validFromDate");
      	dm.setFieldName("VALID_FROM");
		dm.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(dm);

		return d;
   }
}
