/*
 * Reference-data object for a cost control threshold that exposes its name, a contractable flag
 * and three parameter references held in value holders. getParameterI resolves its parameter only
 * when the stored parameter ID is not null according to NullConversion, and returns null
 * otherwise. The target balance and balance adjustment parameters are read straight from their
 * holders. isContractableI is derived from the parameter flag.
 */
package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.Product.bscs_core.external.CostControlThresholdI;
import com.welroro.Product.bscs_core.persistence.PCostControlThreshold;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <p>Description: This class represents the threshold entity of a cost control function.</p>
 */
public class CostControlThreshold extends AbstractDomainObject implements ReferenceDataObject, CostControlThresholdI {

  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CostControlThreshold.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  protected long _id = Long.MIN_VALUE;
  /**
   * Guards getParameterI: while this ID counts as null, the parameter holder is not read at all.
   */
  protected long _parameterID = Long.MIN_VALUE;
  protected String _name = "";
  protected ValueHolderInterface _parameter = INIT_REF_DATA_VALUE_HOLDER;
  protected ValueHolderInterface _targetBalanceParameter = INIT_REF_DATA_VALUE_HOLDER;
  protected ValueHolderInterface _balanceAdjustmentParameter = INIT_REF_DATA_VALUE_HOLDER;
  protected boolean _balanceAdjustmentContractable;
  /**
   * Starts at the char sentinel, so isContractableI is false until the flag is populated with 'X'.
   */
  protected char _parameterFlag = Character.MAX_VALUE;

/**
 * default constructor
 */
public CostControlThreshold() {
}

/**
 * initializes the meta data of the CostControlThreshold domain object.
 */
public static RelationalDescriptor descriptor() throws ComponentException {
  return lookupDescriptor(PCostControlThreshold.class);
}

/**
 * gets the costControlThreshold ID.
 */

public long getIDI() {
  return _id;
}

public String getNameI() {
  return _name;
}

/**
 * Resolves through FWValueHolder, unlike the two getters at the end of the class, which call
 * getValue on their holders directly.
 */
public ParameterI getParameterI() throws ComponentException, ValidationException {
  if (!NullConversion.isNull(_parameterID)) {
    return (ParameterI) FWValueHolder.getValue(_parameter);
  }
  else {
    return null;
  }
}

public boolean isContractableI() {
  // Only 'X' counts as contractable, so any other flag value, including the initial sentinel,
  // yields false.
  return (_parameterFlag == 'X');
}

public char getParamaterFlag() {
  return _parameterFlag;
}

public boolean isBalanceAdjustmentContractableI() {
  return _balanceAdjustmentContractable;
}

/**
 * Reads the holder directly, with no parameter ID check.
 */
public ParameterI getTargetBalanceParameterI() { return (ParameterI)_targetBalanceParameter.getValue(); }

public ParameterI getBalanceAdjustmentParameterI() { return (ParameterI)_balanceAdjustmentParameter.getValue(); }
}
