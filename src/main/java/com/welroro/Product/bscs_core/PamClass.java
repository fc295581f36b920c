/*
 * Holds one read-only PamClass reference row: its identifier, description and numeric external
 * key, plus a link to the PamPurpose it belongs to. PamConfiguration reaches this class through
 * its own value holder, so a caller can walk from a configuration to its class and on to the
 * purpose.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PPamClass;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The data object that handles the database entry of the PamClass.
 * 
 *
 */
public class PamClass extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/PamClass.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static final String PAM_CLASS_SHDES = "PAM_CLASS";

	protected long _pamClassId = Long.MIN_VALUE;
	protected String _description = "";
	protected long _externalKey = Long.MIN_VALUE;
	
	/**
	 * Starts as an empty ValueHolder. getPamPurpose unwraps it through FWValueHolder and casts the
	 * content to PamPurpose.
	 */
	protected ValueHolderInterface _pamPurpose = new ValueHolder();

	/**
	 * Constructor 
	 */
	public PamClass(){
		super();
	}

	public long getPamClassId() {
		return _pamClassId;
	}

	/**
	 * @return description
	 */
	public String getDescription() {
		return _description;
	}

	/**
	 * @return key
	 */
	public long getExternalKey() {
		return _externalKey;
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPamClass.class);
	}

	/**
	 * Gets the {@link PamPurpose} this {@link PamClass} belongs to
	 * @return {@link PamPurpose} instance
	 */
	public PamPurpose getPamPurpose(){
		return (PamPurpose)FWValueHolder.getValue(_pamPurpose);
	}

	/**
	 * Delegates to getPamClassId, so the generic identifier and the class-specific getter always
	 * return the same value.
	 */
	@Override
	public long getIDI() {
		return getPamClassId();
	}
}
