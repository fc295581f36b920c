package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Only the activation date and currency id declare checked exceptions; the other getters return
 * stored values without them.
 */
public interface FUAccountHistI extends AbstractDomainObjectI 
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/FUAccountHistI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   public int getAccountBalanceDateI();

   /**
   * returns the activation date of the FUAccount the history record is assigned to
   * @return activation date as integer
      */
   public int getActivationDateI() throws ComponentException, ValidationException;
   public int getEndDateI();
   public int getExpireDateForCarryOverI();
   /**
    * Free unit amounts are doubles, so compare them with a tolerance rather than ==.
    */
   public double getFUAppliedInIntervalI();
   public double getFUForCarryOverGrantedI();
   public double getFUForCarryOverAppliedI();
   public double getFUGrantIntervalI();
   public int getLastCallDateI();
   public double getReducedAmountI();
   public int getStartDateI();
   
   /**
    * returns the currency id of the FUAccount the history record is assigned to
    * @return currency id as long
      */
   public long getCurrencyIdI() throws ComponentException, ValidationException;

   public String getBalanceTypeI();
}
