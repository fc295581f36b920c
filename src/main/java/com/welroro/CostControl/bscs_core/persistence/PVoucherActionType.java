/*
 * Builds the EclipseLink descriptor mapping VoucherActionType objects to PROMO_TOP_UP_ACT_TYPE and
 * registers two named raw-row queries on it. Both queries take an external request id and an
 * application id, join that request's top-up action history to the request, voucher type, action
 * list, action type and action item, and return untyped rows, not mapped objects. READ_VOUCHERS
 * returns request-level columns as well as the action columns that READ_VOUCHER_ACTIONS returns.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CostControl.bscs_core.VoucherActionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.queries.DataReadQuery;

public class PVoucherActionType extends PersistenceDefinitionBase
{

   /**
    * The @(#) prefix marks this as identification text for the what utility.
    */
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PVoucherActionType.java, "
      + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Names under which the two queries are registered on this descriptor's query manager; a
	 * caller must use the same string to run them.
	 */
	public static final String READ_VOUCHER_ACTIONS = "ReadVoucherActions";
	public static final String READ_VOUCHERS         = "ReadVouchers";

	/**
	 * Each call builds a new descriptor and new query objects; nothing is cached.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = createRelationalDescriptor("PROMO_TOP_UP_ACT_TYPE", VoucherActionType.class);
		d.addPrimaryKeyFieldName("TOP_UP_ACTION_TYPE_ID");
		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_id");
		dtf.setFieldName("TOP_UP_ACTION_TYPE_ID");
		d.addMapping(dtf);
		// Unlike DESCRIPTION below, ACTION_TYPE gets no null value, so a NULL there reads as Java
		// null.
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_shortDescription");
		dtf.setFieldName("ACTION_TYPE");
		d.addMapping(dtf);
		// The property names the attribute _shortDescription, which holds the ACTION_TYPE code;
		// that same code column is what both queries join on through
		// A.BI_TOPUPACTINF_TOPUPACTTYPE.
		d.setProperty("publicKey", "_shortDescription");
		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_description");
		dtf.setFieldName("DESCRIPTION");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);
		//
		// DATA READ QUERIES
		//
		DataReadQuery query;
		//
		query = new DataReadQuery();
		// DataReadQuery returns raw rows keyed by column name or alias, so aliases such as
		// ACTION_SET_ID_PUB, ACTION_TYPE_ID_PUB and SNCODE_PUB are the keys callers read. The
		// #NAME tokens are bound from the arguments declared below. Joins to VOUCHER_TYPE, the
		// action list, action type and action item are inner, so an action lacking any of them is
		// dropped; (+) marks Oracle outer joins, so an action with no matching service or rate
		// plan still appears, with SNCODE_PUB or RPCODE_PUB null.
		query.setSQLString(
		        "SELECT"
            + " R.BI_EXT_REQUEST_EXTERNAL_REQ_ID,"
            + " R.BI_ROUTING_INFO_REQ_APPL_ID,"
            + " A.BI_TOPUPACTINF_ACCRELEVFLAG,"
            + " A.BI_TOPUPACTINF_TOPUPACTLISTID,"
            + " AL.SHORT_DESCRIPTION AS ACTION_SET_ID_PUB,"
            + " AL.DESCRIPTION AS ACTION_SET_DES,"

            + " A.BI_TOPUPACTINF_TOPUPACTTYPE AS ACTION_TYPE_ID_PUB,"
            + " AT.DESCRIPTION AS ACTION_TYPE_DES,"

            + " AT.TOP_UP_ACTION_TYPE_ID AS ACTION_TYPE_ID,"

            + " A.BI_TOPUPACTINF_TOPUPACTITMSTAT,"
            + " A.BI_ENTRY_DATE_TIMESTAMP,"

            + " A.BI_TOPUPACTINF_AMOUNT,"
            + " A.BI_TOPUPACTINF_CURRENCY,"

            + " A.BI_DET_ACT_UMCODE,"
            + " A.BI_DET_ACT_VOLUME_VOLUME,"

            + " A.BI_TOPUPACTINF_PURCHASE_SEQNO,"

            + " A.BI_TOPUPACTINF_SNCODE,"
            + " SN.SHDES AS SNCODE_PUB,"
            + " A.BI_TOPUPACTINF_TMCODE,"
            + " RP.SHDES AS RPCODE_PUB,"
            + " A.BI_TOPUPACTINF_VALIDFROM,"
            + " A.BI_TOPUPACTINF_VALIDTO,"

            + " VT.SHORT_DESCRIPTION AS VOUCHER_TYPE_ID_PUB,"

            + " A.BI_TOPUPACTINF_RULEELEMENTID,"
            + " I.PROMOTION_FLAG,"
            + " A.BI_TOPUPACTINF_REQSUBID,"

            + " A.BI_LC_INFO_TRIGGER_LC_FLAG AS ACT_TRIGGER_LC_FLAG,"
            + " A.BI_TOPUPACTEXPPERID_PERIOD AS ACT_ACTIVE_PERIOD,"
            + " A.BI_TOPUPACTEXPPERID_PERIODTYPE AS ACT_ACTIVE_PERIOD_TYPE,"
            + " A.BI_TOPUPPASEXPPERID_PERIOD AS ACT_PASSIVE_PERIOD,"
            + " A.BI_TOPUPPASEXPPERID_PERIODTYPE ACT_PASSIVE_PERIOD_TYPE"

            + " FROM TOPUP_ACTION_HISTORY A,"
            + " PROMO_TOP_UP_ACT_ITEM I,"
            + " TOPUP_REQUEST R,"
            + " VOUCHER_TYPE VT,"
            + " PROMO_TOP_UP_ACT_LIST AL,"
            + " PROMO_TOP_UP_ACT_TYPE AT,"
            + " MPUSNTAB SN,"
            + " RATEPLAN RP"

            + " WHERE R.BI_EXT_REQUEST_EXTERNAL_REQ_ID=A.BI_EXT_REQUEST_EXTERNAL_REQ_ID"
            + " AND R.BI_ROUTING_INFO_REQ_APPL_ID=A.BI_ROUTING_INFO_REQ_APPL_ID"
            + " AND R.BI_EXT_REQUEST_EXTERNAL_REQ_ID=#BI_EXT_REQUEST_EXTERNAL_REQ_ID"
            + " AND R.BI_ROUTING_INFO_REQ_APPL_ID=#BI_ROUTING_INFO_REQ_APPL_ID"
            + " AND VT.VOUCHER_TYPE_ID=R.BI_VOUCHERINFO_VOUCHERTYPE"
            + " AND AL.TOP_UP_ACTION_LIST_ID=A.BI_TOPUPACTINF_TOPUPACTLISTID"
            + " AND A.BI_TOPUPACTINF_TOPUPACTTYPE=AT.ACTION_TYPE"
            + " AND A.BI_TOPUPACTINF_TOPUPACT_ITM_ID=I.TOP_UP_ACTION_ITEM_ID"
            + " AND SN.SNCODE(+)=A.BI_TOPUPACTINF_SNCODE"
            + " AND RP.TMCODE(+)=A.BI_TOPUPACTINF_TMCODE"
            + " ORDER BY R.BI_ENTRY_DATE_TIMESTAMP");
		// Order matters when values are passed positionally: external request id first, then
		// application id, each bound as a long.
		query.addArgument("BI_EXT_REQUEST_EXTERNAL_REQ_ID", long.class);
		query.addArgument("BI_ROUTING_INFO_REQ_APPL_ID",    long.class);
		d.getDescriptorQueryManager().addQuery(READ_VOUCHER_ACTIONS, query);
		//
       query = new DataReadQuery();
       // Same filters, joins and ordering as READ_VOUCHER_ACTIONS, plus request-level columns:
       // voucher type and id, requested amount, currency and volume, and the requested expiry
       // periods and trigger flag under REQ_ aliases beside the per-action ACT_ ones. Request and
       // action entry timestamps come back as PURCHASED_ON and PROCESSED_ON, and the action
       // timestamp also under its own name. Request columns repeat once per action, so a request
       // with three actions yields three rows carrying the same voucher id.
       query.setSQLString(
         "SELECT"
       + " R.BI_EXT_REQUEST_EXTERNAL_REQ_ID,"
       + " R.BI_ROUTING_INFO_REQ_APPL_ID,"
       + " R.BI_VOUCHERINFO_VOUCHERTYPE,"
       + " R.BI_VOUCHERINFO_VOUCHERID,"
       + " R.BI_REQ_AMOUNT_AMOUNT,"
       + " R.BI_REQ_AMOUNT_CURRENCY,"
       + " R.BI_ENTRY_DATE_TIMESTAMP AS PURCHASED_ON,"

       + " A.BI_TOPUPACTINF_TOPUPACTLISTID,"
       + " AL.DESCRIPTION AS ACTION_SET_DES,"
       + " AL.SHORT_DESCRIPTION AS ACTION_SET_ID_PUB,"

       + " A.BI_TOPUPACTINF_TOPUPACTTYPE AS ACTION_TYPE_ID_PUB,"
       + " AT.DESCRIPTION AS ACTION_TYPE_DES,"
       + " AT.TOP_UP_ACTION_TYPE_ID AS ACTION_TYPE_ID,"

       + " A.BI_TOPUPACTINF_TOPUPACTITMSTAT,"
       + " A.BI_ENTRY_DATE_TIMESTAMP AS PROCESSED_ON,"
       + " A.BI_ENTRY_DATE_TIMESTAMP,"

       + " A.BI_TOPUPACTINF_AMOUNT,"
       + " A.BI_TOPUPACTINF_CURRENCY,"

       + " A.BI_DET_ACT_UMCODE,"
       + " A.BI_DET_ACT_VOLUME_VOLUME,"

       + " A.BI_TOPUPACTINF_PURCHASE_SEQNO,"

       + " A.BI_TOPUPACTINF_SNCODE,"
       + " SN.SHDES AS SNCODE_PUB,"
       + " A.BI_TOPUPACTINF_TMCODE,"
       + " RP.SHDES AS RPCODE_PUB,"
       + " A.BI_TOPUPACTINF_VALIDFROM,"
       + " A.BI_TOPUPACTINF_VALIDTO,"

       + " VT.SHORT_DESCRIPTION AS VOUCHER_TYPE_ID_PUB,"

       + " A.BI_TOPUPACTINF_RULEELEMENTID,"
       + " I.PROMOTION_FLAG,"

       + " R.BI_REQ_VOLUME_UMCODE,"
       + " R.BI_REQ_VOLUME_VOLUME,"

       + " A.BI_TOPUPACTINF_REQSUBID,"

       + " R.BI_EXTACTEXPPERIOD_PERIOD AS REQ_ACTIVE_PERIOD,"
       + " R.BI_EXTACTEXPPERIOD_PERIODTYPE AS REQ_ACTIVE_PERIOD_TYPE,"
       + " R.BI_EXTPASEXPPERIOD_PERIOD AS REQ_PASSIVE_PERIOD,"
       + " R.BI_EXTPASEXPPERIOD_PERIODTYPE AS REQ_PASSIVE_PERIOD_TYPE,"
       + " R.BI_LC_INFO_TRIGGER_LC_FLAG AS REQ_TRIGGER_LC_FLAG,"

       + " A.BI_LC_INFO_TRIGGER_LC_FLAG AS ACT_TRIGGER_LC_FLAG,"
       + " A.BI_TOPUPACTEXPPERID_PERIOD AS ACT_ACTIVE_PERIOD,"
       + " A.BI_TOPUPACTEXPPERID_PERIODTYPE AS ACT_ACTIVE_PERIOD_TYPE,"
       + " A.BI_TOPUPPASEXPPERID_PERIOD AS ACT_PASSIVE_PERIOD,"
       + " A.BI_TOPUPPASEXPPERID_PERIODTYPE ACT_PASSIVE_PERIOD_TYPE"

       + " FROM TOPUP_REQUEST R,"
       + " TOPUP_ACTION_HISTORY A,"
       + " PROMO_TOP_UP_ACT_ITEM I,"
       + " VOUCHER_TYPE VT,"
       + " PROMO_TOP_UP_ACT_LIST AL,"
       + " PROMO_TOP_UP_ACT_TYPE AT,"
       + " MPUSNTAB SN,"
       + " RATEPLAN RP"

       + " WHERE R.BI_EXT_REQUEST_EXTERNAL_REQ_ID=A.BI_EXT_REQUEST_EXTERNAL_REQ_ID"
       + " AND R.BI_ROUTING_INFO_REQ_APPL_ID=A.BI_ROUTING_INFO_REQ_APPL_ID"
       + " AND R.BI_EXT_REQUEST_EXTERNAL_REQ_ID=#BI_EXT_REQUEST_EXTERNAL_REQ_ID"
       + " AND R.BI_ROUTING_INFO_REQ_APPL_ID=#BI_ROUTING_INFO_REQ_APPL_ID"
       + " AND VT.VOUCHER_TYPE_ID=R.BI_VOUCHERINFO_VOUCHERTYPE"
       + " AND AL.TOP_UP_ACTION_LIST_ID=A.BI_TOPUPACTINF_TOPUPACTLISTID"
       + " AND A.BI_TOPUPACTINF_TOPUPACTTYPE=AT.ACTION_TYPE"
       + " AND A.BI_TOPUPACTINF_TOPUPACT_ITM_ID=I.TOP_UP_ACTION_ITEM_ID"
       + " AND SN.SNCODE(+)=A.BI_TOPUPACTINF_SNCODE"
       + " AND RP.TMCODE(+)=A.BI_TOPUPACTINF_TMCODE"
       + " ORDER BY R.BI_ENTRY_DATE_TIMESTAMP");
       // Declared in the same order as for READ_VOUCHER_ACTIONS, so one argument pair serves
       // either query.
       query.addArgument("BI_EXT_REQUEST_EXTERNAL_REQ_ID", long.class);
       query.addArgument("BI_ROUTING_INFO_REQ_APPL_ID",    long.class);
       d.getDescriptorQueryManager().addQuery(READ_VOUCHERS, query);
       //
       return d;
   }
}
