/*
 * Maps ReratingContractLock to table URH_CMS_LOCK, where CONTRACT_ID is both the primary key and
 * the only mapped column, giving one lock row per contract id. Contract is declared as a commit
 * dependency.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ReratingContractLock;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

 public class PReratingContractLock extends PersistenceDefinitionBase
{
    public static final String WHAT_ID =
              "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence"
            + "/PReratingContractLock.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    public static RelationalDescriptor descriptor()  throws ComponentException
    {
    	RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ReratingContractLock.class));
        d.setTableName( "URH_CMS_LOCK");

        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();


        // On commit, the unit of work writes Contract rows before lock rows, so a lock for a
        // contract inserted in the same transaction comes after that contract.
        d.addConstraintDependencies( AbstractDomainObject.lookupClass( Contract.class));

        // Key
        d.setPrimaryKeyFieldName( "CONTRACT_ID");
        // The lock's _id is the contract id itself, so two locks for the same contract share a
        // key.
        d.addDirectMapping( "_id", "CONTRACT_ID");

        return (d);
    }
}
