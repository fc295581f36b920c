/*
 * Holds twenty combo box values for one customer org node as strings, selected by a 1-based index
 * through switch statements in the getter and the setter. Every slot starts as an empty string.
 * The getter returns the empty string for an index outside 1 to 20, while the setter rejects such
 * an index with IllegalArgumentException. The owning org node can be set only while the object is
 * new, and preValidate marks that owner modified when these values change.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.MarketSegment.bscs_core.external.CustomerComboFieldValuesI;
import com.welroro.MarketSegment.bscs_core.persistence.PCustomerComboFieldValues;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CustomerComboFieldValues extends AbstractDomainObject implements
								  CustomerComboFieldValuesI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/CustomerComboFieldValues.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Back-pointer to the owning org node. getOrgNodeI reads it through FWValueHolder, and only
   * setOrgNodeI writes it.
   */
  protected ValueHolderInterface _customerOrgNode = new ValueHolder();

  /**
   * Every slot starts as the empty string, so reading an unset slot gives the same result as
   * reading an invalid index.
   */
  protected String _comboValue1 = "";
  protected String _comboValue2 = "";
  protected String _comboValue3 = "";
  protected String _comboValue4 = "";
  protected String _comboValue5 = "";
  protected String _comboValue6 = "";
  protected String _comboValue7 = "";
  protected String _comboValue8 = "";
  protected String _comboValue9 = "";
  protected String _comboValue10 = "";
  protected String _comboValue11 = "";
  protected String _comboValue12 = "";
  protected String _comboValue13 = "";
  protected String _comboValue14 = "";
  protected String _comboValue15 = "";
  protected String _comboValue16 = "";
  protected String _comboValue17 = "";
  protected String _comboValue18 = "";
  protected String _comboValue19 = "";
  protected String _comboValue20 = "";

  protected BigDecimal _recordVersion = INIT_REC_VERSION;

  /**
   * Returns the relational descriptor for this class.
   * 
   * @return descriptor - the sqlj descriptor for this class
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    // Resolves the descriptor through the persistence class PCustomerComboFieldValues, not through
    // this class.
    return lookupDescriptor(PCustomerComboFieldValues.class);
  }

  /**
   * @see CustomerComboFieldValuesI#getComboFieldValueI(int)
   */
  @Override
  public String getComboFieldValueI(int fieldNumber) throws ComponentException,
							    ValidationException
  {
    // The initial null is always replaced, because every case, including default, assigns
    // returnValue. For example, getComboFieldValueI(5) returns _comboValue5, and
    // getComboFieldValueI(25) returns the empty string without error.
    String returnValue = null;

    switch (fieldNumber)
    {
    case 1:
      returnValue = _comboValue1;
      break;

    case 2:
      returnValue = _comboValue2;
      break;

    case 3:
      returnValue = _comboValue3;
      break;

    case 4:
      returnValue = _comboValue4;
      break;

    case 5:
      returnValue = _comboValue5;
      break;

    case 6:
      returnValue = _comboValue6;
      break;

    case 7:
      returnValue = _comboValue7;
      break;

    case 8:
      returnValue = _comboValue8;
      break;

    case 9:
      returnValue = _comboValue9;
      break;

    case 10:
      returnValue = _comboValue10;
      break;

    case 11:
      returnValue = _comboValue11;
      break;

    case 12:
      returnValue = _comboValue12;
      break;

    case 13:
      returnValue = _comboValue13;
      break;

    case 14:
      returnValue = _comboValue14;
      break;

    case 15:
      returnValue = _comboValue15;
      break;

    case 16:
      returnValue = _comboValue16;
      break;

    case 17:
      returnValue = _comboValue17;
      break;

    case 18:
      returnValue = _comboValue18;
      break;

    case 19:
      returnValue = _comboValue19;
      break;

    case 20:
      returnValue = _comboValue20;
      break;

    default:
      // An out-of-range read falls back to the empty string rather than throwing, so from the
      // result alone a caller cannot tell an unset slot from an invalid index.
      returnValue = "";
    }

    return returnValue;
  }

  /**
   * @see CustomerComboFieldValuesI#setComboFieldValueI(int,String)
   */
  @Override
  public void setComboFieldValueI(int fieldNumber, String value)
      throws ComponentException, ValidationException
  {
    // The value is stored exactly as passed, with no trimming or null check, so a null written
    // here is returned unchanged by the getter for that slot.
    switch (fieldNumber)
    {
    case 1:
      _comboValue1 = value;
      break;

    case 2:
      _comboValue2 = value;
      break;

    case 3:
      _comboValue3 = value;
      break;

    case 4:
      _comboValue4 = value;
      break;

    case 5:
      _comboValue5 = value;
      break;

    case 6:
      _comboValue6 = value;
      break;

    case 7:
      _comboValue7 = value;
      break;

    case 8:
      _comboValue8 = value;
      break;

    case 9:
      _comboValue9 = value;
      break;

    case 10:
      _comboValue10 = value;
      break;

    case 11:
      _comboValue11 = value;
      break;

    case 12:
      _comboValue12 = value;
      break;

    case 13:
      _comboValue13 = value;
      break;

    case 14:
      _comboValue14 = value;
      break;

    case 15:
      _comboValue15 = value;
      break;

    case 16:
      _comboValue16 = value;
      break;

    case 17:
      _comboValue17 = value;
      break;

    case 18:
      _comboValue18 = value;
      break;

    case 19:
      _comboValue19 = value;
      break;

    case 20:
      _comboValue20 = value;
      break;

    default:
      // An invalid index throws before any slot is assigned, unlike the getter, which tolerates
      // such an index.
      throw new IllegalArgumentException(
					 "Only 20 combo box info field values are supported. The passed index " +
					     fieldNumber + " is invalid");
    }

  }

  /**
   * Validates the object. This does check only for already built internal
   * constraints in the object.
   * 
   * @throws ValidationException
   *           if validation fails.
   * @throws ComponentException
   *           if something unexpected happens.
   * 
   */
  @Override
  public void preValidate() throws ValidationException, ComponentException
  {
    // notify backpointer if modified
    if (getModified())
    {
      // Flags the owning org node modified before the inherited validation runs, so a change to
      // these values alone also marks the owner as changed.
      getOrgNodeI().setModified(true);
    }

    super.preValidate();
  }

  /**
   * Returns the customer org node this data belongs to.
   */
  protected AbstractDomainObject getOrgNodeI()
  {
    return (AbstractDomainObject)FWValueHolder.getValue(_customerOrgNode);
  }

  /**
   * @see CustomerComboFieldValuesI#setOrgNodeI(OrgNodeI)
   */
  @Override
  public void setOrgNodeI(
			  OrgNodeI pCustomer) throws ComponentException,
					   ValidationException
  {
    // The org node acts as the primary key, so it can be set only while isNew() is true. Otherwise
    // the call throws IllegalStateException and the owner is kept.
    if (!isNew())
    {
      throw new IllegalStateException("Primary key can not be changed!");
    }

    FWValueHolder.setValue(_customerOrgNode, pCustomer, this);
  }
}
