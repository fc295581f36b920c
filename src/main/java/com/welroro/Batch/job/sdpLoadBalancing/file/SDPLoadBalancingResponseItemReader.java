/*
 * Wraps another reader for an SDP load-balancing response file whose first record is a header
 * naming the target SDP host. open opens the delegate, reads the header through read and resolves
 * that host to an external key with the DAO. Each later record gets this key set on it. read also
 * installs a fresh ServiceContext for every record it returns. The header is consumed inside open
 * and never reaches the step.
 */
package com.welroro.Batch.job.sdpLoadBalancing.file;

import com.welroro.Batch.job.sdpLoadBalancing.dao.SDPConfigDao;
import com.welroro.Batch.job.sdpLoadBalancing.item.SDPLoadBalancingResponseHeaderItem;
import com.welroro.Batch.job.sdpLoadBalancing.item.SDPLoadBalancingResponseItem;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.cma.util.TypeConversionHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemReader;
import org.springframework.batch.item.ItemStream;
import org.springframework.batch.item.ItemStreamException;
import org.springframework.batch.item.ParseException;
import org.springframework.batch.item.UnexpectedInputException;

public class SDPLoadBalancingResponseItemReader implements ItemReader<SDPLoadBalancingResponseItem>, ItemStream {

    private static final Logger _logger = Logger.getLogger("SystemLog"); //$NON-NLS-1$

    private SDPConfigDao _sdpConfigDao;

    /**
     * Assigned in open outside the read lock and used by read on step threads; volatile makes that
     * assignment visible to them.
     */
    private volatile String _targetSDPExtKey;

    private ItemReader<SDPLoadBalancingResponseItem> _delegate;
    private TypeConversionHelper _typeConversionHelper;

    public void setTypeConversionHelper(TypeConversionHelper typeConversionHelper) {
        this._typeConversionHelper = typeConversionHelper;
    }

    @Override
    public void open(ExecutionContext pExecutionContext) throws ItemStreamException {
        try {
            // Assume the correct target sdp id is set in the first line of the file we read.
            // The other records will not contain the sdp id.
            String targetHost;
            // Locking on this matches the synchronized read, so no other read can take the header
            // record.
            synchronized (this) {
                ((ItemStream) _delegate).open(pExecutionContext);

                // The cast expects the first record to be a header item. Any other type, or an
                // empty file giving null, ends in the catch.
                SDPLoadBalancingResponseHeaderItem item = (SDPLoadBalancingResponseHeaderItem) read();  // first line is read
                targetHost = item.getTargetSDP();
            }
            // The key is still null while the header is read, so the header itself gets no key.
            _targetSDPExtKey = _sdpConfigDao.getSDPExtKeyForHostName(targetHost);

        } catch (Exception e) {
            _logger.log(Level.SEVERE, "Unable to read sdp information from file header", e); //$NON-NLS-1$
            // Every failure in open, including the cast and the lookup, is logged and rethrown as
            // ComponentException.
            throw new ComponentException("Unable to read sdp information from file header", e);
        }
    }

    @Override
    public synchronized SDPLoadBalancingResponseItem read() throws Exception, UnexpectedInputException,
            ParseException {
        SDPLoadBalancingResponseItem item = _delegate.read();
        // Records are left without a key only while the key is null, that is before the lookup has
        // run.
        if (item != null &&
                _targetSDPExtKey != null) {
            item.setTargetSDPExtKey(_targetSDPExtKey);
        }
        // At end of input (null), no context is created.
        if (item != null) {
            // make sure we create the service context for the subsequent order management writer
            ServiceContext.setCurrent(ServiceContext.createNew());
        }
        return item;
    }

    @Override
    public void close() throws ItemStreamException {
        ((ItemStream) _delegate).close();
    }

    @Override
    public void update(ExecutionContext pExecutionContext) throws ItemStreamException {
        ((ItemStream) _delegate).update(pExecutionContext);
    }


    /**
     * Sets delegate.
     *
     * @param pDelegate delegate
     */
    @Resource
    @Mandatory
    public void setDelegate(ItemReader<SDPLoadBalancingResponseItem> pDelegate) {
        // open, close and update cast the delegate to ItemStream without checking, so it must
        // implement that interface as well.
        this._delegate = pDelegate;
    }


	@Resource
	@Mandatory
	public void setSdpConfigDao(SDPConfigDao pSdpConfigDao) {
		_sdpConfigDao = pSdpConfigDao;
	}

    public ItemReader<SDPLoadBalancingResponseItem> getDelegate() {
        return _delegate;
    }

    public TypeConversionHelper getTypeConversionHelper() {
        return _typeConversionHelper;
    }
}
