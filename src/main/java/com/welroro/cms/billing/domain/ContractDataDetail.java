/*
 * Value object for one contract row: customer, contract id and code, charge part number, customer
 * set, business unit and a CDS generation character. Equality and hashing depend only on the
 * contract id and contract code. Every field is a wrapper type or String, so each may be null.
 */
package com.welroro.cms.billing.domain;

import java.util.Objects;

public class ContractDataDetail {

    /**
     * All fields are mutable. Changing the contract id or code while the object sits in a
     * hash-based set or map changes its hash, so it is no longer found there.
     */
    private Long _customerId;
    private Long _contractId;
    private String _contractCode;
    private Long _chargePartNumber;
    private Long _customerSetId;
    private Long _businessUnitId;
    private Character _cdsGeneration;

    public Long getCustomerId() {
        return _customerId;
    }

    public void setCustomerId(Long pCustomerId) {
        this._customerId = pCustomerId;
    }

    public Long getContractId() {
        return _contractId;
    }

    public void setContractId(Long pContractId) {
        this._contractId = pContractId;
    }

    public String getContractCode() {
        return _contractCode;
    }

    public void setContractCode(String pContractCode) {
        this._contractCode = pContractCode;
    }

    public Long getChargePartNumber() {
        return _chargePartNumber;
    }

    public void setChargePartNumber(Long pChargePartNumber) {
        this._chargePartNumber = pChargePartNumber;
    }

    public Long getCustomerSetId() {
        return _customerSetId;
    }

    public void setCustomerSetId(Long pCustomerSetId) {
        this._customerSetId = pCustomerSetId;
    }

    public Long getBusinessUnitId() {
        return _businessUnitId;
    }

    public void setBusinessUnitId(Long pBusinessUnitId) {
        this._businessUnitId = pBusinessUnitId;
    }

    public Character getCdsGeneration() {
        return _cdsGeneration;
    }

    public void setCdsGeneration(Character pCdsGeneration) {
        this._cdsGeneration = pCdsGeneration;
    }

    @Override
    public int hashCode() {
        // Sums the null-safe hashes of the two identity fields, where a null field adds 0. Objects
        // that are equal therefore always produce the same hash.
        return Objects.hashCode(this._contractId) + Objects.hashCode(this._contractCode);
    }

    @Override
    public boolean equals(Object pObject) {
        if (this == pObject) {
            return true;
        }

        // instanceof also accepts subclasses. Example: two details with contract id 42 and code
        // "C1" but different customer ids are equal, so a HashSet keeps only one of them. Two
        // details whose id and code are both null are also equal.
        if (pObject instanceof ContractDataDetail) {
            ContractDataDetail cddObject = (ContractDataDetail)pObject;
            return (Objects.equals(this._contractId, cddObject.getContractId()) &&
                    Objects.equals(this._contractCode, cddObject.getContractCode()));
        } else {
            return false;
        }
    }
}
