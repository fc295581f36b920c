/*
 * Defines the EclipseLink descriptor for TrunkGroupTemplate as a child of DirectoryNumberTemplate
 * and offers two read helpers for it. The descriptor adds no mappings. It restricts instances to
 * rows whose NPCODE_CLASS equals "K", the same value PTrunkGroup uses for TrunkGroup. Both readers
 * pass the work to PDirectoryNumberTemplate, giving TrunkGroupTemplate.class as the class to read.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.TrunkGroupTemplate;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PTrunkGroupTemplate extends PersistenceDefinitionBase{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PTrunkGroupTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(TrunkGroupTemplate.class));
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
        d = applyDefaultDescriptorOptions(d);

        d.useFullIdentityMap();
        ExpressionBuilder builder = new ExpressionBuilder();
        // Only rows with NPCODE_CLASS = 'K' are read as TrunkGroupTemplate; rows with 'O' or 'U'
        // map to the VPN template classes defined alongside.
        d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("K"));

        return d;
    }
    
    /**
     * Returns every trunk group template for the given technology, exactly as produced by
     * PDirectoryNumberTemplate.readAll for TrunkGroupTemplate.class.
     */
    public static Vector<ResourceTemplateI> readAll(TechnologyI pTechnologyI) throws ComponentException {
        return PDirectoryNumberTemplate.readAll(TrunkGroupTemplate.class, pTechnologyI);
    }
    
    /**
     * Returns the template matching the technology, regulation and structure, as chosen by
     * PDirectoryNumberTemplate.readOne; the result is typed as the generic domain object, so
     * callers need a cast to use it as TrunkGroupTemplate.
     */
    public static com.welroro.ccb.sfw.domain.AbstractDomainObject readOne(
            TechnologyI pTechnologyI, 
            ResourceRegulationI pResRegulationI,
            ResourceStructureI pResStructure) throws ComponentException {

        return PDirectoryNumberTemplate.readOne(
                        TrunkGroupTemplate.class, 
                        pTechnologyI, 
                        pResRegulationI,
                        pResStructure);
        
    }
    
}
