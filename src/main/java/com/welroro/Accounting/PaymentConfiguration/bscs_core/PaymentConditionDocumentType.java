package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PPaymentConditionDocumentType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Mapping between payment condition and document type. <br>
 */
public class PaymentConditionDocumentType extends AbstractDomainObject
      implements ReferenceDataObject,
            ReadOnlyObject
{

   public final static String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/PaymentConditionDocumentType.java, , 4.31.37, 4.31.37, "
            + "@@4.31.37"
            + ", 17-Jun-2021";

   /**
    * Returns the object descriptor describing the mapping between the object and the database.
    *
    * @return the object descriptor
    * @throws ComponentException if the descriptor cannot be looked up
    */
   public static RelationalDescriptor descriptor() throws ComponentException
   {
      return lookupDescriptor(PPaymentConditionDocumentType.class);
   }

   /**
    * Long.MIN_VALUE marks an id not yet loaded. The two ids together form the mapping, and there
    * are no setters.
    */
   private long _paymentConditionId = Long.MIN_VALUE;

   private long _documentTypeId = Long.MIN_VALUE;

  

   /**
    * @return payment condition id
    */
   public long getPaymentConditionId()
   {
      return _paymentConditionId;
   }

   /**
    * @return document type id
    */
   public long getDocumentTypeId()
   {
      // PaymentCondition.checkDocumentType compares this value with DocumentType.getId.
      return _documentTypeId;
   }
}
