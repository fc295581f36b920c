package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.corba.external.TroubleTicketInfoI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.FollowUpActivityI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.persistence.PBusinessPartnerEventMessage;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.DescriptorEvent;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class contains all information about Business Partner Event Messages
 */
public class BusinessPartnerEventMessage extends AbstractBusinessPartnerEventMessage implements BusinessPartnerEventMessageI
{
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement" +
		"/bscs_core/BusinessPartnerEventMessage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
     * id of the tickler
     */
    protected long _id = Long.MIN_VALUE;

	/**
	 * Reference to the responsible org node as a value holder
	 */
	protected ValueHolderInterface _orgNode = new ValueHolder();

	/**
	 * id of the associated organizational node: _orgNodeId==_orgNode.getId()
	 */
	protected long _orgNodeId = Long.MIN_VALUE;

	/**
	 * Reference to the associated contract
	 */
	protected ValueHolderInterface _contract = new ValueHolder();

	/**
     *  Creation date time of trouble ticket
     */
    protected Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Follow up activity associated to this BusinessPartnerTicket.
	 */
	protected FollowUpActivity _followUpActivity;

	/**
	 * Modification Date time of trouble ticket
	 */
	protected Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Name of user who last sends the Tickler
	 */
	protected String _lastSendingUser = "";

	/**
	 * Date of last sending.
	 */
	protected Timestamp _lastSendingDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Date of closing.
	 */
	protected Timestamp _closingDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Reference to the template of the message.
	 */
	private transient BusinessPartnerEventMessageTemplate _eventMessageTemplate;

	/**
	 *  Status of closed trouble ticket
	 */
	private static String _closedStatus;

	/**
	 *  Status of open trouble ticket
	 */
	private static String _openStatus;

	/**
	 * Flag indicates whether an additional information is appended to remark or not
	 */
	private static Boolean _isAdditionalInformationForRemarkAdded;

	/**
	 * Name of user who closes the Tickler
	 */
	protected String _closingUserName = "";

	/**
	 * Name of user who creates the Tickler
	 */
	protected String _creationUserName = "";

	/**
	 * Name of user who modifies the Tickler
	 */
	protected String _modificationUserName = "";

	/**
	 * Problem Information related to this Tickler
	 */
	protected ValueHolderInterface _problemInformations = 
		new ValueHolder(new Vector<ProblemInformation> (1));

	/**
	 * This value is cached per class, not per message, on first use. A later change in the
	 * management system is not seen by messages in this process.
	 */
	private static Boolean _isExternalTTSSupported;

	/**
	 * add a remark to this message
	 * @param pRemark the remark to be added
	 * @throws ComponentException component exceptions
	 * @throws ValidationException domain validation exceptions
	 */
	public void addRemarkI(String pRemark)
		throws ComponentException, ValidationException
	{
		// A null or empty remark leaves the long description untouched.
		if (NullConversion.isNull(pRemark))
		{
			return;
		}
		// The result is old text, then the optional note header, then CRLF, then the remark. For
		// example, "A" plus "B" with the note disabled gives "A\r\nB".
		StringBuilder buffer = new StringBuilder(getLongDescriptionI());
		buffer.append(getAdditionalInformationForRemark());
		buffer.append("\r\n");
		buffer.append(pRemark);
		// The public setter is used, so appending throws when the long description is not
		// overwritable.
		setLongDescriptionI(buffer.toString());
	}

	public void close(UserI pClosingUser) throws ComponentException, ValidationException
	{
		// This closes silently only a persisted, open message. Otherwise it does nothing; closeI
		// is the throwing variant.
		if ((isNew()==false) && isOpenI())
		{
			setClosingDate();
			setClosingUser(pClosingUser);
			setStatus(getClosedStatus());
		}
	}

	/**
	 * Closes the BusinessPartnerEventMessage.
	 *
	 * @throws ValidationException
	 */
	public void closeI() throws ComponentException, ValidationException
	{
		// Unlike close, this reports a new or not-open message as an error instead of ignoring it.
		if ((isNew()) || (!isOpenI()))
		{
			throw new ComponentException(
				"BPEM.TicklerCannotBeClosed", new Object[] { "Tickler cannot be closed!" });
		}
		// The current service-context user is recorded as the closer.
		close(ServiceContext.getCurrent().getUser());
	}

