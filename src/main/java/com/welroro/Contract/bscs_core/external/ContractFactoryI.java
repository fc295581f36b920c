package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * ContractFactoryI
 */
public interface ContractFactoryI extends AbstractDomainObjectI 
{
	/**
	 * What-string constant. deleteContractI matches ContractAdministratorI.deleteContractI
	 * exactly, so one implementation can serve both interfaces.
	 */
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractFactoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	 	 
    //
    // Other operations
    //
	 	 
    /**
     * creates a customer contract
     */
    public ContractI createCustomerContractI() throws ComponentException, ValidationException;

	 	 
    /**
     * creates a customer contracts by prototype
     */
    public ContractI createCustomerContractByPrototypI( ContractI prototype ) throws ComponentException, ValidationException;

	 	 
    /**
     * creates a customer contracts by contract id
     */
    public ContractI createCustomerContractByContractIDI( long contractId ) throws ComponentException, ValidationException;

	 	 
    /**
     * This operation deletes the contract
     */
    public void deleteContractI( ContractI contract, KeyValueI[] extension ) throws ComponentException, ValidationException;

}
