/*
 * A free-text remark attached to a historical porting request entry and persisted through its
 * descriptor. setRequestHistory stores the link, asks the history to register the remark, and
 * keeps the sequence number the history returns. preInsert stamps the creation user and server
 * time on new remarks, and getEntryDate converts the stored timestamp with CAASTimeConverter.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PPortingRequestRemark;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

	public class PortingRequestRemark
	        extends AbstractDomainObject
	{

	    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/PortingRequestRemark.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	    protected ValueHolderInterface _requestHistory;

	    /**
	     * Long.MIN_VALUE until setRequestHistory stores the number returned by
	     * addPortingRequestRemark.
	     */
	    protected long _remarkSeqNo;

	    protected String _description;

	    protected String _creationUser;

	    protected Timestamp _creationDate;

	    public PortingRequestRemark()
	    {
	        _requestHistory = new ValueHolder();
	        _remarkSeqNo = Long.MIN_VALUE;
	        _description = "";
	        _creationUser = "";
	        // Holds NullConversion's null timestamp until preInsert sets the real one.
	        _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;
	    }

	    public static RelationalDescriptor descriptor()
	            throws ComponentException
	    {
	        return lookupDescriptor(PPortingRequestRemark.class);
	    }

	    /**
	     * Runs at insert time and takes the current server time, whereas
	     * PortingRequestErrorExtension copies its creation date from the request base.
	     */
	    @Override
	    public void preInsert()
	            throws ComponentException, ValidationException
	    {
	        super.preInsert();
	        if (isNew())
	        {
	            _creationUser = ServiceContext.getCurrent().getUser().getName();
	            _creationDate = ServerTime.getCurrentTime();
	        }
	    }

	    /**
	     * A null history is ignored. Every non-null call sets the link before calling
	     * addPortingRequestRemark, then overwrites _remarkSeqNo with the returned value.
	     */
	    public void setRequestHistory(HistoricalPortingRequest pRequestHistory)
	            throws ComponentException
	    {
	        if (pRequestHistory != null)
	        {
	            FWValueHolder.setValue(_requestHistory, pRequestHistory, this);
	            long seqNo = pRequestHistory.addPortingRequestRemark(this);
	            this._remarkSeqNo = seqNo;
	        }
	    }

	    public HistoricalPortingRequest getRequestHistory()
	    {
	        return (HistoricalPortingRequest)FWValueHolder.getValue(_requestHistory);
	    }

	    public long getRemarkSeqNo()
	    {
	        return _remarkSeqNo;
	    }

	    public void setDescription(String pDescription)
	    {
	        _description = pDescription;
	    }

	    public String getDescription()
	    {
	        return _description;
	    }

	    public String getEntryUserName()
	    {
	        return _creationUser;
	    }

	    /**
	     * Before preInsert has run, this converts the null timestamp value set in the constructor.
	     */
	    public long getEntryDate()
	    {
	        return CAASTimeConverter.toCAASTime(_creationDate);
	    }
	}
