/*
 * Describes VoiceAddress as an aggregate: it has no table or key of its own, and its four phone
 * columns are read from and written to the table of whichever object embeds it through an
 * aggregate mapping. Each column carries a String null value from NullConversion, so a NULL column
 * reads as that object and the object is written back as NULL.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.VoiceAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PVoiceAddress extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/PVoiceAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the aggregate relational descriptor for VoiceAddress instances.
     * 
     * @return org.eclipse.persistence.descriptors.RelationalDescriptor
     * @throws com.welroro.ccb.func.ect.ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
		RelationalDescriptor desc = new RelationalDescriptor();
		desc.setJavaClass(AbstractDomainObject.lookupClass(VoiceAddress.class));
		// Marked aggregate before the defaults are applied, so no table name or primary key is set
		// here; the column names below must exist in each owning table unless the owner's mapping
		// translates them.
		desc.descriptorIsAggregate();
		desc = applyDefaultDescriptorOptions(desc);

		DirectToFieldMapping mapping;
		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_phoneNo1" );
		mapping.setFieldName( "CCTN" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_phoneNo1Area" );
		mapping.setFieldName( "CCTN_AREA" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_phoneNo2" );
		mapping.setFieldName( "CCTN2" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName( "_phoneNo2Area" );
		mapping.setFieldName( "CCTN2_AREA" );
		mapping.setNullValue( NullConversion.getNullObject(String.class) );
		desc.addMapping( mapping );

		return desc;
    }
}
