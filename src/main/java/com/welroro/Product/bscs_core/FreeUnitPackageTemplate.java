package com.welroro.Product.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.Product.bscs_core.persistence.PFreeUnitPackageTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DirectReadQuery;

/**
 * FreeUnitPackageTemplate entity reflects free unit package templates in the system
 * like "ABC10", "USS10". FreeUnitPackageTemplate entities contains identifier
 * (for example 15831), short(ABC10, XYZ10) and public(ABC 10M, Budget 1998X, Min Promo 2) description and some other
 * properties.
 */
public class FreeUnitPackageTemplate
    extends AbstractDomainObject
    implements FreeUnitPackageTemplateI, ReadOnlyObject, ReferenceDataObject
{
    /**
     * FUP reference data. Empty strings, Long.MIN_VALUE, Integer.MIN_VALUE and Character.MAX_VALUE
     * mark attributes that are not set.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/FreeUnitPackageTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //////////////////////////////////////////////////////////////
    // Persistent Attributes
    //////////////////////////////////////////////////////////////

    // It's the package ID
    protected long _id = Long.MIN_VALUE;
    protected String _assignmentLevel = "";
    protected String _suspInd = "";
    protected String _description = "";
    protected String _shortDescription = "";
    protected Timestamp _salesPromotionPeriodFrom = NullConversion.TIMESTAMP_NULL_VALUE;
    protected Timestamp _salesPromotionPeriodTo = NullConversion.TIMESTAMP_NULL_VALUE;
    protected String _applicationMethod = "";
    protected String _settlementMethod = "";
    protected String _carryOverType = "";
    protected long _carryOverLength = Long.MIN_VALUE;
    protected ValueHolderInterface _customerGroups = FreeUnitPackageTemplate.INIT_REF_DATA_VALUE_HOLDER;
    protected char _fupApplPeriodType = Character.MAX_VALUE;
    protected int _fupApplPeriodLength = Integer.MIN_VALUE;

    /**
     * Not persisted. It is filled lazily by getSupportedBuUnits(), with null meaning "not loaded
     * yet". After the first load, the value is kept for the lifetime of this instance, so later
     * changes to FUPACK_BUSUNIT are not seen.
     */
    protected transient long[] _supportedBuUnits;

    /**
     * Shared sentinel for "no restriction". isAssignedToBusinessUnit() compares it by identity, so
     * an empty result must be stored as this exact instance and never as a new zero-length array.
     */
    private static final long[] EMPTY_ARRAY = {};

    /**
     * Returns the Kernel descriptor for the EJB
     * 
     * @return descripter
     * @throws ComponentException Thrown in case of unexpected errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PFreeUnitPackageTemplate.class);
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getApplicationMethodI()
     */
    public String getApplicationMethodI()
    {
        return _applicationMethod;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getApplPeriodTypeI()
     */
    public char getApplPeriodTypeI()
    {
        return _fupApplPeriodType;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getApplPeriodLengthI()
     */
    public int getApplPeriodLengthI()
    {
        return _fupApplPeriodLength;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getAssignmentLevelI()
     */
    public String getAssignmentLevelI()
    {
        return _assignmentLevel;
    }
    
	public String getSuspIndI() {
		return _suspInd;
	}

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getCarryOverLengthI()
     */
    public long getCarryOverLengthI()
    {
        return _carryOverLength;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getCarryOverTypeI()
     */
    public String getCarryOverTypeI()
    {
        return _carryOverType;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getCustomerGroupsI()
     */
    public Vector<CustomerGroupI> getCustomerGroupsI()
    {
        return (Vector<CustomerGroupI>) FWValueHolder.getValue(_customerGroups);
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getDescriptionI()
     */
    public String getDescriptionI()
    {
        return _description;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getIDI()
     */
    public long getIDI()
    {
        return _id;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getSalesPromotionDateFromI()
     */
    public int getSalesPromotionDateFromI()
    {
        return CAASDateConverter.toCAASDate(_salesPromotionPeriodFrom);
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getSalesPromotionDateToI()
     */
    public int getSalesPromotionDateToI()
    {
        return CAASDateConverter.toCAASDate(_salesPromotionPeriodTo);
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getSettlementMethodI()
     */
    public String getSettlementMethodI()
    {
        return _settlementMethod;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI#getShortDescriptionI()
     */
    public String getShortDescriptionI()
    {
        return _shortDescription;
    }

    /**
     * get array of business units supported by this instance fo FUPS<br>
     * remember, if array has 0-length, that means that this free unit package is supported
     * by all business units
     * 
     * @return array of ids of available business units
     */
    private long[] getSupportedBuUnits()
    {
        // Loads the list only once per instance. An empty result is cached as EMPTY_ARRAY, so it
        // is not queried again.
        if (_supportedBuUnits == null)
        {
            DirectReadQuery lQuery = new DirectReadQuery();
            ArrayList<Long> lArguments = new ArrayList<Long>(1);

            lArguments.add(getIDI());

            // ORDER BY gives the ascending order that Arrays.binarySearch in
            // isAssignedToBusinessUnit(long) depends on. Without it, lookups can miss IDs that are
            // present.
            String query =
                "SELECT BUSINESS_UNIT_ID FROM FUPACK_BUSUNIT WHERE FU_PACK_ID = #FUPACKID ORDER BY BUSINESS_UNIT_ID";

            lQuery.setSQLString(query);
            // This argument name must match the #FUPACKID placeholder in the SQL string, and it is
            // bound to the single value in lArguments.
            lQuery.addArgument("FUPACKID");

            // Runs in the current transaction's unit of work, so a TransactionContext must be
            // active on this thread.
            @SuppressWarnings("unchecked")
            List<Number> vVector = (List<Number>) TransactionContext.getCurrent().getUnitOfWork().executeQuery(
                lQuery,
                lArguments);

            Number vData;
            // With no rows the package is not limited to any business unit, so the shared sentinel
            // is kept.
            _supportedBuUnits = EMPTY_ARRAY;
            int lSize = vVector.size();
            if (lSize > 0)
            {
                _supportedBuUnits = new long[lSize];
                for (int i = 0; i < lSize; i++)
                {
                    vData = vVector.get(i);
                    // Rows are read as Number and narrowed with longValue(), so the numeric type
                    // returned by the query does not matter.
                    _supportedBuUnits[i] = vData.longValue();
                }
            }
        }
        return _supportedBuUnits;
    }

    /**
     * @return true, if this free unit package should be applied to customers<br>
     *         of this business unit
     */
    public boolean isAssignedToBusinessUnit(long pBusinessUnitId)
    {
        long[] assignedBuUnits = getSupportedBuUnits();
        // Identity check against the sentinel rather than a length check. getSupportedBuUnits()
        // only ever stores EMPTY_ARRAY for an empty result, so the two agree.
        if (_supportedBuUnits == EMPTY_ARRAY)
        {
            // this free unit package is valid for all business units
            return true;
        }
        // Requires ascending order, which the ORDER BY in getSupportedBuUnits() provides. A
        // non-negative result means the ID was found.
        return Arrays.binarySearch(assignedBuUnits, pBusinessUnitId) >= 0;
    }

    /**
     * @return true, if this free unit package should be applied to customers<br>
     *         of business unit, which is set as current for this thread
     */
    public boolean isAssignedToBusinessUnit() throws ComponentException
    {
        // Uses the business unit set as current for this thread in the CMS user context.
        long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        return isAssignedToBusinessUnit(lBusinessUnitId);
    }

    /**
     * This method is called for offering the FUP to the customer
     * 
     * @return true if Sales Promotion Period is not maintained or is current date between from and to date.
     */
    public boolean isValidForPromotionI()
    {
        // Both bounds are inclusive, and an unset end date leaves the period open-ended. For
        // example, with from 100 and no end, today 150 is valid. With from 100 and to 120, today
        // 150 is not.
        int sysDate = ServerTime.getCurrentDateAsInt();
        if (NullConversion.isNull(getSalesPromotionDateToI()))
        {
            if (getSalesPromotionDateFromI() <= sysDate)
            {
                return true;
            }
        }
        else
        {
            if (getSalesPromotionDateFromI() <= sysDate && sysDate <= getSalesPromotionDateToI())
            {
                return true;
            }
        }
        return false;
    }
}
