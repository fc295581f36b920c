package com.welroro.cma.batch.common.step;

import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.common.soi.ServiceLayerIntrospector;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.cma.batch.common.item.BasicItemSupport;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.batch.item.ItemProcessor;

/**
 * Item processor that hands each item to the SOI server: for every item it logs in to the service
 * layer and lets the subclass execute the item's commands through a service accessor of that
 * session ({@link #process(ServiceAccessor, Object)}). Each command runs in its own transaction,
 * committed when it returns.
 * <p>
 * The outcome is recorded in the item (if it is a {@link BasicItemSupport}): a processed item gets
 * exit status COMPLETED; if processing throws, the item gets exit status FAILED and the exception,
 * and is passed on like a processed one, so that the writers can log it.
 * <p>
 * The login (user, password) and the SOI to use (name and version; by default the first one the
 * service layer offers) are set as properties. The processor keeps no state per item, so one
 * instance may serve several threads.
 *
 * @param <I> the type of the items read
 * @param <O> the type of the items passed on; an item failed must be an O as well
 */
public abstract class SOIServerPropagatingItemHandler<I, O> implements ItemProcessor<I, O>, StepExecutionListener
{
    /** Logger of the batch jobs. */
    protected Logger logger = Logger.getLogger("SystemLog");

    /** The parameters of the job run, set by {@link #beforeStep(StepExecution)}. */
    protected JobParameters _jobParameters;

    /** User of the login to the service layer. */
    private String _user;

    /** Password of the login to the service layer. */
    private String _password;

    /** Name of the SOI the commands are executed by, null for the first one offered. */
    private String _soiName;

    /** Version of the SOI, null for the first one offered. */
    private String _soiVersion;

    /**
     * @param pUser the user of the login to the service layer
     */
    public void setUser(String pUser)
    {
        _user = pUser;
    }

    /**
     * @param pPassword the password of the login to the service layer
     */
    public void setPassword(String pPassword)
    {
        _password = pPassword;
    }

    /**
     * @param pSoiName the name of the SOI the commands are executed by
     */
    public void setSoiName(String pSoiName)
    {
        _soiName = pSoiName;
    }

    /**
     * @param pSoiVersion the version of the SOI
     */
    public void setSoiVersion(String pSoiVersion)
    {
        _soiVersion = pSoiVersion;
    }

    /**
     * Remembers the job parameters.
     */
    @Override
    public void beforeStep(StepExecution pStepExecution)
    {
        _jobParameters = pStepExecution.getJobParameters();
    }

    /**
     * Leaves the exit status of the step as it is.
     *
     * @return null
     */
    @Override
    public ExitStatus afterStep(StepExecution pStepExecution)
    {
        return null;
    }

    /**
     * @return the parameters of the job run
     */
    protected JobParameters getJobParameters()
    {
        return _jobParameters;
    }

    /**
     * @return the factory for command inputs
     */
    protected ExchangeFormatFactory getExchangeFormatFactory()
    {
        return ExchangeFormatFactory.instance();
    }

    /**
     * Processes one item through the service layer and records the outcome in it.
     */
    @Override
    public O process(I pItem) throws Exception
    {
        AccessorFactory factory = ServiceRootImpl.instance().login(_user, _password, null);
        try
        {
            return processItem(factory.getServiceAccessor(getSoiName(), getSoiVersion()), pItem);
        }
        finally
        {
            factory.dispose();
        }
    }

    /**
     * Executes the commands of the item; a failure fails the item.
     */
    @SuppressWarnings("unchecked")
    private O processItem(ServiceAccessor pAccessor, I pItem) throws Exception
    {
        try
        {
            O result = process(pAccessor, pItem);
            if (result instanceof BasicItemSupport && ((BasicItemSupport) result).getExitStatus() == null)
            {
                ((BasicItemSupport) result).setExitStatus(ExitStatus.COMPLETED);
            }
            return result;
        }
        catch (Error e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            if (!(pItem instanceof BasicItemSupport))
            {
                throw t instanceof Exception ? (Exception) t : new Exception(t);
            }
            logger.log(Level.WARNING, "Processing of item (" + pItem + ") failed.", t);
            BasicItemSupport item = (BasicItemSupport) pItem;
            item.setExitStatus(ExitStatus.FAILED);
            item.setException(t);
            return (O) pItem;
        }
    }

    /**
     * Executes the commands of one item.
     *
     * @param pAccessor the accessor to execute the commands by
     * @param pItem the item
     * @return the item to pass on
     * @throws Throwable if the item cannot be processed
     */
    protected abstract O process(ServiceAccessor pAccessor, I pItem) throws Throwable;

    private String getSoiName()
    {
        return _soiName != null ? _soiName : ServiceLayerIntrospector.getSOINames(true)[0];
    }

    private String getSoiVersion()
    {
        return _soiVersion != null ? _soiVersion : ServiceLayerIntrospector.getSOIVersions(getSoiName(), true)[0];
    }
}
