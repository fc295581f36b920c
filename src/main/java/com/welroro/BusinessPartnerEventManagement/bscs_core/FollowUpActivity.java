package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.external.FollowUpActivityI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.persistence.PFollowUpActivity;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * The class FollowUpActivity represents a concrete object which initiate the creation of tickets
 * (person, web etc.).
 */
public class FollowUpActivity extends AbstractFollowUpActivity implements FollowUpActivityI {
    /**
     * What-ID string.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
        "BusinessPartnerEventManagement/bscs_core/FollowUpActivity.java, " +
        ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Generates domain objects descriptors automatically.
     * 
     * @return RelationalDescriptor descriptor for the FollowUpActivity business object
     * @throws ComponentException error in building the pojo descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor is resolved from the persistence class PFollowUpActivity rather than
        // built from this domain class.
        return lookupDescriptor(PFollowUpActivity.class);
    }

    // ************************************************************

    /** date of the follow up activity */
    protected Timestamp _date = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * notification status of the follow up activity
     */
    protected String _notificationStatus = "N";

    // ************************************************************
    // transient members

    /**
     * reference to the template configuration
     */
    private transient FollowUpActivityTemplate _template;

    /** reference to the message */
    private transient BusinessPartnerEventMessage _eventMessage;

    // ************************************************************
    // get operations

    /**
     * Returns the date.
     * 
     * @return Timestamp
     */
    public Timestamp getDate() {
        // The field starts as NullConversion.TIMESTAMP_NULL_VALUE, so a date that was never set
        // reads as that value.
        return _date;
    }

    /**
     * Returns date of the follow up activity as milliseconds since the new millennium.
     * 
     * @return date as long value
     */
    @Override
    public long getDateI() {
        // Converted with CAASTimeConverter into the same long form that setDate(long) accepts.
        // validateDate checks this long form, not the Timestamp.
        return CAASTimeConverter.toCAASTime(_date);
    }

    /**
     * Get the event message.
     * 
     * @return event message of the follow up activity
     */
    protected BusinessPartnerEventMessage getEventMessage() {
        // Set only through setEventMessage. getTemplate() reads the template from this message
        // when no template was set directly, so the message must be present by then.
        return _eventMessage;
    }

    /**
     * Get the notification status.
     * 
     * @return notification status, possible values: "N" = NOTIFIED, "E" = SYSTEM ERROR
     */
    @Override
    public String getNotificationStatusI() {
        // A new instance starts with "N". setNotificationStatusI refuses null input, so that
        // setter never clears the field.
        return _notificationStatus;
    }

    /**
     * Returns the template configuration of this follow up activity.
     * 
     * @return FollowUpActivityTemplate foolow up template
     * @throws ComponentException error getting the eventMessage where the template is configured.
     */
    private FollowUpActivityTemplate getTemplate() throws ComponentException {
        // template is transient, so we have to reset according template-configuration if it's not
        // available
        if (_template == null) {
            // initialize from event message
            setTemplate();
        }

        // The result can still be null when the message has no template or its template yields
        // none. A null result is not cached, so every later call repeats the lookup on the
        // message.
        return _template;
    }

    // ************************************************************
    // initialize operations

    /**
     * override super method: get the code from template.
     * 
     * @throws ComponentException error getting the code info from template.
     */
    public void initializeCodeFromTemplate() throws ComponentException {
        // Uses setCode rather than setCodeI, so the overwritable flag cannot block initialization
        // from the template.
        setCode(getTemplate().getCodeI());
    }

    /**
     * initialize the date of this follow up activity from configurated templated.
     * <p>
     * 
     * @throws ComponentException error getting the date info from template.
     */
    public void initializeDateFromTemplate() throws ComponentException {
        // The template supplies server time plus its day offset, or Long.MIN_VALUE when no offset
        // is configured. That value reaches setDate unchanged.
        setDate(getTemplate().getDate());
    }

    /**
     * initialize follow up activity from template.
     * <p>
     * The method sets and initialized:
     * <ul>
     * <li>template element.
     * <li>code.
     * <li>user.
     * <li>date.
     * </ul>
     * 
     * @param pTemplate template configuration for the follow up activity
     * @throws ComponentException error setting one of the elements.
     */
    public void initializeFromTemplate(FollowUpActivityTemplate pTemplate) throws ComponentException {
        // The template must be set first. Each of the following initializers reads it through
        // getTemplate(), which would otherwise fall back to the event message.
        setTemplate(pTemplate);
        initializeCodeFromTemplate();
        initializeUserFromTemplate();
        initializeDateFromTemplate();
    }

