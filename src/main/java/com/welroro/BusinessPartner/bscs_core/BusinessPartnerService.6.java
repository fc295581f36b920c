package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.FinancialInstitution;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentMethod;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.NullConversion;

public class BusinessPartnerService extends DomainService implements Singleton{

	/**
	 * Copies attributes from p_svlObj onto the arrangement. Plain string attributes are written
	 * only when set in p_svlObj, so unset attributes never overwrite stored values.
	 */
	public void setPaymentArrangementBySVLObject (
			PaymentArrangementI p_paymentArrangement,
			SVLObject p_svlObj,
			String p_version)
		throws ComponentException,InvalidParameterTypeException
	{
		// The argument must be a PaymentArrangement instance, otherwise this cast throws
		// ClassCastException.
		PaymentArrangement l_paymentArrangementObj = (PaymentArrangement) p_paymentArrangement;
		if (p_svlObj.isAttributeSet("AUTH_REMARK") == true){
			l_paymentArrangementObj.getPaymentTypeAuthorizationI().setRemarkI
				(p_svlObj.getStringValue("AUTH_REMARK"));
		}

		//CSP_PMNT_ID
		long l_long = p_svlObj.getLongValue("CSP_PMNT_ID");
		// A null id on an existing arrangement keeps its current payment method. Only a new
		// arrangement must supply one.
		if(!NullConversion.isNull(l_long)){
			PaymentMethodI l_paymentMethod = getAbstractDomainObjectIByID (
					PaymentMethod.class,l_long, "CMS.RC6720");
			l_paymentArrangementObj.setPaymentMethodI(l_paymentMethod);
		}else if(l_paymentArrangementObj.isNew()){	//new PA must set the field
			throw new ComponentException("CMS.RC2000",
				new Object[]{"CSP_PMNT_ID"});
		}
		//CSP_ACCNO
		if (p_svlObj.isAttributeSet("CSP_ACCNO") == true){
			l_paymentArrangementObj.setAccountNoI(p_svlObj.getStringValue("CSP_ACCNO"));
		}
		//CSP_ACCOWNER
		if (p_svlObj.isAttributeSet("CSP_ACCOWNER") == true){
			l_paymentArrangementObj.setAccountOwnerI(p_svlObj.getStringValue("CSP_ACCOWNER"));
		}
		//CSP_BANKCODE
		if (p_svlObj.isAttributeSet("CSP_BANKCODE") == true){
			l_paymentArrangementObj.setBankCodeI(p_svlObj.getStringValue("CSP_BANKCODE"));
		}
		//CSP_BANKNAME
		if (p_svlObj.isAttributeSet("CSP_BANKNAME") == true){
			l_paymentArrangementObj.setBankNameI(p_svlObj.getStringValue("CSP_BANKNAME"));
		}
		//CSP_BANKZIP
		if (p_svlObj.isAttributeSet("CSP_BANKZIP") == true){
			l_paymentArrangementObj.setBankZipI(p_svlObj.getStringValue("CSP_BANKZIP"));
		}
		//CSP_BANKCITY
		if (p_svlObj.isAttributeSet("CSP_BANKCITY") == true){
			l_paymentArrangementObj.setBankCityI(p_svlObj.getStringValue("CSP_BANKCITY"));
		}
		//CSP_BANKSTREET
		if (p_svlObj.isAttributeSet("CSP_BANKSTREET") == true){
			l_paymentArrangementObj.setBankStreetI(p_svlObj.getStringValue("CSP_BANKSTREET"));
		}
		//CSP_BANKSTREETNO
		if (p_svlObj.isAttributeSet("CSP_BANKSTREETNO") == true){
			l_paymentArrangementObj.setBankStreetNoI(p_svlObj.getStringValue("CSP_BANKSTREETNO"));
		}
		//CSP_CCAG_CODE
		l_long = p_svlObj.getLongValue("CSP_CCAG_CODE");
		if(!NullConversion.isNull(l_long)){
			FinancialInstitutionI l_financialInstitution = getClonedAbstractDomainObjectIByID (
					FinancialInstitution.class,l_long, "CMS.RC6724");
			l_paymentArrangementObj.setFinancialInstitutionI(l_financialInstitution);
		}else if(p_svlObj.isAttributeSet("CSP_CCAG_CODE")){
			l_paymentArrangementObj.setFinancialInstitutionI(null);
		}

		// CSP_CCVALIDDT comes as MMYY and is passed on as YYMM
		String l_buf = p_svlObj.getStringValue("CSP_CCVALIDDT");
		try{
			if(!NullConversion.isNull(l_buf)){
				// Swaps the two halves, so "0526" (May 2026) becomes "2605". A value shorter than
				// two characters throws StringIndexOutOfBoundsException, which this catch does not
				// handle.
				l_paymentArrangementObj.setValidThruDateI (l_buf.substring(2)+l_buf.substring(0,2));
			}
		}catch (ValidationException e){
			// Maps the two known validation codes to component errors that carry the raw MMYY
			// input.
			if("BusinessPartner.Parameter.Invalid".equals(e.getErrorCode())){
				throw new ComponentException("CMS.RC2016",e, new Object[]{"CSP_CCVALIDDT(MMYY)",l_buf});
			}
			if("BusinessPartner.ValidThruDateEarlierThanToday".equals(e.getErrorCode())){
				throw new ComponentException("CMS.RC6401",e, new Object[]{l_buf});
			}
		}
		//CSP_CEILING
		SVLMoney l_buf2 = p_svlObj.getMoneyValue("CSP_CEILING");
		if(!NullConversion.isNull(l_buf2)){
			l_paymentArrangementObj.setCeilingAmountI(l_buf2.getAmount());
		}else if(p_svlObj.isAttributeSet("CSP_CEILING")){
			// A ceiling sent explicitly as null is stored as -Double.MAX_VALUE. An absent
			// CSP_CEILING leaves the current ceiling unchanged.
			l_paymentArrangementObj.setCeilingAmountI(-1.7976931348623157E308);
		}

		//CSP_BANKSTATE
		if (p_svlObj.isAttributeSet("CSP_BANKSTATE") == true){
			l_paymentArrangementObj.setBankStateI(p_svlObj.getStringValue("CSP_BANKSTATE"));
		}

		//CSP_BANKCOUNTY
		if (p_svlObj.isAttributeSet("CSP_BANKCOUNTY") == true){
			l_paymentArrangementObj.setBankCountyI(p_svlObj.getStringValue("CSP_BANKCOUNTY"));
		}

		//CSP_ORDERNUMBER
		if (p_svlObj.isAttributeSet("CSP_ORDERNUMBER") == true){
			l_paymentArrangementObj.setOrderNoI(p_svlObj.getStringValue("CSP_ORDERNUMBER"));
		}

		//CSP_BANKCOUNTRY
		l_long = p_svlObj.getLongValue("CSP_BANKCOUNTRY");
		if(!NullConversion.isNull(l_long)){
			CountryI l_country = getAbstractDomainObjectIByID(Country.class,l_long,"CMS.RC6725");
			l_paymentArrangementObj.setBankCountryI(l_country);
		}else if (p_svlObj.isAttributeSet("CSP_BANKCOUNTRY")== true){
			l_paymentArrangementObj.setBankCountryI(null);
		}

		//CSP_SWIFTCODE
		if (p_svlObj.isAttributeSet("CSP_SWIFTCODE") == true){
			l_paymentArrangementObj.setSwiftcodeI(p_svlObj.getStringValue("CSP_SWIFTCODE"));
		}
	}
}
