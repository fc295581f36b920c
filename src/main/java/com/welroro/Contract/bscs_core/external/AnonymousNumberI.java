package com.welroro.Contract.bscs_core.external;

import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * AnonymousNumberI
 */
public interface AnonymousNumberI extends AbstractDomainObjectI 
{
	/**
	 * Identification string for the what utility, which finds it by its leading @(#) marker. As an
	 * interface field it is implicitly public, static and final. A class that implements this and
	 * another interface also declaring WHAT_ID must qualify the name, because an unqualified
	 * WHAT_ID is then ambiguous and does not compile.
	 */
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/AnonymousNumberI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	 	 
    //
    // Getter
    //
	 	 
    /**
     * attribute number
     */
    public String getNumberI() throws ComponentException, ValidationException;
	 	 
    /**
     * associated resource regulation
     */
    public ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;
	 	 
    /**
     * The anonymization package the anonymous number relates to.
     */
    public AnonymizationPackageHandleI getAnonymizationPackageI() throws ComponentException, ValidationException;
	 	 
    //
    // Setter
    //

    /**
     * attribute number
     * 
     * @param number of type String (length: 0, range: 0)
     */
    public void setNumberI( String number ) throws ComponentException, ValidationException;
	 	 
    /**
     * associated resource regulation
     * 
     * @param resourceRegulation of type ResourceRegulationI (composition)
     */
    public void setResourceRegulationI( ResourceRegulationI resourceRegulation ) throws ComponentException, ValidationException;
	 	 
    /**
     * The anonymization package the anonymous number relates to.
     * 
     * @param anonymizationPackage of type AnonymizationPackageHandleI (composition)
     */
    public void setAnonymizationPackageI( AnonymizationPackageHandleI anonymizationPackage ) throws ComponentException, ValidationException;

}
