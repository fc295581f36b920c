package com.welroro.BusinessPartner.bscs_core;

import com.ericsson.securityServer.protectionmode.manager.ProtectionManager;
import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.APAuthentication.bscs_core.external.InputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.security.provisioning.UserDetailsManager;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.businessPartner.dao.BusinessPartnerDao;
import com.welroro.cms.businessPartner.service.impl.CustCodeStrategyProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Domain service of the domain BusinessPartner.
 *
 *  ATTRIBUTE(PDN-CDF) CONSTANTS ::
 *  --------------------
 *  The attribute (PDN-CDF) constants used by the business
 *  partner service are declared below.
 */
public class BusinessPartnerService extends DomainService implements Singleton
{

    /**
     * Non static instance variables that are used
     * by the functionalities in this domain service.
     */
    private BusinessPartnerDao _businessPartnerDao;
    private UserDetailsManager _userDetailsManager;
    private CustCodeStrategyProvider _custCodeStrategyProvider;
    private ProtectionManager _protectionManager;

    /**
     * This is a per-instance list. Each construction adds its own five entries, in the order of
     * the add calls in the constructor.
     */
    protected List<AttributeListMapping> DEALER_READ_MAPPINGS
            = new ArrayList<>(5);

    /**
     * Context definition fields used by this domain service.
     */
    protected static final String CDF_TTL_GENDER = "TTL_GENDER";
    protected static final String CDF_TTL_ID = "TTL_ID";
    protected static final String CDF_TTL_ID_PUB = "TTL_ID_PUB";
    protected static final String CDF_USERLASTMOD = "USERLASTMOD";
    protected static final String CDF_VALID_DATE = "VALID_DATE";
    protected static final String CDF_VALID_ON = "VALID_ON";
    protected static final String CDF_FAMILY_ID = "FAMILY_ID";
    protected static final String CDF_PARENT_FAMILY_IND = "PARENT_FAMILY_IND";
    protected static final String CDF_COMPLETION_STATUS = "COMPLETION_STATUS";
    /**
     * The key is "VALID_FROM", not "FAMILY_VALID_FROM", so it shares its key with any other use of
     * VALID_FROM.
     */
    protected static final String CDF_FAMILY_VALID_FROM = "VALID_FROM";
    protected static final String CDF_LIST_OF_ASSIGNMENTS = "LIST_OF_ASSIGNMENTS";

    public static final String CDF_PARTY_TYPE = "PARTY_TYPE";
    public static final String CDF_PARTY_TYPE_ID = "PARTY_TYPE_ID";
    protected static final String CDF_PARTY_ROLE_ASSIGNMENTS = "PARTY_ROLE_ASSIGNMENTS";
    public static final String CDF_PARTY_ROLE_ID = "PARTY_ROLE_ID";
    public static final String CDF_PARTY_ROLE_SHNAME = "PARTY_ROLE_SHNAME";
    public static final String CDF_PARTY_ROLE_NAME = "PARTY_ROLE_NAME";
    public static final String CDF_PARTY_ROLE_DESCRIPTION = "PARTY_ROLE_DESCRIPTION";

