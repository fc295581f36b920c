/*
 * Maps Trade onto TRADE_ALL keyed by TRADECODE and provides a lookup of the trade marked as
 * default. descriptor() configures the code, name, _modified and date columns, and exposes
 * TRADE_DEF only as the query key _defaultTrade; readDefault() filters on that key, so it depends
 * on descriptor() having registered it under that exact name.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.Trade;
import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PTrade extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PTrade.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the relational descriptor for Trade instances.
     * 
     * @return org.eclipse.persistence.descriptors.RelationalDescriptor
     * @throws com.welroro.ccb.func.ect.ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
		RelationalDescriptor desc = new RelationalDescriptor();
		desc.setJavaClass(AbstractDomainObject.lookupClass(Trade.class));
		desc.setTableName( "TRADE_ALL" );
		// The returned descriptor is the one configured from here on, so the caching and key
		// settings that follow override any the defaults chose for the same option.
		desc = applyDefaultDescriptorOptions(desc);

		desc.useFullIdentityMap();
		// TRADECODE is the key and is also mapped to _code, so a Trade's code identifies both its
		// row and its entry in the full identity map.
		desc.setPrimaryKeyFieldName( "TRADECODE" );
		desc.addDirectMapping( "_code", "TRADECODE" );

		DirectToFieldMapping mapping;
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_name" );
		mapping.setFieldName( "TRADENAME" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_modified" );
		mapping.setFieldName( "TRADEMOD" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_modificationDate" );
		mapping.setFieldName( "TRADEMODDATE" );
		// A NULL TRADEMODDATE is read as the Timestamp null object from NullConversion, and that
		// object is written back as NULL; TRADEENTDATE below behaves the same way.
		mapping.setNullValue( NullConversion.getNullObject(Timestamp.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_creationDate" );
		mapping.setFieldName( "TRADEENTDATE" );
		mapping.setNullValue( NullConversion.getNullObject(Timestamp.class) );
		desc.addMapping( mapping );

    // Query key only: TRADE_DEF is never copied into a Trade field, and it exists so readDefault
    // can name it in an expression.
    desc.addDirectQueryKey("_defaultTrade", "TRADE_DEF");

		return desc;
    }

    public static Trade readDefault()
    	throws ComponentException, ValidationException
    {
      ExpressionBuilder builder = new ExpressionBuilder();
      // Selects trades whose TRADE_DEF equals CustadminGlobal.stringifiedTRUE and casts the single
      // object that readQueryObject returns.
      Expression expression = builder.get("_defaultTrade").equal(CustadminGlobal.stringifiedTRUE);
      return (Trade)AbstractFactory.readQueryObject(Trade.class, expression);
    }
}
