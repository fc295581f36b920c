/*
 * Read-only persistent domain object holding a mode's id with a short and a long description;
 * descriptor() looks up the mapping registered for PBOPMode, and the getters only return the
 * loaded fields.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PBOPMode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class BOPMode extends AbstractDomainObject
	implements ReadOnlyObject
{
	public final static String		WHAT_ID = "@(#)"
		+ "lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/BOPMode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	protected long									_id;
	protected String								_shortDescription;
	protected String								_longDescription;
	
	public long getId()
    {
    	return _id;
    }

	/**
	 * Returns the same value as getId, under the getIDI name that the other domain classes also
	 * use.
	 */
	public long getIDI() throws ComponentException
    {
    	return _id;
    }

	public String getLongDescription()
    {
    	return _longDescription;
    }

	public String getShortDescription()
    {
    	return _shortDescription;
    }

	public static RelationalDescriptor descriptor() throws ComponentException
    {
		return lookupDescriptor(PBOPMode.class);
    }
}
