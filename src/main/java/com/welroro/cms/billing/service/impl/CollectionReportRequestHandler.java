/*
 * Builds a collection report request for a set of agreement contracts. Each contract key in the
 * input is validated, the valid contracts are linked to one newly created report request, and a
 * collection report document is generated and queued for saving once the transaction commits.
 * createReportRequest drives the flow: validation fills a per-contract result list, then
 * createCollectionReportRequestForContracts loads each contract's detail rows for the input period
 * and turns them into billed, paid and open amounts per article and per contract. setOutput then
 * returns the request number with the result list. Amounts go either into per-business-unit groups
 * or into a flat contract list, depending on a billing configuration flag that is read both while
 * grouping and when the report is assembled.
 */
package com.welroro.cms.billing.service.impl;

import com.ericsson.bscs.docgen.beans.Charge;
import com.ericsson.bscs.docgen.beans.CollectionDataPerBu;
import com.ericsson.bscs.docgen.beans.CollectionDataPerCo;
import com.ericsson.bscs.docgen.beans.CollectionDataPerSN;
import com.ericsson.bscs.docgen.beans.CollectionReport;
import com.ericsson.bscs.docgen.beans.Document;
import com.ericsson.bscs.docgen.common.ChargeIdType;
import com.ericsson.bscs.docgen.common.DocumentDateType;
import com.ericsson.bscs.docgen.common.DocumentType;
import com.ericsson.bscs.docgen.common.utils.DocumentUtils;
import com.ericsson.bscs.docgen.document.CollectionReportDocument;
import com.ericsson.bscs.docgen.document.DocumentData;
import com.ericsson.bscs.docgen.generator.CollectionReportGenerator;
import com.welroro.Billing.bscs_core.BillMedium;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationSupport;
import com.welroro.ccb.sfw.utilities.BigDecimals;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.billing.domain.BillingConfig;
import com.welroro.cms.billing.domain.CollectionReportContract;
import com.welroro.cms.billing.domain.CollectionReportContractDetail;
import com.welroro.cms.billing.domain.CollectionReportRequest;
import com.welroro.cms.billing.service.BillingProcessStatus;
import com.welroro.cms.commondomain.dao.DocumentDao;
import com.welroro.cms.commondomain.impl.DocTypeConfigManager;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component; its collaborators are injected through the setters below, each
 * marked mandatory.
 */
@Component
public class CollectionReportRequestHandler extends AbstractBillingProcessHandler {

    private static Logger LOGGER = Logger.getLogger("SystemLog");

    /**
     * Type code written on every charge this handler builds, whether per article, per contract or
     * as a default zero charge.
     */
    private static final String DOCUMENT_CHARGE_TYPE_INFORMATION  = "9";
    /**
     * Public key of the bill medium looked up for each generated document; that medium's id and
     * key are copied onto the document.
     */
    private static final String COLLECTION_REPORT_BILL_MEDIUM  = "BPCRP";

    /**
     * Builds the document content from the assembled report and later saves it; the two steps are
     * called separately so saving can run after commit.
     */
    CollectionReportGenerator _collectionReportGenerator;
    /**
     * Used only to allocate the document reference number.
     */
    private DocumentDao _documentDao;
    /**
     * Supplies both the on/off switch checked before any work and the subdirectory the document is
     * written to.
     */
    private DocTypeConfigManager _docTypeConfigManager;

    @Resource
    @Mandatory
    public void setCollectionReportGenerator(CollectionReportGenerator pCollectionReportGenerator) {
        this._collectionReportGenerator = pCollectionReportGenerator;
    }

    @Resource
    @Mandatory
    public void setDocumentDao(DocumentDao pDocumentDao) {
        this._documentDao = pDocumentDao;
    }

    @Resource
    @Mandatory
    public void setDocTypeConfigManager(DocTypeConfigManager pDocTypeConfigManager) {
        this._docTypeConfigManager = pDocTypeConfigManager;
    }

