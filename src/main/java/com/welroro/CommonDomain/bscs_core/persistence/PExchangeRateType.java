/*
 * Builds the EclipseLink descriptor that maps ExchangeRateType objects to rows of CONVRATETYPES,
 * with one direct field mapping per column, and offers a query that finds the default rate type.
 * The descriptor from descriptor() has to be registered with the session before readDefault() can
 * run, because the query names the mapped attribute _isDefault rather than its column.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
	Describes which CCB Food handles the persistence of the ExchangeRateType.

	@see ExchangeRateType

*/
public class PExchangeRateType extends PersistenceDefinitionBase{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PExchangeRateType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

/**
    @see ExchangeRateType

 */
 public static RelationalDescriptor descriptor()
 throws Throwable
 {
    RelationalDescriptor d = new RelationalDescriptor();
    // The class comes from lookupClass rather than being used directly, so the descriptor is bound
    // to whatever class that call returns for ExchangeRateType.
    d.setJavaClass( AbstractDomainObject.lookupClass(ExchangeRateType.class) );

    d.setTableName("CONVRATETYPES");
    d.setPrimaryKeyFieldName("CONVRATETYPE_ID");

    // Table and key are set before the shared defaults are applied, and the returned descriptor
    // replaces d, so every later setting lands on that object.
    d = applyDefaultDescriptorOptions(d);
    d.useFullIdentityMap();

    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_ID");
    directToFieldMapping.setFieldName("CONVRATETYPE_ID");
    // A NULL CONVRATETYPE_ID is read as the value getNullObject gives for long, and an attribute
    // equal to that value is written back as NULL.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_shortDescription");
    directToFieldMapping.setFieldName("SHDES");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);
    // Stores _shortDescription under the descriptor property publicKey, where other code can read
    // it.
    d.setProperty("publicKey",  
      "_shortDescription"); 

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_description");
    directToFieldMapping.setFieldName("DES");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_isDefault");
    directToFieldMapping.setFieldName("DEF");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    return d;
 }
 /**
    Returns ExchangeRateType object for default exchange rate type.
    
    @return a new or shared ExchangeRateType object
 */
 public static ExchangeRateType readDefault()
 throws ComponentException
 {
   ExchangeRateType exchangeRateType= null; 
   // read default request exchange rate type    
   ExpressionBuilder builder = new ExpressionBuilder();
   // DEF is mapped as a plain string with no converter, so the default row is the one whose DEF
   // column holds the literal "X".
   Expression expression = builder.get("_isDefault").equal("X"); 
   exchangeRateType=  (ExchangeRateType) AbstractFactory.readQueryObject(ExchangeRateType.class
     , expression); 
   return exchangeRateType;  
 } // readDefault
}
