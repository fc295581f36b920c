/*
 * Converts PDP addresses between their dotted or colon text form and a fixed-width upper-case hex
 * string, and marks a directory number as a PDP address linked to a virtual private network. A
 * resource regulation whose class is "4" selects IPv4, which gives 8 hex digits; any other class
 * selects IPv6, which gives 32. The one-argument convertDotToHex instead picks the family by
 * asking isValidIPV4Address and isValidIPV6Address. convertHexToDot reverses the hex form and also
 * builds the display string that getDescriptionI caches from the stored number.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.PDPAddressI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Resource.bscs_core.persistence.PPDPAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Locale;
import java.util.StringTokenizer;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PDPAddress extends DirectoryNumber implements PDPAddressI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PDPAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Holds the virtual private network reference; the accessors below read and write it only
	 * through FWValueHolder.
	 */
	protected ValueHolderInterface _virtualPrivateNetwork = new ValueHolder();
	/**
	 * Display form cached by getDescriptionI; being transient, Java serialization skips it, so it
	 * is rebuilt on demand.
	 */
	protected transient String _displayNumber;

	public static String convertDotToHex(String pPDP,ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException {
		boolean tmpSupportIPv4;
		char validDelimiter, invalidDelimiter;
		if (pResourceRegulation == null) {
			throw new ValidationException("Resource.PDPAddress.ResourceRegulationIsNull");
		}
		String resourceRegulationClass = pResourceRegulation.getResourceRegulationClassI();
		if ("4".equals(resourceRegulationClass)) {
			tmpSupportIPv4 = true;
			validDelimiter = '.';
			invalidDelimiter = ':';
		} else {
			tmpSupportIPv4 = false;
			validDelimiter = ':';
			invalidDelimiter = '.';
		}
		// The address must use its family's delimiter and never the other one; an empty string
		// fails here before any charAt call.
		if (pPDP.indexOf(validDelimiter) == -1) {
			throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
		}
		if (pPDP.indexOf(invalidDelimiter) != -1) {
			throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
		}
		// A leading delimiter is allowed only as "::" in IPv6, as in "::1"; a single leading ":"
		// or any leading "." is rejected.
		if (pPDP.charAt(0) == validDelimiter && (pPDP.charAt(0) != validDelimiter || pPDP.charAt(1) != validDelimiter || tmpSupportIPv4)) {
			throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
		}
		StringTokenizer stringTokenizer = new StringTokenizer(pPDP, Character.toString(validDelimiter));
		int numberOfTokens = stringTokenizer.countTokens();
		if (tmpSupportIPv4 && numberOfTokens > 4) {
			throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
		}
		if (!tmpSupportIPv4 && numberOfTokens > 8) {
			throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
		}

		// Without a leading "::" the count must be exactly 4 or 8, so a gap later on, as in "1::2"
		// with two groups, is rejected; after a leading "::" fewer groups pass and are zero-filled
		// below.
		if (pPDP.charAt(0) != validDelimiter) {
			if (tmpSupportIPv4 && numberOfTokens < 4) {
				throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
			}
			if (!tmpSupportIPv4 && numberOfTokens < 8)
				throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
		}

		char tmpChar;
		for (int i = 0; i < pPDP.length(); i++) {
			tmpChar = pPDP.charAt(i);
			if (tmpSupportIPv4) {
				if ((tmpChar != validDelimiter) && (tmpChar < '0' || tmpChar > '9')) {
					throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
				}
			} else {
				// IPv6 allows only 0-9 and upper-case A-F: lower case lies above 'F', and the
				// second test excludes the punctuation between '9' and 'A'.
				if ((tmpChar != validDelimiter) && (tmpChar < '0' || tmpChar > 'F')) {
					throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
				}
				if ((tmpChar != validDelimiter) && tmpChar < 'A' && tmpChar > '9') {
					throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
				}
			}
		}
		StringBuilder hexPDP = new StringBuilder(32);
		int tmpValue=0;
		int i = 0;
		if (tmpSupportIPv4) {
			for (; i < numberOfTokens; i++) {
				tmpValue = Integer.parseInt(stringTokenizer.nextToken());
				// Each octet must fit one byte; values below 16 give one hex digit, so a '0' is
				// prepended, and 5 becomes "05".
				if ((tmpValue < 0) || (tmpValue > 255)) {
					throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
				}
				String tmpString = Integer.toHexString(tmpValue);
				if (tmpString.length() < 2) {
					hexPDP.append('0');
				}
				hexPDP.append(tmpString);
			}
		} else {
			String tmpString;
			int tmpMissingDigits;
			for (; i < numberOfTokens; i++) {
				tmpString = stringTokenizer.nextToken();
				// A group longer than four digits is rejected; shorter groups are left-padded, so
				// "1" becomes "0001".
				if (tmpString.length() != 4) {
					if (tmpString.length() >= 4) {
						throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
					}
					tmpMissingDigits = 4 - tmpString.length();
					for (int m = 0; m < tmpMissingDigits; m++) {
						hexPDP.append('0');
					}
					hexPDP.append(tmpString);
				} else {
					hexPDP.append(tmpString);
				}
			}
			// Groups omitted by a leading "::" are zeros at the front, so "::1" becomes 31 zeros
			// followed by "1".
			while (hexPDP.length() < 32) {
				hexPDP.insert(0, '0');
			}
		}
		return hexPDP.toString().toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Turns an 8-digit (IPv4) or 32-digit (IPv6) upper-case hex string back into text, in full
	 * width when pLong is set and in shortened form otherwise. A wrong length or any character
	 * outside 0-9 and A-F throws ValidationException.
	 */
	public static String convertHexToDot(ResourceRegulationI pResourceRegulation, String pNumber, boolean pLong) {
		String tmpString;
		boolean tmpSupportIPv4;
		if (pResourceRegulation == null) {
			throw new ValidationException("Resource.PDPAddress.ResourceRegulationIsNull");
		}
		String resourceRegulationClass = pResourceRegulation.getResourceRegulationClassI();
		if ("4".equals(resourceRegulationClass)) {
			tmpSupportIPv4 = true;
		} else {
			tmpSupportIPv4 = false;
		}
		if (tmpSupportIPv4) {
			if (pNumber.length() != 8) {
				throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pNumber });
			}
		} else {
			if (pNumber.length() != 32) {
				throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pNumber });
			}
		}
		char tmpChar;
		int j;
		for (int i = 0; i < pNumber.length(); i++) {

			tmpChar = pNumber.charAt(i);
			if ((tmpChar < '0' || tmpChar > 'F')) {
				throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pNumber });
			}
			if (tmpChar < 'A' && tmpChar > '9') {
				throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pNumber });
			}
		}
		if (tmpSupportIPv4) {
			StringBuilder dotPDP = new StringBuilder(15);
			for (int i = 0; i < pNumber.length(); i += 2) {
				tmpString = "0x" + pNumber.substring(i, i + 2);
				tmpString = Integer.decode(tmpString).toString();
				if (pLong) {
					for (j = 0; tmpString.length() + j < 3; j++) {
						dotPDP.append(0);
					}
				}
				dotPDP.append(tmpString);
				if ((i + 2) < pNumber.length())
					dotPDP.append('.');
			}
			return dotPDP.toString();
		} else {
			StringBuffer dotPDP = new StringBuffer(39);
			int tmpStrLen;
			for (int i = 0; i < pNumber.length(); i += 4) {
				tmpString = pNumber.substring(i, i + 4);
				j = 0;
				// The short form drops the leading zeros of each group, but the scan stops before
				// the last digit, so "0000" still leaves "0".
				if (!pLong) {
					for (tmpStrLen = tmpString.length() - 1; j < tmpStrLen; j++) {
						if (tmpString.charAt(j) != '0') {
							break;
						}
					}
				}
				dotPDP.append(tmpString.substring(j));
				if (i + 4 < pNumber.length())
					dotPDP.append(':');
			}

			// Only zero groups at the start are compressed: each leading "0:" is stripped and
			// counted. A single stripped group is put back, and two or more become a "::" prefix.
			// Seven zero groups followed by "0001" give "::1", and all zeros give "::0".
			if (!pLong) {
				int q = 0;
				while (dotPDP.length() > 2) {
					if ("0:".equals(dotPDP.substring(0, 2))) {
						dotPDP.delete(0, 2);
						q++;
					} else {
						if (q == 1) {
							dotPDP.insert(0, "0:");
						}
						break;
					}
				}
				if (q > 1) {
					dotPDP.insert(0, "::");
				}
			}
			return dotPDP.toString().toUpperCase(Locale.ENGLISH);
		}
	}

	/**
	 * Returns the persistence descriptor registered for PPDPAddress through the inherited
	 * lookupDescriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPDPAddress.class);
	}

	public VirtualPrivateNetworkI getVirtualPrivateNetworkI() throws ComponentException {
		return (VirtualPrivateNetworkI) FWValueHolder.getValue(_virtualPrivateNetwork);
	}

	public void setVirtualPrivateNetworkI(VirtualPrivateNetworkI pVPNI) throws ComponentException {
		FWValueHolder.setValue(_virtualPrivateNetwork, pVPNI, this);
	}

	public String getDescriptionI() {
		if(_displayNumber == null) {
			ResourceRegulation resourceRegulation = (ResourceRegulation)this.getResourceRegulationI();
			_displayNumber = convertHexToDot(resourceRegulation, _number, true);
		}
		return _displayNumber;
	}
	public ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.pdp_address;
	}
	/**
	 * Performs the same conversion without a regulation: the family comes from whichever validator
	 * accepts the text, and "::" may stand anywhere, not only at the start.
	 */
	public static  String convertDotToHex(String pPDP) throws ComponentException, ValidationException {
		boolean supportIPv4;
		String delimiter;
		if (isValidIPV4Address(pPDP)) {
			supportIPv4 = true;
			delimiter = ".";
		} 
		else if (isValidIPV6Address(pPDP)) {
			supportIPv4 = false;
			delimiter = ":";
		}
		else
			throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
		StringTokenizer stringTokenizer = new StringTokenizer(pPDP, delimiter);
		int numberOfTokens = stringTokenizer.countTokens();

		StringBuilder hexPDP = new StringBuilder(32);
		int tmpValue = 0;
		int i = 0;
		if (supportIPv4) {
			for (; i < numberOfTokens; i++) {
				// isValidIPV4Address has already limited every octet to 0-255, so the range check
				// is not repeated.
				tmpValue = Integer.parseInt(stringTokenizer.nextToken());
				String tmpString = Integer.toHexString(tmpValue);
				if (tmpString.length() < 2) {
					hexPDP.append('0');
				}
				hexPDP.append(tmpString);
			}
		} else {
			String tmpString;
			int tmpMissingDigits;
			for (; i < numberOfTokens; i++) {
				tmpString = stringTokenizer.nextToken();
				if (tmpString.length() == 4) {
					hexPDP.append(tmpString);
				}
				else if (tmpString.length() >= 4) {
						throw new ValidationException("CMS.Resource.IncorrectPDPAddress", new Object[] { pPDP });
				}
				else {
					tmpMissingDigits = 4 - tmpString.length();
					for (int m = 0; m < tmpMissingDigits; m++) {
						hexPDP.append('0');
					}
					hexPDP.append(tmpString);
				} 
			}
			// Zeros for a "::" gap go where the gap stands, four digits for each group before it.
			// For "1::2" the groups give "00010002"; one group precedes the gap, so 24 zeros are
			// inserted at index 4. With no gap, or a leading gap, they go to the front.
			int tmpGapIndex = pPDP.indexOf("::");
			int tmpInsertAt = tmpGapIndex <= 0 ? 0 : new StringTokenizer(pPDP.substring(0, tmpGapIndex), delimiter).countTokens() * 4;
			while (hexPDP.length() < 32) {
				hexPDP.insert(tmpInsertAt, '0');
			}
		}
		return hexPDP.toString().toUpperCase(Locale.ENGLISH);
	}
	/**
	 * Accepts exactly four dot-separated parts, each one to three decimal digits with a value of
	 * 0-255, and rejects a leading dot.
	 */
	public static boolean isValidIPV4Address(String pNumber) {
		if (pNumber.indexOf('.') == -1)
			return false;
		if (pNumber.charAt(0) == '.') {
			return false;
		}
		StringTokenizer st = new StringTokenizer(pNumber, ".");
		int numParts  = st.countTokens();
		if (numParts != 4)
			return false;
		for (int i = 0; i < numParts; i++) {
			String token = st.nextToken();
			if (token.length() > 3 || token.isEmpty())
				return false;

			for (int j = 0; j < token.length(); j++) {
				char tmpChar = token.charAt(j);
				if (tmpChar < '0' || tmpChar > '9') {
					return false;
				}
			}

			try {
				int tokenVal = Integer.parseInt(token);
				if (tokenVal > 255 || tokenVal < 0)
					return false;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Accepts text containing a colon, with one to eight groups of up to four characters and only
	 * ':', 0-9 and upper-case A-F; a leading colon must start "::".
	 */
	public static boolean isValidIPV6Address(String pNumber) {
		if (pNumber.indexOf(':') == -1)
			return false;
		if (pNumber.charAt(0) == ':'  && pNumber.charAt(1) != ':')
			return false;

		StringTokenizer st = new StringTokenizer(pNumber, ":");
		int numParts = st.countTokens();
		if (numParts > 8 || numParts == 0) {
			return false;
		}

		for (int i = 0; i < numParts; i++) {
			String token = st.nextToken();
			if (token.length() > 4)
				return false;
		}
		char tmpChar;
		for (int i = 0; i < pNumber.length(); i++) {

			tmpChar = pNumber.charAt(i);
			if (tmpChar != ':' && (tmpChar < '0' || tmpChar > 'F')) {
				return false;
			}
			if (tmpChar != ':' && tmpChar < 'A' && tmpChar > '9') {
				return false;
			}


		}
		return true;
	}
}
