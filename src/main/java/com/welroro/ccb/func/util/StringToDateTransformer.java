package com.welroro.ccb.func.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import org.apache.commons.collections.Transformer;

/**
 * Parses strings into dates with a fixed pattern; strings that do not match give null.
 */
public class StringToDateTransformer implements Transformer {

    private final String _pattern;

    /**
     * Creates the transformer.
     *
     * @param pPattern the date pattern, e.g. "dd/MM/yyyy HH:mm:ss"
     */
    public StringToDateTransformer(String pPattern) {
        _pattern = pPattern;
    }

    /**
     * Returns the date of a string, or null if it is null or does not match the whole pattern.
     */
    @Override
    public Object transform(Object pInput) {
        if (pInput == null) {
            return null;
        }
        SimpleDateFormat lFormat = new SimpleDateFormat(_pattern);
        lFormat.setLenient(false);
        try {
            String lText = pInput.toString();
            ParsePosition lPosition = new ParsePosition(0);
            Object lDate = lFormat.parse(lText, lPosition);
            if (lDate == null || lPosition.getIndex() != lText.length()) {
                throw new ParseException(lText, lPosition.getIndex());
            }
            return lDate;
        } catch (ParseException e) {
            return null;
        }
    }
}
