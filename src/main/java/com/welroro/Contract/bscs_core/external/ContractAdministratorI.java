package com.welroro.Contract.bscs_core.external;

import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.AttributeList;

import java.util.Map;
import java.util.Vector;

/**
 * ContractAdministratorI
 */
public interface ContractAdministratorI extends AbstractDomainObjectI 
{
	/**
	 * What-string constant. deleteContractI here has the same name, parameters and exceptions as
	 * on ContractFactoryI, so a class implementing both interfaces provides one method for both.
	 * Both find operations return an AttributeList. takeoverI returns a ContractI, while moveI
	 * returns nothing.
	 */
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	 	 
    //
    // Getter
    //
	 	 
    /**
     * It finds contract accordingly to several conditions
     * @param names array of attributes
     * @param values array of values (attribute value)
     * @return handle to find service
     */
    public AttributeList findContractsI( String[] names, Object[] values ) throws ComponentException, ValidationException;

	 	 
    /**
     * It finds contract accordingly to several conditions using specified searcher
     * @param names array of attributes
     * @param values array of values (attribute value)
     * @param searcherName name of searcher
     * @return handle to find service
     */
    public AttributeList findContractsUsingSpecifiedSearcherI( String[] names, Object[] values, String searcherName ) throws ComponentException, ValidationException;

	 	 
    /**
     * Takeover contract from current customer to new customer
     */
    public ContractI takeoverI( ContractI contract, CustomerOrgNodeI customerOrgNode, CompositeProductI compositeProduct, boolean keepServices, ReasonI reason, Map<ProductElementI, SimpleProductI> productElementMapping, String transactionDescription ) throws ComponentException, ValidationException;

	 	 
    /**
     * Move contract from one customer org-node to another org-node
     */
    public void moveI( ContractI contract, OrgNodeI targetOrganizationNode, CompositeProductI compositeProduct, boolean keepServices, Map<ProductElementI, SimpleProductI> productElementMapping, boolean keepSubAccountGroups ) throws ComponentException, ValidationException;

	 	 
    /**
     * This operation deletes the contract
     */
    public void deleteContractI( ContractI contract, KeyValueI[] extension ) throws ComponentException, ValidationException;

	 	 
    /**
     * Returns if there is a contract containing the given
     * directory number. That includes all pending status-entries
     * too. In case that there's none, false is returned.
     */
    public boolean isDirectoryNumberAssignedToContractl( DirectoryNumberI directoryNumber ) throws ComponentException, ValidationException;

	 	 
    /**
     * Adds extraordinary free units on a contract.
     * 
     * @param contract the contract the free units charges is assigned to.
     * @param fupk the freeunitpackage whose freeunits are transfered to the contract
     * @param fuName the free unit name (belongs to the freeunitpackage)
     * @throws ComponentException
     * @throws ValidationException
     */
    public void addExtraordinaryFUI( ContractI contract, FreeUnitPackageI fupk, String fuName, Vector<FreeUnitElementDefinitionI> fuElements, long[] number, double[] rates, ProductElementI productElement, double absolute, long unit, int fraction, GeneralLedgerAccountI gla, GeneralLedgerAccountI glaRebate, GeneralLedgerAccountI glaShadow, JobCostI jobCost, JobCostI shadowJC, JobCostI rebateJC, BillingAccountI billingAccount ) throws ComponentException, ValidationException;

	 	 
    /**
     * Retrieves all FU-accounts for given contract.
     */
    public Vector<FUAccountI> getAllFUAccountsI( long contractID ) throws ComponentException, ValidationException;

    /**
     *  This operation gets the contract which holds the VPN.
     */
    public ContractI getVPNAgreementI( VirtualPrivateNetworkI vpn ) throws ComponentException, ValidationException;

}
