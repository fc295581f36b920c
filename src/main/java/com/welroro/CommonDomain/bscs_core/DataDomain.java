package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.DataDomainI;
import com.welroro.CommonDomain.bscs_core.persistence.PDataDomain;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class contains data domain value objects.
 */

public class DataDomain extends AbstractDomainObject
	implements DataDomainI, ReferenceDataObject, ReadOnlyObject {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/DataDomain.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Get the data class ID.
	 * @return long the data class ID
	 */
	public long getDataClassId() {
		// Plain accessors; this class defines no setters.
		return _dataClassId;
	}
	/**
	 * Get the data value.
	 * @return String the data value
	 */
	public String getDataValue() {
		return _dataValue;
	}
	/**
	 * Get the description.
	 * @return String the description
	 */
	public String getDescription() {
		return _description;
	}
	/**
	 * Returns the Relationship Descriptor to be registered with the Domain Object Registry
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// Mapping metadata comes from PDataDomain.
		return lookupDescriptor(PDataDomain.class);
	}
       
	/**
	 * Values start as Long.MIN_VALUE and empty strings; as a read-only reference object, this
	 * class only ever exposes them for reading.
	 */
	protected long _dataClassId = Long.MIN_VALUE;
	protected String _dataValue = "";
	protected String _description = "";
}
