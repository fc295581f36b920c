package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;

import java.math.BigDecimal;

/**
 * This is the root class of the resource structure.
 */
public abstract class Resource extends AbstractDomainObject implements ResourceI {

    /**
     * Constant containing the SCCS information
     */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/Resource.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Resource's Id.
     */
    protected long _id = Long.MIN_VALUE;

    /**
     * Optimistic locking field which provides the object version.
     */
    protected BigDecimal _recVersion = Resource.INIT_REC_VERSION;

    
	/** 
	 * Fills the id of the resource with a new primary key value
	 * obtained for the name returned by getNameForPKey().
	 */
	public void createUniqueId() throws ComponentException {
        	// The primary key name comes from getNameForPKey, which returns null unless a subclass
        	// overrides it.
        	final FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
            _id = pFactory.getNewPKeyValue(getNameForPKey());
    }

    /**
     * The name used to obtain a new primary key value.
     * Returns null by default, can be overwritten by subclasses.
     */
    public String getNameForPKey() {
    	// Subclasses that are inserted through createUniqueId need to return their key name here.
    	return null;
    } // getNameForPKey

   
	/**
	 * Returns a description of the resource. 
	 * This implementation returns an empty string, but can be overriden by subclasses.
	 * @return String containing an empty String.
	 */
	@Override
	public String getDescriptionI() {
		// Never null in this base class, so callers can use the result without a null check.
		return "";
	} // getDescriptionI

	
	/**
	 * Returns the BSCS ID of the object.
	 * @return the bscs id.
	 */	
	@Override
	public long getIDI() {
		// Returns Long.MIN_VALUE, the initial value, until an id has been generated or set.
		return _id;
	} // getIDI

	
	/**
	 * Returns a key which is used for the sorting of a Collection. 
	 * This implementation returns an empty string, but can be overriden by subclasses.
	 * @return String containing an empty String.
	 */
	@Override
	public String getPublicKey() {
		// Every resource that keeps this default has the same sort key.
		return "";
	} // getPublicKey


	
	/** 
	 * Returns the reusable indicator. Return true, if this Resource is reuseable.
	 * This implementation returns false, but can be overridden.
	 * @return true, if this resource is reuseable
	 */
	@Override
	public boolean isReuseableI() {
		// Subclasses that support reuse override this method.
		return false;
	} // isReuseableI

	/**
	 * Indicator for externaladaptation of the resource.
         * @return flag, which indicates if resource has external adaptation
	 */
	@Override
	public boolean isExternalI() {
		return false;
	} // isExternal

	/**
	 * Indicator for resource preactivation. The indications from this method determines, if the resource
	 * can be taken for a contract request.
	 * If the result is false, only non-preactivated resources will be taken.
         * @return flag, which indicates if resource is preactivated
	 */
	@Override
	public boolean isPreactivatedI() {
		return false;
	} // isPreactivatedI

	/**
	 * Indicator for preselection of the resource. This indication determines if a resource can't be
         * selected in the web for a contract request. 
	 * If the result is true, a web selection of this resource should not be possible, because
	 * of the high danger of resource conflicts.
	 * @return flag, which indicates if resource is preselected
	 */
	@Override
	public boolean isPrelinkedI() {
		return false;
	} // isPrelinkedI

	/**  
	 * Obtains the resource object template
	 * @return ResourceTemplateI
	 */
	@Override
	public abstract ResourceTemplateI getResourceTemplateI() throws ComponentException, ValidationException;

	
	/**
	 * Obtains the resource type object
	 * @return ResourceTypeI
	 */
	@Override
	public abstract ResourceTypeI getResourceTypeI();


	/** 
	 * Returns true, if this Resource can be used be the requested contract.
	 * Returns true by default, must be overriden by subclasses to implement checks
         * @param pContractId contract identifier
         * @return flag, which indicates if resource is allowed for the given contract 
	 */
	@Override
	public boolean isAllowedToBeUsedI(long pContractId) throws ComponentException, ValidationException {
		// Without an override, every contract is allowed.
		return true;
	} // isAllowedToBeUsedI

	
	/** 
	 * locks this resource
	 * This implementation returns false, but can be overridden.
         * @param reservePeriod Time period for resource locking
         * @param reservePeriodDomain Time domain for resource locking (minutes, hours etc.)
         * @return boolean True if resource can be locked,
         * false if resource is already locked
	 */
        @Override
	public boolean lockResource(int reservePeriod, char reservePeriodDomain){
            // This default signals that the resource could not be locked.
            return false;
	} // lockResource

	
	/** 
	 * Locks the resource for the given technology flavour.
	 * This implementation is empty, but can be overridden.
	 * @param pTechnologyFlavourID The technology flavour ID
	 */
	@Override
	public void lockResourceI(long pTechnologyFlavourID) throws ComponentException, ValidationException {
	} // lockResourceI

	
	/** 
	 * Sets the resource template.
	 * This implementation is empty, but can be overridden.
	 * @param pResourceTemplate The resource template to set
	 */
	@Override
	public void setTemplateI(ResourceTemplateI pResourceTemplate) throws ComponentException, ValidationException {
	} // setTemplateI

	/** 
	 * This implementation returns false, but can be overridden.
	 */
	public boolean lockResource() throws ComponentException, ValidationException {
		// Same default result as lockResource(int, char): not locked.
		return false;
	} // lockResource


	/**
	 * Called before the object is inserted or updated.
	 * This implementation is empty, but can be overridden.
	 */
	protected void prepareSave() throws ComponentException {
 
        // nothing to do
	} //prepareSave
	
	/**
	 * Prepare an insert statement
	 * If we have a new object we create a new unique id. This id is necessary for inserting the object into
	 * the connected database.
	 */
	public void prepareInsert() throws ComponentException {
		// Only new objects get a generated id. An object that already exists keeps its id.
		if (isNew()) {
		    createUniqueId();
		} 
	} // prepareInsert	
	
	 /**
     * At this point the object has not been saved in the database yet.
     */
	@Override
	public void preInsert() throws ComponentException{
		// The id is generated before prepareSave, so prepareSave implementations can rely on it.
		prepareInsert();
		prepareSave();
	}

    /**
     * Changes are pending and the object has not be saved in the database yet.
     */
	@Override
	public void preUpdate() throws ComponentException{
		// Updates never regenerate the id; only the shared save hook runs.
		prepareSave();
	}

	/**
	 * Sets the id directly, without going through the primary key factory.
	 */
	public void setId(long pId) {
		_id = pId;
	}
}
//Resource
