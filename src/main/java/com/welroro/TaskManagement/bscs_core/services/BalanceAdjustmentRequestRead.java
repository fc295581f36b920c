/*
 * Reads balance adjustment requests that match any mix of customer, contract, profile, service,
 * target and request-ID filters, and returns them as a REQUESTS list of flat SVL entries. execute
 * builds an EclipseLink expression from whichever filters are supplied and queries CommonRequest
 * rows. It then runs the same filter against CommonRequestHist rows, unless a request ID was given
 * and already found among the current rows. Each row becomes one entry, and fillSvlObject copies
 * the fields of its details row into that entry. The single instance registers itself as
 * BALANCE_ADJUSTMENT_REQUEST.READ, version CMD_3_0, when it is constructed.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CostControl.bscs_core.CostControlSettings;
import com.welroro.CostControl.bscs_core.external.PrepaidTransactionTypesI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.TaskManagement.bscs_core.CommonRequestErrorText;
import com.welroro.TaskManagement.bscs_core.CommonRequestHist;
import com.welroro.TaskManagement.bscs_core.external.BalanceAdjustmentRequestDetailsI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class BalanceAdjustmentRequestRead extends CMSManagementService implements DomainServiceAdapter {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/BalanceAdjustmentRequestRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * These attribute keys serve both directions: PROFILE_ID, SNCODE, REQUEST_ID and the *_TARGET
     * keys are read as query filters in execute, and the keys are written into result entries.
     * Some key names differ from the column names the query uses, for example SN_CODE_TARGET
     * against SNCODE_TARGET and CS_ID_TARGET against CUSTOMER_ID_TARGET, so keys and columns must
     * be renamed separately.
     */
    protected static final String CDF_PROFILE_ID = "PROFILE_ID";
    protected static final String CDF_SV_CODE = "SNCODE";
    protected static final String CDF_REASON_ID = "REASON_ID";
    protected static final String CDF_REMARK = "REMARK";
    protected static final String CDF_VALUE = "VALUE";
    protected static final String CDF_UMCODE = "UMCODE";
    protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";
    protected static final String CDF_PURPOSE = "PURPOSE";
    protected static final String CDF_DEBIT_MODE = "DEBIT_MODE";
    /**
     * Holds the output list with one entry per request found; it is attached only when at least
     * one current or history row matched.
     */
    protected static final String CDF_REQUESTS = "REQUESTS";
    protected static final String CDF_REQUEST_ID = "REQUEST_ID";
    protected static final String CDF_ENTRY_DATE = "ENTRY_DATE";
    protected static final String CDF_STATUS = "STATUS";
    protected static final String CDF_ERROR_TEXT = "ERROR_TEXT";
    protected static final String CDF_EFFECTIVE_VALUE = "EFFECTIVE_VALUE";
    protected static final String CDF_EFFECTIVE_UMCODE = "EFFECTIVE_UMCODE";
    protected static final String CDF_EFFECTIVE_CURRENCY_ID = "EFFECTIVE_CURRENCY_ID";
    protected static final String CDF_REMAINING_CREDIT = "REMAINING_CREDIT";
    protected static final String CDF_REMAINING_UMCODE = "REMAINING_UMCODE";
    protected static final String CDF_REMAINING_CURRENCY_ID = "REMAINING_CURRENCY_ID";
    protected static final String CDF_COMPLETION_STATUS = "COMPLETION_STATUS";
    protected static final String CDF_CO_ID_TARGET = "CO_ID_TARGET";
    protected static final String CDF_PROFILE_ID_TARGET = "PROFILE_ID_TARGET";
    protected static final String CDF_SN_CODE_TARGET = "SN_CODE_TARGET";
    protected static final String CDF_CS_ID_TARGET = "CS_ID_TARGET";
    protected static final String CDF_TRANSFER_FULL_AMOUNT = "TRANSFER_FULL_AMOUNT";
    protected static final String CDF_VOUCHER_ID = "VOUCHER_ID";
    protected static final String CDF_SEQ_NO_TARGET = "SEQ_NO_TARGET";
    /**
     * Written into an entry only when the details carry a task character that NullConversion does
     * not treat as null.
     */
    protected static final String CDF_TASK = "TASK";
    // singleton pattern
    protected static volatile BalanceAdjustmentRequestRead _instance;

    // service name
    protected static final String COMMAND_NAME = "BALANCE_ADJUSTMENT_REQUEST.READ";

    /**
     * Construction registers this object as the command implementation through initialize, so
     * instances are obtained via getInstance.
     */
    protected BalanceAdjustmentRequestRead() {
        initialize();
    }

    /**
     * Returns the requested domain service.
     * @return the requested domain service
     */
    public static BalanceAdjustmentRequestRead getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check inside the lock stops two threads that both
        // saw null from each creating one.
        if (_instance == null) {
            synchronized (BalanceAdjustmentRequestRead.class) {
                if (_instance == null) {
                    _instance =
                            new BalanceAdjustmentRequestRead();
                }
            }
        }
        return _instance;
    }


    @Override
    public void execute(ServiceContext p_context, String name, String version, SVLObject p_input,
                        SVLObject p_output) throws ComponentException {
        // input parameters
        long lCustomerId = p_input.getLongValue("CS_ID");
        // An ID equal to Long.MIN_VALUE is treated as not supplied and left out of the query; the
        // request ID is instead tested with SVLNullConversion.isNull.
        long lContractId = p_input.getLongValue("CO_ID");
        long lProfileId = p_input.getLongValue(CDF_PROFILE_ID);
        long lServiceCode = p_input.getLongValue(CDF_SV_CODE);
        long lTargetCustomerId = p_input.getLongValue(CDF_CS_ID_TARGET);
        long lTargetContractId = p_input.getLongValue(CDF_CO_ID_TARGET);
        long lTargetProfileId = p_input.getLongValue(CDF_PROFILE_ID_TARGET);
        long lTargetServiceCode = p_input.getLongValue(CDF_SN_CODE_TARGET);
        long lRequestId = p_input.getLongValue(CDF_REQUEST_ID);
        
		// check existence of mandatory input attributes
		if (lCustomerId == Long.MIN_VALUE
				&& lContractId == Long.MIN_VALUE
				&& lProfileId == Long.MIN_VALUE
				&& lServiceCode == Long.MIN_VALUE
				&& lTargetCustomerId == Long.MIN_VALUE
				&& lTargetContractId == Long.MIN_VALUE
				&& lTargetProfileId == Long.MIN_VALUE
				&& lTargetServiceCode == Long.MIN_VALUE
				&& SVLNullConversion.isNull(lRequestId)) {
			
			// The conditions are joined with AND, so this error is raised only when every filter
			// is missing; supplying just one, for example CO_ID, is enough to run the query.
			throw new ComponentException("FUNC_FRMWK_SRV.id0481");
		}
        
        // Filters are combined with AND in a fixed order: the first one supplied starts the
        // expression and each later one is chained with and(). Example: CS_ID 10 and SNCODE 5 give
        // CUSTOMER_ID = 10 AND _requestDetails.SNCODE = 5.
        ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
        Expression lExpression = null;
        Expression lExpressionTemp = null;
        // customer
        if (lCustomerId != Long.MIN_VALUE) {
        	lExpression = lExpressionBuilder.getField("CUSTOMER_ID").equal(lCustomerId);
        }
        // contract
        if (lContractId != Long.MIN_VALUE) {
            lExpressionTemp = lExpressionBuilder.getField("CO_ID").equal(lContractId);
            if (lExpression == null) {
                lExpression = lExpressionTemp;
            } else {
                lExpression = lExpression.and(lExpressionTemp);
            }
        }
        // account profile
        if (lProfileId != Long.MIN_VALUE) {
            // Profile, service and all target filters go through the _requestDetails relationship,
            // so they match fields of the joined details row rather than the request row.
            lExpressionTemp = lExpressionBuilder.get("_requestDetails").getField("PROFILE_ID").equal(lProfileId);
            if (lExpression == null) {
                lExpression = lExpressionTemp;
            } else {
                lExpression = lExpression.and(lExpressionTemp);
            }
        }
        // service
        if (lServiceCode != Long.MIN_VALUE) {
            lExpressionTemp = lExpressionBuilder.get("_requestDetails").getField("SNCODE").equal(lServiceCode);
            if (lExpression == null) {
                lExpression = lExpressionTemp;
            } else {
                lExpression = lExpression.and(lExpressionTemp);
            }
        }
        // customer target
        if (lTargetCustomerId != Long.MIN_VALUE) {
            lExpressionTemp =
                    lExpressionBuilder.get("_requestDetails").getField("CUSTOMER_ID_TARGET").equal(lTargetCustomerId);
            if (lExpression == null) {
                lExpression = lExpressionTemp;
            } else {
                lExpression = lExpression.and(lExpressionTemp);
            }
        }
        // contract target
        if (lTargetContractId != Long.MIN_VALUE) {
            lExpressionTemp = lExpressionBuilder.get("_requestDetails").getField("CO_ID_TARGET").equal(lTargetContractId);
            if (lExpression == null) {
                lExpression = lExpressionTemp;
            } else {
                lExpression = lExpression.and(lExpressionTemp);
            }
        }
        // account profile target
        if (lTargetProfileId != Long.MIN_VALUE) {
            lExpressionTemp = lExpressionBuilder.get("_requestDetails").getField("PROFILE_ID_TARGET").equal(lTargetProfileId);
            if (lExpression == null) {
                lExpression = lExpressionTemp;
            } else {
                lExpression = lExpression.and(lExpressionTemp);
            }
        }
        // service target
        if (lTargetServiceCode != Long.MIN_VALUE) {
            lExpressionTemp =
                    lExpressionBuilder.get("_requestDetails").getField("SNCODE_TARGET").equal(lTargetServiceCode);
            if (lExpression == null) {
                lExpression = lExpressionTemp;
            } else {
                lExpression = lExpression.and(lExpressionTemp);
            }
        }
        // request id
        if (!SVLNullConversion.isNull(lRequestId)) {
            // Unlike the other filters this one uses get instead of getField, so REQUEST_ID is
            // resolved as a mapped attribute of the request object, not as a raw column.
            lExpressionTemp = lExpressionBuilder.get("REQUEST_ID").equal(lRequestId);
            if (lExpression == null) {
                lExpression = lExpressionTemp;
            } else {
                lExpression = lExpression.and(lExpressionTemp);
            }
        }
        
		// lExpression cannot be null here, because the check above ensures at least one filter,
		// and so at least one branch, contributed a condition.
		Vector<CommonRequest> lObjectList = AbstractFactory
				.readQueryObjects(CommonRequest.class, lExpression, null,
						true, AbstractFactory.BIND_PARAMETERS_DEFAULT, false,
						false, false);
		
		List<CommonRequestHist> lObjectListHist = null;
		// History is searched when no request ID was given, or when one was given but no current
		// request matched. Example: if REQUEST_ID 42 exists in CommonRequest, only that row is
		// returned; if not, CommonRequestHist is queried for 42.
		if (SVLNullConversion.isNull(lRequestId)
				|| !SVLNullConversion.isNull(lRequestId)
				&& lObjectList.isEmpty()) {
			
			// A separate builder and expression are built for the CommonRequestHist query,
			// repeating the same filters in the same order; any change to one filter set has to be
			// made in both.
			ExpressionBuilder lExpressionBuilderHist = new ExpressionBuilder();
	        Expression lExpressionHist = null;
	        Expression lExpressionHistTemp = null;
	        // customer
	        if (lCustomerId != Long.MIN_VALUE) {
	        	lExpressionHist = lExpressionBuilderHist.getField("CUSTOMER_ID").equal(lCustomerId);
	        }
	        // contract
	        if (lContractId != Long.MIN_VALUE) {
	            lExpressionHistTemp = lExpressionBuilderHist.getField("CO_ID").equal(lContractId);
	            if (lExpressionHist == null) {
	            	lExpressionHist = lExpressionHistTemp;
	            } else {
	            	lExpressionHist = lExpressionHist.and(lExpressionHistTemp);
	            }
	        }
	        // account profile
	        if (lProfileId != Long.MIN_VALUE) {
	            lExpressionHistTemp = lExpressionBuilderHist.get("_requestDetails").getField("PROFILE_ID").equal(lProfileId);
	            if (lExpressionHist == null) {
	            	lExpressionHist = lExpressionHistTemp;
	            } else {
	            	lExpressionHist = lExpressionHist.and(lExpressionHistTemp);
	            }
	        }
	        // service
	        if (lServiceCode != Long.MIN_VALUE) {
	            lExpressionHistTemp = lExpressionBuilderHist.get("_requestDetails").getField("SNCODE").equal(lServiceCode);
	            if (lExpressionHist == null) {
	            	lExpressionHist = lExpressionHistTemp;
	            } else {
	            	lExpressionHist = lExpressionHist.and(lExpressionHistTemp);
	            }
	        }
	        // customer target
	        if (lTargetCustomerId != Long.MIN_VALUE) {
	            lExpressionHistTemp =
	                    lExpressionBuilderHist.get("_requestDetails").getField("CUSTOMER_ID_TARGET").equal(lTargetCustomerId);
	            if (lExpressionHist == null) {
	            	lExpressionHist = lExpressionHistTemp;
	            } else {
	            	lExpressionHist = lExpressionHist.and(lExpressionHistTemp);
	            }
	        }
	        // contract target
	        if (lTargetContractId != Long.MIN_VALUE) {
	            lExpressionHistTemp = lExpressionBuilderHist.get("_requestDetails").getField("CO_ID_TARGET").equal(lTargetContractId);
	            if (lExpressionHist == null) {
	            	lExpressionHist = lExpressionHistTemp;
	            } else {
	            	lExpressionHist = lExpressionHist.and(lExpressionHistTemp);
	            }
	        }
	        // account profile target
	        if (lTargetProfileId != Long.MIN_VALUE) {
	            lExpressionHistTemp = lExpressionBuilderHist.get("_requestDetails").getField("PROFILE_ID_TARGET").equal(lTargetProfileId);
	            if (lExpressionHist == null) {
	            	lExpressionHist = lExpressionHistTemp;
	            } else {
	            	lExpressionHist = lExpressionHist.and(lExpressionHistTemp);
	            }
	        }
	        // service target
	        if (lTargetServiceCode != Long.MIN_VALUE) {
	            lExpressionHistTemp =
	                    lExpressionBuilderHist.get("_requestDetails").getField("SNCODE_TARGET").equal(lTargetServiceCode);
	            if (lExpressionHist == null) {
	            	lExpressionHist = lExpressionHistTemp;
	            } else {
	            	lExpressionHist = lExpressionHist.and(lExpressionHistTemp);
	            }
	        }
	        // request id
	        if (!SVLNullConversion.isNull(lRequestId)) {
	            lExpressionHistTemp = lExpressionBuilderHist.get("REQUEST_ID").equal(lRequestId);
	            if (lExpressionHist == null) {
	            	lExpressionHist = lExpressionHistTemp;
	            } else {
	            	lExpressionHist = lExpressionHist.and(lExpressionHistTemp);
	            }
	        }
	        
			lObjectListHist = AbstractFactory
					.readQueryObjects(CommonRequestHist.class,
							lExpressionHist, null, true,
							AbstractFactory.BIND_PARAMETERS_DEFAULT, false,
							false, false);
		
		} else
			lObjectListHist = Collections.emptyList();

        // When neither query matched, the output gets no REQUESTS attribute at all rather than an
        // empty list.
        if (!lObjectList.isEmpty()
        		|| !lObjectListHist.isEmpty()) {
        	SVLObjectList lRequestListOut = this.xfactory.createSVLObjectList();
            p_output.setValue(CDF_REQUESTS, lRequestListOut);
            
            // Current requests are added first and history rows after them, in one list, with no
            // field marking which table an entry came from.
            if (!lObjectList.isEmpty()) {
            	Iterator<CommonRequest> lIterator = lObjectList.iterator();
            	while (lIterator.hasNext()) {
            		CommonRequest lCommonRequest = lIterator.next();
            		SVLObject lCommonRequestListOutEntry = this.xfactory.createSVLObject();
            		lCommonRequestListOutEntry.setValue(CDF_REQUEST_ID, lCommonRequest.getIDI());
            		// ENTRY_DATE is taken from the insertion date of the request.
            		SVLDateTime lSVLDateTime = this.xfactory.createSVLDateTime(lCommonRequest.getInsertionDate());
            		lCommonRequestListOutEntry.setValue(CDF_ENTRY_DATE, lSVLDateTime);
            		lCommonRequestListOutEntry.setValue(CDF_STATUS, lCommonRequest.getStatus());
            		CommonRequestErrorText lErrorText = lCommonRequest.getErrorText();
            		if (lErrorText != null) {
            			lCommonRequestListOutEntry.setValue(CDF_ERROR_TEXT, lErrorText.getErrorText());
            		}
            		long coid = lCommonRequest.getContractID();
            		// CO_ID is written only when the request's contract ID is not null under
            		// NullConversion, so requests without a contract omit it.
            		if (!NullConversion.isNull(coid)) {
            			lCommonRequestListOutEntry.setValue("CO_ID", coid);
            		}
            		BalanceAdjustmentRequestDetailsI lDetails = lCommonRequest.getRequestDetails();
            		if (lDetails != null) {
            			// Details-derived fields are added only when the request has a details
            			// row; without one, the entry carries just the request-level fields.
            			fillSvlObject(version, lDetails, lCommonRequestListOutEntry);
            		}
            		lRequestListOut.add(lCommonRequestListOutEntry);
            	}
            }
            // History rows are mapped with exactly the same steps as current rows, so the two
            // loops have to change together.
            if (!lObjectListHist.isEmpty()) {
            	Iterator<CommonRequestHist> lIterator = lObjectListHist.iterator();
            	while (lIterator.hasNext()) {
            		CommonRequestHist lCommonRequest = lIterator.next();
            		SVLObject lCommonRequestListOutEntry = this.xfactory.createSVLObject();
            		lCommonRequestListOutEntry.setValue(CDF_REQUEST_ID, lCommonRequest.getIDI());
            		SVLDateTime lSVLDateTime = this.xfactory.createSVLDateTime(lCommonRequest.getInsertionDate());
            		lCommonRequestListOutEntry.setValue(CDF_ENTRY_DATE, lSVLDateTime);
            		lCommonRequestListOutEntry.setValue(CDF_STATUS, lCommonRequest.getStatus());
            		CommonRequestErrorText lErrorText = lCommonRequest.getErrorText();
            		if (lErrorText != null) {
            			lCommonRequestListOutEntry.setValue(CDF_ERROR_TEXT, lErrorText.getErrorText());
            		}
            		long coid = lCommonRequest.getContractID();
            		if (!NullConversion.isNull(coid)) {
            			lCommonRequestListOutEntry.setValue("CO_ID", coid);
            		}
            		BalanceAdjustmentRequestDetailsI lDetails = lCommonRequest.getRequestDetails();
            		if (lDetails != null) {
            			fillSvlObject(version, lDetails, lCommonRequestListOutEntry);
            		}
            		lRequestListOut.add(lCommonRequestListOutEntry);
            	}
            }
        }
    }

    /**
     * Copies one details row into an entry, skipping optional fields that are null or hold their
     * unset sentinel. Profile and reason are dereferenced without checks, so every details row is
     * expected to have both.
     */
    protected void fillSvlObject(String version, BalanceAdjustmentRequestDetailsI lDetails,
            SVLObject lCommonRequestListOutEntry) {
        if (lDetails != null) {
            lCommonRequestListOutEntry.setValue(CDF_PROFILE_ID, lDetails.getProfile().getIDI());
            ProductElementTemplateI lService = lDetails.getService();
            if (lService != null) {
                lCommonRequestListOutEntry.setValue(CDF_SV_CODE, lService.getIDI());
            }
            lCommonRequestListOutEntry.setValue(CDF_REASON_ID, lDetails.getReason().getIDI());
            char lTask = lDetails.getTask();
            if (!NullConversion.isNull(lTask)) {
            	lCommonRequestListOutEntry.setValue(CDF_TASK, lTask);
            }
            String lString = lDetails.getRemark();
            if (!NullConversion.isNull(lString)) {
                lCommonRequestListOutEntry.setValue(CDF_REMARK, lString);
            }
            // VALUE is always written after conversion through getValueForDisplay, and UMCODE
            // comes from the display unit of measurement rather than a stored one.
            lCommonRequestListOutEntry.setValue(CDF_VALUE, lDetails.getValueForDisplay(lDetails.getValue()));
            if (lDetails.getDisplayUnitOfMeasurementI() != null) {
                lCommonRequestListOutEntry.setValue(CDF_UMCODE, lDetails.getDisplayUnitOfMeasurementI().getIDI());
            }
            AbstractDomainObjectI lAdo = lDetails.getCurrency();
            if (lAdo != null) {
                lCommonRequestListOutEntry.setValue(CDF_CURRENCY_ID, lAdo.getIDI());
            }
            char lPurpose = lDetails.getPurpose();
            lCommonRequestListOutEntry.setValue(CDF_PURPOSE, lPurpose);
            // The purpose is upper-cased before the comparison, so a lowercase or uppercase debit
            // code both add DEBIT_MODE; any other purpose omits it.
            if (Character.toUpperCase(lPurpose) == CostControlSettings.REQUEST_PURPOSE_DEBIT) {
                lCommonRequestListOutEntry.setValue(CDF_DEBIT_MODE, lDetails.getDebitMode());
            }
            long tcoid = lDetails.getTargetContractID();
            if (!NullConversion.isNull(tcoid)) {
            	lCommonRequestListOutEntry.setValue(CDF_CO_ID_TARGET, tcoid);
            }
            lAdo = lDetails.getTargetProfile();
            if (lAdo != null) {
                lCommonRequestListOutEntry.setValue(CDF_PROFILE_ID_TARGET, lAdo.getIDI());
            }
            lAdo = lDetails.getTargetService();
            if (lAdo != null) {
                lCommonRequestListOutEntry.setValue(CDF_SN_CODE_TARGET, lAdo.getIDI());
            }
            double lDouble = lDetails.getEffectiveValue();
            // -Double.MAX_VALUE marks an unset effective value; any other number, including 0.0,
            // is written after display conversion.
            if (lDouble != -Double.MAX_VALUE) {
            	lCommonRequestListOutEntry.setValue(CDF_EFFECTIVE_VALUE, lDetails.getValueForDisplay(lDouble));
            }
            lAdo = lDetails.getDisplayEffectiveUnitOfMeasure();
            if (lAdo != null) {
            	lCommonRequestListOutEntry.setValue(CDF_EFFECTIVE_UMCODE, lAdo.getIDI());
            }
            lAdo = lDetails.getEffectiveCurrency();
            if (lAdo != null) {
            	lCommonRequestListOutEntry.setValue(CDF_EFFECTIVE_CURRENCY_ID, lAdo.getIDI());
            }
            lDouble = lDetails.getRemainingValue();
            // The remaining value uses the same -Double.MAX_VALUE sentinel and the same display
            // conversion as the effective value.
            if (lDouble != -Double.MAX_VALUE) {
            	lCommonRequestListOutEntry.setValue(CDF_REMAINING_CREDIT, lDetails.getValueForDisplay(lDouble));
            }
            lAdo = lDetails.getDisplayRemainingUnitOfMeasure();
            if (lAdo != null) {
            	lCommonRequestListOutEntry.setValue(CDF_REMAINING_UMCODE, lAdo.getIDI());
            }
            lAdo = lDetails.getRemainingCurrency();
            if (lAdo != null) {
            	lCommonRequestListOutEntry.setValue(CDF_REMAINING_CURRENCY_ID, lAdo.getIDI());
            }
            char lChar = lDetails.getCompletionStatus();
            // Character.MAX_VALUE marks an unset completion status, so that value is never written
            // out.
            if (lChar != Character.MAX_VALUE) {
            	lCommonRequestListOutEntry.setValue(CDF_COMPLETION_STATUS, lChar);
            }
            PrepaidTransactionTypesI lPrepaidTransactionTypes = lDetails.getFinancialTransaction();
            if (lPrepaidTransactionTypes != null) {
				// TX_TYPE_ID is written only when the details link a prepaid financial transaction
				// type.
				lCommonRequestListOutEntry.setValue("TX_TYPE_ID", lPrepaidTransactionTypes.getId());
			}
            // BP_ID and SEQ_NO are written unconditionally, whatever value the details hold.
            lCommonRequestListOutEntry.setValue("BP_ID", lDetails.getBundledProductId());
			lCommonRequestListOutEntry.setValue("SEQ_NO", lDetails.getSeqNo());
			String voucherId = lDetails.getVoucherId();
			if (!NullConversion.isNull(voucherId)) {
				lCommonRequestListOutEntry.setValue(CDF_VOUCHER_ID, voucherId);
			}
			// SEQ_NO_TARGET is left out when the target sequence number counts as null under
			// NullConversion.
			if (!NullConversion.isNull(lDetails.getTargetSeqNo())) {
				lCommonRequestListOutEntry.setValue(CDF_SEQ_NO_TARGET, lDetails.getTargetSeqNo());
			}
        }
    }
    /**
     * Registers the command implementation of this service.
     */
    public void initialize() {
        // register command implementation
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    }
}
