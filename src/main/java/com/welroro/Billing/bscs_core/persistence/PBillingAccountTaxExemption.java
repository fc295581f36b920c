/*
 * Builds the EclipseLink mapping between BillingAccountTaxExemption objects and the
 * BILLING_ACCOUNT_TAX_EXEMPTION table, and reads the highest exemption number already used for one
 * billing account. descriptor() assembles one RelationalDescriptor step by step: first the table,
 * the composite key and optimistic locking on a record version, then one mapping per attribute.
 * Each direct mapping gets a value that stands for database NULL. getMaxId runs a max query
 * anchored on one billing account through the shared primary key factory, which matches the key,
 * since exemptions are numbered within each billing account.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountTaxExemption;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.JurisdictionType;
import com.welroro.TaxManagement.bscs_core.Tax;
import com.welroro.TaxManagement.bscs_core.TaxType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence definition for BillingAccountTaxExemption.
 *
 */
public class PBillingAccountTaxExemption extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillingAccountTaxExemption.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the relational descriptor for BillingAccountTaxExemption.
     * @return -
     * @throws com.welroro.ccb.func.ect.ComponentException -
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor passes through the inherited defaults before any class, table or mapping
        // is set, and the returned object replaces the local reference, so every later call acts
        // on what applyDefaultDescriptorOptions returned.
        RelationalDescriptor loDescriptor = new RelationalDescriptor();
        loDescriptor = applyDefaultDescriptorOptions(loDescriptor);

        loDescriptor.setJavaClass(AbstractDomainObject.lookupClass(BillingAccountTaxExemption.class));
        loDescriptor.setTableName("BILLING_ACCOUNT_TAX_EXEMPTION");
        // Composite key: an exemption is identified only together with its billing account, so
        // TAX_EXEMPTION_ID needs to be unique only within one account.
        loDescriptor.addPrimaryKeyFieldName("BILLING_ACCOUNT_ID");
        loDescriptor.addPrimaryKeyFieldName("TAX_EXEMPTION_ID");
        // The false flag keeps the version value in the object rather than in the cache, so the
        // lock needs an attribute to read and write. That is why REC_VERSION is also mapped
        // directly to _recordVersion, and removing that mapping would leave the lock with no
        // value.
        loDescriptor.useVersionLocking("REC_VERSION", false);
        loDescriptor.addDirectMapping("_recordVersion", "REC_VERSION");

        // BILLING_ACCOUNT_ID is written through this reference, so the first key column takes its
        // value from the linked BillingAccount rather than from a plain attribute.
        OneToOneMapping otom = new OneToOneMapping();
        otom.setAttributeName("_billingAccount");
        otom.setReferenceClass(AbstractDomainObject.lookupClass(BillingAccount.class));
        otom.setForeignKeyFieldName("BILLING_ACCOUNT_ID");
        
        loDescriptor.addMapping(otom);

        DirectToFieldMapping dtfm = new DirectToFieldMapping();
        dtfm.setAttributeName("_taxExemptionId");
        dtfm.setFieldName("TAX_EXEMPTION_ID");
        // setNullValue makes a database NULL arrive as the given object, and that object is
        // written back as NULL. Each direct mapping below follows the same pattern, with the type
        // matching its attribute.
        dtfm.setNullValue(NullConversion.getNullObject(long.class));
        
        loDescriptor.addMapping(dtfm);
        
        dtfm = new DirectToFieldMapping();
        dtfm.setAttributeName("_taxExemptionType");
        dtfm.setFieldName("TAX_EXEMPTION_TYPE");
        dtfm.setNullValue(NullConversion.getNullObject(char.class));

        loDescriptor.addMapping(dtfm);          

        otom = new OneToOneMapping();
        otom.setAttributeName("_taxCode");
        otom.setReferenceClass(AbstractDomainObject.lookupClass(Tax.class));
        otom.setForeignKeyFieldName("TAXCODE");
        
        loDescriptor.addMapping(otom);

        otom = new OneToOneMapping();
        otom.setAttributeName("_jurisdictionType");
        otom.setReferenceClass(AbstractDomainObject.lookupClass(JurisdictionType.class));
        otom.setForeignKeyFieldName("JURISDICTION_TYPE_ID");

        loDescriptor.addMapping(otom);
        
        dtfm = new DirectToFieldMapping();
        dtfm.setAttributeName("_validFromDate");
        dtfm.setFieldName("VALID_FROM");
        dtfm.setNullValue(NullConversion.getNullObject(Date.class));

        loDescriptor.addMapping(dtfm);

        dtfm = new DirectToFieldMapping();
        dtfm.setAttributeName("_expirationDate");
        dtfm.setFieldName("EXPIRATION_DATE");
        dtfm.setNullValue(NullConversion.getNullObject(Date.class));

        loDescriptor.addMapping(dtfm);
        
        dtfm = new DirectToFieldMapping();
        // The attribute is named _remark but holds the REASON column; object-level queries must
        // use the attribute name.
        dtfm.setAttributeName("_remark");
        dtfm.setFieldName("REASON");
        dtfm.setNullValue(NullConversion.getNullObject(String.class));

        loDescriptor.addMapping(dtfm);
        
        dtfm = new DirectToFieldMapping();
        dtfm.setAttributeName("_exemptRate");
        dtfm.setFieldName("EXEMPT_RATE");
        dtfm.setNullValue(NullConversion.getNullObject(double.class));

        loDescriptor.addMapping(dtfm);
        
        dtfm = new DirectToFieldMapping();
        dtfm.setAttributeName("_exemptStatus");
        dtfm.setFieldName("EXEMPT_STATUS");
        dtfm.setNullValue(NullConversion.getNullObject(char.class));

        loDescriptor.addMapping(dtfm);
        
        dtfm = new DirectToFieldMapping();
        dtfm.setAttributeName("_entryDate");
        dtfm.setFieldName("ENTRY_DATE");
        dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));

        loDescriptor.addMapping(dtfm);
        
        dtfm = new DirectToFieldMapping();
        dtfm.setAttributeName("_modifyDate");
        dtfm.setFieldName("MODIFY_DATE");
        dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));

        loDescriptor.addMapping(dtfm);
        
        dtfm = new DirectToFieldMapping();
        dtfm.setAttributeName("_modifyUser");
        dtfm.setFieldName("MODIFY_USER");
        dtfm.setNullValue(NullConversion.getNullObject(String.class));

        loDescriptor.addMapping(dtfm);
        
        // TaxType and Jurisdiction are linked through the inherited helper instead of hand-built
        // OneToOneMapping objects, with TAXTYPE_ID and JURISDICTION_ID as their foreign key
        // columns.
        loDescriptor.addMapping(createOneToOneMapping("_taxType", "TAXTYPE_ID", AbstractDomainObject.lookupClass(TaxType.class)));
        loDescriptor.addMapping(createOneToOneMapping("_jurisdiction", "JURISDICTION_ID",AbstractDomainObject.lookupClass(Jurisdiction.class)));
        // No direct attribute holds BILLING_ACCOUNT_ID, because the _billingAccount reference
        // writes it. This query key still lets expressions filter on the raw column.
        loDescriptor.addDirectQueryKey("BILLING_ACCOUNT_ID", "BILLING_ACCOUNT_ID");
        
        return loDescriptor;
    }
    
    /**
     * Selects the largest TAX_EXEMPTION_ID for the given account, with NVL turning the empty case
     * into 0, then hands the query and pBaId to the primary key factory and returns its result
     * unchanged. For an account holding exemptions 1, 2 and 5 the query yields 5; for an account
     * with none it yields 0.
     */
    public static long getMaxId(long pBaId) {
        final String lQuery =
            "select NVL(MAX(TAX_EXEMPTION_ID),0) from BILLING_ACCOUNT_TAX_EXEMPTION where BILLING_ACCOUNT_ID = #ANCHOR";
        return FWPrimaryKeyFactory.instance()
                                   .getNewSequenceByAnchorQuery(lQuery, pBaId);
    }
}
