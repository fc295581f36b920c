package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PPortTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Port template (table RES_PORT_STRUCTURE): how the ports of one technology (SCCODE) and one
 * port numbering plan (PORT_NPCODE) look and may be used.
 */
public class PortTemplate extends ResourceTemplate implements PortTemplateI
{
    /** The resource regulation (port numbering plan). */
    protected ValueHolderInterface _resourceRegulation = INIT_REF_DATA_VALUE_HOLDER;

    /** The definition of the port number structure. */
    protected ValueHolderInterface _resourceStructure = INIT_REF_DATA_VALUE_HOLDER;

    /** The label of the port numbers. */
    protected String _label = "";

    /** The output format of the port numbers. */
    protected String _format = "";

    /** Whether a port may be shared. */
    protected boolean _sharingAllowed = false;

    /** Whether the port capacity is used. */
    protected boolean _portCapacityUsed = false;

    /** The length of the home constant. */
    protected long _homeConstantLength = Long.MIN_VALUE;

    /**
     * Returns the descriptor for this class.
     *
     * @return the descriptor
     * @throws ComponentException if an error occurs
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PPortTemplate.class);
    }

    /**
     * Returns all port templates of a technology.
     *
     * @param pTech the technology
     * @return the templates
     * @throws ComponentException if an error occurs
     * @throws ValidationException if a validation error occurs
     */
    public static Vector<ResourceTemplateI> getAll(TechnologyI pTech) throws ComponentException, ValidationException
    {
        return PPortTemplate.readAll(pTech);
    }

    /**
     * Returns the default port template of a technology.
     *
     * @param pTech the technology
     * @return the default template or null
     * @throws ComponentException if an error occurs
     * @throws ValidationException if a validation error occurs
     */
    public static PortTemplateI getDefault(TechnologyI pTech) throws ComponentException, ValidationException
    {
        return (PortTemplateI) PPortTemplate.readDefault(pTech);
    }

    /**
     * Returns the port template of a technology and port numbering plan.
     *
     * @param pTechnologyI the technology
     * @param pResRegulationI the port numbering plan
     * @return the template or null
     * @throws ComponentException if an error occurs
     * @throws ValidationException if a validation error occurs
     */
    public static PortTemplateI readOne(TechnologyI pTechnologyI, ResourceRegulationI pResRegulationI)
            throws ComponentException, ValidationException
    {
        return (PortTemplateI) PPortTemplate.readOne(pTechnologyI, pResRegulationI);
    }

    @Override
    public ResourceTypeI getResourceTypeI()
    {
        return ResourceTypeI.port;
    }

    @Override
    public ResourceRegulationI getResourceRegulationI()
    {
        return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);
    }

    @Override
    public ResourceStructureI getResourceStructureI()
    {
        return (ResourceStructureI) FWValueHolder.getValue(_resourceStructure);
    }

    @Override
    public String getLabelI()
    {
        return _label;
    }

    @Override
    public String getFormatI()
    {
        return _format;
    }

    @Override
    public boolean isSharingAllowedI()
    {
        return _sharingAllowed;
    }

    @Override
    public boolean isPortCapacityUsedI()
    {
        return _portCapacityUsed;
    }

    @Override
    public long getHomeConstantLengthI()
    {
        return _homeConstantLength;
    }
}
