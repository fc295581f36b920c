/*
 * Serves PARTY_ROLE_CONFIGURATION.READ: it reads all PartyRoleConfiguration objects, can filter
 * them by an optional PARTY_TYPE input of C, B or O, and turns each match into an SVL record
 * through getSvlObject. The records are collected in the PARTY_ROLE_TYPE_ASSIGNMENTS list of the
 * output.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.PartyRoleConfiguration;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.List;

public class PartyRoleConfigurationRead extends DomainService implements DomainServiceAdapter {
	// ID String of the class
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/PartyRoleConfigurationRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	protected static volatile PartyRoleConfigurationRead _instance;

	// Command name
	protected static final String COMMAND_NAME = "PARTY_ROLE_CONFIGURATION.READ";

	// Out-Command data field names
	protected static final String CDF_PARTY_ROLE_TYPE_ASSIGNMENTS = "PARTY_ROLE_TYPE_ASSIGNMENTS";
	protected static final String CDF_PARTY_ROLE_CONF_DESC = "CONF_DESCRIPTION";

	public PartyRoleConfigurationRead() {
		initialize();
	}

	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
			SVLObject pOutput) throws ComponentException {

		// All configurations are read before the input is checked, so the read also runs when
		// PARTY_TYPE is then rejected.
		List<PartyRoleConfiguration> partyTypeConfigs = AbstractFactory.readAllObjects(PartyRoleConfiguration.class);
		
		PartyRoleConfiguration lPrConfig;
		// Holds the sentinel when no PARTY_TYPE is given. The NullConversion.isNull check in the
		// loop decides whether this value turns the filter off.
		char partyType = Character.MAX_VALUE; 
		if (pInput.isAttributeSet("PARTY_TYPE")) {
			// read the input data, when available
			partyType = pInput.getStringValue( "PARTY_TYPE" ).charAt(0);
			// Any value outside C, B and O fails with CMS.RC2014, passing the field name and the
			// character as arguments. For example, "X" gives {"PARTY_TYPE", "X"}.
			if (partyType != "C".charAt(0) && 
				partyType != "B".charAt(0) && 
				partyType != "O".charAt(0)) {
				throw new ComponentException( "CMS.RC2014", 
						new Object[] { "PARTY_TYPE", String.valueOf(partyType)});
			}
		}
		SVLObject lPrConfigSVL;
		SVLObjectList partyRoleConfigListSVL = xfactory.createSVLObjectList();
		// The list goes into the output before filtering, so a filter that matches nothing still
		// returns an empty list.
		pOutput.setValue(CDF_PARTY_ROLE_TYPE_ASSIGNMENTS, partyRoleConfigListSVL);
		int lSize = partyTypeConfigs.size();
		for (int i=0; i < lSize; i++) {
			lPrConfig = partyTypeConfigs.get(i);
			// A record is kept either when partyType counts as null or when its getPartyType
			// equals the requested character exactly.
			if (NullConversion.isNull(partyType) || lPrConfig.getPartyType() == partyType) {
				lPrConfigSVL = getSvlObject(lPrConfig);
				partyRoleConfigListSVL.add(lPrConfigSVL);
			}
		}
	}

	/**
	 * This method creates an SVLObject on basis of a given PartyRoleConfig
	 * @param pPrConfig that is the basis for the construction of the SVL Object
	 * @return the created SVL Object
	 */
	protected SVLObject getSvlObject(PartyRoleConfiguration pPrConfig) {
		// getPartyRole is called once for each role field. A null role would throw
		// NullPointerException at the first of these calls.
		SVLObject lPrConfigSVL = xfactory.createSVLObject();
		// The char party type is written as a one-character string, which matches the format of
		// the input.
		lPrConfigSVL.setValue("PARTY_TYPE", String.valueOf(pPrConfig.getPartyType()));
		lPrConfigSVL.setValue("PARTY_TYPE_ID", pPrConfig.getPartyTypeId());
		lPrConfigSVL.setValue("PARTY_ROLE_ID", pPrConfig.getPartyRole().getId());
		lPrConfigSVL.setValue("PARTY_ROLE_SHNAME", pPrConfig.getPartyRole().getShname());
		lPrConfigSVL.setValue("PARTY_ROLE_NAME", pPrConfig.getPartyRole().getName());
		lPrConfigSVL.setValue("PARTY_ROLE_DESCRIPTION", pPrConfig.getPartyRole()
				.getDescription());
		// CONF_DESCRIPTION carries the configuration's own description, separate from the
		// PARTY_ROLE_DESCRIPTION of its role.
		lPrConfigSVL.setValue(CDF_PARTY_ROLE_CONF_DESC, pPrConfig.getDescription());

		return lPrConfigSVL;
	}

	public void initialize() {
		// Binds PARTY_ROLE_CONFIGURATION.READ version CMD_1_0 to this object. It is called from
		// the constructor.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	/**
	 * Lazily creates the single instance. Creating it registers the command through the
	 * constructor.
	 */
	public static PartyRoleConfigurationRead getInstance() {
		if (_instance == null) {
			_instance = new PartyRoleConfigurationRead();
		}
		return _instance;
	}
}
