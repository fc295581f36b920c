/*
 * Represents a read-only payment condition that links a payment method to a payment term, with its
 * descriptor looked up from the persistence class PPaymentCondition. The payment method, payment
 * term and allowed document types are held in value holders and unwrapped by their getters.
 * isDefault reads a one-character flag. checkDocumentType tests a document type against the
 * condition's allowed list and throws when it is not on it.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PPaymentCondition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PaymentCondition extends AbstractDomainObject
      implements ReferenceDataObject,
            ReadOnlyObject
{

   public final static String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/PaymentCondition.java, , 4.31.37, 4.31.37, "
            + "@@4.31.37"
            + ", 17-Jun-2021";

   public static RelationalDescriptor descriptor() throws ComponentException
   {
      return lookupDescriptor(PPaymentCondition.class);
   }

   /**
    * Long.MIN_VALUE is the value until the persistence layer fills the field.
    */
   private long _id = Long.MIN_VALUE;

   private String _shortDes = "";
   private String _description = "";

   private ValueHolderInterface _paymentMethod = new ValueHolder();

   private ValueHolderInterface _paymentTerm = new ValueHolder();

   /**
    * Starts at Character.MAX_VALUE, so isDefault is false unless the stored flag is 'X'.
    */
   private char _default = Character.MAX_VALUE;


   /**
    * Starts with an empty Vector of capacity 5, so getDocumentTypes returns an empty vector rather
    * than null when nothing was loaded.
    */
   private ValueHolderInterface _documentTypes = new ValueHolder(new Vector(5));


   /**
    * Returns the id.
    *
    * @return long
    */
   public long getId()
   {
      return _id;
   }


   public long getIDI()
   {
      return _id;
   }


   /**
    * Returns the shortDescription.
    *
    * @return String
    */
   public String getShortDescription()
   {
      return _shortDes;
   }


   /**
    * Returns the description.
    *
    * @return String
    */
   public String getDescription()
   {
      return _description;
   }


   /**
    * Returns the paymentMethod.
    *
    * @return PaymentMethodI
    */
   public PaymentMethodI getPaymentMethod()
   {
      return (PaymentMethodI)_paymentMethod.getValue();
   }


   /**
    * Returns the paymentTerm.
    *
    * @return PaymentTerms
    */
   public PaymentTerms getPaymentTerm()
   {
      return (PaymentTerms)_paymentTerm.getValue();
   }
   
   /**
    * @return true, if the payment term is the default payment term
    */
   public boolean isDefault()
   {

      // Only an exact 'X' marks the default; any other character, including a blank, does not.
      return 'X' == _default;
   }

   public Vector<PaymentConditionDocumentType> getDocumentTypes()
   {
      return (Vector<PaymentConditionDocumentType>)_documentTypes.getValue();
   }

   public void checkDocumentType(DocumentType pDocumentType) throws ComponentException
   {
      Vector<PaymentConditionDocumentType> documentTypes = getDocumentTypes();
      // An empty list means no restriction, so every document type passes without a check.
      if (documentTypes.isEmpty())
      {
         return;
      }

      boolean isValid = false;
      int size = documentTypes.size();
      for (int i = 0; i < size; i++)
      {

         PaymentConditionDocumentType conditionType = documentTypes.get(i);
         // Matches on id alone: with allowed ids {3, 7}, document type 7 passes, while 5 ends the
         // loop unmatched and throws.
         if (conditionType.getDocumentTypeId() == pDocumentType.getId())
         {
            isValid = true;
            break;
         }
      }

      if (!isValid)
      {
         // The message arguments give the id, short description and description of both the
         // rejected document type and this condition.
         throw new ComponentException("CMS.Accounting.DocumentTypeIsNotValid",
               new Object[]
         { Long.valueOf(pDocumentType.getId()), pDocumentType.getShortDescription(), pDocumentType.getDescription(),
               Long.valueOf(getId()), getShortDescription(), getDescription() });
      }
   }
}