    protected static final String CDF_IS_INDIVIDUAL_OVERDISC_DISABLED = "IS_INDIVIDUAL_OVERDISC_DISABLED";
    protected static final String CDF_MARKED_FOR_RERATING = "MARKED_FOR_RERATING";
    protected static final String CDF_INITIAL_STATUS_REASON = "INITIAL_STATUS_REASON";
    protected static final String CDF_initial_state_reasons = "initial state reasons";
    protected static final String CDF_ADR_DELETED = "ADR_DELETED";
    protected static final String CDF_AUTH_CREDIT = "AUTH_CREDIT";
    protected static final String CDF_AUTH_DATE = "AUTH_DATE";
    protected static final String CDF_AUTH_NO = "AUTH_NO";
    protected static final String CDF_AUTH_OK = "AUTH_OK";
    protected static final String CDF_AUTH_REMARK = "AUTH_REMARK";
    protected static final String CDF_AUTH_TN = "AUTH_TN";
    protected static final String CDF_CS_ACTIVATION_DATE = "CS_ACTIVATION_DATE";
    protected static final String CDF_CS_CREDITSCORE = "CS_CREDITSCORE";
    protected static final String CDF_CS_CSCREDIT_DATE = "CS_CSCREDIT_DATE";
    protected static final String CDF_CS_CSCREDIT_REMARK = "CS_CSCREDIT_REMARK";
    protected static final String CDF_CS_CSCREDIT_STATUS = "CS_CSCREDIT_STATUS";
    /**
     * The string value, not the constant name, is the attribute key. This constant's key is
     * "PAYMENT_RESP".
     */
    protected static final String CDF_CS_PAYMNTRESP = "PAYMENT_RESP";
    protected static final String CDF_CST_ENTRY_DATE = "CST_ENTRY_DATE";
    /**
     * The key is "INCORPORATED_IND" without the CST_ prefix that the constant name carries.
     */
    protected static final String CDF_CST_INCORPORATED_IND = "INCORPORATED_IND";
    protected static final String CDF_CST_JURISDICTION_TYPE = "CST_JURISDICTION_TYPE";
    protected static final String CDF_CST_MODIFY_DATE = "CST_MODIFY_DATE";
    protected static final String CDF_CST_MODIFY_USER = "CST_MODIFY_USER";
    protected static final String CDF_CST_RATE = "CST_RATE";
    protected static final String CDF_CST_STATUS = "CST_STATUS";
    protected static final String CDF_CST_TAX_CODE = "CST_TAX_CODE";
    protected static final String CDF_CST_TAX_EXEMPTION_TYPE = "CST_TAX_EXEMPTION_TYPE";
    /**
     * The key uses the short form "CURRENT_CUSTCAT_CODE", not the spelling in the constant name.
     */
    protected static final String CDF_CURRENT_CUSTOMERCAT_CODE = "CURRENT_CUSTCAT_CODE";
    protected static final String CDF_CURRENT_INCORPORATED_IND = "CURRENT_INCORPORATED_IND";
    protected static final String CDF_CURRENT_JURISDICTION_ID = "CURRENT_JURISDICTION_ID";
    protected static final String CDF_CURRENT_VALID_FROM = "CURRENT_VALID_FROM";
    protected static final String CDF_CS_INIT_PREPAID_CONTR_OWNER = "CS_INIT_PREPAID_CONTR_OWNER";
    /**
     * The key "LIST_OF_INDIVIDUAL_TAXATION" differs from the constant name; lookups must use the
     * value.
     */
    protected static final String CDF_LS_INDIVIDUAL_TAXATION = "LIST_OF_INDIVIDUAL_TAXATION";
    protected static final String CDF_CS_CREATION_DATE = "CS_CREATION_DATE";
    protected static final String CDF_CS_DEACTIVATION_DATE = "CS_DEACTIVATION_DATE";
    protected static final String CDF_CS_SUSPENSION_DATE = "CS_SUSPENSION_DATE";
    protected static final String CDF_CS_REACTIVATION_DATE = "CS_REACTIVATION_DATE";
    protected static final String CDF_LAST_MODIFICATION_USER = "LAST_MODIFICATION_USER";
    protected static final String CDF_CS_NO_BOUNCE_PAY = "CS_NO_BOUNCE_PAY";
    protected static final String CDF_USE_LAST_BILL_DATE  = "USE_LAST_BILL_DATE";
    protected static final String CDF_MAX_CARRY_OVER_LENGHT  = "MAX_CARRY_OVER_LENGHT";
    protected static final String CDF_MAX_CARRY_OVER_PERIOD_TYPE  =   "MAX_CARRY_OVER_PERIOD_TYPE";
    protected static final String CDF_CST_TAX_TYPE = "CST_TAX_TYPE";
    protected static final String CDF_CST_JURISDICTION_ID = "CST_JURISDICTION_ID";
    protected static final String CDF_CSLVLNAME = "CSLVLNAME";
    protected static final String CDF_CS_TESTBILLRUN = "CS_TESTBILLRUN";
    protected static final String CDF_CS_PROTECTION_MODE = "CS_PROTECTION_MODE";

