/*
 * Builds the EclipseLink descriptor that maps CompositeProductCreditLimit objects to MPUCLTAB
 * rows, keyed by plan code, version code and validity start. Apart from the key, it maps five
 * read-only columns: end date, credit limit, a day count, a flag and a daily limit.
 * CompositeProduct reaches these rows through its _compositeProductCreditElems collection, joined
 * on TMCODE and VSCODE.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.CompositeProductCreditLimit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PCompositeProductCreditLimit extends PersistenceDefinitionBase  {
public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCompositeProductCreditLimit.java,"
		+ " , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Create and return a configured relational descriptor.
	 *
	 * @return the relational descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		
		RelationalDescriptor d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps every credit limit object read in the cache by its key, with
		// no size-based eviction.
		d.useFullIdentityMap();
		d.setJavaClass(AbstractDomainObject.lookupClass(CompositeProductCreditLimit.class));
				
		d.setTableName("MPUCLTAB");
		
		// TMCODE maps to _id and VSCODE to _versCode. Together with VSSTART the three columns make
		// the key, so a plan version with two start dates gives two separate objects.
		d.addPrimaryKeyFieldName("TMCODE");		
		d.addDirectMapping("_id", "TMCODE");
		d.addPrimaryKeyFieldName("VSCODE");		
		d.addDirectMapping("_versCode", "VSCODE");
		d.addPrimaryKeyFieldName("VSSTART");
		d.addDirectMapping("_startDate", "VSSTART");
	
		
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_endDate");
		directToFieldMapping.setFieldName("VSEND");
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creditLimit");
		directToFieldMapping.setFieldName("CCL");
		// A NULL CCL or CCLDAYLY reads as the object NullConversion returns for double; VSEND,
		// CDAYS and KVFLAG have no such substitute.
		directToFieldMapping.setNullValue(NullConversion.getNullObject (double.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_clDays");
		directToFieldMapping.setFieldName("CDAYS");
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_kvFlag");
		directToFieldMapping.setFieldName("KVFLAG");
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_credLimDayly");
		directToFieldMapping.setFieldName("CCLDAYLY");
		directToFieldMapping.setNullValue(NullConversion.getNullObject (double.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		return d;
	}
}