    /**
     * Entry point, which fails before any contract is read when collection report creation is
     * disabled. Validation runs before request creation, so a call with no valid contract throws
     * before any request object is created.
     */
    public void createReportRequest(SVLObject pInput, SVLObject pOutput) {
        if (!_docTypeConfigManager.isCollectionReportDocumentCreationEnabled(DocumentType.COLLECTION_REPORT)) {
            throw new ComponentException("CMS.Billing.NoNewRequestCreated", new Object[] {"Document generation is disabled for CMS"});
        }

        // Collects one success or failure entry per input contract key, in input order.
        List<SVLObject> processResults = new ArrayList<>();
        List<Contract> validContracts = getValidContractsForCollectionReport(pInput, processResults);

        // All valid contracts end up under this single request id.
        long requestId = createCollectionReportRequestForContracts(pInput, validContracts);

        setOutput(pOutput, requestId, processResults);
    }

    /**
     * Checks every key in CONTRACT_KEY_COLLECTION and keeps the contracts that pass. An invalid
     * key does not stop the loop; it only adds a failure entry. If no key passes, the method
     * throws even though failure entries were recorded, so the caller never receives an empty
     * list.
     */
    private List<Contract> getValidContractsForCollectionReport(SVLObject pInput, List<SVLObject> pContractProcessResults) {
        List<Contract> validContracts = new ArrayList<>();

        for (SVLObject contractKey : pInput.getSVLObjectList("CONTRACT_KEY_COLLECTION") ) {
            // Contract type and the all-business-units choice are read from the input again for
            // each key.
            Optional<Contract> optionalContract = getAndCheckContractForCollectionReport(contractKey, getContractType(pInput), isAllBusinessUnits(pInput), pContractProcessResults);
            if (optionalContract.isPresent()) {
                validContracts.add(optionalContract.get());
            }
        }

        if (validContracts.isEmpty()) {
            throw new ComponentException("CMS.Billing.NoNewRequestCreated", new Object[] {"None of specified list members has passed validity checks"});
        }

        return validContracts;
    }

    /**
     * Loads the contract by its id and runs the checks in a fixed order, recording only the first
     * that fails, so each key adds exactly one entry to the result list. Example: a contract that
     * is not an agreement contract and also belongs to another business unit is reported only as
     * Empty Agreement Type. A null contract type from the input skips the type check, and the
     * business unit check uses the current CMS user's assignments unless all business units were
     * requested.
     */
    private Optional<Contract> getAndCheckContractForCollectionReport(SVLObject pContractKey, ContractType pContractType, boolean pIsAllBusinessUnits, List<SVLObject> pContractProcessResults) {
        long coId = pContractKey.getLongValue("CO_ID");

        Contract contract = getById(Contract.class, new Serializable[] {Long.valueOf(coId)});

        if (contract == null) {
            // With no loaded contract, the entry takes the id and public id from the input key
            // itself.
            pContractProcessResults.add(createContractSVLObject(coId, pContractKey.getStringValue("CO_ID_PUB"), "Not found", false));
        } else if (!contract.isAgreementContract()) {
            pContractProcessResults.add(createContractSVLObject(contract.getIDI(), contract.getPublicKey(), "Empty Agreement Type", false));
        } else if (pContractType != null && pContractType.getIDI() != contract.getContractType().getIDI()) {
            pContractProcessResults.add(createContractSVLObject(contract.getIDI(), contract.getPublicKey(), "Incorrect ContractType", false));
        } else if (!pIsAllBusinessUnits && !CMSUser.getCMSUser().isAssignedToBusinessUnit(contract.getBusinessUnitId())) {
            pContractProcessResults.add(createContractSVLObject(contract.getIDI(), contract.getPublicKey(), "Incorrect Business Unit", false));
        } else {
            pContractProcessResults.add(createContractSVLObject(contract.getIDI(), contract.getPublicKey(), "Report to be created", true));
            return Optional.of(contract);
        }

        return Optional.empty();
    }

    /**
     * Sets the request number and the successful-finish status only when NullConversion does not
     * treat the id as null; the per-contract result list is written in every case, wrapped in a
     * new SVL list.
     */
    private void setOutput(SVLObject pOutput, long pRequestId, List<SVLObject> pContractProcessResults) {
        if (!NullConversion.isNull(pRequestId)) {
            pOutput.setValue("BILLING_REQUEST_NUMBER", pRequestId);
            pOutput.setValue("STATUS", BillingProcessStatus.SUCCESSFULLY_FINISHED.getCode());
            pOutput.setValue("STATUS_SHORT_DESCR", BillingProcessStatus.SUCCESSFULLY_FINISHED.getShortDescription());
        }
        
        SVLObjectList resultList = xfactory.createSVLObjectList();
        resultList.addAll(pContractProcessResults);
        pOutput.setValue("RESULT_LIST", resultList);
    }

