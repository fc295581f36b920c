/*
 * Holds, for one contract, twenty numbered string slots that callers reach by number rather than
 * by field name. getSelectionValueI and setSelectionValueI map the numbers 1 to 20 onto
 * _comboValue1 to _comboValue20 through two parallel switches. The contract id is set separately
 * through either of two setters that make the same assignment. descriptor() supplies the
 * relational descriptor looked up for PGenericSelectionContainer. Every slot starts as an empty
 * string and the id starts as Long.MIN_VALUE until they are assigned.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.GenericSelectionContainerI;
import com.welroro.Contract.bscs_core.persistence.PGenericSelectionContainer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class GenericSelectionContainer extends AbstractDomainObject implements
		GenericSelectionContainerI
{
    public static final String WHAT_ID = "@(" +
"#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/GenericSelectionContainer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Stays Long.MIN_VALUE until setContractID or setContractIDI assigns it; both setters write
	 * this same public field.
	 */
	public long _contractID = Long.MIN_VALUE;
	/**
	 * This is slot 1 of 20. Each slot starts as an empty string, so reading a slot that was never
	 * set yields "" rather than null.
	 */
	protected String _comboValue1 = "";
	protected String _comboValue2 = "";
	protected String _comboValue3 = "";
	protected String _comboValue4 = "";
	protected String _comboValue5 = "";
	protected String _comboValue6 = "";
	protected String _comboValue7 = "";
	protected String _comboValue8 = "";
	protected String _comboValue9 = "";
	protected String _comboValue10 = "";
	protected String _comboValue11 = "";
	protected String _comboValue12 = "";
	protected String _comboValue13 = "";
	protected String _comboValue14 = "";
	protected String _comboValue15 = "";
	protected String _comboValue16 = "";
	protected String _comboValue17 = "";
	protected String _comboValue18 = "";
	protected String _comboValue19 = "";
	protected String _comboValue20 = "";

	protected BigDecimal _recordVersion = INIT_REC_VERSION;

	public GenericSelectionContainer() 
	{		
	}
	
    /**
     * Delegates to the inherited lookupDescriptor, passing the persistence class, so the
     * descriptor comes from PGenericSelectionContainer rather than from this class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PGenericSelectionContainer.class);
    }   /* descriptor() */

	@Override
	public String getSelectionValueI( int pFieldNumber )
	throws ComponentException, ValidationException
	{
		String pReturnValue;
		
		// Numbers outside 1..20 fall to the default branch and give "". For example, 0 and 21 both
		// return "", the same as an untouched slot, so a caller cannot tell an unknown number from
		// an empty slot. A slot that was set to null returns null.
		switch( pFieldNumber )
		{
			case 1:
				pReturnValue = _comboValue1; break;
			case 2:
				pReturnValue = _comboValue2; break;
			case 3:
				pReturnValue = _comboValue3; break;
			case 4:
				pReturnValue = _comboValue4; break;
			case 5:
				pReturnValue = _comboValue5; break;
			case 6:
				pReturnValue = _comboValue6; break;
			case 7:
				pReturnValue = _comboValue7; break;
			case 8:
				pReturnValue = _comboValue8; break;
			case 9:
				pReturnValue = _comboValue9; break;
			case 10:
				pReturnValue = _comboValue10; break;
			case 11:
				pReturnValue = _comboValue11; break;
			case 12:
				pReturnValue = _comboValue12; break;
			case 13:
				pReturnValue = _comboValue13; break;
			case 14:
				pReturnValue = _comboValue14; break;
			case 15:
				pReturnValue = _comboValue15; break;
			case 16:
				pReturnValue = _comboValue16; break;
			case 17:
				pReturnValue = _comboValue17; break;
			case 18:
				pReturnValue = _comboValue18; break;
			case 19:
				pReturnValue = _comboValue19; break;
			case 20:
				pReturnValue = _comboValue20; break;
			default:
				pReturnValue = "";
		}

		return pReturnValue;
	}
	
	/**
	 * Makes the same assignment as the interface method setContractIDI below.
	 */
	public void setContractID( long pContractID )
	{
		_contractID = pContractID;
	}
	
	@Override
	public void setContractIDI( long pContractID )
	{
		_contractID = pContractID;
	}
	
	@Override
	public void setSelectionValueI( int pFieldNumber, String pValue)
	throws ComponentException, ValidationException
	{
		// Stores pValue without checking it, so null is kept and is later returned by
		// getSelectionValueI. A number outside 1..20 reaches the empty default and the value is
		// dropped without error; for example, setting slot 21 to "x" changes nothing.
		switch( pFieldNumber )
		{
			case 1:
				_comboValue1 = pValue; break;
			case 2:
				_comboValue2 = pValue; break;
			case 3:
				_comboValue3 = pValue; break;
			case 4:
				_comboValue4 = pValue; break;
			case 5:
				_comboValue5 = pValue; break;
			case 6:
				_comboValue6 = pValue; break;
			case 7:
				_comboValue7 = pValue; break;
			case 8:
				_comboValue8 = pValue; break;
			case 9:
				_comboValue9 = pValue; break;
			case 10:
				_comboValue10 = pValue; break;
			case 11:
				_comboValue11 = pValue; break;
			case 12:
				_comboValue12 = pValue; break;
			case 13:
				_comboValue13 = pValue; break;
			case 14:
				_comboValue14 = pValue; break;
			case 15:
				_comboValue15 = pValue; break;
			case 16:
				_comboValue16 = pValue; break;
			case 17:
				_comboValue17 = pValue; break;
			case 18:
				_comboValue18 = pValue; break;
			case 19:
				_comboValue19 = pValue; break;
			case 20:
				_comboValue20 = pValue; break;
			default:
		}
	}
}
