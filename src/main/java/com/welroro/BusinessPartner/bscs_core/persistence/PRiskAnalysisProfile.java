/*
 * Defines the EclipseLink aggregate descriptor for RiskAnalysisProfile, mapping deposit, credit
 * score, credit limit and dunning attributes onto CUSTOMER_ALL columns of the owner's row. Most
 * mappings are built by hand with a type-specific null value from NullConversion: String for flags
 * and text, double for amounts and Timestamp for dates. The last five attributes are added with
 * addDirectMapping and set no null value, so a NULL in those columns reaches the attribute
 * unconverted.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.RiskAnalysisProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PRiskAnalysisProfile extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PRiskAnalysisProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(RiskAnalysisProfile.class));
		// As an aggregate the profile has no table or key of its own and is stored inside the
		// owning object's row.
		d.descriptorIsAggregate();
		d = applyDefaultDescriptorOptions(d);

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		// Flag-like attributes such as this one are mapped with the String null object, so their
		// column values pass through as text with no boolean conversion in this mapping.
		directToFieldMapping.setAttributeName("_depositCalculationEnabled");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CALCULATE_DEPOSIT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_prepaymentRequired");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSPREPAYMENT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_deposit");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSDEPOSIT");
		// Amounts (_deposit here and _creditLimit below) use the double null object, so a NULL
		// amount and that value convert into each other on read and write.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_tradeReference");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSTRADEREF");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creditScore");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSCREDIT_SCORE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_limitExceeded");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CRLIMIT_EXC");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creditLimit");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSCLIMIT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_remark");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSCREDIT_REMARK");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_status");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSCREDIT_STATUS");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		// The three dates use the Timestamp null object, so a missing due, paid or check date
		// loads as that object and is written back as NULL.
		directToFieldMapping.setAttributeName("_depositDueDate");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSDEPOSIT_DUE_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_depositPaidDate");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSDEPDATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_lastCheckDate");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSCREDIT_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		// _isNoDunningAllowed and _dunningMode share the same String null handling; any meaning of
		// their values is decided outside this descriptor.
		directToFieldMapping.setAttributeName("_isNoDunningAllowed");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.DUNNING_FLAG");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_dunningMode");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.DUNNING_MODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_externalCheckAgreed");
		directToFieldMapping.setFieldName("CUSTOMER_ALL.CSCRDCHECK_AGREED");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		// ClassDescriptor.addDirectMapping builds a DirectToFieldMapping without a null value, so
		// for these five a NULL column gives no substitute value and nothing is converted to NULL
		// on write.
		d.addDirectMapping("_creditScoreProvider", "CUSTOMER_ALL.CSCREDIT_PROVIDER");
		d.addDirectMapping("_manuallyDefined", "CUSTOMER_ALL.CSCREDIT_MANUALLY_SET");
		d.addDirectMapping("_creditScoreProcess", "CUSTOMER_ALL.CSCREDIT_PROCESS");
		d.addDirectMapping("_creditScoreSupported", "CUSTOMER_ALL.CSCREDIT_SUPPORTED");
		d.addDirectMapping("_creditScoreUser", "CUSTOMER_ALL.CSCREDIT_USER");

		return d;
	}
}