    /**
     * For each contract, fetches the detail rows for the input period. A contract with rows gets
     * per-article and summed amounts, and one without rows gets zero charges in the home currency.
     * The request is created on the first contract and reused afterwards, so it exists only when
     * at least one contract was processed. With an empty list nothing is created and 0 is
     * returned.
     */
    private long createCollectionReportRequestForContracts(SVLObject pInput, List<Contract> pContracts) {
        CollectionReportRequest collectionReportRequest = null;
        List<CollectionDataPerCo> collectionDataOfContracts = new ArrayList<>();
        Map<Long, CollectionDataPerBu> collectionDataOfBusinessUnits =  new HashMap<>();

        for (Contract contract: pContracts) {
            List<CollectionReportContractDetail> collectionReportContractDetailsList = _billingProcessDao.getCollectionReportContractDetails(contract, getPeriodStartDate(pInput), getPeriodEndDate(pInput));

            CollectionDataPerCo collectionDataOfContract;
            if (!collectionReportContractDetailsList.isEmpty()){
                collectionDataOfContract = processCollectionReportContractDetails(contract, collectionReportContractDetailsList);
            } else {
                collectionDataOfContract = createDefaultCollectionReportDataOfContract(contract);
            }
            // Creates the request only when none exists yet; later iterations get the same object
            // back.
            collectionReportRequest = createCollectionReportRequest(collectionReportRequest, pInput);
            // Links this contract, as a clone for update, to the shared request.
            createCollectionReportRequestForContract(collectionReportRequest, contract);

            // Adds the contract's data either to the flat list or to its business unit's entry in
            // the map; only one of the two is filled.
            groupCollectionReportData(contract, collectionDataOfContract, collectionDataOfContracts, collectionDataOfBusinessUnits);
        }
        if (collectionReportRequest != null){
            // The document and its save callback are built only after every contract has been
            // grouped.
            CollectionReportDocument crpDocument = createCollectionReportDocument(pInput, collectionReportRequest, collectionDataOfContracts, collectionDataOfBusinessUnits);
            writeCollectionReportDocument(crpDocument);
            return collectionReportRequest.getRequestId();
        } else {
            return 0L;
        }
    }

    /**
     * Used when a contract has no detail rows in the period. It adds three charges of amount 0
     * (billed, paid and open) in the home currency valid now, with no payment option and no
     * per-article data.
     */
    private CollectionDataPerCo createDefaultCollectionReportDataOfContract(Contract pContract) {
        CollectionDataPerCo collectionDataOfContract = new CollectionDataPerCo();

        collectionDataOfContract.setCoId(pContract.getPublicKey());
        collectionDataOfContract.setCustId(pContract.getContractHolderI().getPublicKeyI());

        String homeCurrencyCode = CurrencyAdministrator.getInstance().getHomeCurrencyI(new Date()).getLetterCode();
        collectionDataOfContract.getCharge().add(createCollectionReportCharge(ChargeIdType.BILLED_AMOUNT, 0.0,  homeCurrencyCode, null));
        collectionDataOfContract.getCharge().add(createCollectionReportCharge(ChargeIdType.PAID_AMOUNT, 0.0,  homeCurrencyCode, null));
        collectionDataOfContract.getCharge().add(createCollectionReportCharge(ChargeIdType.OPEN_AMOUNT, 0.0,  homeCurrencyCode, null));

        return collectionDataOfContract;
    }

    /**
     * Document content is built at once, inside the transaction, while the save is deferred to the
     * callback; the final local lets the anonymous class capture it.
     */
    private void writeCollectionReportDocument(CollectionReportDocument pDocument) {
        final DocumentData documentData = _collectionReportGenerator.createDocument(pDocument);
        // the document is saved only once the request has been committed
        _transactionSynchronizationSupport.doAfterCommit(new TransactionSynchronizationSupport.TransactionSynchronizationSupportCallback(){
            @Override
            public void execute() {
                _collectionReportGenerator.saveDocument(documentData);
            }
        });
    }

