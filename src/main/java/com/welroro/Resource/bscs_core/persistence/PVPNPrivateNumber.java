/*
 * Defines the EclipseLink descriptor for VPNPrivateNumber as a DirectoryNumber subclass, limited
 * to rows whose NPCODE_CLASS equals "U". Like VPNNumber it maps _virtualPrivateNetwork through
 * VPN_ID. The two descriptors differ only in that filter value.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.VPNPrivateNumber;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PVPNPrivateNumber extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PVPNPrivateNumber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();

        d.setJavaClass(AbstractDomainObject.lookupClass(VPNPrivateNumber.class));
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumber.class));

        d = applyDefaultDescriptorOptions(d);

        d.useFullIdentityMap();
        ExpressionBuilder builder = new ExpressionBuilder();
        // Each query for this class adds NPCODE_CLASS = 'U'; without it, reads would also return
        // the VPN numbers and trunk groups held under the same parent.
        d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("U"));

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_virtualPrivateNetwork");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(VirtualPrivateNetwork.class));
        // The network is found by matching VPN_ID in the number row to VPN_ID of
        // VirtualPrivateNetwork.
        oneToOneMapping.addForeignKeyFieldName("VPN_ID","VPN_ID");
        d.addMapping(oneToOneMapping);
        
        return d;

    }
}
