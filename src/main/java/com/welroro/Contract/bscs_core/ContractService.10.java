package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.external.EmailAddressI;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.SMSAddressI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.Contract.bscs_core.external.AnonymousNumberI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.InvoiceSectionI;
import com.welroro.Product.bscs_core.AnonymizationPackageHandle;
import com.welroro.Product.bscs_core.BearerCapabilities;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.VPNNumber;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class ContractService extends DomainService implements Singleton {
    /*
     * Set the search criterias for searching the shared account
     * 
     * @param pIn input
     * 
     * @param pCriterias map to fill up with the search criterias
     */
    private void setSharedAccountSearcherCriterias(SVLObject pIn, Map<String, Object> pCriterias) {
        // Both ids are mandatory. The business unit criterion is taken from the owner contract,
        // not from the input.
        Long ownerCoId = getMandatoryLongValue("OWNER_CO_ID", pIn);
        Long saPackageId = getMandatoryLongValue("SHARED_ACCOUNT_PACKAGE_ID", pIn);

        Contract ownerContract = getContractManager().getContract(ownerCoId);
        pCriterias.put("BusinessUnit", ownerContract.getBusinessUnitId());
        // Filters on the same status code 2 that isNonActiveContractStatus treats as not
        // non-active.
        pCriterias.put("ContractStatus", ContractStatus.stateToChar(2));
        pCriterias.put("SA_PACK_ID", saPackageId);
        pCriterias.put("OWNER_CO_ID", ownerCoId);
    }

    /**
     * Returns true for every status code except 2, or for no status at all.
     */
    private boolean isNonActiveContractStatus(SVLObject pIn) {
        final int co_status = getIntValue("CO_STATUS", pIn);

        // A missing CO_STATUS arrives as the int null sentinel, so it is tested with isNull rather
        // than against null. A missing status counts as not non-active.
        if (SVLNullConversion.isNull(co_status) || 2 == co_status) {
            return false;
        }

        return true;
    }

    /**
     * Without a CO_ID nothing is queried. SALES_CHANNELS is set only when at least one row exists,
     * so callers see no key rather than an empty list.
     */
    private void setContractTemplateSalesChannels(final SVLObject pContract) {
        Long co_id;
        co_id = (Long) pContract.getValue("CO_ID");

        if (co_id == null) {
            return;
        }

        DataReadQuery lQuery = new DataReadQuery();
        ArrayList<Object> lParams = new ArrayList<Object>(1);
        // #CO_ID is bound from lParams through the argument name added below, so the two names
        // must stay equal.
        lQuery.setSQLString("SELECT MODULENAME FROM CONTRACT_TEMPLATE_RESTRICTION WHERE CO_ID = #CO_ID");
        lQuery.addArgument("CO_ID");
        lParams.add(co_id);
        // Runs on the session of the current transaction.
        Vector<DatabaseRecord> resultList = (Vector<DatabaseRecord>) TransactionContext.getCurrent().getSessionForQuery()
                .executeQuery(lQuery, lParams);
        if (!resultList.isEmpty()) {
            SVLObjectList svlSalesChannelsList = xfactory.createSVLObjectList();
            SVLObject svlSalesChannnel = null;
            for (DatabaseRecord entry : resultList) {
                svlSalesChannnel = xfactory.createSVLObject();
                svlSalesChannnel.setValue("SALES_CHANNEL", (String) entry.get("MODULENAME"));
                svlSalesChannelsList.add(svlSalesChannnel);
            }
            pContract.setValue("SALES_CHANNELS", svlSalesChannelsList);
        }
    }

    /**
     * Adds the public key of the contract referenced by LEC_CO_ID. Nothing is added when that id
     * is absent.
     */
    private void setCarrierContractCode(final SVLObject pContract) {
        Long lec_co_id;
        lec_co_id = (Long) pContract.getValue("LEC_CO_ID");

        if (lec_co_id != null) {
            Contract contract = getAbstractDomainObjectIByID(Contract.class, lec_co_id, "CMS.RC6700");
            pContract.setValue("LEC_CO_ID_PUB", contract.getPublicKey());
        }
    }

    /**
     * Copies party details into p_svlObj. Absent values leave their keys untouched, while ADR_SEQ,
     * ADR_URGENT, ADR_FORWARD, ADR_CUSTTYPE and ADR_EMPLOYEE are always written.
     */
    public void setSVLObjectByParty(PartyI p_party, SVLObject p_svlObj) throws ComponentException {
        SVLDate svl_date;
        SVLDateTime svl_time;
        // Addressdetails of PartyI
        String l_buf;
        TitleI l_title = p_party.getTitleI();
        if (l_title != null) {
            p_svlObj.setValue("TTL_ID", l_title.getIDI());
        }
        l_buf = p_party.getLastNameI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_LNAME", l_buf);
        }
        l_buf = p_party.getNameI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_NAME", l_buf);
        }
        l_buf = p_party.getFirstNameI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_FNAME", l_buf);
        }
        PostalAddressI l_postalAddress = p_party.getPostalAddressI();
        if (l_postalAddress != null) {
            l_buf = l_postalAddress.getStreetI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_STREET", l_buf);
            }
            l_buf = l_postalAddress.getStreetNoI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_STREETNO", l_buf);
            }
            l_buf = l_postalAddress.getZIPI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_ZIP", l_buf);
            }
            l_buf = l_postalAddress.getCityI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_CITY", l_buf);
            }
            CountryI l_country = l_postalAddress.getCountryI();
            if (l_country != null) {
                p_svlObj.setValue("COUNTRY_ID", l_country.getIDI());
            }
            // Add-on slots 1 to 3 fill the note fields. Slots 5 and 6 are copied further down as
            // location lines.
            l_buf = l_postalAddress.getAddOnI((short) 1);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_NOTE1", l_buf);
            }
            l_buf = l_postalAddress.getAddOnI((short) 2);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_NOTE2", l_buf);
            }
            l_buf = l_postalAddress.getAddOnI((short) 3);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_NOTE3", l_buf);
            }
        }
        LanguageI l_language = p_party.getLanguageI();
        if (l_language != null) {
            p_svlObj.setValue("LNG_CODE", l_language.getIDI());
        }
        l_buf = p_party.getJobdescriptionI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_JBDES", l_buf);
        }
        VoiceAddressI l_voiceAddress = p_party.getVoiceAddressI();
        if (l_voiceAddress != null) {
            l_buf = l_voiceAddress.getPhoneNo1AreaI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_PHN1_AREA", l_buf);
            }
            l_buf = l_voiceAddress.getPhoneNo1I();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_PHN1", l_buf);
            }
            l_buf = l_voiceAddress.getPhoneNo2AreaI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_PHN2_AREA", l_buf);
            }
            l_buf = l_voiceAddress.getPhoneNo2I();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_PHN2", l_buf);
            }
        }
        FaxAddressI l_faxAddress = p_party.getFaxAddressI();
        if (l_faxAddress != null) {
            l_buf = l_faxAddress.getFaxNoAreaI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_FAX_AREA", l_buf);
            }
            l_buf = l_faxAddress.getFaxNoI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_FAX", l_buf);
            }
        }
        p_svlObj.setValue("ADR_SEQ", p_party.getIDI());
        l_buf = p_party.getMiddleInitialI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_MNAME", l_buf);
        }
        EmailAddressI l_emailAddress = p_party.getEmailAddressI();
        if (l_emailAddress != null) {
            l_buf = l_emailAddress.getEmailAddressI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_EMAIL", l_buf);
            }
        }
        SMSAddressI l_smsAddress = p_party.getSMSAddressI();
        if (l_smsAddress != null) {
            l_buf = l_smsAddress.getSMSNoI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_SMSNO", l_buf);
            }
        }
        if (l_postalAddress != null) {
            // An int field, so absence is detected through the null sentinel.
            int l_int = l_postalAddress.getLivingHereSinceYearsI();
            if (!NullConversion.isNull(l_int)) {
                p_svlObj.setValue("ADR_YEARS", l_int);
            }
            l_buf = l_postalAddress.getStateI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_STATE", l_buf);
            }
            l_buf = l_postalAddress.getCountyI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_COUNTY", l_buf);
            }
        }
        // The approval date is a long and becomes an SVLDateTime via CAASTimeConverter. The birth
        // date below is an int and becomes an SVLDate via CAASDateConverter instead.
        long l_long = p_party.getApprovalDateI();
        if (!NullConversion.isNull(l_long)) {
            svl_time = xfactory.createSVLDateTime(CAASTimeConverter.toTimestamp(l_long));
            p_svlObj.setValue("ADR_VALIDDATE", svl_time);
        }
        p_svlObj.setValue("ADR_URGENT", p_party.isEmergencyOrganisationI());
        p_svlObj.setValue("ADR_FORWARD", p_party.isAddressSellableI());
        if (l_postalAddress != null) {
            l_buf = l_postalAddress.getAddOnI((short) 5);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_LOCATION_1", l_buf);
            }
            l_buf = l_postalAddress.getAddOnI((short) 6);
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_LOCATION_2", l_buf);
            }
            l_buf = l_postalAddress.getRemarkI();
            if (!NullConversion.isNull(l_buf)) {
                p_svlObj.setValue("ADR_REMARK", l_buf);
            }
        }
        l_buf = p_party.getTaxRegNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_TAXNO", l_buf);
        }
        l_buf = p_party.getCompanyRegNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_COMPNO", l_buf);
        }
        IDDocumentTypeI l_IDDocType = p_party.getIDDocumentTypeI();
        if (l_IDDocType != null) {
            p_svlObj.setValue("IDTYPE_CODE", l_IDDocType.getIDI());
        }
        l_buf = p_party.getIDDocumentNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_IDNO", l_buf);
        }
        int l_int = p_party.getBirthDateI();
        if (!NullConversion.isNull(l_int)) {
            svl_date = xfactory.createSVLDate(CAASDateConverter.toDate(l_int));
            p_svlObj.setValue("ADR_BIRTHDT", svl_date);
        }
        l_buf = p_party.getSocSecNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_SOCIALSENO", l_buf);
        }
        l_buf = p_party.getDrivingLicenceNoI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_DRIVELICENCE", l_buf);
        }
        l_buf = p_party.getGenderI();
        if (!NullConversion.isNull(l_buf)) {
            // Only the first character of the gender text is stored, as a char.
            p_svlObj.setValue("ADR_SEX", l_buf.charAt(0));
        }
        l_buf = p_party.getEmployerI();
        if (!NullConversion.isNull(l_buf)) {
            p_svlObj.setValue("ADR_EMPLOYER", l_buf);
        }
        // Companies are typed 'B' and all other parties 'C'.
        p_svlObj.setValue("ADR_CUSTTYPE", p_party.isCompanyI() ? 'B' : 'C');
        MaritalStatusI l_maritalStatus = p_party.getMaritalStatusI();
        if (l_maritalStatus != null) {
            p_svlObj.setValue("MAS_CODE", l_maritalStatus.getIDI());
        }
        CountryI l_country = p_party.getNationalityI();
        if (l_country != null) {
            p_svlObj.setValue("ADR_NATIONALITY", l_country.getIDI());
        }
        p_svlObj.setValue("ADR_EMPLOYEE", p_party.isEmployeeI());
    }

    /**
     * Removes, then adds, anonymous directory numbers on the contract's invoice section, and
     * returns the contract id and public key. Either input list may be absent.
     */
    public void updateAnonymousDirectoryNumbers(String pVersion, SVLObject pInput, SVLObject pOutput,
            ContractI pCustomerContract) throws ComponentException {
        // Declared outside the try so the catch block can report the DIRNUM and NPCODE of the
        // entry being processed when the error occurred.
        SVLObject anonymousDirectoryNumberSVLObject = null;
        try {
            // parse input
            if (pCustomerContract.isPrepaidContractTemplateI()) {
                throw new ComponentException("CMS.RC6600");
            }

            InvoiceSectionI invoiceSection = pCustomerContract.getInvoiceSectionI();

            SVLObjectList inputDirectoryNumbersToRemove = (SVLObjectList) pInput
                    .getSVLObjectList("anonymous directory numbers to be removed");
            if (inputDirectoryNumbersToRemove != null) {
                int listSize = inputDirectoryNumbersToRemove.size();
                loop: for (int i = 0; i < listSize; i++) {
                    // The list is fetched again for every entry because the previous entry's
                    // deletion changes it. An empty list means there is nothing left to remove, so
                    // the call fails with CMS.RC6021-003 before the entry is read.
                    Vector<AnonymousNumberI> anonymousDirectoryNumbersList = invoiceSection.getAnonymousNumbersI();
                    if (anonymousDirectoryNumbersList.isEmpty()) {
                        throw new ComponentException("CMS.RC6021-003");
                    }

                    anonymousDirectoryNumberSVLObject = (SVLObject) inputDirectoryNumbersToRemove.get(i);
                    String lDirnum = getMandatoryStringValue("DIRNUM", anonymousDirectoryNumberSVLObject);
                    long lNpcode = getMandatoryLongValue("NPCODE", anonymousDirectoryNumberSVLObject);

                    for (Iterator<AnonymousNumberI> iterator = anonymousDirectoryNumbersList.iterator(); iterator
                            .hasNext();) {
                        AnonymousNumberI anonymousNumber = iterator.next();
                        // A match needs both the directory number text and the numbering plan id
                        // (NPCODE) to be equal. Either one alone is not enough.
                        if (lDirnum.equals(anonymousNumber.getNumberI())
                                && lNpcode == anonymousNumber.getResourceRegulationI().getIDI()) {
                            invoiceSection.deleteAnonymousNumberI(anonymousNumber);
                            // A deleting match jumps straight to the next input entry. The
                            // iterator is never advanced after deleteAnonymousNumberI, and only
                            // the first matching number is removed per entry.
                            continue loop;
                        }
                    }
                    // Reached only when no stored number matched. The error carries the requested
                    // DIRNUM and NPCODE.
                    throw new ComponentException("CMS.RC6021-002", new Object[] { lDirnum, lNpcode });
                }
            }

            // Additions run after all removals. A number listed in both lists therefore ends up
            // assigned again.
            SVLObjectList inputNewDirectoryNumbers = (SVLObjectList) pInput
                    .getSVLObjectList("new anonymous directory numbers");
            if (inputNewDirectoryNumbers != null) {
                int listSize = inputNewDirectoryNumbers.size();
                for (int i = 0; i < listSize; i++) {
                    anonymousDirectoryNumberSVLObject = (SVLObject) inputNewDirectoryNumbers.get(i);

                    ResourceRegulationI resourceRegulation = (ResourceRegulationI) getAbstractDomainObjectIByID(
                            ResourceRegulation.class,
                            (Long) getMandatoryLongValue("NPCODE", anonymousDirectoryNumberSVLObject), "CMS.RC6709");

                    AnonymizationPackageHandleI anonymPackage = (AnonymizationPackageHandleI) getAbstractDomainObjectIByID(
                            AnonymizationPackageHandle.class,
                            (Long) getMandatoryLongValue("AN_PACKAGE_ID", anonymousDirectoryNumberSVLObject),
                            "CMS.RC6625-001");

                    invoiceSection.addAnonymousNumberI(
                            getMandatoryStringValue("DIRNUM", anonymousDirectoryNumberSVLObject), resourceRegulation,
                            anonymPackage);
                }
            }

            // set output
            pOutput.setValue("CO_ID", pCustomerContract.getIDI());
            pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());
        } catch (ComponentException valExc) {
            // Assignment and number-format errors are re-raised with the current entry's DIRNUM
            // and NPCODE as their parameters.
            if ("Contract.AnonymousNumbersAlreadyAssigned".equals(valExc.getErrorCode())
                    || "Resource.ResourceStructurePart.NotFormattedCorrectly".equals(valExc.getErrorCode())
                    || "Resource.ResourceStructure.TooShort".equals(valExc.getErrorCode())
                    || "Resource.ResourceStructure.ResourceTooShort".equals(valExc.getErrorCode())
                    || "Resource.ResourceStructure.ResourceTooLong".equals(valExc.getErrorCode())) {
                Object[] param = { getMandatoryStringValue("DIRNUM", anonymousDirectoryNumberSVLObject),
                        getMandatoryLongValue("NPCODE", anonymousDirectoryNumberSVLObject) };
                throw getDomainException(param, valExc);
            } else if ("AnonymousNumber.NoFoundAnonymPackageAttribute".equals(valExc.getErrorCode())
                    || "AnonymousNumber.NoSupportThisNumberingPlan".equals(valExc.getErrorCode())) {
                Object[] oParam = valExc.getArguments();
                // The original arguments are kept and DIRNUM is appended last. For example, two
                // arguments become three, with DIRNUM at index 2.
                Object[] oParamNew = new Object[oParam.length + 1];
                System.arraycopy(oParam, 0, oParamNew, 0, oParam.length);
                oParamNew[oParam.length] = getMandatoryStringValue("DIRNUM", anonymousDirectoryNumberSVLObject);
                throw getDomainException(oParamNew, valExc);
            } else if ("CommonDomain.Parameter.OutOfRange".equals(valExc.getErrorCode())) {
                // The range error is reported with the configured maximum number of anonymous
                // numbers as its only parameter.
                Integer[] param = { ContractSettings.MAXANONYMOUSNUMBERS };
                throw getDomainException(param, valExc);
            } else {
                // Any other code, including the CMS codes thrown above, is re-wrapped with no
                // extra parameters.
                throw getDomainException(valExc);
            }
        }
    }

    /**
     * Each property is changed only when its key is present in the input. Contract types without
     * resources are rejected first, with the contract's public key as the parameter.
     */
    public void updateContractedProperties(SVLObject in, ContractedProductElement pCPE, ResourceI dn)
            throws ComponentException {
        if (!((Contract) pCPE.getContractI()).getContractType().hasResource()) {
            // contract %1 cannot contain number/resource
            throw new ComponentException("CMS.Contract.ResourceNotAllowed",
                    new Object[] { pCPE.getContractI().getPublicKeyI() });
        }

        // The contracted resource for this resource is assumed to be directory number properties.
        ContractedDNProperties contrProperties = (ContractedDNProperties) pCPE.getContractedResourceByResource(dn);

        if (in.hasValue("MAIN_DIRNUM")) {
            boolean bValue = getBooleanValue("MAIN_DIRNUM", in);
            // The setter and the re-read run only when the flag actually changes. DIRNUM_ON_BILL
            // below re-reads every time.
            if (contrProperties.isMainDirectoryNumberI() != bValue) {
                contrProperties.setMainDirectoryNumberI(bValue);
                // re-read the contracted properties after the change
                contrProperties = (ContractedDNProperties) pCPE.getContractedResourceByResource(dn);
            }
        }

        if (in.hasValue("DIRNUM_ON_BILL")) {
            contrProperties.setShowOnBillI(getBooleanValue("DIRNUM_ON_BILL", in));
            // re-read the contracted properties after the change
            contrProperties = (ContractedDNProperties) pCPE.getContractedResourceByResource(dn);
        }

        if (in.hasValue("BCCODE")) {
            long id = getLongValue("BCCODE", in);
            ProductElementPropertiesI pElementProperties = (ProductElementPropertiesI) getAbstractDomainObjectIByID(
                    BearerCapabilities.class, id, "CMS.RC3007");
            contrProperties.changeProductElementPropertiesI(pElementProperties);
            // The consistency check follows each bearer capability change.
            checkConsistencyForMVNOInstance(in, pCPE, null, NullConversion.TIMESTAMP_NULL_VALUE);
        }

        // An explicit VPN_ID takes precedence. Otherwise a VPN number supplies its own network,
        // and any other resource leaves the VPN unchanged.
        if (in.hasValue("VPN_ID")) {
            long id = getLongValue("VPN_ID", in);
            VirtualPrivateNetworkI vVPN = (VirtualPrivateNetworkI) getAbstractDomainObjectIByID(
                    VirtualPrivateNetwork.class, id, "CMS.RC6630-001");
            contrProperties.setVPNI(vVPN);
        } else if (dn instanceof VPNNumber) {
            VirtualPrivateNetworkI vVPN = (VirtualPrivateNetworkI) ((VPNNumber) dn).getVirtualPrivateNetworkI();
            contrProperties.setVPNI(vVPN);
        }
    }
}
