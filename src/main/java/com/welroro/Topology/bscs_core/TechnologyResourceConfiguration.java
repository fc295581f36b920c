package com.welroro.Topology.bscs_core;

import com.welroro.Resource.bscs_core.DestinationTemplate;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.OriginTemplate;
import com.welroro.Resource.bscs_core.PortTemplate;
import com.welroro.Resource.bscs_core.ResourceTemplate;
import com.welroro.Resource.bscs_core.external.DestinationTemplateI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.NumberStructureI;
import com.welroro.Resource.bscs_core.external.OriginTemplateI;
import com.welroro.Resource.bscs_core.external.PortTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Topology.bscs_core.external.TechnologyResourceConfigurationI;
import com.welroro.Topology.bscs_core.persistence.PTechnologyResourceConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *This entity contains all the detailed information the system needs to configure and maintain ESNs, Storage Media, Ports, DirectoryNumbers, Destinations, Origins and so on for components of the highest level technology.
 */
public class TechnologyResourceConfiguration extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject, TechnologyResourceConfigurationI {

	/**
	  * This attribute contains the version identification string:
		* <pre>
		*                    @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/TechnologyResourceConfiguration.java,
		*                    ,4.31.37,4.31.37,@@4.31.37,17-Jun-2021
		* </pre>
	  */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/" +
	                                     "TechnologyResourceConfiguration.java, , " +
	                                     "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

      /**
       * This link is transient and is not loaded with the entity. It must be set through
       * setTelecomTechnology before getResourceTemplateI is called, because that method
       * dereferences it.
       */
      protected transient TelecomTechnology _telecomTechnology;
	protected ValueHolderInterface _esnResourceStructurePart = new ValueHolder(new Vector());
	/**
	 * Long.MIN_VALUE marks that no storage medium structure is configured. isESNValidationAllowedI
	 * uses this as its first gate.
	 */
	protected long _sm_struct = java.lang.Long.MIN_VALUE;
	protected long _id = java.lang.Long.MIN_VALUE;
	protected ValueHolderInterface _storageMediumStructure = new ValueHolder();
	/**
	 * Long-lived Integer.MIN_VALUE sentinel: the getter returns it unchanged, so callers must
	 * treat MIN_VALUE as "not configured".
	 */
	protected int _storageMediumHomeMatchLength = java.lang.Integer.MIN_VALUE;
	protected String _storageMediumLabel = "";
	protected String _storageMediumFormat = "";
	/**
	 * Sharing is enabled only by an exact uppercase "X". This check is case-sensitive.
	 */
	protected String _storageMediumSharing = "";
	protected ValueHolderInterface _cugStructure = new ValueHolder();
	protected int _maximumCugMemberships = java.lang.Integer.MIN_VALUE;
	protected String _cugLabel = "";
	/**
	 * Integer.MIN_VALUE means no retention days were configured. getRetentionDaysI passes it
	 * through unchanged.
	 */
	protected int _cugRetentionDays = java.lang.Integer.MIN_VALUE;
	protected ValueHolderInterface _directoryNumberTemplates = new ValueHolder(new Vector());
	protected ValueHolderInterface _portTemplates = new ValueHolder(new Vector());
	protected ValueHolderInterface _destinationTemplates = new ValueHolder(new Vector());
	protected ValueHolderInterface _originTemplates = new ValueHolder(new Vector());

	/**
	 * Creates an instance of TechnologyResourceConfiguration.
	 */

	public TechnologyResourceConfiguration() {
		super();
	}

	/**
	 * Method used to decide wether ESN Validation is allowed or not.
	 * 
	 * @return Returns true if ESN Validation is allowed else false
	 */
	@Override
	public boolean isESNValidationAllowedI() {
		// The sentinel check comes first, so the ESN structure parts are not read at all when no
		// storage medium structure exists.
		if (_sm_struct == java.lang.Long.MIN_VALUE) {
			return false;
		} else {
			// The holder starts with an empty Vector, so an unloaded relationship reaches the
			// isEmpty branch rather than failing.
			Vector<ResourceStructurePartI> resStructParts = (Vector<ResourceStructurePartI>) _esnResourceStructurePart.getValue();
			if (resStructParts.isEmpty()) {
				return false;
			} else {
				// Only the first structure part is inspected. Its prefix is compared ignoring
				// case, so "esn" also allows validation, while a null prefix yields false.
				ResourceStructurePartI resStructPart = resStructParts.firstElement();
				return ("ESN".equalsIgnoreCase(resStructPart.getPrefixI()));
			}
		}
	}

