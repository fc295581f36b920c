/*
 * Builds the EclipseLink descriptor that maps CustomerSet objects to rows of the CUSTOMER_SET
 * table, keyed by CUSTOMER_SET_ID. It also registers that table name for the class with KeyMapper.
 */
package com.welroro.cms.businessPartner.dao.mapping;

import com.welroro.ccb.sfw.argmap.KeyMapper;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PCustomerSet extends PersistenceDefinitionBase {
    public static RelationalDescriptor descriptor() {

        RelationalDescriptor d = createRelationalDescriptor("CUSTOMER_SET", CustomerSet.class);
        KeyMapper.getInstance().registerClassMapping("CUSTOMER_SET", d.getJavaClass());
        
        d.addPrimaryKeyFieldName("CUSTOMER_SET_ID");
        d.addDirectMapping("_description", "CUSTOMER_SET_DES");
        
        d.addDirectMapping("_id", "CUSTOMER_SET_ID");
        d.addDirectMapping("_customerSetLabel", "CUSTOMER_SET_LABEL");
        // Records on the descriptor that the label attribute, not the numeric id, acts as the
        // public key.
        d.setProperty("publicKey", "_customerSetLabel");
        
        return d;
    }
}
