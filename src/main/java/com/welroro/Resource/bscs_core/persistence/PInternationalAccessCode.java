/*
 * Maps InternationalAccessCode objects onto rows of table MPDIATAB, keyed by NETWORK_ACCESS_ID.
 * The single static descriptor() method builds the whole mapping: the key, two references to
 * NetworkNumberingPlan joined through different columns, a flag turned into a Boolean, and the
 * access code string itself.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.InternationalAccessCode;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PInternationalAccessCode extends PersistenceDefinitionBase 
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PInternationalAccessCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Build an RelationalDescriptor for the InternationalAccessCode
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor  d  = new RelationalDescriptor();

        DirectToFieldMapping        directToFieldMapping = null;
        OneToOneMapping  oneToOneMapping    = null;

        /*  descriptor setup */
        d.setJavaClass(AbstractDomainObject.lookupClass( InternationalAccessCode.class));
        d.setTableName( "MPDIATAB" );
        
        // The returned descriptor replaces d, so the key, cache and mapping settings below all go
        // onto the descriptor the base class hands back.
        d = applyDefaultDescriptorOptions( d );
        
        d.setPrimaryKeyFieldName( "NETWORK_ACCESS_ID" );
        // NETWORK_ACCESS_ID is both the primary key and the _networkAccessId attribute, so cached
        // objects are found by the same value the object carries.
        d.addDirectMapping("_networkAccessId", "NETWORK_ACCESS_ID");
    	d.useFullIdentityMap();

    	// With the full identity map, existence checks look only in the cache; an object not found
    	// there is treated as new, which decides between insert and update on write.
    	d.getDescriptorQueryManager().checkCacheForDoesExist();

        // define relations for this mapping
        // network
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_network");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkNumberingPlan.class));
        // Both _network and _numberingPlan point at NetworkNumberingPlan, but this one joins on
        // PLCODE and the next on NPCODE, so the same type is reached through two different columns
        // of the row.
        oneToOneMapping.addForeignKeyFieldName("PLCODE", "PLCODE");
        d.addMapping( oneToOneMapping );

        // numberingplan
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_numberingPlan");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkNumberingPlan.class));
        oneToOneMapping.addForeignKeyFieldName("NPCODE", "NPCODE");
        d.addMapping( oneToOneMapping );

        // primary flag
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_primary");
        directToFieldMapping.setFieldName("PRIMARY_FLAG");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        // The base class converter turns the stored PRIMARY_FLAG value into a Boolean, and a null
        // column is read as the null object NullConversion supplies for Boolean.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
        d.addMapping(directToFieldMapping );

// IAC
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_internationalAccessCode");
        directToFieldMapping.setFieldName("IAC");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping );

        return d;
    }

}