	/**
	 * method to initialize follow up activity
	 * @throws ComponentException component exceptions
	 */
	public void createAggregatedObjects() throws ComponentException, ValidationException
	{
		// The superclass aggregates are created first. The follow-up activity created here is what
		// getAggregatedObjects and the back reference rely on.
		super.createAggregatedObjects();
		_followUpActivity =
			(FollowUpActivity) AbstractFactory.createAggregatedObject(this, FollowUpActivity.class);
	}

	/**
	 * database mapping definition for the domain class
	 *
	 * @return with the descriptor for the domain class
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PBusinessPartnerEventMessage.class);
	}

	/**
	 * method to get additional information, which is appended to the remark. The additional information
	 * contains the description and the name of the current user, and the current date and time.
	 */

	private String getAdditionalInformationForRemark()
	{
		if (isAdditionalInformationForRemarkAdded())
		{
			UserI user = ServiceContext.getCurrent().getUser();
			StringBuilder buffer = new StringBuilder();
			// With the note enabled, the header reads CRLF followed by "---<Note by <description>
			// (<name>), <date minute>>---".
			buffer.append("\r\n");
			buffer.append("---<Note by ");
			buffer.append(user.getDescription());
			buffer.append(" (");
			buffer.append(user.getName());
			buffer.append("), ");
			buffer.append(ServerTime.getCurrentDateMinuteAsString());
			buffer.append(">---");
			return buffer.toString();
		}
		else
		{
			return "";
		}
	}

	protected BusinessPartnerEventManagementAdministrator getAdministrator()
	{
		// Subclasses can override this to supply a different administrator.
		return BusinessPartnerEventManagementAdministrator.getInstance();
	}

	/**
	 * get all the aggregated objects that are part of this tickler
	 * @return vector of all aggregated objects
	 */
	public Vector<AbstractDomainObject> getAggregatedObjects()
	{
		Vector<AbstractDomainObject> vector = super.getAggregatedObjects();
		// The superclass may return null. A vector sized for the single follow-up activity is
		// created then.
		if (vector == null)
		{
			vector = new Vector<AbstractDomainObject>(1); // only one aggregated object: _followUpActivity
		}
		if (_followUpActivity != null)
		{
			vector.add(_followUpActivity);
		}
		return vector;
	}

	/**
	 * Method to get Closed status of trouble ticket
	 * @return	Closed status of trouble ticket
	 */
	private String getClosedStatus()
	{
		// The closed status is fetched from the administrator once and shared by all messages.
		if (_closedStatus == null)
		{
			_closedStatus = getAdministrator().getClosedStatus();
		}
		return _closedStatus;
	}

	/**
	 * method to get the date of closing the message
	 * @return the date of closing this BusinessPartnerEventMessage
	 */
	public long getClosingDateI()
	{
		return CAASTimeConverter.toCAASTime(_closingDate);
	}

	/**
     * method to get the contract
     * @return contract
     */
	public ContractI getContractI()
	{

		return (ContractI) FWValueHolder.getValue(_contract);
	}

	/**
	 * method to get the date of creating the message
	 * @return the date of creating this BusinessPartnerEventMessage
	 */
	public long getCreationDateI()
	{
		return CAASTimeConverter.toCAASTime(_creationDate);
	}

	/**
	 * method to get the Event Message Template
	 * @return the event message template
	 */
	protected BusinessPartnerEventMessageTemplate getEventMessageTemplate() throws ComponentException
	{
		// The template is transient, so it is fetched again after deserialization. If the
		// administrator has no template for the type, the field stays null and every call asks
		// again.
		if (_eventMessageTemplate == null)
		{
			setEventMessageTemplate();
		}
		return _eventMessageTemplate;
	}

	protected FollowUpActivity getFollowUpActivity()
	{
		return _followUpActivity;
	}

	/**
	 * Method to get follow up activity details
	 * @return	follow up activity  details
	 */
	public FollowUpActivityI getFollowUpActivityI()
	{
		return _followUpActivity;
	}

	/**
	 * method to get the last sending date
	 * @return the last sending  date
	 */
	public long getLastSendDateI()
	{
		return CAASTimeConverter.toCAASTime(_lastSendingDate);
	}

	/**
	 * method to get the last send user name
	 * @return the last send user name
	 */
	public String getLastSendUserName()
	{
		return _lastSendingUser;
	}

