package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentCondition;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * PaymentArrangement assigned to a Billing Account
 */
public abstract class PaymentArrangementAssignment
extends AbstractDomainObject
{

  /***************************************************************************************************************
  *******   W H A T   I D   ***************************************************************************************
  ***************************************************************************************************************/

  /**
   * Used for tracking what changes have been made to the file
   */

  public final static String WHAT_ID =
    "@(#)"
    + "lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PaymentArrangementAssignment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"  ;

  /** PK */

  protected long _id = Long.MIN_VALUE;

  /** Payment Method / Payment Arrangement   */
  protected ValueHolderInterface _payment = new ValueHolder();

  protected ValueHolderInterface _paymentCondition = new ValueHolder();

  /** Document Type */
  protected ValueHolderInterface _documentType = new ValueHolder();

	/**
	 * Dates default to the DATE_NULL_VALUE sentinel, and the tickler text treats this value as
	 * unset.
	 */
	protected Date _validFrom = NullConversion.DATE_NULL_VALUE;

	protected Date _validUntil = NullConversion.DATE_NULL_VALUE;

	protected BigDecimal _recVersion = PaymentArrangementAssignment.INIT_REC_VERSION;

  /**********************************************************************************************************************
  ******** p u b l i c     m e t h o d s  ******************************************************************************
  **********************************************************************************************************************/


  /**
   * @return ID
   */

  @Override
	public long getId ()
  {
    return _id;
  } // end of 'getId'

  /**
   * Return the primary key.
   * 
   * @return the primary key.
   */
	@Override
	public long getIDI ()
	{
		return _id;
	} // end of 'getIDI'

  /**
   * Set the PaymentArrangement.
   * 
   * @param pPayment the PaymentArrangement
   */
	public void setPaymentMethod (PaymentArrangementI pPayment)
	{
		_payment.setValue(pPayment);
	} // end of 'setPaymentMethod'

	/**
   * Return the PaymentArrangement.
   * 
   * @return the PaymentArrangement
   */
	public PaymentArrangementI getPaymentMethod ()
	{
		return (PaymentArrangementI) _payment.getValue();
	} // end of 'getPaymentMethod'

	/**
   * Set the PaymentCondition.
   * 
   * @param pCondition the PaymentCondition
   */
	public void setPaymentCondition (PaymentCondition pCondition)
	{
		_paymentCondition.setValue(pCondition);
	} // end of 'setPaymentCondition'

	/**
   * Return the PaymentCondition.
   * 
   * @return the PaymentCondition
   */
	public PaymentCondition getPaymentCondition ()
	{
		return (PaymentCondition) _paymentCondition.getValue();
	} // end of 'getPaymentCondition'

	/**
   * Return the DocumentType.
   * 
   * @return the DocumentType
   */
	public DocumentType getDocumentType ()
	{
		return (DocumentType) _documentType.getValue();
	} // end of 'getDocumentType'

	/**
   * Set the DocumentType.
   * 
   * @param pType the DocumentType
   * @throws ComponentException an Exception
   */
	public void setDocumentType (DocumentType pType) throws ComponentException
	{
		_documentType.setValue(pType);
	} // end of 'setDocumentType'

	/**
   * Set the valid from date.
   * 
   * @param pFrom the valid from date
   */
	public void setValidFrom (Date pFrom)
	{
    _validFrom = pFrom;
  } // end of 'setValidFrom'

	/**
   * Return the valid from date.
   * 
   * @return the valid from date.
   */
	public Date getValidFrom ()
	{
    return _validFrom;
  } // end of 'getValidFrom'

  /**
   * Set the valid until date.
   * 
   * @param pUntil the valid until date
   */
	public void setValidUntil (Date pUntil)
  {
    // A null until date is accepted without a check. Otherwise it is compared against the current
    // valid from date, so set valid from first. Changing valid from later does not recheck this.
    // An until date equal to from is allowed, because before() is strict.
    if (!NullConversion.isNull(pUntil) && pUntil.before(getValidFrom()))
    {
      throw new ComponentException("CMS.ValidUntilMustBeAfterValidFrom", new Object[] { pUntil, getValidFrom() });
    }
    _validUntil = pUntil;
  } // end of 'setValidUntil'

  /**
   * returns valid until date.
   * 
   * @return valid until date.
   */
	public Date getValidUntil ()
	{
    return _validUntil;
  } // end of 'getValidUntil'

  /**
   * @return the assigned BillingAccount
   */
	public abstract BillingAccountI getBillingAccount ();

	/**
   * Delete object; only allowed while the assignment is future dated.
   * @throws ComponentException an Exception
   */
  @Override
	public void delete() throws ComponentException
  {
    // Deletion needs a valid from strictly later than the server time; a from equal to now is
    // refused. _validFrom is dereferenced here, so it must not be null at this point.
    if (!_validFrom.after(ServerTime.getCurrentDate()))
    {
      throw new ComponentException("CMS.Accounting.PaymentArrangementNoFutureDated");
    }
    super.delete();
  } // end of delete

  /**
   * assign a unique identifier to this assignment.
   * 
   * @throws ValidationException an Exception
   * @throws ComponentException an Exception
   */
	@Override
	public void postBuild()
		throws	ValidationException,
		        ComponentException
	{
		// The key is taken only once, for a new object, from the sequence the subclass names.
		// Until then _id keeps Long.MIN_VALUE.
		if (isNew())
		{
			_id = FWPrimaryKeyFactory.instance().getNewPKeyValue(getSequence());
			// Registers the new key with the framework so it is used as this object's primary key.
			registerPrimaryKeyValues(new Serializable [] {_id});
		} // end of if ()
	} // end of 'postBuild'

	/**
   * @return name of the primary key sequence
   */
	protected abstract String getSequence();

  /**
   * Create a system event tickler for the customer, if enabled.
   * @throws ValidationException an Exception
   * @throws ComponentException an Exception
   */
  @Override
  public void postValidate()
    throws  ValidationException,
            ComponentException
  {
    // No tickler is created without a payment arrangement that has a customer org node.
    if (null != getPaymentMethod() && null != getPaymentMethod().getCustomerOrgNodeI())
    {
      // Both settings must be enabled, and no tickler is written while the customer org node
      // itself is new.
      if (BusinessPartnerSettings.isAutoSystemTicklerEnabled() && BusinessPartnerSettings.isCreatePaymentArrangementAssignmentTickler()
          && !getPaymentMethod().getCustomerOrgNodeI().isNew())
      {
        StringBuilder longDescription = new StringBuilder(2000);
        List<String> lstNLSKeys = new ArrayList<String>();

        BusinessPartnerEventManagementAdministrator bpemAdmin =
          BusinessPartnerEventManagementAdministrator.getInstance();
        NLSSystemEventMessageDefinitionI vNLSDefinition = new NLSSystemEventMessageDefinitionI();

        OrgNodeI vON = getPaymentMethod().getCustomerOrgNodeI();
        vNLSDefinition.OrgNode = vON;
        vNLSDefinition.Priority = 4;
        vNLSDefinition.Status = "NOTE";
        vNLSDefinition.ShortDescription = "CC PAYMENT";

        fillPaymentArrangementAssignmentLongDescription(longDescription, lstNLSKeys);

        String slong = longDescription.toString();
        // Cut the text to at most 1999 characters. For example, a 2500-character description keeps
        // its first 1999 characters. The cut can fall inside a line, but the key list is not
        // shortened.
        if ((slong.length() > 1999))
        {
          slong = slong.substring(0, 1999);
        }
        vNLSDefinition.LongDescription = slong;
        String[] vNLSKeys = lstNLSKeys.toArray(new String[lstNLSKeys.size()]);
        vNLSDefinition.NLSKeys = vNLSKeys;
        bpemAdmin.createNLSSystemEventMessageI(vNLSDefinition);

      } // end of if ()
      return;
    } // end of if ()
  }

  /**
   * Generate the LongDescription for the system Event
   * Compare the original object with the new one to find all modifications
   */
  protected void fillPaymentArrangementAssignmentLongDescription(StringBuilder pLongDescription,
      List<String> plstNLSKeys)
  {
    String oldVal, newVal;

    // Separates this block from any text the caller already placed in the buffer.
    if (pLongDescription.length() > 0)
    {
      pLongDescription.append("\r\n");
    } // end of 'if ()'
    // Every "%s" written to the text is paired with one NLS key added to the list in the same
    // order, so the keys fill the placeholders by position. Any new text must keep the two in
    // step. This header placeholder always takes the first key, "nlsPAAAssignment".
    pLongDescription.append("%s");
    plstNLSKeys.add("nlsPAAAssignment");

    // A new assignment lists its current values. An existing one is compared with
    // getOriginalObject() so that only changed fields are reported.
    if (isNew())
    {
      newVal = "";


      PaymentArrangementI paymeth = getPaymentMethod();
      if (null != paymeth)
      {
        // getPaymentMethodI() must not be null whenever a payment arrangement is set.
        newVal = paymeth.getPaymentMethodI().getNameI();
      } // end of if ()
      addNewTicklerText(pLongDescription, plstNLSKeys, newVal, "nlsPaymentMethod");

      newVal = "";

      PaymentCondition paycond = getPaymentCondition();
      if (paycond != null)
      {
        newVal = paycond.getDescription();
      }
      addNewTicklerText(pLongDescription, plstNLSKeys, newVal, "nlsPAAPaymentCondition");

      newVal = "";

      DocumentType doctype = getDocumentType();
      if (null != doctype)
      {
        newVal = doctype.getDescription();
      } // end of if ()
      addNewTicklerText(pLongDescription, plstNLSKeys, newVal, "nlsPaymentMethod");

      newVal = "";

      Date dtFrom = getValidFrom();
      if (null != dtFrom)
      {
        newVal = dtFrom.toString();
      } // end of if ()
      // Dates still at the DATE_NULL_VALUE default are left out of the text.
      if (!NullConversion.DATE_NULL_VALUE.equals(dtFrom))
      {
        addNewTicklerText(pLongDescription, plstNLSKeys, newVal, "nlsValidFrom");
      }

      newVal = "";

      Date dtValidUntil  = getValidUntil();
      if (null != dtValidUntil)
      {
        newVal = dtValidUntil.toString();
      } // end of if ()
      if (!NullConversion.DATE_NULL_VALUE.equals(dtValidUntil))
      {
        addNewTicklerText(pLongDescription, plstNLSKeys, newVal, "nlsPAAValidUntil");
      }

      newVal = "";

      // The billing account line is written only when an account exists.
      BillingAccountI billacc = getBillingAccount();
      if (null != billacc)
      {
        newVal = billacc.getDescriptionI();
        addNewTicklerText(pLongDescription, plstNLSKeys, newVal, "nlsBillingAccount");
      } // end of if ()

      newVal = "";

    } // end of if ()
    else
    {
      PaymentArrangementAssignment original =
          (PaymentArrangementAssignment)getOriginalObject();

      newVal = "";
      oldVal = "";

      PaymentArrangementI paymeth = getPaymentMethod();
      PaymentArrangementI origpaymeth = original.getPaymentMethod();
      if (null != origpaymeth)
      {
        oldVal = origpaymeth.getPaymentMethodI().getNameI();
      } // end of if ()
      if (null != paymeth)
      {
        newVal = paymeth.getPaymentMethodI().getNameI();
      } // end of if ()
      addChangedTicklerText(pLongDescription, plstNLSKeys, oldVal, newVal, "nlsPaymentMethod");

      newVal = "";
      oldVal = "";

      PaymentCondition paycond = getPaymentCondition();
      PaymentCondition originalpaycond = original.getPaymentCondition();
      if (null != originalpaycond)
      {
        oldVal = originalpaycond.getDescription();
      }
      if (null != paycond)
      {
        newVal = paycond.getDescription();
      }
      addChangedTicklerText(pLongDescription, plstNLSKeys, oldVal, newVal, "nlsPAAPaymentCondition");

      newVal = "";
      oldVal = "";

      DocumentType doctype = getDocumentType();
      DocumentType origdoctype = original.getDocumentType();
      if (null != origdoctype)
      {
        oldVal = origdoctype.getDescription();
      } // end of if ()
      if (null != doctype)
      {
        newVal = doctype.getDescription();
      } // end of if ()
      addChangedTicklerText(pLongDescription, plstNLSKeys, oldVal, newVal, "nlsPaymentMethod");

      newVal = "";
      oldVal = "";

      Date dtFrom = getValidFrom();
      Date dtOrigFrom = original.getValidFrom();
      // Sentinel dates count as empty, so moving from the default to a real date reads as a change
      // from empty.
      if (null != dtOrigFrom && !NullConversion.DATE_NULL_VALUE.equals(dtOrigFrom))
      {
        oldVal = dtOrigFrom.toString();
      } // end of if ()
      if (null != dtFrom && !NullConversion.DATE_NULL_VALUE.equals(dtFrom))
      {
        newVal = dtFrom.toString();
      } // end of if ()
      addChangedTicklerText(pLongDescription, plstNLSKeys, oldVal, newVal, "nlsValidFrom");

      newVal = "";
      oldVal = "";

      Date dtValidUntil  = getValidUntil();
      Date dtOrigValidUntil = original.getValidUntil();
      if (null != dtOrigValidUntil && !NullConversion.DATE_NULL_VALUE.equals(dtOrigValidUntil))
      {
        oldVal = dtOrigValidUntil.toString();
      } // end of if ()
      if (null != dtValidUntil && !NullConversion.DATE_NULL_VALUE.equals(dtValidUntil))
      {
        newVal = dtValidUntil.toString();
      } // end of if ()
      addChangedTicklerText(pLongDescription, plstNLSKeys, oldVal, newVal, "nlsPAAValidUntil");


      newVal = "";
      oldVal = "";

      BillingAccountI billacc = getBillingAccount();
      BillingAccountI oldbillacc = original.getBillingAccount();
      if (null != oldbillacc)
      {
        oldVal = oldbillacc.getDescriptionI();
      } // end of if ()
      if (null != billacc)
      {
        newVal = billacc.getDescriptionI();
      } // end of if ()
      // The billing account line is skipped only when neither the old nor the new assignment has
      // an account.
      if (null != oldbillacc || null != billacc)
      {
        addChangedTicklerText(pLongDescription, plstNLSKeys, oldVal, newVal, "nlsBillingAccount");
      } // end of if ()

      oldVal = "";
      newVal = "";

    } // end of if ()
  } // end of 'fillPaymentArrangementAssignmentLongDescription'

  /**
   * add new text for tickler
   * case 1: string null or empty -> return
   * case 2: empty new StringBuilder -> newText
   * case 3: StringBuilder not empty -> "cr newText"
   * 
   * @param  <code> StringBuilder </code> buffer for text construction
   * @param  <code> List<String> </code> to be replaced NLS
   * @param  <code> String </code>
   * @param  <code> String </code> to be replaced NLS
   * 
   */
  protected void addNewTicklerText(StringBuilder pSBuilder, List<String> pKeys, String pNew, String pLabel)
  {
    if (NullConversion.isNull(pNew))
    {
      return;
    }
    // Lines after the first are preceded by CR LF; the first line has no leading break.
    if (pSBuilder.length() > 0)
    {
      pSBuilder.append("\r\n");
    } // end of 'if ()'
    // Writes one label placeholder followed by the value, so exactly one key is added per line
    // written.
    pSBuilder.append("%s:  ").append(pNew);
    pKeys.add(pLabel);
  }

  /**
   * add old/new text for tickler
   * case 1: string null or empty and oldstring not null => replaced with new --> xxx -> yyy
   * case 2: both strings empty or strings equal         => return
   * case 3: empty new StringBuilder => xxx->yyy
   * case 4: StringBuilder not empty => "cr xxx->yyy"
   * 
   * @param  <code> StringBuilder </code> buffer for text construction
   * @param  <code> List<String> </code> to be replaced NLS
   * @param  <code> String </code> old Value  %1$s
   * @param  <code> String </code> new Value  %2$s
   * @param  <code> String </code> to be replaced NLS
   * 
   */
 protected void addChangedTicklerText(StringBuilder pSBuilder, List<String> pKeys, String pOld, String pNew, String pLabel)
  {
    //Case 1
    if ((!NullConversion.isNull(pOld) && NullConversion.isNull(pNew)) || (NullConversion.isNull(pOld) && !NullConversion.isNull(pNew)))
    {
      //valid changes -> go on
    } // end of if ()
    else
    //Case 2
    if (NullConversion.isNull(pOld) || pOld.equals(pNew))
    {
      // Reached when both values are null, or both are set and equal. Nothing changed, so nothing
      // is written. When exactly one side is null, the first branch lets the line through.
      return;
    } // end of if ()
    if (pSBuilder.length() > 0)
    {
      pSBuilder.append("\r\n");
    } // end of 'if ()'
    // Produces a line such as "%s:  A  ->  B". The key is added after the text so its position
    // matches the placeholder.
    pSBuilder.append("%s:  ").append(pOld).append("  ->  ").append(pNew);
    pKeys.add(pLabel);
  }
}
