/*
 * Builds the EclipseLink descriptor that maps ConcurrentRequest objects onto the
 * CONCURRENT_REQUEST table. It starts from the descriptor looked up for PAbstractConcurrentRequest
 * and points it at the ConcurrentRequest class and table. It then adds an effective date, a
 * request code and a one-to-one link to an Instance.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.ConcurrentRequest;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PConcurrentRequest extends PersistenceDefinitionBase {
    static public final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PConcurrentRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PConcurrentRequest() {
    }

    static public RelationalDescriptor descriptor() throws ComponentException {
        // Starts from the descriptor AbstractDomainObject returns for PAbstractConcurrentRequest
        // rather than a new one, so what that definition sets up is the base this method extends
        // and retargets.
        RelationalDescriptor toReturn = AbstractDomainObject.lookupDescriptor(PAbstractConcurrentRequest.class);
        toReturn.setJavaClass(AbstractDomainObject.lookupClass(ConcurrentRequest.class));
        
        toReturn.setTableName("CONCURRENT_REQUEST");
        

        DirectToFieldMapping dpmEffectiveDate = new DirectToFieldMapping();
        dpmEffectiveDate.setAttributeName("_effectiveDate");
        dpmEffectiveDate.setFieldName("EFFECTIVE_DATE");
        // When EFFECTIVE_DATE is NULL, the attribute gets the Timestamp that NullConversion
        // supplies, and that value is written back as NULL. REQUEST_CODE works the same way with a
        // String.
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
        // The INSTANCE_ID column of this table is matched to the INSTANCE_ID key of Instance to
        // load _instance.
        oom_instance.addForeignKeyFieldName("INSTANCE_ID", "INSTANCE_ID");
        toReturn.addMapping(oom_instance);       
        
        
        return toReturn;
    }


     
    
}
