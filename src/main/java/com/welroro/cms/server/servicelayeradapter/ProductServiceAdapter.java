/*
 * Dispatches product catalogue read and search commands to ProductService. getInstance creates the
 * single instance lazily with double-checked locking. Its constructor registers it with
 * ProductService for each command name and version pair listed in initialize. execute compares the
 * command name with the constants, forwards the version, input and output to the matching
 * ProductService method, and returns. A name with no branch raises
 * CommandVersionNotSupportedException. No customer or contract lookup is done here, and execute
 * does not use the service context.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.Product.bscs_core.ProductService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * ProductServiceAdapter adapts ProductService.
 */
public class ProductServiceAdapter implements Singleton, DomainServiceAdapter {

    /**
     * Identifies the version of this source file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/ProductServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * These names are compared in execute and registered in initialize. Each string is distinct,
     * so the order of the branches does not change which one matches.
     */
    protected static final String SERVICES_READ = "SERVICES.READ";

    protected static final String SERVICE_PACKAGES_HISTORY_READ = "SERVICE_PACKAGES_HISTORY.READ";

    protected static final String SERVICE_PACKAGES_READ = "SERVICE_PACKAGES.READ";

    protected static final String RATEPLAN_AVAILABILITY_PERIODS_READ = "RATEPLAN_AVAILABILITY_PERIODS.READ";

    protected static final String ANONYMIZATION_PACKAGES_READ = "ANONYMIZATION_PACKAGES.READ";

    protected static final String SERVICE_FUNCTIONALITIES_READ = "SERVICE_FUNCTIONALITIES.READ";

    protected static final String EVENT_DRIVEN_VAS_READ = "EVENT_DRIVEN_VAS.READ";

    protected static final String DEPENDENCIES_READ = "DEPENDENCIES.READ";

    protected static final String THRESHOLD_DEFAULTS_READ = "THRESHOLD_DEFAULTS.READ";

    protected static final String BASIC_SERVICE_GROUP_READ = "BASIC_SERVICE_GROUP.READ";

    protected static final String BASIC_SERVICE_GROUPS_SEARCH = "BASIC_SERVICE_GROUPS.SEARCH";

    protected static final String ALLOWED_SERVICES_READ = "ALLOWED_SERVICES.READ";

    /**
     * volatile is required by the double-checked locking in getInstance. It ensures that a thread
     * seeing a non-null reference outside the lock also sees a fully constructed adapter.
     */
    private static volatile ProductServiceAdapter instance;
    /**
     * This initializer runs before the constructor body, so the initialize() call in the
     * constructor registers on this ProductService instance.
     */
    private ProductService _implementation = ProductService.getInstance();

    /**
     * Private constructor for singleton implementation.
     */
    private ProductServiceAdapter() {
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

        // The version string is passed through unchanged; the registrations in initialize decide
        // which versions can reach each branch.
        if (SERVICES_READ.equals(p_command)) {
            _implementation.readServices(p_version, p_input, p_output);
            return;
        }
        if (SERVICE_PACKAGES_HISTORY_READ.equals(p_command)) {
            _implementation.readServicePackagesHistory(p_version, p_input, p_output);
            return;
        }
        if (RATEPLAN_AVAILABILITY_PERIODS_READ.equals(p_command)) {
            _implementation.readRatePlanAvailabilityPeriods(p_version, p_input, p_output);
            return;
        }
        // This branch forwards no version to ProductService; initialize registers
        // ALLOWED_SERVICES.READ under CMD_2_0 only.
        if (ALLOWED_SERVICES_READ.equals(p_command)) {
            _implementation.readAllowedServices(p_input, p_output);
            return;
        }
        if (ANONYMIZATION_PACKAGES_READ.equals(p_command)) {
            _implementation.readAnonymizationPackages(p_version, p_input, p_output);
            return;
        }
        if (EVENT_DRIVEN_VAS_READ.equals(p_command)) {
            _implementation.readEventDrivenVAS(p_version, p_input, p_output);
            return;
        }
        if (SERVICE_FUNCTIONALITIES_READ.equals(p_command)) {
            _implementation.readServiceFunctionalities(p_version, p_input, p_output);
            return;
        }
        if (DEPENDENCIES_READ.equals(p_command)) {
            _implementation.readDependencies(p_version, p_input, p_output);
            return;
        }
        if (THRESHOLD_DEFAULTS_READ.equals(p_command)) {
            _implementation.readThresholdDefaults(p_version, p_input, p_output);
            return;
        }
        if (BASIC_SERVICE_GROUP_READ.equals(p_command)) {
            _implementation.readBasicServiceGroup(p_version, p_input, p_output);
            return;
        }
        if (BASIC_SERVICE_GROUPS_SEARCH.equals(p_command)) {
            _implementation.searchBasicServiceGroups(p_version, p_input, p_output);
            return;
        }

        // Any name with no matching branch, null included, ends here, and the exception carries
        // both the command and the version.
        throw new CommandVersionNotSupportedException(p_command, p_version);
    }

    /**
     * Returns the singleton instance.
     *
     * @return Instance of ProductServiceAdapter
     */
    public static ProductServiceAdapter getInstance() {
        // The first check, made without the lock, skips locking once the instance exists. The
        // second check, inside the lock, stops two threads that both saw null from each building
        // and registering an adapter.
        if (instance == null) {
            synchronized (ProductServiceAdapter.class) {
                if (instance == null) {
                    instance = new ProductServiceAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * Initialize this object by registering the command implementation of this class on the ProductService.
     */
    public void initialize() {
        // Registers this adapter per command and version. EVENT_DRIVEN_VAS.READ goes under CMD_1_0
        // and CMD_2_0, ALLOWED_SERVICES.READ and THRESHOLD_DEFAULTS.READ under CMD_2_0, and
        // SERVICES.READ under CMD_3_0. Every other command registered here uses CMD_1_0.
        _implementation.registerCommandImplementation(SERVICE_PACKAGES_HISTORY_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(BASIC_SERVICE_GROUP_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(BASIC_SERVICE_GROUPS_SEARCH, "CMD_1_0", this);
        _implementation.registerCommandImplementation(ANONYMIZATION_PACKAGES_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(EVENT_DRIVEN_VAS_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(EVENT_DRIVEN_VAS_READ, "CMD_2_0", this);
        _implementation.registerCommandImplementation(SERVICE_FUNCTIONALITIES_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(RATEPLAN_AVAILABILITY_PERIODS_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(DEPENDENCIES_READ, "CMD_1_0", this);
        _implementation.registerCommandImplementation(ALLOWED_SERVICES_READ, "CMD_2_0", this);
        _implementation.registerCommandImplementation(THRESHOLD_DEFAULTS_READ, "CMD_2_0", this);
        _implementation.registerCommandImplementation(SERVICES_READ, "CMD_3_0", this);
    }
}
