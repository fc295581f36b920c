/*
 * Holds the shared header of a common request, extending RequestBase with a generated id and an
 * entry date. postBuild gives a new object its id from the primary key factory, and preInsert
 * stamps the entry date from server time before the parent's pre-insert runs. CommonRequest and
 * CommonRequestHist fall back to this object's getIDI when their row has no REQUEST_ID.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.external.CommonRequestBaseI;
import com.welroro.TaskManagement.bscs_core.persistence.PCommonRequestBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class CommonRequestBase extends RequestBase implements CommonRequestBaseI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/CommonRequestBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCommonRequestBase.class);
    }

    public Timestamp getEntryDate() {
        return _entryDate;
    }

    /**
     * Each call draws a fresh value under MAX_CRH_REQUEST_ID and overwrites _id.
     */
    public void createUniqueId() throws ComponentException {
        FWPrimaryKeyFactory factory = FWPrimaryKeyFactory.instance();
        _id = factory.getNewPKeyValue("MAX_CRH_REQUEST_ID");
    }

    @Override
    public void postBuild() throws ComponentException, ValidationException {
        // Only new objects get an id here; existing ones keep their current _id.
        if (isNew()) {
            createUniqueId();
        }
    }

    @Override
    public void preInsert() throws ComponentException, ValidationException {
        // Stamped on every insert, replacing any entry date set earlier.
        _entryDate = ServerTime.getCurrentTime();
        super.preInsert();
    }
}
