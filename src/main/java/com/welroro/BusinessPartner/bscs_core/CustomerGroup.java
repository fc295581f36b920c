package com.welroro.BusinessPartner.bscs_core;

import com.welroro.CostControl.bscs_core.FamilyGroup;

import java.util.Arrays;
import java.util.List;

import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A business category with address flags, a default marker and a list of assigned business units.
 * The default group per business unit is cached in a static map.
 */
public class CustomerGroup extends com.welroro.BusinessPartner.bscs_core.BusinessCategory implements com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI
{

    public static final java.lang.String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CustomerGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Name of CustomerGroup */
    protected java.lang.String _name = "";

    /** Sequence Number of CustomerGroup */
    protected long _sequenceNumber = java.lang.Long.MIN_VALUE;

    /** Letter Type for the CustomerGroup */
    protected java.lang.String _lettertype = "";

    /** Secret Addresses flag */
    protected java.lang.String _addressesSecret = "";

    /** Sellable Addresses flag */
    protected java.lang.String _addressesSellable = "";

    /** Listable Addresses flag */
    protected java.lang.String _addressesListable = "";

    protected java.lang.String _modified = "";

    protected java.sql.Timestamp _modificationDate = com.welroro.ccb.sfw.utilities.NullConversion.TIMESTAMP_NULL_VALUE;

    protected java.sql.Timestamp _creationDate = com.welroro.ccb.sfw.utilities.NullConversion.TIMESTAMP_NULL_VALUE;

    /** flag indicating whether this Cust-group is default for the Business-Unit it belongs to */
    protected boolean _custGroupDefault;

    /**
     * Business unit ids in ascending order, read lazily; null means not yet read. Because the
     * field is transient, the ids are read again after deserialization.
     */
    protected transient long[] _supportedBuUnits;

    /**
     * Shared result for a group with no business units, so no array is allocated per empty group.
     */
    private static final long[] EMPTY_ARRAY = {};

    /**
     * Shared by all instances and keyed by business unit id. A null value is a cached "no default"
     * answer, not a missing entry.
     */
    protected static final java.util.HashMap<java.lang.Long, com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI> BUS_UNIT_DEFAULT_MAP = new java.util.HashMap<>();

    // ------------------------------------------------------------------------------

    @java.lang.Override
    public boolean areAddressesListableI()
    {
        // Only the exact flag value "X" counts as set; an empty or null flag reads as false.
        return "X".equals(_addressesListable);
    }

    /**
     * Same "X" rule as the listable flag.
     */
    @java.lang.Override
    public boolean areAddressesSecretI()
    {
        return "X".equals(_addressesSecret);
    }

    /**
     * Same "X" rule as the listable flag.
     */
    @java.lang.Override
    public boolean areAddressesSellableI()
    {
        return "X".equals(_addressesSellable);
    }

    public static org.eclipse.persistence.descriptors.RelationalDescriptor descriptor() throws com.welroro.ccb.func.ect.ComponentException
    {
        return lookupDescriptor(com.welroro.BusinessPartner.bscs_core.persistence.PCustomerGroup.class);
    }

    @java.lang.Override
    public java.lang.String getCodeI()
    {
        return _code;
    }

    @java.lang.Override
    public long getCreationDateI()
    {
        return com.welroro.ccb.sfw.utilities.CAASTimeConverter.toCAASTime(_creationDate);
    }

    /**
     * Retrieves the default customerGroup for the current business unit of the user.
     * The result is cached per business unit.
     *
     * @return default customergroup, or null if no default customergroup exists
     *         for the current business unit
     */
    public static com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI getDefault() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        java.lang.Long lBuUnit = com.welroro.CommonDomain.bscs_core.CMSUser.getCMSUser().checkCurrentBusinessUnit();
        com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI customerGroup;
        boolean lCached;
        synchronized (BUS_UNIT_DEFAULT_MAP)
        {
            customerGroup = BUS_UNIT_DEFAULT_MAP.get(lBuUnit);
            lCached = customerGroup != null || BUS_UNIT_DEFAULT_MAP.containsKey(lBuUnit);
        }

