/*
 * Serves the credit limit history command. It resolves a contract from the input, takes that
 * contract's payment section and writes each history version to the HISTORY list. Each entry holds
 * the version id, the valid-from date, the last modifying user and the daily SDR limit per
 * subscriber. Construction registers the command, and getInstance keeps one lazily created shared
 * instance.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractSectionHistory;
import com.welroro.Contract.bscs_core.PaymentSection;
import com.welroro.Contract.bscs_core.PaymentSectionHistory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

/**
 * Reads the credit limit history of a contract's payment section.
 */
public class CreditLimitHistoryRead extends CMSManagementService implements DomainServiceAdapter {

    /*
     * Constant: WHAT_ID
     */
    public static final String WHAT_ID = 
       "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/CreditLimitHistoryRead.java,"
        + " , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /*
     * Variable: _instance
     */
    protected static volatile CreditLimitHistoryRead _instance;

    /*
     * String: COMMAND_NAME
     */
    protected static final String COMMAND_NAME = "CREDIT_LIMIT_HISTORY.READ";


    /*
     * Commands Data Fields
     */

    protected static final String CDF_LIST_HISTORY    = "HISTORY";
    protected static final String CDF_VERSION_ID      = "VERSION_ID";
    protected static final String CDF_VALID_FROM      = "VALID_FROM";
    protected static final String CDF_LAST_MOD_USER   = "LAST_MOD_USER";
    protected static final String CDF_DLY_SDR_LIMIT   = "DLY_SDR_LIMIT";


    /*
     * Constructor: CreditLimitHistoryRead
     */
    public CreditLimitHistoryRead() {
        initialize();
    }

    /*
     * Method: execute
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName,
            String pCommandVersion, SVLObject pInput, SVLObject pOutput)
            throws ComponentException {

        // The contract comes from the context and input through the inherited getRefreshedContract
        // helper.
        Contract contract = getRefreshedContract(pContext, pInput);

        //Link to PaymentSection in the Contract object
        PaymentSection lPaymentSection = (PaymentSection)contract.getPaymentSectionI();

        // getHistory returns a raw list, hence the suppression; entries are cast to
        // PaymentSectionHistory one by one below.
        @SuppressWarnings({ "rawtypes", "unchecked" })
		List<ContractSectionHistory> lList = lPaymentSection.getHistory();

        int lSize = lList.size();
        // Without history versions, HISTORY is not set in the output.
        if (lSize > 0) {
            // The output list is sized to the history size up front.
            SVLObjectList svlObjectList = xfactory.createSVLObjectList(lSize);
            pOutput.setValue(CDF_LIST_HISTORY, svlObjectList);

            for (int i = 0; i < lSize; i++) {
                PaymentSectionHistory lObject = (PaymentSectionHistory)lList.get(i);
                svlObjectList.add(getSvlObject(lObject));
            }
        }
    }


    protected SVLObject getSvlObject(PaymentSectionHistory pPaymentSectionHistory) {
        SVLObject svlObject = xfactory.createSVLObject();

        svlObject.setValue(CDF_VERSION_ID, pPaymentSectionHistory.getVersionId());
        // The date goes through setCAASDateValue instead of setValue, so its output form is set by
        // that inherited helper.
        setCAASDateValue(CDF_VALID_FROM, svlObject, pPaymentSectionHistory.getValidFrom());
        svlObject.setValue(CDF_LAST_MOD_USER, pPaymentSectionHistory.getLastModUser());
        svlObject.setValue(CDF_DLY_SDR_LIMIT, pPaymentSectionHistory.getDailySDRLimitPerSubscriber());

        return svlObject;
    }

    /*
     * Method: initialize
     */
    public void initialize() {
        // Binds COMMAND_NAME at version CMD_1_0 to this object.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /*
     * Method: getInstance
     */
    public static CreditLimitHistoryRead getInstance() {
        // Created on the first call and reused afterwards.
        if (_instance == null) {
            _instance = new CreditLimitHistoryRead();
        }
        return _instance;
    }

}
