package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.OfferI;
import com.welroro.Product.bscs_core.persistence.POffer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * An offer configuration.
 *
 */
public class Offer extends AbstractDomainObject implements OfferI, ReferenceDataObject, ReadOnlyObject {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/Offer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Long.MIN_VALUE is the value until the persistence mapping fills the field.
	 */
	protected long _id = Long.MIN_VALUE;
	protected String _description = "";
	protected String _externalKey = "";

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(POffer.class);
	}

	/**
	 * Returns the internal ID for this offer
	 * 
	 * @return <code>long</code> offer identifier
	 */
	@Override
	public long getIDI() {
		return _id;
	}

	/**
	 * Returns the detailed description for this offer
	 * 
	 * @return <code>String</code> detailed offer description
	 */
	@Override
	public String getDescriptionI() {
		// The stored description is returned as is, with no translation lookup.
		return _description;
	}

	/**
	 * Returns the PUBLIC KEY for this offer
	 * 
	 * @return <code>String</code> PUBLIC KEY
	 */
	@Override
	public String getPublicKeyI() {
		// The public key is the value of the _externalKey field.
		return _externalKey;
	}
}
