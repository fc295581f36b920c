package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;

public class BusinessPartnerService extends DomainService implements Singleton {

	protected SmallInvoiceOmission getSmallInvoiceHandlingConfiguration(SVLObject pSvlObj,
			SmallInvoiceOmission pSmallInvoiceOmission) {

		if (pSvlObj.isAttributeSet("SIO_ACTION_TYPE")) {
			String sioAction = pSvlObj.getStringValue("SIO_ACTION_TYPE");

			// delete the SIO configuration
			if (NullConversion.isNull(sioAction)) {
				// Deleting requires an existing configuration; a null action type with nothing to
				// delete is rejected.
				if (pSmallInvoiceOmission == null) {
					throw new ComponentException("CMS.RC2000",
							new Object[] { "SIO_ACTION_TYPE" });
				}
				pSmallInvoiceOmission.delete();
				return null;
			} else {
				if (pSmallInvoiceOmission == null) {
					pSmallInvoiceOmission = (SmallInvoiceOmission) AbstractFactory
							.createObject(SmallInvoiceOmission.class);
				}

				pSmallInvoiceOmission.setSioActionType(sioAction);
				if (pSmallInvoiceOmission.isNew()) {
					if (pSmallInvoiceOmission.getSioActionType()
							.equals("S")
							&& pSmallInvoiceOmission.getSioThresholdCurrency() == null) {
						// The mandatory getters run only as presence checks and their results are
						// discarded; the values themselves are stored by the attribute blocks
						// below, which run after the action type is set.
						this.getMandatoryMoneyValue("SIO_THRESHOLD_AMT", pSvlObj);
					} else if (pSmallInvoiceOmission.getSioActionType()
							.equals("F")) {
						if (NullConversion.isNull(pSmallInvoiceOmission.getSioThresholdCurrency()))
							this.getMandatoryMoneyValue("SIO_THRESHOLD_AMT", pSvlObj);
						if (NullConversion.isNull(pSmallInvoiceOmission.getMaxCarryOverPeriodType()))
							this.getMandatoryCharValue("MAX_CARRY_OVER_PERIOD_TYPE", pSvlObj);
						if (NullConversion.isNull(pSmallInvoiceOmission.getMaxCarryOverLenght()))
							this.getMandatoryLongValue("MAX_CARRY_OVER_LENGHT", pSvlObj);
					}

				} else {
					if (pSmallInvoiceOmission.getSioActionType().equals("G")) {
						// Switching an existing record to "G" resets every threshold and
						// carry-over field, using the same amount value setSIOThresholdAmount
						// writes for a null money threshold.
						pSmallInvoiceOmission.setSioThresholdAmt(-Double.MAX_VALUE);
						pSmallInvoiceOmission.setSioThresholdCurrency(null);
						pSmallInvoiceOmission.setMaxCarryOverLenght(Long.MIN_VALUE);
						pSmallInvoiceOmission.setMaxCarryOverPeriodType('\uffff');
					} else if (pSmallInvoiceOmission.getSioActionType()
							.equals("S")) {
						// Switching to "S" keeps the threshold but resets the carry-over fields;
						// switching to "F" keeps everything.
						pSmallInvoiceOmission.setMaxCarryOverLenght(Long.MIN_VALUE);
						pSmallInvoiceOmission.setMaxCarryOverPeriodType('\uffff');
					}
				}
			}
		}

		// The attribute blocks below check against the action type just set, or against the stored
		// one when SIO_ACTION_TYPE was not supplied.
		if (pSvlObj.isAttributeSet("SIO_THRESHOLD_AMT")
				&& !NullConversion.isNull((Object) pSvlObj.getValue("SIO_THRESHOLD_AMT"))) {

			if (pSmallInvoiceOmission == null) {
				throw new ComponentException("CMS.RC2000",
						new Object[] { "SIO_ACTION_TYPE" });
			}

			else {
				if (pSmallInvoiceOmission.getSioActionType().equals("G")) {
					throw new ComponentException("CustomerSmallInvoiceOmission.ActionTypeWrongConfiguration");
				}

				// setting of SIO total threshold depending on svl type
				Object sioThresholdAmount = pSvlObj.getValue("SIO_THRESHOLD_AMT");
				setSIOThresholdAmount(pSmallInvoiceOmission, sioThresholdAmount);

			}
		}

		if (pSvlObj.isAttributeSet("MAX_CARRY_OVER_LENGHT")
				&& !NullConversion.isNull((Object) pSvlObj.getValue("MAX_CARRY_OVER_LENGHT"))) {

			if (pSmallInvoiceOmission == null) {
				throw new ComponentException("CMS.RC2000",
						new Object[] { "SIO_ACTION_TYPE" });
			}

			else {

				// Carry-over length and period type are rejected for "G" and "S", so they can only
				// be given for other types such as "F".
				if (pSmallInvoiceOmission.getSioActionType().equals("G")
						|| pSmallInvoiceOmission.getSioActionType().equals("S")) {
					throw new ComponentException("CustomerSmallInvoiceOmission.ActionTypeWrongConfiguration");
				}
				pSmallInvoiceOmission.setMaxCarryOverLenght(pSvlObj.getLongValue("MAX_CARRY_OVER_LENGHT"));
			}
		}

		if (pSvlObj.isAttributeSet("MAX_CARRY_OVER_PERIOD_TYPE")
				&& !NullConversion.isNull((Object) pSvlObj.getValue("MAX_CARRY_OVER_PERIOD_TYPE"))) {

			if (pSmallInvoiceOmission == null) {
				throw new ComponentException("CMS.RC2000",
						new Object[] { "SIO_ACTION_TYPE" });
			}

			else {

				if (pSmallInvoiceOmission.getSioActionType().equals("G")
						|| pSmallInvoiceOmission.getSioActionType().equals("S")) {
					throw new ComponentException("CustomerSmallInvoiceOmission.ActionTypeWrongConfiguration");
				}
				char charValue = pSvlObj.getCharValue("MAX_CARRY_OVER_PERIOD_TYPE");
				// Only 'D' and 'M' are accepted as the period type.
				if (charValue != 'D'
						&& charValue != 'M') {
					throw new ComponentException("CMS.RC2014",
							new Object[] { "MAX_CARRY_OVER_PERIOD_TYPE", charValue });
				}
				pSmallInvoiceOmission.setMaxCarryOverPeriodType(charValue);

			}
		}

		return pSmallInvoiceOmission;
	}

