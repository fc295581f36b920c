/*
 * Serves the CONTRACT_PRODUCT.READ command by copying product-section and connection data of one
 * contract into the output object. The constructor registers the instance as the handler for
 * versions CMD_1_0 and CMD_2_0, and execute does not look at the version. execute resolves a
 * refreshed contract and checks that its type uses the product section. It then writes the foreign
 * network id, the FU carry-over flag, a list of order limits and the contract holder's connection
 * fields. Optional values are written only when present. A single shared instance is created
 * lazily through getInstance.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.ConnectionConfiguration;
import com.welroro.BusinessPartner.bscs_core.OrderLimit;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;

public class ContractProductRead extends CMSManagementService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractProductRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /**
     * Holds the shared instance; it is created on the first getInstance call.
     */
    protected static volatile ContractProductRead _instance;

    protected static final String COMMAND_NAME                  = "CONTRACT_PRODUCT.READ"; //$NON-NLS-1$

    protected static final String CDF_FOREIGN_PLCODE            = "FOREIGN_PLCODE";        //$NON-NLS-1$
    protected static final String CDF_ALLOW_FU_CARRY_OVER        = "ALLOW_FU_CARRY_OVER";        //$NON-NLS-1$
    protected static final String CDF_ORDER_LIMITS              = "ORDER_LIMITS";          //$NON-NLS-1$
    protected static final String CDF_MAX_PORTS                 = "MAX_PORTS";             //$NON-NLS-1$
    protected static final String CDF_MAX_DIR_NUMS              = "MAX_DIR_NUMS";          //$NON-NLS-1$
    protected static final String CDF_PLCODE                    = "PLCODE";                //$NON-NLS-1$
    protected static final String CDF_POS_COMM_TYPE             = "POS_COMM_TYPE";         //$NON-NLS-1$
    protected static final String CDF_COMM_NO                   = "COMM_NO";               //$NON-NLS-1$
    protected static final String CDF_BTX_PASSWORD              = "BTX_PASSWORD";          //$NON-NLS-1$
    protected static final String CDF_BTX_USER                  = "BTX_USER";              //$NON-NLS-1$
    protected static final String CDF_FILENAME                  = "FILENAME";              //$NON-NLS-1$


    /**
     * Building an instance registers it with the command dispatcher, which is why getInstance
     * keeps it to one instance.
     */
    public ContractProductRead(){
        initialize();
    }

    public void execute(ServiceContext pContext, String pCommandName,
            String pCommandVersion, SVLObject pInput, SVLObject pOutput)
            throws CommandVersionNotSupportedException, ComponentException {

        Contract lContract = getRefreshedContract(pContext, pInput);
        // The section check runs before any output attribute is set.
        lContract.getContractType().checkSectionUsed("Product Section");

        // The cast assumes the contract's product section is a ProductSection implementation.
        ProductSection lProductSection = (ProductSection) lContract.getProductSectionI();

        // An absent foreign network or carry-over setting leaves its attribute unset rather than
        // writing a null.
        if (lProductSection.getForeignNetwork() != null) {
            pOutput.setValue(CDF_FOREIGN_PLCODE, lProductSection.getForeignNetwork().getIDI());
        }
        
        if (lProductSection.getCurrentFUCarryOver() != null) {
            pOutput.setValue(CDF_ALLOW_FU_CARRY_OVER, lProductSection.getCurrentFUCarryOver().isAllowedFUCarryOver());
        }
        
        // Order limits come through the composite contract section rather than lProductSection.
        // The list is attached to the output before the loop, so a contract with no limits still
        // returns an empty ORDER_LIMITS list.
        List<OrderLimit> orderLimitList = lContract.getCompositeContractSection()
                .getProductSection().getOrderLimits();
        SVLObjectList orderLimitObjList = xfactory.createSVLObjectList();
        pOutput.setValue(CDF_ORDER_LIMITS, orderLimitObjList);        
        Iterator<OrderLimit> orderLimitIter = orderLimitList.iterator(); 
        // One output object per limit. For example, two limits yield two entries, each with
        // MAX_DIR_NUMS, MAX_PORTS and the limit network's id as PLCODE.
        while(orderLimitIter.hasNext()) {
            OrderLimit orderLimit = orderLimitIter.next();
            SVLObject orderLimitObj = xfactory.createSVLObject();
            orderLimitObjList.add(orderLimitObj);
            orderLimitObj.setValue(CDF_MAX_DIR_NUMS, orderLimit.getMaxDirnums());
            orderLimitObj.setValue(CDF_MAX_PORTS, orderLimit.getMaxPorts());            
            // getNetwork() is dereferenced without a check, so each order limit is expected to
            // carry a network.
            orderLimitObj.setValue(CDF_PLCODE, orderLimit.getNetwork().getIDI());
        }

        // The contract holder is cast to OrgNode. A holder without a connection configuration
        // produces none of the connection attributes.
        ConnectionConfiguration connectionConfig = ((OrgNode) lContract
                                                                       .getContractHolderI())
                                                                       .getConnectionConfiguration();

        // Each connection field is copied only when non-null. The file name is read from the
        // nested file configuration.
        if (connectionConfig != null) {
			if (connectionConfig.getPOSCommType() != null) {
				pOutput.setValue(CDF_POS_COMM_TYPE, connectionConfig
						.getPOSCommType().getId());
			}
			if (connectionConfig.getCommNo() != null) {
				pOutput.setValue(CDF_COMM_NO, connectionConfig.getCommNo());
			}
			if (connectionConfig.getBTXUser() != null) {
				pOutput.setValue(CDF_BTX_USER, connectionConfig.getBTXUser());
			}
			if (connectionConfig.getBTXPassword() != null) {
				pOutput.setValue(CDF_BTX_PASSWORD, connectionConfig
						.getBTXPassword());
			}
			if (connectionConfig.getFileConfiguration() != null) {
				pOutput.setValue(CDF_FILENAME, connectionConfig.getFileConfiguration().getFileName());
			}
        }
    }

    /**
     * Both version strings map to this same instance, so both versions yield identical output.
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this); //$NON-NLS-1$
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this); //$NON-NLS-1$
    }

    /**
     * The whole method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ContractProductRead getInstance() {
        if (_instance ==null) {
              _instance = new ContractProductRead();
        }
        return _instance;
    }
}
