package com.welroro.CommonDomain.bscs_core;

/**
 * This class holds the result from the PCS server.
 */
public class MessageFromPCSHolder
{
	/**
	 * what-id of this class
	 */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/MessageFromPCSHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * the length of resultString from PCserver
	 */
	private final static int RESULTSTR_LEN = 8;

	/**
	 * the length of the error message from PCserver
	 */
	private final static int ERR_MSG_LEN = 80;

	/**
	 * the resultString retrieved from the PCserver
	 */
	private String _resultS;

	/**
	 * the error message retrieved from the PCserver
	 */
	private String _errorMessage;

	/**
	 * @return String result - result code
	 */
	public String getResultCode()
	{
		return _resultS;
	}

	/**
	 * @return String result - error message
	 */
	public String getResultString()
	{
		return _errorMessage;
	}

	/**
	 * Builds a message from ipc server
	 * 
	 * @param pFromPcs
	 *            byte representation of the message from PCS server
	 */
	public void setFromPcsStream(byte... pFromPcs)
	{
		// Layout is an 8-byte result code followed by up to 80 bytes of error text, matching the
		// 88-byte receive buffer. For example, 20 bytes give a code from bytes 0-7 and text from
		// bytes 8-19. With 5 bytes the code comes from those 5 and the text is empty. Zero padding
		// is removed by trim, and bytes are decoded with the platform default charset.
		if (pFromPcs == null || pFromPcs.length == 0)
		{
			_errorMessage = "";
			_resultS = "";
		}
		else
		{
			byte[] lResult = new byte[RESULTSTR_LEN];
			int lResultEnd = Math.min(RESULTSTR_LEN, pFromPcs.length);
			System.arraycopy(pFromPcs, 0, lResult, 0, lResultEnd);
			_resultS = new String(lResult).trim();
			int lErrorEnd = Math.min(ERR_MSG_LEN, pFromPcs.length - lResultEnd);
			if (lErrorEnd > 0)
			{
				byte[] lErrMessage = new byte[ERR_MSG_LEN];
				System.arraycopy(pFromPcs, lResultEnd, lErrMessage, 0, lErrorEnd);
				_errorMessage = new String(lErrMessage).trim();
			}
			else
				_errorMessage = "";
		}
	}
}
