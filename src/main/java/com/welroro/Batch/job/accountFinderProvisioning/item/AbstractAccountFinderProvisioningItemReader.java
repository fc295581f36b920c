/*
 * Base for readers that feed account-finder provisioning items into a batch step, holding the zone
 * count and the object factory that subclasses read through the getters. As a step listener it
 * lets a subclass set itself up in beforeStep before the step calls read. It also defines
 * MsisdnRange, a holder for an inclusive number range and the external key its items are tagged
 * with.
 */
package com.welroro.Batch.job.accountFinderProvisioning.item;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.IAbstractFactory;

import javax.annotation.Resource;

import org.springframework.batch.core.listener.StepListenerSupport;
import org.springframework.batch.item.ItemReader;

public abstract class AbstractAccountFinderProvisioningItemReader
		extends StepListenerSupport<AccountFinderProvisioningItem, AccountFinderProvisioningItem>
		implements ItemReader<AccountFinderProvisioningItem> {

	/**
	 * Number of buckets the numbers are split into by remainder; a subclass reads it through
	 * getNumberOfZones and isZone100.
	 */
	private int _numberOfZones;
	private IAbstractFactory _abstractFactory;

	@Mandatory
	public void setNumberOfZones(final int pNoOfZones) {
		_numberOfZones = pNoOfZones;
	}

	@Resource
	@Mandatory
	public void setAbstractFactory(final IAbstractFactory pAbstractFactory) {
		_abstractFactory = pAbstractFactory;
	}

	/**
	 * Each setter checks the new bound only against the other bound if that one is already set, so
	 * start may exceed end only while one of them is still null.
	 */
	public static class MsisdnRange {
		private Long _startMsisdn;
		private Long _endMsisdn;
		private String _externalKey;

		public Long getStartMsisdn() {
			return _startMsisdn;
		}

		public void setStartMsisdn(final Long pStartMsisdn) {
			// Equal start and end pass, giving a one-number range.
			if (_endMsisdn != null && pStartMsisdn > _endMsisdn) {
				throw new ValidationException("End msisdn must not be smaller than the start msisdn");
			}
			_startMsisdn = pStartMsisdn;
		}

		public Long getEndMsisdn() {
			return _endMsisdn;
		}

		public void setEndMsisdn(final Long pEndMsisdn) {
			if (_startMsisdn != null && pEndMsisdn < _startMsisdn) {
				throw new ValidationException("End msisdn must not be smaller than the start msisdn");
			}
			_endMsisdn = pEndMsisdn;
		}

		public String getSdpExternalKey() {
			return _externalKey;
		}

		public void setSdpExternalKey(final String pExternalKey) {
			_externalKey = pExternalKey;
		}
	}

	public int getNumberOfZones() {
		return _numberOfZones;
	}

	public boolean isZone100() {
		return _numberOfZones == 100;
	}

	public IAbstractFactory getAbstractFactory() {
		return _abstractFactory;
	}
}
