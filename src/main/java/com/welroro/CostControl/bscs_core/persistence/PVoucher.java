/*
 * Builds the descriptor that maps Voucher objects to TOPUP_REQUEST rows. Each row is identified by
 * the external request id together with the requesting application id. It maps the voucher id,
 * requested amount and entry timestamp as plain values and links the amount's currency as a
 * one-to-one reference.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CostControl.bscs_core.Voucher;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PVoucher extends PersistenceDefinitionBase {
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PVoucher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = PersistenceDefinitionBase.createRelationalDescriptor("TOPUP_REQUEST", Voucher.class);
		// One external request id can come from different requesting applications, so both columns
		// form the key.
		d.addPrimaryKeyFieldName("BI_EXT_REQUEST_EXTERNAL_REQ_ID");
		d.addPrimaryKeyFieldName("BI_ROUTING_INFO_REQ_APPL_ID");

		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_requestId");
		dtf.setFieldName("BI_EXT_REQUEST_EXTERNAL_REQ_ID");
		// A NULL is read as the long null object; the same holds for the second key column below.
		dtf.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_requesterId");
		dtf.setFieldName("BI_ROUTING_INFO_REQ_APPL_ID");
		dtf.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		// Object identity comes from the two request columns, not from this voucher id.
		dtf.setAttributeName("_id");
		dtf.setFieldName("BI_VOUCHERINFO_VOUCHERID");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_amount");
		dtf.setFieldName("BI_REQ_AMOUNT_AMOUNT");
		// The amount is read as a double, and a NULL becomes the double null object.
		dtf.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_purchasedOn");
		dtf.setFieldName("BI_ENTRY_DATE_TIMESTAMP");
		dtf.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(dtf);

		OneToOneMapping oto = new OneToOneMapping();
		oto.setAttributeName("_currency");
		oto.setReferenceClass(AbstractDomainObject.lookupClass(Currency.class));
		// BI_REQ_AMOUNT_CURRENCY is a column of TOPUP_REQUEST that points at the Currency key.
		oto.setForeignKeyFieldName("BI_REQ_AMOUNT_CURRENCY");
		d.addMapping(oto);

		return d;
	}
}
