/*
 * Models a contract resource of type storage_medium. It keeps a serial number, PIN/PUK and
 * administration codes as plain strings. Port, prepaid profile, dealer, personalization profiles,
 * resource issuer and ESN configuration are held as lazily resolved references, read and written
 * through FWValueHolder. When TopologyFacade allows ESN validation for the network's telecom
 * technology, setSerialNumberI validates the input against the facade's ESN configurations, stores
 * hexadecimal numbers in decimal form and saves the matching configuration. getSerialNumberI
 * relies on that saved configuration to convert the number back. It also narrows linked resources
 * to the port for storage-medium or equipment-driven technologies and drops retention on removal
 * when the network's storage-medium retention days are negative.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceIssuerI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Resource.bscs_core.external.StorageMediumProfileI;
import com.welroro.Resource.bscs_core.persistence.PStorageMedium;
import com.welroro.Topology.bscs_core.ESNConfiguration;
import com.welroro.Topology.bscs_core.external.ESNConfigurationI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.PrepaidProfileI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class StorageMedium extends ContractResource implements StorageMediumI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/StorageMedium.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Holds the serial number as stored. On the ESN path this is the decimal form produced by
     * getESNNumberInDecimalFormat, or the unchanged input when the matched configuration is not
     * hexadecimal. Like the other string fields it starts as an empty string rather than null.
     */
    protected String _serialNumber = "";
    /**
     * Relationship fields are EclipseLink ValueHolders, so the referenced object is obtained
     * through FWValueHolder.getValue rather than read from the field. Setters pass this as the
     * owner to FWValueHolder.setValue.
     */
    protected ValueHolderInterface _port = new ValueHolder();
    protected ValueHolderInterface _prepaidProfile = new ValueHolder();

    protected ValueHolderInterface _deliveryDealer = new ValueHolder();
    /**
     * PIN, PUK and the related codes below are kept as plain strings; their setters assign the
     * value without any checks.
     */
    protected String _pin = "";
    protected String _puk = "";
    protected String _accessControlData = "";
    protected String _administrationCode = "";
    protected ValueHolderInterface _electricalPersonalization = new ValueHolder();    
    protected ValueHolderInterface _graphicalPersonalization = new ValueHolder();    
    protected String _pin2 = "";
    protected String _puk2 = "";
    protected String _subscriberIDSecurityNo = "";

    /**
     * Set by setSerialNumberI after validateESNNumber picks a configuration.
     * getESNNumberInHexFormat reads it to decide whether and how to turn the stored decimal number
     * back into hexadecimal.
     */
    protected ValueHolderInterface _esnConfiguration = new ValueHolder();
    protected String _vendorId = "";

    /**
     * Starts as true and changes only through setExternal; isExternalI reports it.
     */
    protected boolean _isExternal = true;
    protected ValueHolderInterface _resourceIssuer = new ValueHolder();

    protected String _administrator1 = "";
    protected String _administrator2 = "";
    protected String _administrator3 = "";
    protected String _administrator4 = "";
    protected String _codeA = "";
    protected String _codeB = "";
    protected String _codeRetailer = "";

    /**
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // Looks up the EclipseLink descriptor registered for the persistence class PStorageMedium.
        return lookupDescriptor(PStorageMedium.class);
    }
    /**
     * @return String
     */
    public String getAdministrator1()
    {
        return _administrator1;
    }

    /**
     * @return String
     */
    public String getAdministrator2()
    {
        return _administrator2;
    }

    /**
     * @return String
     */
    public String getAdministrator3()
    {
        return _administrator3;
    }

    /**
     * @return String
     */
    public String getAdministrator4()
    {
        return _administrator4;
    }

    /**
     * @return String
     */
    public String getCodeA()
    {
        return _codeA;
    }

    /**
     * @return String
     */
    public String getCodeB()
    {
        return _codeB;
    }

    public void setExternal(boolean _isExternal)
    {
        this._isExternal = _isExternal;
    }

    /**
     * @return String
     */
    public String getCodeRetailer()
    {
        return _codeRetailer;
    }

    public void setCodeRetailer(String newValue)
    {
        _codeRetailer = newValue;
    }

    public void setAdministrator1(String newValue)
    {
        _administrator1 = newValue;
    }

    public void setAdministrator2(String newValue)
    {
        _administrator2 = newValue;
    }

    public void setAdministrator3(String newValue)
    {
        _administrator3 = newValue;
    }

    public void setAdministrator4(String newValue)
    {
        _administrator4 = newValue;
    }

    public void setCodeA(String newValue)
    {
        _codeA = newValue;
    }

    public void setCodeB(String newValue)
    {
        _codeB = newValue;
    }

    public String getAccessControlDataI()
    {
        return _accessControlData;
    }

    public String getAdministrationCodeI()
    {
        return _administrationCode;
    }

    public OrgNodeI getDeliveryDealerI()
    {
        return (OrgNodeI)FWValueHolder.getValue(_deliveryDealer);
    }

    /**
     * Die Beschreibung ist die gespeicherte Seriennummer.
     */
    public String getDescriptionI()
    {
        // Returns the stored field directly, without the hexadecimal conversion that
        // getSerialNumberI applies. On the ESN path this is therefore the decimal form.
        return _serialNumber;
    }

    public StorageMediumProfileI getElectricalPersonalizationI()
    {
        return (StorageMediumProfileI)FWValueHolder.getValue(_electricalPersonalization);
    }

    /**
     * Bei storage-medium- oder equipment-getriebener Technologie ist nur der Port verknuepft.
     * @throws ValidationException 
     * @throws ComponentException   */
    protected List<ContractResource> getLinkedResources() throws ComponentException, ValidationException
    {
        // Starts from the superclass's linked resources. For storage-medium- or equipment-driven
        // technology, a set port replaces that whole list with a one-element list.
        List list = super.getLinkedResources();
        TelecomTechnologyI technology = getNetworkI().getTelecomTechnologyI();
        if (technology.isStorageMediumDrivenI() || technology.isEquipmentDrivenI()) {
            PortI port = getPortI();
            // With no port, the superclass list is returned as it is rather than an empty list.
            if (port != null) {
                list = new ArrayList<ContractResource>(1);
                list.add(port);
            }
        }
        return list;
    }

    /**
     * @J2EE_METHOD  --  getNameForPKey
     */
    public String getNameForPKey()
    {
        return "MAX_RA_SM_ID";
    }

    public String getPin2I()
    {
        return _pin2;
    }

    public String getPinI()
    {
        return _pin;
    }

    /** @return PortI   */
    public PortI getPortI()
    {
        return (PortI)FWValueHolder.getValue(_port);
    }

    /**
     * @J2EE_METHOD  --  getPublicKey
     *
     * Key ist SerialNumberI.
     */
    public String getPublicKey()
    {
        return getSerialNumberI();
    }

    /** @J2EE_METHOD  --  getPrepaidProfileI 
     * @return PrepaidProfileI 
     * @see com.welroro.Resource.bscs_core.external.StorageMediumI#getPrepaidProfileI()
     */
    public PrepaidProfileI getPrepaidProfileI()
    {
        return (PrepaidProfileI)FWValueHolder.getValue(_prepaidProfile);
    }

    public String getPuk2I()
    {
        return _puk2;
    }

    public String getPukI()
    {
        return _puk;
    }

    /** @J2EE_METHOD  --  getSerialNumberForDisplayI 
     * @return
     * @see com.welroro.Resource.bscs_core.external.StorageMediumI#getSerialNumberForDisplayI()
     */
    public String getSerialNumberForDisplayI()
    {
        // Returns the same value as getSerialNumberI, including the hexadecimal conversion on the
        // ESN path.
        return getSerialNumberI();
    }

    public String getSerialNumberI()

    {
        // The check uses the network's technology at read time, mirroring setSerialNumberI. A
        // number that was stored in decimal is therefore returned in the hexadecimal form its
        // saved configuration describes.
        TopologyFacade facade = TopologyFacade.getInstance();
        TelecomTechnologyI lTelecomTechnologyI = getNetworkI().getTelecomTechnologyI();
        String serialNumber;
        if (facade.isESNValidationAllowed(lTelecomTechnologyI)) {
            serialNumber = getESNNumberInHexFormat();
        }
        else {
            serialNumber = _serialNumber;
        }
        return serialNumber;
    }

    public String getSubscriberIDSecurityNumberI()
    {
        return _subscriberIDSecurityNo;
    }

    /**
     * @J2EE_METHOD  --  removeFromContract
     *
     * Bei negativen SM-Retention-Tagen des Netzes wird ohne Retention entfernt.
     */
    public boolean removeFromContract(long pContractId,ResourceRetentionTypeI pRetentionType,boolean pProvisioned,boolean pRemoveLinkedResource)
        throws ComponentException, ValidationException
    {
        NetworkI network = getNetworkI();
        // Read from the resource's network at call time. Zero or positive values keep the caller's
        // retention type.
        long smRetentionDays = network.getSMRetentionDaysI();
        if (smRetentionDays < 0)
        {
            pRetentionType = ResourceRetentionTypeI.NoRetention;
        }
        // The superclass performs the actual removal with the possibly replaced retention type.
        return super.removeFromContract(pContractId,pRetentionType,pProvisioned,pRemoveLinkedResource);
    }

    public void setAccessControlDataI(String code)
    {
        _accessControlData = code;
    }

    /** @J2EE_METHOD  --  setAdministrationCodeI 
     * @param code
     * @see com.welroro.Resource.bscs_core.external.StorageMediumI#setAdministrationCodeI(java.lang.String)   */
    public void setAdministrationCodeI(String code)
    {
        _administrationCode = code;
    }
    
    /** @J2EE_METHOD  --  setElectricalPersonalizationI 
     * @param pProfile 
     * @throws ComponentException  */
    public void setElectricalPersonalizationI(StorageMediumProfileI pProfile) throws ComponentException
    {
        FWValueHolder.setValue(_electricalPersonalization, pProfile, this);
    }


    /**
     * @return Returns the ESNConfiguration.
     */
    public ESNConfigurationI getESNConfiguration()
    {
        return (ESNConfigurationI) FWValueHolder.getValue(_esnConfiguration);
    }

    /** @param pESNConfiguration
     *            The ESNConfiguration to set. */
    public void setESNConfiguration(ESNConfigurationI pESNConfiguration) throws ComponentException
    {
        // Called by setSerialNumberI once validation succeeded. The configuration stored here
        // decides how getSerialNumberI later presents the number.
        FWValueHolder.setValue(_esnConfiguration, pESNConfiguration, this);
    }

    // *******************************************************************
    /** @param pESNConfiguration ESN Configuration    
     *  @param pESNNumber        ESNNumber Always In Hexadecimal Format
     *  @return  Converted ESNNumber from Hexadecimal To Decimal Format  */
    // *******************************************************************
 