    /**
     * Wraps the report into a document tied to the request id. It then allocates a reference
     * number for the collection report type, sets the configured subdirectory and the bill medium
     * looked up by its public key. The bill medium id is read as a Long and narrowed to int.
     */
    private CollectionReportDocument createCollectionReportDocument(SVLObject pInput, CollectionReportRequest pCrpRequest, List<CollectionDataPerCo> pCollectionDataOfContracts, Map<Long, CollectionDataPerBu> pCollectionDataOfBusinessUnits) {
        Document document = createDocument();
        document.setCollectionReport(createCollectionReport(pInput, pCollectionDataOfBusinessUnits, pCollectionDataOfContracts));

        final CollectionReportDocument crpDocument = new CollectionReportDocument(document, pCrpRequest.getRequestId());

        crpDocument.setDocumentReferenceNumber(this._documentDao.allocateDocumentReferenceNumber(DocumentType.COLLECTION_REPORT, Integer.MIN_VALUE));
        crpDocument.setDocTypeSubDirectory(_docTypeConfigManager.getDocumentCreationSubDirectory(DocumentType.COLLECTION_REPORT));
        BillMedium billMedium = getByPublicKey(BillMedium.class, COLLECTION_REPORT_BILL_MEDIUM);
        crpDocument.setBillMediumId(((Long)billMedium.getIDI()).intValue());
        crpDocument.setBillMediumPublicKey(billMedium.getPublicKey());

        return crpDocument;
    }

    /**
     * Header fields: sender from the system configuration, an id generated for the collection
     * report type, the document end date from DocumentUtils, and a bill sequence number of -1.
     */
    private Document createDocument() {
        Document document = new Document();
        document.setBillSeqNo(-1L);
        document.setSender(SystemConfiguration.getProjectDescription());
        document.setId(DocumentUtils.createDocumentId(DocumentType.COLLECTION_REPORT, null));
        document.setDate(DocumentUtils.createDocumentEndDate());
        return document;
    }

    /**
     * Adds the period start and end dates only when present in the input, start first. Then, by
     * the grouping flag, either the business unit entries or the flat contract list go into the
     * report, and the other collection stays empty. Business unit entries come from
     * HashMap.values(), so their order does not follow the order in which contracts were
     * processed.
     */
    private CollectionReport createCollectionReport(SVLObject pInput, Map<Long, CollectionDataPerBu> pCollectionDataOfBusinessUnits, List<CollectionDataPerCo> pCollectionDataOfContracts) {
        CollectionReport collectionReport = new CollectionReport();
        Date periodStartDate = getPeriodStartDate(pInput);
        if (!NullConversion.isNull(periodStartDate)){
            com.ericsson.bscs.docgen.beans.Date reportStartDate = DocumentUtils.createDate(DocumentDateType.PERIOD_START_DATE, periodStartDate.getTime());
            collectionReport.getDate().add(reportStartDate);
        }
        Date periodEndDate = getPeriodEndDate(pInput);
        if (!NullConversion.isNull(periodEndDate)){
            com.ericsson.bscs.docgen.beans.Date reportEndDate = DocumentUtils.createDate(DocumentDateType.PERIOD_END_DATE, periodEndDate.getTime());
            collectionReport.getDate().add(reportEndDate);
        }
        if (isBusinessUnitGroupingEnabledForCollectionReport()) {
            collectionReport.getCollectionDataPerBu().addAll(pCollectionDataOfBusinessUnits.values());
        } else {
            collectionReport.getCollectionDataPerCo().addAll(pCollectionDataOfContracts);
        }
        return collectionReport;
    }

    /**
     * With grouping on, the first contract of a business unit creates that unit's entry, which
     * already holds the contract; later contracts of the same unit are appended to it. Example:
     * contracts A and C in unit 1 and B in unit 2 give unit 1 with A and C, and unit 2 with B.
     */
    private void groupCollectionReportData(Contract pContract, CollectionDataPerCo pCollectionDataOfContract, List<CollectionDataPerCo> pCollectionDataOfContracts, Map<Long, CollectionDataPerBu> pCollectionDataOfBusinessUnits) {
        if (isBusinessUnitGroupingEnabledForCollectionReport()) {
            CollectionDataPerBu collectionDataOfBusinessUnit = pCollectionDataOfBusinessUnits.get(pContract.getBusinessUnitId());
            if (collectionDataOfBusinessUnit == null) {
                pCollectionDataOfBusinessUnits.put(pContract.getBusinessUnitId(), createCollectionDataForBusinessUnit(pContract, pCollectionDataOfContract));
            } else {
                collectionDataOfBusinessUnit.getCollectionDataPerCo().add(pCollectionDataOfContract);
            }
        } else {
            pCollectionDataOfContracts.add(pCollectionDataOfContract);
        }
    }

