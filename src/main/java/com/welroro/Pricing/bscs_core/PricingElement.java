/*
 * Read-only pricing element that prices one product element under one charge type, both reached
 * through value holders. Plain amounts go through the shared FlatFeePriceFunction, which returns
 * the stored amount unchanged and ignores the charge type rule. Parameter-dependent prices come
 * from PricingAmount rows, which are read only when a parameter combination id is set.
 * getAmountByParameters takes the first row whose every value isSetInParameters matches against
 * the caller's nodes, then picks that row's subscription or access charge. The charge type also
 * decides, in isAmountOverwritableI, whether the amount may be overwritten.
 */
package com.welroro.Pricing.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Pricing.bscs_core.external.ChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingAmountI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Pricing.bscs_core.persistence.PPricingElement;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.text.SimpleDateFormat;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Entity bean representing a Pricing Element.
 */
public class PricingElement extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject, PricingElementI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/PricingElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * One static instance is shared by every element; FlatFeePriceFunction keeps no state, so the
     * sharing needs no locking.
     */
    public static final PriceFunction _priceFunction = new FlatFeePriceFunction();

    public double _amount = -Double.MAX_VALUE;
    /**
     * Character.MAX_VALUE marks an indicator not loaded; only 'F' is tested, in
     * isAmountOverwritableI.
     */
    public char _amountIndicator = Character.MAX_VALUE;

    public ValueHolderInterface _productElement = INIT_REF_DATA_VALUE_HOLDER;
    public ValueHolderInterface _chargeType = INIT_REF_DATA_VALUE_HOLDER;

    protected ValueHolderInterface _pricingAmounts = INIT_REF_DATA_VALUE_HOLDER;
    /**
     * When NullConversion treats this id as null, both pricing amount getters return the shared
     * empty vector and never read _pricingAmounts.
     */
    protected long _pvCombiId = Long.MIN_VALUE;

    /**
     * Both getters hand out this one instance, so callers must not add to the vector they receive.
     */
    protected static final Vector EMPTY_PRICING_AMOUNTS = UnmodifiableVector.EMPTY_VECTOR;

    public double _amountOverwritten = -Double.MAX_VALUE;

    protected final static  String SIMPLE_DATE_FORMAT_STRING = "dd/MM/yyyy HH:mm:ss";

    /**
     * SimpleDateFormat is not thread-safe and this instance is static, so isSetInParameters locks
     * on it for each use.
     */
    protected static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat(SIMPLE_DATE_FORMAT_STRING);

    public PricingElement()
    {
        super();
    }


    /**
     * Returns the amount multiplied by the given charge if the event charge indicator
     * of the product element is 'R', else the amount itself.
     */
    public double calculateFeeI(double pCharge) throws ComponentException, ValidationException
    {
        char ind = getProductElementI().getEventChargeIndicatorI();
        // Example: amount 0.5 with indicator 'R' and a charge of 10 gives 5.0; with any other
        // indicator the result is 0.5 whatever the charge.
        if ('R' == ind)
        {
            return _amount * pCharge;
        }
        else
        {
            return _amount;
        }
    }


   /**
    * Gets the amount relevant for the given parameter values.
    * The first non-empty set of pricing parameter values whose values all match the given
    * parameter value nodes determines the amount, depending on the charge type.
    * If no set is relevant, -Double.MAX_VALUE is returned.
    */
   public double getAmountByParameters(Vector pParamValueNodes) throws ComponentException, ValidationException
   {
       Vector<PricingAmount> pricingAmounts = getPricingAmounts();
       PricingAmount pricingAmount;
       Vector<PricingParameterValue> paramsBySet;
       PricingParameterValue valueBySet;
       int lSize = pricingAmounts.size();
       int lParamsBySet;
       boolean allInParameters;
       for(int j=0; j<lSize; j++)
       {
           pricingAmount = pricingAmounts.get(j);
           paramsBySet = pricingAmount.getPricingParameterValues();
           lParamsBySet = paramsBySet.size();
           // A set without parameter values is skipped instead of counting as matching everything.
           if (lParamsBySet == 0)
           {
               continue;
           }
           allInParameters = true;
           for(int i=0; i<lParamsBySet; i++)
           {
               valueBySet = paramsBySet.get(i);
               if (isSetInParameters(valueBySet, pParamValueNodes))
               {
                   continue;
               }
               else
               {
                  // a value of the set does not match the given parameters,
                  // so the next set of pricing amounts is checked
                  allInParameters = false;
                  break;
               }
           }
           if (!allInParameters)
           {
               continue;
           }

           // If the charge type is neither subscription, access nor advance access fee, the loop
           // goes on and the method ends with the sentinel. An unmapped charge type id throws
           // here. Example: sets A {p=5} and B {p=7} with a node p=7: A fails, B matches, and a
           // subscription fee returns B's subscription charge.
           if (getChargeTypeI().isOfPreDefinedChargeTypeI(PreDefinedChargeTypeI.subscription_fee))
           {
               return pricingAmount.getSubscriptionChargeI();
           }
           else if (getChargeTypeI().isOfPreDefinedChargeTypeI(PreDefinedChargeTypeI.access_fee) ||
               getChargeTypeI().isOfPreDefinedChargeTypeI(PreDefinedChargeTypeI.advance_access_fee))
           {
               return pricingAmount.getAccessChargeI();
           }
       }
       // have to return -max
       return -Double.MAX_VALUE;
   }


   protected boolean isSetInParameters(PricingParameterValue pPricingParamValue,
       Vector<ParameterValueNode> pParamValueNodes) throws ComponentException, ValidationException
   {
       // Only nodes carrying this parameter id are examined; nodes for other parameters are passed
       // over.
       long parameterId = pPricingParamValue.getParameterI().getIDI();
       int lSize = pParamValueNodes.size();
       ParameterValueNode paramNode;
       ParameterValueNodeTypeI vNodeType;
       CompositeParameterValueNodeI vComposite;
       ParameterValueInfoI paramInfo;
       int vNumberOfSets;
       ParameterValueTypeI lType;
       String strDate;
       
       for(int i=0; i<lSize; i++)
       {
           paramNode = pParamValueNodes.get(i);
           if (paramNode.getParameterID() == parameterId)
           {
               vNodeType = paramNode.getParameterI().getParameterValueNodeTypeI();
               // For composite and multiple-entry parameters the first node with this id decides
               // alone: the lower threshold is compared with the node's number of sets or of
               // values, and the result is returned even if false. Example: a composite node with
               // 3 sets matches a value whose lower threshold is 3.
               if (vNodeType == ParameterValueNodeTypeI.CompositeType)
               {
                   vComposite = paramNode;
                   vNumberOfSets = vComposite.getNumberOfSetsI();
                   return (vNumberOfSets == pPricingParamValue.getLowerThreshold());
               }
               else if (vNodeType == ParameterValueNodeTypeI.MultipleEntryType)
               {
                   return pPricingParamValue.getLowerThreshold() ==
                      paramNode.getParameterValuesI().size();
               }
               else if ("*".equals(pPricingParamValue.getStringValue()))
               {
                    // The "*" string matches any single-entry value, but it is tested after the
                    // composite and multiple-entry cases, so it has no effect on those.
                    return true;
               }
               else if (! paramNode.hasParameterValue())
               {
                   // A node without a value matches only a pricing value that has none either;
                   // otherwise the search goes on to further nodes.
                   if (! pPricingParamValue.hasParameterValue())
                   {
                       return true;
                   }
               }
               else
               {
                    paramInfo =
                       paramNode.getParameterValue().getParameterValueInfoI();
                   // The node's value type selects the comparison; a type outside the four handled
                   // ones never matches.
                   lType = paramInfo.typedValue.discriminator();
                   if (lType == ParameterValueTypeI.NumericValueType)
                   {
                       // Numeric values must be exactly equal as doubles.
                       if (paramInfo.typedValue.doubleValue() ==
                           pPricingParamValue.getNumericValue())
                       {
                           return true;
                       }
                   }
                   else if (lType == ParameterValueTypeI.DateTimeValueType)
                   {
                       // The pricing date is formatted as dd/MM/yyyy HH:mm:ss and compared
                       // ignoring case with the node's string form, so that text must follow the
                       // same pattern to match.
                       synchronized (DATE_FORMATTER)
                       {
                           strDate = DATE_FORMATTER.format(pPricingParamValue.getDateTimeValue());
                       }

                       if (paramInfo.typedValue.getStringValue().equalsIgnoreCase(strDate))
                       {
                           return true;
                       }
                   }
                   else if (lType == ParameterValueTypeI.StringValueType)
                   {
                       // String and boolean values are both compared as text ignoring case.
                       if (paramInfo.typedValue.stringValue().equalsIgnoreCase(
                           pPricingParamValue.getStringValue()))
                       {
                           return true;
                       }
                   }
                   else if (lType == ParameterValueTypeI.BooleanValueType)
                   {
                       if (paramInfo.typedValue.getStringValue().equalsIgnoreCase(
                           pPricingParamValue.getStringValue()))
                       {
                           return true;
                       }
                   }
                }
               // no match for this node, so the following nodes are checked as well
               continue;
           }
       }
       // Reached when no node with this parameter id matched, including when no node has the id at
       // all.
       return false;
   }



    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PPricingElement.class);
    }

    /**
     * Returns the value of the contained pricing element calculated according to its charge type.
     */
    public double getAmountI() throws ComponentException, ValidationException
    {
        String lRule = getChargeTypeI().getRuleI();
        // With the flat fee function this returns _amount unchanged, e.g. 12.5 stays 12.5,
        // whatever rule the charge type holds.
        return getPriceFunction().calculatePrice(lRule, _amount);
    }

    public ChargeTypeI getChargeTypeI() throws ComponentException, ValidationException
    {
        return (ChargeTypeI) _chargeType.getValue();
    }

    public CurrencyI getCurrencyI() throws ComponentException, ValidationException
    {
        return null;
    }

    public long getIDI()
    {
        // The element has no id of its own; it reports its product element's id, loading that
        // element through the value holder.
        return getProductElementI().getIDI();
    }


    public String getNameOfChargeTypeI() throws ComponentException, ValidationException
    {
        ChargeTypeI ct = getChargeTypeI();
        return ct.getNameI();
    }

    public PriceFunction getPriceFunction()
    {
        return _priceFunction;
    }

    public ProductElementI getProductElementI() throws ComponentException, ValidationException
    {
        return (ProductElementI) _productElement.getValue();
    }

    public boolean hasChargeTypeI(PreDefinedChargeTypeI pChargeType) throws ComponentException,
            ValidationException
    {
        // Identity comparison with the constant; throws when the charge type id has no predefined
        // mapping.
        return getChargeTypeI().getPreDefinedChargeTypeI() == pChargeType;
    }

    public boolean isAmountOverwritableI() throws ComponentException, ValidationException
    {
        // Usage fees are never overwritable, and event fees are not when the indicator is 'F'.
        // Access, advance access and subscription fees are overwritable only when the product
        // element template has its billing indicator set. Every other charge type is overwritable.
        PreDefinedChargeTypeI cType =
                getChargeTypeI().getPreDefinedChargeTypeI();
        if (cType == PreDefinedChargeTypeI.usage_fee)
        {
             return false;
        }
        else if (cType == PreDefinedChargeTypeI.event_fee)
        {
            if ('F' == _amountIndicator)
            {
                return false;
            }
        }
        else if (cType == PreDefinedChargeTypeI.access_fee ||
            cType == PreDefinedChargeTypeI.advance_access_fee ||
            cType == PreDefinedChargeTypeI.subscription_fee)
        {
            // Assumes the product element's template is a ProductElementTemplate; any other
            // implementation fails the cast.
            if (! (((ProductElementTemplate)getProductElementI().
                getProductElementTemplateI()).isBillingIndicator()))
            {
                return false;
            }
        }
        return true;
    }

   public Vector<PricingAmountI> getPricingAmountsI () throws ComponentException
   {
       if (! NullConversion.isNull(_pvCombiId))
       {
           // Reads through FWValueHolder, whereas getPricingAmounts calls the holder directly.
           return (Vector<PricingAmountI>) FWValueHolder.getValue(_pricingAmounts);
       }
       else
       {
           return EMPTY_PRICING_AMOUNTS;
       }
   }

   public Vector<PricingAmount> getPricingAmounts()
   {
       if (! NullConversion.isNull(_pvCombiId))
       {
           return (Vector<PricingAmount>) _pricingAmounts.getValue();
       }
       else
       {
           return EMPTY_PRICING_AMOUNTS;
       }
   }


   public boolean isAmountParameterDependentI() throws ComponentException
   {
       Vector<PricingAmount> pricingAmounts = getPricingAmounts();
       // True only when a parameter combination id is set and at least one pricing amount row is
       // loaded for it.
       return  ! pricingAmounts.isEmpty();
   }


    public double getAmountOverwritten() throws ValidationException, ComponentException
    {
        String rule = getChargeTypeI().getRuleI();
        // Same path as getAmountI, applied to the overwritten amount; if that was never loaded,
        // the sentinel -Double.MAX_VALUE passes through unchanged.
        return getPriceFunction().calculatePrice(rule, _amountOverwritten);
    }


    public char getAmountIndicator()
    {
        return _amountIndicator;
    }
}
