package com.welroro.APAuthentication.bscs_core;

import com.welroro.APAuthentication.bscs_core.corba.external.AddressAuthenticatorI;
import com.welroro.APAuthentication.bscs_core.corba.external.AddressAuthenticatorIHelper;
import com.welroro.APAuthentication.bscs_core.corba.external.AuthenticationExceptionI;
import com.welroro.APAuthentication.bscs_core.corba.external.InputIsoPostalAddressInfoI;
import com.welroro.APAuthentication.bscs_core.corba.external.IsoPostalAddressGenerationExceptionI;
import com.welroro.APAuthentication.bscs_core.corba.external.IsoPostalAddressGeneratorIOperations;
import com.welroro.APAuthentication.bscs_core.corba.external.OutputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.corba.external.OutputAddressInfoISeqHolder;
import com.welroro.APAuthentication.bscs_core.corba.external.OutputIsoPostalAddressInfoI;
import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.APAuthentication.bscs_core.external.ISOPostalAddressInfoI;
import com.welroro.APAuthentication.bscs_core.external.InputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoIHolder;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.ccb.func.corba.CORBAAdapter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * This class is responsible for
 *
 * <UL>
 *   <LI>generation of password-id</LI>
 *   <LI>generation of Matchcode-id</LI>
 *   <LI>generation of ISO-Addresses</LI>
 *   <LI>address authentication</LI>
 * </UL>
 *
 * @see com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI
 */
