/*
 * Maps the MaritalStatus domain class onto table MARITAL_STATUS and reads the row flagged as
 * default. descriptor builds the mapping, and readDefault queries through AbstractFactory on the
 * query key _defaultMaritalStatus, which descriptor registers without mapping it to an attribute.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.MaritalStatus;
import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/** Persistence Definition for class MaritalStatus.
 */
public class PMaritalStatus extends PersistenceDefinitionBase {
	/** identification string with Sccs-information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PMaritalStatus.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Creates a <code>RelationalDescriptor</code> for <code>MaritalStatus.class</code>
	 * @return a <code>RelationalDescriptor</code> for <code>MaritalStatus.class</code>
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(MaritalStatus.class));
		d.setTableName("MARITAL_STATUS");
		// The helper returns the descriptor, and d is reassigned so that every later setting lands
		// on the returned object.
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		// MAS_ID is both the primary key and the column mapped to _id below.
		d.setPrimaryKeyFieldName("MAS_ID");
		d.addDirectMapping("_shortDescription", "SHDES");
		// The publicKey property names _shortDescription, the attribute mapped to SHDES just
		// above.
		d.setProperty("publicKey", "_shortDescription");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("MAS_DES");
		// A NULL in MAS_DES is read as the object NullConversion gives for String, and an
		// attribute holding that object is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("MAS_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);
		
		// A query key lets expressions such as the one in readDefault test MAS_DEF, although no
		// attribute of the loaded object holds that column.
		d.addDirectQueryKey("_defaultMaritalStatus", "MAS_DEF");

		return d;
	}
	
	/** Reads the default <code>MaritalStatus</code> object from the database.
	 * @return the default <code>MaritalStatus</code> object
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public static MaritalStatus readDefault() throws ComponentException, ValidationException {
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		// Only rows whose MAS_DEF equals CustadminGlobal.stringifiedTRUE match, and
		// readQueryObject returns a single object cast to MaritalStatus.
		Expression expression = expressionBuilder.get("_defaultMaritalStatus").equal(CustadminGlobal.stringifiedTRUE);
		return (MaritalStatus)AbstractFactory.readQueryObject(MaritalStatus.class, expression);
	}
}
