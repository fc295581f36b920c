/*
 * Base class for the input classes shown here, holding the subscriber MSISDN, a compensation flag
 * and an enum of nature-of-address codes.
 */
package com.welroro.cma.orchestration.service.dto.input;

public class CommonOLInput {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/dto/input/CommonOLInput.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Defaults to true, so every input is compensationable unless a caller clears the flag.
	 */
	private boolean _compensationable = true;

	protected String _msisdn;

	public String getMsisdn() {
		return this._msisdn;
	}

	public void setMsisdn(String pMsisdn) {
		this._msisdn = pMsisdn;
	}

	public enum NatureOfAddressIndicator {
		Unknown(0), International_Number(1), National_Significant_Number(2),
		Network_Specific_Number(3), Subscriber_Number(4), Reserved(5),
		Abbreviated_Number(6), Reserved_For_Extension(7);

		/**
		 * Each code here happens to equal the constant's position, 0 to 7. getValue returns this
		 * stored code rather than the ordinal, so reordering the constants would not change it.
		 */
		private int _nai;

		private NatureOfAddressIndicator(int pNAI) {
			this._nai = pNAI;
		}

		public int getValue() {
			return this._nai;
		}
	}

	public boolean isCompensationable() {
		return this._compensationable;
	}
	
	public void setCompensationable(boolean pCompensationable) {
		this._compensationable = pCompensationable;
	}


}