	/**
	 * method to get the date of last modification
	 * @return the date of last modification
	 */
	public long getModificationDateI()
	{
		return CAASTimeConverter.toCAASTime(_modificationDate);
	}

	/**
	 * Method to get Open status of trouble ticket
	 * @return	Open status of trouble ticket
	 */
	private String getOpenStatus()
	{
		if (_openStatus == null)
		{
			// The open status is fetched from the administrator once and shared by all messages.
			_openStatus = getAdministrator().getOpenStatus();
		}
		return _openStatus;
	}

	/**
	 * method to get the responsible organizational node
	 * @return the organizational node responsible object
	 */
	public OrgNodeI getOrgNodeI()
	{

		return (OrgNodeI) FWValueHolder.getValue(_orgNode);
	}

	/**
	 * method to get the template associated to the same type as the created message
	 * @return the template
	 */
	protected BusinessPartnerEventMessageTemplate getTemplateFromAdministrator()
		throws ComponentException
	{
		return getAdministrator().getEventMessageTemplate(getTypeI());
	}

	/**
	 * method to rewrite all the values from the template to the distribution list
	 * @exception ValidationException
	 */
	private void initializeDistributionList() throws ComponentException, ValidationException
	{
		BusinessPartnerEventMessageTemplate lTemplate = getEventMessageTemplate();
		// The super setters are called directly because this class's overrides would reject the
		// change whenever the template marks the distribution list as not overwritable.
		super.setFirstDistributionUser(lTemplate.getFirstDistributionUser());
		super.setSecondDistributionUser(lTemplate.getSecondDistributionUser());
		super.setThirdDistributionUser(lTemplate.getThirdDistributionUser());
	}

	private void initializeFollowUpActivity() throws ComponentException
	{
		// This requires createAggregatedObjects to have created the follow-up activity;
		// getFollowUpActivity returns the field unchecked.
		getFollowUpActivity().initializeFromTemplate(getEventMessageTemplate().getFollowUpActivityTemplate());
	}

	/**
	 * method to initialize the domain attributes with the input data from the template instance
	 * @throws ValidationException validation exceptions
	 */
	private void initializeFromTemplate() throws ComponentException, ValidationException
	{
		// Without a template for the type, nothing is initialized and the current values stay. The
		// internal setters below bypass the overwritable checks that the public I-setters apply.
		if (getEventMessageTemplate() != null)
		{
			initializePriority();
			initializeStatus();
			initializeDistributionList();
			initializeShortDescription();
			initializeLongDescription();
			initializeXCoordinate();
			initializeYCoordinate();
			initializeFollowUpActivity();
		}
	}

	/**
	 * method to initialize long description rewriting all the values from the template
	 * @throws ValidationException
	 */
	private void initializeLongDescription() throws ComponentException, ValidationException
	{
		setLongDescription(getEventMessageTemplate().getLongDescriptionI());
	}

	/**
	 * method to initialize priority rewriting all the values from the template
	 */
	private void initializePriority() throws ComponentException
	{
		setPriority(getEventMessageTemplate().getPriorityI());
	}

	/**
	 * method to initialize short description rewriting all the values from the template
	 * @throws ValidationException
	 */
	private void initializeShortDescription() throws ComponentException, ValidationException
	{
		setShortDescription(getEventMessageTemplate().getShortDescriptionI());
	}

	/**
	 * method to initialize status rewriting all the values from the template
	 */
	private void initializeStatus() throws ComponentException
	{
		setStatus(getEventMessageTemplate().getStatusI());
	}

	/**
	 * method to initialize the xcoordinate rewriting all the values from the template
	 */
	private void initializeXCoordinate() throws ComponentException
	{
		setXCoordinate(getEventMessageTemplate().getXCoordinateI());
	}

	/**
	 * method to initialize the ycoordinate rewriting all the values from the template
	 */
	private void initializeYCoordinate() throws ComponentException
	{
		setYCoordinate(getEventMessageTemplate().getYCoordinateI());

	}

	/**
	 * method to check whether an additional information is appended to the remark.
	 */
	private boolean isAdditionalInformationForRemarkAdded()
	{
		if (_isAdditionalInformationForRemarkAdded == null)
		{
			Registry dict = Registry.getInstance();
			RegistryEntry entry =
				dict.getEntry("/CMS Settings/BusinessPartnerEventManagement/addAdditionalInformationToRemark");
			// A missing registry entry counts as false. The answer is cached for the class, so a
			// changed setting needs a restart.
			_isAdditionalInformationForRemarkAdded =
				(entry != null) ? entry.booleanValue() ? Boolean.TRUE : Boolean.FALSE : Boolean.FALSE;
		}
		return _isAdditionalInformationForRemarkAdded.booleanValue();
	}

