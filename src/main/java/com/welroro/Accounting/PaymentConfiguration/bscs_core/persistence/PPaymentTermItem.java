/*
 * Describes how PaymentTermItem objects are stored in PAYMENT_TERM_ITEM: the primary key, three
 * plain values, and a reference to the owning PaymentTerms resolved through the TERMCODE column.
 * The TERMCODE link is the same column PPaymentTerms uses for its one-to-many _items mapping, so
 * both sides rely on one foreign key.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentTermItem;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentTerms;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

public abstract class PPaymentTermItem {
    
	 /** Used for visual identification of this class in UNIX. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/persistence/PPaymentTermItem.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	
    public static RelationalDescriptor descriptor() throws ComponentException {
    	RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(PaymentTermItem.class));
        descriptor.setTableName("PAYMENT_TERM_ITEM");
        descriptor.setPrimaryKeyFieldName("PAYMENT_TERM_ITEM_ID");
      
        // _id is mapped to the primary key column, so identity lookups for items use the value
        // held in _id.
        descriptor.addDirectMapping("_id", "PAYMENT_TERM_ITEM_ID");
        
        descriptor.addDirectMapping("_targetDays", "TARGET_DAYS");
        descriptor.addDirectMapping("_gracePeriod", "GRACE_PERIOD");
        descriptor.addDirectMapping("_discountRate", "DISCOUNT");
            

            OneToOneMapping oneToOne = new OneToOneMapping();
            oneToOne.setAttributeName("_term");
            oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(PaymentTerms.class));
            // The item's TERMCODE column is paired with TERMCODE, the primary key of TERMS. With
            // no direct mapping for that column here, it is written from the referenced
            // PaymentTerms. For an item row with TERMCODE 5, _term loads the TERMS row whose
            // TERMCODE is 5.
            oneToOne.addForeignKeyFieldName("TERMCODE", "TERMCODE");
            descriptor.addMapping(oneToOne);
       
        return descriptor;
    }

}
