/*
 * Maps RoamingAgmntRule to table MPDRUTAB, with RULE_ID as the primary key and four string
 * columns: name, type, module and default parameters. Each string mapping has a null substitute. A
 * NULL column is read into the attribute as the value from
 * NullConversion.getNullObject(String.class), and an attribute equal to that value is written back
 * as NULL. The static descriptor() sets the class and table, applies the shared defaults, and then
 * adds the mappings in turn.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.RoamingAgmntRule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 *  Class PRoamingAgmntRule
 */
public class PRoamingAgmntRule extends PersistenceDefinitionBase
{
    public static final String WHAT_ID =
              "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence"
            + "/PRoamingAgmntRule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(RoamingAgmntRule.class));
        d.setTableName( "MPDRUTAB");

        //Default Descriptor Options

        d = applyDefaultDescriptorOptions(d);

       	    // The keys
            d.setPrimaryKeyFieldName( "RULE_ID");
	        // _id carries the RULE_ID key value that identifies the row in the cache and in
	        // updates.
	        d.addDirectMapping( "_id", "RULE_ID");

		    //_name

            DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_name");
            directToFieldMapping.setFieldName( "RULE_NAME");
            // With a null value set, reading NULL stores the substitute in _name instead of Java
            // null, and writing an attribute equal to the substitute stores NULL.
            directToFieldMapping.setNullValue( NullConversion.getNullObject( String.class));
            d.addMapping(directToFieldMapping);  
            
 		    //_type

            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_type");
            directToFieldMapping.setFieldName( "RULE_TYPE");
            // Same NULL round trip as _name, applied to RULE_TYPE.
            directToFieldMapping.setNullValue( NullConversion.getNullObject( String.class));
            d.addMapping(directToFieldMapping);  

		    //_module

            directToFieldMapping = new DirectToFieldMapping();
            directToFieldMapping.setAttributeName("_module");
            directToFieldMapping.setFieldName( "MODULE_NAME");
            // Same NULL round trip, applied to MODULE_NAME.
            directToFieldMapping.setNullValue( NullConversion.getNullObject( String.class));
            d.addMapping(directToFieldMapping);  

		    //_defaultParameters

            directToFieldMapping = new DirectToFieldMapping();
            // DEFAULT_PARAMS is mapped as a single string column, and the mapping does not split
            // or parse it.
            directToFieldMapping.setAttributeName("_defaultParameters");
            directToFieldMapping.setFieldName( "DEFAULT_PARAMS");
            // Same NULL round trip as the other three string columns.
            directToFieldMapping.setNullValue( NullConversion.getNullObject( String.class));
            d.addMapping(directToFieldMapping);  
            
        return (d);
    }
}
