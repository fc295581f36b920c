/*
 * Plain mutable bean for one CUG membership. It holds the id, name, interlock code, index and
 * pending state, plus the basic service groups assigned to the membership.
 */
package com.welroro.cma.contract.service.dto;

import java.util.List;

public class CUGMembershipDTO {

	private Long _id;

	private String _name;

	private String _interlockCode;

	private Long _index;

	/**
	 * The list is stored and returned as the same object, so callers who add to it change this
	 * DTO. It stays null, not empty, until set.
	 */
	private List<BasicServiceGroupDTO> _basicServiceGroupAssigments;

	/**
	 * This is an Integer wrapper, so null stays distinct from any pending state code.
	 */
	private Integer _pendingState;

	public Long getId() {
		return _id;
	}

	public void setId(Long pId) {
		_id = pId;
	}

	public String getName() {
		return _name;
	}

	public void setName(String pName) {
		_name = pName;
	}

	public String getInterlockCode() {
		return _interlockCode;
	}

	public void setInterlockCode(String pInterlockCode) {
		_interlockCode = pInterlockCode;
	}

	public Long getIndex() {
		return _index;
	}

	public void setIndex(Long pIndex) {
		_index = pIndex;
	}

	public List<BasicServiceGroupDTO> getBasicServiceGroupAssigments() {
		return _basicServiceGroupAssigments;
	}

	public void setBasicServiceGroupAssigments(
			List<BasicServiceGroupDTO> pBasicServiceGroupAssigments) {
		_basicServiceGroupAssigments = pBasicServiceGroupAssigments;
	}

	public Integer getPendingState() {
		return _pendingState;
	}

	public void setPendingState(Integer pPendingState) {
		_pendingState = pPendingState;
	}

}
