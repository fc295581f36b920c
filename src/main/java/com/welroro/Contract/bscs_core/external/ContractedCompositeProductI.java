package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

/**
 * This interface defines the behavior of a customer contracted product build from a customer composite product. 
 */
public interface ContractedCompositeProductI extends ContractedCustomerProductI {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedCompositeProductI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * This method returns the composite product its related to.
	 */
	CompositeProductI getCompositeProductI() throws ComponentException,ValidationException;
	
	/**
	 * This method returns all child contracted simple products of a contracted composite product.
	 */
	Vector<ContractedSimpleProductI> getChildrenI() throws ComponentException,ValidationException;
	
	/**
	 * This method returns the contracted simple product which has a simple product 
	 * as predecessor.
	 */
	ContractedSimpleProductI getContractedSimpleProductI(SimpleProductI simpleProduct) throws ComponentException,ValidationException;
	
	/**
	 * This method adds a simple product to a contracted composite product. The simple
	 * product is rated from the start of the current billing period. 
	 * 
	 * @return
	 *             The newly created contracted simple product. 
	 */
	ContractedCustomerProductI addProductI(ProductI product) throws ComponentException,ValidationException;
	
	/**
	 * This method removes a simple product from the contracted composite product. 
	 * @param	product: The simple product to be removed.
	 */
	void removeProductI(ProductI product, KeyValueI[] relationKeys) throws ComponentException,ValidationException;
	
	/**
	 * This method replaces the product with another product immediately. 
	 * The major difference to removeProduct + addProduct is that the new
	 * new product inherits properties from the old product, e.g. DN's, CUG's,... 
	 * In addition numerous operations are performed automatically for the product 
	 * properties, like checks,...
	 * A distinction is made between optional and mandatory properties: <br>
	 * - Mandatory properties must be replaced, otherwise an excpetion is thrown.
	 * - Optional properties will be copied only if specified. 
	 * 
	 *			<li> In case there's no new DN selected optional DN's will be transferred. </li>
	 *			<li> If there are DN's selected they will be used for the new product. </li>
	 *			<li> In case there're no new DN selected and also no old DN's, the new
	 *													new product gets its DN. </li>
	 * 
	 *			For the composite product of the child provided mapping must be specified.
	 */
	void replaceProductI(ProductI newProduct, Map<ProductElementI, SimpleProductI> mapping) throws ComponentException,ValidationException;
	
	/**
	 * This method allows to replace a resource with a retro-dated custom effective date which
	 * is different from date change is done.
	 * @param oldResource
	 * @param newResource
	 * @param productElementKeys
	 * @param actualAssignmentSeqNo
	 * @param reason
	 * @param user
	 * @param date
	 * @param originator
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void replaceResourceI(ResourceI oldResource, ResourceI newResource, 
			KeyValueI[] productElementKeys, long actualAssignmentSeqNo, ReasonI reason, Instance user, Timestamp date, String originator )  throws ComponentException,ValidationException;

	/**
	 * This method retrieves if product is enabled for invoice agency change or not.
	 */
	boolean isInvoiceAgencyChangeEnabledI() throws ComponentException,ValidationException;
	
	/**
	 * This method returns all carriers which can be assigned as invoice agencies 
	 * to a contracted composite product.
	 */
	Vector<ContractI> getAssignableInvoiceAgenciesI() throws ComponentException,ValidationException;
	
	/**
	 * This method returns all invoice agencies which have been assigned as invoice 
	 * agencies to this contracted composite product. The invoice agencies are sorted in 
	 * descending order of theirs valid from dates.
	 */
	Vector<ContractedInvoiceAgencyI> getInvoiceAgencyHistoryI() throws ComponentException,ValidationException;
	
	/**
	 * This method returns the current invoice agency to which this composite product 
	 * is assigned.
	 */
	ContractedInvoiceAgencyI getCurrentInvoiceAgencyI() throws ComponentException,ValidationException;
	
	/**
	 * This method assigns a carrier as invoice agency to this composite product.
	 */
	void addInvoiceAgencyI(ContractI invoiceAgency, int validfrom, boolean updateMode) throws ComponentException,ValidationException;
	