    private CollectionDataPerBu createCollectionDataForBusinessUnit(Contract pContract, CollectionDataPerCo pCollectionDataOfContract) {
        CollectionDataPerBu collectionDataOfBu = new CollectionDataPerBu();
        // Loads the business unit to copy its id, as BigInteger, and its short description into
        // the entry.
        BusinessUnit businessUnit = getById(BusinessUnit.class, new Serializable[] {Long.valueOf(pContract.getBusinessUnitId())});
        collectionDataOfBu.setBuId(BigInteger.valueOf(businessUnit.getIDI()));
        collectionDataOfBu.setBuShdes(businessUnit.getShortDescription());
        collectionDataOfBu.getCollectionDataPerCo().add(pCollectionDataOfContract);
        return collectionDataOfBu;
    }

    /**
     * Groups the detail rows by order trailer article name, builds one article entry per group,
     * then builds the contract entry that sums them. Rows with the same article name but a
     * different product or currency fall into one group, which takes those values from its first
     * row. Every row needs a non-null article name, since Collectors.groupingBy rejects null keys;
     * the group order follows the resulting map.
     */
    private CollectionDataPerCo processCollectionReportContractDetails(Contract pContract, List<CollectionReportContractDetail> pCollectionReportContractDetails) {
        Map<String, List<CollectionReportContractDetail>> collectionReportDetailsByArticleName = pCollectionReportContractDetails.stream().collect(Collectors.groupingBy(CollectionReportContractDetail::getOrderTrailerArticleName));

        List<CollectionDataPerSN> collectionDataOfArticles = new ArrayList<>();
        for (List<CollectionReportContractDetail> articleCollectionReportDetailsList : collectionReportDetailsByArticleName.values() ) {
            collectionDataOfArticles.add(createCollectionDataPerArticle(articleCollectionReportDetailsList));
        }

        return createCollectionDataPerContract(pContract, collectionDataOfArticles);
    }

    /**
     * Attaches the article entries and, when there is at least one, adds contract totals for
     * billed, paid and open amounts. Currency code and payment option of the totals come from the
     * first charge of the first article, which is its billed charge, and other articles'
     * currencies are not compared. Totals are sums of already rounded article amounts and are not
     * rounded again. Example: articles billed at 40.00 and 25.50 give a contract billed total of
     * 65.5.
     */
    private CollectionDataPerCo createCollectionDataPerContract(Contract pContract, List<CollectionDataPerSN> pCollectionDataOfArticles) {
        CollectionDataPerCo collectionDataOfContract = new CollectionDataPerCo();

        collectionDataOfContract.setCoId(pContract.getPublicKey());
        collectionDataOfContract.setCustId(pContract.getContractHolderI().getPublicKeyI());
        collectionDataOfContract.getCollectionDataPerSN().addAll(pCollectionDataOfArticles);
        if (!pCollectionDataOfArticles.isEmpty()){
            double billedAmount = 0.0, paidAmount = 0.0, openAmount = 0.0;
            String currencyCode = pCollectionDataOfArticles.get(0).getCharge().get(0).getCurrCode();
            String paymentOption = pCollectionDataOfArticles.get(0).getCharge().get(0).getPT();

            for (CollectionDataPerSN collectionDataOfArticle: pCollectionDataOfArticles){
                billedAmount += getBilledAmountFromChargeList(collectionDataOfArticle.getCharge());
                paidAmount += getPaidAmountFromChargeList(collectionDataOfArticle.getCharge());
                openAmount += getOpenAmountFromChargeList(collectionDataOfArticle.getCharge());
            }
            collectionDataOfContract.getCharge().add(createCollectionReportCharge(ChargeIdType.BILLED_AMOUNT, billedAmount, currencyCode, paymentOption));
            collectionDataOfContract.getCharge().add(createCollectionReportCharge(ChargeIdType.PAID_AMOUNT, paidAmount, currencyCode, paymentOption));
            collectionDataOfContract.getCharge().add(createCollectionReportCharge(ChargeIdType.OPEN_AMOUNT, openAmount, currencyCode, paymentOption));
        }

        return collectionDataOfContract;
    }

