/*
 * Records which business unit an org node belonged to from a given valid-from timestamp, as a
 * persistent domain object whose mapping comes from the PBusinessUnitHistoryEntry descriptor. The
 * org node and business unit links sit in value holders that the getters and setters read and
 * write only through FWValueHolder, while the id and timestamp are plain fields.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PBusinessUnitHistoryEntry;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BusinessUnitHistoryEntry extends AbstractDomainObject {
    //~ Static Fields/Initializers -----------------------------------------------------------------

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/BusinessUnitHistoryEntry.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //~ Instance Fields ----------------------------------------------------------------------------

    private ValueHolderInterface _orgNode = new ValueHolder();

    /**
     * Starts as an empty holder, so getBusinessUnit yields whatever FWValueHolder returns for an
     * unset holder until a unit is set or loaded.
     */
    private ValueHolderInterface _businessUnit = new ValueHolder();

    /**
     * Long.MIN_VALUE is the unset default, the same value the org node's dealer id starts with
     * before NullConversion.isNull checks it.
     */
    private long _id = Long.MIN_VALUE;

    /**
     * Begins as the NullConversion timestamp null marker rather than Java null.
     */
    private Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE;

    //~ Methods ------------------------------------------------------------------------------------

    /**
     *  Describes the relational schema for this domain class.
     *
     * @return     a descriptor for this class.
     */
    @SuppressWarnings("unchecked")
    public static RelationalDescriptor descriptor()
        throws com.welroro.ccb.func.ect.ComponentException {
        // Resolves the mapping through the persistence class, not this domain class.
        return lookupDescriptor(PBusinessUnitHistoryEntry.class);
    }

    public OrgNode getOrgNode() {
        return (OrgNode) FWValueHolder.getValue(this._orgNode);
    }

    public void setOrgNode(OrgNode pOrgNode)
        throws com.welroro.ccb.func.ect.ComponentException {
        // Passes this entry as the owner along with the new node, so FWValueHolder can tie the
        // change to this object.
        FWValueHolder.setValue(this._orgNode, pOrgNode, this);
    }

    public BusinessUnit getBusinessUnit() {
        return (BusinessUnit) FWValueHolder.getValue(this._businessUnit);
    }

    public void setBusinessUnit(BusinessUnit pBusinessUnit)
        throws com.welroro.ccb.func.ect.ComponentException {
        FWValueHolder.setValue(this._businessUnit, pBusinessUnit, this);
    }

    //------------------------------------------------------------------------------
    /**
     * access method for the id attribute
     *
     * @return  long
     */
    @Override
    public long getId() {
        return this._id;
    }

    /**
     *  returns  ID
     *
     * @return    ID
     */
    @Override
    public long getIDI() {
        // Delegates to getId, so an override of getId also changes what getIDI reports.
        return getId();
    }

    //------------------------------------------------------------------------------
    /**
     * sets the id attribute
     *
     * @param pId long
     */
    public void setId(long pId) {
        _id = pId;
    }

    /**
     * method access for ValidFrom
     *
     * @return Timestamp
     */
    public Timestamp getValidFrom() {
        return _validFrom;
    }

    /**
     * sets the attribute ValidFrom
     *
     * @param pValidFrom Timestamp
     */
    public void setValidFrom(Timestamp pValidFrom) {
        // Keeps the given Timestamp reference itself, so later changes to that object show through
        // getValidFrom.
        this._validFrom = pValidFrom;
    }
}
