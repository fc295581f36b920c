package com.welroro.cma.batch.common.item.support;

import com.welroro.cma.batch.common.item.BasicItemSupport;

import java.util.ArrayList;
import java.util.List;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.item.ExecutionContext;

/**
 * Writes the failed-item report: one line per item whose exit status is FAILED (its string form
 * with exit status, data and error). The report is written only when switched on by
 * {@link #setGenerateFailedItemReport(boolean)}; otherwise the writer does nothing.
 */
public class FailedItemWriter extends FileItemWriter<BasicItemSupport>
{
    /** Whether the report is written. */
    private boolean _generateFailedItemReport = false;

    /**
     * @param pGenerateFailedItemReport whether the failed-item report is written
     */
    public void setGenerateFailedItemReport(boolean pGenerateFailedItemReport)
    {
        _generateFailedItemReport = pGenerateFailedItemReport;
    }

    /**
     * Writes the failed ones of the given items.
     */
    @Override
    public void write(List<? extends BasicItemSupport> pItems) throws Exception
    {
        if (!_generateFailedItemReport)
        {
            return;
        }
        List<BasicItemSupport> failedItems = new ArrayList<BasicItemSupport>();
        for (BasicItemSupport item : pItems)
        {
            if (item.getExitStatus() != null
                    && ExitStatus.FAILED.getExitCode().equals(item.getExitStatus().getExitCode()))
            {
                failedItems.add(item);
            }
        }
        if (!failedItems.isEmpty())
        {
            super.write(failedItems);
        }
    }

    /**
     * Opens the report file, if the report is written.
     */
    @Override
    public void open(ExecutionContext pExecutionContext)
    {
        if (_generateFailedItemReport)
        {
            super.open(pExecutionContext);
        }
    }

    /**
     * Saves the position in the report file, if the report is written.
     */
    @Override
    public void update(ExecutionContext pExecutionContext)
    {
        if (_generateFailedItemReport)
        {
            super.update(pExecutionContext);
        }
    }

    /**
     * Closes the report file, if the report is written.
     */
    @Override
    public void close()
    {
        if (_generateFailedItemReport)
        {
            super.close();
        }
    }
}
