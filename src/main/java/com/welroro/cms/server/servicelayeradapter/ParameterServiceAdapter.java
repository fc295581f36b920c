/*
 * Routes parameter read commands from the service layer to ParameterService. A single lazily
 * created instance registers itself during construction as the handler for each supported command
 * name and version pair. execute then matches the command name against the constants and forwards
 * the version, input and output to the matching ParameterService read method. The two
 * contract-scoped commands also pass a customer contract, looked up through getCustomerContract
 * (inherited from CMSManagementService) from the call's context and input. A command name with no
 * branch ends in CommandVersionNotSupportedException.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * ParameterServiceAdapter adapts ParameterService.
 */
public class ParameterServiceAdapter extends CMSManagementService implements DomainServiceAdapter {

    /**
     * Identifies the version of this source file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/ParameterServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Holds the single adapter built by getInstance on its first call.
     */
    private static volatile ParameterServiceAdapter instance;
    /**
     * The field initializer runs before the constructor body, so initialize() can already register
     * on this ParameterService instance.
     */
    private ParameterService _implementation = ParameterService.getInstance();

    /**
     * execute compares incoming command names against these strings, and initialize registers the
     * same strings with ParameterService.
     */
    protected static final String SERVICE_PARAMETERS_READ = "SERVICE_PARAMETERS.READ";
    protected static final String SERVICE_PARAMETER_TEMPLATES_READ = "SERVICE_PARAMETER_TEMPLATES.READ";
    protected static final String SERVICE_PARAMETER_RESOURCES_READ = "SERVICE_PARAMETER_RESOURCES.READ";
    protected static final String CONTRACT_SERVICE_PARAMETERS_READ = "CONTRACT_SERVICE_PARAMETERS.READ";
    protected static final String CONTRACT_SERVICE_PARAMETERS_HISTORY_READ = "CONTRACT_SERVICE_PARAMETERS_HISTORY.READ";
    protected static final String PARAMETER_READ = "PARAMETER.READ";
    protected static final String CONTRACT_SERVICE_CUG_PARAMETERS_READ = "CONTRACT_SERVICE_CUG_PARAMETERS.READ";

    /**
     * Private constructor for singleton implementation.
     */
    private ParameterServiceAdapter() {
        initialize();
    }

    /**
     * Implementation for executing commands.
     *
     * @param p_context ServiceContext
     * @param p_command Name of the command
     * @param p_version Version of the command
     * @param p_input SVLObject input object
     * @param p_output SVLObject output object
     * @throws ComponentException ComponentException
     * @throws CommandVersionNotSupportedException CommandVersionNotSupportedException
     */
    @Override
	public void execute(ServiceContext p_context, String p_command, String p_version, SVLObject p_input, SVLObject p_output) throws ComponentException, CommandVersionNotSupportedException {

        // The branches test only the name; the version is forwarded unchanged, so any
        // version-specific behaviour sits in ParameterService. Each branch returns so that a
        // handled command never reaches the throw at the end.
        if (SERVICE_PARAMETERS_READ.equals(p_command)) {
            _implementation.readServiceParameters(p_version, p_input, p_output);
            return;
        }

        if (SERVICE_PARAMETER_TEMPLATES_READ.equals(p_command)) {
            _implementation.readServiceParameterTemplates(p_version, p_input, p_output);
            return;
        }

        if (CONTRACT_SERVICE_PARAMETERS_READ.equals(p_command)) {
            // The customer contract is resolved from the context and input before the read and is
            // passed as a fourth argument.
            _implementation.readContractServiceParameter(p_version, p_input, p_output, getCustomerContract(p_context, p_input));
            return;
        }

        if (SERVICE_PARAMETER_RESOURCES_READ.equals(p_command)) {
            _implementation.readServiceParameterResources(p_version, p_input, p_output);
            return;
        }

        if (PARAMETER_READ.equals(p_command)) {
            _implementation.readParameter(p_version, p_input, p_output);
            return;
        }

        if (CONTRACT_SERVICE_CUG_PARAMETERS_READ.equals(p_command)) {
            _implementation.readContractServiceCUGParameter(p_version, p_input, p_output, getCustomerContract(p_context, p_input));
            return;
        }

        // Reached for any name without a branch, including null, because equals called on a
        // constant returns false for a null argument.
        throw new CommandVersionNotSupportedException(p_command, p_version);
    }

    /**
     * Returns the singleton instance.
     *
     * @return Instance of ParameterServiceAdapter
     */
    public static synchronized ParameterServiceAdapter getInstance() {
        // The whole method holds the class lock, so this single check is enough: the first call
        // builds the instance and later calls return the same one.
        if (instance == null) {
            instance = new ParameterServiceAdapter();
        }
        return instance;
    }

    /**
     * Initialize this object by registering the command implementation of this class on the ParameterService.
     */
    public void initialize() {
        // Each call pairs a command with a version string and maps it to this adapter.
        // SERVICE_PARAMETERS.READ and PARAMETER.READ are registered under both CMD_1_0 and
        // CMD_2_0; the other commands are registered under CMD_1_0 only.
        _implementation.registerCommandImplementation(SERVICE_PARAMETERS_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(SERVICE_PARAMETERS_READ, "CMD_2_0", this);

        _implementation.registerCommandImplementation(SERVICE_PARAMETER_TEMPLATES_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(SERVICE_PARAMETER_RESOURCES_READ, "CMD_1_0", this);

        _implementation.registerCommandImplementation(CONTRACT_SERVICE_PARAMETERS_READ, "CMD_1_0", this);

        _implementation.registerCommandImplementation(PARAMETER_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(PARAMETER_READ, "CMD_2_0", this);

        _implementation.registerCommandImplementation(CONTRACT_SERVICE_CUG_PARAMETERS_READ, "CMD_1_0", this);
    }
}
