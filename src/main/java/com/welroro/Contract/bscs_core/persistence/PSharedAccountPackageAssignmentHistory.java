/*
 * Maps SharedAccountPackageAssignmentHistory rows in SHARED_ACCNT_PACK_ASSIGN_HIST to objects and
 * registers two named read queries on the resulting descriptor. Each row is one change to one
 * assignment of a shared account package. The owner query returns the newest change of each
 * assignment a contract owns, and the participant query returns the newest change of each
 * assignment the contract takes part in under another owner. getNextMaxSequenceNumber is separate
 * from the descriptor: it runs inside the current transaction's unit of work to compute the SEQNO
 * for the next change row of one assignment.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignment;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentHistory;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.ArrayList;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ValueReadQuery;

public class PSharedAccountPackageAssignmentHistory  extends PersistenceDefinitionBase{

    /**
     * <code> SHARED_ACCOUNT_PACKAGE_ID</code>
     */
    public static final String SHARED_ACCOUNT_PACKAGE_ID_COLUMN_NAME = "SHARED_ACCOUNT_PACKAGE_ID";
    public static final String OWNER_ID_COLUMN_NAME = "OWNER_CO_ID";
    public static final String CONTRACT_ID_COLUMN_NAME = "CO_ID";
    
    /**
     * The SQL below hard-codes this same table name, so a rename must be made in the descriptor
     * and in all three SQL strings.
     */
    private static final String _tableName = "SHARED_ACCNT_PACK_ASSIGN_HIST";
    
    /**
     * Keys under which the two ReadAllQuery objects are stored in the descriptor's query manager;
     * callers must use these exact strings to run them.
     */
    public static final String READ_ALL_OWNER_SHARED_ACCOUNT_HISTORY = "readAllOwnerSharedAccountHistory";
    public static final String READ_ALL_PARTICIPANT_SHARED_ACCOUNT_HISTORY = "readAllParicipantSharedAccountHistory";
    
    public static RelationalDescriptor descriptor()  
        throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor(_tableName,
                SharedAccountPackageAssignmentHistory.class);

        // Five-column key: CO_ID, package and OWNER_CO_ID pick the assignment, ASSIGN_SEQ picks
        // one assignment period, and SEQNO numbers the successive changes within it.
        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID");
        d.addPrimaryKeyFieldName("OWNER_CO_ID");
        d.addPrimaryKeyFieldName("ASSIGN_SEQ");
        d.addPrimaryKeyFieldName("SEQNO");

        // Two links to Contract: _contract is the row's own contract (CO_ID) and _owner is the
        // owning contract (OWNER_CO_ID); the queries treat OWNER_CO_ID equal to CO_ID as an
        // owner's own row.
        d.addMapping(createOneToOneMapping("_contract", "CO_ID",
                Contract.class));

        d.addMapping(createOneToOneMapping("_owner", "OWNER_CO_ID",
                Contract.class));
    
        d.addMapping(createOneToOneMapping("_sharedAccountPackage", "SHARED_ACCOUNT_PACKAGE_ID",
        SharedAccountPackage.class));

        d.addDirectMapping("_validFrom", "VALID_FROM");
        d.addDirectMapping("_assignSeq", "ASSIGN_SEQ");
        d.addDirectMapping("_seqNo", "SEQNO");
        d.addDirectMapping("_modDate", "MOD_DATE");
        d.addDirectMapping("_modUser", "MOD_USER");
        d.addDirectMapping("_gmdRequest", "GMD_REQUEST_ID");

        d.addMapping(createDirectToFieldMapping("_validTo", "VALID_TO",
                Date.class));

        // SELF_PARTICIPATION_FLAG is read through the Y/N converter into a Boolean.
        DirectToFieldMapping selfParticipationMapping =
            createDirectToFieldMapping("_selfParticipating", "SELF_PARTICIPATION_FLAG",
                Boolean.class, getYNToBooleanConverter());
        // A null value of null keeps a NULL column as a null attribute, so the flag has three
        // states rather than defaulting to false.
        selfParticipationMapping.setNullValue(null);
        d.addMapping(selfParticipationMapping);

        // The four one-letter MOD_TYPE codes map to ChangeType values; no default is set, so only
        // these four codes are mapped.
        ObjectTypeConverter changeTypeToChar = new ObjectTypeConverter();
        changeTypeToChar.addConversionValue("A", SharedAccountPackageAssignment.ChangeType.ASSIGNMENT);
        changeTypeToChar.addConversionValue("V", SharedAccountPackageAssignment.ChangeType.VALIDITY_CHANGE);
        changeTypeToChar.addConversionValue("P", SharedAccountPackageAssignment.ChangeType.OWN_PARTICIPATION);
        changeTypeToChar.addConversionValue("D", SharedAccountPackageAssignment.ChangeType.DELETION);

        d.addMapping(createDirectToFieldMapping("_modType", "MOD_TYPE",
                SharedAccountPackageAssignment.ChangeType.class, changeTypeToChar));

        //read query for owner history
        final String SHA_OWNER_ID_ARG = "CO_ID";
          
        // Owner history: rows where the contract owns the assignment, keeping for each ASSIGN_SEQ
        // only the row with the highest SEQNO. Example: owner 100 with ASSIGN_SEQ 1 at SEQNO 1, 2,
        // 3 and ASSIGN_SEQ 2 at SEQNO 1 yields two rows, (1,3) and (2,1).
        ReadAllQuery raq = new ReadAllQuery();
        raq.setReferenceClass( AbstractDomainObject.lookupClass(SharedAccountPackageAssignmentHistory.class));

        String sqlString =
        "SELECT t1.* " +
        "FROM SHARED_ACCNT_PACK_ASSIGN_HIST t1 " +
        "WHERE t1.CO_ID = #" + SHA_OWNER_ID_ARG + " " +
        "AND t1.OWNER_CO_ID = t1.CO_ID " +
        "AND T1.SEQNO = (SELECT MAX(t2.SEQNO) " +
                        "FROM SHARED_ACCNT_PACK_ASSIGN_HIST t2 " +
                        "WHERE T2.CO_ID = t1.CO_ID " +
                        "AND t2.OWNER_CO_ID = t2.CO_ID " + 
                        "AND T2.ASSIGN_SEQ = T1.ASSIGN_SEQ)" ;
       
        // The "#CO_ID" marker in the SQL is bound to the argument of the same name added next.
        raq.setSQLString(sqlString);
        raq.addArgument(SHA_OWNER_ID_ARG);
        // Results overwrite any cached instances with the database values, so a re-read shows the
        // latest change row.
        raq.refreshIdentityMapResult();
        d.getDescriptorQueryManager().addQuery(READ_ALL_OWNER_SHARED_ACCOUNT_HISTORY, raq);

        //read query for participating history
            raq = new ReadAllQuery();
            raq.setReferenceClass(AbstractDomainObject.lookupClass( SharedAccountPackageAssignmentHistory.class));

            sqlString =
            "SELECT t1.* " +
            "FROM SHARED_ACCNT_PACK_ASSIGN_HIST t1 " +
            "WHERE t1.CO_ID = #" + SHA_OWNER_ID_ARG + " " +
            "AND t1.OWNER_CO_ID <> t1.CO_ID " +
            "AND T1.SEQNO = (SELECT MAX(t2.SEQNO) " +
                    "FROM SHARED_ACCNT_PACK_ASSIGN_HIST t2 " +
                    "WHERE T2.CO_ID = t1.CO_ID " +
                    "AND t2.OWNER_CO_ID <> t2.CO_ID " + 
                    "AND T2.ASSIGN_SEQ = T1.ASSIGN_SEQ)" ;
           
            raq.setSQLString(sqlString);
            raq.addArgument(SHA_OWNER_ID_ARG);
            raq.refreshIdentityMapResult();
            d.getDescriptorQueryManager().addQuery(READ_ALL_PARTICIPANT_SHARED_ACCOUNT_HISTORY, raq);
        return d;
    }
    
    /**
     * Returns one more than the highest SEQNO stored for the given contract, package, owner and
     * ASSIGN_SEQ; NVL makes the first change 1. Example: existing SEQNO 1 and 2 give 3, and no
     * rows give 1. The contract, package and owner must be set, or the getIDI calls fail.
     */
    public static long getNextMaxSequenceNumber( SharedAccountPackageAssignmentHistory pAssignmentHistory){
        String sql = "SELECT NVL(MAX(SEQNO),0) +1 "
                    + "FROM SHARED_ACCNT_PACK_ASSIGN_HIST "
                    + "WHERE CO_ID = #CO_ID "
                    + "AND SHARED_ACCOUNT_PACKAGE_ID = #SHA_PACK_ID "
                    + " AND OWNER_CO_ID = #OWNER_CO_ID "
                    + " AND ASSIGN_SEQ = #ASSIGN_SEQ ";

        ValueReadQuery vrq = new ValueReadQuery(sql);
        vrq.addArgument("CO_ID");
        vrq.addArgument("SHA_PACK_ID");
        vrq.addArgument("OWNER_CO_ID");
        vrq.addArgument("ASSIGN_SEQ");
        
        // Values are bound by position, so this order must match the order of the addArgument
        // calls above.
        ArrayList<Long> values = new ArrayList<Long>(4);
        values.add(Long.valueOf(pAssignmentHistory.getContract().getIDI()));
        values.add(Long.valueOf(pAssignmentHistory.getSharedAccountPackage().getIDI()));
        values.add(Long.valueOf(pAssignmentHistory.getOwner().getIDI()));
        values.add(Long.valueOf(pAssignmentHistory.getAssignSeq()));
        
        // Cast to Number because the database may return its numeric type rather than a Long.
        Number result = (Number)TransactionContext.getCurrent().getUnitOfWork().executeQuery(vrq, values);
        return result.longValue();
    }
}
