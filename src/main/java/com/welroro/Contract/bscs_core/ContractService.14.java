package com.welroro.Contract.bscs_core;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Contract.bscs_core.external.PaymentSectionI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer.LicenseFeature;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.contract.domain.CPEIndividualChargeHistory;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

public class ContractService extends DomainService implements Singleton {

    /**
     * Reads a threshold id from pParameterName into threshold slot pThreshold. An attribute
     * explicitly set to null clears the slot. An absent attribute leaves the slot unchanged,
     * except for slot 1, which must be supplied.
     */
    protected void setPeriodicalThreshold(SVLObject pInput, String pParameterName, PaymentSectionI paymentSection, int pThreshold)
    {
        //is the parameter in the input object?
        long id = pInput.getLongValue(pParameterName);

        if (NullConversion.isNull(id))
        {
            //Maybe the attribute is set to null in the input
            if (pInput.isAttributeSet(pParameterName))
            {
                paymentSection.setPeriodicThresholdI(null,pThreshold);
            }
            else
            {
            	if (pThreshold == 1) 
            	{
	                //Not the parameter is inialized with null in input but with not set.
	                //Here it is not allowed to set null       
	                throw new ComponentException("CMS.RC2000", new Object[] { pParameterName });
            	}
            }
        }
        else
        {
            //Try if it is possible to read the threashold
            Threshold threshold = getAbstractDomainObjectIByID (
                    Threshold.class, id,"CMS.RC6736");
            
            // A missing id and a non-periodical threshold raise the same error code.
            if(!threshold.isPeriodicalThreshold())
                throw new ComponentException("CMS.RC6736", new Object[] { Long.valueOf(id)});
            
            paymentSection.setPeriodicThresholdI(threshold,pThreshold);
        }
    }
    
    
    /**
     * Does nothing unless at least one of the six recurring-charge attributes is in the input.
     * Each value is taken from the input first, then from the current charge history, then from
     * the product element default. A new charge history is written only under the conditions
     * checked at the end.
     */
    public void writeContractedOverwriteCharges(ContractedProductElement pCPE, SVLObject pInputService, boolean pIsNewService) throws ComponentException
	{
		if ( (pInputService.isAttributeSet("IND_CHARGING"))
		    || (pInputService.isAttributeSet ("CHARGE_INTERVAL_LENGTH")) 
		    || (pInputService.isAttributeSet ("WAIT_PERIOD_LENGTH"))
		    || (pInputService.isAttributeSet ("IND_CHARGING_VALID_TO"))
            || (pInputService.isAttributeSet("INITIAL_BILLING_DATE"))
            || (pInputService.isAttributeSet("DEACTIVATION_OPTION"))
		) {
		    // Without customizable charging on the product element, touching any of these
		    // attributes requires the non-monthly recurring charges license.
		    if(!((ProductElement)pCPE.getProductElementI()).isCustomizableCharging() 
		    		 && !LicenseUtilsFacade.checkLicense(
		    				new LicenseFeature[]{LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES}))
		        throw new ComponentException("CMS.Contract.RecurringCharge.ModificationNotAllowed.IndividualPeriod",
		                new Object[] {pCPE.getProductElementI().getProductElementTemplateI().getIDI(),
		                pCPE.getProductElementI().getProductElementTemplateI().getNameI()});
		    CPEIndividualChargeHistory currentHistory = pCPE.getCurrentIndividualChargeHistory();

		    // This must be resolved first, because period length, wait period and deactivation
		    // option stay unset whenever individual charging is false.
		    boolean individualCharging = isIndividualCharging(pInputService, currentHistory);
		    int periodLength = getPeriodLenght(pInputService, currentHistory, individualCharging);
		    int waitPeriod = getWaitPeriodLenght(pInputService, currentHistory, individualCharging);
	        Timestamp initialBillingDate = getInitialBillingDate(pInputService, currentHistory, ((ProductElement)pCPE.getProductElementI()).getInitialBillingDate());
            char deactivationOption = getDeactivationOption(pInputService, currentHistory, individualCharging, ((ProductElement)pCPE.getProductElementI()).getDeactivationOption());
		    Timestamp validToDate = getValidToDate(pInputService, currentHistory);
			ProductElement productElement = (ProductElement)pCPE.getProductElementI();

			// The result is true only if a value differs from the product element and, when a
			// history exists, also from that history. The individual charging flag is not part of
			// the history comparison.
			Boolean isModified = (   productElement.getChargePeriodLength() != periodLength
				|| productElement.isIndividualCharging() != individualCharging
                || ((ProductElement)pCPE.getProductElementI()).getDeactivationOption() != deactivationOption
                || ((ProductElement)pCPE.getProductElementI()).getInitialBillingDate() != initialBillingDate
				|| ((ProductElement)pCPE.getProductElementI()).getWaitPeriodLength() != waitPeriod);				
            //History check
            if (isModified && !NullConversion.isNull(currentHistory)){
                isModified = currentHistory.getChargePeriod() != periodLength
                        || currentHistory.getDeactivationOption() != deactivationOption                  
						|| !currentHistory.getInitialBillingDate().equals(initialBillingDate)
                        || currentHistory.getWaitPeriod() != waitPeriod;            	
            }		

		    // Inside this block at least one attribute is set, so this is true only when the input
		    // carries nothing but IND_CHARGING set to false.
		    Boolean isPassingBy = ( (!pInputService.isAttributeSet ("IND_CHARGING")
                || !pInputService.getBooleanValue("IND_CHARGING"))
			    && !pInputService.isAttributeSet ("CHARGE_INTERVAL_LENGTH") 
			    && !pInputService.isAttributeSet ("WAIT_PERIOD_LENGTH")
			    && !pInputService.isAttributeSet ("IND_CHARGING_VALID_TO")
                && !pInputService.isAttributeSet("INITIAL_BILLING_DATE")
                && !pInputService.isAttributeSet("DEACTIVATION_OPTION"));
		    
            // Without the license, initial billing date and deactivation option must resolve to
            // null. This includes values that come from the history or the product element
            // default.
            if (!LicenseUtilsFacade.checkLicense(new LicenseFeature[]{LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES}))	{
            	if (!NullConversion.isNull(initialBillingDate))
            		throw new ComponentException("CMS.Contract.OverwriteCharge.InvalidFieldForThisLicense",new Object[] {"INITIAL_BILLING_DATE"});		    		
            	if (!NullConversion.isNull(deactivationOption))
            		throw new ComponentException("CMS.Contract.OverwriteCharge.InvalidFieldForThisLicense",new Object[] {"DEACTIVATION_OPTION"});
            	}
            else{
				// A wait period can only be non-null when charging is individual, so under this
				// license any wait period from the input or the history is rejected.
				if (!NullConversion.isNull(waitPeriod))
					throw new ComponentException("CMS.Contract.OverwriteCharge.InvalidFieldForThisLicense",new Object[] {"WAIT_PERIOD_LENGTH"});

				Boolean isBlockedDataModified = productElement.getChargePeriodLength() != periodLength
					|| productElement.isIndividualCharging() != individualCharging
		            || ((ProductElement)pCPE.getProductElementI()).getDeactivationOption() != deactivationOption;

				// On a product element whose charging is not customizable, a real change is
				// rejected if it touches period, flag or deactivation option. On an existing
				// service, any real change is rejected.
				if (isModified && !isPassingBy 
						&& !((ProductElement)pCPE.getProductElementI()).isCustomizableCharging() 
						&& (isBlockedDataModified 
								|| !pIsNewService)) {
					throw new ComponentException(
							"CMS.Contract.RecurringCharge.ModificationNotAllowed.IndividualPeriod",
							new Object[] {
									pCPE.getProductElementI()
											.getProductElementTemplateI()
											.getIDI(),
									pCPE.getProductElementI()
											.getProductElementTemplateI().getNameI() });

				}

				            }
		 
            
		    // Without the license a new history row is always written. With it, a row is written
		    // only for a real change that is not a pass-by.
		    if ((!LicenseUtilsFacade.checkLicense(new LicenseFeature[]{LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES}))
		         || (isModified && !isPassingBy)) {
		        pCPE.createNewChargeHistory(periodLength, waitPeriod, individualCharging, validToDate, initialBillingDate, deactivationOption);
            }
		}
	}
	
