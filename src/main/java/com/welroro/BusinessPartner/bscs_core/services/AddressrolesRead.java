package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.AddressRoleContainer;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerService;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * This service read all available address roles
 * 
 * @stereotype service
 * @shortdesc This class reads all available address roles.
 */
public class AddressrolesRead extends BusinessPartnerService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/AddressrolesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected static volatile AddressrolesRead _instance;
    protected static final String COMMAND_NAME = "ADDRESSROLES.READ";
    
    /** SVL constants */ 
    protected static final String CDF_LIST_OF_ADDRESS_ROLES = "LIST_OF_ADDRESS_ROLES";
    protected static final String CDF_ADR_TYPE_DESCRIPTION = "ADR_TYPE_DESCRIPTION";
    
    /**
     * Constructor for the class that register this command implementation
     * @commandvers CMD_1_0
     */
    public AddressrolesRead() {

        super();
        this.initialize();
    }

    /**
     * Execute method that implements the command.
     * 
     * @param pContext service context
     * @param pCommandName command name
     * @param pCommandVersion command version
     * @param pInput command input
     * @param pOutput command output
     * @throws ComponentException
     */
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {

        AddressRoleI l_addressRole = null;
        // Holds one encoded character per enabled role. A role is listed only if its character
        // occurs in this string.
        String addrRolesEnabled = BusinessPartnerSettings.getAddressRolesEnabled();

        // create output list
        SVLObjectList svl_addressRoles = xfactory.createSVLObjectList();
        // The list is attached before it is filled, so the output always holds
        // LIST_OF_ADDRESS_ROLES, even when it is empty because no role is enabled.
        pOutput.setValue(CDF_LIST_OF_ADDRESS_ROLES, svl_addressRoles);

        // add available address roles to output
        for (int i = 0; i < AddressRoleContainer._maxNoOfAddressRoles; i++) {
            // Only role values 0 to 8 are tried. A role outside that range is never listed.
            l_addressRole = AddressRoleI.from_int(i);

            char role = encodeAddressRole(l_addressRole);
            if (addrRolesEnabled.indexOf(role) >= 0) {
                SVLObject svl_addressRole = xfactory.createSVLObject();
                svl_addressRoles.add(svl_addressRole);
                // ADR_TYPE carries the encoded character and the description comes from the role's
                // toString.
                svl_addressRole.setValue("ADR_TYPE", role);
                svl_addressRole.setValue(CDF_ADR_TYPE_DESCRIPTION, l_addressRole.toString());
            }
        }

        // get default address role
        l_addressRole = BusinessPartnerSettings.getDefaultAddressRole();
        // ADR_TYPE_DEF is set only when a default role exists. It is not checked against the
        // enabled roles listed above.
        if (l_addressRole != null) {
            pOutput.setValue("ADR_TYPE_DEF", encodeAddressRole(l_addressRole));
        }        
    }

    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", (DomainServiceAdapter) this);
    }

    public static AddressrolesRead getInstance() {

        if (_instance == null) {
            // The instance is created on the first call and reused afterwards. Creating it also
            // registers the command.
            _instance = new AddressrolesRead();
        }

        return _instance;
    }
}