	public boolean isPortCapacitySupportedI() throws ComponentException, ValidationException {
		// This always throws, with the message key "CommonDomain.Method.NotSupported". Callers
		// never receive a boolean from this class.
		throw new ComponentException("CommonDomain.Method.NotSupported");
	}

	/**
	 * This methode is used to set the back link to the TelecomTechnology.
	 * 
	 * @param pTelecomTechnology The associated telecom technology
	 **/
	public void setTelecomTechnology(TelecomTechnology pTelecomTechnology) {
		_telecomTechnology = pTelecomTechnology;
	} //setTelecomTechnology

	/**
	 * This descriptor allows that the class and it's mapping can be resolved in a
	 * generic way. The descriptor <b>should never be modified</b>.
	 * 
	 * @return The mapping descriptor for TechnologyResourceConfiguration.
	 * @exception ComponentException The descriptor cannot be resolved.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PTechnologyResourceConfiguration.class);
	} // descriptor

	/**
	 * Resource Configuration object holds DisplayFormat Information related to the Telecom Service.
	 * 
	 * @param pType - ResourceType(Storage Medium)
	 * @return returns the Format value of the StorageMedium as a String
	 ***/
	@Override
	public String getDisplayFormatI(ResourceTypeI pType) {
		// ResourceTypeI values are compared by reference. Only storage_medium has a format; every
		// other type gets an empty string, never null.
		if (pType == ResourceTypeI.storage_medium) {
			return _storageMediumFormat;
		} else {
			return "";
		}

	} //getDisplayFormatI

	/**
	 * Resource Configuration object holds DisplayLabel Information related to the Telecom Services.
	 * 
	 * @param pType - The ResourceType to which the Telecom Service is associated
	 * @return Returns the DisplayLabel Information related to the ResourceType of the
	 *         Telecom Service
	 ***/

	@Override
	public String getDisplayLabelI(ResourceTypeI pType) {
		// Labels exist only for storage_medium and cug. All other types get an empty string.
		if (pType == ResourceTypeI.storage_medium) {
			return _storageMediumLabel;
		} else if (pType == ResourceTypeI.cug) {
			return _cugLabel;
		} else
			return "";
	}

	/**
	 * This method returns the home match length which is an attribute of the storage medium structure.
	 * @param pType		The resource type which can only be the ResourceTypeI STORAGE_MEDIUM for all other types the home match length always evaluates to Integer.MIN_VALUE. 
	 * @return			The home match length as an int
	 */
	@Override
	public int getHomeMatchLengthI(ResourceTypeI pType) {
		// Integer.MIN_VALUE is returned both for other types and for an unconfigured storage
		// medium, so callers cannot tell these two cases apart.
		if (pType == ResourceTypeI.storage_medium) {
			return _storageMediumHomeMatchLength;
		} else
			return java.lang.Integer.MIN_VALUE;
	}

	/**
	 * This method returns the resource structure typed as a NumberStructureI interface.
	 * @param pType		The user has to specify which number structure is requested. Valid types are either STORAGE_MEDIUM or CUG. Depending on this type the corresponding associated number
	 * 					structure is returned.
	 * @return			The number structure which fits to to specified type
	 */
	@Override
	public NumberStructureI getNumberStructureI(ResourceTypeI pType) {
		// This is null for any type other than storage_medium or cug, because getResourceStructure
		// returns null for them.
		return getResourceStructure(pType);
	} //getNumberStructureI

	/**
	 * This method returns all resource regulations which are configured under this technology resource configuration.
	 * @param pResourceType This resource type is used to filter only the resource regulations which are associated to this type. Only the resource regulations which
	 * 						are configured beneath this technology resource configuration are returned. 
	 * @return	 			The resource regulations of the port, directory number, destination or origin templates of this configuration. If no resource 
	 * 						regulations are available then an empty Vector is returned. 
	 */
	@Override
	public Vector<ResourceRegulationI> getResourceRegulationsI(ResourceTypeI pResourceType) {
		// The type is checked twice: once here to pick the template list, and again in the loop to
		// cast each element. Both chains must list the same four types in step.
		Vector<? extends ResourceTemplateI> listTemplates;
		if (pResourceType == ResourceTypeI.port) {
			listTemplates = (Vector<? extends ResourceTemplateI>) _portTemplates.getValue();
		} else if (pResourceType == ResourceTypeI.directory_number) {
			listTemplates = (Vector<? extends ResourceTemplateI>) _directoryNumberTemplates.getValue();
		} else if (pResourceType == ResourceTypeI.destination) {
			listTemplates = (Vector<? extends ResourceTemplateI>) _destinationTemplates.getValue();
		} else if (pResourceType == ResourceTypeI.origin) {
			listTemplates = (Vector<? extends ResourceTemplateI>) _originTemplates.getValue();
		} else
			return new Vector<ResourceRegulationI>(0);

		int listSize = listTemplates.size();
		// The result has one regulation per template, in template order. If two templates share a
		// regulation, that regulation appears twice.
		Vector<ResourceRegulationI> listResources = new Vector<ResourceRegulationI>(listSize);
		for (int i = 0; i < listSize; i++) {
			if (pResourceType == ResourceTypeI.port) {
				listResources.add(((PortTemplateI) listTemplates.get(i)).getResourceRegulationI());
			} else if (pResourceType == ResourceTypeI.directory_number) {
				listResources.add(((DirectoryNumberTemplateI) listTemplates.get(i)).getResourceRegulationI());
			} else if (pResourceType == ResourceTypeI.destination) {
				listResources.add(((DestinationTemplateI) listTemplates.get(i)).getResourceRegulationI());
			} else if (pResourceType == ResourceTypeI.origin) {
				listResources.add(((OriginTemplateI) listTemplates.get(i)).getResourceRegulationI());
			}
		}
		return listResources;
	} //getResourceRegulationsI

