/*
 * Read-only view of a balance adjustment request's details. It gives the profile and service being
 * adjusted, and a target profile, service, contract id and sequence number. Amounts come in three
 * parallel sets, each a value with its own currency and unit of measure: the plain one, a
 * remaining one and an effective one. The remaining and effective sets also have separate display
 * units. Completion status, debit mode, purpose and task are each a single char code.
 */
package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.BalanceAdjustmentReasonI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CostControl.bscs_core.external.PrepaidTransactionTypesI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Class: no Bridge or DBD toolsNot referenced by object model
 * PRAGMA PFILE BalanceAdjustmentRequestDetails
 * PRAGMA PCLASS BalanceAdjustmentRequestDetailsI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface BalanceAdjustmentRequestDetailsI
  extends AbstractDomainObjectI
{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/BalanceAdjustmentRequestDetailsI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; 

  public ProfileI getProfile();
  public ProductElementTemplateI getService() ;
  public BalanceAdjustmentReasonI getReason() ;
  public char getCompletionStatus() ;
  public char getDebitMode() ;
  public char getPurpose() ;
  public String getRemark() ;
  public double getValue() ;
  public ProfileI getTargetProfile() ;
  public ProductElementTemplateI getTargetService() ;
  /**
   * This is the only method here that takes an argument, so the amount to render comes from the
   * caller rather than from the request.
   */
  public double getValueForDisplay(double value ) ;
  public long getTargetContractID();
  public long getSeqNo();
  public long getBundledProductId();
  public char getTask() ;

  public CurrencyI getCurrency();

  public UnitOfMeasureI getUnitOfMeasure();

  /**
   * Together with getRemainingUnitOfMeasure and getRemainingValue, this forms the remaining set,
   * which mirrors getCurrency, getUnitOfMeasure and getValue.
   */
  public CurrencyI getRemainingCurrency();

  public UnitOfMeasureI getRemainingUnitOfMeasure();

  public double getRemainingValue();

  public CurrencyI getEffectiveCurrency();

  public UnitOfMeasureI getEffectiveUnitOfMeasure();

  public PrepaidTransactionTypesI getFinancialTransaction();

  public UnitOfMeasureI getDisplayEffectiveUnitOfMeasure();

  public double getEffectiveValue();

  public long getTargetSeqNo();

  public String getVoucherId();

  public UnitOfMeasureI getDisplayRemainingUnitOfMeasure();

  public UnitOfMeasureI getDisplayUnitOfMeasurementI();
}
