/*
 * Holds one customer's data for the credit score job: internal id, customer number, score provider
 * and business unit. The processor reads it, and toString turns it into a comma-separated line.
 * Prototype scope gives a new instance each time the bean is requested.
 */
package com.welroro.Batch.job.creditScore.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * <p>
 * Item for Credit Score.
 * This item is used as a simple DTO for carrying the Customer related data from reader to processor.
 * <p>
 */
@Component
@Scope("prototype")
public class CreditScoreItem extends BasicItemSupport
{
    private static final long serialVersionUID = 1L;

    /**
     * Sent by the processor as the BU_ID session value before the credit score command.
     */
    private long businessUnitId;

    /**
     * CUSTOMER.CUSTOMER_ID.
     */
	private long customerId;
    
	/**
     * CUSTOMER.CUSTNUM.
     */
    private String customerIdPub;
    /**
     * Read through getCrediScoreProvier and sent as CREDIT_SCORE_PROVIDER.
     */
    private String creditScoreProvider;
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuilder s = new StringBuilder();
        // Field order in the line is exit status, customer id, customer number, provider, business
        // unit.
        s.append(nullSafeGet(getExitStatus())).append(',');

        s.append(nullSafeGet(customerId)).append(','); 
        s.append(nullSafeGet(customerIdPub)).append(',');
        s.append(nullSafeGet(creditScoreProvider)).append(',');
        s.append(nullSafeGet(businessUnitId));
        
        return s.toString();
    }

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long pCustomerId) {
		customerId = pCustomerId;
	}

	public String getCustomerIdPub() {
		return customerIdPub;
	}

	public void setCustomerIdPub(String pCustomerIdPub) {
		customerIdPub = pCustomerIdPub;
	}

	/**
	 * The getter's name differs from the setter's, and the processor calls it by this exact name.
	 */
	public String getCrediScoreProvier() {
		return creditScoreProvider;
	}

	public void setCreditScoreProvider(String provider) {
		creditScoreProvider = provider;
	}
	
	public long getBusinessUnitId() {
		return businessUnitId;
	}

	public void setBusinessUnitId(long id) {
		businessUnitId = id;
	}
}
