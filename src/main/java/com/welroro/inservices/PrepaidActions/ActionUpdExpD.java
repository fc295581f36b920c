/*
 * Supplies the date hooks for a refill-driven expiry recalculation. One hook picks the base date
 * from the event time and the current active expiry date according to the profile's renewal
 * method. The other two hooks derive the active and passive expiry from a date using the profile's
 * refill active and refill passive periods.
 */
package com.welroro.inservices.PrepaidActions;

import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidLifecycleAttributeHistory;
import com.welroro.inservices.ReferenceData.PrepaidProfileVersion;

import java.util.Date;

/**
 * creating Action class <br>
 * 
 */
public class ActionUpdExpD extends AbstractCalcExpAction {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/" //$NON-NLS-1$
			+ "PrepaidActions/ActionUpdExpD.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	@Override
	protected Date calculateBaseDate(long pTimestamp, PrepaidLifecycleAttributeHistory lLcAttrHist,
			PrepaidProfileVersion lLCPPVer) {
		// Converts the event timestamp once, so every renewal branch compares the same value.
		Date lEventDate = CAASTimeConverter.toDate(pTimestamp);
		Date lActExpDate = lLcAttrHist.getActiveExpiryDate();
		Date lBaseDate;
		switch (lLCPPVer.getRenewalMethod()) {
		case PrepaidProfileVersion.REN_METH_CRT_DATE:
			// The event date moved forward by the refill passive period decides the branch. If
			// that date is past the active expiry, renewal starts from the event date; otherwise
			// it continues from the active expiry.
			if (PrepaidContractAdministrator.increaseDate(lEventDate, lLCPPVer.getRefillPassivePeriod(),
					lLCPPVer.getRefillPassivePeriodType()).after(lActExpDate)) {
				lBaseDate = lEventDate;
			} else {
				lBaseDate = lActExpDate;
			}
			break;
		case PrepaidProfileVersion.REN_METH_ACT_EXP:
			lBaseDate = lActExpDate;
			break;
		case PrepaidProfileVersion.REN_METH_BEST:
			// Takes the later of the two dates, for example an event on the 10th against an expiry
			// on the 5th gives the 10th.
			if (lEventDate.after(lActExpDate)) {
				lBaseDate = lEventDate;
			} else {
				lBaseDate = lActExpDate;
			}
			break;
		default:
			// unknown renewal method
			lBaseDate = NullConversion.DATE_NULL_VALUE;
			break;
		}
		return lBaseDate;
	}

	@Override
	protected Date getActiveExpirationDate(PrepaidProfileVersion pVer, Date pExpDate) {
		// Both expiry hooks move the given date by a period and period type taken from the profile
		// version.
		return PrepaidContractAdministrator.increaseDate(pExpDate, pVer.getRefillActivePeriod(),
				pVer.getRefillActivePeriodType());
	}

	@Override
	protected Date getPassiveExpirationDate(PrepaidProfileVersion pVer, Date pExpDate) {
		return PrepaidContractAdministrator.increaseDate(pExpDate, pVer.getRefillPassivePeriod(),
				pVer.getRefillPassivePeriodType());
	}
}
