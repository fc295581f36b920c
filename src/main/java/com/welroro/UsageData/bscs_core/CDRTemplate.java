/*
 * Builds, for one template type, a table of UDR items and four column-aligned arrays that the rest
 * of the usage handling reads. The constructor only fixes the UDR table name. deepInit must run
 * before any other member is used: it opens a native session, walks every field and attribute of
 * four UDR parts to fill _tableOfItems, then resolves the names that CDRSettings lists for this
 * template type into the parallel arrays. The getters hand out those arrays, and
 * getNameOfAttribute searches the same table by numeric IDs.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.bscs.NativeAccess.NativeAccessType;
import com.welroro.bscs.NativeAccess.ShortValue;
import com.welroro.bscs.NativeAccess.StringValue;
import com.welroro.bscs.NativeAccess.udrlib.UDRConst;
import com.welroro.bscs.NativeAccess.udrlib.UDRSession;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

/*
 * Posting template for the CDR handling
 */

public class CDRTemplate extends AbstractDomainObject implements TransientObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/CDRTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // switch between CDR and Charges
    public enum TemplateType {CDR,CHARGE,AGGR_SINGLES }
    /**
     * Fixed at construction; it selects both the UDR table name and the CDRSettings name lists
     * that deepInit resolves.
     */
    private final TemplateType _templateType;

    // deep initialized properties
    protected String[] _sLayerColumns;
    /**
     * Parallel to _sLayerColumns and the two arrays below: index i in all four describes the i-th
     * template entry from CDRSettings. An entry with no UDR match keeps 0 here and null in the
     * column array.
     */
    protected long[] _sLayerElementIDs;
    protected long[] _sLayerMemberIDs;
    protected int[] _sLayerTypeIDs;

    /**
     * Keyed by getItemName of the decimal field ID and attribute ID; created with capacity 600 in
     * deepInit and null until then.
     */
    HashMap<String, CDRItem> _tableOfItems;

    // UDR table
    protected String _udrTableName = "UDR_ALL";

    /**
     * CDR keeps the default UDR_ALL; CHARGE and AGGR_SINGLES replace it with their own table.
     */
    public CDRTemplate(TemplateType templateType) {
        _templateType = templateType;
        if(_templateType == TemplateType.CHARGE) {
            _udrTableName = "UDR_NU_CHARGES";
        }
        else if(_templateType == TemplateType.AGGR_SINGLES) {
            _udrTableName = "UDR_SINGLE";
        }
    }

    //read UDR Setup and save the needed infos
    public void deepInit() throws ComponentException, ValidationException {
        int vRetCode = 0;
        _tableOfItems = new HashMap<String, CDRItem>(600);

        // UDR part ids to inquire
        short[] vPart = { UDRConst.UDRP_RECORD_PART, UDRConst.UDRP_BASE_PART, UDRConst.UDRP_CHARGE_PART, UDRConst.UDRP_FREE_UNIT_PART };
        // These holders are output parameters shared by every native call below; each call
        // overwrites their _value, so values must be copied out before the next call.
        StringValue vFieldName = new StringValue();
        StringValue vAttributeName = new StringValue();
        ShortValue vFieldID = new ShortValue();
        ShortValue vAttributeID = new ShortValue();
        ShortValue vParttype = new ShortValue();
        ShortValue vBasetype = new ShortValue();
        ShortValue vLength = new ShortValue();
        NativeAccessType lAccessor = NativeAccessType.getInstance();
        // Checked once so the FINEST messages are not built for every item when that level is off.
        boolean lLog = _log.isLoggable(Level.FINEST);

        UDRSession lSession = null;
        try {
            // The session is obtained before the loops, and the finally block releases it even if
            // a native call throws.
            lSession = UDRSession.requestUDRSession();
            for (int i = 0; i < vPart.length; i++) {
                if (lLog)
                    _log.finest("--Part: " + vPart[i]);

                // Field index j has no upper bound: the walk ends only when the accessor reports
                // UDRE_FIELD_NOT_FOUND, and any other non-zero code is logged before the next
                // index is tried.
                for (short j = 0;; j++) {
                    vRetCode = lAccessor.inquire_field_of_part( vPart[i],
                                                                j, vFieldName,
                                                                vFieldID,
                                                                lSession.
                                                                getSessionId());
                    if (vRetCode == UDRConst.UDRE_FIELD_NOT_FOUND)
                        break;
                    if (vRetCode == 0) {
                        // Attributes of the current field are walked the same way and end on
                        // UDRE_ATTRIBUTE_NOT_FOUND or UDRE_FIELD_NOT_FOUND.
                        for (short k = 0;; k++) {
                            vRetCode = lAccessor.
                                    inquire_attribute_of_field(vFieldID._value,
                                    k,
                                    vAttributeName,
                                    vAttributeID,
                                    lSession.
                                    getSessionId());
                            if (vRetCode == 0) {
                                // Fills vBasetype, from which the item's type code is taken, along
                                // with vParttype and vLength.
                                vRetCode = lAccessor.
                                        inquire_attribute_info(vFieldID.
                                        _value, vAttributeID._value, vParttype,
                                        vBasetype, vLength, lSession.
                                        getSessionId());
                                if (vRetCode != 0 && lLog)
                                    _log.finest(
                                            "Unable to inquire attribute information about: " +
                                            vPart[i] + '.' + vFieldName + '.' +
                                            vAttributeName);

                                // The member is the UDR field and the element is the attribute.
                                // For example, field ID 12 with attribute ID 3 gives member code
                                // 12, element code 3 and the key getItemName("12", "3").
                                CDRItem vCurrentItem = new CDRItem();
                                vCurrentItem.setMemberCode( (long) vFieldID._value);
                                String vStr1Res = Long.toString( (long) vFieldID._value);
                                vCurrentItem.setMemberDescription(vFieldName._value);
                                vCurrentItem.setElementCode( (long) vAttributeID._value);
                                String vStr2Res = Long.toString( (long) vAttributeID._value);
                                vCurrentItem.setElementDescription(vAttributeName._value);
                                vCurrentItem.setNodeCode(vPart[i]);
                                vCurrentItem.setTypeCode( (long) vBasetype._value);

                                String vItemName = getItemName(vStr1Res, vStr2Res);
                                vCurrentItem.setColumnName(vItemName);
                                // If a later part yields the same field and attribute IDs, put
                                // replaces the earlier item under that key.
                                _tableOfItems.put(vItemName, vCurrentItem);
                                if (lLog)
                                    _log.finest("vItemName: " + vItemName
                                                + "\n_memberCode: " +
                                                 vCurrentItem._memberCode + " _elementCode: "
                                                + vCurrentItem._elementCode +
                                                 "\n_memberDescription: " +
                                                 vCurrentItem._memberDescription
                                                + " _elementDescription: " +
                                                 vCurrentItem.
                                                 _elementDescription +
                                                 "\n_nodeCode: "
                                                + vCurrentItem._nodeCode +
                                                 " _typeCode: " +
                                                 vCurrentItem._typeCode
                                                + " _columnName: " +
                                                vCurrentItem._columnName);
                            } else if (vRetCode == UDRConst.UDRE_ATTRIBUTE_NOT_FOUND) {
                                if (lLog)
                                    _log.finest(
                                            "Unable to inquire attribute of field: " +
                                            vPart[i] + '.' + vFieldName + '.' +
                                            vAttributeName);
                                break;
                            } else {
                                if (vRetCode == UDRConst.UDRE_FIELD_NOT_FOUND) {
                                    if (lLog)
                                        _log.finest(
                                                "Unable to inquire field and attribute: " +
                                                vPart[i] + '.' + vFieldName +
                                                '.' + vAttributeName);
                                    break;
                                }
                            }
                        }
                    } else {
                        if (lLog)
                            _log.finest(
                                    "Unable to inquire field of part : " +
                                    vPart[i] + '.' + vFieldName);
                    }
                }
            }

        } finally {
            if (lSession != null)
                UDRSession.releaseUDRSession(lSession);
        }

        // now allocate the directly used arrays
        // first collect all items for the columns in udr table
        String[] templateMemberNames = CDRSettings.getTemplateMemberNames(_templateType);
        String[] templateElementNames = CDRSettings.getTemplateElementNames(_templateType);
        int vNoOfItems = templateElementNames.length;
        _sLayerColumns = new String[vNoOfItems];
        _sLayerElementIDs = new long[vNoOfItems];
        _sLayerMemberIDs = new long[vNoOfItems];
        _sLayerTypeIDs = new int[vNoOfItems];
        for (int i = 0; i < vNoOfItems; i++) {
            // first copy all names into the arrays
            String vItemName = getItemName(templateMemberNames[i], templateElementNames[i]);
            if (lLog) {
                _log.finest("CDRSettings --> vItemName: " + vItemName);
            }
            CDRItem vCurrentItem = _tableOfItems.get(vItemName);
            // A missing item only logs a warning, so the slot keeps null and zeros and readers of
            // the arrays must allow for gaps.
            if (vCurrentItem == null) {
                _log.warning("Can not determine UDR setup for item " +
                             vItemName + ". Please check UDR setup.");
            } else {
                _sLayerColumns[i] = vCurrentItem.getColumnNameI();
                _sLayerElementIDs[i] = vCurrentItem.getElementCodeI();
                _sLayerMemberIDs[i] = vCurrentItem.getMemberCodeI();
                // The type code is held as long on the item and narrowed to int for this array.
                _sLayerTypeIDs[i] = (int)vCurrentItem.getTypeCodeI();
            }
        }
    }

    /**
     * This is the only place keys are formed, so the keys built and looked up in deepInit follow
     * one format.
     */
    private String getItemName(String pMemberName, String pElementName) {
        return CDRAdministrator.getItemName(pMemberName, pElementName);
    }

    // returns "memberDescription.elementDescription" or "" if not found
    public String getNameOfAttribute(long pMemberId, long pElementId) throws
            ComponentException,
            ValidationException {
        // Linear scan over all items, because the table is keyed by formatted name rather than by
        // the ID pair; deepInit must have run first or the table is null.
        Iterator<CDRItem> lIter = _tableOfItems.values().iterator();

        while (lIter.hasNext()) {
            CDRItem vItem = lIter.next();
            if (vItem.getMemberCodeI() == pMemberId &&
                vItem.getElementCodeI() == pElementId)
                return vItem.getMemberDescriptionI() + '.' +
                        vItem.getElementDescriptionI();
        }
        // An empty string, not null, means no item has this ID pair.
        return "";
    }

    /**
     * Returns the array that deepInit built, so it is null before deepInit runs; the same holds
     * for the three getters below.
     */
    public String[] getSLayerColumnNames() throws ComponentException, ValidationException {
        return _sLayerColumns;
    }

    public long[] getSLayerElementIDs() throws ComponentException, ValidationException {
        return _sLayerElementIDs;
    }

    public long[] getSLayerMemberIDs() throws ComponentException, ValidationException {
        return _sLayerMemberIDs;
    }

    public int[] getSLayerTypeIDs() throws ComponentException, ValidationException {
        return _sLayerTypeIDs;
    }

    public String getTableName() {
        return _udrTableName;
    }

}
