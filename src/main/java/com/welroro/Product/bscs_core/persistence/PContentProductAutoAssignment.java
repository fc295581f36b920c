/*
 * Maps ContentProductAutoAssignment objects to rows of RATEPLAN_BUNDLE_AUTO_ASSIGN through an
 * EclipseLink descriptor that is built anew on each call of descriptor(). Each row is keyed by the
 * pair TMCODE and SNCODE. Those two values are held directly and are also used to resolve the
 * related CompositeProductTemplate and ContentProduct. Only the key and REC_VERSION mappings are
 * writable.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductAutoAssignment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * <p>
 * Persistence definition for the automatic assignment of content products to rate plans.
 * </p>
 */
public class PContentProductAutoAssignment extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PContentProductAutoAssignment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";;
	
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps every loaded assignment cached by its key, so reading the same
		// TMCODE/SNCODE pair twice yields the same object.
		d.useFullIdentityMap();
		d.addDirectMapping("_recVersion","REC_VERSION");
		d.setJavaClass(AbstractDomainObject.lookupClass(ContentProductAutoAssignment.class));
		d.setTableName("RATEPLAN_BUNDLE_AUTO_ASSIGN");
		// Primary Keys
		d.addPrimaryKeyFieldName("TMCODE");
		// With two key columns, one TMCODE can carry several content products; TMCODE 10 with
		// SNCODE 5 and TMCODE 10 with SNCODE 6 are distinct rows.
		d.addPrimaryKeyFieldName("SNCODE");	
		d.addDirectMapping("_tmcode","TMCODE");
		d.addDirectMapping("_sncode","SNCODE");
		//Direct to field mappings
		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_startDate");
		dtf.setFieldName("AUTOMATIC_ASSIGNMENT_FROM");
		dtf.readOnly();
		d.addMapping(dtf);
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_endDate");
		dtf.setFieldName("AUTOMATIC_ASSIGNMENT_TO");
		dtf.readOnly();
		d.addMapping(dtf);
		//One-to-One mappings
		OneToOneMapping oom = new OneToOneMapping();
		oom.setAttributeName("_compositeProductTemplate");
		// TMCODE is already written by the _tmcode mapping, so this reference stays read-only and
		// only resolves the template from that column.
		oom.setForeignKeyFieldName("TMCODE");
		oom.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductTemplate.class));
		oom.readOnly();
		d.addMapping(oom);
		oom = new OneToOneMapping();
		oom.setAttributeName("_contentProduct");
		// SNCODE in this table is matched against CATALOGUE_ID of the content product's table.
		oom.addForeignKeyFieldName("SNCODE","CATALOGUE_ID");
		oom.setReferenceClass(AbstractDomainObject.lookupClass(ContentProduct.class));
		oom.readOnly();
		d.addMapping(oom);
		return d;
	}
}
