/*
 * Defines the EclipseLink descriptor for CPEProfileHistory rows in PROFILE_CHANGE_HIST, each of
 * which records a child and a parent profile for one contract service. After the common history
 * mappings from PHistory are applied, the two profile columns are mapped directly. Three read-only
 * one-to-one links follow: one to the CONTRACT_SERVICE row and one each to the PROFILE_SERVICE
 * rows named by the child and the parent profile.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.CPEProfileHistory;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedProductElementBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PCPEProfileHistory extends PHistory {
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PCPEProfileHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(CPEProfileHistory.class));

		descriptor.setTableName("PROFILE_CHANGE_HIST");
		applyCommonMappings(descriptor);

		descriptor.addDirectMapping("_childProfile", "PROFILE_CHILD");
		descriptor.addDirectMapping("_parentProfile", "PROFILE_PARENT");

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_cpeBase");
		// Read-only, so this link is followed when reading but never supplies values for CO_ID or
		// SNCODE on insert or update; it joins on those two columns only.
		oneToOneMapping.setIsReadOnly(true);
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElementBase.class));
		oneToOneMapping.addForeignKeyFieldName(
			"PROFILE_CHANGE_HIST.CO_ID", "CONTRACT_SERVICE.CO_ID");
		oneToOneMapping.addForeignKeyFieldName(
			"PROFILE_CHANGE_HIST.SNCODE", "CONTRACT_SERVICE.SNCODE");
		descriptor.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_cpeChild");
		// The child link joins on CO_ID, SNCODE and PROFILE_CHILD; PROFILE_CHILD is already
		// written through _childProfile, so keeping this mapping read-only avoids a second
		// writable mapping for the same column.
		oneToOneMapping.setIsReadOnly(true);
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElement.class));
		oneToOneMapping.addForeignKeyFieldName(
			"PROFILE_CHANGE_HIST.CO_ID", "PROFILE_SERVICE.CO_ID");
		oneToOneMapping.addForeignKeyFieldName(
			"PROFILE_CHANGE_HIST.SNCODE", "PROFILE_SERVICE.SNCODE");
		oneToOneMapping.addForeignKeyFieldName(
			"PROFILE_CHANGE_HIST.PROFILE_CHILD", "PROFILE_SERVICE.PROFILE_ID");
		descriptor.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_cpeParent");
		// Same three-column join as _cpeChild, except that PROFILE_PARENT picks the
		// PROFILE_SERVICE row, and it stays read-only for the same reason because _parentProfile
		// writes that column.
		oneToOneMapping.setIsReadOnly(true);
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElement.class));
		oneToOneMapping.addForeignKeyFieldName(
			"PROFILE_CHANGE_HIST.CO_ID", "PROFILE_SERVICE.CO_ID");
		oneToOneMapping.addForeignKeyFieldName(
			"PROFILE_CHANGE_HIST.SNCODE", "PROFILE_SERVICE.SNCODE");
		oneToOneMapping.addForeignKeyFieldName(
			"PROFILE_CHANGE_HIST.PROFILE_PARENT", "PROFILE_SERVICE.PROFILE_ID");
		descriptor.addMapping(oneToOneMapping);

		return descriptor;
	}
}
