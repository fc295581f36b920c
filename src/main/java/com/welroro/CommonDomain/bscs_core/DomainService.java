package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ImplementationRegistry;
import com.welroro.ccb.sfw.application.InconsistentRegistryException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class containing helper methods for the CMS implementation.
 */
// ------------------------------------------------------------------------
// Task Description:
// -----------------
// 1. reading binary values from an attribute in an SVLObject
// 2. reading boolean values from an attribute in an SVLObject
// 3. reading float values from an attribute in an SVLObject
// 4. reading integer values from an attribute in an SVLObject
// 5. reading long values from an attribute in an SVLObject
// 6. converting money values to attribute in an SVLObject
// 7. reading string values from an attribute in an SVLObject
// 8. converting CAAS date values to attribute in an SVLObject
// 9. converting date objects to attribute in an SVLObject
// 10. converting CAAS time values to attribute in an SVLObject
// 11. reading SVLObjectList's from an attribute in an SVLObject
// ------------------------------------------------------------------------
public abstract class DomainService {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/DomainService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Identifies the SOIF Boolean value TRUE
     */
    public static final String BOOLEAN_TRUE = "T";

    /**
     * Identifies the SOIF Boolean value FALSE
     */
    public static final String BOOLEAN_FALSE = "F";

    /**
     * Identifies the SOIF Boolean value YES
     */
    public static final String BOOLEAN_YES = "Y";

    /**
     * Identifies the SOIF Boolean value NO
     */
    public static final String BOOLEAN_NO = "N";

    /**
     * Identifies the SOIF Boolean value ONE
     */
    public static final String BOOLEAN_ONE = "1";

    /**
     * Identifies the SOIF Boolean value ZERO
     */
    public static final String BOOLEAN_ZERO = "0";

    /**
     * Instance of ExchangeFormatFactory
     */
    public static final ExchangeFormatFactory xfactory = ExchangeFormatFactory
            .instance();

    /**
     * version of the CMS interface commands.
     */
    public static final String CMD_1_0 = "CMD_1_0";

    public static final String CMD_2_0 = "CMD_2_0";

    public static final String CMD_3_0 = "CMD_3_0";

    public static final String CMD_4_0 = "CMD_4_0";

    public static final String CMD_5_0 = "CMD_5_0";

    /**
     * Interface specific return codes of the CMS
     */
    public static final String RC_DATABASE_INCONSISTENCY = "CMS.RC2017";

    public static final String RC_INTERNAL_CMS_ERROR = "CMS.RC9001-003";

    public static final String RC_CONTRACT_NOT_FOUND = "CMS.RC6700";

    public static final String RC_CUSTOMER_NOT_FOUND = "CMS.RC6701";

    public static final String RC_CURRENCY_NOT_FOUND = "CMS.RC6702";

    public static final String RC_SERVICE_NOT_FOUND = "CMS.RC6703";

    public static final String RC_SERVICE_NOT_FOUND_IN_RATEPLAN = "CMS.RC6703-001";

    public static final String RC_SERVICE_NOT_FOUND_IN_RATEPLAN_VERSION = "CMS.RC6703-002";

    public static final String RC_SERVICEPKG_NOT_FOUND = "CMS.RC6704";

    public static final String RC_SERVICEPKG_NOT_FOUND_IN_RATEPLAN = "CMS.RC6704-001";

    public static final String RC_SERVICEPKG_NOT_FOUND_IN_RATEPLAN_VERSION = "CMS.RC6704-002";

    public static final String RC_RATEPLAN_NOT_FOUND = "CMS.RC6705";

    public static final String RC_RATEPLAN_VERSION_NOT_FOUND = "CMS.RC6705-001";

    public static final String RC_TECHNOLOGY_NOT_FOUND = "CMS.RC6706";

    public static final String RC_RESOURCE_REGULATION_NOT_FOUND = "CMS.RC6709";

    public static final String RC_REASON_NOT_FOUND = "CMS.RC6707";

    public static final String RC_WRONG_DOMAIN = "CMS.RC2002-001";

    public static final String RC_INVALID_PARAMETER_VALUE = "CMS.RC2018";

    public static final String RC_INVALID_PARAMETER_TYPE_ACCESS = "CMS.RC9901";
    
    /**
     * The getMandatory methods use this same code as a string literal, so changing the value here
     * alone would make the two disagree.
     */
    public static final String RC_MANDATORY_PARAMETER_MISSING = "CMS.RC2000";
    
