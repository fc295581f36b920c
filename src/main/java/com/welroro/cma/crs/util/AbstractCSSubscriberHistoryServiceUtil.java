/*
 * Provides helpers for subscriber history services: dates offset from today, a yyyy-mm-dd form of
 * a date, and the building of SIM change history records. The SIM path queries the contracted
 * resource properties of one contract within a period and sorts them by valid-from time. It then
 * turns each into a SearchHistoryDTO, taking the category id from the injected transaction type
 * manager. Both services must be injected through the setters before the SIM helper runs.
 */
package com.welroro.cma.crs.util;

import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.service.ContractService;
import com.welroro.cma.csadapters.crs.service.dto.output.SearchHistoryDTO;
import com.welroro.cma.csadapters.crs.util.TransactionTypeManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

/**
 * Helper methods for the subscriber history services.
 */
@Component
public class AbstractCSSubscriberHistoryServiceUtil {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/crs/util/AbstractCSSubscriberHistoryServiceUtil.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private ContractService _contractService;
    private TransactionTypeManager _transactionTypeManager;

    /**
     * Category codes stamped on history records. With TransactionTypeManagerImpl, a code that was
     * not loaded as a category gives a null category id.
     */
    protected final String HLR_HISTORY_TYPE = "HLR";

    protected final String SIM_HISTORY_TYPE = "SIM";

    protected final String CAMEL_HISTORY_TYPE = "CAMEL";

    protected Date getDate() {
	return getDate(0);
    }

    

    @Resource
    @Mandatory
    public void setContractService(
	    ContractService pContractService) {
	this._contractService = pContractService;
    }

    @Resource
    @Mandatory
    public void setTransactionTypeManager(
	    TransactionTypeManager pTransactionTypeManager) {
	this._transactionTypeManager = pTransactionTypeManager;
    }

    /**
     * Adds the offset to the day of month and relies on Calendar's lenient default to roll into
     * other months. For example, the 30th of a 30-day month plus 3 becomes the 3rd of the next
     * month. Negative offsets go back the same way, and the time of day stays the current time.
     */
    protected Date getDate(int pOffsetFromToday) {
	Calendar cal = Calendar.getInstance();

	cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)
		+ pOffsetFromToday);
	return cal.getTime();
    }

    /**
     * java.sql.Date.toString gives yyyy-mm-dd in the default time zone and drops the time of day.
     * A null date throws NullPointerException.
     */
    protected String dateToCrsFormat(Date pDate) {
	return new java.sql.Date(pDate.getTime()).toString();
    }

    /**
     * Adds one SIM history record for each resource-property row of the contract whose activation
     * date lies between pStart and pEnd, both ends included. The rows are processed in ascending
     * valid-from order, so the previous-device fields name the device that was replaced.
     */
    protected void addSimcardChangeHistory(List<SearchHistoryDTO> target, Date pStart, Date pEnd, ReferenceDTO pContract) {

	String transactionId = null;
	ContractedResourcesProperties previousEntry = null;

	ExpressionBuilder eb = new ExpressionBuilder(
		ContractedResourcesProperties.class);
	Expression activationDate = eb.getField("CD_ACTIV_DATE");
	Expression contractID = eb.getField("CO_ID");

	Expression simCardChangeHist = contractID.equal(pContract.getId()).and(
		activationDate.between(pStart, pEnd));
	Vector<ContractedResourcesProperties> resourcePropList = AbstractFactory
		.readQueryObjects(ContractedResourcesProperties.class,
			simCardChangeHist);
	// The query sets no order, so the rows are sorted here. The previous-device linkage in the
	// loop depends on ascending valid-from order.
	Collections.sort(resourcePropList, new Comparator<ContractedResourcesProperties>() {
	    public int compare(ContractedResourcesProperties a, ContractedResourcesProperties b) {
		return Long.compare(a.getValidFromDateI(), b.getValidFromDateI());
	    }
	});
	for (ContractedResourcesProperties cRP : resourcePropList) {

	    SearchHistoryDTO simChangeRecord = new SearchHistoryDTO();
	    simChangeRecord.setDeviceStatus(cRP.getState());
	    simChangeRecord.setStorageMedium(cRP.getStorageMediumNoI());
	    simChangeRecord.setDevicePort(cRP.getPortNoI());

	    Date validFromDate = new Date(cRP.getValidFromDateI());
	    if (!NullConversion.isNull(validFromDate)) {
		simChangeRecord.setDeviceValidFrom(validFromDate);
	    }
	    Date creationDate = new Date(cRP.getCreationDateI());
	    if (!NullConversion.isNull(creationDate)) {
		simChangeRecord.setDeviceEntryDate(creationDate);
	    }
	    simChangeRecord.setDeviceUserLastMod(cRP.getUserOfLastModificationI());

	    if (!NullConversion.isNull(cRP.getReasonForReplacementI())) {
		simChangeRecord.setReason(cRP.getReasonForReplacementI().getIDI());
	    }
	    simChangeRecord.setTxCategoryCode(SIM_HISTORY_TYPE);

	    // Looked up again for each row, with the same SIM code every time.
	    simChangeRecord.setTxCategoryId(_transactionTypeManager
		    .getTransactionCategoryId(SIM_HISTORY_TYPE));

	    // Joins the code and the valid-from milliseconds. A valid-from of 1000 ms gives "SIM1000",
	    // so two rows with equal valid-from times share an id.
	    transactionId = SIM_HISTORY_TYPE + validFromDate.getTime();
	    simChangeRecord.setTransactionId(transactionId);

	    // the previous entry holds the device that was replaced
	    if (previousEntry != null) {
		// Only rows after the first in the period get previous-device fields. A device replaced
		// before pStart is not in the result set, so it is never reported.
		simChangeRecord.setPreviousStorageMedium(previousEntry
			.getStorageMediumNoI());
		simChangeRecord.setPreviousDevicePort(previousEntry
			.getPortNoI());
	    }

	    target.add(simChangeRecord);

	    // Kept so the next, later row can name this device as the one it replaced.
	    previousEntry = cRP;
	}

    }

}
