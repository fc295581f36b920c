package com.welroro.cma.batch.core;

import java.util.List;
import java.util.Map;

/**
 * Provides the details of the items a job execution processed, for the monitoring of batch jobs.
 *
 * @param <T> the type of one item's details
 */
public interface JobExecutionItemDetailsProvider<T>
{
    /**
     * Searches the items.
     *
     * @param pArguments the search arguments (e.g. the mass set id of the job execution and
     *            optional filters)
     * @return the details of the items found
     */
    List<T> searchItems(Map<String, Object> pArguments);
}
