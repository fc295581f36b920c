/*
 * Checks that the request names a rate plan, service pack and service, finds the one product
 * element handle keyed by those three ids, and answers with their short names, the market taken
 * from the service class, and the charges of each parameter set. getServiceParameterCharges drives
 * the work and calls getServiceParameterChargeValues to turn the parameter values of one pricing
 * amount into value DTOs. Charges are built in two passes that share one list. The subscription
 * fee pass creates one entry per set with its one-time charge, and the access fee pass then adds
 * recurring charges to those entries, so the passes must run in that order.
 */
package com.welroro.Product.bscs_core.services.impl;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Pricing.bscs_core.PricingAmount;
import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.PricingParameterValue;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductElementHandle;
import com.welroro.Product.bscs_core.external.ProductElementHandleI;
import com.welroro.Product.bscs_core.services.ServiceParameterChargesService;
import com.welroro.Product.bscs_core.services.impl.dto.ServiceParameterChargeDTO;
import com.welroro.Product.bscs_core.services.impl.dto.ServiceParameterChargeValueDTO;
import com.welroro.Product.bscs_core.services.impl.dto.input.ServiceParameterChargesReadInputDTO;
import com.welroro.Product.bscs_core.services.impl.dto.output.ServiceParameterChargesReadOutputDTO;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Service;

/**
 * <p>This is the implementation class for service parameter charges services.</p>
 *
 *
 */
@Service("serviceParameterChargesService")
public class ServiceParameterChargesServiceImpl extends ServiceSupport implements ServiceParameterChargesService
{
  /** WHAT ID.  */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/impl/ServiceParameterChargesServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
  Get Service Parameter Charges.
   * @param pInput
   * @return ServiceParameterChargesReadOutputDTO
   * @throws ComponentException
   */
  @Override
  public ServiceParameterChargesReadOutputDTO getServiceParameterCharges(final ServiceParameterChargesReadInputDTO pInput)
  {
    ServiceParameterChargesReadOutputDTO result = new ServiceParameterChargesReadOutputDTO();
    // A missing rate plan, service pack or service reference is an empty one, so only their ids
    // are checked for null below.
    Long lRpcode = pInput.getRatePlan().getId();
    Long lSpcode = pInput.getServicePack().getId();
    Long lSncode = pInput.getService().getId();
    
    //Validate Mandatory fields: RPCODE, SPCODE and SNCODE
    if(lRpcode == null)
    {
      // Only the first missing key is reported, because each check throws before the next one
      // runs. All three checks use message code CMS.RC2000 with the column name as its argument.
      throw new ComponentException("CMS.RC2000", new Object[]{"RPCODE"});
    }      
    if(lSpcode == null)
    {
      throw new ComponentException("CMS.RC2000", new Object[]{"SPCODE"});
    }
    if(lSncode == null)
    {
      throw new ComponentException("CMS.RC2000", new Object[]{"SNCODE"});
    }

    //Build expression with keys RPCODE, SPCODE and SNCODE
    ExpressionBuilder exprBuilder = new ExpressionBuilder();
    Expression expression = null;
    // The three equalities are joined with and, so the query matches only a handle whose _tmCode,
    // _spCode and _snCode all equal the input ids. The rate plan id is compared against _tmCode.
    expression = exprBuilder.get("_tmCode").equal(lRpcode);
    expression = expression.and(exprBuilder.get("_spCode").equal(lSpcode));
    expression = expression.and(exprBuilder.get("_snCode").equal(lSncode));
    
    //Get ProductElementHandle based on keys
    ProductElementHandleI handle = (ProductElementHandleI) AbstractFactory.readQueryObject(ProductElementHandle.class, expression);
    if(handle == null)
    {
      // The message arguments run service, pack, rate plan, which is the reverse of the order the
      // keys were checked in.
      throw new ComponentException("CMS.RC6703-001", new Object[]{lSncode, lSpcode, lRpcode});
    }
    
    //Get ProductElement for current validity 
    ProductElement productElement = (ProductElement)handle.getCurrentReleasedI();

    // RatePlan => "RPCODE" 
    ReferenceDTO ratePlan = new ReferenceDTO();
    ratePlan.setPrivateKey(pInput.getRatePlan().getId());
    // The rate plan name is read from the parent of the simple product, while the service pack
    // name comes from the simple product's template and the service name from the element
    // template.
    ratePlan.setPublicKey(productElement.getSimpleProductI().getParentI().getShortNameI());
    result.setRatePlan(ratePlan);
    // ServicePackage => "SPCODE" 
    ReferenceDTO servicePack = new ReferenceDTO();
    servicePack.setPrivateKey(pInput.getServicePack().getId());
    servicePack.setPublicKey(productElement.getSimpleProductI().getSimpleProductTemplateI().getShortNameI());
    result.setServicePack(servicePack);
    // Service => "SNCODE" 
    ReferenceDTO service = new ReferenceDTO();
    service.setPrivateKey(pInput.getService().getId());
    service.setPublicKey(productElement.getProductElementTemplateI().getShortNameI());
    result.setService(service);

    // Market  => "SCCODE"
    long lSccode = productElement.getProductElementTemplateI().getServiceClassIdI();
    // The market id is the service class id of the element template, and the technology is loaded
    // with that id under message code CMS.RC6706. Its prefix becomes the market's public key.
    TechnologyI technology = getById(Technology.class,"CMS.RC6706",lSccode);
    ReferenceDTO refMarket = new ReferenceDTO();
    refMarket.setId(lSccode);
    refMarket.setPublicKey(technology.getPrefixI());
    result.setMarket(refMarket);

    //Get Service Parameter Charges for current validity
    List<ServiceParameterChargeDTO> charges = new ArrayList<ServiceParameterChargeDTO>();
    // The currency is read once and reused for every one-time and recurring amount, so all charges
    // in the response carry the element's currency code and id.
    CurrencyI currency = productElement.getCurrencyI();
    String currencyCode = currency.getLetterCode();
    Long currencyId = currency.getId();

    //Get One Time Charge (subscription fee) at Set level
    PricingElement pricingElement = (PricingElement) productElement.getPricingElementI(PreDefinedChargeTypeI.subscription_fee);
    Vector<PricingAmount> pricingAmounts = pricingElement.getPricingAmounts();
    for(PricingAmount pricingAmount: pricingAmounts)
    {
      // Each subscription fee amount starts a new entry, so every set seen in this pass gets a
      // one-time charge and its parameter values.
      ServiceParameterChargeDTO chargeDTO = new ServiceParameterChargeDTO(); 
      chargeDTO.setSetId(pricingAmount.getSetId());
      chargeDTO.setSetDesc(pricingAmount.getSetDesc());
      chargeDTO.setValues(getServiceParameterChargeValues(pricingAmount));
      chargeDTO.setOneTimeCharge(new MonetaryValueDTO(new BigDecimal(pricingAmount.getSubscriptionChargeI()),currencyCode, currencyId));          
      charges.add(chargeDTO);
    }
    //Get Recurring Charge at Set level
    pricingElement = (PricingElement) productElement.getPricingElementI(PreDefinedChargeTypeI.access_fee);
    pricingAmounts = pricingElement.getPricingAmounts();
    for(PricingAmount pricingAmount: pricingAmounts)
    {
      //Get corresponding ServiceParameterChargeDTO to current set
      ServiceParameterChargeDTO chargeDTO = null;
      // The lookup is a linear search by set id using Long.equals. For example, subscription sets
      // 1 and 2 with access sets 2 and 3 give entries 1 (one-time only), 2 (both charges) and 3
      // (recurring only), in that order.
      for(ServiceParameterChargeDTO charge: charges)
      {
        if(charge.getSetId().equals(pricingAmount.getSetId()))
        {
          chargeDTO = charge;
          break;
        }
      }
      
      //If corresponding ServiceParameterChargeDTO to current set not exist
      if(chargeDTO == null)  
      {
        // A set priced only by the access fee gets an entry whose one-time charge stays null, and
        // its parameter values come from the access fee amount.
        chargeDTO = new ServiceParameterChargeDTO(); 
        chargeDTO.setSetId(pricingAmount.getSetId());
        chargeDTO.setSetDesc(pricingAmount.getSetDesc());
        chargeDTO.setValues(getServiceParameterChargeValues(pricingAmount));
        charges.add(chargeDTO);
      }  
      
      //Set RecurringCharge
      chargeDTO.setRecurringCharge(new MonetaryValueDTO(new BigDecimal(pricingAmount.getAccessChargeI()),currencyCode, currencyId));          
    }
    
    result.setCharges(charges);
    
    return result;
  }

