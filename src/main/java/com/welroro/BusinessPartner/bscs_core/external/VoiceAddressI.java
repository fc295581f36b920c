package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Adds two phone numbers to an address. Each number is split into an area part and a number part,
 * and each part has its own getter and setter. All four parts are Strings, so leading zeros are
 * not lost as they would be in a numeric type. In the party persistence these parts are reachable
 * through the query keys on CCTN, CCTN_AREA, CCTN2 and CCTN2_AREA.
 */
public interface VoiceAddressI
        extends AddressI {

    /**
     * Same what-string marker as the other interfaces. Being a compile-time constant, it is copied
     * into classes that read it, so they need recompiling to see a change.
     */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/VoiceAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Get method for area code of phone no. 1     
     * 
     * @return area code of phone no. 1
     * @throws ComponentException for any internal cause getting encountered
     * @throws ValidationException for a domain specific check getting hurt
     */
    public String getPhoneNo1AreaI() throws ComponentException, ValidationException;

    /**
     * Get method for phone no. 1 
     * 
     * @return phone no. 1 
     * @throws ComponentException for any internal cause getting encountered
     * @throws ValidationException for a domain specific check getting hurt
     */
    public String getPhoneNo1I() throws ComponentException, ValidationException;

    /**
     * Get method for area code of phone no. 2     
     * 
     * @return area code of phone no. 2
     * @throws ComponentException for any internal cause getting encountered
     * @throws ValidationException for a domain specific check getting hurt
     */
    public String getPhoneNo2AreaI() throws ComponentException, ValidationException;

    /**
     * Get method for phone no. 2 
     * 
     * @return phone no. 2
     * @throws ComponentException for any internal cause getting encountered
     * @throws ValidationException for a domain specific check getting hurt
     */
    public String getPhoneNo2I() throws ComponentException, ValidationException;

    /**
     * Set method for area code of phone no. 1     
     * 
     * @param phoneNo1Area 
     * @throws ComponentException for any internal cause getting encountered
     * @throws ValidationException for a domain specific check getting hurt
     */
    public void setPhoneNo1AreaI(String phoneNo1Area) throws
            ComponentException, ValidationException;

    /**
     * Set method for phone no. 1  
     * 
     * @param phoneNo1   
     * @throws ComponentException for any internal cause getting encountered
     * @throws ValidationException for a domain specific check getting hurt
     */
    public void setPhoneNo1I(String phoneNo1) throws
            ComponentException, ValidationException;

    /**
     * Set method for area code of phone no. 2     
     * 
     * @param phoneNo2Area 
     * @throws ComponentException for any internal cause getting encountered
     * @throws ValidationException for a domain specific check getting hurt
     */
    public void setPhoneNo2AreaI(String phoneNo2Area) throws
            ComponentException, ValidationException;

    /**
     * Set method for phone no. 2   
     * 
     * @param phoneNo2  
     * @throws ComponentException for any internal cause getting encountered
     * @throws ValidationException for a domain specific check getting hurt
     */
    public void setPhoneNo2I(String phoneNo2) throws
            ComponentException, ValidationException;

}
