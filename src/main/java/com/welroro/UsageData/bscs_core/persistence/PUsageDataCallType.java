package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.UsageDataCallType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/** A descriptor for Usage Data Call Type.
 * The UsageDataCallType is used to identify a specific type for a Usage.
 * For example call types can be VOICE CALL, SMS are originated or SMS are terminated.
 */
public class PUsageDataCallType extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PUsageDataCallType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor("UDC_CALL_TYPE_TABLE", UsageDataCallType.class);
        // CALL_TYPE_CODE is both the primary key and the _id attribute, so these two lines must
        // name the same column.
        d.setPrimaryKeyFieldName("CALL_TYPE_CODE");
        d.addDirectMapping("_id", "CALL_TYPE_CODE");
        // Description and short name are plain columns with no null handling set here.
        d.addDirectMapping("_description", "CALL_TYPE_DES");
        d.addDirectMapping("_shortName", "CALL_TYPE_SHNAME");
        return d;
    } // descriptor

} // PUsageDataCallType
// NO_NLS
