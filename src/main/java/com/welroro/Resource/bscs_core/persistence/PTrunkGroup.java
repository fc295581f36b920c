/*
 * Defines the EclipseLink descriptor for TrunkGroup as a subclass of DirectoryNumber, so it
 * inherits the parent's table and mappings and adds none of its own. Queries for this class return
 * only rows whose NPCODE_CLASS column equals "K".
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.TrunkGroup;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PTrunkGroup extends PersistenceDefinitionBase{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PTrunkGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(TrunkGroup.class));
        // No table name is set here because the inheritance policy gives the child the
        // DirectoryNumber descriptor's table.
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumber.class));
        d = applyDefaultDescriptorOptions(d);

        d.useFullIdentityMap();
        ExpressionBuilder builder = new ExpressionBuilder();
        // This expression takes the place of a class indicator column: each TrunkGroup query adds
        // NPCODE_CLASS = 'K', so a DirectoryNumber row with any other value is never read as a
        // TrunkGroup.
        d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("K"));

        return d;
    }
}
