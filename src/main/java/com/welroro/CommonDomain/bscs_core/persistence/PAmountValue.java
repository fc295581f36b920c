/*
 * Builds the EclipseLink relational descriptor that maps AmountValue objects to SY_AMOUNTVALUES,
 * keyed on AV_ID. Direct mappings carry the amount function id, sequence number, threshold, UM
 * code, module function and function class. A read-only one-to-one mapping links the currency
 * through the CURRENCY foreign key.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.AmountValue;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PAmountValue extends PersistenceDefinitionBase
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PAmountValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    // The descriptor is built by hand rather than with createRelationalDescriptor. Class and table
    // are set first, then the base-class default options are applied, then the full identity map
    // is chosen.
    RelationalDescriptor d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(AmountValue.class));
    d.setTableName("SY_AMOUNTVALUES");

    d = applyDefaultDescriptorOptions(d);

    // A full identity map keeps every AmountValue read in the session cache without evicting it.
    d.useFullIdentityMap();

    // primary key
    d.setPrimaryKeyFieldName("AV_ID");

    // identifier
    d.addDirectMapping("_id", "AV_ID");

    // identifier of the amount function
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_amountFunctionId");
    // AV_AFCODE is kept as a plain id value, not as a mapped reference to an AmountFunction
    // object.
    directToFieldMapping.setFieldName("AV_AFCODE");
    d.addMapping(directToFieldMapping);

    // sequencial order number
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_sequenceNo");
    directToFieldMapping.setFieldName("AV_SEQNO");
    d.addMapping(directToFieldMapping);

    // threshold
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_threshold");
    directToFieldMapping.setFieldName("AVTHRESHOLD");
    d.addMapping(directToFieldMapping);

    // UM code
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_umcodeId");
    directToFieldMapping.setFieldName("UMCODE");
    // A NULL UMCODE reads as the Long null object from NullConversion and writes back as NULL.
    // Threshold and sequence number have no such conversion.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
    d.addMapping(directToFieldMapping);

    // module function
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_moduleFunction");
    directToFieldMapping.setFieldName("AVMODFUNC");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    // function class
    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_fctClass");
    directToFieldMapping.setFieldName("FCT_CLASS");
    d.addMapping(directToFieldMapping);

    // currency
    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_currency");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
    oneToOneMapping.setForeignKeyFieldName("CURRENCY");
    // Read-only: EclipseLink loads the currency through CURRENCY but never writes that column from
    // this mapping.
    oneToOneMapping.readOnly();
    d.addMapping(oneToOneMapping);

    return d;
  }

}
