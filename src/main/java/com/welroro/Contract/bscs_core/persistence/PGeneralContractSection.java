/*
 * Builds an aggregate EclipseLink descriptor for the class looked up for GeneralContractSection.
 * It owns no table, so its columns are resolved against the row of whichever descriptor embeds it.
 * Most references are foreign keys on that owning row, two of them qualified with CONTRACT_ALL.
 * The contract relations are found the other way round, by columns in CONTRACT_RELATION that hold
 * this contract's CO_ID.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.GLAccountPackage;
import com.welroro.Contract.bscs_core.ContractRelation;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.Topology.bscs_core.BIDGroup;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PGeneralContractSection extends PersistenceDefinitionBase
  {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PGeneralContractSection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
    public static RelationalDescriptor descriptor() throws ComponentException
          {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        OneToOneMapping oneToOneMapping;
        OneToManyMapping oneToManyMapping;

        descriptor.setJavaClass(AbstractDomainObject.lookupClass(GeneralContractSection.class));
        // As an aggregate it gets no table name or primary key here; CO_ID and the CONTRACT_ALL
        // columns used below must exist in the embedding descriptor's table.
        descriptor.descriptorIsAggregate();
        descriptor = applyDefaultDescriptorOptions(descriptor);
        descriptor.useFullIdentityMap();
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_mainContractRelation");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractRelation.class));
        // Target foreign key: the CONTRACT_RELATION row whose REL_CO_ID equals the owner's CO_ID
        // is loaded, so for CO_ID 42 the relation with REL_CO_ID 42 becomes _mainContractRelation.
        oneToOneMapping.addTargetForeignKeyFieldName("CONTRACT_RELATION.REL_CO_ID", "CO_ID");
        descriptor.addMapping(oneToOneMapping);

        oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_relatedContractRelations");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractRelation.class));
        // Queries the same table through MAIN_CO_ID instead and collects every relation whose
        // MAIN_CO_ID equals CO_ID, giving an empty collection when none match.
        oneToManyMapping.addTargetForeignKeyFieldName("CONTRACT_RELATION.MAIN_CO_ID", "CO_ID");
        descriptor.addMapping(oneToManyMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_homeBIDGroup");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BIDGroup.class));
        // Source foreign key: HPLMN_BID_GROUP_ID on the owning CONTRACT_ALL row holds a BIDGroup's
        // BID_GROUP_ID; the next mapping does the same with VPLMN_BID_GROUP_ID into a second
        // attribute of the same type.
        oneToOneMapping.addForeignKeyFieldName("CONTRACT_ALL.HPLMN_BID_GROUP_ID", "BID_GROUP_ID");
        descriptor.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_foreignBIDGroup");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BIDGroup.class));
        oneToOneMapping.addForeignKeyFieldName("CONTRACT_ALL.VPLMN_BID_GROUP_ID", "BID_GROUP_ID");
        descriptor.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_accountingPackage");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(GLAccountPackage.class));
        // GL_ACC_PACK_ID is unqualified, so it is looked up on whatever table the embedding
        // descriptor uses.
        oneToOneMapping.setForeignKeyFieldName("GL_ACC_PACK_ID");
        descriptor.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_ivrLanguage");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(IvrLanguage.class));
        // Current and pending language come from two separate columns, so they are independent
        // references that may point at the same IvrLanguage row.
        oneToOneMapping.setForeignKeyFieldName("CONTRACT_LANGUAGE");
        descriptor.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_pendingIvrLanguage");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(IvrLanguage.class));
        oneToOneMapping.setForeignKeyFieldName("PENDING_LANGUAGE");
        descriptor.addMapping(oneToOneMapping);

        // createDirectToFieldMapping, inherited from PersistenceDefinitionBase, builds this column
        // mapping from the attribute name, the column and the java.util.Date type in a single
        // call.
        descriptor.addMapping( createDirectToFieldMapping( "_ivrBarringDate", "IVR_BARRING_TIME", Date.class ) );
        
        return descriptor;
        }
  }
