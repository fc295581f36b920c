/*
 * Serves the RESOURCE_STRUCTURE.READ command, version CMD_1_0, by reading one resource structure
 * by RSCODE, or every resource structure when RSCODE is absent, and writing them to the output as
 * a list of SVL objects. execute passes the input to readResourceStructures and hands the
 * resulting list to setOutput. setOutput converts each structure with getSvlObject, and that
 * method calls the part overload for each structure part. Construction registers the instance as
 * the command's implementation, and getInstance keeps one cached instance.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartI;
import com.welroro.Resource.bscs_core.persistence.PResourceStructurePart;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.ArrayList;
import java.util.List;

public class ResourceStructureRead extends DomainService
                                   implements DomainServiceAdapter
{

	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/" +
		"ResourceStructureRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
		
	
	/**
	 * Cached instance returned by getInstance; it is volatile, so a write by one thread is visible
	 * to other threads reading the field.
	 */
	protected static volatile ResourceStructureRead _instance;
	
	
	/* Constants for command interface */
	protected static final String COMMAND_NAME = "RESOURCE_STRUCTURE.READ";
	/* CMD_1_0 */
	protected static final String CDF_ResourceStructures = "ResourceStructures";
	/**
	 * Output key for the structure ID, and also the optional input key whose presence selects a
	 * single structure.
	 */
	protected static final String CDF_RSCODE = "RSCODE";
	protected static final String CDF_RSCODE_PUB = "RSCODE_PUB";
	protected static final String CDF_RESOURCE_STRUCTURE_DES = "RESOURCE_STRUCTURE_DES";
	protected static final String CDF_RESOURCE_LEN_MAX = "RESOURCE_LEN_MAX";
	
	/**
	 * Key of the nested list that holds one SVL object per part; it is set only when the structure
	 * has at least one part.
	 */
	protected static final String CDF_ResourceStructureParts = "ResourceStructureParts";
	protected static final String CDF_PART_SEQ = "PART_SEQ";
	protected static final String CDF_PART_LABEL = "PART_LABEL";
	protected static final String CDF_PART_PREFIX = "PART_PREFIX";
	protected static final String CDF_PART_TYPE = "PART_TYPE";
	protected static final String CDF_PART_LENGTH_MIN = "PART_LENGTH_MIN";
	protected static final String CDF_PART_LENGTH_MAX = "PART_LENGTH_MAX";
	/**
	 * Receives the part's isMandatoryI flag as its value.
	 */
	protected static final String CDF_PART_CATEGORY = "PART_CATEGORY";
	protected static final String CDF_LOCAL_PREFIX = "LOCAL_PREFIX";

	
	public ResourceStructureRead()
	{
		// Registering here means every construction, including the one inside getInstance, makes
		// this object the CMD_1_0 handler for RESOURCE_STRUCTURE.READ.
		initialize();
	}
	
	/**
	 * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
	 */
	@Override
	public void execute(ServiceContext pContext,
						String pCommandName,
						String pCommandVersion,
						SVLObject pInput,
						SVLObject pOutput)
				throws ComponentException
	{
		// The context, command name and version are not read here; the version is fixed by the
		// registration in initialize.
		List<ResourceStructure> rsList = readResourceStructures(pInput);
		setOutput(pOutput, rsList);
	}
	
	protected List<ResourceStructure> readResourceStructures(SVLObject pInput)
		throws ComponentException
	{
		List<ResourceStructure> rsList;
		// The presence of RSCODE picks the branch, not its value. An input with RSCODE 42 yields a
		// one-element list holding structure 42, while an input without RSCODE yields every stored
		// structure.
		if (pInput.isAttributeSet(CDF_RSCODE))
		{
			long rscode = getLongValue(CDF_RSCODE, pInput);
			// The third argument is the message key handed to the lookup for a structure that
			// cannot be found or is invalid.
			ResourceStructure resStructure = getAbstractDomainObjectIByID(ResourceStructure.class, rscode, "CMS.Resource.ResourceStructure.NotFoundOrInvalid");
			rsList = new ArrayList<ResourceStructure>(1);
			rsList.add(resStructure);
		}
		else 
		{
			// Without RSCODE, the factory reads all ResourceStructure objects. An empty store
			// gives an empty list, and setOutput then writes an empty ResourceStructures list.
			rsList = AbstractFactory.readAllObjects(ResourceStructure.class);
		}
		return rsList;
	}
	
	protected void setOutput(SVLObject pOutput, List<ResourceStructure> pResStructures)
		throws ComponentException
	{
		// The list is sized to the number of structures and set on the output before the loop, so
		// the output carries ResourceStructures even when there are no structures.
		SVLObjectList svlRSList = xfactory.createSVLObjectList(pResStructures.size());
		pOutput.setValue(CDF_ResourceStructures, svlRSList);
		for (ResourceStructure lResourceStructure : pResStructures)
		{
			svlRSList.add(getSvlObject(lResourceStructure));
		}
	}
	
	/**
	 * Builds one structure entry: its ID under RSCODE, its short description under RSCODE_PUB, its
	 * description, its maximum total length, and then its parts.
	 */
	protected SVLObject getSvlObject(ResourceStructureI pResStructure)
		throws ComponentException
	{
		SVLObject svlResStructure = xfactory.createSVLObject();
		svlResStructure.setValue(CDF_RSCODE,pResStructure.getIDI());
		svlResStructure.setValue(CDF_RSCODE_PUB, pResStructure.getShortDescription());
		svlResStructure.setValue(CDF_RESOURCE_STRUCTURE_DES, pResStructure.getDescriptionI());
		svlResStructure.setValue(CDF_RESOURCE_LEN_MAX, pResStructure.getMaximumTotalLength());
		List<ResourceStructurePartI> lPartsI = pResStructure.getPartsI();
		int lSize = lPartsI.size();
		// A structure with no parts gets no ResourceStructureParts attribute at all rather than an
		// empty list, so readers of the output must check whether the attribute is present.
		if (lSize > 0)
		{
			SVLObjectList svlPartList = xfactory.createSVLObjectList(lSize);
			svlResStructure.setValue(CDF_ResourceStructureParts, svlPartList);
			for (ResourceStructurePartI rsPart : lPartsI)
			{
				// The static type ResourceStructurePartI selects the part overload, so this is not
				// a recursive call to the structure method.
				svlPartList.add(getSvlObject(rsPart));
			}
		}
		return svlResStructure;
	}
	
	/**
	 * Maps one part to its own SVL object; PART_SEQ takes the part ID.
	 */
	protected SVLObject getSvlObject(ResourceStructurePartI pResStructurePart)
	{
		SVLObject svlPart = xfactory.createSVLObject();
		svlPart.setValue(CDF_PART_SEQ, pResStructurePart.getPartIdI());
		svlPart.setValue(CDF_PART_LABEL, pResStructurePart.getLabelI());
		svlPart.setValue(CDF_PART_PREFIX, pResStructurePart.getPrefixI());
		// The type is converted to its string form by PResourceStructurePart before it is written.
		svlPart.setValue(CDF_PART_TYPE, PResourceStructurePart.getTypeAsString(pResStructurePart.getTypeI()));
		svlPart.setValue(CDF_PART_LENGTH_MIN, pResStructurePart.getMinimumLengthI());
		svlPart.setValue(CDF_PART_LENGTH_MAX, pResStructurePart.getMaximumLengthI());
		svlPart.setValue(CDF_PART_CATEGORY, pResStructurePart.isMandatoryI());
		svlPart.setValue(CDF_LOCAL_PREFIX, pResStructurePart.isLocalDirectoryNumberPrefixI());
		return svlPart;
	}
	
	public void initialize()
	{		
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}
	
	/**
	 * Returns the cached instance, constructing one when none is cached yet; constructing also
	 * registers it as the command handler.
	 */
	public static ResourceStructureRead getInstance()
	{
		if (_instance == null) 
		{
			_instance = new ResourceStructureRead();
		}
		return _instance;
	}
}
