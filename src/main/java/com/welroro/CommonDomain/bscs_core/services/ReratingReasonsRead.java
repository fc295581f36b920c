/*
 * Answers the RERATING_REASONS.READ command by loading every rerating reason and returning each
 * one as an entry with REASON_ID, DESCRIPTION and SHDES fields under the output key reasons. The
 * constructor registers the instance as the handler for version CMD_1_0. execute then passes each
 * reason through getSvlObject, in the order the reason vector holds them.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.ReratingReason;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

public class ReratingReasonsRead extends DomainService  implements DomainServiceAdapter
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/ReratingReasonsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"" ;

    protected static volatile ReratingReasonsRead _instance = null;

    protected static final String COMMAND_NAME                            = "RERATING_REASONS.READ";

    protected static final String CDF_REASON_ID                           = "REASON_ID";

    protected static final String CDF_DESCRIPTION                         = "DESCRIPTION";

    protected static final String CDF_SHDES                               = "SHDES";

    public ReratingReasonsRead()
    {
        initialize();
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException
    {
        // The input object is not read, so the result depends only on the stored reasons.
        Vector<ReratingReason> reasons = com.welroro.CommonDomain.bscs_core.ReratingReason.getAllReasons();
        // With no reasons the output gets no reasons key at all, rather than an empty list, so
        // callers must handle the key being absent.
        if (reasons.isEmpty())
        {
            return;
        }
        // The list is attached to the output before it is filled, and entries are added in
        // iteration order.
        SVLObjectList svl_reasons = xfactory.createSVLObjectList();
        pOutput.setValue( "reasons", svl_reasons);

        SVLObject svl_reason;
        Iterator<ReratingReason> iter;
        ReratingReason reason;
        for (iter = reasons.iterator(); iter.hasNext();)
        {
            reason = iter.next();
            svl_reason = getSvlObject(reason);
            svl_reasons.add(svl_reason);
        }

    }

    /**
     * Builds one output entry, using the CDF_ constants as field names, so renaming a constant
     * changes the fields that callers receive.
     */
    protected SVLObject getSvlObject(ReratingReason reason)
    {
        SVLObject svl_reason = xfactory.createSVLObject();
        svl_reason.setValue( CDF_REASON_ID, reason.getIDI() );
        svl_reason.setValue( CDF_DESCRIPTION, reason.getDescription() );
        svl_reason.setValue( CDF_SHDES, reason.getShortDescription() );
        return svl_reason;
    }

    /**
     * Passes the command name, the version label CMD_1_0 and this instance to
     * registerCommandImplementation. The constructor calls it, so every new instance registers
     * itself.
     */
    public void initialize()
    {
        registerCommandImplementation( COMMAND_NAME, "CMD_1_0", this );
    }

    /**
     * Creates the instance lazily on the first call, and that construction also performs the
     * registration.
     */
    public static ReratingReasonsRead getInstance()
    {
        if ( _instance == null )
        {
            _instance = new ReratingReasonsRead();
        }
        return _instance;
    }

}
