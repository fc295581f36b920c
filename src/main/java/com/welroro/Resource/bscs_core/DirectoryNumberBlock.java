/*
 * Models a range of extensions under one parent phone number, held as lower and upper extension
 * strings with a block size, a state code and a requested-state code. Both codes are single
 * letters mapped to ResourceStateI values, and each state change stamps the server time. Splitting
 * carves a sub-range out of a free or active block through createDirectoryNumberBlock, which
 * registers each new block with the parent and numbers it after the parent's highest block id.
 * Contract assignment and removal update the block and, in some cases, cascade to the parent
 * number. Dealer, purchase-order and network getters read from the parent, and their setters here
 * do nothing.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PDirectoryNumberBlock;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class DirectoryNumberBlock extends Resource implements DirectoryNumberBlockI,
        ContractResourceI {

    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/DirectoryNumberBlock.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected long _blockSize;
    protected String _lowerExtension;
    protected String _upperExtension;
    /**
     * Set at construction and by every setStateI call; getLastStateModificationDateI and
     * getLastModificationDateI return it converted to CAAS time.
     */
    protected Timestamp _lastStateModificationDate;
    /**
     * Holds "f", "a" or "n" for free, active or deactive; any other value, including the initial
     * empty string, reads back as rs_unknown.
     */
    protected String _state;
    /**
     * Uses the same letter codes as _state, but setting it does not touch
     * _lastStateModificationDate.
     */
    protected String _requestedStateChange;
    protected long _request;
    /**
     * Holds the parent number behind an EclipseLink value holder; getDirectoryNumberI casts
     * whatever it holds, so it must be set before any delegating getter or createUniqueId is
     * called.
     */
    protected ValueHolderInterface _directoryNumber;

    /**
     * Numeric fields start at Long.MIN_VALUE and the state codes start empty, so a fresh block
     * reports rs_unknown for both its state and its requested state.
     */
    public DirectoryNumberBlock() {
        _blockSize = Long.MIN_VALUE;
        _lowerExtension = "";
        _upperExtension = "";
        _lastStateModificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
        _state = "";
        _requestedStateChange = "";
        _request = Long.MIN_VALUE;
        _directoryNumber = new ValueHolder();
    }

    @Override
    public void createUniqueId() throws ComponentException {

        // An id is assigned only when the current one is zero or negative. The new id is one more
        // than the highest id among the parent's blocks; for example, sibling ids 1 and 3 give 4,
        // and no siblings give 1.
        if (_id <= 0) {
            // The parent must be a PhoneNumber, otherwise this cast throws ClassCastException.
            Vector<DirectoryNumberBlockI> lBlocks = ((PhoneNumber) getDirectoryNumberI()).getDirectoryNumberBlocksI();
            long lSeqNo = 0;
            DirectoryNumberBlockI lBlock;
            int lSize = lBlocks.size();
            for (int i = 0; i < lSize; i++) {
                lBlock = lBlocks.get(i);
                if (lBlock.getIDI() > lSeqNo) {
                    lSeqNo = lBlock.getIDI();
                }
            }
            setId(lSeqNo + 1);
        }
    }

    /**
     *
     * <p> Static version of the descriptor method. </p>
     *
     * Returns the descriptor for this class.
     *
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {

        return lookupDescriptor(PDirectoryNumberBlock.class);
    }

    @Override
    public long getBlockSizeI() {
        return _blockSize;
    }

    @Override
    public DirectoryNumberI getDirectoryNumberI() {
        Object object;
        object = _directoryNumber.getValue();
        return (DirectoryNumberI) object;
    }

    @Override
    public long getLastStateModificationDateI() {

        return CAASTimeConverter.toCAASTime(_lastStateModificationDate);
    }

    @Override
    public String getLowerExtensionI() {
        return _lowerExtension;
    }

    @Override
    public ResourceStateI getRequestedStateI() {

        // Any code other than these three letters falls through to rs_unknown.
        if ("f".equals(_requestedStateChange)) {
            return ResourceStateI.rs_free;
        } else if ("a".equals(_requestedStateChange)) {
            return ResourceStateI.rs_active;
        } else if ("n".equals(_requestedStateChange)) {
            return ResourceStateI.rs_deactive;
        }

        return ResourceStateI.rs_unknown;
    }

    @Override
    public long getRequestI() {

        return _request;
    }

    @Override
    public ResourceTemplateI getResourceTemplateI() {
        // A block keeps no template of its own.
        return null;
    }

    @Override
    public ResourceStateI getStateI() {

        if ("f".equals(_state)) {
            return ResourceStateI.rs_free;
        } else if ("a".equals(_state)) {
            return ResourceStateI.rs_active;
        } else if ("n".equals(_state)) {
            return ResourceStateI.rs_deactive;
        }

        return ResourceStateI.rs_unknown;
    }

    @Override
    public String getUpperExtensionI() {
        return _upperExtension;
    }

    @Override
    public void setBlockSizeI(long pBlockSize) {
        _blockSize = pBlockSize;
    }

    @Override
    public void setDirectoryNumberI(DirectoryNumberI pDirectoryNumber) throws ComponentException,
            ValidationException {

        // Rejects a null parent before the value holder is touched, using the message key as the
        // error text.
        if (pDirectoryNumber == null) {
            throw new ValidationException("Resource.DirectoryNumberBlock.NullDirectoryNumber");
        }

        FWValueHolder.setValue(_directoryNumber, pDirectoryNumber, this);
    }

    @Override
    public void setLowerExtensionI(String pLowerExtension) {
        _lowerExtension = pLowerExtension;
    }

    @Override
    public void setRequestedStateI(ResourceStateI newState) {

        // Any state other than free, active or deactive clears the code, which later reads back as
        // rs_unknown.
        if (newState == ResourceStateI.rs_free) {
            _requestedStateChange = "f";
        } else if (newState == ResourceStateI.rs_active) {
            _requestedStateChange = "a";
        } else if (newState == ResourceStateI.rs_deactive) {
            _requestedStateChange = "n";
        } else {
            _requestedStateChange = "";
        }
    }

    @Override
    public void setRequestI(long requestId) {
        _request = requestId;
    }

    @Override
    public void setStateI(ResourceStateI newState) {

        if (newState == ResourceStateI.rs_free) {
            _state = "f";
        } else if (newState == ResourceStateI.rs_active) {
            _state = "a";
        } else if (newState == ResourceStateI.rs_deactive) {
            _state = "n";
        } else {
            _state = "";
        }

        // The timestamp is updated even when the new state equals the old one, or when the state
        // is one that maps to an empty code.
        _lastStateModificationDate = ServerTime.getCurrentTime();
    }

    @Override
    public void setUpperExtensionI(String pUpperExtension) {
        _upperExtension = pUpperExtension;
    }

    @Override
    public Vector<DirectoryNumberBlockI> splitDirectoryNumberBlockI(String pLower, String pUpper)
            throws ValidationException,
            ComponentException {
        String lLowerExt = getLowerExtensionI();
        String lUpperExt = getUpperExtensionI();
        String lNewUpperExt = "";
        String lNewLowerExt = "";
        // When the two sides have different digit counts, the shorter side is right-padded: the
        // lower bound with zeros and the upper bound with nines. For example, block "100"–"199"
        // and request "12"–"12" give lMissing 1, so the request becomes "120"–"129".
        int lMissing = lLowerExt.length() - pLower.length();
        if (lMissing != 0) {
            if (lMissing > 0) {
                pLower = fillWithZeros(pLower, lMissing);
                pUpper = fillWithNines(pUpper, lMissing);
            } else {
                lLowerExt = fillWithZeros(lLowerExt, -lMissing);
                lUpperExt = fillWithNines(lUpperExt, -lMissing);
            }
        }
        // Parsing happens after padding so that both ranges are compared as numbers of equal
        // width; non-digit text makes Long.parseLong throw NumberFormatException.
        long originalBlockUExtensionValue = Long.parseLong(lUpperExt);
        long originalBlockLExtensionValue = Long.parseLong(lLowerExt);
        long newUExtensionValue = Long.parseLong(pUpper);
        long newLExtensionValue = Long.parseLong(pLower);
        PhoneNumber lDirectoryNumber;

        // getStateI only returns free, active, deactive or unknown, so only free or active blocks
        // can be split.
        if ((getStateI() != ResourceStateI.rs_deactive)
                && (getStateI() != ResourceStateI.rs_unknown)) {
            // The request is rejected if its bounds are reversed or if either bound falls outside
            // the original block.
            if (newLExtensionValue > newUExtensionValue) {
                throw new ValidationException("Resource.DirectoryNumberBlock.InvalidExtensionSent",
                        new Object[] { pLower });
            } else {
                if (newLExtensionValue < originalBlockLExtensionValue) {
                    throw new ValidationException(
                            "Resource.DirectoryNumberBlock.InvalidExtensionSent");
                }
                if (newUExtensionValue > originalBlockUExtensionValue) {
                    throw new ValidationException(
                            "Resource.DirectoryNumberBlock.InvalidExtensionSent");
                }
                Vector<DirectoryNumberBlockI> dnBlocks = new Vector<DirectoryNumberBlockI>();
                lDirectoryNumber = (PhoneNumber) getDirectoryNumberI();
                // A remainder below the requested range is created only if the range starts above
                // the block's lower bound. Splitting "100"–"199" at "120"–"129" yields
                // "100"–"119", then "130"–"199", then "120"–"129", in that order in the returned
                // vector.
                if (newLExtensionValue > originalBlockLExtensionValue) {

                    // Formatting with "%0Nd" at the block's width restores leading zeros lost in
                    // parsing; for example, a requested lower bound of "005" gives a lower
                    // remainder ending at "004".
                    lNewLowerExt = String.format("%0" + lLowerExt.length() + "d",
                            newLExtensionValue - 1);
                    // Every block made by createDirectoryNumberBlock starts free, so the pieces of
                    // a split active block are free.
                    DirectoryNumberBlock lowerDNBlock = DirectoryNumberBlock
                            .createDirectoryNumberBlock(lLowerExt, lNewLowerExt, lDirectoryNumber);
                    dnBlocks.add(lowerDNBlock);

                }
                if (newUExtensionValue < originalBlockUExtensionValue) {
                    lNewUpperExt = String.format("%0" + lUpperExt.length() + "d",
                            newUExtensionValue + 1);
                    DirectoryNumberBlockI upperDNBlock = DirectoryNumberBlock
                            .createDirectoryNumberBlock(lNewUpperExt, lUpperExt, lDirectoryNumber);
                    dnBlocks.add(upperDNBlock);
                }
                // When the range covers the whole block, this block itself is returned instead of
                // a new one and keeps its state.
                if ((newLExtensionValue == originalBlockLExtensionValue)
                        && (newUExtensionValue == originalBlockUExtensionValue)) {
                    dnBlocks.add(this);
                } else {
                    // The carved block takes the padded request strings as its bounds.
                    DirectoryNumberBlock lDNBlock = DirectoryNumberBlock.createDirectoryNumberBlock(
                            pLower, pUpper, lDirectoryNumber);
                    dnBlocks.add(lDNBlock);
                    // This block is replaced by the new ones and is set deactive.
                    setStateI(ResourceStateI.rs_deactive);
                }
                return dnBlocks;
            }
        } else {
            throw new ValidationException("Resource.PhoneNumberFactory.InvalidResourceState",
                    new Object[] { getLowerExtensionI(), getUpperExtensionI() });
        }

    }

    @Override
    public boolean assignToContractI(long pContractId) throws ComponentException,
            ValidationException {
        // Precondition on the parent: an internal number must be reserved, and an external one
        // must be reserved or free; otherwise the method returns false and changes nothing.
        if (!getDirectoryNumberI().isExternalI()) {
            if (getDirectoryNumberI().getStateI() != ResourceStateI.rs_reserved) {
                return false;
            }
        } else {
            if ((getDirectoryNumberI().getStateI() != ResourceStateI.rs_reserved)
                    && (getDirectoryNumberI().getStateI() != ResourceStateI.rs_free)) {
                return false;
            }
        }

        // A block that is not free is accepted only while isNew() is true, and a pending request
        // to free it is turned into a request to activate it. A free block becomes active at once,
        // which also stamps the time.
        if (getStateI() != ResourceStateI.rs_free) {
            if (!isNew()) {
                return false;
            }
            if (getRequestedStateI() == ResourceStateI.rs_free) {
                setRequestedStateI(ResourceStateI.rs_active);
            }
        } else {
            setStateI(ResourceStateI.rs_active);
        }

        PhoneNumber lDirNumber = (PhoneNumber) getDirectoryNumberI();
        // For an internal number, the parent is assigned only if none of the blocks returned by
        // getFreeDirectoryNumberBlocksI is still in the free state and the parent is reserved.
        // This block has just left the free state, so assigning the last free block pulls in the
        // parent.
        if (!lDirNumber.isExternalI()) {
            List<DirectoryNumberBlockI> lBlocks = lDirNumber.getFreeDirectoryNumberBlocksI();
            int lSize = lBlocks.size();

            DirectoryNumberBlockI lBlock;
            boolean lFoundFree = false;
            for (int i = 0; i < lSize; i++) {
                lBlock = lBlocks.get(i);
                if (lBlock.getStateI() == ResourceStateI.rs_free) {
                    lFoundFree = true;
                    break;
                }
            }
            if (!lFoundFree) {
                if (lDirNumber.getStateI() == ResourceStateI.rs_reserved) {
                    // The parent's result is ignored; once the block checks pass, this method
                    // returns true.
                    lDirNumber.assignToContractI(pContractId);
                }
            }
        } else {/* Directory number is external */
            if ((lDirNumber.getStateI() == ResourceStateI.rs_reserved)
                    || (lDirNumber.getStateI() == ResourceStateI.rs_free)) {
                lDirNumber.assignToContractI(pContractId);
            }
        }

        return true;
    }

    @Override
    public boolean deassignFromContractI(long pContractId) {

        // Leaves the block and its parent unchanged and always reports success.
        return true;
    }

    @Override
    public long getDealerAssignmentDateI() {
        return getDirectoryNumberI().getDealerAssignmentDateI();
    }

    @Override
    public OrgNodeI getDealerI() throws ComponentException {
        return getDirectoryNumberI().getDealerI();
    }

    @Override
    public long getEntryDateI() {
        return getDirectoryNumberI().getEntryDateI();
    }

    @Override
    public long getLastModificationDateI() {
        // For a block, the last modification is its last state change.
        return getLastStateModificationDateI();
    }

    @Override
    public String getLastModificationUserI() {
        return getDirectoryNumberI().getLastModificationUserI();
    }

    @Override
    public NetworkI getNetworkI() throws ComponentException {
        return getDirectoryNumberI().getNetworkI();
    }

    @Override
    public int getPurchaseOrderBatchNumberI() {
        return getDirectoryNumberI().getPurchaseOrderBatchNumberI();
    }

    @Override
    public long getPurchaseOrderIdI() {
        return getDirectoryNumberI().getPurchaseOrderIdI();
    }

    @Override
    public long getPurchaseOrderItemIdI() {
        return getDirectoryNumberI().getPurchaseOrderItemIdI();
    }

    @Override
    public String getPublicKey() {
        // The public key is the parent's number, not the extension range.
        return getDirectoryNumberI().getNumberI();
    }

    @Override
    public long getRequestedStateChangeDateI() {
        return getDirectoryNumberI().getRequestedStateChangeDateI();
    }

    @Override
    public boolean removeFromContractI(long pContractId, ResourceRetentionTypeI pRetentionType,
            boolean pProvisioned) throws ComponentException {
        // For a provisioned resource, only the requested state becomes free, unless deactivation
        // is already requested, and the actual state is left alone. Otherwise, a block that is not
        // deactive is freed at once; an active internal parent is then removed with
        // ReturnToSameDealer, regardless of pRetentionType.
        if (pProvisioned) {
            if (getRequestedStateI() != ResourceStateI.rs_deactive) {
                setRequestedStateI(ResourceStateI.rs_free);
            }
        } else {
            if (getStateI() != ResourceStateI.rs_deactive) {
                setStateI(ResourceStateI.rs_free);
                DirectoryNumberI lDirNumber = getDirectoryNumberI();
                if (!lDirNumber.isExternalI()) {
                    if (lDirNumber.getStateI() == ResourceStateI.rs_active) {
                        lDirNumber.removeFromContractI(pContractId,
                                ResourceRetentionTypeI.ReturnToSameDealer, pProvisioned);
                    }
                }
            }
        }
        return true;
    }

    /**
     * This and the following five setters are empty, because the matching getters read their
     * values from the parent number.
     */
    @Override
    public void setDealerAssignmentDateI(long pDealerAssignmentDate) {
    }

    @Override
    public void setDealerI(OrgNodeI pDealer) {
    }

    @Override
    public void setNetworkI(NetworkI pNetwork) {
    }

    @Override
    public void setPurchaseOrderBatchNumberI(int pPurchaseOrderBatchNumber) {
    }

    @Override
    public void setPurchaseOrderIdI(long pPurchaseOrderId) {
    }

    @Override
    public void setPurchaseOrderItemIdI(long pPurchaseOrderItemId) {
    }

    /**
     * The block size is computed from the values parsed before padding; for example, "120"–"129"
     * gives size 10. The steps run in a fixed order: state and parent first, then registration
     * with the parent, and the id last, because createUniqueId reads the parent's block list.
     */
    public static DirectoryNumberBlock createDirectoryNumberBlock(String pLower, String pUpper,
            PhoneNumber pParent) throws ComponentException {

        DirectoryNumberBlock lNewBlock = (DirectoryNumberBlock) AbstractFactory
                .createObject(DirectoryNumberBlock.class);
        long upperExt = Long.parseLong(pUpper);
        long lowerExt = Long.parseLong(pLower);
        // Mirrors the padding in the split: the shorter bound is right-padded, the upper bound
        // with nines and the lower bound with zeros.
        if (pUpper.length() != pLower.length()) {
            int lMissing = pUpper.length() - pLower.length();
            if (lMissing < 0) {
                pUpper = DirectoryNumberBlock.fillWithNines(pUpper, -1 * lMissing);
            } else {
                pLower = DirectoryNumberBlock.fillWithZeros(pLower, lMissing);
            }
        }
        lNewBlock.setUpperExtensionI(pUpper);
        lNewBlock.setLowerExtensionI(pLower);
        lNewBlock.setBlockSizeI(upperExt - lowerExt + 1);
        lNewBlock.setStateI(ResourceStateI.rs_free);
        lNewBlock.setDirectoryNumberI(pParent);
        pParent.addDirectoryNumberBlock(lNewBlock);
        lNewBlock.createUniqueId();
        return lNewBlock;
    }

    /**
     * Appends zeros on the right, so "12" with 1 missing digit becomes "120"; a count of zero or
     * less returns the input unchanged.
     */
    protected static String fillWithZeros(String pExtension, int pMissing) {

        if (pMissing > 0) {
            StringBuilder lBuilder = new StringBuilder(pExtension);
            for (int i = 0; i < pMissing; i++) {
                lBuilder.append('0');
            }
            return lBuilder.toString();
        }

        return pExtension;
    }

    /**
     * Appends nines on the right, so "12" with 1 missing digit becomes "129"; a count of zero or
     * less returns the input unchanged.
     */
    protected static String fillWithNines(String pExtension, int pMissing) {

        if (pMissing > 0) {
            StringBuilder lBuilder = new StringBuilder(pExtension);
            for (int i = 0; i < pMissing; i++) {
                lBuilder.append('9');
            }
            return lBuilder.toString();
        }

        return pExtension;
    }

    @Override
    public ResourceTypeI getResourceTypeI() {
        return ResourceTypeI.dn_block;
    }

    @Override
    public char getExternalState() {
        // Blocks do not support the external state; both this getter and the setter below throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("getExternalState");
    }

    @Override
    public void setExternalState(char pExternalState) {
        throw new UnsupportedOperationException("getExternalState");

    }
}
