/*
 * Declares read and write access to two string properties, a city name and a zip, on top of the
 * generic domain-object contract. Each value has a getter and setter pair, so the interface
 * exposes a mutable view. Nothing here defines validation or a format for either value.
 */
package com.welroro.APAuthentication.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/*********************************************************************************************************
   
                                        "@(#)CityI                "
                                     
*********************************************************************************************************
*  Stereotype        : External Interface
*  Name              : CityI
* 
*  Description       : Represents an address city. 
*********************************************************************************************************/
public interface CityI  extends AbstractDomainObjectI
 {
  /***********************************************************************************
   *  Revision Std Header - Version String
   ***********************************************************************************/

     public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/external/CityI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /***********************************************************************************
   *  Access Methods
   ***********************************************************************************/
    public String getCityI();
    public void setCityI(String n);
    
    /**
     * Zip is handled as a String, so leading zeros and letters are kept as given, and no numeric
     * form is offered.
     */
    public String getZipI();
    public void setZipI(String z);

  }
