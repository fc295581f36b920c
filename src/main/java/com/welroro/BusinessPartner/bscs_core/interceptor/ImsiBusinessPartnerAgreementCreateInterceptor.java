/*
 * Checks and normalises the input of an IMSI business partner agreement create command before it
 * runs. preCommandExecution acts only when the first argument is the create DTO: it rejects a
 * linked contract whose type short name differs from ROAMING_OUTCOLLECT_TAP, then moves the
 * valid-to date to 23:59:59 of its day and requires it to lie after the valid-from date. The DTO
 * is changed in place and the same array is returned; the output passes through untouched.
 */
package com.welroro.BusinessPartner.bscs_core.interceptor;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.dao.ContractDao;
import com.welroro.cms.service.imsiBusinessPartnerAgreement.dto.ImsiBusinessPartnerAgreementCreateInputDTO;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Interceptor for creating an imsi to business partner contract.
 */
@Component
public class ImsiBusinessPartnerAgreementCreateInterceptor
        extends ImsiBusinessPartnerAgreementCommonInterceptor {

    private static final String ROAMING_OUTCOLLECT_TAP = "NORPOTAP";
    private static final String CONTRACT_TYPE_NOT_ALLOWED = "CMS.BusinessPartner.IMSI.ContractTypeNotAllowed";

    private ContractDao _contractDao;

    @Resource
    @Mandatory
    public void setContractDao(ContractDao pContractDao) {
        _contractDao = pContractDao;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.welroro.ccb.sfw.service.support.SimpleServiceCommandExecutionInterceptor#preCommandExecution
     * (java.lang.Object[])
     */
    public Object[] preCommandExecution(Object... pInput) {
        if (pInput.length > 0 && pInput[0] instanceof ImsiBusinessPartnerAgreementCreateInputDTO) {
            ImsiBusinessPartnerAgreementCreateInputDTO input =
                (ImsiBusinessPartnerAgreementCreateInputDTO) pInput[0];
            checkRoamingOutcollectTAPContract(input.getContract());
            // The end-of-day adjustment must run before checkDates: a from time of 10:00 and a to
            // date at 00:00 of the same day become 10:00 against 23:59:59 and pass, but checked
            // first they would be rejected.
            input.setValidToDate(adjustTimeStamp(input.getValidToDate()));
            checkDates(input.getValidFromDate(), input.getValidToDate());
        }
        return pInput;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.welroro.ccb.sfw.service.support.SimpleServiceCommandExecutionInterceptor#postCommandExecution
     * (java.lang.Object, java.lang.Object[])
     */
    public Object postCommandExecution(Object pOutput, Object... pInput) {
        return pOutput;
    }

    /**
     * If a contract is set it gets checked to determine if it is a ROAMING_OUTCOLLECT_TAP contract.
     * 
     * @param pContractId
     */
    protected void checkRoamingOutcollectTAPContract(long pContractId) {
        // A contract id that NullConversion reports as null means no contract is linked, so both
        // the DAO lookup and the type check are skipped.
        if (NullConversion.isNull(pContractId)) {
            return;
        }
        Contract contract = _contractDao.getContract(pContractId);

        if (!ROAMING_OUTCOLLECT_TAP.equals(contract.getContractType().getShortName())) {
            throw new ValidationException(CONTRACT_TYPE_NOT_ALLOWED,
                    new Object[] { ROAMING_OUTCOLLECT_TAP });
        }
    }

}
