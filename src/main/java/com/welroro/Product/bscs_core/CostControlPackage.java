package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CostControl.bscs_core.CostControlPackageParameterRelationship;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.PamConfigurationI;
import com.welroro.Product.bscs_core.persistence.PCostControlPackage;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * <classdoc>
 * <code>CostControlPackage</code> is the class representation of the costcontrolpackage data.
 * </classdoc>
 */
public class CostControlPackage
	extends AbstractDomainObject
	implements ReferenceDataObject,CostControlPackageI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/CostControlPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Initial database value of <code>_id</code> attribute. */
	protected long _id = Long.MIN_VALUE;

    /** Initial database value of <code>_name</code> attribute. */
	protected String _name = "";

	/** Initial database value of <code>_shortName</code> attribute. */
	protected String _shortName = "";

	/** Initial database value of <code>_logicalQuantityCode</code> attribute. */
	protected long _logicalQuantityCode = Long.MIN_VALUE;

	/** Initial database value of <code>_contractBalance</code> attribute. */
	protected boolean _contractBalance;

	/** Initial database value of <code>_creditable</code> attribute. */
	protected boolean _creditable = false;

	/** Initial database value of <code>_selfMonitoring</code> attribute. */
	protected boolean _selfMonitoring;

	/** Initial database value of <code>_individualSubscription</code> attribute. */
	protected boolean _individualSubscription;

	/** Initial database value of <code>_balanceType</code> attribute. */
	protected String _balanceType;

	/** Initial database value of <code>_currency</code> attribute. */
	protected ValueHolderInterface _currency = CostControlPackage.INIT_REF_DATA_VALUE_HOLDER;

	/** Lazily read unit of measure. */
	protected transient UnitOfMeasureI _unitOfMeasure;

	/** Initial database value of <code>_currentCostControlPackageVersion</code> attribute. */
	protected ValueHolderInterface 	_currentCostControlPackageVersion = CostControlPackage.INIT_REF_DATA_VALUE_HOLDER;

	/** Initial database value of <code>_balanceSubType</code> attribute. */
	protected char _balanceSubType = Character.MAX_VALUE;

	/** Initial database value of <code>_sccode</code> attribute. */
	protected long _sccode = Long.MIN_VALUE;

	/** Initial database value of <code>_parameterRelations</code> attribute. */
	private ValueHolderInterface _parameterRelations = CostControlPackage.INIT_REF_DATA_VALUE_HOLDER;

   /** Initial database value for <code>_valueDisplayUoM</code> attribute. */
	protected ValueHolderInterface _valueDisplayUoM = CostControlPackage.INIT_REF_DATA_VALUE_HOLDER;

	/** Initial database value for <code>_accountType</code> attribute. */
	protected ValueHolderInterface _accountType = CostControlPackage.INIT_REF_DATA_VALUE_HOLDER;

	/** Initial database value for <code>_pamConfig</code> attribute. */
	protected ValueHolderInterface _pamConfig = CostControlPackage.INIT_REF_DATA_VALUE_HOLDER;

    // ====================================================================
    // ReferenceDataObject Interface
    // ====================================================================

	/**
	 * Get the CostControlPackage descriptor.
	 * 
	 * @return RelationalDescriptor
	 */
	public static RelationalDescriptor descriptor()
		throws ComponentException
	{
		// Mapping metadata comes from the persistence class PCostControlPackage.
		return lookupDescriptor(PCostControlPackage.class);
	}
	
	/** 
	 * @return the currency
	 */
	@Override
	public CurrencyI getCurrencyI()
	{
		return (CurrencyI) FWValueHolder.getValue(_currency);
	}
	
	/**
	 * @return the logical quantity code.
	 */
	@Override
	public long getLogicalQuantityCodeI()
	{
    return _logicalQuantityCode;
	}

	/**
	 * Creates unit of measure lazily
	 * @return the UOM instance.
	 * @throws ComponentException 
	 */
	public UnitOfMeasureI getUnitOfMeasure() throws ComponentException
	{
		// The unit of measure is cached only once a non-null result is found. If the logical
		// quantity code is unset, or the query finds nothing, null is returned and the next call
		// tries again. The field is transient, so it is rebuilt after deserialization.
		if (_unitOfMeasure == null)
	        {
				long lLogicalQuantityCodeI = getLogicalQuantityCodeI();
				if (!NullConversion.isNull(lLogicalQuantityCodeI))
				{
					// now we can create the UOM instance.
					ExpressionBuilder lBuilder = new ExpressionBuilder();
					// The code is matched on the raw column name, while the internal flag is
					// matched through the mapped attribute _internalUoM.
					Expression lExpression = lBuilder.getField(
							"LOGICAL_QUANTITY_CODE").equal(lLogicalQuantityCodeI);
					lExpression = lExpression.and(lBuilder.get("_internalUoM").equal(true));
					// The single matching object is cast to the interface.
					_unitOfMeasure = (UnitOfMeasureI) AbstractFactory.readQueryObject(
							UnitOfMeasure.class, lExpression);
				}
	        }
		return _unitOfMeasure;
	}	
	/**
	 * the balance id
	 * @return  long
	 */
	@Override
	public long   getIDI()
	{
		return _id;
	}

    /**
     * The name of the CostControlPackage.
     */
    @Override
    public String getNameI() {
        return _name;
    }
    
    /**
     * The short name of the CostControlPackage.
     */
    @Override
    public String getShortNameI() 
    {
        return _shortName;
    }
	
    /**
     * return true, if the costControlPackage is of type contract balance
     */
    @Override
    public boolean isContractBalanceI() { 
        return _contractBalance;
    }
    
    /**
     * return true, if the costControlPackage is a self monitoring balance
     */
    public boolean isSelfMonitoringBalance() { 
        return _selfMonitoring;
    }

    /**
     * return true, if the costControlPackage is a money wallet
     */
    @Override
    public boolean isMoneyWalletI()
    { 
        // The balance type is compared as a string constant first, so a null type answers false
        // without an exception.
        return ("1".equals(_balanceType));
    }
	
    /**
     * return true, if the costControlPackage is a simple discount
     */
    public boolean isSimpleDiscount()
    { 
        return ("3".equals(_balanceType));
    }
	
    /**
     * return true, if the costControlPackage is for individual subscriptions
     */
    @Override
    public boolean isIndividualSubscriptionI()
    { 
        return _individualSubscription;
    }
    
    /**
     * returns the balance type
     * @return String
     */
    public String getBalanceType() 
    {
    	return _balanceType;
    }

	/**
	 * Gets a vector of type {@link com.welroro.CostControl.bscs_core.CostControlPackageParameterRelationship}.
	 * @return that vector
	 */
    public Vector<CostControlPackageParameterRelationship> getParameterRelationships()
	    {
            // Unchecked cast of the holder's value; the element type relies on the mapping.
            return (Vector<CostControlPackageParameterRelationship>)_parameterRelations.getValue();
	    }

    /**
     * Versions are not supported here.
     * @return always null
     */
    @Override
    public Vector<CostControlPackageVersionI> getAllVersionsI()
    {
      // Callers must expect null here, and from the two lookups below.
      return null;
    }

    /**
     * the current released version of this RdoI. At least one version is released 
     * @return the interface
     */
    @Override
    public CostControlPackageVersionI getCurrentReleasedI()
    {
		// Returns the version the current-version holder resolves to.
		return (CostControlPackageVersionI) FWValueHolder.getValue(_currentCostControlPackageVersion);
    }
    
    /**
     * Versions by date are not supported here.
     * @return always null
     */
    @Override
    public CostControlPackageVersionI getReleasedByDateI(int pDate)
    {
        return null;
    }

    /**
     * Versions by number are not supported here.
     * @return always null
     */
    @Override
    public CostControlPackageVersionI getVersionI(long pVersion)
    {
        return null;
    }
    
	@Override
	public boolean isCreditableI() {
		return _creditable;
	}

    public boolean isContentBundleBalance() {
        return "4".equals(_balanceType);
    }

    public boolean isCatalogue() {
        return _balanceSubType == 'A';
    }

    public boolean isCatalogueElement() {
        return _balanceSubType == 'B';
    }
    
    public boolean isNetworkService() {
        return _balanceSubType == 'C';
    }

    public long getTechnologyId() {
        return _sccode;
    }
    
    public char getBalanceSubType() {
        return _balanceSubType;
    }

    /**
     * Gives the display unit of measure.
     * @return the display unit of measure.
     */
    @Override
    public UnitOfMeasureI getValueDisplayUoMI() {
		return (UnitOfMeasureI)_valueDisplayUoM.getValue();
    }

    /**
     * Gives the account type of the encapsulated value holder.
     * @return the account type.
     */
    public AccountType getAccountType() {
    	return (AccountType)_accountType.getValue();
    }
    
    /* (non-Javadoc)
	 * @see com.welroro.ccb.sfw.persistence.FWDomainObject#postBuild()
	 */
	@Override
	public void postBuild() throws ComponentException 
	{
	    // The framework post-build runs first, before the holders are inspected.
	    super.postBuild();
	    // Only a database-backed holder has a row; its column values are interned so that equal
	    // strings share one instance.
	    if (_currentCostControlPackageVersion instanceof DatabaseValueHolder) 
	    {
	        DatabaseRecord dbRecord = (DatabaseRecord)((DatabaseValueHolder)_currentCostControlPackageVersion).getRow();
	        if (dbRecord != null) 
	        {
	            // intern the column values of the row the current version is read from
	            internColumnValues(dbRecord);
	        }
	    }
	    
	    // reset plain value holders of the reference data relations
	    if (_currency instanceof ValueHolder)
	        _currency = INIT_REF_DATA_VALUE_HOLDER;
	    // A plain ValueHolder here means the relation was not mapped lazily from the database. It
	    // is replaced by the shared initial reference-data holder, while database-backed holders
	    // are kept.
	    if (_valueDisplayUoM instanceof ValueHolder)
	        _valueDisplayUoM = INIT_REF_DATA_VALUE_HOLDER;
    	if (_accountType instanceof ValueHolder)
    	    _accountType = INIT_REF_DATA_VALUE_HOLDER;
	}

    /**
     * @return Get Balance Pam Configuration instance
     */
	public PamConfigurationI getPamConfig()
	{
		return (PamConfiguration)FWValueHolder.getValue(_pamConfig);
	}



}