	/**
	 * The input wins over the history. With neither present, the result is false.
	 */
	private boolean isIndividualCharging(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory) {
		boolean individualCharging = false;

		if (pInputService.isAttributeSet("IND_CHARGING")) {
		    individualCharging = pInputService.getBooleanValue("IND_CHARGING");
		} else if (pCurrentHistory != null) {
		    individualCharging = pCurrentHistory.getChargeFlag();
		}
		return individualCharging;
	}

	/**
	 * Resolved only for individual charging, from the input and then the history. Otherwise it
	 * stays Integer.MIN_VALUE. A resolved value must be positive.
	 */
	private int getWaitPeriodLenght(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory, boolean pIndividualCharging) {
		int waitPeriodLenght = Integer.MIN_VALUE;

		if (pIndividualCharging) {
		    if (pInputService.isAttributeSet("WAIT_PERIOD_LENGTH")) {
		        waitPeriodLenght = pInputService.getIntValue("WAIT_PERIOD_LENGTH");
		    } else if (pCurrentHistory != null) {
		        waitPeriodLenght = pCurrentHistory.getWaitPeriod();
		    }
		}
		
		if (!NullConversion.isNull(waitPeriodLenght) && waitPeriodLenght <= 0) {
            throw new ValidationException("RC6766");
        }

		return waitPeriodLenght;
	}

