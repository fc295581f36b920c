/*
 * Read-only reference record for a UDS member type, holding a code and a name that its two getters
 * return as stored.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PUDSMemberType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class UDSMemberType extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {
    public static final String WHAT_ID
            = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/UDSMemberType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
     /* unique identification of a UDS Member Type */
    public long _code = Long.MIN_VALUE;

     /* name of a UDS Member Type */
    public String _name = "";


    public static RelationalDescriptor descriptor() throws ComponentException {
        // The relational mapping is resolved from the PUDSMemberType class.
        return lookupDescriptor(PUDSMemberType.class);
    }


    public long getCode() {
        // Returns Long.MIN_VALUE, the field's initial value, until a code is assigned.
        return _code;
    }

    public String getName() {
        // Starts as an empty string rather than null.
        return _name;
    }
}
