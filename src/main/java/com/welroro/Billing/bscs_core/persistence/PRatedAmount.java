/*
 * Maps RatedAmount objects to RLH_CUST_RATED_AMOUNT, holding one rated amount per customer.
 * descriptor() keys each row by CUSTOMER_ID, links it to the owning OrgNode and maps the amount,
 * with OrgNode rows committed first.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.RatedAmount;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence definition for <code>RatedAmount</code>
 *
 *
 */
public class PRatedAmount extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PRatedAmount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(RatedAmount.class));
        d.setTableName("RLH_CUST_RATED_AMOUNT");

        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();

        d.addConstraintDependencies(OrgNode.class);
        // CUSTOMER_ID is both the key and the foreign key of the _orgNode mapping below, so the
        // key value comes from the linked OrgNode. There is no separate id attribute, unlike the
        // open amount limit, whose OrgNode link is a target foreign key.
        d.setPrimaryKeyFieldName("CUSTOMER_ID");

        OneToOneMapping oom = new OneToOneMapping();
        oom.setAttributeName("_orgNode");
        oom.setForeignKeyFieldName("CUSTOMER_ID");
        oom.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
        d.addMapping(oom);

        DirectToFieldMapping dfm = new DirectToFieldMapping();
        dfm.setAttributeName("_amount");
        dfm.setFieldName("RATED_AMOUNT");
        // A NULL RATED_AMOUNT is read as the object NullConversion supplies for double, and that
        // value is written back as NULL.
        dfm.setNullValue(NullConversion.getNullObject(double.class));
        d.addMapping(dfm);

        return d;
    }
}
