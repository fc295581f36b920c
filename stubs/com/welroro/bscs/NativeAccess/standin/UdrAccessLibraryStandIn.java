/* Stand-in for the native UDR access library (libNativeAccessJNI, loaded by
 * com.welroro.bscs.NativeAccess.NativeAccessJNI): the small C library of the same name built from
 * src/main/c hands each of its functions on to the static method of the same name and signature
 * here, which does the work on the usage data records the database holds (tables UDR_SETUP,
 * UDR_PART and UDR_VALUE of db/25-jnative.sql). */
package com.welroro.bscs.NativeAccess.standin;

import com.welroro.bscs.NativeAccess.CharValue;
import com.welroro.bscs.NativeAccess.DoubleValue;
import com.welroro.bscs.NativeAccess.IntValue;
import com.welroro.bscs.NativeAccess.LongValue;
import com.welroro.bscs.NativeAccess.ShortValue;
import com.welroro.bscs.NativeAccess.StringValue;
import com.welroro.ccb.sfw.application.AbstractFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * The UDR access library. A UDR is a tree of parts: the record part (type 1), its base parts (2),
 * their charge parts (3) and their free unit parts (4). Each part holds attribute values, a value
 * per field and attribute id; the UDR setup names the part type, field, attribute and base type
 * (8 string, 15 double, 10 char, 6 time "yyyyMMddHHmmss" GMT, else long) of each attribute.
 * <p>A stream reads the UDRs of one UDR table (UDR_ALL, UDR_NU_CHARGES, UDR_SINGLE) that match its
 * filter, ordered by the order attributes, into UDR handles. A filter is a list of conditions
 * (field, attribute, operator =, &lt;&gt;, &lt;, &lt;=, &gt;, &gt;=, IS (value NULL or NOT NULL), IN
 * (comma separated values)), joined by AND; entries of field 0 whose operator is "(", ")" or "OR"
 * group them. A condition holds when a part of the UDR has a value of its attribute that satisfies
 * it; a date operand may be given as TO_DATE('yyyyMMddHHmmss', ...).</p>
 * <p>Navigation points: the index of a part in its UDR (as save_navigation answers), -2 the record
 * part, -3 the current part, -4 its parent. goto_next_child moves from a child of the navigation
 * point to its next sibling of the part type, and from elsewhere to the first child of the type.</p>
 * <p>Return codes: 0 done, -8 no more fields of the part, -9 no more attributes of the field, -15
 * end of the stream, -1 an error whose text get_last_errmsg_values answers.</p>
 */
public final class UdrAccessLibraryStandIn {

    private static final int OK = 0;
    private static final int ERROR = -1;
    private static final int NO_MORE_FIELDS = -8;
    private static final int NO_MORE_ATTRIBUTES = -9;
    private static final int END_OF_STREAM = -15;

    private static final int ROOT_NAVIGATION_POINT = -2;
    private static final int CURRENT_NAVIGATION_POINT = -3;
    private static final int PARENT_NAVIGATION_POINT = -4;

    private static final Pattern TO_DATE = Pattern.compile("TO_DATE\\('(\\d{14})'.*", Pattern.CASE_INSENSITIVE);

    /** An attribute of the UDR setup. */
    private static final class Item {
        private final short _partType;
        private final short _fieldId;
        private final String _fieldName;
        private final short _attributeId;
        private final String _attributeName;
        private final short _baseType;
        private final short _length;

        private Item(DatabaseRecord pRow) {
            _partType = number(pRow, "PART_TYPE").shortValue();
            _fieldId = number(pRow, "FIELD_ID").shortValue();
            _fieldName = (String) pRow.get("FIELD_NAME");
            _attributeId = number(pRow, "ATTRIBUTE_ID").shortValue();
            _attributeName = (String) pRow.get("ATTRIBUTE_NAME");
            _baseType = number(pRow, "BASE_TYPE").shortValue();
            _length = number(pRow, "ATTRIBUTE_LENGTH").shortValue();
        }
    }

