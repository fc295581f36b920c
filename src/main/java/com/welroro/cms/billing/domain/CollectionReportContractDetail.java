/*
 * Plain data carrier with order, customer, order trailer, currency, amount, payment option and
 * business unit fields, filled only through setters; it is not a persistent domain object. Each
 * field starts at a sentinel: Long.MIN_VALUE for longs, -Double.MAX_VALUE for amounts,
 * Character.MAX_VALUE for the payment option and empty strings for text. isInAdvancePaymentOption
 * is its only logic, a comparison of the stored option with one code.
 */
package com.welroro.cms.billing.domain;

public class CollectionReportContractDetail {

    /**
     * The code tested by isInAdvancePaymentOption. The match is case-sensitive, so 'a' does not
     * count.
     */
    private static final char IN_ADVANCE_PAYMENT_OPTION = 'A';

    private long _orderNumber = Long.MIN_VALUE;
    private long _customerId = Long.MIN_VALUE;
    private String _customerPublicKey = "";
    /**
     * Amounts start at -Double.MAX_VALUE rather than 0.0, so a getter called before its setter
     * returns that extreme negative value instead of zero.
     */
    private double _invoiceAmount = -Double.MAX_VALUE;
    private double _openAmount = -Double.MAX_VALUE;
    /**
     * The document currency and the conversion rate type are numeric ids, and like the other longs
     * they start at Long.MIN_VALUE.
     */
    private long _documentCurrency = Long.MIN_VALUE;
    private long _conversionRateTypeId = Long.MIN_VALUE;
    private long _orderTrailerSequenceNumber = Long.MIN_VALUE;
    private long _sncode = Long.MIN_VALUE;
    private String _orderTrailerArticleName = "";
    private double _orderTrailerGrossAmount = -Double.MAX_VALUE;
    /**
     * Character.MAX_VALUE matches no option code, so isInAdvancePaymentOption returns false until
     * a payment option is set.
     */
    private char _paymentOption = Character.MAX_VALUE;
    private long _businessUnitId = Long.MIN_VALUE;
    private String _businessUnitPublicKey = "";

    public long getOrderNumber() {
        return _orderNumber;
    }

    public void setOrderNumber(long pOrderNumber) {
        _orderNumber = pOrderNumber;
    }

    public long getCustomerId() {
        return _customerId;
    }

    public void setCustomerId(long pCustomerId) {
        _customerId = pCustomerId;
    }

    public String getCustomerPublicKey() {
        return _customerPublicKey;
    }

    public void setCustomerPublicKey(String pCustomerPublicKey) {
        _customerPublicKey = pCustomerPublicKey;
    }

    public double getInvoiceAmount() {
        return _invoiceAmount;
    }

    public void setInvoiceAmount(double pInvoiceAmount){
        _invoiceAmount = pInvoiceAmount;
    }

    public double getOpenAmount() {
        return _openAmount;
    }

    public void setOpenAmount(double pOpenAmount){
        _openAmount = pOpenAmount;
    }

    public long getDocumentCurrency() {
        return _documentCurrency;
    }

    public void setDocumentCurrency(long pDocumentCurrency) {
        _documentCurrency = pDocumentCurrency;
    }

    public long getConversionRateTypeId() {
        return _conversionRateTypeId;
    }

    public void setConversionRateTypeId(long pConversionRateTypeId) {
        _conversionRateTypeId = pConversionRateTypeId;
    }

    public long getOrderTrailerSequenceNumber() {
        return _orderTrailerSequenceNumber;
    }

    public void setOrderTrailerSequenceNumber(long pOrderTrailerSequenceNumber) {
        _orderTrailerSequenceNumber = pOrderTrailerSequenceNumber;
    }

    public long getSncode() {
        return _sncode;
    }

    public void setSncode(long pSncode) {
        _sncode = pSncode;
    }

    public String getOrderTrailerArticleName() {
        return _orderTrailerArticleName;
    }

    public void setOrderTrailerArticleName(String pOrderTrailerArticleName) {
        _orderTrailerArticleName = pOrderTrailerArticleName;
    }

    public double getOrderTrailerGrossAmount() {
        return _orderTrailerGrossAmount;
    }

    public void setOrderTrailerGrossAmount(double pOrderTrailerGrossAmount) {
        _orderTrailerGrossAmount = pOrderTrailerGrossAmount;
    }

    // A - In Advance
    public char getPaymentOption() {
        return _paymentOption;
    }

    public void setPaymentOption(char pPaymentOption) {
        _paymentOption = pPaymentOption;
    }

    public long getBusinessUnitId() {
        return _businessUnitId;
    }

    public void setBusinessUnitId(long pBusinessUnitId) {
        _businessUnitId = pBusinessUnitId;
    }

    public String getBusinessUnitPublicKey() {
        return _businessUnitPublicKey;
    }

    public void setBusinessUnitPublicKey(String pBusinessUnitPublicKey) {
        _businessUnitPublicKey = pBusinessUnitPublicKey;
    }

    /**
     * Compares the stored character with 'A'. 'A' gives true, and any other value gives false,
     * including the unset Character.MAX_VALUE.
     */
    public boolean isInAdvancePaymentOption() {
        return (_paymentOption == IN_ADVANCE_PAYMENT_OPTION);
    }
}
