/*
 * Builds the EclipseLink descriptor for CostControlPackage rows of COC_COSTCONTROL_PACKAGES, keyed
 * by CC_PACKAGE_ID. Besides plain name, code and flag columns, it links each package to its
 * parameter relationships and to the version currently in force. It also links the package to its
 * currency, display unit of measure, account type and PAM configuration. The current version is
 * found by a custom SQL query against the database date when that reference is loaded, not by a
 * plain foreign-key join.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CostControl.bscs_core.CostControlPackageParameterRelationship;
import com.welroro.Product.bscs_core.AccountType;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.CostControlPackageVersion;
import com.welroro.Product.bscs_core.PamConfiguration;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * The descriptor class for the CostControlPackage entity.
 */

// CHECKSTYLE:OFF
public class PCostControlPackage extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCostControlPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";;
	
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor	d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		d.setJavaClass(AbstractDomainObject.lookupClass(CostControlPackage.class));
		
		// Table Name
		d.setTableName("COC_COSTCONTROL_PACKAGES");
		// Primary Keys
		d.setPrimaryKeyFieldName("CC_PACKAGE_ID");
		
		d.addDirectMapping("_id","CC_PACKAGE_ID");
		//direct to field mappings
		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_name");
		dtf.setFieldName("NAME");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		dtf.readOnly();
		d.addMapping(dtf);
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_shortName");
		dtf.setFieldName("SHORT_NAME");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		dtf.readOnly();
		d.addMapping(dtf);
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_logicalQuantityCode");
		dtf.setFieldName("LOGICAL_QUANTITY_CODE");
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		dtf.readOnly();
		d.addMapping(dtf);
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_balanceSubType");
		dtf.setFieldName("BUNDLE_BAL_SUBTYPE");
		dtf.setNullValue(NullConversion.getNullObject(char.class));
		dtf.readOnly();
		d.addMapping(dtf);
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_sccode");
		dtf.setFieldName("SCCODE");
		dtf.readOnly();
		d.addMapping(dtf);
		
		OneToManyMapping parmRelationships = new OneToManyMapping();
		parmRelationships.setAttributeName("_parameterRelations");
		parmRelationships.setReferenceClass(CostControlPackageParameterRelationship.class);
		// Relationships are found by the CC_PACKAGE_ID column in their own table, so the package
		// holds no foreign key to them; the list is sorted ascending by each relationship's prmNo
		// attribute.
		parmRelationships.addTargetForeignKeyFieldName("CC_PACKAGE_ID","CC_PACKAGE_ID");
		parmRelationships.addAscendingOrdering("prmNo");
		parmRelationships.readOnly();
		d.addMapping(parmRelationships);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_contractBalance");
		dtf.setFieldName("CONTRACT_BALANCE_FLAG");
		// The base-class converter turns CONTRACT_BALANCE_FLAG into a Boolean and a NULL column
		// reads as false; this mapping is not read-only, so the flag is also written back. The
		// creditable and self-monitoring flags below behave the same way.
		dtf.setConverter(getXToBooleanConverter());
		dtf.setNullValue(Boolean.FALSE);
		d.addMapping(dtf);
	
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_creditable");
		dtf.setFieldName("CREDITABLE_FLAG");
		dtf.setConverter(getXToBooleanConverter());
		dtf.setNullValue(Boolean.FALSE);
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_selfMonitoring");
		dtf.setFieldName("SELF_MONITORING_FLAG");
		dtf.setConverter(getXToBooleanConverter());
		dtf.setNullValue(Boolean.FALSE);
		d.addMapping(dtf);
		
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_balanceType");
		dtf.setFieldName("BALANCE_TYPE");
		dtf.readOnly();
		d.addMapping(dtf);
		
		// The base-class helper builds this mapping from attribute name, column, type and the same
		// Boolean converter used for the other flags.
		d.addMapping(createDirectToFieldMapping("_individualSubscription", "INDIVIDUAL_SUBS_FLAG", Boolean.class, getXToBooleanConverter()));
		
		//One-to-One mappings
		OneToOneMapping versionKey = new OneToOneMapping();
		versionKey.setAttributeName("_currentCostControlPackageVersion");
		versionKey.setReferenceClass(AbstractDomainObject.lookupClass(CostControlPackageVersion.class));
		// The version row carries the package id, so the join runs from the version table back to
		// this package.
		versionKey.addTargetForeignKeyFieldName("CC_PACKAGE_ID","CC_PACKAGE_ID");
		versionKey.readOnly();
		
		// selects the latest package version already valid at the current date
		String sqlString = 	"select * from COC_COSTCONTROL_PACKAGE_VERS a  where " +
		"a.CC_PACKAGE_ID=#CC_PACKAGE_ID and " +
		"a.CC_PACKAGE_VERSION=(SELECT MAX(d.CC_PACKAGE_VERSION) FROM COC_COSTCONTROL_PACKAGE_VERS d " +
		"where d.CC_PACKAGE_ID = a.CC_PACKAGE_ID and d.VALID_FROM<=(sysdate))";
		// The custom query replaces the default join: #CC_PACKAGE_ID is bound from this package
		// row, and the subquery picks the highest version number whose VALID_FROM is not after the
		// database's sysdate. For example, if versions 1 and 2 are already valid and version 3
		// starts later, version 2 is loaded. If no version is valid yet, no row matches and the
		// reference stays empty.
		versionKey.setSelectionSQLString(sqlString);
		d.addMapping(versionKey);
		// The query key lets queries on CostControlPackage refer to CC_PACKAGE_ID by that name.
		d.addDirectQueryKey("CC_PACKAGE_ID","CC_PACKAGE_ID");

		versionKey = new OneToOneMapping();
		versionKey.setAttributeName("_currency");
		versionKey.setIsReadOnly(true);
		versionKey.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		versionKey.setForeignKeyFieldName("CURRENCY_ID");
		versionKey.readOnly();
		d.addMapping(versionKey);
		
		OneToOneMapping valueDisplayUoMMap = new OneToOneMapping();
		valueDisplayUoMMap.setAttributeName("_valueDisplayUoM");
		valueDisplayUoMMap.setReferenceClass(AbstractDomainObject.lookupClass(UnitOfMeasure.class));
		// DEF_UMCODE_DISPLAY in this table matches UMCODE of the unit of measure; because the
		// mapping is writable, setting a new unit writes its UMCODE into that column.
		valueDisplayUoMMap.addForeignKeyFieldName("DEF_UMCODE_DISPLAY","UMCODE");
		d.addMapping(valueDisplayUoMMap);
		
		OneToOneMapping accTyInd = new OneToOneMapping();
		accTyInd.setAttributeName("_accountType");
		accTyInd.setReferenceClass(AbstractDomainObject.lookupClass(AccountType.class));
		// Unlike the currency and PAM configuration references, this one is writable, so assigning
		// an account type updates ACCOUNT_TYPE_ID.
		accTyInd.setForeignKeyFieldName("ACCOUNT_TYPE_ID");
		d.addMapping(accTyInd);
		
		OneToOneMapping pamconfMapInd = new OneToOneMapping();
		pamconfMapInd.setAttributeName("_pamConfig");
		pamconfMapInd.setReferenceClass(AbstractDomainObject.lookupClass(PamConfiguration.class));
		pamconfMapInd.setForeignKeyFieldName("PAM_CONFIG_ID_MAIN");
		pamconfMapInd.readOnly();
		d.addMapping(pamconfMapInd);
		return d;
	}
	// CHECKSTYLE:ON 
}
