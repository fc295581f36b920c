package com.welroro.ccb.sfw.persistence;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.Session;
import org.springframework.stereotype.Component;

/**
 * Draws primary key values from database sequences: the key name passed by the domain classes
 * (for example "MAX_CONTRACT_ID" or "PAYMENT_PLAN_BSCS_ID") is the name of the sequence. The
 * sequence query is the database platform's (NEXTVAL on Oracle, NEXT VALUE FOR on H2) and runs
 * outside the caller's transaction, so a value is never handed out twice even if the transaction
 * rolls back.
 * <p>
 * Also available as the Spring bean "primaryKeyFactory".
 */
@Component("primaryKeyFactory")
public class FWPrimaryKeyFactory implements IFWPrimaryKeyFactory {

    /** Error code: drawing a value failed; arguments: key name, database message. */
    public static final String RC_SEQUENCE_FAILED = "FUNC_FRMWK_SRV.SequenceFailed";

    private static final FWPrimaryKeyFactory INSTANCE = new FWPrimaryKeyFactory();

    /**
     * @return the factory
     */
    public static FWPrimaryKeyFactory instance() {
        return INSTANCE;
    }

    @Override
    public long getNewPKeyValue(String pKeyName) throws ComponentException {
        Session lSession = AbstractFactory.getSession();
        // The name is an identifier, not a value, so it is quoted rather than bound.
        String lSequence = '"' + pKeyName.toUpperCase().replace("\"", "\"\"") + '"';
        ValueReadQuery lQuery = lSession.getPlatform().buildSelectQueryForSequenceObject(lSequence, 1);
        try {
            return ((Number) lSession.executeQuery(lQuery)).longValue();
        } catch (DatabaseException e) {
            throw new ComponentException(RC_SEQUENCE_FAILED, e, pKeyName, e.getMessage());
        }
    }

    @Override
    public String getNewPKeyValueAsString(String pKeyName) throws ComponentException {
        return String.valueOf(getNewPKeyValue(pKeyName));
    }

    /**
     * {@inheritDoc} The query runs in the current transaction, so it sees its own new rows.
     */
    @Override
    public long getNewPKeyByTableQuery(String pMaxQuery) throws ComponentException {
        return ((Number) TransactionContext.getSessionForRead().executeQuery(new ValueReadQuery(pMaxQuery))).longValue() + 1;
    }

    /**
     * {@inheritDoc} The query runs in the current transaction, so it sees its own new rows.
     */
    @Override
    public long getNewSequenceByAnchorQuery(String pMaxQuery, long pAnchor) throws ComponentException {
        ValueReadQuery lQuery = new ValueReadQuery(pMaxQuery);
        lQuery.addArgument("ANCHOR");
        List<Object> lArguments = new ArrayList<Object>(1);
        lArguments.add(Long.valueOf(pAnchor));
        return ((Number) TransactionContext.getSessionForRead().executeQuery(lQuery, lArguments)).longValue() + 1;
    }
}
