/*
 * Maps BusinessPartnerOrgNode as a subclass of OrgNode, reusing the parent's mapping and adding
 * dealer-specific links. descriptor() declares the inheritance, then adds a read-only many-to-many
 * to composite products tied to the dealer through DEALERS_RATEPLANS, a direct DEALER_ID column,
 * and a read-only one-to-many to contracts selected by custom SQL.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PBusinessPartnerOrgNode
    extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PBusinessPartnerOrgNode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PBusinessPartnerOrgNode() {
        super();
    }

    /**
     * Erzeugt Deskriptoren-Objekt mit Anbindung der Adapter-Klasse
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(
            BusinessPartnerOrgNode.class));
        // No table is set here; as a child descriptor it takes its tables and primary key from the
        // OrgNode descriptor, which is why the fields below can name CUSTOMER_ALL columns.
        d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(
            OrgNode.class));
        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();

        /*
         * ==  Mappings == 
         */

        /*
         * Mapping - MANY-TO-MANY-MAPPING
         */
        ManyToManyMapping mm = new ManyToManyMapping();
        mm.setAttributeName("_restrictedCompositeProductHandles");
        mm.setIsReadOnly(true);
        mm.setUsesIndirection(true);
        mm.setReferenceClass(AbstractDomainObject.lookupClass(
            CompositeProductHandle.class));
        mm.setRelationTableName("DEALERS_RATEPLANS");
        // Relation rows are matched on this node's CUSTOMER_ID, stored as DEALER_ID in
        // DEALERS_RATEPLANS, not on the CUSTOMER_ALL.DEALER_ID value mapped to _dealerId below.
        mm.addSourceRelationKeyFieldName("DEALERS_RATEPLANS.DEALER_ID",
                                         "CUSTOMER_ALL.CUSTOMER_ID");
        mm.addTargetRelationKeyFieldName("DEALERS_RATEPLANS.TMCODE",
                                         "CompositeProductHandle.TMCODE");
        d.addMapping(mm);

        /*
         * Mapping - DIRECT-TO-FIELD-MAPPING
         */
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_dealerId");
        directToFieldMapping.setFieldName("CUSTOMER_ALL.DEALER_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.
            class));
        d.addMapping(directToFieldMapping);

        /*
         * Mapping - ONE-TO-MANY-MAPPING
         */
        OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_serviceProviderAgreements");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(
            Contract.class));
        oneToManyMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
        // Keeps contracts of this customer whose CH_STATUS is not 'd' and whose type has SHNAME
        // 'NOSP'. The type subquery uses '=', so more than one matching CONTRACT_TYPE row makes
        // the query fail and none leaves the list empty; rows with a NULL CH_STATUS are dropped
        // too, since '<>' against NULL is not true.
        oneToManyMapping.setSelectionSQLString("SELECT co.* FROM " +
            "CONTRACT_ALL co WHERE co.CUSTOMER_ID = #CUSTOMER_ID AND " +
            "co.CH_STATUS<>'d' AND co.CONTRACT_TYPE_ID = (SELECT ct.CONTRACT_TYPE_ID " +
            "FROM CONTRACT_TYPE ct WHERE ct.SHNAME = 'NOSP')");
        oneToManyMapping.readOnly();
        d.addMapping(oneToManyMapping);

        return d;
    }
}
