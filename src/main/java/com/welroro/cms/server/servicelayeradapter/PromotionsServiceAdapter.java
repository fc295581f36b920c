/*
 * Handles promotion commands for the service layer by forwarding them to PromotionsService. The
 * constructor registers the adapter with PromotionsService for each command under CMD_1_0, and
 * execute matches the command name against the constants. Read and package-delete commands collect
 * results into a fresh SVLObjectList and attach it to the output under a key only when the list is
 * non-empty. Write and state-delete commands pass the output object straight through. Contract and
 * customer commands first resolve a customer or contract through helpers inherited from
 * CMSManagementService, using the call's context and input.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Promotions.bscs_core.PromotionsService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * Implementation of DomainServiceAdapter for the PromotionsService.
 */
public class PromotionsServiceAdapter extends CMSManagementService implements Singleton, DomainServiceAdapter {

	/**
     * Identifies the version of this source file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/PromotionsServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Holds the adapter returned by getInstance, which creates it on the first call.
     */
    private static volatile PromotionsServiceAdapter _instance;
    /**
     * This protected field is assigned by its initializer, which runs before the constructor body,
     * so initialize() registers on this PromotionsService instance.
     */
    protected PromotionsService _implementation = PromotionsService.getInstance();

    /**
     * These command names are compared in execute, and each one is registered under CMD_1_0 in
     * initialize.
     */
    protected final static String PROMOTION_PACKAGES_READ = "PROMOTION_PACKAGES.READ";

    protected final static String CONTRACT_PROMOTIONS_READ = "CONTRACT_PROMOTIONS.READ";
    protected final static String CONTRACT_PROMOTIONS_WRITE = "CONTRACT_PROMOTIONS.WRITE";

    protected final static String CUSTOMER_PROMOTIONS_READ = "CUSTOMER_PROMOTIONS.READ";
    protected final static String CUSTOMER_PROMOTIONS_WRITE = "CUSTOMER_PROMOTIONS.WRITE";

    protected final static String SUBSCRIPTIONFEE_REDUCTIONS_READ = "SUBSCRIPTIONFEE_REDUCTIONS.READ";

    protected final static String PROMOTION_PACKAGE_DELETE = "PROMOTION_PACKAGE.DELETE";
    protected final static String PROMOTION_STATE_DELETE = "PROMOTION_STATE.DELETE";

    /**
     * Calls initialize.
     */
    public PromotionsServiceAdapter() {
        initialize();
    }

