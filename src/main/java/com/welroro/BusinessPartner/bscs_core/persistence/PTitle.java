/*
 * Maps Title onto the TITLE table keyed by TTL_ID and offers a lookup for the title flagged as
 * default. descriptor() maps the id, descriptions and gender, and registers TITLE_DEF only as the
 * query key _defaultTitle, which readDefault() names when building its expression, so the two must
 * agree on that name.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.Title;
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

public class PTitle extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PTitle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the relational descriptor for Title instances.
     * 
     * @return org.eclipse.persistence.descriptors.RelationalDescriptor
     * @throws com.welroro.ccb.func.ect.ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
		RelationalDescriptor desc = new RelationalDescriptor();
		desc.setJavaClass(AbstractDomainObject.lookupClass(Title.class));
		desc.setTableName( "TITLE" );
		desc = applyDefaultDescriptorOptions(desc);

		desc.useFullIdentityMap();
		desc.setPrimaryKeyFieldName( "TTL_ID" );

		desc.addDirectMapping( "_id", "TTL_ID" );

		DirectToFieldMapping mapping;
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_description" );
		mapping.setFieldName( "TTL_DES" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_shortDesc" );
		mapping.setFieldName( "SHDES" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );
		// Records the attribute name _shortDesc under the descriptor property publicKey; the
		// string must match the attribute mapped just above for any code reading that property to
		// find it.
		desc.setProperty("publicKey", "_shortDesc");

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_gender" );
		mapping.setFieldName( "TITLE_SEX" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		// A query key, not a mapping: TITLE_DEF can be used in expressions under the name
		// _defaultTitle but is never loaded into or written from a Title field.
		desc.addDirectQueryKey( "_defaultTitle", "TITLE_DEF" );
	
		return desc;
    }

    public static Title readDefault
      (
      )
      throws ComponentException
            , ValidationException
    {
      ExpressionBuilder builder = new ExpressionBuilder();
      // Selects rows whose TITLE_DEF holds the value CustadminGlobal.stringifiedTRUE;
      // readQueryObject hands back a single object, which is cast to Title.
      Expression expression = builder.get("_defaultTitle").equal(CustadminGlobal.stringifiedTRUE);
      return (Title)AbstractFactory.readQueryObject(Title.class, expression);
    }
}
