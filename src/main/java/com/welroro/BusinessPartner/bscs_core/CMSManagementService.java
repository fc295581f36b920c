/*
 * Resolves the customer (an org node) or contract that a service call works on. It prefers the
 * domain object already held by the ServiceContext and falls back to loading by CS_ID or CO_ID
 * from the input, or, for contracts, by an active directory number. Loaded objects are refreshed
 * when they may be stale: when they are not update clones and have pending requests, or when the
 * input sets SYNC_WITH_DB. Access is then checked against the current user's business unit, and on
 * some paths also through ProtectionManager visibility and the contract's party type and role
 * permission. The clone variants run the plain lookups and return an update instance.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.manager.ProtectionManager;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class CMSManagementService extends DomainService{

	/**
	 * identification string
	 */
	public final static String					WHAT_ID							= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CMSManagementService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; 

	/* input/output data field names */
	/** input field for access to Customer.get */
	public static final String					CDF_CS_ID						= "CS_ID";
	/**
	 * data field name for CO_ID - a Contract will directly accessed with this
	 * id
	 */
	public static final String					CDF_CO_ID						= "CO_ID";

	/** data field name for CALL_DETAIL - the price catalog */
	protected static final String				CDF_CALL_DETAIL					= "CALL_DETAIL";

	/**
	 * data field name for USERINSTALLATION_ADR - the user installation address
	 */
	protected static final String				CDF_USER_INSTALLATION_ADR		= "USERINSTALLATION_ADR";
	protected static final String				CDF_BM_ID						= "BM_ID";

	/**
	 * Composed name of the Charging Period Adjustment Reference flag.
	 */
	public static final String					CDF_CHARGING_PERIOD_ADJUSTMENT_REFERENCE	= "CHARGING_PERIOD_ADJUSTMENT_REFERENCE";

	public static final String					CDF_NOTIFICATION_MEDIUM_ID = "NOTIFICATION_MEDIUM_ID";
	/**
	 * Composed name of the Next CutOff Date field.
	 */
	public static final String					CDF_NEXT_CUT_OFF_DATE 			= "NEXT_CUT_OFF_DATE";

	/**
	 * Composed name of the Last CutOff Date field.
	 */
	public static final String					CDF_LAST_CUT_OFF_DATE 			= "LAST_CUT_OFF_DATE";

	/**
	 * Name of last notified date field.
	 */
	public static final String					CDF_LAST_NOTIFICATION_DATE 		= "LAST_NOTIFICATION_DATE";

	/**
	 * Name of Charge start date field.
	 */
	public static final String					CDF_CHARGE_START_DATE = "CHARGE_START_DATE";

	/* return codes */
	/** exception return code for a null contract. */
	public static final String					RC_CONTRACT_NOT_FOUND_IN_CONTEXT= "RC6500";

    /**
     * MSISDN states which are used to describe an assigned Number.
     */
    protected static final String[]             ASSIGNED_MSISDN_STATES          = new String[] { "c", "a" };

    /**
     * Null until the first getProtectionManager call, which fetches it from the Spring context and
     * keeps it for later calls on this instance.
     */
    private ProtectionManager                   _protectionManager;

	
	/**
	 * Get an existing Customer.
	 * 
	 * @param pContext
	 * @param p_in
	 *            - BusinPartService - CS_ID data field
	 * @return OrgNodeI - customer
	 * @throws ComponentException
	 */
	public OrgNodeI getCustomer( ServiceContext pContext, SVLObject p_in )
			throws ComponentException
	{
		OrgNodeI l_orgNode = null;
		// Tested with NullConversion.isNull below, so a missing CS_ID is handled apart from a real
		// id.
		long l_id = getLongValue( CDF_CS_ID, p_in );
		AbstractDomainObject ado = pContext.getADO();
		OrgNodeI tmp_orgNode = null;
		// A contract in the context never supplies the customer; tmp_orgNode stays null, so the
		// customer is loaded by id further down. The contract is only refreshed when its holder is
		// the requested customer, it is not an update clone, and it has pending contract requests.
		if( ado instanceof ContractI )
		{
			final ContractI contractI = (ContractI)pContext.getADO();
			if( contractI != null )
			{
                Contract contract = (Contract)contractI;
				
                // Check whether the contract is not a clone and
                // has pending requests AND the contract customer id is
                // the same as the one from the in parameter.
                if( contract.getContractHolderI().getIDI() == l_id && // check ID's
                    (contract.isCloneForUpdate() != true) &&  // check being a clone
                    contract.hasPendingContractRequests() ) // check pending request
                {
                    // refresh the contract
                    contract.refreshObject();
                }
			}
		}
		else if( ado instanceof OrgNodeI )
		{
			tmp_orgNode = (OrgNodeI)ado;
			// Set even when the ids may differ, so that a call without CS_ID returns the context
			// node unchanged.
			l_orgNode = tmp_orgNode;
		}
		boolean orgNodeFound = false;
		if( (tmp_orgNode != null) &&
		    !NullConversion.isNull( l_id ) &&
		    (tmp_orgNode.getIDI() == l_id))
		{
			orgNodeFound = true;
		}
		// Example: the context holds org node 10 and CS_ID is 20, so orgNodeFound stays false and
		// node 20 is loaded, failing with CMS.RC6701. With CS_ID 10 the context node is reused,
		// and with no CS_ID no load happens.
		if( !NullConversion.isNull( l_id ) &&
			!orgNodeFound )
		{
			l_orgNode = getAbstractDomainObjectIByID( OrgNode.class, l_id,
					"CMS.RC6701");
		}
		// Only CustomerOrgNode instances get the business unit check; other OrgNode kinds are
		// returned without it. A null result, for example no org node in the context and no CS_ID,
		// raises CMS.RC2000 naming CS_ID.
		if( l_orgNode instanceof CustomerOrgNode )
		{	
			checkBusinessUnit(l_orgNode);
		}else if (l_orgNode == null){
			throw new ComponentException("CMS.RC2000", new Object[]{ CDF_CS_ID });
		}
		
		return l_orgNode;
        
	}
	
	/**
	 * Get an existing Customer and refresh it if the input contains the flag.
	 * 
	 * @param pContext
	 * @param p_in
	 *            - BusinPartService - CS_ID data field
	 * @return OrgNodeI - customer
	 * @throws ComponentException
	 */
    public OrgNodeI getRefreshedCustomer( ServiceContext pContext, SVLObject p_in )
            throws ComponentException 
    {
        OrgNodeI orgNode = null;
        long csId = getLongValue( CDF_CS_ID, p_in );
        AbstractDomainObject ado = pContext.getADO();
        OrgNodeI tmp_orgNode = null;
        
        if( ado instanceof ContractI )
        {
            final ContractI contractI = (ContractI)pContext.getADO();
            if( contractI != null )
            {
                Contract contract = (Contract)contractI;
                if( contract.getContractHolderI().getIDI() == csId && 
                    contract.isCloneForUpdate() != true &&
                    contract.hasPendingContractRequests() ) 
                {
                    contract.refreshObject();
                }
            }
        }
        else if( ado instanceof OrgNodeI )
        {
            tmp_orgNode = (OrgNodeI)ado;
            orgNode = tmp_orgNode;
        }

        boolean orgNodeFound = false;
        if( tmp_orgNode != null && (!NullConversion.isNull(csId)) && (tmp_orgNode.getIDI() == csId)) 
        {
            // SYNC_WITH_DB is read only when the context node matches the requested id. It forces
            // a refresh of that node from the database.
            boolean lSyncWithDb = getBooleanValue( "SYNC_WITH_DB", p_in );
            if ( lSyncWithDb ) {
                tmp_orgNode.refreshObject();
            }
            orgNodeFound = true;
        }
        if( !NullConversion.isNull( csId ) && !orgNodeFound ) 
        {
            // With the sync flag, a node already in the object cache is refreshed in place. When
            // none is cached, or without the flag, the node is read through
            // getAbstractDomainObjectIByID.
            boolean lSyncWithDb = getBooleanValue( "SYNC_WITH_DB", p_in );
            if ( lSyncWithDb ) 
            {
                orgNode = (OrgNodeI) AbstractFactory.getCachedObjectFromID( OrgNode.class, new Serializable[]{ (Serializable)csId } );
                if (orgNode != null) {
                    orgNode.refreshObject();
                }
                else {
                    orgNode = getAbstractDomainObjectIByID( OrgNode.class, csId, "CMS.RC6701" );
                }
            }
            else
            {
                orgNode = getAbstractDomainObjectIByID( OrgNode.class, csId, "CMS.RC6701" );
            }
        }
        // The same null and business unit rules apply as in getCustomer.
        if ( orgNode instanceof CustomerOrgNode ) {    
            checkBusinessUnit( orgNode );
        }
        else if( orgNode == null ) {
            throw new ComponentException( "CMS.RC2000", new Object[]{ CDF_CS_ID } );
        }

        // Unlike getCustomer, this path also requires the node to be visible to the current user.
        verifyResourceVisibility(orgNode);

        return orgNode;
    }

    /**
     * Asks the ProtectionManager whether the current service user may see the resource and fails
     * with an error carrying that user's username when not.
     */
    private void verifyResourceVisibility(Protectable pResource) {
    	if(!getProtectionManager().isVisible(pResource, ServiceContext.getCurrent().getUser())) {
    		throw new ComponentException("CMS.Protection.AccessNotAllowedDuePrivileges", new Object[]{ServiceContext.getCurrent().getUser().getUsername()});
    	}
	}

	/**
	 * Get an existing OrgNode from service input parameters and clone it.
	 *
	 * @param pContext
	 * @param p_in - BusinPartService - CS_ID data field 
	 * @return - customer - OrgNode clone
	 * @throws ComponentException
	 */
    public OrgNodeI getCustomerClone( ServiceContext pContext, SVLObject p_in )
            throws ComponentException 
    {
    	// Goes through getCustomer, so no visibility check is made here. An existing update clone
    	// is returned as is rather than cloned again.
    	OrgNodeI l_customer = getCustomer( pContext, p_in );
        if( l_customer.isCloneForUpdate() )
        {
            return l_customer;
        }
        return (OrgNodeI)l_customer.getInstanceForUpdate();
    }

	/**
	 * This method calls <code>getContract</code>.
	 *
	 * @param pContext
	 * @param pInput
	 * @return Contract
	 * @throws ComponentException
	 */
    public Contract getCustomerContract( ServiceContext pContext, SVLObject pInput )
            throws ComponentException {
        // Delegates directly, so all the contract lookup, refresh and permission rules of
        // getContract apply.
        return getContract( pContext, pInput );
    }

	/**
	 * Get an existing Contract and refresh it if it is necessary.
	 *
	 * @param pContext
	 * @param pIn - SVLObject containing in fields
	 * @return Contract
	 * @throws ComponentException
	 */
    public Contract getRefreshedContract( ServiceContext pContext, SVLObject pIn )
            throws ComponentException {

        Contract contract = null;
        long co_id = 0;
        AbstractDomainObject ado = pContext.getADO();

        // Only a Contract instance in the context is used; co_id stays 0 otherwise.
        if ( ado instanceof Contract ) {
            contract = (Contract)ado;
            co_id = contract.getIDI();
        }

        long lPassedCoId = getLongValue( CDF_CO_ID, pIn );
        boolean lSyncWithDb = getBooleanValue( "SYNC_WITH_DB", pIn );

        // Example: the context holds contract 5. With no CO_ID the else branch keeps contract 5;
        // with CO_ID 7 contract 7 is loaded. With no context contract and no CO_ID the call fails
        // with RC6500.
        if ( contract == null || (!NullConversion.isNull(lPassedCoId) && (co_id != lPassedCoId)) ) {
            if ( NullConversion.isNull( lPassedCoId ) ) {
                throw new ComponentException( RC_CONTRACT_NOT_FOUND_IN_CONTEXT );
            }
            if ( lSyncWithDb ) {
                // With the sync flag, a cached contract is refreshed in place; when none is cached
                // it is read by id and fails with CMS.RC6700 if unknown.
                contract = (Contract)AbstractFactory.getCachedObjectFromID( Contract.class, new Serializable[]{ (Serializable)new Long( lPassedCoId ) } );
                if ( contract != null ) {
                    contract.refreshObject();
                }
                else {
                    contract = getAbstractDomainObjectIByID( Contract.class, lPassedCoId, "CMS.RC6700" );    
                }
            }
            else {
                contract = getAbstractDomainObjectIByID( Contract.class, lPassedCoId, "CMS.RC6700" );
            }
            checkBusinessUnit( contract );
            // The sync path has already refreshed the cached copy, so the pending request refresh
            // is only done when the flag is off.
            if(!lSyncWithDb && !contract.isCloneForUpdate() && contract.hasPendingRequests() ) {
                contract.refreshObject();
            }
        }
        else {
            checkBusinessUnit( contract );
            // The context contract is refreshed when syncing is requested or when it is a
            // non-clone with pending requests.
            if ( lSyncWithDb || (!contract.isCloneForUpdate() && contract.hasPendingRequests()) ) {
                contract.refreshObject();
            }
        }

        // Visibility is checked first, then the party type and role permission; either check fails
        // by throwing.
        verifyResourceVisibility( contract );
        contract.checkPartyTypeAndRolePermission();

        return ( contract );
    }

    /**
     * checkCurrentBusinessUnit gives the user's current business unit id. A contract belonging to
     * another unit fails with WrongAccess, carrying the contract id and the expected unit.
     */
    protected void checkBusinessUnit( Contract contract ) {
        long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

        if ( contract.getBusinessUnitId() != lBusinessUnitId ) {
            throw new ComponentException( "CMS.CommonDomain.WrongAccess", new Object[]{"contract", "id", new Long(contract.getIDI()), new Long(lBusinessUnitId) } );
        }
    }

    /**
     * Same rule as the contract variant, reported with "Customer" as the object kind.
     */
    protected void checkBusinessUnit( OrgNodeI pCustomer ) {
    	long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

    	if ( pCustomer.getBusinessUnitId() != lBusinessUnitId ) {
				throw new ComponentException( "CMS.CommonDomain.WrongAccess", new Object[]{"Customer", "id", new Long(pCustomer.getIDI()), new Long(lBusinessUnitId) } );
    	}
    }

    /**
     * Resolves through getCustomerContract and returns the existing update clone or a new update
     * instance.
     */
    public ContractI getCustomerContractClone( ServiceContext context, SVLObject in )
    throws ComponentException
    {
        Contract contract = getCustomerContract( context, in );
        if ( !contract.isCloneForUpdate() ) {
            contract = (Contract)contract.getInstanceForUpdate();
        }
        return ( contract );
    }

	/**
	 * Get an existing Contract from service input parameters.
	 *
	 * @param pContext
	 * @param pInput
	 * @return Contract contract
	 * @throws ComponentException
	 */
	public Contract getContract( ServiceContext pContext, SVLObject pInput )
			throws ComponentException
	{
        Contract contract = null;
        long co_id = 0;
        AbstractDomainObject ado = pContext.getADO();

        //try to get contract from context
        if ( ado instanceof ContractI ) {
            contract = (Contract)ado;
            co_id = contract.getIDI();
        }

        //try to refresh contract in context (must be the same as the known Contract by co_id)
        long lPassedCoId = getLongValue( CDF_CO_ID, pInput );
        // A CO_ID that differs from the context contract's id switches to loading the passed id.
        if ( contract == null || (!NullConversion.isNull(lPassedCoId) && co_id != lPassedCoId) ) {
            if ( NullConversion.isNull( lPassedCoId ) ) {
            	// When CO_ID is missing but the context holds some other object, such as a
            	// customer, the error is CustomerContractNotFound. With nothing in the context it
            	// is RC6500.
            	if(ado != null){
            		throw new ComponentException("CMS.Contract.CustomerContractNotFound", new Object[]{lPassedCoId} );
            	}
                throw new ComponentException( RC_CONTRACT_NOT_FOUND_IN_CONTEXT );
            }
            // A contract already in the object cache is reused and refreshed only when it is not
            // an update clone and has pending requests. Any failure during that refresh is wrapped
            // as CMS.RC9001-003; a contract read through getAbstractDomainObjectIByID is not
            // refreshed here.
            contract = (Contract)AbstractFactory.getCachedObjectFromID( Contract.class, new Serializable[]{ (Serializable)new Long( lPassedCoId ) } );
            if ( contract == null ) {
                contract = getAbstractDomainObjectIByID( Contract.class, lPassedCoId, "CMS.RC6700" );    
            }
            else {
                try {
                    if(!contract.isCloneForUpdate() && contract.hasPendingRequests()) {
                        contract.refreshObject();
                    }
                }
                catch(Exception exc) {
                    throw new ComponentException("CMS.RC9001-003",exc,new Object[]{} );
                }
            }
        }
        else {
            if(!contract.isCloneForUpdate() && contract.hasPendingRequests()) {
                contract.refreshObject();
            }
        }
		
        // Access checks run after any refresh. This path makes no ProtectionManager visibility
        // check, unlike getRefreshedContract.
        checkBusinessUnit( contract );
        contract.checkPartyTypeAndRolePermission();
        
		return contract;
	}
	
	/**
	 * Get an existing Contract from service input parameters and clone it.
	 *
	 * @param context
	 * @param in
	 * @return Contract contract clone
	 * @throws ComponentException
	 */
    public Contract getContractClone( ServiceContext context, SVLObject in )
    throws ComponentException
    {
        Contract contract = getContract( context, in );
        if ( !contract.isCloneForUpdate() )
        {
            contract = (Contract)contract.getInstanceForUpdate();
        }
    
        return ( contract );
    }

	/**
	 * Get customer from context.
	 * 
	 * @param pContext ServiceContext
	 * @return OrgNodeI customer object
	 * @throws ComponentException
	 */
    protected OrgNode getCustomerFromContext( ServiceContext pContext ) throws ComponentException {
        // Returns null when the context holds anything other than an OrgNode, including a
        // contract.
        OrgNode lCustomer = null;
        AbstractDomainObject lAdo = pContext.getADO();

        if ( lAdo instanceof OrgNode ) {
            lCustomer = (OrgNode)lAdo;
        }

        return ( lCustomer );
    }

	/**
	 * Search Contract by passed phone number in <code>pDirectoryNumber</code>
	 * parameter.
	 * 
	 * @param pContext
	 * @param pDirectoryNumber
	 * @return Contract contract
	 * @throws ComponentException
	 */
	public Contract getContract( ServiceContext pContext, String pDirectoryNumber )
			throws ComponentException
	{
        Contract contract = null;

        // try to get contract from context
        AbstractDomainObject ado = pContext.getADO();
        // Searches the context contract's product elements for an active directory number (no
        // deactivation date) whose description equals the passed number. The break leaves only the
        // inner loop, but contract can only ever be set to the same context object.
        if ( ado instanceof Contract ) {
            ContractedCompositeProduct lContractedCompProd = (ContractedCompositeProduct) ( (Contract) ado )
                    .getContractedCompositeProductI();
            Vector<ContractedProductElement> lContractedProductElements = lContractedCompProd
                    .getContractedProductElements();
            for ( ContractedProductElement lContractedProductElement : lContractedProductElements ) {
                Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement
                        .getContractedDNPropertiesI();
                if ( !lContractedDNPropertiesI.isEmpty() ) {
                    for ( ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI ) {
                        if (NullConversion.isNull(dnProperty.getDeactivationDateI())
                                && dnProperty.getDirectoryNumberI().getDescriptionI().equals(pDirectoryNumber)) {
                            contract = (Contract)ado;
                            break;
                        }
                    }
                }
            }
        }
        if ( contract == null ) {
            // A null number never matches above, since equals on a non-null description returns
            // false for it, so it reaches this check and fails.
            if ( NullConversion.isNull( pDirectoryNumber ) ) {
                throw new ComponentException( "CMS.CommonDomain.ContractNotFoundForMSISDN", new Object[]{pDirectoryNumber} );
            }
            ExpressionBuilder expressionBuilder = new ExpressionBuilder();
            // Matches directory number properties whose number equals the input, whose number
            // state is one of ASSIGNED_MSISDN_STATES and whose deactivation date is unset.
            // readQueryObject yields a single match or null.
            Expression expression = expressionBuilder.get( "_directoryNumber" ).get( "_number" ).equal( pDirectoryNumber )
                    .and( expressionBuilder.get( "_directoryNumber" ).get( "_state" ).in( ASSIGNED_MSISDN_STATES ) );
            expression = expression.and( expressionBuilder.get( "_deactivationDate" ).isNull() );
            ContractedDNProperties contractedDNProperties = (ContractedDNProperties)AbstractFactory.readQueryObject(
                    ContractedDNProperties.class, expression );
            if ( contractedDNProperties == null ) {
                throw new ComponentException( "CMS.CommonDomain.ContractNotFoundForMSISDN", new Object[]{pDirectoryNumber} );
            }
            // A matching DN property without a customer contract is reported with the same
            // not-found error as no match at all.
            contract = contractedDNProperties.getCustomerContract();
            if ( contract == null ) {
                throw new ComponentException( "CMS.CommonDomain.ContractNotFoundForMSISDN", new Object[]{pDirectoryNumber} );
            }
        }
        // Unlike getContract, the business unit and permission checks run before the pending
        // request refresh, and use compareWithCurrentBusinessUnit instead of checkBusinessUnit.
        if ( !CMSUser.getCMSUser().compareWithCurrentBusinessUnit( contract.getBusinessUnitId() ) )
            throw new ComponentException( "CMS.CommonDomain.WrongAccess", new Object[]{"contract", "id", new Long( contract
                    .getIDI() ), new Long( CMSUser.getCMSUser().getCurrentBusinessUnitId() )} );
        contract.checkPartyTypeAndRolePermission();
        if ( !contract.isCloneForUpdate() && contract.hasPendingRequests() ) {
            contract.refreshObject();
        }
            
        return contract;
    }

    /**
     * Resolves by directory number through getContract and returns the existing update clone or a
     * new update instance.
     */
    public Contract getContractClone( ServiceContext context, String pDirectoryNumber )
    throws ComponentException
    {
        Contract contract = getContract( context, pDirectoryNumber );
        if ( !contract.isCloneForUpdate() ) {
            contract = (Contract)contract.getInstanceForUpdate();
        }

        return ( contract );
    }

    /**
     * Looked up once per service instance from the Spring application context by type.
     */
    protected ProtectionManager getProtectionManager() {
    	if (_protectionManager == null) {
    		_protectionManager = ApplicationContextHolder
    				.getApplicationContext().getBean(ProtectionManager.class);
    	}
    	return _protectionManager;
    }
}