	/**
	 * This method returns the default resource regulation. The default resource regulation is which regulation for a specific resource type is declared as default.
	 * @param pResourceType This resource type is used to filter only the DEFAULT resource regulations which are associated to this type. Only the resource regulations which
	 * 						are configured beneath this technology resource configuration are searched. 
	 * @return	 			The resource regulation of the first default template of the given type. If no default resource 
	 * 						regulations are available then NULL is returned. 
	 */
	public ResourceRegulationI getDefaultResourceRegulation(ResourceTypeI pResourceType) {
		// The first template flagged as default wins, so the order of the loaded Vector decides
		// the result when several templates are defaults.
		Vector listTemplates;
		if (pResourceType == ResourceTypeI.port) {
			listTemplates = (Vector) _portTemplates.getValue();
		} else if (pResourceType == ResourceTypeI.directory_number) {
			listTemplates = (Vector) _directoryNumberTemplates.getValue();
		} else if (pResourceType == ResourceTypeI.destination) {
			listTemplates = (Vector) _destinationTemplates.getValue();
		} else if (pResourceType == ResourceTypeI.origin) {
			listTemplates = (Vector) _originTemplates.getValue();
		} else
			return null;

		int listSize = listTemplates.size();
		for (int i = 0; i < listSize; i++) {
			// isDefaultI is read through the common template interface. The specific cast is
			// needed only to reach getResourceRegulationI.
			if (((ResourceTemplateI) listTemplates.get(i)).isDefaultI()) {
				if (pResourceType == ResourceTypeI.port) {
					return ((PortTemplateI) listTemplates.get(i)).getResourceRegulationI();
				} else if (pResourceType == ResourceTypeI.directory_number) {
					return ((DirectoryNumberTemplateI) listTemplates.get(i)).getResourceRegulationI();
				} else if (pResourceType == ResourceTypeI.destination) {
					return ((DestinationTemplateI) listTemplates.get(i)).getResourceRegulationI();
				} else if (pResourceType == ResourceTypeI.origin) {
					return ((OriginTemplateI) listTemplates.get(i)).getResourceRegulationI();
				}
			}
		}
		// Reached when the list is empty or no template is flagged as default.
		return null;
	} //getDefaultResourceRegulation

	/**
	 * This returns null for any type other than storage_medium or cug. The cached structures are
	 * read through FWValueHolder.
	 */
	protected ResourceStructureI getResourceStructure(ResourceTypeI pType) {
		ResourceStructureI object;
		if (pType == ResourceTypeI.storage_medium) {
			object = (ResourceStructureI) FWValueHolder.getValue(_storageMediumStructure);
		} else if (pType == ResourceTypeI.cug) {
			object = (ResourceStructureI) FWValueHolder.getValue(_cugStructure);
		} else
			return null;
		return object;
	} //getResourceStructure

