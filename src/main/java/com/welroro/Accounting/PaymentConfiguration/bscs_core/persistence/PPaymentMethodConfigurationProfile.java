/*
 * Builds the EclipseLink descriptor that maps a PaymentMethodConfigurationProfile as an aggregate,
 * so its values live in columns of the row of whatever object embeds it, not in a table of its
 * own. descriptor() creates the descriptor and marks it aggregate. It then passes it through the
 * shared defaults of PersistenceDefinitionBase and fixes the identity map. Last, it adds sixteen
 * direct field mappings, each pairing an underscore-prefixed attribute with one column and giving
 * it the String null value from NullConversion.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethodConfigurationProfile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PPaymentMethodConfigurationProfile extends PersistenceDefinitionBase {

	 /** Used for visual identification of this class in UNIX. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/persistence/PPaymentMethodConfigurationProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	
    /**
     * A ComponentException thrown by the calls in here goes straight to the caller, and no
     * descriptor is returned then.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        // The mapped class comes from AbstractDomainObject.lookupClass rather than being used
        // directly, so the attribute names below must exist as fields on whatever class that
        // lookup returns.
        d.setJavaClass(AbstractDomainObject.lookupClass(PaymentMethodConfigurationProfile.class));
        // Being aggregate, the descriptor gets no table name or primary key: the column names
        // below are resolved against the owning descriptor's table, and the aggregate is read and
        // written only as part of its owner.
        d.descriptorIsAggregate();
        // The defaults are applied after the aggregate flag and the result is reassigned, so
        // everything below works on whichever descriptor the helper returns.
        d = applyDefaultDescriptorOptions(d);
        // Set after the defaults, so this identity-map choice is the one in effect, whatever the
        // helper set before.
        d.useFullIdentityMap();

        // AccountOwnerConfiguration
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        // Attribute names are matched exactly against the field names of the domain class,
        // underscore included; renaming one side without the other makes the mapping fail when the
        // descriptor is initialized.
        directToFieldMapping.setAttributeName("_accountOwnerConfiguration");
        directToFieldMapping.setFieldName("ACCOUNTOWNER");
        // With a null value set, a NULL column is read into the attribute as this String null
        // object, and an attribute equal to it is written back as NULL. Callers therefore see the
        // null object rather than null; every mapping in this method follows the same rule.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // AccountNoConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_accountNoConfiguration");
        directToFieldMapping.setFieldName("BANKACCNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // SubaccountNoConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_subaccountNoConfiguration");
        directToFieldMapping.setFieldName("BANKSUBACCOUNT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // BankNameConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bankNameConfiguration");
        directToFieldMapping.setFieldName("BANKNAME");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // BankStreetConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bankStreetConfiguration");
        directToFieldMapping.setFieldName("BANKSTREET");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // BankZipConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bankZipConfiguration");
        directToFieldMapping.setFieldName("BANKZIP");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        
        // BankCityConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bankCityConfiguration");
        directToFieldMapping.setFieldName("BANKCITY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        

        // ValidThruDateConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validThruDateConfiguration");
        // Though the column name speaks of a date, its null conversion uses the String null
        // object, as CEILING_AMOUNT does below; a change to the attribute's type needs this null
        // value changed to match.
        directToFieldMapping.setFieldName("VALID_THRU_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // BankCountyConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bankCountyConfiguration");
        directToFieldMapping.setFieldName("BANKCOUNTY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        
        // BankCountryConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bankCountryConfiguration");
        directToFieldMapping.setFieldName("BANKCOUNTRY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        

        // CreditCardCompanyConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_creditCardCompanyConfiguration");
        directToFieldMapping.setFieldName("CREDITCARDCOMPANY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        

        // CeilingAmountConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_ceilingAmountConfiguration");
        directToFieldMapping.setFieldName("CEILING_AMOUNT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // Bank StreetNo Configuration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bankStreetNoConfiguration");
        directToFieldMapping.setFieldName("BANKSTREETNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // BankStateConfiguration
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bankStateConfiguration");
        directToFieldMapping.setFieldName("BANKSTATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // SwiftCode
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_swiftCodeConfiguration");
        directToFieldMapping.setFieldName("SWIFTCODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // OrderNumber
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_orderNumberConfiguration");
        directToFieldMapping.setFieldName("ORDERNUMBER");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // The caller receives the descriptor with all sixteen mappings; the order they were added
        // in does not change which column each attribute uses.
        return d;
    }
}
