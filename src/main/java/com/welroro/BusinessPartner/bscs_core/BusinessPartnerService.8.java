package com.welroro.BusinessPartner.bscs_core;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.BusinessPartner.bscs_core.external.EmailAddressI;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.SMSAddressI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

public class BusinessPartnerService extends DomainService implements Singleton {

   protected void setProtectionModeOnSvlObject(Protectable pResource, SVLObject pSvlObj) {
       // CS_PROTECTION_MODE is written only when the license feature is enabled and the resource
       // has a classification. Otherwise the key is left as it was.
       if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING.getName())
             && (pResource.getProtectionClassification()!=null)) {
            pSvlObj.setValue("CS_PROTECTION_MODE",pResource.getProtectionClassification().getCode());
       }
   }

   /**
    * Overload that passes false as the fourth argument.
    */
   public void setSVLObjectByOrgNode(String p_version, OrgNodeI p_customer,SVLObject p_svlObj) {
       setSVLObjectByOrgNode(p_version, p_customer, p_svlObj,false);
   }

   /**
    * Copies party contact data into the SVL object. Text and object fields are written only when
    * present, so a missing value leaves whatever the object already held under that key. The
    * boolean flags, ADR_SEQ and ADR_CUSTTYPE are always written.
    */
   public void setSVLObjectByParty(PartyI p_party,SVLObject p_svlObj,String p_version) throws ComponentException{

		// The flag is only ever set to true. A party that is not deleted leaves ADR_DELETED
		// untouched rather than writing false.
		if (p_party.isContactDeletedI())
			p_svlObj.setValue("ADR_DELETED",true);//Deaktiviert-Kennzeichen

        TitleI l_title = p_party.getTitleI();
        if (l_title != null){
	        p_svlObj.setValue("TTL_ID",l_title.getIDI());//BSCS ID of title (internal)
	        p_svlObj.setValue("TTL_ID_PUB",l_title.getPublicKey());//BSCS ID of title (external)
        }
		String l_buf = p_party.getLastNameI();//Surname
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_LNAME",l_buf);//Surname

		l_buf = p_party.getNameI();
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_NAME",l_buf);//Name of address location or organization name

		l_buf = p_party.getFirstNameI();//Firstname
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_FNAME",l_buf);//Firstname


		PostalAddressI l_postalAddress = p_party.getPostalAddressI();
        CountryI l_country = null;
        if (l_postalAddress != null) {
	        l_buf = l_postalAddress.getStreetI();//Street
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_STREET",l_buf);//Street

        	l_buf = l_postalAddress.getStreetNoI();//Street-No
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_STREETNO",l_buf);//Street-No

            l_buf = l_postalAddress.getZIPI();//ZIP code
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_ZIP",l_buf);//ZIP code

            l_buf = l_postalAddress.getCityI();//City
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_CITY",l_buf);//City

            l_country = l_postalAddress.getCountryI();//BSCS ID of country (internal)
            if (l_country!= null){
            	p_svlObj.setValue("COUNTRY_ID",l_country.getIDI());//BSCS ID of country (internal)
            	p_svlObj.setValue("COUNTRY_ID_PUB",l_country.getISOCodeI());//BSCS ID of country (external)
            }

            // Add-on slots 1 to 3 map to ADR_NOTE1 to ADR_NOTE3. Slots 5 and 6 are read further
            // down as location lines. Slot 4 is not read in this method.
            l_buf = l_postalAddress.getAddOnI((short) 1);//Addressing (additional information [Notes])
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_NOTE1",l_buf);//Addressing (additional information [Notes])

            l_buf = l_postalAddress.getAddOnI((short) 2);//Addressing (additional information [Notes])
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_NOTE2",l_buf);//Addressing (additional information [Notes])

            l_buf = l_postalAddress.getAddOnI((short) 3);//Addressing (additional information [Notes])
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_NOTE3",l_buf);//Addressing (additional information [Notes])
        }

        LanguageI l_language = p_party.getLanguageI();
        if (l_language != null) {
	        p_svlObj.setValue("LNG_CODE",l_language.getIDI());//BSCS ID of language (internal)
	        p_svlObj.setValue("LNG_CODE_PUB",l_language.getISOCodeI());//BSCS ID of language (external)
        }

		l_buf = p_party.getJobdescriptionI();//Jobdescription
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_JBDES",l_buf);

        VoiceAddressI l_voiceAddress = p_party.getVoiceAddressI();
        if (l_voiceAddress != null) {
	        l_buf = l_voiceAddress.getPhoneNo1AreaI();//Phonenumber Area Code
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_PHN1_AREA",l_buf);//Phonenumber Area Code

            l_buf = l_voiceAddress.getPhoneNo1I();//Phonenumber
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_PHN1",l_buf);//Phonenumber

            l_buf = l_voiceAddress.getPhoneNo2AreaI();//Phonenumber Area Code
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_PHN2_AREA",l_buf);//Phonenumber Area Code

            l_buf = l_voiceAddress.getPhoneNo2I();//Phonenumber
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_PHN2",l_buf);//Phonenumber
        }

		FaxAddressI l_faxAddress = p_party.getFaxAddressI();//Fax-No.
        if (l_faxAddress != null) {
            l_buf = l_faxAddress.getFaxNoAreaI();//Area code of fax number
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_FAX_AREA",l_buf);//Area code of fax number

            l_buf = l_faxAddress.getFaxNoI();//Fax number
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_FAX",l_buf);//Fax number
        }

        // Written for every party, with no null check, unlike the optional text fields around it.
        p_svlObj.setValue("ADR_SEQ",p_party.getIDI());//Contact sequence number

        l_buf = p_party.getMiddleInitialI();//MiddleName
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("ADR_MNAME",l_buf);//MiddleName

        EmailAddressI l_emailAddress = p_party.getEmailAddressI();
        if (l_emailAddress != null) {
        	l_buf= l_emailAddress.getEmailAddressI();//E-Mailadress
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_EMAIL",l_buf);//E-Mailadress
        }

        SMSAddressI l_smsAddress = p_party.getSMSAddressI();
        if (l_smsAddress!=null){
            l_buf = l_smsAddress.getSMSNoI();//SMS-No.
            if (!NullConversion.isNull(l_buf))
                p_svlObj.setValue("ADR_SMSNO",l_buf);//SMS-No.
        }

        // The postal address is checked again here because these fields are read in a separate
        // block from the first one. Each block skips all of its keys when the party has no postal
        // address.
        if (l_postalAddress != null) {
	        // The int is tested with NullConversion, so its null marker value suppresses ADR_YEARS
	        // rather than writing a number.
	        int l_int = l_postalAddress.getLivingHereSinceYearsI();//Years living here
	        if (!NullConversion.isNull(l_int))
	            p_svlObj.setValue("ADR_YEARS",l_int);//Years living here

	        l_buf = l_postalAddress.getStateI();//State postal address
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_STATE",l_buf);//State postal address

	        l_buf = l_postalAddress.getCountyI();//Related county
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_COUNTY",l_buf);//Related county
        }

        long l_long = p_party.getApprovalDateI();//Approved on
        if (!NullConversion.isNull(l_long)) {
           SVLDateTime svl_time = xfactory.createSVLDateTime(l_long);
           p_svlObj.setValue("ADR_VALIDDATE", svl_time);
        }

        // Boolean flags are written unconditionally, so false overwrites an earlier true under the
        // same key.
        p_svlObj.setValue("ADR_URGENT",p_party.isEmergencyOrganisationI());//Emergency organisation

        p_svlObj.setValue("ADR_FORWARD",p_party.isAddressSellableI());//Mail Flag (can be sold to third parties)

        if (l_postalAddress != null) {
	        l_buf = l_postalAddress.getAddOnI((short) 5);//Addressing (additional information [Notes])
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_LOCATION_1",l_buf);//Addressing (additional information [Notes])

	        l_buf = l_postalAddress.getAddOnI((short) 6);//Addressing (additional information [Notes])
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_LOCATION_2",l_buf);//Addressing (additional information [Notes])

	        l_buf = l_postalAddress.getRemarkI();//Remark postal address
	        if (!NullConversion.isNull(l_buf))
	            p_svlObj.setValue("ADR_REMARK",l_buf);//Remark postal address
        }
        l_buf = p_party.getTaxRegNoI();
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("ADR_TAXNO",l_buf);//Tax number

        l_buf= p_party.getCompanyRegNoI();
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("ADR_COMPNO",l_buf);//Reg number

        IDDocumentTypeI l_IDDocType = p_party.getIDDocumentTypeI();
        if (l_IDDocType != null)
            p_svlObj.setValue("IDTYPE_CODE",l_IDDocType.getIDI());

		l_buf = p_party.getIDDocumentNoI();//ID/passport number
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_IDNO",l_buf);//ID/passport number

		// The birth date is an int and goes through CAASDateConverter to produce a date-only
		// SVLDate. The approval date above is a long and becomes an SVLDateTime instead.
		int l_int = p_party.getBirthDateI();
		if (!NullConversion.isNull(l_int)) {
           SVLDate svl_date =  xfactory.createSVLDate(CAASDateConverter.toDate(l_int));
           p_svlObj.setValue("ADR_BIRTHDT",svl_date);//Birthdate
		}

        l_buf = p_party.getSocSecNoI();//Social Security Number
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_SOCIALSENO",l_buf);//Social Security Number

        l_buf = p_party.getDrivingLicenceNoI();//Driving license number
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_DRIVELICENCE",l_buf);//Driving license number

		l_buf = p_party.getGenderI();//F=female, M=male
		// Only the first character of the gender string is stored, as a char, so a value such as
		// "Female" is stored as 'F'.
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_SEX",l_buf.charAt(0));//F=female, M=male

		l_buf = p_party.getEmployerI();//Name of employer
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_EMPLOYER",l_buf);//Name of employer

        // Always written: 'B' when the party is a company, otherwise 'C'.
        p_svlObj.setValue("ADR_CUSTTYPE",p_party.isCompanyI() ? 'B' : 'C');//Business (B) or Consumer (C)

        MaritalStatusI l_maritalStatus = p_party.getMaritalStatusI();
        if (l_maritalStatus != null) {
			p_svlObj.setValue("MAS_CODE",l_maritalStatus.getIDI());//BSCS ID of marital status (internal)
			p_svlObj.setValue("MAS_CODE_PUB",l_maritalStatus.getPublicKey());//BSCS ID of marital status (external)
        }

        // l_country is reused here. From this point it holds the nationality, not the postal
        // address country.
        l_country = p_party.getNationalityI();
        if (l_country != null) {
			p_svlObj.setValue("ADR_NATIONALITY",l_country.getIDI());//BSCS ID of country (nationality, internal)
			p_svlObj.setValue("ADR_NATIONALITY_PUB",l_country.getISOCodeI());//BSCS ID of country (nationality, external)
        }

        p_svlObj.setValue("ADR_EMPLOYEE",p_party.isEmployeeI());//Address belongs to an employee

		l_buf = p_party.getAddressCodeI();//Standard addressing (street name)
		if (!NullConversion.isNull(l_buf))
			p_svlObj.setValue("ADR_CODE",l_buf);//Standard addressing (street name)
    }

    /**
     * Copies payment arrangement and authorization data into the SVL object. Both money amounts,
     * the ceiling and the credit, are created in p_currency.
     */
    public void setSVLObjectByPaymentArrangement(PaymentArrangementI p_paymentArrangement, String p_currency,SVLObject p_svlObj) throws ComponentException{
    	String l_buf = "";

    	// The cast requires the concrete PaymentArrangement class; any other implementation of
    	// PaymentArrangementI throws ClassCastException here, before any key is written.
    	PaymentArrangement l_paymentArrangementObj=(PaymentArrangement)p_paymentArrangement;

    	p_svlObj.setValue("CSP_SEQNO", l_paymentArrangementObj.getIDI());//Sequenceno (PK)
		// The payment method's internal ID and its code are written under the plain and _PUB keys
		// respectively.
		p_svlObj.setValue("CSP_PMNT_ID", l_paymentArrangementObj.getPaymentMethodI().getIDI());//BSCS ID of payment method (internal)
		p_svlObj.setValue("CSP_PMNT_ID_PUB",l_paymentArrangementObj.getPaymentMethodI().getCodeI());//BSCS ID of payment method (external)

		l_buf = l_paymentArrangementObj.getAccountNoI();//Account number
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_ACCNO",l_buf);//Account number

        l_buf = l_paymentArrangementObj.getAccountOwnerI();//Account owner
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_ACCOWNER",l_buf);//Account owner

        l_buf = l_paymentArrangementObj.getBankCodeI();//Bank code number
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKCODE",l_buf);//Bank code number

        l_buf = l_paymentArrangementObj.getBankNameI();//Bank name
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKNAME",l_buf);//Bank name

        l_buf = l_paymentArrangementObj.getBankZipI();//Bank ZIP code
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKZIP",l_buf);//Bank ZIP code

        l_buf = l_paymentArrangementObj.getBankCityI();//Bank city
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKCITY",l_buf);//Bank city

        l_buf = l_paymentArrangementObj.getBankStreetI();//Bank street
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKSTREET",l_buf);//Bank street

        l_buf = l_paymentArrangementObj.getBankStreetNoI();//Bank street number
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKSTREETNO",l_buf);//Bank street number

        FinancialInstitutionI l_bank = l_paymentArrangementObj.getFinancialInstitutionI();
        // The bank's internal ID and its code go into the CSP_CCAG_CODE pair. Without a financial
        // institution, neither key is written.
        if (!NullConversion.isNull(l_bank)) {//BSCS ID of bank (internal)
            p_svlObj.setValue("CSP_CCAG_CODE", l_bank.getIDI());
		    p_svlObj.setValue("CSP_CCAG_CODE_PUB", l_bank.getCodeI());
        }

		l_buf = l_paymentArrangementObj.getValidThruDateI();//Expiration date for credit card (MMYY)
        if (!NullConversion.isNull(l_buf)){
        	// The swap applies only to a value of exactly four characters: the first two move
        	// behind the last two, so "1226" becomes "2612". A value of any other length is
        	// written unchanged.
        	if (l_buf.length()==4)
        		l_buf = l_buf.substring(2) + l_buf.substring(0, 2);
            p_svlObj.setValue("CSP_CCVALIDDT",l_buf);
        }

        double l_amount = l_paymentArrangementObj.getCeilingAmountI();
        // A double at NullConversion's null marker writes no ceiling. Any other amount, including
        // 0.0, is wrapped as money in p_currency.
        if (!NullConversion.isNull(l_amount)) {
            p_svlObj.setValue("CSP_CEILING",xfactory.createSVLMoney(l_amount, p_currency));//Ceiling amount
        }

        l_buf = l_paymentArrangementObj.getBankStateI();//Bank federal state
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKSTATE",l_buf);//Bank federal state

        l_buf = l_paymentArrangementObj.getBankCountyI();//Bank district
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_BANKCOUNTY",l_buf);//Bank district

        l_buf = l_paymentArrangementObj.getOrderNoI();//Order number
        if (!NullConversion.isNull(l_buf))
            p_svlObj.setValue("CSP_ORDERNUMBER",l_buf);//Order number

       // The bank country is written as its internal ID and its ISO code, under the plain and _PUB
       // keys.
       CountryI l_country = l_paymentArrangementObj.getBankCountryI();//BSCS ID of country (bank country, internal)
       if (!NullConversion.isNull(l_country)){
    	    p_svlObj.setValue("CSP_BANKCOUNTRY",l_country.getIDI());//BSCS ID of country (bank country, internal)
    	    p_svlObj.setValue("CSP_BANKCOUNTRY_PUB",l_country.getISOCodeI());//BSCS ID of country (bank country, external)
       }

       l_buf = l_paymentArrangementObj.getSwiftcodeI();//SWIFT code
       if (!NullConversion.isNull(l_buf))
           p_svlObj.setValue("CSP_SWIFTCODE",l_buf);//SWIFT code

       PaymentTypeAuthorizationI 		l_paymentAuthorization = l_paymentArrangementObj.getPaymentTypeAuthorizationI();
       // AUTH_OK is always written, true or false. The remaining authorization fields are written
       // only when present.
       p_svlObj.setValue("AUTH_OK",l_paymentAuthorization.isOkI());//Yes/No

		l_buf = l_paymentAuthorization.getPhoneNoI();//Phone number
	    if (!NullConversion.isNull(l_buf))
	        p_svlObj.setValue("AUTH_TN",l_buf);//Phone number

	    l_buf = l_paymentAuthorization.getRemarkI();//Authorization reason
	    if (!NullConversion.isNull(l_buf))
	        p_svlObj.setValue("AUTH_REMARK",l_buf);//Authorization reason

	    // l_amount is reused for the authorization credit and uses the same currency as the
	    // ceiling amount.
	    l_amount = l_paymentAuthorization.getCreditI();//Credit assigned
	    if (!NullConversion.isNull(l_amount)) {
	        p_svlObj.setValue("AUTH_CREDIT",xfactory.createSVLMoney(l_amount, p_currency));//Credit assigned
	    }

	    l_buf = l_paymentAuthorization.getCodeI();//Authorization code
	    if (!NullConversion.isNull(l_buf))
	        p_svlObj.setValue("AUTH_NO",l_buf);//Authorization code

		// The authorization date is a long timestamp and is converted to an SVLDateTime, as the
		// approval date is in setSVLObjectByParty.
		long l_long = l_paymentAuthorization.getDateOfAuthorizationI();//Authorization date
		if (!NullConversion.isNull(l_long)) {
            SVLDateTime l_date = xfactory.createSVLDateTime(l_long);
		    p_svlObj.setValue("AUTH_DATE",l_date);//Authorization date
        }
    }

}