    /** A part of a UDR. */
    private static final class Part {
        private final short _type;
        private final int _parent;
        private final List<Integer> _children = new ArrayList<Integer>();
        private final Map<Integer, String> _values = new LinkedHashMap<Integer, String>();

        private Part(short pType, int pParent) {
            _type = pType;
            _parent = pParent;
        }
    }

    /** A UDR handle: the parts of the UDR read into it (none before) and its current part. */
    private static final class Udr {
        private List<Part> _parts = new ArrayList<Part>();
        private int _current;
    }

    /** A stream: its UDR table and the UDRs its filter selected, with the position of the next read. */
    private static final class Stream {
        private final String _table;
        private List<List<Part>> _selected = new ArrayList<List<Part>>();
        private int _next;

        private Stream(String pTable) {
            _table = pTable;
        }
    }

    /** The UDR setup by part type, in field and attribute order; read once. */
    private static volatile Map<Short, List<Item>> _setup;

    private static final AtomicInteger HANDLES = new AtomicInteger();
    private static final Map<Integer, Udr> UDRS = new ConcurrentHashMap<Integer, Udr>();
    private static final Map<Integer, Stream> STREAMS = new ConcurrentHashMap<Integer, Stream>();
    private static final ThreadLocal<String[]> LAST_ERROR = new ThreadLocal<String[]>();

    private UdrAccessLibraryStandIn() {
    }

    // ------------------------------------------------------------------ library and sessions

    public static int init_library(String pDbhandle, String pDatabase, String pUsername, String pPassword) {
        return OK;
    }

    public static int exit_library() {
        return OK;
    }

    public static int create_session(IntValue pSession) {
        pSession._value = HANDLES.incrementAndGet();
        return OK;
    }

    public static int close_session(IntValue pSession) {
        return OK;
    }

    public static int get_last_errmsg_values(IntValue pRc, StringValue pText, StringValue pParameter, int pSession) {
        return get_last_errmsg_values(pRc, pText, pParameter);
    }

    public static int get_last_errmsg_values(IntValue pRc, StringValue pText, StringValue pParameter) {
        String[] lError = LAST_ERROR.get();
        pRc._value = lError == null ? OK : ERROR;
        pText._value = lError == null ? "" : lError[0];
        pParameter._value = lError == null ? "" : lError[1];
        return OK;
    }

    // ------------------------------------------------------------------ UDR setup

    public static int inquire_field_of_part(short pPart, short pFieldNo, StringValue pFieldName, ShortValue pFieldId,
            int pSession) {
        List<Item> lFields = new ArrayList<Item>();
        for (Item lItem : items(pPart)) {
            if (lFields.isEmpty() || lFields.get(lFields.size() - 1)._fieldId != lItem._fieldId) {
                lFields.add(lItem);
            }
        }
        if (pFieldNo < 0 || pFieldNo >= lFields.size()) {
            return NO_MORE_FIELDS;
        }
        pFieldName._value = lFields.get(pFieldNo)._fieldName;
        pFieldId._value = lFields.get(pFieldNo)._fieldId;
        return OK;
    }

    public static int inquire_attribute_of_field(short pFieldId, short pAttributeNo, StringValue pAttributeName,
            ShortValue pAttributeId, int pSession) {
        int lNo = 0;
        for (List<Item> lItems : setup().values()) {
            for (Item lItem : lItems) {
                if (lItem._fieldId == pFieldId && lNo++ == pAttributeNo) {
                    pAttributeName._value = lItem._attributeName;
                    pAttributeId._value = lItem._attributeId;
                    return OK;
                }
            }
        }
        return NO_MORE_ATTRIBUTES;
    }

    public static int inquire_attribute_info(short pFieldId, short pAttributeId, ShortValue pPartType, ShortValue pBaseType,
            ShortValue pLength, int pSession) {
        Item lItem = item(pFieldId, pAttributeId);
        if (lItem == null) {
            return error("Unknown UDR attribute", pFieldId + "." + pAttributeId);
        }
        pPartType._value = lItem._partType;
        pBaseType._value = lItem._baseType;
        pLength._value = lItem._length;
        return OK;
    }

