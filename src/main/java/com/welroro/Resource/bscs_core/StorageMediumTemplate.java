package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Resource.bscs_core.persistence.PStorageMediumTemplate;
import com.welroro.Topology.bscs_core.external.ClassFunctionalityParameterI;
import com.welroro.Topology.bscs_core.external.TechnologyFlavourI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Template for storage media. StorageMediumQueryAttributes matches it through its SUBM_ID column
 * to restrict a search to one technology flavour.
 */
public class StorageMediumTemplate
		extends ResourceTemplate
		implements StorageMediumTemplateI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/StorageMediumTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Text fields start as empty strings and the entry date as the NullConversion null marker, so
	 * a new template does not hand out null from these getters.
	 */
	protected String _configuration = "";
	protected String _serialNumberCode = "";
	protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;
	protected boolean _modificationInd = false;
	protected String _VMDParameters = "";
	protected String _externalModelCode = "";
	protected String _externalBrandCode = "";
	protected boolean _authorizationInd = false;
	/**
	 * Lazily loaded references, resolved through FWValueHolder.getValue on first access; both
	 * start as empty holders.
	 */
	protected ValueHolderInterface _technologyFlavour =
			new ValueHolder();
	protected ValueHolderInterface _classFunctionalityParameters =
			new ValueHolder();

	public static RelationalDescriptor descriptor()
			throws
			ComponentException
	{
		// Mapping comes from the persistence class PStorageMediumTemplate.
		return lookupDescriptor(PStorageMediumTemplate.class);
	}
	/**
	 * Getting the value of attribute classFunctionalityParameters.
	 * @return Vector of {@link ClassFunctionalityParameterI} objects
	 */
	public Vector< ClassFunctionalityParameterI >
			getClassFunctionalityParameters()
	{
		// The holder content is cast to a raw Vector, so its element type is not checked here.
		return (Vector)FWValueHolder.getValue(_classFunctionalityParameters);
	}

//<INTERFACE_METHODS>

	/**
	 * Get ClassFunctionalityParameters attribute
	 *
	 * @return Vector of {@link ClassFunctionalityParameterI} objects
	 *
	 */
	@Override
	public Vector< ClassFunctionalityParameterI >
			getClassFunctionalityParametersI()
	{
		return this.getClassFunctionalityParameters();
	}

	/**
	 * Getter of the Configuration property
	 *
	 * @return the value of the Configuration property
	 */
	@Override
	public String getConfigurationI()
	{
		return _configuration;
	}

	/**
	 * Getter of the EntryDate property
	 *
	 * @return the value of the EntryDate property
	 */
	@Override
	public long getEntryDateI()
	{
		// Returned in CAAS time form, not as a Timestamp.
		return CAASTimeConverter.toCAASTime(_entryDate);
	}

	/**
	 * Getter of the external brand code
	 *
	 * @return the value of the external brand code property
	 */
	@Override
	public String getExternalBrandCodeI()
	{
		return this._externalBrandCode;
	}

	/**
	 * Getter of the external model code
	 *
	 * @return the value of the external model code property
	 */
	@Override
	public String getExternalModelCodeI()
	{
		return this._externalModelCode;
	}

	/**
	 * Getter of the serial number code property
	 *
	 * @return the value of the serial number code property
	 */
	@Override
	public String getSerialNumberCodeI()
	{
		return _serialNumberCode;
	}

	/**
	 * Getter of the TechnologyFlavour property
	 *
	 * @return the value of the TechnologyFlavour property
	 */
	@Override
	public TechnologyFlavourI getTechnologyFlavourI()
	{
		return (TechnologyFlavourI)FWValueHolder.getValue(
												_technologyFlavour );
	}

	/**
	 * Getter of the VMDParameters property
	 *
	 * @return the value of the VMDParameters property
	 */
	@Override
	public String getVMDParametersI()
	{
		return _VMDParameters;
	}

	/**
	 * Getter of the authorization enabled flag
	 *
	 */
	@Override
	public boolean isAuthorizationEnabledI()
	{
		return this._authorizationInd;
	}

	/**
	 * Getter of the modification indicator property
	 *
	 * @return the value of the modification indicator property
	 */
	@Override
	public boolean isModifiedI()
	{
		return _modificationInd;
	}

	@Override
	public ResourceTypeI getResourceTypeI()
	{
		// Fixed for this class; callers use it to tell storage medium templates from other
		// resource templates.
		return ResourceTypeI.storage_medium;
	}

//</INTERFACE_METHODS>

}
