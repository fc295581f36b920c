/*
 * Collects the input for changing a subscriber's communities. It adds an origin operator id, a
 * new-contract flag and a list of community records, each paired with the action to take on it, to
 * the MSISDN and compensation flag it inherits. Callers fill it through setters, and consumers
 * read each pair back through the holder's getters.
 */
package com.welroro.cma.orchestration.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.orchestration.service.dto.common.ServiceParameterAction;

import java.util.List;

public class ChangeCommunityInput extends CommonOLInput {

	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/dto/input/ChangeCommunityInput.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private String _originOperatorID;
	
	/**
	 * The setter stores the caller's list reference without copying it, so later edits to that
	 * list show here too; the field stays null until set.
	 */
	private List<CommunityInfoHolder> _communityInfoHolder;

	/**
	 * Boxed, so null means the flag was never supplied; unboxing it directly in a condition would
	 * then throw a NullPointerException.
	 */
	private Boolean _isNewContract;
	
	public String getOriginOperatorID() {
		return _originOperatorID;
	}

	public void setOriginOperatorID(String pOriginOperatorID) {
		_originOperatorID = pOriginOperatorID;
	}

	public List<CommunityInfoHolder> getCommunityInfoHolder() {
		return _communityInfoHolder;
	}

	public void setCommunityInfoHolder(List<CommunityInfoHolder> pCommunityInfoHolder) {
		_communityInfoHolder = pCommunityInfoHolder;
	}

	public Boolean getIsNewContract() {
		return _isNewContract;
	}

	public void setIsNewContract(Boolean pIsNewContract) {
		_isNewContract = pIsNewContract;
	}

	/**
	 * helper class that allows to group the community information with its associated action 
	 * an action can add, remove or do nothing a community to the user.
	 */
	public static class CommunityInfoHolder {

		/**
		 * These fields are package-private and have no setters, so code outside this package
		 * cannot change a holder after it is built.
		 */
		CommunityInformation communityInformation;
		ServiceParameterAction serviceParameterAction;

		public CommunityInfoHolder(CommunityInformation pCommunityInformation,
				ServiceParameterAction pServiceParameterAction) {
			this.communityInformation = pCommunityInformation;
			this.serviceParameterAction = pServiceParameterAction;
		}

		public CommunityInformation getCommunityInformation() {
			return communityInformation;
		}

		public ServiceParameterAction getServiceParameterAction() {
			return serviceParameterAction;
		}

	}
	
}
