package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.OriginI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.POrigin;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The origin resource.
*/
public class Origin extends Resource implements OriginI, ReadOnlyObject, ReferenceDataObject {
	
	/**
	 * Used to identify the correct version of the source file.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/" + 
			"com/welroro/Resource/bscs_core/" + "Origin.java, " +
			/* Module */ "" + ", " +
			/* Release */ "4.31.37" + ", " +
			/* Version */ "4.31.37" + ", " +
			/* Construction */ "@@4.31.37" + ", " +
			/* Created */ "17-Jun-2021";
	
	
	/**
     * The CGI of the origin.        
     */
	protected String _cgi = "";
	
	/**
     * The description of the origin.        
     */
	protected String _description = "";
	
	/**
	 * The technology of the origin.
	 */
	protected ValueHolderInterface _technology = new ValueHolder();
	
	/**
	 * The ORIGIN_NPCODE of the origin.
	 */
	protected long _originNpcode = Long.MIN_VALUE;
	
	/**
	 * default constructor.
	 */
	public Origin() {
	}
	
	/**
	 * Returns the descriptor.
	 * 
	 * @return the relational descriptor.
	 * @throws ComponentException in the case if an error occurred.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// Maps this class through the POrigin persistence descriptor.
		return lookupDescriptor(POrigin.class);
	}
	
	/**
     * Returns the CGI of the origin.
     * 
     * @return the CGI.
     * @see com.welroro.Resource.bscs_core.external.OriginI#getCGII()
     */
	@Override
	public String getCGII() {
		return _cgi;
	}

	/**
     * Returns the description of the origin.
     * 
     * @return the description.
     * @see com.welroro.Resource.bscs_core.external.OriginI#getDescriptionI()
     */
	@Override
	public String getDescriptionI() {
		return _description;
	}
	
	/**
	 * Returns the resource template of origins.
	 * 
	 * @return the resource template object.
	 * @see com.welroro.Resource.bscs_core.Resource#getResourceTemplateI()
	 */
	@Override
	public ResourceTemplateI getResourceTemplateI() {
		// Every origin returns the same shared template instance, so the template carries no
		// per-origin data.
		return OriginTemplate.instance();
	}

	/**
	 * Returns the technology of the origin.
	 * 
	 * @return the origin technology.
	 * @see com.welroro.Resource.bscs_core.external.OriginI#getTechnologyI()
	 */
	@Override
	public TechnologyI getTechnologyI() {
		// Read through FWValueHolder rather than directly from the holder, unlike the relations in
		// MicrocellMember.
		return (TechnologyI) FWValueHolder.getValue(_technology);
	}

	/**
	 * Returns the ORIGIN_NPCODE.
	 * 
	 * @return the np code number.
	 */
	public long getResRegulation() {
		// Returns the stored ORIGIN_NPCODE; getResourceRegulationI uses this value as the
		// regulation id. It stays Long.MIN_VALUE if the field was never filled.
		return _originNpcode;
	}
	
	/**
	 * The public key value of resources.
	 * 
	 * @return the publickey value.
	 * @see com.welroro.Resource.bscs_core.external.ResourceI#getPublicKey()
	 */
	@Override
	public String getPublicKey() {
		// The description doubles as the public key, so it is "" when no description was loaded.
		return getDescriptionI();
	}
	
	/**
	 * Returns the resource regulation identified by the ORIGIN_NPCODE.
	 * 
	 * @return the resource regulation object.
	 * @see com.welroro.Resource.bscs_core.external.OriginI#getResourceRegulationI()
	 */
	@Override
	public ResourceRegulationI getResourceRegulationI() {
		ResourceAdministrator resourceAdm = ResourceAdministrator.getInstance();
		// Looked up through the administrator on every call; nothing is cached on the origin
		// itself.
		return resourceAdm.getResourceRegulationById(getResRegulation());
	}

	/**
	 * Resources type of Origin
	 * 
	 * @return the resource type.
	 * @see com.welroro.Resource.bscs_core.Resource#getResourceTypeI()
	 */
	@Override
	public ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.origin;
	}
}
