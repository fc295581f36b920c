package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.SPHistoryI;
import com.welroro.Contract.bscs_core.persistence.PSPHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Class representing a single entry in the History of Service Packages for a
 * service.
 * <p>
 * To get the product element in question, call the method
 * getCpeI().
 * 
 * 
 * 
 */
public class SPHistory extends History implements SPHistoryI
{
    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/SPHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Name of the sequence that numbers these history entries.
     */
    private static final String SEQUENCE_NAME = "PR_SERV_SPCODE_HISTNO";

    // The profile id of the product element
    protected long _profileId = Long.MIN_VALUE;

    // The new service package identifier
    protected long _spCode = Long.MIN_VALUE;

    // The date this entry was made
    protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Stays the null timestamp value unless a task sets it. Otherwise preInsert fills it for new
     * entries.
     */
    protected Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Default Constructor
     */
    public SPHistory()
    {
        super();
    } // end SPHistory

    /**
     * Constructor creating a object with a given ID values.
     * 
     * @param contractId
     *            The id of the contract
     * @param profileId
     *            The id of the profile
     * @param snCode
     *            The id of the network service
     */
    public SPHistory(Long contractId, Long profileId, Long snCode)
    {
        // The entry date is not set here. postBuild stamps it for new objects.
        this._contractId = contractId;
        this._profileId = profileId;
        this._snCode = snCode;
    } // end SPHistory

    /**
     * Return the descriptor
     * 
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PSPHistory.class);
    }

    /**
     * Return the referenced product element.
     * 
     * @return ContractedProductElementI
     * @throws ComponentException
     */
    @Override
    public ContractedProductElementI getCpeI() throws ComponentException
    {
        // The key is ordered contract, snCode, profile. This differs from the constructor's
        // argument order (contract, profile, snCode).
        return (ContractedProductElementI) AbstractFactory
                .getObjectFromID(
                        ContractedProductElement.class,
                        new Serializable[]
                        { _contractId, _snCode, _profileId });
    }

    /**
     * Access the date this entry was made.
     * 
     * @return the entry date as CAAS date
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public int getEntryDateI() throws ComponentException,
    ValidationException
    {
        // Converts the stored entry timestamp. It is set only for new objects, in postBuild.
        return CAASDateConverter.toCAASDate(_entryDate);
    } // getEntryDate

    /**
     * Access the timestamp for this entry.
     * 
     * @return the entry date as CAAS time
     */
    @Override
    public long getEntryDateTimeI()
    {
        return CAASTimeConverter.toCAASTime(_entryDate);
    } // end getEntryDateTime

    /**
     * Get the profile ID.
     * 
     * @return profile ID
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public long getProfileIdI() throws ComponentException, ValidationException
    {
        return _profileId;
    } // end getProfileId

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSequenceName()
    {
        return SEQUENCE_NAME;
    } // getSequenceName

    /**
     * Access the new service package id.
     * 
     * @return The new service package id.
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public long getSPCodeI() throws ComponentException, ValidationException
    {
        return _spCode;
    } // end getSPCode

    /**
     * Get the valid from date.
     * 
     * @return The valid from date as CAAS date
     * 
     * @throws ComponentException
     * @throws ValidationException
     * 
     * @see com.welroro.Contract.bscs_core.external.SPHistoryI#getValidFromDateI()
     */
    @Override
    public int getValidFromDateI() throws ComponentException,
    ValidationException
    {
        return CAASDateConverter.toCAASDate(_validFromDate);
    }

    /**
     * Get the valid from date as a CAAS Time.
     * 
     * @return The valid from date as CAAS time
     * 
     * @throws ComponentException
     * @throws ValidationException
     * 
     * @see com.welroro.Contract.bscs_core.external.SPHistoryI#getValidFromDateTimeI()
     */
    @Override
    public long getValidFromDateTimeI() throws ComponentException,
    ValidationException
    {
        return CAASTimeConverter.toCAASTime(_validFromDate);
    }

    /**
     * Get the valid from date, as a Timestamp.
     * 
     * @return The valid from date, or the null timestamp value if not provided
     * 
     * @throws ComponentException
     * @throws ValidationException
     */
    public Timestamp getValidFromDate() throws ComponentException,
        ValidationException
    {
        return _validFromDate;
    }

    /**
     * Sets the entry date for new objects.
     */
    @Override
    public void postBuild()
    {
        // The base class finishes building before the entry date is stamped.
        super.postBuild();
        // Only new objects get the current time. Loaded entries keep their stored entry date.
        if (isNew())
        {
            setEntryDate();
        } // end if
    } // end postBuild

    /**
     * Override preInsert so that we can populate the validFromDate for non
     * task-created instances.
     */
    @Override
    public void preInsert() throws ComponentException, ValidationException
    {
        // Base-class insert handling runs before the valid-from default is applied.
        super.preInsert();

        // Only new entries without a task and without a valid-from date get a default. A date set
        // beforehand is never overwritten.
        if (isNew() && getTaskI() == null
                && NullConversion.isNull(getValidFromDate()))
        {
            // Defaults valid-from to the current server time in milliseconds.
            setValidFromDate(ServerTime.getCurrentTimeAsLong());
        }
    }

    /**
     * Set the entry date value for this object. This is performed automatically
     * by the system when an object of this type is initially created.
     */
    private void setEntryDate()
    {
        this._entryDate = ServerTime.getCurrentTime();
    } // end setEntryDate

    /**
     * Set the new service package id.
     * 
     * @param spCode
     *            The service package code
     */
    public void setSPCode(long spCode)
    {
        this._spCode = spCode;
    } // end setSPCode

    /**
     * Set the valid from date.
     * 
     * @param date
     *            The valid from date
     */
    protected void setValidFromDate(long date)
    {
        // The long is taken as milliseconds since the epoch, as java.sql.Timestamp expects.
        this._validFromDate = new Timestamp(date);
    }

    /**
     * Get the contract applying to this history.
     * 
     * @return The contract
     * 
     * @throws ComponentException
     *             Thrown in case of internal error
     * @throws ValidationException
     *             Thrown in case of validation error
     * 
     * @see com.welroro.Contract.bscs_core.external.SPHistoryI#getContractI()
     */
    @Override
    public ContractI getContractI() throws ComponentException,
    ValidationException
    {
        // Goes through the product element lookup by contract, snCode and profile, rather than
        // reading a stored contract.
        return getCpeI().getContractI();
    }
} // end class SPHistory
