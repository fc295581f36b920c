/*
 * Declares the single credit-scoring call: for a customer org node, a credit score process and an
 * isDchRelevant flag it returns a CreditScoreI, or throws ComponentException or
 * ValidationException.
 */
package com.welroro.cms.riskManagement.manager;

import com.welroro.BusinessPartner.bscs_core.external.CreditScoreI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface ICreditScoreManager
{
    public CreditScoreI performCreditScoring(CustomerOrgNodeI customerOrgNode,
            String creditScoreProcess, Character isDchRelevant)
            throws ComponentException, ValidationException;

}
