/*
 * Represents a product element as read-only reference data: persisted fields and lazily resolved
 * references describe how one element of a simple product is charged, accounted for and
 * controlled. Name, parameters, resource rules, provisioning and bearer capabilities come from the
 * linked product element template. Accounting lookups pick one of several reference holders by
 * predefined charge type. Queries across elements go through the product administrator, and the
 * offer content product is read with a named query. postBuild interns the template row values and
 * resets loaded reference holders to the initial reference-data holder.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementCategoryI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ChargeableEventScopeI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ContentProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.PamConfigurationI;
import com.welroro.Product.bscs_core.external.ProductElementAuthorityI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.ServiceI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.persistence.PProductElement;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * Has no setters in this class; its state comes through the PProductElement persistence mapping,
 * and it is marked both read-only and reference data.
 */
public class ProductElement extends AbstractDomainObject implements ProductElementI, ReadOnlyObject, ReferenceDataObject {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ProductElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Codes stored in _def_payment_cond_usg; getUSGDefaultPaymentCondition returns the raw int
	 * without mapping it to these constants.
	 */
	public final static int DEF_PAYMENT_COND_POSTPAID = 1;
	public final static int DEF_PAYMENT_COND_PREPAID = 2;
	public final static int DEF_PAYMENT_COND_NO_USG_CHARGE = 3;

	public final static int PAYMENT_COND_CHNGABLE_NO = 1;

	/**
	 * Type-of-control codes; getTypeOfControl hands back the stored int without checking it
	 * against these values.
	 */
	public static final int DEF_ONLINE_CONTROL_TYPE = 1;
	public static final int DEF_OFFLINE_CONTROL_TYPE = 2;

	public static final char CHARGING_SCHEDULE_CUT_OFF = 'C'; //Charging Schedule is set to "Cut-Off"
	public static final char CHARGING_SCHEDULE_BILLING = 'B'; //Charging Schedule is set to "Billing"
/**
 * Constructor for ProductElement
 */
public ProductElement() {
	
	}
	/**
	 * Static access to the relational descriptor registered for the PProductElement persistence
	 * class; the lookup can fail with ComponentException.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PProductElement.class);
	}
	
	/**
	 * Primitive fields start at an extreme of their type (Long or Integer MIN_VALUE,
	 * Character.MAX_VALUE, -Double.MAX_VALUE) instead of zero or blank. This lets a real zero
	 * amount, zero id or blank code be told apart from the initial value, so callers should
	 * compare against these extremes rather than against zero.
	 */
	protected long _compositeProductID = Long.MIN_VALUE;
	protected long _simpleProductTemplateID = Long.MIN_VALUE;
	/**
	 * Returned by getIDI, so this element is identified by its template id; the class has no
	 * separate element id field.
	 */
	protected long _productElementTemplateID = Long.MIN_VALUE;
	protected int _versionCode = Integer.MIN_VALUE;
	protected int _versionDate = Integer.MIN_VALUE;
	protected char _mandatory = Character.MAX_VALUE;
	protected char _eventChargeIndicator = Character.MAX_VALUE;
	protected char _frequencyIndicator = Character.MAX_VALUE;
	protected char _serviceTypeIndicator = Character.MAX_VALUE;
	protected char _prorateIndicator = Character.MAX_VALUE;
	protected char _advanceFlag = Character.MAX_VALUE;
	protected char _serviceSuspensionIndicator = Character.MAX_VALUE;
	protected String _billFormat = "";
	/**
	 * Each reference starts as the shared INIT_REF_DATA_VALUE_HOLDER. For each of the access,
	 * subscription and usage charge sides there is a base, Discount and Commit holder for both GL
	 * account and job cost, plus one pricing element category; the getXxxForI methods choose among
	 * them by charge type.
	 */
	protected ValueHolderInterface _accessGlCode = INIT_REF_DATA_VALUE_HOLDER;
	protected ValueHolderInterface _subscritionGlCode = INIT_REF_DATA_VALUE_HOLDER;
	protected ValueHolderInterface _usageGlCode = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _accessJobCost = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _usageJobCost = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _subscriptionJobCost = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _accessPriceElementCategory = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _usagePriceElementCategory = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _subscriptionPriceElementCategory = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _subscriptionGLDiscount = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _accessGLDiscount = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _usageGLDiscount = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _subscriptionGLCommit = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _accessGLCommit = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _usageGLCommit = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _subscriptionJobCostDiscount = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _accessJobCostDiscount = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _usageJobCostDiscount = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _subscriptionJobCostCommit = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _accessJobCostCommit = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _usageJobCostCommit = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _productElementAuthority = INIT_REF_DATA_VALUE_HOLDER;
    /**
     * Same -Double.MAX_VALUE starting value as _initialCredit; getDepositAmountI returns it
     * unchanged.
     */
    protected double _deposit = -Double.MAX_VALUE;
    protected char _intervalType = Character.MAX_VALUE;
    protected int _interval = Integer.MIN_VALUE;
    protected ValueHolderInterface _productElementTemplate = INIT_REF_DATA_VALUE_HOLDER;
    /**
     * Holds a Vector of PricingElementI. getPricingElementsI reads it through FWValueHolder, while
     * getPricingElements and getPricingElementI call getValue on the holder directly.
     */
    protected ValueHolderInterface _pricingElements = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _simpleProduct = INIT_REF_DATA_VALUE_HOLDER;

