package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class implements and triggers the replacement of a Resource in contract 
 * related Objects into a new Resource.
 * 
 */
 public class ContractReplaceLinkedResourceVisitor extends AbstractContractVisitor {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractReplaceLinkedResourceVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";	

    /**
     * Constructor for the ContractReplaceLinkedResourceVisitor.
     * 
     * @throws ComponentException
     */
    public ContractReplaceLinkedResourceVisitor() throws ComponentException, ValidationException {
    }

    /**
     * The linked resource to be compared.
     */
    private ResourceI _oldResource;

    /**
     * The new resource to be linked instead of the old one.
     */
    private ResourceI _newResource;


    /**
     * @return the _newResource
     */
    public ResourceI get_newResource() {
        return _newResource;
    }

    /**
     * @return the _oldResource
     */
    public ResourceI get_oldResource() {
        return _oldResource;
    }

    /**
     * @param pNewResource the _newResource to set
     */
    public void set_newResource(ResourceI pNewResource) {
        _newResource = pNewResource;
    }

    /**
     * @param pOldResource the _oldResource to set
     */
    public void set_oldResource(ResourceI pOldResource) {
        _oldResource = pOldResource;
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

        // Only the link is repointed. The entry, its resource and its contract assignment stay as
        // they are, and no entry is removed from the list.
        Vector<ContractedDNPropertiesI> vList = pConProductElement.getContractedDNPropertiesI();

        Iterator<ContractedDNPropertiesI> vIter = vList.iterator();
        while (vIter.hasNext()) {
            ContractedDNPropertiesI vProperties = vIter.next();
            ResourceI vLinkedResource = vProperties.getLinkedResourceI();
            // Every matching entry is relinked, not just the first. Entries without a linked
            // resource are skipped. get_oldResource() must be set before visiting, because it is
            // dereferenced for each linked entry.
            if (vLinkedResource != null && vLinkedResource.getIDI() == this.get_oldResource().getIDI()) {
                // old Resource linked to the ContractedProductElements:
                // link new resource instead
                vProperties.setLinkedResourceI(this.get_newResource());
            }
        }

    }


}
