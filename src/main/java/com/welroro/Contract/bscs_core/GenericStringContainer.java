/*
 * Holds, for one contract, thirty numbered text slots that callers address by number.
 * getStringValueI and setStringValueI map the numbers 1 to 30 onto _text1 to _text30 through two
 * matching switches. setContractIDI assigns the contract id, and descriptor() supplies the
 * relational descriptor looked up for PGenericStringContainer. Every slot starts as an empty
 * string and the id starts as Long.MIN_VALUE.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.GenericStringContainerI;
import com.welroro.Contract.bscs_core.persistence.PGenericStringContainer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class GenericStringContainer extends AbstractDomainObject implements
		GenericStringContainerI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/GenericStringContainer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
	/**
	 * Public, and stays Long.MIN_VALUE until setContractIDI runs; that is the only setter in this
	 * class that writes it.
	 */
	public long _contractID  = Long.MIN_VALUE;
	protected String _text1  = "";
	protected String _text2  = "";
	protected String _text3  = "";
	protected String _text4  = "";
	protected String _text5  = "";
	protected String _text6  = "";
	protected String _text7  = "";
	protected String _text8  = "";
	protected String _text9  = "";
	protected String _text10 = "";
	protected String _text11 = "";
	protected String _text12 = "";
	protected String _text13 = "";
	protected String _text14 = "";
	protected String _text15 = "";
	protected String _text16 = "";
	protected String _text17 = "";
	protected String _text18 = "";
	protected String _text19 = "";
	protected String _text20 = "";
	
	/**
	 * Slots 21 to 30 continue the same numbering. A new slot needs a field plus a case in both
	 * switches, otherwise its number falls to the default branch.
	 */
	protected String _text21 = "";
	protected String _text22 = "";
	protected String _text23 = "";
	protected String _text24 = "";
	protected String _text25 = "";
	protected String _text26 = "";
	protected String _text27 = "";
	protected String _text28 = "";
	protected String _text29 = "";
	protected String _text30 = "";
	
	/**
	 * Public here, whereas GenericSelectionContainer keeps its record version protected. It starts
	 * at the inherited INIT_REC_VERSION.
	 */
	public BigDecimal _recordVersion = INIT_REC_VERSION;

    public GenericStringContainer()
	{		
	}
	
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PGenericStringContainer.class);
    }   /* descriptor() */

	@Override
	public String getStringValueI( int pFieldNumber )
	throws ComponentException, ValidationException
	{
		// The null start value is always overwritten, because every case and the default assign
		// it. Null comes back only if null was stored in a slot.
		String vReturnValue = null;
		
		// Unknown numbers return "". For example, 0, 31 and -1 all give "", which cannot be told
		// apart from an untouched slot. This switch throws neither of the declared exceptions.
		switch( pFieldNumber )
		{
			case 1:
				vReturnValue = _text1; break;
			case 2:
				vReturnValue = _text2; break;
			case 3:
				vReturnValue = _text3; break;
			case 4:
				vReturnValue = _text4; break;
			case 5:
				vReturnValue = _text5; break;
			case 6:
				vReturnValue = _text6; break;
			case 7:
				vReturnValue = _text7; break;
			case 8:
				vReturnValue = _text8; break;
			case 9:
				vReturnValue = _text9; break;
			case 10:
				vReturnValue = _text10; break;
			case 11:
				vReturnValue = _text11; break;
			case 12:
				vReturnValue = _text12; break;
			case 13:
				vReturnValue = _text13; break;
			case 14:
				vReturnValue = _text14; break;
			case 15:
				vReturnValue = _text15; break;
			case 16:
				vReturnValue = _text16; break;
			case 17:
				vReturnValue = _text17; break;
			case 18:
				vReturnValue = _text18; break;
			case 19:
				vReturnValue = _text19; break;
			case 20:
				vReturnValue = _text20; break;
			case 21:
				vReturnValue = _text21; break;
			case 22:
				vReturnValue = _text22; break;
			case 23:
				vReturnValue = _text23; break;
			case 24:
				vReturnValue = _text24; break;
			case 25:
				vReturnValue = _text25; break;
			case 26:
				vReturnValue = _text26; break;
			case 27:
				vReturnValue = _text27; break;
			case 28:
				vReturnValue = _text28; break;
			case 29:
				vReturnValue = _text29; break;
			case 30:
				vReturnValue = _text30; break;
			default:
				vReturnValue = "";
		}
		return vReturnValue;
	}
	
	/**
	 * The only way in this class to set the contract id; no getter for it appears here.
	 */
	@Override
	public void setContractIDI( long pContractID )
	{
		_contractID = pContractID;
	}
	
	@Override
	public void setStringValueI( int pFieldNumber, String pValue ) 
	{
		// Stores pValue as given, null included. A number outside 1..30 reaches the empty default,
		// so setting slot 31 to "x", for example, leaves all thirty slots unchanged and raises no
		// error.
		switch( pFieldNumber )
		{
			case 1:
				_text1 = pValue; break;
			case 2:
				_text2 = pValue; break;
			case 3:
				_text3 = pValue; break;
			case 4:
				_text4 = pValue; break;
			case 5:
				_text5 = pValue; break;
			case 6:
				_text6 = pValue; break;
			case 7:
				_text7 = pValue; break;
			case 8:
				_text8 = pValue; break;
			case 9:
				_text9 = pValue; break;
			case 10:
				_text10 = pValue; break;
			case 11:
				_text11 = pValue; break;
			case 12:
				_text12 = pValue; break;
			case 13:
				_text13 = pValue; break;
			case 14:
				_text14 = pValue; break;
			case 15:
				_text15 = pValue; break;
			case 16:
				_text16 = pValue; break;
			case 17:
				_text17 = pValue; break;
			case 18:
				_text18 = pValue; break;
			case 19:
				_text19 = pValue; break;
			case 20:
				_text20 = pValue; break;
			case 21:
				_text21 = pValue; break;
			case 22:
				_text22 = pValue; break;
			case 23:
				_text23 = pValue; break;
			case 24:
				_text24 = pValue; break;
			case 25:
				_text25 = pValue; break;
			case 26:
				_text26 = pValue; break;
			case 27:
				_text27 = pValue; break;
			case 28:
				_text28 = pValue; break;
			case 29:
				_text29 = pValue; break;
			case 30:
				_text30 = pValue; break;
			default:
		}
	}
}
