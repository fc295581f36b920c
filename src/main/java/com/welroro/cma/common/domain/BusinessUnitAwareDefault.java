package com.welroro.cma.common.domain;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.List;

/**
 * abstract default implementation for com.welroro.cma.common.domain.BusinessUnitAware
 *
 * @pattern Interface
 * @pattern Chain of Responsibility
 * @pattern Strategy
 */
public abstract class BusinessUnitAwareDefault extends AbstractDomainObject implements BusinessUnitAware {

    /**
     * build an instance of BusinessUnitAwareDefault
     */
    public BusinessUnitAwareDefault() {
        super();
    }

    /**
     * retrieve all valid Business Units for this object
     *
     * @return a List of com.welroro.CommonDomain.bscs_core.BusinessUnit objects
     * @pattern Strategy
     */
    public abstract List<BusinessUnit> getValidBusinessUnits();

    /**
     * Check if the passed BU is also valid for this object
     *
     * @param pBusinessUnit
     * @return TRUE is the passed BU is valid, FALSE otherwise
     * @pattern Chain of Responsibilty
     * @pattern Strategy
     */
    public abstract boolean isValidBusinessUnit(BusinessUnit pBusinessUnit);

    /**
     * check if the object is also valid for the current CMSUser
     *
     * @return depending on the horizontal BUs assigned to the CMSUser true or false
     * @pattern Chain of Responsibilty
     */
    public boolean isValidForCurrentBusinessUnit() {
        // The BU comes from the current CMSUser, not from this object; each subclass decides
        // validity in isValidBusinessUnit.
        long businessUnitId = CMSUser.getCMSUser().getCurrentBusinessUnitId();
        BusinessUnit businessUnit = BusinessUnit.getBusinessUnitById(businessUnitId);
        return isValidBusinessUnit(businessUnit);
    }

    /**
     * return the translated entityName tag
     *
     * @return the tranlated entityName tag. <br />
     *         If the tranlation is null, the entityName tag is returned untranslated
     */
    protected String getTranslatedEntityName() {
        NLSAdministrator nlsAdmin = NLSAdministrator.getInstance();
        // The entity name is used as an NLS tag, so a renamed tag must also exist under the
        // translated tags.
        String result = nlsAdmin.translate(getEntityName());

        // If there is no translation, the raw tag is used so the exception still names the entity.
        if (NullConversion.isNull(result)) {
            return (getEntityName());
        }

        return result;
    }

    /**
     * check if th eobject is valid for the current CMSUser
     *
     * @throws ComponentException in case the current CMSUser cannot see the object <br />
     *                            Exception key is CMA.MVNO.InvalidEntity with argument the translated entityName
     * @pattern Chain of Responsibilty
     */
    public void checkForCurrentBusinessUnit() {
        // Throws instead of returning, so callers can guard access in one call; the key
        // CMA.MVNO.InvalidEntity gets the translated entity name as its only argument.
        if (!isValidForCurrentBusinessUnit()) {
            throw new ComponentException("CMA.MVNO.InvalidEntity", new Object[]{getTranslatedEntityName()});
        }
    }

    /**
     * the logical entityName, to be used in the NLS tag
     *
     * @return the tag under xml:nls:TranslatedTags for this entityName.
     */
    public abstract String getEntityName();
}