public static String getESNNumberInDecimalFormat( ESNConfiguration pESNConfiguration, String pESNNumber)
    {
        // Configurations whose format is not hexadecimal need no conversion, so the input comes
        // back unchanged.
        if (pESNConfiguration.getFormatI() != ESNConfigurationI.Hexadecimal)
            return pESNNumber;

    // Target ESN Configuration
    ESNConfigurationI esnConfigurationTarget = pESNConfiguration.getConversionESNConfigurationI();
    
    // Get The ESN Configuration
    String esnConfig  = pESNConfiguration.getESNConfigurationTypeI();
    // The number of '/'-separated tokens in the source configuration's type picks the layout. Two
    // tokens mean manufacturer code plus trailing serial number; more than two add a subscriber
    // part between them.
    StringTokenizer stringTokenizer = new StringTokenizer(esnConfig, "/");
    int numberOfTokens = stringTokenizer.countTokens();
    
    // Building New String for Target Decimal Format      
    StringBuilder serialNumber = new StringBuilder(20);
    
    // Temporary Variables for Substring Values
    int tmpStringStartPos = 0;
    // Per segment, these hold the start and length in the hex input, the digit count in the
    // decimal target, and the segment's start in the decimal result, which is where padding zeros
    // go.
    int tmpStringLengthHex = 0;
    int tmpStringLengthDec = 0; 
    int tmpStringStartPoshDc = 0;
    
    // Example with a two-token hex configuration (max length 8, manufacturer code length 2, serial
    // length 6) and a decimal target (lengths 11, 3, 8). Input 8A00001F gives 8A -> 138, then
    // 00001F -> 31, padded to 00000031. The result is 13800000031.
    for (int i=0;i < numberOfTokens;i++)
    { 
           if (i==0) // Manufacturer Code
           {
             tmpStringStartPos =  0;
             tmpStringLengthHex = pESNConfiguration.getManufacturerCodeLengthI(); 
             tmpStringLengthDec = esnConfigurationTarget.getManufacturerCodeLengthI(); 
             tmpStringStartPoshDc = 0; 
           } 
           else if (numberOfTokens > 2) {
              if (i==1) // Subscriber Part
               {
                 tmpStringStartPos = pESNConfiguration.getManufacturerCodeLengthI(); 
                 // The subscriber part is whatever lies between the manufacturer code and the
                 // trailing serial number, so its length is derived from the max length in both
                 // source and target.
                 tmpStringLengthHex = pESNConfiguration.getMaxLengthI() - pESNConfiguration.getManufacturerCodeLengthI() - pESNConfiguration.getSNLengthI();  
                 tmpStringLengthDec  = esnConfigurationTarget.getMaxLengthI() - esnConfigurationTarget.getManufacturerCodeLengthI() - esnConfigurationTarget.getSNLengthI();  
                 tmpStringStartPoshDc = esnConfigurationTarget.getManufacturerCodeLengthI(); 
               }
               if (i==2) // Subscriber Number
               {
                 // The serial number is cut from the end of the input and placed at the end of the
                 // target layout.
                 tmpStringStartPos = pESNConfiguration.getMaxLengthI() - pESNConfiguration.getSNLengthI(); 
                 tmpStringLengthHex = pESNConfiguration.getSNLengthI(); 
                 tmpStringLengthDec = esnConfigurationTarget.getSNLengthI(); 
                 tmpStringStartPoshDc = esnConfigurationTarget.getMaxLengthI() - esnConfigurationTarget.getSNLengthI() ;     
               }                                            
           } 
           else
           {
             // Associated Serial Number
             tmpStringStartPos = pESNConfiguration.getMaxLengthI() - pESNConfiguration.getSNLengthI() ; 
             tmpStringLengthHex = pESNConfiguration.getSNLengthI(); 
             tmpStringLengthDec = esnConfigurationTarget.getSNLengthI(); 
             tmpStringStartPoshDc = esnConfigurationTarget.getMaxLengthI() - esnConfigurationTarget.getSNLengthI();
           } 
          
           // Getting The Substring From ESNNumber
           String tmpString="0x"+pESNNumber.substring(tmpStringStartPos,tmpStringLengthHex+tmpStringStartPos); 
                   // Converting To Decimal
           tmpString= Integer.decode(tmpString).toString();   
          
           // Adding Zeros (0) If Necessary
           for (int j= tmpString.length();j < tmpStringLengthDec ;j++)
           {
              // Zeros go to the segment's target start, which matches the builder's current length
              // when earlier segments filled their full width, so they land in front of this
              // segment's digits. A value with more digits than the target width is appended
              // without truncation.
              serialNumber.insert(tmpStringStartPoshDc,'0');  
           }  
           serialNumber.append(tmpString);                      
    }  // End FOR - Loop
    
    pESNNumber = serialNumber.toString();

    return pESNNumber;
    }
    
   // *******************************************************************
   /** Returns The ESNNumber In Hexadecimal Format From the ESNNumber In
       Decimal Format   */
   // *******************************************************************    
    protected String getESNNumberInHexFormat() 
   {  
   // Reverses getESNNumberInDecimalFormat using the configuration saved with the number. A
   // non-hexadecimal configuration means the stored value is returned unchanged.
   ESNConfigurationI esnConfiguration = getESNConfiguration();  

   if (esnConfiguration.getFormatI() != ESNConfigurationI.Hexadecimal) 
         {
            // Format is Decimal in ESNConfiguration
            return _serialNumber;  
         }
       else
         { 
         // Format is Hexadecimal in ESNConfiguration
         ESNConfigurationI esnConfigurationTarget=esnConfiguration.getConversionESNConfigurationI(); 
   
        // Target ESN Configuration
        String esnConfig  = esnConfigurationTarget.getESNConfigurationTypeI();

        // Here the token count comes from the decimal target configuration, because the stored
        // value follows that layout.
        StringTokenizer stringTokenizer = new StringTokenizer(esnConfig, "/");
        int numberOfTokens = stringTokenizer.countTokens();

        // Building New String         
        StringBuilder serialNumber = new StringBuilder(20);

        // Temporary Variables for Substring Values
        int tmpStringStartPos = 0;
        int tmpStringLengthDec = 0; // from String
        int tmpStringLengthHex = 0; // to be converted
        int tmpStringStartPoshHex = 0; // pos in the end result

        // Example reversing the decimal sample: 13800000031 splits into 138 -> 8a and 00000031 ->
        // 1f. Padded to six digits that is 00001f, giving 8a00001f, which is upper-cased to
        // 8A00001F.
        for (int i=0;i < numberOfTokens;i++)
        { 
           if (i==0) // Manufacturer Code
            { 
             tmpStringStartPos =  0;
             tmpStringLengthDec = esnConfigurationTarget.getManufacturerCodeLengthI(); 
             tmpStringLengthHex = esnConfiguration.getManufacturerCodeLengthI(); 
             tmpStringStartPoshHex = 0; 
            } 
            else if (numberOfTokens > 2) {
               if (i==1) // Subscriber Part
               {
                tmpStringStartPos = esnConfigurationTarget.getManufacturerCodeLengthI(); 
                tmpStringLengthDec = esnConfigurationTarget.getMaxLengthI() - esnConfigurationTarget.getManufacturerCodeLengthI() - esnConfigurationTarget.getSNLengthI();  
                tmpStringLengthHex = esnConfiguration.getMaxLengthI() - esnConfiguration.getManufacturerCodeLengthI() - esnConfiguration.getSNLengthI();  
                tmpStringStartPoshHex = esnConfiguration.getManufacturerCodeLengthI(); 
               }
               if (i==2) // Subscriber Number
               {
                 tmpStringStartPos = esnConfigurationTarget.getMaxLengthI() - esnConfigurationTarget.getSNLengthI(); 
                 tmpStringLengthDec = esnConfigurationTarget.getSNLengthI(); 
                 tmpStringLengthHex = esnConfiguration.getSNLengthI(); 
                 tmpStringStartPoshHex = esnConfiguration.getMaxLengthI() - esnConfiguration.getSNLengthI() ;     
               }    
            } 
            else
            {
              // Associated Serial Number
              tmpStringStartPos = esnConfigurationTarget.getMaxLengthI() - esnConfigurationTarget.getSNLengthI(); 
              tmpStringLengthDec = esnConfigurationTarget.getSNLengthI(); 
              tmpStringLengthHex = esnConfiguration.getSNLengthI(); 
              tmpStringStartPoshHex = esnConfiguration.getMaxLengthI() - esnConfiguration.getSNLengthI();
            }
         
            // Getting The Substring
            int tmpValue = Integer.parseInt(_serialNumber.substring(tmpStringStartPos,tmpStringLengthDec+tmpStringStartPos));            
            // Integer.toHexString yields lowercase digits, hence the final upper-casing with
            // Locale.ENGLISH, which keeps the result independent of the default locale.
            // Integer.parseInt throws NumberFormatException if a stored segment is not decimal.
            String tmpString = Integer.toHexString(tmpValue) ;
 
            for (int j= tmpString.length();j < tmpStringLengthHex ;j++)
            {
              serialNumber.insert(tmpStringStartPoshHex,'0');  
            } 
            serialNumber.append(tmpString);          
          }

          //Converting To Upper Case         
          return (serialNumber.toString()).toUpperCase(Locale.ENGLISH) ; 
 
    }
 }

    /** @J2EE_METHOD  --  getGraphicalPersonalizationI 
     * @return StorageMediumProfileI 
     * @see com.welroro.Resource.bscs_core.external.StorageMediumI#getGraphicalPersonalizationI()   */
    public StorageMediumProfileI getGraphicalPersonalizationI()
    {
        return (StorageMediumProfileI)FWValueHolder.getValue(_graphicalPersonalization);
    }

    /** @J2EE_METHOD  --  setGraphicalPersonalizationI 
     * @param pProfile 
     * @throws ComponentException  */
    public void setGraphicalPersonalizationI(StorageMediumProfileI pProfile) throws ComponentException
    {
        FWValueHolder.setValue(_graphicalPersonalization, pProfile, this);
    }

    /** @J2EE_METHOD  --  setPin2I 
     * @param pin2 
     * @see com.welroro.Resource.bscs_core.external.StorageMediumI#setPin2I(java.lang.String)    */ 
    public void setPin2I(String pin2)
    {
        _pin2 = pin2;
    }

    public void setPinI(String pinCode)
    {
        _pin = pinCode;
    }

    // *******************************************************************
    /** Setzt den Port
     * @throws ComponentException  */ 
    // *******************************************************************

    public void setPort(PortI port) throws ComponentException
    {
        FWValueHolder.setValue(_port, port, this);
    }

    public void setPuk2I(String puk2)
    {
        _puk2 = puk2;
    }
    
    /** @throws ComponentException  */
    public void setPrepaidProfile(PrepaidProfileI profile) throws ComponentException
    {
        FWValueHolder.setValue(_prepaidProfile, profile, this);
    }

    public void setPukI(String puk)
    {
        _puk = puk;
    }

    /** @J2EE_METHOD  --  setSerialNumberI 
     * @throws ValidationException 
     * @throws ComponentException   */
    public void setSerialNumberI(String serialNumber) throws ComponentException, ValidationException
    {
        TopologyFacade facade = TopologyFacade.getInstance();
        // Only when ESN validation is allowed for the network's technology is the number validated
        // and converted; otherwise it is stored exactly as given.
        if ( facade.isESNValidationAllowed(getNetworkI().getTelecomTechnologyI() ))
        {
            String _tempSerialNumber = serialNumber;
            //serial number validation and check for 8, 9 or 11 digits
            ESNConfiguration esnConfiguration = validateESNNumber(_tempSerialNumber);
            // validateESNNumber throws on any invalid number before this point, leaving
            // _serialNumber and the saved configuration untouched. Validation must see the
            // original hex input, so conversion comes after it. With the sample configuration,
            // 8A00001F is stored as 13800000031.
            if (esnConfiguration != null)
            {
                //convert serial number to decimal format
                _tempSerialNumber = getESNNumberInDecimalFormat(esnConfiguration, _tempSerialNumber);
                //then save the ESNConfiguration
                setESNConfiguration(esnConfiguration);
            }            
            _serialNumber = _tempSerialNumber;
        }
        else
            _serialNumber = serialNumber;
        
    }

    /**
     * @param newValue The subscriberIDSecurityNo to set.
     */
    public void setSubscriberIDSecurityNumberI(String newValue)
    {
        _subscriberIDSecurityNo = newValue;
    }

    /** Validates the serial number - length is 8, 9 or 11
     * @throws ComponentException */
    public static ESNConfiguration validateESNNumber(String pESNNumber) throws ComponentException, ValidationException
    {
        int numberLength = pESNNumber.length();

        // Check for right ESN number length - 8, 9 or 11 digits        
        if (numberLength != 8 && numberLength != 9 && numberLength != 11)
        {
            // Any other length is rejected, and the message carries the actual length.
            throw new ValidationException("CMS.Resource.WrongLength", new Object[] { new Integer(numberLength) });
        }
        // 11 digits are decimal, 8 or 9 digits hexadecimal
        boolean lHex = numberLength != 11 ? true : false;

        // check for valid characters
        for (int i = 0; i < numberLength; i++)
        {
            char tmpChar = pESNNumber.charAt(i);
            if (!lHex) //decimal number
            {
                if (tmpChar < '0' || tmpChar > '9')
                {
                    throw new ValidationException("CMS.Resource.InvalidResourceNumberField", new Object[] { new Character(
                            tmpChar) });
                }
            }
            else //Hex number
            {
                // Hex digits must be uppercase. These two checks reject everything below '0' or
                // above 'F' and the characters between '9' and 'A', so lowercase a-f fail.
                if (tmpChar < '0' || tmpChar > 'F')
                {
                    throw new ValidationException("CMS.Resource.InvalidResourceNumberField", new Object[] { new Character(
                            tmpChar) });
                }
                if (tmpChar < 'A' && tmpChar > '9')
                {
                    throw new ValidationException("CMS.Resource.InvalidResourceNumberField", new Object[] { new Character(
                            tmpChar) });
                }
            }
        }

        // Picks a configuration by length and manufacturer-code prefix; getESNConfiguration throws
        // ValidationException if none fits.
        ESNConfiguration esnConfiguration = getESNConfiguration(pESNNumber, numberLength);
        int lESN;
        // The last SN-length characters are read as the serial number: hexadecimal for 8 or 9
        // characters, decimal for 11. For example, 8A00001F with serial length 6 yields 0x00001F =
        // 31.
        if (lHex)
            lESN = Integer.decode("0x" + pESNNumber.substring(numberLength - esnConfiguration.getSNLengthI())).intValue();
        else
            lESN = Integer.parseInt(pESNNumber.substring(numberLength - esnConfiguration.getSNLengthI()));

        // Both boundaries are inclusive, so 31 passes a range of 0 to 31 but fails 1 to 30.
        int leftBoundary = esnConfiguration.getSNLeftBoundaryI();
        int rightBoundary = esnConfiguration.getSNRightBoundaryI();
        // check for valid range
        if (lESN < leftBoundary || lESN > rightBoundary)
        {
            throw new ValidationException("CMS.Resource.InvalidRangeOfSubscriberPart", new Object[] {
                    new Integer(lESN), new Integer(leftBoundary), new Integer(rightBoundary) });
        }
        return esnConfiguration;
    }

    /**
     *  search in list of manufacturers for manufacturer code
     */
    protected static ESNConfiguration getESNConfiguration(String pESNNumber, int numberLength)
    {
        // The first entry in the facade's list whose max length equals the number's length and
        // whose normalized manufacturer code prefixes the number is returned. List order therefore
        // decides between overlapping codes. Each entry is cast to the concrete ESNConfiguration.
        TopologyFacade facade = TopologyFacade.getInstance();
        Vector<ESNConfigurationI> listOfESNConfigurationI = facade.getESNConfigurationI();
        Iterator<ESNConfigurationI> iteratorI = listOfESNConfigurationI.iterator();
        while (iteratorI.hasNext())
        {
            ESNConfiguration esnConfiguration = (ESNConfiguration) iteratorI.next();
            if (esnConfiguration.getMaxLengthI() == numberLength)
            {
                if (pESNNumber.startsWith(esnConfiguration.getNormalizedManufacturerCode()) == true)
                    return esnConfiguration;
            }
        }
        throw new ValidationException("CMS.Resource.ManufacturerNotFound");
    }

    /**
     * @return Returns the resource issuer.
     */
    public ResourceIssuerI getResourceIssuerI()
    {
        return (ResourceIssuerI)FWValueHolder.getValue(_resourceIssuer);
    }

    /**
     * @return Returns the _vendorId.
     */
    public String getResourceVendorIdI()
    {
        return _vendorId;
    }

    /**
     * @return Returns the _isExternal.
     */
    public boolean isExternalI()
    {
        return _isExternal;
    }

    /**
     * @throws ComponentException 
     * @param resourceIssuer The resource issuer to set.
     */
    public void setResourceIssuerI(ResourceIssuerI resourceIssuer) throws ComponentException
    {
        FWValueHolder.setValue(_resourceIssuer, resourceIssuer, this);
    }

    /**
     * @param vendorId The _vendorId to set.
     */
    public void setResourceVendorIdI(String vendorId)
    {
        _vendorId = vendorId;
    }

    /** @J2EE_METHOD  --  getResourceTypeI 
     * @return ResourceTypeI 
     * @see com.welroro.Resource.bscs_core.external.ResourceI#getResourceTypeI()   */
    public ResourceTypeI getResourceTypeI()
    {
        // Reports storage_medium regardless of the object's state.
        return ResourceTypeI.storage_medium;
    }
    
    
    /** @J2EE_METHOD  --  setTemplateI 
     * @param pTemplate
     * @throws ComponentException 
     * @throws ValidationException 
     * @see com.welroro.Resource.bscs_core.external.ResourceI#setTemplateI(com.welroro.Resource.bscs_core.external.ResourceTemplateI)    */
    public void setTemplateI(ResourceTemplateI pTemplate) throws ComponentException, ValidationException
    {
        // A null template is rejected here, before the superclass is called.
        if (pTemplate == null)
        {
            throw new ValidationException("Resource.ContractResource.TemplateIsNull");
        }
        super.setTemplateI(pTemplate);
    }

    
    
}
