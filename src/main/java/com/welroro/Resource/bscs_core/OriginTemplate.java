package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.OriginTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.POriginTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The OriginTemplate class.
 * We use this class when implementing the Origin Template object.
 * 
 */
public class OriginTemplate extends ResourceTemplate implements
		TransientObject, OriginTemplateI {
	
	/**
	 * Used to identify the correct version of the source file.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" + 
			"com/welroro/Resource/bscs_core/" + "OriginTemplate.java, " +
			/* Module */ "" + ", " +
			/* Release */ "4.31.37" + ", " +
			/* Version */ "4.31.37" + ", " +
			/* Construction */ "@@4.31.37" + ", " +
			/* Created */ "17-Jun-2021";
	
	/**
	 * Holds the resource regulation. 
	 */
	public ValueHolderInterface _resourceRegulation = INIT_REF_DATA_VALUE_HOLDER;
	

	/**
	 * default constructor.
	 */
	public OriginTemplate() {
		// Fixed id 1 and description, set in code rather than read from the database.
		_id = 1;
		_description = "OriginTemplate";
	}

	/**
	 * Used to Singleton-Instance.
	 */
	private static volatile OriginTemplate _originTemplate;

	/**
	 * Created lazily on first use. The constructor sets only fixed values, so the returned
	 * instance always carries id 1 and "OriginTemplate".
	 */
	public static OriginTemplate instance() {
		if (_originTemplate == null) {
			_originTemplate = new OriginTemplate();
		}
		return _originTemplate;
	}
	
	/**
	 * The descriptor for the persistence class.
	 * 
	 * @return the relational descriptor.
	 * @throws ComponentException general-exception for Component or Model Exceptions.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// Maps this class through the POriginTemplate persistence descriptor.
		return lookupDescriptor(POriginTemplate.class);
	}
	
	/**
	 * The function created to access the ResourceRegulationI.
	 * 
	 * @return the resource regulation object.
	 * @see com.welroro.Resource.bscs_core.external.OriginTemplateI#getResourceRegulationI()
	 */
	@Override
	public ResourceRegulationI getResourceRegulationI() {
		// Read through FWValueHolder, starting from the shared INIT_REF_DATA_VALUE_HOLDER until
		// persistence fills it.
		return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);
	}

	/**
	 * Returns all origin templates of the technology.
	 * 
	 * @see com.welroro.Resource.bscs_core.external.OriginTemplateI#getAll(com.welroro.Topology.bscs_core.external.TechnologyI)
	 */
	public static Vector<OriginTemplate> getAll (TechnologyI pTech) 
		throws ComponentException, ValidationException{
		// All reads go through POriginTemplate, not through the singleton instance above.
		return POriginTemplate.readAll(pTech);
	} 
	
	/**
	 * Returns the default origin template of the technology.
	 * 
	 * @see com.welroro.Resource.bscs_core.external.OriginTemplateI#getDefault(com.welroro.Topology.bscs_core.external.TechnologyI)
	 */
	public static OriginTemplateI getDefault (TechnologyI pTech) 
		throws ComponentException, ValidationException{
		// The persistence result is cast to OriginTemplateI.
		return (OriginTemplateI) POriginTemplate.readDefault(pTech);
	} 
	
	/**
	 * Reads the origin template of the technology and resource regulation.
	 * 
	 * @param pTech TechnologyI.
	 * @param pResReg ResourceRegulationI.
	 * @return OriginTemplateI.
	 * @see com.welroro.Resource.bscs_core.external.OriginTemplateI#readOne
	 * (com.welroro.Topology.bscs_core.external.TechnologyI, com.welroro.Resource.bscs_core.external.ResourceRegulationI)
	 */
	public static OriginTemplateI readOne(TechnologyI pTech,
			ResourceRegulationI pResReg) throws ComponentException,
			ValidationException {
		// Looks up a template by technology and regulation together; both parameters go to the
		// persistence layer unchanged.
		return POriginTemplate.readOne(pTech, pResReg);
	}

	/**
	 * The function created to access the getResourceType.
	 * 
	 * @return resource type.
	 * @see com.welroro.Resource.bscs_core.ResourceTemplate#getResourceTypeI()
	 */
	@Override
	public ResourceTypeI getResourceTypeI() {
		// Matches the type returned by Origin and OriginFactory, so all three report
		// ResourceTypeI.origin.
		return ResourceTypeI.origin;
	}

}
