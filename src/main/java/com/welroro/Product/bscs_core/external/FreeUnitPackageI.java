package com.welroro.Product.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * This interface represents a free unit package
 */
public interface FreeUnitPackageI extends AbstractDomainObjectI
{
   /** unique id of this component */
   public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/FreeUnitPackageI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   
   // --------------------------------------------------------------
   // ------------ PUBLIC OPERATIONS LIST (start) ------------------
   // --------------------------------------------------------------
 	/**
    * Return code of free unit package.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public long getVersionCodeI() throws ComponentException, ValidationException;
   
 	/**
    * Returns version date.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public int getVersionDateI() throws ComponentException, ValidationException;
 	
 	/**
    * Returns a list of free unit elements.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public Vector< FreeUnitElementI > getFreeUnitElementsI() throws ComponentException, ValidationException;
   
 	/**
    * Returns a free unit package template object.
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public FreeUnitPackageTemplateI getFreeUnitPackageTemplateI() throws ComponentException, ValidationException;

   /**
    * Returns a indication of valid for promotion object.
    * 
    * @throws ComponentException
    * @throws ValidationException
    * @return boolean
    */
   public boolean isValidForPromotionI() throws ComponentException , ValidationException;

    /**
    * Returns the currency of this package
    * 
    * @throws ComponentException
    * @throws ValidationException
    */
   public CurrencyI getCurrencyI() throws ComponentException, ValidationException;
}
