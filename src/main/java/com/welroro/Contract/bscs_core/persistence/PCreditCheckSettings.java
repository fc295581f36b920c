/*
 * Maps CreditCheckSettings as an aggregate held in its owner's row. The mapped values are an
 * enable flag, click and flat-amount credit limits for a periodical and a daily check, a _period
 * value, start and end dates, and six Threshold references. descriptor() marks the class as an
 * aggregate, applies the shared defaults, then adds eight direct column mappings followed by six
 * one-to-one mappings. Periodical and daily settings come in parallel column pairs, such as
 * CO_CRD_CLICKS and CO_CRD_CLICKS_DAY, and the thresholds in two groups of three.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.CreditCheckSettings;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence for the aggregate CreditCheckSettings
 */
public class PCreditCheckSettings extends PersistenceDefinitionBase {
	
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PCreditCheckSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Returns a Descriptor Object for CreditCheckSettings Object */
    public static RelationalDescriptor descriptor() throws ComponentException {

      RelationalDescriptor d = new RelationalDescriptor();
      d.setJavaClass(AbstractDomainObject.lookupClass(CreditCheckSettings.class));
      // No table or key is set because these columns live in the owner's table and are brought in
      // by the owner's aggregate mapping.
      d.descriptorIsAggregate();	
      d = applyDefaultDescriptorOptions(d);
			
      DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_enabled");
      directToFieldMapping.setFieldName("CO_CRD_CHECK");
      // _enabled is mapped as a String, so CO_CRD_CHECK carries the flag as text and a NULL column
      // becomes the String null value.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(java.lang.String.class));
      d.addMapping(directToFieldMapping);
  
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_creditLimitForPeriodicalCheckInClicks");
      directToFieldMapping.setFieldName("CO_CRD_CLICKS");
      // Each integer and double limit gets a primitive null value. A NULL column therefore still
      // yields a number, and an attribute equal to that number is written back as NULL.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_creditLimitForDailyCheckInClicks");
      directToFieldMapping.setFieldName("CO_CRD_CLICKS_DAY");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_period");
      directToFieldMapping.setFieldName("CO_CRD_DAYS");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_creditLimitForPeriodicalCheckAsFlatAmount");
      directToFieldMapping.setFieldName("CO_CRD_AMOUNT");
      // The flat-amount limits are doubles, one for the periodical and one for the daily check,
      // mirroring the two click limits above.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
      d.addMapping(directToFieldMapping);

      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_creditLimitForDailyCheckAsFlatAmount");
      directToFieldMapping.setFieldName("CO_CRD_AMOUNT_DAY");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(double.class));
      d.addMapping(directToFieldMapping);
			
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_startDate");
      directToFieldMapping.setFieldName("CO_CRD_CHK_START");
      // The start and end dates use a Timestamp null value, so a NULL date column is read as that
      // Timestamp rather than as null.
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
      d.addMapping(directToFieldMapping);
			
      directToFieldMapping = new DirectToFieldMapping();
      directToFieldMapping.setAttributeName("_endDate");
      directToFieldMapping.setFieldName("CO_CRD_CHK_END");
      directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
      d.addMapping(directToFieldMapping);
      
      OneToOneMapping oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_periodicThreshold1");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
      // Each threshold is a single-column foreign key in the owner's row that points at the key of
      // Threshold; a NULL column leaves the attribute without a referenced object.
      oneToOneMapping.setForeignKeyFieldName("CO_CRD_P_TR1");
      d.addMapping(oneToOneMapping);	
      
      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_periodicThreshold2");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
      oneToOneMapping.setForeignKeyFieldName("CO_CRD_P_TR2");
      d.addMapping(oneToOneMapping);	      
      
      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_periodicThreshold3");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
      oneToOneMapping.setForeignKeyFieldName("CO_CRD_P_TR3");
      d.addMapping(oneToOneMapping);	  
      
      // The daily thresholds repeat the periodic pattern with the CO_CRD_D_TR columns. All six
      // mappings target the same Threshold class, so one Threshold row can be referenced by
      // several of them.
      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_dailyThreshold1");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
      oneToOneMapping.setForeignKeyFieldName("CO_CRD_D_TR1");
      d.addMapping(oneToOneMapping);
      
      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_dailyThreshold2");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
      oneToOneMapping.setForeignKeyFieldName("CO_CRD_D_TR2");
      d.addMapping(oneToOneMapping);
      
      oneToOneMapping = new OneToOneMapping();
      oneToOneMapping.setAttributeName("_dailyThreshold3");
      oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
      oneToOneMapping.setForeignKeyFieldName("CO_CRD_D_TR3");
      d.addMapping(oneToOneMapping);
				
      return d;
   }
}

// Purpose        :   Persistence definition of CreditCheckSettings