    /**
     * override super method, get the user name from template.
     * 
     * @throws ComponentException error getting the code info from template.
     */
    public void initializeUserFromTemplate() throws ComponentException {
        // Set through setUserName rather than setUserI, so the overwritable flag does not block
        // initialization.
        String lUser = getTemplate().getUserNameI();

        setUserName(lUser);
    }

    // ************************************************************
    // state-dependent operations

    /**
     * Get the code mandatory flag from the assigned FollowUpActivityTemplate if any. Otherwise
     * return false.
     * 
     * @see com.welroro.BusinessPartnerEventManagement.bscs_core.external.FollowUpActivityI#isCodeMandatoryI()
     */
    @Override
    public boolean isCodeMandatoryI() throws ComponentException {
        // Without a template nothing is mandatory, and validateCode passes whatever the code is.
        FollowUpActivityTemplate template = getTemplate();
        return template != null ? getTemplate().isCodeMandatory() : false;
    }

    /**
     * Return the code overwritable flag from the assigned FollowUpActivityTemplate if any.
     * Otherwise return true if we are in the creation process and false afterwards.
     * 
     * @see com.welroro.BusinessPartnerEventManagement.bscs_core.external.FollowUpActivityI#isCodeOverwritableI()
     */
    @Override
    public boolean isCodeOverwritableI() throws ComponentException {
        FollowUpActivityTemplate template = getTemplate();
        if (template != null) {
            return getTemplate().isCodeOverwritable();
        }
        // Without a template the code may be changed only while isNew() is true.
        return isNew() ? true : false;
    }

    /**
     * Return the date mandatory flag from the assigned FollowUpActivityTemplate if any. Otherwise
     * return false.
     * 
     * @see com.welroro.BusinessPartnerEventManagement.bscs_core.external.FollowUpActivityI#isDateMandatoryI()
     */
    @Override
    public boolean isDateMandatoryI() throws ComponentException {
        FollowUpActivityTemplate template = getTemplate();
        return template != null ? getTemplate().isDateMandatory() : false;
    }

    /**
     * Return the date overwritable flag from the assigned FollowUpActivityTemplate if any.
     * Otherwise return true if we are in the creation process and false afterwards.
     * 
     * @see com.welroro.BusinessPartnerEventManagement.bscs_core.external.FollowUpActivityI#isDateOverwritableI()
     */
    @Override
    public boolean isDateOverwritableI() throws ComponentException {
        FollowUpActivityTemplate template = getTemplate();
        if (template != null) {
            return getTemplate().isDateOverwritable();
        }
        // Same fallback as for the code: writable only while isNew() is true.
        return isNew() ? true : false;
    }

    /**
     * Get the user mandatory flag from the assigned FollowUpActivityTemplate if any. Otherwise
     * return false.
     * 
     * @see com.welroro.BusinessPartnerEventManagement.bscs_core.external.FollowUpActivityI#isUserMandatoryI()
     */
    @Override
    public boolean isUserMandatoryI() throws ComponentException {
        FollowUpActivityTemplate template = getTemplate();
        return template != null ? getTemplate().isUserMandatory() : false;
    }

    /**
     * Return the user overwritable flag from the assigned FollowUpActivityTemplate if any.
     * Otherwise return true if we are in the creation process and false afterwards.
     * 
     * @see com.welroro.BusinessPartnerEventManagement.bscs_core.external.FollowUpActivityI#isUserOverwritableI()
     */
    @Override
    public boolean isUserOverwritableI() throws ComponentException {
        FollowUpActivityTemplate template = getTemplate();
        // Same fallback as for code and date, written here as a single expression.
        return template != null ? getTemplate().isUserOverwritable() : isNew();
    }

    // ************************************************************
    // set operations

    /**
     * Sets and validate (checks for the overwritable status from template) the code.
     */
    @Override
    public void setCodeI(String pCode) throws ComponentException, ValidationException {
        // The flag is checked before the assignment, so a rejected call leaves the previous code
        // in place. The exception names the attribute FOLLOW_UP_CODE.
        if (!isCodeOverwritableI()) {
            throw new ValidationException("CommonDomain.Attribute.NotOverwritable",
                new Object[] { "FOLLOW_UP_CODE" });
        }
        setCode(pCode);
    }

    /**
     * Sets the date of the follow up activity
     * 
     * @param pDate date as long number in milliseconds since the new millennum
     */
    public void setDate(long pDate) {
        // No overwritable check is made here. Callers that must respect the template use setDateI
        // instead.
        _date = CAASTimeConverter.toTimestamp(pDate);
    }

    /**
     * Sets and validate (checks for the overwritable status from template) the date.
     */
    @Override
    public void setDateI(long pDate) throws ComponentException, ValidationException {
        if (!isDateOverwritableI()) {
            throw new ValidationException("CommonDomain.Attribute.NotOverwritable",
                new Object[] { "FOLLOW_UP_DATE" });
        }
        setDate(pDate);
    }

