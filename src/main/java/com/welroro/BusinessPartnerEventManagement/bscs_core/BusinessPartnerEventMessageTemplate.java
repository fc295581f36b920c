package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartnerEventManagement.bscs_core.persistence.PBusinessPartnerEventMessageTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class represents an event message template.
 */
public class BusinessPartnerEventMessageTemplate extends AbstractBusinessPartnerEventMessage implements ReadOnlyObject, ReferenceDataObject {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/BusinessPartnerEventMessageTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * {@link AbstractDomainObject#createAggregatedObjects()}
   */
  public void createAggregatedObjects() throws ComponentException, ValidationException {
    // The super call comes first so the inherited aggregates exist before the follow-up template
    // is added.
    super.createAggregatedObjects();
    _followUpActivityTemplate = (FollowUpActivityTemplate) AbstractFactory.createAggregatedObject(this, FollowUpActivityTemplate.class);
  }

  /**
   * {@link AbstractDomainObject#descriptor()}
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    return lookupDescriptor(PBusinessPartnerEventMessageTemplate.class);
  }

  /**
   * {@link AbstractDomainObject#getAggregatedObjects()}
   */
  public Vector<AbstractDomainObject> getAggregatedObjects() {
    // The list from super is extended in place. A null from super is replaced by a one-slot vector
    // for the follow-up template.
    Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
    if (vector == null) {
      vector = new Vector<AbstractDomainObject>(1);
    }
    // Added unconditionally, so the list holds whatever the field holds, which is null before
    // createAggregatedObjects has run.
    vector.add(_followUpActivityTemplate);
    return vector;
  }
  /**
   * Return the related document template.
   */
  public String getDocumentTemplate() {
    return _documentTemplate;
  }
  /**
   * Return the follow up activity template.
   */
  public FollowUpActivityTemplate getFollowUpActivityTemplate() {
    return _followUpActivityTemplate;
  }

  /**
   * Returns the sms number.
   */
  public String getSmsNumber() {
    return _smsNumber;
  }
  /**
   * Returns the indication text for sms.
   */
  public String getSmsTextShortOrLongDescription() {
    return _smsTextShortOrLongDescription;
  }
  /**
   * The flag indicates if the distribution list is overwritable.
   */
  public boolean isDistributionListOverwritable() {
    return _distributionListOverwritable;
  }
  /**
   * Return the stored follow up code indication.
   */
  public boolean isFollowUpCodeMandatory() {
    // The follow-up flags delegate to the aggregated template. They need createAggregatedObjects
    // or loading to have set it, or they throw NullPointerException.
    return getFollowUpActivityTemplate().isCodeMandatory();
  }
  /**
   * Return the stored follow up code indication.
   */
  public boolean isFollowUpCodeOverwritable() {
    return getFollowUpActivityTemplate().isCodeOverwritable();
  }
  /**
   * Return the stored follow up date indication.
   */
  public boolean isFollowUpDateMandatory() {
    return getFollowUpActivityTemplate().isDateMandatory();
  }
  /**
   * Return the stored follow up date indication.
   */
  public boolean isFollowUpDateOverwritable() {
    return getFollowUpActivityTemplate().isDateOverwritable();
  }
  /**
   * Return the stored follow up user indication.
   */
  public boolean isFollowUpUserMandatory() {
    return getFollowUpActivityTemplate().isUserMandatory();
  }
  /**
   * Return the stored follow up user indication.
   */
  public boolean isFollowUpUserOverwritable() {
    return getFollowUpActivityTemplate().isUserOverwritable();
  }
  /**
   * The flag indicates if the long description is mandatory.
   */
  public boolean isLongDescriptionMandatory() {
    return _longDescriptionMandatory;
  }
  /**
   * The flag indicates if the long description is overwritable.
   */
  public boolean isLongDescriptionOverwritable() {
    return _longDescriptionOverwritable;
  }
  /**
   * Priority flag indicates if the priority of the associated tickler is
   * overwritable.
   */
  public boolean isPriorityOverwritable() {
    return _priorityOverwritable;
  }
  /**
   * The flag indicates if the short description is mandatory.
   */
  public boolean isShortDescriptionMandatory() {
    return _shortDescriptionMandatory;
  }
  /**
   * The flag indicates if the short description is overwritable.
   */
  public boolean isShortDescriptionOverwritable() {
    return _shortDescriptionOverwritable;
  }
  /**
   * Returns if an sms number can be entered manually.
   */
  public boolean isSmsNumberOverwritable() {
    return _smsNumberOverwritable;
  }
  /**
   * The flag indicates if the status of the related tickler is overwritable.
   */
  public boolean isStatusOverwritable() {
    return _statusOverwritable;
  }
  /**
   * The flag indicates if the x coordinate is mandatory.
   */
  public boolean isXCoordinateMandatory() {
    return _xCoordinateMandatory;
  }
  /**
   * The flag indicates if the y coordinate is mandatory.
   */
  public boolean isYCoordinateMandatory() {
    return _yCoordinateMandatory;
  }
  /**
   * The flag indicates whether tracking is enabled.
   */
  public boolean isTrackingEnabled() {
    return _trackingEnabled;
  }

  /**
   * Defaults: everything is overwritable, nothing is mandatory and tracking is off. The getters
   * unbox these Boolean fields to boolean, so setting any of them to null makes its getter throw
   * NullPointerException.
   */
  protected Boolean _statusOverwritable = Boolean.TRUE;
  protected Boolean _priorityOverwritable = Boolean.TRUE;
  protected Boolean _distributionListOverwritable = Boolean.TRUE;
  protected Boolean _shortDescriptionMandatory = Boolean.FALSE;
  protected Boolean _shortDescriptionOverwritable = Boolean.TRUE;
  protected Boolean _longDescriptionMandatory = Boolean.FALSE;
  protected Boolean _longDescriptionOverwritable = Boolean.TRUE;
  protected Boolean _xCoordinateMandatory = Boolean.FALSE;
  protected Boolean _yCoordinateMandatory = Boolean.FALSE;
  protected FollowUpActivityTemplate _followUpActivityTemplate = null;
  protected String _documentTemplate = "";
  protected String _smsNumber = "";
  protected Boolean _smsNumberOverwritable = Boolean.TRUE;
  protected String _smsTextShortOrLongDescription = "S";
  public Boolean _trackingEnabled = Boolean.FALSE;
}
