package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.ccb.common.EventMap;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationEvent;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.queries.DataModifyQuery;
import org.eclipse.persistence.queries.StoredProcedureCall;

/**
 * Listener for save operations. Used to call procedures to validate WPOFU and Whybrid services before commit.
 * Procedures to be called are: freeunitlib.validateactivewpofu, freeunitlib.validatewpofudeactivation and freeunitlib.validatewhybrid.
 */
public class WpofuTransactionSynchronizationListener extends TransactionSynchronizationListenerAdapter
{
	protected static final String WPOFU_TRANSACTION_SYNCHRONIZATION_LISTENER = "WpofuTransactionSynchronizationListener";
	/**
	 * These maps merge entries for the same customer through the equals and hashCode of OrgNodeI.
	 */
	protected Map<OrgNodeI, List<ProductElementTemplateI>> _customersToValidateActiveNodes = new HashMap<OrgNodeI, List<ProductElementTemplateI>>();
	protected Map<OrgNodeI, List<Long>> _customersToValidateWhybrid = new HashMap<OrgNodeI, List<Long>>();
	protected Map<OrgNodeI, List<ProductElementTemplateI>> _customersToValidateDeactiveNodes = new HashMap<OrgNodeI, List<ProductElementTemplateI>>();

	/**
	 * Registers itself with the current transaction when constructed. Obtain instances through
	 * getContextWpofuTransactionSynchronizationListener so that only one listener is registered
	 * per service context.
	 */
	public WpofuTransactionSynchronizationListener()
	{
		TransactionContext.getCurrent().addTransactionSynchronizationListener( this );
	}

	/**
	 * Before commit event.
	 *
	 * @param pTransactionSynchronizationEvent
	 *            the event
	 */
	@Override
	public void beforeCommit( TransactionSynchronizationEvent pTransactionSynchronizationEvent )
	{
		// call procedure to validate active nodes
		TransactionContext transactionContext = pTransactionSynchronizationEvent.getTransaction();
		// One procedure call runs per customer and service pair. Iteration order across customers
		// is not defined because these are HashMaps.
		for ( Map.Entry<OrgNodeI, List<ProductElementTemplateI>> entry : _customersToValidateActiveNodes.entrySet() )
		{
			List<ProductElementTemplateI> services = entry.getValue();
			for ( ProductElementTemplateI service : services )
			{
				callProcedureToValidate( transactionContext, entry.getKey().getIDI(), service.getIDI(), null, "freeunitlib.validateactivewpofu",
						"piRootId", "piSncode", null );
			}
		}
		
		// call procedure to validate deactive nodes
		for ( Map.Entry<OrgNodeI, List<ProductElementTemplateI>> entry : _customersToValidateDeactiveNodes.entrySet() )
		{
			List<ProductElementTemplateI> services = entry.getValue();
			for ( ProductElementTemplateI service : services )
			{
				callProcedureToValidate( transactionContext, entry.getKey().getIDI(), service.getIDI(), null, "freeunitlib.validatewpofudeactivation",
						"piCustomerId", "piSncode", null );
			}
		}
		
		// call procedure to validate for whybrid services
		for ( Map.Entry<OrgNodeI, List<Long>> entry : _customersToValidateWhybrid.entrySet() )
		{
			List<Long> services = entry.getValue();
			// Each whybrid list always holds exactly two values, active SNCODE then WPOFU SNCODE,
			// as built in addCustomerToValidateActiveHybridServices.
			callProcedureToValidate( transactionContext, entry.getKey().getIDI(), services.get( 0 ), services.get( 1 ), "freeunitlib.validatewhybrid",
					"piCustomerId", "piSncode", "piWpofuSncode" );
		}
	}

	/**
	 * Calls procedure to validate WPOFU services.
	 * @param pTransactionContext the transaction context
	 * @param pArgumentValue1 first argument value
	 * @param pArgumentValue2 second argument value
	 * @param pArgumentValue3 third argument value
	 * @param pProcedureName procedure name
	 * @param pArgumentName1 first argument name
	 * @param pArgumentName2 second argument name
	 * @param pArgumentName3 third argument name
	 */
	protected void callProcedureToValidate(TransactionContext pTransactionContext, Long pArgumentValue1, Long pArgumentValue2, Long pArgumentValue3,
			String pProcedureName, String pArgumentName1, String pArgumentName2, String pArgumentName3)
	{
		StoredProcedureCall call = new StoredProcedureCall();
		call.setProcedureName( pProcedureName );
		// Names, query arguments and values are bound by position, so all three must be added in
		// the same order. The third argument is optional.
		call.addNamedArgument( pArgumentName1 );
		call.addNamedArgument( pArgumentName2 );
		if (pArgumentName3 != null)
		{
			call.addNamedArgument( pArgumentName3 );
		}
		DataModifyQuery lQuery = new DataModifyQuery();

		lQuery.setCall( call );
		lQuery.addArgument( pArgumentName1 );
		lQuery.addArgument( pArgumentName2 );
		if (pArgumentName3 != null)
		{
			lQuery.addArgument( pArgumentName3 );
		}

		ArrayList<Long> params = new ArrayList<Long>( 2 );
		params.add( pArgumentValue1 );
		params.add( pArgumentValue2 );
		if (pArgumentValue3 != null)
		{
			params.add( pArgumentValue3 );
		}
		pTransactionContext.getUnitOfWork().executeQuery( lQuery, params );
	}
	
