/*
 * Maps a stored numeric action code of a network service to a PreDefinedActionI constant.
 * Instances are read-only reference data. NetworkServiceDefinition.isActionSupportedI walks its
 * list of these objects and compares each getPredefinedActionI result with the requested action by
 * identity.
 */
package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionActionI;
import com.welroro.Product.bscs_core.persistence.PNetworkServiceDefinitionAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Class that defines which actions are supported for a specific network service as defined
 * in {@link NetworkServiceDefinition}.
 *
 */
public class NetworkServiceDefinitionAction extends AbstractDomainObject implements
		NetworkServiceDefinitionActionI, ReadOnlyObject, ReferenceDataObject {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/NetworkServiceDefinitionAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The numeric fields start at minimum values and the service code at an empty string, so an
	 * instance whose fields were never assigned reports these values.
	 */
	protected long _sccode = Long.MIN_VALUE;
	protected long _srvind = Long.MIN_VALUE;
	protected long _action = Integer.MIN_VALUE;
	protected String _srvcode = "";

	/**
	 * Resolves the persistence mapping for this class from PNetworkServiceDefinitionAction through
	 * the inherited lookupDescriptor.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PNetworkServiceDefinitionAction.class);
	}
	
	@Override
	public long getActionIDI() {
		return _action;
	}

	/**
	 * Returns the {@link PreDefinedActionI predefined action id}
	 * 
	 * @return <code>PreDefinedActionI</code>
	 */
	@Override
	public PreDefinedActionI getPredefinedActionI() {
		// Only the single-bit codes 1, 2, 4, 8, 16 and 32 are matched. For example, 16 yields
		// ServiceInterrogation, while a combined code such as 3, or the initial value of _action,
		// falls through to NotPreDefinedAction.
		switch((int)_action) {
		case 1:
			return PreDefinedActionI.ServiceRegistration;
		case 2:
			return PreDefinedActionI.ServiceErasure;
		case 4:
			return PreDefinedActionI.ServiceActivation;
		case 8:
			return PreDefinedActionI.ServiceDeactivation;
		case 16:
			return PreDefinedActionI.ServiceInterrogation;
		case 32:
			return PreDefinedActionI.ServiceChange;
		default:
			return PreDefinedActionI.NotPreDefinedAction;
		}
	}	
}