public class APAuthenticationAdministrator extends AbstractDomainObject implements APAuthenticationAdministratorI,
    Singleton, TransientObject {

  static public final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/APAuthentication/bscs_core/APAuthenticationAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * An array of characters used for random password generation.
   */
  private static char[] letters = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
      'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

  /**
   * Constant used in the format string to style the displayFormat.
   */
  public static final String DISPLAYFORMAT_NEWLINE = "|";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column Title of table Title)
   */
  public static final String DISPLAYFORMAT_TITLE = "title";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column Name of the table Party)
   */
  public static final String DISPLAYFORMAT_NAME = "name";

  /**
   * Constant used in the format string to style the displayFormat.
   */
  public static final String DISPLAYFORMAT_WHITESPACE = "~";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column Street of the table ApplicationAddress)
   */
  public static final String DISPLAYFORMAT_STREET = "street";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column StreetNo of the table ApplicationAddress)
   */
  public static final String DISPLAYFORMAT_STREETNO = "streetNo";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column City of the table ApplicationAddress)
   */
  public static final String DISPLAYFORMAT_CITY = "city";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column State of the table ApplicationAddress)
   */
  public static final String DISPLAYFORMAT_STATE = "state";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column Zip of the table ApplicationAddress)
   */
  public static final String DISPLAYFORMAT_ZIP = "zip";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column COUNTY of the table Party)
   */
  public static final String DISPLAYFORMAT_COUNTY = "county";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column Country of the table Country)
   */
  public static final String DISPLAYFORMAT_COUNTRY = "country";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column COUNTRYISOCODE of the table Party)
   */
  public static final String DISPLAYFORMAT_ISOCODE = "isoCode";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column JOBDESC of the table Party)
   */
  public static final String DISPLAYFORMAT_JOBDESC = "jobDesc";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column ADDON1 of the table Party)
   */
  public static final String DISPLAYFORMAT_ADDON1 = "addOn1";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column ADDON2 of the table Party)
   */
  public static final String DISPLAYFORMAT_ADDON2 = "addOn2";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column ADDON3 of the table Party)
   */
  public static final String DISPLAYFORMAT_ADDON3 = "addOn3";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column PHONENOAREA1 of the table Party)
   */
  public static final String DISPLAYFORMAT_PHONENOAREA1 = "phoneNoArea1";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column PHONENO1 of the table Party)
   */
  public static final String DISPLAYFORMAT_PHONENO1 = "phoneNo1";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column PHONENOAREA2 of the table Party)
   */
  public static final String DISPLAYFORMAT_PHONENOAREA2 = "phoneNoArea2";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column PHONENO2 of the table Party)
   */
  public static final String DISPLAYFORMAT_PHONENO2 = "phoneNo2";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column FAXNOAREA of the table Party)
   */
  public static final String DISPLAYFORMAT_FAXNOAREA = "faxNoArea";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column FAXNO of the table Party)
   */
  public static final String DISPLAYFORMAT_FAXNO = "faxNo";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column Lastname of the table Party)
   */
  public static final String DISPLAYFORMAT_LASTNAME = "lastname";

  /**
   * Constant which indicates that a style is associated in the list of
   * properties passed as parameter to the generateISOPostalAddressI method
   * (Column Firstname of the table Party)
   */
  public static final String DISPLAYFORMAT_FIRSTNAME = "firstname";

  /**
   * Number of characters per line of the contractual current address.
   */
  protected final static int CCLINE_LENGTH = 120;

  /**
   * Number of characters per line of the contractual current address in the
   * case of extended customer names.
   */
  protected final static int CCLINE_LENGTH_FOR_EXTENDED_CUSTOMER_NAME = 440;

  /**
   * Holds an instance of the external generator.
   */
  protected IsoPostalAddressGeneratorIOperations _externalGenerator;

  /**
   * Holds the name of the external Generator.
   */
  protected String _generatorName = "";

  /**
   * Holds the constructor hull of the (external) generaor.
   */
  protected Constructor<?> _generatorConstructor;

  /**
   * Holds the name of the external address validator. 
   * <br>Set to empty string for none. 
   */
  protected String _authenticatorName = "";

  /**
   * Determines the way match code is generated on and before update.
   * 
   */
  protected int _matchCodeGenerationStrategy = 0;

  /**
   * Constants for the match code generation strategies.
   * 
   */

  /**
   * Match code generated from last name. Default strategy.
   */
  protected final static int LAST_NAME_ONLY = 0;

  /**
   * Match code generated from the concatenation of first name and last name. 
   */
  protected final static int FIRST_NAME_LAST_NAME = 1;

  /**
   * Match code generated from the concatenation of last name and first name. 
   */
  protected final static int LAST_NAME_FIRST_NAME = 2;

  /**
   * Match code generated from company name or first name and last name concatenated.
   * For company what is stored in <code>party.name</code> is used. 
   */
  protected final static int FIRST_NAME_LAST_NAME_OR_COMPANY = 3;

  /**
   * Match code generated from company name or last name and first name concatenated.
   * For company what is stored in <code>party.name</code> is used. 
   */
  protected final static int LAST_NAME_FIRST_NAME_OR_COMPANY = 4;

  /**
   * Match code generated from company name or last name. 
   * For company what is stored in <code>party.name</code> is used. 
   */
  protected final static int LAST_NAME_OR_COMPANY = 5;

  protected static APAuthenticationAdministrator _instance = null;

  private static APAuthenticationAdministrator getInstance() {
    if (_instance == null) {
      _instance = APAuthenticationAdministrator.newInstance();
    }
    return _instance;
  }

  /**
   * Constructs an instance of APAuthenticationAdministrator.
   */
  private static synchronized APAuthenticationAdministrator newInstance() throws ComponentException {
    // This is checked again inside the synchronized method, so two threads that both saw null in
    // getInstance still create only one instance.
    if (_instance == null) {
      _instance =
          (APAuthenticationAdministrator) AbstractFactory.createSingleton(APAuthenticationAdministrator.class
              .getName(), APAuthenticationAdministrator.class);
      // The factory may return null. In that case the class is instantiated directly, so the field
      // is never left null after this method.
      if (_instance == null) {
        _instance = new APAuthenticationAdministrator();
      }
    }
    return _instance;
  }

  /**
   * <p>
   * Creates a new {@link APAuthenticationAdministrator} and initializes its
   * attributes.
   * </p>
   */
  protected APAuthenticationAdministrator() {

    /*
     * Get the registry-entry for the external ISO postal address generator
     * (if defined)
     */
    try {
      RegistryEntry lEntry =
          Registry.getInstance().getEntry("/CMS Settings/ExternalIsoPostalAddressGeneratorName");
      if (lEntry != null) {
        // try to find the class using the name
        String lGeneratorName = lEntry.getValue();
        if ((lGeneratorName != null) && (lGeneratorName.length() > 0)) {
          Class<?> pGeneratorClass = lookupClassByName(lGeneratorName);

          // The generator name is stored only after the no-argument constructor has been found. If
          // that lookup throws, _generatorName stays unset, and generateISOPostalAddressI then
          // builds the address from the display format instead.
          _generatorConstructor = pGeneratorClass.getConstructor(_nullClassField);
          _generatorName = lGeneratorName;
        }
      }
    } catch (NoSuchMethodException e) {
      _log.warning("The class configured under the registry node '" //$NON-NLS-1$
          + "/CMS Settings/ExternalIsoPostalAddressGeneratorName' is not valid. It is" //$NON-NLS-1$
          + " missing a standard constructor. Error: " + e.getMessage()); //$NON-NLS-1$
    }

    /*
     * Get the registry-entry for the external address authentication (if defined)
     */
    RegistryEntry lEntry = Registry.getInstance().getEntry("/CMS Settings/ExternalAddressAuthenticatorName");
    // A missing node leaves the empty default, which searchI treats as no external authenticator.
    if (lEntry != null) {
      _authenticatorName = lEntry.getValue();
    }

    /*
     * Get the registry entry for the match code generation strategy
     */
    lEntry = Registry.getInstance().getEntry("/CMS Settings/MatchCodeGenerationStrategy");
    if (lEntry != null) {
      // A missing node keeps strategy 0, so the match code comes from the last name only.
      _matchCodeGenerationStrategy = lEntry.intValue();
    }
  }

  /**
   * Generates a valid ISO-Address.
   *
   * @param pProperties List of properties
   * @return valid ISO postal address
   * @exception ComponentException Incorrect entries for validation
   */
  @Override
  public ISOPostalAddressInfoI generateISOPostalAddressI(KeyValueI... pProperties) throws ComponentException,
      ValidationException {

    if (!NullConversion.isNull(_generatorName)) {

      try {
        // create an instance of the external generator
        // note: we have checked for correct constructor above
        _externalGenerator = (IsoPostalAddressGeneratorIOperations) _generatorConstructor
            .newInstance(_nullObjectField);

        // now create the input for the generator from the properties
        InputIsoPostalAddressInfoI inIsoPostAddrInfo = new InputIsoPostalAddressInfoI();

        // copy from keyvalue list to attributes of InputIsoPostalAddressInfoI struct
        // requires same order of entries in pProperties
        inIsoPostAddrInfo.title = pProperties[0].getValue();
        inIsoPostAddrInfo.name = pProperties[1].getValue();
        inIsoPostAddrInfo.streetNumber = pProperties[2].getValue();
        inIsoPostAddrInfo.street = pProperties[3].getValue();
        inIsoPostAddrInfo.city = pProperties[4].getValue();
        inIsoPostAddrInfo.state = pProperties[5].getValue();
        inIsoPostAddrInfo.zip = pProperties[6].getValue();
        inIsoPostAddrInfo.county = pProperties[7].getValue();
        inIsoPostAddrInfo.country = pProperties[8].getValue();
        inIsoPostAddrInfo.countryISOCode = pProperties[9].getValue();
        inIsoPostAddrInfo.jobDescription = pProperties[10].getValue();
        inIsoPostAddrInfo.addOn1 = pProperties[11].getValue();
        inIsoPostAddrInfo.addOn2 = pProperties[12].getValue();
        inIsoPostAddrInfo.addOn3 = pProperties[13].getValue();
        inIsoPostAddrInfo.phoneNumberArea1 = pProperties[14].getValue();
        inIsoPostAddrInfo.phoneNumber1 = pProperties[15].getValue();
        inIsoPostAddrInfo.phoneNumberArea2 = pProperties[16].getValue();
        inIsoPostAddrInfo.phoneNumber2 = pProperties[17].getValue();
        inIsoPostAddrInfo.faxNumberArea = pProperties[18].getValue();
        inIsoPostAddrInfo.faxNumber = pProperties[19].getValue();
        inIsoPostAddrInfo.firstname = pProperties[22].getValue();
        inIsoPostAddrInfo.lastname = pProperties[21].getValue();

        // create a call to the (external) generator
        OutputIsoPostalAddressInfoI outIsoPostAddrInfoI =
            _externalGenerator.generateISOPostalAddressI(inIsoPostAddrInfo);

        // map the retrieved output to our simple type
        ISOPostalAddressInfoI isoPostalAddrInfoI = new ISOPostalAddressInfoI();
        isoPostalAddrInfoI.addrLine1 = outIsoPostAddrInfoI.ccline1;
        isoPostalAddrInfoI.addrLine2 = outIsoPostAddrInfoI.ccline2;
        isoPostalAddrInfoI.addrLine3 = outIsoPostAddrInfoI.ccline3;
        isoPostalAddrInfoI.addrLine4 = outIsoPostAddrInfoI.ccline4;
        isoPostalAddrInfoI.addrLine5 = outIsoPostAddrInfoI.ccline5;
        isoPostalAddrInfoI.addrLine6 = outIsoPostAddrInfoI.ccline6;

        // The generator's six lines get the same length limits as the internally built ones. This
        // call is inside the try, so a null line becomes a NullPointerException and is reported as
        // MADParameterIncorrect.
        checkPostalAddrInfo(isoPostalAddrInfoI);

        // the generation of external address went fine
        return isoPostalAddrInfoI;

      } catch (IsoPostalAddressGenerationExceptionI e) {
        throw new ValidationException("APAuthentication.InternalError", e, new Object[] {_generatorName,
            e.getMessage()}); //$NON-NLS-1$
      } catch (RuntimeException e) {
        throw new ValidationException("APAuthentication.Configuration.MADParameterIncorrect", e, new Object[] { //$NON-NLS-1$
            _generatorName, e.getMessage()});

      } catch (InstantiationException e) {
        _log.warning("Could not instantiate an instance of class " + _generatorName + ". Error: " + //$NON-NLS-1$//$NON-NLS-2$
            e.getMessage());
        throw new ValidationException("APAuthentication.InternalError", e, new Object[] {_generatorName, //$NON-NLS-1$
            e.getMessage()});
      } catch (IllegalAccessException e) {
        _log.warning("Illegal access error when instantiating an instance of class " + _generatorName + //$NON-NLS-1$
            ". Error: " + e.getMessage()); //$NON-NLS-1$
        throw new ValidationException("APAuthentication.InternalError", e, new Object[] {_generatorName, //$NON-NLS-1$
            e.getMessage()});
      } catch (InvocationTargetException e) {
        _log.warning("Invocation error when instantiating an instance of class " + _generatorName + //$NON-NLS-1$
            ". Error: " + e.getMessage()); //$NON-NLS-1$
        throw new ValidationException("APAuthentication.InternalError", e, new Object[] {_generatorName, //$NON-NLS-1$
            e.getMessage()});
      }
    }

    String aTitle = "";
    String aName = "";
    String aStreet = "";
    String aStreetNumber = "";
    String aCity = "";
    String aState = "";
    String aZip = "";
    String aCounty = "";
    String aCountry = "";
    String aCountryISOCode = "";
    String aJobDescription = "";
    String aAddOn1 = "";
    String aAddOn2 = "";
    String aAddOn3 = "";
    String aPhoneNumberArea1 = "";
    String aPhoneNumber1 = "";
    String aPhoneNumberArea2 = "";
    String aPhoneNumber2 = "";
    String aFaxNumberArea = "";
    String aFaxNumber = "";
    String aLastname = "";
    String aFirstname = "";
    String aDisplayFormat = "";

    // Keys are compared ignoring case. When a key occurs more than once, the last value wins, and
    // unknown keys are ignored.
    for (int i = 0; i < pProperties.length; i++) {
      String lKey = pProperties[i].getKey();
      if (DISPLAYFORMAT_TITLE.equalsIgnoreCase(lKey)) {
        aTitle = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_NAME.equalsIgnoreCase(lKey)) {
        aName = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_STREET.equalsIgnoreCase(lKey)) {
        aStreet = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_STREETNO.equalsIgnoreCase(lKey)) {
        aStreetNumber = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_CITY.equalsIgnoreCase(lKey)) {
        aCity = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_STATE.equalsIgnoreCase(lKey)) {
        aState = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_ZIP.equalsIgnoreCase(lKey)) {
        aZip = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_COUNTY.equalsIgnoreCase(lKey)) {
        aCounty = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_COUNTRY.equalsIgnoreCase(lKey)) {
        aCountry = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_ISOCODE.equalsIgnoreCase(lKey)) {
        aCountryISOCode = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_JOBDESC.equalsIgnoreCase(lKey)) {
        aJobDescription = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_ADDON1.equalsIgnoreCase(lKey)) {
        aAddOn1 = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_ADDON2.equalsIgnoreCase(lKey)) {
        aAddOn2 = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_ADDON3.equalsIgnoreCase(lKey)) {
        aAddOn3 = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_PHONENOAREA1.equalsIgnoreCase(lKey)) {
        aPhoneNumberArea1 = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_PHONENO1.equalsIgnoreCase(lKey)) {
        aPhoneNumber1 = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_PHONENOAREA2.equalsIgnoreCase(lKey)) {
        aPhoneNumberArea2 = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_PHONENO2.equalsIgnoreCase(lKey)) {
        aPhoneNumber2 = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_FAXNOAREA.equalsIgnoreCase(lKey)) {
        aFaxNumberArea = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_FAXNO.equalsIgnoreCase(lKey)) {
        aFaxNumber = pProperties[i].getValue();
      } else if ("displayFormat".equalsIgnoreCase(lKey)) {
        aDisplayFormat = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_LASTNAME.equalsIgnoreCase(lKey)) {
        aLastname = pProperties[i].getValue();
      } else if (DISPLAYFORMAT_FIRSTNAME.equalsIgnoreCase(lKey)) {
        aFirstname = pProperties[i].getValue();
      }
    }

    // The internal path cannot build anything without a format. An absent "displayFormat" key, or
    // a value NullConversion reports as null, stops generation here.
    if (NullConversion.isNull(aDisplayFormat)) {
      _log
          .severe("Can not create ISO postal address. Probably the column COUNTRY.DISPLAY_FORMAT is empty. Please check and enter a format string e.g. " + //$NON-NLS-1$
              " 'title | firstname ~ lastname | name | street ~ streetNo | zip ~ city | country' "); //$NON-NLS-1$
      throw new ValidationException("APAuthentication.Attribute.IsNull", new Object[] {"Display Format"}); //$NON-NLS-1$
    }

    StringBuilder[] lines = new StringBuilder[6];
    for (int i = 0; i < 6; i++) {
      lines[i] = new StringBuilder();
    }

    // This flag is true right after a keyword whose value was null. The next '~' then adds no
    // space. For format "title | firstname ~ lastname" with title "Mr", a null first name and last
    // name "Smith", the lines are "Mr" and "Smith", not "Mr" and " Smith".
    boolean nullTokenValueFound = false;

    // StringTokenizer splits on whitespace only, so every keyword, '|' and '~' in the display
    // format must stand apart. For example "street~streetNo" is a single token and is copied to
    // the line as literal text.
    StringTokenizer tokenizer = new StringTokenizer(aDisplayFormat);
    int currentLine = 0;
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();

      if (DISPLAYFORMAT_WHITESPACE.equals(token)) {
        // white-space
        if (!nullTokenValueFound) {
          lines[currentLine].append(' ');
        } else {
          // reset value null token found
          nullTokenValueFound = false;
        }
      } else if (DISPLAYFORMAT_NEWLINE.equals(token)) {
        // new line
        currentLine++;
        // A line break always clears the flag, so a null value at the end of one line never
        // suppresses a '~' on the next. At most five '|' tokens are allowed. A sixth moves
        // currentLine to 6 and indexing lines[6] throws.
        nullTokenValueFound = false;
      } else if (DISPLAYFORMAT_TITLE.equals(token)) {
        nullTokenValueFound = appendToLine(aTitle, lines[currentLine]);
      } else if (DISPLAYFORMAT_NAME.equals(token)) {
        nullTokenValueFound = appendToLine(aName, lines[currentLine]);
      } else if (DISPLAYFORMAT_STREET.equals(token)) {
        nullTokenValueFound = appendToLine(aStreet, lines[currentLine]);
      } else if (DISPLAYFORMAT_STREETNO.equals(token)) {
        nullTokenValueFound = appendToLine(aStreetNumber, lines[currentLine]);
      } else if (DISPLAYFORMAT_CITY.equals(token)) {
        nullTokenValueFound = appendToLine(aCity, lines[currentLine]);
      } else if (DISPLAYFORMAT_ZIP.equals(token)) {
        nullTokenValueFound = appendToLine(aZip, lines[currentLine]);
      } else if (DISPLAYFORMAT_STATE.equals(token)) {
        nullTokenValueFound = appendToLine(aState, lines[currentLine]);
      } else if (DISPLAYFORMAT_COUNTY.equals(token)) {
        nullTokenValueFound = appendToLine(aCounty, lines[currentLine]);
      } else if (DISPLAYFORMAT_COUNTRY.equals(token)) {
        nullTokenValueFound = appendToLine(aCountry, lines[currentLine]);
      } else if (DISPLAYFORMAT_JOBDESC.equals(token)) {
        nullTokenValueFound = appendToLine(aJobDescription, lines[currentLine]);
      } else if (DISPLAYFORMAT_ADDON1.equals(token)) {
        nullTokenValueFound = appendToLine(aAddOn1, lines[currentLine]);
      } else if (DISPLAYFORMAT_ADDON2.equals(token)) {
        nullTokenValueFound = appendToLine(aAddOn2, lines[currentLine]);
      } else if (DISPLAYFORMAT_ADDON3.equals(token)) {
        nullTokenValueFound = appendToLine(aAddOn3, lines[currentLine]);
      } else if (DISPLAYFORMAT_PHONENOAREA1.equals(token)) {
        nullTokenValueFound = appendToLine(aPhoneNumberArea1, lines[currentLine]);
      } else if (DISPLAYFORMAT_PHONENO1.equals(token)) {
        nullTokenValueFound = appendToLine(aPhoneNumber1, lines[currentLine]);
      } else if (DISPLAYFORMAT_PHONENOAREA2.equals(token)) {
        nullTokenValueFound = appendToLine(aPhoneNumberArea2, lines[currentLine]);
      } else if (DISPLAYFORMAT_PHONENO2.equals(token)) {
        nullTokenValueFound = appendToLine(aPhoneNumber2, lines[currentLine]);
      } else if (DISPLAYFORMAT_FAXNOAREA.equals(token)) {
        nullTokenValueFound = appendToLine(aFaxNumberArea, lines[currentLine]);
      } else if (DISPLAYFORMAT_FAXNO.equals(token)) {
        nullTokenValueFound = appendToLine(aFaxNumber, lines[currentLine]);
      } else if (DISPLAYFORMAT_ISOCODE.equals(token)) {
        nullTokenValueFound = appendToLine(aCountryISOCode, lines[currentLine]);
      } else if (DISPLAYFORMAT_LASTNAME.equals(token)) {
        nullTokenValueFound = appendToLine(aLastname, lines[currentLine]);
      } else if (DISPLAYFORMAT_FIRSTNAME.equals(token)) {
        nullTokenValueFound = appendToLine(aFirstname, lines[currentLine]);
      } else {
        // this is text to display
        lines[currentLine].append(token);
      }
    }

    checkPostalAddrInfo(lines[0].toString(), lines[1].toString(), lines[2].toString(), lines[3].toString(),
        lines[4].toString(), lines[5].toString());

    // The same six strings that passed the length check are returned, in line order.
    return new ISOPostalAddressInfoI(lines[0].toString(), lines[1].toString(), lines[2].toString(),
        lines[3].toString(), lines[4].toString(), lines[5].toString());

  }

  /**
   * Helper to generate ISO postal address.
   *
   * @param pValue value to append
   * @param pLine  line to append
   * @return true if the passed value was null, false otherwise
   */
  protected boolean appendToLine(String pValue, StringBuilder pLine) {
    // The return value tells the caller whether a following '~' should be dropped. A value that is
    // present returns false, so the space is kept.
    if (!NullConversion.isNull(pValue)) {
      // append the value
      pLine.append(pValue);
      return false;
    } else {
      return true;
    }
  }

  protected void checkPostalAddrInfo(ISOPostalAddressInfoI pIsoPostalAddrInfoI) throws ComponentException {

    checkPostalAddrInfo(pIsoPostalAddrInfoI.addrLine1, pIsoPostalAddrInfoI.addrLine2, pIsoPostalAddrInfoI.addrLine3,
        pIsoPostalAddrInfoI.addrLine4, pIsoPostalAddrInfoI.addrLine5, pIsoPostalAddrInfoI.addrLine6);
  }

  protected void checkPostalAddrInfo(String pLine1, String pLine2, String pLine3, String pLine4, String pLine5,
                                     String pLine6) throws ComponentException {
    // Each line may hold 120 characters, or 440 when the extended customer names license is
    // active. For example, a 200-character line is rejected without the license and accepted with
    // it. Lines are checked in order, and the first one too long throws.
    int allowedLength = CCLINE_LENGTH;

    // Check if extended customer names feature enabled
    if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_EXTENDED_LENGTH_OF_CUSTOMER_NAMES.getName())) {
      allowedLength = CCLINE_LENGTH_FOR_EXTENDED_CUSTOMER_NAME;
    }

    /*
     * Check the length of the addr lines
     */

    if (pLine1.length() > allowedLength) {
      throw new ValidationException("CMS.Resource.Field.TooLong", new Object[] { //$NON-NLS-1$
          pLine1, Integer.valueOf(pLine1.length()), Integer.valueOf(allowedLength)});
    }

    if (pLine2.length() > allowedLength) {
      throw new ValidationException("CMS.Resource.Field.TooLong", new Object[] { //$NON-NLS-1$
          pLine2, Integer.valueOf(pLine2.length()), Integer.valueOf(allowedLength)});
    }

    if (pLine3.length() > allowedLength) {
      throw new ValidationException("CMS.Resource.Field.TooLong", new Object[] { //$NON-NLS-1$
          pLine3, Integer.valueOf(pLine3.length()), Integer.valueOf(allowedLength)});
    }

    if (pLine4.length() > allowedLength) {
      throw new ValidationException("CMS.Resource.Field.TooLong", new Object[] { //$NON-NLS-1$
          pLine4, Integer.valueOf(pLine4.length()), Integer.valueOf(allowedLength)});
    }

    if (pLine5.length() > allowedLength) {
      throw new ValidationException("CMS.Resource.Field.TooLong", new Object[] { //$NON-NLS-1$
          pLine5, Integer.valueOf(pLine5.length()), Integer.valueOf(allowedLength)});
    }

    if (pLine6.length() > allowedLength) {
      throw new ValidationException("CMS.Resource.Field.TooLong", new Object[] { //$NON-NLS-1$
          pLine6, Integer.valueOf(pLine6.length()), Integer.valueOf(allowedLength)});
    }

  }

  /**
   * Generates a random password.
   *
   * @return valid password
   */
  @Override
  public String generatePasswordI() {

    // The password is six uppercase letters A to Z drawn from SecureRandom, which gives 26^6 =
    // 308,915,776 possible values.
    int sizeOfAuthkey = 6;
    StringBuilder password = new StringBuilder(sizeOfAuthkey);

    Random rand = new SecureRandom();

    for (int i = 0; i < sizeOfAuthkey; i++) {
      password.append(letters[rand.nextInt(letters.length)]);
    }

    return password.toString();
  }

  /**
   * Checks if an ISO-Address is valid.
   *
   * @param pInputInfo  InputInfo
   * @param pOutputInfo OutputInfo
   * @exception ComponentException Incorrect entries for validation
   */
  @Override
  public void authenticateI(InputAddressInfoI pInputInfo, OutputAddressInfoIHolder pOutputInfo)
      throws ComponentException, ValidationException {

    /*
     * If a registry entry exists and it contains
     * a not empty value, then the value is used as name to find and invoke the
     * external address validator.
     */
    // Check for an external address validator defined via Registry
    // If none there, use the default.
    RegistryEntry lEntry = Registry.getInstance().getEntry("/CMS Settings/ExternalAddressAuthenticatorName");
    if (lEntry != null) {
      // check if the value is not null
      String authName = lEntry.getValue();
      // A registry value equal to the node's own name is treated the same as no external
      // authenticator. Such an entry falls through to the local AddressAuthenticator.
      if (!NullConversion.isNull(authName) && !"ExternalAddressAuthenticatorName".equals(authName)) {
        // we have a name for the external authenticator
        AddressAuthenticatorI externalAuthenticator = null;
        try {
          externalAuthenticator =
              AddressAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(
                  CORBAAdapter.instance().getInitialNamingContext(), authName));
          com.welroro.APAuthentication.bscs_core.corba.external.OutputAddressInfoIHolder output = null;
          output = new com.welroro.APAuthentication.bscs_core.corba.external.OutputAddressInfoIHolder();
          externalAuthenticator.authenticateI(convertInput(pInputInfo), output);

          // Only the single element in the holder is copied to the caller's holder.
          pOutputInfo.value = convertOutput(output.value);
          // Returning here skips the local authenticator. The two never both run for one request.
          return;
        } catch (AuthenticationExceptionI e) {
          throw new ValidationException("APAuthentication.ExternalValidationFailure", e, new Object[] { //$NON-NLS-1$
              e.reasonCode, e.reasonMessage});
        } catch (Exception e) {
          throw new ValidationException("APAuthentication.FailedToFindExternalValidatior", e, new Object[] { //$NON-NLS-1$
              authName, e.getMessage()});
        }
      }
    }

    // The local authenticator is used when no external name is configured or the registry node is
    // missing.
    AddressAuthenticator authenticator = (AddressAuthenticator) AbstractFactory.createObject(AddressAuthenticator.class);
    authenticator.authenticateI(pInputInfo, pOutputInfo);
  }

  /**
   * Converts the address input to the structure used by the external
   * authenticator.
   */
  private com.welroro.APAuthentication.bscs_core.corba.external.InputAddressInfoI convertInput(
      InputAddressInfoI pInputInfo) {
    com.welroro.APAuthentication.bscs_core.corba.external.InputAddressInfoI input =
        new com.welroro.APAuthentication.bscs_core.corba.external.InputAddressInfoI();

    input.streetNo = pInputInfo.streetNo;
    input.street = pInputInfo.street;
    input.zip = pInputInfo.zip;
    input.city = pInputInfo.city;
    input.state = pInputInfo.state;
    input.countryCode = pInputInfo.countryCode;

    return input;
  }

  private List<com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI> convertOutput(
      OutputAddressInfoI[] pOutputInfo, List<com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI> pOutput) {
    // Elements are appended in the order the external authenticator returned them.
    for (int i = 0; i < pOutputInfo.length; i++) {
      com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI element =
          new com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI();
      element.streetNo = pOutputInfo[i].streetNo;
      element.street = pOutputInfo[i].street;
      element.zip = pOutputInfo[i].zip;
      element.city = pOutputInfo[i].city;
      element.state = pOutputInfo[i].state;
      element.countryCode = pOutputInfo[i].countryCode;
      element.district = pOutputInfo[i].district;
      element.lowerStrNum = pOutputInfo[i].lowerStrNum;
      element.upperStrNum = pOutputInfo[i].upperStrNum;
      element.sortCriteria = pOutputInfo[i].sortCriteria;
      element.taxGeocode = pOutputInfo[i].taxGeocode;
      element.incCityCode = pOutputInfo[i].incCityCode;
      element.lastValidationTimestamp = pOutputInfo[i].lastValidationTimestamp;
      pOutput.add(element);
    }
    return pOutput;
  }

  /**
   * Converts between the address output of the external authenticator and
   * the interface output structure.
   */
  private com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI convertOutput(OutputAddressInfoI pOutputInfo) {
    com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI output =
        new com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI();
    output.streetNo = pOutputInfo.streetNo;
    output.street = pOutputInfo.street;
    output.zip = pOutputInfo.zip;
    output.city = pOutputInfo.city;
    output.state = pOutputInfo.state;
    output.countryCode = pOutputInfo.countryCode;
    output.district = pOutputInfo.district;
    output.lowerStrNum = pOutputInfo.lowerStrNum;
    output.upperStrNum = pOutputInfo.upperStrNum;
    output.sortCriteria = pOutputInfo.sortCriteria;
    output.taxGeocode = pOutputInfo.taxGeocode;
    output.incCityCode = pOutputInfo.incCityCode;
    output.lastValidationTimestamp = pOutputInfo.lastValidationTimestamp;
    return output;
  }

  /**
   * @param pCh character to look for
   * @param pSet set to look in
   */
  protected boolean isOneOf(char pCh, String pSet) {
    // A null set matches nothing, so the method returns false for every character.
    if (pSet != null) {
      for (int i = 0; i < pSet.length(); i++) {
        if (pSet.charAt(i) == pCh) {
          return true;
        }
      } //for
    } //if pSet

    return false;
  }

  /**
   * @param pValue value to check
   * @return the value, or an empty string if it is null
   */
  private static String emptyIfNull(String pValue) {
    return (pValue == null) ? "" : pValue;
  }

  /**
   * Generates a Matchcode-Id for the passed party. 
   * Depending on the configuration the method constructs the match code 
   * from last name only or builds it according to one of the 
   * match code generation strategies.
   * 
   * @param pParty the party object
   * @return Matchcode-Id of the party
   */
  @Override
  public String generateMatchcodeI(PartyI pParty) {

    // This check runs only when assertions are enabled. Otherwise a null party fails on the first
    // getter call.
    assert pParty!=null;

    // Every case returns, so there is no fall-through. Any strategy value outside 0 to 5 taken
    // from the registry is reported only here, on the first match code request, not when the
    // object is created.
    switch (_matchCodeGenerationStrategy) {
      case LAST_NAME_ONLY:
        return generateMatchcodeI(pParty.getLastNameI());
      case FIRST_NAME_LAST_NAME:
        return generateMatchcodeI(emptyIfNull(pParty.getFirstNameI())+emptyIfNull(pParty.getLastNameI()));
      case LAST_NAME_FIRST_NAME:
        return generateMatchcodeI(emptyIfNull(pParty.getLastNameI())+emptyIfNull(pParty.getFirstNameI()));
      case FIRST_NAME_LAST_NAME_OR_COMPANY:
        // lNameI is declared in this case and reused by the two cases below, because a switch
        // shares one scope. Removing or moving this case means redeclaring it there. When the
        // party has a name, it alone forms the match code.
        String lNameI = pParty.getNameI();
        if(NullConversion.isNull(lNameI)) 
          return generateMatchcodeI(emptyIfNull(pParty.getFirstNameI())+emptyIfNull(pParty.getLastNameI()));
        else 
          return generateMatchcodeI(lNameI);
      case LAST_NAME_FIRST_NAME_OR_COMPANY:
        lNameI = pParty.getNameI();
        if(NullConversion.isNull(lNameI)) 
          return generateMatchcodeI(emptyIfNull(pParty.getLastNameI())+emptyIfNull(pParty.getFirstNameI()));
        else 
          return generateMatchcodeI(lNameI);
      case LAST_NAME_OR_COMPANY:
        lNameI = pParty.getNameI();
        if(NullConversion.isNull(lNameI)) 
          return generateMatchcodeI(pParty.getLastNameI());
        else 
          return generateMatchcodeI(lNameI);
    }
    throw new IllegalArgumentException( "Unknown match code generation strategy "+_matchCodeGenerationStrategy+
                                        ". Check Registry entry under '/CMS Settings/MatchCodeGenerationStrategy'");  
  }

  /**
   * Generates a Matchcode-Id.
   * <br>The method uses the name passed to construct the match code.
   * @param pName Name
   * @returns Matchcode-Id of pName or an empty string if pName is null
   */
  @Override
  public String generateMatchcodeI(String pName) {

    if (pName == null) {
      return "";
    }

    int lSize = pName.length();
    if (lSize == 0) {
      return "";
    }

    // Uppercasing with a fixed locale keeps the result independent of the server's default locale.
    // Without it, the default-locale uppercasing of 'i' could change under some locales.
    String lName = pName.toUpperCase(Locale.ENGLISH);

    // Build Matchcode from Name
    StringBuilder matchCode = new StringBuilder(lSize);

    // When the translation returns null, isOneOf finds nothing, so no vowels are removed.
    String lVowels = NLSAdministrator.getInstance().translate("nlsVowels");

    // Only letters that are not in the vowel set, plus '*' and '?', are kept. Digits, spaces and
    // punctuation are dropped. If the vowel set were "AEIOU", "Miller-Smith 2" would give
    // "MLLRSMTH".
    for (int i = 0; i < lSize; i++) {
      char ch = lName.charAt(i);

      if (Character.isLetter(ch)) {

        // exclude vowels (depend of locale)
        if (!isOneOf(ch, lVowels)) {
          matchCode.append(ch);
        }
      } else if (('*' == ch) || ('?' == ch)) {
        matchCode.append(ch);
      }
    } //for

    return matchCode.toString();
  }

  /**
   * @param pInputInfo  InputInfo
   * @param pOutputInfoSeq OutputInof
   * @return number of results returned.
   * @exception ComponentException Incorrect entries for validation
   */
  @Override
  public int searchI(InputAddressInfoI pInputInfo, List<com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI> pOutputInfoSeq)
      throws ComponentException, ValidationException {

    String authName = _authenticatorName;
    // This uses the same rule as authenticateI, but with the name read once at construction, so a
    // registry change is seen only by a new instance.
    if (!NullConversion.isNull(authName) && !"ExternalAddressAuthenticatorName".equals(authName)) {
      AddressAuthenticatorI externalAuthenticator = null;
      try {
        externalAuthenticator =
            AddressAuthenticatorIHelper.narrow(CORBAAdapter.instance().findCorbaObject(
                CORBAAdapter.instance().getInitialNamingContext(), authName));
        OutputAddressInfoISeqHolder output = null;
        output = new OutputAddressInfoISeqHolder();
        int noResults = externalAuthenticator.searchI(convertInput(pInputInfo), output);
        // Results are appended to the caller's list without clearing it first. The returned count
        // is the external authenticator's own and is not checked against the number of elements
        // added.
        convertOutput(output.value, pOutputInfoSeq);
        return noResults;
      } catch (AuthenticationExceptionI e) {
        throw new ValidationException("APAuthentication.ExternalValidationFailure", e, new Object[] { //$NON-NLS-1$
            e.reasonCode, e.reasonMessage});
      } catch (Exception e) {
        throw new ValidationException("APAuthentication.FailedToFindExternalValidatior", e, new Object[] { //$NON-NLS-1$
            authName, e.getMessage()});
      }
    }

    // we have no external authenticator, so just do it locally
    AddressAuthenticator authenticator = (AddressAuthenticator) AbstractFactory.createObject(AddressAuthenticator.class);
    int noResults = authenticator.searchI(pInputInfo, pOutputInfoSeq);
    // The local authenticator may return -1. Callers of this method get 0 in that case, whereas an
    // external count is passed on unchanged.
    if (noResults == -1) {
      noResults = 0;
    }
    return noResults;
  }
}
