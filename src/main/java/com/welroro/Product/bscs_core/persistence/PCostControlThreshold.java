/*
 * Builds the EclipseLink descriptor that maps CostControlThreshold objects to COC_THRESHOLDS,
 * keyed on THRESHOLD_ID alone. Besides its scalar columns, each threshold resolves three Parameter
 * references, each through a pair of foreign-key columns. SCCODE is shared by all three pairs, and
 * only the parameter id column differs. All mappings except the key and the balance-adjustment
 * flag are read-only.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.Product.bscs_core.CostControlThreshold;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PCostControlThreshold extends PersistenceDefinitionBase
{

	public PCostControlThreshold()
	{
	}

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		d.setJavaClass(AbstractDomainObject.lookupClass(CostControlThreshold.class));
		d.setTableName("COC_THRESHOLDS");
		d.setPrimaryKeyFieldName("THRESHOLD_ID");
		d.addDirectMapping("_id", "THRESHOLD_ID");
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_name");
		directToFieldMapping.setFieldName("NAME");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		// PARAMETER_ID is mapped twice, here as a raw Long and again below as part of the
		// _parameter reference; both mappings are read-only, so neither writes the column.
		directToFieldMapping.setAttributeName("_parameterID");
		directToFieldMapping.setFieldName("PARAMETER_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.Long.class));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterFlag");
		directToFieldMapping.setFieldName("PARAMETER_FLAG");
		// The null substitute is requested for the primitive char type, unlike the Character.class
		// used for the other character columns in this package.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Character.TYPE));
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_balanceAdjustmentContractable");
		directToFieldMapping.setFieldName("BALADJUST_CONTR_FLAG");
		// Values pass through the base class's getXToBooleanConverter, and a null column reads as
		// Boolean.FALSE; this mapping is not read-only, so it is the one non-key column that
		// writes go through.
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(Boolean.FALSE);
		d.addMapping(directToFieldMapping);
		OneToOneMapping onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_parameter");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
		onetoonemapping.addForeignKeyFieldName("PARAMETER_ID", "PARAMETER_ID");
		// The source columns PARAMETER_ID and SCCODE must both match the target Parameter's
		// PARAMETER_ID and SCCODE; for example PARAMETER_ID 5 with SCCODE 1 picks only the
		// parameter row with that exact pair.
		onetoonemapping.addForeignKeyFieldName("SCCODE", "SCCODE");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);
		onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_targetBalanceParameter");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
		// Same shape as _parameter, but the id comes from TARGETBAL_PARAM_ID while SCCODE is
		// reused from the same source column.
		onetoonemapping.addForeignKeyFieldName("TARGETBAL_PARAM_ID", "PARAMETER_ID");
		onetoonemapping.addForeignKeyFieldName("SCCODE", "SCCODE");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);
		onetoonemapping = new OneToOneMapping();
		onetoonemapping.setAttributeName("_balanceAdjustmentParameter");
		onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class));
		onetoonemapping.addForeignKeyFieldName("BALADJUST_PARAM_ID", "PARAMETER_ID");
		onetoonemapping.addForeignKeyFieldName("SCCODE", "SCCODE");
		onetoonemapping.readOnly();
		d.addMapping(onetoonemapping);
		return d;
	}

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCostControlThreshold.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
