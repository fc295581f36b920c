/*
 * Declares read and write access to the properties of a street: its name plus city, zip and
 * district names, and a lower and an upper number. All six are exchanged as Strings through getter
 * and setter pairs. Nothing here constrains their format or range.
 */
package com.welroro.APAuthentication.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/*********************************************************************************************************
   
                                        "@(#)StreetI"
                                     
*********************************************************************************************************
*  Stereotype        : External Interface
*  Name              : StreetI
* 
*  Description       : Represents an address street. 
********************************************************************************************************/
public interface StreetI  extends AbstractDomainObjectI
{
   /***********************************************************************************
   *  Revision Std Header - Version String
   ***********************************************************************************/

     public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/external/StreetI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   /***********************************************************************************
   *  Access Methods
   ***********************************************************************************/
    public String getStreetI();
    public void setStreetI(String n);
    
    public String getCityI();
    public void setCityI(String n);

    public String getZipI();
    public void setZipI(String z);

    public String getDistrictI();
    public void setDistrictI(String d);

    /**
     * The lower and upper numbers are Strings here, so any numeric comparison between them is left
     * to the caller or the implementation. Nothing in this interface checks that lower does not
     * exceed upper.
     */
    public String getLowerNumberI();
    public void setLowerNumberI(String ln);

    public String getUpperNumberI();
    public void setUpperNumberI(String un);    
    
  }
