package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.BusinessPartner.bscs_core.persistence.PVoiceAddress;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Voice address with two phone numbers, each split into area code and number. Common address data
 * comes from Address.
 */
public class VoiceAddress extends Address
	implements VoiceAddressI 

{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/VoiceAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	// attribute area code of first phone number
	// not-null
	// default is set on instantiation
	public String _phoneNo1Area; 
										  
	// attribute first phone number 
	// not-null
	// default is set on instantiation
	protected String _phoneNo1; 
	
	// attribute area code of second phone number
	// not-null
	// default is set on instantiation
	protected String _phoneNo2Area;
	
	// attribute second phone number	
	// not-null
	// default is set on instantiation
	protected String _phoneNo2;

	// Constructor
	// 
	public VoiceAddress () {
		// The superclass is set up first. Then all four phone fields start as empty strings, so
		// the not-null rule holds from construction on, before any setter runs.
		super();		
		_phoneNo1Area = "";		
		_phoneNo1 	  = "";	
		_phoneNo2Area = "";				
		_phoneNo2	  = "";			
	}
	
	/**
	 * Looks up the mapping registered for the persistence class PVoiceAddress, not for this class.
	 * A failed lookup surfaces as ComponentException.
	 */
	public static RelationalDescriptor descriptor () throws ComponentException {
		return lookupDescriptor (PVoiceAddress.class);
	} 

	//
	//Get-Methods
	//
	//***************************************************************************

	/**
	 * Gets the _phoneNo1Area attribute of class VoiceAddress.
	 *  
	 * @return Returns the _phoneNo1Area
	 */
	public String getPhoneNo1AreaI() {
		return _phoneNo1Area;
	}

	/**
	 * Gets the _phoneNo1 attribute of class VoiceAddress.
	 *  
	 * @return Returns the _phoneNo1
	 */
	public String getPhoneNo1I() {
		return _phoneNo1;
	}

	/**
	 * Gets the _phoneNo2Area attribute of class VoiceAddress.
	 *  
	 * @return Returns the _phoneNo2Area
	 */
	public String getPhoneNo2AreaI() {
		return _phoneNo2Area;
	}

	/**
	 * Gets the _phoneNo2 attribute of class VoiceAddress.
	 *  
	 * @return Returns the _phoneNo2
	 */
	public String getPhoneNo2I() {
		return _phoneNo2;
	}


	//***************************************************************************

	//
	//Set-Methods
	//
	//***************************************************************************

	/**
	 * Sets the _phoneNo1Area attribute of class VoiceAddress.
	 *
	 * @param phoneNo1Area The _phoneNo1Area to set.
	 */
	public void setPhoneNo1AreaI(String phoneNo1Area) {
		// Stored as given. The setters make no null or format check, so keeping the not-null rule
		// is up to the caller.
		_phoneNo1Area = phoneNo1Area;
	}

	/**
	 * Sets the _phoneNo1 attribute of class VoiceAddress.
	 *
	 * @param phoneNo1 The _phoneNo1 to set.
	 */
	public void setPhoneNo1I(String phoneNo1) {
		_phoneNo1 = phoneNo1;
	}

	/**
	 * Sets the _phoneNo2Area attribute of class VoiceAddress.
	 *
	 * @param phoneNo2Area The _phoneNo2Area to set.
	 */
	public void setPhoneNo2AreaI(String phoneNo2Area) {
		_phoneNo2Area = phoneNo2Area;
	}

	/**
	 * Sets the _phoneNo2 attribute of class VoiceAddress.
	 *
	 * @param phoneNo2 The _phoneNo2 to set.
	 */
	public void setPhoneNo2I(String phoneNo2) {
		_phoneNo2 = phoneNo2;
	}


}