	/**
	 * method to check whether the message is closed
	 * @return true if the status of message is closed
	 */
	public boolean isClosedI()
	{
		// This requires a non-null status, since equals is called on getStatusI.
		return getStatusI().equals(getClosedStatus());
	}

	/**
	 * method to check whether the distribution user can be changed (overwritable) or not.
	 * @return true if yes.
	 * false if no.
	 */
	public boolean isDistributionListOverwritableI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isDistributionListOverwritable();
		}
		// Without a template, the distribution list can be changed only while the message is new.
		return isNew();
	}

	/**
	 * method to check whether the long description is mandatory or not.
	 * Without template, long description is not mandatory.
	 */
	public boolean isLongDescriptionMandatoryI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isLongDescriptionMandatory();
		}
		// Without a template, no field is mandatory, so the validate methods pass.
		return false;
	}

	/**
	 * method to check whether long description can be changed (overwritable) or not.
	 * Without template, long description is overwritable only for a new message.
	 */
	public boolean isLongDescriptionOverwritableI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isLongDescriptionOverwritable();
		}
		else if (isNew())
		{
			return true;
		}
		return false;
	}

	/**
	 * method to check whether the message is open
	 * @return true if the status of message is open
	 */
	public boolean isOpenI()
	{
		return getStatusI().equals(getOpenStatus());
	}

	/**
	 * method to check whether the priority can be changed (overwritable) or not.
	 * Without template, priority is overwritable only for a new message.
	 */
	public boolean isPriorityOverwritableI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isPriorityOverwritable();
		}
		else if (isNew())
		{
			return true;
		}
		return false;
	}

	/**
	 * method to check whether the short description is mandatory or not.
	 * Without template, short description is not mandatory.
	 */
	public boolean isShortDescriptionMandatoryI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isShortDescriptionMandatory();
		}
		return false;
	}

	/**
	 * method to check whether the short description can be changed (overwritable) or not.
	 */
	public boolean isShortDescriptionOverwritableI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isShortDescriptionOverwritable();
		}
		return isNew();
	}

	/**
	 * method to check whether the sms number can be changed (overwritable) or not.
	 */
	public boolean isSmsNumberOverwritableI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isSmsNumberOverwritable();
		}
		// Without a template, the SMS number is always overwritable, unlike status, priority and
		// descriptions.
		return true;
	}

	/**
	 * method to check whether the status can be changed (overwritable) or not.
	 * Without template, status is overwritable only for a new message.
	 */
	public boolean isStatusOverwritableI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isStatusOverwritable();
		}
		else if (isNew())
		{
			return true;
		}
		return false;
	}

	/**
	 * method to check whether the X coordinate is mandatory or not.
	 */
	public boolean isXCoordinateMandatoryI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isXCoordinateMandatory();
		}
		return false;
	}

	/**
	 * method to check whether the Y coordinate is mandatory or not.
	 */
	public boolean isYCoordinateMandatoryI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isYCoordinateMandatory();
		}
		return false;
	}

	/**
	 * action after building
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public void postBuild() throws ComponentException, ValidationException
	{
		super.postBuild();
		// The back reference is restored after every build. Only a new message gets a primary key
		// here.
		setBackReferenceInFollowUpActivity();
		if(isNew())
		{
			createUniqueId();
		}
	}

	/**
	 * action after cloning
	 * @exception ComponentException
	 * @exception ValidationException
	 */
	public void postClone() throws ComponentException, ValidationException
	{
		super.postClone();
		// A clone gets its own follow-up activity back reference pointing at the clone.
		setBackReferenceInFollowUpActivity();
	}

	/**
	 * method to do some action after validating the BusinessPartnerEventMessage:
	 * a new message gets its creation user and, for external TTS, an external trouble ticket;
	 * a modified message gets its modification date and user.
	 */
	public void postValidate()
	{
		// A message that is neither new nor modified gets no user or date stamps.
		if (isNew())
		{
			postValidateForNewObject();
		}
		else if (getModified())
		{
			postValidateForUpdatedObject();
		}
	}

	/**
	 * method to do some action after validation of new instance of this class.
	 */
	protected void postValidateForNewObject()
	{
		String user = getCreationUserNameI();
		// An existing creation user, for example one set through setCreationUserI, is kept.
		if (NullConversion.isNull(user))
			setCreationUser();

		if (isExternalTTSSupported())
		{
			TechnologyI technology = getContractTechnology();
			if (technology != null && technology.isExternalTTSSupportedI())
			{
				// This draws a fresh key even though postBuild already drew one for the new
				// message, so the id sent with the external trouble ticket replaces the earlier
				// one.
				createUniqueId();
				BusinessPartnerEventManagementSystem.getInstance().createExternalTroubleTicket(this);
			}
		}
	}
	
	public TechnologyI getContractTechnology() throws ComponentException
	{
		TechnologyI technology = null;
		ContractI contract = getContractI();
		// Without a contract there is no technology, so external TTS actions are skipped.
		if(contract != null)
		{
			// The chain assumes that a contract always has a product section with a contracted
			// product.
			technology = contract.getProductSectionI().getContractedProductI().getTechnologyI();
		}
		return technology;
	}

	/**
	 * method to do some action after validation of updated instance of this class
	 */
	protected void postValidateForUpdatedObject()
	{
		// Modification date and user are stamped on every validated change, including closing.
		setModificationDate();
		setModificationUser(ServiceContext.getCurrent().getUser());

		// The external ticket is closed only on a transition: closed now, but open in the original
		// object. Saving an already closed message again does not close it a second time.
		if (isExternalTTSSupported() && isClosedI()
			&& (((BusinessPartnerEventMessage) getOriginalObject()).isOpenI()))
		{
			TechnologyI technology = getContractTechnology();
			if (technology != null && technology.isExternalTTSSupportedI())
			{
				BusinessPartnerEventManagementSystem.getInstance().closeExternalTroubleTicket(this);
			}
		}
	}

	/**
	 * action before inserting
	 */
	public void preInsert()
	{
		// The creation date is taken at insert time, not at construction.
		setCreationDate();
	}

	/**
	 * method to set the back reference in the follow up activity
	 */
	public void setBackReferenceInFollowUpActivity()
	{
		getFollowUpActivity().setEventMessage(this);
	}

	/**
	 *  method to set the closing date.
	 */
	private void setClosingDate()
	{
		_closingDate = ServerTime.getCurrentTime();
	}

	/**
	 * method to set the user who closes this object.
	 */
	private void setClosingUser(UserI pClosingUser) throws ComponentException, ValidationException
	{
		String lCurrentClosingUser = getClosingUserNameI();
		// A closing user that is already recorded can only be confirmed by the same name. A
		// different user, or a null user, throws.
		if (NullConversion.isNull(lCurrentClosingUser) == false
			&& (pClosingUser == null || lCurrentClosingUser.equals(pClosingUser.getName()) == false))
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", new Object[] { "CLOSED_BY" });
		}
		if (pClosingUser == null)
		{
			setClosingUserName("");
		}
		else
		{
			setClosingUserName(pClosingUser.getName());
		}
	}

	/**
	 * method to set the contract
	 * @param pContract the contract
	 */
	public void setContractI(ContractI pContract) throws ComponentException, ValidationException
	{

		Object object = FWValueHolder.getValue(_contract);
		// Once a contract is set, only the same contract (by equals) may be set again. Replacing
		// it with a different one or with null throws.
		if((object != null) && !object.equals(pContract))
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", new Object[] { "CO_ID" });
		}
		FWValueHolder.setValue(_contract, pContract, this);
	}

	/**
	 *  method to set the creation date.
	 */
	private void setCreationDate()
	{
		_creationDate = ServerTime.getCurrentTime();
	}

	/**
	 * method to set the user who creates this object.
	 */
	protected void setCreationUser() throws ComponentException, ValidationException
	{
		setCreationUser(ServiceContext.getCurrent().getUser());
	}

	/**
	 * method to set the user who creates this object.
	 */
	private void setCreationUser(UserI pCreationUser) throws ComponentException, ValidationException
	{
		// The creation user is fixed once the message exists. Both this and the public
		// setCreationUserI are rejected after insert.
		if (isNew() == false)
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", new Object[] { "CREATION_USER" });
		}
		if (pCreationUser == null)
		{
			setCreationUserName("");
		}
		else
		{
			setCreationUserName(pCreationUser.getName());
		}
	}

	/**
	 * method to set the Event Message Template from the template got from administrator.
	 */
	private void setEventMessageTemplate() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getTemplateFromAdministrator();
		setEventMessageTemplate(template);
	}

	/**
	 * method to set the Event Message Template with the input parameters.
	 */
	private void setEventMessageTemplate(BusinessPartnerEventMessageTemplate pTemplate)
	{
		_eventMessageTemplate = pTemplate;
	}

	/**
	 * method to set the last sending date
	 */
	public void setLastSendDateI()
	{
		// The send date uses server time, like the other timestamps here.
		_lastSendingDate = ServerTime.getCurrentTime();
	}

	/**
	 *  method to set the send user.
	 */
	public void setLastSendUserI(UserI pLastSendingUser)
	{
		// A null user keeps the previously recorded sender name.
		if (pLastSendingUser != null)
		{
			_lastSendingUser = pLastSendingUser.getName();
		}
	}

	/**
	 * set the long description to the message
	 * @param pLongDescription new long description
	 * @throws ValidationException validation exceptions
	 */
	public void setLongDescriptionI(String pLongDescription)
		throws ComponentException, ValidationException
	{
		// When the value is not overwritable, passing exactly the template's value is accepted as
		// a no-op. Any other value, or any value when there is no template, throws.
		if (isLongDescriptionOverwritableI())
		{
			setLongDescription(pLongDescription);
		}
		else if (getEventMessageTemplate() == null
			|| getEventMessageTemplate().getLongDescriptionI().equals(pLongDescription) == false)
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", new Object[] { "TICK_LDES" });
		}
	}

	/**
	 *  method to set the modification date.
	 */
	private void setModificationDate()
	{
		_modificationDate = ServerTime.getCurrentTime();
	}

	/**
	 * method to set the user who modifies this object.
	 */
	private void setModificationUser(UserI pModificationUser)
	{
		if (pModificationUser == null)
		{
			setModificationUserName("");
		}
		else
		{
			setModificationUserName(pModificationUser.getName());
		}
	}

	/**
	 * method to set the responsible organizational node
	 * @param pBusinessPartner the organizational node
	 */
	public void setOrgNodeI(OrgNodeI pBusinessPartner) throws ComponentException, ValidationException
	{
		// Long.MIN_VALUE marks "no org node", matching the field's initial value. Once an id is
		// held, only an org node with the same id is accepted.
		if (!NullConversion.isNull(_orgNodeId) && (_orgNodeId != pBusinessPartner.getIDI()))
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", new Object[] { "CU_ID" });
		}
		// The holder and _orgNodeId are updated together so that _orgNodeId keeps matching the
		// held org node.
		FWValueHolder.setValue(_orgNode, pBusinessPartner, this);
		if (pBusinessPartner == null)
		{
			_orgNodeId = Long.MIN_VALUE;
		}
		else
		{
			_orgNodeId = pBusinessPartner.getIDI();
		}
	}

	/**
	 * method to set the priority of the message
	 * @throws ValidationException validation exceptions
	 */
	public void setPriorityI(int pPriorityId) throws ComponentException, ValidationException
	{
		// If priority is not overwritable, only the template's own priority is accepted.
		if (isPriorityOverwritableI())
		{
			setPriority(pPriorityId);
		}
		else if (getEventMessageTemplate() == null
			|| getEventMessageTemplate().getPriorityI() != pPriorityId)
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", new Object[] { "TICK_PRIORITY" });
		}
	}

	/**
	 * sets the short description to the message
	 * @param pShortDescription new short description
	 * @throws ValidationException validation exceptions
	 */
	public void setShortDescriptionI(String pShortDescription)
		throws ComponentException, ValidationException
	{
		// If the short description is not overwritable, only the template's short description is
		// accepted.
		if (isShortDescriptionOverwritableI())
		{
			setShortDescription(pShortDescription);
		}
		else if (getEventMessageTemplate() == null
			|| getEventMessageTemplate().getShortDescriptionI().equals(pShortDescription) == false)
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", new Object[] { "TICK_SHDES" });
		}
	}

	/**
	 * method to set the status of the message
	 * @param pName new status of message
	 * @throws ValidationException validation exceptions
	 */
	public void setStatusI(String pName) throws ComponentException, ValidationException
	{
		// If the status is not overwritable, only the template's status is accepted.
		if (isStatusOverwritableI())
		{
			setStatus(pName);
		}
		else if (getEventMessageTemplate() == null
			|| getEventMessageTemplate().getStatusI().equals(pName) == false)
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", new Object[] { "TICK_STATUS" });
		}
	}

	/**
	 * Sets the type of the BusinessPartnerTicket.
	 *
	 * @throws ValidationException if the message is not new
	 */
	public void setTypeI(String pType) throws ComponentException, ValidationException
	{
		// The type can only be set on a new message. Setting it discards any earlier template
		// values, because every template-driven attribute is rewritten below.
		if (isNew() == false)
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", new Object[] { "TICK_CODE" });
		}
		setType(pType);
		// The template must be fetched after setType, because the lookup is keyed by getTypeI. It
		// must be fetched before initializeFromTemplate, which would otherwise keep using the
		// previous type's template.
		setEventMessageTemplate();
		initializeFromTemplate();
	}

	public void setXCoordinateI(String pXCoordinate)
	{
		// No check is made here; a mandatory X coordinate is enforced later in
		// validateXCoordinate.
		_xCoordinate = pXCoordinate;
	}

	/**
	 * @see com.welroro.BusinessPartnerEventManagement.bscs_core
	 *		.external.BusinessPartnerEventMessageI#setYCoordinateI(java.lang.String)
	 */
	public void setYCoordinateI(String pYCoordinate)
	{
		// No check is made here; a mandatory Y coordinate is enforced later in
		// validateYCoordinate.
		_yCoordinate = pYCoordinate;
	}

	/**
	 * @throws ValidationException
	 * @throws ComponentException
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#validateMyself()
	 */
	public boolean validateLongDescription() throws ComponentException, ValidationException
	{
		if ((isLongDescriptionMandatoryI() == true) && (NullConversion.isNull(getLongDescriptionI())))
		{
			throw new ValidationException("CommonDomain.Attribute.IsMandatory");
		}
		return true;
	}

	public boolean validateMyself() throws ComponentException, ValidationException
	{
		// The first failing mandatory check throws, so the later ones are not reached.
		validateShortDescription();
		validateLongDescription();
		validateXCoordinate();
		validateYCoordinate();
		return true;
	}

	/**
	 * 
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#validateMyself()
	 */
	public boolean validateShortDescription() throws ComponentException, ValidationException
	{
		if ((isShortDescriptionMandatoryI() == true) && (NullConversion.isNull(getShortDescriptionI())))
		{
			throw new ValidationException("CommonDomain.Attribute.IsMandatory");
		}
		return true;
	}

	/**
	 *
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#validateMyself()
	 */
	public boolean validateXCoordinate() throws ComponentException, ValidationException
	{
		if ((isXCoordinateMandatoryI() == true) && (NullConversion.isNull(getXCoordinateI())))
		{
			throw new ValidationException("CommonDomain.Attribute.IsMandatory");
		}
		return true;
	}

	/**
	 *
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#validateMyself()
	 */
	public boolean validateYCoordinate() throws ComponentException, ValidationException
	{
		if ((isYCoordinateMandatoryI() == true) && (NullConversion.isNull(getYCoordinateI())))
		{
			throw new ValidationException("CommonDomain.Attribute.IsMandatory");
		}
		return true;
	}

	/**
	 * Returns the ClosingUserName.
	 */
	public String getClosingUserNameI()
	{
		return _closingUserName;
	}

	/**
	 * Returns the CreationUserName.
	 */
	public String getCreationUserNameI()
	{
		return _creationUserName;
	}

	/**
	 * Returns the ModificationUserName.
	 */
	public String getModificationUserNameI()
	{
		return _modificationUserName;
	}

	protected void setClosingUserName(String pClosingUserName)
	{
		_closingUserName = pClosingUserName;
	}

	public void setCreationUserI(UserI pUserI) throws ComponentException, ValidationException
	{
		setCreationUser(pUserI);
	}

	protected void setCreationUserName(String pCreationUserName)
	{
		_creationUserName = pCreationUserName;
	}

	protected void setModificationUserName(String pModificationUserName)
	{
		_modificationUserName = pModificationUserName;
	}

	public void createUniqueId() throws ComponentException
	{
		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
		// The key is drawn from the primary key factory under MAX_TICKLER_NUMBER and registered as
		// this object's primary key.
		_id = pFactory.getNewPKeyValue(getPKKeyWithoutSequences());
		registerPrimaryKeyValues(new Serializable[] { _id });
	}

	public long getEventMessageCounterI()
	{
		return _id;
	}

	public long getId()
	{
		return _id;
	}

	/**
	 * This key name ties tickler ids to a single number range in the primary key factory.
	 */
	public static String getPKKeyWithoutSequences()
	{
		return "MAX_TICKLER_NUMBER";
	}

	public void setFirstDistributionUser(String pFirstDistributionUser) throws ComponentException, ValidationException
	{
		// If the distribution list is locked, re-setting the current value is allowed. This
		// requires the current value to be non-null.
		if( isDistributionListOverwritableI())
		{
			super.setFirstDistributionUser(pFirstDistributionUser);
		}
		else if(getFirstDistributionUser().equals(pFirstDistributionUser)==false)
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", 
				new Object[] { "FIRST_DISTRIB_USER" });
		}
	}

	public void setSecondDistributionUser(String pSecondDistributionUser) 
		throws ComponentException, ValidationException
	{
		// This follows the same rule as the first distribution user.
		if( isDistributionListOverwritableI())
		{
			super.setSecondDistributionUser(pSecondDistributionUser);
		}
		else if(getSecondDistributionUser().equals(pSecondDistributionUser)==false)
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", 
				new Object[] { "SECOND_DISTRIB_USER" });
		}
	}

	public void setThirdDistributionUser(String pThirdDistributionUser) 
		throws ComponentException, ValidationException
	{
		// This follows the same rule as the first distribution user.
		if( isDistributionListOverwritableI())
		{
			super.setThirdDistributionUser(pThirdDistributionUser);
		}
		else if(getThirdDistributionUser().equals(pThirdDistributionUser)==false)
		{
			throw new ValidationException("CommonDomain.Attribute.NotOverwritable", 
				new Object[] { "THIRD_DISTRIB_USER" });
		}
	}

	public long getOrgNodeId() {
		return _orgNodeId;
	}

	private static boolean isExternalTTSSupported() 
	{
		if(_isExternalTTSSupported == null)
		{
			_isExternalTTSSupported = BusinessPartnerEventManagementSystem.
				getInstance().isExternalTTSSupported();
		}
		return _isExternalTTSSupported.booleanValue();
	}
	
	/**
	 * Method used to check whether tracking is enabled at the template.
	 * @return boolean 
	 * @throws ComponentException
	 */
	public boolean isTrackingEnabledI() throws ComponentException
	{
		BusinessPartnerEventMessageTemplate template = getEventMessageTemplate();
		if (template != null)
		{
			return template.isTrackingEnabled();
		}		
		return false;
	}
	
	public TroubleTicketInfoI queryExternalTroubleTicketI()
		throws ComponentException, ValidationException
	{
		if (isExternalTTSSupported())
		{
			TechnologyI technology = getContractTechnology();
			if (technology != null && technology.isExternalTTSSupportedI())
			{
				return BusinessPartnerEventManagementSystem.getInstance().queryExternalTroubleTicket(this);
			}
		}
		// This throws when external TTS is off globally, when there is no contract, or when the
		// contract's technology does not support it.
		throw new ValidationException("BPEM.ExternalTTS.NotSupported");
	}

	@SuppressWarnings("unchecked")
	public Vector<ProblemInformation> getProblemInformations()
	{
		return (Vector<ProblemInformation>) _problemInformations.getValue();
	}

	public void setProblemInformations(Vector<ProblemInformation> pList)
	{
		// Set as the other relationships are: the problem informations become working copies of
		// the transaction, and the changed holder is flagged.
		FWValueHolder.setValue(_problemInformations, pList, this);
	}

	public void postMerge(DescriptorEvent pEvent)
		throws ComponentException, ValidationException
	{
		// The superclass merge runs first. Then the long description of the event's original
		// object is copied onto the event's object, so that value replaces whatever the merge
		// wrote for it.
		super.postMerge(pEvent);
		BusinessPartnerEventMessage oriObj =
			(BusinessPartnerEventMessage) pEvent.getOriginalObject();
		BusinessPartnerEventMessage cloneObj =
			(BusinessPartnerEventMessage) pEvent.getObject();
		// copy the long description from original object to the final one
		cloneObj.setLongDescription(oriObj.getLongDescriptionI());
	}	
}
