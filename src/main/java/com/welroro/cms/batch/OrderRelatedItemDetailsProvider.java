/*
 * Looks up the batch job items of one mass set and joins each to the contract it refers to,
 * returning the workflow entity code, item status and error details, contract and customer codes,
 * the billing contact's name and a directory number. searchItems hands the caller's argument map
 * to the inherited query runner, which fills the named parameters and resolves the optional
 * clauses.
 */
package com.welroro.cms.batch;

import com.welroro.ccb.sfw.dao.support.DaoSupport;
import com.welroro.ccb.sfw.domain.MapPropertyProvider;
import com.welroro.cma.batch.core.JobExecutionItemDetailsProvider;

import java.util.List;
import java.util.Map;

import org.eclipse.persistence.sessions.DatabaseRecord;
import org.springframework.stereotype.Component;

@Component("orderRelatedItemDetailsProvider")
public class OrderRelatedItemDetailsProvider extends		DaoSupport implements JobExecutionItemDetailsProvider<DatabaseRecord>{
	/**
	 * Items reach their contract through the workflow attribute value whose part is 'Contract
	 * Part' and whose attribute is 'CO_ID'; that value's number is the contract id. Only the
	 * contact flagged ccbill = 'X' is joined. The name is 'last, first' when a last name exists,
	 * else ccname. FIRST_VALUE gives every row of a contract the same number, ordered by profile
	 * id, main flag, then number plan. The two @{...} blocks add an error-code filter and a rownum
	 * limit only when errorCode or searchCount is non-null; rownum < #searchCount returns at most
	 * searchCount - 1 rows, so 10 gives 9.
	 */
	protected static final String SEARCH_ITEMS = 
	                                           
	"select we.we_code,     " +
    "bji.status,     " +
    "bji.error_description,     " +
    "bji.error_code,     " +
    "wav.we_id,     " +
    "co.co_code,     " +
    "cu.custcode,     " +
    "case when cca.cclname is null then cca.ccname " +
    "    else cca.cclname ||', '|| cca.ccfname " +
    "    end as customerName , " +
    "    FIRST_VALUE(DN.DN_NUM) OVER(PARTITION BY CAP.CO_ID ORDER BY cap.PROFILE_ID,CAP.MAIN_DIRNUM, DN.DIRNUM_NPCODE) AS DN_NUM " +
"from batch_job_item             bji,     " +
     "workflow_attribute_value   wav,     " +
     "customer_all               cu,     " +
     "contract_all               co,     " +
     "workflow_entity            we,     " +
     "ccontact_all               cca,     " +
     "CURR_DN_CONTR_SERIVCES_CAP cap,     " +
     "DIRECTORY_NUMBER           dn " +
"where bji.mass_set_id = #massSetId " +
    "and we.we_id = wav.we_id " +
    "and bji.item_id = wav.we_id " +
    "and wav.wpd_id = " +
        "(select wpd_id                     " +
          "from workflow_part_definition                    " +
        "where short_des = 'Contract Part') " + 
    "and waV.wa_id =     " +
        "(select wa_id " +
           "from workflow_attribute " +
          "where short_des = 'CO_ID') " +
    "and cu.customer_id = co.customer_id " +
    "and wav.value_number = co.co_id " +
    "and cca.customer_id = cu.customer_id " +
    "and cca.ccbill = 'X' " +
    "and Co.CO_ID = CAP.CO_ID " +
    "and CAP.DN_ID = DN.DN_ID " +
    "@{errorCode!=null? \"and bji.Error_code = #errorCode \":\"\"} " +
    "@{searchCount!=null? \" and rownum < #searchCount \":\"\"}";

	@Override
	public List<DatabaseRecord> searchItems(Map<String, Object> pArguments)
	{
	        // Map keys must match the #names in the query: massSetId always, errorCode and
	        // searchCount only when those filters are wanted.
	        return executeQuery(SEARCH_ITEMS, new MapPropertyProvider(pArguments), null);
	}
}