    /**
     * This has the same code as RC_WRONG_DOMAIN, so the two cannot be told apart by code.
     */
    public static final String RC_PARAMETER_VALUE_OUT_OF_RANGE = "CMS.RC2002-001";

    public static final String RC_INVALID_FIELD = "CMS.Contract.OverwriteCharge.InvalidFieldForThisLicense";
    

	public static final String RC_OBJECT_NOT_FOUND = "FUNC_FRMWK_SRV.id0041";

    /**
     * Field Dependent Text Constants
     */
    public static final String CDF_SEARCH_IS_COMPLETE = "SEARCH_IS_COMPLETE";

    /**
     * Key for the result limit of a search.
     */
    public static final String CDF_RESULT_LIMIT = "RESULT_LIMIT";

    /**
     * Key telling whether the result limit of a search is disabled.
     */
    public static final String CDF_DISABLE_RESULT_LIMIT = "DISABLE_RESULT_LIMIT";

    protected static final Logger _log = Logger.getLogger("SystemLog");

    /**
     * Each DomainService instance has one such empty date. setCAASDateValue stores this same
     * object for every null CAAS date.
     */
    protected final SVLDate NULL_SVL_DATE = xfactory.createSVLDate();

    /**
     * Converts one search result entry to an SVLObject, setting every
     * attribute whose converted value is not null.
     */
	public SVLObject convertAttributesToSVLObject(
            Map<String, ?> pEntry, List<AttributeListMapping> pProperty)
            throws ComponentException 
    {
        SVLObject lSVLEntry = xfactory.createSVLObject();
        int lSize = pProperty.size();
        for (int i = 0; i < lSize; i++) 
        {
            AttributeListMapping lAttributeProperty = pProperty.get(i);
            // A mapping that converts to null leaves its attribute unset. The isAttributeSet
            // checks then see that attribute as absent, and the getMandatory methods reject it
            // with CMS.RC2000.
            Object lResultValue = lAttributeProperty.convert(pEntry);
            if (lResultValue != null) {
                lSVLEntry.setValue(lAttributeProperty.getSVLObjectName(),
                        lResultValue);
            }
        }
        return lSVLEntry;
    }

	public void convertSearchResults(List<Map<String, ?>> pReportResult,
            SVLObject pOutput, String pOutputListName,
            List<AttributeListMapping> pAttributes)
            throws ComponentException {
        // Integer.MIN_VALUE goes together with a null completeness name, so no completeness flag
        // is written.
        convertSearchResults(pReportResult, pOutput, pOutputListName,
                pAttributes, Integer.MIN_VALUE, null);
    }

	public void convertSearchResults(List<Map<String, ?>> pReportResult,
            SVLObject pOutput, String pOutputListName,
            List<AttributeListMapping> pAttributes, int pResultLimit,
            String pIsCompleteParameter) throws ComponentException {
        // Passing null for the sort name and flag leaves the list in the order of pReportResult.
        convertSearchResults(pReportResult, pOutput, pOutputListName,
                pAttributes, pResultLimit, pIsCompleteParameter, null, null);
    }

    /**
     * Sorts the list by the given SVLDateTime property, ascending or descending.
     */
    public void sortSVLObjectListBySVLDateTimeProperty(SVLObjectList result,
            final String dateSortPropertyName, final boolean isDescending) {
        if (result != null && !result.isEmpty()) {
            // Every entry must hold an SVLDateTime under dateSortPropertyName for the cast and the
            // comparison to work.
            Collections.sort(result, new Comparator<SVLObject>() {
                @Override
                public int compare(SVLObject item1, SVLObject item2) {
                    SVLDateTime date1 = (SVLDateTime) item1
                            .get(dateSortPropertyName);
                    SVLDateTime date2 = (SVLDateTime) item2
                            .get(dateSortPropertyName);
                    // Descending order is made by swapping the operands rather than by negating
                    // the result.
                    if (!isDescending)
                        return date1.compareTo(date2);
                    return date2.compareTo(date1);
                }
            });
        }
    }