	/**
	 * This method removes the assignment of a carrier as invoice agency for 
	 * this composite product.
	 */
	void removenvoiceAgencyI(ContractedInvoiceAgencyI invoiceAgency) throws ComponentException,ValidationException;

	/**
	 * This method checks if the contracted composite product contains only GPRS products or not.
	 * @return true if contracted composite product contains only GPRS products otherwise false.
	 */
	boolean isGPRSOnlyI() throws ComponentException,ValidationException;

	/**
	 * This method set if pre-rated TAP RatePlan Id should be used.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setUsePreRatedTapRPI(boolean usePreRatedTapRP) throws ComponentException, ValidationException;

	/**
	 * This method returns if pre-rated TAP RatePlan Id should be used.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public boolean isPreRatedTapRPUsedI() throws ComponentException, ValidationException;

	/**
	 * This method checks if the contracted composite product contains only VAS products or not.
	 * @return true if contracted composite product contains only VAS products otherwise false.
	 */
	boolean isVASOnlyI() throws ComponentException,ValidationException;

	/**
	 * This method returns the main directory number properties if one of the 
	 * contracted product elements of this contracted composite product has the predecessor 
	 * passed in as argument. 
	 */
	ContractedDNPropertiesI getMainDNPropertiesByProfileI(ProfileI predecessor) throws ComponentException,ValidationException;
	
	/**
	 * This method returns the agreement tmcode for the actual composite product of this contracted 
	 * composite product.
	 */
	boolean isAgreementTmcode();
	
	/**
	 * This method sets the agreement tmcode for the actual composite product of this contracted 
	 * composite product.
	 */
	void setAgreementTmcode(boolean agreementTMCode,Date price_date)throws ComponentException;
	
	/**
	 * Returns all ContractedProductElements for the contracted composite product.
	 */
	Vector<ContractedProductElementI> getContractedProductElementsI();
	/**
	 * checks of there is more than one SIM/DN for the contracted composite product.
	 */
	boolean hasMultiSIMProductElement();
	
	/**
	 * Returns the ContractedProductElement with multiple SIM/DN 
	 */
	ContractedProductElementI getMultiSIMProductElement();
	
	/**
	 * Returns the ContrtactedResource properties for the SIM
	 */
	ContractedResourcesPropertiesI getContractedResourcesPropertiesBySIM(String sim);

	/**
	 * This method returns all imc contracts for which a contracted imc was
	 * created for the customer contract belonging to this member contract.
	 * 
	 */
	Vector<IndividualMicroCellsI> getIMCsI() throws ComponentException,
			ValidationException;

	/**
	 * This method assigns a imc contract to this member contract.
	 */
	void setIMCsI(Vector<IndividualMicroCellsI> imcs) throws ComponentException,
			ValidationException;

	/**
	 * Reads one IMC contract for this contract, next to the vector returned by getIMCsI. The
	 * interface declares no link between the single value and the vector.
	 */
	IndividualMicroCellsI getContractIMCI() throws ComponentException, ValidationException;

	/**
	 * Sets that single IMC contract. setIMCsI sets the vector instead.
	 */
	void setContractIMCI(IndividualMicroCellsI imc) throws ComponentException, ValidationException;


	/**
	 * This method returns the product which will be assigned in future
	 */
	public CompositeProductI getPendingCompositeProductI() throws ComponentException,ValidationException;
	
	/**
	 * @return true COB assignment(excluding assignment SeqId = 0) exists with non dummy product
	 * 
	 */
	public boolean existNonDummyAssignmentI() throws ComponentException, ValidationException;

	/**
	 * This method returns if Free Units should be carried over or not
	 *
	 */
	public boolean isAllowedFUCarryOverI() throws ComponentException, ValidationException;
	
	/**
	 * This method sets the Free Units carry over attribute
	 *
	 */
	public void setAllowFUCarryOverI(boolean allowFUCarryOver) throws ComponentException, ValidationException;


}
