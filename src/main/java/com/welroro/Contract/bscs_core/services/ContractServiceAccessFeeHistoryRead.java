/*
 * Serves the CONTRACT_SERVICE_ACCESS_FEE_HISTORY.READ command. It returns the access fee history
 * rows for one contract, profile and service code. All three keys are required. The contract,
 * profile and product element template are looked up first, each with its own not-found return
 * code. A query then matches all three keys, and each row becomes one output entry with its
 * history number, amounts and dates. The three keys are echoed in the output next to the list.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.CPEAccessFeeHistory;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ImplementationRegistry;
import com.welroro.ccb.sfw.application.InconsistentRegistryException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cms.server.servicelayeradapter.ContractServiceAdapter;

import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class ContractServiceAccessFeeHistoryRead extends DomainService
        implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/"
            + "cms/src/cms/java/com/welroro/Contract/bscs_core/services/"
            + "ContractServiceAccessFeeHistoryRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Assigned only in getInstance. The constructor is private, so getInstance is the only way to
     * get an instance.
     */
    private static volatile ContractServiceAccessFeeHistoryRead _instance = null;

    /*
     * COMMAND NAME
     */
    private static final String COMMAND_NAME = "CONTRACT_SERVICE_ACCESS_FEE_HISTORY.READ";

    /*
     * COMMAND VERSION
     */
    private static final String COMMAND_VERSION = "CMD_1_0";

    /*
     * INPUT FIELDS
     */
    private static final String CDF_CO_ID = "CO_ID";

    /**
     * PROFILE_ID and SNCODE are both required inputs, and both are copied back to the output
     * unchanged.
     */
    private static final String CDF_PROFILE_ID = "PROFILE_ID";

    private static final String CDF_SNCODE = "SNCODE";

    /*
     * OUTPUT FIELDS
     */

    private static final String CDF_HIST_NO = "HIST_NO";
    /**
     * Filled from the entry's absolute amount, while ACCESSFEE is filled from its plain amount.
     */
    private static final String CDF_OVW_ACCESS = "OVW_ACCESS";

    private static final String CDF_ACCESSFEE = "ACCESSFEE";

    private static final String CDF_VALIDFROM = "VALID_FROM";

    private static final String CDF_VALIDTO = "VALID_TO";

    private static final String CDF_ENTRY_DATE = "ENTRY_DATE";

    private static final String CDF_LIST_OF_OVW_ACCESS_FEES = "LIST_OF_OVW_ACCESS_FEES";

    /*
     * Return Code Definitions
     */

    public static final String RC_PROFILE_NOT_FOUND = "RC6608-001";

    private ContractServiceAccessFeeHistoryRead() {

        super();

        // Registers the command while the single instance is being built.
        this.initialize();

    }

    /*
     * @see
     * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb
     * .sfw .application.ServiceContext, java.lang.String, java.lang.String,
     * com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName,
            String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
            throws CommandVersionNotSupportedException, ComponentException {
        // Each of the three keys is read through getMandatoryLongValue before any lookup is made.
        long contractId = getMandatoryLongValue(CDF_CO_ID, pInput);
        long profileId = getMandatoryLongValue(CDF_PROFILE_ID, pInput);
        long sncode = getMandatoryLongValue(CDF_SNCODE, pInput);
        // =====================Read the Contract=======================
        ContractServiceAdapter
                .getInstance().getCustomerContract(pContext, pInput);

        // Read the ProfileI from the PK
        getAbstractDomainObjectIByID(Profile.class, profileId,
                RC_PROFILE_NOT_FOUND);

        // Checks that the service code exists as a product element template, using the return code
        // CMS.RC6703.
        getAbstractDomainObjectIByID(ProductElementTemplate.class, sncode,
                "CMS.RC6703");

        // read the access fee history entries
        ExpressionBuilder history = new ExpressionBuilder();
        // All three keys must match: contract ID, profile ID and service code. The rows come back
        // in the order the query returns them, since no sort order is given.
        Expression exp = history.get("_contractId").equal(contractId);
        exp = exp.and(history.get("_profileId").equal(profileId));
        exp = exp.and(history.get("_sncode").equal(sncode));
        Vector ovwAccessFees = AbstractFactory
                .readQueryObjects(CPEAccessFeeHistory.class, exp);

        SVLObjectList outputList = xfactory.createSVLObjectList();
        // An empty result leaves the loop unrun, and an empty list is still written to the output.
        int size = ovwAccessFees.size();
        for (int i = 0; i < size; i++) {
            SVLObject outputObject = xfactory.createSVLObject();
            CPEAccessFeeHistory entry = (CPEAccessFeeHistory) ovwAccessFees
                    .get(i);

            outputObject.setValue(CDF_HIST_NO, entry.getHistNo());
            outputObject.setValue(CDF_OVW_ACCESS, entry.getAbsolutAmount());
            outputObject.setValue(CDF_ACCESSFEE, entry.getAmount());
            // The three dates are passed as millisecond values from getTime to setCAASTimeValue,
            // which writes each one under its output key.
            setCAASTimeValue(CDF_ENTRY_DATE, outputObject,
                    entry.getEntryDate().getTime());
            setCAASTimeValue(CDF_VALIDFROM, outputObject,
                    entry.getValidFromDate().getTime());
            setCAASTimeValue(CDF_VALIDTO, outputObject,
                    entry.getValidToDate().getTime());
            outputList.add(outputObject);
        }

        // The keys written back are the values read from the input, not values taken from the
        // looked-up objects.
        pOutput.setValue(CDF_CO_ID, contractId);
        pOutput.setValue(CDF_PROFILE_ID, profileId);
        pOutput.setValue(CDF_SNCODE, sncode);
        pOutput.setValue(CDF_LIST_OF_OVW_ACCESS_FEES, outputList);
    }

    public void initialize() {
        /*
         * Register the Read Command
         */
        try {
            // Registers through ImplementationRegistry directly, for the single version CMD_1_0.
            ImplementationRegistry.registerImplementation(
                    ContractServiceAccessFeeHistoryRead.COMMAND_NAME,
                    ContractServiceAccessFeeHistoryRead.COMMAND_VERSION, this);
        } catch (InconsistentRegistryException e) {
        }
    }

    public static ContractServiceAccessFeeHistoryRead getInstance() {
        if (_instance == null) {
            // Double-checked locking on the class: the volatile field together with the inner null
            // check means that concurrent first calls create only one instance.
            synchronized (ContractServiceAccessFeeHistoryRead.class) {
                if (_instance == null) {
                    _instance = new ContractServiceAccessFeeHistoryRead();
                }
            }
        }
        return _instance;
    }
}
