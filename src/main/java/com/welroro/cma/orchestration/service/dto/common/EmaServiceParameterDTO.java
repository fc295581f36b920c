/*
 * Carries one service parameter as a pair of strings, a name and a value; both start null and the
 * setters store whatever is passed, with no checks.
 */
package com.welroro.cma.orchestration.service.dto.common;

public class EmaServiceParameterDTO {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/dto/common/EmaServiceParameterDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private String _name;
	private String _value;

	public String getName() {
		return _name;
	}

	public void setName(String pName) {
		_name = pName;
	}

	public String getValue() {
		return _value;
	}

	public void setValue(String pValue) {
		_value = pValue;
	}

}
