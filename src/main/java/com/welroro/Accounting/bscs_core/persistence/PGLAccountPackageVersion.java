/*
 * Builds the EclipseLink descriptor for GL account package versions in GL_ACCOUNT_PACKAGE_VERSION.
 * The key is the pair GL_ACC_PACK_ID and VERSION, so one package can hold many versions. Revenue,
 * discount, minimum-commitment and negative-revenue accounts map as strings, and the validity
 * dates map with null substitutes. Four job-cost references map one-to-one to JobCost through
 * foreign-key columns in this table. PGLAccountPackage reads this table to pick one row as a
 * package's current version.
 */
package com.welroro.Accounting.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.GLAccountPackageVersion;
import com.welroro.Accounting.bscs_core.JobCost;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PGLAccountPackageVersion
extends PersistenceDefinitionBase
{
	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/persistence/PGLAccountPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		RelationalDescriptor			d;
		DirectToFieldMapping			directToFieldMapping;
		OneToOneMapping					oneToOneMapping;

		d = new RelationalDescriptor();

		d.setJavaClass(
			AbstractDomainObject.lookupClass( GLAccountPackageVersion.class));

		d.setTableName( "GL_ACCOUNT_PACKAGE_VERSION");
		// Both columns are added as key fields, so the identity is the pair; GL_ACC_PACK_ID alone
		// repeats across the versions of one package.
		d.addPrimaryKeyFieldName( "GL_ACC_PACK_ID");
		d.addPrimaryKeyFieldName( "VERSION");

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_id");
		directToFieldMapping.setFieldName( "GL_ACC_PACK_ID");
		d.addMapping( directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName( "_version");
		directToFieldMapping.setFieldName( "VERSION");
		d.addMapping( directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_revenueAccount");
	    directToFieldMapping.setFieldName("REV_ACCOUNT");
		// A NULL REV_ACCOUNT reads as the object NullConversion gives for String, and that object
		// is written back as NULL. The discount and minimum-commitment accounts below work the
		// same way.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_discountAccount");
	    directToFieldMapping.setFieldName("DISC_ACCOUNT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_minimumAccount");
	    directToFieldMapping.setFieldName("MINCOMM_ACCOUNT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	    d.addMapping(directToFieldMapping);
	    
	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName( "_validFrom");
	    directToFieldMapping.setFieldName( "VALID_FROM");
	    // A NULL VALID_FROM or VALID_TO reads as NullConversion.DATE_NULL_VALUE instead of null,
	    // and that value is written back as NULL.
	    directToFieldMapping.setNullValue( NullConversion.DATE_NULL_VALUE);
	    d.addMapping( directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName( "_validTo");
	    directToFieldMapping.setFieldName( "VALID_TO");
	    directToFieldMapping.setNullValue( NullConversion.DATE_NULL_VALUE);
	    d.addMapping( directToFieldMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName( "_revenueJobCost");
		oneToOneMapping.setReferenceClass(
	    	AbstractDomainObject.lookupClass( JobCost.class));
		// REV_JOBCOST in this row holds the key of the referenced JobCost. The discount and
		// minimum-commitment job-cost mappings below differ only in their attribute and column.
		oneToOneMapping.setForeignKeyFieldName( "REV_JOBCOST");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName( "_discountJobCost");
		oneToOneMapping.setReferenceClass(
	    	AbstractDomainObject.lookupClass( JobCost.class));
		oneToOneMapping.setForeignKeyFieldName( "DISC_JOBCOST");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName( "_minimumJobCost");
		oneToOneMapping.setReferenceClass(
	    	AbstractDomainObject.lookupClass( JobCost.class));
		oneToOneMapping.setForeignKeyFieldName( "MINCOMM_JOBCOST");
		d.addMapping(oneToOneMapping);
		
		// The negative-revenue account and job cost use inherited helpers that take attribute,
		// column and type in one call, instead of the explicit steps used above.
		d.addMapping(createDirectToFieldMapping("_negativeRevenueAccount", "NEG_REV_ACCOUNT", String.class));
		d.addMapping(createOneToOneMapping("_negativeRevenueJobCost", "NEG_REV_JOBCOST", JobCost.class));

		return d;
	}


//	 End class PGLAccountPackageVersion.
}
