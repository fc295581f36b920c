package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.CPEProfileHistoryI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementBaseI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.persistence.PCPEProfileHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.io.Serializable;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * One entry in the profile change history (table PROFILE_CHANGE_HIST): a service of a contract
 * moved from the parent profile to the child profile.
 */
public class CPEProfileHistory extends History implements CPEProfileHistoryI
{
    /**
     * Name of the sequence that numbers these history entries.
     */
    private static final String SEQUENCE_NAME = "PROFILE_CHANGE_HISTNO";

    /** The new profile. */
    protected long _childProfile = Long.MIN_VALUE;

    /** The old profile. */
    protected long _parentProfile = Long.MIN_VALUE;

    /** The base part of the contracted service (read only). */
    protected ValueHolderInterface _cpeBase = new ValueHolder();

    /** The product element in the new profile (read only). */
    protected ValueHolderInterface _cpeChild = new ValueHolder();

    /** The product element in the old profile (read only). */
    protected ValueHolderInterface _cpeParent = new ValueHolder();

    /**
     * Default constructor.
     */
    public CPEProfileHistory()
    {
        super();
    }

    /**
     * Creates an entry for the given service of a contract.
     *
     * @param pContractId the id of the contract
     * @param pSnCode the id of the network service
     */
    public CPEProfileHistory(Long pContractId, Long pSnCode)
    {
        _contractId = pContractId;
        _snCode = pSnCode;
    }

    /**
     * Returns the descriptor.
     *
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PCPEProfileHistory.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSequenceName()
    {
        return SEQUENCE_NAME;
    }

    /**
     * @param pChildProfile the new profile
     */
    public void setChildProfile(long pChildProfile)
    {
        _childProfile = pChildProfile;
    }

    /**
     * @param pParentProfile the old profile
     */
    public void setParentProfile(long pParentProfile)
    {
        _parentProfile = pParentProfile;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContractedProductElementBaseI getCpeBaseI()
    {
        return (ContractedProductElementBaseI) FWValueHolder.getValue(_cpeBase);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContractedProductElementI getCpeChildI()
    {
        return (ContractedProductElementI) FWValueHolder.getValue(_cpeChild);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContractedProductElementI getCpeParentI()
    {
        return (ContractedProductElementI) FWValueHolder.getValue(_cpeParent);
    }

    /**
     * Returns the contract of this entry.
     *
     * @return the contract
     */
    @Override
    public ContractI getContractI() throws ComponentException, ValidationException
    {
        return (ContractI) AbstractFactory.getObjectFromID(Contract.class, new Serializable[] { _contractId });
    }
}