    // ------------------------------------------------------------------ UDR handles

    public static int udr_new(IntValue pUdr, int pSession) {
        return udr_new(pUdr);
    }

    public static int udr_new(IntValue pUdr) {
        pUdr._value = HANDLES.incrementAndGet();
        UDRS.put(pUdr._value, new Udr());
        return OK;
    }

    public static int free(IntValue pUdr, int pSession) {
        UDRS.remove(pUdr._value);
        pUdr._value = -1;
        return OK;
    }

    public static int save_navigation(int pUdr, IntValue pNavigationPoint, int pSession) {
        Udr lUdr = UDRS.get(pUdr);
        if (lUdr == null || lUdr._parts.isEmpty()) {
            return error("No UDR read into handle", String.valueOf(pUdr));
        }
        pNavigationPoint._value = lUdr._current;
        return OK;
    }

    public static int restore_navigation(int pUdr, int pNavigationPoint, int pSession) {
        return move(pUdr, pNavigationPoint, Integer.MIN_VALUE);
    }

    public static int goto_parent(int pUdr, int pSession) {
        return move(pUdr, PARENT_NAVIGATION_POINT, Integer.MIN_VALUE);
    }

    public static int goto_first_child(int pUdr, int pNavigationPoint, short pPart, int pSession) {
        return move(pUdr, pNavigationPoint, pPart);
    }

    public static int goto_next_child(int pUdr, int pNavigationPoint, short pPart, int pSession) {
        Udr lUdr = UDRS.get(pUdr);
        int lNode = node(lUdr, pNavigationPoint);
        if (lNode < 0) {
            return error("Invalid navigation point", String.valueOf(pNavigationPoint));
        }
        List<Integer> lChildren = children(lUdr, lNode, pPart);
        int lNext = lChildren.indexOf(lUdr._current) + 1;
        if (lNext >= lChildren.size()) {
            return error("No further child part of type " + pPart, String.valueOf(pNavigationPoint));
        }
        lUdr._current = lChildren.get(lNext);
        return OK;
    }

    public static int inquire_number_children(int pUdr, int pNavigationPoint, short pPart, IntValue pNumber, int pSession) {
        Udr lUdr = UDRS.get(pUdr);
        int lNode = node(lUdr, pNavigationPoint);
        if (lNode < 0) {
            return error("Invalid navigation point", String.valueOf(pNavigationPoint));
        }
        pNumber._value = children(lUdr, lNode, pPart).size();
        return OK;
    }

    public static int get_parttype(int pUdr, int pNavigationPoint, ShortValue pPart, int pSession) {
        Udr lUdr = UDRS.get(pUdr);
        int lNode = node(lUdr, pNavigationPoint);
        if (lNode < 0) {
            return error("Invalid navigation point", String.valueOf(pNavigationPoint));
        }
        pPart._value = lUdr._parts.get(lNode)._type;
        return OK;
    }

    /**
     * Deletes the parts below the part at the navigation point.
     */
    public static int delete_branch(int pUdr, int pNavigationPoint, int pSession) {
        Udr lUdr = UDRS.get(pUdr);
        int lNode = node(lUdr, pNavigationPoint);
        if (lNode < 0) {
            return error("Invalid navigation point", String.valueOf(pNavigationPoint));
        }
        lUdr._parts.get(lNode)._children.clear();
        return OK;
    }

    public static int get_long_attribute(int pUdr, short pFieldId, short pAttributeId, LongValue pValue, CharValue pIsNull,
            int pSession) {
        String lValue = value(pUdr, pFieldId, pAttributeId);
        pIsNull._value = lValue == null ? 'Y' : 'N';
        pValue._value = lValue == null ? 0 : Long.parseLong(lValue);
        return OK;
    }

    public static int get_double_attribute(int pUdr, short pFieldId, short pAttributeId, DoubleValue pValue,
            CharValue pIsNull, int pSession) {
        String lValue = value(pUdr, pFieldId, pAttributeId);
        pIsNull._value = lValue == null ? 'Y' : 'N';
        pValue._value = lValue == null ? 0 : Double.parseDouble(lValue);
        return OK;
    }

