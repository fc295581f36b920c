package com.welroro.cma.batch.core;

import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.StepExecution;

/**
 * Step execution that remembers the contribution of the chunk in progress, so that step
 * components can count items they fail themselves (e.g. as process skips) in the current chunk.
 * The job execution must create its step executions as this class.
 */
public class BeeStepExecution extends StepExecution
{
    private static final long serialVersionUID = 1L;

    /** The contribution created last, i.e. that of the chunk in progress. */
    private transient volatile StepContribution _lastStepContribution;

    /**
     * @param pStepName the name of the step
     * @param pJobExecution the job execution the step runs in
     */
    public BeeStepExecution(String pStepName, JobExecution pJobExecution)
    {
        super(pStepName, pJobExecution);
    }

    /**
     * Creates the contribution of the next chunk and remembers it.
     */
    @Override
    public StepContribution createStepContribution()
    {
        StepContribution contribution = super.createStepContribution();
        _lastStepContribution = contribution;
        return contribution;
    }

    /**
     * @return the contribution of the chunk in progress, null before the first chunk
     */
    public StepContribution getLastStepContribution()
    {
        return _lastStepContribution;
    }
}
