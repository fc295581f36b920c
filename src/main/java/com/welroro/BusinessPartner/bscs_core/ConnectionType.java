/*
 * Read-only reference data describing a kind of connection: a numeric id, a description and two
 * flags, one telling whether the type uses a file and one marking the default. The class offers
 * only getters, and its persistence mapping comes from PConnectionType.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PConnectionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ConnectionType extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject
{

    /**
     * The revision information of this class.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/ConnectionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * getId returns Long.MIN_VALUE until the mapping fills this field.
	 */
	public long _id = Long.MIN_VALUE;
	public String _description = "";
	/**
	 * Both flags stay false until loaded values set them.
	 */
	public boolean _hasFile = false;
	public boolean _isDefault = false;

    /**
     * Gets the relational descriptor for this domain class.
     * 
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PConnectionType.class);
    }

    @Override
    public long getId()
    {
    	return _id;
    }

    public String getDescription()
    {
    	return _description;
    }

    public boolean hasFile()
    {
    	return _hasFile;
    }

    public boolean isDefault()
    {
    	return _isDefault;
    }

}
