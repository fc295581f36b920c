/*
 * Defines DirectorySettings as an EclipseLink aggregate, meaning its fields live in the owning
 * object's table rather than a table of its own. descriptor() marks it aggregate, applies the
 * base-class defaults, then maps directory columns plus a package reference that shares the
 * AN_PACKAGE_ID column with a read-only id attribute.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.DirectorySettings;
import com.welroro.Product.bscs_core.AnonymizationPackageHandle;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PDirectorySettings extends PersistenceDefinitionBase {
	
	/**
	 * WHAT macro
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PDirectorySettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public static RelationalDescriptor descriptor() throws ComponentException {
	    RelationalDescriptor d = new RelationalDescriptor();
	    d.setJavaClass(AbstractDomainObject.lookupClass(DirectorySettings.class));
	    // An aggregate has no table or primary key of its own, which is why none is declared here;
	    // the owner's descriptor supplies both.
	    d.descriptorIsAggregate();
	    // The result replaces d, so every later mapping goes onto whatever descriptor the
	    // base-class method returns.
	    d = applyDefaultDescriptorOptions(d);
	    DirectToFieldMapping directToFieldMapping = null;
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_directoryAddressOfResponsibleSelected");
	    directToFieldMapping.setFieldName("CO_DIR_ENTRY");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_listedOnOperatorDirectory");
	    directToFieldMapping.setFieldName("CO_OPERATOR_DIR");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_anonymPackageId");
	    directToFieldMapping.setFieldName("AN_PACKAGE_ID");
	    // AN_PACKAGE_ID is also written by _anonymizationPackageHandle below; making the id
	    // read-only keeps that as the column's only writable mapping.
	    directToFieldMapping.setIsReadOnly(true);
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
	    d.addMapping(directToFieldMapping);
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_listedOnPSTNDirectory");
	    directToFieldMapping.setFieldName("CO_PSTN_DIR");
	    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    OneToOneMapping oneToOneMapping = null;
	    oneToOneMapping = new OneToOneMapping();
	    oneToOneMapping.setAttributeName("_anonymizationPackageHandle");
	    oneToOneMapping.setReferenceClass(AbstractDomainObject
	                                          .lookupClass(AnonymizationPackageHandle.class));
	    // The handle and _anonymPackageId read the same column, so the id follows whichever
	    // package the handle points to once the object is stored.
	    oneToOneMapping.setForeignKeyFieldName("AN_PACKAGE_ID");
	    d.addMapping(oneToOneMapping);
	    return d;
	}

}
