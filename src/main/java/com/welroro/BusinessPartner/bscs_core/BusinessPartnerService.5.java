package com.welroro.BusinessPartner.bscs_core;

import com.ericsson.securityServer.protectionmode.manager.ProtectionManager;
import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.AreaI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.DepartmentI;
import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.RiskAnalysisProfileI;
import com.welroro.BusinessPartner.bscs_core.external.TradeI;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.MarketSegment.bscs_core.WelcomeProcedure;
import com.welroro.MarketSegment.bscs_core.external.WelcomeProcedureI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Promotions.bscs_core.SubscriptionFeeReduction;
import com.welroro.Promotions.bscs_core.external.SubscriptionFeeReductionI;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.TaxManagement.bscs_core.CustomerCategory;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.security.core.context.SecurityContextHelper;
import com.welroro.ccb.sfw.security.provisioning.UserDetailsManager;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Domain service, implemented as a Singleton, that applies SVLObject parameter sets to org nodes.
 * The user details manager is used for collector lookup and the protection manager for customer
 * protection classification.
 */
public class BusinessPartnerService extends DomainService implements Singleton
{

	private UserDetailsManager _userDetailsManager;
	private ProtectionManager _protectionManager;


	/**
	 * This operation allows to change the
	 * business partner/customer parameters from information stored in
	 * the p_svlObj structure. This operation allows to set up
	 * a new business partner/customer too.
	 * The structure of svlObject is as follows:
	 * <ul type=disc>
	 * <li>CS_ID_HIGH LONG                  Optional (required if PARENT_FAMILY_IND is true)
	 * <li>PARENT_FAMILY_IND               BOOLEAN             Optional
	 * <li>CS_ID_PUB STRING Optional - used for new customers only
	 * <li>NEW_CS_ID_PUB STRING Optional
	 *   - new public key of the customer, applied if it differs from the current one
	 * <li>IS_INDIVIDUAL_OVERDISC_DISABLED BOOLEAN Optional
	 *   - only for customers which are neither business partners nor home operators
	 * <li>CS_STATUS CHAR                   Optional - 'i', 'a', 's' or 'd'
	 * <li>RS_CODE LONG                     Optional - requires CS_STATUS
	 * <li>CSLVLNAME STRING Optional
	 * <li>CS_CONTRESP BOOLEAN Optional
	 * <li>CS_BILLCYCLE STRING Optional
	 * <li>BC_COMMENT STRING Mandatory if CS_BILLCYCLE is changed for an existing customer
	 * <li>CS_COLLECTOR STRING Optional
	 * <li>FAMILY_ID LONG Optional
	 * <li>CS_CRCHECK_AGREED BOOLEAN Optional
	 * BOOLEAN true if external credit check is agreed
	 * <li>CS_LIMIT_TR1 LONG Optional
	 * LONG ID to threshold
	 * <li>CS_LIMIT_TR2 LONG Optional
	 * LONG ID to threshold
	 * <li>CS_LIMIT_TR3 LONG Optional
	 * LONG ID to threshold
	 * <li>COLL_IND BOOLEAN Optional
	 * <li>CS_CSCREDIT_REMARK STRING Optional
	 * External credit check remark
	 * <li>CS_CLIMIT MONEY Optional
	 * customer credit limit
	 * <li>CS_DEPOSIT MONEY Optional
	 * customer deposit
	 * <li>CS_DUNNING BOOLEAN Optional
	 * BOOLEAN true if dunning allowed
	 * <li>CS_PREPAYMENT BOOLEAN Optional
	 * BOOLEAN true if prepayment is required
	 * <li>CS_CREDITSCORE STRING Optional
	 * <li>CREDIT_SCORE_PROVIDER STRING Optional
	 * <li>CSCREDIT_ENTERED_MANUALLY BOOLEAN Optional
	 * <li>PERFORM_CREDIT_SCORING BOOLEAN Optional
	 * <li>CS_REMARK1 STRING Optional
	 * <li>CS_REMARK2 STRING Optional
	 * <li>EXPECT_PAY_CURRENCY_ID LONG Optional
	 * currency identifier of the normal incoming payments
	 * <li>CS_CONVRATETYPE_PAYMENT LONG Optional
	 * exchange rate type of the incoming payments
	 * <li>REFUND_CURRENCY_ID LONG Optional
	 * currency identifier of the normal outgoing payments
	 * <li>CS_CONVRATETYPE_REFUND LONG Optional
	 * exchange rate type of the outgoing payments
	 * <li>CS_BILL_INFORMATION BOOLEAN Optional
	 * <li>CS_FC_ID LONG Optional
	 * currency identifier of the customer account
	 * <li>CUSTCAT_CODE LONG Optional
	 * <li>CS_INCORPORATED_IND BOOLEAN Optional
	 * <li>CS_JURISDICTION_ID LONG Optional
	 * <li>ADR_NATIONALITY LONG  Optional
	 * <li>ADR_EMPLOYEE BOOLEAN Optional
	 * <li>USE_LAST_BILL_DATE BOOLEAN Optional
	 * <li>PAYMENT_RESP BOOLEAN Optional
	 * <li>TB_AMOUNT number or MONEY Optional
	 * Threshold Billing Amount.
	 * <li>TB_CURRENCY_ID LONG Optional
	 * Threshold Billing Currency Identifier. Determines the currency of the Threshold Billing Amount.
	 * <li>TB_MODE STRING Optional - "IM" or "OD"
	 * Threshold Billing Mode.
	 * <li>TB_PURPOSE STRING Optional - "SIM", "INF" or "REG"
	 * Threshold Billing Purpose.
	 * <li>RPCODE LONG                      Optional
	 * <li>CS_DEALERID LONG                      Optional
	 * <li>TRADE_CODE STRING Optional
	 * <li>AREA_CODE LONG Optional
	 * <li>COST_ID LONG Optional
	 * <li>CS_PASSWORD STRING Optional
	 * <li>PRG_CODE STRING Optional
	 * <li>WP_CODE LONG                   Optional
	 * <li>SR_CODE LONG Optional
	 * <li>EXTERNAL_CUSTOMER_ID STRING Optional - requires EXTERNAL_CUSTOMER_SET_ID
	 * <li>EXTERNAL_CUSTOMER_SET_ID STRING Optional - requires EXTERNAL_CUSTOMER_ID
	 * <li>PARTY_ROLE_ASSIGNMENTS SVLObjectList Optional
	 * if not passed for customers the subscriber party role is added
	 * if passed empty for new customers the default role is set, for new business partners the dealer role
	 * <li>CS_PROTECTION_MODE CHAR Optional
	 * <li>CS_TESTBILLRUN CHAR Optional - a letter, or '#' to remove the customer from the control group
	 * </ul>
	 *
	 * <h4> Error codes:</h4>
	 * <ul type=disc>
	 * <li>CMS.RC2000 when PAYMENT_RESP not passed and USE_LAST_BILL_DATE is passed as true
	 * <li>CMS.RC2013 Parameter <b>paramName</b> has to be set.
	 * <li>CMS.RC2014 Parameter <b>paramName</b> has invalid value <b>paramValue</b>
	 * <li>CMS.RC2018 wrong value
	 * <li>CMS.RC6022 Bill cycle specified by ID * not found.
	 * <li>CMS.RC6407 BusinessPartner state inconsistent.
	 * <li>CMS.RC6408 One or more parental Business Partners are not in state \"active\".
	 * <li>CMS.RC6411 Business Partner status can not be changed. Current state is *, target state is *.
	 * <li>CMS.RC6727 Customer Group * not found.
	 * <li>CMS.RC6702 Currency with ID * not found in database.
	 * <li>CMS.RC6739 Collector * was not found.
	 * <li>CMS.RC6729 Trade * not found.
	 * <li>CMS.RC6730 Area * not found.
	 * <li>CMS.RC6731 Department * not found.
	 * <li>CMS.RC6732 Welcome Procedure * not found.
	 * <li>CMS.RC6733 Subscription Fee Reduction * not found.
	 * <li>CMS.RC6734 Exchange Rate Type * not found.
	 * <li>CMS.RC6736 Threshold * not found in database.
	 * </ul>
	 *
	 * @param p_version String
	 * @param p_customer OrgNodeI
	 * @param p_svlObj SVLObject
	 * @exception ComponentException
	 */
	public void setOrgNodeBySVLObject(String p_version,
									  OrgNodeI p_customer,
									  SVLObject p_svlObj) throws ComponentException
	{

		// These locals are reused across sections. Attributes checked with isAttributeSet can be
		// set to null to clear a value. Those read directly are skipped when null.
		boolean l_boolVal;
		long l_longVal;
		String l_strVal;
		char l_charVal;
		int l_state;
		SVLMoney l_money;
		ReasonI l_reason = null;

		// CS_ID_PUB is only used for new nodes. NEW_CS_ID_PUB is applied only when it is non-null
		// and differs from the current key.
		OrgNode l_custOrgNode = (OrgNode) p_customer;
		if (l_custOrgNode.isNew())
			l_custOrgNode.setPublicKey(p_svlObj.getStringValue("CS_ID_PUB"));

		String lNewCustomerPublicKey = p_svlObj.getStringValue("NEW_CS_ID_PUB");
		if (!SVLNullConversion.isNull(lNewCustomerPublicKey))
		{
			if (!lNewCustomerPublicKey.equals(l_custOrgNode.getPublicKey()))
				// public key is to be changed
				l_custOrgNode.setPublicKey(lNewCustomerPublicKey);
		}

		// The overdiscounting flag applies only to plain customers, not to business partners or
		// home operators.
		if ((!l_custOrgNode.isBusinessPartner()) && (!l_custOrgNode.isHomeOperator()))
		{
			if (p_svlObj.isAttributeSet("IS_INDIVIDUAL_OVERDISC_DISABLED"))
			{
				l_custOrgNode.setIndividualOverdiscountingDisabled(p_svlObj.getBooleanValue("IS_INDIVIDUAL_OVERDISC_DISABLED"));
			}
		}

		// Threshold billing settings are ignored for home operators and dealers.
		if ((!l_custOrgNode.isHomeOperator()) && (!l_custOrgNode.hasRole("Dealer")))
		{

			if (p_svlObj.isAttributeSet("TB_AMOUNT"))
			{

				Object lThresholdAmount = p_svlObj.getValue("TB_AMOUNT");
				if (lThresholdAmount != null && !(lThresholdAmount instanceof SVLMoney))
				{
					// plain number without currency
					l_custOrgNode
									.setThresholdBillingAmount(p_svlObj.getFloatValue("TB_AMOUNT"));
				}
				else
				{
					double amount;
					CurrencyI currency;

					if (SVLNullConversion.isNull((SVLMoney) lThresholdAmount))
					{
						// A money-typed TB_AMOUNT that is null is stored as -Double.MAX_VALUE with
						// no currency. Setting the attribute to null therefore passes that marker
						// value on to the node instead of 0. A non-null money value sets both the
						// amount and its currency.
						amount = -Double.MAX_VALUE;
						currency = null;
					}
					else
					{
						currency = getCurrency((SVLMoney) lThresholdAmount);
						amount = ((SVLMoney) lThresholdAmount).getAmount();
					}
					l_custOrgNode.setThresholdBillingAmount(amount);
					l_custOrgNode.setThresholdBillingCurrency(currency);
				}

			}

			// This runs after TB_AMOUNT on purpose: when both are passed, TB_CURRENCY_ID overrides
			// the currency taken from a money-valued TB_AMOUNT. A null id clears the currency.
			if (p_svlObj.isAttributeSet("TB_CURRENCY_ID"))
			{

				long currencyId = p_svlObj.getLongValue("TB_CURRENCY_ID");
				Currency currency;

				if (NullConversion.isNull(currencyId))
					currency = null;
				else
					currency = (Currency) getAbstractDomainObjectIByID(Currency.class,
																	   currencyId,
																	   "CMS.RC6702");

				l_custOrgNode.setThresholdBillingCurrency(currency);

			}

			if (p_svlObj.isAttributeSet("TB_MODE"))
			{

				String mode = p_svlObj.getStringValue("TB_MODE");
				// A null mode passes the check and is stored, which clears the mode. The same
				// applies to TB_PURPOSE.
				if (!"IM".equals(mode)
						&& !"OD".equals(mode)
						&& !NullConversion.isNull(mode))
					throw new ComponentException("CMS.RC2018", new Object[] { "TB_MODE", mode });

				l_custOrgNode.setThresholdBillingMode(mode);

			}

			if (p_svlObj.isAttributeSet("TB_PURPOSE"))
			{

				String purpose = p_svlObj.getStringValue("TB_PURPOSE");
				if (!"SIM".equals(purpose)
						&& !"INF".equals(purpose)
						&& !"REG".equals(purpose)
						&& !NullConversion.isNull(purpose))
					throw new ComponentException("CMS.RC2018", new Object[] { "TB_PURPOSE", purpose });

				l_custOrgNode.setThresholdBillingPurpose(purpose);

			}

		}

		if ((!l_custOrgNode.isHomeOperator()) && (!l_custOrgNode.hasRole("Dealer")))
		{

			// Payment responsibility is taken from the request if passed, otherwise from the
			// stored node, and is false for new nodes. Small invoice omission is only updated for
			// payment-responsible nodes.
			boolean isPaymResp = false;
			if (p_svlObj.isAttributeSet("PAYMENT_RESP"))
				isPaymResp = p_svlObj.getBooleanValue("PAYMENT_RESP");
			else if (!l_custOrgNode.isNew())
				isPaymResp = l_custOrgNode.isPaymentResponsibleI();

			// small invoice omission
			if (isPaymResp)
			{
				SmallInvoiceOmission smallInvoiceOmission = getSmallInvoiceHandlingConfiguration(p_svlObj,
																								 l_custOrgNode.getSmallInvoiceOmission());
				if (smallInvoiceOmission != null)
				{
					smallInvoiceOmission.setCustomer(l_custOrgNode);
				}
				l_custOrgNode.setSmallInvoiceOmission(smallInvoiceOmission);
			}
		}

		// assign family

		// get old family only if there is a family assignment
		FamilyAssignment lFamilyAss = l_custOrgNode.getCurrentFamilyAssignment();
		Family oldFamily = null;
		if (lFamilyAss != null)
			oldFamily = lFamilyAss.getFamily();

		// assignToFamily works on a collection, so the single node is wrapped in a one-element
		// vector.
		Vector<OrgNode> orgNodes = new Vector<OrgNode>(1);
		orgNodes.add(l_custOrgNode);
		BusinessPartnerAdministratorI bpAdmin = AdministratorFactory.getInstance()
						.getBusinessPartnerAdministrator();
		// PARENT_FAMILY_IND takes precedence over FAMILY_ID. CS_ID_HIGH must be present, but only
		// its presence is checked. The family is taken from the node's current parent, and nothing
		// is assigned when there is no parent.
		boolean parentFamily = p_svlObj.getBooleanValue("PARENT_FAMILY_IND");
		if (parentFamily)
		{
			if (!p_svlObj.isAttributeSet("CS_ID_HIGH"))
				throw new ComponentException("CMS.BusinessPartner.WrongParmeterSet", new Object[] {
								"PARENT_FAMILY_IND", "CS_ID_HIGH" });
			OrgNode parent = l_custOrgNode.getParentI();
			if (parent != null)
			{
				Family family = null;
				family = parent.getCurrentFamilyAssignment().getFamily();
				bpAdmin.assignToFamily(orgNodes, family, oldFamily);
			}
		}
		else if (p_svlObj.hasValue("FAMILY_ID"))
		{
			long l_FamilyId = p_svlObj.getLongValue("FAMILY_ID");
			Family l_family = (Family) getAbstractDomainObjectIByID(Family.class,
																	l_FamilyId,
																	"CMS.RC7100");
			bpAdmin.assignToFamily(orgNodes, l_family, oldFamily);
		}
		else if (l_custOrgNode.isNew())
		{
			// if family id or parent family is not provided set default family
			// if no one set
			if (l_custOrgNode.getFamilyAssignments().size() == 0)
			{
				String billCycleId = p_svlObj.getStringValue("CS_BILLCYCLE");
				Family lDefFamily = CostControlAdministrator.getInstance()
								.getProposedDefaultFamily(((OrgNode) p_customer).getPartyTypeId(),
														  billCycleId);
				bpAdmin.assignToFamily(orgNodes, lDefFamily, oldFamily);
			}
		}

		// EXTERNAL_CUSTOMER_ID and EXTERNAL_CUSTOMER_SET_ID must be passed together. Passing only
		// one raises RC2013 naming the missing one.
		if (p_svlObj.isAttributeSet("EXTERNAL_CUSTOMER_ID") && p_svlObj.isAttributeSet("EXTERNAL_CUSTOMER_SET_ID"))
		{
			p_customer.setExternalCustomerIdI(p_svlObj.getStringValue("EXTERNAL_CUSTOMER_ID"));
			p_customer.setExternalCustomerSetIdI(p_svlObj.getStringValue("EXTERNAL_CUSTOMER_SET_ID"));
		}
		else
		{
			if (p_svlObj.isAttributeSet("EXTERNAL_CUSTOMER_ID"))
			{
				throw new ComponentException("CMS.RC2013", new Object[] { "EXTERNAL_CUSTOMER_SET_ID" });
			}
			else if (p_svlObj.isAttributeSet("EXTERNAL_CUSTOMER_SET_ID"))
			{
				throw new ComponentException("CMS.RC2013", new Object[] { "EXTERNAL_CUSTOMER_ID" });
			}
			else if (p_svlObj.isAttributeSet("SECONDARY_DOC_CURRENCY") && !p_svlObj.isAttributeSet("SEC_CONVRATETYPE_DOC"))
			{
				throw new ComponentException("CMS.RC2013", new Object[] { "SEC_CONVRATETYPE_DOC" });
			}
		}

		// A null PRG_CODE leaves the customer group unchanged. This differs from TRADE_CODE,
		// AREA_CODE, COST_ID, WP_CODE and SR_CODE, where a null value clears the reference.
		if (p_svlObj.isAttributeSet("PRG_CODE"))
		{
			l_strVal = p_svlObj.getStringValue("PRG_CODE");
			if (!NullConversion.isNull(l_strVal))
			{
				CustomerGroupI l_customerGroup = (CustomerGroupI) getAbstractDomainObjectI(CustomerGroup.class,
																						   new String[] { l_strVal },
																						   "CMS.RC6727");
				p_customer.setCustomerGroupI(l_customerGroup);
			}
		}

		// RPCODE is read without an isAttributeSet check, so absent or null leaves the product
		// unchanged. The handle must have a currently released product, otherwise RC6705 is
		// raised.
		l_longVal = p_svlObj.getLongValue("RPCODE");
		if (!NullConversion.isNull(l_longVal))
		{
			CompositeProductHandleI cph = (CompositeProductHandleI) getAbstractDomainObjectIByID(CompositeProductHandle.class,
																								 l_longVal,
																								 "CMS.RC6728");
			CompositeProductI l_occProduct = cph.getCurrentReleasedI();

			if (l_occProduct == null)
				throw new ComponentException("CMS.RC6705", new Object[] { Long.valueOf(l_longVal) });
			p_customer.setOCCProductI(l_occProduct);
		}

		if (p_svlObj.isAttributeSet("TRADE_CODE"))
		{
			l_strVal = p_svlObj.getStringValue("TRADE_CODE");
			if (!NullConversion.isNull(l_strVal))
			{
				TradeI l_trade = (TradeI) getAbstractDomainObjectI(Trade.class,
																   new String[] { l_strVal },
																   "CMS.RC6729");
				p_customer.setTradeI(l_trade);
			}
			else
			{
				p_customer.setTradeI(null);
			}
		}

		if (p_svlObj.isAttributeSet("AREA_CODE"))
		{
			l_longVal = p_svlObj.getLongValue("AREA_CODE");
			if (!NullConversion.isNull(l_longVal))
			{
				AreaI l_area = (AreaI) getAbstractDomainObjectIByID(Area.class,
																	l_longVal,
																	"CMS.RC6730");
				p_customer.setAreaI(l_area);
			}
			else
			{
				p_customer.setAreaI(null);
			}
		}

		if (p_svlObj.isAttributeSet("COST_ID"))
		{
			l_longVal = p_svlObj.getLongValue("COST_ID");
			if (!NullConversion.isNull(l_longVal))
			{
				DepartmentI l_dept = (DepartmentI) getAbstractDomainObjectIByID(Department.class,
																				l_longVal,
																				"CMS.RC6731");
				p_customer.setDepartmentI(l_dept);
			}
			else
			{
				p_customer.setDepartmentI(null);
			}
		}

		if (p_svlObj.isAttributeSet("CS_PASSWORD"))
		{
			p_customer.setPasswordI(p_svlObj.getStringValue("CS_PASSWORD"));
		}

		if (p_svlObj.isAttributeSet("WP_CODE"))
		{
			l_longVal = p_svlObj.getLongValue("WP_CODE");
			if (!NullConversion.isNull(l_longVal))
			{
				WelcomeProcedureI l_wp = (WelcomeProcedureI) getAbstractDomainObjectIByID(WelcomeProcedure.class,
																						  l_longVal,
																						  "CMS.RC6732");
				p_customer.setWelcomeProcedureI(l_wp);
			}
			else
			{
				p_customer.setWelcomeProcedureI(null);
			}
		}

		if (p_svlObj.isAttributeSet("SR_CODE"))
		{
			l_longVal = p_svlObj.getLongValue("SR_CODE");
			if (!NullConversion.isNull(l_longVal))
			{
				SubscriptionFeeReductionI l_subFeeReduction = (SubscriptionFeeReductionI) getAbstractDomainObjectIByID(SubscriptionFeeReduction.class,
																													   l_longVal,
																													   "CMS.RC6733");
				p_customer.setSubscriptionFeeReductionI(l_subFeeReduction);
			}
			else
			{
				p_customer.setSubscriptionFeeReductionI(null);
			}
		}

		if (p_svlObj.isAttributeSet("CS_REMARK1"))
		{
			p_customer.setRemarkI((short) 1, p_svlObj.getStringValue("CS_REMARK1"));
		}

		if (p_svlObj.isAttributeSet("CS_REMARK2"))
		{
			p_customer.setRemarkI((short) 2, p_svlObj.getStringValue("CS_REMARK2"));
		}

		if (p_svlObj.isAttributeSet("CS_CONTRESP"))
		{
			p_customer.setContractResponsibleI(p_svlObj.getBooleanValue("CS_CONTRESP"));
		}

		CustomerAccountI l_account = p_customer.getCustomerAccountI();

		BillSpecificationI l_billSpec = l_account.getBillSpecificationI();

		CurrencyI l_currency = null;
		ExchangeRateTypeI l_exchangeRateType = null;

		if (p_svlObj.isAttributeSet("CS_BILL_INFORMATION"))
		{
			l_boolVal = p_svlObj.getBooleanValue("CS_BILL_INFORMATION");
			l_billSpec.setBillInformationI(l_boolVal);
		}

		// Payment and refund currencies and exchange rate types can only be set here, never
		// cleared. A null or absent value leaves them as they are.
		l_longVal = p_svlObj.getLongValue("EXPECT_PAY_CURRENCY_ID");
		if (!NullConversion.isNull(l_longVal))
		{
			l_currency = (CurrencyI) getAbstractDomainObjectIByID(Currency.class,
																  l_longVal,
																  "CMS.RC6702");
			l_account.setCreditEntryCurrencyI(l_currency);
		}

		l_longVal = p_svlObj.getLongValue("CS_CONVRATETYPE_PAYMENT");
		if (!NullConversion.isNull(l_longVal))
		{
			l_exchangeRateType = (ExchangeRateTypeI) getAbstractDomainObjectIByID(ExchangeRateType.class,
																				  l_longVal,
																				  "CMS.RC6734");
			l_account.setCreditEntryConvRateTypeI(l_exchangeRateType);
		}

		l_longVal = p_svlObj.getLongValue("REFUND_CURRENCY_ID");
		if (!NullConversion.isNull(l_longVal))
		{
			l_currency = (CurrencyI) getAbstractDomainObjectIByID(Currency.class,
																  l_longVal,
																  "CMS.RC6702");
			l_account.setRefundCurrencyI(l_currency);
		}

		l_longVal = p_svlObj.getLongValue("CS_CONVRATETYPE_REFUND");
		if (!NullConversion.isNull(l_longVal))
		{
			l_exchangeRateType = (ExchangeRateTypeI) getAbstractDomainObjectIByID(ExchangeRateType.class,
																				  l_longVal,
																				  "CMS.RC6734");
			l_account.setRefundConvRateTypeI(l_exchangeRateType);
		}

		RiskAnalysisProfileI l_riskAP = l_account.getRiskAnalysisProfileI();

		if (p_svlObj.isAttributeSet("CS_CRCHECK_AGREED"))
		{
			l_boolVal = p_svlObj.getBooleanValue("CS_CRCHECK_AGREED");
			l_riskAP.setExternalCheckAgreedI(l_boolVal);
		}

		// The bill cycle is checked for assignability before it is set. New nodes get an initial
		// assignment without a comment. For existing nodes BC_COMMENT is mandatory and the change
		// is recorded as explicit. No comparison with the current cycle is made, so passing the
		// same cycle still needs a comment.
		l_strVal = p_svlObj.getStringValue("CS_BILLCYCLE");

		if (!NullConversion.isNull(l_strVal))
		{
			BillCycleI l_billCycle = (BillCycleI) getClonedAbstractDomainObjectI(BillCycle.class,
																				 new String[] { l_strVal },
																				 "CMS.RC6022");

			OrgNode custOrgNode = (OrgNode) p_customer;

			l_billCycle.checkIsAssignable(custOrgNode);

			if (p_customer.isNew())
			{
				l_billSpec.setBillCycleI(l_billCycle, "INIT_ASSIGN", null);
			}
			else
			{
				String comment = getMandatoryStringValue("BC_COMMENT", p_svlObj);
				l_billSpec.setBillCycleI(l_billCycle, "EXPL_CHNG", comment);
			}
		}

		// The three credit limit thresholds go into slots 1 to 3 of the account. Each can only be
		// set, not cleared, here.
		l_longVal = p_svlObj.getLongValue("CS_LIMIT_TR1");
		if (!NullConversion.isNull(l_longVal))
		{
			ThresholdI l_threshold = (ThresholdI) getAbstractDomainObjectIByID(Threshold.class,
																			   l_longVal,
																			   "CMS.RC6736");
			l_account.setThresholdI(l_threshold, 1);
		}

		l_longVal = p_svlObj.getLongValue("CS_LIMIT_TR2");
		if (!NullConversion.isNull(l_longVal))
		{
			ThresholdI l_threshold = (ThresholdI) getAbstractDomainObjectIByID(Threshold.class,
																			   l_longVal,
																			   "CMS.RC6736");
			l_account.setThresholdI(l_threshold, 2);
		}

		l_longVal = p_svlObj.getLongValue("CS_LIMIT_TR3");
		if (!NullConversion.isNull(l_longVal))
		{
			ThresholdI l_threshold = (ThresholdI) getAbstractDomainObjectIByID(Threshold.class,
																			   l_longVal,
																			   "CMS.RC6736");
			l_account.setThresholdI(l_threshold, 3);
		}

		if (p_svlObj.isAttributeSet("COLL_IND"))
		{
			boolean lCollectionInd = p_svlObj.getBooleanValue("COLL_IND");
			l_account.setInCollectionProcessI(lCollectionInd);
		}

		// Only the amount of CS_CLIMIT and CS_DEPOSIT is stored; the currency inside the money
		// value is not used.
		SVLMoney svl_money = p_svlObj.getMoneyValue("CS_CLIMIT");
		if (svl_money != null)
		{
			l_riskAP.setCreditLimitI(svl_money.getAmount());
		}

		if (p_svlObj.isAttributeSet("CS_CSCREDIT_REMARK"))
		{
			l_riskAP.setRemarkI(p_svlObj.getStringValue("CS_CSCREDIT_REMARK"));
		}

		l_money = p_svlObj.getMoneyValue("CS_DEPOSIT");
		if (!NullConversion.isNull(l_money))
		{
			l_riskAP.setDepositI(l_money.getAmount());
		}

		// CS_DUNNING is ignored while the payment-at-billing-account-level license is active.
		// Otherwise it is stored inverted, as "no dunning allowed".
		if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PAYMENT_AT_BILLING_ACCOUNT_LEVEL.getName())
						&& p_svlObj.isAttributeSet("CS_DUNNING"))
		{
			l_riskAP.setIsNoDunningAllowedI(!p_svlObj.getBooleanValue("CS_DUNNING"));
		}

		if (p_svlObj.isAttributeSet("CS_PREPAYMENT"))
		{
			l_riskAP.setPrepaymentRequiredI(p_svlObj.getBooleanValue("CS_PREPAYMENT"));
		}

		if (p_svlObj.isAttributeSet("CS_CREDITSCORE"))
		{
			l_riskAP.setCreditScoreI(p_svlObj.getStringValue("CS_CREDITSCORE"));
		}

		if (p_svlObj.isAttributeSet("CREDIT_SCORE_PROVIDER"))
		{
			l_riskAP.setCreditScoreProvider(p_svlObj.getStringValue("CREDIT_SCORE_PROVIDER"));
		}

		if (p_svlObj.isAttributeSet("PERFORM_CREDIT_SCORING"))
		{
			l_riskAP.setCreditScoreSupported(p_svlObj.getBooleanValue("PERFORM_CREDIT_SCORING"));
		}

		if (p_svlObj.isAttributeSet("CSCREDIT_ENTERED_MANUALLY"))
		{
			l_riskAP.setManuallyDefined(p_svlObj.getBooleanValue("CSCREDIT_ENTERED_MANUALLY"));
		}

		// The collector is resolved through the user details manager. A null result raises RC6739,
		// while a null name clears the collector.
		if (p_svlObj.isAttributeSet("CS_COLLECTOR"))
		{
			l_strVal = p_svlObj.getStringValue("CS_COLLECTOR");
			if (!NullConversion.isNull(l_strVal))
			{
				// the collector is looked up by user name
				UserDetails user = _userDetailsManager.loadUserByUsername(l_strVal);
				if (user != null)
				{
					l_account.setCashCollectorI((UserI) user);
				}
				else
				{
					throw new ComponentException("CMS.RC6739", new Object[] { l_strVal });
				}
			}
			else
			{
				l_account.setCashCollectorI(null);
			}

		}

		// --------------------------------------------------------------------------------

		CMSUserI lUser = (CMSUserI) SecurityContextHelper.getPrincipal(CMSUserI.class);

		// Business partners may never carry a dealer, not even to clear it. Resellers may not be
		// given one. A user bound to dealers may only assign one of their own dealers.
		if (p_svlObj.isAttributeSet("CS_DEALERID"))
		{

			if (p_customer.isBusinessPartner())
				throw new ComponentException("CMS.RC6800-002");

			long dealerId = getLongValue("CS_DEALERID", p_svlObj);

			if (!NullConversion.isNull(dealerId))
			{

				if (p_customer.isResellerI())
					throw new ComponentException("CMS.RC6800-002");

				OrgNodeI dealerOrgNode = (OrgNodeI) getClonedAbstractDomainObjectIByID(OrgNode.class,
																					   dealerId,
																					   "CMS.RC0096-002");
				if (lUser.isAssignedToDealer())
				{
					if (!lUser.isAssignedToDealer(dealerId))
					{
						throw new ComponentException("CMS.RC0096-003", new Object[] { lUser.getName(),
										Long.valueOf(dealerId) });
					}
					((CustomerOrgNodeI) p_customer).setDealerI(dealerOrgNode);
				}
				else
				{
					((CustomerOrgNodeI) p_customer).setDealerI(dealerOrgNode);
				}

			}
			else
			{
				// Clearing the dealer is refused while the calling user has a current dealer.
				long lDealer = lUser.checkHasCurrentDealer();
				if (!NullConversion.isNull(lDealer))
					throw new ComponentException("CMS.BusinessPartner.NoCorrectDealer",
												 new Object[] { Long.valueOf(dealerId) });
				((CustomerOrgNodeI) p_customer).setDealerI(null);
			}

		}
		else if (p_customer.isCustomer())
		{

			long lDealer = lUser.checkHasCurrentDealer();
			if (!NullConversion.isNull(lDealer))
			{
				CustomerOrgNode lOrgNode = (CustomerOrgNode) p_customer;
				if (p_customer.isNew())
				{
					lOrgNode.setDealerId(lDealer);
				}
			}

		}
		// --------------------------------------------------------------------------------

		boolean useLastBillDate = false;

		// USE_LAST_BILL_DATE = true is only meaningful together with PAYMENT_RESP, so passing it
		// alone is rejected with RC2000.
		if (!p_svlObj.isAttributeSet("PAYMENT_RESP")
				&& p_svlObj.isAttributeSet("USE_LAST_BILL_DATE")
				&& getBooleanValue("USE_LAST_BILL_DATE", p_svlObj))
			throw new ComponentException("CMS.RC2000", new Object[] { "PAYMENT_RESP" });

		if (p_svlObj.isAttributeSet("PAYMENT_RESP"))
		{
			boolean isPaymResp = p_svlObj.getBooleanValue("PAYMENT_RESP");
			useLastBillDate = getBooleanValue("USE_LAST_BILL_DATE", p_svlObj);
			p_customer.setIsPaymentResponsibleI(isPaymResp, useLastBillDate);

		}

		// Each call that passes CUSTCAT_CODE creates and adds a new individual taxation entry.
		// CS_INCORPORATED_IND and CS_JURISDICTION_ID are applied to that new entry only, so they
		// have no effect without CUSTCAT_CODE.
		if (p_svlObj.hasValue("CUSTCAT_CODE"))
		{
			IndividualTaxationI l_newIndividualTaxation = null;
			CustomerAccountI l_customerAccount = p_customer.getCustomerAccountI();

			l_longVal = p_svlObj.getLongValue("CUSTCAT_CODE");
			// The category is looked up by the decimal string of the code, for example 12 becomes
			// "12".
			CustomerCategoryI l_customerCategoryI = (CustomerCategoryI) getAbstractDomainObjectI(CustomerCategory.class,
																								 new String[] { String.valueOf(l_longVal) },
																								 "CMS.RC6701");

			l_newIndividualTaxation = l_customerAccount.createAndAddIndividualTaxationI();
			l_newIndividualTaxation.setCustomerCategoryI(l_customerCategoryI);

			if (p_svlObj.isAttributeSet("CS_INCORPORATED_IND"))
			{
				boolean incorpInd = p_svlObj.getBooleanValue("CS_INCORPORATED_IND");
				l_newIndividualTaxation.setIsIncorporatedI(incorpInd);
			}
			if (p_svlObj.isAttributeSet("CS_JURISDICTION_ID"))
			{
				long jurisdictionId = p_svlObj.getLongValue("CS_JURISDICTION_ID");
				JurisdictionI juri = (JurisdictionI) getAbstractDomainObjectIByID(Jurisdiction.class,
																				  jurisdictionId,
																				  "CMS.RC2014");
				l_newIndividualTaxation.setJurisdictionI(juri);
			}
		}

		// an empty list of party role assignments means: use the default role for new nodes
		if (p_svlObj.isAttributeSet("PARTY_ROLE_ASSIGNMENTS"))
		{
			SVLObjectList lPartyRoleAssignments = p_svlObj.getSVLObjectList("PARTY_ROLE_ASSIGNMENTS");

			if (lPartyRoleAssignments != null && !lPartyRoleAssignments.isEmpty())
			{
				int lSize = lPartyRoleAssignments.size();
				List<PartyRole> lPartyRoles = new ArrayList<PartyRole>(lSize);
				for (int i = 0; i < lSize; i++)
				{
					SVLObject lPartyroleSVL = lPartyRoleAssignments.get(i);
					long partyRoleId = lPartyroleSVL.getLongValue("PARTY_ROLE_ID");
					PartyRole lPartyRole = (PartyRole) AbstractFactory.getObjectFromID(PartyRole.class,
																					   new Serializable[] { partyRoleId });
					if (lPartyRole == null)
						throw new ComponentException("CMS.BusinessPartner.UnknownPartyRole",
													 new Object[] { Long.valueOf(partyRoleId) });

					if ("CollectionAgency".equals(lPartyRole.getShname()))
					{
						// The CollectionAgency role may not be combined with any other role, so a
						// list containing it must have exactly one entry.
						if (lSize != 1)
							throw new ComponentException("CMS.BusinessPartner.UniqueAgencyPartyRole");
					}
					lPartyRoles.add(lPartyRole);
				}
				l_custOrgNode.assignPartyRoles(lPartyRoles);
			}
			else if (l_custOrgNode.isNew())
			{
				List<PartyRole> lPartyRoles = new ArrayList<PartyRole>(1);
				if (l_custOrgNode.isCustomer())
				{
					PartyRole lDefaultPartyRole = BusinessPartnerSettings.getDefaultPartyRole();
					if (lDefaultPartyRole == null)
						lDefaultPartyRole = PartyRole.SUBSCRIBER_ROLE;
					lPartyRoles.add(lDefaultPartyRole);
				}
				else if (l_custOrgNode.isBusinessPartner()
						&& l_custOrgNode.getLevelI() != Long.MIN_VALUE
						&& (!l_custOrgNode.isLeafI() || l_custOrgNode.getParentI() != null))
				{
					lPartyRoles.add(PartyRole.DEALER_ROLE);
				}
				l_custOrgNode.assignPartyRoles(lPartyRoles);
			}
		}
		else if (l_custOrgNode.isCustomer())
			l_custOrgNode.addPartyRole(PartyRole.SUBSCRIBER_ROLE);
		//-----------------------------------------------------------------------------------------
		//------- C D F Extensions ----------------------------------------------------------------

		if (p_svlObj.isAttributeSet("CSLVLNAME"))
		{
			// The feature check runs as soon as CSLVLNAME is passed, even when its value is null
			// and nothing is stored.
			checkSubscriberExtDataFeature("CSLVLNAME");
			String csLevelName = p_svlObj.getStringValue("CSLVLNAME");
			if (!NullConversion.isNull(csLevelName))
			{
				l_custOrgNode.setLevelNameI(csLevelName);
			}
		}

		// Both CDF attributes are written to the bill-address party, which must exist. The feature
		// check reports ADR_NATIONALITY when both are passed.
		if (p_svlObj.isAttributeSet("ADR_NATIONALITY") || p_svlObj.isAttributeSet("ADR_EMPLOYEE"))
		{
			String cdfAttrName = p_svlObj.isAttributeSet("ADR_NATIONALITY") ? "ADR_NATIONALITY"
							: "ADR_EMPLOYEE";
			checkSubscriberExtDataFeature(cdfAttrName);

			PartyI billingAddress = p_customer.getPartyI(AddressRoleI.BillAddressRole);
			if (billingAddress == null)
				throw new ComponentException("CMS.BusinessPartner.NoPartyWithGivenAddressRoleFound",
											 new Object[] { AddressRoleI.BillAddressRole.toString() });

			if (p_svlObj.isAttributeSet("ADR_NATIONALITY"))
			{
				long countryId = p_svlObj.getLongValue("ADR_NATIONALITY");
				if (!NullConversion.isNull(countryId))
				{
					Country country = (Country) getAbstractDomainObjectIByID(Country.class,
																			 countryId,
																			 "CMS.RC6725");
					billingAddress.setNationalityI(country);
				}
			}
			if (p_svlObj.isAttributeSet("ADR_EMPLOYEE"))
			{
				boolean isEmployee = p_svlObj.getBooleanValue("ADR_EMPLOYEE");
				billingAddress.setIsEmployeeI(isEmployee);
			}

		}

		// protected customer classification
		char pProtectionMode = (p_svlObj.isAttributeSet("CS_PROTECTION_MODE"))
						? p_svlObj.getCharValue("CS_PROTECTION_MODE")
						: p_customer.getProtectionClassification().getCode();

		_protectionManager.setCustomerProtectionClassification(p_customer,
															   pProtectionMode,
															   "CS_PROTECTION_MODE");

		//------------Test bill run check -------------------------------------------------------
		if (p_svlObj.isAttributeSet("CS_TESTBILLRUN"))
		{
			checkControlGroupBillRunFeature();

			char testBillRunIndicator = getCharValue("CS_TESTBILLRUN", p_svlObj);

			if (testBillRunIndicator == '#')
			{
				p_customer.setTestBillRun('\uffff');
			}
			else
			{
				if (!Character.isLetter(testBillRunIndicator))
				{
					throw new ComponentException("CMS.RC2018", new Object[] { "CS_TESTBILLRUN" });
				}

				p_customer.setTestBillRun(testBillRunIndicator);
			}
		}

		//------------------------------------------------------------------
		//  -- MULTI CURRENCY: CS_FC_ID handling --
		//-------------------------------------------------------------------
		if (p_svlObj.isAttributeSet("CS_FC_ID"))
		{
			checkMultiCurrencyFeature("CS_FC_ID");

			l_longVal = p_svlObj.getLongValue("CS_FC_ID");
			if (!NullConversion.isNull(l_longVal))
			{
				l_currency = (CurrencyI) getAbstractDomainObjectIByID(Currency.class,
																	  l_longVal,
																	  "CMS.RC6702");

				l_account.setCurrency(l_currency);

				// For a root-level node, the new account currency is also pushed down to the child
				// members. A null CS_FC_ID leaves the currency unchanged.
				if (BusinessPartnerSettings.ROOT_LEVEL == p_customer.getLevelI())
				{
					// the new currency of a root account is propagated down to its child members
					CorporateAccountManager l_corporateAccountManager = CorporateAccountManager.getInstance();
					l_corporateAccountManager.propagateCustomerCurrencyToLAChildMembers(p_customer,
																						l_currency);
				}
			}
		}

		//................................
		// Calculation new status.
		//................................

		l_state = Integer.MIN_VALUE;

		try
		{

			l_charVal = p_svlObj.getCharValue("CS_STATUS");
			l_longVal = p_svlObj.getLongValue("RS_CODE");

			if (NullConversion.isNull(l_charVal) && !NullConversion.isNull(l_longVal))
				throw new ComponentException("CMS.RC2013", new Object[] { "CS_STATUS" });

			//................................
			// Changing of state.
			//................................

			if (!NullConversion.isNull(l_charVal))
			{

				switch (l_charVal)
				{
					case 'i':
						l_state = 1;
						break;
					case 'a':
						if (BusinessPartnerSettings.isOCCRateplanMandatory((OrgNode) p_customer)
								&& p_customer.getOCCProductI() == null)
							throw new ComponentException("CMS.RC2000", new Object[] { "RPCODE" });
						l_state = 2;
						break;
					case 's':
						l_state = 3;
						break;
					case 'd':
						l_state = 4;
						break;
					default:
						throw new ComponentException("CMS.RC2014",
													 new Object[] { "CS_STATUS", Character.valueOf(l_charVal) });
				}

				if (!NullConversion.isNull(l_longVal))
				{
					l_reason = (ReasonI) getAbstractDomainObjectIByID(Reason.class,
																	  l_longVal,
																	  "CMS.RC6738");
				}

				p_customer.changeStatusI(l_state, l_reason, "");
			}

		}
		catch (ValidationException e)
		{
			String lErrorCode = e.getErrorCode();
			ComponentException vDomainException;
			if ("BusinessPartner.StateInconsistent".equals(lErrorCode))
			{
				String vReasonDescription = "";
				if (l_reason != null)
					vReasonDescription = l_reason.getDescriptionI();
				vDomainException = new ComponentException("CMS.RC6407",
														  e,
														  new Object[] {
																		BusinessPartnerAdministrator.getOrgNodeStatusManager()
																						.getStateDescriptionI(l_state),
																		vReasonDescription,
																		p_customer.getStatusI()
																						.getStateDescriptionI() });
			}
			else if ("CMS.BusinessPartner.Status.NoContractsAllowed".equals(lErrorCode)
					|| "BusinessPartner.InvalidContractStatus".equals(lErrorCode))
			{
				vDomainException = new ComponentException("CMS.RC6411",
														  e,
														  new Object[] {
																		p_customer.getStatusI()
																						.getStateDescriptionI(),
																		BusinessPartnerAdministrator.getOrgNodeStatusManager()
																						.getStateDescriptionI(l_state) });
				vDomainException.addNestedException(e);
			}
			else if ("BusinessPartner.InvalidParentState".equals(lErrorCode))
			{
				vDomainException = new ComponentException("CMS.RC6408", e, new Object[] {});
				vDomainException.addNestedException(new ComponentException("CMS.RC7000",
																		   e.getArguments(),
																		   e));
			}
			else if ("CustomerWithoutFamilyAssignmentCannotBeActivated".equals(lErrorCode))
			{
				vDomainException = new ComponentException("CMS.RC4140",
														  new Object[] { Long.valueOf(p_customer.getIDI()),
																		p_customer.getPublicKeyI(), e });
			}
			else
				vDomainException = e;

			throw vDomainException;
		}

	}

}