    protected ValueHolderInterface _bopMode = INIT_REF_DATA_VALUE_HOLDER;
    
	/**
	 * Holds usage related default payment condition. 
	 * Values:
	 * 		DEF_PAYMENT_COND_POSTPAID	- default is postpaid
	 * 		DEF_PAYMENT_COND_PREPAID	- default is prepaid
	 * 		DEF_PAYMENT_COND_NO_USG_CHARGE  - no usage charges  
	 */
	protected int _def_payment_cond_usg = Integer.MIN_VALUE;
	
	/**
	 * indicates whether the usage related default payment condition is changable or not
	 */
	protected boolean _payment_cond_changable_usg = false;
	
	/**
	 * default prepaid time basket
	 */
	protected ValueHolderInterface _def_prepaidTimePackage = INIT_REF_DATA_VALUE_HOLDER;
	
	/**
	 * default payment condition for one-time and recurring charges
	 */
	protected int _defPaymentCondOneTimeRec = Integer.MIN_VALUE;
	
	/**
	 * typeOfControl
	 */
    public int _defTypeOfControl = Integer.MIN_VALUE;
    
    protected char _chargingSchedule = Character.MAX_VALUE;
    
    protected char _ovwPeriodType = Character.MAX_VALUE;
    
    protected int _ovwPeriodLength = Integer.MIN_VALUE;
    
    /** initial credit */
    protected double _initialCredit = -Double.MAX_VALUE;
    
    /**
     * _offerId drives getOfferContentProduct, which runs no query when NullConversion reports the
     * id as null.
     */
    protected long _accountId = Long.MIN_VALUE;
    protected long _offerId = Long.MIN_VALUE;
    
    protected boolean _individualCharging = false;
    protected boolean _customizableCharging = false;
    
    protected int _chargePeriodLength = Integer.MIN_VALUE;
    protected int _waitPeriodLength = Integer.MIN_VALUE;
    
    /**
     * Starts at NullConversion.TIMESTAMP_NULL_VALUE, the same value postBuild writes into the
     * VSDATE entry of the template row.
     */
    private Timestamp _initialBillingDate = NullConversion.TIMESTAMP_NULL_VALUE;
    
    private char _deactivationOption = Character.MAX_VALUE;
    
    /**
     * Two PAM configuration references, one for the general case and one for recurring charges;
     * both are read through FWValueHolder and cast to PamConfiguration.
     */
    protected ValueHolderInterface _pamConfig =  INIT_REF_DATA_VALUE_HOLDER;
    
    protected ValueHolderInterface _pamConfigRecCharge =  INIT_REF_DATA_VALUE_HOLDER;
    
    @Override
    public char getAdvanceFlagI() {
        return _advanceFlag;
    }

    @Override
	public ResourceTypeI[] getAssignableResourcesI()
			throws ComponentException, ValidationException {
       // Requires a resolved template: with no template this call raises NullPointerException, as
       // do the other plain delegations to getProductElementTemplateI.
       return this.getProductElementTemplateI().getAssignableResourcesI();
    }

