package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.AddressI;
import com.welroro.BusinessPartner.bscs_core.external.EmailAddressI;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.SMSAddressI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.BusinessPartner.bscs_core.persistence.PCompositeAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Groups one postal, voice, SMS, fax and email address of a party. The owning party is kept in
 * _aggregateOwner, which is set through setAggregatingParent.
 */
public class CompositeAddress extends AbstractDomainObject  {

	/**
	 * identification string
	 */
	public final static String			WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CompositeAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Stored as "X" for true and empty for false; any other stored value reads as false.
	 */
	protected String							_sellingAllowed = "";
	
	protected PostalAddress						_postalAddress;
	protected VoiceAddress						_voiceAddress;
	protected SMSAddress						_smsAddress;					
	protected FaxAddress						_faxAddress;					
	protected EmailAddress						_emailAddress;
	

	/**
	 * Transient, so the owning party is not serialized with the address and has to be set again
	 * through setAggregatingParent.
	 */
	protected transient AbstractParty			_aggregateOwner;
	
	/**
	 * Creates all aggregated objects specified for the current domain object.
	 * 
	 * @throws ComponentException
	 */
	@Override
	public void createAggregatedObjects() throws ComponentException, ValidationException
	{
		super.createAggregatedObjects();

		// The superclass creates its own aggregates first; each single address is then created as
		// an aggregate of this object.
		_faxAddress = (FaxAddress)AbstractFactory.createAggregatedObject( this, FaxAddress.class );
		_smsAddress = (SMSAddress)AbstractFactory.createAggregatedObject( this, SMSAddress.class );
		_postalAddress = (PostalAddress)AbstractFactory.createAggregatedObject( this, PostalAddress.class );
		_emailAddress = (EmailAddress)AbstractFactory.createAggregatedObject( this, EmailAddress.class );
		_voiceAddress = (VoiceAddress)AbstractFactory.createAggregatedObject( this, VoiceAddress.class );
	}
    
