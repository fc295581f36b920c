/*
 * Holds one credit score event row: customer, invoice, score value and its provider, scheme type,
 * thresholds, dunning mode, status and timestamps. PCreditScoreEventControl maps each field by
 * name to a column of DCH_CSC_EVENT_CTRL. A new event needs a SEQ that is unique per customer,
 * which getNextCreditScoreEventSequence derives from the stored maximum and from events already
 * registered as new in the current TransactionContext. The caller must register each new event
 * before asking for the next number.
 */
package com.welroro.cms.riskManagement.domain;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.persistence.queries.ValueReadQuery;

public class CreditScoreEventControl extends AbstractDomainObject
{
    private Long _customerId;
    private Long _invoiceId;
    /**
     * Second half of the key; counted per customer and not per invoice.
     */
    private Integer _creditScoreEventSequence;
    /**
     * Held as text, whichever scheme type the score follows.
     */
    private String _creditScore;
    private String _creditScoreProvider;
    private Date _creditScoreDate;
    private String _creditScoreSchemeType;
    private String _creditScoreProcess;
    private String _creditScoreUser;
    private Long _threshold1;
    private Long _threshold2;
    private Long _threshold3;
    private String _dunningMode;
    private String _creditScoreRemark;
    /**
     * Mapped to the STATUS column.
     */
    private Character _dchEventStatus;
    /**
     * A Timestamp, unlike the Date of the score itself.
     */
    private Timestamp _creditScoreEventDate;

    public Long getCustomerId()
    {
        return _customerId;
    }

    public void setCustomerId(Long pCustomerId)
    {
        _customerId = pCustomerId;
    }

    public Long getInvoiceId()
    {
        return _invoiceId;
    }

    public void setInvoiceId(Long pCustomerId)
    {
        _invoiceId = pCustomerId;
    }

    public Integer getCreditScoreEventSequence()
    {
        return _creditScoreEventSequence;
    }

    public void setCreditScoreEventSequence(Integer pCreditScoreEventSequence)
    {
        _creditScoreEventSequence = pCreditScoreEventSequence;
    }

    public String getCreditScore()
    {
        return _creditScore;
    }

    public void setCreditScore(String pCreditScore)
    {
        _creditScore = pCreditScore;
    }

    public String getCreditScoreProvider()
    {
        return _creditScoreProvider;
    }

    public void setCreditScoreProvider(String pCreditScoreProvider)
    {
        _creditScoreProvider = pCreditScoreProvider;
    }

    public Date getCreditScoreDate()
    {
        return _creditScoreDate;
    }

    public void setCreditScoreDate(Date pCreditScoreDate)
    {
        _creditScoreDate = pCreditScoreDate;
    }

    public String getCreditScoreSchemeType()
    {
        return _creditScoreSchemeType;
    }

    public void setCreditScoreSchemeType(String pCreditScoreSchemeType)
    {
        _creditScoreSchemeType = pCreditScoreSchemeType;
    }

    public String getCreditScoreProcess()
    {
        return _creditScoreProcess;
    }

    public void setCreditScoreProcess(String pCreditScoreProcess)
    {
        _creditScoreProcess = pCreditScoreProcess;
    }

    public String getCreditScoreUser()
    {
        return _creditScoreUser;
    }

    public void setCreditScoreUser(String pCreditScoreUser)
    {
        _creditScoreUser = pCreditScoreUser;
    }

    public Long getThreshold1()
    {
        return _threshold1;
    }

    public void setThreshold1(Long pThreshold1)
    {
        _threshold1 = pThreshold1;
    }

    public Long getThreshold2()
    {
        return _threshold2;
    }

    public void setThreshold2(Long pThreshold2)
    {
        _threshold2 = pThreshold2;
    }

    public Long getThreshold3()
    {
        return _threshold3;
    }

    public void setThreshold3(Long pThreshold3)
    {
        _threshold3 = pThreshold3;
    }

    public String getDunningMode()
    {
        return _dunningMode;
    }

    public void setDunningMode(String pDunningMode)
    {
        _dunningMode = pDunningMode;
    }

    public String getCreditScoreRemark()
    {
        return _creditScoreRemark;
    }

    public void setCreditScoreRemark(String pCreditScoreRemark)
    {
        _creditScoreRemark = pCreditScoreRemark;
    }

    public Character getDchEventStatus()
    {
        return _dchEventStatus;
    }

    public void setDchEventStatus(Character pDchEventStatus)
    {
        _dchEventStatus = pDchEventStatus;
    }

    public Timestamp getCreditScoreEventDate()
    {
        return _creditScoreEventDate;
    }

    public void setCreditScoreEventDate(Timestamp pCreditScoreEventDate)
    {
        _creditScoreEventDate = pCreditScoreEventDate;
    }

    /**
     * Returns one more than the highest SEQ of this customer, stored or in an event not yet
     * written by the current transaction: SEQ is counted per customer, whatever the invoice, as
     * customer and SEQ are the key. With no rows NVL gives 0, so the result is 1; if the highest
     * is 3, the result is 4. A current TransactionContext with a unit of work is required.
     */
    public static int getNextCreditScoreEventSequence(long customerId, long invoiceId)
    {
        // #CUSTOMER is an EclipseLink argument marker, bound by the argument name below rather
        // than by position.
        String query = "SELECT NVL(MAX(SEQ),0) FROM DCH_CSC_EVENT_CTRL "
						+ "WHERE CUSTOMER_ID=#CUSTOMER";
        // get event sequence based on customer
        ValueReadQuery lQuery = new ValueReadQuery();
        lQuery.setSQLString(query);
        // The argument name must match the #CUSTOMER marker.
        lQuery.addArgument("CUSTOMER");

        ArrayList<Long> lParameters = new ArrayList<Long>(2);
        lParameters.add(customerId);
		// Runs in the current unit of work; the result is read as a Number because the exact
		// numeric type returned depends on the JDBC driver, and NVL keeps it from being null.
		Number result = (Number) TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lParameters);

        int lSequence = result.intValue() + 1;
        // The events of other invoices created before in this transaction are not stored yet.
        while (TransactionContext.getCurrent().getNewObject(CreditScoreEventControl.class,
                                                            new Serializable[]{customerId, lSequence}) != null)
        {
            // For example, with a stored maximum of 3 and new events (customer, 4) and (customer,
            // 5) already registered in this transaction, the loop starts at 4 and ends at 6; the
            // key array boxes customerId as Long and lSequence as Integer, matching the field
            // types.
            lSequence++;
        }
        // The number is not reserved, so two calls in a row without registering the first event
        // return the same value.
        return lSequence;
    }

}
