package com.welroro.cma.batch.core.configuration.support;

import java.util.Map;

import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Application context of one job run that knows the run's job parameters. It is the parent of the
 * job's own context, so that the job's beans (e.g. query providers) can read the parameters from
 * their context's parent.
 */
public class JobParameterAwareApplicationContext extends GenericApplicationContext
{
    /** The parameters of the job run. */
    private final JobParameters _jobParameters;

    /**
     * @param pParent the parent context, may be null
     * @param pJobParameters the parameters of the job run
     */
    public JobParameterAwareApplicationContext(ApplicationContext pParent, JobParameters pJobParameters)
    {
        super(pParent);
        _jobParameters = pJobParameters;
    }

    /**
     * @return the parameters of the job run, by name
     */
    public Map<String, JobParameter> getParams()
    {
        return _jobParameters.getParameters();
    }
}
