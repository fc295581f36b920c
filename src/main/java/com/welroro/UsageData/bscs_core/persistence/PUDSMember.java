/*
 * Maps UDSMember objects to the UDS_MEMBER table keyed by UDS_MEMBER_CODE, using the base class
 * helpers for the descriptor and its mappings. Code, name and description are plain column
 * mappings. The member's type is a reference to UDSMemberType, resolved through the UDS_TYPE_CODE
 * foreign key.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.UDSMember;
import com.welroro.UsageData.bscs_core.UDSMemberType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/** Eigenschaften-Klasse UDSMember
 *
 * 
 */
public class PUDSMember extends PersistenceDefinitionBase {

    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PUDSMember.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor("UDS_MEMBER", UDSMember.class);
        d.setPrimaryKeyFieldName("UDS_MEMBER_CODE");
        d.addDirectMapping("_code", "UDS_MEMBER_CODE");
        d.addDirectMapping("_name", "UDS_MEMBER_NAME");
        d.addDirectMapping("_description", "UDS_MEMBER_DES");
        // UDS_TYPE_CODE holds the key of the related UDSMemberType, whose descriptor maps
        // UDS_TYPE_CODE as its primary key in UDS_COMPLEX_TYPE.
        d.addMapping(createOneToOneMapping("_type",
                "UDS_TYPE_CODE",
                UDSMemberType.class));
        return d;
    }
}
