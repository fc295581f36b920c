package com.welroro.BusinessPartner.bscs_core;

import com.welroro.APAuthentication.bscs_core.external.InputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoI;
import com.welroro.APAuthentication.bscs_core.external.OutputAddressInfoIHolder;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;

/**
 * Authenticates the postal addresses of business partners through the address authentication
 * administrator: the address is checked, completed with the authenticated values (street, zip,
 * city, state, sort criterion) and, for bill addresses, its tax jurisdiction and incorporation
 * are stored in the customer's individual taxation.
 */
public class APAAdminFacade extends AbstractDomainObject implements TransientObject
{
    /**
     * Authenticates a postal address.
     *
     * @param pAddress the address; it is completed with the authenticated values
     * @throws ComponentException if the authentication fails technically
     * @throws ValidationException if the address is not valid
     */
    public void authenticate(PostalAddress pAddress) throws ComponentException, ValidationException
    {
        OutputAddressInfoI output = authenticateAddress(pAddress);
        applyToAddress(output, pAddress);
    }

    /**
     * Authenticates a bill address and stores its tax data in the given individual taxation.
     *
     * @param pAddress the address; it is completed with the authenticated values
     * @param pTaxation receives the jurisdiction of the tax geocode and the incorporation
     * @throws ComponentException if the authentication fails technically
     * @throws ValidationException if the address is not valid
     */
    public void authenticate(PostalAddress pAddress, IndividualTaxation pTaxation)
            throws ComponentException, ValidationException
    {
        OutputAddressInfoI output = authenticateAddress(pAddress);
        applyToAddress(output, pAddress);
        // The tax geocode is the id of the jurisdiction.
        if (isGiven(output.taxGeocode))
        {
            JurisdictionI jurisdiction = (JurisdictionI) AbstractFactory.getObjectFromID(Jurisdiction.class,
                    new Serializable[] { Long.valueOf(output.taxGeocode) });
            pTaxation.setJurisdictionI(jurisdiction);
        }
        // An incorporated city code is given only for addresses inside an incorporated city.
        pTaxation.setIsIncorporated(isGiven(output.incCityCode));
    }

    /**
     * Runs the authentication of the address.
     */
    protected OutputAddressInfoI authenticateAddress(PostalAddress pAddress) throws ComponentException, ValidationException
    {
        CountryI country = pAddress.getCountryI();
        InputAddressInfoI input = new InputAddressInfoI(pAddress.getStreetNoI(), pAddress.getStreetI(),
                pAddress.getZIPI(), pAddress.getCityI(), pAddress.getStateI(),
                country == null ? null : country.getCountryCodeI());
        OutputAddressInfoIHolder holder = new OutputAddressInfoIHolder();
        AdministratorFactory.getInstance().getAPAuthenticationAdministrator().authenticateI(input, holder);
        return holder.value;
    }

    /**
     * Takes the authenticated values over into the address; values not provided are left as they
     * are.
     */
    protected void applyToAddress(OutputAddressInfoI pOutput, PostalAddress pAddress)
    {
        if (isGiven(pOutput.streetNo))
        {
            pAddress.setStreetNoI(pOutput.streetNo);
        }
        if (isGiven(pOutput.street))
        {
            pAddress.setStreetI(pOutput.street);
        }
        if (isGiven(pOutput.zip))
        {
            pAddress.setZIPI(pOutput.zip);
        }
        if (isGiven(pOutput.city))
        {
            pAddress.setCityI(pOutput.city);
        }
        if (isGiven(pOutput.state))
        {
            pAddress.setStateI(pOutput.state);
        }
        if (isGiven(pOutput.sortCriteria))
        {
            pAddress.setSortCriterionI(pOutput.sortCriteria);
        }
    }

    private static boolean isGiven(String pValue)
    {
        return pValue != null && pValue.length() > 0;
    }
}