    public static int get_char_attribute(int pUdr, short pFieldId, short pAttributeId, CharValue pValue, CharValue pIsNull,
            int pSession) {
        String lValue = value(pUdr, pFieldId, pAttributeId);
        pIsNull._value = lValue == null ? 'Y' : 'N';
        pValue._value = lValue == null ? '\0' : lValue.charAt(0);
        return OK;
    }

    public static int get_string_attribute(int pUdr, short pFieldId, short pAttributeId, StringValue pValue, int pSession) {
        String lValue = value(pUdr, pFieldId, pAttributeId);
        pValue._value = lValue == null ? "" : lValue;
        return OK;
    }

    /**
     * The time stamp (attribute 1) of the field.
     */
    public static int get_time_attribute(int pUdr, short pFieldId, StringValue pValue, int pSession) {
        return get_string_attribute(pUdr, pFieldId, (short) 1, pValue, pSession);
    }

    // ------------------------------------------------------------------ streams

    public static int open_stream(int pUdr, String pType, String pMode, String pPath, String pDbhandle, String pDatabase,
            String pUsername, String pPassword, String pRollBackSegment, IntValue pStream, int pSession) {
        pStream._value = HANDLES.incrementAndGet();
        STREAMS.put(pStream._value, new Stream(pPath));
        return OK;
    }

    public static int close(IntValue pStream, int pSession) {
        STREAMS.remove(pStream._value);
        pStream._value = -1;
        return OK;
    }

    public static int mult_attr_filter(int pStream, short pCount, short[] pFields, short[] pAttributes, String[] pOperators,
            String[] pValues, short pOrderCount, short[] pOrderFields, short[] pOrderAttributes, String pOrderDirections,
            int pSession) {
        Stream lStream = STREAMS.get(pStream);
        if (lStream == null) {
            return error("Invalid stream", String.valueOf(pStream));
        }
        List<List<Part>> lSelected = new ArrayList<List<Part>>();
        for (List<Part> lUdr : read(lStream._table)) {
            if (new Condition(pFields, pAttributes, pOperators, pValues).holds(lUdr)) {
                lSelected.add(lUdr);
            }
        }
        Collections.sort(lSelected, order(pOrderFields, pOrderAttributes, pOrderDirections));
        lStream._selected = lSelected;
        lStream._next = 0;
        return OK;
    }

    /**
     * As mult_attr_filter; the time offsets (the local time of the record) are not applied, the
     * records' times being given in GMT.
     */
    public static int mult_attr_offset_filter(int pStream, short pCount, short[] pFields, short[] pAttributes,
            String[] pOperators, String[] pValues, short pOrderCount, short[] pOrderFields, short[] pOrderAttributes,
            String pOrderDirections, short pOffsetCount, short[] pOffsets, int pSession) {
        return mult_attr_filter(pStream, pCount, pFields, pAttributes, pOperators, pValues, pOrderCount, pOrderFields,
                pOrderAttributes, pOrderDirections, pSession);
    }

    /**
     * Keeps those UDRs of the stream's result that match the conditions too.
     */
    public static int filter_resultset(int pStream, char pMode, short pCount, short[] pFields, short[] pAttributes,
            String[] pOperators, String[] pValues, int pSession) {
        Stream lStream = STREAMS.get(pStream);
        if (lStream == null) {
            return error("Invalid stream", String.valueOf(pStream));
        }
        List<List<Part>> lSelected = new ArrayList<List<Part>>();
        for (List<Part> lUdr : lStream._selected) {
            if (new Condition(pFields, pAttributes, pOperators, pValues).holds(lUdr)) {
                lSelected.add(lUdr);
            }
        }
        lStream._selected = lSelected;
        return OK;
    }

