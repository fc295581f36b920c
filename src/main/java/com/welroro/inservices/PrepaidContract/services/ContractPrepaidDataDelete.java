/*
 * Implements the CONTRACT_PREPAID_DATA.DELETE command, which removes the contracted prepaid
 * profile of the customer contract named in the input. execute loads a cloned contract and its
 * cloned profile. It rejects contracts that have no profile or that have a pending lifecycle
 * history entry. Otherwise it either hands the removal to the lifecycle manager with the RMV
 * event, when history exists, or deletes the profile object directly.
 */
package com.welroro.inservices.PrepaidContract.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;

import java.util.Vector;

/**
 * Service to delete Contracted prepaid Profile
 *
 */
public class ContractPrepaidDataDelete extends CMSManagementService implements
		DomainServiceAdapter {

	/**
	 * @(#) WhatID
	 */
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/services/ContractPrepaidDataDelete.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	// The singleton instance
	protected static volatile ContractPrepaidDataDelete _instance;
	protected static final String COMMAND_NAME = "CONTRACT_PREPAID_DATA.DELETE";
	protected static final String COMMAND_VERSION = "CMD_1_0";
	
	/**
	 * Constructor
	 */
	public ContractPrepaidDataDelete() {
		// Registration happens in the constructor, so every new instance claims the command;
		// getInstance keeps one shared instance.
		initialize();	
	}

	/**
	 * Execution method
	 */
	public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {

		Contract lContract = (Contract) getCustomerContractClone(pContext, pInput);
		
		PrepaidContractAdministrator lPcAdmin = PrepaidContractAdministrator.getInstance();
	
		ContractedPrepaidProfile lCpp = lPcAdmin.getClonedContractedPrepaidProfile(lContract);

		// A contract without a prepaid profile is an error, IN.id0026, carrying the contract id
		// and public key.
		if (lCpp == null) {
			throw new ComponentException("IN.id0026", new Object[] {lContract.getIDI()
					, lContract.getPublicKey()});
		}		
		
		// A pending history entry blocks deletion with IN.id0018, checked before the history size
		// is looked at.
		if (lCpp.hasPendingPrepaidLCAttrHistoryEntry()) {
			throw new ComponentException("IN.id0018", new Object[] {lContract.getIDI()
					, lContract.getPublicKey()});
		}

		Vector<PrepaidLifecycleAttributeHistory> lHistory = lCpp.getPrepaidLifecycleAttributeHistory();
		// With at least one history entry, removal is passed to the lifecycle manager as an RMV
		// event stamped with the current server time. Only an empty history lets the profile be
		// deleted directly through AbstractDomainObjectI.delete.
		if (lHistory.size() > 0) {
			PrepaidContractAdministrator.getInstance().
				triggerLifecycleManager("RMV", lCpp, ServerTime.getCurrentTimeAsLong(), null, true); 
		} else {
			AbstractDomainObjectI lCppI = lCpp;
			lCppI.delete();
		}
	}

	/** 
	  * Registers all versions of CONTRACT_PREPAID_DATA.DELETE to this class.
	  */
	public void initialize() {

		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}
	
	/**
	 * Retrieve instance
	 * @return the singleton instance
	 */
	public static ContractPrepaidDataDelete getInstance() {
		if (null == _instance) {
			_instance = new ContractPrepaidDataDelete();
		}
		return _instance;
	}
}
