/*
 * Models a rate-plan template as read-only reference data identified by _tmCode. Most associations
 * are lazy value holders filled by the persistence layer; the interface getters mostly read them
 * through FWValueHolder, while some helpers call getValue directly. Derived answers combine these:
 * availability comes from the last availability period compared with server time, the effective
 * type becomes CHARGING_SYSTEM when the charging engine is "CS", and the limits come from an
 * optional TariffPlanLimit. Business-unit membership is loaded once by SQL on RATEPLAN_BUSUNIT and
 * then cached. postBuild runs after the object is built to intern row values and reset some
 * holders.
 */
package com.welroro.Product.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeLevelI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateI;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateType;
import com.welroro.Product.bscs_core.external.ContractObligationI;
import com.welroro.Product.bscs_core.external.ServiceClassI;
import com.welroro.Product.bscs_core.persistence.PCompositeProductTemplate;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.queries.DirectReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class CompositeProductTemplate extends AbstractDomainObject implements CompositeProductTemplateI, ReadOnlyObject,
        ReferenceDataObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CompositeProductTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /*
     * Architecture attributes
     */
    protected String _name = "";
    protected String _shortName = "";

    /**
     * Stored type; getTypeI returns it only when the charging engine is not "CS".
     */
    private CompositeProductTemplateType _type;
    protected long _tmCode = Long.MIN_VALUE;
    /**
     * A value of 'Y' marks a global template in isGlobalI. The default Character.MAX_VALUE reads
     * as not global.
     */
    protected char _global = Character.MAX_VALUE;

    /*
     * associations attributes
     */
    protected ValueHolderInterface _defaultForBC = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _businessCategories = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _networks = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _customerLevels = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _technologyFlavours = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _availabilityPeriods = INIT_REF_DATA_VALUE_HOLDER;
    /**
     * Optional single TariffPlanLimit. When it resolves to null, the three limit getters return
     * Integer.MIN_VALUE.
     */
    protected ValueHolderInterface _tariffPlanLimit = INIT_REF_DATA_VALUE_HOLDER;

    protected boolean _createdByPDE = false;
    protected boolean _preratedTAPTariffInd = false;
    protected boolean _externalProvision = false;

    protected ValueHolderInterface _contractObligations = INIT_REF_DATA_VALUE_HOLDER;

    private ValueHolderInterface _serviceClass = INIT_REF_DATA_VALUE_HOLDER;
    private ValueHolderInterface _sharedAccountPackages = new ValueHolder();

    /** list of BU which has assigned this template * */
    protected transient long[] _supportedBuUnits;

    /** empty array for assigned BUs * */
    private static final long[] EMPTY_ARRAY = new long[0];

    /**
     * Compared with BSCS_ENGINE and CS_ENGINE. An empty value matches neither, so both engine
     * checks return false.
     */
    protected String _chargingEngine = "";

    /**
     * Should hold one of the PAYMENT_OPTION_* flags. Character.MAX_VALUE is returned unchanged
     * when nothing was loaded.
     */
    protected char _paymentMethod = Character.MAX_VALUE;

    /*
     * content
     */
    protected ValueHolderInterface _contentProducts = new ValueHolder();
    protected ValueHolderInterface _contentProductAutoAssignments = new ValueHolder();

    /** Denotes the BSCS charging engine * */
    protected static final String BSCS_ENGINE = "BSCS";

    /** Denotes the Charging System charging engine * */
    protected static final String CS_ENGINE = "CS";

    /**
     * Payment type flag for payment method P.
     */
    public static final char PAYMENT_OPTION_POSTPAID = 'P';

    /**
     * Payment type flag for payment method A.
     */
    public static final char PAYMENT_OPTION_PREPAID = 'A';

    /**
     * Payment type flag for payment method H.
     */
    public static final char PAYMENT_OPTION_HYBRID = 'H';

    // ---------------------------------------------------------------------------------------------

    /**
     * getter for descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCompositeProductTemplate.class);
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#getAvailabilityPeriodsI()
     */
    @Override
    public Vector<CompositeProductAvailabilityPeriodI> getAvailabilityPeriodsI() throws ComponentException, ValidationException {
        return (Vector) FWValueHolder.getValue(_availabilityPeriods);
    }

    public Vector<CompositeProductAvailabilityPeriodI> getAvailabilityPeriods() throws ComponentException, ValidationException {
        return (Vector<CompositeProductAvailabilityPeriodI>) _availabilityPeriods.getValue();
    }

    @Override
    public Vector<BusinessCategoryI> getBusinessCategoriesI() throws ComponentException, ValidationException {
        return (Vector) FWValueHolder.getValue(_businessCategories);
    }

    @Override
    public CompositeProductAvailabilityPeriodI getCurrentAvailabilityPeriodI() throws ComponentException, ValidationException {
        // The last period in the loaded vector is taken as the current one, so this relies on the
        // mapping delivering periods in order. An empty vector yields null, which isAvailableI
        // treats as available.
        Vector<CompositeProductAvailabilityPeriodI> vAvailabilityP = getAvailabilityPeriods();
        if (vAvailabilityP.size() != 0) {
            return vAvailabilityP.lastElement();
        }
        return null;
    }

    @Override
    public Vector<BusinessCategoryI> getDefaultForBCI() throws ComponentException, ValidationException {
        return (Vector) FWValueHolder.getValue(_defaultForBC);
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#getDnBlockLimitI()
     */
    @Override
    public int getDnBlockLimitI() throws ComponentException, ValidationException {
        TariffPlanLimit tariffLimit = (TariffPlanLimit) FWValueHolder.getValue(_tariffPlanLimit);
        if (tariffLimit != null) {
            return tariffLimit.getDnBlockLimit();
        }
        // When there is no TariffPlanLimit the method returns Integer.MIN_VALUE instead of
        // throwing; getDnLimitI and getPortLimitI use the same fallback.
        return Integer.MIN_VALUE;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#getDnLimitI()
     */
    @Override
    public int getDnLimitI() throws ComponentException, ValidationException {
        TariffPlanLimit tariffLimit = (TariffPlanLimit) FWValueHolder.getValue(_tariffPlanLimit);
        if (tariffLimit != null) {
            return tariffLimit.getDnLimit();
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public long getIDI() {
        // The template's ID is _tmCode; getSupportedBuUnits passes it as the TMCODE query
        // argument.
        return _tmCode;
    }

    @Override
    public String getNameI() throws ComponentException {
        // The name goes through getTranslation with the attribute key "name" and the stored value.
        return getTranslation("name", _name);
    }

    @Override
    public Vector<NetworkI> getNetworksI() throws ComponentException, ValidationException {
        return (Vector) FWValueHolder.getValue(_networks);
    }

    @Override
    public Vector<OrgNodeLevelI> getOrgNodeLevelsI() throws ComponentException, ValidationException {
        return (Vector) FWValueHolder.getValue(_customerLevels);
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#getPortLimitI()
     */
    @Override
    public int getPortLimitI() throws ComponentException, ValidationException {
        TariffPlanLimit tariffLimit = (TariffPlanLimit) FWValueHolder.getValue(_tariffPlanLimit);
        if (tariffLimit != null) {
            return tariffLimit.getPortLimit();
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public String getShortNameI() throws ComponentException {
        return _shortName;
    }

    /**
     * Fixed at "P" here, so isInProductionI returns true unless a subclass overrides getStatus.
     */
    public String getStatus() {
        return "P";
    }

    @Override
    public Vector<TechnologyFlavourI> getTechnologyFlavoursI() throws ComponentException, ValidationException {
        return (Vector) FWValueHolder.getValue(_technologyFlavours);
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#isAvailableI()
     */
    @Override
    public boolean isAvailableI() throws ComponentException, ValidationException {
        CompositeProductAvailabilityPeriodI vCurrent = getCurrentAvailabilityPeriodI();
        if (vCurrent != null) {
            // Both bounds are inclusive. Example with today 150: from 100 with no to-date gives
            // true, from 100 to 120 gives false, and from 200 gives false.
            int sysDate = ServerTime.getCurrentDateAsInt();
            if (NullConversion.isNull(vCurrent.getAvailableToI())) {
                return vCurrent.getAvailableFromI() <= sysDate;
            } else {
                // available to attribute contains date
                return vCurrent.getAvailableFromI() <= sysDate && vCurrent.getAvailableToI() >= sysDate;
            }
        } else {
            // A template with no availability period at all counts as available.
            return true;
        }
    }

    @Override
    public boolean isDefaultForBusinessCategoryI(BusinessCategoryI pBC) throws ComponentException, ValidationException {
        // Reads the holder directly rather than through FWValueHolder, and matches pBC with
        // Vector.contains, which uses equals.
        Vector<BusinessCategoryI> defaultBC = (Vector) _defaultForBC.getValue();
        return defaultBC.contains(pBC);
    }

    @Override
    public boolean isGlobalI() {
        return 'Y' == _global;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#isInProductionI()
     */
    @Override
    public boolean isInProductionI() {
        return "P".equalsIgnoreCase(getStatus());
    }

    @Override
    public boolean isOriginatedFromPDEI() {
        return _createdByPDE;
    }

    @Override
    public boolean isPreratedTAPI() {
        return _preratedTAPTariffInd;
    }

    @Override
    public boolean isUsedForPrepaymentI() {
        // Prepayment use depends only on the external-provision flag.
        return isExternalRateplan();
    }

    public boolean isExternalRateplan() {
        return _externalProvision;
    }

    /**
     * Returns a array of business units which are assigned to the rate plan
     * (RATEPLAN_BUSUNIT table).
     * 
     * @return empty array, the rate plan is not assigned to any business unit the rate plan can be
     *         used in any business unit otherwise, an array with the business unit ID
     */
    public long[] getSupportedBuUnits()

    {
        // The first call runs the query in the current TransactionContext's unit of work and
        // caches the result. Later calls return the same array without querying again.
        if (_supportedBuUnits == null) {
            DirectReadQuery lQuery = new DirectReadQuery();
            ArrayList<Long> lArguments = new ArrayList<Long>(1);
            lArguments.add(getIDI());
            // ORDER BY keeps the array ascending, which the Arrays.binarySearch calls in
            // isAssignedToBusinessUnit need; in any other order, lookups could miss units that are
            // assigned.
            String query = "SELECT BUSINESS_UNIT_ID FROM RATEPLAN_BUSUNIT WHERE TMCODE = #TMCODE ORDER BY BUSINESS_UNIT_ID";
            lQuery.setSQLString(query);
            lQuery.addArgument("TMCODE");
            List vVector = (List) TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lArguments);
            // The field is set to the shared empty array first, so an empty result is cached too
            // and can be recognised by identity.
            _supportedBuUnits = EMPTY_ARRAY;
            int lSize = vVector.size();
            if (lSize > 0) {
                _supportedBuUnits = new long[lSize];
                for (int i = 0; i < lSize; i++) {
                    // Each row comes back as a Number and is widened to long. Example: rows for
                    // units 7 and 3 arrive sorted as 3, 7 and become the array [3, 7].
                    Number vData = (Number) vVector.get(i);
                    _supportedBuUnits[i] = vData.longValue();
                }
            }
        }
        return _supportedBuUnits;
    }

    /**
     * Checks whether the rate plan is assigned to the business unit (RATEPLAN_BUSUNIT table).
     * 
     * @param pBusinessUnitId
     *            the business unit ID
     * @return false, the rate plan is not assigned to the business unit true, otherwise
     */
    public boolean isAssignedToBusinessUnit(long pBusinessUnitId) {
        long[] assignedBuUnits = getSupportedBuUnits();
        // The identity check works because getSupportedBuUnits has just set the field. No assigned
        // units means every business unit is allowed. Example: with units [3, 7], id 7 gives true
        // and id 5 gives false.
        if (_supportedBuUnits == EMPTY_ARRAY) {
            return true;
        }
        return Arrays.binarySearch(assignedBuUnits, pBusinessUnitId) >= 0;
    }

    /**
     * Checks whether the rate plan is assigned to the business unit (RATEPLAN_BUSUNIT table) or
     * not.
     * 
     * @return false, the rate plan is not assigned to the business unit true, otherwise
     * @throws ComponentException
     */
    public boolean isAssignedToBusinessUnit() throws ComponentException {
        long[] assignedBuUnits = getSupportedBuUnits();
        if (_supportedBuUnits == EMPTY_ARRAY) {
            return true;
        }
        // The current CMS user's business unit is read only after the unrestricted case has
        // returned, so the user is consulted only for a restricted plan.
        CMSUserI user = CMSUser.getCMSUser();
        long lBusinessUnitId = user.checkCurrentBusinessUnit();
        return Arrays.binarySearch(assignedBuUnits, lBusinessUnitId) >= 0;
    }

    /**
     * Returns the current contract obligation.
     */
    @Override
    public ContractObligationI getContractObligation() throws ComponentException {

        // The first obligation is taken as the starting candidate whatever its date. A later one
        // replaces it only if its validFrom is not after now and either the candidate's validFrom
        // is after now or its own validFrom is strictly later than the candidate's.
        // Example: validFrom 10, 20, 40 in that order at now 30 gives 20. An empty list gives
        // null.
        ContractObligationI contractObligation = null;
        // Now is read once, so every obligation is compared against the same instant.
        Timestamp time = ServerTime.getCurrentTime();
        Vector<ContractObligationI> list = (Vector) _contractObligations.getValue();

        Iterator<ContractObligationI> i = list.iterator();
        while (i.hasNext()) {
            ContractObligationI tempObligation = i.next();

            if (contractObligation == null
                    || ((contractObligation.getValidFrom().after(time) || tempObligation.getValidFrom().after(contractObligation.getValidFrom())) && tempObligation.getValidFrom().compareTo(
                            time) <= 0)) {
                contractObligation = tempObligation;
            }
        }
        return contractObligation;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#getServiceClassI()
     */
    @Override
    public ServiceClassI getServiceClassI() {
        return (ServiceClassI) _serviceClass.getValue();
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#getTypeI()
     */
    @Override
    public CompositeProductTemplateType getTypeI() {
        // The "CS" engine overrides the stored _type. For such a template, isContentTypeI,
        // isMappingTypeI and isGenericTypeI all return false whatever _type holds.
        if (isChargingSystemTypeI()) {
            return CompositeProductTemplateType.CHARGING_SYSTEM;
        }
        return _type;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#isContentTypeI()
     */
    @Override
    public boolean isContentTypeI() {
        return getTypeI() == CompositeProductTemplateType.CONTENT;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#isMappingTypeI()
     */
    @Override
    public boolean isMappingTypeI() {
        return getTypeI() == CompositeProductTemplateType.MAPPING;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#isBSCSTypeI()
     */
    @Override
    public boolean isBSCSTypeI() {
        // The engine string is compared exactly. When the engine is empty or some other value, the
        // template is neither BSCS type nor CS type.
        return BSCS_ENGINE.equals(_chargingEngine);
    }

    /**
     * Returns the charging engine assigned to the product.
     */
    public String getChargingEngine() {
        return _chargingEngine;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#isGenericTypeI()
     */
    @Override
    public boolean isGenericTypeI() {
        return getTypeI() == CompositeProductTemplateType.GENERIC;
    }

    /**
     * @see com.welroro.Product.bscs_core.external.CompositeProductTemplateI#isChargingSystemTypeI()
     */
    @Override
    public boolean isChargingSystemTypeI() {
        return CS_ENGINE.equals(_chargingEngine);
    }

    @Override
    public void postBuild() throws ComponentException, ValidationException {
        super.postBuild();
        // Only a DatabaseValueHolder exposes its source row. That row is handed to
        // internColumnValues only for this holder kind, and only when the row is not null.
        if (_businessCategories instanceof DatabaseValueHolder) {
            // intern column values of rows of the business categories aspects
            // attribute
            DatabaseRecord dbRecord = (DatabaseRecord) ((DatabaseValueHolder) _businessCategories).getRow();
            if (dbRecord != null) {
                internColumnValues(dbRecord);
            }
        }
        // A plain ValueHolder in either of these two fields is replaced by
        // INIT_REF_DATA_VALUE_HOLDER; any other holder kind is left unchanged.
        if (_tariffPlanLimit instanceof ValueHolder) {
            _tariffPlanLimit = INIT_REF_DATA_VALUE_HOLDER;
        }
        if (_serviceClass instanceof ValueHolder) {
            _serviceClass = INIT_REF_DATA_VALUE_HOLDER;
        }
    }

    public Vector<ContentProduct> getContentProducts() {
        // Content products and their auto-assignments use their own ValueHolder instances and are
        // read with getValue directly.
        return (Vector<ContentProduct>) _contentProducts.getValue();
    }

    public Vector<ContentProductAutoAssignment> getContentProductAutoAssignments() {
        return (Vector<ContentProductAutoAssignment>) _contentProductAutoAssignments
                .getValue();
    }

    /**
     * Return the payment method of this service package. Valid return values are
     * {@link #PAYMENT_OPTION_PREPAID}, {@link #PAYMENT_OPTION_HYBRID}, {@link #PAYMENT_OPTION_POSTPAID}.
     */
    @Override
    public char getPaymentMethod() {
        return _paymentMethod;
    }

    /**
     * @return assigned shared account packages of this {@link CompositeProductTemplate}
     */
    @Override
    public List<SharedAccountPackage> getSharedAccountPackages() {
        return (List<SharedAccountPackage>) _sharedAccountPackages.getValue();
    }

    /**
     * @return <code>true</code> if shared account package with the given ID is assign to this {@link CompositeProductTemplate}.
     */
    @Override
    public boolean isSharedAccountPackageAssigned(long pSharedAccountPackageID) {
        // Scans the packages one by one, comparing IDs; an empty package list gives false.
        List<SharedAccountPackage> lPackages = getSharedAccountPackages();
        for (SharedAccountPackage sharedAccountPackage : lPackages) {
            if (sharedAccountPackage.getIDI() == pSharedAccountPackageID) {
                return true;
            }
        }
        return false;
    }

}
