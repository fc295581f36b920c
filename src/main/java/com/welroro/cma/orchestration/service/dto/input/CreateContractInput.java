/*
 * Gathers the values for creating a contract in a mutable bean. Alongside the inherited MSISDN and
 * compensation flag, it holds account settings and service offering, promotion, community, PAM and
 * routing data. Each field is set through its setter and read back unchanged through the matching
 * getter, with no validation and no defaults. Boxed numbers and flags stay null until set, so a
 * reader can tell an absent value from zero or false.
 */
package com.welroro.cma.orchestration.service.dto.input;

import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PamInformation;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;

import java.util.Date;
import java.util.List;

public class CreateContractInput extends CommonOLInput {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/dto/input/CreateContractInput.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private String _originOperatorID;
	private Integer _serviceClassNew;

	private Boolean _temporaryBlockedFlag;

	private Integer _languageIDNew;
	private Integer _ussdEndOfCallNotificationID;

	private Integer _accountGroupID;
	/**
	 * The setter keeps the caller's list reference rather than copying it, so edits the caller
	 * makes to that list after setting also change this input.
	 */
	private List<ServiceOffering> _serviceOfferings;

	private String _promotionPlanID;
	/**
	 * Date objects are mutable and are stored as given, so a caller that changes a Date after
	 * setting it also shifts the promotion window seen here.
	 */
	private Date _promotionStartDate;
	private Date _promotionEndDate;

	private Integer _accountHomeRegion;

	/**
	 * Communities are kept as two separate lists, the current set and the new set, so a consumer
	 * can compare them; this class never derives one from the other.
	 */
	private List<CommunityInformation> _communityInformationCurrent;
	private List<CommunityInformation> _communityInformationNew;

	private String _masterAccountNumber;
	private List<PamInformation> _pamInformationList;

	private String _imsi;
	
	private String _sdpId;

	private Boolean _emaProvisioned;

	public String getOriginOperatorID() {
		return this._originOperatorID;
	}

	public void setOriginOperatorID(String pOriginOperatorID) {
		this._originOperatorID = pOriginOperatorID;
	}

	public Integer getServiceClassNew() {
		return this._serviceClassNew;
	}

	public void setServiceClassNew(Integer pServiceClassNew) {
		this._serviceClassNew = pServiceClassNew;
	}

	public Boolean getTemporaryBlockedFlag() {
		return this._temporaryBlockedFlag;
	}

	public void setTemporaryBlockedFlag(Boolean pTemporaryBlockedFlag) {
		this._temporaryBlockedFlag = pTemporaryBlockedFlag;
	}

	public Integer getLanguageIDNew() {
		return this._languageIDNew;
	}

	public void setLanguageIDNew(Integer pLanguageIDNew) {
		this._languageIDNew = pLanguageIDNew;
	}

	public Integer getUssdEndOfCallNotificationID() {
		return this._ussdEndOfCallNotificationID;
	}

	public void setUssdEndOfCallNotificationID(Integer pUssdEndOfCallNotificationID) {
		this._ussdEndOfCallNotificationID = pUssdEndOfCallNotificationID;
	}

	public Integer getAccountGroupID() {
		return this._accountGroupID;
	}

	public void setAccountGroupID(Integer pAccountGroupID) {
		this._accountGroupID = pAccountGroupID;
	}

	public List<ServiceOffering> getServiceOfferings() {
		return this._serviceOfferings;
	}

	public void setServiceOfferings(List<ServiceOffering> pServiceOfferings) {
		this._serviceOfferings = pServiceOfferings;
	}

	public List<PamInformation> getPamInformationList() {
		return this._pamInformationList;
	}

	public void setPamInformationList(List<PamInformation> pPamInformationList) {
		this._pamInformationList = pPamInformationList;
	}

	public String getPromotionPlanID() {
		return this._promotionPlanID;
	}

	public void setPromotionPlanID(String pPromotionPlanID) {
		this._promotionPlanID = pPromotionPlanID;
	}

	public Date getPromotionStartDate() {
		return this._promotionStartDate;
	}

	public void setPromotionStartDate(Date pPromotionStartDate) {
		this._promotionStartDate = pPromotionStartDate;
	}

	public Date getPromotionEndDate() {
		return this._promotionEndDate;
	}

	public void setPromotionEndDate(Date pPromotionEndDate) {
		this._promotionEndDate = pPromotionEndDate;
	}

	public Integer getAccountHomeRegion() {
		return this._accountHomeRegion;
	}

	public void setAccountHomeRegion(Integer pAccountHomeRegion) {
		this._accountHomeRegion = pAccountHomeRegion;
	}

	public List<CommunityInformation> getCommunityInformationCurrent() {
		return this._communityInformationCurrent;
	}

	public void setCommunityInformationCurrent(List<CommunityInformation> pCommunityInformationCurrent) {
		this._communityInformationCurrent = pCommunityInformationCurrent;
	}

	public List<CommunityInformation> getCommunityInformationNew() {
		return this._communityInformationNew;
	}

	public void setCommunityInformationNew(List<CommunityInformation> pCommunityInformationNew) {
		this._communityInformationNew = pCommunityInformationNew;
	}

	public String getMasterAccountNumber() {
		return this._masterAccountNumber;
	}

	public void setMasterAccountNumber(String pMasterAccountNumber) {
		this._masterAccountNumber = pMasterAccountNumber;
	}

	public String getImsi() {
		return this._imsi;
	}

	/**
	 * The parameter has the same name as the field and shadows it, so only the this prefix makes
	 * the assignment reach the field. Without it, the parameter would be assigned to itself and
	 * the field would stay null.
	 */
	public void setImsi(String _imsi) {
		this._imsi = _imsi;
	}
	
	public String getSdpId() {
		return this._sdpId;
	}

	public void setSdpId(String pSdpId) {
		this._sdpId = pSdpId;
	}	

	/**
	 * Returns a boxed Boolean despite the is prefix, so it can return null; using the result
	 * directly in a condition would then throw a NullPointerException.
	 */
	public Boolean isEmaProvisioned() {
		return this._emaProvisioned;
	}

	public void setEmaProvisioned(Boolean pIsEmaProvisioned) {
		this._emaProvisioned = pIsEmaProvisioned;
	}

}
