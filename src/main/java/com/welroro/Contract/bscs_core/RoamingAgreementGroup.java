package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.RoamingAgreementGroupI;
import com.welroro.Contract.bscs_core.persistence.PRoamingAgreementGroup;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Domain object which represent the Roaming Agreement Group within BSCS. The
 * class implement the Interface RoamingAgreementGroupI.
 * 
 * 
 */

public class RoamingAgreementGroup extends AbstractDomainObject implements
        RoamingAgreementGroupI, ReadOnlyObject, ReferenceDataObject
{
    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/RoamingAgreementGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // members
    protected long _id = Long.MIN_VALUE;
    /**
     * Name and description start as empty strings, and the ID as Long.MIN_VALUE, until loaded.
     */
    protected String _roamAgmtGroupName = "";
    /**
     * The record version starts at INIT_REC_VERSION.
     */
    protected BigDecimal _recVersion = INIT_REC_VERSION;
    protected String _description = "";

    /**
     * Return the descriptor
     * 
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // The persistence mapping is found through the PRoamingAgreementGroup class.
        return lookupDescriptor(PRoamingAgreementGroup.class);
    } // end descriptor

    /**
     * Accessor Method for description of roaming agreement group from
     * RoamingAgreementGroupI.
     * 
     * @return description of roaming agreement group as String.
     */
    public String getDescriptionI()
    {
        // Read-only reference data, so no setters exist and values come only from persistence.
        return _description;
    } // end getDescriptionI

    /**
     * Accessor Method for id of roaming agreement group from
     * RoamingAgreementGroupI.
     * 
     * @return id of roaming agreement group as long.
     */
    @Override
    public long getIDI() throws ComponentException
    {
        // Long.MIN_VALUE if nothing has been loaded.
        return _id;
    } // end getIDI

    /**
     * Accessor Method for name of roaming agreement group from
     * RoamingAgreementGroupI.
     * 
     * @return name of roaming agreement group as String.
     */
    public String getRoamingAgreementGroupNameI()
    {
        return _roamAgmtGroupName;
    } // end getRoamingAgreementGroupNameI

} // end class RoamingAgreementGroup
