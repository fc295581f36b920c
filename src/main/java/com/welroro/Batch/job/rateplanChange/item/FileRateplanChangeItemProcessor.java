/*
 * Changes the rate plan of the contract behind each item's MSISDN. process searches contracts by
 * DIRNUM with IGNORE_BU_IND set and takes the BU_ID of the first match. It sets that business unit
 * on the accessor, then issues PRODUCT.CHANGE with the MSISDN and the new plan's private code. An
 * MSISDN that matches no contract fails the item with ItemProcessingException, and no change is
 * sent.
 */
package com.welroro.Batch.job.rateplanChange.item;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.cma.batch.common.soi.BusinessUnitSettingServiceAccessorInitializer;
import com.welroro.cma.batch.common.step.ItemProcessingException;
import com.welroro.cma.batch.common.step.SOIServerPropagatingItemHandler;

public class FileRateplanChangeItemProcessor extends
		SOIServerPropagatingItemHandler<RateplanChangeItem, RateplanChangeItem> {
	// strings for the service accessor
	private static final String COMMAND = "PRODUCT.CHANGE";
	private static final String CMD_CONTRACT_SEARCH = "CONTRACTS.SEARCH";
	private static final String DIRNUM = "DIRNUM";
	private static final String NEW_RPCODE = "NEW_RPCODE";
	private static final String IGNORE_BU_IND = "IGNORE_BU_IND";
	private static final String CONTRACTS = "contracts";
	private static final String BU_ID = "BU_ID";

	@Override
	protected RateplanChangeItem process(final ServiceAccessor pAcessor,
			final RateplanChangeItem pItem) throws Throwable {

		logger.finest("processing item (" + pItem + ").");

		// extract bu from contract
		ExchangeFormatFactory xFactory = getExchangeFormatFactory();
		SVLObject inputContractSearch = xFactory.createSVLObject();
		inputContractSearch.setValue(DIRNUM, pItem.getMsisdnNumber());
		inputContractSearch.setValue(IGNORE_BU_IND, true);

		SVLObject result = pAcessor.execute(CMD_CONTRACT_SEARCH, inputContractSearch);
		SVLObjectList contracts = result.getSVLObjectList(CONTRACTS);

		// fail the item if no contract exists for the msisdn
		if (contracts.isEmpty()) {
			logger.warning("unable to find contract for MSISDN " + pItem.getMsisdnNumber());
			throw new ItemProcessingException(pItem);
		}

		Long buID = contracts.get(0).getLongValue(BU_ID);
		// This must run before PRODUCT.CHANGE so the accessor carries the contract's business unit
		// for the change call. When several contracts match, only the first contract's unit is
		// used.
		BusinessUnitSettingServiceAccessorInitializer.setBusinessUnit(pAcessor, getExchangeFormatFactory(), buID);
		SVLObject input = xFactory.createSVLObject();
		// The change is addressed by DIRNUM again, not by contract id. The new plan's public code
		// is given as its id.
		input.setValue(DIRNUM, pItem.getMsisdnNumber());
		// newRateplanPub holds the public code. KeyMapper maps it under INTERNAL_RATE_PLAN to the
		// private code passed as NEW_RPCODE.
		input.setValue(NEW_RPCODE, KeyMapper.doMappingForClass(KeyMapper.PUBLIC_TO_PRIVATE, "INTERNAL_RATE_PLAN", pItem.getNewRateplanPub()));
		pAcessor.execute(COMMAND, input);
		return pItem;
	}
}