    @Override
	public List<BearerCapabilitiesI> getBearerCapabilitiesI() throws ComponentException, ValidationException {
        ProductElementTemplateI lTemplate = this.getProductElementTemplateI();
        // A null template also fails this instanceof test, so the result is an empty immutable
        // list rather than an exception.
        if (!(lTemplate instanceof NetworkServiceI)) {
            return Collections.emptyList();
        }

        NetworkServiceI ns = (NetworkServiceI) lTemplate;
        return ns.getBearerCapabilitiesI();
    }

    @Override
    public String getBillFormatI() {
        return _billFormat;
    }

    @Override
    public List<ProductElementI> getDependingProductElementsI(ProductI myRoot) throws ComponentException, ValidationException {
        // Delegates to the product administrator, passing this element and the root product that
        // bounds the search.
        return  AdministratorFactory.getInstance().getProductAdministrator().getDependingProductElementsI(this, myRoot);
    }

    /**
     * returns the usage related default payment condition
     */
    public int getUSGDefaultPaymentCondition() {
    	return _def_payment_cond_usg;
    }
    
    /**
     * returns whether the usage related default payment condition is changable or not
     */
    public boolean getUSGPaymentConditionChangableFlag() {
    	return _payment_cond_changable_usg;
    }
    
    /**
     * returns the typecontrol flag
     *
     */
    public int getTypeOfControl()
    {
    	return _defTypeOfControl;
    }
    
    /**
     * returns the prepaid time basket
     * @return PrepaidTimePackage
     */
    public PrepaidTimePackage getDefaultPrepaidTimePackage() {
    	// Casts the holder value to the concrete PrepaidTimePackage class, not to an interface.
    	return (PrepaidTimePackage)_def_prepaidTimePackage.getValue();
    }


    @Override
	public double getDepositAmountI() {
        return _deposit;
    }

    @Override
	public char getEventChargeIndicatorI() {
        return _eventChargeIndicator;
    }

    @Override
	public char getFrequencyIndicatorI() {
        return _frequencyIndicator;
    }

    public boolean isIndividualCharging() {
		return _individualCharging;
	}
    
    public boolean isCustomizableCharging() {
		return _customizableCharging;
	}
    
    /**
     * @return Returns the chargePeriodLength.
     */
    public int getChargePeriodLength() {
        return _chargePeriodLength;
    }
    /**
     * @return Returns the waitPeriodLength.
     */
    public int getWaitPeriodLength() {
        return _waitPeriodLength;
    }
    /**
     * Returns the initialBillingDate.
     * 
     * @return Timestamp
     */
    public Timestamp getInitialBillingDate() {
        return _initialBillingDate;
    }
    
    public char getDeactivationOption() {
        return _deactivationOption;
    }

    @Override
	public GeneralLedgerAccountI getGeneralLedgerAccountCommitmentsForI(
			PreDefinedChargeTypeI pCharge) throws ComponentException,
			ValidationException {

        // The six charge-type lookups share one mapping, compared by identity: access_fee and
        // event_fee both read the access holder, subscription_fee and usage_fee read their own
        // holder, and advance_access_fee returns null. Any other value, including a null pCharge,
        // matches no branch and ends in ValidationException. For example, event_fee here returns
        // the same GL commitment account as access_fee.
        if (pCharge == PreDefinedChargeTypeI.access_fee) {
        	return (GeneralLedgerAccountI)_accessGLCommit.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.event_fee) {
        	// event_fee has no commitment holder of its own and shares the access one.
        	return (GeneralLedgerAccountI)_accessGLCommit.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.subscription_fee) {
        	return (GeneralLedgerAccountI)_subscriptionGLCommit.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.usage_fee) {
        	return (GeneralLedgerAccountI)_usageGLCommit.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.advance_access_fee) {
			// advance_access_fee is accepted but has no account, so callers must handle null
			// rather than an exception.
			return null;
		} else {
        	// The parameter name "pCharge" is passed as the message argument for the
        	// CommonDomain.Parameter.Invalid key.
        	throw new ValidationException("CommonDomain.Parameter.Invalid",new Object[]{"pCharge"});
        }
    }

