/*
 * Builds the SQL text that selects contracts for the rate plan change, using the job parameters
 * held by the parent JobParameterAwareApplicationContext. Each row gives the contract's id, code
 * and current plan, the requested new plan as a literal, and the short names of both plans. Rows
 * are limited to contracts with the given SCCODE and old plan. Optional parameters add filters for
 * PLCODE, PRG_CODE, business unit, a customer subtree, a directory number pattern and NPCODE.
 * setApplicationContext must run before getObject.
 */
package com.welroro.Batch.job.rateplanChange.item;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.cma.batch.core.configuration.support.JobParameterAwareApplicationContext;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.batch.core.JobParameter;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Builds the query selecting the contracts for the rateplan change
 * from the parameters the batch job was started with.
 */
public class ItemQueryProvider implements
    FactoryBean<String>, ApplicationContextAware {
	private static final String NPCODE = "NPCODE";

    // names of the job parameters
    private final static Object SCCODE = "SCCODE";
    /**
     * These keys, like SCCODE above, are typed Object, which Map.get and containsKey accept.
     * Lookups still match because String keys compare by equals.
     */
    private final static Object PLCODE = "PLCODE";
    private final static Object PRG_CODE = "PRG_CODE";
    private final static Object OLD_RPCODE = "OLD_RPCODE";
    private final static Object NEW_RPCODE = "NEW_RPCODE";
    private final static Object BU_ID = "BU_ID";
    private final static Object USER = "user";
    private final static Object CS_ID = "CS_ID";
    private final static String DN_NUM = "DN_NUM";

    protected final Logger logger = Logger.getLogger("SystemLog");

	private ApplicationContext _applicationContext;

    /**
    * determines on the basis of passed arguments the query string for retrieving
    * the contracts to be processed.
    * {@inheritDoc}.
    */
    @Override
    @DontObfuscate
    public String getObject() throws Exception {
        StringBuilder sql;
        // retrieve job paramters from the context the batch job started with
        Map<String, JobParameter> params =
            ((JobParameterAwareApplicationContext)_applicationContext.getParent()).
            	getParams();

        // do not pretend a beautiful SQL format
        sql = new StringBuilder("select co.co_id contractId, co.co_code contractCode, co.tmcode oldRateplan, ");
        // NEW_RPCODE, SCCODE and OLD_RPCODE are read without a containsKey check, so a job started
        // without any one of them fails in numericParam. NEW_RPCODE appears twice: once as the
        // selected newRateplan literal and once as the newRP join key.
        sql.append(numericParam(params, NEW_RPCODE)).append(" newRateplan, ");
        sql.append(" newRP.shdes newRateplanPub, ");
        sql.append(" oldRP.shdes oldRateplanPub ");
        sql.append(" from contract_all co ");
        sql.append(" join customer_all cu on co.CUSTOMER_ID = cu.CUSTOMER_ID ");
        // These joins are inner, so a contract with no directory number entry is never selected.
        sql.append("join CONTR_SERVICES_CAP csc on co.CO_ID = csc.CO_ID  join DIRECTORY_NUMBER dn on dn.DN_ID = csc.DN_ID ");
        sql.append("join RATEPLAN oldRP on oldRP.TMCODE = co.TMCODE ");
        sql.append("join RATEPLAN newRP on newRP.TMCODE = ").append(numericParam(params, NEW_RPCODE)).append(" ");
        sql.append(" where co.SCCODE = ").append(numericParam(params, SCCODE));
        sql.append(" and co.TMCODE = ").append(numericParam(params, OLD_RPCODE));

        if (params.containsKey(PLCODE)) {
            sql.append(" and co.PLCODE = ").append(numericParam(params, PLCODE));
        }
        if (params.containsKey(PRG_CODE)) {
            sql.append(" and cu.PRGCODE = ").append(numericParam(params, PRG_CODE));
        }
        // An explicit BU_ID wins. Only when it is absent is the starting user's list of supported
        // business units used, and an empty list adds no business unit filter at all.
        if (params.containsKey(BU_ID)) {
            sql.append(" and co.BUSINESS_UNIT_ID = ").append(numericParam(params, BU_ID));
        } else {
            // limitates the results for a specific users's business units only
            final CMSUserI user =
                CMSUser.getCMSUser(params.get(USER).toString());
            final String buIdsList = user.getSupportedBuUnitsList();
            if (buIdsList.length() > 0) {
                sql.append(" and co.BUSINESS_UNIT_ID in (" + buIdsList + ")");
            }
        }

        if (params.containsKey(CS_ID)) {
	        sql.append(" and cu.customer_id in (select cu2.customer_id from customer_all cu2 ");
	        // Selects the given customer and every customer below it, following customer_id_high
	        // from parent to child. A CS_ID therefore picks the whole hierarchy under that
	        // customer.
	        sql.append(" start with cu2.customer_id = ").append(numericParam(params, CS_ID));
	        sql.append(" connect by prior cu2.customer_id = cu2.customer_id_high)");
        }

        if (params.containsKey(DN_NUM)) {
	        String dirnum = params.get(DN_NUM).getValue().toString();
	        // Callers write * as the wildcard, and it becomes SQL %, so 4917* matches every number
	        // starting with 4917.
	        dirnum = dirnum.replace("*", "%");
	        // escape quotes inside the string literal
	        dirnum = dirnum.replace("'", "''");
	        // When filtering by number, only service rows that are not yet deactivated are
	        // matched.
	        sql.append(" and csc.CS_DEACTIV_DATE is null");
	        sql.append(" and dn.DN_NUM like '").append(dirnum).append('\'');
	    }
        if (params.containsKey(NPCODE)) {
        	sql.append(" and dn.DIRNUM_NPCODE =").append(numericParam(params, NPCODE));
        }
        
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("Query to select contracts for rateplan change: " + sql);
        }
        return sql.toString();
    }

    /**
     * reads a numeric job parameter.
     */
    private static long numericParam(final Map<String, JobParameter> params,
            final Object key) {
        // Trims before parsing, so " 42 " gives 42. A missing key throws NullPointerException, and
        // non-numeric text throws NumberFormatException.
        return Long.parseLong(params.get(key).getValue().toString().trim());
    }

    /**
     * type of element which will be selected using the specified query.
     * {@inheritDoc}.
     */
    public Class<String> getObjectType() {
        return String.class;
    }

    /**
     * always returns true.
     * {@inheritDoc}
     */
    public boolean isSingleton() {
        // As a singleton, Spring caches the string from the first getObject call, so the query
        // reflects the parameters seen at that call.
        return true;
    }

    /**
     * {@inheritDoc}.
     */
    public void setApplicationContext(final ApplicationContext pApplicationContext)
            throws BeansException {
        this._applicationContext = pApplicationContext;
    }
}
