/*
 * Declares a service that finds, creates and removes individual micro cell objects at three
 * levels. At contract level it offers both a Vector of cells and a single contract-level cell; at
 * the third level it works by customer node. Each level has a matching get, create and remove
 * method, and checkForDuplicatedMembersI takes two cells. Every method can raise a component or
 * validation exception.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

public interface IndividualMicroCellAdministratorI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/IndividualMicroCellAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns a Vector of cells for one contract, whereas getContractLevelIMCI returns a single
     * cell for the same kind of argument.
     */
    public Vector<IndividualMicroCellsI> getIndividualMicroCellsI(ContractI iContractI) throws ComponentException, ValidationException;
    public IndividualMicroCellsI getContractLevelIMCI(ContractI iContractI) throws ComponentException, ValidationException;
    public IndividualMicroCellsI getCustomerLevelIMCI(OrgNodeI iCustomerNodeI) throws ComponentException, ValidationException;

    public IndividualMicroCellsI createIndividualMicroCellI(ContractI iContractI) throws ComponentException, ValidationException;
    public IndividualMicroCellsI createContractLevelIMCI(ContractI iContractI) throws ComponentException, ValidationException;
    public IndividualMicroCellsI createCustomerLevelIMCI(OrgNodeI iCustomerNodeI) throws ComponentException, ValidationException;

    /**
     * List removal returns a boolean, as do the contract-level and customer-level removals that
     * follow.
     */
    public boolean removeIndividualMicroCellsI(List<IndividualMicroCellsI> iIMCsI) throws ComponentException, ValidationException;
    public boolean removeContractLevelIMCI(ContractI iContractI) throws ComponentException, ValidationException;
    public boolean removeCustomerLevelIMCI(OrgNodeI iCustomerNodeI) throws ComponentException, ValidationException;


    public boolean checkForDuplicatedMembersI(IndividualMicroCellsI iIMCsI, IndividualMicroCellsI iCheckedIMCI) throws ComponentException, ValidationException;

}