    /**
     * Sets the event which is the aggregater for the follow up activity.
     * 
     * @param pEventMessage the aggregater event message
     */
    protected void setEventMessage(BusinessPartnerEventMessage pEventMessage) {
        _eventMessage = pEventMessage;
    }

    /**
     * Sets the notification status.
     * 
     * @param pNotificationStatus notification status, possible values: "N" = NOTIFIED, "E" = SYSTEM
     *            ERROR
     * @throws ComponentException errors cennot be excluded
     * @throws ValidationException values mismatches predefinded validation rules
     */
    @Override
    public void setNotificationStatusI(String pNotificationStatus) throws ComponentException,
        ValidationException {
        // The value is not compared with "N" or "E"; any value that is not null is stored. A
        // rejected call leaves the current status unchanged.
        if (!NullConversion.isNull(pNotificationStatus)) {
            _notificationStatus = pNotificationStatus;
        } else {
            throw new ValidationException("CommonDomain.Parameter.IsNull");
        }
    }

    /**
     * Initialize the template configuration element of this follow up activity according the
     * aggregater event message.
     * <p>
     * 
     * @throws ComponentException initialization of template element not possible
     */
    private void setTemplate() throws ComponentException {
        // get the message
        BusinessPartnerEventMessageTemplate eventMessageTemplate = getEventMessage()
                .getEventMessageTemplate();
        // set template according to the template of the message
        if (eventMessageTemplate != null) {
            // _template is replaced only when the message has a template, so otherwise it stays
            // null. The message itself must not be null here.
            _template = eventMessageTemplate.getFollowUpActivityTemplate();
        }
    }

    /**
     * Sets the template configuration for this follow up activity.
     * 
     * @param pTemplate template element to set.
     */
    private void setTemplate(FollowUpActivityTemplate pTemplate) {
        // Called only from initializeFromTemplate. If null is passed, the next getTemplate() falls
        // back to the event message.
        _template = pTemplate;
    }

    /**
     * Sets and validate (checks for the overwritable status from template) the user name.
     */
    @Override
    public void setUserI(UserI pUser) throws ComponentException, ValidationException {
        // The overwritable check comes before setUser, so a rejected call keeps the current user.
        // The exception names FOLLOW_UP_USER.
        if (!isUserOverwritableI()) {
            throw new ValidationException("CommonDomain.Attribute.NotOverwritable",
                new Object[] { "FOLLOW_UP_USER" });
        }
        setUser(pUser);
    }

    // ************************************************************
    // validate operations

    /**
     * Checks if the code is present if it's needed.
     * <p>
     * 
     * @return ture if data is consistent false otherwise
     * @throws ComponentException cannot be validate because of technic reasons
     * @throws ValidationException data does not fulfill its validation constraints
     */
    public boolean validateCode() throws ComponentException, ValidationException {
        // This method either throws or returns true; it never returns false.
        if (isCodeMandatoryI() && NullConversion.isNull(getCodeI())) {
            throw new ValidationException("CommonDomain.Attribute.IsMandatory");
        }
        return true;
    }

    /**
     * Checks if date is present if it's needed.
     * <p>
     * 
     * @return ture if data is consistent false otherwise
     * @throws ComponentException cannot be validate because of technic reasons
     * @throws ValidationException data does not fulfill its validation constraints
     */
    public boolean validateDate() throws ComponentException, ValidationException {
        // The date is tested in its converted long form from getDateI().
        if (isDateMandatoryI() && NullConversion.isNull(getDateI())) {
            throw new ValidationException("CommonDomain.Attribute.IsMandatory");
        }
        return true;
    }

    /**
     * Validates the state, i.e. the code, the user name and the date (if mandatory from template).
     * <p>
     * 
     * @return ture if data is consistent false otherwise
     * @throws ComponentException cennot be validate because of technic reasons
     * @throws ValidationException data does not fulfill its validation constraints
     */
    public boolean validateMyself() throws ComponentException, ValidationException {
        // The order decides which error is reported: code, then user, then date. The first failure
        // throws and the remaining checks are skipped.
        validateCode();
        validateUser();
        validateDate();
        return true;
    }

    /**
     * Checks if the user is present if it's needed.
     * <p>
     * 
     * @return ture if data is consistent false otherwise
     * @throws ComponentException cennot be validate because of technic reasons
     * @throws ValidationException data does not fulfill its validation constraints
     */
    public boolean validateUser() throws ComponentException, ValidationException {
        if (isUserMandatoryI() && NullConversion.isNull(getUserNameI())) {
            throw new ValidationException("CommonDomain.Attribute.IsMandatory");
        }
        return true;
    }
}
