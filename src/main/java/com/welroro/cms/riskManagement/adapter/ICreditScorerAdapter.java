package com.welroro.cms.riskManagement.adapter;

import com.welroro.RiskManagement.bscs_core.external.CreditScoreInputI;
import com.welroro.RiskManagement.bscs_core.external.CreditScoreOutputIHolder;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * This interface defines methods, which all Credit Scorer has to implement.
 * The different ways how the credit score is performed or requested are
 * abstracted by this interface and the classes which implement it.
 */
public interface ICreditScorerAdapter
{
	/**
	 * Interface fields are implicitly public static final. An implementing class that declares its
	 * own WHAT_ID hides this one.
	 */
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/riskManagement/adapter/ICreditScorerAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public void performCreditScoreI(CreditScoreInputI pCreditScoreIn,
			CreditScoreOutputIHolder pCreditScoreOut) throws ComponentException,
			ValidationException;

	/**
	 * This takes no output holder, so any result has to be fetched separately through
	 * getCreditScoreResultI by customer id.
	 */
	public void requestCreditScoreI(CreditScoreInputI pCreditScoreIn)
			throws ComponentException, ValidationException;

	public void getCreditScoreResultI(long pCustomerId,
			CreditScoreOutputIHolder pCreditScoreOut)
			throws ComponentException, ValidationException;
}
