/*
 * Registers itself as the handler for command SWITCH_REQUEST.NEW, version CMD_1_0, and turns each
 * execution into a contract switch-request task. execute reads a mandatory definition id and
 * command key plus an optional profile id from the input, then loads the customer contract clone
 * and the profile. It looks up the switch request definition that matches both the id and the key,
 * and rejects it if it is missing or marked for batch usage. It then builds ActionDetailsI from
 * server time and user priority, lets the task administrator generate the task, and writes the new
 * task id to output field REQUEST_ID.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.Topology.bscs_core.SwitchRequestDefinition;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.Topology.bscs_core.external.SwitchRequestDefinitionI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * workflow creation
 * 
 * 
 *
 */
public class SwitchRequestNew extends CMSManagementService implements DomainServiceAdapter {
	/** Indicates the revision of this service. */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/SwitchRequestNew.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Input field names read by execute; the definition id and command key are mandatory, the
	 * profile id is optional.
	 */
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";
	protected static final String CDF_SWITCH_REQUEST_DEFINITION_ID = "SW_REQ_DEF_ID";
	protected static final String CDF_SWITCH_REQUEST_COMMAND_KEY = "SW_REQ_CMD_KEY";
	/**
	 * Error code raised with the id and key when no definition matches both.
	 */
	protected static final String RC_NO_SWITCH_REQUEST_DEF_EXIST = "RC6712-002";
	protected static final String RC_PROFILE_NOT_FOUND = "RC6608-001";
	/**
	 * Holds the instance that getInstance creates lazily on its first call.
	 */
	protected static volatile SwitchRequestNew _instance;
	protected static final String COMMAND_NAME = "SWITCH_REQUEST.NEW";

	/**
	 * protected instance because it is singleton
	 */
	protected SwitchRequestNew() {
		super();
		// Command registration happens inside construction, so every instance built here registers
		// itself as the CMD_1_0 handler.
		initialize();
	}

	/**
	 * get singleton object
	 * 
	 * @return instance
	 */
	public static SwitchRequestNew getInstance() {
		if (_instance == null) {
			_instance = new SwitchRequestNew();
		}
		return _instance;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param p_context
	 * @param name
	 * @param version
	 * @param p_input
	 * @param p_output
	 * @throws com.welroro.ccb.sfw.application.CommandVersionNotSupportedException
	 * @throws ComponentException
	 */
	@Override
	public void execute(ServiceContext p_context, String name, String version, SVLObject p_input, SVLObject p_output)
	throws CommandVersionNotSupportedException, ComponentException {
		long switchReqDefId = getMandatoryLongValue(CDF_SWITCH_REQUEST_DEFINITION_ID, p_input);
		long switchReqCmdKey = getMandatoryLongValue(CDF_SWITCH_REQUEST_COMMAND_KEY, p_input);

		// A negative profile id is clamped to zero before the lookup, e.g. -5 becomes 0.
		long profileId = getLongValue(CDF_PROFILE_ID, p_input);
		if (profileId < 0L) {
			profileId = 0L;
		}
		ContractI contrI = getCustomerContractClone(ServiceContext.getCurrent(), p_input);

		// The profile lookup is given RC_PROFILE_NOT_FOUND as the error code to report for this
		// id.
		ProfileI lProfile = getAbstractDomainObjectIByID(Profile.class, profileId, RC_PROFILE_NOT_FOUND);

		ExpressionBuilder eb = new ExpressionBuilder();
		// Query by id and command key
		Expression expression = eb.get("_switchReqDefId").equal(switchReqDefId);
		// Both conditions are ANDed, so a definition id paired with a different command key finds
		// nothing.
		expression = expression.and(eb.get("_switchReqCmdKey").equal(switchReqCmdKey));
		SwitchRequestDefinitionI swReqDefI = (SwitchRequestDefinitionI) AbstractFactory.readQueryObject(
				SwitchRequestDefinition.class,
				expression);

		if (swReqDefI == null) {
			/*
			 * If the switch request definition can not be found for the specified id and command key, an error occurs.
			 * (RC6712-002)
			 */
			throw new ComponentException(RC_NO_SWITCH_REQUEST_DEF_EXIST,
					new Object[]{ Long.valueOf(switchReqDefId), Long.valueOf(switchReqCmdKey)});
		}else{
			// Definitions flagged for batch usage are refused with CMS.RC2018, which carries the
			// same id and key as the not-found error.
			if(swReqDefI.isBatchUsageI()){
				throw new ComponentException("CMS.RC2018", new Object[]{
						Long.valueOf(switchReqDefId), Long.valueOf(switchReqCmdKey)});
			}
		}

		// generate task
		TaskManagementAdministrator taskAdmin = TaskManagementAdministrator.getInstance();
		// The current server time becomes the action time of the generated task.
		long time = ServerTime.getCurrentTimeAsLong();
		// Priority is the user priority configured for the transparent action mode.
		short priority = AdministratorFactory.getInstance().getCommonDomainAdministrator()
		.getUserPriorityI(GMDActionI.TransparentMode);

		ActionDetailsI vActionDeatails = new ActionDetailsI(
				TaskManagementSettings.CONTRACT_SWITCH_REQUEST, time, priority, contrI, swReqDefI, lProfile);
		// The administrator is expected to store the created task in the NewTask field of the
		// details object, which is read below.
		taskAdmin.generateTaskI(contrI, vActionDeatails);

		// Long.MIN_VALUE is written as REQUEST_ID when no task was stored on the details.
		long taskId = Long.MIN_VALUE;
		TaskI newTaskI = vActionDeatails.NewTask;
		if (newTaskI != null) {
			taskId = newTaskI.getIDI();
		}
		p_output.setValue("REQUEST_ID", taskId);
	}

	/**
	 * register on CCB
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}
}
