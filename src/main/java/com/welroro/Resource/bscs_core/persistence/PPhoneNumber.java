/*
 * Maps PhoneNumber as the DirectoryNumber subclass for rows whose NPCODE_CLASS is "T". On top of
 * the parent's mappings it adds the extension length limit, three flag columns converted to
 * Booleans, the DirectoryNumberBlock rows of the number, and its newest porting record. Both
 * relations are keyed by DN_ID. Blocks are found through a selection criterion on
 * DIRECTORY_NUMBER_BLOCK, and porting data through a custom SQL query.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.DirectoryNumberBlock;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.PhoneNumberPortingInformation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPhoneNumber extends PersistenceDefinitionBase {
	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PPhoneNumber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PhoneNumber.class));
		d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(DirectoryNumber.class));

		d = PersistenceDefinitionBase.applyDefaultDescriptorOptions(d); 
		d.useFullIdentityMap();		

		ExpressionBuilder builder = new ExpressionBuilder();
		// Only rows with NPCODE_CLASS "T" are built as PhoneNumber. The same builder is reused
		// later for the block criterion.
		d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("NPCODE_CLASS").equal("T"));		
		
		// Extension Length Max
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_extensionMaxLen");  
		directToFieldMapping.setFieldName("EXTENSION_LENGTH_MAX");
		// A NULL column is read as the int null object from NullConversion, and that value is
		// written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));  		
		d.addMapping(directToFieldMapping);  		
		
		// Blocked
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_isBlocked");
		directToFieldMapping.setFieldName("BLOCK_IND");
		// Uses getYNToBooleanConverter without a null value, whereas the two flags further down
		// use getXToBooleanConverter together with a null value.
		directToFieldMapping.setConverter(PersistenceDefinitionBase.getYNToBooleanConverter());
		d.addMapping(directToFieldMapping);
		
		// Directory Number Blocks
		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_directoryNumberBlocks");  		
		// Each DirectoryNumberBlock row carries the DN_ID of its number. The criterion below binds
		// the source row's DN_ID as a parameter, so number 42 loads all blocks with DN_ID = 42.
		oneToManyMapping.setTargetForeignKeyFieldName("DN_ID");  		 
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(DirectoryNumberBlock.class));
		oneToManyMapping.setSelectionCriteria(builder.getField("DIRECTORY_NUMBER_BLOCK.DN_ID").equal(builder.getParameter("DN_ID")));
		d.addMapping(oneToManyMapping);  		 
		
		// Porting Information
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_portingInformation");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PhoneNumberPortingInformation.class));  	
		oneToOneMapping.setTargetForeignKeyFieldName("DN_ID");  
		// Loads the view row whose SEQNO equals the highest SEQNO in DN_PORTED_IN_OUT for the same
		// DN_ID, with #DN_ID bound from the phone number row. If a number has porting rows with
		// SEQNO 1 and 3, only the row with 3 is loaded.
		oneToOneMapping.setSelectionSQLString("select * from DN_PORTED_IN_OUT_VIEW a where a.DN_ID=#DN_ID and a.SEQNO=(SELECT MAX(d.SEQNO) FROM DN_PORTED_IN_OUT d where d.DN_ID = a.DN_ID)");
		d.addMapping(oneToOneMapping);  		 
		
		// Reserved For Porting
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_reservedForPorting");
		directToFieldMapping.setFieldName("RESERVED_FOR_PORTING_IND");
		directToFieldMapping.setConverter(PersistenceDefinitionBase.getXToBooleanConverter());
		// A NULL column reads as the Boolean null object from NullConversion and is written back
		// as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));  		
		d.addMapping(directToFieldMapping);
		
		// Ported Number
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_portedNumber");
		directToFieldMapping.setFieldName("PORTED_NUMBER_IND");
		directToFieldMapping.setConverter(PersistenceDefinitionBase.getXToBooleanConverter());
		// Same conversion and NULL handling as RESERVED_FOR_PORTING_IND.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));  		
		d.addMapping(directToFieldMapping);		
		
		return d; 
	} 	
	
}
