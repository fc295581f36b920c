/*
 * Links a contract, product element, CUG, BSG and BSG list sequence number, storing the IDs as
 * plain fields and the BSG properties, CUG properties and profile in value holders. The
 * association setters write through FWValueHolder.setValue with this object as owner.
 * getContractedCUGPropertiesI returns the held CUG properties when present. When the holder is
 * empty, it queries for them with the contract ID, profile, product element, CUG ID and list
 * sequence number, so the profile and those IDs must be set before that call.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.persistence.PContractedCUGBSGProperties;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Implements {@link ContractedCUGBSGPropertiesI}.
 */
public class ContractedCUGBSGProperties extends AbstractDomainObject implements
		ContractedCUGBSGPropertiesI
{
	/**
	 * ID fields start at Long.MIN_VALUE until a setter fills them; a query built before that
	 * matches against this sentinel.
	 */
	protected long _contractId = Long.MIN_VALUE; 
	
	protected long _productElementId = Long.MIN_VALUE;
    
    protected long _cugId = Long.MIN_VALUE;

    protected long _bsgId = Long.MIN_VALUE;
    
    protected long _bsgListSeqNo = Long.MIN_VALUE;
    
	/**
	 * The record version starts at the inherited INIT_REC_VERSION constant.
	 */
	protected BigDecimal _recordVersion = INIT_REC_VERSION;
	
    // aggregations:
	protected ValueHolderInterface _contrBSGproperties = new ValueHolder();	

	/**
	 * This holder may be empty, in which case getContractedCUGPropertiesI queries for the object
	 * instead of reading it.
	 */
	protected ValueHolderInterface _contrCUGproperties = new ValueHolder();	

	protected ValueHolderInterface _profile = new ValueHolder();

	public ContractedCUGBSGProperties()
	{
		super();
	}

	/**
	 * Return the session object descriptor.  This method should not
	 * need to be overridden
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PContractedCUGBSGProperties.class);
	}

	// ContractedCUGBSGPropertiesI
	/**
	 * @see ContractedCUGBSGPropertiesI#getContractedBSGPropertiesI()
	 */
	public ContractedBSGPropertiesI getContractedBSGPropertiesI()
			throws ComponentException, ValidationException
	{
		ContractedBSGPropertiesI contrBSGPropsI = (ContractedBSGPropertiesI) FWValueHolder
				.getValue(_contrBSGproperties);

		return contrBSGPropsI;
	}

	
	public ContractedCUGPropertiesI getContractedCUGPropertiesI() 
	throws ComponentException, ValidationException {
    	ContractedCUGPropertiesI contrCUGpropsI = (ContractedCUGPropertiesI)FWValueHolder.getValue(_contrCUGproperties);

        if (contrCUGpropsI == null) {
        	// The contract is matched through the _contract relationship's _id, and the profile
        	// through the raw PROFILE_ID column compared with getProfileI().getIDI(). An empty
        	// profile holder therefore throws NullPointerException here.
        	ExpressionBuilder ebI = new ExpressionBuilder();

        	//contract relationship from contrCUGproperties to contract
        	Expression expression1I = ebI.get("_contract").get("_id").equal(_contractId).and(
        			ebI.getField("PROFILE_ID").equal(this.getProfileI().getIDI())); 
        	
        	Expression expression2I = ebI.get("_productElementId").equal(_productElementId);
        	
        	Expression expression3I = ebI.get("_cug").get("_id").equal(_cugId);
        	
        	// The stored BSG list sequence number is compared with the target's pending sequence
        	// number attribute.
        	Expression expression4I = ebI.get("_pendingBSGListSequenceNo").equal(_bsgListSeqNo);

        	// All four conditions are ANDed, so a match needs the same contract, profile, product
        	// element, CUG and pending sequence number.
        	Expression expressionI = expression1I.and(expression2I.and(expression3I.and(expression4I)));
        	// The query result is not written back into the holder, so each call made while the
        	// holder is empty runs the query again.
        	contrCUGpropsI = (ContractedCUGPropertiesI) AbstractFactory.readQueryObject(ContractedCUGProperties.class, expressionI);

            // When this object is a clone for update, a found object is replaced by its update
            // instance; the null check skips this when nothing matched.
            if (isCloneForUpdate() && contrCUGpropsI != null)
                contrCUGpropsI  = (ContractedCUGProperties) contrCUGpropsI.getInstanceForUpdate();
        }
        // A value taken straight from the holder is returned without the update-instance swap.
        return contrCUGpropsI;
    }


	/**
	 * @see ContractedCUGBSGPropertiesI#getContractIDI()
	 */
	public long getContractIDI() {
		return _contractId;
	}

	/**
	 * @see ContractedCUGBSGPropertiesI#getProductElementIDI()
	 */
	public long getProductElementIDI() {
		return _productElementId;
	}

	public ProfileI getProfileI() {
		return (ProfileI)FWValueHolder.getValue(_profile);

	}

	/**
	 * @see ContractedCUGBSGPropertiesI#getCUGIDI()
	 */
	public long getCUGIDI() {
		return _cugId;
	}

	/**
	 * @see ContractedCUGBSGPropertiesI#getBSGIDI()
	 */
	public long getBSGIDI() {
		return _bsgId;
	}

	/**
	 * @see ContractedCUGBSGPropertiesI#getBSGListSeqNoI()
	 */
	public long getBSGListSeqNoI() {
		return _bsgListSeqNo;
	}

	/**
	 * @see ContractedCUGBSGPropertiesI#setContractIDI(long)
	 */
	public void setContractIDI(long pContractId) {
		_contractId = pContractId;
	}

	/**
	 * @see ContractedCUGBSGPropertiesI#setProductElementIDI(long)
	 */
	public void setProductElementIDI(long pSncode) {
		// The argument, named pSncode, is stored as the product element ID.
		_productElementId = pSncode;
	}

	/**
	 * @see ContractedCUGBSGPropertiesI#setCUGIDI(long)
	 */
	public void setCUGIDI(long pCugId) {
		_cugId = pCugId;

	}

	/**
	 * @see ContractedCUGBSGPropertiesI#setBSGIDI(long)
	 */
	public void setBSGIDI(long pBsgId) {
		_bsgId = pBsgId;

	}

	/**
	 * @see ContractedCUGBSGPropertiesI#setBSGListSeqNoI(long)
	 */
	public void setBSGListSeqNoI(long pBsgListSeqno) {
		_bsgListSeqNo = pBsgListSeqno;

	}
	/**
	 * @see ContractedCUGBSGPropertiesI#setContractedBSGPropertiesI(ContractedBSGPropertiesI)
	 */	
	public void setContractedBSGPropertiesI(ContractedBSGPropertiesI pContrBSGProps) throws ComponentException {
		// Passing this as the owner ties the holder change to this object.
		FWValueHolder.setValue(_contrBSGproperties, pContrBSGProps, this);
	}

	/**
	 * @see ContractedCUGBSGPropertiesI#setContractedCUGPropertiesI(ContractedCUGPropertiesI)
	 */
	public void setContractedCUGPropertiesI(ContractedCUGPropertiesI pContrCUGProps) throws ComponentException {
		FWValueHolder.setValue(_contrCUGproperties, pContrCUGProps, this);
	}
	
	public void setProfileI(ProfileI pProfile) throws ComponentException {
		FWValueHolder.setValue(_profile, pProfile, this);
	}

}
