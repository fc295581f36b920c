package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * For historization of advantages of ResourceProperty class
 *
 *
 */
public interface ContractedResourcesPropertiesI
    extends ContractedResourceI,  AbstractDomainObjectI
{
    /**
     * Compile-time constant, inlined by readers until they are recompiled.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedResourcesPropertiesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // status of a contracted resource
    public static final int Undefined = 0; // ... both hidden + visible
    /**
     * Active 2 and Deactive 4 equal the codes of the same name in ContractedProductElementI, and
     * Undefined 0 matches there too. Original and Replaced have no counterpart there.
     */
    public static final int Active    = 2;
    public static final int Deactive  = 4;
    /**
     * Original 7 and Replaced 8 pair with isOriginalResourceI and the replacement-reason methods
     * below.
     */
    public static final int Original  = 7;
    public static final int Replaced  = 8;


    /**
     * Creation, modification and valid-from dates are long values, unlike the Timestamp used by
     * ContractedSellingDataI.
     */
    public long getCreationDateI() throws ComponentException, ValidationException;
    public long getModificationDateI() throws ComponentException, ValidationException;

    public long getValidFromDateI() throws ComponentException, ValidationException;
    public void setValidFromDateI(long validFrom) throws ComponentException, ValidationException;

    public String getUserOfLastModificationI() throws ComponentException, ValidationException;

    /**
     * Port and storage medium numbers are returned as Strings, so leading characters are kept and
     * comparisons are textual.
     */
    public String getPortNoI() throws ComponentException, ValidationException;
    public String getStorageMediumNoI() throws ComponentException, ValidationException;

    public int getRequestedStateI() throws ComponentException, ValidationException;

    public NetworkI getNetworkI() throws ComponentException, ValidationException;
    public void setNetworkI(NetworkI network)
         throws ComponentException, ValidationException;

	/**
	 * (it is the one of ContractedResourceI too)
	 * @see com.welroro.Contract.bscs_core.external.ContractedResourceI#getResourceI()
	 */
	public ResourceI getEquipmentI()
		 throws ComponentException, ValidationException;
    /**
     * Object counterparts of the number getters above.
     */
    public StorageMediumI getStorageMediumI()
        throws ComponentException, ValidationException;
    public PortI getPortI() throws ComponentException, ValidationException;

    public HLRI getHLRI() throws ComponentException, ValidationException;
    public void setHLRI(HLRI pHLR)
         throws ComponentException, ValidationException;

   
    /**
     *  Tells whether it is an original contractedresource (and its real history will
     *  then be reported back) or a contractedresource derived from (replaced by)
     *  an original one.<br>
     *  Only original contractedresources have history and can thus be replaced.
     *
     */
    public boolean isOriginalResourceI() throws ComponentException, ValidationException;

    
    /**
     *  Returns a Vector of all reasons (i.e. of all values of reason,
     *  with no blanks and no duplicates) of the predecessing contractedresources
     *  (the whole chain of original contractedresource and derived ones).
     */
    public java.util.Vector getAllReasonsForReplacementI() throws ComponentException, ValidationException;

      /**
     *  Returns all relevant reasons of all contractedresources of this original one,
     *  i.e. all reasons of predecessing contractedresources except for all those for
     *  which the predecessors have also later been kept/moved to a new reason and those
     *  which are still in the same new reason.
     *  isRelevant is time-independent here (but is used by ContractedResourceHistory,
     *  too, to filter out the relevant contractedresources with valid range being
     *  in a specific time slot).
     *  Returns null or empty Collection, if there are none.
     */
    public ReasonI getReasonForReplacementI()
        throws ComponentException, ValidationException;

    /**
     *  Is used, only when original contractedresource must be replaced, let it
     *  be in the Inhibit or in the Replace state.
     *  Stores reason at any predecessor and derived contractedresources
     *  (not at the new (derived) contractedresource by trigger, but by hand here).
     *  Is only allowed to be called from createvirtualcontractedresource()-code
     *  (trigger is suppressed there), because there duplicate reasons cannot
     *  be suppressed.
     *  (I.e. only predecessor and new contractedresources must get same reason
     *  (ex deactiveDate must remain valid as deactivationDate), but not successor ones.)
     */
    public void setReasonForReplacementI(ReasonI reasonId)
         throws ComponentException, ValidationException;


    public void setSimID(int simIDI) throws 
                      ComponentException, ValidationException;

    public int getSimID()  
               throws  ComponentException, ValidationException;
}
