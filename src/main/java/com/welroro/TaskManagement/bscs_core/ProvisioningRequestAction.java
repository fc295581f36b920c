/*
 * Base class for the provisioning request actions. It holds an action's type, its managed-object
 * fields and its concurrent-request priority, plus three lazily loaded lists of concurrent-request
 * configuration rows. determineClass picks the concrete subclass for a database row by its
 * ACTION_ID, and subclasses supply execute. The lifting and restricting lookups each take a
 * command and keep the matching ConcurrentRequestOppositeAction rows: lifting rows match on
 * predecessor command, restricting rows on successor command. They then hand those rows to
 * ConcurrentRequestHelper, which turns them into actions or command strings. The opposite lookups
 * join the two results, lifting first.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.Contract.bscs_core.BarringServiceActivationDeactivation;
import com.welroro.Contract.bscs_core.ContractDeactivation;
import com.welroro.Contract.bscs_core.ContractReactivation;
import com.welroro.Contract.bscs_core.ContractSuspension;
import com.welroro.Contract.bscs_core.ServiceActivation;
import com.welroro.Contract.bscs_core.ServiceDeactivation;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.TaskManagement.bscs_core.external.ProvisioningRequestActionI;
import com.welroro.TaskManagement.bscs_core.persistence.PProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

/**
 * This class is a superclass for all the provisioning request actions.
 */
