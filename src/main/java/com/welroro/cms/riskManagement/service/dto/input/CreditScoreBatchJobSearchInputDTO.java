package com.welroro.cms.riskManagement.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.io.Serializable;
import java.util.Date;

/**
 *   DTO for credit score batch job search requests
 */
@DTO
public class CreditScoreBatchJobSearchInputDTO implements Serializable {
	/**
	 * The class declares no serialVersionUID, so the runtime derives one from the class structure.
	 * Adding, removing or retyping any field changes that value and breaks deserialization between
	 * peers whose copies of this class differ.
	 */
	private Character _customerStatus;
	
	/**
	 * Every criterion here is a nullable wrapper. The service copies each one into the criteria
	 * map unchanged, nulls included; this one goes under BILL_CYCLE.
	 */
	private String _billcycle;
	
	private Long _rpCode;
	
	private String _rpCodePub;
	
	private Boolean _hasScore;
	
	private Date _lastScoreDateTo;
	
	private Character _customerType;
	
	/**
	 * This is passed to the search under the key PRG_CODE.
	 */
	private String _customerGroup;
	
	/**
	 * This is passed to the search under the key SCCODE.
	 */
	private Long _marketId;
	
	private String _marketIdPub;
	
	/**
	 * This is passed to the search under the key SNCODE.
	 */
	private Long _serviceId;
	
	private String _serviceIdPub;
	
	/**
	 * The numeric bounds go under CURRENT_NUM_SCORE_FROM and CURRENT_NUM_SCORE_TO, and the string
	 * bounds below go under the CURRENT_STR_SCORE keys. All four are sent whether or not they are
	 * set.
	 */
	private Long _numScoreFrom;
	
	private Long _numScoreTo;
	
	private String _strScoreFrom;
	
	private String _strScoreTo;
	
	private Boolean _includeLARoot;
	
	/**
	 * This is passed to the search under the key INCLUDE_LA_PR.
	 */
	private Boolean _includeLAPaymResp;
	
	private Boolean _includeLASub;
	
	/**
	 * This is sent as MAX_RESULT, together with START_INDEX from _startIndex.
	 */
	private Long _maxResult;
	
	/**
	 * Only true switches the service to counting; null and false both run the full search. This
	 * flag is never sent as a criterion itself.
	 */
	private Boolean _countOnly;
	
	/**
	 * Returns start index
	 */
	public Long getStartIndex() {
		return _startIndex;
	}

	/**
	 * Sets start index
	 */
	public void setStartIndex(Long index) {
		this._startIndex = index;
	}

	/**
	 * This is sent to the search as START_INDEX, alongside MAX_RESULT.
	 */
	private Long _startIndex;

	/**
	 * Returns customer status
	 */
	public Character getCustomerStatus() {
		return _customerStatus;
	}

	/**
	 * Sets customer status
	 */
	public void setCustomerStatus(Character pValue) {
		this._customerStatus = pValue;
	}

	/**
	 * Returns billing cycle
	 */
	public String getBillcycle() {
		return _billcycle;
	}

	/**
	 * Sets billing cycle
	 */
	public void setBillcycle(String pValue) {
		this._billcycle = pValue;
	}

	/**
	 * Returns RP code
	 */
	public Long getRpCode() {
		return _rpCode;
	}

	/**
	 * Sets RP code
	 */
	public void setRpCode(Long pValue) {
		this._rpCode = pValue;
	}

	/**
	 * Returns RP code (public format)
	 */
	public String getRpCodePub() {
		return _rpCodePub;
	}

	/**
	 * Sets RP code (public format)
	 */
	public void setRpCodePub(String pValue) {
		this._rpCodePub = pValue;
	}

	/**
	 * Returns has score flag
	 */
	public Boolean getHasScore() {
		return _hasScore;
	}

	/**
	 * Sets has score flag
	 */
	public void setHasScore(Boolean pValue) {
		this._hasScore = pValue;
	}

	/**
	 * Returns last score date to
	 */
	public Date getLastScoreDateTo() {
		return _lastScoreDateTo;
	}

