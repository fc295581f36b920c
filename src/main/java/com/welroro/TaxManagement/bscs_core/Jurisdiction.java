package com.welroro.TaxManagement.bscs_core;

import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.persistence.PJurisdiction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * AbstractStandardApplication specific representation of a tax jurisdiction.
 * 
 * 
 */

public class Jurisdiction extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject, JurisdictionI {

	/** Indicates the revision of this abstract layer. */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/Jurisdiction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The ID doubles as the geocode, which getGeocodeI() returns as decimal text.
	 */
	protected long _id = Long.MIN_VALUE;
	protected String _name = "";
	protected String _activeInd = "";
	protected String _code = "";
	/**
	 * Both references are held in value holders and unwrapped through FWValueHolder by their
	 * getters.
	 */
	protected ValueHolderInterface _parentJurisdiction;
	protected ValueHolderInterface _jurisdictionType;

	// /////////////////////////////////////////////////////////////////////////
	// ////////////////////////// Administration/Registration ///////////////
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * descriptor
	 * 
	 * @return RelationalDescriptor
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PJurisdiction.class);
	}

	// /////////////////////////////////////////////////////////////////////////
	// ////////////////////////// Reference Data Implementation //////////////
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Get geocode
	 * 
	 * @return String The geocode
	 */
	public String getGeocodeI() {
		// For example, an id of 4711 gives the geocode "4711".
		return Long.toString(_id);
	}

	/**
	 * get IDI
	 * 
	 * @return long The geocode
	 */
	@Override
	public long getIDI() {
		return _id;
	}

	/**
	 * Get name
	 * 
	 * @return String The name valid fromI.
	 */
	@Override
	public String getNameI() {
		return _name;
	}

	/**
	 * Get code
	 * 
	 * @return String
	 */
	@Override
	public String getCodeI() {
		return _code;
	}

	/**
	 * Get Actie indicator
	 * 
	 * @return boolean The active indicator.
	 */
	@Override
	public boolean isActiveI() {
		// Only "X" means active. An empty or any other indicator means inactive.
		return "X".equals(_activeInd);
	}

	/**
	 * Get jurisdiction type
	 * 
	 * @return JurisdictionTypeI The jurisdiction type
	 */
	@Override
	public JurisdictionTypeI getJurisdictionTypeI() {
		return (JurisdictionTypeI) FWValueHolder.getValue(_jurisdictionType);
	}

	/**
	 * Get parent jurisdiction
	 * 
	 * @return JurisdictionI The parent juristiction
	 */
	@Override
	public JurisdictionI getParentI() {
		return (JurisdictionI) FWValueHolder.getValue(_parentJurisdiction);
	}

}
