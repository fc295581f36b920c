package com.welroro.ccb.sfw.domain;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.internal.helper.DatabaseField;
import org.eclipse.persistence.queries.ScrollableCursor;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * A list view of the rows of a scrollable cursor over an SQL query whose row count is known in
 * advance. Rows are fetched when first accessed; each row is a map from column name to the value's
 * string form (null stays null). The cursor is closed once all rows were fetched.
 */
public class ScrollableDatabaseRecordWrapper extends AbstractList<Map<String, String>> {

    private final ScrollableCursor _cursor;

    private final int _size;

    private final List<Map<String, String>> _rows = new ArrayList<Map<String, String>>();

    /**
     * @param pCursor the cursor over the rows
     * @param pSize the number of rows the cursor returns
     */
    public ScrollableDatabaseRecordWrapper(ScrollableCursor pCursor, int pSize) {
        _cursor = pCursor;
        _size = pSize;
    }

    @Override
    public Map<String, String> get(int pIndex) {
        if (pIndex < 0 || pIndex >= _size) {
            throw new IndexOutOfBoundsException("Index " + pIndex + ", size " + _size);
        }
        while (_rows.size() <= pIndex && !_cursor.isClosed() && _cursor.hasNext()) {
            _rows.add(toMap((DatabaseRecord) _cursor.next()));
            if (_rows.size() == _size || !_cursor.hasNext()) {
                _cursor.close();
            }
        }
        if (pIndex >= _rows.size()) {
            if (!_cursor.isClosed()) {
                _cursor.close();
            }
            throw new IndexOutOfBoundsException("The cursor returned only " + _rows.size() + " rows");
        }
        return _rows.get(pIndex);
    }

    @Override
    public int size() {
        return _size;
    }

    private static Map<String, String> toMap(DatabaseRecord pRecord) {
        Map<String, String> lRow = new LinkedHashMap<String, String>();
        for (DatabaseField lField : pRecord.getFields()) {
            Object lValue = pRecord.get(lField);
            lRow.put(lField.getName(), lValue == null ? null : lValue.toString());
        }
        return lRow;
    }
}
