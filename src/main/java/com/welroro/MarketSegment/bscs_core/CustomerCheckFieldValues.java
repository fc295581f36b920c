/*
 * Holds twenty check box values for one customer org node and maps them between a boolean view and
 * stored characters. Each slot is a char field that reads as checked only when it holds 'X'.
 * setCheckFieldValueI writes 'X' or Character.MAX_VALUE, and getCheckFieldValueI compares against
 * 'X'; both pick the field with a switch on a 1-based index. The owning org node sits in a value
 * holder that can be assigned only while the object is new. preValidate pushes this object's
 * modified flag up to that owner before the inherited validation runs.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.MarketSegment.bscs_core.external.CustomerCheckFieldValuesI;
import com.welroro.MarketSegment.bscs_core.persistence.PCustomerCheckFieldValues;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CustomerCheckFieldValues extends AbstractDomainObject implements
							       CustomerCheckFieldValuesI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/CustomerCheckFieldValues.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Back-pointer to the owning org node. getOrgNodeI reads it through FWValueHolder, and only
   * setOrgNodeI writes it.
   */
  protected ValueHolderInterface _customerOrgNode = new ValueHolder();

  /**
   * Every slot starts as Character.MAX_VALUE, the same character setCheckFieldValueI stores for
   * false, so a new object reads all twenty boxes as unchecked.
   */
  protected char _checkValue1 = Character.MAX_VALUE;
  protected char _checkValue2 = Character.MAX_VALUE;
  protected char _checkValue3 = Character.MAX_VALUE;
  protected char _checkValue4 = Character.MAX_VALUE;
  protected char _checkValue5 = Character.MAX_VALUE;
  protected char _checkValue6 = Character.MAX_VALUE;
  protected char _checkValue7 = Character.MAX_VALUE;
  protected char _checkValue8 = Character.MAX_VALUE;
  protected char _checkValue9 = Character.MAX_VALUE;
  protected char _checkValue10 = Character.MAX_VALUE;
  protected char _checkValue11 = Character.MAX_VALUE;
  protected char _checkValue12 = Character.MAX_VALUE;
  protected char _checkValue13 = Character.MAX_VALUE;
  protected char _checkValue14 = Character.MAX_VALUE;
  protected char _checkValue15 = Character.MAX_VALUE;
  protected char _checkValue16 = Character.MAX_VALUE;
  protected char _checkValue17 = Character.MAX_VALUE;
  protected char _checkValue18 = Character.MAX_VALUE;
  protected char _checkValue19 = Character.MAX_VALUE;
  protected char _checkValue20 = Character.MAX_VALUE;

  protected BigDecimal _recordVersion = INIT_REC_VERSION;

  /**
   * Returns the relational descriptor for this class.
   * 
   * @return descriptor - the sqlj descriptor for this class
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    // Resolves the descriptor through the persistence class PCustomerCheckFieldValues, not through
    // this class.
    return lookupDescriptor(PCustomerCheckFieldValues.class);
  }

  /**
   * @see CustomerCheckFieldValuesI#getCheckFieldValueI(int)
   */
  @Override
  public boolean getCheckFieldValueI(int fieldNumber) throws ComponentException,
							     ValidationException
  {
    // Only the exact character 'X' counts as checked; Character.MAX_VALUE or any other stored
    // character reads as false. For example, after setCheckFieldValueI(3, true), case 3 compares
    // _checkValue3 with 'X' and returns true.
    boolean returnValue = false;

    switch (fieldNumber)
    {
    case 1:
      returnValue = 'X' == _checkValue1;
      break;

    case 2:
      returnValue = 'X' == _checkValue2;
      break;

    case 3:
      returnValue = 'X' == _checkValue3;
      break;

    case 4:
      returnValue = 'X' == _checkValue4;
      break;

    case 5:
      returnValue = 'X' == _checkValue5;
      break;

    case 6:
      returnValue = 'X' == _checkValue6;
      break;

    case 7:
      returnValue = 'X' == _checkValue7;
      break;

    case 8:
      returnValue = 'X' == _checkValue8;
      break;

    case 9:
      returnValue = 'X' == _checkValue9;
      break;

    case 10:
      returnValue = 'X' == _checkValue10;
      break;

    case 11:
      returnValue = 'X' == _checkValue11;
      break;

    case 12:
      returnValue = 'X' == _checkValue12;
      break;

    case 13:
      returnValue = 'X' == _checkValue13;
      break;

    case 14:
      returnValue = 'X' == _checkValue14;
      break;

    case 15:
      returnValue = 'X' == _checkValue15;
      break;

    case 16:
      returnValue = 'X' == _checkValue16;
      break;

    case 17:
      returnValue = 'X' == _checkValue17;
      break;

    case 18:
      returnValue = 'X' == _checkValue18;
      break;

    case 19:
      returnValue = 'X' == _checkValue19;
      break;

    case 20:
      returnValue = 'X' == _checkValue20;
      break;

    default:
      // An index outside 1 to 20, such as 0 or 21, throws IllegalArgumentException instead of
      // returning false, so callers must keep the index in that range.
      throw new IllegalArgumentException(
					 "Only 20 check box info field values are supported. The passed index " +
					     fieldNumber + " is invalid");
    }

    return returnValue;
  }

  /**
   * @see CustomerCheckFieldValuesI#setCheckFieldValueI(int, boolean)
   */
  @Override
  public void setCheckFieldValueI(int fieldNumber, boolean value)
      throws ComponentException, ValidationException
  {
    char setValue;

    // true maps to 'X' and false to Character.MAX_VALUE, the initial value of every slot, so
    // clearing a box restores its starting state.
    if (value)
    {
      setValue = 'X';
    }
    else
    {
      setValue = Character.MAX_VALUE;
    }

    switch (fieldNumber)
    {
    case 1:
      _checkValue1 = setValue;
      break;

    case 2:
      _checkValue2 = setValue;
      break;

    case 3:
      _checkValue3 = setValue;
      break;

    case 4:
      _checkValue4 = setValue;
      break;

    case 5:
      _checkValue5 = setValue;
      break;

    case 6:
      _checkValue6 = setValue;
      break;

    case 7:
      _checkValue7 = setValue;
      break;

    case 8:
      _checkValue8 = setValue;
      break;

    case 9:
      _checkValue9 = setValue;
      break;

    case 10:
      _checkValue10 = setValue;
      break;

    case 11:
      _checkValue11 = setValue;
      break;

    case 12:
      _checkValue12 = setValue;
      break;

    case 13:
      _checkValue13 = setValue;
      break;

    case 14:
      _checkValue14 = setValue;
      break;

    case 15:
      _checkValue15 = setValue;
      break;

    case 16:
      _checkValue16 = setValue;
      break;

    case 17:
      _checkValue17 = setValue;
      break;

    case 18:
      _checkValue18 = setValue;
      break;

    case 19:
      _checkValue19 = setValue;
      break;

    case 20:
      _checkValue20 = setValue;
      break;

    default:
      // A bad index throws before any field is assigned, leaving all twenty slots as they were.
      throw new IllegalArgumentException(
					 "Only 20 check box info field values are supported. The passed index " +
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
      // The owning org node is flagged modified so that a change to these values alone also marks
      // the owner as changed. This runs before super.preValidate, so the flag is set even if the
      // inherited validation throws.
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
   * @see CustomerCheckFieldValuesI#setOrgNodeI(OrgNodeI)
   */
  @Override
  public void setOrgNodeI(
			  OrgNodeI pCustomer) throws ComponentException,
					   ValidationException
  {
    // The org node acts as the primary key, so it can be set only while isNew() is true. Otherwise
    // the call throws IllegalStateException and the current owner is kept.
    if (!isNew())
    {
      throw new IllegalStateException("Primary key can not be changed!");
    }

    FWValueHolder.setValue(_customerOrgNode, pCustomer, this);
  }
}