    /**
     * Static error code constants that may be returned by the
     * functionalities in this domain service.
     */

    /**
     * The states of the BSCS core Data transfer object (BscsCustomer) are invalid in
     * relation to the states of the parent.
     */
    protected static final String RC_INCONSISTENT_PARENT_STATE = "CMS.RC6408";

    /**
     * The state of the business partner data transfer object is invalid in
     * relation to the specified state.
     */
    protected static final String RC_INCONSISTENT_STATE = "CMS.RC6407";

    /**
     * The specified dealer is invalid.
     */
    protected static final String RC_INVALID_DEALER = "CMS.RC0096-003";

    /**
     * The specified parameter is invalid.
     */
    public static final String RC_INVALID_PARAMETER = "CMS.RC2014";

    /**
     * One of the parameters exceeds in length (in case of string data fields)
     * or in number of digits (in case of long data fields) the value that is
     * defined for it.
     */
    protected static final String RC_INVALID_PARAMETER_FORMAT = "CMS.RC2016";

    /**
     * The payment arrangement provided does not fit the cashcollector
     * information provided.
     */
    public static final String RC_INVALID_PAYMENTARRANGEMENT = "CMS.RC6403";

    /**
     * The specified customer and financial institution have not been assigned
     * within the specified period.
     */
    public static final String RC_MISMATCHED_FINANCIALINSTITUTION = "CMS.RC6404";

    /**
     * There has not been an area found for the given name.
     */
    protected static final String RC_NO_AREA_FOUND = "CMS.RC6730";

    /**
     * No BillCycle was found for the given bill cycle information.
     */
    protected static final String RC_NO_BILL_CYCLE_FOUND = "CMS.RC6022";

    /**
     * There has not been a composite product found for the given name.
     */
    protected static final String RC_NO_COMPOSITEPRODUCT_FOUND = "CMS.RC6728";

    /**
     * No country could be found for the given information.
     */
    public static final String RC_NO_COUNTRY_FOUND = "CMS.RC6725";

    /**
     * There has not been a customer level found for the given name.
     */
    protected static final String RC_NO_CUSTOMER_LEVEL_FOUND = "CMS.RC6741";

    /**
     * There has not been a customer group found for the given name.
     */
    protected static final String RC_NO_CUSTOMERGROUP_FOUND = "CMS.RC6727";

    /**
     * There has not been a department found for the given name.
     */
    protected static final String RC_NO_DEPARTMENT_FOUND = "CMS.RC6731";

    /**
     * No exchange rate type found for key.
     */
    protected static final String RC_NO_EXCHANGE_RATE_TYPE_FOUND = "CMS.RC6734";

    /**
     * No financial institution found for key.
     */
    protected static final String RC_NO_FINANCIALINSTITUTION_FOUND = "CMS.RC6724";

    /**
     * No language found for key.
     */
    public static final String RC_NO_LANGUAGE_FOUND = "CMS.RC6722";

    /**
     * No payment arrangement could be found for the given information.
     */
    public static final String RC_NO_PAYMENTARRANGEMENT_FOUND = "CMS.RC6719";

    /**
     * No payment method found for key.
     */
    protected static final String RC_NO_PAYMENTMETHOD_FOUND = "CMS.RC6720";

    /**
     * No reason could be found for the given information.
     */
    protected static final String RC_NO_REASON_FOUND = "CMS.RC6738";

    /**
     * No subscription fee reduction found for key.
     */
    protected static final String RC_NO_SUBSCRIPTIONFEE_REDUCTION_FOUND = "CMS.RC6733";

    /**
     * There has not been a threshold in carrier  found for the given name.
     */
    protected static final String RC_NO_THRESHOLD_FOUND = "CMS.RC6736";

