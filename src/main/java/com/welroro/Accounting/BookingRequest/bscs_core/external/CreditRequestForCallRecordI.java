/*
 * Extends a credit request with the identifiers of the call record it reverses. The record ID, sub
 * ID, base part ID and charge part ID have accessors that declare checked exceptions. These are
 * the four keys the administrator's getCreditRequestsForCallRecordI searches on.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * a credit request for a call record is created by call record reverse rating
 */
public interface CreditRequestForCallRecordI extends CreditRequestI
{
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/external/CreditRequestForCallRecordI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	long getRecordIdI()throws ComponentException, ValidationException;
	int getRecordSubIdI()throws ComponentException, ValidationException;
	int getBasePartIdI()throws ComponentException, ValidationException;
	int getChargePartIdI()throws ComponentException, ValidationException;
	void setRecordIdI(long recordId)throws ComponentException, ValidationException;
	void setRecordSubIdI(int recordSubId)throws ComponentException, ValidationException;
	void setBasePartIdI(int basePartId)throws ComponentException, ValidationException;
	void setChargePartIdI(int chargePartId)throws ComponentException, ValidationException;
	 /**
	  * The sequence number and summary ID accessors declare no checked exceptions. They are also
	  * not among the lookup keys, though the call record factory sets them.
	  */
	 int getRecordSeqNo() ;
	 void setRecordSeqNo(int recordSeqNo);
	 long getRecordSummaryId() ;
	 void setRecordSummaryId(long recordSummaryId);
}
