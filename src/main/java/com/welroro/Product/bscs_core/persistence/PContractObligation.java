/*
 * Maps ContractObligation objects to RATEPLAN_CONTRACT_END_DATE, one row per TMCODE and VERSION.
 * Each row gives the date from which the obligation applies and its length, split across the YEAR,
 * MONTH, WEEK and DAY columns. All fields except the two key columns are read-only. The descriptor
 * sets no identity map type itself, so caching follows whatever applyDefaultDescriptorOptions
 * sets.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ContractObligation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * This is the persistence class for Contract Obligations 
 */
public class PContractObligation extends PersistenceDefinitionBase {

		public static final String  WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PContractObligation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";;
		
		public static RelationalDescriptor descriptor() throws ComponentException {
			RelationalDescriptor d = new RelationalDescriptor();
			d = applyDefaultDescriptorOptions(d);
			d.setJavaClass(AbstractDomainObject.lookupClass(ContractObligation.class));
			d.setTableName("RATEPLAN_CONTRACT_END_DATE");
			
			d.addPrimaryKeyFieldName("TMCODE");
            // One TMCODE may have several rows, one per VERSION.
            d.addPrimaryKeyFieldName("VERSION");

            d.addDirectMapping("_tmcode","TMCODE");
			d.addDirectMapping("_version","VERSION");
			
			DirectToFieldMapping dtm = new DirectToFieldMapping();
			dtm.setAttributeName("_validFrom");
			dtm.setFieldName("VALID_FROM");
			// A NULL VALID_FROM is read as NullConversion.TIMESTAMP_NULL_VALUE rather than Java
			// null.
			dtm.setNullValue(NullConversion.TIMESTAMP_NULL_VALUE);
			dtm.readOnly();
			d.addMapping(dtm);
			
			dtm = new DirectToFieldMapping();
			dtm.setAttributeName("_durationYears");
			dtm.setFieldName("YEAR");
			// A NULL YEAR reads as the NullConversion null-object for int, and MONTH, WEEK and DAY
			// below follow the same rule, so an unset duration part never surfaces as null.
			dtm.setNullValue(NullConversion.getNullObject(int.class));
			dtm.readOnly();
			d.addMapping(dtm);
			
			dtm = new DirectToFieldMapping();
			dtm.setAttributeName("_durationMonths");
			dtm.setFieldName("MONTH");
			dtm.setNullValue(NullConversion.getNullObject(int.class));
			dtm.readOnly();
			d.addMapping(dtm);
			
			dtm = new DirectToFieldMapping();
			dtm.setAttributeName("_durationWeeks");
			dtm.setFieldName("WEEK");
			dtm.setNullValue(NullConversion.getNullObject(int.class));
			dtm.readOnly();
			d.addMapping(dtm);
			
			dtm = new DirectToFieldMapping();
			dtm.setAttributeName("_durationDays");
			dtm.setFieldName("DAY");
			dtm.setNullValue(NullConversion.getNullObject(int.class));
			dtm.readOnly();
			d.addMapping(dtm);

			return d;
		}
	}
