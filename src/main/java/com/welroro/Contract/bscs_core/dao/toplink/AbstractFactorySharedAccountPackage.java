/*
 * Reads shared account package assignment history and its per-account detail history through
 * EclipsePersistence. Four lookups build an ExpressionBuilder filter over mapped columns. Two
 * delegate to named queries that take only a contract id. One picks the latest assignment by
 * scanning its results in memory, and one runs raw SQL in the current transaction's query session.
 * Methods that use _abstractFactory need setAbstractFactory to have run first. No other state is
 * kept between calls.
 */
package com.welroro.Contract.bscs_core.dao.toplink;

import com.welroro.Contract.bscs_core.SharedAccountPackageAssignment;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentDetailsHistory;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentHistory;
import com.welroro.Contract.bscs_core.dao.SharedAccountPackageDao;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.springframework.stereotype.Repository;

@Repository ("SharedAccountPackageDao")
public class AbstractFactorySharedAccountPackage implements SharedAccountPackageDao
{

	public static final String  WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/dao/toplink/AbstractFactorySharedAccountPackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"" ;

	// Injected factory that runs every read here except the raw SQL read and the static read in
	// findPreviousAssignemntInHistory. It is null until the setter runs.
	IAbstractFactory _abstractFactory;

	@Resource @Mandatory
	public void setAbstractFactory(IAbstractFactory pAbstractFactory) {
		_abstractFactory = pAbstractFactory;
	}

     // Returns every detail history row that matches the assignment's contract id, package id and
     // assignment sequence. This includes older sequence numbers of the same account, unlike
     // getSharedAccountPackageAssignmentDetails, which keeps only the newest per account.
     public List<SharedAccountPackageAssignmentDetailsHistory> findAssignmentHistoryDetails(final SharedAccountPackageAssignmentHistory pAssignment)
     {
         ExpressionBuilder expressionBuilder = new ExpressionBuilder();
         Expression expression =
				 expressionBuilder.getField("CO_ID").equal(pAssignment.getContract().getIDI());
         expression = expression.and(expressionBuilder.getField(
				 "SHARED_ACCOUNT_PACKAGE_ID")
				 .equal(pAssignment.getSharedAccountPackage().getIDI()));
         expression = expression.and(expressionBuilder.getField("ASSIGN_SEQ").equal(pAssignment.getAssignSeq()));

         return _abstractFactory.readQueryObjects(SharedAccountPackageAssignmentDetailsHistory.class, expression ,true);
     }

     /**
      * Looks for the previous assignment of the shared account package in the assignment history data.
      *
      * @param pAssignment
      * @return SharedAccountPackageAssignmentHistory with the latest modification date, or null if
      *         there was no previous assignment.
      */
     public SharedAccountPackageAssignmentHistory findPreviousAssignemntInHistory(final SharedAccountPackageAssignment pAssignment)
     {
         ExpressionBuilder expressionBuilder = new ExpressionBuilder();

         Expression expression = expressionBuilder.getField("SHARED_ACCOUNT_PACKAGE_ID").equal(
				 pAssignment.getSharedAccountPackage().getIDI());
         expression = expression.and(expressionBuilder.getField("OWNER_CO_ID").equal(pAssignment.getOwner().getIDI()));
         expression = expression.and(expressionBuilder.getField("CO_ID").equal(pAssignment.getContract().getIDI()));
         //selecting only assignment changes (i.e===> assignment or deassignment) ignoring usertypechanges
         //i.e- swaping primary and secondary types
         expression = expression.and(expressionBuilder.get("_modType").equal(SharedAccountPackageAssignment.ChangeType.ASSIGNMENT));

         List<SharedAccountPackageAssignmentHistory> assignmentHistory;
         // Reads through the static AbstractFactory entry point rather than the injected
         // _abstractFactory instance.
         assignmentHistory = AbstractFactory.readQueryObjects(
				 SharedAccountPackageAssignmentHistory.class, expression, true );

         // Stays null when no history row matches, which is the null return the javadoc describes.
         SharedAccountPackageAssignmentHistory previousAssignment = null;
         for (SharedAccountPackageAssignmentHistory historyEntry : assignmentHistory) {
            // Keeps the entry with the latest mod date. Because the test is strictly after, the
            // first entry in list order wins among equal dates. Example: times 10:00, 12:00, 12:00
            // keep the second entry.
            if(previousAssignment == null || historyEntry.getModDate().after(previousAssignment.getModDate())) {
                    previousAssignment = historyEntry;
            }
        }

         return previousAssignment;
     }

	public List<SharedAccountPackageAssignmentHistory> getSharedAccountPackageAssignmentHistory(long pContractId ,
																								 long pSharedAccountPackageId ,
																								 long pAssignSeqNo)
	{
		ExpressionBuilder assignmentHistory = new ExpressionBuilder();
		// Filters on contract, package and assignment sequence. OWNER_CO_ID must also equal the
		// same contract id, so only rows where this contract is the owner match.
		Expression exprSelect = assignmentHistory.getField("SHARED_ACCNT_PACK_ASSIGN_HIST.CO_ID").equal(pContractId);
		exprSelect = exprSelect.and(assignmentHistory.getField("SHARED_ACCNT_PACK_ASSIGN_HIST.SHARED_ACCOUNT_PACKAGE_ID").equal(pSharedAccountPackageId));
		exprSelect = exprSelect.and(assignmentHistory.getField("SHARED_ACCNT_PACK_ASSIGN_HIST.OWNER_CO_ID").equal(pContractId));
		exprSelect = exprSelect.and(assignmentHistory.getField("SHARED_ACCNT_PACK_ASSIGN_HIST.ASSIGN_SEQ").equal(pAssignSeqNo));
		ExpressionBuilder ordering = new ExpressionBuilder();
		// Sorting by _seqNo descending puts the newest history entry first in the returned list.
		Expression[] exprOrder = {ordering.get("_seqNo").descending()};

		List<SharedAccountPackageAssignmentHistory> history = _abstractFactory.readQueryObjects(SharedAccountPackageAssignmentHistory.class, exprSelect, exprOrder);

		return history;
	}

