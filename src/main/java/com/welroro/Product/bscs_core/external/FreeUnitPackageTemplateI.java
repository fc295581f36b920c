package com.welroro.Product.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * This interface represents a free unit package template
 */
public  interface FreeUnitPackageTemplateI extends AbstractDomainObjectI
{

  /** Unique ID of this component */
  public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/FreeUnitPackageTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   // --------------------------------------------------------------
   // ------------ PUBLIC OPERATIONS LIST (start) ------------------
   // --------------------------------------------------------------
  /**
   * Application method values
   * 
   */
  public final static String APP_METHOD_BILLING    = "B";
  /**
   * getApplicationMethodI returns a String, so compare it with these constants using equals. ==
   * tests identity and can be false for an equal value read at run time.
   */
  public final static String APP_METHOD_RATING    = "R";
  /**
   * The three application method codes are single letters and must stay distinct. A returned value
   * matching none of them has no constant here.
   */
  public final static String APP_METHOD_MONITORING = "M";

 	/**
    * Returns description.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
  public String getDescriptionI() throws ComponentException, ValidationException;
  
 	/**
    * Returns short description.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
  public String getShortDescriptionI() throws ComponentException, ValidationException;

 	/**
    * Returns sales promotion date from.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
  public int getSalesPromotionDateFromI() throws ComponentException, ValidationException;

 	/**
    * Returns sales promotion date to.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
  public int getSalesPromotionDateToI() throws ComponentException, ValidationException;

 	/**
    * Returns assignment level.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public String getAssignmentLevelI() throws ComponentException, ValidationException;

 	/**
    * Returns suspension indicator.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public String getSuspIndI() throws ComponentException, ValidationException;

 	/**
    * Returns application method.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public String getApplicationMethodI() throws ComponentException, ValidationException;

 	/**
    * Returns application period type.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public char getApplPeriodTypeI() throws ComponentException, ValidationException;

 	/**
    * Application period length.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public int getApplPeriodLengthI() throws ComponentException, ValidationException;

 	/**
    * Settlement method.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public String getSettlementMethodI() throws ComponentException, ValidationException;

 	/**
    * Carry over type.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public String getCarryOverTypeI() throws ComponentException, ValidationException;

 	/**
    * Carry over length.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public long getCarryOverLengthI() throws ComponentException, ValidationException;

 	/**
    * Customer groups.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public Vector< CustomerGroupI > getCustomerGroupsI() throws ComponentException, ValidationException;

}