    /**
     * This method looks up the correct GeneralLedgerDiscountAccount reference based on the passed PreDefinedChargeType.
     * @param pCharge PreDefinedChargeTypeI the type to be matched against the defined GeneralLedgerDiscountAccount
     * @return 		GeneralLedgerAccountI
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
	public GeneralLedgerAccountI getGeneralLedgerAccountDiscountForI(
			PreDefinedChargeTypeI pCharge) throws ComponentException,
			ValidationException {

        // Same charge-type mapping as getGeneralLedgerAccountCommitmentsForI, applied to the three
        // GL discount holders.
        if (pCharge == PreDefinedChargeTypeI.access_fee) {
        	return (GeneralLedgerAccountI)_accessGLDiscount.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.event_fee) {
        	return (GeneralLedgerAccountI)_accessGLDiscount.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.subscription_fee) {
        	return (GeneralLedgerAccountI)_subscriptionGLDiscount.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.usage_fee) {
        	return (GeneralLedgerAccountI)_usageGLDiscount.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.advance_access_fee) {
			return null;
		} else {
        	throw new ValidationException("CommonDomain.Parameter.Invalid",new Object[]{"pCharge"});
        }
    }

    @Override
	public GeneralLedgerAccountI getGeneralLedgerAccountForI(
			PreDefinedChargeTypeI pCharge) throws ComponentException,
			ValidationException {

        // Base GL account; note that the subscription branch reads the field spelled
        // _subscritionGlCode.
        if (pCharge == PreDefinedChargeTypeI.access_fee) {
        		return (GeneralLedgerAccountI)_accessGlCode.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.event_fee) {
        		return (GeneralLedgerAccountI)_accessGlCode.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.subscription_fee) {
        		return (GeneralLedgerAccountI)_subscritionGlCode.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.usage_fee) {
        		return (GeneralLedgerAccountI)_usageGlCode.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.advance_access_fee) {
			return null;
		} else {
                throw new ValidationException("CommonDomain.Parameter.Invalid",new Object[]{"pCharge"});	
        }
    }

    @Override
	public long getIDI() {
        // Returns the template id, not an id of its own; two elements built from the same template
        // report the same value.
        return _productElementTemplateID;
    }

    /**
     * Returns the interval
     * @return the interval
     */
    @Override
    public int getIntervalI() {
        return _interval;
    }

    /*
     * (non-Javadoc)
     * @see ProductElementI#getIntervalTypeI()
     */
    @Override
	public char getIntervalTypeI() {
        return _intervalType;
    }

    
    @Override
	public JobCostI getJobCostCommitmentsForI(PreDefinedChargeTypeI pCharge) throws ComponentException, ValidationException {
        
        // Job cost commitment lookup with the shared mapping: event_fee reuses the access holder
        // and advance_access_fee yields null.
        if (pCharge == PreDefinedChargeTypeI.access_fee) {
        	return (JobCostI)_accessJobCostCommit.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.event_fee) {
        	return (JobCostI)_accessJobCostCommit.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.subscription_fee) {
        	return (JobCostI)_subscriptionJobCostCommit.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.usage_fee) {
        	return (JobCostI)_usageJobCostCommit.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.advance_access_fee) {
			return null;
		} else {
        	throw new ValidationException("CommonDomain.Parameter.Invalid",new Object[]{"pCharge"});
        }
   }

   
   @Override
	public JobCostI getJobCostDiscountForI(PreDefinedChargeTypeI pCharge) throws ComponentException, ValidationException {


        // Job cost discount lookup with the same branches and the same ValidationException for
        // unknown or null charge types.
        if (pCharge == PreDefinedChargeTypeI.access_fee) {
        	return (JobCostI)_accessJobCostDiscount.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.event_fee) {
        	return (JobCostI)_accessJobCostDiscount.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.subscription_fee) {
        	return (JobCostI)_subscriptionJobCostDiscount.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.usage_fee) {
        	return (JobCostI)_usageJobCostDiscount.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.advance_access_fee) {
			return null;
		} else {
        	throw new ValidationException("CommonDomain.Parameter.Invalid",new Object[]{"pCharge"});
        }
   }

   
   @Override
	public JobCostI getJobCostForI(PreDefinedChargeTypeI pCharge) throws ComponentException, ValidationException {
        
        // Base job cost lookup; event_fee resolves to the access job cost.
        if (pCharge == PreDefinedChargeTypeI.access_fee) {
        	return (JobCostI)_accessJobCost.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.event_fee) {
        	return (JobCostI)_accessJobCost.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.subscription_fee) {
        	return (JobCostI)_subscriptionJobCost.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.usage_fee) {
        	return (JobCostI)_usageJobCost.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.advance_access_fee) {
			return null;
		} else {
        	throw new ValidationException("CommonDomain.Parameter.Invalid",new Object[]{"pCharge"});
        }
   }

