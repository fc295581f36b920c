/*
 * Represents the logged-in CMS user and answers authorization questions about that user's roles.
 * It covers product rights, amount thresholds, dealer, content provider and technology
 * assignments, party roles, business lines and permissions. Most getters build a native SQL query
 * whose role filter comes from RoleUtils.populateInClauseWithRoles(true), run it once in the
 * current TransactionContext, and cache the result in an instance field. Later calls reuse the
 * cached result, and the check methods build on the getters, throwing ValidationException or
 * ComponentException when a check fails. Daily totals are cached in the current ServiceContext map
 * instead, and a missing one is created in a nested transaction.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.PartyRoleConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CommonDomainAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Product.bscs_core.ProductElementAuthority;
import com.welroro.Product.bscs_core.external.ProductElementAuthorityI;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.common.currency.CurrencyConverter;
import com.welroro.ccb.common.security.PermissionChecker;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.security.core.authority.RoleUtils;
import com.welroro.ccb.sfw.security.core.userdetails.UserDetailsEnhancer;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.domain.DailyTotal;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DirectReadQuery;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.springframework.context.annotation.Scope;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.stereotype.Component;

/**
 * Extended CMS-specific user
 */
@Component
@Scope("prototype")
public class CMSUser extends BusinessUnitAwareUser implements CMSUserI, UserDetailsEnhancer{

	/**
	 * WhatString
	 * */
	public static final String WHAT_ID
		= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/CMSUser.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Service to load user details
	 * */
	public static UserDetailsService _userDetailsService = null;

	/**
	 * The service is held in a static field, so one instance serves every CMSUser;
	 * getCMSUser(String) cannot work until this setter has run.
	 */
	@Mandatory
	public static void setUserDetailsService(UserDetailsService pUserDetailsService)
	{
		_userDetailsService = pUserDetailsService;
	}
	
    /**
     * Product element authorities granted by the user's roles
     * */
    protected Vector<ProductElementAuthorityI> _coreRights;
    
