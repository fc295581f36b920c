package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.CostControlThresholdAttributeI;
import com.welroro.Product.bscs_core.external.CostControlThresholdI;
import com.welroro.Product.bscs_core.persistence.PCostControlThresholdAttribute;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <p>Description: This class represents the threshold attribute entity of a cost control package version.</p>
 */
public class CostControlThresholdAttribute extends AbstractDomainObject implements ReferenceDataObject, CostControlThresholdAttributeI {

  public final static String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CostControlThresholdAttribute.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  public long _id = Long.MIN_VALUE;
  public long _version = Long.MIN_VALUE;

  public long _thresholdId = Long.MIN_VALUE;
  public double _value = -Double.MAX_VALUE;
  public char _valueType = Character.MAX_VALUE;

  public char _creditSpecification = Character.MAX_VALUE;

  public ValueHolderInterface _costControlThreshold = new ValueHolder();

  /**
   * Transient, so Java serialization drops it. It caches the result of the lookup in
   * getFunctionTypeI and starts as the unset marker.
   */
  public transient char _functionType = Character.MAX_VALUE;

  public double _discountValue = -Double.MAX_VALUE;
  public char _discountValueType = Character.MAX_VALUE;

  public ValueHolderInterface _alert = new ValueHolder();

  public double _balanceAdjustValue = -Double.MAX_VALUE;
  public ValueHolderInterface _balanceAdjustCurrency = new ValueHolder();
  public ValueHolderInterface _balanceAdjustDisplayUoM = new ValueHolder();

  public ValueHolderInterface _valueDisplayUoM = new ValueHolder();
  public ValueHolderInterface _discountValueDisplayUoM = new ValueHolder();

  /**
   * Compared with the first character of the function type's SHORT_NAME returned by
   * getFunctionTypeI.
   */
  public final static char ALERT_FCT_TYPE = 'A';
  public final static char DISCOUNT_FCT_TYPE = 'D';
  
  private final static char TRANSFER_FCT_TYPE = 'T';

/**
 * default constructor
 */
public CostControlThresholdAttribute() {
}

/**
 * initializes the meta data of the CostControlThresholdAttribute domain object.
 */
public static RelationalDescriptor descriptor() throws ComponentException {
  return lookupDescriptor(PCostControlThresholdAttribute.class);
}

/**
 * gets the CostControlThresholdAttribute ID.
 */

public long getIDI() {
  return _id;
}

public CostControlThresholdI getCostControlThresholdI() throws ComponentException, ValidationException {
  Object lObject = FWValueHolder.getValue(_costControlThreshold);

  return (CostControlThresholdI) lObject;
}

public double getValueI() {
  return _value;
}

public char getValueTypeI() {
  return _valueType;
}

public char getCreditSpecificationI() {
  return _creditSpecification;
}

/**
 * Resolves the function type lazily and caches it. The query runs only while the cached value is
 * unset or zero, as it is after deserialization. If there is no threshold or the query returns no
 * row, the unset marker is returned, and
 * the query runs again on the next call.
 */
public char getFunctionTypeI() throws ComponentException, ValidationException {

  if (NullConversion.isNull(_functionType) || _functionType == '\u0000') {
    CostControlThresholdI lThreshold = getCostControlThresholdI();

    if (lThreshold != null) {
      org.eclipse.persistence.queries.ValueReadQuery lQuery = new org.eclipse.persistence.queries.ValueReadQuery();
      String lSQLQuery =
          "SELECT DISTINCT Y.SHORT_NAME " +
          "FROM COC_CCPACKAGE_THRESH_ATTRS A," +
          "      COC_FUNCTIONS F," +
          "      COC_FUNCTION_TYPES Y," +
          "      COC_FUNC_PACK_VERS_LNK_FUNC L," +
          "      COC_FUNCINPACK_LNK_THRESH THR," +
          "      COC_COSTCONTROL_PACKAGE_VERS PK " +
          "WHERE THR.THRESHOLD_ID = #THRESHOLD" +
          "   AND L.FUNCTION_ID = F.FUNCTION_ID" +
          "   AND F.FUNCTION_TYPE_ID = Y.FUNCTION_TYPE_ID" +
          "   AND L.FUNCTION_LNK_ID = THR.FUNCTION_LNK_ID" +
          "   AND A.CC_PACKAGE_ID=#PACKAGE_ID" +
          "   AND A.CC_PACKAGE_VERSION=#PACKAGE_VERSION" +
          "   AND A.CC_PACKAGE_ID=PK.CC_PACKAGE_ID" +
          "   AND A.CC_PACKAGE_VERSION=PK.CC_PACKAGE_VERSION" +
          "   AND PK.FUNCTION_PACKAGE_ID=L.FUNCTION_PACKAGE_ID" +
          "   AND PK.FUNCTION_PACKAGE_VERSION=L.FUNCTION_PACKAGE_VERSION";

      lQuery.setSQLString(lSQLQuery);

      // Arguments are bound by position. Their order must match the values added below: threshold
      // ID, then PACKAGE_ID, then PACKAGE_VERSION.
      lQuery.addArgument("THRESHOLD");
      lQuery.addArgument("PACKAGE_ID");
      lQuery.addArgument("PACKAGE_VERSION");

      ArrayList<Long> lValues = new ArrayList<Long>(3);
      lValues.add(Long.valueOf(lThreshold.getIDI()));
      // This object's own ID and version are bound as the package key.
      lValues.add(Long.valueOf(this.getIDI()));
      lValues.add(Long.valueOf(this.getVersion()));

      // A ValueReadQuery yields a single value. If several function types match, only one is used.
      String dbResult = (String) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lValues);
      if (!NullConversion.isNull(dbResult)) {
        // Only the first character of SHORT_NAME is kept. It is compared with the single-character
        // type constants.
        _functionType = dbResult.charAt(0);
      }

    }
  }

  return _functionType;
}

public long getVersion() {
  return _version;
}

public double getDiscountValue() {
  return _discountValue;
}

public char getDiscountValueType() {
  return _discountValueType;
}

public Alert getAlert() {
  return (Alert) _alert.getValue();
}

public com.welroro.CommonDomain.bscs_core.external.CurrencyI getBalanceAdjustCurrency() {
  return (com.welroro.CommonDomain.bscs_core.external.CurrencyI) _balanceAdjustCurrency.getValue();
}

public UnitOfMeasureI getBalanceAdjustDisplayUoM() {
  return (UnitOfMeasureI) _balanceAdjustDisplayUoM.getValue();
}

public double getBalanceAdjustValue() {
  return _balanceAdjustValue;
}

public UnitOfMeasureI getValueDisplayUoM() {
  return (UnitOfMeasureI) _valueDisplayUoM.getValue();
}

public UnitOfMeasureI getDiscountValueDisplayUoM() {
  return (UnitOfMeasureI) _discountValueDisplayUoM.getValue();
}

/**
 * May run the function type query if the type is not cached yet.
 */
public boolean isTransferFunction() {
  return getFunctionTypeI() == TRANSFER_FCT_TYPE ;
}

}
