/*
 * Domain object for one mailing text record tied to a customer. It holds bill text, selection
 * criteria such as price group, tariff model, service and high-usage thresholds, and yes/no flags
 * stored as strings. Its id is set in two stages: postBuild and postClone call initialize, which
 * gives a new object a millisecond timestamp, and preInsert replaces that through prepareInsert
 * with an id from PMailing. preInsert and preUpdate both stamp the modification time and user
 * through prepareSave before the superclass hook runs.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.MailingI;
import com.welroro.MarketSegment.bscs_core.persistence.PMailing;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class Mailing extends AbstractDomainObject implements MailingI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/Mailing.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Numeric fields start at their type's MIN_VALUE and keep it until assigned.
     */
    protected long _id = Long.MIN_VALUE;
    protected long _customerId = Long.MIN_VALUE;
    protected String _text = "";
    protected String _priceGroupName = "";
    protected String _tariffModelName = "";
    protected String _servicePackageName = "";
    protected String _serviceName = "";
    protected String _shdes = "";
    /**
     * Held as a Timestamp and returned by getModificationDateI as a long through
     * CAASTimeConverter.
     */
    protected Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /**
     * Flag columns: the is...I getters treat only the exact string "X" as true, so an empty
     * string, null or lowercase "x" all read as false.
     */
    protected String _paymentResponsible = "";
    protected String _positiveOpenAmount = "";
    protected String _negativeOpenAmount = "";
    protected String _userLastModified = "";
    protected String _directoryNumber = "";
    protected String _geocode = "";
    protected String _zip = "";
    protected int _modeForHighUsage = Integer.MIN_VALUE;
    protected String _firstBill = "";
    protected String _lastBill = "";
    protected String _highUsageAllContracts = "";
    protected int _highUsageCashThreshold = Integer.MIN_VALUE;
    protected int _highUsageClickThreshold = Integer.MIN_VALUE;
    protected int _highUsageUnitThreshold = Integer.MIN_VALUE;
    protected String _highUsageUnitQualifier = "";
    protected int _numberOfCopies = Integer.MIN_VALUE;
    protected long _languageId = Long.MIN_VALUE;
    protected long _mailingItemId = Long.MIN_VALUE;

    protected BigDecimal _recordVersion = INIT_REC_VERSION;

    /**
     * Fetches a fresh id from PMailing and overwrites _id, including any timestamp that initialize
     * set.
     */
    public void createUniqueId() throws ComponentException {
        _id = PMailing.getNewMailingID();
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        return AbstractDomainObject.lookupDescriptor(PMailing.class);
    }

    public String getBillTextI() {
        return _text;
    }

    public long getCustomerIdI() {
        return _customerId;
    }

    public String getDirectoryNumberI() {
        return _directoryNumber;
    }

    public String getGeoCodeI() {
        return _geocode;
    }

    public int getHighUsageCashThresholdI() {
        return _highUsageCashThreshold;
    }

    public int getHighUsageClickThresholdI() {
        return _highUsageClickThreshold;
    }

    public String getHighUsageUnitQualifierI() {
        return _highUsageUnitQualifier;
    }

    public int getHighUsageUnitThresholdI() {
        return _highUsageUnitThreshold;
    }

    public long getIDI() {
        return _id;
    }

    public long getLanguageIdI() {
        return _languageId;
    }

    public long getMailingItemIdI() {
        return _mailingItemId;
    }

    public int getModeForHighUsageI() {
        return _modeForHighUsage;
    }

    public long getModificationDateI() {
        return CAASTimeConverter.toCAASTime(_modificationDate);
    }

    public int getNumberOfCopiesI() {
        return _numberOfCopies;
    }

    public String getPriceGroupNameI() {
        return _priceGroupName;
    }

    public String getServiceNameI() {
        return _serviceName;
    }

    public String getServicePackageNameI() {
        return _servicePackageName;
    }

    public String getShortDescriptionI() {
        return _shdes;
    }

    public String getTariffModelNameI() {
        return _tariffModelName;
    }

    public String getUserOfLastModificationI() {
        return _userLastModified;
    }

    public String getZipI() {
        return _zip;
    }

    /**
     * A new object gets System.currentTimeMillis() as _id. If the object is still new when
     * preInsert runs, prepareInsert overwrites this with the PMailing id.
     */
    protected void initialize() {
        if (isNew()) {
            _id = System.currentTimeMillis();
        }
    }

    public boolean isHighUsageAllContractsI() {
        return "X".equals(_highUsageAllContracts);
    }

    public boolean isInsertOnlyForFirstBillI() {
        return "X".equals(_firstBill);
    }

    public boolean isInsertOnlyForLastBillI() {
        return "X".equals(_lastBill);
    }

    public boolean isTextForNegativeOpenAmountI() {
        return "X".equals(_negativeOpenAmount);
    }

    public boolean isTextForPaymentResponsibleI() {
        return "X".equals(_paymentResponsible);
    }

    public boolean isTextForPositiveOpenAmountI() {
        return "X".equals(_positiveOpenAmount);
    }

    /**
     * Runs the superclass hook first and then initialize; postClone follows the same order for
     * copies.
     */
    public void postBuild() throws ComponentException, ValidationException {
        super.postBuild();
        initialize();
    }

    public void postClone() throws ComponentException, ValidationException {
        super.postClone();
        initialize();
    }

    /**
     * The id and the audit fields are assigned before super.preInsert, so the superclass hook
     * already sees the final values.
     */
    public void preInsert() throws ComponentException, ValidationException {
        prepareInsert();
        prepareSave();
        super.preInsert();
    }

    public void prepareInsert() {
        if (isNew()) {
            createUniqueId();
        }
    }

    /**
     * Stamps the current server time and the name of the user taken from the current
     * ServiceContext; it is called on both insert and update.
     */
    public void prepareSave() {
        _modificationDate = ServerTime.getCurrentTime();
        _userLastModified = ServiceContext.getCurrent().getUser().getName();
    }

    public void preUpdate() throws ComponentException, ValidationException {
        prepareSave();
        super.preUpdate();
    }

    public void setCustomerIdI(long pCustomerId) {
        _customerId = pCustomerId;
    }

    public void setLanguageIdI(long pLanguageId) {
        _languageId = pLanguageId;
    }

    public void setMailingItemIdI(long pMailingItemId) {
        _mailingItemId = pMailingItemId;
    }

    public void setNumberOfCopiesI(int pNumberOfCopies) {
        _numberOfCopies = pNumberOfCopies;
    }
}
