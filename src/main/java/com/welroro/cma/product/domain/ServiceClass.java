/*
 * Represents a read-only service class record with an id, an external key, a description and a
 * link to its rate plan. The rate plan is held in a value holder and is only unwrapped when
 * getRateplan is called. The persistence descriptor comes from the PServiceClass mapping class,
 * and getEntityName reports the name kept in CLASS_NAME.
 */
package com.welroro.cma.product.domain;

import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.ServiceClassI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.cma.common.domain.BusinessUnitAwareSingleDefault;
import com.welroro.cma.product.dao.toplink.PServiceClass;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Domain object (BO) to represent an EIS Service Class.
 * 
 * 
 */
public class ServiceClass extends BusinessUnitAwareSingleDefault
		implements ReferenceDataObject, ReadOnlyObject, ServiceClassI {

	/**
	 * Equals this class's fully qualified name; getEntityName returns it.
	 */
	public static final String CLASS_NAME = "com.welroro.cma.product.domain.ServiceClass";

	private long _id;

	private long _externalKey;

	private String _description;

	/**
	 * Starts as an empty ValueHolder rather than null; getRateplan reads its content through
	 * FWValueHolder.
	 */
	private ValueHolderInterface _rateplan = new ValueHolder();

	/**
	 * Looks up the mapping registered for PServiceClass rather than for this class, and may throw
	 * ComponentException.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PServiceClass.class);
	}

	@Override
	public long getId() {
		return _id;
	}

	@Override
	public long getIDI() {
		// Gives the same value as getId under the interface's method name.
		return getId();
	}

	@Override
	public long getExternalKey() {
		return _externalKey;
	}

	@Override
	public String getDescription() {
		return _description;
	}

	/**
	 * Returns the composite product handle linked to this service class.
	 */
	public CompositeProductHandle getRateplan() {
		// Casts the holder's value to CompositeProductHandle, so any other type stored there fails
		// with ClassCastException.
		return (CompositeProductHandle) FWValueHolder.getValue(_rateplan);
	}

	@Override
	public String getEntityName() {
		return CLASS_NAME;
	}

}