    /**
     * Executes a command on this adapter.
     *
     * @param p_context Service context the command is executed on
     * @param p_commandName Name of the command
     * @param p_serviceLayerVersion Version of the command
     * @param p_input SVLObject containing the input parameters
     * @param p_output SVLObject containing the output parameters
     * @throws ComponentException ComponentException is thrown if any error occurs
     * @throws CommandVersionNotSupportedException CommandVersionNotSupportedException
     */
    @Override
	public void execute(ServiceContext p_context, String p_commandName, String p_serviceLayerVersion, SVLObject p_input, SVLObject p_output)
            throws ComponentException, CommandVersionNotSupportedException {

        // The list comes from xfactory, inherited from the superclass, and PromotionsService fills
        // it. An empty result leaves the "promotion packages" key unset instead of storing an
        // empty list.
        if (PROMOTION_PACKAGES_READ.equals(p_commandName)) {
            SVLObjectList p_output_list = xfactory.createSVLObjectList();
            _implementation.readPromotionPackage(p_serviceLayerVersion, p_input, p_output_list);
            if (!p_output_list.isEmpty()) {
                p_output.setValue("promotion packages", p_output_list);
            }
            return;
        }

        // Deletion receives the service context as well as the list, and its results are reported
        // under the same "promotion packages" key as the package read.
        if (PROMOTION_PACKAGE_DELETE.equals(p_commandName)) {
            SVLObjectList p_output_list = xfactory.createSVLObjectList();
            _implementation.deletePromotions(p_context, p_serviceLayerVersion, p_input, p_output_list);
            if (!p_output_list.isEmpty()) {
                p_output.setValue("promotion packages", p_output_list);
            }
            return;
        }

        if (PROMOTION_STATE_DELETE.equals(p_commandName)) {
            _implementation.deletePromotionState(p_context, p_serviceLayerVersion, p_input, p_output);
        }

        if (CONTRACT_PROMOTIONS_READ.equals(p_commandName)) {
            SVLObjectList p_output_list = xfactory.createSVLObjectList();
            // The contract is looked up from the context and input before the read. The results
            // are stored under the key promotion_packages, written with an underscore.
            _implementation.readContractPromotions(p_serviceLayerVersion, p_input, p_output_list, getCustomerContract(p_context, p_input));
            if (!p_output_list.isEmpty()) {
                p_output.setValue("promotion_packages", p_output_list);
            }
            return;
        }

        if (CUSTOMER_PROMOTIONS_READ.equals(p_commandName)) {
            SVLObjectList p_output_list = xfactory.createSVLObjectList();
            // This customer-level read passes the customer from getCustomer instead of a contract.
            _implementation.readCustomerPromotions(p_serviceLayerVersion, p_input, p_output_list, getCustomer(p_context, p_input));
            if (!p_output_list.isEmpty()) {
                p_output.setValue("promotion packages", p_output_list);
            }
            return;
        }

        if (CONTRACT_PROMOTIONS_WRITE.equals(p_commandName)) {
            // Both writes use the object from getCustomerClone rather than getCustomer. The
            // contract write also receives the service context; the customer write does not.
            _implementation.writeContractPromotions(p_context, p_serviceLayerVersion, p_input, p_output, getCustomerClone(p_context, p_input));
            return;
        }

        if (CUSTOMER_PROMOTIONS_WRITE.equals(p_commandName)) {
            _implementation.writeCustomerPromotions(p_serviceLayerVersion, p_input, p_output, getCustomerClone(p_context, p_input));
            return;
        }

        if (SUBSCRIPTIONFEE_REDUCTIONS_READ.equals(p_commandName)) {
            SVLObjectList p_output_list = xfactory.createSVLObjectList();
            // Fee reductions are stored under subscription_fee_reductions, and only when at least
            // one was returned.
            _implementation.readSubscriptionFeeReductions(p_serviceLayerVersion, p_input, p_output_list);
            if (!p_output_list.isEmpty()) {
                p_output.setValue("subscription_fee_reductions", p_output_list);
            }
            return;
        }
    }

    /**
     * Returns the instance of PromotionsServiceAdapter.
     *
     * @return Instance of PromotionsServiceAdapter
     */
    public static PromotionsServiceAdapter getInstance() {
        // On the first call the constructor runs, which also registers the new adapter with
        // PromotionsService.
        if (_instance == null) {
            _instance = new PromotionsServiceAdapter();
        }

        return _instance;
    }

    /**
     * Registers the command implementations of this class on the PromotionsService.
     */
    public void initialize() {

        // Each command maps to this adapter with CMD_1_0 as the only registered version.
        _implementation.registerCommandImplementation(PROMOTION_PACKAGES_READ, "CMD_1_0", this);

        _implementation.registerCommandImplementation(CONTRACT_PROMOTIONS_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(CONTRACT_PROMOTIONS_WRITE, "CMD_1_0", this);

        _implementation.registerCommandImplementation(CUSTOMER_PROMOTIONS_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(CUSTOMER_PROMOTIONS_WRITE, "CMD_1_0", this);

        _implementation.registerCommandImplementation(SUBSCRIPTIONFEE_REDUCTIONS_READ, "CMD_1_0", this);

        _implementation.registerCommandImplementation(PROMOTION_PACKAGE_DELETE, "CMD_1_0", this);
        _implementation.registerCommandImplementation(PROMOTION_STATE_DELETE, "CMD_1_0", this);

    }
}
