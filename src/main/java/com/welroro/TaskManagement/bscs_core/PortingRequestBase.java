/*
 * Persistent base record of a porting request, holding an external request id and lazily loaded
 * links to the porting request and to its error extension. initialize draws a new primary key from
 * the key factory sequence "MAX_PORTING_REQUEST_ID", stamps the entry date with server time and
 * stores the external id. The setters for linked objects ignore null, so an existing link is never
 * cleared through them.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PPortingRequestBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PortingRequestBase extends RequestBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/PortingRequestBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Never null after construction or setExternalRequestId, because a null input is stored as an
	 * empty string.
	 */
	public String _externalRequestId;

	/**
	 * Wrapped in a ValueHolder and read and written only through FWValueHolder, so the linked
	 * object is loaded on first access.
	 */
	public ValueHolderInterface _portingRequest;

	public ValueHolderInterface _portingRequestErrorExtension;

	public PortingRequestBase() {

		_externalRequestId = "";

		_portingRequest = new ValueHolder();

		_portingRequestErrorExtension = new ValueHolder();
	}

	/**
	 * _id must be assigned before registerPrimaryKeyValues, because the array passed to it is
	 * built from the current _id.
	 */
	public void createUniqueId() throws ComponentException {
		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
		_id = pFactory.getNewPKeyValue("MAX_PORTING_REQUEST_ID");
		registerPrimaryKeyValues(new Serializable[] { _id });
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPortingRequestBase.class);
	}

	/**
	 * The entry date set here is later copied as the creation date by
	 * PortingRequestErrorExtension.preValidate, so initialize must run before an error extension
	 * linked to this base is validated.
	 */
	public void initialize(String pExternalRequestId) throws ComponentException, ValidationException {
		createUniqueId();
		setEntryDateI(ServerTime.getCurrentTime());
		setExternalRequestId(pExternalRequestId);
	}

	public void setExternalRequestId(String pExternalRequestId) {
		if (pExternalRequestId != null)
			_externalRequestId = pExternalRequestId;
		else
			_externalRequestId = "";
	}

	public String getExternalRequestId() {
		return _externalRequestId;
	}

	public PortingRequest getPortingRequest() {
		return (PortingRequest) FWValueHolder.getValue(_portingRequest);
	}

	/**
	 * A null argument is ignored and leaves the current link in place rather than clearing it.
	 */
	public void setPortingRequest(PortingRequest pRequest) throws ComponentException {
		if (pRequest != null)
			FWValueHolder.setValue(_portingRequest, pRequest, this);
	}

	public PortingRequestErrorExtension getPortingRequestErrorExtension() {
		return (PortingRequestErrorExtension) FWValueHolder.getValue(_portingRequestErrorExtension);
	}

	public void setPortingRequestErrorExtension(PortingRequestErrorExtension pRequest) throws ComponentException {
		if (pRequest != null)
			FWValueHolder.setValue(_portingRequestErrorExtension, pRequest, this);
	}
}
