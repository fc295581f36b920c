/*
 * Implements the ADDRESS.CONVERT command, which turns separate address fields into formatted
 * postal address lines. execute asks getInput for a 23-entry key/value array built from the SVL
 * input. It passes that array to the authentication administrator's generateISOPostalAddressI,
 * then has setOutput copy the six returned lines into the output. The country id is mandatory:
 * country name, ISO code and display format come from the Country row found by that id, and an
 * optional title id is resolved to its description. Building an instance registers it with the
 * framework, and getInstance keeps one shared instance.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.APAuthentication.bscs_core.external.ISOPostalAddressInfoI;
import com.welroro.BusinessPartner.bscs_core.Title;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cms.AdministratorFactory;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class AddressConvert extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/AddressConvert.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /**
     * Shared instance created on the first getInstance call; volatile, so a write from one thread
     * is visible to reads from others.
     */
    protected static volatile AddressConvert _instance;
    /**
     * Command name passed to registerCommandImplementation in initialize; the framework dispatches
     * requests with this name to execute.
     */
    protected static final String COMMAND_NAME = "ADDRESS.CONVERT";

    /**
     * Attribute names read from the input SVL object; of these, only COUNTRY_ID is mandatory, and
     * every other one may be absent.
     */
    protected static final String CMD_TTL_ID = "TTL_ID";
    protected static final String CMD_ADR_NAME = "ADR_NAME";
    protected static final String CMD_ADR_FNAME = "ADR_FNAME";
    protected static final String CMD_ADR_LNAME = "ADR_LNAME";
    protected static final String CMD_ADR_COUNTY = "ADR_COUNTY";
    protected static final String CMD_COUNTRY_ID = "COUNTRY_ID";
    protected static final String CMD_ADR_STATE = "ADR_STATE";
    protected static final String CMD_ADR_ZIP = "ADR_ZIP";
    protected static final String CMD_ADR_CITY = "ADR_CITY";
    protected static final String CMD_ADR_STREET = "ADR_STREET";
    protected static final String CMD_ADR_STREETNO = "ADR_STREETNO";
    protected static final String CMD_ADR_NOTE1 = "ADR_NOTE1";
    protected static final String CMD_ADR_NOTE2 = "ADR_NOTE2";
    protected static final String CMD_ADR_NOTE3 = "ADR_NOTE3";
    protected static final String CMD_ADR_PHN1_AREA = "ADR_PHN1_AREA";
    protected static final String CMD_ADR_PHN1 = "ADR_PHN1";
    protected static final String CMD_ADR_PHN2_AREA = "ADR_PHN2_AREA";
    protected static final String CMD_ADR_PHN2 = "ADR_PHN2";
    protected static final String CMD_ADR_FAX_AREA = "ADR_FAX_AREA";
    protected static final String CMD_ADR_FAX = "ADR_FAX";
    protected static final String CMD_ADR_JBDES = "ADR_JBDES";

    /**
     * Attribute names written to the output by setOutput, one for each of the six address lines
     * returned by the conversion.
     */
    protected static final String CMD_LINE1 = "LINE1";
    protected static final String CMD_LINE2 = "LINE2";
    protected static final String CMD_LINE3 = "LINE3";
    protected static final String CMD_LINE4 = "LINE4";
    protected static final String CMD_LINE5 = "LINE5";
    protected static final String CMD_LINE6 = "LINE6";
    

    /**
     * Constructor for the class that register this command implementation
     */
    public AddressConvert() {
        super();
        // Registration runs inside the constructor, so every construction, including the one in
        // getInstance, registers the new object as the CMD_1_0 implementation.
        this.initialize();
    }
    /* (non-Javadoc)
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
     */
    public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {

        // If the country id is missing or an id matches no row, getInput throws a
        // ComponentException and nothing is written to pOutput.
        KeyValueI[] params = this.getInput(pInput);
        
        // Formatting into lines is delegated entirely; this class only collects the inputs and
        // copies the result.
        ISOPostalAddressInfoI addressInfo = AdministratorFactory.getInstance().getAPAuthenticationAdministrator().generateISOPostalAddressI(params);

        // Copies the six lines into the output.
        this.setOutput(pOutput, addressInfo);
    }

    /**
     * @param pInput
     * @throws ComponentException 
     */
    protected KeyValueI[] getInput(SVLObject pInput) throws ComponentException {

        // Every field starts as an empty string, so an attribute absent from the input still
        // yields an entry in params, with an empty value.
        String nullStr = "";
        String country = nullStr;
        String titleDescription = nullStr;
        String name = nullStr;
        String street = nullStr;
        String streetNo = nullStr;
        String zip = nullStr;
        String city = nullStr;
        String state = nullStr;
        String county = nullStr;
        String addOn1 = nullStr;
        String addOn2 = nullStr;
        String addOn3 = nullStr;
        String faxNo = nullStr;
        String faxNoArea = nullStr;
        String phoneNo1 = nullStr;
        String phoneNo2 = nullStr;
        String phoneNoArea1 = nullStr;
        String phoneNoArea2 = nullStr;
        String jobDesc = nullStr;
        String displayFormat = nullStr;
        String isoCode =nullStr;
        String lastname = nullStr;
        String firstname = nullStr;

     // country
        Country objCountry = this.getCountry(this.getMandatoryLongValue(CMD_COUNTRY_ID, pInput));
        // The country lookup above runs before any optional attribute is read, so an absent or
        // unknown COUNTRY_ID fails the whole call. Name, ISO code and display format all come from
        // the Country row, not from the input.
        country = objCountry.getNameI();
        isoCode =objCountry.getISOCodeI();
        displayFormat = objCountry.getAddressDisplayFormatI();

        // title
        if (pInput.isAttributeSet(CMD_TTL_ID)) {
            // A title id that is set but matches no Title row throws CMS.Address.Title.NotFound
            // instead of leaving the title blank.
            titleDescription = this.getTitleDescription(pInput.getLongValue(CMD_TTL_ID));
        }

        // name
        if (pInput.isAttributeSet(CMD_ADR_NAME)) {
            // Each optional field is copied only when isAttributeSet reports it; otherwise its
            // empty default is kept.
            name = pInput.getStringValue(CMD_ADR_NAME);
        }

        // street
        if (pInput.isAttributeSet(CMD_ADR_STREET)) {
            street = pInput.getStringValue(CMD_ADR_STREET);
        }

        // streetNo
        if (pInput.isAttributeSet(CMD_ADR_STREETNO)) {
            streetNo = pInput.getStringValue(CMD_ADR_STREETNO);
        }

        // city
        if (pInput.isAttributeSet(CMD_ADR_CITY)) {
            city = pInput.getStringValue(CMD_ADR_CITY);
        }

        // state
        if (pInput.isAttributeSet(CMD_ADR_STATE)) {
            state = pInput.getStringValue(CMD_ADR_STATE);
        }

        // zip
        if (pInput.isAttributeSet(CMD_ADR_ZIP)) {
            zip = pInput.getStringValue(CMD_ADR_ZIP);
        }

        // county
        if (pInput.isAttributeSet(CMD_ADR_COUNTY)) {
            county = pInput.getStringValue(CMD_ADR_COUNTY);
        }

        // job description and notes
        if (pInput.isAttributeSet(CMD_ADR_JBDES)) {
            jobDesc = pInput.getStringValue(CMD_ADR_JBDES);
        }
        
        if (pInput.isAttributeSet(CMD_ADR_NOTE1)) {
            addOn1 = pInput.getStringValue(CMD_ADR_NOTE1);
        }
        if (pInput.isAttributeSet(CMD_ADR_NOTE2)) {
            addOn2 = pInput.getStringValue(CMD_ADR_NOTE2);
        }
        if (pInput.isAttributeSet(CMD_ADR_NOTE3)) {
            addOn3 = pInput.getStringValue(CMD_ADR_NOTE3);
        }
        // phone and fax
        if (pInput.isAttributeSet(CMD_ADR_PHN1_AREA)) {
            phoneNoArea1 = pInput.getStringValue(CMD_ADR_PHN1_AREA);
        }
        if (pInput.isAttributeSet(CMD_ADR_PHN2_AREA)) {
            phoneNoArea2 = pInput.getStringValue(CMD_ADR_PHN2_AREA);
        }
        if (pInput.isAttributeSet(CMD_ADR_PHN1)) {
            phoneNo1 = pInput.getStringValue(CMD_ADR_PHN1);
        }
        if (pInput.isAttributeSet(CMD_ADR_PHN2)) {
            phoneNo2 = pInput.getStringValue(CMD_ADR_PHN2);
        }
        if (pInput.isAttributeSet(CMD_ADR_FAX_AREA)) {
            faxNoArea = pInput.getStringValue(CMD_ADR_FAX_AREA);
        }
        if (pInput.isAttributeSet(CMD_ADR_FAX)) {
            faxNo = pInput.getStringValue(CMD_ADR_FAX);
        }
        
        // lastname,firstname
        if (pInput.isAttributeSet(CMD_ADR_LNAME)) {
        	// Last and first names are passed as separate entries, in addition to the combined
        	// name field.
        	lastname = pInput.getStringValue(CMD_ADR_LNAME);
        }
        if (pInput.isAttributeSet(CMD_ADR_FNAME)) {
        	firstname = pInput.getStringValue(CMD_ADR_FNAME);
        }


        // The array length must equal the number of assignments below: adding a key without
        // raising 23 throws ArrayIndexOutOfBoundsException, and raising it without filling the new
        // slot leaves a null entry.
        KeyValueI[] params = new KeyValueI[23];

        // Each value is paired with a fixed key string and placed at a fixed index. For example,
        // streetNo sits at index 2, ahead of street at index 3.
        params[0] = new KeyValueI("title", titleDescription);
        params[1] = new KeyValueI("name", name);
        params[2] = new KeyValueI("streetNo", streetNo);
        params[3] = new KeyValueI("street", street);
        params[4] = new KeyValueI("city", city);
        params[5] = new KeyValueI("state", state);
        params[6] = new KeyValueI("zip", zip);
        params[7] = new KeyValueI("county", county);
        params[8] = new KeyValueI("country", country);
        params[9] = new KeyValueI("isoCode", isoCode);
        params[10] = new KeyValueI("jobDesc", jobDesc);

        params[11] = new KeyValueI("addOn1", addOn1);
        params[12] = new KeyValueI("addOn2", addOn2);
        params[13] = new KeyValueI("addOn3", addOn3);

        params[14] = new KeyValueI("phoneNoArea1", phoneNoArea1);
        params[15] = new KeyValueI("phoneNo1", phoneNo1);
        params[16] = new KeyValueI("phoneNoArea2", phoneNoArea2);
        params[17] = new KeyValueI("phoneNo2", phoneNo2);

        params[18] = new KeyValueI("faxNoArea", faxNoArea);
        params[19] = new KeyValueI("faxNo", faxNo);
        // displayFormat travels with the address parts in the same array, taken from the Country
        // row rather than from the input.
        params[20] = new KeyValueI("displayFormat", displayFormat);
        params[21] = new KeyValueI("lastname", lastname);
        params[22] = new KeyValueI("firstname", firstname);
        
        return params;
    }
    
    /**
     * @param pOutput
     * @param addressInfo
     */
    protected void setOutput(SVLObject pOutput, ISOPostalAddressInfoI addressInfo) {

        // All six lines are set on every call, whatever values the returned address info holds for
        // them.
        pOutput.setValue(CMD_LINE1, addressInfo.addrLine1);
        pOutput.setValue(CMD_LINE2, addressInfo.addrLine2);
        pOutput.setValue(CMD_LINE3, addressInfo.addrLine3);
        pOutput.setValue(CMD_LINE4, addressInfo.addrLine4);
        pOutput.setValue(CMD_LINE5, addressInfo.addrLine5);
        pOutput.setValue(CMD_LINE6, addressInfo.addrLine6);
    }

    /**
     * @param pID
     * @throws ComponentException 
     */
    protected Country getCountry(long pID) throws ComponentException {

        Country country = null;

        ExpressionBuilder builder = new ExpressionBuilder();
        // Matches the Country whose _ID attribute equals pID, e.g. pID 49 selects the row with _ID
        // 49.
        Expression criteria = builder.get("_ID").equal(pID);

        // readQueryObject returning null is turned into a ComponentException carrying the
        // requested id, so callers never receive a null country.
        country = (Country) AbstractFactory.readQueryObject(Country.class, criteria);
        if (country == null) {
        	throw new ComponentException("CMS.Address.Country.NotFound", new Object[] {Long.valueOf(pID)});
        }
        return country;
    }

    /**
     * @param pID
     * @throws ComponentException 
     */
    protected String getTitleDescription(long pID) throws ComponentException {

        Title title = null;

        ExpressionBuilder builder = new ExpressionBuilder();
        // Same lookup pattern as getCountry, but against Title and its _id attribute.
        Expression criteria = builder.get("_id").equal(pID);
        title = (Title) AbstractFactory.readQueryObject(Title.class, criteria);
        if (title == null) {
        	throw new ComponentException("CMS.Address.Title.NotFound", new Object[] {Long.valueOf(pID)});
        }
        // Only the description is used; the Title object itself is not kept.
        return title.getDescriptionI();
    }

    public void initialize() {
        // Registers this object under COMMAND_NAME with version CMD_1_0.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", (DomainServiceAdapter) this);
    }

    public static AddressConvert getInstance() {

        // The first call builds and registers the instance; later calls return the same object
        // while the field is set.
        if (_instance == null) {
            _instance = new AddressConvert();
        }
        return _instance;
    }
}
