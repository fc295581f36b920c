/*
 * Trunk-group variant of a directory number resource that drives its state through contract
 * assignment, deassignment and removal. Assignment can check that the user's current dealer
 * matches the resource's dealer, then sets the state to active if the resource may be used.
 * Removal reads the network numbering plan for the resource's network and regulation, lets a
 * negative reset period force no retention, and maps the retention type to a target state. That
 * state is written directly, or as a requested state for provisioned resources. Removal and the
 * deassign fallback leave the state alone when isMultipleAssigned is true for the contract.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.TrunkGroupI;
import com.welroro.Resource.bscs_core.persistence.PTrunkGroup;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;

import java.io.Serializable;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class TrunkGroup extends DirectoryNumber implements TrunkGroupI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/TrunkGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	@Override
	public boolean removeFromContract(long pContractId, ResourceRetentionTypeI pRetentionType, boolean pProvisioned,
			boolean pRemoveLinkedResource) throws ComponentException, ValidationException {
		ResourceStateI newState;
		Network network = (Network) getNetworkI();
		ResourceRegulationI resourceRegulation = getResourceRegulationI();
		NetworkNumberingPlan networkNumberingPlan = network
				.getNetworkNumberingPlan(resourceRegulation);
		// Without a numbering plan the reset period cannot be read, so removal fails with the
		// network's short description and the regulation's description as message arguments.
		if (networkNumberingPlan == null) {
			throw new ComponentException("CMS.NetworkNumberingPlanNotFoundInDatabase",
					new Object[] { network.getShortDescriptionI(), resourceRegulation.getDescriptionI() });
		}
		// A negative reset period overrides the requested retention: a reset period of -1 with
		// Withhold is handled exactly as NoRetention, and removeLinkedResource also receives that
		// overruled type.
		int resetPeriod = networkNumberingPlan.getResetPeriod();
		if (resetPeriod < 0) {
			pRetentionType = ResourceRetentionTypeI.NoRetention; /* overrule retentiontype */
		}

		// No retention deactivates the resource: a provisioned one gets rs_deactive as its
		// requested state, while an unprovisioned one has its state set at once.
		if (pRetentionType == ResourceRetentionTypeI.NoRetention) {

			if (pProvisioned) {
				if (!isMultipleAssigned(pContractId)) {
					setRequestedStateI(ResourceStateI.rs_deactive);
				}
			} else {
				if (!isMultipleAssigned(pContractId)) {
					setStateI(ResourceStateI.rs_deactive);
				}
			}
		} else {
			// Maps retention type to target state: Withhold gives rs_deactive, ReturnToSameDealer
			// gives rs_reserved (or rs_free if external), and ReturnToDifferentDealer gives
			// rs_free. Any other value throws IllegalArgumentException before this method changes
			// any state.
			if (pRetentionType == ResourceRetentionTypeI.Withhold) {
				newState = ResourceStateI.rs_deactive;
			} else if (pRetentionType == ResourceRetentionTypeI.ReturnToSameDealer) {
				if (isExternalI()) {
					/* an externally given resource cannot be reserved */
					newState = ResourceStateI.rs_free;
				} else {
					newState = ResourceStateI.rs_reserved;
				}
			} else if (pRetentionType == ResourceRetentionTypeI.ReturnToDifferentDealer) {
				newState = ResourceStateI.rs_free;
			} else {
				throw new IllegalArgumentException("Unknown retention mode " + pRetentionType);
			}
			if (!pProvisioned) {
				if (!isMultipleAssigned(pContractId)) {
					setStateI(newState);
					// Only on the unprovisioned path does a freed resource also lose its dealer
					// link, with Long.MIN_VALUE written as the assignment date.
					if (ResourceStateI.rs_free == newState) {
						setDealerI(null);
						setDealerAssignmentDateI(Long.MIN_VALUE);
					}
				}
			} else {
				// Provisioned resources only record the target as a requested state, and their
				// dealer data is kept.
				if (!isMultipleAssigned(pContractId)) {
					setRequestedStateI(newState);
				}
			}
		}
		// Linked resources are removed even when the resource's own state was left untouched
		// because of multiple assignment.
		if (pRemoveLinkedResource) {
			removeLinkedResource(pContractId, pRetentionType, pProvisioned);
		}
		// Returns true on every path that does not throw.
		return true;
	}

	/**
	 * The persistence descriptor is looked up from the PTrunkGroup mapping class.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PTrunkGroup.class);
	}

	/**
	 * @see com.welroro.Resource.bscs_core.DirectoryNumber#getResourceTypeI()
	 */
	@Override
	public ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.trunk_group;
	}

	/**
	 * Assign the specified trunk group to the given contract.
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return boolean assignment OK
	 * @param pAssignLinkedResources
	 *            If true, assign linked resources
	 */
	@Override
	public boolean assignToContract(long pContractId, boolean pAssignLinkedResources)
			throws ComponentException, ValidationException {

		// The dealer check applies only when the administrator requires it and both the user's
		// current dealer id and the resource's dealer id are set (not Long.MIN_VALUE). A mismatch
		// rejects the assignment before any state change.
		if (ResourceAdministrator.getInstance().isCheckDealerRestrictionRequired()) {
			long lDealerId = CMSUser.getCMSUser().getCurrentDealer();
			if (lDealerId != Long.MIN_VALUE && this.getDealerI() != null
					&& (this.getDealerI().getIDI() != Long.MIN_VALUE)) {
				if (lDealerId != this.getDealerI().getIDI()) {
					// The user's dealer is loaded only to put its public key into the error, next
					// to the resource's key and id and both dealer ids.
					OrgNode usersDealer = (OrgNode) AbstractFactory.getObjectFromID(OrgNode.class, 
							new Serializable[]{(Long) lDealerId});
					throw new com.welroro.ccb.func.ect.ValidationException("CMS.Resource.WrongDealer",
							new Object[]{this.getPublicKey(), 
								             Long.valueOf(this.getIDI()),
								             this.getDealerI().getPublicKeyI(),
								             Long.valueOf(this.getDealerI().getIDI()),
								             usersDealer.getPublicKey(), 
								             Long.valueOf(lDealerId)});
				}
			}
		}
		// When use is not allowed, false is returned and neither the state nor linked resources
		// change.
		if (isAllowedToBeUsedI(pContractId)) {
			setStateI(ResourceStateI.rs_active);
			if (pAssignLinkedResources) {
				assignLinkedResource(pContractId);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Deassign the given resource from the contract
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 * @param pContractId
	 *            The contract from which the number is deassigned
	 * @param pDeassignLinkedResources
	 *            If true, deassign the linked resources
	 * @return boolean the resource has been deassigned
	 */
	@Override
	public boolean deassignFromContract(long pContractId, boolean pDeassignLinkedResources)
			throws ComponentException, ValidationException {

		// The base-class deassignment runs first; the trunk-group fallback below runs only when it
		// reports failure.
		boolean isDeassigned = super.deassignFromContract(pContractId, pDeassignLinkedResources);
		if (!isDeassigned) {
			// In the fallback, an active trunk group goes back to rs_reserved rather than being
			// freed. If isMultipleAssigned is true, the state stays active but the call still
			// counts as deassigned: with super returning false and the state active, the result is
			// true and linked resources are deassigned if requested.
			if (this.getStateI() == ResourceStateI.rs_active) {
				if (!isMultipleAssigned(pContractId)) {
					this.setStateI(ResourceStateI.rs_reserved);
				}
				isDeassigned = true;
			}
			if (isDeassigned && pDeassignLinkedResources) {
				deassignLinkedResource(pContractId);
			}
		}
		return isDeassigned;
	}

	/**
	 * Trunk groups allow sharing unconditionally, overriding the base-class answer.
	 */
	@Override
	protected boolean isSharingAllowed() {
		return true;
	}
}// end TrunkGroup
