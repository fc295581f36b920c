package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * <pre>
 * Classical n:m Link component
 * Defines the property of an combination of a CostControlPackage and a threshold:
 *    - the value type: Amount or Percentage
 *    - the function type: Fraud Control Check, Send Warning, Spending Information, Credit Limit
 * </pre>
 */
public interface CostControlThresholdAttributeI extends AbstractDomainObjectI
{
   /**unique id of this component */
   public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/CostControlThresholdAttributeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Returns the threshold side of this n:m link. The package side is the
    * CostControlPackageVersionI whose getCostControlThresholdAttributesI lists this attribute.
    * Value, credit specification and function type below hold for that one package and threshold
    * pair.
    */
   public CostControlThresholdI getCostControlThresholdI( ) throws ComponentException, ValidationException;

   /**
    * method getValueTypeI
    *
    * @return  char
    */
   public char getValueTypeI( );

   /**
    * method getCreditSpecificationI
    *
    * @return   char
    * @comment  P ... Percentage
               V ... Amount value
    */
   public char getCreditSpecificationI( );

   /**
    * method getValueI
    *
    * @return   double
    */
   public double getValueI( );

   /**
    * method getFunctionTypeI
    *
    * @return   char
    */
   public char getFunctionTypeI( ) throws ComponentException, ValidationException;


}