	/**
	 * Sets the SIO threshold amount, and for money values also the currency.
	 * 
	 * @param pSmallInvoiceOmission SmallInvoiceOmission to be updated
	 * @param pSioThresholdAmount   SIO total threshold
	 */
	protected void setSIOThresholdAmount(SmallInvoiceOmission pSmallInvoiceOmission, Object pSioThresholdAmount) {
		// A null value takes the money branch, so it clears both the amount and the currency.
		if (pSioThresholdAmount == null || pSioThresholdAmount instanceof SVLMoney) {
			double amount;
			CurrencyI currency;

			if (SVLNullConversion.isNull((SVLMoney) pSioThresholdAmount)) {
				amount = -Double.MAX_VALUE;
				currency = null;
			} else {
				currency = this.getCurrency((SVLMoney) pSioThresholdAmount);
				amount = ((SVLMoney) pSioThresholdAmount).getAmount();
			}

			pSmallInvoiceOmission.setSioThresholdAmt(amount);
			pSmallInvoiceOmission.setSioThresholdCurrency(currency);

		} else {
			// A plain numeric value updates only the amount and leaves any stored currency
			// unchanged.
			pSmallInvoiceOmission.setSioThresholdAmt((Double) pSioThresholdAmount);
		}
	}

	protected void checkSubscriberExtDataFeature(String attrName) {
		LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_SUBSCRIBER_EXT_DATA.getName(),
				"FUNC_FRMWK_SRV.id1104",
				new Object[] { attrName, LicenseInitializer.LicenseFeature.LHS_BSCS_SUBSCRIBER_EXT_DATA.getName() });
	}

	protected void checkControlGroupBillRunFeature() {
		LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CONTROL_GROUP_BILL_RUN.getName(),
				"FUNC_FRMWK_SRV.id1104",
				new Object[] { LicenseInitializer.LicenseFeature.LHS_BSCS_CONTROL_GROUP_BILL_RUN.getName(),
						"CS_TESTBILLRUN" });
	}

	protected void checkMultiCurrencyFeature(String attrName) {
		LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_CURRENCY.getName(),
				"FUNC_FRMWK_SRV.id1104",
				new Object[] { attrName, LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_CURRENCY.getName() });
	}

	/**
	 * Evaluates whether changing the customer group of the given customer is forbidden.
	 *
	 * @param pCustomer subscriber/payer/... for update
	 * @param pInput    contains new value for PRG_CODE
	 * @return 1 if data change is forbidden
	 */
	public Long getCustomerGroupChangeEvaluation(OrgNodeI pCustomer, SVLObject pInput) {
		// Long.MIN_VALUE is returned unless the change is forbidden. This covers a disabled legacy
		// validator, an unset or null PRG_CODE, and business-partner customers.
		Long result = Long.MIN_VALUE;

		// the customer group change is evaluated only if the new customer group value is not null
		if (BusinessPartnerSettings.LEGACY_VALIDATOR_ENABLED && pInput.isAttributeSet("PRG_CODE")) {

			String strValCustomerGroup = pInput.getStringValue("PRG_CODE");
			if (!NullConversion.isNull(strValCustomerGroup)) {
				// check the CG to be preconfigured
				CustomerGroupI customerGroup = this.getAbstractDomainObjectI(CustomerGroup.class,
						new String[] { strValCustomerGroup }, "CMS.RC6727");
				// Any customer that is not a business partner is cast to CustomerOrgNode, so it
				// must be of that type.
				if (!pCustomer.isBusinessPartner()) {
					// check if the new customer group is compatible with customer hierarchy
					if (!((CustomerOrgNode) pCustomer).isCustomerGroupAllowed(customerGroup))
						result = 1L;
				}
			}
		}

		return result;
	}

}
