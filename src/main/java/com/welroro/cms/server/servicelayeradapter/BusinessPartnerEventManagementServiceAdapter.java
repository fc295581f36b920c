/*
 * Serves six commands by forwarding them to a BusinessPartnerEventManagementService kept in a
 * field. Unlike the other adapters it does not inherit command registration, so the constructor
 * fetches the service first, and initialize then registers every command under CMD_1_0 through
 * that service. For TICKLER.READ and TICKLER.WRITE, execute first loads the tickler named by
 * TICK_NUMBER in the input, failing with a component error if none exists. Other commands pass
 * only version, input and output, and unmatched names throw CommandVersionNotSupportedException.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementService;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventMessage;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventMessageI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * BusinessPartnerEventManagementServiceAdapter manages
 * Tickler document management
 * 
 *
 */
public class BusinessPartnerEventManagementServiceAdapter implements Singleton, DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/BusinessPartnerEventManagementServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Each name is matched in execute and registered in initialize; a new command needs both.
	 */
	protected static final String TICKLER_NEW = "TICKLER.NEW";

	protected static final String TICKLER_READ = "TICKLER.READ";

	protected static final String TICKLER_WRITE = "TICKLER.WRITE";
	
	protected static final String TICKLER_DEF_READ = "TICKLER_DEF.READ";

	protected static final String TICKLER_STATES_READ = "TICKLER_STATES.READ";

	protected static final String FOLLOW_UP_CODE_READ = "FOLLOW_UP_CODE.READ";

	/**
	 * Set once in the constructor; registration and every command go through it.
	 */
	protected BusinessPartnerEventManagementService _implementation;
	
	/**
	 * The field <code>_instance</code> holds the static reference to the instance of this class.
	 */
	private static volatile BusinessPartnerEventManagementServiceAdapter _instance = null;
	
	/**
	 * constructor
	 */
	private BusinessPartnerEventManagementServiceAdapter() {
		// Must come before initialize, which registers the commands through this field.
		_implementation = BusinessPartnerEventManagementService.getInstance();
		initialize();
	}
	
	/*
	 * dispatches the tickler commands to the implementation
	 */
	public void execute(
			final ServiceContext p_context,
			final String p_commandName,
			final String p_serviceLayerVersion,
			final SVLObject p_input,
			final SVLObject p_output )
	throws ComponentException,
	CommandVersionNotSupportedException {

		// The chain is tested in order and exactly one branch runs; only the final else throws.
		if( TICKLER_NEW.equals( p_commandName ) ) {
			_implementation.createTickler(p_serviceLayerVersion, p_input, p_output );

		}else if( TICKLER_READ.equals( p_commandName ) ) {
			// getTickler runs before the service call, so a missing tickler stops the command with
			// an exception before any read.
			_implementation.readTickler(p_serviceLayerVersion, p_input,
					p_output, getTickler(p_input));

		}else if( TICKLER_WRITE.equals( p_commandName ) ) {
			// Same lookup as for a read; the update receives the loaded tickler object.
			_implementation.updateTickler(p_serviceLayerVersion, p_input, p_output, getTickler(p_input));

		}else if( TICKLER_STATES_READ.equals( p_commandName ) ) {
			_implementation.readStates(p_serviceLayerVersion, p_input, p_output );

		}else if( FOLLOW_UP_CODE_READ.equals( p_commandName ) ) {
			_implementation.readFollowUpCodes(p_serviceLayerVersion, p_input, p_output );
		} else if( TICKLER_DEF_READ.equals( p_commandName ) ) {
			_implementation.readTicklerDefinition(p_serviceLayerVersion, p_input, p_output );
		}  else {
			throw new CommandVersionNotSupportedException(
					p_commandName,
					p_serviceLayerVersion );
		}
	}

	/**
	 * provides reference to singleton instance
	 *
	 * @return The singleton instance of this class.
	 */
	public static BusinessPartnerEventManagementServiceAdapter getInstance() {
		// The first call builds the instance; later calls return the stored one.
		if(_instance == null){
			_instance = new BusinessPartnerEventManagementServiceAdapter();
		}
		return _instance;
	}

	/**
	 * Initializes all available service layer command factories of the component.
	 */
	public void initialize() {
		// Registration goes through the service, with this adapter as handler, and each command
		// gets version CMD_1_0 only.
		_implementation.registerCommandImplementation(TICKLER_NEW, "CMD_1_0", this );
		_implementation.registerCommandImplementation(TICKLER_WRITE, "CMD_1_0", this );
		_implementation.registerCommandImplementation(TICKLER_DEF_READ,"CMD_1_0",this );
		_implementation.registerCommandImplementation(FOLLOW_UP_CODE_READ, "CMD_1_0", this );
		_implementation.registerCommandImplementation(TICKLER_STATES_READ, "CMD_1_0", this );
		_implementation.registerCommandImplementation(TICKLER_READ, "CMD_1_0", this);
	}
	
	/**
	 * @param pIn
	 * @return the found BusinessPartnerEventMessage for SVL Object
	 * @throws ComponentException
	 */
	protected BusinessPartnerEventMessageI getTickler(SVLObject pIn) throws ComponentException{
		// TICK_NUMBER is read as a long through the service's mandatory-value helper.
		long ticklerNumber = _implementation.getMandatoryLongValue("TICK_NUMBER", pIn);

		ExpressionBuilder eb = new ExpressionBuilder();
		// The query matches the message's _id attribute against the tickler number.
		Expression expr = eb.get("_id").equal(ticklerNumber);
		BusinessPartnerEventMessageI tickler
		= (BusinessPartnerEventMessageI) AbstractFactory.readQueryObject(BusinessPartnerEventMessage.class, expr, true);
		
		// Example: TICK_NUMBER 42 with no matching row raises CMS.RC6710 with "42" as its only
		// parameter.
		if ( tickler == null ) {
			throw new ComponentException( "CMS.RC6710", new Object[] { String.valueOf(ticklerNumber)});
		}
		return tickler;
	}
}
