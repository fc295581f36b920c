/*
 * Supplies the SQL and its bind values for picking contracts whose service parameter currently
 * holds one of a set of old values; it acts as both a Spring factory bean and a
 * PreparedStatementSetter. getObject must run before setValues, because it builds the text and
 * also fills the old-value lists that setValues reads to bind placeholders in the same order.
 * Candidates are active contracts on the given service and rate plan, within the customer and its
 * whole sub-account tree. The sccode is written into the text as a constant column through
 * toNumber, and everything else is bound. Job parameters come from the parent context, which must
 * be a JobParameterAwareApplicationContext.
 */
package com.welroro.cms.batch.job.largeAccountServiceParameterChange.item;

import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.util.CollectionUtils;
import com.welroro.ccb.func.util.StringToDateTransformer;
import com.welroro.ccb.func.util.StringToLongTransformer;
import com.welroro.cma.batch.core.configuration.support.JobParameterAwareApplicationContext;
import com.welroro.cms.batch.job.util.BatchJobsUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.batch.core.JobParameter;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.core.PreparedStatementSetter;

public class ItemQueryProvider implements FactoryBean<String>, ApplicationContextAware, PreparedStatementSetter {

	private ApplicationContext _applicationContext;
		
	protected final Logger logger=Logger.getLogger("SystemLog");
	
	/**
	 * These are the old values as entered, plus their date and long forms, and all three are
	 * shared between getObject and setValues.
	 */
	protected List<String> oldParameterValues;
	List<Date> oldParameterValuesDate;
	List<Long> oldParameterValuesLong;
	
	@Override
	@DontObfuscate
	public String getObject() throws Exception {
		
		Map<String, JobParameter> params = ((JobParameterAwareApplicationContext) _applicationContext.getParent()).getParams();
		StringBuilder sql = new StringBuilder();

			/*
			 * Get the initial list of contracts 
			 */
			sql.append(
					"select distinct ps.co_id contractId, ps.sncode serviceId, co.tmcode tmcode, co.co_code contractCode, ps.profile_id profileId, pssh.spcode spcode,"+
					toNumber(params.get("SCCODE").getValue()) +" sccode ")
					.append(
							"from profile_service     ps, "+
							"pr_serv_status_hist psh, "+
							"contract_all        co, "+
							"pr_serv_spcode_hist pssh ")
					.append(
							"where ps.status_histno = psh.histno and ps.co_id = psh.co_id and ps.sncode = psh.sncode and ps.profile_id = psh.profile_id and ps.co_id = co.co_id and pssh.histno = ps.spcode_histno and pssh.co_id = ps.co_id and pssh.sncode = ps.sncode and pssh.profile_id = ps.profile_id and psh.status != 'D' and ps.sncode = ? and co.ch_status in ('a', 'o') and psh.status in ('A', 'O') and co.tmcode = ? ");
			
			/*
			 * Get old service parameter value. Input field is String, so the value must be extracted to check the correct format.
			 */
			
			oldParameterValues = BatchJobsUtil.getInstance().buildValuesList("PRM_OLD", params);
			
			
			// Conversion uses the pattern dd/MM/yyyy HH:mm:ss. This list and the long list below
			// feed the extra date and number IN clauses, and either can be shorter than the string
			// list.
			oldParameterValuesDate = CollectionUtils.collectNotNull(oldParameterValues, new StringToDateTransformer("dd/MM/yyyy HH:mm:ss"));
			
			oldParameterValuesLong = CollectionUtils.collectNotNull(oldParameterValues, new StringToLongTransformer());
			
			/*
			 * This subquery is to group contracts based on service parameter value. 
			 */
			sql.append("and co.co_id in  (")
					.append("select pv.co_id  ")
					.append("\tfrom parameter_value pv    ")
					.append("where pv.parameter_id = ? ");
							
					// With no old values the value filter is left out, so any value of the
					// parameter qualifies. In that case setValues binds nothing here and uses 1 as
					// the count threshold.
					if(oldParameterValues != null && oldParameterValues.size() > 0)
					{
						// The number of placeholders follows each list's size and must match
						// setValues, which binds the strings, then the dates, then the longs. For
						// example, two old values that both convert to longs but not to dates give
						// 2 string and 2 number placeholders, and a threshold of 2.
						sql.append("    and (pv.prm_value_string in ( "+BatchJobsUtil.getInstance().appendArgumentsToINClause(oldParameterValues.size())+
								" )                  ");
						// The date and number alternatives are ORed with the string match, so a
						// value stored in any of the three columns counts.
						if(oldParameterValuesDate !=null && oldParameterValuesDate.size() > 0)
							sql.append("    or pv.prm_value_date in ( "+BatchJobsUtil.getInstance().appendArgumentsToINClause(oldParameterValuesDate.size())+
									" )               ");
						if(oldParameterValuesLong !=null && oldParameterValuesLong.size() > 0)
							sql.append("    or pv.prm_value_number in ( "+BatchJobsUtil.getInstance().appendArgumentsToINClause(oldParameterValuesLong.size())+
									" )           ");
						// Closes the parenthesis opened before the string IN clause.
						sql.append("    ) ");
					}
					// The inner query keeps, for each parameter value key, only the row with the
					// highest prm_seqno, so older history rows are ignored. The having clause then
					// requires each group to hold at least as many value rows as there were old
					// values given.
					sql.append(" and pv.co_id = co.co_id                                              " +
									"and (pv.prm_value_id, pv.prm_no, pv.parent_seqno, pv.sibling_seqno,  pv.complex_seqno, pv.value_seqno, pv.prm_seqno) in               " +
												"(select p2.prm_value_id,                                         " +
												"p2.prm_no,                                               " +
												"p2.parent_seqno,                                         " +
												"p2.sibling_seqno,                                        " +
												"p2.complex_seqno,                                        " +
												"p2.value_seqno,                                          " +
												"max(p2.prm_seqno) max_prm_seqno                          " +
												"from parameter_value p2                                        " +
												"where p2.prm_value_id = pv.prm_value_id                        " +
												"\tand p2.parameter_id = pv.parameter_id                          " +
												"group by p2.prm_value_id,                                        " +
												"p2.prm_no,                                               " +
												"p2.parent_seqno,                                         " +
												"p2.sibling_seqno,                                        " +
												"p2.complex_seqno,                                        " +
												"p2.value_seqno)                                          " +
												"\tgroup by pv.prm_value_id,                                                    " +
												"\tpv.prm_no,                                                               " +
												"pv.prm_seqno,                                                            " +
												"pv.parent_seqno,                                                         " +
												"pv.sibling_seqno,                                                        " +
												"pv.complex_seqno,                                                        " +
												"pv.co_id,                                                                " +
												"pv.sncode                                                             " +
												"\thaving count(pv.value_seqno) >= ? )                  ");
		/*
		 * Include contracts of the customer and all its sub accounts.
		 */		

		sql.append("and co.customer_id in (select ca2.customer_id from customer_all ca2 start with ca2.customer_id = ? " +
					"connect by prior ca2.CUSTOMER_ID = ca2.CUSTOMER_ID_HIGH)");

		// The SQL is added to the message only when FINEST is enabled.
		if(logger.isLoggable(Level.FINEST)) logger.finest("Query to select contracts for service parameter change: " + sql);
		
		return sql.toString();
	}
	