    /**
     * Reads the next UDR of the stream into the UDR handle, its record part being current.
     */
    public static int read_into(int pStream, int pUdr, int pSession) {
        Stream lStream = STREAMS.get(pStream);
        Udr lUdr = UDRS.get(pUdr);
        if (lStream == null || lUdr == null) {
            return error("Invalid stream or UDR handle", pStream + "/" + pUdr);
        }
        if (lStream._next >= lStream._selected.size()) {
            return END_OF_STREAM;
        }
        lUdr._parts = new ArrayList<Part>();
        for (Part lPart : lStream._selected.get(lStream._next++)) {
            Part lCopy = new Part(lPart._type, lPart._parent);
            lCopy._children.addAll(lPart._children);
            lCopy._values.putAll(lPart._values);
            lUdr._parts.add(lCopy);
        }
        lUdr._current = 0;
        return OK;
    }

    // ------------------------------------------------------------------ helpers

    private static int error(String pText, String pParameter) {
        LAST_ERROR.set(new String[] {pText, pParameter});
        return ERROR;
    }

    private static Number number(DatabaseRecord pRow, String pColumn) {
        Object lValue = pRow.get(pColumn);
        return lValue == null ? Integer.valueOf(0) : (Number) lValue;
    }

    private static int key(int pFieldId, int pAttributeId) {
        return (pFieldId << 16) | (pAttributeId & 0xffff);
    }

    private static Map<Short, List<Item>> setup() {
        if (_setup == null) {
            DataReadQuery lQuery = new DataReadQuery("SELECT PART_TYPE, FIELD_ID, FIELD_NAME, ATTRIBUTE_ID, ATTRIBUTE_NAME,"
                    + " BASE_TYPE, ATTRIBUTE_LENGTH FROM UDR_SETUP ORDER BY PART_TYPE, FIELD_ID, ATTRIBUTE_ID");
            Map<Short, List<Item>> lSetup = new LinkedHashMap<Short, List<Item>>();
            for (Object lRow : (List<?>) AbstractFactory.getSession().executeQuery(lQuery)) {
                Item lItem = new Item((DatabaseRecord) lRow);
                lSetup.computeIfAbsent(lItem._partType, pType -> new ArrayList<Item>()).add(lItem);
            }
            _setup = lSetup;
        }
        return _setup;
    }

    private static List<Item> items(short pPart) {
        List<Item> lItems = setup().get(pPart);
        return lItems == null ? Collections.<Item>emptyList() : lItems;
    }

    private static Item item(short pFieldId, short pAttributeId) {
        for (List<Item> lItems : setup().values()) {
            for (Item lItem : lItems) {
                if (lItem._fieldId == pFieldId && lItem._attributeId == pAttributeId) {
                    return lItem;
                }
            }
        }
        return null;
    }

    /**
     * The UDRs of a UDR table, each as its parts in part number order.
     */
    private static List<List<Part>> read(String pTable) {
        DataReadQuery lParts = new DataReadQuery("SELECT UDR_ID, PART_NO, PARENT_PART_NO, PART_TYPE FROM UDR_PART"
                + " WHERE UDR_TABLE = #UDR_TABLE ORDER BY UDR_ID, PART_NO");
        lParts.addArgument("UDR_TABLE");
        DataReadQuery lValues = new DataReadQuery("SELECT V.UDR_ID, V.PART_NO, V.FIELD_ID, V.ATTRIBUTE_ID, V.ATTRIBUTE_VALUE"
                + " FROM UDR_VALUE V JOIN UDR_PART P ON P.UDR_ID = V.UDR_ID AND P.PART_NO = V.PART_NO"
                + " WHERE P.UDR_TABLE = #UDR_TABLE");
        lValues.addArgument("UDR_TABLE");
        List<Object> lTable = Collections.<Object>singletonList(pTable);
        Map<Long, List<Part>> lUdrs = new LinkedHashMap<Long, List<Part>>();
        Map<String, Part> lByNumber = new LinkedHashMap<String, Part>();
        for (Object lObject : (List<?>) AbstractFactory.getSession().executeQuery(lParts, lTable)) {
            DatabaseRecord lRow = (DatabaseRecord) lObject;
            long lUdrId = number(lRow, "UDR_ID").longValue();
            List<Part> lUdr = lUdrs.computeIfAbsent(lUdrId, pId -> new ArrayList<Part>());
            int lParent = -1;
            if (lRow.get("PARENT_PART_NO") != null) {
                Part lParentPart = lByNumber.get(lUdrId + "/" + lRow.get("PARENT_PART_NO"));
                lParent = lUdr.indexOf(lParentPart);
                lParentPart._children.add(lUdr.size());
            }
            Part lPart = new Part(number(lRow, "PART_TYPE").shortValue(), lParent);
            lByNumber.put(lUdrId + "/" + lRow.get("PART_NO"), lPart);
            lUdr.add(lPart);
        }
        for (Object lObject : (List<?>) AbstractFactory.getSession().executeQuery(lValues, lTable)) {
            DatabaseRecord lRow = (DatabaseRecord) lObject;
            lByNumber.get(lRow.get("UDR_ID") + "/" + lRow.get("PART_NO"))._values.put(
                    key(number(lRow, "FIELD_ID").intValue(), number(lRow, "ATTRIBUTE_ID").intValue()),
                    (String) lRow.get("ATTRIBUTE_VALUE"));
        }
        return new ArrayList<List<Part>>(lUdrs.values());
    }

