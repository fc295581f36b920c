/*
 * Defines the EclipseLink descriptor for VPNNumberTemplate under DirectoryNumberTemplate,
 * restricted to rows whose NPCODE_CLASS equals "O", along with two read helpers. Both helpers
 * delegate to PDirectoryNumberTemplate with VPNNumberTemplate.class. They therefore share that
 * class's read logic with the trunk group and private number templates.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.VPNNumberTemplate;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PVPNNumberTemplate extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PVPNNumberTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();

        d.setJavaClass(AbstractDomainObject.lookupClass(VPNNumberTemplate.class));
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));

        d = applyDefaultDescriptorOptions(d);

        d.useFullIdentityMap();
        ExpressionBuilder builder = new ExpressionBuilder();
        // Rows with NPCODE_CLASS = 'O' are read as VPNNumberTemplate, the same value PVPNNumber
        // uses to select the matching directory numbers.
        d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("O"));

        return d;
    }
    
    /**
     * Returns what PDirectoryNumberTemplate.readAll yields for this class and technology; the
     * return type is a plain Vector, so callers get each element as Object.
     */
    public static Vector readAll(TechnologyI pTech) throws ComponentException {
        return PDirectoryNumberTemplate.readAll(VPNNumberTemplate.class, pTech);
    }
    
    /**
     * Looks up one VPN number template by technology, regulation and structure through
     * PDirectoryNumberTemplate.readOne, and returns it typed as the generic domain object.
     */
    public static com.welroro.ccb.sfw.domain.AbstractDomainObject readOne(
            TechnologyI pTechnologyI, 
            ResourceRegulationI pResRegulationI,
            ResourceStructureI pResStructure) throws ComponentException {
        return PDirectoryNumberTemplate.readOne(
                VPNNumberTemplate.class, 
                pTechnologyI, 
                pResRegulationI,
                pResStructure);
    }
    
}
