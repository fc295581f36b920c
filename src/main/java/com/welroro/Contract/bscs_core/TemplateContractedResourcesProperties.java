package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PTemplateContractedResourcesProperties;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.external.CompositeProductAvailabilityPeriodI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;
import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Properties of a template contracted resource.
 */
public class TemplateContractedResourcesProperties extends AbstractDomainObject
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/TemplateContractedResourcesProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Holds the customer contract template to which the properties of a 
	 * template contracted resource would belong.
	 */
	protected ValueHolderInterface _contract = new ValueHolder();
	
	/**
	 * Holds the value for the Home Location Register.
	 */
	protected ValueHolderInterface _hlr = new ValueHolder();
	
	/**
	 * Holds the resource regulation.
	 */
	protected ValueHolderInterface _resourceRegulation = new ValueHolder();
	
	/**
	 * Holds the template of the storage medium.
	 */
	protected ValueHolderInterface _storageMediumTemplate = new ValueHolder();
	
	/**
	 * Holds the promotion to which the contracted resource template is related.
	 */
	protected ValueHolderInterface _promotionPlan = new ValueHolder();
	
	/**
	 * Holds the promotion start date.
	 */
	protected Date _promotionStartDate = NullConversion.DATE_NULL_VALUE;
	
	/**
	 * Holds the promotion end date.
	 */
	protected Date _promotionEndDate = NullConversion.DATE_NULL_VALUE;
	
	/**
	 * Holds the availability start date.
	 */
	protected Date _availabilityFrom = NullConversion.DATE_NULL_VALUE;
	
	/**
	 * Holds the availability end date.
	 */
	protected Date _availabilityTo = NullConversion.DATE_NULL_VALUE;
	
	/**
	 * Returns the descriptor.
	 * @return Returns the descriptor.
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return lookupDescriptor(PTemplateContractedResourcesProperties.class);
	}

	/**
	 * @return Returns the _contract.
	 */
	public Contract getCustomerContractTemplate()
	{
		return (Contract) FWValueHolder.getValue(_contract);
	}


	/**
	 * @param pContractTemplate The _contract to set.
	 * @throws ComponentException 
	 */
	public void setCustomerContractTemplate(Contract pContractTemplate) throws ComponentException
	{
		FWValueHolder.setValue(_contract, pContractTemplate, this);
	}


	/**
	 * @return Returns the _hlr.
	 */
	public HLRI getHLRI()
	{
		return (HLRI) FWValueHolder.getValue(_hlr);
	}


	/**
	 * @param pHLR The _hlr to set.
	 * @throws ComponentException 
	 */
	public void setHLRI(HLRI pHLR) throws ComponentException
	{
		FWValueHolder.setValue(_hlr, pHLR, this);
	}


	/**
	 * @return Returns the _resourceRegulation.
	 */
	public ResourceRegulationI getResourceRegulationI()
	{
		return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);
	}


	/**
	 * @param pResourceRegulation The _resourceRegulation to set.
	 * @throws ComponentException 
	 */
	public void setResourceRegulationI(ResourceRegulationI pResourceRegulation) throws ComponentException
	{
		FWValueHolder.setValue(_resourceRegulation, pResourceRegulation, this);
	}


	/**
	 * @return Returns the _storageMediumTemplate.
	 */
	public StorageMediumTemplateI getStorageMediumTemplate()
	{
		return (StorageMediumTemplateI) FWValueHolder.getValue(_storageMediumTemplate);
	}


	/**
	 * @param pStorageMediumTemplate The _storageMediumTemplate to set.
	 * @throws ComponentException 
	 */
	public void setStorageMediumTemplateI(StorageMediumTemplateI pStorageMediumTemplate) throws ComponentException
	{
		FWValueHolder.setValue(_storageMediumTemplate, pStorageMediumTemplate, this);
	}

	
	/**
	 * Checks, if the object to be written is correct, this means if all relevant
	 * network components are set.
	 * @return true, if all relevant values set 
	 * @throws ComponentException 
	 * @throws ValidationException 
	 */
	public boolean validate() throws ComponentException, ValidationException
	{
		// The checks run only for an update clone. Otherwise the method returns true without
		// checking anything. Failures are reported by throwing ValidationException, never by
		// returning false.
		if (isCloneForUpdate())
		{
			
			// A customer contract template with a product section and contracted product must be
			// set, and the product must be a ContractedCompositeProduct, or the cast fails.
			ContractedCompositeProduct lConProdTemplate = (ContractedCompositeProduct) 
			  getCustomerContractTemplate().getProductSectionI().getContractedProductI();
			
			// Check the value range of provided resource regulation
			ResourceRegulationI lResRegulation = getResourceRegulationI();
			if (lResRegulation != null)
			{
				TechnologyI lTechnology = lConProdTemplate.getTechnologyI();
				if (lTechnology != null )
				{
					// The port resource template for the product's technology and the given
					// regulation is looked up. Its result is checked only by an assert, so the
					// check takes effect only when assertions are enabled.
					ResourceTemplateI lTemplate = ResourceAdministrator.getInstance().
							                      readResourceTemplateI(ResourceTypeI.port, 
							                      		                        lTechnology,
																		        lResRegulation );
					assert lTemplate != null;
				}
			}
			
			// Check if the network of provided hlr 
			// is the same as for caCompositeProduct
			HLRI lHlr = getHLRI(); 
			if (lHlr != null)
			{
				NetworkI lNetwork = lConProdTemplate.getNetworkI();
				// The HLR must belong to the same network as the contracted product. There is no
				// check when the product has no network.
				if (lNetwork != null && !( lHlr.getNetworkI()).equals(lNetwork))
				{
					throw new ValidationException("CMS.RC6101",
							new Object[] {Long.valueOf(lNetwork.getIDI()), lNetwork.getNameI()});
				}
			}
			
			// Check if the from and to dates for availability are in the right direction
			int availabilityPeriodFrom = getAvailableFrom();
			int availabilityPeriodTo = getAvailableTo();
			Date availabilityFromDate = CAASDateConverter.toDate(availabilityPeriodFrom);
			Date availabilityToDate = CAASDateConverter.toDate(availabilityPeriodTo);
			int currentDate = ServerTime.getCurrentDateAsInt();
			// Equal start and end are allowed; only an end before the start is rejected.
			if (availabilityPeriodFrom != Integer.MIN_VALUE && availabilityPeriodTo != Integer.MIN_VALUE) {
				if (availabilityPeriodTo < availabilityPeriodFrom) {
						throw new ValidationException("CMS.Contract.AvailabilityPeriod.Invalid");
				}
			}
			
			// Check that the availability end date is not in the past
			if (availabilityPeriodTo != Integer.MIN_VALUE) {
				// An end date equal to the current date is still accepted.
				if (availabilityPeriodTo < currentDate) {
					throw new ValidationException("CMS.Contract.AvailabilityPeriod.InvalidEndDate");
				}	
			}
			// Check if the from and to dates for availability of contracted resources are within the availability period of the compositeproduct
			if (availabilityPeriodFrom != Integer.MIN_VALUE || availabilityPeriodTo != Integer.MIN_VALUE) {
				CompositeProductI compositeProduct = lConProdTemplate.getCompositeProductI();
				CompositeProductTemplate compositeProductTemplate = (CompositeProductTemplate) compositeProduct.getCompositeProductTemplateI();
				List<CompositeProductAvailabilityPeriodI> availabilityOfProd = compositeProductTemplate.getAvailabilityPeriods();
				if (availabilityOfProd.size() != 0) {
					for (int i = 0; i < availabilityOfProd.size(); i++) {
						CompositeProductAvailabilityPeriodI availabilityPeriod = availabilityOfProd.get(i);
						int compositeProdAvailabilityFrom = availabilityPeriod.getAvailableFromI();
						int compositeProdAvailabilityTo = availabilityPeriod.getAvailableToI();
						// A period matches if it starts at or before the start and ends open or at
						// or after the end. With an open start the first condition holds only if
						// the period's start is also Integer.MIN_VALUE. With an open end, every
						// period end passes.
						if (compositeProdAvailabilityFrom <= availabilityPeriodFrom && (compositeProdAvailabilityTo == Integer.MIN_VALUE || compositeProdAvailabilityTo >= availabilityPeriodTo)) {
							break;
						} else {
							// The error is raised only when the last period also fails; any
							// earlier match leaves the loop via break.
							if (i == (availabilityOfProd.size() - 1)) {
								throw new ValidationException("CMS.Contract.AvailabilityPeriod.RateplanNotAvailable",
										new Object[] {availabilityFromDate, availabilityToDate});								
							}
						}
						
					}
				} else {
					// Without availability periods, only the start is checked against the product
					// version date. The end is not checked, and the message shows it as "open".
					int rpAvailaiblityFromDate = compositeProduct.getVersionDateI();
					if (availabilityPeriodFrom != Integer.MIN_VALUE) {
						if (availabilityPeriodFrom < rpAvailaiblityFromDate) {
							throw new ValidationException("CMS.Contract.AvailabilityPeriod.RateplanNotAvailable",
									new Object[] {availabilityFromDate, "open"});
						}
					}					
				}
								
			}
		}
		
		return true;
	}

	/**
	 * @return Returns the _promotionPlan.
	 */
	public PromotionPlan getPromotionPlan()
	{
		return (PromotionPlan) FWValueHolder.getValue(_promotionPlan);
	}


	/**
	 * @param pPromotionPlan The _promotionPlan to set.
	 */
	public void setPromotionPlan(PromotionPlan pPromotionPlan)
	{
		FWValueHolder.setValue(_promotionPlan, pPromotionPlan, this);
	}

	/**
	 * @return Returns the _promotionStartDate.
	 */
	public Date getPromotionStartDate()
	{
		return _promotionStartDate;
	}


	/**
	 * @param pPromotionStartDate The _promotionStartDate to set.
	 */
	public void setPromotionStartDate(Date pPromotionStartDate)
	{
		this._promotionStartDate = pPromotionStartDate;
	}


	/**
	 * @return Returns the _promotionEndDate.
	 */
	public Date getPromotionEndDate()
	{
		return _promotionEndDate;
	}


	/**
	 * @param pPromotionEndDate The _promotionEndDate to set.
	 */
	public void setPromotionEndDate(Date pPromotionEndDate)
	{
		this._promotionEndDate = pPromotionEndDate;
	}
	
	/**
	 * @return Returns the _availabilityFrom.
	 */
	public int getAvailableFrom()
	{
		// The getters return CAAS integer dates, while the setters take Date values.
		return CAASDateConverter.toCAASDate(_availabilityFrom);
	}


	/**
	 * @return Returns the _availabilityTo.
	 */
	public int getAvailableTo()
	{
		return CAASDateConverter.toCAASDate(_availabilityTo);
	}
	
	/**
	 * @param pAvailabilityFrom
	 */
	public void setAvailableFrom(Date pAvailabilityFrom) {
		this._availabilityFrom =  pAvailabilityFrom;
	}
	
	/**
	 * @param pAvailabilityTo
	 */
	public void setAvailableTo(Date pAvailabilityTo) {
		this._availabilityTo = pAvailabilityTo;
	}
}
