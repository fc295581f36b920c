package com.welroro.ccb.func.util;

import org.apache.commons.collections.Transformer;

/**
 * Parses strings into Long values; strings that are not whole numbers give null.
 */
public class StringToLongTransformer implements Transformer {

    /**
     * Returns the Long of a string (surrounding blanks ignored), or null if it is null or not a
     * whole number.
     */
    @Override
    public Object transform(Object pInput) {
        if (pInput == null) {
            return null;
        }
        try {
            return Long.valueOf(pInput.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