    /**
     * No title found for key.
     */
    public static final String RC_NO_TITLE_FOUND = "CMS.RC6721";

    /**
     * There has not been a trade found for the given name.
     */
    protected static final String RC_NO_TRADE_FOUND = "CMS.RC6729";

    /**
     * There has not been a user found for the given name.
     */
    protected static final String RC_NO_USER_FOUND = "CMS.RC6739";

    /**
     * There has not been a welcome procedure found for the given name.
     */
    protected static final String RC_NO_WELCOMEPROCEDURE_FOUND = "CMS.RC6732";

    /**
     * A needed parameter has not been provided.
     */
    public static final String RC_PARAMETER_MISSING = "CMS.RC2013";

    /**
     * The requested state change is not allowed (e.g.: activation date before
     * creation date).
     */
    protected static final String RC_STATE_CHANGE_NOT_ALLOWED = "CMS.RC6411";

    /**
     * valid thru date is earlier than today
     */
    protected static final String RC_VALIDTHRUDATE_EARLIERTHANTODAY = "CMS.RC6401";

    /**
     * The family could not be found.
     */
    protected static final String RC_FAMILY_NOT_FOUND = "CMS.RC7100";

    /**
     * No Dealer found.
     */
    protected static final String RC_NO_DEALER = "CMS.RC0096-002";

    /**
     * The dealer is not marked as valid dealer.
     */
    protected static final String RC_DEALER_NOT_ALLOWED = "CMS.RC6800-002";

    /**
     * The business partner is not marked as valid dealer.
     */
    protected static final String RC_BUSINESS_PARTNER_NOT_ALLOWED = "CMS.RC6800-002";

    /**
     * payment arrangement is still active
     */
    public static final String RC_PAYMENT_ARRANGEMENT_IS_ACTIVE = "CMS.RC6414";

    private static BusinessPartnerService _instance = null;

    /**
     * Static constants that are used internally
     * in the implementing functionalities of this domain service.
     */

    /**
     * Marks the billing address as overridden.
     */
    private static final int BILL_ADDRESS_OVERRIDDEN = 1;

    /**
     * Marks the temporary billing address as overridden.
     */
    private static final int TEMP_BILL_ADDRESS_OVERRIDDEN = 2;

    /**
     * Set the BusinessPartnerDao.
     * @param pBusinessPartnerDao the BusinessPartnerDao to set
     */
    @Resource(name="businessPartnerDao")
    @Mandatory
    public void setBusinessPartnerDao(final BusinessPartnerDao pBusinessPartnerDao) {
        // @Mandatory marks this dependency as required; the DAO is held for the service's
        // lifetime.
        _businessPartnerDao = pBusinessPartnerDao;
    }

    /**
     * Sets the userdetails manager
     * 
     * @param pUserDetailsManager
     *            the userdetails manager
     */
    @Resource(name = "userDetailsManager")
    @Mandatory
    public void setUserDetailsManager(UserDetailsManager pUserDetailsManager) {
        _userDetailsManager = pUserDetailsManager;
    }

    /**
    * Sets the custcode strategy provider
    * 
    * @param custCodeStrategyProvider
    */
    @Resource(name = "custCodeStrategyProvider")
    @Mandatory
    public void setCustCodeStrategyProvider(
            CustCodeStrategyProvider custCodeStrategyProvider) {
        _custCodeStrategyProvider = custCodeStrategyProvider;
    }

    @Resource
    @Mandatory
    public void setProtectionManager(
            final ProtectionManager pProtectionManager) {
        _protectionManager = pProtectionManager;
    }

