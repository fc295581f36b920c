/*
 * Builds the descriptor mapping ConcurrentRequestHistoryEntry objects onto
 * CONCURRENT_REQUEST_HISTORY. It begins from the descriptor looked up for
 * PAbstractConcurrentRequest and retargets the class and table. It then maps EFFECTIVE_DATE,
 * REQUEST_CODE and an INSTANCE_ID link to Instance, the same three mappings PConcurrentRequest
 * adds for CONCURRENT_REQUEST.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.ConcurrentRequestHistoryEntry;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PConcurrentRequestHistoryEntry extends PersistenceDefinitionBase {
    static public final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PConcurrentRequestHistoryEntry.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PConcurrentRequestHistoryEntry() {
    }

    static public RelationalDescriptor descriptor() throws ComponentException {

        // Uses the descriptor AbstractDomainObject returns for PAbstractConcurrentRequest as the
        // base, not a new one. What that definition sets up is therefore extended here and pointed
        // at the history class and table.
        RelationalDescriptor toReturn = AbstractDomainObject.lookupDescriptor(PAbstractConcurrentRequest.class);
        toReturn.setJavaClass(AbstractDomainObject.lookupClass(ConcurrentRequestHistoryEntry.class));
        
        toReturn.setTableName("CONCURRENT_REQUEST_HISTORY");


        DirectToFieldMapping dpmEffectiveDate = new DirectToFieldMapping();
        dpmEffectiveDate.setAttributeName("_effectiveDate");
        dpmEffectiveDate.setFieldName("EFFECTIVE_DATE");
        // A NULL EFFECTIVE_DATE reads as the Timestamp NullConversion supplies, and that value is
        // written back as NULL. REQUEST_CODE below does the same with a String.
        dpmEffectiveDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
        toReturn.addMapping(dpmEffectiveDate);

        DirectToFieldMapping dpmRequestCode = new DirectToFieldMapping();
        dpmRequestCode.setAttributeName("_requestCode");
        dpmRequestCode.setFieldName("REQUEST_CODE");
        dpmRequestCode.setNullValue(NullConversion.getNullObject(String.class));
        toReturn.addMapping(dpmRequestCode);

        OneToOneMapping oom_instance = new OneToOneMapping();
        oom_instance.setAttributeName("_instance");
        oom_instance.setReferenceClass(AbstractDomainObject.lookupClass(Instance.class));
        // INSTANCE_ID in the history row is matched to the INSTANCE_ID key of Instance to fill
        // _instance.
        oom_instance.addForeignKeyFieldName("INSTANCE_ID", "INSTANCE_ID");
        toReturn.addMapping(oom_instance);            
        

        return toReturn;
    }


    
    
}
