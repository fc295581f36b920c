package com.welroro.Contract.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.external.CrossDomainTreeNodeI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

/**
 * This is the interface of a contracted customer product.
 *
 */
public interface ContractedCustomerProductI extends ContractedProductI, HistoricObjectI, 
		                                           CrossDomainTreeNodeI<ContractedCustomerProductI, ContractedCustomerProductI>, 
		                                           ProvisionableElementI, ContractedElementI {
	
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedCustomerProductI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * This method returns the installation date of a contracted customer product.
	 */
	long getInstallationDateI() throws ComponentException,ValidationException;
	
	/**
	 * This method sets the installation date of a contracted customer product.
	 */
	void setInstallationDateI(long installationDate) throws ComponentException,ValidationException;
	
	/**
	 * This method returns the equipment type of a contracted customer product.
	 */
	String getEquipmentTypeI() throws ComponentException,ValidationException;
	
	/**
	 * This method sets the equipment type of a contracted customer product.
	 */
	void setEquipmentTypeI(String equipmentType) throws ComponentException,ValidationException;

	/**
	 * This method returns the date from which the current pricing
	 * scheme of the customer product is valid.
	 */
	int getValidFromDateOfPricingSchemeI() throws ComponentException,ValidationException;
	
	/**
	 * This method returns the pricing scheme of a contracted customer product.
	 */
	PricingSchemeI getPricingSchemeI(PricingSchemeRoleI role) throws ComponentException,ValidationException;
	
	/**
	 * This method sets the pricing scheme of a contracted customer product.
	 */
	void setPricingSchemeI(PricingSchemeI pricingScheme, PricingSchemeRoleI role)  throws ComponentException,ValidationException;

	/**
	 * This method returns all contracted resource property objects specific to the 
	 * contracted customer product.
	 */ 
	Vector<ContractedResourcesPropertiesI> getContractedResourcesPropertiesI() throws ComponentException,ValidationException;
	
	/**
 	 * This method returns the name of a contracted customer product.
	 */
	String getNameOfProductI() throws ComponentException,ValidationException;
	
	/**
	 * This method returns all resources which have been assigned to this customer 
	 * contracted product of the specified type.
	 */
	Vector<ResourceI> getResourcesByTypeI(ResourceTypeI resourceType) throws ComponentException,ValidationException;
	
	/**
	 * This method returns all resources which have been assigned to this customer 
	 * product which it is contracted for.
	 */
	Vector getResourcesI() throws ComponentException,ValidationException;
	
	/**
	 * This method adds a resource to the contracted customer product. 
	 * If the associated product can take responsibility for the resource
	 * then the contracted product will be adopted, otherwise a new 
	 * contracted customer product will be created.
	 * The new contracted resource will appear in the scope of the next bill run.
	 * If there are already resources of this type on the product, the new 
	 * resource linked with the only existing resource, and the new resource is
	 * only possible to be linked up but not a group.
	 */
	ContractedResourceI addResourceI(ResourceI resource) throws ComponentException,ValidationException;
	
	/**
	 * This method replaces the contracted customer product's resource by an other resource.
	 * The old contracted resource will expire, the new one will become active.
	 * The new contracted resource will appear in the scope of the next bill run.
	 */
	void replaceResourceI(ResourceI oldResource, ResourceI newResource, KeyValueI[] relationKeys, long actualAssignmentSeqNo, ReasonI reason) throws ComponentException,ValidationException;
	
	/**
	 * This method removes the resource from the contracted customer product.
	 * The contracted resource will expire.
	 * If you want to replace the resource instead use replaceResourceI 
	 * otherwise it will cause unwanted effects, e.g. a new assignment SeqNo.
	 */
	void removeResourceI(ResourceI resource, KeyValueI... relationKeys) throws ComponentException,ValidationException;

	/**
	 * This method returns the contract the contracted product is associated to.
	 */
	ContractI getContractI() throws ComponentException,ValidationException;

	/**
	 * This method returns all contacts of a contracted product. 
	 */
	Vector<PartyI> getInstallationContactsI() throws ComponentException,ValidationException;
	
	/**
	 * This method adds a contact to a contracted product.
	 * Only contacts in status active will be added.
	 */
	void addInstallationContactI(PartyI contact) throws ComponentException,ValidationException;
	
	/**
	 * This method removes a contact from a contracted product.
	 */
	void removenstallationContactI(PartyI contact) throws ComponentException,ValidationException;

	/**
	 * This method returns if directory address of responsible is selected for the contracted customer product.
	 */
	boolean isDirectoryAddressOfResponsibleSelectedI()  throws ComponentException,ValidationException;
	
	/**
	 * This method sets if directory address of responsible is selected for the contracted customer product.
	 */
	void setDirectoryAddressOfResponsibleSelectedI(boolean directoryAddressOfResponsibleSelected) throws ComponentException,ValidationException;
	
	/**
	 * This method tells whether an operator directory listing for the m-kategorie entry of this contracted 
	 * customer product is requested. Return values:
	 * true: an operator directory listing is requested.
	 * false: an operator directory listing is not requested.
	 */
	boolean isListedOnOperatorDirectoryI() throws ComponentException,ValidationException;
	
	/**
	 * This method sets the flag for an operator directory listing.
	 */
	void setListedOnOperatorDirectoryI(boolean listedOnOperatorDirectory)throws ComponentException,ValidationException;
	
	/**
	 * This method tells, whether a pstn directory listing for this contracted customer product is requested.
	 * Return values:
	 * true: a pstn directory listing is requested.
	 * false: a pstn directory listing is not requested.
	 */
	boolean isListedOnPSTNDirectoryI()throws ComponentException,ValidationException;
	
	/**
	 * This method sets the flag for a pstn directory listing.
	 */
	void setListedOnPSTNDirectoryI(boolean listedOnPSTNDirectory)throws ComponentException,ValidationException;

	/**
	 * This method retrieves if anonymization is enabled for a contracted customer product or not.
	 */
	boolean isCallsAnonymizationEnabledI() throws ComponentException,ValidationException;

	/**
	 * This method returns the AnonymizationPackageHandle to which the contracted
	 * customer product has been assigned.
	 */
	AnonymizationPackageHandleI getContractAnonymizationPackageHandleI() throws ComponentException,ValidationException;
	
	/**
	 * This method sets the AnonymizationPackageHandle to which the contracted
	 * customer product has been assigned.
	 */
	void setContractAnonymizationPackageHandleI(AnonymizationPackageHandleI anonymizationPackageHandle) throws ComponentException,ValidationException;

	/**
	 * This method returns the carrier with the given carrier role.
	 */
	ContractI getCarrierI(CarrierRoleI role) throws ComponentException,ValidationException;


	/**
	 * This method returns the carrier which will be active in future
	 */
	public ContractI getRequestedCarrierI(CarrierRoleI carrierRole)
			throws ComponentException, ValidationException;

	/**
	 * This method assigns a carrier to a contracted product with the given carrier role. 
	 * An assignment can be possible within the customer and his carriers but also to/from other customers or carriers. 
	 * Inheritance assignments for this customer product are performed during call to method activateContractedProductI().
	 */
	void setCarrierI(ContractI carrier, CarrierRoleI role) throws ComponentException,ValidationException;
	
	/**
	 * This method re-assigns a carrier to a contracted product with the given carrier role. 
	 * An assignment can be possible within the customer and his carriers but also to/from other customers or carriers. 
	 * Inheritance assignments for this customer product are performed during call to method activateContractedProductI().
	 */
	void replaceCarrierI(ContractI newCarrier, CarrierRoleI role) throws ComponentException,ValidationException;

	/**
	 * This method removes the carrier with the specified carrier role for a contracted product. 
	 * It is possible to remove a carrier between customer and operator but also to/from other customers or carriers. 
	 * In case the removal of the carrier results in a duplicate inheritances of THEIR PRINCIPALS or CARRIERS, 
	 * the removal of the inheritances of THEIR PRINCIPALS or CARRIERS is done during call to method activateContractedProductI().
	 */
	void removeCarrierI(CarrierRoleI role) throws ComponentException,ValidationException;
	
	
	/**
	 * This method returns all contracted resources which have been assigned to this customer 
	 * product which it is contracted for.
	 */
	Vector<ContractedResourceI> getContractedResourcesI() throws ComponentException,ValidationException;
	
	/**
	 * This method returns the product for which the current instance of this ContractedCustomerProductI
	 * is contracted for.
	 */
	ProductI getProductI () throws ComponentException,ValidationException;
}