	/**
	 * This method returns the template which is associated to technology resource configuration and the resource regulation.
	 * @param pResourceType		The type of the requested resource template. The resource type determines the table which has to be searched. In principle all resource template types can be 
	 * 							requesed.
	 * @param pResourceRegulation The resource regulation which is the rest of the combound key. 
	 * @return The requested template or NULL if the tamplate was not found. 
	 * @exception ComponentException If the template cannot be read.  
	 */
	@Override
	public ResourceTemplateI getResourceTemplateI(ResourceTypeI pResourceType, ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException {
		// The resource type selects the template class, and so the table that is queried. An
		// unsupported type returns null before any query runs.
		Class lResourceType;
		if (pResourceType == ResourceTypeI.port) {
			lResourceType = PortTemplate.class;
		} else if (pResourceType == ResourceTypeI.directory_number) {
			lResourceType = DirectoryNumberTemplate.class;
		} else if (pResourceType == ResourceTypeI.destination) {
			lResourceType = DestinationTemplate.class;
		} else if (pResourceType == ResourceTypeI.origin) {
			lResourceType = OriginTemplate.class;
		} else
			return null;

		ExpressionBuilder eb = new ExpressionBuilder();
		// The compound key is the technology id plus the regulation id. For example, technology 5
		// and regulation 12 match only templates that have both. pResourceRegulation must not be
		// null, and _telecomTechnology must already be set.
		Expression expression = eb.get("_technology").get("_id").equal(_telecomTechnology.getIDI()).and(eb.get("_resourceRegulation").get("_id").equal(pResourceRegulation.getIDI()));
		// Each call runs a fresh read query. Nothing is taken from the loaded template lists.
		return (ResourceTemplateI) AbstractFactory.readQueryObject(lResourceType, expression);
	}

	/**
	 * Resource Configuration object holds Retention Days Information as a part of Telecom Service.
	 * 
	 * @param pType The ResourceType (CUG) for which Retention Days are
	 *              needed.
	 * @return Returns the Retention Days Information as an int
	 ***/
	@Override
	public int getRetentionDaysI(ResourceTypeI pType) {
		// Only cug carries retention days. storage_medium and all other types return
		// Integer.MIN_VALUE.
		if (pType == ResourceTypeI.storage_medium) {
			return java.lang.Integer.MIN_VALUE;
		} else if (pType == ResourceTypeI.cug) {
			return _cugRetentionDays;
		} else
			return java.lang.Integer.MIN_VALUE;
	} //getRetentionDaysI

	/**
	 * Resource Configuration object which states whether a Telecom Service is external or not.
	 * 
	 * @param pType                  The ResourceType to which the Telecom Service is
	 *                               associated
	 * @param pTechnologyFlavourId   The Technology Flavour Identifier
	 * @param pResourceRegulation    The ResourceRegulation
	 * @return Returns the flag if a Telecom Service is an External Service or not
	 * @exception ComponentException If the technology flavour cannot be read.
	 ***/
	@Override
	public boolean isExternalI(ResourceTypeI pType, long pTechnologyFlavourId, ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException {
		// The flavour is read by id on every call. The result is cast to TelecomTechnologyFlavour,
		// so the id must name an existing flavour of that class. The decision itself is delegated
		// to the flavour.
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expr = eb.get("_id").equal(pTechnologyFlavourId);
		TelecomTechnologyFlavour technologyFlavour = (TelecomTechnologyFlavour) AbstractFactory.readQueryObject(TelecomTechnologyFlavour.class, expr);
		return technologyFlavour.isExternalI(pType, pResourceRegulation);
	}

	@Override
	public boolean isResourceSharingAllowedI(ResourceTypeI pType) {
		// The default is not shared. instance_identifier is always shareable, and storage_medium
		// is shareable only when its flag is exactly "X".
		boolean sharing = false;
		if (pType == ResourceTypeI.storage_medium) {
			sharing = "X".equals(_storageMediumSharing);
		} else if (pType == ResourceTypeI.instance_identifier) {
			sharing = true;
		}
		return sharing;
	} //isResourceSharingAllowedI

	/**
	 * Resource Configuration object which states whether a Telecom Service is system determined or not.
	 * 
	 * @param pType                  The ResourceType to which the Telecom Service is
	 *                               associated
	 * @param pTechnologyFlavourId   The Technology Flavour Identifier
	 * @param pResourceRegulation    The ResourceRegulation
	 * @return Returns the flag if a Telecom Service is system determined or not
	 * @exception ComponentException If the technology flavour cannot be read.
	 ***/
	@Override
	public boolean isSystemDeterminedI(ResourceTypeI pType, long pTechnologyFlavourId, ResourceRegulationI pResourceRegulation) throws ComponentException, ValidationException {
		// Same lookup as isExternalI: one read per call, and the flavour id must exist, since the
		// result is dereferenced.
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expr = eb.get("_id").equal(pTechnologyFlavourId);
		TelecomTechnologyFlavour technologyFlavour = (TelecomTechnologyFlavour) AbstractFactory.readQueryObject(TelecomTechnologyFlavour.class, expr);
		return technologyFlavour.isSystemDeterminedI(pType, pResourceRegulation);
	}
}
