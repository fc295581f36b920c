/*
 * Implements the PORTING_REQUEST.SEARCH command. execute validates the STATUS input, turns each
 * set input attribute into a name/value search condition, adds a business unit condition,
 * optionally sorts by creation date, and passes the arrays to the shared PortingRequestSearcher's
 * findDistinct. The objects found are written into the "porting request" output through the
 * attribute mappings built by initializeAttributeMapping. The constructor registers the command
 * and builds those mappings, so a constructed instance is ready for execute; getInstance creates
 * that instance on its first call.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PortingRequestSearch extends DomainService implements DomainServiceAdapter
{
    
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/PortingRequestSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    
    /**
     * Set by getInstance. Each construction calls registerCommandImplementation again, so calling
     * the constructor directly registers the command once more.
     */
    protected static volatile PortingRequestSearch _instance;
    
    // Command name.
    protected static final String COMMAND_NAME = "PORTING_REQUEST.SEARCH";
    
    // Input parameters.
    protected static final String CDF_PORTING_REQUEST_ID = "PORTING_REQUEST_ID";
    protected static final String CDF_EXTERNAL_REQUEST_ID = "EXTERNAL_REQUEST_ID";
    protected static final String CDF_REASON = "REASON";
    protected static final String CDF_STATUS = "STATUS";
    protected static final String CDF_REQUEST_TYPE_ID = "REQUEST_TYPE_ID";
    protected static final String CDF_PORTING_DATE_FROM = "PORTING_DATE_FROM";
    protected static final String CDF_PORTING_DATE_TO = "PORTING_DATE_TO";
    protected static final String CDF_CREATION_DATE_FROM = "CREATION_DATE_FROM";
    protected static final String CDF_CREATION_DATE_TO = "CREATION_DATE_TO";
    protected static final String CDF_ORDR_CREATION_DATE = "ORDR_CREATION_DATE";
    protected static final String CDF_PORTING_DATE = "PORTING_DATE";
    protected static final String CDF_DN_ID = "DN_ID";
    protected static final String CDF_DIRNUM = "DIRNUM";
    protected static final String CDF_DN_STATUS = "DN_STATUS";
    protected static final String CDF_HMCODE = "HMCODE";
    protected static final String CDF_CO_ID = "CO_ID";
    protected static final String CDF_CO_ID_PUB = "CO_ID_PUB";
    protected static final String CDF_CS_ID = "CS_ID";
    protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";
    protected static final String CDF_BU_ID = "BU_ID";
    protected static final String CDF_SOURCE_PLCODE = "SOURCE_PLCODE";
    protected static final String CDF_TARGET_PLCODE = "TARGET_PLCODE";
    protected static final String CDF_TRANSMIT_DATE = "TRANSMIT_DATE";
    protected static final String CDF_IGNORE_BU_IND = "IGNORE_BU_IND";
    protected static final String CDF_SRCH_COUNT = "SRCH_COUNT";
    
    // Output parameters.
    protected static final String CDF_porting_request = "porting request";
    protected static final String CDF_ERROR_CODE = "ERROR_CODE";
    protected static final String CDF_ERROR_DES = "ERROR_DES";
    protected static final String CDF_CREATION_DATE = "CREATION_DATE";
    protected static final String CDF_CREATION_USER = "CREATION_USER";
    protected static final String CDF_MOD_DATE = "MOD_DATE";
    protected static final String CDF_MOD_USER = "MOD_USER";
    protected static final String CDF_CS_CODE = "CS_CODE";
    
    /**
     * The only sort key. execute pairs it with a one-element direction array, so the attribute and
     * direction arrays keep the same length.
     */
    protected static final String[] ORDER_BY_ATTRIBUTES = { CDF_CREATION_DATE };
    
    protected List<AttributeListMapping> _attributeMappings; // List of AttributeMappings.
    
    public PortingRequestSearch()
    {
        // Registration and the mapping list both happen here, so every instance has
        // _attributeMappings set before execute can use it.
        initialize();
    }
    
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
            throws ComponentException
    {
        
        // Check input values and throw an exception if there is an issue.
        checkInputValues(pInput);
        
        // One slot per input attribute plus one for the business unit condition.
        String[] attributeNames = new String[pInput.size() + 1];
        // Each condition that getInputValues writes comes from a set input attribute, except
        // BU_ID, which the extra slot covers.
        Object[] attributeValues = new Object[attributeNames.length];
        
        // Put input attributes into the names/values arrays to be passed to the
        // searcher later.
        getInputValues(pInput, attributeNames, attributeValues, 0);
        
        // Both stay null when no sort is requested, and the searcher then receives null ordering
        // arguments.
        String[] lOrderAttributes = null;
        char[] lOrderDirection = null;
        
        // ORDR_CREATION_DATE takes 'a' or 'd'. For example, 'd' gives the sort key CREATION_DATE
        // with the direction array {'d'}.
        if (pInput.isAttributeSet(CDF_ORDR_CREATION_DATE))
        {
            char lSorting = pInput.getCharValue(CDF_ORDR_CREATION_DATE);
            
            // Sorting must be according to ascending or descending order.
            if ((lSorting != 'a') && (lSorting != 'd'))
            {
                // Any other character, such as 'x', fails the whole search with CMS.RC2018, which
                // names the offending attribute.
                throw new ComponentException("CMS.RC2018", new Object[] { CDF_ORDR_CREATION_DATE });
            }
            
            lOrderAttributes = ORDER_BY_ATTRIBUTES;
            lOrderDirection = new char[] { lSorting };
        }
        
        // Get the porting request searcher.
        PortingRequestSearcher lSearcher = (PortingRequestSearcher) PortingRequestSearcher.getInstance();
        
        // FindDistinct is used to avoid duplicate values.
        List lResults = lSearcher.findDistinct(attributeNames, attributeValues, lSearcher.getDefaultOutput(), lOrderAttributes,
                lOrderDirection, false);
        
        // Convert the results to an SVL object.
        convertSearchResults(lResults,pOutput,CDF_porting_request,this._attributeMappings,0,"SEARCH_IS_COMPLETE");
        
    } // end execute()
    
    /**
     * Only STATUS is checked. Its character is mapped by PortingRequestStatus.charToState, and -1
     * means it is no known porting request state. This runs before any condition is built, so an
     * invalid status stops the command before the searcher is called.
     */
    protected void checkInputValues(SVLObject pInput) throws InvalidParameterTypeException, ComponentException
    {
        if (pInput.isAttributeSet(CDF_STATUS))
        {
            char lStatus = pInput.getCharValue(CDF_STATUS);
            int lState = PortingRequestStatus.charToState(lStatus);
            
            if (lState == -1)
            {
                throw new ComponentException("CMS.TaskManagement.PortingRequest.Status.Invalid", new Object[] { Character.valueOf(
                        lStatus) });
            }
            
        } // end if
        
    } // end checkInputValues()
    
    /**
     * Writes one condition per set input attribute into the parallel arrays, starting at
     * pStartIndex and following the fixed order of the checks below. It returns the index after
     * the last condition written. Example: with PORTING_REQUEST_ID 5 and DIRNUM set, IGNORE_BU_IND
     * false and start 0, the names are {PORTING_REQUEST_ID, DIRNUM, BU_ID}, the values are {5, the
     * DIRNUM string, [current BU]}, and the result is 3. Callers must size the arrays for every
     * set attribute plus the BU condition.
     */
    protected int getInputValues(SVLObject pInput, String[] pAttributeNames, Object[] pAttributeValues, int pStartIndex)
            throws ComponentException
    {
        // Save the attribute values from the input SVLObject for convenience
        // later, but only if they exist. Use the startIndex plus an offset.
        assert (pStartIndex >= 0);
        
        int i = pStartIndex;
        
        if (pInput.isAttributeSet(CDF_PORTING_REQUEST_ID))
        {
            pAttributeNames[i] = "PORTING_REQUEST_ID";
            // Numeric identifiers are read as long and autoboxed to Long in the Object array.
            pAttributeValues[i++] = pInput.getLongValue(CDF_PORTING_REQUEST_ID);
        }
        
        if (pInput.isAttributeSet(CDF_REASON))
        {
            pAttributeNames[i] = "REASON";
            pAttributeValues[i++] = pInput.getLongValue(CDF_REASON);
        }
        
        if (pInput.isAttributeSet(CDF_REQUEST_TYPE_ID))
        {
            pAttributeNames[i] = "REQUEST_TYPE_ID";
            // REQUEST_TYPE_ID is the only numeric input boxed as Integer, although its output
            // mapping declares SVL_LONG.
            pAttributeValues[i++] = pInput.getIntValue(CDF_REQUEST_TYPE_ID);
        }
        
        if (pInput.isAttributeSet(CDF_DN_ID))
        {
            pAttributeNames[i] = "DN_ID";
            pAttributeValues[i++] = pInput.getLongValue(CDF_DN_ID);
        }
        
        if (pInput.isAttributeSet(CDF_HMCODE))
        {
            pAttributeNames[i] = "HMCODE";
            pAttributeValues[i++] = pInput.getLongValue(CDF_HMCODE);
        }
        
        if (pInput.isAttributeSet(CDF_CO_ID))
        {
            pAttributeNames[i] = "CO_ID";
            pAttributeValues[i++] = pInput.getLongValue(CDF_CO_ID);
        }
        
        if (pInput.isAttributeSet(CDF_CS_ID))
        {
            pAttributeNames[i] = "CS_ID";
            pAttributeValues[i++] = pInput.getLongValue(CDF_CS_ID);
        }
        
        if (pInput.isAttributeSet(CDF_CS_CODE))
        {
            pAttributeNames[i] = "CS_CODE";
            pAttributeValues[i++] = pInput.getStringValue(CDF_CS_CODE);
        }
        
        if (pInput.isAttributeSet(CDF_SOURCE_PLCODE))
        {
            pAttributeNames[i] = "SOURCE_PLCODE";
            // SOURCE_PLCODE and TARGET_PLCODE are passed as the raw value from getValue, with no
            // typed conversion.
            pAttributeValues[i++] = pInput.getValue(CDF_SOURCE_PLCODE);
        }
        
        if (pInput.isAttributeSet(CDF_TARGET_PLCODE))
        {
            pAttributeNames[i] = "TARGET_PLCODE";
            pAttributeValues[i++] = pInput.getValue(CDF_TARGET_PLCODE);
        }
        
        if (pInput.isAttributeSet(CDF_EXTERNAL_REQUEST_ID))
        {
            pAttributeNames[i] = "EXTERNAL_REQUEST_ID";
            pAttributeValues[i++] = pInput.getStringValue(CDF_EXTERNAL_REQUEST_ID);
        }
        
        if (pInput.isAttributeSet(CDF_DIRNUM))
        {
            pAttributeNames[i] = "DIRNUM";
            pAttributeValues[i++] = pInput.getStringValue(CDF_DIRNUM);
        }
        
        if (pInput.isAttributeSet(CDF_STATUS))
        {
            pAttributeNames[i] = "STATUS";
            // STATUS has already passed checkInputValues, so only characters that charToState
            // accepts reach the searcher.
            pAttributeValues[i++] = pInput.getCharValue(CDF_STATUS);
        }
        
        // The date bounds are tested by a null value instead of isAttributeSet. The SVLDate
        // wrappers are unwrapped to java.util.Date before being passed on.
        SVLDate lDateValue = pInput.getDateValue(CDF_PORTING_DATE_FROM);
        if (lDateValue != null)
        {
            pAttributeNames[i] = "PORTING_DATE_FROM";
            pAttributeValues[i++] = lDateValue.getDate();
        }
        
        lDateValue = pInput.getDateValue(CDF_PORTING_DATE_TO);
        if (lDateValue != null)
        {
            pAttributeNames[i] = "PORTING_DATE_TO";
            
            // Add 1 day to the upper bound.
            Date lDate = pInput.getDateValue(CDF_PORTING_DATE_TO).getDate();
            // Only the upper porting date bound is shifted. The lower bound and both creation
            // date-time bounds pass through unchanged.
            lDate = ServerTime.getNextDayDate(lDate);
            
            pAttributeValues[i++] = lDate;
        }
        
        SVLDateTime lDateTimeValue = pInput.getDateTimeValue(CDF_CREATION_DATE_FROM);
        if (lDateTimeValue != null)
        {
            pAttributeNames[i] = "CREATION_DATE_FROM";
            pAttributeValues[i++] = lDateTimeValue.getDateTime();
        }
        
        lDateTimeValue = pInput.getDateTimeValue(CDF_CREATION_DATE_TO);
        if (lDateTimeValue != null)
        {
            pAttributeNames[i] = "CREATION_DATE_TO";
            pAttributeValues[i++] = lDateTimeValue.getDateTime();
        }
        
        lDateValue = pInput.getDateValue(CDF_TRANSMIT_DATE);
        if (lDateValue != null)
        {
            pAttributeNames[i] = "TRANSMIT_DATE";
            // TRANSMIT_DATE is read as a date here, while its output mapping uses SVL_DATETIME.
            pAttributeValues[i++] = pInput.getDateValue(CDF_TRANSMIT_DATE).getDate();
        }
        
        if (pInput.isAttributeSet(CDF_SRCH_COUNT))
        {
            pAttributeNames[i] = "SRCH_COUNT";
            // SRCH_COUNT is the attribute that PortingRequestSearcher names in
            // getResultSizeAttributeName. It is passed as the raw input value.
            pAttributeValues[i++] = pInput.getValue(CDF_SRCH_COUNT);
        }
        
        // ignore BU indicator
        boolean lBuInd = pInput.getBooleanValue(CDF_IGNORE_BU_IND);
        
        // if the indicator not set to TRUE, the search will take place only in
        // the current BU
        if (!lBuInd)
        {
            // BU_ID values are always lists of Long, even for a single unit, so the searcher gets
            // the same value shape from both branches.
            pAttributeNames[i] = "BU_ID";
            long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
            
            ArrayList<Long> lBusinessUnits = new ArrayList<Long>(1);
            lBusinessUnits.add(Long.valueOf(lBusinessUnitId));
            pAttributeValues[i++] = lBusinessUnits;
        }
        else
        // ... otherwise the search will take place in the supported BU's of the user
        {
            // When the user has no supported units, no BU_ID condition is written and i is not
            // advanced, so the returned count is one lower.
            long[] buIds = CMSUser.getCMSUser().getSupportedBuUnits();
            
            if (buIds.length > 0)
            {
                // if the user has supported BU's, the SQL will contain a BU IN
                // condition
                pAttributeNames[i] = "BU_ID";
                // Sized to the number of supported units, which are copied in array order.
                ArrayList<Long> lBusinessUnits = new ArrayList<Long>(buIds.length);
                
                for (int j = 0; j < buIds.length; j++)
                {
                    long lBuId = buIds[j];
                    
                    lBusinessUnits.add(Long.valueOf(lBuId));
                }
                
                pAttributeValues[i++] = lBusinessUnits;
            }
        }
        
        return i;
    }
    
    /**
     * Called from the constructor. It registers this object as the CMD_1_0 implementation of
     * PORTING_REQUEST.SEARCH, then builds the mappings that execute passes to
     * convertSearchResults.
     */
    public void initialize()
    {
        // Register this class as the implementer of the command.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
        
        // Initialise the attribute mapping list.
        initializeAttributeMapping();
    }
    
    /**
     * Creates the instance when _instance is still null; creating it also registers the command.
     */
    public static PortingRequestSearch getInstance()
    {
        if (_instance == null)
        {
            _instance = new PortingRequestSearch();
        }
        
        return _instance;
    }
    
    /**
     * Replaces the list on each call. Each entry pairs an SVL attribute name, a searcher attribute
     * name and an SVL type, and the list is passed to convertSearchResults. Besides the search
     * attributes, it covers output-only fields such as ERROR_CODE, CREATION_DATE and MOD_USER. The
     * range inputs, IGNORE_BU_IND and SRCH_COUNT have no entry.
     */
    public void initializeAttributeMapping()
    {
        _attributeMappings = new ArrayList<AttributeListMapping>();
        
        AttributeListMapping lAttributeMapping = new AttributeListMapping(CDF_PORTING_REQUEST_ID, "PORTING_REQUEST_ID",
                SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_EXTERNAL_REQUEST_ID, "EXTERNAL_REQUEST_ID", SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_STATUS, "STATUS", SVLType.SVL_CHAR);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_REASON, "REASON", SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_REQUEST_TYPE_ID, "REQUEST_TYPE_ID", SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_PORTING_DATE, "PORTING_DATE", SVLType.SVL_DATE);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_DN_ID, "DN_ID", SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_DIRNUM, "DIRNUM", SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_DN_STATUS, "DN_STATUS", SVLType.SVL_CHAR);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_HMCODE, "HMCODE", SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_CO_ID, "CO_ID", SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_CO_ID_PUB, "CO_ID_PUB", SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_CS_ID, "CS_ID", SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_CS_ID_PUB, "CS_ID_PUB", SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_CS_CODE, "CS_CODE", SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_BU_ID, "BU_ID", SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_SOURCE_PLCODE, "SOURCE_PLCODE", SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_TARGET_PLCODE, "TARGET_PLCODE", SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_TRANSMIT_DATE, "TRANSMIT_DATE", SVLType.SVL_DATETIME);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ERROR_CODE, "ERROR_CODE", SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ERROR_DES, "ERROR_DES", SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        // CREATION_DATE is also the single sort key in ORDER_BY_ATTRIBUTES.
        lAttributeMapping = new AttributeListMapping(CDF_CREATION_DATE, "CREATION_DATE", SVLType.SVL_DATETIME);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_CREATION_USER, "CREATION_USER", SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_MOD_DATE, "MOD_DATE", SVLType.SVL_DATETIME);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_MOD_USER, "MOD_USER", SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
    }
    
}// endclass
