package com.welroro.Product.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Product.bscs_core.ChargePlan;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Free Unit Element Definition is operated from traffic cases element in connection with oppossed entity
 * "ElementDefinition".
 * This is a common abstract entity to hold free unit fields.
 * Element descriptions are outside of this scope.
 */
public interface FreeUnitElementDefinitionI extends AbstractDomainObjectI
{
   /** Unique ID of this component */
   public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/FreeUnitElementDefinitionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Return code of free unit element definition.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public long getVersionCodeI() throws ComponentException, ValidationException;
   
   /**
    * Returns number of free units of this element definition.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public double getNumberOfFreeUnitsI() throws ComponentException, ValidationException;

   /**
    * Returns valid from date (only relevant for simple charge element definitions).
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public int getValidFromI() throws ComponentException, ValidationException;

   /**
    * Returns valid to date (only relevant for simple charge element definitions).
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public int getValidToI() throws ComponentException, ValidationException;

   /**
    * Returns UoM of this element.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public UnitOfMeasureI getUnitOfMeasurementI() throws ComponentException, ValidationException;

   /**
    * Returns the maximum number of free units for "carry over" for this free unit.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */   
   public double getMaxFreeUnitsForCarryOverI() throws ComponentException, ValidationException;
   
   /**
    * Free Unit Element Definition interval type.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public String getIntervalTypeI() throws ComponentException, ValidationException;

   /**
    * Free Unit Element Definition interval length.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public long getIntervalLengthI() throws ComponentException, ValidationException;

   /**
    * Returns currency of this version element.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public CurrencyI getCurrencyI() throws ComponentException, ValidationException;

   /**
    * @return Returns the applicationOption.
    */
   public char getApplicationOption( );

   /**
    * @return Returns the chargePlan.
    */
   public ChargePlan getChargePlan( );

   /**
    * @return Returns whether a price plan exists.
    */
   public boolean isPricePlan( );

   /**
    * @return Returns whether contains a free unit evaluation.
    */
   public boolean isFreeUnit( );
   
   /**
    * @return Returns the evaluationQuantity.
    */
   public int getEvaluationQuantity( );
}
