package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.persistence.PDirectoryNumberTemplate;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Map;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

/**
 * Base for directory number templates; the concrete subclass for a row is picked by determineClass
 * from the NPCODE_CLASS column.
 */
public abstract class DirectoryNumberTemplate extends ResourceTemplate implements
		DirectoryNumberTemplateI {

	/** RCS version string. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
			+ "com/welroro/Resource/bscs_core/DirectoryNumberTemplate.java, , 4.31.37, 4.31.37,"
			+ " @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	/** The value of the lazily loaded resource regulation. */
	protected ValueHolderInterface _resourceRegulation = INIT_REF_DATA_VALUE_HOLDER;

	/** The value of the lazily loaded definition of structure. */
	protected ValueHolderInterface _resourceStructure = INIT_REF_DATA_VALUE_HOLDER;

	/** The label. Defines how the number will be used. */
	protected String _label = "";

	/** A representation of the output format for the numbers. */
	protected String _format = "";

	/** If the number is reusable or not. */
	protected boolean _isReusable = false;

	/**
	 * If the False, Master Material Flag for directory number will not be set
	 */
	protected boolean _isMMP = false;

	/**
	 * local prefix type for multiple local prefix of a NPC
	 */
	protected String _localPrefixType = "";

	/**
	 * Check if all DNR for DNT allow ACs really assigned
	 */
	protected boolean _subpartHasNoAC;

	/**
	 * Flag indicating whether the NDC code is the part of DN
	 */
	protected boolean _isNDCThePartOfDN = false;

	/**
	 * the resource regulation class name.
	 */
	protected String _resourceRegulationClass = "";

	/**
	 * a boolean indicator stating if a VPN mapping rule can be attached to the
	 * DN
	 */
	protected boolean _supportVPNMappingRule = false;

	/**
	 * The default relation type for this DNT, if the relation type is not
	 * specified when a DNR is automatically attached to a VPN
	 */

	protected String _vpnRelationType = "";

	protected boolean _isDefaultForMarketAndNumberingPlan = false;

	/**
	 * a char indicator stating if there are restrictions for concurrent
	 * assignments of DN instances within one VPN variant.
	 */
	protected char _assignmentRule = 0xffff;

	/**
	 * a boolean indicator stating if assignments of DN instances are allowed
	 * beyond the network boundaries of the contract on which the assignments
	 * are placed
	 */
	protected boolean _isInterNetworkAssignment = false;

	public static RelationalDescriptor descriptor() throws ComponentException {
		// The mapping is owned by PDirectoryNumberTemplate; this class only looks it up.
		return lookupDescriptor(PDirectoryNumberTemplate.class);
	}

	/**
	 * @return Returns the format.
	 */
	@Override
	public String getFormatI() {
		return _format;
	}

	/**
	 * @return Returns the label.
	 */
	@Override
	public String getLabelI() {
		return _label;
	}

	/**
	 * @return Returns the local prefix type.
	 */
	@Override
	public String getLocalPrefixTypeI() {
		return _localPrefixType;
	}

	@Override
	public ResourceRegulationI getResourceRegulationI() {
		// Resolved through the lazy value holder on first access; the cast assumes the mapping
		// stores a ResourceRegulationI.
		return (ResourceRegulationI) FWValueHolder.getValue(_resourceRegulation);
	}

	@Override
	public ResourceStructureI getResourceStructureI() {
		// Resolved lazily like the regulation; the cast assumes a ResourceStructureI is stored.
		return (ResourceStructureI) FWValueHolder.getValue(_resourceStructure);
	}

	public boolean isMMPI() {
		return _isMMP;
	}

	@Override
	public boolean isReusableI() {
		return _isReusable;
	}

	@Override
	public boolean subpartHasNoACI() {
		return _subpartHasNoAC;
	}

	/**
	 * This class method returns the class to instantiate a ResourceTemplate
	 * object. It postpones the decision about the class to load until run-time.
	 * The class depends on the class indicator which is in accordance with ECT.
	 * The indicator for this class is the directory number template class
	 * indicator in the table resource_regulation class_indicator.
	 * 
	 * @param pRow
	 *            - the supplied DB <code>Row</code> object
	 * @return - the determined subclass of <code>ResourceTemplate</code> The
	 *         supplied row has to contain the class_indicator of resource
	 *         regulation table and is used to determine the class of
	 *         resource_template to instantiate.
	 */

	public static Class<?> determineClass(Record pRow)
			throws com.welroro.ccb.func.ect.ComponentException {
		// A class value absent from the settings map throws instead of returning null, so callers
		// always get a usable subclass.
		String resourceRegulationClass = (String) pRow.get("NPCODE_CLASS");
		Map<String, Class<?>> classIndicatorDirectoryNumberTemplate = ResourceSettings
				.lookupClassIndicatorDirectoryNumberTemplate();
		Class<?> subclass = classIndicatorDirectoryNumberTemplate
				.get(resourceRegulationClass);
		if (subclass == null)
			throw new ComponentException(
					"Resource.InvalidDirectoryNumberResourceRegulationClass");
		return subclass;
	}

	public static DirectoryNumberTemplateI getDefault(TechnologyI pTech)
			throws com.welroro.ccb.func.ect.ComponentException,
			ValidationException {
		// The persistence layer's result is cast to the interface; its declared return type is
		// not.
		return (DirectoryNumberTemplateI) PDirectoryNumberTemplate.readDefault(pTech);
	}

	/**
	 * @return value of vpn relation type
	 */

	@Override
	public String getVPNRelationTypeI() {
		return _vpnRelationType;
	}

	@Override
	public boolean isNDCThePartOfDNI() {
		return _isNDCThePartOfDN;
	}

	/**
	 * @return value of vpn mapping rule attribute
	 */

	@Override
	public boolean supportVPNMappingRuleI() {
		return _supportVPNMappingRule;
	}

	@Override
	public boolean isDefaultForMarketAndNumberingPlan() {
		return _isDefaultForMarketAndNumberingPlan;
	}

	/**
	 * This static method fetches the default directory number template object
	 * for a given technology and resource regulation.
	 * 
	 * @param pTechnology
	 *            the technology
	 * @param pResRegulation
	 *            the resource regulation
	 * @return the default directory number template, or <code>null</code> if
	 *         either argument is <code>null</code>
	 * @throws ComponentException
	 */

	public static DirectoryNumberTemplateI getDefault(
			TechnologyI pTechnology, ResourceRegulationI pResRegulation)
			throws com.welroro.ccb.func.ect.ComponentException {
		// Returns null without any query when either argument is null.
		if (pTechnology != null && pResRegulation != null)
			return PDirectoryNumberTemplate.readDefault(
					pTechnology.getIDI(), pResRegulation.getIDI());
		else
			return null;
	}

	public boolean isDifferentContractTypeRestricted() {
		return _assignmentRule == 'C';
	}

	public boolean isOneContractPerNetworkRestricted() {
		return _assignmentRule == 'O';
	}

	public boolean isNotContractRestricted() {
		// Any value other than 0xffff, 'C' or 'O' makes all three assignment-rule predicates
		// return false.
		return _assignmentRule == 0xffff;
	}

	@Override
	public boolean isNetworkRestricted() {
		// Inverse of the inter-network flag, so a template is network restricted unless
		// inter-network assignment is set; the default is restricted.
		return !_isInterNetworkAssignment;
	}

}
