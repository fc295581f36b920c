package com.welroro.ccb.sfw.domain;

import com.welroro.ccb.func.ect.SystemException;

import org.eclipse.persistence.internal.helper.DatabaseField;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * Maps each row to a new instance of a result class (created with its no-argument constructor)
 * and hands every non-null column to {@link #processColumn(Object, String, Object)}.
 *
 * @param <T> the result type
 */
public abstract class AbstractSearchResultMapper<T> implements SearchResultMapper<T> {

    /** Error code: the result class cannot be instantiated; arguments: class name, reason. */
    public static final String RC_INSTANTIATION_FAILED = "FUNC_FRMWK_SRV.InstantiationFailed";

    private final Class<T> _resultClass;

    /**
     * @param pResultClass the class of the result objects
     */
    protected AbstractSearchResultMapper(Class<T> pResultClass) {
        _resultClass = pResultClass;
    }

    @Override
    public T mapRecord(DatabaseRecord pRecord) {
        T lResult;
        try {
            lResult = _resultClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SystemException(RC_INSTANTIATION_FAILED, e, _resultClass.getName(), e.toString());
        }
        for (DatabaseField lField : pRecord.getFields()) {
            Object lValue = pRecord.get(lField);
            if (lValue != null) {
                processColumn(lResult, lField.getName(), lValue);
            }
        }
        return lResult;
    }

    /**
     * Takes one column value into the result object.
     *
     * @param pResult the result object
     * @param pColumn the column name as returned by the database
     * @param pValue the value, never null
     */
    protected abstract void processColumn(T pResult, String pColumn, Object pValue);
}
