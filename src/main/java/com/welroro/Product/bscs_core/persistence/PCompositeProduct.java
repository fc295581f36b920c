/*
 * Builds the EclipseLink descriptor that maps CompositeProduct objects to rows of
 * RATEPLAN_VERSION, one object per pair of rate plan code and version code. descriptor() creates
 * the descriptor and applies the shared default options. It then adds the composite key and the
 * version date. It also adds relationships to child products, template, pricing scheme, currency,
 * handle, credit limits, product elements, target rate plans and prepaid profiles. Most
 * relationships join on TMCODE alone or on TMCODE plus VSCODE, and those keyed on TMCODE alone are
 * the same for every version of a plan. Nothing here runs a query; the finished descriptor is
 * returned to the caller.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Pricing.bscs_core.PricingScheme;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductCreditLimit;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.ReferenceData.PrepaidProfile;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PCompositeProduct extends PersistenceDefinitionBase  {
public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCompositeProduct.java,"
		+ " , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Create and return a configured relational descriptor.
	 *
	 * @return the relational descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		
		RelationalDescriptor d = new RelationalDescriptor();
		// The returned descriptor replaces d, so every later setting goes to whatever
		// applyDefaultDescriptorOptions hands back.
		d = applyDefaultDescriptorOptions(d);
		
		d.setJavaClass(AbstractDomainObject.lookupClass(CompositeProduct.class));
				
		d.setTableName("RATEPLAN_VERSION");
		
		// only rate plan versions with status 'P' are mapped
		ExpressionBuilder builder = new ExpressionBuilder();
		// EclipseLink adds this condition to every query it generates for this descriptor,
		// including those reached through other descriptors' mappings to CompositeProduct, so
		// versions in any other status are not read that way.
		d.getDescriptorQueryManager().setAdditionalJoinExpression(builder.getField("STATUS").equal("P"));
		
		// TMCODE and VSCODE together form the primary key, so identity and caching work on the
		// pair and two versions of one plan are distinct objects.
		d.addPrimaryKeyFieldName("TMCODE");		
		d.addDirectMapping("_tmCode", "TMCODE");
		
		d.addPrimaryKeyFieldName("VSCODE");		
		d.addDirectMapping("_versionCode", "VSCODE");
		
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_versionDate");
		directToFieldMapping.setFieldName("VSDATE");
		// A NULL VSDATE reads as the object NullConversion returns for Timestamp rather than as
		// null.
		directToFieldMapping.setNullValue(NullConversion.getNullObject (Timestamp.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		
		OneToManyMapping onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_children");
		onetomanymapping.setIsReadOnly(true);
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(SimpleProduct.class));		
		// Both keys must match, so each version gets only the SimpleProduct rows carrying its own
		// TMCODE and VSCODE.
		onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
		onetomanymapping.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
		onetomanymapping.readOnly();
		
		// The cast holds because a one-to-many mapping's selection query is a ReadAllQuery.
		// Refreshing makes each load of _children re-read the rows and update cached SimpleProduct
		// objects instead of returning their cached state.
		ReadQuery lQuery = onetomanymapping.getSelectionQuery();
		((ReadAllQuery) lQuery).refreshIdentityMapResult();
		
		d.addMapping(onetomanymapping);
		
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_compositeProductTemplate");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductTemplate.class));		
		// Joined on TMCODE only, so every version of a plan points at the same template.
		oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_pricingScheme");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingScheme.class));
		oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
		oneToOneMapping.addForeignKeyFieldName("VSCODE", "VSCODE");
		builder = new ExpressionBuilder();
		// These criteria replace the join EclipseLink would derive from the two foreign keys, and
		// the parameters take the source row's TMCODE and VSCODE. For a row with TMCODE 12 and
		// VSCODE 3, the scheme read is the one with TMCODE 12, VSCODE 3 and SPCODE '0', where
		// SPCODE is compared with the string '0'.
		Expression expr = builder.getField("SPCODE").equal("0").and(
				builder.getField("TMCODE").equal(
						builder.getParameter("TMCODE"))).and(
								builder.getField("VSCODE").equal(
										builder.getParameter("VSCODE")));
		oneToOneMapping.setSelectionCriteria(expr);
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_currency");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// The plan's CURRENCY column is matched against the target's FC_ID.
		oneToOneMapping.addForeignKeyFieldName("CURRENCY", "FC_ID");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_compositeProductHandle");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
		oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		
		onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_compositeProductCreditElems");
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductCreditLimit.class));		
		// PCompositeProductCreditLimit keys its rows by TMCODE, VSCODE and VSSTART, so one version
		// can own several limits with different start dates.
		onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
		onetomanymapping.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
		onetomanymapping.readOnly();
		d.addMapping(onetomanymapping);
		
		onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_services");
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElement.class));		
		onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
		onetomanymapping.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
		// Unlike the other relationships in this descriptor, this one is not marked read-only.
		d.addMapping(onetomanymapping);

		// target rate plans linked via RATEPLAN_LNK_TARGET_RATEPLAN, current versions only
		onetomanymapping = new OneToManyMapping();
		onetomanymapping.setAttributeName("_targetRateplans");
		onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProduct.class));
		onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
		// #TMCODE is bound from this row's TMCODE. The SQL follows RATEPLAN_LNK_TARGET_RATEPLAN
		// from this plan to its targets. It keeps only links whose contract end date entry is the
		// latest one valid on or before the database's current date for that plan and version. For
		// each target it returns the version whose VSDATE is the latest not after that date.
		// Example: a target with versions dated last month and next month yields only last month's
		// version.
		onetomanymapping.setSelectionSQLString("SELECT c.* FROM RATEPLAN_VERSION c, rateplan_lnk_target_rateplan rltr, rateplan_contract_end_date rc WHERE c.tmcode = rltr.tmcode_target AND rltr.tmcode = #TMCODE AND rltr.tmcode=rc.tmcode AND rltr.version=rc.version AND rc.valid_from = ( SELECT MAX(rc2.valid_from) FROM rateplan_contract_end_date rc2 WHERE rc.tmcode=rc2.tmcode AND rc.version=rc2.version AND rc2.valid_from <= (sysdate) ) AND c.vsdate = (SELECT MAX(c2.vsdate) FROM RATEPLAN_VERSION c2 WHERE c.tmcode=c2.tmcode AND c2.vsdate <= (sysdate) )");
		d.addMapping(onetomanymapping);

		// prepaid lifecycle profiles
		ManyToManyMapping lManyToManyMapping = new ManyToManyMapping();
		lManyToManyMapping.setAttributeName("_prepaidProfile");
		lManyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PrepaidProfile.class));
		// The relation table links on TMCODE only, so all versions of a plan share the same
		// profiles; its PREPAID_LC_PROFILE_ID column points at each PrepaidProfile.
		lManyToManyMapping.setRelationTableName("CURR_RATEPLAN_LNK_PPLC_PROFILE");
		lManyToManyMapping.setSourceRelationKeyFieldName("TMCODE");
		lManyToManyMapping.setTargetRelationKeyFieldName("PREPAID_LC_PROFILE_ID");
		d.addMapping(lManyToManyMapping);

		return d;
	}
}