	@Override
	public Vector<ProductElementAuthorityI> getCoreRights() 
	{
    	// The query runs only on the first call; afterwards the same Vector is returned, so role
    	// changes within this object's life are not seen.
    	if (_coreRights == null)
    	{
            ReadAllQuery query = new ReadAllQuery();
            // Selects the MPDCLTAB rows whose CLCODE is linked in role_class to any of the user's
            // roles; the role list text is spliced into the IN clause.
            StringBuilder sb = new StringBuilder("select * from MPDCLTAB where CLCODE in (select clcode from role_class rc where rc.role_id in (");
            sb.append(RoleUtils.populateInClauseWithRoles(true));
            sb.append("))");
            query.setSQLString(sb.toString());
            // The reference class makes the ReadAllQuery map each row to a ProductElementAuthority
            // object instead of returning raw values.
            query.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementAuthority.class));
            Object result = TransactionContext.getCurrent().getSessionForQuery().executeQuery(query);
            _coreRights = (Vector<ProductElementAuthorityI>) result;    		
    	}
        return _coreRights;
	}
	
    /**
     * Passed with CTX_USERNAME to the inherited getUser lookup in getCMSUser().
     */
    public static final String CLASS_NAME = CMSUser.class.getName();
    
    /**
     * amount value values available for system user
     */
    protected Vector<AmountValue> _amountValues;
    
    /**
     * Contains user's assigned {@link PartyRole}s and party types
     */
    protected List<PartyRoleConfiguration> _partyRoleConfigs;

    /**
     * Assigned content providers currently
     * */
	protected List<Number> _assignedContentProviders;

	/**
	 * User context
	 * */
	public static final String CTX_USERNAME = "CMSUser";
	
	/**
	 * Context key to hold daily total associated with a user
	 * */
	protected static final String CTX_DAILY_TOTAL = "DAILY_TOTAL";
	
	/**
	 * Supported business lines
	 * */
	protected volatile long[] _supportedBuLines;
	
	/**
	 * Boxed view of the sorted dealer array, built lazily by getAssignedDealersList.
	 */
	private List<Long> _sortedAssignedDealersList;
	
	public static CMSUserI getCMSUser() throws ComponentException 
	{
		// Delegates to the inherited getUser with the CMS context key and this class name; the
		// result is cast, so a stored object of another type throws ClassCastException.
		CMSUserI lUser = (CMSUserI) getUser(CTX_USERNAME, CLASS_NAME);
		return (lUser);
	}
	
	public static CMSUserI getCMSUser(String pUser) 
	{
		// Loads the user through the configured UserDetailsService rather than the context; a null
		// service here means setUserDetailsService was never called.
		return (CMSUserI) _userDetailsService.loadUserByUsername(pUser);
	}
	

    @SuppressWarnings("unchecked")
    public void checkMaximumAmountRights(double pAmount,
            short pFunction, CurrencyI pCurrency) throws ValidationException, ComponentException {
    	
       // Maximum check: throws when pAmount is above the user's threshold for pFunction.
       checkAmountRights(true, pAmount, pFunction, pCurrency);
    }

    @SuppressWarnings("unchecked")
    public void checkMinimumAmountRights(double pAmount,
            short pFunction, CurrencyI pCurrency) throws ValidationException, ComponentException {
       // Minimum check: throws when pAmount is below the user's threshold for pFunction.
       checkAmountRights(false, pAmount, pFunction, pCurrency);
    }

    protected void checkAmountRights(boolean pIsMaximum, double pAmount,
            short pFunction, CurrencyI pCurrency) throws ValidationException, ComponentException {
        CommonDomainAdministratorI cda = AdministratorFactory.getInstance().getCommonDomainAdministrator();
        double lThresholdAmount;
        // The threshold comes from the common-domain administrator per function code; a null
        // result means the user has no limit configured for that function.
        AmountValue amountValue = cda.getThresholdAmount(pFunction);           
        if (amountValue != null) {
            lThresholdAmount = amountValue.getThreshold();
            Currency homeCurrency = amountValue.getCurrency();
            // The threshold is stored in its own home currency, so it is converted into the
            // caller's currency before comparing; for example a threshold of 100 converted at rate
            // 1.2 becomes 120.
            if (!pCurrency.equals(homeCurrency)) {
                lThresholdAmount = CurrencyConverter.getInstance().convert(lThresholdAmount, homeCurrency, pCurrency);
            }
            // A threshold that NullConversion treats as null disables both checks, so the call
            // returns without throwing.
            if (!NullConversion.isNull(lThresholdAmount)) 
            {
                // Example: threshold 120, pAmount 150 and a maximum check gives 150 > 120, so
                // AmountAboveUserLimit is thrown; an amount equal to the threshold passes.
                if (pIsMaximum && pAmount > lThresholdAmount) {
                    // The function description is only for the message; if no AmountFunction is
                    // found, an empty string is used.
                    AmountFunction lAmountFunction=cda.getAmountFunction(pFunction);
                    throw new ValidationException("CMS.CommonDomain.AmountAboveUserLimit",new Object[]{getName(),Double.valueOf(lThresholdAmount),
                            Double.valueOf(pAmount),pCurrency.getLetterCodeI(),lAmountFunction!=null?lAmountFunction.getShortDescription():""});
                }
                if (!pIsMaximum && pAmount < lThresholdAmount) {
                    AmountFunction lAmountFunction = cda.getAmountFunction(pFunction);
                    throw new ValidationException("CMS.CommonDomain.AmountBelowUserLimit", new Object[]{ getName(),Double.valueOf(lThresholdAmount),
                            Double.valueOf(pAmount),pCurrency.getLetterCodeI(),lAmountFunction!=null?lAmountFunction.getShortDescription():""});
                }
            }
        }else {
            // Without a configured threshold both maximum and minimum checks fail, so having no
            // limit row means the amount is refused rather than unlimited.
            AmountFunction lAmountFunction = cda.getAmountFunction(pFunction);
            throw new ValidationException("CMS.CommonDomain.NoUserLimit",
                    new Object[]{ getName(),
                            Double.valueOf (pAmount),
                            pCurrency.getLetterCodeI(),
                            lAmountFunction != null ? lAmountFunction.getShortDescription() : ""} );
        }
    }
    
    
    /**
     * Returns the current dealer for dealer-bound users, or Long.MIN_VALUE when the user has no
     * dealer assignments at all.
     */
    public long checkHasCurrentDealer() throws ComponentException
    {
       if (isAssignedToDealer())
       {
           long lDealer = getCurrentDealer();   
           // A dealer-bound user with no DEALER_ID in the context gets getCurrentDealer's
           // Long.MIN_VALUE, which is expected to be caught here as null and raise DealerRequired.
           if (NullConversion.isNull(lDealer))
           {
               throw new ComponentException("CommonDomain.DealerRequired");
           }
           return lDealer;
       }
       return Long.MIN_VALUE;
    }   
    
    /**
     * @return the current dealer if it has the service provider role, otherwise {@link Long#MIN_VALUE}
     */    
    public long isCurrentServiceProvider() throws ComponentException
    {
        // Any DealerRequired exception from checkHasCurrentDealer propagates; users without dealer
        // assignments skip the lookup and get Long.MIN_VALUE.
        long lDealer = checkHasCurrentDealer();
        if (!NullConversion.isNull(lDealer))
        {
            // Loads the dealer's OrgNode by id; only a node holding the "ServiceProvider" role
            // makes the id be returned.
            OrgNode dealer = (OrgNode)AbstractFactory.getObjectFromID(OrgNode.class, new Serializable[]{lDealer});
            if (dealer.hasRole("ServiceProvider"))
            {
                return lDealer;
            }
        }
        return Long.MIN_VALUE;
    }
    
    public boolean isAssignedToDealer(long pDealerId)
    {
    	// Binary search is valid because getAssignedDealers sorts the array before caching it.
    	long[] assignedDealers = getAssignedDealers();
    	return Arrays.binarySearch(assignedDealers, pDealerId) >= 0;
    }
    
    public boolean isAssignedToDealer(Long pDealerId)
    {
    	// Unboxes the id, so a null pDealerId throws NullPointerException.
    	return isAssignedToDealer(pDealerId.longValue());
    }

    
    public boolean isAssignedToDealer() {
    	// Uses the cached raw query result; any returned row means the user is restricted to
    	// dealers.
    	List<Number> lList = getSortedAssignedDealers();
    	return lList.size() > 0;
    }
    
    public boolean isAssignedToContentProvider() {
    	// Builds a fresh array from the cached list on each call, so this is cheap only after the
    	// first query.
    	long [] assignedCT = getAssignedContentProviders();
    	return assignedCT.length > 0;	
    }
    
    /**
     * Dealer ids assigned via the user's roles, as read from the database
     * */
    protected List<Number> _assignedDealers;
    
    /**
     * Sorted copy of the assigned dealer ids
     * */
    protected transient long[] _sortedAssignedDealers;
    
    public List<Number> getSortedAssignedDealers()
    {   
    	// Lazily loads the dealer ids once per user object; despite the name the SQL has no ORDER
    	// BY, so this list keeps database order.
    	if (_assignedDealers == null)
    	{
            DirectReadQuery query = new DirectReadQuery();
            // Joins ROLES_DEALERS with CUSTOMER_ALL and keeps only customers whose CSTYPE is 'a',
            // for any of the user's roles.
            StringBuilder sb = new StringBuilder("SELECT u.CUSTOMER_ID FROM ROLES_DEALERS u,CUSTOMER_ALL c WHERE u.CUSTOMER_ID=c.CUSTOMER_ID AND c.CSTYPE='a' and role_id in(");
            sb.append(RoleUtils.populateInClauseWithRoles(true));
            sb.append(")");
			query.setSQLString(sb.toString());
			_assignedDealers = (List<Number>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(query);
    	}
    	return _assignedDealers;
    }
    
    public long[] getAssignedDealers() 
    {
    	// The sorted array is cached in a transient field, so it is rebuilt from the list after
    	// deserialization.
    	if (_sortedAssignedDealers != null)
    	{
    		return _sortedAssignedDealers;
    	}
    	List<Number> lDealers = getSortedAssignedDealers();
    	// A null list becomes the shared EMPTY_ARRAY, so callers always get a non-null array.
    	if (lDealers == null) {
    		_sortedAssignedDealers = EMPTY_ARRAY;
    	} else {
    		long[] assignedDealers = new long[lDealers.size()];
    		for (int i=0; i<assignedDealers.length; i++) 
    		{
    			Number assignment = lDealers.get(i);
    			assignedDealers[i] = assignment.longValue();
    		}
    		// Sorting is required by the binary searches in isAssignedToDealer; for example
    		// database order [40, 7, 19] is stored as [7, 19, 40].
    		Arrays.sort(assignedDealers);
    		_sortedAssignedDealers = assignedDealers;
    	}
    	return _sortedAssignedDealers;
    }
    
    @Override
    public List<Long> getAssignedDealersList() 
    {
    	if (_sortedAssignedDealersList == null)
    	{
    		// Arrays.asList gives a fixed-size list backed by the boxed array, so callers cannot
    		// add or remove elements.
    		_sortedAssignedDealersList = Arrays.asList(ArrayUtils.toObject(getAssignedDealers()));
    	}
    	return _sortedAssignedDealersList;
    }
    
    public long getCurrentDealer() 
    {
		// The current dealer comes from the factory context under "DEALER_ID"; a value there that
		// is not a Long throws ClassCastException.
		Long lLong = (Long) ServiceContext.getFactoryContext().getMap().get("DEALER_ID");
		if (lLong == null) 
		{
			// Long.MIN_VALUE is the "no current dealer" value that checkHasCurrentDealer tests
			// with NullConversion.isNull.
			return Long.MIN_VALUE;
		}		   
		return lLong.longValue();
	}
    
    /**
     * Sorted technology (SCCODE) ids, cached per user object and not serialized.
     */
    protected transient long[] _sortedAssignedTechnologies;
    
    /**
     * @return ids of all assigned {@link TelecomTechnology}s
     * @throws ComponentException 
     */
    public long[] getAssignedTechnologies() throws ComponentException 
    {
    	if (_sortedAssignedTechnologies == null)
    	{
            DirectReadQuery query = new DirectReadQuery();

            // The role list is computed once because it is spliced into two places in the query.
            String rolesInClause = RoleUtils.populateInClauseWithRoles(true);    		

            // Returns SCCODEs linked to the user's roles in ROLE_MARKETS; the OR branch returns
            // every MPDSCTAB row when those roles have no ROLE_MARKETS rows at all.
            StringBuilder sb = new StringBuilder("SELECT SCCODE FROM MPDSCTAB WHERE SCCODE in (SELECT SCCODE FROM ROLE_MARKETS WHERE role_id in (");
            sb.append(rolesInClause);
            sb.append(")) OR ((SELECT COUNT(*) FROM ROLE_MARKETS WHERE role_id in (");
            sb.append(rolesInClause);
            sb.append("))=0)");
            query.setSQLString(sb.toString());
            // For example, roles linked to markets 4 and 2 yield [4, 2], which is sorted to [2,
            // 4]; roles with no market rows yield all codes.
            List<Number> assignmentList = (List<Number>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(query);
            
    		long[] assignedTechnologies = new long[assignmentList.size()];    		
    		int i = 0;
    		for ( Number number : assignmentList ) 
    		{
    			assignedTechnologies[i++] = number.longValue();
    		}   			
    		// Sorted so that isUserAssignedToTechnology can use binary search.
    		Arrays.sort(assignedTechnologies);
    		_sortedAssignedTechnologies = assignedTechnologies;    		
    	}         
    	return _sortedAssignedTechnologies;
    }
    
    /**
     * Gets the ids of currently assigned {@link TelecomTechnology}s that are assigned to the business unit
     * 
     * @return array of technology ids
     * @throws ComponentException
     */
    public long[] getCurrentTechnologyIds() throws ComponentException 
    {
    	// Filters the assigned ids down to technologies that exist and are assigned to the
    	// business unit, keeping their sorted order.
    	long[] assignedTechnologies = getAssignedTechnologies();
    	long[] validTechnologies = new long[assignedTechnologies.length];
    	// One reusable single-element key array is refilled for each lookup.
    	Serializable[] keyValues = new Long[1];
        int j = 0;    		
    	for (int i=0; i<assignedTechnologies.length; i++)
    	{
    		keyValues[0] = Long.valueOf(assignedTechnologies[i]);
    		TelecomTechnology technology = (TelecomTechnology)AbstractFactory.getObjectFromID(TelecomTechnology.class, keyValues);
    		if (technology != null && technology.isAssignedToBusinessUnit()) {    		
    			validTechnologies[j] = assignedTechnologies[i]; 
    			j++;
			}    		
    	}	
		// When every id passed, the working array is returned as is; otherwise it is trimmed, e.g.
		// [3, 5, 9] with only 5 valid gives j = 1 and the result [5].
		if (j == assignedTechnologies.length) {
			return 	validTechnologies;		
		}else{
			long[] currentTechologies = new long[j];
			System.arraycopy(validTechnologies, 0, currentTechologies, 0, j);	    			
			return currentTechologies;
		}    		    		 	    			    	
    } 

    /**
     * Gets information about currently assigned {@link TelecomTechnology}s
     * 
     * @return {@link List} of {@link TelecomTechnologyI}
     * @throws ComponentException
     */
    public List<TelecomTechnologyI> getCurrentTechnologies() throws ComponentException 
    {
    	// Same filter as getCurrentTechnologyIds, but returns the loaded technology objects
    	// instead of their ids.
    	long[] assignedTechnologies = getAssignedTechnologies();
    	ArrayList<TelecomTechnologyI> lTechnologies = new ArrayList<TelecomTechnologyI>(assignedTechnologies.length);
    	Serializable[] keyValues = new Long[1];
    	for (int i=0; i<assignedTechnologies.length; i++)
    	{
    		keyValues[0] = Long.valueOf(assignedTechnologies[i]);
    		TelecomTechnology technology = (TelecomTechnology)AbstractFactory.getObjectFromID(TelecomTechnology.class, keyValues);
    		if (technology != null && technology.isAssignedToBusinessUnit()) {
    			lTechnologies.add(technology);
			}
    	}		    	    		    	    			    	    
    	return lTechnologies;
    }
    
    public boolean isUserAssignedToTechnology(long pTechnologyId) throws ComponentException
    {
    	long[] assignedTechnologies = getAssignedTechnologies();
    	// Checks against all role-assigned technologies, not only those assigned to the business
    	// unit.
    	return Arrays.binarySearch(assignedTechnologies, pTechnologyId) >= 0;
    }
    
	/**
	 * Get all {@link AmountValue}s by role
	 */
	@SuppressWarnings("unchecked")
	public Vector<AmountValue> getAmountValues()
	{
		// Loaded once: the SY_AMOUNTVALUES rows linked through SY_AMOUNTSROLE to any of the user's
		// roles, mapped to AmountValue objects.
		if (_amountValues == null)
		{
	    	ReadAllQuery query = new ReadAllQuery();
	    	StringBuilder sb = new StringBuilder("select * from SY_AMOUNTVALUES where av_id in (select au_avid from SY_AMOUNTSROLE where role_id  in (");
	    	sb.append(RoleUtils.populateInClauseWithRoles(true));
	    	sb.append("))");
	    	query.setSQLString(sb.toString());
	    	query.setReferenceClass(AbstractDomainObject.lookupClass(AmountValue.class));
	    	_amountValues = (Vector<AmountValue>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(query);
		}
		return _amountValues;
	}
	
	public boolean isAuthorizedForPartyRole(String pPartyRoleName) 
	{
		// Passes true so only role-assigned configurations are checked; an empty result means the
		// roles restrict nothing.
		List<PartyRoleConfiguration> partyRoleConfigs = getPartyRoleConfigs(true);		
  		int lSize = partyRoleConfigs.size();
  		if (lSize == 0)
  		{
  			return true;	// fully authorized
  		}
		for(int i=0; i < lSize; i++)
		{			
			// Matches on the party role's short name with equals, so the comparison is
			// case-sensitive.
			if(partyRoleConfigs.get(i).getPartyRole().getShname().equals(pPartyRoleName))				
			{				
				return true;
			}
		}
		return false;		
	}
	
	public boolean checkPartyRole(String pPartyRoleName) throws ComponentException
    {
		// Turns a false authorization result into a ComponentException carrying the role name.
		if(!isAuthorizedForPartyRole(pPartyRoleName)){			
	        throw new ComponentException("CMS.BusinessPartner.NotAuthorizedForPartyRole", new Object[]{pPartyRoleName});
		}	
		return true;
    }

	public boolean isAuthorizedForPartyType(String pPartyType) 
	{
		// Uses the same explicitly assigned configurations as the party role check.
		List<PartyRoleConfiguration> partyTypes = getPartyRoleConfigs(true);	
	    int lSize = partyTypes.size();
		if (lSize == 0)
  		{
  			return true;	// fully authorized
  		}
		for(int i=0; i < lSize; i++)
		{			
			char partyType = partyTypes.get(i).getPartyType();
			// Only the first character of pPartyType is compared with each configuration's type
			// code; an empty string throws StringIndexOutOfBoundsException once any configuration
			// exists.
			if(partyType == pPartyType.charAt(0))				
			{				
				return true;
			}
		}
		return false;		
	}
	
	public boolean checkPartyType(String pPartyType) throws ComponentException
    {
		if(!isAuthorizedForPartyType(pPartyType)){
	        // Unlike checkPartyRole, the exception carries no arguments.
	        throw new ComponentException("CMS.BusinessPartner.NotAuthorizedForPartyType");
		}	
		return true;
    }

	
	public List<PartyRole> getPartyRoles()
	{
	    // A HashSet drops roles that appear in several configurations, e.g. one role with two
	    // party types, so the returned list has no duplicates and no defined order.
	    Set<PartyRole> roleSet = new HashSet<PartyRole>();
	    List<PartyRoleConfiguration> roleConfigs = getPartyRoleConfigs();

	    for (int i=0; i < roleConfigs.size(); i++)
	    {
	    	roleSet.add(roleConfigs.get(i).getPartyRole());
	    }
	    return new ArrayList<PartyRole>(roleSet);
	}
	
	public List<PartyRoleConfiguration> getPartyRoleConfigs() throws ComponentException
	{
		// Passes false, so an empty role assignment makes the query's result be replaced by all
		// configurations.
		return getPartyRoleConfigs(false);
	}
	    
	@SuppressWarnings("unchecked")
	public List<PartyRoleConfiguration> getPartyRoleConfigs(boolean onlyExplicitlyAssigned) throws ComponentException
	{
		if (_partyRoleConfigs == null) 
		{
	    	ReadAllQuery query = new ReadAllQuery();
            String roles = RoleUtils.populateInClauseWithRoles(true);
            // Selects the configurations whose (role, party type) pair is listed in
            // ROLES_PARTY_ROLE for any of the user's roles, joined with PARTY_TYPE for its short
            // name.
            StringBuilder sb = new StringBuilder("select p.*,pt.SHNAME from PARTY_ROLE_CONFIG p, PARTY_TYPE pt where p.PARTY_TYPE_ID = pt.PARTY_TYPE_ID and  (P.PARTY_ROLE_ID, P.PARTY_TYPE_ID) in (select PARTY_ROLE_ID, PARTY_TYPE_ID from ROLES_PARTY_ROLE WHERE ROLE_ID in(");
            sb.append(roles);
            sb.append("))");
			query.setSQLString(sb.toString());
			
			query.setReferenceClass(AbstractDomainObject.lookupClass(PartyRoleConfiguration.class));
			_partyRoleConfigs = (List<PartyRoleConfiguration>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(query);
						
			// When the flag is false and the query finds nothing, the field is replaced by every
			// PartyRoleConfiguration; this replacement is what ends up cached.
			if (!onlyExplicitlyAssigned && _partyRoleConfigs.isEmpty()) 
			{
				// no explicit assignment: all configurations are available
				_partyRoleConfigs = AbstractFactory.readAllObjects(PartyRoleConfiguration.class); 
			}
		}	
		return _partyRoleConfigs;
	}

	public boolean isAuthorizedForPartyRoleConfig(char pPartyType,	long pPartyRoleId)
	{		
		// An empty explicit assignment list means the user is unrestricted.
		List<PartyRoleConfiguration> lPartyRoleConfig = getPartyRoleConfigs(true);
		if (lPartyRoleConfig.isEmpty())
		{
			return true;	// fully authorized
		}
		
		for (int i=0; i<lPartyRoleConfig.size(); i++)
		{
			PartyRoleConfiguration lConfiguration = lPartyRoleConfig.get(i);
			// A configuration matches only when both the party role id and the party type
			// character are equal.
			if (lConfiguration.getPartyRole().getId()==pPartyRoleId)
			{
				if(lConfiguration.getPartyType()==pPartyType)
				{
				return true;
				}
				
			}
			
		}
		return false;
	}
	
	/**
	 * get content providers for current user
	 * @return user content providers
	 */
	 public long[] getAssignedContentProviders() 
	 {
	    	// The query result list is cached, but the long array is rebuilt on each call.
	    	if (_assignedContentProviders == null)
	    	{
	            DirectReadQuery query = new DirectReadQuery();
	            // DISTINCT keeps each contract id once, and contracts whose CH_STATUS is 'o' are
	            // excluded.
	            StringBuilder sb = new StringBuilder("SELECT distinct c.CO_ID FROM ROLES_CONTENT_PROVIDERS u, CONTRACT_ALL c WHERE  u.CO_ID=c.CO_ID  and c.CH_STATUS !='o' and role_id in(");
	            sb.append(RoleUtils.populateInClauseWithRoles(true));
	            sb.append(")");
				query.setSQLString(sb.toString());
				_assignedContentProviders = (List<Number>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(query);
	    	}
	    	long[] assignedContentProviders;
	    	// Null and empty results both map to EMPTY_ARRAY, so callers can test length without a
	    	// null check.
	    	if(_assignedContentProviders == null || _assignedContentProviders.isEmpty())
	    	{
	    		assignedContentProviders = EMPTY_ARRAY;
	    	} 
	    	else 
	    	{
	    		assignedContentProviders = new long[_assignedContentProviders.size()];
	    		for (int i=0; i<_assignedContentProviders.size(); i++) 
	    		{
	    			Number assignment = _assignedContentProviders.get(i);
	    			assignedContentProviders[i] = assignment.longValue();
	    		}
	    	
	    	}	    	
	    	return assignedContentProviders;  
	    }
	 
	    public static void removeUserFromContext()
	    {
	    	// getCMSUser caches the session's user object under CTX_USERNAME.
	    	ServiceContext.getFactoryContext().getMap().remove(CTX_USERNAME);
	    }

	    /**
	     * Checks if user is assigned to dealer
	     * @param pBusinessPartnerId is dealer id for check
	     * @return true if user is assigned to dealer
	     */ 
		public boolean checkDealer(long pBusinessPartnerId) throws ComponentException 
		{
	        if (isAssignedToDealer()) {
	            if (!isAssignedToDealer(pBusinessPartnerId)) {
	                // Only dealer-bound users are checked; for example a user assigned to dealers
	                // [7, 19] passes 19 but gets RC0096-003 for 25, while a user with no dealers
	                // passes any id.
	                throw new ComponentException("CMS.RC0096-003", new Object[]{getName(), Long.valueOf(pBusinessPartnerId)});    
	            }
	        }
	        return true;
		}

		
		/**
		 * Gets the special 'DailyTotal' domain object, in which daily totals for a specific user are stored.
		 * 
		 * @return 'DailyTotal'
		 */
		public DailyTotal getDailyTotal()
		{
            // The daily total is cached per service context under CTX_DAILY_TOTAL, so each context
            // reads it from the database once.
            DailyTotal lDailyTotal = (DailyTotal) ServiceContext.getCurrent().getMap().get(CTX_DAILY_TOTAL);
            if (lDailyTotal == null)
            {
                ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
                Expression lExpression = lExpressionBuilder.getField("USERNAME").equal(getName());
                // Looks up the DailyTotal row whose USERNAME equals this user's name.
                lDailyTotal = (DailyTotal) AbstractFactory.readQueryObject(DailyTotal.class, lExpression, true);
                if (lDailyTotal == null)
                {
                    // create the missing daily total in a nested transaction
                    TransactionContext newTransactionContext = TransactionContext.getCurrent().createNestedTx();

                    // The flag lets the finally block tell a committed nested transaction from a
                    // failed one.
                    boolean newTxCommited = false;
                    DailyTotal dailyTotal = null;
                    try {
                        // The new object is created inside the nested transaction opened above, so
                        // its commit stores it separately from the caller's work.
                        dailyTotal = (DailyTotal) AbstractFactory.createObject(DailyTotal.class);
                        dailyTotal.setUser(this);

                        newTransactionContext.commit();
                        newTxCommited = true;
                    } finally {
                        try {
                            // Rolls back only when commit was not reached, so an exception from
                            // create or commit leaves nothing half-written; destroy still runs
                            // after a failed rollback.
                            if (!newTxCommited && (null != newTransactionContext)) {
                                newTransactionContext.rollback();
                            }
                        } finally {
                            if (null != newTransactionContext) {
                                newTransactionContext.destroy();
                            }
                        }
                    }
                    
                    // Re-read in the caller's context so the returned object belongs to the outer
                    // transaction and not to the destroyed nested one.
                    lDailyTotal = (DailyTotal) AbstractFactory.readQueryObject(DailyTotal.class, lExpression, true);
                }

			    // Stored through the internal map, while the lookup above reads through getMap().
			    ServiceContext.getCurrent().getMap().getInternalMap().put(CTX_DAILY_TOTAL, lDailyTotal);
			}
			else
			{
				// A cached total belonging to another user object is dropped, and the recursive
				// call then takes the load-or-create path for this user.
				if (lDailyTotal.getUser() != this)
				{
					ServiceContext.getCurrent().getMap().getInternalMap().remove(CTX_DAILY_TOTAL);
					return getDailyTotal();
				}
				
				// A clone made for update is left as is, so pending changes are not overwritten by
				// a refresh.
				if (!lDailyTotal.isCloneForUpdate())
				{
                    // refresh if necessary
                    lDailyTotal.refreshObject();	
				}
            }
            
            return lDailyTotal;
		}
		
     
		@Override
		public DailyTotal getClonedDailyTotal() {
		    // Returns an update clone only for a persisted total that is not already a clone; a
		    // new or already cloned total is returned unchanged.
		    DailyTotal dailyTotal = getDailyTotal();
		    if (dailyTotal != null && !dailyTotal.isNew() && !dailyTotal.isCloneForUpdate()) {
		        dailyTotal = (DailyTotal) dailyTotal.getInstanceForUpdate();
		    }
		    return dailyTotal;
		}
		
		/**
		 * Checks whether the user is assigned to the given business line.
		 */
		public boolean isAssignedToBusinessLine(long pBusinessLineId)
		{
			// Binary search relies on the ORDER BY in getSupportedBuLines' query.
			long[] assignedBuLines = getSupportedBuLines();		
	    	return Arrays.binarySearch(assignedBuLines, pBusinessLineId) >= 0;		
		}
		
		
		/**
		 * Get supported business lines for actual login user
		 * @return array of business lines IDs
		 */
		public long[] getSupportedBuLines()
		{
			// Reads the volatile field once into a local so the array is published to the field
			// only after it is complete.
			long[] lSupportedBuLines = _supportedBuLines;
			if (lSupportedBuLines == null)
			{
				lSupportedBuLines =	EMPTY_ARRAY;
				String roles = RoleUtils.populateInClauseWithRoles(true);
	        	// An empty role list skips the query and caches EMPTY_ARRAY, so a user without
	        	// roles has no business lines.
	        	if (roles.length() > 0)
	        	{
	        		DirectReadQuery lQuery = new DirectReadQuery();
					StringBuilder query = new StringBuilder("SELECT DISTINCT BUSINESS_LINE_ID FROM ROLES_BUSINESS_LINE RB JOIN ROLE_INFORMATION RI on RB.ROLE_ID = RI.ROLE_ID WHERE RI.ROLE_ID in (");
					query.append(roles);
					query.append(") ORDER BY BUSINESS_LINE_ID");
					lQuery.setSQLString(query.toString());		
	        		// Runs on the current unit of work; each row holds one business line id,
	        		// already sorted and distinct, e.g. rows 5 and 12 give [5, 12].
	        		Vector<Number> buLineIds = (Vector<Number>)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery);
		            int lSize = buLineIds.size();
		            if(lSize != 0)
		            {
		            	lSupportedBuLines = new long[lSize];
			            for(int i=0;i<lSize;i++)
			            {	                 
			            	Number buLineId = buLineIds.get(i);
			            	lSupportedBuLines[i] = buLineId.longValue();
			            }
		            }
	        	}
	        	// An empty query result also caches EMPTY_ARRAY, so the query is not repeated for
	        	// this user object.
	        	_supportedBuLines = lSupportedBuLines;
			}
			return _supportedBuLines;	
		} 
		
		@Override
		public long[] getSupportedBuUnits() {			
			// Forwards to the inherited implementation unchanged.
			return super.getSupportedBuUnits();
		}
		   
		public String getSupportedBuUnitsList() {			
			// Forwards to the inherited list form of the business units.
			return super.getSupportedBuUnitsList();
		}
		
		public String getNameForChecks() {
			// Returns the plain user name.
			return getName();
		}

	@Override
	public boolean hasPermission(String pAccessRight)
	{
		// Permissions are resolved by the PermissionChecker singleton using the user's name, not
		// by this object's roles.
		return PermissionChecker.getInstance().hasPermission(getName(), pAccessRight);
	}

	 public List<Class<?>> getInterfaces() {
	    // Returns only CMSUserI as the interface this object exposes.
	    ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
	    classes.add(CMSUserI.class);
	    return classes;
	 }

	public Class<?> getDelegate() {
		// The delegate is the runtime class of this object.
		return getClass();
	}
	
	/**
	 * A user is unlimited if and only if no business unit is assigned to the user.
	* */
	public boolean hasFullBusinessUnitAccess()
	{
		// An empty business unit array means the user is unrestricted and has full access.
		long[] arr = getSupportedBuUnits();
		if (arr.length == 0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * @return collection of business unit IDs, see {@link #getSupportedBuUnits()}
	 */
	public Collection<Long> getSupportedBuUnitsCollection()
	{
		long[] arr = getSupportedBuUnits();
		// Copies the ids into a new Vector in the same order as getSupportedBuUnits, so changes to
		// it do not affect the source array.
		Vector<Long> res = new Vector<Long>(arr.length);
		for (long l : arr)
		{
			Long boxed = Long.valueOf(l);
			res.add(boxed);
		}
		return res;
	}
}
