/*
 * Builds a standalone EclipseLink descriptor that maps VPNRules to the VPN_RULE table keyed by
 * RULE_ID, exposing the key and two text columns as attributes.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.VPNRules;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

@SuppressWarnings("PMD.CouplingBetweenObjects")
public class PVPNRules extends PersistenceDefinitionBase {
    @SuppressWarnings("PMD.UnusedPrivateField")
    public static final String WHAT_ID =  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PVPNRules.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //NOSONAR

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(VPNRules.class));
        d.setTableName("VPN_RULE");
        d = applyDefaultDescriptorOptions(d);
        d.setPrimaryKeyFieldName("RULE_ID");

        // RULE_ID serves both as the primary key and as the value of the _id attribute.
        d.addDirectMapping("_id", "RULE_ID");

        d.useFullIdentityMap();
        // Existence checks consult only the cache: an object cached under its RULE_ID counts as
        // existing, and one not in the cache is treated as new without a database query.
        d.getDescriptorQueryManager().checkCacheForDoesExist();

        DirectToFieldMapping dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_ruleKey");
        dtf.setFieldName("RULE_KEY");
        // A NULL key or description reads as the String null object from NullConversion.
        dtf.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(dtf);

        dtf = new DirectToFieldMapping();
        dtf.setAttributeName("_description");
        dtf.setFieldName("DESCRIPTION");
        dtf.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(dtf);

        return d;
    }

}
