package com.welroro.Product.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.Product.bscs_core.external.BasicServiceGroupI;
import com.welroro.Product.bscs_core.external.BearerCapabilitiesI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionActionI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.persistence.PNetworkServiceDefinition;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * Handles information about network services. A network service is something like an addition to
 * the home network provider. For example, services can be subscribed to a outgoing call or data
 * to be sent with the call. Supported services are configured in {@link NetworkServiceDefinition}.
 *
 */
public class NetworkServiceDefinition extends AbstractDomainObject implements NetworkServiceDefinitionI, ReadOnlyObject, ReferenceDataObject {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/NetworkServiceDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected long _id;
	protected String _description = "";
	protected String _groupCode = "";
	protected char _basicServiceGroupType = Character.MAX_VALUE;
	protected String _serviceCode = "";
	protected int _serviceIndicator = Integer.MIN_VALUE;
	protected boolean _regularContract = false;
	protected boolean _mainContract = false;
	protected boolean _alternateLineContract = false;
	protected boolean _profileIndicator = false;
	protected boolean _vpnAdministrator = false;
	protected boolean _vpnUser = false;

	protected ValueHolderInterface _basicServiceGroup = INIT_REF_DATA_VALUE_HOLDER;
	protected ValueHolderInterface _networkServiceDefinitionActions = INIT_REF_DATA_VALUE_HOLDER;
	protected ValueHolderInterface _technology = INIT_REF_DATA_VALUE_HOLDER;
	/**
	 * The parent is cached after a successful lookup. It is transient, so it is not kept when the
	 * object is serialized.
	 */
	protected transient NetworkServiceDefinitionI _parent;
	protected int _serviceOfferingBitMask = Integer.MIN_VALUE;
	protected char _serviceType = Character.MAX_VALUE;
	
	protected ValueHolderInterface _parameterRelations = INIT_REF_DATA_VALUE_HOLDER;

