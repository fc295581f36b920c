/*
 * Persistent record of raw porting attributes taken from a parameter map, linked back to the
 * PortingRequestBase it belongs to. Each numeric id starts at Long.MIN_VALUE, which
 * PortingRequestService checks to tell a missing value from a real one. initialize wires the link
 * in both directions, then copies every map entry that is present. preValidate fills the creation
 * user and date for new records from the current service context and the base's entry date.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PPortingRequestErrorExtension;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Map;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class implements the persistent component for the porting request
 * errors.
 * 
 */
public class PortingRequestErrorExtension extends AbstractDomainObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/PortingRequestErrorExtension.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Stays null unless the map passed to initialize holds "DN_NUM"; the service checks for null
	 * before exporting it.
	 */
	public String _directoryNumber;

	/**
	 * This and the other long ids below keep Long.MIN_VALUE when not supplied, and that value is
	 * the marker the service compares against.
	 */
	public long _resourceRegulationId;

	public long _sourceNetworkId;

	public long _targetNetworkId;

	public long _sourceServiceProviderId;

	public long _targetServiceProviderId;

	public long _logicalHLRId;

	public long _contractId;

	public long _reasonId;

	/**
	 * _creationUser and _creationDate are set only in preValidate, and only while the object is
	 * new.
	 */
	public String _creationUser;

	public Timestamp _creationDate;

	/**
	 * Holds the owning PortingRequestBase, read and written through getPortingRequestBase and
	 * setPortingRequestBase.
	 */
	public ValueHolderInterface _portingRequest;

	public PortingRequestErrorExtension() {
		_resourceRegulationId = Long.MIN_VALUE;

		_sourceNetworkId = Long.MIN_VALUE;

		_targetNetworkId = Long.MIN_VALUE;

		_sourceServiceProviderId = Long.MIN_VALUE;

		_targetServiceProviderId = Long.MIN_VALUE;

		_logicalHLRId = Long.MIN_VALUE;

		_contractId = Long.MIN_VALUE;

		_reasonId = Long.MIN_VALUE;

		_portingRequest = new ValueHolder();
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPortingRequestErrorExtension.class);
	}

	public String getDirectoryNumber() {
		return _directoryNumber;
	}

	public long getResourceRegulationId() {
		return _resourceRegulationId;
	}

	public long getSourceNetworkId() {
		return _sourceNetworkId;
	}

	public long getTargetNetworkId() {
		return _targetNetworkId;
	}

	public long getSourceServiceProviderId() {
		return _sourceServiceProviderId;
	}

	public long getTargetServiceProviderId() {
		return _targetServiceProviderId;
	}

	public long getLogicalHLRId() {
		return _logicalHLRId;
	}

	public long getContractId() {
		return _contractId;
	}

	public long getReasonId() {
		return _reasonId;
	}

	public PortingRequestBase getPortingRequestBase() {
		return (PortingRequestBase) FWValueHolder.getValue(_portingRequest);
	}

	/**
	 * Unlike the setters on PortingRequestBase, a null argument is passed straight to
	 * FWValueHolder.
	 */
	public void setPortingRequestBase(PortingRequestBase pRequest) {
		FWValueHolder.setValue(_portingRequest, pRequest, this);
	}

	/**
	 * Both sides of the link are set first: the base points to this extension and this extension
	 * points to the base. Each key that is absent or maps to null leaves its field at the default.
	 * Values are cast to String or Long, so a value of another type throws ClassCastException, and
	 * fields copied before it stay set. Example: {"DN_NUM"="0711", "CO_ID"=7L} sets the directory
	 * number and _contractId=7, while the other ids stay Long.MIN_VALUE. The keys differ from the
	 * export names used by the service: "SRC_PLCODE" here becomes "SOURCE_PLCODE" there.
	 */
	public void initialize(PortingRequestBase pRequestBase, Map<String, Serializable> pCDFParameter)
			throws ComponentException, ValidationException {
		pRequestBase.setPortingRequestErrorExtension(this);
		setPortingRequestBase(pRequestBase);
		Object obj;
		obj = pCDFParameter.get("DN_NUM");
		if (obj != null)
			_directoryNumber = (String) obj;
		obj = pCDFParameter.get("NPCODE");
		if (obj != null)
			_resourceRegulationId = (Long) obj;
		obj = pCDFParameter.get("SRC_PLCODE");
		if (obj != null)
			_sourceNetworkId = (Long) obj;
		obj = pCDFParameter.get("DEST_PLCODE");
		if (obj != null)
			_targetNetworkId = (Long) obj;
		obj = pCDFParameter.get("SRC_PROVIDER");
		if (obj != null)
			_sourceServiceProviderId = (Long) obj;
		obj = pCDFParameter.get("DEST_PROVIDER");
		if (obj != null)
			_targetServiceProviderId = (Long) obj;
		obj = pCDFParameter.get("HMCODE");
		if (obj != null)
			_logicalHLRId = (Long) obj;
		obj = pCDFParameter.get("CO_ID");
		if (obj != null)
			_contractId = (Long) obj;
		obj = pCDFParameter.get("REASON_ID");
		if (obj != null)
			_reasonId = (Long) obj;
	}

	/**
	 * Needs the base link already set, as initialize does, because the creation date is copied
	 * from the base's entry date rather than read from the clock.
	 */
	@Override
	public void preValidate() throws ComponentException, ValidationException {
		super.preValidate();
		if (isNew()) {
			_creationUser = ServiceContext.getCurrent().getUser().getName();
			_creationDate = getPortingRequestBase().getEntryDateI();
		}
	}
}
