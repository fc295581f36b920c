/*
 * Defines the EclipseLink descriptor for VPNPrivateNumberTemplate as a child of
 * DirectoryNumberTemplate, limited to rows whose NPCODE_CLASS equals "U". It also exposes readAll
 * and readOne helpers. Both helpers pass VPNPrivateNumberTemplate.class to
 * PDirectoryNumberTemplate, which carries out the read, so this class only chooses the type.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.VPNPrivateNumberTemplate;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PVPNPrivateNumberTemplate extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PVPNPrivateNumberTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();

        d.setJavaClass(AbstractDomainObject.lookupClass(VPNPrivateNumberTemplate.class));
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
        d = applyDefaultDescriptorOptions(d);

        d.useFullIdentityMap();
        ExpressionBuilder builder = new ExpressionBuilder();
        // Rows with NPCODE_CLASS = 'U' become VPNPrivateNumberTemplate objects, matching the value
        // PVPNPrivateNumber uses for the numbers themselves.
        d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("U"));

        return d;
        
    }
    
    /**
     * Returns the templates for the given technology from PDirectoryNumberTemplate.readAll; unlike
     * the sibling readers, this signature also declares ValidationException alongside
     * ComponentException.
     */
    public static Vector<ResourceTemplateI> readAll(TechnologyI pTech) throws ComponentException, ValidationException {
        return PDirectoryNumberTemplate.readAll(VPNPrivateNumberTemplate.class, pTech);
    }
    
    /**
     * Returns one private number template chosen by technology, regulation and structure through
     * PDirectoryNumberTemplate.readOne; callers cast the generic domain object result to use it as
     * VPNPrivateNumberTemplate.
     */
    public static com.welroro.ccb.sfw.domain.AbstractDomainObject readOne(
            TechnologyI pTechnologyI, 
            ResourceRegulationI pResRegulationI,
            ResourceStructureI pResStructure) throws ComponentException {

        return PDirectoryNumberTemplate.readOne(
                VPNPrivateNumberTemplate.class, 
                pTechnologyI, 
                pResRegulationI,
                pResStructure);
    }
    

}