    @Override
    public List<ProductElementI> getMasterProductElementsI(ProductI myRoot)  throws ComponentException, ValidationException {
        // The administrator method used here is getRequiredProductElementsI, so the "master"
        // elements are the ones this element requires within myRoot.
        return AdministratorFactory.getInstance().getProductAdministrator().getRequiredProductElementsI(this, myRoot);

    }

    @Override
	public String getNameI() throws ComponentException, ValidationException {
        // Name comes from the template; this class stores no name of its own.
        return this.getProductElementTemplateI().getNameI();
    }

    @Override
	public Vector<ParameterI> getParametersForActionI(PreDefinedActionI pPreDefAction) throws ComponentException, ValidationException {
        // Builds a new Vector and keeps template parameters in their original order, adding only
        // those whose isActionSupportedI accepts the action; if none match, the result is empty,
        // never null.
        Vector<ParameterI> params = new Vector<ParameterI>();

        Iterator<ParameterI> paramIter = getParametersI().iterator();

        while (paramIter.hasNext()) {
            ParameterI param = paramIter.next();

            if (param.isActionSupportedI(pPreDefAction)) {
                params.add(param);
            }
        }

        return params;
    }

    @Override
	public Vector<ParameterI> getParametersI() throws ComponentException, ValidationException {
        // Returns the template's parameter Vector as is, so getParametersForActionI filters that
        // same sequence.
        return this.getProductElementTemplateI().getParametersI();
    }

    @Override
	public boolean hasParametersI() throws ComponentException, ValidationException {
        return this.getProductElementTemplateI().hasParametersI();
    }

    @Override
	public PricingElementCategoryI getPricingElementCategoryForI(PreDefinedChargeTypeI pCharge) throws ComponentException, ValidationException {
        if (pCharge == PreDefinedChargeTypeI.access_fee) {
        	return (PricingElementCategoryI)_accessPriceElementCategory.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.event_fee) {
        	return (PricingElementCategoryI)_accessPriceElementCategory.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.subscription_fee) {
        	return (PricingElementCategoryI)_subscriptionPriceElementCategory.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.usage_fee) {
        	return (PricingElementCategoryI)_usagePriceElementCategory.getValue();
        } else if (pCharge == PreDefinedChargeTypeI.advance_access_fee) {
			return null;
		} else {
        	throw new ValidationException("CommonDomain.Parameter.Invalid",new Object[]{"pCharge"});
        }
    }


    @Override
	public PricingElementI getPricingElementI(PreDefinedChargeTypeI pChargeType) throws ComponentException, ValidationException {
       // Linear scan that compares each element's predefined charge type by identity and returns
       // the first match. If two pricing elements share a charge type, the later one is never
       // returned; if none matches, the result is null.
       Vector<PricingElementI> prices = getPricingElements();
       
       int lSize = prices.size();
       for (int i=0;i<lSize;i++) {
           PricingElementI checkpricingElement = prices.get(i);
           if (checkpricingElement.getChargeTypeI().getPreDefinedChargeTypeI() == pChargeType) {
               return checkpricingElement;
           }
       }
       return null;
    }

    @Override
	public Vector<PricingElementI> getPricingElementsI() {
    	// Raw cast of whatever FWValueHolder returns; the generic type is not checked at runtime.
    	return (Vector)FWValueHolder.getValue(_pricingElements);

    }
    
