package com.welroro.Batch.job.promotionPlanChange.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
* simple value object.
*/
@Component
@Scope(value = "prototype")
public class PromotionPlanChangeItem extends BasicItemSupport {
	
	/**
	 * The dates are kept as text; the processor parses them as yyyyMMdd.
	 */
	private String msisdnNumber;
	private String promotionPlan;
	private String promotionStartDate;
	private String promotionEndDate;
	
	public PromotionPlanChangeItem() {
		super();
	}

	/**
	 * returns data of line.
	 * @return Returns the msisdnNumber.
	 */
	public String getMsisdnNumber() {
		return msisdnNumber;
	}

    /**
     * sets the msisdn of the line.
     * @param pMsisdnNumber msisdn (dirnum) of the line.
     */
	public void setMsisdnNumber(final String pMsisdnNumber) {
		this.msisdnNumber = pMsisdnNumber;
	}

	/**
     * promotion plan for line.
     * @return promotion plan (external key).
     */
	public String getPromotionPlan() {
		return promotionPlan;
	}

	/**
     * set name of promotion plan for line.
     * @param pPromotionPlan Promotion plan (external Key) i.e. ACTIVS.
     */
	public void setPromotionPlan(final String pPromotionPlan) {
		this.promotionPlan = pPromotionPlan;
	}

	public String getPromotionStartDate() {
		return promotionStartDate;
	}
	
	public void setPromotionStartDate(final String pPromotionStartDate) {
		this.promotionStartDate = pPromotionStartDate;
	}
	
	public String getPromotionEndDate() {
		return promotionEndDate;
	}
	
	public void setPromotionEndDate(final String pPromotionEndDate) {
		this.promotionEndDate = pPromotionEndDate;
	}
	
	/**
	 * Five comma-separated fields in this order: exit status, msisdn, plan, start, end. A comma
	 * inside a value is written as it is and shifts the columns for any reader that splits on
	 * commas.
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(nullSafeGet(getExitStatus()))
		    .append(',');
		s.append(nullSafeGet(msisdnNumber))
        .append(',');
		s.append(nullSafeGet(promotionPlan))
        .append(',');
		s.append(nullSafeGet(promotionStartDate))
        .append(',');
		s.append(nullSafeGet(promotionEndDate));
        return s.toString();
	}
	
	
}
