package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.external.SwitchTypeI;
import com.welroro.Topology.bscs_core.persistence.PSwitchType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 *The SwitchType is used to group switches into particular types for the creation of profile reference data.
 */
public class SwitchType extends AbstractDomainObject implements SwitchTypeI, ReadOnlyObject, ReferenceDataObject {

	/**
	  * This attribute contains the version identification string:
		* <pre>
		*                    @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/SwitchType.java,,
		*                    4.31.37,4.31.37,@@4.31.37,17-Jun-2021
		* </pre>
	  */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/" +
	                                     "SwitchType.java, , " +
	                                     "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Unlike the description fields, _id has no initializer, so it is 0 until set.
     */
    public long _id;
	//The short description of the switch type
	public String _shortDescription = "";
	//The description of the switch type
	public String _description = "";

	/**
	 * Creates an instance of SwitchType.
	 */
	public SwitchType() {
		super();
	} // constructor

	/**
	 * This descriptor allows that the class and it's mapping can be resolved in a
	 * generic way. The descriptor <b>should never be modified</b>.
	 * 
	 * @return The mapping descriptor for SwitchType.
	 * @exception ComponentException The descriptor cannot be resolved.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// The mapping is resolved through PSwitchType rather than through this domain class.
		return lookupDescriptor(PSwitchType.class);
	} // descriptor

	/**
	 * Get value of the attribute <code>description</code>
	 * 
	 * @return The description as a String
	 */
	@Override
	public String getDescriptionI() {
		// Returned as stored without translation. It is an empty string, never null, if never set.
		return _description;
	}

	/**
	 * Get value of the attribute <code>id</code>
	 * 
	 * @return The id as a long
	 */
	@Override
	public long getIDI() {
		return _id;
	}

	/**
	 * Get value of the attribute <code>shortDescription</code>
	 * 
	 * @return The short description as a String
	 */
	@Override
	public String getShortDescriptionI() {
		// Returned as stored. It is an empty string if never set.
		return _shortDescription;
	}

}
