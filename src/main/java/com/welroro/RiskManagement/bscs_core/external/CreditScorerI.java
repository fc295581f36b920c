/*
 * CreditScorerI is the contract for credit scoring. performCreditScoreI scores in one call and
 * writes the result into a holder. The other two methods split the work into a request and a later
 * fetch of the result by a request id.
 */
package com.welroro.RiskManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface CreditScorerI extends AbstractDomainObjectI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/CreditScorerI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The result comes back through the holder's value, not through a return value.
	 */
	public void performCreditScoreI(CreditScoreInputI in, CreditScoreOutputIHolder out) throws ComponentException, ValidationException;

	public void requestCreditScoreI(CreditScoreInputI in) throws ComponentException, ValidationException;

	/**
	 * Looks up a result by a long request id. requestCreditScoreI returns nothing, so the caller
	 * must get this id some other way.
	 */
	public void getCreditScoreResultI(long requestId, CreditScoreOutputIHolder out) throws ComponentException, ValidationException;

}
