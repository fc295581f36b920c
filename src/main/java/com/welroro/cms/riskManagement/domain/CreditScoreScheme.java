/*
 * Holds the credit score scheme, which states whether scores are taken from a fixed set of strings
 * or from a numeric range. getCurrentScheme reads all schemes once, keeps the first, validates it
 * with checkSchemeConfiguration and caches it in a static field for every later caller.
 * getSupportedStringValues lazily splits the string set by the separator and caches the list per
 * instance. Validation throws ComponentException with a message key for each missing setting.
 */
package com.welroro.cms.riskManagement.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class CreditScoreScheme extends AbstractDomainObject
{
    private String _schemeType;

    private String _stringSet;

    private Integer _numericRangeFrom;

    private Integer _numericRangeTo;

    private String _indexPrefix;

    private String _indexPostfix;

    private String _stringSetSeparator;

    // member variable for cache purpose
    private List<String> _supportedStringValues = null;

    // member variable for cache purpose
    private static CreditScoreScheme _currentScheme = null;

    public String getSchemeType()
    {
        return _schemeType;
    }

    public void setSchemeType(String pSchemeType)
    {
        _schemeType = pSchemeType;
    }

    public String getStringSet()
    {
        return _stringSet;
    }

    public void setStringSet(String pStringSet)
    {
        _stringSet = pStringSet;
    }

    public Integer getNumericRangeFrom()
    {
        return _numericRangeFrom;
    }

    public void setNumericRangeFrom(Integer pNumericRangeFrom)
    {
        _numericRangeFrom = pNumericRangeFrom;
    }

    public Integer getNumericRangeTo()
    {
        return _numericRangeTo;
    }

    public void setNumericRangeTo(Integer pNumericRangeTo)
    {
        _numericRangeTo = pNumericRangeTo;
    }

    public String getIndexPrefix()
    {
        return _indexPrefix;
    }

    public void setIndexPrefix(String pIndexPrefix)
    {
        _indexPrefix = pIndexPrefix;
    }

    public String getIndexPostfix()
    {
        return _indexPostfix;
    }

    public void setIndexPostfix(String pIndexPostfix)
    {
        _indexPostfix = pIndexPostfix;
    }

    public String getStringSetSeparator()
    {
        return _stringSetSeparator;
    }

    public void setStringSetSeparator(String pStringSetSeparator)
    {
        _stringSetSeparator = pStringSetSeparator;
    }

    /**
     * This is a helper method to get a list of string values that are supported
     * by this scheme
     * 
     * @return List of strings
     */
    public List<String> getSupportedStringValues()
    {
        if (_supportedStringValues == null)
        {
            // split treats the separator as a regular expression and drops trailing empty strings:
            // "A;B;C" with ";" gives [A, B, C], "A;B;" gives [A, B]. Arrays.asList yields a
            // fixed-size list, so add and remove throw. Both strings must be non-null, which
            // checkSchemeConfiguration checks for "S" schemes.
            _supportedStringValues = Arrays.asList(
                    getStringSet().split(getStringSetSeparator()));
        }
        return _supportedStringValues;
    }

    /**
     * This is a helper method to get current credit score scheme; please note
     * that it only works with one credit score scheme is configureed in database
     * 
     * @return Current credit score scheme
     */
    public static CreditScoreScheme getCurrentScheme()
    {
        if (_currentScheme == null)
        {
            @SuppressWarnings("unchecked")
			Vector<CreditScoreScheme> vector =
                    AbstractFactory.readAllObjects(CreditScoreScheme.class);
            CreditScoreScheme scheme = null;
            if (vector != null && !vector.isEmpty())
            {
                // The first element is whatever comes first in the order readAllObjects returns.
                scheme = vector.firstElement();
            }
            if (scheme == null)
            {
                throw new ComponentException(
                        "CMS.NoCreditScoreSchemeDefined");
            }
            // Validation comes before caching, so an invalid scheme is never stored, and each
            // later call reads and checks it again.
            scheme.checkSchemeConfiguration();
            _currentScheme = scheme;
        }
        return _currentScheme;
    }

    /**
     * This is a helper method to check whether credit score scheme is correctly
     * configured for a specific scheme type
     */
    public void checkSchemeConfiguration()
    {
        // Only "S" (string set) and "N" (numeric range) pass; a null type fails here as well.
        if (!"S".equals(getSchemeType()) && !"N".equals(getSchemeType()))
        {
            throw new ComponentException("CMS.InvalidSchemeType");
        }

        if ("S".equals(getSchemeType()))
        {
            // check string set configuration
            if (NullConversion.isNull(
                    getStringSet())
                    || getStringSet().isEmpty())
            {
                // A missing string set and a missing separator report the same message key.
                throw new ComponentException("CMS.CreditScoreStringSetNotDefined");
            }
            if (NullConversion.isNull(
                    getStringSetSeparator())
                    || getStringSetSeparator().isEmpty())
            {
                throw new ComponentException("CMS.CreditScoreStringSetNotDefined");
            }
        }
        else
        {
            // numeric range
            if (NullConversion.isNull(
                    getNumericRangeFrom()))
            {
                // Only presence of both bounds is checked.
                throw new ComponentException(
                        "CMS.CreditScoreNumericRangeFromNotDefined");
            }
            if (NullConversion.isNull(
                    getNumericRangeTo()))
            {
                throw new ComponentException("CMS.CreditScoreNumericRangeToNotDefined");
            }
        }
    }

}
