/*
 * Represents one read-only version of a free unit package as reference data. It keeps a template
 * ID, a version code and a version date, and reaches its elements, template and currency through
 * lazily filled value holders. Each relationship accessor unwraps its holder with
 * FWValueHolder.getValue and casts the result to the external interface type. The promotion check
 * reads its period from the related template and compares it with the server's current date, both
 * as int dates.
 */
package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Product.bscs_core.external.FreeUnitElementI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.Product.bscs_core.persistence.PFreeUnitPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class FreeUnitPackage
    extends AbstractDomainObject
    implements FreeUnitPackageI, ReadOnlyObject, ReferenceDataObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/FreeUnitPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //////////////////////////////////////////////////////////////
    // Persistent Attributes
    //////////////////////////////////////////////////////////////

    // It's the package ID
    protected long _freeUnitPackageTemplateID = Long.MIN_VALUE;
    /**
     * Version code and date start at null sentinels (Long.MIN_VALUE and the NullConversion
     * timestamp), so an instance whose columns were not loaded reports those values.
     */
    protected long _versionCode = Long.MIN_VALUE;
    protected Timestamp _versionDate = NullConversion.TIMESTAMP_NULL_VALUE;

    //////////////////////////////////////////////////////////////
    // Relationship Attributes
    //////////////////////////////////////////////////////////////

    protected ValueHolderInterface _freeUnitElements = INIT_REF_DATA_VALUE_HOLDER;
    /**
     * Filled with the template that supplies the sales promotion period used by
     * isValidForPromotionI.
     */
    protected ValueHolderInterface _freeUnitPackageTemplate = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _currency = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * Returns the Kernel descriptor for the EJB
     * 
     * @return descripter
     * @throws ComponentException Thrown in case of unexpected errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PFreeUnitPackage.class);
    }

    // External methods
    public CurrencyI getCurrencyI() throws ComponentException, ValidationException
    {
        return (CurrencyI) FWValueHolder.getValue(_currency);
    }

    public Vector<FreeUnitElementI> getFreeUnitElementsI() throws ComponentException, ValidationException
    {
        // The unchecked cast assumes the holder contains a Vector of FreeUnitElementI.
        return (Vector<FreeUnitElementI>) FWValueHolder.getValue(_freeUnitElements);
    }

    public FreeUnitPackageTemplateI getFreeUnitPackageTemplateI() throws ComponentException, ValidationException
    {
        return (FreeUnitPackageTemplateI) FWValueHolder.getValue(_freeUnitPackageTemplate);
    }

    public long getIDI()
    {
        // The exposed ID is the template ID field, and versions sharing it are told apart by
        // _versionCode.
        return _freeUnitPackageTemplateID;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageI#getVersionCodeI()
     */
    public long getVersionCodeI()
    {
        return _versionCode;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageI#getVersionDateI()
     */
    public int getVersionDateI()
    {
        // Converted to the same int date form that FreeUnitPackageHandle compares with
        // ServerTime.getCurrentDateAsInt() when it chooses a released version.
        return CAASDateConverter.toCAASDate(_versionDate);
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageI#isValidForPromotionI()
     */
    public boolean isValidForPromotionI() throws ComponentException, ValidationException
    {
        // Loads the template through its value holder, because the promotion window belongs to the
        // template, not to this version.
        FreeUnitPackageTemplateI vCurrent = getFreeUnitPackageTemplateI();

        int sysDate = ServerTime.getCurrentDateAsInt();
        int lSalesPromotionDateToI = vCurrent.getSalesPromotionDateToI();
        int lSalesPromotionDateFromI = vCurrent.getSalesPromotionDateFromI();

        // A null end date means the window is open-ended, so only the start bound is tested; for
        // example, start 100 and today 150 gives true whatever the end.
        if (NullConversion.isNull(lSalesPromotionDateToI))
        {
            return (lSalesPromotionDateFromI <= sysDate);
        }

        // Both bounds are inclusive: with start 100 and end 200, today 100 and today 200 give
        // true, while 201 gives false.
        return (lSalesPromotionDateFromI <= sysDate) && (lSalesPromotionDateToI >= sysDate);
    }
}
