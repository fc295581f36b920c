package com.welroro.Product.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Versioned Handle to the Cost Control Package.
 * 
 * The Cost Control Package itself wires an list of ThresholdAttributeI to their related ThresholdsI 
 * and defines"ResetPeriodValue" and "ResetPeriodType"
 * <p>
 * 
 * 
 *
 */
public interface CostControlPackageI extends VersionedObjectHandleI< CostControlPackageVersionI >
{	
	 /** unique id of this component */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/CostControlPackageI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Name of cost control package.
	 */
	public String getNameI();
	
	/**
	 * Short name of cost control package.
	 */
	public String getShortNameI();
	
	/**
	 * Indication of contract balance.
	 * 
	 */	
	public boolean isContractBalanceI();	
	
	/**
	 * Currency of contract balance.
	 * 
	 */
	public CurrencyI getCurrencyI() throws ComponentException, ValidationException;
	
	/**
	 * Unique code of quantity.
	 * 
	 */
	public long getLogicalQuantityCodeI();
	
	/**
	 * 
	 * Display UoM of thresholds related to this CCP.
	 */
	public UnitOfMeasureI getValueDisplayUoMI();
	
	/**
	 * @return indicating whether this CCP is a money wallet
	 */
	public boolean isMoneyWalletI();
	
	/**
	 * @return indicating whether this CCP is creditable
	 */
	public boolean isCreditableI();
	
	/**
	 * @return true for individual subscription package
	 */
	public boolean isIndividualSubscriptionI();
}