        // containsKey separates a cached null from a unit not yet read. A unit without a default
        // is therefore read only once, until setNeedsRefresh(true) clears the map.
        if (!lCached)
        {
            customerGroup = (com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI) com.welroro.BusinessPartner.bscs_core.persistence.PCustomerGroup.readDefault(lBuUnit);
            synchronized (BUS_UNIT_DEFAULT_MAP)
            {
                BUS_UNIT_DEFAULT_MAP.put(lBuUnit, customerGroup);
            }
        }
        return customerGroup;
    }

    /**
     * Retrieves the default customerGroup from the given list.
     *
     * @param pCustGroupList - list of CustomerGroup from which default customerGroup is requested
     * @exception ComponentException
     * @exception ValidationException
     * @return default customergroup, or null if list doesn't contain any default
     *         customer_group
     */
    public static com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI getDefault(java.util.List<CustomerGroup> pCustGroupList)
            throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        // The first group flagged as default wins, and an empty list returns null. A null list
        // throws NullPointerException.
        for (CustomerGroup group : pCustGroupList)
        {
            if (group.isCustGroupDefault())
            {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns the code as a number, or Long.MIN_VALUE if the code is not numeric.
     */
    @java.lang.Override
    public long getIDI()
    {
        long custGroupId = java.lang.Long.MIN_VALUE;

        // Codes that are not numeric fall back to Long.MIN_VALUE: "123" gives 123, while "A12" or
        // a null code gives Long.MIN_VALUE.
        try
        {
            custGroupId = java.lang.Long.parseLong(_code);
        }
        catch (java.lang.NumberFormatException e)
        {}
        return custGroupId;
    }

    @java.lang.Override
    public java.lang.String getLettertypeI()
    {
        return _lettertype;
    }

    @java.lang.Override
    public long getModificationDateI()
    {
        return com.welroro.ccb.sfw.utilities.CAASTimeConverter.toCAASTime(_modificationDate);
    }

    @java.lang.Override
    public java.lang.String getNameI() throws com.welroro.ccb.func.ect.ValidationException
    {
        return getTranslation("name", _name);
    }

    @java.lang.Override
    public long getSequenceNumberI()
    {
        return _sequenceNumber;
    }

    /**
     * Sets the flag deciding whether the "cached" version of the default customerGroup must be refreshed or not.
     * @param pNeedsRefresh true if this version of the "cached" default customerGroup has changed and needs to be refreshed
     *                      in the memory
     */
    public static void setNeedsRefresh(boolean pNeedsRefresh)
    {
        // Passing false does nothing. Passing true drops every cached default, so the next
        // getDefault reads each unit again.
        if (pNeedsRefresh)
        {
            synchronized (BUS_UNIT_DEFAULT_MAP)
            {
                BUS_UNIT_DEFAULT_MAP.clear();
            }
        }
    }

    /**
     *
     * @return list of supported BUS units
     */
    private long[] getSupportedBuUnits()
    {
        // Read once per instance and kept until resetSupportedBuUnits or postRefresh runs.
        if (_supportedBuUnits == null)
        {
            final org.eclipse.persistence.queries.DirectReadQuery lQuery = new org.eclipse.persistence.queries.DirectReadQuery();
            final java.util.ArrayList<java.lang.String> lArguments = new java.util.ArrayList<>(1);

            lArguments.add(getCodeI());

            // ORDER BY is required because callers look the ids up with Arrays.binarySearch, which
            // needs ascending order. Unsorted ids would give wrong answers.
            final java.lang.String query = "SELECT BUSINESS_UNIT_ID FROM PRGALL_BUSUNIT WHERE PRGCODE = #PRGCODE ORDER BY BUSINESS_UNIT_ID";

            lQuery.setSQLString(query);
            lQuery.addArgument("PRGCODE");

            @SuppressWarnings("unchecked")
            java.util.List<java.lang.Number> vVector = (List<Number>) com.welroro.ccb.sfw.domain.TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery,
                    lArguments);

            // When no rows come back, the shared empty array is kept, and every lookup on it
            // returns false.
            long[] lSupportedBuUnits = EMPTY_ARRAY;

            if (vVector.size() > 0)
            {
                final int lSize = vVector.size();
                lSupportedBuUnits = new long[lSize];

                for (int i = 0; i < lSize; i++)
                {
                    Number vData = vVector.get(i);
                    lSupportedBuUnits[i] = vData.longValue();
                }
            }

            _supportedBuUnits = lSupportedBuUnits;
        }

        return _supportedBuUnits;
    }

    /**
     * Will check whether a CMS object is applicable to requested BUS
     * @param pBusinessUnitId - unique id of BU
     *
     * @return boolean
     */
    public boolean isAssignedToBusinessUnit(long pBusinessUnitId)
    {
        final long[] assignedBuUnits = getSupportedBuUnits();

        // A group assigned to no unit answers false for every unit.
        return Arrays.binarySearch(assignedBuUnits, pBusinessUnitId) >= 0;
    }

    /**
     * Will check whether a CMS object is applicable for the current BUS of the user
     *
     * @return boolean
     */
    public boolean isAssignedToBusinessUnit() throws com.welroro.ccb.func.ect.ComponentException
    {
        final long[] assignedBuUnits = getSupportedBuUnits();
        long lBusinessUnitId = com.welroro.CommonDomain.bscs_core.CMSUser.getCMSUser().checkCurrentBusinessUnit();

        return Arrays.binarySearch(assignedBuUnits, lBusinessUnitId) >= 0;
    }

    /**
     * Will check if this customer group is assigned to a BU. When pIgnoreBU is set, any of the
     * business units supported by the user is accepted instead of only the current one.
     *
     * @return true if BU is supported
     */
    public boolean isAssignedToBusinessUnit(boolean pIgnoreBU) throws com.welroro.ccb.func.ect.ComponentException
    {
        // With pIgnoreBU, a match on any of the user's supported units is enough; the user's
        // current unit is not consulted.
        if (pIgnoreBU)
        {
            // if the user has no supported BUs set, any BU is accepted
            final long[] buIds = com.welroro.CommonDomain.bscs_core.CMSUser.getCMSUser().getSupportedBuUnits();

            // A user with no supported units accepts every group, even one assigned to no unit.
            if (buIds.length == 0)
            {
                return true;
            }

            final long[] assignedBuUnits = getSupportedBuUnits();

            for (long bUnit : buIds)
            {
                if (Arrays.binarySearch(assignedBuUnits, bUnit) >= 0)
                {
                    return true;
                }
            }

            return false;
        }

        return isAssignedToBusinessUnit();
    }

    /**
     * Resets the variable use for internal caching of the assigned BUes.
     * <br> Should allow to refresh the "in-memory" copy of the assigned BUes to this object.
     */
    public void resetSupportedBuUnits()
    {
        _supportedBuUnits = null;
    }

    /**
     * Returns whether this customer group is the default for the business unit it belongs to.
     * @return cust. group default
     */
    public boolean isCustGroupDefault()
    {
        return _custGroupDefault;
    }

    /**
     * Resets the cached business units after a refresh.
     */
    @java.lang.Override
    public void postRefresh() throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException
    {
        // Cleared so that changed assignments are read again after the object is refreshed.
        resetSupportedBuUnits();
    }

    public java.util.Vector<com.welroro.Billing.bscs_core.BillCycle> getBillCycles()
    {
        return (java.util.Vector<com.welroro.Billing.bscs_core.BillCycle>) _assignedBillCycles.getValue();
    }

    public java.util.Vector<com.welroro.CostControl.bscs_core.FamilyGroup> getFamilyGroups()
    {
        return (java.util.Vector<FamilyGroup>) _assignedFamilyGroups.getValue();
    }

    public ValueHolderInterface _assignedBillCycles = CustomerGroup.INIT_REF_DATA_VALUE_HOLDER;

    public ValueHolderInterface _assignedFamilyGroups = CustomerGroup.INIT_REF_DATA_VALUE_HOLDER;

}
