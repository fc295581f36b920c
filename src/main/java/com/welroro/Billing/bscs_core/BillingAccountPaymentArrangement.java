package com.welroro.Billing.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.persistence.PBillingAccountPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Payment arrangement assigned to a billing account. The class extends
 * PaymentArrangementAssignment. Only document types applicable for billing accounts may be set.
 */
public class BillingAccountPaymentArrangement extends PaymentArrangementAssignment {

  public static final String WHAT_ID = 
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillingAccountPaymentArrangement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The billing account sits in an EclipseLink value holder so the mapping can load it through
   * indirection. Read and write it only through the accessors.
   */
  private ValueHolderInterface _billingAccount = new ValueHolder();
  
  public BillingAccountPaymentArrangement(  ) {
    super();
  }
  
  /**
   * Returns the information necessary to map this Java class tot he database objects.
   */
  @SuppressWarnings("rawtypes")
  public static RelationalDescriptor descriptor() throws ComponentException {
    return lookupDescriptor( PBillingAccountPaymentArrangement.class );
  }
  
  /**
   * Returns the name of the sequence that determines the unique id of this component.
   */
  protected String getSequence() {
    return "MAX_PAY_ARR_BA_ID";
  }


  public void setBillingAccount( BillingAccountI pBillingAccount ){
    _billingAccount.setValue( pBillingAccount );
  }
  public BillingAccountI getBillingAccount(){
    return (BillingAccount)_billingAccount.getValue();
  }

  
  /**
   * Sets the document type; it must be applicable for billing accounts.
   */
  public void setDocumentType( final DocumentType pType) 
    throws ComponentException {
      
    // A type not applicable to billing accounts is rejected with its id, short and long
    // description as message parameters, and the current type stays as it was. A null type fails
    // with a NullPointerException.
    if( pType.isApplicableForBillingAccount() )
      super.setDocumentType( pType );      
    else
      throw new ComponentException( "CMS.Billing.DocumentTypeIsNotApplicableForBillingAccount",
        new Object[]{
          String.valueOf( pType.getId() ),
          pType.getShortDescription(),
          pType.getDescription()          
        } );
  }

  
  /**
   * Runs the base deletion first, then removes this assignment from its payment method and its
   * billing account. Both must be set, or the calls fail with a NullPointerException.
   */
  public void delete() throws ComponentException{
    super.delete();

    final PaymentArrangement paymentMethod =
      (PaymentArrangement)getPaymentMethod();
    paymentMethod.removePaymentArrangement( this );

    final BillingAccount billAccount =
      (BillingAccount)getBillingAccount();
    billAccount.removePaymentArrangement( this );
  }
}
