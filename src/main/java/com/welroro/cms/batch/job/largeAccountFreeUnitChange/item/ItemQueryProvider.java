/*
 * Builds, as a Spring factory bean, the SQL text that selects the contracts whose latest free unit
 * package parameter holds the old package, with one row per contract that also carries the target
 * package. getObject reads the job parameters from the parent context, which must be a
 * JobParameterAwareApplicationContext, so setApplicationContext has to run first. Numeric
 * parameters are normalised by toNumber and then written straight into the text, and the
 * description is quoted as a SQL literal. The result is a plain String, reported as a singleton.
 */
package com.welroro.cms.batch.job.largeAccountFreeUnitChange.item;

import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.cma.batch.core.configuration.support.JobParameterAwareApplicationContext;

import java.util.Map;

import org.springframework.batch.core.JobParameter;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 
 * Description: Provider to get all the contracts that use certain free unit package.
 */
public class ItemQueryProvider implements FactoryBean<String>, ApplicationContextAware
{
	private ApplicationContext _applicationContext;

	@Override
	@DontObfuscate
	public String getObject() throws Exception
	{
		Map<String, JobParameter> params = ((JobParameterAwareApplicationContext) _applicationContext.getParent()).getParams();
		StringBuilder sql = new StringBuilder();

		String includeSubNodes = (String) params.get("INCLUDE_SUBNODES_FLAG").getValue();
		String newFuPackIdDes = (String) params.get("NEW_FU_PACK_ID_DES").getValue();
		// Each numeric parameter is reparsed as a long, so " 0042 " becomes "42", and a
		// non-numeric value throws NumberFormatException before any SQL is returned.
		String spcode = toNumber((String) params.get("SPCODE").getValue());
		String oldFuPackId = toNumber((String) params.get("OLD_FU_PACK_ID").getValue());
		String newFuPackId = toNumber((String) params.get("NEW_FU_PACK_ID").getValue());
		String sccode = toNumber((String) params.get("SCCODE").getValue());
		String sncode = toNumber((String) params.get("SNCODE").getValue());
		String customerId = toNumber((String) params.get("CS_ID").getValue());

		// The column aliases match the property names of LargeAccountFreeUnitChangeItem, and the
		// description and spcode come back as the same constants on every row. A null description
		// is concatenated as the text null, giving the literal 'null'. Each later fragment starts
		// with a space because the pieces are joined with no separator.
		sql.append(
				"select "
					+" distinct p.co_id     contractId, "
					+" p.sncode             serviceId, "
					+" p.profile_id         profileId, "
					+" co.tmcode            tmcode, "
					+" co.co_code           ContractCode, "
					+" co.sccode            sccode, "
					+" target_fu.fu_pack_id newFreeUnitPackageId, "
					+" '"
					// quotes are doubled to keep the SQL string literal intact
					+(newFuPackIdDes == null ? null : newFuPackIdDes.replace("'", "''"))+"' newFreeUnitPackageDes, "
					+" "
					+spcode
					+" spcode "
			.concat(
				" from parameter_value p, ")
			.concat(
				" fu_pack         source_fu, ")
			.concat(
				" fu_pack         target_fu, ")
			.concat(
				" contract_all    co  ")
			.concat(
				" where p.parameter_id = 40 ")
			.concat(
				" and source_fu.fu_pack_id = "+oldFuPackId)
			.concat(
				" and target_fu.fu_pack_id = "+newFuPackId)
			.concat(
				" and p.prm_value_number = source_fu.fu_pack_id ")
			.concat(
				" and co.co_id = p.co_id  ")
			.concat(
				" and co.sccode = "+sccode)
			.concat(
				" and p.sncode = "+sncode)
			.concat(
				" and source_fu.assignment_level in ('C', 'P', 'L') ")
			.concat(
				" and source_fu.assignment_level = target_fu.assignment_level ")

		);		
		
		// Only the exact value "Y" takes the hierarchical branch, which starts at the given
		// customer and follows CUSTOMER_ID_HIGH links downward to take in every sub-account. Any
		// other value, such as "y" or "N", matches that one customer only.
		if(includeSubNodes.equals("Y")) 
		{
			sql.append(" and co.customer_id in  (select ca2.customer_id  "+ 
						" from customer_all ca2 "+ 
						" start with ca2.customer_id = " +customerId+ 
						" connect by prior ca2.CUSTOMER_ID = ca2.CUSTOMER_ID_HIGH) ");
		}
		else
		{
			sql.append(" and co.customer_id = "+customerId);
		}
		// Keeps only the newest prm_seqno for each contract, service and parameter. If a
		// contract's history has seqno 1 holding the old package and seqno 2 holding another, then
		// nothing is selected for it.
		sql.append(" and p.prm_seqno =  (select max(p2.prm_seqno) "+ 
					"     from parameter_value p2 " +
					"     where p.co_id = p2.co_id " +
					"     and p.sncode = p2.sncode " +
					"     and p.parameter_id = p2.parameter_id) ");
		
		return sql.toString();
	}

	/**
	 * Returns null for null. Otherwise it parses the trimmed value as a long and prints it back,
	 * which drops leading zeros and rejects anything that is not an integer.
	 */
	private static String toNumber(String pValue)
	{
		return pValue == null ? null : String.valueOf(Long.parseLong(pValue.trim()));
	}

	public Class<String> getObjectType()
	{
		return String.class;
	}

	public boolean isSingleton()
	{
		return true;
	}

	public void setApplicationContext(ApplicationContext pApplicationContext) throws BeansException
	{
		_applicationContext = pApplicationContext;
	}
}
