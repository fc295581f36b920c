/*
 * Result bean describing a credit score scheme: a schemeType code, a string set with its
 * separator, a numeric range with from and to bounds, and a prefix and postfix. Every field is
 * nullable, and validate() checks nothing, so a partly filled result passes.
 */
package com.welroro.cms.service.creditscoreScheme.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class CreditScoreSchemeReadOutputDTO implements ValidateableDTO {
	
	protected Character schemeType;
	
	/**
	 * The whole set is held as one String; this class never splits it with stringSetSeparator, so
	 * any reader must split it with that separator.
	 */
	protected String stringSet;
	
	protected String stringSetSeparator;
	
	/**
	 * Integer bounds that may be null; nothing here checks that numericRangeFrom is less than or
	 * equal to numericRangeTo.
	 */
	protected Integer numericRangeFrom;
	
	protected Integer numericRangeTo;
	
	/**
	 * Stored as given; the class never joins prefix or postfix to any value itself.
	 */
	protected String representationPrefix;
	
	protected String representationPostfix;

	public Character getSchemeType() {
		return schemeType;
	}

	public void setSchemeType(Character schemeType) {
		this.schemeType = schemeType;
	}

	public String getStringSet() {
		return stringSet;
	}

	public void setStringSet(String stringSet) {
		this.stringSet = stringSet;
	}

	public String getStringSetSeparator() {
		return stringSetSeparator;
	}

	public void setStringSetSeparator(String stringSetSeparator) {
		this.stringSetSeparator = stringSetSeparator;
	}

	public Integer getNumericRangeFrom() {
		return numericRangeFrom;
	}

	public void setNumericRangeFrom(Integer numericRangeFrom) {
		this.numericRangeFrom = numericRangeFrom;
	}

	public Integer getNumericRangeTo() {
		return numericRangeTo;
	}

	public void setNumericRangeTo(Integer numericRangeTo) {
		this.numericRangeTo = numericRangeTo;
	}

	public String getRepresentationPrefix() {
		return representationPrefix;
	}

	public void setRepresentationPrefix(String representationPrefix) {
		this.representationPrefix = representationPrefix;
	}

	public String getRepresentationPostfix() {
		return representationPostfix;
	}

	public void setRepresentationPostfix(String representationPostfix) {
		this.representationPostfix = representationPostfix;
	}
	
	public void validate() {
    }

}
