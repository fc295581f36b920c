/*
 * Builds the EclipseLink descriptor for DomainValueStatus as an aggregate, so its three fields are
 * stored in the columns of whichever table owns it rather than in a table of its own. descriptor()
 * maps the modifying user through a UserConverter taken from the Spring application context. It
 * maps the modification timestamp with a Timestamp null value, and the integer state through an
 * ObjectTypeConverter built from DomainValueStatus's own list of states.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.DomainValueStatus;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.security.db.UserConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

/**
 * Persistence Definition for the DomainValueStatus class.
 *
 */
public class PDomainValueStatus extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PDomainValueStatus.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //@@WHAT_ID@@

    /**
     * Initialize the descriptor.
     *
     * @return  The descriptor
     * @throws ComponentException  If an error occurs.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d;

        // Instantiate the new descriptor, set the class, and handle default
        // settings.

        d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(DomainValueStatus.class));

        d = applyDefaultDescriptorOptions(d);

        // Options that must be used.

        d.useFullIdentityMap();
        // As an aggregate it has no table name or primary key; both come from the owning
        // descriptor.
        d.descriptorIsAggregate();

        // Map all the attributes.
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationUser");
		directToFieldMapping.setFieldName("MODIFY_USER");
		// The converter is fetched from the application context at the time descriptor() runs, so
		// that context must already be available and hold a UserConverter bean.
		directToFieldMapping.setConverter((Converter) ApplicationContextHolder.getApplicationContext().getBean(UserConverter.class));
		d.addMapping(directToFieldMapping);
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_modificationDate");
		directToFieldMapping.setFieldName("PRM_STATUS_MOD_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);	
		
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_state");
		directToFieldMapping.setFieldName("PRM_STATUS");
		
		ObjectTypeConverter converter = new ObjectTypeConverter();

		// Each state in the array becomes one pair: the column value is the one-character string
		// from stateToChar, and the attribute value is the int state, so reads and writes
		// translate in both directions.
		int[] states = DomainValueStatus.getAllStates();

		for (int i = 0; i < states.length; i++) {
			converter.addConversionValue(String.valueOf(DomainValueStatus.stateToChar(states[i])), states[i]);
		}

		directToFieldMapping.setConverter(converter);
		d.addMapping(directToFieldMapping);	    
        return d;
    }
}
