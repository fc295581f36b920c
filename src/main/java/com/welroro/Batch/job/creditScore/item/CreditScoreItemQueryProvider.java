/*
 * Spring FactoryBean that supplies the SQL string selecting customer ids and customer numbers.
 * getObject casts the parent application context to JobParameterAwareApplicationContext and builds
 * a fixed query, logging it at FINEST. Because isSingleton returns true, the container may cache
 * the string after its first creation.
 */
package com.welroro.Batch.job.creditScore.item;

import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.cma.batch.core.configuration.support.JobParameterAwareApplicationContext;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <p>
 * Creates the query selecting the customers.
 * <br>
 * <p>
 * This class is stateless and thread safe..
 */
@Deprecated
public class CreditScoreItemQueryProvider implements FactoryBean, ApplicationContextAware
{
    private static final Object CS_ID = "CS_ID";
    private static final Object CS_ID_PUB = "CS_ID_PUB";

  
    private ApplicationContext _applicationContext;

    /**
     * Logger.
     */
    protected final Logger logger = Logger.getLogger("SystemLog");

    /**
     * @see org.springframework.beans.factory.FactoryBean#getObject()
     */
    @DontObfuscate
    public Object getObject() throws Exception
    {
        // Fails with ClassCastException unless the parent context is a
        // JobParameterAwareApplicationContext, and with NullPointerException if there is no
        // parent.
        JobParameterAwareApplicationContext context = (JobParameterAwareApplicationContext) this._applicationContext.getParent();
        context.getParams();
        
        // The statement has no WHERE clause, so it returns every row of CUSTOMER_ALL.
        StringBuilder sql = new StringBuilder("select C.CUSTOMER_ID, C.CUSTNUM from CUSTOMER_ALL C ");
       

        // The level check skips building the log message unless FINEST logging is enabled.
        if (this.logger.isLoggable(Level.FINEST))
        {
            this.logger.finest("Query to select customers: " + sql);
        }
        return sql.toString();
    }

    /**
     * @see org.springframework.beans.factory.FactoryBean#getObjectType()
     */
    public Class<String> getObjectType()
    {
        // Lets Spring know the product type without calling getObject.
        return String.class;
    }

    /**
     * @see org.springframework.beans.factory.FactoryBean#isSingleton()
     */
    public boolean isSingleton()
    {
        return true;
    }

    /**
     * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
     */
    public void setApplicationContext(ApplicationContext pApplicationContext) throws BeansException
    {
        // Stored for getObject, which reads its parent context.
        this._applicationContext = pApplicationContext;
    }
}
