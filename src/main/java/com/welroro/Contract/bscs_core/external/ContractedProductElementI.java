package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;
import java.util.Vector;

/**
 * An implementation has to satisfy the history, contracted-element, provisioning and read-write
 * parameter contracts together, so changing any of these super-interfaces affects every contracted
 * product element.
 */
public interface ContractedProductElementI extends AbstractDomainObjectI,
		HistoricObjectI, ContractedElementI, ProvisionableElementI,
		ReadWriteParameterizableI {
	/**
	 * Compile-time constant string: classes that read it inline the value, so they only see a
	 * change after they are recompiled.
	 */
	final public static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedProductElementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * The system will automatically withold the supply or activation of
	 * Services; however, the Service Charges will become effective from the
	 * requested effective date regardless of whether the contract is active,
	 * suspended or deactive.
	 */
	final public static int Undefined = 0;
	/**
	 * The system will automatically withhold the supply or activation of
	 * Services and the start of service charges from the requested effective
	 * date. Service Charges will only commence on the effective date if the
	 * relevant Contract is active on this date; if the Contract is suspended or
	 * deactive on that date, they will start when the Contract is subsequently
	 * reactivated.
	 */
	final public static int Onhold = 1;
	/**
	 * The system will automatically activate the Service and the commencement
	 * of the Service Charges on the effective date, regardless of whether the
	 * Contract is active, suspended or deactive.
	 */
	final public static int Active = 2;
	/**
	 * The system will automatically disconnect the Service on the effective
	 * date, but allow the service charges to accrue from this date until the
	 * Service is reactivated, deactivated or this state is deleted. The state
	 * is only applied to Services which are already in a Active state.
	 */
	final public static int Suspended = 3;
	/**
	 * The system will automatically discontinue the Service and Service Charges
	 * on the effective date.
	 */
	final public static int Deactive = 4;
	/**
	 * The system will change the Pricing Service State to Invisible on the
	 * Contractual Selling Product from the requested effective date. Its Pricing
	 * Service Charges remain effective.
	 */
	final public static int Invisible = 5;

	/*
	 * 1 Communication 2 Subscription 3 Activation
	 */
	public static final int Reason_InitialActivation = 0;
	/**
	 * 5 Change of State 6 Tariff Model Change 7 Profile Change (HLR Change) 16
	 * Supplementary Service
	 */
	public static final int Reason_Internal = 1;

	/** 3 Service Package Change */
	public static final int Reason_SPChange = 2;

	/** 4 Rate Plan Change */
	public static final int Reason_RatePlanChange = 3;

	/** 8 Profile Change */
	public static final int Reason_ProfileChange = 4;

	/** 9 Contract State Change */
	public static final int Reason_ContractSuspension = 5;

	/**
	 * 18 Voucher
	 */
	public static final int Reason_InvalidBUforFUPService = 6;

	/**
	 * 21 Invisible Service State Change -
	 */
	public static final int Reason_InvisibleService = 9;

	/**
	 * Most accessors here declare both ComponentException and ValidationException, so callers must
	 * handle or propagate both even for simple reads.
	 */
	public ProductElementI getProductElementI() throws ComponentException,
			ValidationException;

	/**
	 * Returns a Vector. Its element type is fixed by the generic signature, and its order is
	 * whatever the implementation provides.
	 */
	public Vector<ContractedPricingElementI> getContractedPricingElementsI()
			throws ComponentException, ValidationException;

	public ContractedSimpleProductI getContractedSimpleProductI()
			throws ComponentException, ValidationException;

	public int getRequestedStateI() throws ComponentException,
			ValidationException;

	/**
	 * Effective dates are int while getEffectiveDateTimeForStateI returns a long date-time. These
	 * are two representations, and one must not be passed where the other is expected.
	 */
	public int getEffectiveDateForRequestedStateI() throws ComponentException,
			ValidationException;

	/**
	 * The int state codes 0 to 5 declared above are the values defined in this interface for a
	 * product element state.
	 */
	public int getStateI() throws ComponentException, ValidationException;

	public long getEffectiveDateTimeForStateI() throws ComponentException,
			ValidationException;

	/**
	 * Short form of the state change without a date-time, deactivation tariff model, replay
	 * timestamp or queue type. The Reason_ codes above are the int values this interface defines
	 * for a reason.
	 */
	public void changeStateI(int iNewState, int iEffectiveDate, int iReason)
			throws ComponentException, ValidationException;

	/**
	 * Unlike almost every other method here, this declares no checked exceptions, so callers need
	 * no handler around it.
	 */
	public void initializeParametersI();

	/**
	 * Full form of the state change. iEffectiveDate is an int date and lEffectiveDateTime a long
	 * date-time; keep the two apart.
	 */
	public void changeStateI(int iNewState, int iEffectiveDate, int iReason,
			long lEffectiveDateTime, Instance instTariffMmodelForDeactivation,
			Timestamp timestampForReplay, String queueType)
			throws ComponentException, ValidationException;

	/**
	 * returns user reason for change of state. User reason usually is entered
	 * by call center frontend user and vas published in Asset history as
	 * reason_id
	 * 
	 * @return user reason for change of state
	 */
	public long getUserReasonI() throws ValidationException,
			ComponentException;

	/**
	 * The subtype is a single char, not a code object, so comparisons are by character value.
	 */
	public char getServiceSubtypeI() throws ComponentException,
			ValidationException;

	/**
	 * Billing, trial end and installation dates are int, while subscription and last activation
	 * are long. The setters take the same types.
	 */
	public int getLastBillingDateI() throws ComponentException,
			ValidationException;

	public void setLastBillingDateI(int lastBillingDate)
			throws ComponentException, ValidationException;

	public long getLastActivationDateTimeI() throws ComponentException,
			ValidationException;

	public ProductElementTemplateI getServiceClassRepresentativeI()
			throws ComponentException, ValidationException;

	public boolean isValueAddedServiceI() throws ComponentException,
			ValidationException;

	public int getTrialPeriodEndDateI() throws ComponentException,
			ValidationException;

	public void setTrialPeriodEndDateI(int p_trialPeriodEndDate)
			throws ComponentException, ValidationException;

	/**
	 * Reported separately from getTrialPeriodEndDateI. The rule deciding whether a trial is
	 * running is left to the implementation.
	 */
	public boolean isOnTrialI() throws ComponentException, ValidationException;

	public int getInstallationDateI() throws ComponentException,
			ValidationException;

	public void setInstallationDateI(int p_installationDate)
			throws ComponentException, ValidationException;

	public long getSubscriptionDateI() throws ComponentException,
			ValidationException;

	public void setSubscriptionDateI(long p_long) throws ComponentException,
			ValidationException;

	public ContractedSellingDataI getContractedSellingDataI()
			throws ComponentException, ValidationException;

	public Vector<ContractedDNPropertiesI> getContractedDNPropertiesI()
			throws ComponentException, ValidationException;

	public Vector<ContractedPortPropertiesI> getContractedPortPropertiesI()
			throws ComponentException, ValidationException;

	/**
	 * The quantity change takes a Timestamp valid-from, unlike the int and long dates elsewhere,
	 * and it returns the selling data it touches.
	 */
	public ContractedSellingDataI setSoldProductElementQuantityI(int quantity,
			Timestamp p_validFromDate) throws ComponentException,
			ValidationException;

	public Vector<ResourceI> getResourcesByTypeI(ResourceTypeI resourceType)
			throws ComponentException, ValidationException;

	public Vector<ResourceI> getResourcesI() throws ComponentException,
			ValidationException;

	/**
	 * Resource changes take the same trailing tariff-model instance, timestamp and table name.
	 * Keep this argument order consistent when adding overloads.
	 */
	public ContractedResourceI addResourceI(ResourceI resource, Instance tmPL,
			Timestamp tp, java.lang.String tableName) throws ComponentException,
			ValidationException;

	/**
	 * createPhaseAllowed and the search criteria are only in this replace form; the
	 * linked-resource replace further down takes neither.
	 */
	public void replaceResourceI(ResourceI oldResource,
			ResourceI newResource, KeyValueI[] pSearchCriteria,
			long lActivationDate, boolean createPhaseAllowed, Instance tmPL,
			Timestamp tp, java.lang.String tableName) throws ComponentException,
			ValidationException;

	public void removeResourceI(ResourceI resource, KeyValueI[] pSearchCriteria,
			Instance tmPL, Timestamp tp, java.lang.String tableName)
			throws ComponentException, ValidationException;

	public ContractI getContractI() throws ComponentException,
			ValidationException;

	public java.lang.String getNameOfProductElementI()
			throws ComponentException, ValidationException;

	public Vector<ContractedResourceI> getContractedResourcesI()
			throws ComponentException, ValidationException;

	public NetworkCommandI getNetworkCommandI() throws ComponentException,
			ValidationException;

	public void setNetworkCommandI(NetworkCommandI networkCommand,
			Instance tmPL, Timestamp tp, java.lang.String tableName)
			throws ComponentException, ValidationException;

	public Vector<ContractedCUGPropertiesI> getContractedCUGPropertiesI()
			throws ComponentException, ValidationException;

	public Vector<ContractedBSGPropertiesI> getContractedBSGPropertiesI()
			throws ComponentException, ValidationException;

	public CurrencyI getAdvancedAccessChargeCurrencyI()
			throws ComponentException, ValidationException;

	public void setAdvancedAccessChargeCurrencyI(CurrencyI currency)
			throws ComponentException, ValidationException;

	public CurrencyI getCurrencyI() throws ComponentException,
			ValidationException;

	public void setCurrencyI(CurrencyI currency) throws ComponentException,
			ValidationException;

	/**
	 * Returns a single pending entry, separate from the full list returned by getStatusHistoryI.
	 */
	public CPEStatusHistoryI getPendingStatusEntryI()
			throws ComponentException, ValidationException;

	public int getReasonI() throws ComponentException, ValidationException;

	public ContractedResourceI addVPNResourceI(ResourceI resource,
			ResourceI vpn, Instance tmPL, Timestamp tp, java.lang.String tableName)
			throws ComponentException, ValidationException;

	public void replaceLinkedResourceI(ResourceI oldResource,
			ResourceI newResource) throws ComponentException,
			ValidationException;

	public Vector<SPHistoryI> getSPHistoryI() throws ComponentException,
			ValidationException;

	public Vector<CPEStatusHistoryI> getStatusHistoryI()
			throws ComponentException, ValidationException;

	public ProfileI getProfileI() throws ComponentException,
			ValidationException;

	/**
	 * Returns true or false, depending on whether or not the respective
	 * {@link ProductElementTemplate}, on {@link com.welroro.Product.bscs_core.external.ProductElement}
	 * level of the {@link Contract} OR on
	 * {@link com.welroro.Product.bscs_core.external.ProductElement} level of the
	 * {@link com.welroro.Product.bscs_core.external.SimpleProduct} the
	 * {@link Contract} is related to, is postpaid or prepaid. If the
	 * {@link ProductElementTemplate} is postpaid and the respective
	 * {@link ProductElement} level of the {@link SimpleProduct} is prepaid,
	 * then false is returned. If the {@link ProductElementTemplate} is prepaid
	 * but the respective {@link ProductElement} level of the
	 * {@link SimpleProduct} is postpaid, then false is returned nonetheless.
	 * 
	 * @return true: prepaid; false: postpaid
	 */
	public boolean isPrepaidI() throws ComponentException, ValidationException;
	/**
	 * Returns the {@link PrepaidTimePackage} object or null if there is none. No
	 * {@link PrepaidTimePackage} is available if the contract MainState is either
	 * Undefined, not in a time package billing mode or the billing mode is not
	 * set.
	 * 
	 * @return (maybe null) {@link PrepaidTimePackage} object
	 */
	public PrepaidTimePackageI getPrepaidTimePackageI() throws ComponentException, ValidationException;

	public Vector<CPEAttrHistoryI> getCpeAttrHistoryI() throws ComponentException, ValidationException;

	public Vector<ContractedCUGPropertiesI> getDeactiveContractedCUGPropertiesI()
			throws ComponentException, ValidationException;

	/**
	 * These three predicates declare no checked exceptions, so callers cannot rely on them
	 * signalling failure through ComponentException.
	 */
	public boolean hasPrepaidAccessAndSubscriptionCharges();

	public boolean isWpofuServiceI();

	public boolean isWhybridServiceI();
}
