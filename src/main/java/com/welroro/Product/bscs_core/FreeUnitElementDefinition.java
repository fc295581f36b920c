/*
 * Read-only reference-data object for one dated definition of a free unit element, holding volume,
 * carry-over and interval settings plus unit, currency, display unit and charge plan references.
 * Validity timestamps are exposed as int dates through CAASDateConverter, and
 * FreeUnitElement.isValid compares these. For display, getUnitOfMeasureForDisplay and
 * getValueForDisplay prefer the display unit when one is set. Otherwise they fall back to the base
 * unit or the unchanged value. The application option decides between free unit ('F') and price
 * plan (any other value).
 */
package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.persistence.PFreeUnitElementDefinition;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <p>Description: FreeUnitElementDefinition
 * </p>
 */
public class FreeUnitElementDefinition extends AbstractDomainObject implements FreeUnitElementDefinitionI, ReadOnlyObject,
                                                                ReferenceDataObject {

  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/FreeUnitElementDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * getIDI returns this element ID, while getVersionCodeI returns _definitionVersionCode, not
   * _versionCode.
   */
  protected long _freeUnitElementID = Long.MIN_VALUE;
  protected long _versionCode = Long.MIN_VALUE;
  protected long _definitionVersionCode = Long.MIN_VALUE;
  protected long _freeUnitPackageTemplateID = Long.MIN_VALUE;
  /**
   * Validity start and end, which start at the timestamp null marker, and getValidFromI and
   * getValidToI convert them to int dates.
   */
  protected java.sql.Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE;
  protected java.sql.Timestamp _validTo = NullConversion.TIMESTAMP_NULL_VALUE;
  protected double _unitsVolume = -Double.MAX_VALUE;
  protected double _maxFreeUnitsForCarryOver = -Double.MAX_VALUE;
  protected String _intervalType = "";
  protected long _intervalLength = Long.MIN_VALUE;
  protected int _evaluationQuantity = Integer.MIN_VALUE;
  protected ValueHolderInterface _unitOfMeasurement = INIT_REF_DATA_VALUE_HOLDER;
  protected ValueHolderInterface _currency = INIT_REF_DATA_VALUE_HOLDER;
  protected ValueHolderInterface _displayUnitOfMeasurement = INIT_REF_DATA_VALUE_HOLDER;
  /**
   * Starts at the char sentinel, which is not 'F', so an unpopulated definition reports
   * isPricePlan true and isFreeUnit false.
   */
  protected char _applicationOption = Character.MAX_VALUE;
  protected ValueHolderInterface _chargePlan = INIT_REF_DATA_VALUE_HOLDER;

/**
 * initializes the meta data of the FreeUnitElementDefinition domain object.
 */
public static RelationalDescriptor descriptor() throws ComponentException {
  return lookupDescriptor(PFreeUnitElementDefinition.class);
}

public CurrencyI getCurrencyI() throws ComponentException, ValidationException {
  return (CurrencyI) FWValueHolder.getValue(_currency);
}

public int getEvaluationQuantity() {
   return _evaluationQuantity;
}

public long getIDI() {
  return _freeUnitElementID;
}

public long getIntervalLengthI() {
  return _intervalLength;
}

public String getIntervalTypeI() {
  return _intervalType;
}

public double getMaxFreeUnitsForCarryOverI() {
  return _maxFreeUnitsForCarryOver;
}

/**
 * The number of free units is the stored units volume.
 */
public double getNumberOfFreeUnitsI() {
  return _unitsVolume;
}

public UnitOfMeasureI getUnitOfMeasurementI() throws ComponentException, ValidationException {
  return (UnitOfMeasureI) FWValueHolder.getValue(_unitOfMeasurement);
}

public int getValidFromI() {
  return CAASDateConverter.toCAASDate(_validFrom);
}

public int getValidToI() {
  return CAASDateConverter.toCAASDate(_validTo);
}

public long getVersionCodeI() {
  return _definitionVersionCode;
}

public com.welroro.UsageData.bscs_core.UnitOfMeasure getDisplayUnitOfMeasurement() {
  return (com.welroro.UsageData.bscs_core.UnitOfMeasure) _displayUnitOfMeasurement.getValue();
}

/**
 * Returns the display unit when one is set, otherwise the base unit of measure. The base unit is
 * resolved and cast to the concrete UnitOfMeasure class even when the display unit is used.
 */
public com.welroro.UsageData.bscs_core.UnitOfMeasure getUnitOfMeasureForDisplay() throws com.welroro.ccb.func.ect.ComponentException {
	com.welroro.UsageData.bscs_core.UnitOfMeasure uom =
	        (com.welroro.UsageData.bscs_core.UnitOfMeasure) getUnitOfMeasurementI();
	com.welroro.UsageData.bscs_core.UnitOfMeasure displayUom = getDisplayUnitOfMeasurement();
	if (displayUom != null) {
		uom = displayUom;
	}
	return uom;
}

/**
 * With no display unit, pValue is returned unchanged. Otherwise the conversion is delegated to the
 * display unit's getConvertedValueForDisplay.
 */
public double getValueForDisplay(double pValue) {
	double value;
	com.welroro.UsageData.bscs_core.UnitOfMeasure displayUom = getDisplayUnitOfMeasurement();
	if (displayUom != null) {
	  value = displayUom.getConvertedValueForDisplay(pValue);
	 } else {
	 value = pValue;
	}
	return value;
}

public char getApplicationOption() {
  return _applicationOption;
}

/**
  * gets the associated charge plan.
*/
public ChargePlan getChargePlan() {
  // Resolved through FWValueHolder and cast to ChargePlan.
  return (ChargePlan)FWValueHolder.getValue(_chargePlan);
}

  /**
   * Indicates if application option is price plan.
   * @return <code>true</code> in case of price plan, otherwise <code>false</code>
   */
  public boolean isPricePlan() {
    // Exact complement of isFreeUnit: every value except 'F' counts as price plan.
    return _applicationOption != 'F';
  }

  /**
   * Indicates if application option is free unit.
   * @return <code>true</code> in case of free unit, otherwise <code>false</code>
   */
  public boolean isFreeUnit() {
    return _applicationOption == 'F';
  }
}
