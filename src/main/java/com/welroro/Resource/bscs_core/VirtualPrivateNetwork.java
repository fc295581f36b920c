/*
 * Domain object for a virtual private network: a named entry tied to a telecom technology, with
 * lazily held lists of VPN addresses and resource regulations. setName rejects a name that another
 * stored network already uses under the same technology, and it reads the technology to do that,
 * so setTechnology has to be called before setName. Before insertion, preInsert first draws a new
 * id from the primary key factory for a new object. It then records the current service user as
 * the last modifier.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.VPNAddressI;
import com.welroro.Resource.bscs_core.external.VPNResourceRegulationI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Resource.bscs_core.persistence.PVirtualPrivateNetwork;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * @version 		4.31.37, 17-Jun-2021
 *
 */
public class VirtualPrivateNetwork extends AbstractDomainObject implements VirtualPrivateNetworkI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/VirtualPrivateNetwork.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Long.MIN_VALUE marks an id that has not been assigned yet; createUniqueId replaces it during
     * prepareInsert.
     */
    protected long _id = Long.MIN_VALUE;
	protected String _name = "";
	protected ValueHolderInterface _technology = new ValueHolder();
    /**
     * The two collection holders start out holding empty Vectors rather than no value.
     */
    protected ValueHolderInterface _vpnAddresses = new ValueHolder(new Vector());
    protected ValueHolderInterface _vpnResourceRegulations = new ValueHolder(new Vector(5));
	protected String _lastModificationUser = "";


	public static RelationalDescriptor descriptor() throws ComponentException {
	    return lookupDescriptor(PVirtualPrivateNetwork.class);
	}


	public String getNameI() {
		return _name;
	}


	public TelecomTechnology getTechnologyI() throws ComponentException, ValidationException {
		return (TelecomTechnology) FWValueHolder.getValue(_technology);
	}

	
	public long getIDI() {
		return _id;
	}
	
	
	/**
	 * @see VirtualPrivateNetworkI#getVPNAddressesI
	 */
	public Vector<VPNAddressI> getVPNAddressesI() throws ComponentException, ValidationException {
		return (Vector<VPNAddressI>) FWValueHolder.getValue(_vpnAddresses);
	}
	
	/**
	 * @see VirtualPrivateNetworkI#getVPNResourceRegulationsI
	 */
	public Vector<VPNResourceRegulationI> getVPNResourceRegulationsI() throws ComponentException, ValidationException {
		return (Vector<VPNResourceRegulationI>) FWValueHolder.getValue(_vpnResourceRegulations);
	}
 
 
	public long getId() {
		return _id;
	}

	
	public void setId(long pId) {
		_id = pId;
	}

	
	public void setName(String pName) throws ComponentException {
		// A null input (as NullConversion.isNull judges it) or an unchanged name returns without
		// any query, so setting the same name again never trips the duplicate check.
		if (!NullConversion.isNull(pName) && !_name.equals(pName)) {
			TelecomTechnology lTechnology = getTechnologyI();
			long lTechnologyId = lTechnology.getIDI();
		
			ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
			// Matches stored networks with exactly pName and the same technology id. For example,
			// renaming to "CorpNet" fails if another network named "CorpNet" exists under this
			// technology, but succeeds if one exists only under a different technology.
			Expression lExpression = lExpressionBuilder.get("_name").equal(pName);
			lExpression = lExpression.and(lExpressionBuilder.get("_technology").get("_id").equal(lTechnologyId));

			Vector<VirtualPrivateNetwork> lList = 
				(Vector<VirtualPrivateNetwork>) AbstractFactory.readQueryObjects(VirtualPrivateNetwork.class, lExpression);
			// A single hit is enough to reject the name, and _name then keeps its old value.
			if (!lList.isEmpty()) {
				throw new ValidationException("VirtialPrivateNetworkAlreadyExists", new Object[]{pName});
			}
			_name = pName;
		}
	}

	
	public void setTechnology(TelecomTechnology pTechnology) throws ComponentException {
		FWValueHolder.setValue(_technology, pTechnology, this);
	}
 
 
 
	public String getNameForPKey() {
		return "MAX_VPN_ID";
	}
	
	/**
	 * Draws the next value from the key sequence named by getNameForPKey and overwrites _id with
	 * it.
	 */
	public void createUniqueId() throws ComponentException {
		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
		_id = pFactory.getNewPKeyValue(getNameForPKey());
	}
  
 
 	/**
 	 * The id is assigned before the modification user is stamped, and both steps depend on the
 	 * isNew state of the object.
 	 */
 	public void preInsert() throws ComponentException {
		prepareInsert();
		prepareSave();
	}

 	public void prepareInsert() throws ComponentException {
		if (isNew()) {
			createUniqueId();
		}
	}
 

 	/**
 	 * Stamps the user name from the current ServiceContext only when the object is new or
 	 * modified; otherwise the stored value stays as it is.
 	 */
 	protected void prepareSave() {
   		if (isNew() || getModified()) {
			_lastModificationUser = ServiceContext.getCurrent().getUser().getName();
		}
	}
 
	
	/**
	 * The name serves as the public key, and setName checks it against the other networks of the
	 * same technology.
	 */
	public String getPublicKey() {
		return _name;
	}
 
}