  /** Get Service Parameter Charge Values
   * @param pricingAmount
   * @return List<ServiceParameterChargeValueDTO>
  */
  public List<ServiceParameterChargeValueDTO> getServiceParameterChargeValues(PricingAmount pricingAmount)
  {
    // One value DTO is built per parameter value, in the order the pricing amount returns them. An
    // amount with no parameter values yields an empty list.
    List<ServiceParameterChargeValueDTO> values = new ArrayList<ServiceParameterChargeValueDTO>();
    List<PricingParameterValue> pricingParameterValues = pricingAmount.getPricingParameterValues();
    for(PricingParameterValue pricingParameterValue: pricingParameterValues)
    {
      ServiceParameterChargeValueDTO value = new ServiceParameterChargeValueDTO();
      value.setParameterId(pricingParameterValue.getParameterID());
      if(pricingParameterValue.getStringValue() != "")
      {
        value.setValue(pricingParameterValue.getStringValue());
      }
      else if(pricingParameterValue.getNumericValue() != -Double.MAX_VALUE)
      {
        // The numeric branch is reached only when the string branch is skipped and the number
        // differs from -Double.MAX_VALUE, which this code treats as no number. Double.toString
        // renders 5 as "5.0".
        value.setValue(Double.toString(pricingParameterValue.getNumericValue()));
      }
      else if(!pricingParameterValue.getDateTimeValue().equals(NullConversion.TIMESTAMP_NULL_VALUE))
      {
        // The date is used only when neither earlier case applied and it differs from
        // NullConversion.TIMESTAMP_NULL_VALUE. If no case applies, the value stays unset while the
        // description and lower threshold below are still copied.
        value.setValue(pricingParameterValue.getDateTimeValue().toString());
      }
      value.setValueDesc(pricingParameterValue.getValueDesc());
      value.setLowerThreshold(pricingParameterValue.getLowerThreshold());
      values.add(value);
    }
    return values;
  }
}