    /**
     * The part a navigation point names, -1 if none.
     */
    private static int node(Udr pUdr, int pNavigationPoint) {
        if (pUdr == null || pUdr._parts.isEmpty()) {
            return -1;
        }
        switch (pNavigationPoint) {
            case ROOT_NAVIGATION_POINT:
                return 0;
            case CURRENT_NAVIGATION_POINT:
                return pUdr._current;
            case PARENT_NAVIGATION_POINT:
                return pUdr._parts.get(pUdr._current)._parent;
            default:
                return pNavigationPoint < pUdr._parts.size() ? pNavigationPoint : -1;
        }
    }

    private static List<Integer> children(Udr pUdr, int pNode, short pPart) {
        List<Integer> lChildren = new ArrayList<Integer>();
        for (int lChild : pUdr._parts.get(pNode)._children) {
            if (pUdr._parts.get(lChild)._type == pPart) {
                lChildren.add(lChild);
            }
        }
        return lChildren;
    }

    /**
     * Makes the part at the navigation point current, or with a part type given its first child
     * of that type.
     */
    private static int move(int pUdr, int pNavigationPoint, int pPart) {
        Udr lUdr = UDRS.get(pUdr);
        int lNode = node(lUdr, pNavigationPoint);
        if (lNode < 0) {
            return error("Invalid navigation point", String.valueOf(pNavigationPoint));
        }
        if (pPart != Integer.MIN_VALUE) {
            List<Integer> lChildren = children(lUdr, lNode, (short) pPart);
            if (lChildren.isEmpty()) {
                return error("No child part of type " + pPart, String.valueOf(pNavigationPoint));
            }
            lNode = lChildren.get(0);
        }
        lUdr._current = lNode;
        return OK;
    }

    /**
     * The value of the attribute in the current part or the nearest part above it, null if none.
     */
    private static String value(int pUdr, short pFieldId, short pAttributeId) {
        Udr lUdr = UDRS.get(pUdr);
        for (int lNode = lUdr == null || lUdr._parts.isEmpty() ? -1 : lUdr._current; lNode >= 0; lNode = lUdr._parts.get(lNode)._parent) {
            String lValue = lUdr._parts.get(lNode)._values.get(key(pFieldId, pAttributeId));
            if (lValue != null) {
                return lValue;
            }
        }
        return null;
    }

    /**
     * The values of the attribute in all parts of the UDR.
     */
    private static List<String> values(List<Part> pUdr, int pFieldId, int pAttributeId) {
        List<String> lValues = new ArrayList<String>();
        for (Part lPart : pUdr) {
            String lValue = lPart._values.get(key(pFieldId, pAttributeId));
            if (lValue != null) {
                lValues.add(lValue);
            }
        }
        return lValues;
    }

