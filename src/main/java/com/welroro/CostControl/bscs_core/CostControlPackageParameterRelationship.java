package com.welroro.CostControl.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CostControl.bscs_core.persistence.PCostControlPackageParameterRelationship;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Concrete relationship for CC packages and parameter.
 */
public class CostControlPackageParameterRelationship extends
        AbstractDomainObject implements ReadOnlyObject,ReferenceDataObject
{
    /** <code> what </code> */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/CostControlPackageParameterRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    /**
     * Relation id
     */
	private long _id = Long.MIN_VALUE;
	
    /**
     * Parameter entity
     */
	private ValueHolderInterface _parameter = new ValueHolder();
	
	/**
	 * parameter sequence number
	 */
	private long _prmNo = Integer.MIN_VALUE;


	/**
     * Get the descriptor
     * 
     * @return the descriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
    	// Persistence mapping comes from PCostControlPackageParameterRelationship.
    	return lookupDescriptor(PCostControlPackageParameterRelationship.class);
    }

	/**
     * Get the technology of the parameter
     * 
     * @return the technology
     * @throws ComponentException
     * @throws ValidationException
     */
    public TechnologyI getTechnology() throws ValidationException, ComponentException {
        // The technology is not stored on the relation; it is read from the related parameter.
        return getParameter().getTechnologyI();
    }

    /*
	 * (non-Javadoc)
	 * 
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#getId()
	 */
    @Override
    public long getId()
    {
        // This is the relation's own id, not the parameter id returned by getParameterId().
        return _id;
    }

    /**
     * @return parameter id
     * @throws ComponentException
     */
    public long getParameterId() throws ComponentException
    {
        // Resolves the parameter first, so the related parameter is loaded if it was not yet.
        return getParameter().getIDI();
    }

    /**
     * @return the parameter
     */
    public ParameterI getParameter()
    {
        // The parameter is loaded through the value holder on first call.
        return (ParameterI) FWValueHolder.getValue(_parameter);
    }
   
    /**
     * The unset marker here is Integer.MIN_VALUE (-2147483648) widened to long, not
     * Long.MIN_VALUE.
     */
    public long getPrmNo() {
		return _prmNo;
	}

}
