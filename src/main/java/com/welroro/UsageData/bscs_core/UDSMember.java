package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PUDSMember;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only UDS member. Until it is loaded, the code is Long.MIN_VALUE and the name and
 * description are empty.
 */
public class UDSMember extends AbstractDomainObject implements ReadOnlyObject {
    public static final String WHAT_ID
            = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/UDSMember.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /* unique identification of a UDS Member */
    public long _code = Long.MIN_VALUE;

    /* name of a UDS Member */
    public String _name = "";

    /* description of a UDS Member */
    public String _description = "";

    /* the UDSMemberType related to this UDSMember */
    public ValueHolderInterface _type = new ValueHolder();

    /**
     * Returns the structural descriptor of this persistent object.
     *
     * @return the structural descriptor of this object.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The mapping comes from the descriptor registered for PUDSMember.
        return lookupDescriptor(PUDSMember.class);
    }


    public long getCode() {
        return _code;
    }

    public String getName() {
        return _name;
    }

    public String getDescription() {
        return _description;
    }


    /************************** Relation access methods *************************/


    public UDSMemberType getType() {
        // The holder starts empty, so this returns null until a member type has been assigned or
        // loaded.
        return (UDSMemberType) _type.getValue();
    }
}
