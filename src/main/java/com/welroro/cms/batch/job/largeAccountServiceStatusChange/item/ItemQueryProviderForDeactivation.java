/*
 * Supplies the reader's SQL and its bind values for profile services that should be deactivated.
 * getObject builds the SQL from the parent context's job parameters, and setValues binds values in
 * the same placeholder order. Every row is a profile service whose status history is not 'D', on a
 * contract in status 'a' or 'o' with the given tmcode. The sncode and spcode filters are added
 * only when those parameters are present. The customer filter uses either one customer or its
 * whole sub-tree, depending on INCLUDE_SUBNODES_FLAG.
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
 * Internal query used in service change deactivation sub job of large account service status change batch. 
 * Returns records for deactivation
 * 
 */
public class ItemQueryProviderForDeactivation implements FactoryBean<Object>, ApplicationContextAware, PreparedStatementSetter
{

    private ApplicationContext _applicationContext;    
       
    @Override
    @DontObfuscate
    public Object getObject() throws Exception
    {
        Map<String, JobParameter> params =
              ((JobParameterAwareApplicationContext)_applicationContext.getParent()).getParams();

        StringBuilder sql = new StringBuilder(); 
        // INCLUDE_SUBNODES_FLAG must be present and non-null, because equals is called on it
        // directly below.
        String includeSubNodes = (String)params.get("INCLUDE_SUBNODES_FLAG").getValue();
        // SPCODE is optional. A missing parameter gives null and drops the spcode filter.
        String spcode = params.get("SPCODE") == null ? null : (String)params.get("SPCODE").getValue();
        String sncode = (String)params.get("SNCODE").getValue();
        sql.append("select ")
           .append("\t\t\t\t\t\tdistinct ps.co_id contractId, ")
           .append("\t\t\t\t\t\tco.tmcode tmcode, ")
           .append("                       co.co_code contractCode, ")
           .append("\t\t\t\t\t\tps.profile_id profileId ")
           .append("\t\t\t\t\tfrom ")
           .append("\t\t\t\t\t\tprofile_service ps, ")
           .append("\t\t\t\t\t\tpr_serv_status_hist psh, ")
           .append("\t\t\t\t\t\tcontract_all co, ")
           .append("\t\t\t\t\t\tpr_serv_spcode_hist pssh ")
           .append("\t\t\t\t\twhere ")
           .append("\t\t\t\t\t\tps.status_histno = psh.histno ")
           .append("\t\t\t\t\t\tand pssh.histno = ps.spcode_histno ")
           .append("\t\t\t\t\t    and psh.status != 'D' ");
        
        // A null SNCODE drops the sncode filter, so rows then cover every service that matches the
        // other filters.
        if (sncode != null)
        {
            sql.append(" and ps.sncode = ? ");
        }
        if (spcode != null)
        {
            sql.append(" and pssh.spcode = ? ");
        }
        
        // The tmcode and customer placeholders always come after the optional sncode and spcode
        // ones, which fixes the bind order used in setValues.
        sql.append(" and co.ch_status in ('a', 'o') ")
            .append(" and co.co_id = ps.co_id ")
           .append(" and co.tmcode = ?");
        if (includeSubNodes.equals("Y"))
        {
            // The Oracle hierarchical query starts at the bound customer and walks
            // CUSTOMER_ID_HIGH down to all child customers.
            sql.append(" and co.customer_id in  (select ca2.customer_id ")
               .append("  from customer_all ca2 ")
               .append(" start with ca2.customer_id = ? ")
               .append("connect by prior ca2.CUSTOMER_ID = ca2.CUSTOMER_ID_HIGH) ");
        }

        else
        {
            sql.append(" and co.customer_id = ?");
        }

        // Cached by the container because isSingleton is true, so the optional filters chosen here
        // stay fixed for the life of the context.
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
     * Applies the same SNCODE and SPCODE null checks as getObject so that placeholder positions
     * match. For example, with SNCODE set and SPCODE missing, the bindings are 1=SNCODE, 2=RPCODE
     * and 3=CS_ID.
     */
    public void setValues(PreparedStatement pPs) throws SQLException
    {
        Map<String, JobParameter> params =
              ((JobParameterAwareApplicationContext)_applicationContext.getParent()).getParams();

        String customerId = (String)params.get("CS_ID").getValue();
        String rpcode = (String)params.get("RPCODE").getValue();
        String spcode = params.get("SPCODE") == null ? null : (String)params.get("SPCODE").getValue();
        String sncode = (String)params.get("SNCODE").getValue();

        int i = 1;
        if (sncode != null)
        {
            pPs.setLong(i++, Long.valueOf(sncode));
        }
        
        if (spcode != null)
        {
            pPs.setLong(i++, Long.valueOf(spcode));
        }
        // RPCODE fills the co.tmcode placeholder.
        pPs.setLong(i++, Long.valueOf(rpcode));
        pPs.setLong(i, Long.valueOf(customerId));
    }
}