    /**
     * Character.MAX_VALUE means unresolved. The product default is used only under the license,
     * and only when neither the input nor the history supplies a value.
     */
    private char getDeactivationOption(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory, boolean pIndividualCharging, char pDefaultDeactivationOption) {
        char deactivationOption = Character.MAX_VALUE;

        if (pIndividualCharging) {
            if (pInputService.isAttributeSet("DEACTIVATION_OPTION")) {
                deactivationOption = pInputService.getCharValue("DEACTIVATION_OPTION");
            } else if (pCurrentHistory != null) {
                deactivationOption = pCurrentHistory.getDeactivationOption();
            } else if (LicenseUtilsFacade.checkLicense(new LicenseFeature[]{LicenseFeature.LHS_BSCS_NON_MONTHLY_RECURRING_CHARGES})) {
                deactivationOption = pDefaultDeactivationOption;
            }
        }        
        return deactivationOption;
    }

	/**
	 * When IND_CHARGING is sent, CHARGE_INTERVAL_LENGTH is read as mandatory. A resolved value
	 * must be positive.
	 */
	private int getPeriodLenght(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory, boolean pIndividualCharging) {
		int periodLenght = Integer.MIN_VALUE;

		if (pIndividualCharging) {
		    if (pInputService.isAttributeSet("IND_CHARGING")) {
		        periodLenght = getMandatoryIntValue("CHARGE_INTERVAL_LENGTH",pInputService);
		    } else if (pInputService.isAttributeSet ("CHARGE_INTERVAL_LENGTH")) {
		        periodLenght = pInputService.getIntValue("CHARGE_INTERVAL_LENGTH");                
		    }
		    // The history fills in only when the input lacks CHARGE_INTERVAL_LENGTH.
		    if(!pInputService.isAttributeSet ("CHARGE_INTERVAL_LENGTH")
		            && pCurrentHistory != null) {
		        periodLenght = pCurrentHistory.getChargePeriod();
		    }
		}

		if (!NullConversion.isNull(periodLenght) && periodLenght <= 0) {
		    throw new ValidationException("RC6766");
		}
		
		return periodLenght;
	}

	/**
	 * An input date must not lie before the current server time. An attribute sent as null yields
	 * the null timestamp and does not fall back to the history.
	 */
	private Timestamp getValidToDate(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory) {
		Timestamp validToDate = NullConversion.TIMESTAMP_NULL_VALUE;

		if (pInputService.isAttributeSet("IND_CHARGING_VALID_TO")) {
		    SVLDateTime vDate = getDateTimeValue("IND_CHARGING_VALID_TO", pInputService);
		    if(vDate != null) {
		        validToDate = new Timestamp(vDate.getTime());
		        //Check if the validTo date is back
		        if(vDate.getTime() < ServerTime.getCurrentTimeAsLong())
		            throw new ComponentException("CMS.RC6297", new Object[]{"IND_CHARGING_VALID_TO", validToDate});
		    }
		} else if (pCurrentHistory != null) {
		    validToDate = pCurrentHistory.getValidToDate();
		}

		return validToDate;
	}

