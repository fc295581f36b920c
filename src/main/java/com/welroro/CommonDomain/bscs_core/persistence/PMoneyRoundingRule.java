/*
 * Builds the EclipseLink descriptor for MoneyRoundingRule over MAS_ROUNDING_RULE, a table keyed by
 * the pair SCOPE and FORCURR_ID, so there is one rule per scope and currency. Numeric settings
 * come from direct column mappings. The currency is reached through a one-to-one mapping on
 * FORCURR_ID that loads the Currency object whose key matches that column. The Currency descriptor
 * therefore has to be registered in the same session for this one to resolve.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.MoneyRoundingRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
    Describes which CCB Food handles the persistence of the MoneyRoundingRule.

    @see MoneyRoundingRule
*/
public class PMoneyRoundingRule extends PersistenceDefinitionBase 
{
      public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PMoneyRoundingRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // record id's
    private final static String TABLE_NAME = "MAS_ROUNDING_RULE";
    private final static String PRIMARY_KEY1 = "SCOPE";
    private final static String PRIMARY_KEY2 = "FORCURR_ID";

    /**
        @see MoneyRoundingRule

    */
    public static RelationalDescriptor descriptor()
    throws ComponentException 
    {
        RelationalDescriptor  relationalDescriptor = new RelationalDescriptor();

        //The Class to which the descriptor is mapped to.
        relationalDescriptor.setJavaClass(AbstractDomainObject.lookupClass(MoneyRoundingRule.class));
        // The name of the table used by the descriptor
        relationalDescriptor.setTableName(TABLE_NAME);
      // setPrimaryKeyFieldName starts the key with SCOPE and addPrimaryKeyFieldName appends
      // FORCURR_ID. Calling the set method a second time would replace the key rather than extend
      // it.
      relationalDescriptor.setPrimaryKeyFieldName(PRIMARY_KEY1);
        relationalDescriptor.addPrimaryKeyFieldName(PRIMARY_KEY2);

        relationalDescriptor = applyDefaultDescriptorOptions(relationalDescriptor);
        relationalDescriptor.useFullIdentityMap();

        // options                
        DirectToFieldMapping directToFieldMapping;

        directToFieldMapping = new DirectToFieldMapping();
        // SCOPE is both part of the key and the column of _scope, so changing a rule's scope
        // changes its identity.
        directToFieldMapping.setAttributeName("_scope");
      directToFieldMapping.setFieldName("SCOPE");
        // A NULL in any of the int columns reads as the value getNullObject gives for int, and
        // that same value is written back as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_technologyId");
      // _technologyId comes from SCCODE, which is not part of the key, so two rules for the same
      // scope and currency cannot differ by it alone.
      directToFieldMapping.setFieldName("SCCODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_roundingLevel");
      directToFieldMapping.setFieldName("INT_LEVEL");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_roundingExponent");
      directToFieldMapping.setFieldName("INT_EXPONENT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_roundingIntervalLength");
      directToFieldMapping.setFieldName("INT_LENGTH");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_minimalRoundingIntervalLength");
      directToFieldMapping.setFieldName("INT_MINLENGTH");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        relationalDescriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isRoundedWhenMinimalIntervalLength");
      directToFieldMapping.setFieldName("INT_RND_MINLENGTH");
        // INT_RND_MINLENGTH is kept as a string with no converter, so the attribute holds the
        // column's value unchanged apart from the NULL substitution.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        relationalDescriptor.addMapping(directToFieldMapping);

		  // Invoice scale 
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_invoiceScale");
      directToFieldMapping.setFieldName("INVOICE_SCALE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        relationalDescriptor.addMapping(directToFieldMapping);

		  //relationship
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_currency");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
      // FORCURR_ID has no direct mapping. This key part is read and written only through
      // _currency, so a rule with no currency stores NULL in that key column.
      oneToOneMapping.setForeignKeyFieldName("FORCURR_ID");
      relationalDescriptor.addMapping(oneToOneMapping);

        return relationalDescriptor;
    }
}
