/*
 * Declares one member of an individual micro cell. It holds an origin and a destination string,
 * each paired with a ResourceRegulationI, plus an ID, a sequence number and an NP code. A member
 * is attached to its cell through setIndividualMicroCellsI. Unspecific origin is offered both by a
 * getter and by a calculate method, and both return a boolean.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface IndividualMicroCellMembersI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/IndividualMicroCellMembersI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String getOriginI() throws ComponentException, ValidationException;
    /**
     * Links the member to a cell; IndividualMicroCellsI in turn lists its members through
     * getMembersI.
     */
    public void setIndividualMicroCellsI(IndividualMicroCellsI i_iIndividualMicroCellsI) throws ComponentException, ValidationException;
    public long getSequenceNumberI() throws ComponentException, ValidationException;
    public boolean getUnspecificOriginI() throws ComponentException, ValidationException;    
    public boolean calculateUnspecificOriginI() throws ComponentException, ValidationException;    

    public void setDestinationI(String i_sDestination) throws ComponentException, ValidationException;
    public void setIDI(long i_lID) throws ComponentException, ValidationException;
    public void setSequenceNumberI(long i_lSequenceNumber) throws ComponentException, ValidationException;
    public String getDestinationI() throws ComponentException, ValidationException;
    public void setOriginI(String i_sOrigin) throws ComponentException, ValidationException;

    /**
     * Origin and destination each have a string setter and a regulation setter, while
     * IndividualMicroCellsI.addMemberI takes all four values in one call.
     */
    public void setOriginResourceRegulationI( ResourceRegulationI i_iOriginResourceRegulationValueI ) throws ComponentException, ValidationException;
    public void setDestResourceRegulationI( ResourceRegulationI i_iDestResourceRegulationValueI) throws ComponentException, ValidationException;
    public ResourceRegulationI getOriginResourceRegulationI() throws ComponentException, ValidationException;
    public ResourceRegulationI getDestResourceRegulationI() throws ComponentException, ValidationException;
    
    /**
     * Returns a single description string, although the member holds two regulations, one for
     * origin and one for destination.
     */
    public String getResourceRegulationDescriptionI() throws ComponentException, ValidationException;
    

    /**
     * The NP code is read-only here; no setter is declared for it.
     */
    public long getNPCodeI() throws ComponentException, ValidationException;


}
