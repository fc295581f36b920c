/*
 * Reads roaming agreement groups from the ROAMING_AGREEMENT_GROUP table for the
 * ROAMING_AGREEMENT_GROUPS.READ command and returns them as a list of SVL objects. Construction
 * calls initialize, which registers the instance as the command handler; getInstance keeps one
 * shared instance. execute builds the SQL, adds a filter when the input carries a group id, and
 * runs the query on the current transaction's session. It then turns each row into an SVL object
 * with getSvlObject.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class RoamingAgreementGroupsRead extends DomainService
    implements DomainServiceAdapter {
    public static final String WHAT_ID =
        "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/RoamingAgreementGroupsRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    /**
     * Shared instance, created lazily by getInstance while holding the class lock; volatile so
     * other threads see the finished object.
     */
    protected static volatile RoamingAgreementGroupsRead _instance;

    /**
     * Registered with the version tag "CMD_1_0" in initialize.
     */
    protected static final String COMMAND_NAME = "ROAMING_AGREEMENT_GROUPS.READ";
    /**
     * Used twice: as the key for the optional filter in the input and as the id key in each output
     * entry.
     */
    protected static final String CDF_ROAMAGMT_GROUP_ID = "ROAMAGMT_GROUP_ID";
    protected static final String CDF_DESCRIPTION = "DESCRIPTION";
    protected static final String CDF_NAME = "NAME";
    protected static final String CDF_ROAMING_AGREEMENT_GROUPS = "ROAMING_AGREEMENT_GROUPS";

    /**
     * Each construction registers the new object as the command handler, so getInstance is the
     * route that keeps it to one registration.
     */
    public RoamingAgreementGroupsRead() {
        initialize();
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
                        SVLObject pOutput) throws ComponentException {

        DataReadQuery query = new DataReadQuery();
        // Holds at most one value, which binds to the single GROUP_ID argument when a filter is
        // added.
        ArrayList<Object> lParams = new ArrayList<Object>(1);

        String sql = "select ROAMAGMT_GROUP_ID, ROAMAGMT_GROUP_NAME, ROAMAGMT_GROUP_DESCRIPTION from " +
                            "ROAMING_AGREEMENT_GROUP" + " ";
        // With no group id in the input, no where clause is added and every group row is returned;
        // with id 7 the query becomes "... where ROAMAGMT_GROUP_ID=#GROUP_ID" and GROUP_ID binds
        // to 7.
        Object ragId = pInput.getValue(CDF_ROAMAGMT_GROUP_ID);
        if (!NullConversion.isNull(ragId)) {
            sql += " where ROAMAGMT_GROUP_ID=#GROUP_ID";
            // The argument name here must match the #GROUP_ID marker in the SQL, and its position
            // must match the value added to lParams.
            query.addArgument("GROUP_ID");
            lParams.add(ragId);
        }
        query.setSQLString(sql);
        // Runs on the session of the current transaction context; DataReadQuery yields rows as
        // DatabaseRecord maps keyed by column name.
        List resultList =
            (List)TransactionContext.getCurrent().getSessionForQuery().executeQuery(query, lParams);
        // When nothing matches, ROAMING_AGREEMENT_GROUPS is left unset in the output rather than
        // set to an empty list.
        if (!resultList.isEmpty()) {
            SVLObjectList list = this.xfactory.createSVLObjectList();
            Iterator resultIter = resultList.iterator();
            while (resultIter.hasNext()) {
                DatabaseRecord row = (DatabaseRecord)resultIter.next();
                SVLObject entry = getSvlObject(row);
                list.add(entry);
            }
            pOutput.setValue(CDF_ROAMING_AGREEMENT_GROUPS, list);
        }
    }

    /**
     * Copies one row into a new SVL object: the numeric id becomes a long, name and description
     * are cast to String. This expects the id column to hold a non-null Number. Protected, so a
     * subclass can change the mapping.
     */
    protected SVLObject getSvlObject(DatabaseRecord row) {
        SVLObject entry = this.xfactory.createSVLObject();
        entry.setValue(CDF_ROAMAGMT_GROUP_ID, ((Number)row.get("ROAMAGMT_GROUP_ID")).longValue());
        entry.setValue(CDF_NAME, (String)row.get("ROAMAGMT_GROUP_NAME"));
        entry.setValue(CDF_DESCRIPTION, (String)row.get("ROAMAGMT_GROUP_DESCRIPTION"));
        return entry;
    }

    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls build only one instance.
     */
    public static synchronized RoamingAgreementGroupsRead getInstance() {
        if (_instance == null) {
            _instance = new RoamingAgreementGroupsRead();
        }
        return _instance;
    }
}
