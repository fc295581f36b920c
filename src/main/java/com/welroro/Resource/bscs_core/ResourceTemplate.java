package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Abstract read-only template. Subclasses supply the resource type and may supply a structure by
 * overriding getResourceStructureI.
 */
abstract public class ResourceTemplate extends AbstractDomainObject  implements ResourceTemplateI, ReferenceDataObject, ReadOnlyObject {
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** id of the template */
	 protected long _id = Long.MIN_VALUE; 
	 /** description of the template */
	 protected String _description = ""; 
	 /** technology */
	 protected ValueHolderInterface _technology = new ValueHolder(); 
	 /** default */
	 protected boolean _isDefault = false; 
	 

	/**
	 * get description
	 *
	 * @return description
	 *
	 */
	public String getDescriptionI() {
		return _description;
	}
	

	/**
	 * get ID
	 *
	 * @return ID
	 *
	 */
	public long getIDI() {
		return _id;
	}
	

	/**
	 * get Technology
	 *
	 * @return Technology
	 *
	 */
	public com.welroro.Topology.bscs_core.external.TechnologyI getTechnologyI() {
		// _technology is a value holder, so the technology is resolved here on first access rather
		// than with the template.
		return (TechnologyI) FWValueHolder.getValue(_technology);
	}
	

	/**
	 * is default
	 *
	 * @return default
	 *
	 */
	public boolean isDefaultI() {
		return _isDefault;
	}
	

	/**
	 * get resource type
	 *
	 * @return resource type
	 *
	 */
	public abstract com.welroro.Resource.bscs_core.external.ResourceTypeI getResourceTypeI();
	

	/**
	 * check the number against the resource structure, if there is one
	 *
	 * @param  pResourceNumber 
	 *
	 * @return true if valid or no structure is defined
	 *
	 * @throws ComponentException
	 * @throws ValidationException
	 *
	 */
	public boolean isValidNumberI(String pResourceNumber)
		throws ComponentException, ValidationException
	{
		// With no structure defined, every number, including null, is accepted without checks.
		if (getResourceStructureI() == null)
		{
			return true;
		}
		// getResourceStructureI is called again here. An override should return the same non-null
		// structure on both calls.
		return getResourceStructureI().checkNumberI(pResourceNumber, getResourceTypeI());
	}



	/**
	 * get resource structure
	 *
	 * @return resource structure
	 *
	 */
	public ResourceStructureI getResourceStructureI() {
		// The base template has no structure, so isValidNumberI accepts everything unless a
		// subclass overrides this.
		return null;
	}

}
