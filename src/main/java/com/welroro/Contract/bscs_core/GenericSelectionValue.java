/*
 * Read-only holder for one selectable value: a field name, a market, a sequence number and the
 * value text. Three getters of GenericSelectionValueI expose the name, sequence number and value,
 * and descriptor() returns the descriptor looked up for PGenericSelectionValue.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.GenericSelectionValueI;
import com.welroro.Contract.bscs_core.persistence.PGenericSelectionValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class GenericSelectionValue extends AbstractDomainObject implements
		GenericSelectionValueI, ReferenceDataObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/GenericSelectionValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected String         _name		= "";
	/**
	 * Long.MIN_VALUE here and Integer.MIN_VALUE below, like the empty strings, remain until the
	 * fields are filled. _market has no getter in this class.
	 */
	protected long           _market	= Long.MIN_VALUE;
	protected int            _seqNbr	= Integer.MIN_VALUE;
	protected String         _value		= "";

    public GenericSelectionValue()
    {
    }   /* GenericSelectionValue */

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PGenericSelectionValue.class);
    }

    @Override
	public String getSelectionFieldNameI()
	{
	    return _name;
	}	
    
	@Override
	public int getSeqNumberI()
	{
	    return _seqNbr;
	}	
 
	@Override
	public String getValueI()
	{
	    return _value;
	}
}