    /**
     * Converts the result of a search to an SVLObjectList stored in pOutput
     * under pOutputListName, optionally sorted by a date property.
     * 
     * @param pReportResult
     *            the search result
     * @param pAttributes
     *            the attributes with which the SVLObjects are filled
     * @param dateSortPropertyName
     *            date property to sort by, or null for no sorting
     * @exception ComponentException
     */
    public void convertSearchResults(List<Map<String, ?>> pReportResult,
            SVLObject pOutput, String pOutputListName,
            List<AttributeListMapping> pAttributes, int pResultLimit,
            String pIsCompleteParameter, String dateSortPropertyName,
            Boolean isDescendingSortFlag) throws ComponentException {
        // The list is sized to the number of entries, and pOutput receives it under
        // pOutputListName even when the result is empty.
        SVLObjectList list = xfactory.createSVLObjectList(pReportResult.size());

        pOutput.setValue(pOutputListName, list);
        if (pIsCompleteParameter != null) {
            // An AttributeList knows whether its own search was complete. For other lists,
            // completeness is derived from the limit.
            if (pReportResult instanceof AttributeList) {
                pOutput.setValue(pIsCompleteParameter,
                        ((AttributeList) pReportResult).isResultComplete());
            } else {
                int size = pReportResult.size();
                // The result counts as complete when it holds no more entries than the limit. With
                // a limit of 100, 100 entries give true and 101 give false. With the default limit
                // of Integer.MIN_VALUE, any list would give false, which is why the short overload
                // passes no flag name.
                pOutput.setValue(pIsCompleteParameter, pResultLimit >= size);
            }
        }
        for (Map<String, ?> lMap : pReportResult) {
            list.add(convertAttributesToSVLObject(lMap, pAttributes));
        }

        // Sorting needs both a property name and a direction. If either is null, the list keeps
        // the order of the search result.
        if (dateSortPropertyName != null && isDescendingSortFlag != null) {
            sortSVLObjectListBySVLDateTimeProperty(list, dateSortPropertyName,
                    isDescendingSortFlag);
        }
    }

	public SVLObjectList convertSearchResultToSVLObjectList(
            List<Map<String, ?>>[] pSearchResults,
            List<AttributeListMapping> pAttributes)
            throws ComponentException {
        // Only an empty array returns null. An array that holds only empty lists returns an empty
        // list.
        if (pSearchResults.length == 0) {
            return null;
        }
        SVLObjectList svlObjectList = xfactory.createSVLObjectList();
        List<Map<String, ?>> vSearchResult;
        for (int vIndex = 0; vIndex < pSearchResults.length; vIndex++) {
            vSearchResult = pSearchResults[vIndex];
            if (!vSearchResult.isEmpty()) {
                Iterator<Map<String, ?>> lIter = vSearchResult.iterator();
                while (lIter.hasNext()) {
                    svlObjectList.add(convertAttributesToSVLObject(lIter.next(),
                            pAttributes));
                }
            }
        }
        return svlObjectList;
    }

	public SVLObjectList convertSearchResultToSVLObjectList(
            List<Map<String, ?>> pSearchResult,
            List<AttributeListMapping> pAttributes)
            throws ComponentException {
        // An empty search result returns null, not an empty list, so callers must check for null.
        if (pSearchResult.isEmpty()) {
            return null;
        }
        SVLObjectList svlObjectList = xfactory
                .createSVLObjectList(pSearchResult.size());
        Iterator<Map<String, ?>> lIter = pSearchResult.iterator();
        while (lIter.hasNext()) {
            svlObjectList.add(convertAttributesToSVLObject(lIter.next(),
                    pAttributes));
        }
        return svlObjectList;
    }

    /**
     * @param pClass
     *            the class of the domain object
     * @param pKeyValues
     *            the key values of the domain object
     * @param pReturnCode
     *            the error code used when the object is not found
     * @return T
     * @throws ComponentException
     */
    public <T extends AbstractDomainObject> T getAbstractDomainObjectI(
            Class<T> pClass, Serializable[] pKeyValues, String pReturnCode)
            throws ComponentException {
        T lObject;
        try {
            lObject = (T) AbstractFactory.getObjectFromID(pClass, pKeyValues);
        } catch (ComponentException e) {
            // A failure that already carries pReturnCode is rethrown as is, so it is not wrapped
            // in a second exception with the same code. Any other error code is replaced by
            // pReturnCode, with the key values and the original exception as cause. The caller
            // therefore only ever sees pReturnCode.
            if (e.getErrorCode().equals(pReturnCode)) {
                throw e;
            } else {
                throw new ComponentException(pReturnCode, (Object[]) pKeyValues,
                        e);
            }
        }
        // A lookup that finds nothing raises the same pReturnCode as a failed lookup, so callers
        // never receive null.
        if (lObject == null) {
            throw new ComponentException(pReturnCode, (Object[]) pKeyValues);
        }
        return lObject;
    }

