/*
 * Removes the link between a contracted product element and a given resource. For each DN property
 * entry of the visited element whose linked resource has the same ID as the configured one, it
 * releases that entry's own resource from the element's customer contract and then removes the
 * entry from the element. The retention type comes from ContractAdministrator, using the resource
 * type and the configured properties, and falls back to the entry's own retention type. Both
 * values must be set through the setters before the visitor is applied.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Resource.bscs_core.external.ContractResourceI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class implements and triggers the removing of a Resource in contract 
 * related Objects.
 * 
 */
 public class ContractRemoveLinkedResourceVisitor extends AbstractContractVisitor {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractRemoveLinkedResourceVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";	

    /**
     * Constructor for the ContractRemoveLinkedResourceVisitor.
     * 
     * @throws ComponentException
     */
    public ContractRemoveLinkedResourceVisitor() throws ComponentException, ValidationException {
    }

    /**
     * The linked resource to be compared.
     */
    private ResourceI _linkedResource;

    /**
     * The KeyValueI array with properties 
     */
    private KeyValueI[] _properties;


    /**
     * @return the linkedResource
     */
    public ResourceI getLinkedResource() {
        return _linkedResource;
    }

    /**
     * @return the properties
     */
    public KeyValueI[] getProperties() {
        return _properties;
    }

    /**
     * @param pLinkedResource
     */
    public void setLinkedResource(ResourceI pLinkedResource) {
        // Must be set to a non-null resource before visiting, because its ID is read for every
        // entry that has a linked resource.
        _linkedResource = pLinkedResource;
    }

    /**
     * @param pProp
     */
    public void setProperties(KeyValueI... pProp) {
        // Calling with no arguments stores an empty array. The array is passed as given to the
        // retention-type lookup.
        _properties = pProp;
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.Contract.bscs_core.AbstractContractVisitor#visitContractedProductElement(com.welroro.Contract.bscs_core.
     *  ContractedProductElement)
     */
    @Override
    public void visitContractedProductElement(ContractedProductElement pConProductElement)
            throws ComponentException, ValidationException {

        Vector<ContractedDNPropertiesI> vList = pConProductElement.getContractedDNPropertiesI();

        // Contract the resources are removed from
        Contract vCustContract = pConProductElement.getCustomerContract();

        Iterator<ContractedDNPropertiesI> vIter = vList.iterator();
        while (vIter.hasNext()) {
            ContractedDNPropertiesI vProperties = vIter.next();
            // Entries without a linked resource fail the null check below and are left untouched.
            ResourceI vLinkedResource = vProperties.getLinkedResourceI();
            // Linked resources
            if (vLinkedResource != null && vLinkedResource.getIDI() == this.getLinkedResource().getIDI()) {
                // The cast expects the entry's own resource to be a ContractResourceI, otherwise
                // it throws ClassCastException.
                ContractResourceI vResourceToRemove = (ContractResourceI) vProperties.getResourceI();
                // Release always runs with provisioning off.
                boolean vProvisioning = false;
                ResourceRetentionTypeI vRetentionType = ContractAdministrator
                        .getInstance()
                        .getProductElementRetentionTypeI(vResourceToRemove.getResourceTypeI(), this.getProperties());
                // A null from the administrator means no retention type applies to this resource
                // type and these properties, so the entry's own setting is used.
                if (vRetentionType == null) {
                    vRetentionType = vProperties.getResourceRetentionTypeI();
                }

                // Deassign resource
                if (!vResourceToRemove.removeFromContractI(vCustContract.getIDI(), vRetentionType, vProvisioning)) {
                    // If deassigning the old Resource fails, the system is inconsistent
                    throw new ComponentException(
                            "CMS.Contract.ConsistencyCheckFailed",
                            new Object[] { "Failed to deassign old resource from contract!" });
                }

                // This runs only after a successful deassign, because a failed deassign throws
                // first and leaves the entry in place.
                pConProductElement.removeContractedDNProperties(vProperties);
            }
        }
    }


}
