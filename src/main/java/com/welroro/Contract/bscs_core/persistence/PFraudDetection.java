/*
 * Builds the EclipseLink descriptor that maps the class looked up for FraudDetection onto
 * MPUFDTAB, one row per CO_ID. The static descriptor() sets the class, table and key, then passes
 * the descriptor through applyDefaultDescriptorOptions. It adds optimistic locking on REC_VERSION
 * and maps each column to an attribute, with two columns resolved as references to Threshold rows.
 * Each call builds a new descriptor, so calls share no state.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.FraudDetection;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PFraudDetection extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PFraudDetection.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        
        DirectToFieldMapping directMapping;
        OneToOneMapping oneToOneMapping;

        // The mapped class is whatever AbstractDomainObject.lookupClass returns for
        // FraudDetection, not FraudDetection itself; the Threshold references below are resolved
        // the same way.
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(FraudDetection.class));
        descriptor.setTableName("MPUFDTAB");
        // The returned descriptor replaces the local one, so the locking, key and mappings set
        // after this line all apply to what applyDefaultDescriptorOptions hands back.
        descriptor = applyDefaultDescriptorOptions(descriptor);
        // A full identity map keeps every object read in this session cached by primary key, with
        // no eviction of older entries.
        descriptor.useFullIdentityMap();
	// With false, the version number is kept in the object rather than in the cache, which is why
	// REC_VERSION must also be mapped to _recordVersion next; an update checks the stored version
	// and fails with an optimistic lock error if the row changed since it was read.
	descriptor.useVersionLocking("REC_VERSION", false);
	// CO_ID is both the primary key and the _id attribute, so the descriptor holds at most one
	// fraud detection object per contract id.
	descriptor.setPrimaryKeyFieldName("CO_ID");
        
	descriptor.addDirectMapping("_recordVersion", "REC_VERSION");

        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_id");
        directMapping.setFieldName("CO_ID");
        // On read, a NULL CO_ID becomes the value NullConversion gives for primitive long; on
        // write, an attribute equal to that value is stored as NULL.
        directMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
        descriptor.addMapping(directMapping);
        
        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_dateOfLastChanges");
        directMapping.setFieldName("DATE_LAST_RLH");
        directMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(directMapping);
        
        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_dailyUpdateFlag");
        directMapping.setFieldName("CREDIT_UPDATE");
        directMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directMapping);
          
        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_periodicOverflowDate");
        directMapping.setFieldName("CREDIT_TICKLER");
        directMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(directMapping);
        
        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_dailyOverflowDate");
        directMapping.setFieldName("CREDIT_TICKLER_DAY");
        directMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(directMapping);
        
        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_isDailyCreditLimitExceeded");
        directMapping.setFieldName("DLY_CRLIMIT_EXC");
        directMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directMapping);        
        
        oneToOneMapping = new OneToOneMapping();
        // CRD_TICKLER_D_TR in this table holds a Threshold primary key: a value of 7 loads the
        // Threshold whose key is 7, and a NULL column leaves _detectedDailyTreshold null.
        oneToOneMapping.setAttributeName("_detectedDailyTreshold"); 
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
        oneToOneMapping.setForeignKeyFieldName("CRD_TICKLER_D_TR");
        descriptor.addMapping(oneToOneMapping);        
        
        oneToOneMapping = new OneToOneMapping();
        // A separate column, CRD_TICKLER_P_TR, links the second Threshold reference, so the two
        // attributes can point at different rows or at the same one.
        oneToOneMapping.setAttributeName("_detectedPeriodicTreshold"); 
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Threshold.class));
        oneToOneMapping.setForeignKeyFieldName("CRD_TICKLER_P_TR");
        descriptor.addMapping(oneToOneMapping);       

        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_accumulatedAmountsForPeriodicCheck");
        directMapping.setFieldName("UNBILLED_PERIODIC");
        // Both unbilled amounts use the primitive double null value, so a NULL UNBILLED_PERIODIC
        // or UNBILLED_DAY reads as NullConversion's value for that type instead of null.
        directMapping.setNullValue(NullConversion.getNullObject(Double.TYPE));
        descriptor.addMapping(directMapping);
        
        directMapping = new DirectToFieldMapping();
        directMapping.setAttributeName("_accumulatedAmountsForDailyCheck");
        directMapping.setFieldName("UNBILLED_DAY");
        directMapping.setNullValue(NullConversion.getNullObject(Double.TYPE));
        descriptor.addMapping(directMapping);

        return descriptor;
    }

}