	/**
	 * The input wins, then the history, then the product default. An input date must not be in the
	 * past, and an attribute sent as null gives the null timestamp.
	 */
	private Timestamp getInitialBillingDate(SVLObject pInputService, CPEIndividualChargeHistory pCurrentHistory, Timestamp pDefaultInitialBillingDate)
	{
		Timestamp initialBillingDate = NullConversion.TIMESTAMP_NULL_VALUE;

		if (pInputService.isAttributeSet("INITIAL_BILLING_DATE")) {
		    SVLDateTime vDate = getDateTimeValue("INITIAL_BILLING_DATE", pInputService);
		    if(vDate != null) {
		        initialBillingDate = new Timestamp(vDate.getTime());
		        //Check if the initial billing date is back
		        if(vDate.getTime() < ServerTime.getCurrentTimeAsLong())
		            throw new ComponentException("CMS.RC6297", new Object[]{"INITIAL_BILLING_DATE", initialBillingDate});
		    }
		} else if (pCurrentHistory != null) {
		    initialBillingDate = pCurrentHistory.getInitialBillingDate();
		} else {
		    initialBillingDate = pDefaultInitialBillingDate;
        }

		return initialBillingDate;
	}

	/**
	 * When pExternalPriceFactor is non-null it must hold at least three entries, in the order
	 * advance access, access, subscription. When it is null, -Double.MAX_VALUE stands for "no
	 * factor".
	 */
	public void writeContractedPricingElement(Vector<ContractedPricingElementI> pContractedPricingElementList, SVLObject pInputService, double[] pExternalPriceFactor) throws ComponentException
	{
		double advChargeFactor = -Double.MAX_VALUE;
		double accessChargeFactor = -Double.MAX_VALUE;
		double subscriptChargeFactor = -Double.MAX_VALUE;
		
		if(pExternalPriceFactor != null) 
		{
			advChargeFactor = pExternalPriceFactor[0];
			accessChargeFactor = pExternalPriceFactor[1];	
			subscriptChargeFactor = pExternalPriceFactor[2];
		}
		try
		{ 
			ContractedPricingElement contractedAccessPricingElement = null;
			ContractedPricingElement contractedSubscriptionPricingElement = null;
			ContractedPricingElement contractedAdvAccessPricingElement = null;
			
			Iterator<ContractedPricingElementI> iter = pContractedPricingElementList.iterator();
			
			// If the list holds several elements of one charge type, the last one wins.
			while(iter.hasNext())
			{
				ContractedPricingElement contractedPricingElement = (ContractedPricingElement)iter.next();
				PreDefinedChargeTypeI preDefinedChargeType = contractedPricingElement.getPreDefinedChargeTypeI();
			
				if (preDefinedChargeType == PreDefinedChargeTypeI.access_fee)
				{
					contractedAccessPricingElement = contractedPricingElement;				
				}
				else if (preDefinedChargeType == PreDefinedChargeTypeI.subscription_fee)
				{
					contractedSubscriptionPricingElement = contractedPricingElement;
				}
				else if (preDefinedChargeType == PreDefinedChargeTypeI.advance_access_fee)
				{
					contractedAdvAccessPricingElement = contractedPricingElement;
				}
			}
						
			if(contractedSubscriptionPricingElement != null)
			{
				double oldAmount = contractedSubscriptionPricingElement.getAmountI();
				//Overwrite subscription fee
				if(pInputService.isAttributeSet("COS_SUBFEE_OVW_TYPE")) 
				{
					String absolutAmount = getMandatoryStringValue("COS_SUBFEE_OVW_TYPE", pInputService);
					// "A" selects an absolute amount; any other value stores the amount divided by
					// 100.
					contractedSubscriptionPricingElement.setAbsolutAmountI("A".equals(absolutAmount));
				}
				
				if(pInputService.isAttributeSet("COS_SUBFEE_OVW"))
				{
					// For example, input 1250 with factor 0.8 rounds to 1000. That is stored as
					// 1000 if absolute, otherwise as 10.0.
					double amount = getMandatoryFloatValue("COS_SUBFEE_OVW", pInputService);
					if (!NullConversion.isNull(subscriptChargeFactor)) 
					{
						amount = Math.round(amount * (subscriptChargeFactor));
					}
					if (contractedSubscriptionPricingElement.isAbsolutAmountI())
					{
						contractedSubscriptionPricingElement.setAmountI(amount);
					}
					else
					{
						contractedSubscriptionPricingElement.setAmountI(amount / 100);
					}
					// The tickler receives the amount as it was before this overwrite.
					contractedSubscriptionPricingElement.writeTickler(oldAmount);
				}
			}
			
			if (contractedAccessPricingElement != null) 
			{
Timestamp validFrom;

			    // An explicit valid-from date is checked against the history enhancement license.
			    // Otherwise the current server time is used when the alternate default is on and
			    // licensed, and null in all other cases.
			    if (pInputService.isAttributeSet("COS_ACCFEE_OVW_VALID_FROM")
                     && !SVLNullConversion.isNull(pInputService.getDateTimeValue("COS_ACCFEE_OVW_VALID_FROM")))	
            	{
					LicenseUtilsFacade.checkLicense(LicenseFeature.LHS_BSCS_OVW_CHARGES_HIST_ENHANCEMENT.getName()
						, "FUNC_FRMWK_SRV.id1104"
						, new Object[] { "COS_ACCFEE_OVW_VALID_FROM"
						, LicenseFeature.LHS_BSCS_OVW_CHARGES_HIST_ENHANCEMENT.getName() });

					SVLDateTime svlAccOvwValidFrom = pInputService.getDateTimeValue("COS_ACCFEE_OVW_VALID_FROM");		
                	validFrom = CAASTimeConverter.toTimestamp(svlAccOvwValidFrom.getDateTime().getTime());
					validateAccFeeOvwValidFromDate(((ContractedAccessPricingElement)contractedAccessPricingElement).getContractedProductElement(), validFrom);
			    }				
			    else if (ContractSettings.ALTERNATE_DEFAULT_ACCFEE_OVW_VALID_FROM 
		    		&& LicenseUtilsFacade.checkLicense(LicenseFeature.LHS_BSCS_OVW_CHARGES_HIST_ENHANCEMENT.getName()))
		        {
			        validFrom = ServerTime.getCurrentTime();
			    }
				else
                {
			        validFrom = null;
			    }
                	
				// This runs before the history is created, so the history is built from the
				// already overwritten element.
				overwriteCharge(pInputService, accessChargeFactor, contractedAccessPricingElement, 
					"COS_ACCFEE_OVW", "COS_ACCFEE_OVW_TYPE", ContractSettings.DEFAULT_ACCFEE_OVW_TYPE,
					"COS_ACCFEE_OVW_PRD", ContractSettings.DEFAULT_ACCFEE_OVW_PRD);

				// A period sent on its own changes the element but creates no history.
				if(pInputService.isAttributeSet("COS_ACCFEE_OVW") || pInputService.isAttributeSet("COS_ACCFEE_OVW_TYPE")) 
					this.createNewAcessFeeHistory((ContractedAccessPricingElement)contractedAccessPricingElement, validFrom);
			}
			
			if ((contractedAdvAccessPricingElement != null)) 
			{
				overwriteCharge(pInputService, advChargeFactor, contractedAdvAccessPricingElement, 
					"ADVANCE_ACCESS_OVW", "ADVANCE_ACCESS_OVW_TYPE", ContractSettings.DEFAULT_ADVANCE_ACCESS_OVW_TYPE,
					"ADVANCE_ACCESS_OVW_PRD", ContractSettings.DEFAULT_ADVANCE_ACCESS_OVW_PRD);

				// Advance access history is written only under the proration license.
				if(LicenseUtilsFacade.checkLicense(LicenseFeature.LHS_BSCS_OVW_RECURRING_CHARGES_PRORATION.getName())) {
					if(pInputService.isAttributeSet("ADVANCE_ACCESS_OVW") || pInputService.isAttributeSet("ADVANCE_ACCESS_OVW_TYPE")) 
					{
						this.createNewAdvanceAccessFeeHistory((ContractedAdvancedAccessPricingElement) contractedAdvAccessPricingElement);
					}				
                }
			}
		}
		catch (ComponentException valExc)
		{
			throw getDomainException(valExc);
		}
	}

