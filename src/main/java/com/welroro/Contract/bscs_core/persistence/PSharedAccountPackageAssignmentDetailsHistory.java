/*
 * Maps history rows of shared account detail assignments in SA_ASSIGN_ACCOUNT_DETAIL_HIST, using a
 * five-column key. getNextMaxSequenceNumber computes the SEQNO for the next history row of an
 * account assignment. It does so by running a value query in the unit of work of the current
 * TransactionContext.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentDetailsHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.ArrayList;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.queries.ValueReadQuery;

public class PSharedAccountPackageAssignmentDetailsHistory extends PersistenceDefinitionBase
{
  public static RelationalDescriptor descriptor ()
       throws ComponentException
  {
    RelationalDescriptor   d;

    // _tableName and the column constants are declared at the end of the class. They are
    // compile-time constant strings, so they already hold their values when descriptor() runs.
    d = createRelationalDescriptor (_tableName, SharedAccountPackageAssignmentDetailsHistory.class);

    d.addPrimaryKeyFieldName (CONTRACT_ID_COLUMN_NAME);
    d.addPrimaryKeyFieldName (SHARED_ACCOUNT_PACKAGE_ID_COLUMN_NAME);
    d.addPrimaryKeyFieldName (ASSIGN_SEQ_COLUMN_NAME);
    d.addPrimaryKeyFieldName ("ACCOUNT_ID");
    // SEQNO tells apart successive history rows for the same contract, package, assignment
    // sequence and account.
    d.addPrimaryKeyFieldName ("SEQNO");

    d.addDirectMapping ("_coId", CONTRACT_ID_COLUMN_NAME);
    d.addDirectMapping ("_sharedAccountPackageId", SHARED_ACCOUNT_PACKAGE_ID_COLUMN_NAME);
    d.addDirectMapping ("_assignSeq", ASSIGN_SEQ_COLUMN_NAME);
    d.addDirectMapping ("_seqNo", "SEQNO");
    d.addDirectMapping ("_accountId", "ACCOUNT_ID");
    d.addDirectMapping ("_thresholdId", "THRESHOLD_ID");
    d.addDirectMapping ("_thresholdValue", "THRESHOLD_VALUE");
    d.addDirectMapping ("_modDate", "MOD_DATE");
    d.addDirectMapping ("_modUser", "MOD_USER");
    d.addDirectMapping ("_gmdRequest", "GMD_REQUEST_ID");

    return d;
  }

     public static long getNextMaxSequenceNumber (SharedAccountPackageAssignmentDetailsHistory pAssignmentHistory)
     {
          // NVL turns the empty case into 0, so the first history row gets 1. Otherwise the result
          // is the current maximum plus one; for example, existing 1, 2 and 5 give 6.
          String sql = "SELECT NVL(MAX(SEQNO),0)+1 FROM SA_ASSIGN_ACCOUNT_DETAIL_HIST " +
                        "WHERE CO_ID = #CO_ID" +
                        " AND SHARED_ACCOUNT_PACKAGE_ID = #SHA_PACK_ID " +
                        " AND ACCOUNT_ID = #ACCOUNT_ID " +
                        " AND ASSIGN_SEQ = #ASSIGN_SEQ ";

          ValueReadQuery  vrq = new ValueReadQuery(sql);
          // The argument names bind #CO_ID, #SHA_PACK_ID, #ACCOUNT_ID and #ASSIGN_SEQ, and values
          // are matched to them by position.
          vrq.addArgument(CONTRACT_ID_COLUMN_NAME);
          vrq.addArgument("SHA_PACK_ID");
          vrq.addArgument("ACCOUNT_ID");
          vrq.addArgument(ASSIGN_SEQ_COLUMN_NAME);

          // The values are added in the same order as the arguments above: contract, package,
          // account, assignment sequence.
          ArrayList<Long>  values = new ArrayList<> (4);

          values.add( Long.valueOf (pAssignmentHistory.getCoId ()));
          values.add( Long.valueOf (pAssignmentHistory.getSharedAccountPackageId ()));
          values.add( Long.valueOf (pAssignmentHistory.getAccountId ()));
          values.add( Long.valueOf (pAssignmentHistory.getAssignSeq ()));


          // This call needs a current TransactionContext with a unit of work. The aggregate query
          // returns one row even when nothing matches.
          Number result = (Number) TransactionContext.getCurrent ().getUnitOfWork ().executeQuery (vrq, values);

          return result.longValue ();
     }


  /**
   * These column names are shared by descriptor() and the sequence query, and are public for use
   * elsewhere.
   */
  public static final String CONTRACT_ID_COLUMN_NAME = "CO_ID";

  public static final String SHARED_ACCOUNT_PACKAGE_ID_COLUMN_NAME = "SHARED_ACCOUNT_PACKAGE_ID";

  public static final String ASSIGN_SEQ_COLUMN_NAME = "ASSIGN_SEQ";

  private static final String _tableName = "SA_ASSIGN_ACCOUNT_DETAIL_HIST";



}