    public Vector<PricingElementI> getPricingElements() {
    	return (Vector<PricingElementI>)_pricingElements.getValue();
    }

    @Override
	public ProductElementAuthorityI getProductElementAuthorityI() {
        return (ProductElementAuthorityI)_productElementAuthority.getValue();
    }

    @Override
    public ProductElementTemplateI getProductElementTemplateI() {
        return(ProductElementTemplateI) _productElementTemplate.getValue();
    }

    @Override
	public char getProrateIndicatorI() {
        return _prorateIndicator;
    }

    /**
     * @return char
     */
    @Override
	public char getServiceTypeIndicatorI() {
        return _serviceTypeIndicator;
    }

    @Override
	public String getShortNameI () throws ComponentException, ValidationException {
    	ProductElementTemplateI element = getProductElementTemplateI();
    	// The only template delegation with a null guard: with no template this returns null
    	// instead of throwing.
    	return element == null ? null :element.getShortNameI();
    }
    
    @Override
	public Vector<SimpleParameterI> getSimpleParametersI() throws ComponentException, ValidationException {
        return this.getProductElementTemplateI().getSimpleParametersI();
    }

    @Override
	public SimpleProductI getSimpleProductI() {
        return(SimpleProductI)_simpleProduct.getValue();
    }

    // Property _VersionCode
    @Override
	public long getVersionCodeI() {
        return _versionCode;
    }

    // Property _versionDate
    @Override
	public int getVersionDateI() {
        return _versionDate;
    }

    @Override
	public boolean hasUserAuthorityI() throws ComponentException, ValidationException {
		// Without an authority, the element is open to every user.
		ProductElementAuthorityI pea = getProductElementAuthorityI();

		if (pea != null) {
			CMSUserI user = CMSUser.getCMSUser();
			// Rights come from the current CMS user, so the answer depends on who is calling, not
			// only on this element.
			Vector<ProductElementAuthorityI> lAuthorityClasses = user.getCoreRights();

			// Membership uses Vector.contains, i.e. equals on the authority objects.
			return (lAuthorityClasses.contains(pea));
		}
		return true;
	}
    
    @Override
	public boolean isChargeSuspendedI() {
        // Returns true only for the exact character 'N'; any other value, including the initial
        // Character.MAX_VALUE, counts as not suspended.
        return ('N' == _serviceSuspensionIndicator);
    }

    @Override
	public boolean isMandatoryI() {
        // Mandatory only for the exact character 'X'; the comparison is case-sensitive.
        return ('X' == _mandatory);
    }

    @Override
	public boolean isOCCI(ChargeableEventScopeI pScope)
    throws ComponentException, ValidationException {
        // Only an event charge indicator of 'A' can make an element an OCC; for any other
        // indicator, or a template that is not a ServiceI, the method falls through to false.
        if ('A' == this.getEventChargeIndicatorI()) {
            ProductElementTemplateI lTemplate = this.getProductElementTemplateI();

            if (lTemplate instanceof ServiceI) {
                ServiceI service = (ServiceI) lTemplate;
                Vector<ChargeableEventI> vEvents = service.getChargeableEventsI();

                // A service with no chargeable events is never an OCC, whatever the scope.
                if (vEvents.isEmpty()) 
                	return false;
                
                // Only the first chargeable event is consulted; the scope of any later event has
                // no effect.
                ChargeableEventI event = vEvents.firstElement();
                String scope = event.getScopeI();

            // Scope letters are matched case-insensitively: C accepts ContractOnly or ContractAll,
            // S accepts SubscriberOnly or SubscriberAll, B or a null scope accepts the three broad
            // scopes, and F accepts only FreeUnits.
            if ("C".equalsIgnoreCase(scope)) {
                if (ChargeableEventScopeI.ContractOnly.equals(pScope) ||
                        ChargeableEventScopeI.ContractAll.equals(pScope)) {
                    return true;
                }
            } else if ("S".equalsIgnoreCase(scope)) {
                if (ChargeableEventScopeI.SubscriberOnly.equals(pScope) ||
                        ChargeableEventScopeI.SubscriberAll.equals(pScope)) {
                    return true;
                }
            } else if (("B".equalsIgnoreCase(scope)) || NullConversion.isNull(scope)) {
                // Example: an event scope of "b" with pScope ContractAll returns true, but the
                // same event with ContractOnly returns false, because "both" scopes match only the
                // all-or-combined choices.
                if (ChargeableEventScopeI.ContractAll.equals(pScope) ||
                        ChargeableEventScopeI.SubscriberAll.equals(pScope) ||
                        ChargeableEventScopeI.ContractAndSubscriber.equals(pScope)) {
                    return true;
                }
            } else if ("F".equalsIgnoreCase(scope)) {
                if (ChargeableEventScopeI.FreeUnits.equals(pScope)) {
                    return true;
                }
            }
            }
      }
      // Reached for an unknown scope letter, an unmatched pScope, or an event charge indicator
      // other than 'A'.
      return false;
    }