    /**
     * Returns the amount of the first charge whose id matches the billed type, or 0.0 when none
     * matches; the paid and open variants below work the same way with their own type.
     */
    private double getBilledAmountFromChargeList(List<Charge> pCharges){
        Optional<Charge> charge = pCharges.stream().filter(c-> c.getId().equals(ChargeIdType.BILLED_AMOUNT.getValue())).findFirst();
        return charge.isPresent() ? charge.get().getAmount() : 0.0;
    }

    private double getPaidAmountFromChargeList(List<Charge> pCharges){
        Optional<Charge> charge = pCharges.stream().filter(c-> c.getId().equals(ChargeIdType.PAID_AMOUNT.getValue())).findFirst();
        return charge.isPresent() ? charge.get().getAmount() : 0.0;
    }

    private double getOpenAmountFromChargeList(List<Charge> pCharges){
        Optional<Charge> charge = pCharges.stream().filter(c-> c.getId().equals(ChargeIdType.OPEN_AMOUNT.getValue())).findFirst();
        return charge.isPresent() ? charge.get().getAmount() : 0.0;
    }

    /**
     * Builds one article entry from a group of rows that share an article name. Product short
     * name, document currency and payment option come from the first row, and a missing product
     * gives an empty short name. Billed, paid and open amounts are summed over all rows, and each
     * sum is rounded to the document currency's number of decimals. Example: two rows billed 40
     * and 20, with 30 and 20 paid, give billed 60, paid 50 and open 10.
     */
    private CollectionDataPerSN createCollectionDataPerArticle(List<CollectionReportContractDetail> pCollectionReportDetailsList) {
        ProductElementTemplate productElement = getById(ProductElementTemplate.class, new Serializable[] {Long.valueOf(pCollectionReportDetailsList.get(0).getSncode())});
        CurrencyI documentCurrency = getById(Currency.class, new Serializable[] {Long.valueOf(pCollectionReportDetailsList.get(0).getDocumentCurrency())});
        String paymentOption = String.valueOf(pCollectionReportDetailsList.get(0).getPaymentOption());

        CollectionDataPerSN collectionDataOfArticle = new CollectionDataPerSN();
        collectionDataOfArticle.setSN(productElement != null ? productElement.getShortNameI(): "");
        collectionDataOfArticle.setAS(pCollectionReportDetailsList.get(0).getOrderTrailerArticleName());

        double billedAmount = 0.0, paidAmount = 0.0, openAmount = 0.0;

        for (CollectionReportContractDetail collectionReportDetails : pCollectionReportDetailsList) {
            billedAmount += getBilledAmount(collectionReportDetails);
            paidAmount += getPaidAmount(collectionReportDetails);
            openAmount += getOpenAmount(collectionReportDetails);
        }

        // The order billed, paid, open matters, because createCollectionDataPerContract reads
        // currency and payment option from the first charge.
        collectionDataOfArticle.getCharge().add(createCollectionReportCharge(ChargeIdType.BILLED_AMOUNT, BigDecimals.getRoundedDouble(billedAmount, documentCurrency.getNumberOfDecimals()),  documentCurrency.getLetterCode(), paymentOption));
        collectionDataOfArticle.getCharge().add(createCollectionReportCharge(ChargeIdType.PAID_AMOUNT, BigDecimals.getRoundedDouble(paidAmount, documentCurrency.getNumberOfDecimals()),  documentCurrency.getLetterCode(), paymentOption));
        collectionDataOfArticle.getCharge().add(createCollectionReportCharge(ChargeIdType.OPEN_AMOUNT, BigDecimals.getRoundedDouble(openAmount, documentCurrency.getNumberOfDecimals()),  documentCurrency.getLetterCode(), paymentOption));

        return collectionDataOfArticle;
    }

    /**
     * Every charge gets the same fixed type code; the payment option may be null, as for the
     * default zero charges.
     */
    private Charge createCollectionReportCharge(ChargeIdType pChargeType, double pAmount, String pCurrencyLetterCode, String pPaymentOption) {
        Charge charge = new Charge();
        charge.setId(pChargeType.getValue());
        charge.setAmount(pAmount);
        charge.setCurrCode(pCurrencyLetterCode);
        charge.setPT(pPaymentOption);
        charge.setType(DOCUMENT_CHARGE_TYPE_INFORMATION);
        return charge;
    }