    private static String operand(String pValue) {
        Matcher lDate = TO_DATE.matcher(pValue.trim());
        return lDate.matches() ? lDate.group(1) : pValue.trim();
    }

    private static int compare(String pLeft, String pRight) {
        try {
            return new BigDecimal(pLeft).compareTo(new BigDecimal(pRight));
        } catch (NumberFormatException e) {
            return pLeft.compareTo(pRight);
        }
    }

    /**
     * Orders UDRs by the first value of each order attribute, ascending unless its direction is
     * 'D'; a UDR without the value comes first.
     */
    private static Comparator<List<Part>> order(short[] pFields, short[] pAttributes, String pDirections) {
        return (pLeft, pRight) -> {
            for (int i = 0; i < pFields.length; i++) {
                List<String> lLeft = values(pLeft, pFields[i], pAttributes[i]);
                List<String> lRight = values(pRight, pFields[i], pAttributes[i]);
                int lResult = lLeft.isEmpty() ? (lRight.isEmpty() ? 0 : -1)
                        : lRight.isEmpty() ? 1 : compare(lLeft.get(0), lRight.get(0));
                if (lResult != 0) {
                    return pDirections != null && i < pDirections.length() && pDirections.charAt(i) == 'D' ? -lResult : lResult;
                }
            }
            return 0;
        };
    }

    /** A filter's conditions: expression := term (OR term)*, term := factor factor*, factor := ( expression ) | condition. */
    private static final class Condition {
        private final short[] _fields;
        private final short[] _attributes;
        private final String[] _operators;
        private final String[] _values;
        private int _position;
        private List<Part> _udr;

        private Condition(short[] pFields, short[] pAttributes, String[] pOperators, String[] pValues) {
            _fields = pFields;
            _attributes = pAttributes;
            _operators = pOperators;
            _values = pValues;
        }

        private boolean holds(List<Part> pUdr) {
            _udr = pUdr;
            _position = 0;
            boolean lHolds = _operators.length == 0 || expression();
            if (_position < _operators.length) {
                throw new IllegalArgumentException("Unbalanced filter at entry " + _position);
            }
            return lHolds;
        }

        private boolean expression() {
            boolean lHolds = term();
            while (_position < _operators.length && "OR".equalsIgnoreCase(_operators[_position])) {
                _position++;
                lHolds |= term();
            }
            return lHolds;
        }

        private boolean term() {
            boolean lHolds = factor();
            while (_position < _operators.length && !"OR".equalsIgnoreCase(_operators[_position])
                    && !")".equals(_operators[_position])) {
                lHolds &= factor();
            }
            return lHolds;
        }

        private boolean factor() {
            int i = _position++;
            if ("(".equals(_operators[i])) {
                boolean lHolds = expression();
                _position++;
                return lHolds;
            }
            List<String> lValues = values(_udr, _fields[i], _attributes[i]);
            String lOperator = _operators[i].trim().toUpperCase();
            String lOperand = operand(_values[i]);
            if ("IS".equals(lOperator)) {
                return "NULL".equalsIgnoreCase(lOperand) == lValues.isEmpty();
            }
            for (String lValue : lValues) {
                if (satisfies(lValue, lOperator, lOperand)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean satisfies(String pValue, String pOperator, String pOperand) {
            switch (pOperator) {
                case "=":
                    return compare(pValue, pOperand) == 0;
                case "<>":
                    return compare(pValue, pOperand) != 0;
                case "<":
                    return compare(pValue, pOperand) < 0;
                case "<=":
                    return compare(pValue, pOperand) <= 0;
                case ">":
                    return compare(pValue, pOperand) > 0;
                case ">=":
                    return compare(pValue, pOperand) >= 0;
                case "IN":
                    for (String lOne : pOperand.replaceAll("[()]", "").split(",")) {
                        if (compare(pValue, operand(lOne).replace("'", "")) == 0) {
                            return true;
                        }
                    }
                    return false;
                default:
                    throw new IllegalArgumentException("Unknown filter operator " + pOperator);
            }
        }
    }
}
