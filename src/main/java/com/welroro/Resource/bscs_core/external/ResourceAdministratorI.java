/*
 * Declares the entry point for resource administration. It covers querying and creating resources,
 * reading templates and regulations, and closed user group role checks. It also handles vanity and
 * private number conversion and the export and import of numbers. The query methods share one
 * shape: a ResourceTypeI, a QueryModeI, a long id and a HashMap of named parameters, so callers
 * pass extra criteria by key instead of through the signature. Every method declares both
 * ComponentException and ValidationException.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.HashMap;
import java.util.Vector;

public interface ResourceAdministratorI extends AbstractDomainObjectI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Returns every match as a Vector, while getNextResourceI, with the same four arguments,
    * returns a single ResourceI.
    */
   Vector<ResourceI> getResourcesI(ResourceTypeI resourceType, QueryModeI queryMode, long id, HashMap<String, Object> parameters) throws ComponentException, ValidationException;

   ResourceI getNextResourceI(ResourceTypeI resourceType, QueryModeI queryMode, long id, HashMap<String, Object> parameters) throws ComponentException, ValidationException;

   /**
    * Takes the same four arguments as the two methods above and also returns a Vector of
    * resources.
    */
   Vector<ResourceI> queryResourcesI(ResourceTypeI resourceType, QueryModeI queryMode, long id, HashMap<String, Object> parameters) throws ComponentException, ValidationException;

   Vector<ResourceTemplateI> getResourceTemplatesI(long id, ResourceTypeI resourceType) throws ComponentException, ValidationException;

   boolean isResourceRetentionAllowedI(ResourceTypeI resourceType, long id) throws ComponentException, ValidationException;

   /**
    * The result is void, so a caller can only see the outcome of this check through the declared
    * exceptions or through side effects.
    */
   void isValidOriginOrDestinationI(ResourceRegulationI resourceRegulation, String digits) throws ComponentException, ValidationException;

   Vector<ClosedUserGroupI> getReservedClosedUserGroupsI(long id) throws ComponentException, ValidationException;

   /**
    * The admin owner, payment responsible and member roles each have a pair of methods: one lists
    * private closed user groups for the customer, and one returns a boolean for the same customer.
    */
   Vector<ClosedUserGroupI> getPrivateCugsForAdminOwnerI(CustomerOrgNodeI customer) throws ComponentException, ValidationException;

   boolean isAdminOwnerOfPrivateCugI(CustomerOrgNodeI customer) throws ComponentException, ValidationException;

   Vector<ClosedUserGroupI> getPrivateCugsForPROwnerI(CustomerOrgNodeI customer) throws ComponentException, ValidationException;

   boolean isPaymentResponsibleForPrivateCugI(CustomerOrgNodeI customer) throws ComponentException, ValidationException;

   Vector<ClosedUserGroupI> getPrivateCugsForMemberI(CustomerOrgNodeI customer) throws ComponentException, ValidationException;

   boolean isMemberOfPrivateCugI(CustomerOrgNodeI customer) throws ComponentException, ValidationException;

   Vector<ResourceRegulationI> getAllResourceRegulationsI() throws ComponentException, ValidationException;

   ResourceRegulationI getResourceRegulationI(long id) throws ComponentException, ValidationException;

   /**
    * Returns one template for the technology and resource type; getAllResourceTemplatesI returns
    * all of them, and readResourceTemplateI narrows the lookup by resource regulation as well.
    */
   ResourceTemplateI getDefaultResourceTemplateI(TechnologyI technology, ResourceTypeI resourceType) throws ComponentException, ValidationException;

   Vector<ResourceTemplateI> getAllResourceTemplatesI(TechnologyI technology, ResourceTypeI resourceType) throws ComponentException, ValidationException;

   ResourceTemplateI readResourceTemplateI(ResourceTypeI resourceType, TechnologyI technology, ResourceRegulationI resourceRegulation) throws ComponentException, ValidationException;

   /**
    * Takes the regulation as context for the conversion; isVanityNumberConversionEnabledI gives a
    * boolean for the same regulation.
    */
   String convertVanityNumberI(String vanityNumber, ResourceRegulationI resourceRegulation) throws ComponentException, ValidationException;

   boolean isVanityNumberConversionEnabledI(ResourceRegulationI resourceRegulation) throws ComponentException, ValidationException;

   /**
    * The public and the private number each come with an int np argument, next to vpnId, snCode
    * and customerId.
    */
   boolean checkPrivateNumberI(int vpnId, int npPublicNumber, String publicNumber, int npPrivateNumber, String privateNumber, int snCode, int customerId) throws ComponentException, ValidationException;

   /**
    * Unlike checkPrivateNumberI, this takes no private number but a long resStructureId, and
    * returns the private numbers as a String array.
    */
   String[] getPrivateNumbersWithMappingRuleI(int vpnId, int npPublicNumber, String publicNumber, int npPrivateNumber, int snCode, int customerId, long resStructureId) throws ComponentException, ValidationException;

   /**
    * The regulation, the destination network, the service provider and the contract are each
    * passed both as a long id and as a PUB string; portingDate is an int.
    */
   PortingRequest exportPhoneNumberI(String phoneNumber, long resourceRegulationId, String resourceRegulationPUB, int portingDate, long destinationNetworkId, String destinationNetworkPUB, long destinationServiceProvider, String destinationServiceProviderPUB, String externalRequestId, long reason, long contractId, String contractPUB, boolean ignoreBU, boolean errorInd) throws ComponentException, ValidationException;

   /**
    * Takes the number split into localPrefix and suffix, and returns a HashMap of named results
    * instead of a PortingRequest.
    */
   HashMap<String, Object> importPhoneNumberI(String localPrefix, String suffix, long resourceRegulationId, String resourceRegulationPUB, long logicalHLR, String logicalHLRPUB, int portingDate, long sourceNetworkId, String sourceNetworkPUB, long destinationNetworkId, String destinationNetworkPUB, long sourceSPId, String sourceSPPUB, long destinationSPId, String destinationSPPUB, String externalRequestId, long reason, boolean errorInd) throws ComponentException, ValidationException;

   /**
    * Takes source network data only, with no destination network or service provider arguments.
    */
   PortingRequest reImportPhoneNumberI(String phoneNumber, long resourceRegulationId, String resourceRegulationPUB, int portingDate, long sourceNetworkId, String sourceNetworkPUB, String externalRequestId, long reason, boolean errorInd) throws ComponentException, ValidationException;

   /**
    * Takes no QueryModeI, unlike the query methods, and returns the created resources as a Vector.
    */
   Vector<ResourceI> createResourcesI(ResourceTypeI resourceType, long id, HashMap<String, Object> parameters) throws ComponentException, ValidationException;
}
