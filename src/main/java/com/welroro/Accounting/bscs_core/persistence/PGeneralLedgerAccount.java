/*
 * Builds the EclipseLink descriptor for general ledger accounts stored in GLACCOUNT_ALL and keyed
 * by the account code GLACODE, with default options and a full identity map. Code, description and
 * entry timestamp map directly, each with a null substitute. The numeric GLATYPE is translated to
 * a letter by a converter. A read-only transformation mapping derives the active flag from
 * GLAACTIVE, and getActiveIndFromDataBaseRow turns that column into "Y" or "N".
 */
package com.welroro.Accounting.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.GeneralLedgerAccount;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.TransformationMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;
import org.eclipse.persistence.sessions.Record;

public class PGeneralLedgerAccount extends PersistenceDefinitionBase
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/persistence/PGeneralLedgerAccount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		RelationalDescriptor			d;
		DirectToFieldMapping			directToFieldMapping;
		TransformationMapping			transformationMapping;

		d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(GeneralLedgerAccount.class));

		d.setTableName("GLACCOUNT_ALL");
		d.setPrimaryKeyFieldName("GLACODE");
		// d is reassigned because applyDefaultDescriptorOptions returns the descriptor to keep
		// using. It runs after the table and key are set and before the identity map and mappings.
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps every account read in the session cache and never evicts any
		// of them.
		d.useFullIdentityMap();

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_code");
	    directToFieldMapping.setFieldName("GLACODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_description");
	    directToFieldMapping.setFieldName("GLADESC");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_entryDateTime");
	    directToFieldMapping.setFieldName("GLAENTDATE");
		// A NULL GLAENTDATE reads as the object NullConversion gives for Timestamp rather than
		// null.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_type");
	    directToFieldMapping.setFieldName("GLATYPE");
	    
	    // The converter pairs database values with attribute values. GLATYPE "1" reads as "A", "2"
	    // as "L", "4" as "I", "8" as "X" and "16" as "E", and writes convert the letter back to
	    // the number.
	    ObjectTypeConverter lConverter = new ObjectTypeConverter();
	    lConverter.addConversionValue("1", "A");
	    lConverter.addConversionValue("2", "L");
	    lConverter.addConversionValue("4", "I");
	    lConverter.addConversionValue("8", "X");
	    lConverter.addConversionValue("16", "E");
	    directToFieldMapping.setConverter(lConverter);

	    d.addMapping(directToFieldMapping);
	    
	    transformationMapping = new TransformationMapping();
		transformationMapping.setAttributeName("_activeFlag");
		// Read-only and without indirection, so the flag is worked out when the row is read and is
		// never written back.
		transformationMapping.setIsReadOnly(true);
		transformationMapping.setUsesIndirection(false);
		transformationMapping.setAttributeTransformation("getActiveIndFromDataBaseRow");
		transformationMapping.addFieldTransformation("GLAACTIVE", "computeDatabaseRowFromValue");
		d.addMapping(transformationMapping);	    

		return d;
	}

	/**
	 * Compares with the constant first and ignores case, so "a" and "A" both give "Y". A NULL
	 * column gives "N" because equalsIgnoreCase(null) is false. A value that is not a String fails
	 * the cast.
	 */
	public static String getActiveIndFromDataBaseRow(Record row) {
		
		// GLAACTIVE 'A' means active ("Y"), anything else inactive ("N").
		String glType = (String)row.get("GLAACTIVE");
		if ("A".equalsIgnoreCase(glType)) {
		    return "Y";
		} else {
		    return "N";
		}
	}	
	
// 	 End class PGeneralLedgerAccount.
}
