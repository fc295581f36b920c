/*
 * Maps closed user group agreements as an EclipseLink aggregate whose versions come from
 * CUGAgreementVersion rows.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.CUGAgreement;
import com.welroro.Resource.bscs_core.CUGAgreementVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PCUGAgreement extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PCUGAgreement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {

		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass((Class<CUGAgreement>) AbstractDomainObject.lookupClass(CUGAgreement.class));
		// Marks the descriptor as an aggregate before the default options are applied, so
		// agreements are stored inside their owner's mapping rather than as objects with their own
		// identity.
		d.descriptorIsAggregate();
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		d.getDescriptorQueryManager().checkCacheForDoesExist();

		OneToManyMapping oneToMany = new OneToManyMapping();
		oneToMany.setAttributeName("_versions");
		oneToMany.setReferenceClass(
				(Class<CUGAgreementVersion>) AbstractDomainObject.lookupClass(CUGAgreementVersion.class));
		// Versions are found by their CUG_ID column. They are loaded in ascending _sequenceNumber
		// order, so the first element is the lowest sequence number.
		oneToMany.setTargetForeignKeyFieldName("CUG_ID");
		oneToMany.addAscendingOrdering("_sequenceNumber");
		d.addMapping(oneToMany);
		return d;
	}

}
