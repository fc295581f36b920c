package com.welroro.cms.service.address.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * The source address is identified by customer id plus address sequence, and the target by
 * customer id alone. Both customer numbers are optional and never checked.
 */
@DTO
public class AddressCopyInputDTO implements ValidateableDTO
{
	@NotNull protected Long sourceCustomerId;
	 protected String sourceCustNum;
	@NotNull protected Long sourceAdrSeq;
	@NotNull protected Long targetCustomerId;
	 protected String targetCustNum;
	 
	
	/**
	 * @return the sourceCustomerId
	 */
	public Long getSourceCustomerId()
	{
		return sourceCustomerId;
	}
	/**
	 * @param sourceCustomerId the sourceCustomerId to set
	 */
	public void setSourceCustomerId(Long sourceCustomerId)
	{
		this.sourceCustomerId = sourceCustomerId;
	}
	/**
	 * @return the sourceCustNum
	 */
	public String getSourceCustNum()
	{
		return sourceCustNum;
	}
	/**
	 * @param sourceCustNum the sourceCustNum to set
	 */
	public void setSourceCustNum(String sourceCustNum)
	{
		this.sourceCustNum = sourceCustNum;
	}
	/**
	 * @return the sourceAdrSeq
	 */
	public Long getSourceAdrSeq()
	{
		return sourceAdrSeq;
	}
	/**
	 * @param sourceAdrSeq the sourceAdrSeq to set
	 */
	public void setSourceAdrSeq(Long sourceAdrSeq)
	{
		this.sourceAdrSeq = sourceAdrSeq;
	}
	/**
	 * @return the targetCustomerId
	 */
	public Long getTargetCustomerId()
	{
		return targetCustomerId;
	}
	/**
	 * @param targetCustomerId the targetCustomerId to set
	 */
	public void setTargetCustomerId(Long targetCustomerId)
	{
		this.targetCustomerId = targetCustomerId;
	}
	/**
	 * @return the targetCustNum
	 */
	public String getTargetCustNum()
	{
		return targetCustNum;
	}
	/**
	 * @param targetCustNum the targetCustNum to set
	 */
	public void setTargetCustNum(String targetCustNum)
	{
		this.targetCustNum = targetCustNum;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welroro.ccb.sfw.service.support.ValidateableDTO#validate()
	 */
	@Override
	public void validate()
	{
		// Only the three @NotNull fields are enforced here; sourceCustNum and targetCustNum may
		// stay null.
		checkMandatoryPatameters();
	}
	
	/*
	 * This method is used to throw an exception if any mandatory parameters are missing
	 */
	
	public void checkMandatoryPatameters()
	{
		// Runs in fixed order: source id, source sequence, target id. The second builder argument
		// is the key reported for that field, which differs from the attribute name.
		if ( SVLNullConversion.isNull( (Object) sourceCustomerId)) 
		{
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","SOURCE_CS_ID").setApplicationName("CMS").setAttributeName("sourceCustomerId").setDtoName("AddressCopyInputDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
		if ( SVLNullConversion.isNull( (Object) sourceAdrSeq)) 
		{
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","SOURCE_ADR_SEQ").setApplicationName("CMS").setAttributeName("sourceAdrSeq").setDtoName("AddressCopyInputDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
		if ( SVLNullConversion.isNull( (Object) targetCustomerId)) 
		{
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","TARGET_CS_ID").setApplicationName("CMS").setAttributeName("targetCustomerId").setDtoName("AddressCopyInputDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();
		}
	}
}
