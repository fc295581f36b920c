/*
 * Builds the EclipseLink descriptor for GL account packages stored in GL_ACCOUNT_PACKAGE and keyed
 * by GL_ACC_PACK_ID. Id, description, short description, type and purpose map straight to fields.
 * The short description is also recorded as the descriptor's publicKey property. A read-only
 * one-to-one mapping, filled by custom SQL, loads the package's current version. Each call builds
 * a new descriptor.
 */
package com.welroro.Accounting.bscs_core.persistence;

import com.welroro.Accounting.bscs_core.GLAccountPackage;
import com.welroro.Accounting.bscs_core.GLAccountPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PGLAccountPackage extends PersistenceDefinitionBase
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/persistence/PGLAccountPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor()
	throws ComponentException
	{
		RelationalDescriptor			d;
		DirectToFieldMapping			directToFieldMapping;
		OneToOneMapping					oneToOneMapping;

		d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(GLAccountPackage.class));

		d.setTableName("GL_ACCOUNT_PACKAGE");
		d.setPrimaryKeyFieldName("GL_ACC_PACK_ID");

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_id");
	    directToFieldMapping.setFieldName("GL_ACC_PACK_ID");
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_description");
	    directToFieldMapping.setFieldName("DESCRIPTION");
	    d.addMapping(directToFieldMapping);

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_shortDescription");
	    directToFieldMapping.setFieldName("SHDES");
	    d.addMapping(directToFieldMapping);
		// The property value is the attribute name _shortDescription, not the column SHDES.
		d.setProperty("publicKey", "_shortDescription");

	    directToFieldMapping = new DirectToFieldMapping();
	    directToFieldMapping.setAttributeName("_type");
	    directToFieldMapping.setFieldName("PACKAGE_TYPE");
	    d.addMapping(directToFieldMapping);

		// addDirectMapping is the one-line form of the DirectToFieldMapping steps used for the
		// other columns.
		d.addDirectMapping("_purpose", "PACKAGE_PURPOSE");

	    oneToOneMapping = new OneToOneMapping();
	    oneToOneMapping.setAttributeName("_currentVersion");
	    oneToOneMapping.setReferenceClass(
	    	AbstractDomainObject.lookupClass(GLAccountPackageVersion.class));
	    
	    // This is a target foreign key: GL_ACCOUNT_PACKAGE_VERSION carries GL_ACC_PACK_ID and
	    // points back at this package row, not the other way round.
	    oneToOneMapping.addTargetForeignKeyFieldName("GL_ACC_PACK_ID", "GL_ACC_PACK_ID");
		// Read-only, so storing a package never writes its current version through this mapping.
		oneToOneMapping.readOnly();
	    // Picks the row with the highest VERSION among this package's versions whose VALID_FROM is
	    // on or before the database's sysdate; #GL_ACC_PACK_ID is bound from the package row.
	    // Example: version 1 valid from last year, 2 from last month and 3 from next month yields
	    // version 2. If no version is valid yet, MAX returns null and no row matches.
	    oneToOneMapping.setSelectionSQLString(
	    	"select * from GL_ACCOUNT_PACKAGE_VERSION a where " +
			"a.GL_ACC_PACK_ID=#GL_ACC_PACK_ID and " +
			"a.VERSION=(SELECT MAX(d.VERSION) FROM GL_ACCOUNT_PACKAGE_VERSION d where " +
				"d.GL_ACC_PACK_ID = a.GL_ACC_PACK_ID and " +
				"d.VALID_FROM<=(sysdate))");
	    d.addMapping(oneToOneMapping);


		return d;
	}


// End class PGLAccountPackage.
}
