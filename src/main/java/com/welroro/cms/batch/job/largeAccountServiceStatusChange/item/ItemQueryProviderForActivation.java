/*
 * Supplies the reader's SQL and its bind values for contracts that should get a service activated.
 * getObject builds the SQL from the parent context's job parameters, and setValues fills that
 * statement's placeholders. Every row is a contract with the given tmcode, status 'a', a
 * non-deleted profile_service entry, and no profile service for the given sncode with status 'A'.
 * The customer filter uses either one customer or that customer and its sub-customers, depending
 * on INCLUDE_SUBNODES_FLAG. The placeholder order in getObject and the bind order in setValues
 * must stay in step.
 */
package com.welroro.cms.batch.job.largeAccountServiceStatusChange.item;

import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.cma.batch.core.configuration.support.JobParameterAwareApplicationContext;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import org.springframework.batch.core.JobParameter;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.core.PreparedStatementSetter;

/**
 * Internal query used in service change activation sub job of large account service status change batch. 
 * Returns records for activation
 * 
 */
public class ItemQueryProviderForActivation implements FactoryBean<Object>, ApplicationContextAware, PreparedStatementSetter
{

    private ApplicationContext _applicationContext;    
       
    @Override
    @DontObfuscate
    public Object getObject() throws Exception
    {
        // The parent context must be a JobParameterAwareApplicationContext, or this cast throws
        // ClassCastException.
        Map<String, JobParameter> params =
              ((JobParameterAwareApplicationContext)_applicationContext.getParent()).getParams();

        StringBuilder sql = new StringBuilder(); 
        // Only "Y" selects the hierarchy branch below; null or any other value falls through to
        // the single-customer filter.
        String includeSubNodes = (String)params.get("INCLUDE_SUBNODES_FLAG").getValue();
        sql.append("select ")
           .append("                        distinct co.co_id contractId, ")
           .append("                        co.tmcode tmcode, ")
           .append("                       co.co_code contractCode, ")
           .append("                        ps.profile_id profileId ")
           .append("                    from ")
           .append("                        contract_all co, ")
           .append("                        profile_service ps ")
           .append("                    where ")
           .append("                         co.tmcode = ? ")
           .append("                         and ps.co_id = co.co_id ")
           .append("                         and ps.delete_flag is null");
        // The subquery excludes contracts that already have a service with the bound sncode in
        // status 'A'. That sncode is the second placeholder.
        sql.append(" and co.ch_status = 'a' ")
           .append("                     and co.co_id not in (select ps.co_id ")
           .append("                                              from profile_service pse, pr_serv_status_hist psh ")
           .append("                                              where co.co_id = pse.co_id ")
           .append("                                                   and pse.sncode = ? ")
           .append("                                                   and pse.status_histno = psh.histno ")
           .append("                                                   and psh.status = 'A') ");
        if ("Y".equals(includeSubNodes))
        {
            // The Oracle hierarchical query starts at the bound customer and follows
            // CUSTOMER_ID_HIGH down to every child customer, at any depth.
            sql.append(" and co.customer_id in  (select ca2.customer_id ")
               .append("  from customer_all ca2 ")
               .append(" start with ca2.customer_id = ? ")
               .append("connect by prior ca2.CUSTOMER_ID = ca2.CUSTOMER_ID_HIGH) ");
        }
        else
        {
            sql.append(" and co.customer_id = ?");
        }

        // Since isSingleton returns true, the container keeps this string after the first call, so
        // parameters read here are fixed for the life of the context.
        return sql.toString();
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

    /**
     * Binds in SQL order: RPCODE into co.tmcode, then SNCODE, then CS_ID. For example, RPCODE
     * "10", SNCODE "5" and CS_ID "100" give 1=10, 2=5 and 3=100.
     */
    public void setValues(PreparedStatement pPs) throws SQLException
    {
        Map<String, JobParameter> params =
              ((JobParameterAwareApplicationContext)_applicationContext.getParent()).getParams();

        String customerId = (String)params.get("CS_ID").getValue();
        String rpcode = (String)params.get("RPCODE").getValue();
        String sncode = (String)params.get("SNCODE").getValue();

        int i = 1;
        // Each bound value is parsed with Long.valueOf, so a missing or non-numeric RPCODE or
        // CS_ID fails here.
        pPs.setLong(i++, Long.valueOf(rpcode));
        if (sncode != null)
        {
            pPs.setLong(i++, Long.valueOf(sncode));
        }
        pPs.setLong(i, Long.valueOf(customerId));
    }
}