	/**
	 * The type falls back to its default when absent or null. If the resulting type is null, the
	 * overwrite is cleared: amount -Double.MAX_VALUE and period 0. Otherwise the amount attribute
	 * is mandatory.
	 */
	private void overwriteCharge(SVLObject pInputService, double pChargeFactor,
								 ContractedPricingElement pContractedAccessPricingElement,
								 String pChargeOverwriteValueKey,
								 String pChargeOverwriteTypeKey,
								 String pDefaultChargeOverwriteType,
								 String pChargeOverwritePeriodLengthKey,
								 int pDefaultChargeOverwritePeriodLength) {
		
		if(pInputService.isAttributeSet(pChargeOverwriteTypeKey)
		   || pInputService.isAttributeSet(pChargeOverwriteValueKey)
		   || pInputService.isAttributeSet(pChargeOverwritePeriodLengthKey) )
		{
			double oldAmount = pContractedAccessPricingElement.getAmountI();
			String absolutAmount = getStringAttributeValue(pInputService, pChargeOverwriteTypeKey, pDefaultChargeOverwriteType);
			
			if(NullConversion.isNull(absolutAmount))
			{
				pContractedAccessPricingElement.setAmountI(-Double.MAX_VALUE);
				pContractedAccessPricingElement.resetAbsolutAmount();
				pContractedAccessPricingElement.setPeriodI(0);
			}
			else
			{
				double amount = getMandatoryFloatValue(pChargeOverwriteValueKey, pInputService);
				if (!NullConversion.isNull(pChargeFactor))
				{
					amount = Math.round(amount * (pChargeFactor));
				}
				
				pContractedAccessPricingElement.setAbsolutAmountI("A".equals(absolutAmount));							
				if (pContractedAccessPricingElement.isAbsolutAmountI())
				{
					pContractedAccessPricingElement.setAmountI(amount);
				}
				else
				{
					pContractedAccessPricingElement.setAmountI(amount / 100);
				}
				
				// With individual charging licensed, a positive period is scaled by
				// CHARGE_INTERVAL_LENGTH. For example, 2 times 3 gives 6.
				int overwritePeriod = getIntAttributeValue(pInputService, pChargeOverwritePeriodLengthKey, pDefaultChargeOverwritePeriodLength);
				if(LicenseUtilsFacade.checkLicense(LicenseFeature.LHS_BSCS_INDIVIDUAL_CHARGING.getName())
					&& overwritePeriod > 0
					&& !NullConversion.isNull(pInputService.getIntValue("CHARGE_INTERVAL_LENGTH")))
				{
					overwritePeriod = overwritePeriod * pInputService.getIntValue("CHARGE_INTERVAL_LENGTH");
				}
				pContractedAccessPricingElement.setPeriodI(overwritePeriod);
			}
			
			pContractedAccessPricingElement.writeTickler(oldAmount);
		}
	}
	
	/**
	 * An attribute that is set but null is treated as absent, so the default is returned.
	 */
	private Object getAttributeValue(SVLObject pInputService, String pKey, Object pDefaultValue)
	{
		Object value;
		
		if (pInputService.isAttributeSet(pKey) && !NullConversion.isNull((Object) pInputService.getValue(pKey)))
		{
			value = pInputService.getValue(pKey);
		}
		else
		{
			value = pDefaultValue;
		}
		
		return value;
	}

	private String getStringAttributeValue(SVLObject pInputService, String pKey, String pDefaultValue)
	{
		return (String) getAttributeValue(pInputService, pKey, pDefaultValue);
	}

	private int getIntAttributeValue(SVLObject pInputService, String pKey, int pDefaultValue)
	{
		// The cast requires the stored value to be an Integer.
		return ((Integer) getAttributeValue(pInputService, pKey, Integer.valueOf(pDefaultValue))).intValue();
	}

}
