/*
 * Carries one contract through the rate plan change: the internal codes and public short names of
 * the old and new plans, plus the contract id, contract code and MSISDN. The prototype scope gives
 * a fresh instance for each request to the container. toString renders the exit status and the key
 * fields as one comma-separated line.
 */
package com.welroro.Batch.job.rateplanChange.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
* simple CVO.
*/
@Component
@Scope(value = "prototype")
public class RateplanChangeItem extends BasicItemSupport {
	
	/**
	 * These names match the column aliases in ItemQueryProvider's selection query.
	 */
	private Long contractId;
	private String contractCode;
	private Long newRateplan;
	private Long oldRateplan;
	private String msisdnNumber;
	private String newRateplanPub;
	private String oldRateplanPub;
	public RateplanChangeItem() {
		super();
	}
	
	@Override
	public String toString() {
        StringBuilder s = new StringBuilder();
        s.append(nullSafeGet(getExitStatus())).append(',');
        
        // use the msisdn if set, otherwise the contract code
        if (null != msisdnNumber) {
            s.append(nullSafeGet(getMsisdnNumber())).append(',');
        } else {
        	s.append(nullSafeGet(getContractCode())).append(',');
        }
        s.append(nullSafeGet(getOldRateplanPub())).append(',');
        s.append(nullSafeGet(getNewRateplanPub()));
        return s.toString();
    }

	/**
	 * returns the id of the rateplan.
	 * @return new rateplan id
	 */
	public Long getNewRateplan() {
		return newRateplan;
	}

	public void setNewRateplan(final Long pNewRateplan) {
		this.newRateplan = pNewRateplan;
	}
	
	public String getNewRateplanPub() {
		return newRateplanPub;
	}

	public void setNewRateplanPub(final String pNewRateplanPub) {
		this.newRateplanPub = pNewRateplanPub;
	}

	public Long getOldRateplan() {
		return oldRateplan;
	}

	public void setOldRateplan(final Long pOldRateplan) {
		this.oldRateplan = pOldRateplan;
	}

	public String getOldRateplanPub() {
		return oldRateplanPub;
	}

	public void setOldRateplanPub(final String pOldRateplanPub) {
		this.oldRateplanPub = pOldRateplanPub;
	}

	public Long getContractId() {
		return contractId;
	}

	public void setContractId(final Long pContractId) {
		this.contractId = pContractId;
	}

	public String getMsisdnNumber() {
		return msisdnNumber;
	}

	public void setMsisdnNumber(final String pMsisdnNumber) {
		this.msisdnNumber = pMsisdnNumber;
	}

	public String getContractCode() {
		return contractCode;
	}

	public void setContractCode(final String pContractCode) {
		this.contractCode = pContractCode;
	}

}
