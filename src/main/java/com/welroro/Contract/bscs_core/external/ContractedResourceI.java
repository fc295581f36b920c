package com.welroro.Contract.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Content for selling a Resource
 * for _Prepaid_ customer (CustomerResource in Purchase Order)
 * 
 */

public interface ContractedResourceI extends ProvisionableElementI, AbstractDomainObjectI {

	/**
	 * Compile-time constant identification string. It is inlined into classes that read it.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedResourceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Key string used to select the directory number retention mode. Renaming it changes every
	 * lookup that uses the constant's value.
	 */
	public static final String DirectoryNumberRetentionKey = "DNRETENTIONMODE";

    /** 
     * In case of a N:1 relation  between dnpool & sm (dnpool contains thedirectorynumber) with operator="BETWEEN",
     * there must always be a linkage between a contracteddnproperties (with set dnpart)
     * and a contractedresource of type sm (with set resourceno).
     * The contracted dn & sm must be marked with the same role value in order to bespecially linked.
     * For a sub-resource or a sub-product element this role has no meaning (i.e.role always is "No Role").
     */
    public void setRoleI(ContractedResourceRoleI role)
         throws ComponentException, ValidationException;
    /**
     * Read counterpart of setRoleI despite the different name. The value is a
     * ContractedResourceRoleI, so equality can be by identity.
     */
    public ContractedResourceRoleI getResourceRoleI()
         throws ComponentException, ValidationException;

    public ResourceI getResourceI()
         throws ComponentException, ValidationException;
    public void setResourceI(ResourceI resource)
         throws ComponentException, ValidationException;

    /**
     * Returns the owning element typed only as ContractedElementI; callers needing a product
     * element must narrow it.
     */
    public ContractedElementI getContractedElementI()
         throws ComponentException, ValidationException;

    /** Returns `0' if the resource is not activated  */
    public long getActivationDateI()
         throws ComponentException, ValidationException;

    /** Returns `0' if resource is not deactivated */
    public long getDeactivationDateI()
         throws ComponentException, ValidationException;

	/**
	 * Link to the contracted resource this one follows. Each step back leads further down the
	 * chain.
	 */
	public ContractedResourceI getPredecessorI()
	    throws ComponentException, ValidationException;
	  
	/**
	 * The retention type comes from the resource side, unlike the role, which is set on this
	 * contracted resource.
	 */
	public ResourceRetentionTypeI getResourceRetentionTypeI()
		throws ComponentException, ValidationException;
	
	/**
	 * Removing associated VLR resource on ME MSISDN level
	 */
	public void setLinkedResourceI(ResourceI linkedResource)
	throws ComponentException, ValidationException;
		
	/**
	 * Create VPN assignment between directory number and private network
	 * 
	 * Set VPN in xDR profile related to IMSI to which MSISDN is connected.
	 * @param vpn
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setVPNI(VirtualPrivateNetworkI vpn)
	throws ComponentException, ValidationException;
	
	/** Returns the profile of an active ResourceType MSISDN or null if an error occours */
    public com.welroro.Topology.bscs_core.external.ProfileI getProfileI()
        throws ComponentException, ValidationException;
}
