/*
 * Builds the EclipseLink descriptor that maps CompositeProductHandle objects, one per rate plan
 * code TMCODE, to rows of CompositeProductHandle. The handle carries the short name, a service
 * class and a usage type. It also holds two views of the plan's versions: every version in date
 * order, and the single version in force now. Both version links point at CompositeProduct, whose
 * descriptor in PCompositeProduct links back to the handle on TMCODE.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.product.domain.ServiceClass;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

public class PCompositeProductHandle extends PersistenceDefinitionBase  {
public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCompositeProductHandle.java,"
		+ " , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Create and return a configured relational descriptor.
	 *
	 * @return the relational descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		
		RelationalDescriptor d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
		
		// All handles read are kept in a full identity map, so repeated lookups by TMCODE return
		// the same cached object.
		d.useFullIdentityMap();

		d.setJavaClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
		
		d.setTableName("CompositeProductHandle");
		
		// Stored as a descriptor property, which EclipseLink keeps for application code and does
		// not act on itself.
		d.setProperty("EntityIdentifier", "INTERNAL_RATE_PLAN");
		
		d.addPrimaryKeyFieldName("TMCODE");		
		d.addDirectMapping("_id", "TMCODE");
		
		
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortName");
		directToFieldMapping.setFieldName("SHDES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject (String.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);	
		d.setProperty("publicKey", "_shortName");
		
		// all versions, newest first
		OneToManyMapping onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_compositeProducts");
		onetomanymapping.setIsReadOnly(true);
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProduct.class));		
		onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
		// Newest first by date, with ties broken by the highest version code. Versions (code 1,
		// older date), (code 2, newer date) and (code 3, same newer date) come back as 3, 2, 1.
		// The CompositeProduct descriptor's status join still applies, so only status 'P' versions
		// appear.
		onetomanymapping.addDescendingOrdering("_versionDate");
		onetomanymapping.addDescendingOrdering("_versionCode");
		onetomanymapping.readOnly();
		d.addMapping(onetomanymapping);
		
		// latest version with status 'P' that is valid today
		OneToOneMapping onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_releasedCompositeProduct");
		onetoonemapping.setIsReadOnly(true);
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProduct.class));		
		onetoonemapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
		onetoonemapping.readOnly();
		// #TMCODE comes from this handle. Among status 'P' versions, the SQL takes the latest
		// VSDATE not after the database's current date, then the highest VSCODE on that date; each
		// nested query repeats status='P'. With versions 2 and 3 on the latest past date and
		// version 4 dated in the future, version 3 is returned. If no version is dated up to now,
		// no row comes back.
		onetoonemapping.setSelectionSQLString("select a.* from RATEPLAN_VERSION a  where a.status='P' and a.tmcode = #TMCODE and a.vscode = (SELECT MAX(f.vscode) FROM RATEPLAN_VERSION f where f.status='P' and f.tmcode = a.tmcode  and f.vsdate = (SELECT MAX(d.vsdate) FROM RATEPLAN_VERSION d where d.status='P' and d.tmcode = a.tmcode and d.vsdate <= sysdate))");
		d.addMapping(onetoonemapping);
		// Lets queries on handles refer to TMCODE as a query key in expressions.
		d.addDirectQueryKey("TMCODE", "TMCODE");
		
		onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_serviceClass");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(ServiceClass.class));
		// SERVICE_CLASS_ID holds the primary key of the linked ServiceClass.
		onetoonemapping.setForeignKeyFieldName("SERVICE_CLASS_ID");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);	
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_type");
		directToFieldMapping.setFieldName("SPECIAL_USAGE_IND");	
		// A NULL SPECIAL_USAGE_IND reads as the template type given here.
		directToFieldMapping.setNullValue( CompositeProductTemplateType.BSCS);
		ObjectTypeConverter objectTypeConverter = new ObjectTypeConverter();

		// map each database value to its template type
		CompositeProductTemplateType[] lValues = CompositeProductTemplateType.values();
		// Registers each enum constant under its getValue() code. The converter can then translate
		// column values to constants and back for every constant defined.
		for (int i = 0; i < lValues.length; i++) {
			CompositeProductTemplateType lCompositeProductTemplateType = lValues[i];
			objectTypeConverter.addConversionValue(lCompositeProductTemplateType.getValue(), lCompositeProductTemplateType);
		}
		directToFieldMapping.setConverter(objectTypeConverter);
		d.addMapping(directToFieldMapping);	

		return d;
	}

}