	/**
	 * Filled on the first call to getBearerCapabilitiesI and kept for the life of the object.
	 */
	private transient Vector<BearerCapabilities> _bearerCapabilities;
	
	
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PNetworkServiceDefinition.class);
	}
	
	@Override
	public BasicServiceGroupI getBasicServiceGroupI() throws ComponentException, ValidationException {
		// A definition without its own basic service group inherits its parent's. The call repeats
		// up the group-code chain until a group or a parentless definition is found.
		BasicServiceGroupI bsg = (BasicServiceGroupI)FWValueHolder.getValue(_basicServiceGroup);
		if(bsg == null && getParentI() != null) {
			return getParentI().getBasicServiceGroupI();
		} else {
			return bsg;
		}
	}

	@Override
	public char getBasicServiceGroupTypeI() {
		return(_basicServiceGroupType);
	}

	@Override
	public String getDescriptionI() {
		return getTranslation("description", _description);
	}    

	@Override
	public String getGroupCodeI() {
		return _groupCode;
	}

	@Override
	public long getIDI() {
		return _id;
	}	

	@Override
	public Vector<NetworkServiceDefinitionActionI> getNetworkServiceDefinitionActionsI() {
		return (Vector<NetworkServiceDefinitionActionI>)FWValueHolder.getValue(_networkServiceDefinitionActions);
	}

	public Vector<NetworkServiceDefinitionAction> getNetworkServiceDefinitionActions() {
		return (Vector<NetworkServiceDefinitionAction>)_networkServiceDefinitionActions.getValue();
	}

	/**
	 * Checks if an action with the given predefined action id is executable for
	 * this network service.
	 * 
	 * @param pAction <code>PreDefinedActionI</code> the action to verify
	 * @return <code>boolean</code> <code>true</code> if it is supported, otherwise
	 * <code>false</code> is returned.
	 */
	@Override
	public boolean isActionSupportedI(PreDefinedActionI pAction) {
		Vector<NetworkServiceDefinitionAction> lActions = getNetworkServiceDefinitionActions();
		int lSize = lActions.size();
		for(int i = 0; i < lSize; i++) {
			NetworkServiceDefinitionAction lAction = lActions.get(i);
			// This compares references. The constants come from getPredefinedActionI. Passing
			// NotPreDefinedAction matches any action whose code is not one of the known single-bit
			// values.
			if(pAction == lAction.getPredefinedActionI()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public NetworkServiceDefinitionI getParentI() throws ComponentException, ValidationException {
		// An empty or null group code means the definition has no parent.
		if (_parent == null) {
			if (NullConversion.isNull(_groupCode)) {
				return null;
			}
			ExpressionBuilder expressionBuilder = new ExpressionBuilder();
			TechnologyI technology = getTechnologyI();
			long technologyID = technology.getIDI();
			// _serviceCode = _groupCode and SCCODE = technology and _serviceIndicator = _serviceIndicator
			Expression expression = (expressionBuilder.get("_serviceCode").equal(_groupCode)).and(
					expressionBuilder.getField("SCCODE").equal(technologyID).and(
							expressionBuilder.get("_serviceIndicator").equal(_serviceIndicator)));
			_parent = (NetworkServiceDefinitionI)AbstractFactory.readQueryObject(NetworkServiceDefinition.class, expression);
			// _parent stays null, so every later call repeats the query and logs this warning
			// again.
			if (_parent == null) {
				_log.warning("Inconsistent entry in table MPSSVTAB found. For entry with SVCODE " + getIDI() + " the defined group code " + _groupCode + " does not point to an entry in that table.");
			}
		}
		return _parent;
	}
	
	@Override
	public String getServiceCodeI() {
		return _serviceCode;
	}

	@Override
	public int getServiceIndicatorI() {
		return _serviceIndicator;
	}

	@Override
	public TechnologyI getTechnologyI() {
		return (TechnologyI)FWValueHolder.getValue(_technology);
	}

	/**
	 * Method that indicates whether the service may be subscribed to an alternate line contract
	 * 
	 * @return <code>true</code> if the service may be subscribed to an alternate line contract
	 */
	public boolean isAllowedForALContract() {
		return _alternateLineContract;
	}

	/**
	 * Method that indicates whether the service may be subscribed to a main contract
	 * 
	 * @return <code>true</code> if the service may be subscribed to a main contract
	 */
	public boolean isAllowedForMainContract() {
		return _mainContract;
	}

	/**
	 * Method that indicates whether the service may be subscribed as a profile
	 * 
	 * @return <code>true</code> if the service may be subscribed as a profile
	 */
	public boolean isAllowedForProfiles() {
		return _profileIndicator;
	}

	/**
	 * Method that indicates whether the service may be subscribed to a regular contract
	 * 
	 * @return <code>true</code> if the service may be subscribed to a regular contract
	 */
	public boolean isAllowedForRegularContract() {
		return _regularContract;
	}

	/**
	 * Method that indicates whether the service may be subscribed to a VPN administrator contract
	 * 
	 * @return <code>true</code> if the service may be subscribed to a VPN administrator contract
	 */
	public boolean isAllowedInVPNAdministratorContract() {
		return _vpnAdministrator;
	}

	/**
	 * Method that indicates whether the service may be subscribed to a VPN user contract
	 * 
	 * @return <code>true</code> if the service may be subscribed to a VPN user contract
	 */
	public boolean isAllowedInVPNUserContract() {
		return _vpnUser;
	}

	/**
	 * Returns whether this network service is a SNP
	 * 
	 * @return <code>boolean</code> whether this network service is a SNP
	 */
	@Override
	public boolean isInsensitiveI() {
		// Only service indicator 4 counts as insensitive.
		return  _serviceIndicator ==  4;
	}

	/**
	 * Method indicating if the network service represents a VPN administrator service.
	 * 
	 * @return <code>true</code> if the network service represents a VPN administrator service
	 */
	public boolean isVPNAdministrator() {
		// Compared with equals, so the check does not depend on the interning done in postBuild.
		return "VA".equals(getServiceCodeI());
	}

	/**
	 * Method indicating if the network service represents a VPN user service.
	 * 
	 * @return <code>true</code> if the network service represents a VPN user service
	 */
	public boolean isVPNUser() {
		return "V1".equals(getServiceCodeI()) || "V2".equals(getServiceCodeI());
	}

	/**
	 * Returns whether this network service defines per se a telephony service
	 * 
	 * @return <code>boolean</code> whether this network service is a telephony
	 */
	@Override
	public boolean isTeleServiceI() {
		return "11".equals(getServiceCodeI());
	}

	/**
	 * Returns a {@link Vector} of 
	 * {@link com.welroro.Product.bscs_core.external.BearerCapabilitiesI BearerCapabilitiesI}
	 * objects. These objects are defined as combination of this
	 * network service (identified by servicecode and serviceindicator). Therefore
	 * the query result may be empty.
	 * 
	 * @return <code>Vector</code> of
	 * {@link com.welroro.Product.bscs_core.external.BearerCapabilitiesI BearerCapabilitiesI}
	 * objects.
	 * @exception ComponentException <code>ComponentException</code>
	 * @exception ValidationException if a validation problem occurs when retrieving the bearer capabilities
	 */
	@Override
	public Vector<BearerCapabilitiesI> getBearerCapabilitiesI()
	throws ComponentException, ValidationException {
		// The query matches service code, service indicator and technology. An empty result is
		// cached as well, so no further query runs.
		if (_bearerCapabilities == null) {
			Vector<BearerCapabilities> caps;
			long sccode = getTechnologyI().getIDI();
			ExpressionBuilder expressionBuilder = new ExpressionBuilder();
			Expression expression = (expressionBuilder.get("_srvcode").equal(_serviceCode));
			expression = expression.and(expressionBuilder.get("_srvind").equal(_serviceIndicator));
			expression = expression.and(expressionBuilder.get("_sccode").equal(sccode));
			caps = (Vector<BearerCapabilities>)AbstractFactory.readQueryObjects(BearerCapabilities.class, expression);
			Iterator<BearerCapabilities> lIter = caps.iterator();
			while(lIter.hasNext()) {
				lIter.next();
			}
			_bearerCapabilities = caps;
		}
		// A new vector is returned each time, so callers cannot alter the cached list.
		return new Vector<BearerCapabilitiesI>(_bearerCapabilities);
	}

	/**
	 * Returns the index of the given parameter.
	 *
	 * @param p_param <code>ParameterI</code>
	 * @return the index assigned to this parameter <code>long</code>
	 * @exception ComponentException <code>ComponentException</code>
	 * @exception ValidationException if a validation problem occurs when retrieving the index
	 */
	@Override
	public long getParameterIndexI(ParameterI p_param) throws ComponentException, ValidationException {
		// Returns the sequence number of the first relation whose parameter equals the argument.
		// Throws NoResult when none matches.
		Vector<ServiceParameterRelationship> l_relations = getServiceParameterRelationships();
		Iterator<ServiceParameterRelationship> i = l_relations.iterator();
		while (i.hasNext()) {
			ServiceParameterRelationship l_relation = i.next();
			if (l_relation.getParameter().equals(p_param)) {
				return l_relation.getSeqNo();
			}
		}
		throw new ComponentException("CommonDomain.Search.NoResult");
	}

	/**
	 * Returns a list of {@link ParameterI parameter} objects as {@link Vector vector} or an
	 * unmodifiable empty vector instance when no {@link ParameterI parameter} objects are
	 * associated to this network service.
	 * 
	 * @return {@link Vector vector} of {@link ParameterI parameter} objects
	 * @exception ComponentException <code>ComponentException</code>
	 * @exception ValidationException if a validation problem occurs when retrieving the parameters
	 */
	@Override
	public Vector<ParameterI> getParametersI() throws ComponentException, ValidationException {
		Vector<ServiceParameterRelationship> relations = getServiceParameterRelationships();
		// With no relations, an unmodifiable empty vector is returned, and adding to it fails.
		// Otherwise the result is a new modifiable vector in relation order.
		if (relations.isEmpty()) {
			return UnmodifiableVector.emptyVector();
		} else {
			Vector<ParameterI> params = new Vector<ParameterI>(relations.size());
			Iterator<ServiceParameterRelationship> i = relations.iterator();
			while (i.hasNext()) {
				ServiceParameterRelationship relation = i.next();
				params.add(relation.getParameter());
			}
			return params;
		}
	}

	/* (non-Javadoc)
	 * @see com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI#hasParametersI()
	 */
	@Override
	public boolean hasParametersI() {
		Vector<ServiceParameterRelationship> relations = getServiceParameterRelationships();
		return (relations.size()>0);
	}

	/**
	 * Returns the configured relationships to parameters as a {@link Vector vector}
	 * 
	 * @return {@link Vector vector} of {@link ServiceParameterRelationship parameter relations}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Vector<AbstractDomainObjectI> getServiceParameterRelationshipsI() {
		return (Vector<AbstractDomainObjectI>)FWValueHolder.getValue(_parameterRelations);
	}

	/**
	 * Returns the {@link Vector vector} of relationships to service parameters
	 * 
	 * @return {@link Vector vector} of {@link ServiceParameterRelationship parameter relations}
	 */
	@SuppressWarnings("unchecked")
	public Vector<ServiceParameterRelationship> getServiceParameterRelationships() {
		return (Vector<ServiceParameterRelationship>)_parameterRelations.getValue();
	}

	/**
	 * Returns the service type according to the choices allowed in DBMS table MPSSVTAB
	 * @return <code>char</code>
	 */
	@Override
	public char getServiceTypeI() {
		return _serviceType;
	}

	/**
	 * Returns {@code true} if {@code pParameter} is predecessor dependent.
	 * A parameter is predecessor dependent if this property is defined in the context of
	 * this network service.
	 * @param pParameter parameter that is to be checked for predecessor dependency
	 * @return {@code boolean} is predecessor dependent
	 * @exception ComponentException technical problems while querying the persistent store
	 * @exception ValidationException business logic problems
	 */
	@Override
	public boolean isParameterPredecessorDependentI(ParameterI pParameter)
	throws ComponentException, ValidationException {

		// Nothing is cached here. Every call runs a query for this service ID, the parameter's
		// technology and the parameter ID.
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		long parameterID = pParameter.getIDI();
		long sccode = pParameter.getTechnologyI().getIDI();
		Expression serviceParamExp = (expressionBuilder.get("_svcode").equal(this.getIDI()));
		serviceParamExp = serviceParamExp.and(expressionBuilder.get("_sccode").equal(sccode));
		serviceParamExp = serviceParamExp.and(expressionBuilder.get("_parameterID").equal(parameterID));

		// If the parameter cannot be mapped against the service, an exception is raised and it is reasonable to indicate
		// and error.
		ServiceParameterRelationship serviceP = (ServiceParameterRelationship)AbstractFactory.readQueryObject(ServiceParameterRelationship.class,serviceParamExp);
		if (serviceP == null) {
			throw new ComponentException("CommonDomain.Search.NoResult");
		}
		return serviceP.isPredecessorDependent();
	}
	
	/**
	 * Returns the internal representation for a bit mask that is used internally for
	 * authorization lookup purposes. 
	 * @return <code> int </code> internal service bit mask
	 */
	public int getServiceOfferingBitMask() {
		return _serviceOfferingBitMask;
	}

	/**
	 * @see AbstractDomainObject#postBuild
	 */
	@Override
	public void postBuild() throws ComponentException {
		super.postBuild();
		// While the technology reference is still unresolved, its raw row is handed to
		// internColumnValues without loading the technology.
		if (_technology instanceof DatabaseValueHolder) {
			DatabaseRecord dbRecord = (DatabaseRecord) ((DatabaseValueHolder)_technology).getRow();
			if (dbRecord != null) {
				internColumnValues(dbRecord);
			}
		}
		
		// A plain ValueHolder is reset to the shared reference-data holder. Database-backed
		// holders are left as they are.
		if (_basicServiceGroup instanceof ValueHolder) {
			_basicServiceGroup = INIT_REF_DATA_VALUE_HOLDER;
		}
		
		// Interning lets many reference objects share one String instance. Both fields must be
		// non-null here, or intern() fails.
		_groupCode = _groupCode.intern();
		_serviceCode = _serviceCode.intern();
	}
}
