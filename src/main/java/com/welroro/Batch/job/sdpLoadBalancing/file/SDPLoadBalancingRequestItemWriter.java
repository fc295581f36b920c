/*
 * Wraps another writer to frame an SDP load-balancing request file. open writes a header line
 * "0,<source host>,<target host>", write counts the items and passes them on, and close writes a
 * footer "100,<count>" and then closes the delegate. beforeStep must run before open, because it
 * resolves the two host names from the SOURCE_SDP_ID and TARGET_SDP_ID job parameters and sets the
 * file.name parameter. The file name comes from a per-day counter that all instances share through
 * static fields guarded by one lock. Stream callbacks reach the delegate only when it is an
 * ItemStream.
 */
package com.welroro.Batch.job.sdpLoadBalancing.file;

import com.welroro.Batch.job.sdpLoadBalancing.dao.SDPConfigDao;
import com.welroro.Batch.job.sdpLoadBalancing.item.SDPLoadBalancingRequestItem;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemStream;
import org.springframework.batch.item.ItemStreamException;
import org.springframework.batch.item.ItemWriter;

public class SDPLoadBalancingRequestItemWriter implements ItemWriter<SDPLoadBalancingRequestItem>, ItemStream, StepExecutionListener {
    private static final Logger _logger = Logger.getLogger("SystemLog"); //$NON-NLS-1$

    /**
     * Number of files named so far on the day held in _fileCountStartDayOfYear. It is static, so
     * every instance in the JVM shares it.
     */
    private static int _fileCountPerDay;
    /**
     * -1 matches no Calendar day, so the first call always resets the count.
     */
    private static int _fileCountStartDayOfYear = -1;

    /** Next writer in chain */
    private ItemWriter<SDPLoadBalancingRequestItem> _delegate;

    /**
     * Counts only the items passed through write; the header and footer are not included.
     */
    long _itemCount;
    String _sourceSDPHost;
    String _targetSDPHost;

    private SDPConfigDao _sdpConfigDao;
    /**
     * Guards both static counter fields when several steps name files at the same time.
     */
    private static final Object LOCK = new Object();


	@Override
    public void write(List<? extends SDPLoadBalancingRequestItem> pItems) throws Exception {
        // The count is raised before delegating, so a failed write still adds to it.
        _itemCount += pItems.size();
        _delegate.write(pItems);
    }

    @Override
    public void open(ExecutionContext pExecutionContext) throws ItemStreamException {
        // The delegate is opened first so that the header is the first thing written to its
        // output.
        if (_delegate instanceof ItemStream) {
            ((ItemStream)_delegate).open(pExecutionContext);
        }

        // write the header line
        SDPLoadBalancingRequestItem headerLineItem = new SDPLoadBalancingRequestItem() {

            @Override
            public String toString() {
                return "0," + _sourceSDPHost + "," + _targetSDPHost; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        };
        try {
            _delegate.write(Collections.singletonList(headerLineItem));
        }
        catch (Exception e) {
            _logger.log(Level.SEVERE, "Error writing header line to sdp load bbalancing request file", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ItemStreamException("Error writing header line to sdp load bbalancing request file", e); //$NON-NLS-1$
        }
    }

    @Override
    public void close() throws ItemStreamException {

        // write footer line
        SDPLoadBalancingRequestItem footerLineItem = new SDPLoadBalancingRequestItem() {

            @Override
            public String toString() {
                return "100," + (_itemCount+1); //$NON-NLS-1$   //itemcount+1 because we count everything except the footer what will written now
            }
        };

        try {
        _delegate.write(Collections.singletonList(footerLineItem));
        }
        catch (Exception e) {
            _logger.log(Level.SEVERE, "Error writing header line to sdp load bbalancing request file", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ItemStreamException("Error writing header line to sdp load bbalancing request file", e); //$NON-NLS-1$
        }
        finally {
            // Runs in finally, so the delegate is closed even when the footer write fails.
            if (_delegate instanceof ItemStream) {
                ((ItemStream)_delegate).close();
            }
        }
    }

    @Override
    public void update(ExecutionContext pExecutionContext) throws ItemStreamException {
        // Only the delegate's state is saved here; _itemCount is not stored in the context.
        if (_delegate instanceof ItemStream) {
            ((ItemStream)_delegate).update(pExecutionContext);
        }
    }

    /**
     * Sets the writer the items, header and footer lines are passed on to.
     *
     * @param pDelegate delegate writer
     */
    public void setDelegate(ItemWriter<SDPLoadBalancingRequestItem> pDelegate) {
        this._delegate = pDelegate;
    }

    @Override
    public void beforeStep(StepExecution pStepExecution) {
        JobParameters jobParameters = pStepExecution.getJobParameters();
        // Each SDP id parameter is resolved to a host name, and a null name stops the step with
        // ComponentException before any file is opened.
        _sourceSDPHost = _sdpConfigDao.getSDPHostName(jobParameters.getString("SOURCE_SDP_ID"));
        _targetSDPHost = _sdpConfigDao.getSDPHostName(jobParameters.getString("TARGET_SDP_ID"));

        if (_sourceSDPHost == null) {
            throw new ComponentException("Invalid source SDP host");
        }
        if (_targetSDPHost == null) {
            throw new ComponentException("Invalid target SDP host");
        }
        
        // Runs after both host checks, so the day counter advances only for valid hosts.
        setFileNameToJobParameter(jobParameters);
    }
    

    /**
     * Builds and sets the file.name job parameter from the count of files written on the current day.
     * @param jobParameters 
     */
    protected void setFileNameToJobParameter(JobParameters jobParameters) {
    	// The day number is read outside the lock. When it differs from the stored day, numbering
    	// restarts at 1.
    	int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        synchronized (LOCK) {
            if (dayOfYear != _fileCountStartDayOfYear) {
                _fileCountStartDayOfYear = dayOfYear;
                _fileCountPerDay = 0;
            }
            _fileCountPerDay++;
            
            try {
                // JobParameters has no setter, so its private field "parameters" is read by
                // reflection and the map is changed in place; this depends on that field name.
                Field field = JobParameters.class.getDeclaredField("parameters"); //$NON-NLS-1$
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<String, JobParameter> params = (Map<String, JobParameter>) field.get(jobParameters);
                String fileCountPerDayString = String.valueOf(_fileCountPerDay);
                StringBuilder fileName = new StringBuilder("SUBSCRIBER_");
                // Pads the count to five digits, so count 7 gives SUBSCRIBER_00007.DAT. Counts
                // above 99999 get no padding and make longer names.
                for (int i=0; i < 5 - fileCountPerDayString.length(); i++) {
                	fileName.append('0');
                }
                fileName.append(fileCountPerDayString);
                fileName.append(".DAT");
                params.put("file.name", new JobParameter(fileName.toString()));
            } catch (Exception e) {
                // Any reflection failure is wrapped in ComponentException after the counter has
                // already been incremented.
                throw new ComponentException("Unable to set file name to jobParameters", e);
            }
        }
    }

    @Override
    public ExitStatus afterStep(StepExecution pStepExecution) {
        // Returning null leaves the step's exit status as it is.
        return null;
    }


	@Resource
	@Mandatory
	public void setSdpConfigDao(SDPConfigDao pSdpConfigDao) {
		_sdpConfigDao = pSdpConfigDao;
	}    
}