    /**
     * Open amount is 0 for in-advance payment; otherwise it is the billed amount minus the paid
     * share.
     */
    private double getOpenAmount(CollectionReportContractDetail pCollectionReportDetails) {
        return pCollectionReportDetails.isInAdvancePaymentOption() ? 0 : calculateOpenAmount(pCollectionReportDetails);
    }

    private double calculateOpenAmount(CollectionReportContractDetail pCollectionReportDetails) {
        return getBilledAmount(pCollectionReportDetails) - getPaidAmount(pCollectionReportDetails);
    }

    /**
     * In-advance payment counts the full billed amount as paid; otherwise the paid share is
     * derived from the invoice.
     */
    private double getPaidAmount(CollectionReportContractDetail pCollectionReportDetails) {
        return pCollectionReportDetails.isInAdvancePaymentOption() ? getBilledAmount(pCollectionReportDetails) : calculatePaidAmount(pCollectionReportDetails);
    }

    // paid share of the billed amount, in proportion to the paid share of the invoice
    private double calculatePaidAmount(CollectionReportContractDetail pCollectionReportDetails) {
        double invoiceAmount = pCollectionReportDetails.getInvoiceAmount();
        double openAmount = pCollectionReportDetails.getOpenAmount();
        double billedAmount = getBilledAmount(pCollectionReportDetails);

        // Example: an invoice of 200 with 50 still open is 75% paid, so a billed amount of 40
        // counts as 30 paid and, through calculateOpenAmount, 10 open. A zero invoice amount gives
        // 0 paid without dividing, which leaves the whole billed amount open.
        return invoiceAmount == 0 ? 0 : billedAmount * (1  - openAmount / invoiceAmount);
    }

    /**
     * A row's billed amount is its order trailer gross amount, and the paid and open amounts are
     * both derived from it.
     */
    private double getBilledAmount(CollectionReportContractDetail pCollectionReportDetails) {
        return pCollectionReportDetails.getOrderTrailerGrossAmount();
    }

    /**
     * Returns the given request unchanged when one is passed in. Otherwise it creates a request
     * with the input start and end dates, each set only when present, and the input contract type,
     * which may be null.
     */
    private CollectionReportRequest createCollectionReportRequest(CollectionReportRequest pCollectionReportRequest , SVLObject pInput) {
        if (pCollectionReportRequest == null) {
            Date startDate = getPeriodStartDate(pInput);
            Date endDate = getPeriodEndDate(pInput);

            CollectionReportRequest collectionReportRequest = createObject(CollectionReportRequest.class);
            if (!NullConversion.isNull(startDate)){
                collectionReportRequest.setStartDate(startDate);
            }
            if (!NullConversion.isNull(endDate)){
                collectionReportRequest.setEndDate(endDate);
            }
            collectionReportRequest.setContractType(getContractType(pInput));

            return collectionReportRequest;
        }
        return pCollectionReportRequest;
    }

    private void createCollectionReportRequestForContract(CollectionReportRequest pCollectionReportRequest, Contract pContract) {
        createObject(CollectionReportContract.class, new Object[] {pCollectionReportRequest, pContract.getCloneForUpdate()});
    }

    /**
     * Read from BillingConfig by the grouping parameter's public key on every call: once per
     * contract while grouping and once more when the report is assembled. The config entry must
     * exist.
     */
    private boolean isBusinessUnitGroupingEnabledForCollectionReport() {
        return (getByPublicKey(BillingConfig.class, BillingConfig.BillingConfigParameter.COLLECTION_REPORT_GROUPED_BY_BUSUNIT.getCode())).isEnabled();
    }
    
    /**
     * Builds one entry of the result list holding the contract id, public id, success flag and
     * response text.
     */
    private SVLObject createContractSVLObject(Long pContractId, String pContractPKey, String pMessage, boolean pSuccess) {
        SVLObject svlObjectCustomer = xfactory.createSVLObject();
        svlObjectCustomer.setValue("CO_ID", pContractId);
        svlObjectCustomer.setValue("CO_ID_PUB", pContractPKey);
        svlObjectCustomer.setValue("SUCCESS", pSuccess);
        svlObjectCustomer.setValue("RESPONSE", pMessage);
        return svlObjectCustomer;
    }   
}
