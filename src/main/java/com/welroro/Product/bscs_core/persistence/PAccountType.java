package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.AccountType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Account type class persistence definition.
 *<p>
 * <b>&sect; UC:</b> Contract creation <br>
 * <b>&sect; Component:</b> AccountType <br>
 * <b>&sect; ASP:</b> Edit Contract Information <br>
 * <b>&sect; ASP:</b> Edit Customer Information/CCS-Core <br>
 * <b>&sect; FS:</b> create contract <br>
 * <b>&sect; SFC:</b> CO1-1 <br>
 * <br>
 * <br>
 * <b>&sect; UC:</b> Product master data management <br>
 * <b>&sect; Component:</b> AccountType <br>
 * <b>&sect; ASP:</b> Edit external account types <br>
 * <b>&sect; FS:</b> maintain external account type <br>
 * <b>&sect; SFC:</b> AO2-20 <br>
 *
 */
public class PAccountType extends PersistenceDefinitionBase {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PAccountType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * create a new RelationalDescriptor for table "ACCOUNT_TYPE"
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        // Descriptor definition
        RelationalDescriptor d = createRelationalDescriptor("ACCOUNT_TYPE", AccountType.class);

        // Primary key
        d.addPrimaryKeyFieldName("ACCOUNT_TYPE_ID");
        // The same ACCOUNT_TYPE_ID column is both the primary key and the _id attribute.
        d.addDirectMapping("_id", "ACCOUNT_TYPE_ID");

        // ACCOUNT_TYPE.SHDES
        d.addDirectMapping("_code", "SHDES");
        // The descriptor property "publicKey" names the _code attribute (the SHDES column).
        // Renaming _code means this string must change too.
        d.setProperty("publicKey", "_code");

        // ACCOUNT_TYPE.ACCOUNT_TYPE
        d.addDirectMapping("_accountType", "ACCOUNT_TYPE");

        // _accountType is a plain direct mapping with no converter, so the column value is read as
        // stored.
        return d;

    }

}
