package com.welroro.cma.resource.domain;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.common.domain.BusinessUnitAwareSingleDefault;
import com.welroro.cma.resource.dao.toplink.PDirectoryNumberRange;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * DirectoryNumberRange BO object. This BO object ist used to map the
 * DIRECTORY_NO_RANGE_BUSUNIT table in order to get to know which business unit
 * is allowed to edit external directory numbers from a given range.
 * <p/>
 * One range may contain college of external directory numbers.
 * <p/>
 */
public class DirectoryNumberRange extends BusinessUnitAwareSingleDefault {

	/**
	 * The bounds default to empty strings, not null, until loaded.
	 */
	private String _startDirectoryNumber = "";

	private String _endDirectoryNumber = "";

	/**
	 * The numbering plan sits in a value holder, and getResourceRegulation unwraps it with a cast.
	 */
	private ValueHolderInterface _resourceRegulation = new ValueHolder();

	/**
	 * This must stay equal to the fully qualified class name. It is also the translation key and
	 * fallback text for the invalid-entity error.
	 */
	public static final String CLASS_NAME = "com.welroro.cma.resource.domain.DirectoryNumberRange";

	/**
	 * Creates a RelationalDesriptor object for the DirectoryNumberRange business object.
	 * 
	 * @return The new RelationalDescriptor object.
	 * @throws ComponentException
	 *             Thrown if descriptor creation failed.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// The mapping itself is defined in PDirectoryNumberRange.
		return lookupDescriptor(PDirectoryNumberRange.class);
	}

	/**
	 * Returns the startDirectoryNumber.
	 * 
	 * @return The startDirectoryNumber.
	 */
	public String getStartDirectoryNumber() {
		return _startDirectoryNumber;
	}

	/**
	 * Returns the endDirectoryNumber.
	 * 
	 * @return The endDirectoryNumber.
	 */
	public String getEndDirectoryNumber() {
		return _endDirectoryNumber;
	}

	/**
	 * Returns the resourceRegulation.
	 * 
	 * @return The resourceRegulation.
	 */
	public ResourceRegulation getResourceRegulation() {
		return (ResourceRegulation) _resourceRegulation.getValue();
	}

	@Override
	public String getEntityName() {
		return CLASS_NAME;
	}
}
