/*
 * Represents one read-only PAM configuration row that ties a PamClass to a PamSchedule under its
 * own identifier. Both links are kept in value holders and unwrapped through FWValueHolder on each
 * getter call, so each getter returns whatever its holder contains at that moment.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.PamConfigurationI;
import com.welroro.Product.bscs_core.persistence.PPamConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The data object that handles the database entry of the PamConfiguration.
 * 
 *
 */
public class PamConfiguration extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject, PamConfigurationI {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/PamConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected long _id = Long.MIN_VALUE;
	/**
	 * Both holders start empty. Each getter casts the holder's content, so a holder filled with an
	 * object of another type fails with a ClassCastException on access.
	 */
	protected ValueHolderInterface _pamClass = new ValueHolder();
	protected ValueHolderInterface _pamSchedule = new ValueHolder();

	/**
	 * toplevel {@link RelationalDescriptor descriptor} method
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
  		// Resolves the persistence mapping for this class from PPamConfiguration through the
  		// inherited lookupDescriptor.
  		return lookupDescriptor(PPamConfiguration.class);
	}


	/* (non-Javadoc)
	 * @see com.welroro.Product.bscs_core.external.PamConfigurationI#getIDI()
	 */
	@Override
	public long getIDI() {
		return _id;
	}
	
	/* (non-Javadoc)
	 * @see com.welroro.Product.bscs_core.external.PamConfigurationI#getPamClass()
	 */
	@Override
	public PamClass getPamClass() {
		return (PamClass)FWValueHolder.getValue(_pamClass);
	}

	/* (non-Javadoc)
	 * @see com.welroro.Product.bscs_core.external.PamConfigurationI#getPamSchedule()
	 */
	@Override
	public PamSchedule getPamSchedule() {
		return (PamSchedule) FWValueHolder.getValue(_pamSchedule);
	}

}
