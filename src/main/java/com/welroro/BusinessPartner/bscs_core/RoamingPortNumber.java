package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <b>DESCRIPTION</b><br>
 *  RoamingPortNumber
 *  Represents the RoamingPortNumber in the HLR.
 *  It can be a fix porting or a port with validity period.
 */
public class RoamingPortNumber extends AbstractDomainObject {

    /* sequence used to create the primary key */
    private static final String SEQUENCE_MAX_ROAMING_PORTNUMBER = "MAX_ROAMING_PORTNUMBER";

    /**
     * createUniqueId assigns the id only while NullConversion.isNull still accepts this field.
     */
    private long _id = Long.MIN_VALUE;

    /* holds the referenced contract. the contract has to exist during the roaming port number
       can be used in the communication of the HLR. Therefore the bidirectional mapping is used here
    */
    private ValueHolderInterface _contract = new ValueHolder();

    /* beginning date of the roaming port number */
    private Date _validFromDate = NullConversion.DATE_NULL_VALUE;

    /* ending date of the roaming port number */
    private Date _validToDate = NullConversion.DATE_NULL_VALUE;

    /* the port number itself */
    private String _portNumber = "";

    public long getId() {
        return _id;
    }

    public com.welroro.Contract.bscs_core.Contract getContract() {
        return (Contract) FWValueHolder.getValue(_contract);
    }

    public void setContract(com.welroro.Contract.bscs_core.Contract pContract) {
        FWValueHolder.setValue(_contract, pContract, this);
    }

    public Date getValidFromDate() {
        return _validFromDate;
    }

    /**
     * Validity dates are stored as given. No check is made that the start precedes the end.
     */
    public void setValidFromDate(Date pValidFromDate) {
        _validFromDate = pValidFromDate;
    }

    public Date getValidToDate() {
        return _validToDate;
    }

    public void setValidToDate(Date pValidToDate) {
        _validToDate = pValidToDate;
    }

    public String getPortNumber() {
        return _portNumber;
    }

    public void setPortNumber(String pPortNumber) {
        _portNumber = pPortNumber;
    }

    /**
     * Only new objects get an id here. Objects that are not new keep the id they already have.
     */
    public void postBuild() {
        if (isNew()) {
            createUniqueId();
        }
    }

    /**
     * This method serves the internal creation of unique database ids.
     * Is called from postBuild for new objects that have no id yet.
     */
    private void createUniqueId() {
        // This guard stops a second sequence value from being drawn if the method runs twice on
        // the same object.
        if (NullConversion.isNull(_id)) {
            // The id is assigned first and then registered as the single primary key value, so
            // both always agree.
            _id = FWPrimaryKeyFactory.instance().getNewPKeyValue(SEQUENCE_MAX_ROAMING_PORTNUMBER);
            registerPrimaryKeyValues(new Serializable[] { Long.valueOf(_id) });
        }
    }
}
