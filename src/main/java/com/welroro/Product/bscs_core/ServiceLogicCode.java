package com.welroro.Product.bscs_core;

import com.welroro.ccb.sfw.utilities.NullConversion;

/**
 * Holds one 16-character SVLCode, parsed on construction. The index layout is 0-2 market prefix,
 * 3-5 teleservice, 6-8 bearer, 9-11 capabilities and 12-14 supplementary. A segment whose two
 * characters after the type letter are "**" is kept as null and read back through its default.
 */
public class ServiceLogicCode {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ServiceLogicCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    private String _svlcode;
    private String _marketPrefix;
    private String _teleCode;
    private String _bearerCode;
    private String _supplCode;
    private String _capabilities;
    private char _extension;

    /**
     * Throws IllegalArgumentException for any code that isValid rejects, so no instance exists for
     * a malformed code.
     */
    public ServiceLogicCode(String svlcode) {
        _svlcode = svlcode;
        parseSVLCode(_svlcode);
    }

    /**
     * Returns the SVLCode consisting of market prefix, teleservice, bearer and capabilities
     * with the default supplementary code, followed by the extension.
     */
    public String getBasicSVLCode() {
        // Appends the segments in layout order and always puts the default "S**" in the
        // supplementary slot, whatever this code's own supplementary segment is.
        StringBuilder basic = new StringBuilder(16);
        basic.append(getMarketPrefix());
        basic.append(getTeleCode());
        basic.append(getBearerCode());
        basic.append((getCapabilities() != null) ? getCapabilities() : "***");
        basic.append("S**");
        basic.append(getExtension());
        return basic.toString();
    }

    /**
     * Returns Bearer code - default 'B**'
     */
    public String getBearerCode() {
        return (_bearerCode != null) ? _bearerCode : "B**";
    }

    /**
     * Returns capabilities, or null if not set
     */
    public String getCapabilities() {
        return _capabilities;
    }

    /**
     * Returns the extension character
     */
    public char getExtension() {
        return _extension;
    }

    /**
     * Returns Market prefix
     */
    public String getMarketPrefix() {
        return _marketPrefix;
    }

    /**
     * Returns supplementary code - default 'S**'
     */
    public String getSupplementaryCode() {
        return (_supplCode != null) ? _supplCode : "S**";
    }

    /**
     * Returns SVLCode
     */
    public String getSVLCode() {
        return _svlcode;
    }

    /**
     * Returns TELE code - default 'T**'
     */
    public String getTeleCode() {
        return (_teleCode != null) ? _teleCode : "T" + "**";
    }

    /**
     * Returns true if SVLCode is a basic service
     */
    public boolean isBasic() {
        return !isSupplementary();
    }

    /**
     * Returns true if SVLCode is a bearer service
     */
    public boolean isBearer() {
        // A supplementary code is never a bearer service, even when its bearer segment is set.
        return isBasic() && _bearerCode != null;
    }

    /**
     * Returns true if SVLCode is effective
     */
    public boolean isEffective() {
        // Basic codes are always effective. A supplementary code is effective only when neither
        // teleservice nor bearer is set.
        return isBasic() || (_bearerCode == null && _teleCode == null);
    }

    /**
     * Returns true if SVLCode is a supplementary service
     */
    public boolean isSupplementary() {
        return _supplCode != null;
    }

    /**
     * Returns true if SVLCode is a tele service
     */
    public boolean isTele() {
        // A supplementary code is never a tele service, even when its teleservice segment is set.
        return isBasic() && _teleCode != null;
    }

    /**
     * Checks if a String is a valid SVLCode consisting of market prefix, teleservice,
     * bearer and supplementary code. It is not checked whether the supplied code is a valid TS, BS, SS,
     * .i.e. if the specified code is the default code or a valid service
     * of the corresponding type. Throws an IllegalArgumentException if the code is invalid.
     */
    public static boolean isValid(String svlcode) {
        // SVLCode must have a length of 16 with 'T' at position 3, 'B' at position 6 and 'S' at position 12
        if ((NullConversion.isNull(svlcode)) || (svlcode.length() != 16) || (svlcode.charAt(3) != 'T') || (svlcode.charAt(6) != 'B') || (svlcode.charAt(12) != 'S')) {
            // This method never returns false, because rejection is by exception. Only the length
            // and the three type letters are checked, not the other characters.
            throw new IllegalArgumentException("Invalid SVLCode " + svlcode + " found in database. Please check entry in table MPULKNXV.");
        }
        return true;
    }

    /**
     * Checks if BasicSVLCode pSVLCodeString is present in SVLCodeString of object.
     */
    public boolean matchesBasicSVLCode(String pSVLCodeString) {
        ServiceLogicCode svlcode = new ServiceLogicCode(pSVLCodeString);
        // Both this code and the argument must have a default supplementary segment.
        return svlcode.isBasic() && isBasic() && matchesSVLCode(pSVLCodeString);
    }

    /**
     * Checks if elementary service code (TS, BS, SS) code is present in SVLCodeString of object.
     */
    public boolean matchesElementaryCode(String code) {
        // Only three-character codes can match. Null or any other length gives false.
        if (code == null || code.length() != 3) {
            return false;
        }
        // A default code such as "B**" is a wildcard and matches whatever this code holds.
        if (code.endsWith("**")) {
            return true;
        }
        if (code.charAt(0) == 'T') {
            // The comparison ignores case and is made against this code's segment, which is the
            // default when unset. So "T11" never matches an unset teleservice.
            return getTeleCode().equalsIgnoreCase(code);
        }
        if (code.charAt(0) == 'B') {
            return getBearerCode().equalsIgnoreCase(code);
        }
        if (code.charAt(0) == 'S') {
            return getSupplementaryCode().equalsIgnoreCase(code);
        }
        return false;
    }

    /**
     * Checks if SVLCode pSVLCodeString is present in SVLCodeString of object.
     */
    public boolean matchesSVLCode(String pSVLCodeString) {
        ServiceLogicCode svlcode = new ServiceLogicCode(pSVLCodeString);

        // A default segment in the argument matches anything, while a set segment must equal this
        // code's. Market prefixes must match exactly, with case. Example: an argument with "T**"
        // accepts this code's "T11", but an argument with "T11" does not accept this code's "T**".
        return (matchesElementaryCode(svlcode.getTeleCode())
                && matchesElementaryCode(svlcode.getBearerCode())
                && matchesElementaryCode(svlcode.getSupplementaryCode()) && this.getMarketPrefix().equals(svlcode.getMarketPrefix()));
    }

    private void parseSVLCode(String svlcode) {
        if (isValid(svlcode)) {
            // Interning lets equal segments from many codes share one String instance.
            _marketPrefix = svlcode.substring(0, 3).intern();
            // Only the two characters after 'T' decide; isValid already checked the type letter.
            if (!"**".equals(svlcode.substring(4, 6))) {
                _teleCode = svlcode.substring(3, 6).intern();
            }
            if (!"**".equals(svlcode.substring(7, 9))) {
                _bearerCode = svlcode.substring(6, 9).intern();
            }
            if (!"**".equals(svlcode.substring(13, 15))) {
                _supplCode = svlcode.substring(12, 15).intern();
            }
            // Capabilities stay null only when all three characters are '*'.
            if (!"***".equals(svlcode.substring(9, 12))) {
                _capabilities = svlcode.substring(9, 12).intern();
            }
            if (svlcode.charAt(15) != '*') {
                _extension = svlcode.charAt(15);
            }
        }
    }

    /**
     * Returns String representation of object.
     */
    @Override
    public String toString() {
        return _svlcode;
    }
}
