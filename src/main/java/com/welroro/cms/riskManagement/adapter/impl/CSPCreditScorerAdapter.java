package com.welroro.cms.riskManagement.adapter.impl;

import com.welroro.RiskManagement.bscs_core.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputIHolder;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.cms.riskManagement.adapter.ICreditScorerAdapter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;

import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.stereotype.Component;

/**
 * This class represents specific implementation of Credit Scorer;
 * Invocation of calculation of credit score is done with Stored
 * Procedure defined for this purpose, so that method for scheduling
 * this calculation is not need.
 * 
 * Because of reasons mentioned above, only one method is implemented
 * in this class; a method to get result of credit score calculation,
 * which is internally performed through Stored Procedure
 * 
 */
@Component("creditScorerAdapterCSP")
public class CSPCreditScorerAdapter extends JdbcDaoSupport implements ICreditScorerAdapter
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/riskManagement/adapter/impl/CSPCreditScorerAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Default text which is stored in credit scoring result as remark.
     */
    private String _defaultRemark = "CSP - Credit score was calculated internally.";

    /**
     * This API is not supported by this class
     * 
     * @param pCreditScoreIn
     *            . This parameter is not used in this implementation.
     * @param pCreditScoreOut
     *            . This parameter is not used in this implementation.
     * @throws ComponentException
     *             . This exception is not thrown by this implementation.
     * @throws ValidationException
     *             . This exception is thrown when this method is unsupported
     *             class is configured for execution of adapter and this method
     *             is invoked for this unsupported implementation.
     */
    /* (non-Javadoc)
     * @see com.welroro.cms.riskManagement.adapter.ICreditScorerAdapter#performCreditScoreI(com.welroro.RiskManagement.bscs_core.external.CreditScoreInputI, com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputIHolder)
     */
    public void performCreditScoreI(CreditScoreInputI pCreditScoreIn, CreditScoreOutputIHolder pCreditScoreOut) throws ComponentException,
            ValidationException
    {
        // This always throws, so configuring this adapter for an immediate score fails on every
        // call.
        throw new ValidationException("CSP does not support execution of method: performCreditScoreI");
    }

    /**
     * This API is not supported by this class
     * 
     * @param pCreditScoreIn
     *            . This parameter is not used in this implementation.
     * @throws ComponentException
     *             . This exception is not thrown by this implementation.
     * @throws ValidationException
     *             . This exception is thrown when this method is unsupported
     *             class is configured for execution of adapter and this method
     *             is invoked for this unsupported implementation.
     */
    /* (non-Javadoc)
     * @see com.welroro.cms.riskManagement.adapter.ICreditScorerAdapter#requestCreditScoreI(com.welroro.RiskManagement.bscs_core.external.CreditScoreInputI)
     */
    public void requestCreditScoreI(CreditScoreInputI pCreditScoreIn) throws ComponentException, ValidationException
    {
        throw new ValidationException("CSP does not support execution of method: requestCreditScoreI");
    }

    /**
     * This API will invoke result of credit score, which was obtain with Stored
     * Procedure. The results from Stored Procedure are stored for particular
     * customer, identified by pCustomerId. Result of this procedure invocation
     * is filled in to pCreditScoreOut, see fill-up logic below for details.
     * 
     * @param pCustomerId
     *            . This parameter is used to indicate for which customer result
     *            should be obtained.
     * @param pCreditScoreOut
     *            . This parameter is used as a place of storing result of
     *            invoking the procedure.
     * @throws ComponentException
     *             . This exception is thrown if SQL error occurs during
     *             execution of Stored Procedure invocation.
     * @throws ValidationException
     *             . This exception is never thrown by this implementation.
     */
    public void getCreditScoreResultI(long pCustomerId, CreditScoreOutputIHolder pCreditScoreOut) throws ComponentException, ValidationException
    {
        // Define statement, which will be used for calling stored procedure
        // with out parameter.
        CallableStatement cs = null;
        Connection con = null;

        try
        {
            // Call procedure with necessary parameters
            con = getConnection();
            cs = con.prepareCall("{call CreditScore(?, ?)}");

            // Parameter 1 is the customer id. Parameter 2 is the integer score returned by the
            // procedure.
            cs.setLong(1, pCustomerId);

            // JDBC requires the out parameter to be registered before execute, otherwise it cannot
            // be read afterwards.
            cs.registerOutParameter(2, Types.INTEGER);

            cs.execute();

            // Get out parameter - which is result of invoking this procedure
            Object score = cs.getObject(2);

            // Parse the result, if not null into pCreditScoreOut, which is
            // finally returned as result to caller of this method.
            pCreditScoreOut.value = new CreditScoreOutputI();
            // A SQL NULL score stays null rather than becoming the text "null". A score of 750
            // becomes "750".
            pCreditScoreOut.value.CreditScore = (score != null) ? (score.toString()) : null;
            // This is the retrieval time in milliseconds since the epoch, taken here rather than
            // returned by the procedure.
            pCreditScoreOut.value.CreditScoreDate = new Date().getTime();
            // The remark is the same text for every result unless replaced through
            // setDefaultRemark.
            pCreditScoreOut.value.Remark = _defaultRemark;
        }
        catch (SQLException sqlEx)
        {
            // The holder is only filled after execute and the out-parameter read succeed, so on
            // this path it keeps whatever value it had before.
            throw new ComponentException("CMS.CSPScoreProcedureFailed", sqlEx, new Object[0]);
        }
        finally
        {
            if (cs != null)
            {
                try
                {
                    // A close failure is ignored so that it cannot replace an exception already
                    // thrown or discard a result already filled.
                    cs.close(); // Clear the resources occupied by this
                }
                // statement.
                catch (SQLException sqlEx)
                {
                    // Ignore exception if fails to close the statement
                }
            }
            // Closes the connection unless a transaction holds it.
            releaseConnection(con);
        }
    }

    /**
     * This is a singleton Spring component by default, so a changed remark applies to every later
     * result for all callers.
     */
    public void setDefaultRemark(String pRemark)
    {
        _defaultRemark = pRemark;
    }
}
