/*
 * Carries one number and its SDP key through the provisioning step, with optional NAI, SIP URI and
 * IMSI identifiers. The reader builds it with only the number and the SDP key.
 */
package com.welroro.Batch.job.accountFinderProvisioning.item;

import com.welroro.cma.batch.common.item.BasicItemSupport;

public class AccountFinderProvisioningItem extends BasicItemSupport {

	private static final long serialVersionUID = 1L;

	private String _msisdn;
	private String _sdp;
	private String _nai;
	private String _sipuri;
	private String _imsi;

	public AccountFinderProvisioningItem() {
		super();
	}

	public AccountFinderProvisioningItem(String pMsisdn, String pSdp) {
		_msisdn = pMsisdn;
		_sdp = pSdp;
	}

	public AccountFinderProvisioningItem(String pMsisdn, String pSdp, String pNai, String pSipuri, String pImsi) {
		_msisdn = pMsisdn;
		_sdp = pSdp;
		_nai = pNai;
		_sipuri = pSipuri;
		_imsi = pImsi;
	}

	public String getMsisdn() {
		return _msisdn;
	}

	public void setMsisdn(final String pMsisdn) {
		_msisdn = pMsisdn;
	}

	public String getSdp() {
		return _sdp;
	}

	public void setSdp(final String pSdp) {
		_sdp = pSdp;
	}

	public void setNai(final String pNai) {
		_nai = pNai;
	}

	public void setSipuri(final String pSipuri) {
		_sipuri = pSipuri;
	}

	public void setIMSI(final String pIMSI) {
		_imsi = pIMSI;
	}

	/**
	 * Each optional identifier is read through nullSafeGet rather than returned raw.
	 */
	public String getSipuri() {
		return nullSafeGet(_sipuri);
	}

	public String getIMSI() {
		return nullSafeGet(_imsi);
	}

	public String getNai() {
		return nullSafeGet(_nai);
	}

	/**
	 * True when at least one of IMSI, NAI or SIP URI differs from the empty string after
	 * nullSafeGet.
	 */
	public boolean hasAdditionalIdentifier() {
		return !"".equals(nullSafeGet(_imsi)) || !"".equals(nullSafeGet(_nai)) || !"".equals(nullSafeGet(_sipuri));
	}

	/**
	 * Yields exit status, number and SDP key, comma-separated; the three optional identifiers are
	 * left out.
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();

		s.append(nullSafeGet(getExitStatus())).append(',');
		s.append(nullSafeGet(_msisdn)).append(',');
		s.append(nullSafeGet(_sdp));

		return s.toString();

	}
}
