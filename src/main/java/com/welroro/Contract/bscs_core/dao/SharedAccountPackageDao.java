/*
 * Data access for shared account package assignments and their history. History records are found
 * by owner, by participant, by the owner, participant and package triple, or as the entry
 * preceding a current assignment. Detail records are found for an assignment history entry or from
 * another detail history entry.
 */
package com.welroro.Contract.bscs_core.dao;

import com.welroro.Contract.bscs_core.SharedAccountPackageAssignment;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentDetailsHistory;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentHistory;

import java.util.List;

public interface SharedAccountPackageDao {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/dao/SharedAccountPackageDao.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /**
     * Returns the detail history rows belonging to one assignment history entry.
     */
    List<SharedAccountPackageAssignmentDetailsHistory> findAssignmentHistoryDetails(SharedAccountPackageAssignmentHistory pAssignmentHistory);

    /**
     * Looks up the history entry that came before the given current assignment.
     */
    SharedAccountPackageAssignmentHistory findPreviousAssignemntInHistory(SharedAccountPackageAssignment pAssignment);

    /**
     * Narrows the history to one owner, participant and package combination; the two methods below
     * filter by owner or by participant alone.
     */
    List<SharedAccountPackageAssignmentHistory> getSharedAccountPackageAssignmentHistory(long pOwnerId, long pParticipantId, long pPackageId);

    List<SharedAccountPackageAssignmentHistory> getOwnerSharedAccountPackageAssignmentHistory(long pOwnerId);

    List<SharedAccountPackageAssignmentHistory> getParticipantSharedAccountPackageAssignmentHistory(long pParticipantId);

    List<SharedAccountPackageAssignmentDetailsHistory> getSharedAccountPackageAssignmentDetails(SharedAccountPackageAssignmentHistory pAssignmentHistory);

    List<SharedAccountPackageAssignmentDetailsHistory> getSharedAccountPackageAssignmentDetailsHistory(SharedAccountPackageAssignmentDetailsHistory pAssignmentDetailsHistory);
}