	/**
	 * Accepts any object, trims its text and reparses it as a long. Null stays null, and
	 * non-integer text throws NumberFormatException.
	 */
	private static String toNumber(Object pValue) {
		return pValue == null ? null : String.valueOf(Long.parseLong(pValue.toString().trim()));
	}
	
	public Class<String> getObjectType() {
		return String.class;
	}
	
	public boolean isSingleton() {
		return true;
	}
	
	public void setApplicationContext(ApplicationContext pApplicationContext) throws BeansException {
		_applicationContext = pApplicationContext;
	}
	
	/**
	 * Binds in the order the placeholders appear in getObject: service code, rate plan, parameter
	 * id, the old values, the count threshold, then the customer id. It reads the lists left by
	 * the most recent getObject call.
	 */
	public void setValues(final PreparedStatement pPs) throws SQLException {
		Map<String, JobParameter> params = ((JobParameterAwareApplicationContext) _applicationContext
				.getParent()).getParams();
		int parameterIndex=1;
		pPs.setLong(parameterIndex++,  Long.parseLong(params.get("SNCODE").getValue().toString()));
		pPs.setLong(parameterIndex++,  Long.parseLong(params.get("RPCODE").getValue().toString()));
		pPs.setLong(parameterIndex++,  Long.parseLong(params.get("PRM_ID").getValue().toString()));
		// Stays 1 when there are no old values, which matches getObject leaving out the value
		// filter, so the having clause still requires one row.
		int oldParamterValuesSize = 1;
		/*
		 * Bind the old service parameter values in their string, date and number forms.
		 */
		if (oldParameterValues != null && oldParameterValues.size() >0)
		{
			oldParamterValuesSize = oldParameterValues.size();
			for (String stringValue : oldParameterValues)
			{
				pPs.setString(parameterIndex++, stringValue);
			}
			// The date and long lists are bound only inside this branch, which is the same
			// condition under which getObject wrote their IN clauses. An empty list binds nothing,
			// matching its omitted clause.
			if(oldParameterValuesDate !=null)					
				for (Date dateValue : oldParameterValuesDate)
				{
					pPs.setTimestamp(parameterIndex++, new Timestamp(dateValue.getTime()));
				}
			if(oldParameterValuesLong !=null)					
				for (Long longValue : oldParameterValuesLong)
				{
					pPs.setLong(parameterIndex++, longValue);
				}
		}
		// The threshold is the number of old values given, not the size of the date or number
		// lists.
		pPs.setInt(parameterIndex++, oldParamterValuesSize);
		// The customer id is bound last and serves as the root of the sub-account hierarchy.
		pPs.setLong(parameterIndex++,  Long.parseLong(params.get("CS_ID").getValue().toString()));
	}
}
