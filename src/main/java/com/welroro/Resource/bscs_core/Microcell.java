/*
 * Persistent microcell holding an id, a description, a short description and lazily held links to
 * its discount, members, assignments and technology. Every linked value is read and written
 * through FWValueHolder with this object as owner. A new object gets its id from the primary-key
 * factory in postBuild. setPublicKey sets the short description only while it is still unset.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.MicrocellAssignmentI;
import com.welroro.Resource.bscs_core.external.MicrocellDiscountI;
import com.welroro.Resource.bscs_core.external.MicrocellI;
import com.welroro.Resource.bscs_core.external.MicrocellMemberI;
import com.welroro.Resource.bscs_core.persistence.PMicrocell;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class Microcell extends AbstractDomainObject implements MicrocellI

{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/Microcell.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Long.MIN_VALUE until createUniqueId assigns a key.
     */
    protected long _id = Long.MIN_VALUE;
    protected String _desc = "";
    protected String _shortDesc = "";
    protected ValueHolderInterface _discount = new ValueHolder();
    /**
     * Members and assignments start as holders of empty vectors, so a new microcell begins with
     * empty lists.
     */
    protected ValueHolderInterface _members = new ValueHolder(new Vector());
    protected ValueHolderInterface _assignments = new ValueHolder(new Vector());
    protected ValueHolderInterface _technology = new ValueHolder();
    protected BigDecimal _recordVersion = INIT_REC_VERSION;    

	/**
	 * Draws the next value from the MAX_HRCODE key sequence and overwrites any current id.
	 */
	public void createUniqueId() throws ComponentException
	{
		FWPrimaryKeyFactory factory = FWPrimaryKeyFactory.instance();
		_id = factory.getNewPKeyValue("MAX_HRCODE");
	}	

	/**
	 * Sets the short description once, if it is not set yet.
	 * @param pPubKey
	 */
	public void setPublicKey(String pPubKey) throws ComponentException
	{
		// Once the short description is set, later calls leave it unchanged, even with a different
		// key. A null key while it is still unset raises ComponentException.
		if (NullConversion.isNull(_shortDesc))
		{
			if (NullConversion.isNull(pPubKey))
			{
				throw new ComponentException("RC6773-013");
			}
			else
			{
			_shortDesc = pPubKey;
			}
		}
	
	}

	/**
	 * @return String
	 */
	@Override
	public String getShortDescriptionI() 
	{
		return _shortDesc;
	}
	
      /**
        * Method descriptor.
        * @return descriptor for the class where IDs are mapped
        * @throws ComponentException If reflective invocation cannot happen
        */    
    public static RelationalDescriptor descriptor()
                                   throws ComponentException
    {
 		return lookupDescriptor( PMicrocell.class);
    }     

        /**
        * Method getDescriptionI.
        * @return String, description
        */
        @Override
	public String getDescriptionI()
                                 
    {
        return _desc;
    }
        /**
        * Method getIDI.
        * @return long the id for the object
        */
        @Override
	public long getIDI()
                         
    {
        return _id;
    }

    @Override
	public Vector<MicrocellAssignmentI> getMicrocellAssignmentsI() 
    {
		return (Vector<MicrocellAssignmentI>) FWValueHolder.getValue(_assignments);
    }

    @Override
	public MicrocellDiscountI getMicrocellDiscountI() throws ComponentException
    {
    	return (MicrocellDiscountI) FWValueHolder.getValue(_discount);
    }

    @Override
	public Vector<MicrocellMemberI> getMicrocellMembersI()
    {
		return (Vector<MicrocellMemberI>) FWValueHolder.getValue(_members);
    }

    /**
     * @param pMicroCellId
     * @return the member with the given id, or null if there is none
     */
    public MicrocellMemberI getMicrocellMember(long pMicroCellId) throws ComponentException
    {
    	// Linear scan in list order. The first member whose getIDI equals the argument is
    	// returned, and null is returned when none matches or the list is empty.
    	Vector<MicrocellMemberI> lMembers = getMicrocellMembersI();
    	int lSize = lMembers.size();
    	for (int i = 0; i < lSize; i++)
    	{
    		MicrocellMemberI lCrtMember = lMembers.get(i);
    		if (lCrtMember.getIDI() == pMicroCellId)
				return lCrtMember;
    	}
    	return null;
    }

	@Override
	public void postBuild() throws ComponentException
	{
		// Only objects not yet stored get a new id. Loaded objects keep their persisted one.
		if (isNew())
		{
			createUniqueId();
		}
	}

	@Override
	public void setDescriptionI(String pDesc)
	{
		_desc = pDesc;
	}

	@Override
	public void setMicrocellAssignmentsI(Vector<MicrocellAssignmentI> pMicrocellAssignmements) throws ComponentException, ValidationException
	{
		// The whole holder value is replaced by the given vector, not merged into it. The
		// discount, members and technology setters below work the same way.
		FWValueHolder.setValue(_assignments,pMicrocellAssignmements, this);
	}

	@Override
	public void setMicrocellDiscountI(MicrocellDiscountI pMicrocellDiscount) throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_discount, pMicrocellDiscount, this);
	}

	@Override
	public void setMicrocellMembersI(Vector<MicrocellMemberI> pMicrocellMembers) throws ComponentException, ValidationException
	{
		FWValueHolder.setValue(_members, pMicrocellMembers, this);
	}
	
	/**
	 * @return TechnologyI 
	 * @throws ComponentException 
	 */
	@Override
	public TechnologyI getTechnologyI() throws ComponentException 
	{
		return (TechnologyI)FWValueHolder.getValue(_technology);
	}
	
	/**
	 * @param pTechnology
	 * @throws ComponentException 
	 */
	@Override
	public void setTechnologyI(TechnologyI pTechnology) throws ComponentException 
	{
		FWValueHolder.setValue(_technology, pTechnology, this);
	}
}