	/**
	 * Sets last score date to
	 */
	public void setLastScoreDateTo(Date pValue) {
		this._lastScoreDateTo = pValue;
	}

	/**
	 * Returns customer type
	 */
	public Character getCustomerType() {
		return _customerType;
	}

	/**
	 * Sets customer type
	 */
	public void setCustomerType(Character pValue) {
		this._customerType = pValue;
	}

	/**
	 * Returns customer group
	 */
	public String getCustomerGroup() {
		return _customerGroup;
	}

	/**
	 * Sets customer group
	 */
	public void setCustomerGroup(String pValue) {
		this._customerGroup = pValue;
	}

	/**
	 * Returns market ID
	 */
	public Long getMarketId() {
		return _marketId;
	}

	/**
	 * Sets market ID
	 */
	public void setMarketId(Long pValue) {
		this._marketId = pValue;
	}

	/**
	 * Returns market ID (public format)
	 */
	public String getMarketIdPub() {
		return _marketIdPub;
	}

	/**
	 * Sets market ID (public format)
	 */
	public void setMarketIdPub(String pValue) {
		this._marketIdPub = pValue;
	}

	/**
	 * Returns service ID
	 */
	public Long getServiceId() {
		return _serviceId;
	}

	/**
	 * Sets service ID
	 */
	public void setServiceId(Long pValue) {
		this._serviceId = pValue;
	}

	/**
	 * Returns service ID (public format)
	 */
	public String getServiceIdPub() {
		return _serviceIdPub;
	}

	/**
	 * Sets service ID (public format)
	 */
	public void setServiceIdPub(String pValue) {
		this._serviceIdPub = pValue;
	}

	/**
	 * Returns numeric score from
	 */
	public Long getNumScoreFrom() {
		return _numScoreFrom;
	}

	/**
	 * Sets numeric score from
	 */
	public void setNumScoreFrom(Long pValue) {
		this._numScoreFrom = pValue;
	}

	/**
	 * Returns numeric score to
	 */
	public Long getNumScoreTo() {
		return _numScoreTo;
	}

	/**
	 * Sets numeric score to
	 */
	public void setNumScoreTo(Long pValue) {
		this._numScoreTo = pValue;
	}

	/**
	 * Returns string score from
	 */
	public String getStrScoreFrom() {
		return _strScoreFrom;
	}

	/**
	 * Sets string score from
	 */
	public void setStrScoreFrom(String pValue) {
		this._strScoreFrom = pValue;
	}

	/**
	 * Returns string score to
	 */
	public String getStrScoreTo() {
		return _strScoreTo;
	}

	/**
	 * Sets string score to
	 */
	public void setStrScoreTo(String pValue) {
		this._strScoreTo = pValue;
	}

	/**
	 * Returns include LA root flag
	 */
	public Boolean getIncludeLARoot() {
		return _includeLARoot;
	}

	/**
	 * Sets include LA root flag
	 */
	public void setIncludeLARoot(Boolean pValue) {
		this._includeLARoot = pValue;
	}

	/**
	 * Returns include LA payment responsible flag
	 */
	public Boolean getIncludeLAPaymResp() {
		return _includeLAPaymResp;
	}

	/**
	 * Sets include LA payment responsible flag
	 */
	public void setIncludeLAPaymResp(Boolean pValue) {
		this._includeLAPaymResp = pValue;
	}

	/**
	 * Returns include LA sub flag
	 */
	public Boolean getIncludeLASub() {
		return _includeLASub;
	}

	/**
	 * Sets include LA sub flag
	 */
	public void setIncludeLASub(Boolean pValue) {
		this._includeLASub = pValue;
	}

	/**
	 * Returns maximum number of results
	 */
	public Long getMaxResult() {
		return _maxResult;
	}

	/**
	 * Sets maximum number of results
	 */
	public void setMaxResult(Long pValue) {
		this._maxResult = pValue;
	}

	/**
	 * Returns count only flag
	 */
	public Boolean getCountOnly() {
		return _countOnly;
	}

	/**
	 * Sets count only flag
	 */
	public void setCountOnly(Boolean pValue) {
		this._countOnly = pValue;
	}
}
