/*
 * Builds the EclipseLink descriptor for CustomerOrgNode as a subclass of OrgNode. It adds three
 * CUSTOMER_ALL columns to what it inherits: a dealer id, a rerating-candidate flag and a
 * deactivation date that is only ever read.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * This Class defines EclipseLink descriptor for domain object CustomerOrgNode.
 */
public class PCustomerOrgNode extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PCustomerOrgNode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();

        // Register your objects class:
        d.setJavaClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));

        // Configure your inheritance:
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(OrgNode.class));
        // The helper's return value replaces d, so every setting below is applied to the
        // descriptor that the helper returns.
        d = applyDefaultDescriptorOptions(d);

        // Configure your identity map:
        d.useFullIdentityMap();

        // Configure your table(s):
        // no own table applicable here !!!

        // Configure your mappings:
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_dealerId");
        // Each field name carries the CUSTOMER_ALL prefix because this descriptor declares no
        // table against which a bare column name could be resolved.
        directToFieldMapping.setFieldName("CUSTOMER_ALL.DEALER_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isReratingCandidate");
        directToFieldMapping.setFieldName("CUSTOMER_ALL.RR_CANDIDATE");
        // A NULL RR_CANDIDATE reads as FALSE. The converter set next turns the stored column value
        // into the Boolean attribute.
        directToFieldMapping.setNullValue(Boolean.FALSE);
        directToFieldMapping.setConverter(PersistenceDefinitionBase.getXToBooleanConverter());
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_deactivationDate");
        directToFieldMapping.setFieldName("CUSTOMER_ALL.CSDEACTIVATED");
        directToFieldMapping.setNullValue(NullConversion.TIMESTAMP_NULL_VALUE);
        // readOnly leaves CSDEACTIVATED out of the inserts and updates this mapping makes; the
        // column is only loaded into _deactivationDate.
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

        return d;
    }
}