    @Override
	public boolean isProvisioningRequiredI() throws ComponentException,ValidationException {
		return this.getProductElementTemplateI().isProvisioningRequiredI();
	}
    
	/**
	 * See Service.isRatingRequestRequiredI
	 */
	@Override
	public boolean isRatingRequestRequiredI(TechnologyI pTech) {
		return this.getProductElementTemplateI().isRatingRequestRequiredI(pTech);
	}

    @Override
	public boolean isResourceAssignableI(ResourceTypeI pResourceType) throws ComponentException,ValidationException {
        return this.getProductElementTemplateI().isResourceAssignableI(pResourceType);
    }

    @Override
	public boolean isResourceMandatoryI(ResourceTypeI pResourceType) throws ComponentException,ValidationException {
        return this.getProductElementTemplateI().isResourceMandatoryI(pResourceType);
    }

    @Override
	public boolean isEventServiceI() {
        // An event service is recognised only by the service type indicator 'E'.
        return getServiceTypeIndicatorI() == 'E';
    }

    @Override
	public CurrencyI getCurrencyI() throws ComponentException, ValidationException {

		// The currency is not stored here; it comes from the composite product that is the parent
		// of this element's simple product.
		SimpleProductI sProduct = this.getSimpleProductI();
		// The parent is cast without a check, so a parent that is not a CompositeProductI raises
		// ClassCastException, and a missing simple product or parent raises NullPointerException.
		CompositeProductI parent = (CompositeProductI) sProduct.getParentI();
		return parent.getCurrencyI();
	}
 
    public BOPMode getBOPMode(){
    	return (BOPMode)_bopMode.getValue();
    }
    
    /** @return charging schedule; see constants CHARGING_SCHEDULE_CUT_OFF and CHARGING_SCHEDULE_BILLING */
	public char getChargingSchedule() {
		return _chargingSchedule;
	}
	
	/** returns the default payment condition for one-time and recurring charges */  
    public int getDefPaymentCondOneTimeRec() {
    	return _defPaymentCondOneTimeRec;
    }
    
    public int getOvwPeriodLength() {
    	return _ovwPeriodLength;
    }
    
    public char getOvwPeriodType() {
    	return _ovwPeriodType;
    }
    /** initial credit */    
	@Override
	public double getInitialCreditI() {
		return _initialCredit;
	}

	@Override
	public long getAccountId() {
		return _accountId;
	}

    @Override
    public long getOfferId() {
        return _offerId;
    }
    
    @Override
    public ContentProductI getOfferContentProduct() {
    	// The long is boxed to Long so it can be checked with NullConversion.isNull and passed as
    	// the single query parameter.
    	Long offerId = this.getOfferId();
		if (!NullConversion.isNull(offerId)) {
			List<Long> vParams = new ArrayList<Long>();
			vParams.add(offerId);
			
			// Runs the named query getContentProductByOfferId with the offer id as its only
			// argument and casts the single result to ContentProductI.
			return (ContentProductI) AbstractFactory.readObjectByQuery(ContentProduct.class, "getContentProductByOfferId", vParams);
		}
		
		return null;
    }
    
