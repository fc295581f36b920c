/*
 * Read-only domain object for a VPN address. It holds an id, country code, address text,
 * description and a lazily resolved resource regulation, with the column mapping taken from
 * PVPNAddress. Only getters are exposed; values arrive through persistence.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.VPNAddressI;
import com.welroro.Resource.bscs_core.persistence.PVPNAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class VPNAddress extends AbstractDomainObject implements VPNAddressI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VPNAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * The regulation is kept in a value holder and is only resolved through FWValueHolder when
	 * getResourceRegulationI is called.
	 */
	public ValueHolderInterface _resourceRegulation = new ValueHolder();
	/**
	 * Long.MIN_VALUE and empty strings are the values getters return before persistence fills the
	 * fields.
	 */
	protected long _id = Long.MIN_VALUE;
	protected String _country = "";
	protected String _address = "";
	protected String _description = "";

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PVPNAddress.class);
	}

	@Override
	public String getAddressI() {
		return _address;
	}

	@Override
	public String getCountryCodeI() {
		return _country;
	}

	@Override
	public String getDescriptionI() {
		return _description;
	}

	@Override
	public long getIDI() {
		return _id;
	}

	@Override
	public ResourceRegulationI getResourceRegulationI() {
		return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);
	}

}
