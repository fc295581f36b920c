/*
 * Holds the data of a contact that is either a natural person (type 'C') or a company (type 'B'),
 * with its names, identity documents, flags and dates, and delegates email, fax, SMS, voice and
 * postal details to an aggregated CompositeAddress, its address roles to an AddressRoleContainer
 * and its free-form address lines to an ISOPostalAddress. The object factory calls
 * createAggregatedObjects before initAggregationRelationship, which links the three parts back to
 * this party, and every delegating address getter dereferences those parts. Yes/no flags are
 * stored as chars, 'X' for yes and Character.MAX_VALUE for no, and timestamps are converted to
 * CAAS long times or int dates at the accessors. References to language, title, nationality, org
 * node, document type, marital status and jurisdiction sit in value holders. copyPartyAttributesI
 * builds a new party through these accessors, and setContactDeletedI hands mandatory roles to the
 * bill recipient before marking the contact deleted.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.AddressI;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.CompanyRelationI;
import com.welroro.BusinessPartner.bscs_core.external.EmailAddressI;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.ISOPostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.SMSAddressI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Party is a contact, either a natural person or a company. 
 *
 */ 
public abstract class AbstractParty
    extends AbstractDomainObject
{
 
  // attributes

  protected char _emergencyOrganisation = Character.MAX_VALUE; // emergency organization

  protected Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

  protected Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;

  /**
   * Read by isContactDeletedI, where only 'D' means deleted; setContactDeletedI writes 'D' as its
   * last step.
   */
  protected char _modifiedFlag = Character.MAX_VALUE; // deleted flag

  protected String _userOfLastModification = "";

  /**
   * Reference held in a value holder and read and written through FWValueHolder; the other
   * ValueHolderInterface fields follow the same pattern, except _jurisdiction.
   */
  protected ValueHolderInterface _language = new ValueHolder();

  protected ValueHolderInterface _title = new ValueHolder();

  protected String _name = "";

  protected ValueHolderInterface _nationality = new ValueHolder();

  protected ValueHolderInterface _orgNode = new ValueHolder();

  /**
   * Created by createAggregatedObjects; holds the address roles that isBillingAddress,
   * isTempBillingAddress and setContactDeletedI query.
   */
  protected AddressRoleContainer _addressRoleContainer;

  /////////////////
  // association //
  /////////////////
  protected CompositeAddress _compositeAddress;

  /**
   * Holds the address lines that copyPartyAttributesI walks with indices 1 to 6.
   */
  protected ISOPostalAddress _iSOPostalAddress;

  /**
   * Long.MIN_VALUE until setId assigns an identifier.
   */
  protected long _id = Long.MIN_VALUE;

  protected BigDecimal _recordVersion = INIT_REC_VERSION;

  /**
   * 'C' means natural person and 'B' company; isNaturalPersonI and isCompanyI compare against
   * exactly these characters.
   */
  protected char _type = 'C'; // default is natural person

  ////////////////////////////////////////
  // attributes for customer credit card
  ////////////////////////////////////////
  protected transient StringBuilder _ccAddressTicklerText;

  /**
   * These transient credit card fields are skipped by Java serialization.
   */
  protected transient ArrayList<String> _ccAddressNLSKeys;

  protected transient StringBuilder _ccTicklerText;

  protected transient ArrayList<String> _ccNLSKeys;

  /**
   * Written by setApprovalDate and stamped with server time by setApprovedI(true); read back by
   * getApprovalDateI.
   */
  protected Timestamp _dateOfLastValidation = NullConversion.TIMESTAMP_NULL_VALUE; // Date of last approval

  /**
   * setApprovedI writes 'X' or Character.MAX_VALUE, but isApprovedI tests it with
   * NullConversion.isNull rather than comparing against 'X'.
   */
  protected char _ccValidation = Character.MAX_VALUE; // Credit card validation

  ////////////////////////////////////////////
  // attributes for  catv
  ////////////////////////////////////////////
  protected ValueHolderInterface _idDocumentType = new ValueHolder();

  protected String _idDocumentNo = "";

  protected String _firstName = "";

  protected String _middleInitial = "";

  protected String _lastName = "";

  protected String _lastnameMatchcode = "";

  protected String _jobdescription = "";

  protected Timestamp _birthDate = NullConversion.TIMESTAMP_NULL_VALUE;

  protected String _gender = "";

  protected String _socSecNo = "";

  protected String _drivingLicenceNo = "";

  /**
   * 'X' means employee; setIsEmployeeI writes either 'X' or Character.MAX_VALUE.
   */
  protected char _isEmployee = Character.MAX_VALUE;

  protected String _employer = "";

  protected ValueHolderInterface _maritalStatus = new ValueHolder();

  protected String _companyRegNo = "";

  protected String _taxRegNo = "";

  /**
   * Company relation code: 'F', 'R', 'I', or Character.MAX_VALUE for unknown; getRelationI throws
   * on any other character.
   */
  protected char _relation = Character.MAX_VALUE;

  /**
   * Transient, so Java serialization skips it; copyPartyAttributesI sets it to true on each copy.
   */
  protected transient boolean _noAuthentication;
  
  protected String _addressCode = "";

  /**
   * Unlike the other references, accessed through the holder's own getValue and setValue rather
   * than FWValueHolder.
   */
  protected ValueHolderInterface _jurisdiction = new ValueHolder();

  protected boolean _incorporatedIndicator = false;
  
 
  //////////////////////////
  // Association methods  //
  //////////////////////////


  /**
  * Mandatory method, called by the object factory in order to create the aggregated objects.
  */
  @Override
  public void createAggregatedObjects()
   throws ComponentException, ValidationException
  {
    // The parent's aggregates are created first; each of the three parts below is then built by
    // the factory with this party as owner.
    super.createAggregatedObjects();

    _compositeAddress = (CompositeAddress)
      AbstractFactory.createAggregatedObject( this,
                                              CompositeAddress.class );

    _addressRoleContainer = (AddressRoleContainer)
      AbstractFactory.createAggregatedObject( this,
                                              AddressRoleContainer.class );

    _iSOPostalAddress = (ISOPostalAddress)
      AbstractFactory.createAggregatedObject( this,
                                              ISOPostalAddress.class );

  } // method


  /**
   * Mandatory method, called by the object factory in order 
   * to link up objects which were created via
   * {@link #createAggregatedObjects()}.
   */
  public void initAggregationRelationship()
  {
    // Must run after createAggregatedObjects; before that these fields are null and the calls
    // throw NullPointerException.
    _compositeAddress.setAggregatingParent( this );

    _addressRoleContainer.setAggregatingParent( this );

    _iSOPostalAddress.setAggregatingParent(this);

  } // method


/**
 * Works only after createAggregatedObjects, because _compositeAddress is null until then; the same
 * holds for each getter that delegates to it.
 */
public Vector<AddressI> getAddressesI() 
  {
    // delegate method call to the association object
    return _compositeAddress.getAddresses();

 } // method

  public AddressRoleI[] getAddressRolesI()
  {
    return _addressRoleContainer.getAddressRoles();

  } // method

  @Override
  public Vector<AbstractDomainObject> getAggregatedObjects()
  {
    // Capacity 3 matches the three aggregated parts; the null checks let this be called before
    // createAggregatedObjects without adding null entries.
    Vector<AbstractDomainObject> vector = new Vector<AbstractDomainObject>(3);
        
    if (_compositeAddress != null)
    {
      vector.add(_compositeAddress);
    }
    if (_addressRoleContainer != null)
    {
      vector.add(_addressRoleContainer);
    }
    if (_iSOPostalAddress != null)
    {
      vector.add(_iSOPostalAddress);
    }
      
    return vector;

  }

  public AddressRoleI[] getAllAddressRolesI()
  {
    // Static lookup on AddressRoleContainer, so the result does not depend on this party's own
    // roles, unlike getAddressRolesI.
    return AddressRoleContainer.getAllAddressRoles();

  } // method

  public long getApprovalDateI()
  {
    // Converts the stored Timestamp into the framework's long time value.
    return CAASTimeConverter.toCAASTime(_dateOfLastValidation);
  }

  public int getBirthDateI()
  {
    // The birth date is exposed as an int CAAS date, not as a long time.
    return CAASDateConverter.toCAASDate(_birthDate);
  }

  public String getCompanyRegNoI()
  {
    return _companyRegNo;
  }


  public long getCreationDateI()
  {
     return CAASTimeConverter.toCAASTime(_creationDate);
  } // method


  public String getDisplayNameI()
  {
    // Companies show the single name field; every other type is built from last name, first name
    // and middle initial.
    if ( isCompanyI() )
    {
      return getNameI();
    }
    else
    {
      // For last name "Doe", first name "Ann" and initial "B" this yields "Doe, Ann B."; any type
      // other than 'B' takes this branch, not only 'C'.
      return getLastNameI() + ", " + getFirstNameI() + " " + getMiddleInitialI() + ".";
    }

  } // method

  public String getDrivingLicenceNoI()
  {
    return _drivingLicenceNo;
  }

  public EmailAddressI getEmailAddressI()
  {
    // delegate method call to the association object
    return _compositeAddress.getEmailAddressI();

  } // method

  public String getEmployerI()
  {
    return _employer;
  }

  public FaxAddressI getFaxAddressI()
  {
    // delegate method call to the association object
    return _compositeAddress.getFaxAddressI();

  } // method

  public String getFirstNameI()
  {
    return _firstName;
  }

  public String getGenderI()
  {
    return _gender;
  }

  public String getIDDocumentNoI()
  {
    return _idDocumentNo;
  }

  public IDDocumentTypeI getIDDocumentTypeI()
  {
    // FWValueHolder.getValue resolves the reference kept in the holder.
    return (IDDocumentTypeI) FWValueHolder.getValue(_idDocumentType);
  }

  @Override
  public long getIDI()
  {
    return _id;
  }

  public ISOPostalAddressI getISOPostalAddressI()
  {
    // return the association object
    return _iSOPostalAddress;

  } // method

  public String getJobdescriptionI()
  {
    return _jobdescription;
  }

  public LanguageI getLanguageI()
  {
    return (LanguageI) FWValueHolder.getValue(_language);
  }

  public String getLastNameI()
  {
    return _lastName;
  }

  public String getLastNameMatchcode()
  {
    return _lastnameMatchcode;
  }

  public MaritalStatusI getMaritalStatusI()
  {
    return (MaritalStatusI) FWValueHolder.getValue(_maritalStatus);
  }

  public String getMiddleInitialI()
  {
    return _middleInitial;
  }

  public long getModificationDateI()
  {
    return CAASTimeConverter.toCAASTime(_modificationDate);
  } // method

  public String getNameI()
  {
    return _name;
  }

  public CountryI getNationalityI()
  {
    return (CountryI) FWValueHolder.getValue(_nationality);
  }


  public OrgNodeI getOrgNodeI()
  {
    return (OrgNodeI) FWValueHolder.getValue(_orgNode);
  }

  /**
   * Always first name then last name, whatever the type, unlike getDisplayNameI, which uses the
   * company name for companies.
   */
  public String getPartyName()
  {
    return getFirstNameI() + " " + getLastNameI();
  }

 public PostalAddressI getPostalAddressI()
  {
    // delegate method call to the association object
    return _compositeAddress.getPostalAddressI();

  } // method

  public CompanyRelationI getRelationI()
  {
    // Starts as Unknown, which is returned when NullConversion reports _relation as null.
    CompanyRelationI relation = CompanyRelationI.Unknown;
    if ( ! NullConversion.isNull(_relation))
    {
      if ('F' == _relation)
      {
        relation = CompanyRelationI.Foreign;
      }
      else if ('R' == _relation)
      {
        relation = CompanyRelationI.Related;
      }
      else if ('I' == _relation)
      {
        relation = CompanyRelationI.Internal;
      }
      else
      {
        // Characters other than 'F', 'R' and 'I' throw here rather than mapping to Unknown;
        // setRelationI writes only these codes or Character.MAX_VALUE.
        throw new IllegalArgumentException("BusinessPartner.UndefineCompanyRelation");
      }
    }

    return relation;
  }

  public SMSAddressI getSMSAddressI()
  {
    // delegate method call to the association object
    return _compositeAddress.getSMSAddressI();

  } // method

  public String getSocSecNoI()
  {
    return _socSecNo;
  }

  public String getTaxRegNoI()
  {
    return _taxRegNo;
  }

  public TitleI getTitleI()
  {
    return (TitleI) FWValueHolder.getValue(_title);
  }


  public String getUserOfLastModificationI()
  {
    return _userOfLastModification;
  } // method


  public VoiceAddressI getVoiceAddressI()
  {
    // delegate method call to the association object
    return _compositeAddress.getVoiceAddressI();

  } 
  

  protected char getType()
  {
    // Raw type character; copyPartyAttributesI transfers it through setType, which skips the org
    // node checks of setIsCompanyI.
    return _type;
  }

  // Mandatory method for implementing object factory mechanism.
  protected void initialize()
  {
    // NOP
  }

  public boolean isAddressSellableI()
  {
    // method call delegated to the association object
    return _compositeAddress.isSellingAllowed();

  } // method

  public boolean isApprovedI()
  {
    // Any value NullConversion does not treat as null counts as approved, not only the 'X' that
    // setApprovedI writes.
    return ! NullConversion.isNull(_ccValidation);
  }

  public boolean isCompanyI()
  {
    // Only 'B' means company; a type other than 'B' or 'C' makes both isCompanyI and
    // isNaturalPersonI return false.
    return ('B' == _type);
  }

  public boolean isContactDeletedI()
  {
    return ('D' == _modifiedFlag);
  }

  public boolean isEmergencyOrganisationI()
  {
    boolean ret = false;

    // Only 'X' counts as true, so the initial Character.MAX_VALUE reads as false.
    if ('X' == _emergencyOrganisation)
    {
      ret = true;
    }

    return ret;
  } // method

  public boolean isEmployeeI()
  {
    return ('X' == _isEmployee);
  }

  public boolean isNaturalPersonI()
  {
    return ('C' == _type);
  }


  /***
   * Identifies if the party is a Billing Address
   * @return true if party has Billing Address Role
   */
  public boolean isBillingAddress()
  {
    // Checks only this party's own role container.
    return _addressRoleContainer.contains(AddressRoleI.BillAddressRole);
	  
  } // method

  /***
   * Identifies if the party is a Temp Billing Address
   * @return true if party has Temp Billing Address Role
   */
  public boolean isTempBillingAddress()
  {
    return _addressRoleContainer.contains(AddressRoleI.TemporaryBillAddressRole);
	  
  } // method


  public void setApprovalDate(long pDate)
  {
    _dateOfLastValidation = CAASTimeConverter.toTimestamp(pDate);
  }

  public void setApprovedI(boolean pValue)
  {
    if (pValue)
    {
      _ccValidation = 'X';
    }
    else
    {
      _ccValidation = Character.MAX_VALUE;
    }

    // Approving stamps the current server time as the validation date; revoking leaves the
    // previous date in place.
    if (pValue)
    {
      _dateOfLastValidation = ServerTime.getCurrentTime();
    }
    
  }

  public void setBirthDateI(int pDate)
  {
    // Converts the int CAAS date into the stored Timestamp.
    _birthDate = CAASDateConverter.toTimestamp(pDate);
  }

  public void setCompanyRegNoI(String pCompanyRegNo)
  {
    _companyRegNo = pCompanyRegNo;
  }




  public void setContactDeletedI()
          throws ComponentException, ValidationException
  {
    // Mandatory address roles of the deleted contact are moved to the
    // bill recipient contact. Deleting the bill recipient itself while it
    // holds a mandatory role is not allowed.
    List<AddressRoleI> mandatoryRoles = BusinessPartnerSettings.getMandatoryAddressRoles();
    // Each mandatory role held here is handed to the org node's bill-address party before the
    // roles are removed, so the org node keeps a holder for that role.
    for (AddressRoleI mandatoryRole : mandatoryRoles) 
    {
      if (_addressRoleContainer.contains(mandatoryRole) == true) 
      {
        PartyI lPartyI = getOrgNodeI().getPartyI(AddressRoleI.BillAddressRole);
        // The bill recipient cannot hand mandatory roles to itself, so deleting it while it holds
        // one is rejected.
        if (lPartyI == this) 
        {
          throw new ValidationException("CMS.BusinessPartner.CannotDeleteAddress",
                                        new Object[]{mandatoryRole});
        }
        
        lPartyI.addAddressRolesI(new AddressRoleI[]{mandatoryRole});
      }
    }
    
    // Checked after the mandatory-role handover; a party that holds the user installation address
    // cannot be deleted.
    if (_addressRoleContainer.isUserInstallationAddress() == true) 
    {
      throw new ValidationException("CMS.BusinessPartner.CannotDeleteUserInstallationAddress");
    }

    // Remove all address roles
    AddressRoleI[] addressRoles = getAddressRolesI();
    
    // Removes each role through removeAddressRoleI, then sets 'D' so isContactDeletedI returns
    // true; the party object itself stays in place.
    for ( int i = 0; i < addressRoles.length; i = i + 1 )
    {
      this.removeAddressRoleI( addressRoles[i] );
    }
    _modifiedFlag = 'D';

  } // method

  /**
  * Removes an address role.
  *
  * @param     pAddressRole
  *            Address role to be removed.
  *
  * @throws ComponentException
  */
  public void removeAddressRoleI( AddressRoleI pAddressRole )
   throws ComponentException
  {
    // Delegates to the container; a ComponentException thrown there propagates to the caller.
    _addressRoleContainer.remove( pAddressRole );

  } // method

  public void setDrivingLicenceNoI(String pDrivingLicenceNo)
  {
    _drivingLicenceNo = pDrivingLicenceNo;
  }

  public void setEmergencyOrganisationI(boolean pValue)
  {
    if (pValue)
    {
      _emergencyOrganisation = 'X';
    }
    else
    {
      _emergencyOrganisation = Character.MAX_VALUE;
    }

  } // method

  public void setEmployerI(String pName)
  {
    _employer = pName;
  }

  public void setFirstNameI(String pName)
  {
    _firstName = pName;
  }

  public void setGenderI(String pGender)
  {
    _gender = pGender;
  }

  public void setId(long pId)
  {
    _id = pId;
  }

  public void setIDDocumentNoI(String pIdDocumentNo)
  {
    _idDocumentNo = pIdDocumentNo;
  }

  public void setIDDocumentTypeI(IDDocumentTypeI pIDDocumentType)      
      throws SystemException, ComponentException
  {

    // Stores the value through FWValueHolder, passing this party as owner.
    FWValueHolder.setValue(_idDocumentType,pIDDocumentType,this);

  }
  

  public void setIsAddressSellableI(boolean pSellingAllowed)
  {
    // Kept on the composite address rather than in a field of this party.
    _compositeAddress.setSellingAllowed(pSellingAllowed);

  } // method

  public void setIsCompanyI(boolean pFlag)
    throws ComponentException, ValidationException
  {
    // A party under a business partner org node must stay a company; the org node is consulted
    // here, so it has to be set before this call.
    if (getOrgNodeI().isBusinessPartner() && (! pFlag))
    {
      throw new ValidationException("CMS.BusinessPartner.WrongContactType");
    }
    if (pFlag)
    {
      setType('B');
    }
    else
    {
      setType('C');
    }

  }

  public void setIsEmployeeI(boolean pFlag)
  {
    if (pFlag)
    {
      _isEmployee = 'X';
    }
    else
    {
      _isEmployee = Character.MAX_VALUE;
    }

  } // method

  public void setIsNaturalPersonI(boolean pFlag)
    throws ComponentException, ValidationException
  {
    // The same rule from the other side: asking for a natural person under a business partner org
    // node fails.
    if (getOrgNodeI().isBusinessPartner() && pFlag)
    {
      throw new ValidationException("CMS.BusinessPartner.WrongContactType");
    }
    if (pFlag)
    {
      setType('C');
    }
    else
    {
      setType('B');
    }

  }

  public void setJobdescriptionI(String pJobdescription)
  {
    _jobdescription = pJobdescription;
  }

  public void setLanguageI(LanguageI pLanguage) 
    throws ComponentException
  {
    FWValueHolder.setValue(_language,pLanguage,this);
     
  }

  public void setLastNameI(String pName)
  {
    _lastName = pName;
  }

  public void setMaritalStatusI(MaritalStatusI pMaritalStatus) 
      throws ComponentException
  {
      FWValueHolder.setValue(_maritalStatus,pMaritalStatus,this);
  }

  public void setMiddleInitialI(String pMiddleInitial)
  {
    _middleInitial = pMiddleInitial;
  }

  public void setNameI(String pName)
  {
    _name = pName;
  }

  public void setNationalityI(CountryI pNationality) 
    throws ComponentException
  {
    FWValueHolder.setValue(_nationality,pNationality,this);

  }

  
  public void setOrgNode(OrgNodeI pOrgNode)
          throws ComponentException, ValidationException
  {


    // Mandatory parameter
    if (pOrgNode == null)
    {
      // Null is rejected before the value holder is touched, so an org node can be replaced but
      // not cleared through this method.
      throw new ValidationException("BusinessPartner.Parameter.Invalid", 
                               new Object[] { "OrgNode" });
    }
    
    
    
    FWValueHolder.setValue(_orgNode,pOrgNode,this);


  } // method


public void setOrgNodeI(OrgNodeI pOrgNode)
   throws ComponentException, ValidationException
 {
   // Public variant that keeps the null check of setOrgNode.
   setOrgNode( pOrgNode );

 } // method


  public void setRelationI(CompanyRelationI pRelation)
   throws ValidationException
  {
    if (pRelation == null)
    {
      // Null is a validation error, while a relation value outside the four known ones raises
      // IllegalArgumentException below.
      throw new ValidationException( "BusinessPartner.Parameter.IsNull", 
                                new Object[] { "CompanyRelation" });
    }
    else if (pRelation == CompanyRelationI.Unknown)
    {
      // Unknown is stored as Character.MAX_VALUE, the same as the field's initial value.
      _relation = Character.MAX_VALUE;
    }
    else if (pRelation == CompanyRelationI.Foreign)
    {
      _relation = 'F';
    }
    else if (pRelation == CompanyRelationI.Related)
    {
      _relation = 'R';
    }
    else if (pRelation == CompanyRelationI.Internal)
    {
      _relation = 'I';
    }
    else
    {
      throw new IllegalArgumentException("Unknown company relation type "
                                         + pRelation.value());
    }

  }

  public void setSocSecNoI(String pSocSecNo)
  {
    _socSecNo = pSocSecNo;
  }

  public void setTaxRegNoI(String pTaxRegNo)
  {
    _taxRegNo = pTaxRegNo;
  }

  public void setTitleI(TitleI pTitle) 
    throws ComponentException
  {
    FWValueHolder.setValue(_title,pTitle,this);
  }

  protected void setType(char pType)
  {
    // Writes the type without any org node check; setIsCompanyI and setIsNaturalPersonI perform
    // that check before calling it.
    _type = pType;
  }

  protected void setLastnameMatchcode(String pLastnameMatchcode)
  {
    _lastnameMatchcode = pLastnameMatchcode;
  }

  
  public <T extends AbstractParty> T copyPartyAttributesI(Class<T> pClass)
    throws ComponentException, ValidationException
  {
    // Unchecked cast to T; the copy must already own its aggregated parts, because the address
    // getters below dereference them.
    T copiedParty = (T) AbstractFactory.createObject(pClass);

    copiedParty.setEmergencyOrganisationI(isEmergencyOrganisationI());

    copiedParty.getEmailAddressI().setEmailAddressI(getEmailAddressI().getEmailAddressI());

    copiedParty.getFaxAddressI().setFaxNoI(getFaxAddressI().getFaxNoI());
    copiedParty.getFaxAddressI().setFaxNoAreaI(getFaxAddressI().getFaxNoAreaI());

    copiedParty.setIsAddressSellableI(isAddressSellableI());

    // set ISO addr
    ISOPostalAddress isoPA = (ISOPostalAddress)copiedParty.getISOPostalAddressI();
    ISOPostalAddressI isoPAOrig =  getISOPostalAddressI();
    for (int i=1; i<=6; i++) {
    	isoPA.setAddressLine(isoPAOrig.getAddressLineI( (short)i ), i);
    }

    copiedParty.setLanguageI(getLanguageI());

    copiedParty.setNameI(getNameI());

    copiedParty.setNationalityI(getNationalityI());

    // set bslfx addr
    PostalAddressI aPA = copiedParty.getPostalAddressI();
    PostalAddressI aPAOrig = getPostalAddressI();
    for (int i=1; i<=6; i++) {
    	aPA.setAddOnI((short)i, aPAOrig.getAddOnI((short)i));
    }
    
    // setApprovedI(true) stamps the current time, so the original approval date has to be copied
    // after it to overwrite that stamp.
    copiedParty.setApprovedI(isApprovedI());

    copiedParty.setApprovalDate(getApprovalDateI());

    aPA.setCityI(aPAOrig.getCityI());

    aPA.setCountryI(aPAOrig.getCountryI());

    aPA.setCountyI(aPAOrig.getCountyI());

    aPA.setLivingHereSinceYearsI(aPAOrig.getLivingHereSinceYearsI());


    aPA.setRemarkI(aPAOrig.getRemarkI());

    aPA.setStateI(aPAOrig.getStateI());

    aPA.setStreetI(aPAOrig.getStreetI());

    aPA.setStreetNoI(aPAOrig.getStreetNoI());

    aPA.setZIPI(aPAOrig.getZIPI());

    copiedParty.getSMSAddressI().setSMSNoI(getSMSAddressI().getSMSNoI());

    copiedParty.setTitleI(getTitleI());

    VoiceAddressI aVO = copiedParty.getVoiceAddressI();
    VoiceAddressI aVOOrig = getVoiceAddressI();

    aVO.setPhoneNo1AreaI(aVOOrig.getPhoneNo1AreaI());

    aVO.setPhoneNo1I(aVOOrig.getPhoneNo1I());

    aVO.setPhoneNo2AreaI(aVOOrig.getPhoneNo2AreaI());

    aVO.setPhoneNo2I(aVOOrig.getPhoneNo2I());


    // catv specific attributes
    copiedParty.setIDDocumentNoI(getIDDocumentNoI());
    copiedParty.setIDDocumentTypeI(getIDDocumentTypeI());

    copiedParty.setCompanyRegNoI(getCompanyRegNoI());

    // getRelationI throws for an unexpected stored code, which aborts the copy at this point.
    copiedParty.setRelationI(getRelationI());

    copiedParty.setTaxRegNoI(getTaxRegNoI());

    copiedParty.setFirstNameI(getFirstNameI());

    copiedParty.setLastNameI(getLastNameI());

    copiedParty.setMiddleInitialI(getMiddleInitialI());

    copiedParty.setJobdescriptionI(getJobdescriptionI());

    copiedParty.setGenderI(getGenderI());

    copiedParty.setSocSecNoI(getSocSecNoI());

    copiedParty.setDrivingLicenceNoI(getDrivingLicenceNoI());

    // The birth date is copied only when set; otherwise the copy keeps its initial null timestamp.
    if (!NullConversion.isNull(getBirthDateI()))
    {
      copiedParty.setBirthDateI(getBirthDateI());
    }

    copiedParty.setEmployerI(getEmployerI());

    copiedParty.setIsEmployeeI(isEmployeeI());

    // Each copy is flagged as having no authentication data, whatever the original's flag.
    copiedParty.setNoAuthentication(true);

    // internal attributes
    copiedParty.setType(getType());

    // The type above is set directly through setType, skipping the org node checks; id, org node,
    // address roles, address code and marital status are not copied and are left to the caller.
    copiedParty.setJurisdictionI(getJurisdictionI());

    copiedParty.setIncorporatedIndicatorI(isIncorporatedIndicatorI());

    return copiedParty;
  }

  
  /**
   * Getter for the Address Code of the Party.
   * @return Address Code
   * @exception ComponentException
   * @exception ValidationException
   */
  public String getAddressCodeI()
    throws ComponentException, ValidationException
  {
    // Plain field read; the declared exceptions are not thrown by this body.
    return _addressCode;
  }
  
  
  /**
   * Setter for the Address Code of the Party.
   * @param pAddressCode
   * @exception ComponentException
   * @exception ValidationException
   */
  public void setAddressCodeI(String pAddressCode)
    throws ComponentException, ValidationException
  {
    _addressCode = pAddressCode;
  } 
  
  
  /**
   * Returns whether the party has no authentication data.
   * @return the no-authentication flag
   */
  public boolean isNoAuthentication() {
    return _noAuthentication;
  }


  /**
   * Sets whether the party has no authentication data.
   */
  public void setNoAuthentication(boolean pNoAuthentication) {
    _noAuthentication = pNoAuthentication;
  }
  
  
  /**
   * This method returns the Jurisdiction of the Party.
   * @return JurisdictionI
   */
  public JurisdictionI getJurisdictionI() {
    // Reads the holder directly instead of through FWValueHolder.
    return (JurisdictionI) _jurisdiction.getValue();
  }
  
  
  /**
   * This method sets the Jurisdiction of the Party.
   * @param pJurisdiction
   */
  public void setJurisdictionI(JurisdictionI pJurisdiction) {
    // Sets the holder directly, without passing an owner through FWValueHolder and without checked
    // exceptions.
    _jurisdiction.setValue(pJurisdiction);
  }

  
  /**
   * This method returns the Incorporated Indicator of the Party.
   * @return Flag.
   */
  public boolean isIncorporatedIndicatorI() {
    // Plain boolean, unlike the char-coded flags of this class.
    return _incorporatedIndicator;
  }

  
  /**
   * This method sets the Incorporated Indicator of the Party.
   * @param pIncorporatedIndicator
   */
  public void setIncorporatedIndicatorI(boolean pIncorporatedIndicator) {
    _incorporatedIndicator = pIncorporatedIndicator;
  } 
}
