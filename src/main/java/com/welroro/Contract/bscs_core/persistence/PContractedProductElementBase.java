/*
 * Builds the EclipseLink descriptor that maps ContractedProductElementBase onto the
 * CONTRACT_SERVICE table, keyed by contract and SNCODE. The descriptor's own direct mappings hold
 * the key columns. The links to Contract and to ContractedProductElement rows are read-only, so
 * nothing is written through them.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedProductElementBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PContractedProductElementBase extends PersistenceDefinitionBase
{
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedProductElementBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
    {
      RelationalDescriptor cpeBaseDesc = new RelationalDescriptor();
        cpeBaseDesc.setJavaClass(AbstractDomainObject.lookupClass(ContractedProductElementBase.class));
      cpeBaseDesc.setTableName("CONTRACT_SERVICE");

      // The composite key means one row per contract and SNCODE pair.
      cpeBaseDesc.addPrimaryKeyFieldName("CO_ID");
      cpeBaseDesc.addPrimaryKeyFieldName("SNCODE");

        cpeBaseDesc.addDirectMapping("_contractId", "CO_ID");
        cpeBaseDesc.addDirectMapping("_snCode", "SNCODE");

        // The returned descriptor is used from here on, so the settings below are applied on top
        // of the defaults.
        cpeBaseDesc = applyDefaultDescriptorOptions(cpeBaseDesc);

      // A full identity map keeps every object read in this session cached by its key.
      cpeBaseDesc.useFullIdentityMap();
      // The dependency makes a commit write Contract rows before CONTRACT_SERVICE rows.
      cpeBaseDesc.addConstraintDependencies(AbstractDomainObject.lookupClass(Contract.class));

      OneToOneMapping contractMapping = new OneToOneMapping();

      // CO_ID is already written through the _contractId direct mapping, so this link only reads.
      contractMapping.setIsReadOnly(true);
        contractMapping.setAttributeName("_contract");
        contractMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));

      contractMapping.setForeignKeyFieldName("CO_ID");
      cpeBaseDesc.addMapping(contractMapping);
      OneToManyMapping onetomanymapping = new OneToManyMapping();
      
      onetomanymapping.setAttributeName("_contrProdElements");
      onetomanymapping.setIsReadOnly(true);
        onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElement.class));
      onetomanymapping.setTargetForeignKeyFieldName("CO_ID");
      onetomanymapping.setTargetForeignKeyFieldName("SNCODE");
        cpeBaseDesc.addMapping(onetomanymapping);
              
        return cpeBaseDesc;
    }
}
