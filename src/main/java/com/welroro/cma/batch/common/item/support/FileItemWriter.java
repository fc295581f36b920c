package com.welroro.cma.batch.common.item.support;

import org.springframework.batch.item.file.FlatFileItemWriter;
import org.springframework.batch.item.file.transform.PassThroughLineAggregator;

/**
 * Writes items line by line into a flat file (resource, header and footer callbacks as
 * configured). Without another line aggregator each item is written as its string form.
 *
 * @param <T> the item type
 */
public class FileItemWriter<T> extends FlatFileItemWriter<T>
{
    /**
     * Creates a writer that writes the string form of each item.
     */
    public FileItemWriter()
    {
        setLineAggregator(new PassThroughLineAggregator<T>());
    }
}