public abstract class ProvisioningRequestAction extends RequestAction
implements ProvisioningRequestActionI, ReferenceDataObject, ReadOnlyObject
{

	public static final String		WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/"
			+ "bscs_core/ProvisioningRequestAction.java, , 4.31.37, "
			+ "4.31.37, @@4.31.37, 17-Jun-2021";

	public static final String		ACTIVATION_COMMAND = "ACTIVATED";

	public static final String		DEACTIVATION_COMMAND = "DEACTIVATED";

	public static final String		NONE_COMMAND = "NONE";

	/**
	 * Starts empty rather than null, and both getActionType and getRequestActionTypeI return it.
	 */
	private String _actionType = "";

	private String _managedObjectLevel = "";

	private String _managedObjectType = "";

	private String _managedObjectAttribute = "";

	/**
	 * Starts at Long.MIN_VALUE, and nothing in this class changes it; getConcurrentRequestPriority
	 * returns it as is.
	 */
	private long _concurrentRequestPriority = Long.MIN_VALUE;

	/**
	 * Lazy holders for the configuration lists. The plain getters unwrap them through
	 * FWValueHolder, while the command-filtered lookups read the value straight from the holder.
	 */
	private ValueHolderInterface _concurrentRequestActionServices = new ValueHolder();

	private ValueHolderInterface _liftingActions = new ValueHolder();

	private ValueHolderInterface _restrictingActions = new ValueHolder();

	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		return lookupDescriptor( PProvisioningRequestAction.class );
	}

	public String getActionType()
	{
		return _actionType;
	}

	public String getManagedObjectLevel()
	{
		return _managedObjectLevel;
	}

	public String getManagedObjectType()
	{
		return _managedObjectType;
	}

	public String getManagedObjectAttribute()
	{
		return _managedObjectAttribute;
	}

	/**
	 * Uses the inherited description, so getDescription and getRequestActionDescrI give the same
	 * text.
	 */
	public String getDescription()
	{
		return getRequestActionDescrI();
	}

	public long getConcurrentRequestPriority()
	{
		return _concurrentRequestPriority;
	}

	@SuppressWarnings("unchecked")
	public List<ConcurrentRequestActionService> getConcurrentRequestActionServices()
	{
		return (List) FWValueHolder.getValue( _concurrentRequestActionServices );
	}

	@SuppressWarnings("unchecked")
	public List<ConcurrentRequestOppositeAction> getLiftingActions()
	{
		return (List) FWValueHolder.getValue( _liftingActions );
	}

	@SuppressWarnings("unchecked")
	public List<ConcurrentRequestOppositeAction> getAllRestrictingActions()
	{
		return (List) FWValueHolder.getValue( _restrictingActions );
	}

	/**
	 * Determines the action class from the ACTION_ID column of the row.
	 */
	public static Class<?> determineClass( Record pRow )
	{
		// ACTION_ID is read as a Number and narrowed with intValue. Ids 2 and 5 both map to
		// ContractDeactivation, and any id not listed falls back to DefaultAction; for example, 7
		// gives DefaultAction.
		Number actionId = (Number) pRow.get( "ACTION_ID" );
		switch ( actionId.intValue() )
		{
			case 2:
			case 5:
				return ContractDeactivation.class;
			case 3:
				return ContractReactivation.class;
			case 4:
				return ContractSuspension.class;
			case 8:
				return ServiceActivation.class;
			case 9:
				return ServiceDeactivation.class;
			case 10:
				return BarringServiceActivationDeactivation.class;
			default:
				return DefaultAction.class;
		}
	}

	/**
	 * With no template, this reports whether any concurrent-request service row exists at all.
	 * With a template, a row matches when its template id is 0, which here accepts any template,
	 * or equals the template's id. For example, rows with ids 12 and 0 accept a template with id
	 * 99 through the 0 row.
	 */
	public boolean supportsConcurrentRequest( ProductElementTemplateI pProdElemTempl )
	{
		List<ConcurrentRequestActionService> concurrentRequestActionServices = getConcurrentRequestActionServices();

		if ( pProdElemTempl == null )
		{
			return ( concurrentRequestActionServices.size() > 0 );
		}
		else
		{
			// check whether we find a template for the corresponding concurrent action
			for ( ConcurrentRequestActionService config : concurrentRequestActionServices )
			{
				if ( config.getProductElementTemplateId() == 0 || config.getProductElementTemplateId() == pProdElemTempl.getIDI() )
				{
					return true;
				}
			}

			return false;
		}
	}
	/**
	 * Returns the restrictingActions for pCommand.
	 */
	@SuppressWarnings("unchecked")
	public ProvisioningRequestAction[] getRestrictingActions( String pCommand )
	{
		// Restricting rows are picked by successor command, and a command that NullConversion
		// treats as null keeps every row. Passing true to ConcurrentRequestHelper.getActions is
		// what sets this apart from the lifting lookup, which passes false.
		List<ConcurrentRequestOppositeAction> result = null;
		List<ConcurrentRequestOppositeAction> concurrReqOppActions = (List) _restrictingActions.getValue();

		if ( NullConversion.isNull( pCommand ) )
		{
			result = concurrReqOppActions;
		}
		else
		{
			// Sized to the full list, since at most every row can match.
			List<ConcurrentRequestOppositeAction> filteredConcurrReqOppActions = new ArrayList<ConcurrentRequestOppositeAction>( concurrReqOppActions.size() );

			for ( ConcurrentRequestOppositeAction config : concurrReqOppActions )
			{
				if ( config.getSuccessorCommand().equals( pCommand ) )
				{
					filteredConcurrReqOppActions.add( config );
				}
			}

			result = filteredConcurrReqOppActions;
		}

		return ConcurrentRequestHelper.getActions( result, true );
	}

	/**
	 * Returns the restrictingCommands for pCommand.
	 */
	@SuppressWarnings("unchecked")
	public String[] getRestrictingCommands( String pCommand )
	{
		// Same filter as getRestrictingActions, by successor command with true passed to the
		// helper, but ConcurrentRequestHelper.getCommands yields command strings instead of
		// actions.
		List<ConcurrentRequestOppositeAction> result = null;
		List<ConcurrentRequestOppositeAction> concurrReqOppActions = (List) _restrictingActions.getValue();

		if ( NullConversion.isNull( pCommand ) )
		{
			result = concurrReqOppActions;
		}
		else
		{
			List<ConcurrentRequestOppositeAction> filteredConcurrReqOppActions = new ArrayList<ConcurrentRequestOppositeAction>( concurrReqOppActions.size() );

			for ( ConcurrentRequestOppositeAction config : concurrReqOppActions )
			{
				if ( config.getSuccessorCommand().equals( pCommand ) )
				{
					filteredConcurrReqOppActions.add( config );
				}
			}

			result = filteredConcurrReqOppActions;
		}

		return ConcurrentRequestHelper.getCommands( result, true );
	}

	/**
	 * Returns the liftingActions for pCommand.
	 */
	@SuppressWarnings("unchecked")
	public ProvisioningRequestAction[] getLiftingActions( String pCommand )
	{
		// Lifting rows are picked by predecessor command rather than successor command. A
		// null-like command keeps all rows, and false is passed to the helper.
		List<ConcurrentRequestOppositeAction> result = null;
		List<ConcurrentRequestOppositeAction> concurrReqOppActions = (List) _liftingActions.getValue();

		if ( NullConversion.isNull( pCommand ) )
		{
			result = concurrReqOppActions;
		}
		else
		{
			List<ConcurrentRequestOppositeAction> filteredConcurrReqOppActions = new ArrayList<ConcurrentRequestOppositeAction>( concurrReqOppActions.size() );

			for ( ConcurrentRequestOppositeAction config : concurrReqOppActions )
			{
				if ( config.getPredecessorCommand().equals( pCommand ) )
				{
					filteredConcurrReqOppActions.add( config );
				}
			}

			result = filteredConcurrReqOppActions;
		}

		return ConcurrentRequestHelper.getActions( result, false );
	}

	/**
	 * Returns the liftingCommands for pCommand.
	 */
	@SuppressWarnings("unchecked")
	public String[] getLiftingCommands( String pCommand )
	{
		// Mirrors getLiftingActions, but returns command strings from
		// ConcurrentRequestHelper.getCommands.
		List<ConcurrentRequestOppositeAction> result = null;
		List<ConcurrentRequestOppositeAction> concurrReqOppActions = (List) _liftingActions.getValue();

		if ( NullConversion.isNull( pCommand ) )
		{
			result = concurrReqOppActions;
		}
		else
		{
			List<ConcurrentRequestOppositeAction> filteredConcurrReqOppActions = new ArrayList<ConcurrentRequestOppositeAction>( concurrReqOppActions.size() );

			for ( ConcurrentRequestOppositeAction config : concurrReqOppActions )
			{
				if ( config.getPredecessorCommand().equals( pCommand ) )
				{
					filteredConcurrReqOppActions.add( config );
				}
			}

			result = filteredConcurrReqOppActions;
		}

		return ConcurrentRequestHelper.getCommands( result, false );
	}

	/**
	 * Returns the oppositeActions for pCommand: the lifting actions followed by the restricting actions.
	 */
	public ProvisioningRequestAction[] getOppositeActions( String pCommand )
	{
		// The result holds the lifting actions, then the restricting actions. For example, 2
		// lifting and 1 restricting give a length-3 array with the restricting action at index 2.
		// Empty parts are skipped, so two empty lookups give an empty array rather than null.
		ProvisioningRequestAction[] tmpActions1 = getLiftingActions( pCommand );
		ProvisioningRequestAction[] tmpActions2 = getRestrictingActions( pCommand );
		ProvisioningRequestAction[] tmpActions3 = new ProvisioningRequestAction[ tmpActions1.length + tmpActions2.length ];

		if ( tmpActions1.length > 0 )
		{
			System.arraycopy( tmpActions1, 0, tmpActions3, 0, tmpActions1.length );
		}
		if ( tmpActions2.length > 0 )
		{
			System.arraycopy( tmpActions2, 0, tmpActions3, tmpActions1.length, tmpActions2.length );
		}
		return tmpActions3;
	}

	/**
	 * Returns the oppositeCommands for pCommand: the lifting commands followed by the restricting commands.
	 */
	public String[] getOppositeCommands( String pCommand )
	{
		// Same concatenation order as getOppositeActions, applied to the command strings.
		String[] tmpCommands1 = getLiftingCommands( pCommand );
		String[] tmpCommands2 = getRestrictingCommands( pCommand );
		String[] tmpCommands3 = new String[ tmpCommands1.length + tmpCommands2.length ];

		if ( tmpCommands1.length > 0 )
		{
			System.arraycopy( tmpCommands1, 0, tmpCommands3, 0, tmpCommands1.length );
		}
		if ( tmpCommands2.length > 0 )
		{
			System.arraycopy( tmpCommands2, 0, tmpCommands3, tmpCommands1.length, tmpCommands2.length );
		}
		return tmpCommands3;
	}

	/**
	 * Executes the action for the given concurrent request.
	 * 
	 * @param pConcurrentRequest Task to work on.
	 * @throws ComponentException 
	 */
	public abstract void execute( ConcurrentRequest pConcurrentRequest )
	throws ComponentException;


	/**
	 * Returns the action type.
	 */
	@Override
	public String getRequestActionTypeI()
	{
		// Returns the same field as getActionType, so both views of the type always agree.
		return _actionType;
	}

}
