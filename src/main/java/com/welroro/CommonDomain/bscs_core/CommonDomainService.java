/*
 * Serves read requests for shared reference data by turning domain objects into SVLObject
 * structures that are placed in the caller's output object. Each public read method takes a
 * version string, an input SVLObject and an output SVLObject, and fetches its data from domain
 * classes, administrators or a direct query. It converts each item through one of the overloaded
 * getSvlObject helpers, which write fields under the CDF_ key constants. Only the currency-role
 * read consults the input, and the currency-role and dealer reads also depend on the current CMS
 * user's business unit. Callers obtain the single shared instance through getInstance, because the
 * constructor is private.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.external.CommonDomainAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.security.provisioning.GroupManager;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.springframework.security.core.userdetails.UserDetails;

public class CommonDomainService extends DomainService implements Singleton
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/CommonDomainService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Private so that instances come only from getInstance.
	 */
	private CommonDomainService()
	{
	}

	/**
	 * Output key under which getSvlObject(OrgNodeI) stores either the dealer or the
	 * service-provider role id.
	 */
	protected static final String			CDF_PARTY_ROLE_ID				= "PARTY_ROLE_ID";



    @SuppressWarnings("unchecked")
    public void conversionRateTypesRead(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException
    {
        Vector<ExchangeRateType> convRateTypes = ExchangeRateType.getAllExchangeRateTypes();
        SVLObjectList svl_convRateTypes = xfactory.createSVLObjectList();
        // The list is attached to p_out before anything is checked, so an empty result still
        // yields an empty conversion_rates list rather than a missing key.
        p_out.setValue("conversion_rates", svl_convRateTypes);
        if (convRateTypes.isEmpty()) {
            return;
        }
        Iterator<ExchangeRateType> l_iter = convRateTypes.iterator();
        while (l_iter.hasNext()) {
            ExchangeRateTypeI convRateType = l_iter.next();
            // Each rate type goes through the ExchangeRateTypeI overload of getSvlObject.
            SVLObject svl_convRateType = getSvlObject(convRateType);
            svl_convRateTypes.add(svl_convRateType);
        }
    }

	/**
	 * Keys for one exchange-rate-type entry; CDF_CONVRATETYPE_ID is also reused by currency-role
	 * entries to reference their rate type.
	 */
	protected static final String		CDF_CONVRATETYPE_ID				= "CONVRATETYPE_ID";
	protected static final String		CDF_CRT_SHDES					= "CRT_SHDES";
	protected static final String		CDF_CRT_DES						= "CRT_DES";
	protected static final String		CDF_CRT_DEF						= "CRT_DEF";

	/**
	 * Copies id, short description, description and the default flag into a new SVLObject.
	 */
	protected SVLObject getSvlObject(ExchangeRateTypeI pConvRateType)
	{
		SVLObject svl_convRateType = xfactory.createSVLObject();
		svl_convRateType.setValue(CDF_CONVRATETYPE_ID, pConvRateType.getIDI());
		svl_convRateType.setValue(CDF_CRT_SHDES, pConvRateType.getShortDescriptionI());
		svl_convRateType.setValue(CDF_CRT_DES, pConvRateType.getDescriptionI());
		svl_convRateType.setValue(CDF_CRT_DEF, pConvRateType.isDefaultI());
		return svl_convRateType;
	}




	protected static final String		CDF_CURRENCY_TYPE				= "CURRENCY_TYPE";
	protected static final String		CDF_VERSION						= "VERSION";
	protected static final String		CDF_VALID_FROM					= "VALID_FROM";
	protected static final String		CDF_CURRENCY_ID					= "CURRENCY_ID";

    /**
     * Input flag key: when true, currencyRolesRead returns global roles even if a business unit is
     * current.
     */
    protected static final String       CDF_GLOBAL_CURRENCY_ROLES        = "GLOBAL";

    public void currencyRolesRead(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException
    {
        boolean global = p_in.getBooleanValue(CDF_GLOBAL_CURRENCY_ROLES);
        List<CurrencyRole> roles = getCurrencyRoles(global);
        // Returns before the list is created, so with no roles p_out receives no roles entry at
        // all, unlike conversionRateTypesRead, countriesRead and userDealersRead, which attach a
        // list first.
        if (roles.isEmpty()) {
            return;
        }
        SVLObjectList svl_roles = xfactory.createSVLObjectList();
        p_out.setValue("roles", svl_roles);
        for (CurrencyRole role : roles) {
            SVLObject svl_role = getSvlObject(role); // /!\ SV create / setValue
            svl_roles.add(svl_role);
        }
    }

    /**
     * Global roles are used when multi-currency is not licensed, when pGlobal is true, or when the
     * current business unit id is the null value; otherwise the roles of that unit are read.
     * Example: licensed, pGlobal false and unit 5 gives the roles of unit 5, while the same call
     * with pGlobal true gives the global roles.
     */
    private List<CurrencyRole> getCurrencyRoles(boolean pGlobal)
    {
        CurrencyAdministrator currencyAdmin = CurrencyAdministrator.getInstance();
        List<CurrencyRole> roles;
        if (isMultiCurrencyFeatureEnabled()) {
            long currentBusinessUnitId = CMSUser.getCMSUser().getCurrentBusinessUnitId();
            if (pGlobal || NullConversion.isNull(currentBusinessUnitId)) {
               roles = currencyAdmin.getGlobalCurrencyRoles();
            } else {
               roles = currencyAdmin.getBusinessUnitCurrencyRoles(currentBusinessUnitId);
            }
        } else {// get global rates
            roles = currencyAdmin.getGlobalCurrencyRoles();
        }
        return roles;
    }

	protected SVLObject getSvlObject(CurrencyRole pCurrencyRole)
	{
		SVLObject svl_role = xfactory.createSVLObject();
		svl_role.setValue(CDF_CURRENCY_TYPE, pCurrencyRole.getType());
		svl_role.setValue(CDF_VERSION, pCurrencyRole.getCurrencyRoleVersion());
		// setCAASDateValue writes the valid-from date under CDF_VALID_FROM rather than setting it
		// directly.
		setCAASDateValue(CDF_VALID_FROM, svl_role, pCurrencyRole.getValidFromDate());
		// The role entry refers to its currency and exchange rate type only by their ids.
		svl_role.setValue(CDF_CURRENCY_ID, pCurrencyRole.getCurrency().getIDI());
		svl_role.setValue(CDF_CONVRATETYPE_ID, pCurrencyRole.getExchangeRateType().getIDI());
		return svl_role;
	}




	/**
	 * Keys for country entries; CDF_COUNTRY_ID and CDF_COUNTRY_ID_PUB are also written at the top
	 * level of p_out for the default country.
	 */
	protected static final String		CDF_COUNTRY_ID					= "COUNTRY_ID";
	protected static final String		CDF_COUNTRY_ID_PUB				= "COUNTRY_ID_PUB";
	protected static final String		CDF_CNTR_DES					= "CNTR_DES";
	protected static final String		CDF_COUNTRY_CODE				= "COUNTRY_CODE";
	protected static final String		CDF_CC							= "CC";
	protected static final String		CDF_ISO							= "ISO";
	protected static final String		CDF_ISO2_3166					= "ISO2_3166";
	protected static final String		CDF_DISPLAY_FORMAT				= "DISPLAY_FORMAT";
	protected static final String		CDF_POSTAL_CODE_FORMAT			= "POSTAL_CODE_FORMAT";

	public void countriesRead(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException
	{
		Vector<Country> countries = Country.getAllCountries();
		SVLObjectList svl_countries = xfactory.createSVLObjectList();
		p_out.setValue("countries", svl_countries);

		if (countries.isEmpty())
		{
			return;
		}

		SVLObject svl_country;
		CountryI country;
		Iterator<Country> l_iter = countries.iterator();
		while (l_iter.hasNext())
		{
			country = l_iter.next();
			svl_country = getSvlObject(country); // /!\ SV create / setValue
			svl_countries.add(svl_country);
		}

		// Runs only when at least one country exists; Country.getDefault throws ComponentException
		// if no country is marked default, which ends the read after the countries list has
		// already been attached.
		final CountryI lDefault = Country.getDefault();
		p_out.setValue(CDF_COUNTRY_ID, lDefault.getIDI());
		p_out.setValue(CDF_COUNTRY_ID_PUB, lDefault.getISOCodeI());
	}

	protected SVLObject getSvlObject(CountryI country)
	{
		SVLObject svl_country = xfactory.createSVLObject();
		svl_country.setValue(CDF_COUNTRY_ID, country.getIDI());
		// CDF_COUNTRY_ID_PUB and CDF_ISO both carry the ISO code, and CDF_CC comes from
		// getAccessCodeI, which Country returns as an empty string.
		svl_country.setValue(CDF_COUNTRY_ID_PUB, country.getISOCodeI());
		svl_country.setValue(CDF_CNTR_DES, country.getNameI());
		svl_country.setValue(CDF_COUNTRY_CODE, country.getCountryCodeI());
		svl_country.setValue(CDF_CC, country.getAccessCodeI());
		svl_country.setValue(CDF_ISO, country.getISOCodeI());
		svl_country.setValue(CDF_ISO2_3166, country.getISO2CodeI());
		svl_country.setValue(CDF_DISPLAY_FORMAT, country.getAddressDisplayFormatI());
		svl_country.setValue(CDF_POSTAL_CODE_FORMAT, country.getPostalCodeFormatI());
		return svl_country;
	}

	/**
	 * Holds the instance created on the first getInstance call.
	 */
	private static CommonDomainService	_instance						= null;

    /**
     * Wrapper to read all cashcollectors
     * 
     * @param pVersion
     *            requested version of the method
     * @param pInput
     *            no parameters here
     * @param pOutput
     *            gets the cashcollectors as a list
     */
    @SuppressWarnings("unchecked")
    public void cashCollectorsRead(final String pVersion, final SVLObject pInput, final SVLObject pOutput)
    {
        //Read all users of roles with access to the AX modules
        final DataReadQuery lQuery = new DataReadQuery();
        // Table and column names used to select the distinct name and description of every role
        // that has access to at least one module whose name starts with AX.
        final String lRoleAccessTableName = "ROLEACCESS";
        final String lRoleId = "ROLE_ID";
        final String lRoleInformationTableName = "ROLE_INFORMATION";
        final String lRoleName = "ROLE_NAME";
        final String lRoleDescription = "DESCRIPTION";
        final String lModuleName = "MODULENAME";
        lQuery.setSQLString("SELECT DISTINCT R." + lRoleName + ", R." + lRoleDescription + "  FROM " + lRoleAccessTableName + " ACC JOIN " + lRoleInformationTableName + " R on ACC." + lRoleId + " = R." + lRoleId + " WHERE  ACC." + lModuleName + " like 'AX%'");
        // Runs the query in the current transaction's session; each DatabaseRecord is keyed by
        // column name, which is why the role name is read back with the same lRoleName constant.
        final Vector<DatabaseRecord> result = (Vector<DatabaseRecord>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);
        final GroupManager groupManager = ApplicationContextHolder.getApplicationContext().getBean(GroupManager.class);
        // Keyed by user name, so a user who belongs to several matching roles appears once, with
        // the description from the last role processed.
        final Map<String, String> users = new HashMap<String, String>();
        for (DatabaseRecord record : result)
        {
            String roleName = record.get(lRoleName).toString();
            List<UserDetails> userDetails = groupManager.getUsersFromGroup(roleName);
            for (UserDetails userDetail : userDetails)
            {
                // The cast requires every UserDetails returned by the group manager to be a UserI,
                // because the description comes from that type.
                users.put(userDetail.getUsername(), ((UserI) userDetail).getDescription());
            }
        }
        final SVLObjectList cashCollectors = xfactory.createSVLObjectList();
        pOutput.setValue("cashcollectors", cashCollectors);
        // Entries follow HashMap key order, so the output order of cash collectors is not defined.
        for (String userName : users.keySet())
        {
            SVLObject entry = xfactory.createSVLObject();
            entry.setValue("NAME", userName);
            entry.setValue("DESCRIPTION", users.get(userName));
            cashCollectors.add(entry);
        }
    }

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static CommonDomainService getInstance()
	{
		if (_instance == null)
		{
			_instance = new CommonDomainService();
		}
		return _instance;
	}

	protected static final String		CDF_NAME						= "NAME";
	protected static final String		CDF_DESCRIPTION					= "DESCRIPTION";
	protected static final String		CDF_RPR_CO_ACTIVATE				= "RPR_CO_ACTIVATE";
	protected static final String		CDF_RPR_CO_DEACTIVATE			= "RPR_CO_DEACTIVATE";
	protected static final String		CDF_RPR_REPLACEMENT				= "RPR_REPLACEMENT";
	protected static final String		CDF_RPR_SERVCTRL				= "RPR_SERVCTRL";
	protected static final String		CDF_RPR_HLR_REQUEST				= "RPR_HLR_REQUEST";

	public void prioritiesRead(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException
	{
		// Asks the common domain administrator for the user priority of five GMD actions and
		// writes each short value under its own RPR_ key; p_in is not read.
		CommonDomainAdministratorI lAdmin = AdministratorFactory.getInstance().getCommonDomainAdministrator();
		short priority = lAdmin.getUserPriorityI(GMDActionI.ActivateSubscription);
		p_out.setValue(CDF_RPR_CO_ACTIVATE, priority);
		priority = lAdmin.getUserPriorityI(GMDActionI.DeactivateSubscription);
		p_out.setValue(CDF_RPR_CO_DEACTIVATE, priority);
		priority = lAdmin.getUserPriorityI(GMDActionI.ChangeMobileSubscription);
		p_out.setValue(CDF_RPR_REPLACEMENT, priority);
		priority = lAdmin.getUserPriorityI(GMDActionI.ServiceControl);
		p_out.setValue(CDF_RPR_SERVCTRL, priority);
		priority = lAdmin.getUserPriorityI(GMDActionI.TransparentMode);
		p_out.setValue(CDF_RPR_HLR_REQUEST, priority);
	}

	protected static final String		CDF_CS_ID						= "CS_ID";
	protected static final String		CDF_CS_CODE						= "CS_CODE";
	protected static final String		CDF_ADR_NAME					= "ADR_NAME";

	@SuppressWarnings("unchecked")
	public void userDealersRead(String version, SVLObject in, SVLObject out) throws ComponentException
	{
		List<OrgNodeI> dealers = AdministratorFactory.getInstance().getCommonDomainAdministrator().retrieveAssignedDealersI();
		SVLObjectList svl_dealers = xfactory.createSVLObjectList();
		out.setValue("dealers", svl_dealers);

		if (dealers.isEmpty())
		{
			return;
		}

		// A node is kept if it belongs to this business unit or has the Dealer role. Example: with
		// unit 3, a dealer from unit 7 is kept, while a non-dealer node from unit 7 is dropped.
		long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
		Iterator<OrgNodeI> iter = dealers.iterator();
		while (iter.hasNext())
		{
			OrgNodeI dealer = iter.next();
			// Dealers  can exist for all BU
			// For current BU Dealers and SP can exists
			if (dealer.getBusinessUnitId() == lBusinessUnitId || dealer.hasRole("Dealer"))
			    svl_dealers.add(getSvlObject(dealer));
		}
	}

	protected SVLObject getSvlObject(OrgNodeI pDealer) throws ComponentException
	{
		SVLObject lSvlDealer = xfactory.createSVLObject();
		lSvlDealer.setValue(CDF_CS_ID, pDealer.getIDI());
		lSvlDealer.setValue(CDF_CS_CODE, pDealer.getCustCodeI());
		// Any node without the Dealer role is reported with the service provider role id.
		if (pDealer.hasRole("Dealer"))
			lSvlDealer.setValue(CDF_PARTY_ROLE_ID, PartyRole.DEALER_ROLE.getId());
		else
			lSvlDealer.setValue(CDF_PARTY_ROLE_ID, PartyRole.SERVICE_PROVIDER_ROLE.getId());

		// The name comes from the party attached to the node's bill address role.
		PartyI party = pDealer.getPartyI(AddressRoleI.BillAddressRole);
		lSvlDealer.setValue(CDF_ADR_NAME, party.getNameI());
		return lSvlDealer;
	}

	/**
	 * Returns true if the interconnect feature is licensed or false otherwise.
	 * 
	 * @return true if the interconnect feature is licensed or false otherwise.
	 */
	public static boolean isInterconnectLicenseAvailable()
	{
	    // Compares configuration entry 1001 with X; any other value, or null, gives false.
	    return "X".equals(SystemConfiguration.getCFvalue(1001L));
	}

    /**
     * Check if the feature to support multi-currency is enabled
     * 
     * @return true if the feature is enabled, false otherwise
     */
    protected boolean isMultiCurrencyFeatureEnabled()
    {
        // The multi-currency license is looked up by feature name, and getCurrencyRoles branches
        // on the result.
        return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_CURRENCY.getName());
    }

}
