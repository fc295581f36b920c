/*
 * Builds the EclipseLink mapping from FUAccountHist objects to FUP_ACCOUNTS_HIST rows, which
 * extend an account's key with a balance type and a history id. descriptor() sets the table and
 * the four-column key. It then adds direct mappings for dates, interval and amount figures,
 * currency and a tentative marker, and ends with a read-only link back to the owning FUAccount.
 * Unlike the account head, no version locking is configured, so no version column checks
 * concurrent updates to a history row.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.FUAccount;
import com.welroro.Contract.bscs_core.FUAccountHist;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PFUAccountHist extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PFUAccountHist.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public PFUAccountHist() {
    }

    /**
     * Creates a new descriptor per call. A ComponentException from lookupClass is not caught and
     * propagates to the caller.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(FUAccountHist.class));
        d.setTableName("FUP_ACCOUNTS_HIST");
        // A history row is identified by CO_ID, ACCOUNT_KEY, BALANCE_TYPE and ACCOUNT_HIST_ID
        // together. The first two match the account head key, so one account owns many rows: for
        // example, two balance types, each with history ids 1 to 3, give six rows under a single
        // account.
        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("ACCOUNT_KEY");
        d.addPrimaryKeyFieldName("BALANCE_TYPE");
        d.addPrimaryKeyFieldName("ACCOUNT_HIST_ID");
        // Every loaded history row stays cached without eviction, so a session that reads many
        // accounts keeps all of their rows in memory.
        d.useFullIdentityMap();
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_accountKey");
        directToFieldMapping.setFieldName("ACCOUNT_KEY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_coID");
        directToFieldMapping.setFieldName("CO_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_balanceType");
        directToFieldMapping.setFieldName("BALANCE_TYPE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        // ACCOUNT_HIST_ID is an Integer key part, while CO_ID and ACCOUNT_KEY are Long, so its
        // null value is the Integer null object.
        directToFieldMapping.setAttributeName("_accountHistoryID");
        directToFieldMapping.setFieldName("ACCOUNT_HIST_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        // The account dates all share the Timestamp null object, so a NULL date is read as that
        // object and is written back as NULL.
        directToFieldMapping.setAttributeName("_accountStartDate");
        directToFieldMapping.setFieldName("ACCOUNT_START_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_accountBalanceDate");
        directToFieldMapping.setFieldName("ACCOUNT_BALANCE_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_accountEndDate");
        directToFieldMapping.setFieldName("ACCOUNT_END_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_expireDateCarryover");
        directToFieldMapping.setFieldName("EXPIRE_DATE_CARRYOVER");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_lastCallDate");
        directToFieldMapping.setFieldName("LAST_CALL_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        // The interval, reduced and carryover amounts are Double columns, and a NULL in any of
        // them maps to NullConversion's Double null object.
        directToFieldMapping.setAttributeName("_fuGrantInterval");
        directToFieldMapping.setFieldName("FU_GRANT_INTERVAL");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_fuApplInterval");
        directToFieldMapping.setFieldName("FU_APPL_INTERVAL");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_reducedAmount");
        directToFieldMapping.setFieldName("REDUCED_AMOUNT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_fuCarryoverApplied");
        directToFieldMapping.setFieldName("FU_CARRYOVER_APPLIED");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_fuCarryoverGranted");
        directToFieldMapping.setFieldName("FU_CARRYOVER_GRANTED");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        // CURRENCY is held as a Long rather than a string code, and TENTATIVE is a String with no
        // boolean converter.
        directToFieldMapping.setAttributeName("_currency");
        directToFieldMapping.setFieldName("CURRENCY");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_tentative");
        directToFieldMapping.setFieldName("TENTATIVE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        // Links each row to its FUAccount by pairing CO_ID and ACCOUNT_KEY with the same columns
        // on FUP_ACCOUNTS_HEAD. Those two columns are exactly that table's primary key, so at most
        // one account matches.
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_fuAccount");
        // Read-only because CO_ID and ACCOUNT_KEY are already written through _coID and
        // _accountKey. Setting _fuAccount does not move a row to another account; the key
        // attributes decide that.
        oneToOneMapping.setIsReadOnly(true);
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FUAccount.class));
        oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
        oneToOneMapping.addForeignKeyFieldName("ACCOUNT_KEY", "ACCOUNT_KEY");
        d.addMapping(oneToOneMapping);
        return d;
    }
}
