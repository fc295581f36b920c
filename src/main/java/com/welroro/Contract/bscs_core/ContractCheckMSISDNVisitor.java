package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

/**
 * Visitor that sets isDone() once a visited product element has a directory-number resource
 * (existence mode) or a DN property for the number being checked with no deactivation date
 * (duplicate mode). Set the mode before the number, because setting the mode clears the number.
 */
public class ContractCheckMSISDNVisitor extends AbstractContractVisitor {

/**
 * contains a String representation of the version as well as 
 * keyword part of cmz and sccs 
 */	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractCheckMSISDNVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Checks MSISDN existence on Contract level
	 */
	public static final int CHECKFORMSISDNEXISTENCE=100;

	/**
	 * Checks MSISDN duplication on contract level
	 */
	public static final int CHECKFORMSISDNDUPLICATE=101;

	/**
	 * Holds if the check is done
	 */
	private boolean found;
	
	private ResourceI _directoryNumber;
	/**
	 * Not cleared by reset() and not read during the visit; it keeps its value across checks until
	 * setInitiator is called again.
	 */
	private ContractedProductElement _initiator;

	/**
	 * Holds the checkMode parameter
	 */
	private int _checkMode=CHECKFORMSISDNEXISTENCE;

	public ContractCheckMSISDNVisitor()  throws ComponentException, ValidationException {
		super();
	}

    public int getCheckMode(){
    	return _checkMode;
    }

    /**
     * The MSISDN value that is to be checked for duplicates will
     * be exposed through this method. The method will return null
     * if value is not set yet.
     * 
     * @return ResourceI - MSISDN Resource value
     */
    public ResourceI getDirectoryNumberToBeChecked(){
    	return _directoryNumber;
    }
    
    public ContractedProductElement getInitiator(){
    	return _initiator;
    }
    
    /**
     * Verifies if there is a need to continue the traversal
     * of the ContractRootElement. It returns true if the indicator
     * variable found is true, otherwise it returns false
     * 
     * @return boolean
     */
    @Override
    public boolean isDone(){
        return found; 
    }

    /**
     * Resets the values of the data members to their default
     * values before the check function is fired again
     */
    private void reset(){
    	found=false;
    	_checkMode=CHECKFORMSISDNEXISTENCE;
        _directoryNumber=null;
    }
    
    /**
     * Resets the data members to their default values and then
     * sets the check mode. Unknown modes are ignored.
     * 
     * @param pCheckMode: Allowed types are
     *         1. CHECKFORMSISDNEXISTENCE
     *         2. CHECKFORMSISDNDUPLICATE 
     */
    public void setCheckMode(int pCheckMode){
    	// An unknown mode returns before reset(), so the previous mode, number and found flag all
    	// stay unchanged.
    	if((pCheckMode!=CHECKFORMSISDNDUPLICATE) && (pCheckMode!=CHECKFORMSISDNEXISTENCE))
    	   return;
    	
    	// Clears found and the number to check, so a number set before this call is lost. The
    	// initiator is kept.
    	reset();
    	_checkMode=pCheckMode;
    }

    /**
     * Sets the value for which we need to perform the check for
     * duplicates. There is no method to validate the resource 
     * value against the checkMode=the CHECKFORMSISDNEXISTENCE flag.
     * 
     * @param pDirectoryNumber: The Resource value that needs to be checked
     */
    public void setDirectoryNumberToBeChecked(ResourceI pDirectoryNumber){
       _directoryNumber=pDirectoryNumber;	
    }
    
    public void setInitiator(ContractedProductElement pInitiator){
    	_initiator=pInitiator;
    }
    
    /**
     * Performs the actual traversal, this method is called every time 
     * that the ContractRootElement is traversed.
     * The method sequence is as follows:
     * 
     * 1. Checks if the check is already completed in 
     *    previous iterations (then returns).
     * 2. Gets the attached contracted DN properties (if any).
     * 3. For each ContractedDNProperty:
     *    3.1. Gets the attached resource, if it is of type directory number 
     *         then execute the following.
     *    3.2. If the checkMode=CHECKFORMSISDNEXISTENCE then set found=true, 
     *         stop the traversal and return. 
     *    3.3. If the checkMode=CHECKFORMSISDNDUPLICATE, the MSISDN Resource
     *         value to be checked is set, matches the attached resource and
     *         the DN property is not deactivated, set found=true and stop
     *         the traversal.
     *     
     * @param pConProductElement - the ContractedProductElement being visited
     */
	@Override
	public void visitContractedProductElement(ContractedProductElement pConProductElement) throws ComponentException, ValidationException{
		// After the first match, all remaining elements of the traversal are skipped.
		if(isDone())
           return;

		Vector<ContractedDNPropertiesI> contractedDNProperties = pConProductElement.getContractedDNPropertiesI();
		if(!contractedDNProperties.isEmpty()) {  
			Iterator<ContractedDNPropertiesI> iterator = contractedDNProperties.iterator();
			while(iterator.hasNext()) {
				ContractedDNPropertiesI properties = iterator.next();
				ResourceI resource = properties.getResourceI();
				// The resource type is compared by reference, not with equals().
				if(resource.getResourceTypeI()==ResourceTypeI.directory_number) {
					// In existence mode any directory number counts, even one whose DN property is
					// deactivated.
					if(getCheckMode()==CHECKFORMSISDNEXISTENCE){
						found=true;
						return;
					}

					ResourceI directoryNumber=getDirectoryNumberToBeChecked();
					if(getCheckMode()==CHECKFORMSISDNDUPLICATE) {
						// With no number set, duplicate mode never finds anything. Resources are
						// matched with equals() on the resource object.
						if((directoryNumber!=null) && (resource.equals(directoryNumber))) {  
							// Only DN properties with no deactivation date count as duplicates.
							if(NullConversion.isNull(properties.getDeactivationDateI())) {
								found=true;
								return;
							}
						}
					}
				}
			}
		}
	}
}
