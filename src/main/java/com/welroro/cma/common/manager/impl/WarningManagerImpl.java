/*
 * Builds Warning objects only for calls running as the batch initiator, and returns null for all
 * others. createWarning reads the initiator from the service factory context and creates the
 * Warning through the injected abstract factory. It then truncates the data fields with
 * adjustToMaximumLength and stamps the server date. setAbstractFactory must run before the first
 * batch call.
 */
package com.welroro.cma.common.manager.impl;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.services.SessionChange;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.common.domain.Warning;
import com.welroro.cma.common.manager.WarningManager;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 *
 * Manager that creates warning objects for batch transactions
 *
 */
@Component("warningManager")
public class WarningManagerImpl implements WarningManager
{
    private IAbstractFactory _abstractFactory;

    /**
     * Upper bound on the characters stored in each data field; longer values are cut, not
     * rejected.
     */
    private static final int MAXIMUM_DATA_LENGTH = 100;

    @Resource
    @Mandatory
    public void setAbstractFactory(final IAbstractFactory pAbstractFactory)
    {
        _abstractFactory = pAbstractFactory;
    }

    @Override
    public Warning createWarning(String pBundleKey, String pData1, String pData2, String pData3, String pData4, String pData5, String pCode)
    {

        // INITIATOR is read on each call from the current factory context map; a missing entry
        // counts as non-batch, and a value that is not an Integer fails the cast below.
        Object initiator = ServiceContext.getFactoryContext().getMap().get("INITIATOR");
        // initiator value 2 denotes the batch user
        boolean isBatchUser = initiator != null && ((Integer) initiator).intValue() == SessionChange.INITIATOR_BATCH;

        // Only create the warning object when the user is the batch user
        if (isBatchUser)
        {
            Warning lWarning = (Warning) _abstractFactory.createObject(Warning.class);

            lWarning.setBundleKey(pBundleKey);
            // Data1 to Data4 go straight into adjustToMaximumLength, which calls length(), so
            // these arguments must not be null.
            lWarning.setData1(adjustToMaximumLength(pData1));
            lWarning.setData2(adjustToMaximumLength(pData2));
            lWarning.setData3(adjustToMaximumLength(pData3));
            lWarning.setData4(adjustToMaximumLength(pData4));

            // Default to the current business unit id
            if (NullConversion.isNull(pData5))
            {
                lWarning.setData5(String.valueOf(CMSUser.getCMSUser().getCurrentBusinessUnitId()));
            }
            else
            {
                lWarning.setData5(adjustToMaximumLength(pData5));
            }

            lWarning.setEntryDate(ServerTime.getCurrentDate());
            lWarning.setWarningCode(pCode);

            return lWarning;
        }

        return null;
    }

    /**
     * Strings of up to 100 characters come back unchanged because the test is strictly greater; a
     * 150-character value returns its first 100 characters.
     */
    protected String adjustToMaximumLength(String pData)
    {
        if (pData.length() > MAXIMUM_DATA_LENGTH)
        {
            return pData.substring(0, MAXIMUM_DATA_LENGTH);
        }

        return pData;
    }
}
