/*
 * Maps DocumentType onto the PAYMENT_DOCUMENT_TYPE table with one static method that builds a
 * plain EclipseLink descriptor: a single-column key, three direct mappings and two
 * single-character flag columns. The class does not extend PersistenceDefinitionBase, and no
 * default descriptor options are applied here.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * The persistence definition for the DocumentType
 * 
 */

public abstract class PDocumentType {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/" + "src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
			+ "persistence/PDocumentType.java, , " + "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Return the descriptor for a Document Type.
	 * 
	 * @return the corresponding descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {

		final RelationalDescriptor descriptor = new RelationalDescriptor();

		descriptor.setJavaClass(AbstractDomainObject.lookupClass(DocumentType.class));
		descriptor.setTableName("PAYMENT_DOCUMENT_TYPE");

		// DOCTYPE_ID serves both as the key and as the _id attribute, so a loaded object's id is
		// its key value.
		descriptor.addPrimaryKeyFieldName("DOCTYPE_ID");
		descriptor.addDirectMapping("_id", "DOCTYPE_ID");
		descriptor.addDirectMapping("_shortDes", "SHDES");
		descriptor.addDirectMapping("_description", "DESCRIPTION");

		DirectToFieldMapping directToField = new DirectToFieldMapping();
		directToField.setAttributeName("_customerLevel");
		directToField.setFieldName("CUSTOMER_LEVEL_FLAG");
		// A NULL flag column is read as the char null object and written back as NULL;
		// BA_LEVEL_FLAG below is handled the same way.
		directToField.setNullValue(NullConversion.getNullObject(char.class));
		descriptor.addMapping(directToField);

		directToField = new DirectToFieldMapping();
		directToField.setAttributeName("_billingAccountLevel");
		directToField.setFieldName("BA_LEVEL_FLAG");
		directToField.setNullValue(NullConversion.getNullObject(char.class));
		descriptor.addMapping(directToField);

		return descriptor;
	}

}