	/**
	 * Rollback operation event. Removes this listener from the service context.
	 */
	@Override
	public void transactionAborted( TransactionSynchronizationEvent pTransactionSynchronizationEvent )
	{
		clean();
	}

	/**
	 * Commit operation event. Removes this listener from the service context.
	 */
	@Override
	public void transactionCommitted( TransactionSynchronizationEvent pTransactionSynchronizationEvent )
	{
		clean();
	}

	/**
	 * Execution order of this synchronization.
	 */
	@Override
	public int getPriority()
	{
		return 1;
	}

	/**
	 * Removes this listener from the service context map.
	 */
	protected void clean()
	{
		// Removing the map entry after commit or rollback makes the next lookup create and
		// register a fresh listener. Customers collected for one transaction do not carry over.
		EventMap map = ServiceContext.getCurrent().getMap();
		map.getInternalMap().remove( WPOFU_TRANSACTION_SYNCHRONIZATION_LISTENER );
	}

	/**
	 * Adds the root customer of the given customer to be validated for active WPOFU service.
	 * 
	 * @param pOrgNode
	 *            the customer
	 * @param pProductElementTemplateI
	 *            the service
	 */
	public void addCustomerToValidateActiveNodes( OrgNodeI pOrgNode, ProductElementTemplateI pProductElementTemplateI )
	{
		// Active-node validation is collected per root customer, so all customers in one hierarchy
		// share one list and are passed as piRootId. Deactivation uses the node as given.
		OrgNodeI pCustomerRoot = getRootCustomer( pOrgNode );
		pCustomerRoot.setModified( true );
		List<ProductElementTemplateI> services = _customersToValidateActiveNodes.get( pCustomerRoot );
		if ( null == services ) {
			services = new ArrayList<ProductElementTemplateI>();
			_customersToValidateActiveNodes.put( pCustomerRoot, services );
		}
		
		// Duplicates are skipped, so each service is validated once per customer.
		if (!services.contains( pProductElementTemplateI ))
		{
			services.add( pProductElementTemplateI );
		}
	}
	
	/**
	 * Adds customer to be validated for active Whybrid related WPOFU service.
	 * 
	 * @param pOrgNode
	 *            the customer
	 * @param pSncode
	 *            active SNCODE
	 * @param pWpofuSncode
	 *            WPOFU SNCODE
	 */
	public void addCustomerToValidateActiveHybridServices( OrgNodeI pOrgNode, Long pSncode, Long pWpofuSncode )
	{
		// Only the first registration per customer is kept. Later calls with other codes for the
		// same customer are ignored.
		List<Long> services = _customersToValidateWhybrid.get( pOrgNode );
		if ( null == services ) {
			services = new ArrayList<Long>();
			services.add( pSncode );
			services.add( pWpofuSncode );
			_customersToValidateWhybrid.put( pOrgNode, services );
		}
	}
	
	/**
	 * Adds customer to be validated for WPOFU service deactivation.
	 * 
	 * @param pOrgNode
	 *            the customer
	 * @param pProductElementTemplateI
	 *            the service
	 */
	public void addCustomerToValidateDeactivation( OrgNodeI pOrgNode, ProductElementTemplateI pProductElementTemplateI )
	{
		pOrgNode.setModified( true );
		List<ProductElementTemplateI> services = _customersToValidateDeactiveNodes.get( pOrgNode);
		if ( null == services ) {
			services = new ArrayList<ProductElementTemplateI>();
			_customersToValidateDeactiveNodes.put( pOrgNode, services );
		}
		
		if (!services.contains( pProductElementTemplateI ))
		{
			services.add( pProductElementTemplateI );
		}
	}

	/**
	 * Retrieve the top hierarchy customer for the passed customer.
	 * @param pOrgNodeI the customer
	 * @return the top hierarchy customer
	 */
	protected OrgNodeI getRootCustomer( OrgNodeI pOrgNodeI )
	{
		// The last node yielded by the upward walk is the root. A node with no parents is returned
		// as its own root.
		Iterator<OrgNodeI> treeIterator = pOrgNodeI.walkUpTheTreeI();
		OrgNodeI rootCustomer = pOrgNodeI;
		while ( treeIterator.hasNext() )
		{
			rootCustomer = treeIterator.next();
		}
		return rootCustomer;
	}

	/**
	 * Get the {@link WpofuTransactionSynchronizationListener} from the service context map, or create and place it there.
	 * 
	 * @return Current transaction synchronization listener instance.
	 */
	public static WpofuTransactionSynchronizationListener getContextWpofuTransactionSynchronizationListener()
	{
		EventMap map = ServiceContext.getCurrent().getMap();
		WpofuTransactionSynchronizationListener transactionSynchronizationListener = ( WpofuTransactionSynchronizationListener ) map.getInternalMap()
				.get( WPOFU_TRANSACTION_SYNCHRONIZATION_LISTENER );
		if ( transactionSynchronizationListener == null )
		{
			transactionSynchronizationListener = new WpofuTransactionSynchronizationListener();
			map.getInternalMap().put( WPOFU_TRANSACTION_SYNCHRONIZATION_LISTENER, transactionSynchronizationListener );
		}
		return transactionSynchronizationListener;
	}
}
