/*
 * Reads and links porting records for a phone number. getCurrentRecord asks for the highest
 * sequence number stored for the number, then getRecord loads the record with that sequence
 * number. The phone number accessors read and write the link through the _dnId value holder.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.persistence.PAbstractPortingInformation;
import com.welroro.Resource.bscs_core.persistence.PPhoneNumberPortingInformation;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class PhoneNumberPortingInformation extends AbstractPortingInformation {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PhoneNumberPortingInformation.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPhoneNumberPortingInformation.class);
	}

	public static PhoneNumberPortingInformation getCurrentRecord(PhoneNumber phoneNumber) throws ComponentException, ValidationException {
		long maxSEQID =  PAbstractPortingInformation.getMaxSeqNo(phoneNumber);
		// A maximum sequence number of 0 means there is no porting record, so null is returned
		// without running the query.
		if (maxSEQID == 0) {
			return null;
		} else {
			return getRecord(phoneNumber, maxSEQID);
		}
	}

	public static PhoneNumberPortingInformation getRecord(DirectoryNumber phoneNumber, long pSeqNo) throws ComponentException, ValidationException {
		ExpressionBuilder builder = new ExpressionBuilder();
		// Filters on the mapped _seqNo attribute and the DN_ID column together. For number id 42
		// and sequence 3, only a row holding both values matches.
		Expression expression = builder.get("_seqNo").equal(pSeqNo).and(builder.getField("DN_ID").equal(phoneNumber.getIDI()));
		return (PhoneNumberPortingInformation) AbstractFactory.readQueryObject(PhoneNumberPortingInformation.class, expression);
	}

	public PhoneNumber getPhoneNumber() {
		return (PhoneNumber) FWValueHolder.getValue(_dnId);
	}

	public void setPhoneNumber(PhoneNumber phoneNumber) throws ComponentException {
        FWValueHolder.setValue(_dnId, phoneNumber, this);
	}

}
