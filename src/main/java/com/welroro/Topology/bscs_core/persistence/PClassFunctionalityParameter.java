/*
 * Builds the EclipseLink descriptor for ClassFunctionalityParameter rows of
 * CLASS_FUNCTIONALITY_PARAMETER, identified by the owning CF_ID plus CFP_ID. The name, value and
 * level columns get null conversion. A read-only many-to-many reaches storage medium templates
 * through STORMED_CLASS_FUNCTIONALITY. A read-only one-to-one points back to the owning
 * ClassFunctionality, which lists these rows in its parameter collection.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.StorageMediumTemplate;
import com.welroro.Topology.bscs_core.ClassFunctionality;
import com.welroro.Topology.bscs_core.ClassFunctionalityParameter;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PClassFunctionalityParameter extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PClassFunctionalityParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/// A Toplink descriptor definition. 
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ClassFunctionalityParameter.class));
		d.setTableName("CLASS_FUNCTIONALITY_PARAMETER");

     	d = applyDefaultDescriptorOptions(d);

		// The key is the pair, so rows with CF_ID 7 and CFP_ID 1 and with CF_ID 8 and CFP_ID 1 are
		// held as two distinct objects in the identity map.
		d.addPrimaryKeyFieldName("CF_ID");
		d.addDirectMapping("_cf_id", "CF_ID");
		d.addPrimaryKeyFieldName("CFP_ID");
		d.addDirectMapping("_cfp_id", "CFP_ID");

		// do not address domain objects by using the database-id:
		d.useFullIdentityMap();
		d.getDescriptorQueryManager().checkCacheForDoesExist();

		DirectToFieldMapping dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_paraName");
		dtf.setFieldName("PARAMETER_NAME");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);		
		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_paraValue");
		dtf.setFieldName("PARAMETER_VALUE");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);		

		dtf =  new DirectToFieldMapping();
		dtf.setAttributeName("_paraLevel");
		dtf.setFieldName("PARAMETER_LEVEL");
		// The null value is requested for primitive long, so a NULL PARAMETER_LEVEL loads as the
		// long placeholder that NullConversion supplies.
		dtf.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(dtf);		
		
		
		ManyToManyMapping mtm = new ManyToManyMapping();
		mtm.setAttributeName("_relStrgMdmTmpls");
		mtm.setReferenceClass(AbstractDomainObject.lookupClass(StorageMediumTemplate.class));
		mtm.setRelationTableName("STORMED_CLASS_FUNCTIONALITY");
		// Both source key columns take part in the join because the parameter key is composite. A
		// template is linked when a STORMED_CLASS_FUNCTIONALITY row carries this CFP_ID and CF_ID
		// together with the template's SMC_ID.
		mtm.addSourceRelationKeyFieldName("STORMED_CLASS_FUNCTIONALITY.CFP_ID", "CFP_ID");
		mtm.addSourceRelationKeyFieldName("STORMED_CLASS_FUNCTIONALITY.CF_ID", "CF_ID");
		mtm.addTargetRelationKeyFieldName("STORMED_CLASS_FUNCTIONALITY.SMC_ID", "SMC_ID");
		mtm.readOnly();
		d.addMapping(mtm);

		OneToOneMapping oto = new OneToOneMapping();
		oto.setAttributeName("_classFunct");
		oto.setReferenceClass(AbstractDomainObject.lookupClass(ClassFunctionality.class));
		oto.setForeignKeyFieldName("CF_ID");
		// CF_ID is written through the _cf_id key mapping, so this back link stays read-only and
		// does not map the column a second time.
		oto.readOnly();
		d.addMapping(oto);		
		
	  	return d;
	}
}