	public List<SharedAccountPackageAssignmentHistory> getOwnerSharedAccountPackageAssignmentHistory(long pContractId)
	{
		List<Long> params = new ArrayList<>(1);
		params.add(pContractId);

		// Delegates to the named query readAllOwnerSharedAccountHistory, binding the contract id
		// as its only argument.
		return _abstractFactory.readObjectsByQueryI(SharedAccountPackageAssignmentHistory.class, "readAllOwnerSharedAccountHistory", params);
	}

	public List<SharedAccountPackageAssignmentHistory> getParticipantSharedAccountPackageAssignmentHistory(long pContractId)
	{
		List<Long> params = new ArrayList<>(1);
		params.add(pContractId);

		// Same as the owner lookup, but through the named query
		// readAllParicipantSharedAccountHistory.
		return _abstractFactory.readObjectsByQueryI(SharedAccountPackageAssignmentHistory.class, "readAllParicipantSharedAccountHistory", params);
	}

	public List<SharedAccountPackageAssignmentDetailsHistory> getSharedAccountPackageAssignmentDetails(SharedAccountPackageAssignmentHistory pAssignment)
	{
		// The correlated subquery keeps, for each ACCOUNT_ID within this contract, package and
		// assignment sequence, only the row with the highest SEQNO. Example: an account with SEQNO
		// 1, 2 and 3 yields just the row with SEQNO 3, and each other account contributes its own
		// latest row.
		String sql = "SELECT t1.* FROM SA_ASSIGN_ACCOUNT_DETAIL_HIST t1 WHERE CO_ID = #CO_ID AND SHARED_ACCOUNT_PACKAGE_ID = #SAP_ID AND t1.ASSIGN_SEQ = #ASSIGN_SEQ AND SEQNO = (SELECT MAX(t2.SEQNO) FROM SA_ASSIGN_ACCOUNT_DETAIL_HIST t2 WHERE t1.CO_ID = t2.CO_ID AND t1.SHARED_ACCOUNT_PACKAGE_ID = t2.SHARED_ACCOUNT_PACKAGE_ID AND t1.ACCOUNT_ID = t2.ACCOUNT_ID AND t1.ASSIGN_SEQ = t2.ASSIGN_SEQ)";

		ReadAllQuery raq = new ReadAllQuery();
		raq.setSQLString(sql);
		// Arguments bind by position, so the order of these addArgument calls must match the order
		// in which values are added to argumentValues below.
		raq.addArgument("CO_ID");
		raq.addArgument("SAP_ID");
		raq.addArgument("ASSIGN_SEQ");

		List<Long> argumentValues = new ArrayList<>(3);
		argumentValues.add(Long.valueOf(pAssignment.getContract().getIDI()));
		argumentValues.add(Long.valueOf(pAssignment.getSharedAccountPackage().getIDI()));
		argumentValues.add(Long.valueOf(pAssignment.getAssignSeq()));

		// Without a reference class, the raw SQL rows would not be built as detail history
		// objects; lookupClass supplies the mapped class.
		raq.setReferenceClass(AbstractDomainObject.lookupClass(SharedAccountPackageAssignmentDetailsHistory.class));

		// Runs on the current transaction's query session rather than through _abstractFactory.
		return (List<SharedAccountPackageAssignmentDetailsHistory>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(raq, argumentValues);
	}

	public List<SharedAccountPackageAssignmentDetailsHistory> getSharedAccountPackageAssignmentDetailsHistory(SharedAccountPackageAssignmentDetailsHistory pAssignmentDetail)
    {
        ExpressionBuilder detailHistory = new ExpressionBuilder();
        // Narrows to one account's detail history within one assignment. Every sequence number for
        // that account is returned, with no explicit ordering.
        Expression exprSelect = detailHistory.getField("SA_ASSIGN_ACCOUNT_DETAIL_HIST.CO_ID").equal(pAssignmentDetail.getCoId());
        exprSelect = exprSelect.and(detailHistory.getField("SA_ASSIGN_ACCOUNT_DETAIL_HIST.SHARED_ACCOUNT_PACKAGE_ID").equal(pAssignmentDetail.getSharedAccountPackageId()));
        exprSelect = exprSelect.and(detailHistory.getField("SA_ASSIGN_ACCOUNT_DETAIL_HIST.ASSIGN_SEQ").equal(pAssignmentDetail.getAssignSeq()));
        exprSelect = exprSelect.and(detailHistory.getField("SA_ASSIGN_ACCOUNT_DETAIL_HIST.ACCOUNT_ID").equal(pAssignmentDetail.getAccountId()));

        List<SharedAccountPackageAssignmentDetailsHistory> history = _abstractFactory.readQueryObjects(SharedAccountPackageAssignmentDetailsHistory.class,
                exprSelect);

        return history;
    }
	
}