    /**
     * Initializes the mapping tables of this domain service.
     */
    public BusinessPartnerService()    {
        super();

        // Each entry pairs a name with a CDF name and its SVL type. CUSTOMER_ID and
        // CUSTOMER_ID_HIGH are typed SVL_LONG, and the other three SVL_STRING.
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CUSTOMER_ID",
                        "CS_ID",
                        SVLType.SVL_LONG));
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CUSTNUM",
                        "CS_ID_PUB",
                        SVLType.SVL_STRING));
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CUSTOMER_ID_HIGH",
                        "CS_ID_HIGH",
                        SVLType.SVL_LONG));
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CUSTCODE",
                        "CS_CODE",
                        SVLType.SVL_STRING));
        DEALER_READ_MAPPINGS.add(
                new AttributeListMapping(
                        "CCNAME",
                        "ADR_NAME",
                        SVLType.SVL_STRING));
    } // Constructor 'BusinessPartnerService'

    /**
     * This method transforms the character given into an instance of
     * AddressRole.
     *
     * @param p_role a character representing an address role
     * @return an instance of AddressRole representing the value of the
     * parameter
     */
    public AddressRoleI decodeAddressRole(char p_role) throws ComponentException
    {
        // Matching ignores case, so 'b' and 'B' both give BillAddressRole.
        switch ( Character.toUpperCase(p_role) )
        {
        case 'B':
            return AddressRoleI.BillAddressRole;
        case 'C':
            return AddressRoleI.ContractAddressRole;
        case 'D':
            return AddressRoleI.DirectoryAddressRole;
        case 'E':
            return AddressRoleI.TemporaryBillAddressRole;
        case 'I':
            return AddressRoleI.DetailedBillAddressRole;
        case 'P':
            return AddressRoleI.MagazineAddressRole;
        case 'R':
            return AddressRoleI.PreviousBillAddressRole;
        case 'S':
            return AddressRoleI.ShipmentAddressRole;
        case 'U':
            return AddressRoleI.UserAddressRole;
        default:
            // The error carries the rejected character and the accepted letters "BCUEPDSRI". That
            // list must be kept in step with the cases above whenever a role is added or removed.
            throw new ComponentException(
                    "CMS.RC2002-001",
                    new Object[]
                            {
                            Character.valueOf(p_role), "BCUEPDSRI"
                            });
        }
    } // decodeAddressRole

    /**
     * This method transforms the string given into an array of instances of
     * AddressRole.
     *
     * @param p_roles an String representing a sequence address roles
     *        represented by their characters
     * @return an array of instances of AddressRole representing the
     * value of the parameter
     */
    public AddressRoleI[] decodeAddressRoles(String p_roles) throws ComponentException
    {
        // The result has one entry per character, in the same order, and duplicates are kept. An
        // empty string gives an empty array. The first unknown letter throws and nothing is
        // returned for the rest.
        AddressRoleI[] l_roles = new AddressRoleI[ p_roles.length() ];

        for ( int i = 0; i < l_roles.length; i++ )
        {
            l_roles[i] = decodeAddressRole( p_roles.charAt(i) );
        }
        return l_roles;
    } // decodeAddressRoles

    /**
     *
     * This method transforms the instance of AddressRole given into a
     * character.
     *
     * @param p_role an address role as instance
     * @return the character of the address role, or '\uffff' if there is none
     */
    protected char encodeAddressRole(AddressRoleI p_role)
    {
        if (p_role == null) {
            return '\uffff';
        }

        // These letters must stay the same as the ones decodeAddressRole accepts, so that a role
        // encoded here decodes back to the same role.
        switch ( p_role.value() )
        {
        case 0: // bill address
            return 'B';
        case 1: // previous bill address
            return 'R';
        case 2: // temporary bill address
            return 'E';
        case 3: // detailed bill address
            return 'I';
        case 4: // contract address
            return 'C';
        case 5: // magazine address
            return 'P';
        case 6: // directory address
            return 'D';
        case 7: // shipment address
            return 'S';
        case 8: // user address
            return 'U';
        default:
            // A role value with no letter gets the same "no role" character as a null role, rather
            // than an error.
            return '\uffff';
        }
    } // encodeAddressRole

    /**
     * This method transforms an array of instances of AddressRole into
     * a string containing the associated characters of the values given.
     * The sequence of the entries in the string is identical to those
     * in the array.
     *
     * @param p_roles an array of instances of AddressRole representing
     *        address role as instances
     */
    protected String encodeAddressRoles(AddressRoleI[] p_roles)
    {
        // The result can be shorter than the array. For example, roles encoding to 'B', no role
        // and 'C' give "BC" of length 2 from 3 entries.
        StringBuilder l_buf = new StringBuilder( p_roles.length + 1 );
        char l_code;

        for ( int i = 0; i < p_roles.length; i++ )
        {
            l_code = encodeAddressRole( p_roles[i] );
            // Only real role letters are appended, so null or unknown roles are dropped silently
            // instead of leaving a gap.
            if (!NullConversion.isNull(l_code)) {
                l_buf.append(l_code);
            }
        }
        return l_buf.toString();
    } // encodeAddressRoles

    /**
     * Provide the instances of enabled address roles.
     *
     * @return an array of address roles as instances
     */
    public AddressRoleI[] getEnabledAddressRoles()
    {
        // The enabled roles come from settings as a letter string. An invalid letter in that
        // setting makes this method throw ComponentException.
        String addrRoles = BusinessPartnerSettings.getAddressRolesEnabled();
        AddressRoleI[] realAddrRoles = getInstance().decodeAddressRoles(addrRoles);
        return realAddrRoles;
    } // getEnabledAddressRoles

    public void checkAddress(String p_version,SVLObject p_in,SVLObject p_out) throws ComponentException{
        APAuthenticationAdministratorI l_APAAdmin = AdministratorFactory.getInstance().getAPAuthenticationAdministrator();
        //get input parameters
        InputAddressInfoI l_inputAdrInfo = new InputAddressInfoI();
        l_inputAdrInfo.city = p_in.getStringValue("ADR_CITY");
        // Absent input fields are sent to the search as empty strings, never as null. The same
        // applies to zip, street, street number and state.
        if(l_inputAdrInfo.city == null) l_inputAdrInfo.city = "";
        l_inputAdrInfo.zip  = p_in.getStringValue("ADR_ZIP");
        if(l_inputAdrInfo.zip == null) l_inputAdrInfo.zip = "";
        l_inputAdrInfo.street = p_in.getStringValue("ADR_STREET");
        if(l_inputAdrInfo.street == null) l_inputAdrInfo.street = "";
        l_inputAdrInfo.streetNo = p_in.getStringValue("ADR_STREETNO");
        if(l_inputAdrInfo.streetNo == null) l_inputAdrInfo.streetNo = "";
        l_inputAdrInfo.state = p_in.getStringValue("ADR_STATE");
        if(l_inputAdrInfo.state == null) l_inputAdrInfo.state = "";
        long l_long = p_in.getLongValue("COUNTRY_ID");
        // A missing COUNTRY_ID or an ID of 0 means no country, which is sent to the search as an
        // empty code. Any other ID must resolve to a Country; RC_NO_COUNTRY_FOUND is the error
        // code passed for an ID that does not.
        if(!NullConversion.isNull(l_long)&&l_long!=0)
        {
            CountryI l_country=this.<Country,CountryI>getAbstractDomainObjectIByID(
                    Country.class,l_long,RC_NO_COUNTRY_FOUND);
            l_inputAdrInfo.countryCode = l_country.getCountryCodeI();
        }
        else
        {
            l_inputAdrInfo.countryCode = "";
        }
        //set output parameters

        ArrayList<OutputAddressInfoI> l_outputAdrInfoSeqHolder = new ArrayList<OutputAddressInfoI>();
        // searchI fills the holder with proposed addresses. Its int return is copied to RESULT
        // unchanged, whether or not any proposals came back.
        int l_int = l_APAAdmin.searchI(l_inputAdrInfo,l_outputAdrInfoSeqHolder);
        // RESULT is written before the proposal list is built, so it is set even if building the
        // list later throws.
        p_out.setValue("RESULT",l_int);
        SVLObjectList svl_addresses = xfactory.createSVLObjectList();
        // The list is attached to p_out before it is filled, so LIST_OF_PROPOSED_ADDRESSES is
        // always present and is empty when the search proposes nothing.
        p_out.setValue("LIST_OF_PROPOSED_ADDRESSES",svl_addresses);
        if (!l_outputAdrInfoSeqHolder.isEmpty()) {
            // Set Country
            CountryI lLastCountry = null;
            int lSize = l_outputAdrInfoSeqHolder.size();
            for (int i = 0; i < lSize; i++) {
                // checks each address
                OutputAddressInfoI lOutputAdrInfo = l_outputAdrInfoSeqHolder.get(i);

                SVLObject svl_address = xfactory.createSVLObject();
                svl_addresses.add(svl_address);
                // City and zip are copied even when null. Street is copied only when not null, and
                // the remaining fields only through setValueIfNotNull.
                svl_address.setValue("ADR_CITY",lOutputAdrInfo.city);
                svl_address.setValue("ADR_ZIP",lOutputAdrInfo.zip);
                if(!NullConversion.isNull(lOutputAdrInfo.street)) {
                    svl_address.setValue("ADR_STREET",lOutputAdrInfo.street);
                }
                // State is set only when the proposal supplies one, so a missing state leaves the
                // attribute out rather than null.
                svl_address.setValueIfNotNull("ADR_STATE",lOutputAdrInfo.state);
                // Country determination
                if(!NullConversion.isNull(lOutputAdrInfo.countryCode)) {
                    // Consecutive proposals with the same country code reuse the Country resolved
                    // for the previous one, so the query runs only when the code changes. For
                    // example, codes "X", "X", "Y" query twice. After a failed lookup lLastCountry
                    // is null, so every later address with that code queries again.
                    if (lLastCountry == null ||
                            !lOutputAdrInfo.countryCode.equals(lLastCountry.getCountryCodeI())) {
                        ExpressionBuilder vExpressionBuilder = new ExpressionBuilder();
                        // The query matches on the mapped attribute "_countryCode" of Country, so
                        // it depends on that attribute name.
                        Expression vExpression = vExpressionBuilder.get("_countryCode").equal(lOutputAdrInfo.countryCode);
                        Vector<Country> listCountry = AbstractFactory.readQueryObjects(Country.class,vExpression);
                        if (!listCountry.isEmpty()) {
                            // Only the first matching Country is used if several share the code.
                            lLastCountry = listCountry.firstElement();
                        } else {
                            // do not keep the country of a previous address
                            lLastCountry = null;
                            // The guard skips building the message string when INFO is not logged.
                            if (_log.isLoggable(Level.INFO)) {
                                _log.info("No country set up for country code " + lOutputAdrInfo.countryCode);
                            }
                        }
                    }
                    // COUNTRY_ID is left unset, rather than set to a placeholder, when no Country
                    // matches the proposed code.
                    if (lLastCountry != null) {
                        svl_address.setValue("COUNTRY_ID", lLastCountry.getIDI());
                    }
                }
                // The sort criterion, codes, street number range and district are optional in each
                // proposal and are written only when present.
                svl_address.setValueIfNotNull("ADR_SORTCRITERION",lOutputAdrInfo.sortCriteria);
                svl_address.setValueIfNotNull("ADR_INCCODE",lOutputAdrInfo.incCityCode);
                svl_address.setValueIfNotNull("ADR_GEOCODE",lOutputAdrInfo.taxGeocode);
                svl_address.setValueIfNotNull("ADR_LOWERSTREETNO",lOutputAdrInfo.lowerStrNum);
                svl_address.setValueIfNotNull("ADR_UPPERSTREETNO",lOutputAdrInfo.upperStrNum);
                svl_address.setValueIfNotNull("ADR_DISTRICT",lOutputAdrInfo.district);
            }
        }

    } // checkAddress

} // End Of Class - BusinessPartnerService
