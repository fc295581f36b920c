package com.welroro.ccb.sfw.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.List;

/**
 * A configured search: criteria (name and value pairs) select rows, the result holds the chosen
 * output attributes of each row. See {@link AbstractSearcher} for the configuration.
 * <p>
 * Criteria and values are matched by position. A value that is a String containing "*" or "?"
 * matches as pattern; a list or array matches any of its elements. Case-insensitive searches
 * compare Strings ignoring case.
 */
public interface Searcher {

    /**
     * Searches with the default output.
     *
     * @param pCriteria the criterion names
     * @param pValues the values
     * @param pCaseSensitive whether Strings are compared case-sensitively
     * @return the rows
     * @throws ComponentException on failure
     * @throws ValidationException on invalid criteria
     */
    AttributeList find(String[] pCriteria, Object[] pValues, boolean pCaseSensitive)
        throws ComponentException, ValidationException;

    /**
     * Searches with a given output.
     *
     * @param pCriteria the criterion names
     * @param pValues the values
     * @param pOutput the output attributes, null for the default output
     * @param pCaseSensitive whether Strings are compared case-sensitively
     * @return the rows
     * @throws ComponentException on failure
     * @throws ValidationException on invalid criteria
     */
    AttributeList find(String[] pCriteria, Object[] pValues, String[] pOutput, boolean pCaseSensitive)
        throws ComponentException, ValidationException;

    /**
     * Searches distinct rows with the default output, case-sensitively.
     *
     * @param pCriteria the criterion names
     * @param pValues the values
     * @return the rows
     * @throws ComponentException on failure
     * @throws ValidationException on invalid criteria
     */
    AttributeList findDistinct(List<String> pCriteria, List<?> pValues) throws ComponentException, ValidationException;

    /**
     * Searches distinct rows with the default output.
     *
     * @param pCriteria the criterion names
     * @param pValues the values
     * @param pCaseSensitive whether Strings are compared case-sensitively
     * @return the rows
     * @throws ComponentException on failure
     * @throws ValidationException on invalid criteria
     */
    AttributeList findDistinct(String[] pCriteria, Object[] pValues, boolean pCaseSensitive)
        throws ComponentException, ValidationException;

    /**
     * Searches distinct rows with the default output.
     *
     * @param pCriteria the criterion names
     * @param pValues the values
     * @param pCaseSensitive whether Strings are compared case-sensitively
     * @param pIgnoreMandatoryCriteria <code>true</code> to skip the check of the mandatory criteria
     * @return the rows
     * @throws ComponentException on failure
     * @throws ValidationException on invalid criteria
     */
    AttributeList findDistinct(String[] pCriteria, Object[] pValues, boolean pCaseSensitive,
                               boolean pIgnoreMandatoryCriteria) throws ComponentException, ValidationException;

    /**
     * Searches distinct rows.
     *
     * @param pCriteria the criterion names
     * @param pValues the values
     * @param pOutput the output attributes, null for the default output
     * @param pCaseSensitive whether Strings are compared case-sensitively
     * @return the rows
     * @throws ComponentException on failure
     * @throws ValidationException on invalid criteria
     */
    AttributeList findDistinct(String[] pCriteria, Object[] pValues, String[] pOutput, boolean pCaseSensitive)
        throws ComponentException, ValidationException;

    /**
     * Searches distinct rows in ascending order of output attributes.
     *
     * @param pCriteria the criterion names
     * @param pValues the values
     * @param pOutput the output attributes, null for the default output
     * @param pOrder the output attributes to order by, null for the configured order
     * @param pCaseSensitive whether Strings are compared case-sensitively
     * @return the rows
     * @throws ComponentException on failure
     * @throws ValidationException on invalid criteria
     */
    AttributeList findDistinct(String[] pCriteria, Object[] pValues, String[] pOutput, String[] pOrder,
                               boolean pCaseSensitive) throws ComponentException, ValidationException;

    /**
     * Searches distinct rows in a given order.
     *
     * @param pCriteria the criterion names
     * @param pValues the values
     * @param pOutput the output attributes, null for the default output
     * @param pOrder the output attributes to order by, null for the configured order
     * @param pOrderDirection per order attribute 'a' (ascending) or 'd' (descending); null for
     *        ascending
     * @param pCaseSensitive whether Strings are compared case-sensitively
     * @return the rows
     * @throws ComponentException on failure
     * @throws ValidationException on invalid criteria
     */
    AttributeList findDistinct(String[] pCriteria, Object[] pValues, String[] pOutput, String[] pOrder,
                               char[] pOrderDirection, boolean pCaseSensitive)
        throws ComponentException, ValidationException;

    /**
     * @return the names of the configured output attributes
     */
    String[] getDefaultOutput();

    /**
     * @return the criterion name whose value limits the number of rows returned
     */
    String getResultSizeAttributeName();

    /**
     * @return the criterion name whose value is the index of the first row returned
     */
    String getResultStartAttributeName();

    /**
     * @return <code>true</code> if a search without criteria is refused
     */
    boolean isCriteriaNeeded();
}
