/*
 * Carries one reserved purchased-bundle row from the reader to AutomaticCSBundleRenewalProcessor.
 * The contract and sncode are the purchase keys, realContractID matches the row in the update, and
 * the contract code and description appear only in toString.
 */
package com.welroro.Batch.job.automaticCSBundleRenewal.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

public class PurchasedBundleItem extends BasicItemSupport {
	private Long _contract;
	private String _contractCode;
	private Long _sncode;
	private String _serviceDesc;
	/**
	 * The processor sends _contract as the purchase key but uses this value as co_id when updating
	 * the batch row.
	 */
	private Long realContractID;

	public Long getRealContractID() {
        return realContractID;
    }

    public void setRealContractID(Long realContractID) {
        this.realContractID = realContractID;
    }

	public void setContract(Long contract) {
		this._contract = contract;
	}

	public Long getContract() {
		return _contract;
	}

	public void setSncode(Long sncode) {
		this._sncode = sncode;
	}

	public Long getSncode() {
		return _sncode;
	}

	public String getContractCode() {
		return _contractCode;
	}

	public void setContractCode(String pContractCode) {
		_contractCode = pContractCode;
	}

	public String getServiceDesc() {
		return _serviceDesc;
	}

	public void setServiceDesc(String pServiceDesc) {
		_serviceDesc = pServiceDesc;
	}

	/**
	 * Builds a comma-separated line of exit status, contract code and service description, passing
	 * each value through nullSafeGet.
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		// exitStatus,
		// contractCode,
		// serviceDescription
		s.append(nullSafeGet(getExitStatus())).append(',');
		s.append(nullSafeGet(_contractCode)).append(',');
		s.append(nullSafeGet(_serviceDesc));
		return s.toString();
	}
}
