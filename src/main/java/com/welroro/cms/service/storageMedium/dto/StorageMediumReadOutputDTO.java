/*
 * Returns the data of one storage medium: its serial number, template, dealer and code references,
 * state flags, port data, PIN and PUK values, administrator and retailer codes and business unit.
 * validate checks content even on this output object: serialNumber is the one field it requires,
 * and every other field may stay null. Setters and getters store and return values as given, with
 * no conversion or defaults.
 */
package com.welroro.cms.service.storageMedium.dto;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.validation.constraints.NotNull;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class StorageMediumReadOutputDTO implements ValidateableDTO {
	
	/**
	 * The only annotated field; checkMandatoryPatameters repeats this rule in code, so changing
	 * one without the other leaves them out of step.
	 */
	@NotNull
	protected String serialNumber;
	/**
	 * Numeric references held as boxed Longs, so an absent value is null rather than zero.
	 */
	protected Long myTemplate;
	protected Long dealer;
	protected Long hlCode;
	protected Long npCode;
	/**
	 * state, portStatus and externalState are single Character codes; the DTO does not restrict
	 * which characters they hold.
	 */
	protected Character state;
	/**
	 * id is a numeric key, separate from the String serialNumber that validate requires; a result
	 * can pass validate with id still null.
	 */
	protected Long id;
	protected Long number;
	/**
	 * portNumber is text while portId is numeric; the two are set independently and nothing here
	 * ties one to the other.
	 */
	protected String portNumber;
	/**
	 * pin, pin2, puk, puk2 and authenticationKey are plain Strings that the getters return
	 * unchanged.
	 */
	protected String pin;
	protected String pin2;
	protected String puk;
	protected String puk2;
	protected String authenticationKey;
	protected Long portId;
	protected Character portStatus;
	protected String subscriberIdSecurityNumber;
	protected String vendorCode;
	/**
	 * The four administrator slots are separate fields; none is required.
	 */
	protected String administrator1;
	protected String administrator2;
	protected String administrator3;
	protected String administrator4;
	protected String codeA;
	protected String codeB;
	protected String codeRetailer;
	/**
	 * businessUnitId is a boxed Long and may be null.
	 */
	protected Long businessUnitId;
	protected Character externalState;
	
	
	public String getSerialNumber() {
		return serialNumber;
	}
	
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	public Long getMyTemplate() {
		return myTemplate;
	}
	
	public void setMyTemplate(Long myTemplate) {
		this.myTemplate = myTemplate;
	}
	
	public Long getDealer() {
		return dealer;
	}
	
	public void setDealer(Long dealer) {
		this.dealer = dealer;
	}
	
	public Long getHlCode() {
		return hlCode;
	}
	
	public void setHlCode(Long hlCode) {
		this.hlCode = hlCode;
	}
	
	public Long getNpCode() {
		return npCode;
	}
	
	public void setNpCode(Long npCode) {
		this.npCode = npCode;
	}
	
	public Character getState() {
		return state;
	}
	
	public void setState(Character state) {
		this.state = state;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getNumber() {
		return number;
	}
	
	public void setNumber(Long number) {
		this.number = number;
	}
	
	public String getPortNumber() {
		return portNumber;
	}
	
	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}
	
	public String getPin() {
		return pin;
	}
	
	public void setPin(String pin) {
		this.pin = pin;
	}
	
	public String getPin2() {
		return pin2;
	}
	
	public void setPin2(String pin2) {
		this.pin2 = pin2;
	}
	
	public String getPuk() {
		return puk;
	}
	
	public void setPuk(String puk) {
		this.puk = puk;
	}
	
	public String getPuk2() {
		return puk2;
	}
	
	public void setPuk2(String puk2) {
		this.puk2 = puk2;
	}
	
	public String getAuthenticationKey() {
		return authenticationKey;
	}
	
	public void setAuthenticationKey(String authenticationKey) {
		this.authenticationKey = authenticationKey;
	}
	
	public Long getPortId() {
		return portId;
	}
	
	public void setPortId(Long portId) {
		this.portId = portId;
	}
	
	public Character getPortStatus() {
		return portStatus;
	}
	
	public void setPortStatus(Character portStatus) {
		this.portStatus = portStatus;
	}
	
	public String getSubscriberIdSecurityNumber() {
		return subscriberIdSecurityNumber;
	}
	
	public void setSubscriberIdSecurityNumber(String subscriberIdSecurityNumber) {
		this.subscriberIdSecurityNumber = subscriberIdSecurityNumber;
	}
	
	public String getVendorCode() {
		return vendorCode;
	}
	
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	
	public String getAdministrator1() {
		return administrator1;
	}
	
	public void setAdministrator1(String administrator1) {
		this.administrator1 = administrator1;
	}
	
	public String getAdministrator2() {
		return administrator2;
	}
	
	public void setAdministrator2(String administrator2) {
		this.administrator2 = administrator2;
	}
	
	public String getAdministrator3() {
		return administrator3;
	}
	
	public void setAdministrator3(String administrator3) {
		this.administrator3 = administrator3;
	}
	
	public String getAdministrator4() {
		return administrator4;
	}
	
	public void setAdministrator4(String administrator4) {
		this.administrator4 = administrator4;
	}
	
	public String getCodeA() {
		return codeA;
	}
	
	public void setCodeA(String codeA) {
		this.codeA = codeA;
	}
	
	public String getCodeB() {
		return codeB;
	}
	
	public void setCodeB(String codeB) {
		this.codeB = codeB;
	}
	
	public String getCodeRetailer() {
		return codeRetailer;
	}
	
	public void setCodeRetailer(String codeRetailer) {
		this.codeRetailer = codeRetailer;
	}
	
	public Long getBusinessUnitId() {
		return businessUnitId;
	}
	
	public void setBusinessUnitId(Long businessUnitId) {
		this.businessUnitId = businessUnitId;
	}
	
	public Character getExternalState() {
		return externalState;
	}
	
	public void setExternalState(Character externalState) {
		this.externalState = externalState;
	}
	
	
	/**
	 * Runs the single mandatory check, so an output DTO built without serialNumber fails here.
	 */
	public void validate() {
		this.checkMandatoryPatameters();
	}
	
	public void checkMandatoryPatameters() {
		// When SVLNullConversion.isNull reports serialNumber as null, an error is built under the
		// STMEDNO key naming serialNumber and this DTO, and throwException is called on it; no
		// other field is inspected.
		if (SVLNullConversion.isNull((Object) serialNumber)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216","STMEDNO")
					.setApplicationName("CMS")
					.setAttributeName("serialNumber")
					.setDtoName("StorageMediumReadOutputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
	}

}
