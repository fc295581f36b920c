package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.PhoneNumberI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PPhoneNumber;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class implements the generic functionality of a phone number.<br>
 * It manages the remanagement of the dedicated extensions as well <br>
 * as holding the information related to its porting.
 */
public class PhoneNumber extends DirectoryNumber implements PhoneNumberI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PhoneNumber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * A boolean indicating whether or not it is a block directory number
	 */
	public boolean _isBlocked = false;

	/**
	 * The maximum length for an extension related to the current DN
	 */
	public int _extensionMaxLen = Integer.MIN_VALUE;

	/**
	 * A collection of directory number blocks for block directory numbers
	 */
	public ValueHolderInterface _directoryNumberBlocks = new ValueHolder(
			new Vector(1));

	/**
	 * Information related to the current phone number's Porting events.
	 */
	public ValueHolderInterface _portingInformation = new ValueHolder();

	/**
	 * A boolean indicating whether or not the current phone number is reserved
	 * by another BU for porting the number.
	 */
	public boolean _reservedForPorting = false;

	/**
	 * A boolean indicating whether or not the current phone number is a Ported
	 * phone number.
	 */
	public boolean _portedNumber = false;

	public ValueHolderInterface _lastActivContractedDnProperty = new ValueHolder();

	/**
	 * Default constructor
	 */
	public PhoneNumber() {
		super();

	}

	/**
	 * This methods returns a list of all the extensions as
	 * DirectoryNumberBlockI objects of a Directory Number.
	 *
	 * @return A list of directory number blocks.
	 */
	public Vector<DirectoryNumberBlockI> getDirectoryNumberBlocksI()
			throws ComponentException, ValidationException {
		Vector<DirectoryNumberBlockI> blocks;
		// This path reads through FWValueHolder. getDirectoryNumberBlocks reads the holder
		// directly.
		if (isBlockDirectoryNumberI()) {
			blocks = (Vector<DirectoryNumberBlockI>) FWValueHolder
					.getValue(_directoryNumberBlocks);
		} else {
			blocks = new Vector<DirectoryNumberBlockI>(0);
		}

		return blocks;
	}

	/**
	 * This method returns a list of Directory Number Block related to a
	 * Directory Number.<br>
	 * The one who calls this method is the responsible for requesting to read
	 * from database !
	 * 
	 * @return A list of directory number blocks.
	 */
	public Vector<DirectoryNumberBlockI> getDirectoryNumberBlocks() {
		if (isBlockDirectoryNumberI()) {
			return (Vector<DirectoryNumberBlockI>) _directoryNumberBlocks
					.getValue();
		} else {
			// A new empty vector on every call, so anything added to it is not kept.
			return new Vector<DirectoryNumberBlockI>(0);
		}
	}

	/**
	 * This method returns a list of the actual free extensions of a directory
	 * number.
	 *
	 * @return A list of free directory number blocks
	 */
	public List<DirectoryNumberBlockI> getFreeDirectoryNumberBlocksI() {
		Vector<DirectoryNumberBlockI> lAllBlocks = getDirectoryNumberBlocks();

		int lSize = lAllBlocks.size();

		ArrayList<DirectoryNumberBlockI> lFreeBlocks = new ArrayList<DirectoryNumberBlockI>();

		for (int i = 0; i < lSize; i++) {
			// Every element must be a DirectoryNumberBlock, or the cast throws ClassCastException.
			DirectoryNumberBlock lBlock = (DirectoryNumberBlock) lAllBlocks
					.get(i);
			if (lBlock.getStateI() == ResourceStateI.rs_free) {
				lFreeBlocks.add(lBlock);
			}
		}

		return lFreeBlocks;
	}

	/**
	 * This method returns a list of all actual active directory number blocks
	 * from a directory number.
	 * 
	 * @return A list of active directory number blocks
	 */
	public List<DirectoryNumberBlockI> getActiveDirectoryNumberBlocksI() {
		Vector<DirectoryNumberBlockI> lAllBlocks = getDirectoryNumberBlocks();

		int lSize = lAllBlocks.size();

		ArrayList<DirectoryNumberBlockI> lActiveBlocks = new ArrayList<DirectoryNumberBlockI>();

		for (int i = 0; i < lSize; i++) {
			DirectoryNumberBlock lBlock = (DirectoryNumberBlock) lAllBlocks
					.get(i);
			if (lBlock.getStateI() == ResourceStateI.rs_active) {
				lActiveBlocks.add(lBlock);
			}
		}

		return lActiveBlocks;
	}

	/**
	 * Looks for a Directory Number Block with given extension from a directory
	 * numbers.<br>
	 * Input data will not be checked because of the needs of removing blocks.
	 * 
	 * @param pLower
	 *            Specifies the lower extension of the block.
	 * @param pUpper
	 *            Specifies the upper extension of the block
	 * @return The requested Directory Number Block
	 */
	public DirectoryNumberBlockI getDirectoryNumberBlock(String pLower,
			String pUpper) {

		Vector<DirectoryNumberBlockI> blocks = getDirectoryNumberBlocks();
		// Only pLower's length decides whether padding applies. pLower must not be null.
		final int lExtLength = pLower.length();

		DirectoryNumberBlockI lBlock = null;

		int lSize = blocks.size();

		for (int i = 0; i < lSize; i++) {
			lBlock = (DirectoryNumberBlock) blocks.get(i);

			int lCurrentExtLength = lBlock.getLowerExtensionI().length();
			if (lExtLength != lCurrentExtLength) {

				String lLowerExt = lBlock.getLowerExtensionI();
				String lUpperExt = lBlock.getUpperExtensionI();

				String pModLower = pLower;
				String pModUpper = pUpper;

				// Positive when the stored extensions are longer than pLower. Then the request is
				// padded: lower with zeros, upper with nines. When negative, the stored pair is
				// padded instead, and the negative count is passed as is.
				int lMissing = lLowerExt.length() - pLower.length();
				if (lMissing != 0) {
					if (lMissing > 0) {
						pModLower = DirectoryNumberBlock.fillWithZeros(
								pModLower, lMissing);
						pModUpper = DirectoryNumberBlock.fillWithNines(
								pModUpper, lMissing);
					} else {
						lLowerExt = DirectoryNumberBlock.fillWithZeros(
								lLowerExt, lMissing);
						lUpperExt = DirectoryNumberBlock.fillWithNines(
								lUpperExt, lMissing);
					}
				}

				if (lLowerExt.equals(pModLower) && lUpperExt.equals(pModUpper)) {
					return lBlock;
				}

			} else {
				if (lBlock.getLowerExtensionI().equals(pLower)
						&& lBlock.getUpperExtensionI().equals(pUpper)) {
					return lBlock;
				}
			}
		}
		// Also returned for non-block numbers, whose block list is always empty.
		return null;
	}

	/**
	 * Merges or splits the Directory Number Blocks overlapping the given range
	 * and returns the block for exactly that range.<br>
	 * All the directory number blocks that are not in 'free' state, throw an
	 * exception.
	 *
	 * @param pLower
	 *            Specifies the lower extension of the block.
	 * @param pUpper
	 *            Specifies the upper extension of the block
	 * @return The Directory Number Block split for the requested extension
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 *                do not allowed resource state or not allowed extension
	 */
	public DirectoryNumberBlockI getMergeSplitDirectoryNumberBlock(
			String pLower, String pUpper) throws ValidationException,
			ComponentException {

		// Validation runs before parsing. Long.parseLong throws NumberFormatException on non-digit
		// text.
		PhoneNumberFactory.getInstance().validateBlockExtension(pLower, pUpper);

		long lower = Long.parseLong(pLower);
		long upper = Long.parseLong(pUpper);

		DirectoryNumberBlockI b;

		List<DirectoryNumberBlockI> blocks = getDirectoryNumberBlocks();

		long size = 0;

		long left = -1;
		long right = -1;
		long blockLower = 0;
		long blockUpper = 0;

		for (int i = 0; i < blocks.size(); i++) {
			b = blocks.get(i);

			blockLower = Long.parseLong(b.getLowerExtensionI());
			blockUpper = Long.parseLong(b.getUpperExtensionI());

			// A block overlaps unless it lies wholly below or wholly above the request. For
			// request 10-19, block 20-29 is skipped and 15-24 is taken. Comparison is numeric, so
			// "012" and "12" are equal.
			if (blockUpper < lower || blockLower > upper) {
				// Block outside the requested range
			} else {
				// Extension to merge and activate overlaped with block
				if (b.getStateI() == ResourceStateI.rs_deactive) {
					// Skip deactivated blocks
				} else if (b.getStateI() != ResourceStateI.rs_free) {
					// block not free
					throw new ValidationException(
							"Resource.PhoneNumberFactory.InvalidResourceState",
							new Object[] { pLower, pUpper });
				} else {
					// Block OK
					if (size == 0 && lower == blockLower && upper == blockUpper) {
						// Block exactly the same as the required
						return b;
					}

					// Reached when the block is not an exact match, or when an earlier overlapping
					// block was already deactivated (size != 0). The block is retired here, and
					// its range is rebuilt from the blocks created below. If the coverage check
					// then throws, the blocks deactivated so far keep their new state.
					b.setStateI(ResourceStateI.rs_deactive);

					// Get block range
					size += b.getBlockSizeI();
					// left and right grow to the union of the overlapping free blocks; -1 means
					// none has been seen yet.
					if (left == -1 || left > blockLower) {
						left = blockLower;
					}

					if (right == -1 || right < blockUpper) {
						right = blockUpper;
					}
				}
			}
		}

		// For internal numbers the free blocks must cover the request without gaps: the summed
		// block sizes have to equal the span right - left + 1, and the span has to contain the
		// request. If each block size is its extension count, blocks 10-14 and 15-19 give 10 = 19
		// - 10 + 1 and pass, while 10-14 and 17-19 give 8 against 10 and fail. External numbers
		// skip this check.
		if (!isExternalI()) {
			// free blocks check
			if (size == 0 || right - left + 1 != size || lower < left
					|| upper > right) {
				throw new ValidationException(
						"Resource.DirectoryNumberBlock.InvalidExtensionSent");
			}
		}

		// The part of the covered span below the request becomes its own block. With span 10-19
		// and request 12-17, this creates 10-11, the next step creates 18-19, and the return
		// creates 12-17.
		if (left != -1 && left < lower) {
			DirectoryNumberBlock.createDirectoryNumberBlock(String.valueOf(left),
					String.valueOf(lower - 1), this);
		}

		if (right != -1 && right > upper) {
			DirectoryNumberBlock.createDirectoryNumberBlock(String.valueOf(upper + 1),
					String.valueOf(right), this);
		}

		// All blocks deactived. Checked as inside the requested range
		return DirectoryNumberBlock.createDirectoryNumberBlock(pLower, pUpper,
				this);
	}

	/**
	 * @return This returns an int indicating the maximum length a new extension
	 *         should be
	 */
	public int getExtensionMaxLengthI() {
		return _extensionMaxLen;
	}

	/**
	 * Determines whether or not a Directory Number is allowed to be used by a
	 * Contract.
	 * 
	 * @param pContractId
	 *            Uniquely identifies a Contract
	 * @return A boolean indicating whether the Directory Number is allowed to
	 *         be used by the Contract
	 */
	public boolean isAllowedToBeUsedI(long pContractId)
			throws ComponentException, ValidationException {

		boolean lAllowedToBeUsedI = super.isAllowedToBeUsedI(pContractId);

		// A reservation for porting allows use even when the inherited checks refuse it.
		if (!lAllowedToBeUsedI && isReservedForPorting()) {
			return true;
		} else {
			return lAllowedToBeUsedI;
		}
	}

	/**
	 * This method return a boolean indicating whether or not a directory number
	 * is a block directory number
	 * 
	 * @return A boolean indicating whether or not a directory number is a block
	 *         directory number.
	 */
	public boolean isBlockDirectoryNumberI() {
		return _isBlocked;
	}

	/**
	 * Removes the current number from a contract depending of what retention
	 * mode the contract demands.
	 *
	 * @param pContractId
	 *            Uniquely identifies a Contract
	 * @param pRetentionType
	 *            Represents the method that the number should be treated as
	 *            removed from the contract
	 * @param pProvisioned
	 *            A boolean which indicates whether this resource has been
	 *            provisioned in the Network yet
	 * @return A boolean indicating whether or not the number was removed from
	 *         the contract and thus whether or not the linked resources should
	 *         be processed as well.
	 */
	@SuppressWarnings("unchecked")
	public boolean removeFromContractI(long pContractId,
			ResourceRetentionTypeI pRetentionType, boolean pProvisioned)
			throws ComponentException, ValidationException {

		if (!isBlockDirectoryNumberI()) {
			// Simple phone number
			return removeFromContract(pContractId, pRetentionType, pProvisioned,
					true);
		} else {
			// Block phone number
			boolean lbOk = removeFromContract(pContractId, pRetentionType,
					pProvisioned, true);

			// Runs after removeFromContract, so for provisioned block numbers it replaces whatever
			// requested state was set there.
			if (pProvisioned == true) {
				setRequestedStateI(ResourceStateI.rs_unknown);
			}

			Vector<DirectoryNumberBlockI> lBlocksList = getDirectoryNumberBlocksI();

			Vector<ContractedDNProperties> lcontrDNPropsList = null;

			// External numbers release every block. Internal numbers release only the blocks
			// referenced by active (no deactivation date) ContractedDNProperties of this contract
			// and this number.
			if (isExternalI()) {
				for (int i = 0; i < lBlocksList.size(); i++) {
					// It is considered that all blocks are only managed for one
					// DB
					// transaction !!!
					DirectoryNumberBlock lBlock = (DirectoryNumberBlock) lBlocksList
							.get(i);
					lBlock.removeFromContractI(pContractId, pRetentionType,
							pProvisioned);
				}
			} else {
				ExpressionBuilder lExprBuilder = new ExpressionBuilder();
				Expression lExpr = lExprBuilder.get("_contract").get("_id")
						.equal(pContractId);
				Expression lExpr2 = lExpr.and(lExprBuilder
						.get("_directoryNumber").get("_id").equal(getIDI()));
				lcontrDNPropsList = (Vector<ContractedDNProperties>) AbstractFactory
						.readQueryObjects(ContractedDNProperties.class, lExpr2);

				int lSize = lcontrDNPropsList.size();
				ArrayList<DirectoryNumberBlock> lAssignedBlockIdsList = new ArrayList<DirectoryNumberBlock>(lSize);

				for (int i = 0; i < lSize; i++) {
					ContractedDNProperties lContrDNProps = lcontrDNPropsList.get(i);
					//The ContractedDNProperties. 
					//We need to remove only ACTIVE REFERENCES!!
					if (NullConversion.isNull(lContrDNProps.getDeactivationDateI())) {
						DirectoryNumberBlock lAssignedDirnumBlock = 
							(DirectoryNumberBlock) lContrDNProps.getDirectoryNumberBlockI();
						if (lAssignedDirnumBlock != null){
							lAssignedBlockIdsList.add(lAssignedDirnumBlock);
						}
					}
				}

				if (!lAssignedBlockIdsList.isEmpty()) {
					for (int i = 0; i < lBlocksList.size(); i++) {
						// It is considered that all blocks are only managed for
						// one DB
						// transaction !!!
						DirectoryNumberBlock lBlock = (DirectoryNumberBlock) lBlocksList.get(i);
						// Tested through getOriginalObject() because List.contains uses equals
						// against the blocks taken from the queried properties.
						if (lAssignedBlockIdsList.contains(lBlock.getOriginalObject())) {
							lBlock.removeFromContractI(pContractId,	pRetentionType, pProvisioned);
						}
					}
				}
			}

			return lbOk;
		}
	}

	/**
	 * Removes the current number from a contract depending of what retention
	 * mode the contract demands.<br>
	 *
	 * This method has the same behaviour and responsibilities as
	 * the DirectoryNumberI.removeFromContract method with one extra parameter
	 * specifying whether the state of any linked resources should be handled as
	 * well.<br>
	 *
	 * This method requires the number range on the Network to handle.<br>
	 * The boolean interface parameter isProvisioned indicates whether this
	 * resource has been provisioned in the Network yet. Only if the resource
	 * has been provisioned the requested state will be set. Otherwise the
	 * resource's actual state is modified.
	 *
	 * @param pContractId
	 *            Uniquely identifies a Contract
	 * @param pRetentionType
	 *            Represents the method that the number should be treated as
	 *            removed from the contract.
	 * @param pProvisioned
	 *            A boolean which indicates whether this resource has been
	 *            provisioned in the Network yet
	 * @param pRemoveLinkedResource
	 *            A boolean indicating whether any linked resource should be
	 *            handled as well
	 * @return A boolean indicating whether or not the number was removed from
	 *         the contract and thus whether or not the linked resources should
	 *         be processed as well.
	 */
	public boolean removeFromContract(long pContractId,
			ResourceRetentionTypeI pRetentionType, boolean pProvisioned,
			boolean pRemoveLinkedResource) throws ComponentException,
			ValidationException {

		Network network = (Network) getNetworkI();
		ResourceRegulationI resourceRegulation = getResourceRegulationI();
		NetworkNumberingPlan networkNumberingPlan = network
				.getNetworkNumberingPlan(resourceRegulation);

		// Without a numbering plan for this network and regulation, the reset period cannot be
		// read, so removal stops here.
		if (networkNumberingPlan == null) {
			throw new ComponentException(
					"CMS.NetworkNumberingPlanNotFoundInDatabase", new Object[] {
							network.getShortDescriptionI(),
							resourceRegulation.getDescriptionI() });
		}
		int resetPeriod = networkNumberingPlan.getResetPeriod();

		// A negative reset period forces NoRetention, except for numbers in a ported-in state.
		if (resetPeriod < 0
				&& (getStateI() != ResourceStateI.rs_ported_in && getStateI() != ResourceStateI.rs_ported_in_and_contracted)) {
			pRetentionType = ResourceRetentionTypeI.NoRetention;
		}

		if (pRetentionType == ResourceRetentionTypeI.NoRetention) {
			// A ported-in number under contract falls back to snapped-back-out-reserved instead of
			// being deactivated.
			if (getStateI() == ResourceStateI.rs_ported_in_and_contracted) {
				if (pProvisioned) {
					setRequestedStateI(ResourceStateI.rs_snapped_back_out_reserved);
				} else {
					setStateI(ResourceStateI.rs_snapped_back_out_reserved);
				}
			} else if (getStateI() == ResourceStateI.rs_snapped_back_out_reserved
					|| getStateI() == ResourceStateI.rs_ported_in
					|| getStateI() == ResourceStateI.rs_ported_in_and_contracted
					|| getStateI() == ResourceStateI.rs_ported_out) {
				// do nothing !, because those states means that a transision
				// from != deactive to deactive state is invalid anyway
			} else {
				// The number is left unchanged while isMultipleAssigned reports it for this
				// contract.
				if (pProvisioned) {
					if (!isMultipleAssigned(pContractId)) {
						setRequestedStateI(ResourceStateI.rs_deactive);
					}
				} else {
					if (!isMultipleAssigned(pContractId)) {
						setStateI(ResourceStateI.rs_deactive);
					}
				}
			}
		} else { // pRetentionType != ResourceRetentionTypeI.NoRetention
			if (getStateI() == ResourceStateI.rs_ported_in_and_contracted) {
				if (!pProvisioned) {
					// Only the unprovisioned path reverts to plain ported-in and cancels a pending
					// port-out request. Porting information must then be present.
					setStateI(ResourceStateI.rs_ported_in);

					// Port Out flow
					if (this.isReservedForPorting()) {
						TaskManagementAdministrator taskAdmin = TaskManagementAdministrator.getInstance();
						taskAdmin.cancelPortingRequest((PortingRequest) getPortingInformation().getPortingRequest());
				    }
				} else {
					setRequestedStateI(ResourceStateI.rs_snapped_back_out_reserved);
				}
			} else if (getStateI() == ResourceStateI.rs_ported_in
					|| getStateI() == ResourceStateI.rs_ported_out
					|| getStateI() == ResourceStateI.rs_snapped_back_out_reserved) {
				// do nothing !, because those states means that a transision
				// from != deactive to deactive state is invalid anyway
			} else {
				ResourceStateI newState;
				if (pRetentionType == ResourceRetentionTypeI.Withhold) { // withhold
					newState = ResourceStateI.rs_deactive;
				} else if (pRetentionType == ResourceRetentionTypeI.ReturnToSameDealer) {
                    // PN resource return to different states with respect to their type
                    if (isExternalI()) {
                        newState = ResourceStateI.rs_free;
                    } else {
                        newState = ResourceStateI.rs_reserved;
                    }
                }
                else
                if (pRetentionType != ResourceRetentionTypeI.ReturnToDifferentDealer) {
					// Thrown before any state of this number is changed in this branch.
					throw new IllegalArgumentException(
							"Unknown retention mode " + pRetentionType);
				} else { // return to a different dealer
					newState = ResourceStateI.rs_free;
				}

				if (pProvisioned == false) {
					if (!isMultipleAssigned(pContractId)) {
						setStateI(newState);
						// A freed number loses its dealer, and Long.MIN_VALUE stands for no
						// assignment date.
						if (ResourceStateI.rs_free == newState) {
							setDealerI(null);
							setDealerAssignmentDateI(Long.MIN_VALUE);
						}
					}
				} else {
					if (!isMultipleAssigned(pContractId)) {
						setRequestedStateI(newState);
					}
				}
			}
		}

		// Linked resources are handled on every path that does not throw, and the method always
		// returns true.
		if (pRemoveLinkedResource) {
			removeLinkedResource(pContractId, pRetentionType, pProvisioned);
		}
		return true;
	}

	/**
	 * Sets the maximum length of a new extension. Only block directory numbers
	 * may have a maximum extension length.
	 *
	 * @param pMaxLength
	 *            This is an int indicating the maximum length a new extension
	 *            should be
	 */
	public void setExtensionMaxLengthI(int pMaxLength)
			throws ComponentException,ValidationException {

		// Integer.MIN_VALUE means no maximum. A non-block number accepts only that value.
		if (!_isBlocked &&  pMaxLength != Integer.MIN_VALUE) {
			throw new ValidationException(
					"Resource.DirectoryNumber.ExtensionLength");
		}
		_extensionMaxLen = pMaxLength;
	}

	/**
	 * This method is used to specify whether or not the current number is a
	 * block directory number.
	 * 
	 * @param pBlocked
	 *            A boolean indicating whether the current directory number is a
	 *            block directory number
	 */
	public void setIsBlockDirectoryNumberI(boolean pBlocked) {
		_isBlocked = pBlocked;
		if (!_isBlocked) {
			// Keeps the rule that only block numbers carry a maximum extension length.
			_extensionMaxLen = Integer.MIN_VALUE;
		}
	}

	/**
	 * Returns the descriptor for this class
	 * 
	 * @return The Descriptor for this class
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPhoneNumber.class);
	}

	/**
	 * Add the passed extension to the set of blocked ranges
	 * 
	 * @param pDirectoryNumberBlock
	 *            Adds a Directory Number Block to the block collection
	 */
	public void addDirectoryNumberBlock(DirectoryNumberBlockI pDirectoryNumberBlock) {
		// A block is kept only for block numbers. Otherwise it goes into a temporary vector and is
		// dropped.
		Vector<DirectoryNumberBlockI> lBlocks = getDirectoryNumberBlocks();
		lBlocks.add(pDirectoryNumberBlock);
	}

	/**
	 * Returns the type of this resource
	 *
	 * @return the type of this ContractResource
	 */
	public ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.directory_number;
	}

	/**
	 *
	 * @return The phone number's porting information
	 */
	public PhoneNumberPortingInformation getPortingInformation() {
		return (PhoneNumberPortingInformation) _portingInformation.getValue();
	}

	/**
	 *
	 * @param pPortingInformation
	 *            Sets the current phone number's porting information
	 */
	public void setPortingInformation(
			PhoneNumberPortingInformation pPortingInformation) {
		_portingInformation.setValue(pPortingInformation);
	}

	/**
	 *
	 * @return A boolean indicating whether the current phone number is reserved
	 *         for porting or not.
	 */
	public boolean isReservedForPorting() {
		return _reservedForPorting;
	}

	/**
	 *
	 * @param pReservedForPorting
	 *            Set the reserved for porting indicator from the phone number
	 */
	public void setIsReservedForPorting(boolean pReservedForPorting) {
		_reservedForPorting = pReservedForPorting;
	}

	/**
	 *
	 * @return A boolean indicating whether the current phone number is ported
	 *         or not.
	 */
	public boolean isPortedNumber() {
		return _portedNumber;
	}

	/**
	 *
	 * @param pPortedNumber
	 *            Indicates whether the current phone number is a Ported Number
	 *            or not
	 */
	public void setIsPortedNumber(boolean pPortedNumber) {
		_portedNumber = pPortedNumber;
	}

	/**
	 * If the Resource is allowed to be used by the contract, it assigns it to
	 * the contract. An assigned resource is reserved for use by only that
	 * contract.
	 *
	 * @param pContractId
	 *            id of a contract to who the Resource is assigned
	 * @param pAssignLinkedResources
	 *            whether to assign linked resources as well
	 * @return true if the Resource is successfully assigned to the contract,
	 *         false if this is not allowed
	 */
	public boolean assignToContract(long pContractId,
			boolean pAssignLinkedResources) throws ComponentException,
			ValidationException {
		// Numbers reserved for porting skip the business unit check.
		if (!isReservedForPorting()) {
			checkBusinessUnit();
		}

		if (ResourceAdministrator.getInstance().isCheckDealerRestrictionRequired()) {
			long lDealerId = CMSUser.getCMSUser().getCurrentDealer();
			// The dealer check applies only when both the user's dealer and the number's dealer
			// are set (not Long.MIN_VALUE). A freed number has no dealer (null).
			if ((lDealerId != Long.MIN_VALUE) && (getDealerI() != null)
					&& (getDealerI().getIDI() != Long.MIN_VALUE)
					&& (lDealerId != getDealerI().getIDI())) {

				// The user's dealer is read only to fill the error message.
				OrgNode usersDealer = (OrgNode) AbstractFactory
						.getObjectFromID(OrgNode.class, new Serializable[] { Long
								.valueOf(lDealerId) });

				/**
				 * msg: New dealer is not current dealer of HLR resource.
				 * Actually dealer database should indicake dealer to which
				 * resource bellongs but od some reason we have different value
				 * in resource and user tables. Severity: Error
				 */
				throw new ValidationException(
						"CMS.Resource.WrongDealer",
						new Object[] {
								getPublicKey(),
								Long.valueOf(getIDI()),
								getDealerI().getPublicKeyI(),
								Long.valueOf(getDealerI().getIDI()),
								usersDealer.getPublicKey(),
								Long.valueOf(lDealerId) });
			}
		}

		// This is for managing ported numbers.
		if (isAllowedToBeUsedI(pContractId)) {
			if (isReservedForPorting()) {
				if (getStateI() == ResourceStateI.rs_snapped_back_out_reserved) {
					setStateI(ResourceStateI.rs_ported_in);
				}
			}

			else if (!isReservedForPorting()) {
				if (getStateI() == ResourceStateI.rs_snapped_back_out_reserved) {
					// Case of: because number was not released due to the
					// Porting out
					// contract is being immediately suspended and the same
					// number
					// is taken for the new contract.
					setStateI(ResourceStateI.rs_ported_in_and_contracted);
				} else if (getStateI() == ResourceStateI.rs_ported_in) {
					setStateI(ResourceStateI.rs_ported_in_and_contracted);
				} else if (!isBlockDirectoryNumberI()) {
					// not set active state for block DNs because of it can set
					// state
					// on method activateI()
					setStateI(ResourceStateI.rs_active);
				}
			}

			if (pAssignLinkedResources) {
				assignLinkedResource(pContractId);
			}
			return true;
		}

		return false;
	}

	/**
	 * Deassigns the current number from a contract.
	 * <p>
	 * This method is overriden to also handle the ported in states of the number.
	 * 
	 * @param pContractId
	 *            Uniquely identifies a Contract
	 * @param pDeassignLinkedResources
	 *            A boolean indicating whether any linked resource should be
	 *            handled as well
	 * @return A boolean indicating whether the number was reset or not. This
	 *         allows for checking if any linked resources should be handled as
	 *         well
	 */
	public boolean deassignFromContract(long pContractId,
			boolean pDeassignLinkedResources) throws ComponentException,
			ValidationException {
		boolean isDeassigned = super.deassignFromContract(pContractId,
				pDeassignLinkedResources);
		// The ported-in states are handled only when the inherited deassignment did not apply.
		if (!isDeassigned) {
			if (this.getStateI() == ResourceStateI.rs_ported_in_and_contracted) {
				setStateI(ResourceStateI.rs_snapped_back_out_reserved);
				isDeassigned = true;
			} else if (this.getStateI() == ResourceStateI.rs_ported_in) {
				isDeassigned = true;
			}

			// Checked after the ported-in cases; a number moved to snapped-back-out-reserved above
			// does not match here.
			if (this.getStateI() == ResourceStateI.rs_active) {
				if (!isMultipleAssigned(pContractId)) {
					setStateI(ResourceStateI.rs_reserved);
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
	 * This method calculates if the PhoneNumber is portable or not
	 * 
	 * @return True if Phone number is portable or false if is not
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 *                SFW exception or failed to get a value from the BL
	 */
	public boolean isPortable() throws ComponentException {
		// A number without an HLR counts as portable. With an HLR, a port owner of 0 makes it not
		// portable.
		if (getHLRI() != null) {
			if(getHLRI().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Sets the network of the phone number without checking the business unit.
	 */
	public void setNetworkIgnoringBusinessUnit(NetworkI pNetwork) throws ComponentException, ValidationException{
        if (pNetwork == null) {
            throw new ValidationException("Resource.ContractResource.NetworkIsNull");        
        }
        FWValueHolder.setValue(_network, pNetwork, this);        
	}

	/**
	 * The PhoneNumber can always be shared if its structure validation
	 * indicator is 'D'.
	 */
    protected boolean isSharingAllowed() {       
    	// The resource structure must be a ResourceStructure, or the cast throws. Any other
    	// indicator falls back to the inherited rule.
    	if (((ResourceStructure)getResourceStructure()).getValidationIndicator() == 'D') {
    		return true;
    	}else{
    		return super.isSharingAllowed();
    	}        
    }    
}
