package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.DestinationI;
import com.welroro.Resource.bscs_core.external.MicrocellI;
import com.welroro.Resource.bscs_core.external.MicrocellMemberI;
import com.welroro.Resource.bscs_core.external.OriginI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.persistence.PMicrocellMember;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The Microcell-Member class.
 * We use this class when implementing the Microcell
 * Member object that describes a single
 * member in a microcell group.
 * 
 */
public class MicrocellMember extends AbstractDomainObject implements MicrocellMemberI {
	
	/**
	 * Used to identify the correct version of the source file.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" + 
			"com/welroro/Resource/bscs_core/" + "MicrocellMember.java, " +
			/* Module */ "" + ", " +
			/* Release */ "4.31.37" + ", " +
			/* Version */ "4.31.37" + ", " +
			/* Construction */ "@@4.31.37" + ", " +
			/* Created */ "17-Jun-2021";

	/**
     * The unique number to identify each object. 
     */
	public long _id = Long.MIN_VALUE;

	/**
     * The string value of Digits.         
     */
	public String _digits = "";
	
	/**
	 * Holds the microcell. 
	 */
	public ValueHolderInterface _microcell = new ValueHolder();
	
	/**
	 * Holds the destination. 
	 */
	public ValueHolderInterface _destination = new ValueHolder();

	/**
	 * Holds the origin. 
	 */
	public ValueHolderInterface _origin = new ValueHolder();
	
	/**
	 * Holds the resource regulation. 
	 */
	public ValueHolderInterface _regulation = new ValueHolder();
	
	/**
	 * The record version.
	 */
	public BigDecimal _recVersion = MicrocellMember.INIT_REC_VERSION;
	
	/**
	 * Returns the descriptor.
	 * 
	 * @return the relational descriptor.
	 * @throws ComponentException in the case if an error occurred.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PMicrocellMember.class);
	}
	
	/**
	 * Creates a unique id.
	 * 
	 * @throws ComponentException if an error occurred.
	 */
	public void createUniqueId() throws ComponentException {
		FWPrimaryKeyFactory keyFactory = FWPrimaryKeyFactory.instance();
		// Draws the next value from the "MAX_MM_ID" key sequence and overwrites _id, so every call
		// yields a new id; until one is drawn, _id keeps Long.MIN_VALUE.
		_id = keyFactory.getNewPKeyValue("MAX_MM_ID");
	}

	/**
	 * Returns the destination.
	 * 
	 * @return the destination object.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#getDestinationI()
	 */
	@Override
	public DestinationI getDestinationI() {
		// Returns null while no destination has been set, since the holder starts empty.
		return (DestinationI) _destination.getValue();
	}

	/**
	 * Returns the digits.
	 * 
	 * @return the digits.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#getDigitsI()
	 */
	@Override
	public String getDigitsI() {
		// Returns "" until setDigitsI is called, and null if null was passed there.
		return _digits;
	}

	/**
	 * Returns the microcell.
	 * 
	 * @return the microcell object.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#getMicrocellI()
	 */
	@Override
	public MicrocellI getMicrocellI() {
		return (MicrocellI) _microcell.getValue();
	}

	/**
	 * The unique id number to identify each object.
	 * 
	 * @return the id.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#getIDI()
	 */
	@Override
	public long getIDI() {
		// Long.MIN_VALUE means no id has been assigned yet, for example before postBuild ran on a
		// new object.
		return _id;
	}

	
	/**
	 * Assigns a unique id to a new object after it has been built.
	 * 
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postBuild()
	 */
	@Override
	public void postBuild() throws ComponentException {
		// Only new objects get a fresh id; objects that already exist keep their stored _id, which
		// a second key draw would otherwise replace.
		if (isNew()) {
			createUniqueId();
		}
	}

	/**
	 * Returns the origin.
	 * 
	 * @return the origin object.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#getOriginI()
	 */
	@Override
	public OriginI getOriginI() {
		return (OriginI) _origin.getValue();
	}

	/**
	 * Returns the resource regulation.
	 * 
	 * @return the regulation object.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#getResourceRegulationI()
	 */
	@Override
	public ResourceRegulationI getResourceRegulationI() {
		return (ResourceRegulationI) _regulation.getValue();
	}

	/**
	 * The function created to provide the resource regulation binding.
	 * 
	 * @param pRegulation the regulation value.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#setResourceRegulationI
	 * (com.welroro.Resource.bscs_core.external.ResourceRegulationI)
	 */
	@Override
	public void setResourceRegulationI(ResourceRegulationI pRegulation) throws ComponentException {
		// Related objects are set through FWValueHolder with this member as owner, unlike the
		// plain digits field below.
		FWValueHolder.setValue(_regulation, pRegulation, this);
	}

	/**
	 * The function created to provide the destination binding.
	 * 
	 * @param pDestination the destination value.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#setDestinationI(com.welroro.Resource.bscs_core.external.DestinationI)
	 */
	@Override
	public void setDestinationI(DestinationI pDestination) throws ComponentException {
		FWValueHolder.setValue(_destination, pDestination, this);
	}

	/**
	 * The function created to provide the digits binding.
	 * 
	 * @param pDigits  the digits value.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#setDigitsI(java.lang.String)
	 */
	@Override
	public void setDigitsI(String pDigits) {
		// Assigned directly with no check, so null or an empty string is stored exactly as given.
		_digits = pDigits;	
	}
	
	/**
	 * The function created to provide the microcell binding.
	 * 
	 * @param pMicrocell the microcell value.
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#setMicrocellI
	 * (com.welroro.Resource.bscs_core.external.MicrocellI)
	 */
	@Override
	public void setMicrocellI(MicrocellI pMicrocell) throws ComponentException {
		// Same route as the other relations: the microcell is stored in its holder via
		// FWValueHolder, not by assigning the field.
		FWValueHolder.setValue(_microcell, pMicrocell, this);	
	}

	/**
	 * The function created to provide the originI binding.
	 * 
	 * @param pOrigin the origin value.
	 * 
	 * @see com.welroro.Resource.bscs_core.external.MicrocellMemberI#setOriginI
	 * (com.welroro.Resource.bscs_core.external.OriginI)
	 */
	@Override
	public void setOriginI(OriginI pOrigin) throws ComponentException {
		FWValueHolder.setValue(_origin, pOrigin, this);	
	}
}