	/**
	 * Re-links the five addresses to this object. All five must be non-null here, as none is
	 * checked.
	 */
	public void initAggregationRelationship() {
        _emailAddress.setAggregatingParent( this );
        _voiceAddress.setAggregatingParent( this );
        _postalAddress.setAggregatingParent( this );
        _faxAddress.setAggregatingParent( this );
        _smsAddress.setAggregatingParent( this );
	}
	
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The persistence mapping comes from PCompositeAddress.
        return lookupDescriptor( PCompositeAddress.class );
    }
	
	/**
	 * Get all address objects from composite address
	 * @return Vector<AddressI> - containing all singe addresses
	 */	
	public Vector<AddressI> getAddresses(){
	  	// Always five entries in the fixed order postal, voice, email, fax, SMS. An absent address
	  	// is added as null, so callers must expect null entries.
	  	Vector<AddressI> vAddresses = new Vector<AddressI>(5);
	  	vAddresses.add(getPostalAddressI());
	  	vAddresses.add(getVoiceAddressI());
	  	vAddresses.add(getEmailAddressI());
	  	vAddresses.add(getFaxAddressI());
	  	vAddresses.add(getSMSAddressI());
		
		return vAddresses;
	}

	/**
	 * @return aggregated objects including the single addresses
	 * @see AbstractDomainObject#getAggregatedObjects()
	 */		
	@Override
	public Vector<AbstractDomainObject> getAggregatedObjects()
	{
		// Appends the present addresses to the superclass list, creating the list when the
		// superclass returns null. Unlike getAddresses, absent addresses are left out.
		Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
		if( vector == null )
		{
			vector = new Vector<AbstractDomainObject>();
		}
       
		if( _emailAddress != null )
		{
			vector.add( _emailAddress );
		}

		if( _faxAddress != null )
		{
			vector.add( _faxAddress );
		}

		if( _postalAddress != null )
		{
			vector.add( _postalAddress );
		}

		if( _smsAddress != null )
		{
			vector.add( _smsAddress );
		}

		if( _voiceAddress != null )
		{
			vector.add( _voiceAddress );
		}
		
		return ( vector );
	}

	/**
	 * Get EmailAddress from composite address 
	 * @return <code>EmailAddressI</code> EmailAddress
	 */	
	public EmailAddressI getEmailAddressI() {
		return _emailAddress;
	}
	
	/**
	 * Get FaxAddress from composite address 
	 * @return <code>FaxAddressI</code> faxAddress
	 */	
	public FaxAddressI getFaxAddressI() {
		return _faxAddress;
	}
  
	/**
	 * Get AbstractParty from composite address
	 * @return <code>AbstractPartI</code> Abstract Party
	 */	

	public AbstractParty getParty() {
		return _aggregateOwner;
	}
  
	/**
	 * Get PostalAddress from composite address
	 * @return <code>PostalAddressI</code> PostalAddress
	 */	
	public PostalAddress getPostalAddressI() {
		return _postalAddress;
	}

	/**
	 * Get SMSA ddress from composite address 
	 * @return <code>SMSAddressI</code> SMSAddress
	 */
	public SMSAddressI getSMSAddressI() {
		return _smsAddress;
	}

	/**
	 * Get VoiceAddress from composite address 
	 * @return <code>VoiceAddressI</code> VoiceAddress
	 */
	public VoiceAddressI getVoiceAddressI() {
		return _voiceAddress;
	}

	/**
	 * Returns the new sellingAllowed flag
	 * @return the new sellingAllowed flag
	 */
	public boolean isSellingAllowed()
	{
		return ( "X".equals( _sellingAllowed ) );
	}
	
	/**
	 * Sets the new sellingAllowed flag
	 * @param pSellingAllowed the new sellingAllowed flag
	 */
    public void setSellingAllowed( boolean pSellingAllowed )
    {
        if ( pSellingAllowed ) {
            _sellingAllowed = "X";
        }
        else {
            _sellingAllowed = "";
        }
    }

	/**
	 * Validation of the composite address
	 * 
	 * @return <code>boolean</code> true if data vailidation succeded
	 *                             
	 * @throws <code>ValidationException</code>
	 *              compositeAddress does not contain mandatory address 
	 * @see AbstractDomainObject#validate()
	 */
	
	public boolean validateCompositeAddress() throws ComponentException, ValidationException{
		// Each validator returns true or throws. The first invalid address therefore ends
		// validation with a ValidationException, and a normal return is always true.
		boolean isValid = true;

		if (!validateEmailAddress()) {
			isValid = false;
		}
		if (!validateFaxAddress()) {
			isValid = false;
		}
		if (!validatePostalAddress()) {
			isValid = false;
		}
		if (!validateSMSAddress()) {
			isValid = false;
		}
		if (!validateVoiceAddress()) {
			isValid = false;
		}

		return isValid;
	}

	/**
	 * Validation of the email address
	 * 
	 * @return <code>boolean</code> true if data vailidation succeded
	 *                             
	 * @throws <code>ValidationException</code>
	 *              if mandatory email address is missing
	 * @see AbstractDomainObject#validate()
	 */
	public boolean validateEmailAddress() throws ComponentException, ValidationException{
		EmailAddressI emailAddress = getEmailAddressI();
		
		// A missing email address passes; only a present one that fails validateI is rejected.
		if (emailAddress != null) {
			if(!emailAddress.validateI()){
				throw new ValidationException("BusinessPartner.MissingMandatory", new Object[]{"EmailAddress"});
			}
		}
		return true;
	}
	
	/**
	 * Validation of the fax address
	 * 
	 * @return <code>boolean</code> true if data vailidation succeded
	 *                             
	 * @throws <code>ValidationException</code>
	 *              if mandatory fax address is missing
	 * @see AbstractDomainObject#validate()
	 */
	public boolean validateFaxAddress() throws ComponentException, ValidationException{
		FaxAddressI faxAddress = getFaxAddressI();
		
		// Same rule as for email: an absent fax address is accepted.
		if (faxAddress != null) {
			if(!faxAddress.validateI()){
				throw new ValidationException("BusinessPartner.MissingMandatory", new Object[]{"FaxAddress"});
			}
		}
		return true;
	}

	/**
	 * Validation of the postal address
	 * 
	 * @return <code>boolean</code> true if data vailidation succeded
	 *                             
	 * @throws <code>ValidationException</code>
	 *              if mandatory postal address is missing
	 * @see AbstractDomainObject#validate()
	 */
	public boolean validatePostalAddress() throws ComponentException, ValidationException{
		PostalAddressI lPostalAddress = getPostalAddressI();

		// Same rule as for email: an absent postal address is accepted.
		if (lPostalAddress != null) {
			if(!lPostalAddress.validateI()){
				throw new ValidationException("BusinessPartner.MissingMandatory", new Object[]{"PostalAddress"});
			}
		}
		return true;
	}

	/**
	 * Validation of the sms address
	 * 
	 * @return <code>boolean</code> true if data vailidation succeded
	 *                             
	 * @throws <code>ValidationException</code>
	 *              if mandatory sms address is missing
	 * @see AbstractDomainObject#validate()
	 */
	public boolean validateSMSAddress() throws ComponentException, ValidationException{
		SMSAddressI smsAddressI = getSMSAddressI();
		
		// Same rule as for email: an absent SMS address is accepted.
		if (smsAddressI != null) {
			if(!smsAddressI.validateI()){
				throw new ValidationException("BusinessPartner.MissingMandatory", new Object[]{"SMSAddress"});
			}
		}
		return true;
		
	}

	/**
	 * Validation of the voice address
	 * 
	 * @return <code>boolean</code> true if data vailidation succeded
	 *                             
	 * @throws <code>ValidationException</code>
	 *              if mandatory voice address is missing
	 * @see AbstractDomainObject#validate()
	 */
	public boolean validateVoiceAddress() throws ComponentException, ValidationException{
		VoiceAddressI voiceAddressI = getVoiceAddressI();
		
		// Same rule as for email: an absent voice address is accepted.
		if (voiceAddressI != null) {
			if(!voiceAddressI.validateI()){
				throw new ValidationException("BusinessPartner.MissingMandatory", new Object[]{"VoiceAddress"});
			}
		}
		return true;
		
	}


	/**
	 * Set Aggregating parent.
	 *
	 * @param pAggregatingParent the object where this composite address is aggregated
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#setAggregatingParent(com.welroro.ccb.sfw.domain.AbstractDomainObject)
	 */
	@Override
	public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {
		// The parent must be an AbstractParty; any other type fails the cast with a
		// ClassCastException.
		_aggregateOwner = (AbstractParty)pAggregatingParent;
	}


}
