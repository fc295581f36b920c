/*
 * Builds the EclipseLink descriptor for DefaultRateplan, mapping rows of PRICEGROUP_MARKET_DEF_RP
 * keyed on SCCODE plus PRGCODE to their TMCODE. Class and table are set before the base defaults
 * are applied. Unlike the cost-control descriptors, every mapping here is writable.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.DefaultRateplan;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PDefaultRateplan extends PersistenceDefinitionBase
{

	public PDefaultRateplan()
	{
	}

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(DefaultRateplan.class));
		d.setTableName("PRICEGROUP_MARKET_DEF_RP");
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		// The key is composite, so the same PRGCODE under two SCCODE values gives two rows; both
		// key columns also get ordinary direct mappings below.
		d.addPrimaryKeyFieldName("SCCODE");
		d.addPrimaryKeyFieldName("PRGCODE");
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_sccode");
		directToFieldMapping.setFieldName("SCCODE");
		// The null substitute comes from the primitive long type, while PRGCODE and TMCODE use the
		// String substitute.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_prgcode");
		directToFieldMapping.setFieldName("PRGCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
		d.addMapping(directToFieldMapping);
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_tmcode");
		directToFieldMapping.setFieldName("TMCODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
		d.addMapping(directToFieldMapping);
		return d;
	}

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PDefaultRateplan.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
