/*
 * Handles the CONCURRENT_REQUEST.SEARCH command. execute reads optional filters from the input and
 * builds parallel lists of criterion names and values. It always adds a business-unit scope and
 * the current user's name for market checks. It then runs the search through a searcher chosen by
 * the SEARCHER input and writes each returned row to REQUESTS, along with a flag saying whether
 * the result is complete. Rows are converted by getSvlObject(Map), and each retention-mode pair
 * inside a row is converted by getSvlObject(KeyValueI). Constructing an instance registers it as
 * the command handler, and getInstance hands out one lazily created shared instance.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestHelper;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestSearcher;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConcurrentRequestSearch extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/" +
            "ConcurrentRequestSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Shared instance created on the first getInstance call. Because getInstance is synchronized,
     * only one instance is built and registered through that path.
     */
    protected static ConcurrentRequestSearch _instance;

    /**
     * The command name and version under which initialize registers this object. A request must
     * carry both to reach execute.
     */
    protected static final String COMMAND_NAME= "CONCURRENT_REQUEST.SEARCH";
    protected static final String COMMAND_VERSION = "CMD_1_0";

    /**
     * These keys are read from the input and passed on as criterion names to the searcher. Most of
     * them are also read back from each result row in getSvlObject.
     */
    protected static final String SEQNO = "SEQNO";
    protected static final String CS_ID = "CS_ID";
    protected static final String CS_ID_PUB = "CS_ID_PUB";
    protected static final String CS_CODE = "CS_CODE";
    protected static final String CO_ID = "CO_ID";
    protected static final String CO_ID_PUB = "CO_ID_PUB";
    protected static final String IGNORE_BU_IND = "IGNORE_BU_IND";
    protected static final String IGNORE_USER_MARKET = "IGNORE_USER_MARKET";
    protected static final String STATUS = "STATUS";
    protected static final String ACTION_ID = "ACTION_ID";
    protected static final String COMMAND = "COMMAND";
    protected static final String FROM_CREATION_DATE = "FROM_CREATION_DATE";
    protected static final String UNTIL_CREATION_DATE = "UNTIL_CREATION_DATE";
    protected static final String FROM_MOD_DATE = "FROM_MOD_DATE";
    protected static final String UNTIL_MOD_DATE = "UNTIL_MOD_DATE";
    protected static final String START_INDEX = "START_INDEX";
    protected static final String SRCH_COUNT = "SRCH_COUNT";
    protected static final String SEARCHER = "SEARCHER";

    /**
     * Keys written to the output, or read only from result rows.
     */
    protected static final String SEARCH_IS_COMPLETE = "SEARCH_IS_COMPLETE";
    protected static final String REQUESTS = "REQUESTS";
    protected static final String CREATION_DATE = "CREATION_DATE";
    protected static final String CREATION_USER = "CREATION_USER";
    protected static final String MOD_DATE = "MOD_DATE";
    protected static final String MOD_USER = "MOD_USER";
    protected static final String PROCESS = "PROCESS";
    protected static final String GMD_STATUS = "GMD_STATUS";
    protected static final String VALID_FROM_DATE ="VALID_FROM_DATE";
    protected static final String RETENTION_MODES = "RETENTION_MODES";
    protected static final String KEY = "KEY";
    protected static final String VALUE = "VALUE";
    protected static final String REASON_ID = "REASON_ID";
    protected static final String USER_REASON = "USER_REASON";
    protected static final String SNCODE = "SNCODE";
    protected static final String SNCODE_PUB = "SNCODE_PUB";
    protected static final String BU_ID = "BU_ID";
    protected static final String GMD_REQUEST_ID = "GMD_REQUEST_ID";
    protected static final String GMD_REQUEST_ID_PUB = "GMD_REQUEST_ID_PUB";

    /**
     * Constructor for ConcurrentRequestSearch.
     */
    public ConcurrentRequestSearch() {
        // Registration happens here, so every constructed instance registers itself as the
        // handler. Callers are expected to go through getInstance.
        initialize();
    }

    /**
     * Executes the ConcurrentRequestSearch command
     * with the given command version
     *
     * @param pContext InputParameter
     * @param pCommandName InputParameter
     * @param pCommandVersion InputParameter
     * @param pInput InputParameter
     * @param pOutput OutputParameter
     * @throws ComponentException If an error occurs
     */
    public void execute(
            ServiceContext pContext,
            String pCommandName,
            String pCommandVersion,
            SVLObject pInput, SVLObject pOutput)
            throws ComponentException
    {
        // An input that was not supplied comes back as a value that NullConversion.isNull
        // recognises. Each filter below is added only when its value is not null in that sense.
        long seqNo = getLongValue(SEQNO, pInput);
        long csId = getLongValue(CS_ID, pInput);
        String csIdPub = getStringValue(CS_ID_PUB, pInput);
        String csCode = getStringValue(CS_CODE, pInput);
        long coId = getLongValue(CO_ID, pInput);
        String coIdPub = getStringValue(CO_ID_PUB, pInput);
        boolean ignoreBuInd = getBooleanValue(IGNORE_BU_IND, pInput);
        int status = getIntValue(STATUS, pInput);
        long actionId = getLongValue(ACTION_ID, pInput);
        String process = getStringValue(PROCESS, pInput);
        String command = getStringValue(COMMAND, pInput);
        SVLDateTime fromCreationDate = getDateTimeValue(FROM_CREATION_DATE, pInput);
        SVLDateTime untilCreationDate = getDateTimeValue(UNTIL_CREATION_DATE, pInput);
        SVLDateTime fromModificationDate = getDateTimeValue(FROM_MOD_DATE, pInput);
        SVLDateTime untilModificationDate = getDateTimeValue(UNTIL_MOD_DATE, pInput);
        long startIndex = getLongValue(START_INDEX, pInput);
        long searchCount = getLongValue(SRCH_COUNT, pInput);
        String searcher = getStringValue(SEARCHER, pInput);
        long gmdReqId=this.getLongValue(GMD_REQUEST_ID, pInput);
        String gmdReqIdPub=this.getStringValue(GMD_REQUEST_ID_PUB, pInput);

        // The two lists stay index-aligned: value i belongs to criterion i. Every branch below
        // appends exactly one entry to each list.
        List<String> criteria = new ArrayList<String>(16);
        List<Object> values = new ArrayList<Object>(16);
        // The searcher is looked up by the SEARCHER input. It also supplies the attribute names
        // used for the paging criteria further down.
        ConcurrentRequestSearcher concurrReqSearcher =
                (ConcurrentRequestSearcher) ConcurrentRequestSearcher.getInstance(searcher);

        if (!NullConversion.isNull(seqNo)) {
            criteria.add(SEQNO);
            values.add(Long.valueOf(seqNo));
        }
        if (!NullConversion.isNull(csId)) {
            criteria.add(CS_ID);
            values.add(Long.valueOf(csId));
        }
        if (!NullConversion.isNull(csIdPub)) {
            criteria.add(CS_ID_PUB);
            values.add(csIdPub);
        }
        if (!NullConversion.isNull(gmdReqId)) {
            criteria.add(GMD_REQUEST_ID);
            values.add(Long.valueOf(gmdReqId));
        }
        if (!NullConversion.isNull(gmdReqIdPub)) {
            criteria.add(GMD_REQUEST_ID_PUB);
            values.add(gmdReqIdPub);
        }
        if (!NullConversion.isNull(csCode)) {
            criteria.add(CS_CODE);
            values.add(csCode);
        }
        if (!NullConversion.isNull(coId)) {
            criteria.add(CO_ID);
            values.add(Long.valueOf(coId));
        }
        if (!NullConversion.isNull(coIdPub)) {
            criteria.add(CO_ID_PUB);
            values.add(coIdPub);
        }

        // Business-unit scope. When the current unit is ignored, the user's name is sent under
        // BU_USER, but only if the user supports at least one unit; with an empty array no unit
        // criterion is added at all. Otherwise the current business unit id is sent under BU_ID.
        if (ignoreBuInd){
            long[] buIds = CMSUser.getCMSUser().getSupportedBuUnits();
            if (buIds.length > 0) {
                criteria.add("BU_USER");
                values.add(CMSUser.getCMSUser().getNameForChecks());
            }
        } else {
            CMSUserI user = CMSUser.getCMSUser();
            long buId = user.checkCurrentBusinessUnit();
            // Adding the value before its name is harmless, because each list still gains exactly
            // one entry and the indices stay paired.
            values.add(Long.valueOf(buId));
            criteria.add("BU_ID");
        }

        if (!NullConversion.isNull(status)) {
            criteria.add(STATUS);
            values.add(Integer.valueOf(status));
        }
        if (!NullConversion.isNull(actionId)) {
            criteria.add(ACTION_ID);
            values.add(Long.valueOf(actionId));
        }
        if (!NullConversion.isNull(process)) {
            criteria.add(PROCESS);
            values.add(process);
        }
        if (!NullConversion.isNull(command)) {
            criteria.add(COMMAND);
            values.add(command);
        }
        // The date bounds are unwrapped from SVLDateTime with getDateTime() before being handed to
        // the searcher.
        if (!NullConversion.isNull(fromCreationDate)) {
            criteria.add(FROM_CREATION_DATE);
            values.add(fromCreationDate.getDateTime());
        }
        if (!NullConversion.isNull(untilCreationDate)) {
            criteria.add(UNTIL_CREATION_DATE);
            values.add(untilCreationDate.getDateTime());
        }
        if (!NullConversion.isNull(fromModificationDate)) {
            criteria.add(FROM_MOD_DATE);
            values.add(fromModificationDate.getDateTime());
        }
        if (!NullConversion.isNull(untilModificationDate)) {
            criteria.add(UNTIL_MOD_DATE);
            values.add(untilModificationDate.getDateTime());
        }
        // Paging criteria use names that the chosen searcher defines rather than fixed keys. For
        // example, START_INDEX 20 with SRCH_COUNT 10 is sent as two entries under the searcher's
        // own start and size attribute names.
        if (!NullConversion.isNull(startIndex)) {
            criteria.add(concurrReqSearcher.getResultStartAttributeName());
            values.add(Long.valueOf(startIndex));
        }
        if (!NullConversion.isNull(searchCount)) {
            criteria.add(concurrReqSearcher.getResultSizeAttributeName());
            values.add(Long.valueOf(searchCount));
        }

        if (!NullConversion.isNull(searcher)) {
            criteria.add(SEARCHER);
            values.add(searcher);
        }


        // Added last and on every call, whatever other criteria were given, so every search
        // carries the user's name for market checks.
        criteria.add("MKT_USER");
        values.add(CMSUser.getCMSUser().getNameForChecks());

        // The searcher takes arrays, so the aligned lists are converted; their order, and
        // therefore the pairing, is kept.
        String[] criteriaArr = criteria.toArray(new String[criteria.size()]);
        Object[] valuesArr = values.toArray(new Object[values.size()]);

        // The result is an iterable list of row maps. isResultComplete, written at the end,
        // reports whether all matching rows were returned.
        AttributeList result = concurrReqSearcher.find(criteriaArr, valuesArr, true);

        Iterator<Map<String,?>> resultIter = result.iterator();

        // REQUESTS is set before the loop runs, so it is set even when the search returns no rows.
        SVLObjectList requestsSVLObjList = xfactory.createSVLObjectList();
        pOutput.setValue(REQUESTS, requestsSVLObjList);

        while (resultIter.hasNext()) {
            requestsSVLObjList.add(getSvlObject(resultIter.next()));
        }

        // Lets the caller know whether to request a further page.
        pOutput.setValue(SEARCH_IS_COMPLETE, result.isResultComplete());
    }

    /**
     * Returns the SVLObject that corresponds to the given Map
     *
     * @param entry
     * @return
     */
    protected SVLObject getSvlObject(Map<String,?> entry){
        // Builds one output object from one result row. SEQNO, CS_ID, CO_ID, ACTION_ID, STATUS and
        // CREATION_DATE are read without a null check, so a row lacking any of them throws
        // NullPointerException. CO_ID must be a BigDecimal, or the cast throws ClassCastException.
        // Every other field is copied only when present: strings and dates are tested with
        // NullConversion.isNull, and numbers with a plain null check.
        SVLObject requestSVLObj = xfactory.createSVLObject();

        Number tmpSeqNo = (Number) entry.get( SEQNO);
        requestSVLObj.setValue( SEQNO, tmpSeqNo.longValue());

        Number tmpCsId = (Number) entry.get(CS_ID);
        requestSVLObj.setValue(CS_ID, tmpCsId.longValue());

        requestSVLObj.setValue( CS_ID_PUB, (String) entry.get(CS_ID_PUB));
        requestSVLObj.setValue( CS_CODE, (String) entry.get(CS_CODE));

        BigDecimal tmpCoId = (BigDecimal) entry.get( CO_ID);
        requestSVLObj.setValue( CO_ID, tmpCoId.longValue());

        requestSVLObj.setValue( CO_ID_PUB, (String) entry.get( CO_ID_PUB));
        requestSVLObj.setValue( CREATION_DATE, xfactory.createSVLDateTime(
                (Date) entry.get(CREATION_DATE )));
        requestSVLObj.setValue( CREATION_USER, (String) entry.get( CREATION_USER));

        Date tmpModDate = (Date) entry.get(MOD_DATE);
        if (!NullConversion.isNull( tmpModDate)) {
            requestSVLObj.setValue( MOD_DATE, xfactory.createSVLDateTime( tmpModDate));
        }
        String tmpModUser =  (String) entry.get( MOD_USER);
        if (!NullConversion.isNull(tmpModUser)) {
            requestSVLObj.setValue( MOD_USER, tmpModUser);
        }
        String tmpProcess = (String) entry.get(PROCESS);
        if (!NullConversion.isNull(tmpProcess)) {
            requestSVLObj.setValue(PROCESS, tmpProcess);
        }

        String commandStr = (String) entry.get(COMMAND);
        if (!NullConversion.isNull(commandStr)) {
            requestSVLObj.setValue(COMMAND, commandStr);
        }
        Number tmpActionId = (Number) entry.get(ACTION_ID );
        requestSVLObj.setValue(ACTION_ID , tmpActionId.longValue());

        Number tmpGmdStatus = (Number) entry.get(GMD_STATUS);
        if (tmpGmdStatus != null) {
            requestSVLObj.setValue(GMD_STATUS, tmpGmdStatus.intValue());
        }
        Date tmpValidFromDate =  (Date) entry.get(VALID_FROM_DATE);
        if (!NullConversion.isNull(tmpValidFromDate)) {
            requestSVLObj.setValue(VALID_FROM_DATE, xfactory.createSVLDateTime(tmpValidFromDate));
        }

        String tmpRetentionModesStr = (String) entry.get(RETENTION_MODES);
        // A null or empty retention-mode string leaves RETENTION_MODES unset. Otherwise the helper
        // splits the string into key/value pairs, and each pair becomes a KEY/VALUE object in the
        // list.
        if (tmpRetentionModesStr != null && tmpRetentionModesStr.length() > 0) {
            SVLObjectList retentionModesSVLObjList = xfactory.createSVLObjectList();
            requestSVLObj.setValue(RETENTION_MODES, retentionModesSVLObjList);

            KeyValueI[] retentionModes =
                    ConcurrentRequestHelper.convertRetentionModesStringToArray(tmpRetentionModesStr);

            for (int i=0; i < retentionModes.length; i++) {
                retentionModesSVLObjList.add(getSvlObject(retentionModes[i]));
            }
        }

        Number tmpReasonId = (Number) entry.get(REASON_ID);
        if (tmpReasonId != null) {
            requestSVLObj.setValue(REASON_ID, tmpReasonId.longValue());
        }

        // USER_REASON is read as a Number and stored as a long.
        Number lUserReasonId = (Number) entry.get(USER_REASON);
        if (lUserReasonId != null) {
            requestSVLObj.setValue(USER_REASON, lUserReasonId.longValue());
        }

        Number tmpSncode = (Number) entry.get(SNCODE);
        if (tmpSncode != null) {
            requestSVLObj.setValue(SNCODE, tmpSncode.longValue());
        }

        String tmpSncodePub = (String) entry.get(SNCODE_PUB);
        if (tmpSncodePub != null) {
            requestSVLObj.setValue(SNCODE_PUB, tmpSncodePub);
        }

        // Status is narrowed to int in the output, matching how the STATUS filter is read in
        // execute.
        Number tmpStatus = (Number) entry.get(STATUS);
        requestSVLObj.setValue(STATUS, tmpStatus.intValue());

        Number tmpGmdReqId = (Number) entry.get(GMD_REQUEST_ID);
        if (tmpGmdReqId != null) {
            requestSVLObj.setValue(GMD_REQUEST_ID, tmpGmdReqId.longValue());
        }
        String tmpGmdReqIdPub = (String) entry.get(GMD_REQUEST_ID_PUB);
        if (tmpGmdReqIdPub != null) {
            requestSVLObj.setValue(GMD_REQUEST_ID_PUB, tmpGmdReqIdPub);
        }

        return requestSVLObj;
    }

    /**
     * Returns the SVLObject that corresponds to the given KeyValueI
     *
     * @param lKeyValueI
     * @return
     */
    protected SVLObject getSvlObject(KeyValueI lKeyValueI){
        // Copies one retention-mode pair into an object with KEY and VALUE entries.
        SVLObject retentionModeSVLObj = xfactory.createSVLObject();
        retentionModeSVLObj.setValue(KEY, lKeyValueI.getKey());
        retentionModeSVLObj.setValue(VALUE, lKeyValueI.getValue());
        return retentionModeSVLObj;
    }

    /*
     * (non-Javadoc)
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#initialize()
     */
    public void initialize() {
        // Binds this object as the handler for the command name and version above.
        registerCommandImplementation(
                COMMAND_NAME,
                COMMAND_VERSION,
                this);
    }

    /**
     * getInstance
     * @return
     */
    public synchronized static ConcurrentRequestSearch getInstance() {
        // Lazily creates the shared instance on the first call; its constructor registers it.
        if (_instance == null) {
            _instance = new ConcurrentRequestSearch();
        }

        return _instance;
    }

}
