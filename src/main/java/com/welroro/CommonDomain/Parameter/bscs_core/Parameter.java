/*
 * Defines a read-only parameter whose mapping comes from the PParameter descriptor, and answers
 * what values a parameter takes and how they may be used. The static determineClass chooses the
 * concrete subclass for a result row. It decides from the row's resource-like flag, response flag
 * and type code. Flag accessors read single-character columns as booleans by testing for 'Y'. The
 * lazily loaded actions and consistency rules back the action, mandatory and uniqueness checks.
 * Key values are translated in both directions through KeyMapper, using the name of the attached
 * business entity definition.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ConsistencyRuleI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PParameter;
import com.welroro.CommonDomain.bscs_core.BusinessEntityDefinition;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.cms.AdministratorFactory;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

/**
 * Abstract because each concrete kind supplies its own value node type through
 * getParameterValueNodeTypeI; determineClass names the subclasses that database rows turn into.
 */
public abstract class Parameter extends AbstractDomainObject implements ParameterI, ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/Parameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Technology code; ParameterAdministrator.checkParameter matches it against the requested
     * technology ID together with _parameterID.
     */
    protected long _sccode;
    protected long _parameterID;
    public String _parameterDescription;
    
    protected String _shortDescription;

    protected ValueHolderInterface _businessEntityDefinition;

    /**
     * Single-character flags that the is...I accessors read as true only when they hold 'Y'; the
     * port and CUG flags are reached only through isResourceParamI.
     */
    protected char _portIndicator;
    protected char _contractParam;
    protected char _ratingIndicator;
    protected char _chargeableParam;
    protected char _cugIndicator;
    protected char _vasParam;
    protected char _supportMultipleValue;
    /**
     * Value count bounds; isMandatoryI treats any minimum above zero as mandatory, so the unloaded
     * sentinel Integer.MIN_VALUE never counts as mandatory on its own.
     */
    protected int _maxNumberOfParameterValues;
    protected int _minNumberOfParameterValues;
    protected char _replaceableByCSR;
    protected String _isResponseParameter;
    
    /**
     * Indicates whether parameter is resource-like or not (Y or N)
     */
    protected char _isResourceLike;
    
    protected String _dataEntityName;
    protected int _dataType;
    protected String _typeDescription;
    /**
     * Type code returned by getParameterTypeCodeI; determineClass makes its subclass choice from
     * the row's type code column, not from this field.
     */
    protected int _typeCode;
    protected String _min;
    protected String _max;
    protected String _maskFormat;
    protected String _pictureFormat;

    protected String _default;

    protected ValueHolderInterface _technology;

    /**
     * Holds all actions valid for the parameter instances having this parameter definition
     */
    protected ValueHolderInterface _actions;

    /**
     * Rules that isMandatoryI and isUniqueValueI scan by their code string.
     */
    protected ValueHolderInterface _consistencyRules;

    /**
     * Indicates who has defined the paramter, or for which purpose it is used
     */
    protected char _purpose;

    // Possible values for _purpose
    public final static char PURPOSE_INITIAL_RESET_DATE = 'I';
    /**
     * isMonitoredService, isCatalogueElement and isEmaBasicServiceGroup test for M, E and G; the
     * other codes are exposed here only through getPurposeI.
     */
    public final static char PURPOSE_CONTRIBUTION_LIST = 'C';
    public final static char PURPOSE_TARGET_BALANCE = 'T';
    public final static char PURPOSE_BALANCE_ADJUSTMENT = 'B';
    public final static char PURPOSE_CC_THRESHOLD = 'A';
    public final static char PURPOSE_MONITORED_SERVICES = 'M';
    public final static char PURPOSE_CATALOGUE_ELEMENT = 'E';
    public final static char PURPOSE_EMA_BASIC_SERVICE_GROUP = 'G';
    public final static char PURPOSE_MULTI_SIM_COUNTER = 'X';
    
    public final static String EMA_BASIC_SERVICE_GROUP_ACT_VALUE = "1";
    
    protected boolean _defaultTemplateValue;
    protected String _emaParameterCode;

    public Parameter()
	{
        super();
        // Unloaded fields hold sentinel values: MIN_VALUE for numbers, Character.MAX_VALUE for flags, ""
        // for strings and INIT_REF_DATA_VALUE_HOLDER for references. Every 'Y' flag check below
        // returns false for that sentinel.
        _sccode = Long.MIN_VALUE;
        _parameterID = Long.MIN_VALUE;
        _parameterDescription = "";
        _shortDescription = "";
        _businessEntityDefinition = INIT_REF_DATA_VALUE_HOLDER;
        _portIndicator = Character.MAX_VALUE;
        _contractParam = Character.MAX_VALUE;
        _ratingIndicator = Character.MAX_VALUE;
        _chargeableParam = Character.MAX_VALUE;
        _cugIndicator = Character.MAX_VALUE;
        _vasParam = Character.MAX_VALUE;
        _supportMultipleValue = Character.MAX_VALUE;
        _maxNumberOfParameterValues = Integer.MIN_VALUE;
        _minNumberOfParameterValues = Integer.MIN_VALUE;
        _replaceableByCSR = Character.MAX_VALUE;
        _isResponseParameter = "";
        _isResourceLike = Character.MAX_VALUE;
        _dataEntityName = "";
        _dataType = Integer.MIN_VALUE;
        _typeDescription = "";
        _typeCode = Integer.MIN_VALUE;
        _min = "";
        _max = "";
        _maskFormat = "";
        _pictureFormat = "";
        _default = "";
        _technology = INIT_REF_DATA_VALUE_HOLDER;
        _actions = INIT_REF_DATA_VALUE_HOLDER;
        _consistencyRules = INIT_REF_DATA_VALUE_HOLDER;
        _purpose = Character.MAX_VALUE;
    }

    /**
     * Mapping for this class is the one registered for PParameter.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
	{
        return lookupDescriptor(PParameter.class);
    }

    /**
     * Order matters: the resource-like test runs first, so any value other than exactly "N", null
     * included, yields PoolManagedDomainParameter even when the response flag is "Y". Only after
     * that does a "Y" response flag give ResponseParameter. Only then is the type code read, and
     * it must be a non-null Number. Example: RESOURCE_LIKE "N", RESPONSE_PRM_IND "N" and
     * PARAMETER_TYPE_CODE 8 give RangeParameter. A type code outside the six cases raises
     * ValidationException.
     */
    public static Class<?> determineClass(Record pRow) throws ComponentException
	{
        Class<?> subClass;

        String resourceLikeParam = (String) pRow.get("MKT_PARAMETER_VIEW.RESOURCE_LIKE");
        String responseParam = (String) pRow.get("MKT_PARAMETER_VIEW.RESPONSE_PRM_IND");

        if (!("N").equals(resourceLikeParam))
		{
            subClass = lookupClass(PoolManagedDomainParameter.class);
        }
		// branch for response parameter
        else if ("Y".equals(responseParam))
		{
            subClass = lookupClass(ResponseParameter.class);
        }
		else
		{
            int othersParam = ((Number) pRow.get("MKT_PARAMETER_VIEW.PARAMETER_TYPE_CODE")).intValue();
            switch (othersParam)
			{
	            case 16384:
	            	subClass = lookupClass(SearcherParameter.class);
	                break;
                case 2048:
                    subClass = lookupClass(CompositeParameter.class);
                    break;

                case 8:
                    subClass = lookupClass(RangeParameter.class);
                    break;

                case 128:
                    subClass = lookupClass(BooleanParameter.class);
                    break;

                case 8192:
                    subClass = lookupClass(StaticDomainParameter.class);
                    break;

                case 4096:
                    subClass = lookupClass(DynamicDomainParameter.class);
                    break;

                default:
					throw new ValidationException("CommonDomain.Database.InternalError");
            }

        }
        return subClass;
    }

    /**
     * Interface accessor that reads through FWValueHolder, whereas getActions below reads the
     * holder directly and is what the action checks use.
     */
    @Override
    public Vector<ActionI> getActionsI()
	{
        return (Vector<ActionI>) FWValueHolder.getValue(_actions);
    }

    protected Vector<ActionI> getActions()
	{
        return (Vector<ActionI>) _actions.getValue();
    }

    @Override
    public Vector<ConsistencyRuleI> getConsistencyRulesI()
	{
        return (Vector<ConsistencyRuleI>) FWValueHolder.getValue(_consistencyRules);
    }

    public Vector<ConsistencyRule> getConsistencyRules()
	{
        return (Vector<ConsistencyRule>) _consistencyRules.getValue();
    }

    @Override
    public long getIDI()
	{
        return _parameterID;
    }

    @Override
    public int getMaxNumberOfParamValuesI()
	{
        return _maxNumberOfParameterValues;
    }

    @Override
    public int getMinNumberOfParamValuesI()
	{
        return _minNumberOfParameterValues;
    }

    @Override
    public String getParameterDescriptionI()
	{
        return _parameterDescription;
    }

    @Override
    public char getPurposeI()
	{
        return _purpose;
    }

    public String getShortDescription()
	{
        return _shortDescription;
    }

    /**
     * Delegates to the product administrator, passing this definition together with the service,
     * so the index depends on that service rather than on any field here.
     */
    @Override
    public long getParameterIndexI(NetworkServiceI p_service) throws ComponentException, ValidationException
	{
        return AdministratorFactory.getInstance().getProductAdministrator().getParameterIndexI(p_service, this);
    }

    @Override
    public int getParameterTypeCodeI()
	{
        return _typeCode;
    }

    @Override
    public String getParameterTypeDescriptionI()
	{
        return _typeDescription;
    }

    // inherited from interface
    @Override
    public abstract ParameterValueNodeTypeI getParameterValueNodeTypeI();

    @Override
    public TechnologyI getTechnologyI()
	{
        // Reads the holder directly, unlike the interface Vector accessors that go through
        // FWValueHolder.
        return ((TechnologyI) _technology.getValue());
    }

    @Override
    public String getDataEntityNameI()
	{
        return _dataEntityName;
    }

    @Override
    public boolean isChargeableParamI()
	{
        return ('Y' == _chargeableParam);
    }

    @Override
    public boolean isContractParamI()
	{
        return ('Y' == _contractParam);
    }

    /**
     * A positive minimum count decides at once, without loading rules. Otherwise the consistency
     * rules are loaded and the first one coded "MANDATORY" gives true. Example: with minimum 0 and
     * rules coded UNIPRMSTRV then MANDATORY, the method returns true on the second rule. An empty
     * rule list returns false.
     */
    @Override
    public boolean isMandatoryI()
	{
        if (_minNumberOfParameterValues > 0)
			return true;

        Iterator<ConsistencyRule> vConsIter;

        Vector<ConsistencyRule> vConsRules = getConsistencyRules();

        for (vConsIter = vConsRules.iterator(); vConsIter.hasNext();)
		{
            ConsistencyRuleI vRule = vConsIter.next();
            if ("MANDATORY".equals(vRule.getCodeI()))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isMultiValueI()
	{
        return ('Y' == _supportMultipleValue);
    }

    @Override
    public boolean isRatingRelevantI()
	{
        return ('Y' == _ratingIndicator);
    }

    @Override
    public boolean isReplaceableByCSRI()
	{
        return ('Y' == _replaceableByCSR);
    }

    /**
     * Compares pResource by reference with the port and CUG constants; any other value, null
     * included, raises ValidationException naming pResource instead of returning false.
     */
    @Override
    public boolean isResourceParamI(ResourceTypeI pResource) throws ComponentException, ValidationException
	{
        if (pResource == ResourceTypeI.port)
            return ('Y' == _portIndicator);
        else if (pResource == ResourceTypeI.cug)
            return ('Y' == _cugIndicator);
        else
			throw new ValidationException("CommonDomain.Parameter.Invalid", new Object[] { "pResource" });
    }

    @Override
    public boolean isVasParamI()
	{
        return ('Y' == _vasParam);
    }

    /**
     * True as soon as any rule carries one of the three uniqueness codes; an empty rule list gives
     * false.
     */
    @Override
    public boolean isUniqueValueI()
	{

        Vector<ConsistencyRule> lRules = this.getConsistencyRules();

        int lSize = lRules.size();
        for (int i = 0; i < lSize; i++)
		{
            ConsistencyRule lConsistencyRule = lRules.get(i);
            String lRule = lConsistencyRule.getCodeI();
            if ("UNIPRMSTRV".equals(lRule) || "UNIPRMSTRM".equals(lRule) || "UNIPRMNUMS".equals(lRule))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Hook for subclasses that map public values to private ones in place:
     * pValues is filled with the results instead of returning them. Does
     * nothing by default.
     */
    public void doPublicToPrivateMapping(String[] pValues, String[] pDescriptions) throws ComponentException
	{
	}

    public BusinessEntityDefinition getBusinessEntityDefinition()
	{

        return (BusinessEntityDefinition) _businessEntityDefinition.getValue();
    }

    /**
     * This method is used in order to map public key values into private key values
     * for read access to tables. In case of Boolean parameters true and false need
     * to be mapped to 1 and 0 or similar, this is done here. In order to handle
     * this generally, default return value is null.
     */
    public Object doPublicToPrivateMapping(Object pValue) throws ComponentException
	{
    	Object lPrivateKey = null;
        BusinessEntityDefinition lBED = getBusinessEntityDefinition();
        if (lBED != null)
        {
            // The definition's name selects which KeyMapper class mapping applies;
            // doPrivateToPublicMapping performs the same lookup with the opposite direction
            // constant.
            lPrivateKey = KeyMapper.doMappingForClass(KeyMapper.PUBLIC_TO_PRIVATE, lBED.getName(), pValue);
        }
        return lPrivateKey;
    }

    /**
     * This method is used in order to map private key values into public key values
     * for write access to tables. In case of Boolean parameters true and false need
     * to be mapped to 1 and 0 or similar, this is done here. In order to handle
     * this generally, default return value is null.
     */
    public Object doPrivateToPublicMapping(Object pValue) throws ComponentException
	{
    	Object lPublicKey = null;
        BusinessEntityDefinition lBED = getBusinessEntityDefinition();
        if (lBED != null)
        {
            lPublicKey = KeyMapper.doMappingForClass(KeyMapper.PRIVATE_TO_PUBLIC, lBED.getName(), pValue);
        }
        return lPublicKey;
    }

    /**
     * Matches by reference (==) against each action's predefined action and returns at the first
     * hit; an empty list, or one with no match, gives false.
     */
    @Override
    public boolean isActionSupportedI(PreDefinedActionI pAction)
	{

        Vector<ActionI> vActions = getActions();
        int lSize = vActions.size();
        for (int i = 0; i < lSize; i++)
		{
            ActionI lActionI = vActions.get(i);
            if (lActionI.getPredefinedActionI() == pAction)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True if at least one action is defined, whatever its kind.
     */
    @Override
    public boolean isActionSupportedI()
	{
        return (getActions().size() > 0);
    }
    
    /**
     * The purpose helpers compare against the constants above; the constructor's sentinel
     * Character.MAX_VALUE matches none of them.
     */
    public boolean isMonitoredService()
    {
        return (_purpose == PURPOSE_MONITORED_SERVICES);
    }

    public boolean isCatalogueElement()
    {
        return (_purpose == PURPOSE_CATALOGUE_ELEMENT);
    }
    public boolean isEmaBasicServiceGroup()
    {
        return (_purpose == PURPOSE_EMA_BASIC_SERVICE_GROUP);
    }

	@Override
	public boolean hasDefaultTemplateValueI()
	{
		return _defaultTemplateValue;
	}

	public String getEmaParameterCode() 
	{
		return _emaParameterCode;
	}

	/**
	 * The short description serves as the public key, the same choice ParameterTemplate makes with
	 * its short description.
	 */
	@Override
	public String getPublicKey()
	{
		return _shortDescription;
	}
}
