/*
 * Maps PaymentTerms onto the TERMS table keyed by TERMCODE. Seven direct mappings cover the key,
 * name, type, TERMNET, TERMMOD and two timestamps, and a one-to-many mapping fills _items with the
 * PaymentTermItem rows that carry the same TERMCODE. descriptor() sets table and key before the
 * shared defaults from PersistenceDefinitionBase are applied, then sets a full identity map and
 * adds the mappings. Together with PPaymentTermItem, whose _term reference uses the same column, a
 * term and its items can be navigated both ways.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentTermItem;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentTerms;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PPaymentTerms extends PersistenceDefinitionBase
{
	 /** Used for visual identification of this class in UNIX. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/persistence/PPaymentTerms.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(PaymentTerms.class));
        d.setTableName("TERMS");
        // TERMCODE is both the primary key and the column the items' foreign key points at, so
        // each term's value identifies it in the cache and in the item join.
        d.setPrimaryKeyFieldName("TERMCODE");
        d = applyDefaultDescriptorOptions(d);
        // Called after the defaults so a full identity map is what ends up in effect; each
        // TERMCODE read in a session is then held as one cached PaymentTerms instance.
        d.useFullIdentityMap();

        DirectToFieldMapping directToFieldMapping;

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        // _id carries the TERMCODE value, so this attribute supplies the key used for caching and
        // for matching items.
        directToFieldMapping.setFieldName("TERMCODE");
     
        // The key uses the long null object from NullConversion, and TERMNET and the two
        // timestamps below use the null object of their own types. Each null conversion here
        // therefore follows the attribute's type rather than defaulting to String.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_name");
        directToFieldMapping.setFieldName("TERMNAME");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_type");
        directToFieldMapping.setFieldName("TERMTYPE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_daysUntilDue");
        directToFieldMapping.setFieldName("TERMNET");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_modified");
        directToFieldMapping.setFieldName("TERMMOD");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_creationDate");
        directToFieldMapping.setFieldName("TERMENTDATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_modificationDate");
        directToFieldMapping.setFieldName("TERMMODDATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        
        OneToManyMapping oneToMany = new OneToManyMapping();
        oneToMany.setAttributeName("_items");
        oneToMany.setReferenceClass(AbstractDomainObject.lookupClass(PaymentTermItem.class));
        // The target foreign key TERMCODE lives in PAYMENT_TERM_ITEM and is matched to this
        // descriptor's TERMCODE. A term with TERMCODE 5 gets every item row whose TERMCODE is 5,
        // and _items stays empty when no row matches.
        oneToMany.addTargetForeignKeyFieldName("TERMCODE","TERMCODE");
        d.addMapping(oneToMany);

        return d;
    }
}
