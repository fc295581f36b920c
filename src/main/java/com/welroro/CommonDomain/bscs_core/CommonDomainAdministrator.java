package com.welroro.CommonDomain.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.CommonDomainAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.common.currency.CurrencyConverter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ValueReadQuery;

public class CommonDomainAdministrator extends AbstractDomainObject 
implements CommonDomainAdministratorI, Singleton, TransientObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/CommonDomainAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	* used to store the classId for the class defining debit modes. Will be set on first read, Long.MIN_VALUE until then
	*/
	private volatile long _dataClassIdForDebitMode = Long.MIN_VALUE;
	
	protected static CommonDomainAdministrator _instance = null;

	/**
	 * Default constructor.
	 */
	public CommonDomainAdministrator()
	{
	}
	
	/**
	 * Get sole instance of the singleton.
	 */
	private static CommonDomainAdministrator getInstance()
	{
		if (_instance == null)
		{
			_instance = newInstance();
		}
		return _instance;
	}

	/**
	 * Create a new sole instance of the singleton.
	 */
	private static synchronized CommonDomainAdministrator newInstance() throws ComponentException
	{
		// Callers in getInstance test _instance without a lock, so this second test under the
		// class lock keeps two racing first callers from creating two instances.
		if (_instance == null)
		{
			// try using AbstractFactory to create instance, if this fails just use "new"
			_instance = (CommonDomainAdministrator) AbstractFactory.createSingleton(CommonDomainAdministrator.class.getName(), CommonDomainAdministrator.class);
			if (_instance == null)
			{
				_instance = new CommonDomainAdministrator();
			}
		}
		return _instance;

	}	/**
	 * Create a suitable StatusManager for the appropriate status type.
	 */
	@Override
	public StatusManagerI createStatusManager() throws ComponentException, ValidationException
	{
		return (StatusManagerI) AbstractFactory.createObject(StatusManager.class);
	}
	
	/**
	 * Return the amount function with the given id.
	 */
	@Override
	public AmountFunction getAmountFunction(short pFunctionId) throws ComponentException
	{
		ExpressionBuilder lBuilder = new ExpressionBuilder();
		Expression lExpr = lBuilder.get("_id").equal(pFunctionId);

		return (AmountFunction) AbstractFactory.readQueryObject(AmountFunction.class, lExpr);
	}
	

  /**
	 * Return the maximum or minimum AmountValue for the specified Module Function and amount function id.
	 * If multiple values are returned to the CMSUser, then only the one with the maximum (or minimum) value
	 * is returned.
	 * If no matching values are found, a null AmountValue is returned.
	 */
	public AmountValue getAmountValue(boolean pIsMaximum, String pModFuncId, short pAmountFunction,long pUOMId)
	 throws ComponentException,ValidationException
	{
		AmountValue lMAmountValue = null;
		Vector<AmountValue> lAmountValues = CMSUser.getCMSUser().getAmountValues(); 
		int lSize = lAmountValues.size();

		for (int i = 0; i < lSize; i++)
		{
			AmountValue lAmountValue = lAmountValues.get(i);
			if ((lAmountValue.getUmcodeId() == pUOMId) &&
				(lAmountValue.getModuleFunction().equals(pModFuncId)) &&
				(lAmountValue.getAmountFunctionId() == pAmountFunction))
			{
				// The first match is taken as is and then compared with itself, which changes
				// nothing.
				if (NullConversion.isNull(lMAmountValue))
				{
					lMAmountValue = lAmountValue;
				}
				if (pIsMaximum)
				{
					// The comparisons are strict, so on equal thresholds the earlier profile entry
					// wins: thresholds 50, 80, 80 with pIsMaximum give the first 80.
					if (lMAmountValue.getThreshold() < lAmountValue.getThreshold())
					{
						lMAmountValue = lAmountValue;
					}
      	}
				else
				{
					if (lMAmountValue.getThreshold() > lAmountValue.getThreshold())
					{
						lMAmountValue = lAmountValue;
					}
				}
			}
		}		
		return lMAmountValue;
	}


  /**
	 * Return the first AmountValue for the specified threshold amount function id.
	 * If none matches, a null AmountValue is returned.
	 */
	@Override
	public AmountValue getThresholdAmount(short pFunction)
	 throws ComponentException,ValidationException
	{
		Vector<AmountValue> lAmountValues = CMSUser.getCMSUser().getAmountValues(); 
		int lSize = lAmountValues.size();

		for (int i = 0; i < lSize; i++)
		{
			// Only the amount function id is matched, unlike getAmountValue, and the first entry
			// in profile order wins.
			AmountValue lAmountValue = lAmountValues.get(i);
			if (lAmountValue.getAmountFunctionId() == pFunction)
			{
			  return lAmountValue;
	  	}		
		}		
		return null;
	}
	
  /**
	 * Return the threshold amount for the specified function id. If there is no threshold
	 * value returns -{@link Double#MAX_VALUE}
	 */
	@Override
	public double getThresholdAmountI(short pFunction) 
	throws ComponentException,ValidationException
	{
		Vector<AmountValue> lAmountValues = CMSUser.getCMSUser().getAmountValues(); 
		int lSize = lAmountValues.size();

		for (int i = 0; i < lSize; i++)
		{
			AmountValue lAmountValue = lAmountValues.get(i);
			if (lAmountValue.getAmountFunctionId() == pFunction)
			{
			  return lAmountValue.getThreshold();
	  	}		
		}		
		// -Double.MAX_VALUE marks "no threshold", so callers must test for it before comparing.
		return -Double.MAX_VALUE;
	}


	@Override
	public ReasonI getReason(int pReasonId)
		throws ComponentException 
	{
		ExpressionBuilder exprBuilder = new ExpressionBuilder();
		Expression expr1 = exprBuilder.get("_id").equal(pReasonId); 
		Reason reason = (Reason) AbstractFactory.readQueryObject(Reason.class, expr1);
		
		// A missing reason raises an error rather than returning null, with the id as the message
		// argument.
		if (reason == null) {
			throw new ComponentException("CMS.RC6707", new Object[] {Long.valueOf(pReasonId)}); // $NON-NLS-1$
		}
		
		return reason;
	}
	
	/**
	 * reads the _dataClassIdForDebitMode, 'getting it' must only be done by the method getDebitModes()!
	 */
	private synchronized void readDataClassIdentifier()
	{
		// The query runs only while the field still holds its initial Long.MIN_VALUE; after one
		// successful read the cached id is reused for every later call.
		if (NullConversion.isNull(_dataClassIdForDebitMode))
		{

			// read value directly from the DB, since variable is only set once
			ValueReadQuery lQuery = new ValueReadQuery("SELECT DATA_CLASS_ID FROM UDS_ELEMENT WHERE UDS_ELEMENT_NAME='DEBIT_MODE'");
			Number res = (Number) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);
			// With no DEBIT_MODE row the field keeps Long.MIN_VALUE, so the next call queries
			// again and getDebitModes filters on Long.MIN_VALUE meanwhile.
			if (res!=null)
			{
				_dataClassIdForDebitMode = res.longValue();
			}
		}
	}
	
	@Override
	public Vector<DataDomain> getDebitModes() throws ComponentException, ValidationException 
	{
		// The class id must be loaded before the expression below reads the field.
		readDataClassIdentifier();
		
		ExpressionBuilder exprBuilder = new ExpressionBuilder();
		Expression expr = exprBuilder.get("_dataClassId").equal(_dataClassIdForDebitMode);
		return AbstractFactory.readQueryObjects(DataDomain.class, expr);
	}

	/**
	 * Check whether user threshold for specified Function is exceeded or not by given amount and currency.
	 * In case the user has more than one threshold record - find lowest (or highest, according to flag)
	 */
	@Override
  public boolean isUserThresholdAmountExceeded (boolean pIsMaximum, double pValue, long pUoMCode, 
		long pCurrencyId,	String pModFunctionCode, short pAmountFunction)
	 throws ComponentException,ValidationException 
	{

		// get the value from user's profile
		AmountValue lThresholdAmount = getAmountValue(pIsMaximum, pModFunctionCode,	pAmountFunction, pUoMCode);

		// A missing minimum threshold never counts as exceeded, while a missing maximum is an
		// error.
		if ((lThresholdAmount==null) && (!pIsMaximum))
		{
			return false;
		}
		else if (lThresholdAmount==null)
		{
			throw new ValidationException ("CMS.CommonDomain.NoThresholdAmountFoundForUser",new Object[] {pModFunctionCode});
		}
		
		double lValueToBeChecked = -Double.MAX_VALUE;
		
		// check if currency is null
		Currency lLimitCurrency = lThresholdAmount.getCurrency();
		if (lLimitCurrency == null) 
		{
			// no currency specified. Assumed that amount is calculated in reference currency
			lValueToBeChecked = pValue;
		}
		else
		{
	// currency specified. Check is there is conversion needed
		if (pCurrencyId != lLimitCurrency.getIDI())
		{
			// The amount is converted from pCurrencyId into the limit's currency so both sides are
			// compared in one unit.
			CurrencyAdministrator lCurrencyAdminI = CurrencyAdministrator.getInstance();
			CurrencyI lCurrency = lCurrencyAdminI.getCurrency(pCurrencyId);
			if (lCurrency == null) 
			{
				throw new ValidationException("CommonDomain.NoValidCurrency",new Object[]{Long.valueOf(pCurrencyId)});
			}
			lValueToBeChecked = CurrencyConverter.getInstance().convert(pValue, lCurrency, lLimitCurrency);
		}
		else
		{
			lValueToBeChecked = pValue;
		}		
		}
		
		if (pIsMaximum)
		{
		  // Equality does not count as exceeded: a value of 100 against a maximum of 100 returns
		  // false.
		  return (lValueToBeChecked > lThresholdAmount.getThreshold());
		}
		else
		{
			return (lValueToBeChecked < lThresholdAmount.getThreshold());
		}
	}
	
  /**
   * Returns a fixed priority for every action.
   */
  @Override
  public short getUserPriorityI(GMDActionI pAction)throws ComponentException, ValidationException
  {
    return 10;    
  }

	@Override
	@SuppressWarnings({ "unchecked", "cast" })
	public List<OrgNodeI> retrieveAssignedDealersI() throws ComponentException
  {
    long[] dealerIds = CMSUser.getCMSUser().getAssignedDealers();
		
    if (dealerIds.length > 0)
    {
			// large id lists are read one by one instead of with a single IN condition
			if (dealerIds.length > 1000)
			{
	      // Beyond 1000 ids each dealer is read with its own query, one list entry per id in
	      // dealerIds order.
	      List<OrgNodeI> lDealers = new ArrayList<OrgNodeI>(dealerIds.length);
	      OrgNode lDealerOrgNode = null;
	      long lDealerId;
	      ExpressionBuilder lExprBuilder = new ExpressionBuilder();
	      Expression lExpr;
				for (int lDealerCounter = 0; lDealerCounter < dealerIds.length; lDealerCounter++)
				{
					lDealerId = dealerIds[lDealerCounter];
		      lExpr = lExprBuilder.get("_id").equal(lDealerId);
					lDealerOrgNode = (OrgNode) AbstractFactory.readQueryObject(OrgNode.class, lExpr);
					lDealers.add((OrgNodeI)lDealerOrgNode);
    		}
	      return lDealers;
			}
			else
			{
				ExpressionBuilder exprBuilder = new ExpressionBuilder();
				Expression expr = exprBuilder.get("_id").in(dealerIds);
				List lDealers = AbstractFactory.readQueryObjects(OrgNode.class, expr);
				
	      return lDealers;
			}
    }
    else
    {
    	// The shared immutable empty list is returned, so callers must not add to it.
    	return Collections.EMPTY_LIST;
    }
  }

  @Override
  public List<NetworkI> retrieveAssignedNetworks()throws ComponentException, ValidationException 
  {
		CMSUserI user = CMSUser.getCMSUser();
		List<TelecomTechnologyI> lTechnologies = user.getCurrentTechnologies();
		int lSize = lTechnologies.size();
		
		// With exactly one technology its own network list is returned as given; otherwise a new
		// list joins all of them, keeping duplicates, and is empty when there are no technologies.
		if (lSize == 1)
		{
			return ((lTechnologies.get(0)).getNetworksI());				
		} 
		else 
		{
			ArrayList<NetworkI> lNetworks = new ArrayList<NetworkI>();
			for (int i=0; i<lSize; i++)
			{
				TelecomTechnologyI lTechnology = lTechnologies.get(i);
				lNetworks.addAll(lTechnology.getNetworksI());
			}
			return lNetworks;			
		}
	}

  @Override
  public List<TechnologyFlavourI> retrieveAssignedTechnologyFlavours()throws ComponentException, ValidationException 
  {
		CMSUserI user = CMSUser.getCMSUser();
		List<TelecomTechnologyI> lTechnologies = user.getCurrentTechnologies();
		int lSize = lTechnologies.size();
		
		// Same rule as retrieveAssignedNetworks: one technology returns its own list, otherwise
		// the flavours of all technologies are collected.
		if (lSize == 1)
		{
			return ((lTechnologies.get(0)).getTechnologyFlavoursI());			
		} 
		else 
		{
			ArrayList<TechnologyFlavourI> lSubMarkets = new ArrayList<TechnologyFlavourI>();
			for (int i=0; i<lSize; i++)
			{
				TelecomTechnologyI lTechnology = lTechnologies.get(i);
				lSubMarkets.addAll(lTechnology.getTechnologyFlavoursI());
			}
			return lSubMarkets;			
		}
	} 

	public List<ContractI> retrieveAssignedContentProviders() throws ComponentException
	{
		CMSUserI cmsUser = CMSUser.getCMSUser();
		long[] contentProviderIds = cmsUser.getAssignedContentProviders();
		List<ContractI> contentProviders = new ArrayList<ContractI>();
    long currentBuId = cmsUser.getCurrentBusinessUnitId();
    
    // One key array is reused for every lookup, and each id is boxed into it as a Long.
    Serializable[] keyValues = new Serializable[1];
		for (int i=0; i<contentProviderIds.length; i++)
		{
			keyValues[0] = contentProviderIds[i];
			Contract contract = (Contract) AbstractFactory.getObjectFromID(Contract.class, keyValues);
      // no current business unit: all content providers are returned
      if (currentBuId == Long.MIN_VALUE)
      {
        // Long.MIN_VALUE as the current business unit means none is set, so no filter applies.
        contentProviders.add(contract);
      }
      else
      {
        // Otherwise only contracts of the current business unit are kept.
        if (contract.getBusinessUnitId() == currentBuId)
        {
          contentProviders.add(contract);
        }
      }
		}        	
		return contentProviders;        
	}
}
