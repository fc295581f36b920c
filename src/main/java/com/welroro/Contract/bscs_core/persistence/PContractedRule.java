/*
 * Describes ContractedRule as an aggregate: an object with no table or key of its own. Its two
 * columns, RULE_PARAMS and RULE_ID_TAP, are read from and written to the row of whichever
 * descriptor embeds it, and the rule reference is resolved from there.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedRule;
import com.welroro.Contract.bscs_core.RoamingAgmntRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PContractedRule extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Class descriptor
     */    
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ContractedRule.class));
        // Being an aggregate, it gets no table name or primary key. Instances have no identity of
        // their own and are read and written only as part of their owner.
        d.descriptorIsAggregate();
        
        d = applyDefaultDescriptorOptions(d);

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_parameters");
        directToFieldMapping.setFieldName("RULE_PARAMS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);        

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_rule");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(RoamingAgmntRule.class));
        // RULE_ID_TAP is taken from the owner's row and joined to the primary key of the
        // RoamingAgmntRule descriptor.
        oneToOneMapping.setForeignKeyFieldName("RULE_ID_TAP");
        d.addMapping(oneToOneMapping);        

        return d;
    }
}