	@Override
	public void postBuild() throws ComponentException, ValidationException {
		// Row work happens only while the template reference is still an EclipseLink
		// DatabaseValueHolder, because only that holder exposes the row it was built from.
		if (this._productElementTemplate instanceof org.eclipse.persistence.internal.indirection.DatabaseValueHolder) {
			DatabaseRecord dbRecord = (DatabaseRecord) ((org.eclipse.persistence.internal.indirection.DatabaseValueHolder)this._productElementTemplate).getRow();
			if(dbRecord != null){
				// Overwrites the VSDATE entry of that row with the null timestamp before the row's
				// column values are interned.
				dbRecord.put("VSDATE", NullConversion.TIMESTAMP_NULL_VALUE);
				internColumnValues(dbRecord);
				
				// Interning makes equal bill format strings share one instance across all cached
				// elements; the null check skips values that NullConversion treats as null.
				if (!NullConversion.isNull(this._billFormat)) {
					this._billFormat = this._billFormat.intern();
				}					
			}
		}

		// reset loaded value holders so that the references are read again
		if (this._accessGlCode instanceof org.eclipse.persistence.indirection.ValueHolder) {
			// Only holders that are plain EclipseLink ValueHolder instances are replaced. The
			// template, pricing elements, simple product and both PAM holders are not touched and
			// keep what they hold.
			this._accessGlCode = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._accessGLCommit instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._accessGLCommit = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._accessGLDiscount instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._accessGLDiscount = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._accessJobCost instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._accessJobCost = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._accessJobCostCommit instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._accessJobCostCommit = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._accessJobCostDiscount instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._accessJobCostDiscount = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._accessPriceElementCategory instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._accessPriceElementCategory = INIT_REF_DATA_VALUE_HOLDER;
		}
		//BOPMode INIT_REF_DATA_VALUE_HOLDER
		if (this._bopMode instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._bopMode = INIT_REF_DATA_VALUE_HOLDER;
		}
		//def_prepaidTimePackage  INIT_REF_DATA_VALUE_HOLDER
		if (this._def_prepaidTimePackage instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._def_prepaidTimePackage = INIT_REF_DATA_VALUE_HOLDER;
		}
		//productElementAuthority
		if (this._productElementAuthority instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._productElementAuthority = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._subscriptionGLCommit instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._subscriptionGLCommit = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._subscriptionGLDiscount instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._subscriptionGLDiscount = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._subscriptionJobCost instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._subscriptionJobCost = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._subscriptionJobCostCommit instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._subscriptionJobCostCommit = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._subscriptionJobCostDiscount instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._subscriptionJobCostDiscount = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._subscriptionPriceElementCategory instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._subscriptionPriceElementCategory = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._subscriptionPriceElementCategory instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._subscriptionPriceElementCategory = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._subscritionGlCode instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._subscritionGlCode = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._usageGlCode instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._usageGlCode = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._usageGLCommit instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._usageGLCommit = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._usageGLDiscount instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._usageGLDiscount = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._usageJobCost instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._usageJobCost = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._usageJobCostCommit instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._usageJobCostCommit = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._usageJobCostDiscount instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._usageJobCostDiscount = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._usageJobCostDiscount instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._usageJobCostDiscount = INIT_REF_DATA_VALUE_HOLDER;
		}
		if (this._usagePriceElementCategory instanceof org.eclipse.persistence.indirection.ValueHolder) {
			this._usagePriceElementCategory = INIT_REF_DATA_VALUE_HOLDER;
		}
	}

    /**
     * @see com.welroro.Product.bscs_core.external.ProductElementI#getPamConfig()
     */
	@Override
	public PamConfigurationI getPamConfig() {
		// Reads through FWValueHolder and casts to the concrete PamConfiguration before returning
		// it as the interface type.
		return (PamConfiguration) FWValueHolder.getValue(_pamConfig);
	}
	
    /**
     * @see com.welroro.Product.bscs_core.external.ProductElementI#getPamConfigRecCharge()
     */
	@Override
	public PamConfigurationI getPamConfigRecCharge() {
		// Same read as getPamConfig, but from the holder for recurring-charge PAM configuration.
		return (PamConfiguration) FWValueHolder.getValue(_pamConfigRecCharge);
	}

}
