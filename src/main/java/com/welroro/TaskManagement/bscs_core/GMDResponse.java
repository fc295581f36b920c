package com.welroro.TaskManagement.bscs_core;

import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.GMDResponseI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.persistence.PGMDResponse;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class GMDResponse extends AbstractDomainObject implements GMDResponseI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/GMDResponse.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected long _request;
    /**
     * Starts at Integer.MIN_VALUE; preInsert and setGMDResponse check it with
     * NullConversion.isNull before numbering.
     */
    protected int _sequenceNumber = Integer.MIN_VALUE;
    protected String _responseResult = "";
    protected int _returnCode;
    protected String _retryIndicator = "N";
    protected Timestamp _effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /**
     * Details sit in a value holder that starts with an empty Vector, not with null.
     */
    protected ValueHolderInterface _responseDetails = new ValueHolder(new Vector(1));

    /**
     * Indicates the Descriptor should be fetched from PGMDResponse.class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PGMDResponse.class);
    }

    /**
     * Returns the request number, to uniquely identify the request.
     */
    @Override
    public long getRequestNumber()
    {
        return _request;
    }

    /**
     * Returns the sequence number of the response.
     */
    public int getSequenceNumber()
    {
        return _sequenceNumber;
    }

    /**
     * Set the sequence number of the response.
     */
    public void setSequenceNumber(int pSequenceNumber)
    {
        _sequenceNumber = pSequenceNumber;
    }

    public void setReturnCode(int pReturnCode)
    {
        _returnCode = pReturnCode;
    }

    /**
     * Gets the effective date as CAAS time.
     */
    public long getEffectiveDateI()
    {
        return CAASTimeConverter.toCAASTime(_effectiveDate);
    }

    /**
     * Sets the effective date from CAAS time.
     */
    public void setEffectiveDateI(long pEffectiveDate)
    {
        _effectiveDate = CAASTimeConverter.toTimestamp(pEffectiveDate);
    }

    /**
     * Sets the effective date from the task for an MVNO request on an MVNE
     * instance, otherwise to the current time.
     */
    public void setEffectiveDate(TaskI pTask)
    {
        Instance currentInstance = SystemConfiguration.getCurrentInstance();
        // pTask must be a ProvisioningRequest; any other TaskI fails here with a
        // ClassCastException.
        ProvisioningRequest lProvisioningRequest = (ProvisioningRequest) pTask;
        Instance instance = lProvisioningRequest.getInstance();

        // The task's date is used only on an MVNE instance handling an MVNO request. In every
        // other case the current time is used.
        if (currentInstance != null && currentInstance.isMobileVirtualNetworkEnabler() &&
                instance != null && instance.isMobileVirtualNetworkOperator())
        {
            Timestamp effectiveDate = lProvisioningRequest.getEffectiveDate();

            // With no date on the task, the effective date keeps its earlier value, for example
            // the one set in postBuild.
            if (!NullConversion.isNull(effectiveDate))
            {
                setEffectiveDateI(lProvisioningRequest.getEffectiveDate().getTime());
            }
        }
        else
        {
            setEffectiveDateI(System.currentTimeMillis());
        }
    }

    /**
     * Returns true when the Service was successfully executed.
     */
    public boolean isSuccessful()
    {
        // Exact, case-sensitive match, so null or "success" gives false.
        return "SUCCESS".equals(_responseResult);
    }

    /**
     * Sets the effective date to the current time for a new record.
     */
    @Override
    public void postBuild()
        throws ComponentException, ValidationException
    {
        // if the record represents a new one
        if (isNew())
        {
            // Only new records get the current time, so an existing row keeps its stored effective
            // date.
            setEffectiveDateI(System.currentTimeMillis());
        }
    }

    /**
     * Calculate the sequence number of the response.
     */
    @Override
    public void preInsert()
        throws ComponentException, ValidationException
    {
        // Numbers the response only while the sequence number is unset, so a value from
        // setSequenceNumber or setGMDResponse is kept.
        if (NullConversion.isNull(getSequenceNumber()))
        {
            // Check if there are any records already created
            ExpressionBuilder eb = new ExpressionBuilder();
            Expression expression = eb.get("_request").equal(getRequestNumber());
            // Reads every response stored for the same request number. Taking the maximum rather
            // than the count keeps gaps from causing a clash: existing numbers 1, 2 and 4 give 5,
            // while the count would give 4.
            List<GMDResponse> list = AbstractFactory.readQueryObjects(GMDResponse.class, expression);

            if (list.isEmpty())
            {
                _sequenceNumber = 1;
            }
            else
            {
                // Starting at 0 means stored entries with zero, negative or Integer.MIN_VALUE
                // numbers never raise the result.
                int lMaxSeqNo = 0;

                for (GMDResponse lGmdResponse : list)
                {
                    if (lGmdResponse.getSequenceNumber() > lMaxSeqNo)
                    {
                        lMaxSeqNo = lGmdResponse.getSequenceNumber();
                    }
                }

                _sequenceNumber = lMaxSeqNo + 1;
            }
        }
    }

    /**
     * Set the request number of the response.
     */
    public void setRequestNumber(long pRequestNumber)
    {
        _request = pRequestNumber;
    }

    /**
     * Set the response result i.e. success or failure.
     */
    public void setResponseResult(String pResponseResult)
    {
        _responseResult = pResponseResult;
    }

    /**
     * Sets the GMDResponse fields.
     */
    public void setGMDResponse(long pRequestNumber, ActionDetailsI pActionDetails)
    {
        setResponseResult("SUCCESS");
        // The return code is set to Integer.MIN_VALUE, not to a code, when the response is marked
        // as success.
        setReturnCode(Integer.MIN_VALUE);
        setRequestNumber(pRequestNumber);
        setEffectiveDateI(pActionDetails.ActionDate);

        // Advances this object's own number once set, so 3 gives 4. Unset stays unset, so
        // preInsert numbers it from the stored rows.
        int seqNo = getSequenceNumber();

        if (NullConversion.isNull(seqNo))
        {
            _sequenceNumber = Integer.MIN_VALUE;
        }
        else
        {
            _sequenceNumber = (seqNo + 1);
        }
    }

    public String getResponseResult()
    {
        return _responseResult;
    }

    public int getReturnCode()
    {
        return _returnCode;
    }

    public String getRetryIndicator()
    {
        return _retryIndicator;
    }

    public List<GMDResponseDetail> getResponseDetails()
    {
        return (List<GMDResponseDetail>) FWValueHolder.getValue(_responseDetails);
    }
}
