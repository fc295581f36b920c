/*
 * Extends HistoryI with a prepaid time package, a contracted product element and a profile id.
 * Only the prepaid time package has a setter, so the element and the profile id are read-only
 * through this type.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * CPEAttrHistoryI
 */
public interface CPEAttrHistoryI extends HistoryI 
{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/CPEAttrHistoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	 	 
    //
    // Getter
    //
	 	 
    /**
     * associated prepaid time package 
     */
    public PrepaidTimePackageI getPrepaidTimePackageI() throws ComponentException, ValidationException;
	 	 
    /**
     * associated contracted product element
     */
    public ContractedProductElementI getCpeI() throws ComponentException, ValidationException;
	 	 
    /**
     * The profile id comes back as a primitive long, so it cannot be null when no value exists,
     * and the call can still throw either checked exception.
     */
    public long getProfileIdI() throws ComponentException, ValidationException;
	 	 
    //
    // Setter
    //
	 	 
    /**
     * associated prepaid time package 
     * 
     * @param prepaidTimePackage of type PrepaidTimePackageI (association)
     */
    public void setPrepaidTimePackageI( PrepaidTimePackageI prepaidTimePackage ) throws ComponentException, ValidationException;

}