	public <T extends AbstractDomainObject> T getAbstractDomainObjectIByID(
            Class<T> pClass, long pId, String pReturnCode)
            throws ComponentException {
        T lObject;
        try {
            lObject = (T) AbstractFactory.getObjectFromID(pClass,
                    new Serializable[] { pId });
        } catch (ComponentException e) {
            // Unlike getAbstractDomainObjectI, every failure is wrapped here, even one whose code
            // already equals pReturnCode.
            throw new ComponentException(pReturnCode, e, new Object[] { pId });
        }
        if (lObject == null) {
            throw new ComponentException(pReturnCode, new Object[] { pId });
        }
        return lObject;
    }

    /**
	 * Goal: reading binary values from an attribute in an SVLObject
	 */
    public byte[] getBinaryValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        return p_svlObject.getBinaryValue(p_attributeName);
    }

    public <T extends AbstractDomainObject> T getClonedAbstractDomainObjectI(
            Class<T> pClass, Serializable[] pKeyValues, String pReturnCode)
            throws ComponentException {
        T lObject = getAbstractDomainObjectI(pClass, pKeyValues, pReturnCode);
        // This takes an update instance only if the object is not already one, so an object that
        // is already a clone for update is returned as it is.
        if (!lObject.isCloneForUpdate()) {
            lObject = (T) lObject.getInstanceForUpdate();
        }
        return lObject;
    }

	public <T extends AbstractDomainObject> T getClonedAbstractDomainObjectIByID(
            Class<T> pClass, long pId, String pReturnCode)
            throws ComponentException {
        T lObject = getAbstractDomainObjectIByID(pClass, pId, pReturnCode);
        if (!lObject.isCloneForUpdate()) {
            lObject = (T) lObject.getInstanceForUpdate();
        }
        return lObject;
    }

    /**
	 * Goal: reading boolean values from an attribute in an SVLObject
	 */
    public boolean getBooleanValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        return p_svlObject.getBooleanValue(p_attributeName);
    }

    /**
     * Returns the date attribute as CAAS date, or Integer.MIN_VALUE if it is null.
     */
	public int getCAASDateValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        // This uses the non-mandatory getter, so an unset or null date gives Integer.MIN_VALUE
        // rather than an exception.
        SVLDate svlTime = getDateValue(p_attributeName, p_svlObject);
        if (svlTime != null) {
            Date date = svlTime.getDate();
            return CAASDateConverter.toCAASDate(date);
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Returns the date time attribute in milliseconds, or Long.MIN_VALUE for a
     * null value.
     */
	public long getCAASTimeValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        // This uses the non-mandatory getter, so an unset or null time gives Long.MIN_VALUE
        // rather than an exception, like getCAASDateValue.
        SVLDateTime svlTime = getDateTimeValue(p_attributeName, p_svlObject);
        if (svlTime != null) {
            long date = svlTime.getTime();
            // This one millisecond value is treated like a missing date and reported as
            // Long.MIN_VALUE, the same result as a null value. Any other value, however early, is
            // returned unchanged.
            if (date == NullConversion.NULL_DATE_MILLIS) {
                return Long.MIN_VALUE;
            }
            return date;
        }
        return Long.MIN_VALUE;
    }

    /**
	 * Goal: reading char values from an attribute in an SVLObject
	 */
    public char getCharValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        return p_svlObject.getCharValue(p_attributeName);
    }

    /**
     * Returns the currency of the money value, or the home currency if no
     * currency code is set.
     */
	public CurrencyI getCurrency(final SVLMoney p_money)
            throws ComponentException {
        // A missing currency code falls back to the home currency valid on the current server
        // date.
        if (NullConversion.isNull(p_money.getCurrencyCode())) {
            return getCurrencyAdminstratorI().getHomeCurrencyI(
                    ServerTime.getCurrentDate());
        }
        CurrencyI lCurrencyFromCodeI = getCurrencyAdminstratorI()
                .getCurrencyFromCodeI(p_money.getCurrencyCode());
        // An unknown currency code is an error that carries the code, never a silent fallback to
        // the home currency.
        if (lCurrencyFromCodeI == null) {
            throw new ComponentException(
                    "CommonDomain.Currency.NoValidCurrency", new Object[] { p_money.getCurrencyCode() });
        }
        return lCurrencyFromCodeI;

    }

    /**
     * getCurrency obtains the administrator only through this method, so a subclass can override
     * it to supply a different one.
     */
    public CurrencyAdministratorI getCurrencyAdminstratorI() throws ComponentException {
        return CurrencyAdministrator.getInstance();
    }

	public SVLDateTime getDateTimeValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        return p_svlObject.getDateTimeValue(p_attributeName);
    }

	public SVLDate getDateValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        return p_svlObject.getDateValue(p_attributeName);
    }

    /**
     * Goal: reading float values from an attribute in an SVLObject
     */
    public double getFloatValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        return p_svlObject.getFloatValue(p_attributeName);
    }

    /**
     * Goal: reading integer values from an attribute in an SVLObject
     */
    public int getIntValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        return p_svlObject.getIntValue(p_attributeName);
    }

    /**
     * Goal: reading long values from an attribute in an SVLObject
     */
    public long getLongValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        return p_svlObject.getLongValue(p_attributeName);
    }

    /**
     * Goal: reading a mandatory binary attribute of an SVLObject
     */
    public byte[] getMandatoryBinaryValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        // Every getMandatory method follows this rule. An unset attribute raises CMS.RC2000 with
        // the attribute name, the same code as RC_MANDATORY_PARAMETER_MISSING. A set attribute is
        // read with the matching plain getter.
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getBinaryValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading a mandatory boolean attribute of an SVLObject
     */
    public boolean getMandatoryBooleanValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getBooleanValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading a mandatory date attribute of an SVLObject as CAAS date
     */
    public int getMandatoryCAASDateValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        SVLDate svlTime = getMandatoryDateValue(p_attributeName, p_svlObject);
        Date date = svlTime.getDate();
        return CAASDateConverter.toCAASDate(date);
    }

    /**
     * Goal: reading a mandatory date time attribute of an SVLObject as CAAS time
     */
    public long getMandatoryCAASTimeValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        SVLDateTime svlTime = getMandatoryDateTimeValue(p_attributeName,
                p_svlObject);
        // This converts with CAASTimeConverter, while getCAASTimeValue returns the raw
        // milliseconds from getTime(). The two methods do not give the same number for the same
        // attribute.
        Date date = svlTime.getDateTime();
        return CAASTimeConverter.toCAASTime(date);
    }

    /**
     * Goal: reading a mandatory char attribute of an SVLObject
     */
    public char getMandatoryCharValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getCharValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading a mandatory date time attribute of an SVLObject
     */
    public SVLDateTime getMandatoryDateTimeValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getDateTimeValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading a mandatory date attribute of an SVLObject
     */
    public SVLDate getMandatoryDateValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getDateValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading a mandatory double attribute of an SVLObject
     */
    public double getMandatoryFloatValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getFloatValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading a mandatory integer attribute of an SVLObject
     */
    public int getMandatoryIntValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getIntValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading a mandatory long attribute of an SVLObject
     */
    public long getMandatoryLongValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getLongValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    public <T extends AbstractDomainObject> T getRefreshedAbstractDomainObjectIByID(
            Class<T> pClass, long pId, String pReturnCode)
            throws ComponentException {
        Serializable[] lKeys = new Serializable[] { pId };
        // Only an object already in the cache is refreshed. If nothing is cached, the object is
        // loaded through getAbstractDomainObjectI, which throws pReturnCode when it is not found.
        T lObject = (T) AbstractFactory.getCachedObjectFromID(pClass, lKeys);
        if (lObject != null) {
            lObject.refreshObject();
        } else {
            lObject = getAbstractDomainObjectI(pClass, lKeys, pReturnCode);
        }
        return lObject;
    }

    public <T extends AbstractDomainObject> T getRefreshedClonedAbstractDomainObjectIByID(
            Class<T> pClass, long pId, String pReturnCode)
            throws ComponentException {
        Serializable[] lKeys = new Serializable[] { pId };
        T lObject = (T) AbstractFactory.getCachedObjectFromID(pClass, lKeys);
        if (lObject != null) {
            lObject.refreshObject();
        } else {
            lObject = getAbstractDomainObjectI(pClass, lKeys, pReturnCode);
        }
        // This is the same clone-for-update rule as getClonedAbstractDomainObjectI, applied after
        // the refresh or load.
        if (!lObject.isCloneForUpdate()) {
            lObject = (T) lObject.getInstanceForUpdate();
        }
        return lObject;
    }
    /**
     * Goal: reading a mandatory money attribute of an SVLObject
     */
    public SVLMoney getMandatoryMoneyValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getMoneyValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading a mandatory string attribute of an SVLObject
     */
    public String getMandatoryStringValue(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getStringValue(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading a mandatory SVLObjectList attribute of an SVLObject
     */
    public SVLObjectList getMandatorySVLObjectList(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        if (p_svlObject.isAttributeSet(p_attributeName)) {
            return getSVLObjectList(p_attributeName, p_svlObject);
        } else {
            throw new ComponentException(
                    "CMS.RC2000",
                    new Object[] { p_attributeName });
        }
    }

    /**
     * Goal: reading money values from an attribute in an SVLObject
     */
    public SVLMoney getMoneyValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        return p_svlObject.getMoneyValue(p_attributeName);
    }

    /**
	 * Goal: reading string values from an attribute in an SVLObject
	 */
    public String getStringValue(String p_attributeName, SVLObject p_svlObject)
            throws ComponentException {
        return p_svlObject.getStringValue(p_attributeName);
    }

    /**
     * Goal: reading SVLObjectList's from an attribute in an SVLObject
     */
    public SVLObjectList getSVLObjectList(String p_attributeName,
            SVLObject p_svlObject) throws ComponentException {
        return p_svlObject.getSVLObjectList(p_attributeName);
    }

    /**
	 * Goal: converting CAAS date values to attribute in an SVLObject
	 */
    public void setCAASDateValue(String p_attributeName, SVLObject p_svlObject,
            int value) {
    	SVLDate svlDate;
        // The CAAS date is first turned into milliseconds, and the null check is made on that
        // millisecond value.
        long lMilliSeconds = CAASDateConverter.toMilliSeconds(value);
        if (!NullConversion.isNull(lMilliSeconds)) {
            svlDate = xfactory.createSVLDate(lMilliSeconds);
        } else {
            svlDate = NULL_SVL_DATE;
        }
        p_svlObject.setValue(p_attributeName, svlDate);
    }

    /**
	 * Goal: converting date values to attribute in an SVLObject
	 */
    public void setCAASDateValue(String p_attributeName, SVLObject p_svlObject,
            Date value) {
        SVLDate svlDate = xfactory.createSVLDate(value);
        p_svlObject.setValue(p_attributeName, svlDate);
    }

    /**
	 * Goal: converting CAAS time values to attribute in an SVLObject
	 */
    public void setCAASTimeValue(String p_attributeName, SVLObject p_svlObject,
            long value) {
    	// Unlike setCAASDateValue, a null time creates a new empty SVLDateTime on every call
    	// instead of sharing one instance.
    	SVLDateTime svlTime;
        // a null value is stored as an empty SVLDateTime
		svlTime = !NullConversion.isNull(value) ? xfactory
        		.createSVLDateTime(value) : xfactory.createSVLDateTime();
        p_svlObject.setValue(p_attributeName, svlTime);
    }

    /**
	 * Goal: converting money values to attribute in an SVLObject
	 */
    public void setMoneyValue(String pAttributeName, SVLObject pSvlObject,
            double pValue, String pLetterCode) {
    	// The letter code is passed to the factory as given. Only getCurrency maps an empty code
    	// to the home currency.
    	SVLMoney lMoney = xfactory.createSVLMoney(pValue, pLetterCode);
        pSvlObject.setValue(pAttributeName, lMoney);
    }

	public void registerCommandImplementation(String pCommand, String pVersion,
            DomainServiceAdapter pImplementation) {
        try {
            ImplementationRegistry.registerImplementation(pCommand, pVersion,
                    pImplementation);
        } catch (InconsistentRegistryException pExcp) {
            _log.log(Level.WARNING, "Command implementation not registered: "
                    + pCommand + " " + pVersion, pExcp);
        }
    }

	public void replaceCommandImplementation(String pCommand,
            String pVersion, DomainServiceAdapter pImplementation) {
        try {
            ImplementationRegistry.replaceImplementation(pCommand, pVersion,
                    pImplementation);
        } catch (InconsistentRegistryException pExcp) {
            _log.log(Level.WARNING, "Command implementation not replaced: "
                    + pCommand + " " + pVersion, pExcp);
        }
    }
}
