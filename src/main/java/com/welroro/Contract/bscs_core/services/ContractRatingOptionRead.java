/*
 * Reads the contracted rating option versions of a contract and returns them in
 * LIST_OF_RATING_OPTIONS. With IS_VALID false, every version, pending ones included, is returned
 * in the order the product section supplies them. With IS_VALID true, the loop groups adjacent
 * versions by option id and keeps, for each option, the non-pending version with the highest
 * version id. That version is returned only if the current server time lies within its valid-from
 * to valid-to range, both ends included. Each chosen version is then copied field by field into an
 * output object.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedRatingOptionVersion;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ContractRatingOptionRead extends CMSManagementService implements DomainServiceAdapter {

	public static final String WHAT_ID =
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractRatingOptionRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected static volatile ContractRatingOptionRead _instance;

	protected static final String COMMAND_NAME = "CONTRACT_RATING_OPTION.READ";

	/**************************************************************************************/
	/** Command Definition Fields **/
	/**************************************************************************************/

	protected static final String RPCODE = "RPCODE";

	protected static final String SPCODE = "SPCODE";

	protected static final String PRIORITY = "PRIORITY";

	protected static final String VALID_FROM = "VALID_FROM";

	protected static final String VALID_TO = "VALID_TO";

	protected static final String OPTION_ID = "OPTION_ID";

	protected static final String VERSION_ID = "VERSION_ID";

	protected static final String REQUEST_ID = "REQUEST_ID";
	
	protected static final String REQUEST_ID_PUB = "REQUEST_ID_PUB";

	protected static final String LIST_OF_RATING_OPTIONS = "LIST_OF_RATING_OPTIONS";

	/**************************************************************************************/
	/** Exceptions **/
	/**************************************************************************************/

	protected static final String RC_CONTRACTED_RATING_OPTION_VERSION_NOT_FOUND = "TODO";

	protected static final String IS_VALID = "IS_VALID";
	protected static final String IS_PENDING = "IS_PENDING";

	public ContractRatingOptionRead() {
		this.initialize();
	}

	public void execute(ServiceContext context, String pCommandName, String pCommandVersion, SVLObject input,
			SVLObject output) throws ComponentException {

		Contract contract = getContract(context, input);

		boolean isValid = input.getBooleanValue(IS_VALID);

		ProductSection prodSection = (ProductSection) contract.getProductSectionI();

		List<ContractedRatingOptionVersion> contrRatingOptionVersions = prodSection.getContractedRatingOptionVersions();
		// Loop state: lastId is the option id of the previous row, and maxVersion/maxVersionId
		// hold the best non-pending version found so far for that option.
		long maxVersionId = 0;
		long lastId = 0;
		List<ContractedRatingOptionVersion> currVersions = new ArrayList<ContractedRatingOptionVersion>();
		ContractedRatingOptionVersion maxVersion = null;

		Timestamp currTS = ServerTime.getCurrentTime();
		for (ContractedRatingOptionVersion curr : contrRatingOptionVersions) {

			if (isValid) {
				// A new option is recognised only when the id grows. The versions are therefore
				// expected in ascending option id order, with each option's versions next to each
				// other.
				if ((lastId > 0) && (curr.getId() > lastId)) {
					//next option reached, so choose the max version of the previous option
					if (maxVersion != null) {
						// Inclusive range test: a version whose valid-from or valid-to equals the
						// current timestamp still counts as valid.
						if (((maxVersion.getValidFrom().equals(currTS)) || (maxVersion.getValidFrom().before(currTS)))
								&& (((maxVersion.getValidTo().equals(currTS)) || (maxVersion.getValidTo().after(currTS))))) {
							currVersions.add(maxVersion);
						}
						// reset
						maxVersion = null;
						// Resetting to 0 lets the next option's versions compete from scratch.
						maxVersionId = 0;
					}
				}
			} else {
				//all Versions, even pending one
				currVersions.add(curr);
			}

			//except pending, choose the max version
			if (isValid && (!curr.isPending())) {
				// Strict comparison from 0 means the first highest id wins. Example: non-pending
				// versions 1, 3, 2 give 3; if 3 is pending, 2 is chosen.
				if (maxVersionId < curr.getVersionId()) {
					maxVersion = curr;//important for last row of the rs
					maxVersionId = curr.getVersionId();
				}
			}
			// Updated after the option-change test so that the test compares against the previous
			// row.
			lastId = curr.getId();
		}
		//add the last one (which may not be pending)
		if (maxVersion != null) {

			// The last option has no following row to trigger the flush inside the loop, so it is
			// checked here with the same range test.
			if (((maxVersion.getValidFrom().equals(currTS)) || (maxVersion.getValidFrom().before(currTS)))
					&& (((maxVersion.getValidTo().equals(currTS)) || (maxVersion.getValidTo().after(currTS))))) {
				currVersions.add(maxVersion);
			}

		}

		SVLObjectList versions = this.xfactory.createSVLObjectList();
		for (ContractedRatingOptionVersion curr : currVersions) {
			SVLObject version = this.xfactory.createSVLObject();
			version.setValue(RPCODE, curr.getCompositeProductTemplate().getIDI());

			// SPCODE is left out of the output object when the version has no simple product
			// template.
			if (curr.getSimpleProductTemplate() != null) {
				version.setValue(SPCODE, curr.getSimpleProductTemplate().getIDI());

			}

			version.setValue(PRIORITY, curr.getPriority());
			version.setValue(VALID_FROM, this.xfactory.createSVLDateTime(curr.getValidFrom()));

			version.setValue(VALID_TO, this.xfactory.createSVLDateTime(curr.getValidTo()));

			version.setValue(OPTION_ID, curr.getId());
			version.setValue(VERSION_ID, curr.getVersionId());
			version.setValue(IS_PENDING, curr.isPending());
			// Both the internal id and the public code of the provisioning request are returned.
			version.setValue(REQUEST_ID, curr.getProvisioningRequestBase().getIDI());
			version.setValue(REQUEST_ID_PUB, curr.getProvisioningRequestBase().getCode());
			versions.add(version);
		}

		output.setValue(LIST_OF_RATING_OPTIONS, versions);

	}
	
	public void initialize() {		
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);			
	}

	/**
	 * The whole method is synchronized, so each call takes the class lock.
	 */
	public synchronized static ContractRatingOptionRead getInstance() {
		if (_instance == null)
			_instance = new ContractRatingOptionRead();
		return _instance;
	}
}
