/*
 * Builds the EclipseLink descriptor for CUGExternalMember rows in CUG_DIRNUM, where a row is
 * identified by CUG_ID, NPCODE, directory number and activation date together. The CUG_ID and
 * NPCODE columns are each mapped twice: once as a plain value that is written, and once as a
 * read-only one-to-one link that loads the ClosedUserGroup or ResourceRegulation object. Caching
 * and version locking are set the same way as for the CUG agreement version descriptor.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.CUGExternalMember;
import com.welroro.Resource.bscs_core.ClosedUserGroup;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence descriptor for the CUGExternalMember component.
 * 
 */
public class PCUGExternalMember extends PersistenceDefinitionBase 
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PCUGExternalMember.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
   *
   * @return descriptor
   */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(CUGExternalMember.class));
		d.setTableName("CUG_DIRNUM");
		d = applyDefaultDescriptorOptions(d);

		d.addPrimaryKeyFieldName("CUG_ID");
		d.addPrimaryKeyFieldName("NPCODE");
		d.addPrimaryKeyFieldName("DIRNUM");
		// Because ACTIVE_DATE is part of the key, the same number in the same group can appear in
		// several rows, one per activation date, and changing _activationDate changes the object's
		// identity.
		d.addPrimaryKeyFieldName("ACTIVE_DATE");
		
		d.useFullIdentityMap();
		d.getDescriptorQueryManager().checkCacheForDoesExist();
		d.useVersionLocking("REC_VERSION", false);
		d.addDirectMapping("_recVersion", "REC_VERSION");
		
		// CUG_ID
		d.addDirectMapping("_cugId", "CUG_ID");
		OneToOneMapping closedUserGroup = new OneToOneMapping();
		closedUserGroup.setAttributeName("_cug");
		closedUserGroup.setReferenceClass(AbstractDomainObject.lookupClass(ClosedUserGroup.class));
		closedUserGroup.addForeignKeyFieldName("CUG_ID", "CUG_ID");
		// Read-only so that only the _cugId direct mapping writes CUG_ID; to move a member to
		// another group set _cugId, and _cug reflects it after the row is read again.
		closedUserGroup.readOnly();
		d.addMapping(closedUserGroup);

		// NPCODE
		d.addDirectMapping("_regulationId", "NPCODE");
		OneToOneMapping regulation = new OneToOneMapping();
		regulation.setAttributeName("_regulation");
		regulation.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		regulation.addForeignKeyFieldName("NPCODE", "NPCODE");
		// Same pattern as the group link: _regulationId writes NPCODE and _regulation only reads
		// through it.
		regulation.readOnly();
		d.addMapping(regulation);
		
		// DIRNUM
		DirectToFieldMapping directoryNumber = new DirectToFieldMapping();
		directoryNumber.setAttributeName("_directoryNumber");
		directoryNumber.setFieldName("DIRNUM");
		directoryNumber.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directoryNumber);

		// ACTIVE_DATE: Date that the exception is applied
		DirectToFieldMapping activationDate = new DirectToFieldMapping();
		activationDate.setAttributeName("_activationDate");
		activationDate.setFieldName("ACTIVE_DATE");
		activationDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(activationDate);

		// DEACTIVE_DATE: Date that the exception is cancelled
		DirectToFieldMapping deactivationDate = new DirectToFieldMapping();
		deactivationDate.setAttributeName("_deactivationDate");
		deactivationDate.setFieldName("DEACTIVE_DATE");
		deactivationDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(deactivationDate);
		
		
		return d;
	}

}
