/*
 * Builds the multi-line text of a tickler from value and change entries. Each entry line starts
 * with a "%s" placeholder for its label, and the label's NLS key is recorded in the same order, so
 * the key list lines up with the placeholders. Plain text added through the constructor or addText
 * gets no placeholder and no key. getTicklerText returns the accumulated text, capped at 2000
 * characters.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class containing methods to localize the message built by system events like tariff change.
 */
public class LocalizedBusinessEventMessageBuilder {

    private static final char NEW_LINE = '\n';

    private static final String NLS_TRUE_KEY = "nlsTrue";

    private static final String NLS_FALSE_KEY = "nlsFalse";

    /**
     * Translated once, when the class loads; both boolean overloads of addNewValue and
     * addChangedValue reuse these two strings.
     */
    private static final String TRANSLATED_TRUE_VALUE = NLSAdministrator.getInstance().translate(
        NLS_TRUE_KEY);

    private static final String TRANSLATED_FALSE_VALUE = NLSAdministrator.getInstance().translate(
        NLS_FALSE_KEY);

    /**
     * One key per "%s" placeholder written to _ticklerText, in the order the placeholders were
     * appended.
     */
    private List<String> _nlsKeysUsed = new ArrayList<String>();

    private StringBuilder _ticklerText = new StringBuilder();

    public LocalizedBusinessEventMessageBuilder() {
        // A null initial text means starting with an empty buffer; the other constructor skips
        // addText for null, so no blank leading line is written.
        this(null);
    }

    public LocalizedBusinessEventMessageBuilder(String pInitialText) {
        if (pInitialText != null) {
            addText(pInitialText);
        }
    }

    public void addNewValue(String pNewValue, String pLabelKey) {
        if (!NullConversion.isNull(pNewValue)) {
            // the label is left as placeholder and translated later via the collected NLS keys
            _ticklerText.append("%s:  ").append(pNewValue).append(NEW_LINE);
            _nlsKeysUsed.add(pLabelKey);
        }
    }

    public void addNewValue(boolean pNewValue, String pLabelKey) {
        String translatedBooleanValue = (pNewValue ? TRANSLATED_TRUE_VALUE
                : TRANSLATED_FALSE_VALUE);
        addNewValue(translatedBooleanValue, pLabelKey);
    }

    /**
     * A null timestamp adds neither a line nor a key; otherwise the line uses
     * Timestamp.toString().
     */
    public void addNewValue(Timestamp pNewValue, String pLabelKey) {
        if (pNewValue != null) {
            _ticklerText.append("%s:  ").append(pNewValue.toString()).append(NEW_LINE);
            _nlsKeysUsed.add(pLabelKey);
        }
    }

    public void addChangedValue(String pOldValue, String pNewValue, String pLabelKey) {
        // A line is written when exactly one side is null by NullConversion.isNull, or when both
        // are set and differ; for example "a" and "b" give "%s:  a  ->  b", while "a" and "a" add
        // nothing.
        if ((!NullConversion.isNull(pOldValue) && NullConversion.isNull(pNewValue))
                || (NullConversion.isNull(pOldValue) && !NullConversion.isNull(pNewValue))
                || (!NullConversion.isNull(pOldValue) && !NullConversion.isNull(pNewValue) && !pOldValue
                        .equals(pNewValue))) {
            _ticklerText.append("%s:  ").append(pOldValue).append("  ->  ").append(pNewValue)
                    .append(NEW_LINE);
            _nlsKeysUsed.add(pLabelKey);
        }
    }

    public void addChangedValue(boolean pOldValue, boolean pNewValue, String pLabelKey) {
        if (pOldValue != pNewValue) {
            _ticklerText.append("%s:  ").append(pOldValue ? TRANSLATED_TRUE_VALUE
                    : TRANSLATED_FALSE_VALUE).append("  ->  ");
            _ticklerText.append(pNewValue ? TRANSLATED_TRUE_VALUE : TRANSLATED_FALSE_VALUE).append(
                NEW_LINE);
            _nlsKeysUsed.add(pLabelKey);

        }
    }

    /**
     * Null timestamps become empty strings, so the comparison and output go through the string
     * overload.
     */
    public void addChangedValue(Timestamp pOldValue, Timestamp pNewValue, String pLabelKey) {
        String pOldValueToString = (pOldValue != null ? pOldValue.toString() : "");
        String pNewValueToString = (pNewValue != null ? pNewValue.toString() : "");

        addChangedValue(pOldValueToString, pNewValueToString, pLabelKey);
    }

    public void addText(String pText) {
        _ticklerText.append(pText);
        _ticklerText.append(NEW_LINE);
    }

    public String getTicklerText() {
        String ticklerText = _ticklerText.toString();
        // For example, a 2050-character text is returned as its first 2000 characters; the buffer
        // itself keeps everything.
        if (ticklerText.length() > 2000) {
            // when length is too long, we have to cut off due to database restrictions
            return ticklerText.substring(0, 2000);
        }
        return ticklerText;
    }

    public List<String> getNLSKeys() {
        // The field itself is returned, so keys added later also appear in a list obtained
        // earlier.
        return _nlsKeysUsed;
    }
}
