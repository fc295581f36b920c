package com.welroro.Rulez.bscs_core.ruletab;

/**
 * Is an extension of java.lang.Exception raised due to a unrecoverable state in the parser process.
 */
class ParserException extends java.lang.Exception {
	/**
	 * Automatically generated what-string.
	 */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Rulez/bscs_core/ruletab/ParserException.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates ParserException.
	 *
	 * @param s A message string
	 */
	ParserException(String s) {
		// Messages built by Parser start with the current line number.
		super(s);
	}

	/**
	 * Creates ParserException.
	 *
	 * @param pMsg   A message string
	 * @param pCause The underlying cause
	 */
	ParserException(String pMsg, Throwable pCause) {
		// This keeps the IOException from reading as the cause.
		super(pMsg, pCause);
	}
}
