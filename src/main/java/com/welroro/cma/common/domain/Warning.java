package com.welroro.cma.common.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dao.toplink.PWarning;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Warnnign is used for storing warning information.
 */
@SuppressWarnings({"unchecked"})
public class Warning extends AbstractDomainObject {

    // Sequence name passed to FWPrimaryKeyFactory when a new Warning needs an ID.
    protected static final String SEQ_WARNING_ID = "MAX_WARNING_ID";

    // Null until postBuild assigns it for a new object.
    protected Long _warningID;
    protected String _warningCode;
    protected String _bundleKey;
    public Date _entryDate;

    // Free text slots with no validation or length check here.
    protected String _data1;
    protected String _data2;
    protected String _data3;
    protected String _data4;
    protected String _data5;
    public BigDecimal _recordVersion = INIT_REC_VERSION;

    /**
     * instantiate a new Warning object
     */
    public Warning() {
        super();
        // The entry date starts as the framework null value, not as Java null.
        _entryDate = NullConversion.DATE_NULL_VALUE;
    }

    /**
     * retrieve the unique identifier of the Warning
     *
     * @return the unique identifier of the Warning
     */
    public Long getWarningID() {
        return _warningID;
    }

    /**
     * retrieve the unique identifier of the Warning
     *
     * @return the unique identifier of the Warning, as long datatype
     * @pattern Template Method
     */
    public long getIDI() throws ComponentException {
        // Unboxing throws NullPointerException while the ID is still unset, that is before
        // postBuild on a new object.
        return _warningID.longValue();
    }

    /**
     * set the unique identifier of the Warning
     *
     * @param pId unique identifier of the Warning
     */
    protected void setWarningID(Long pId) {
        // Protected, so only postBuild or a subclass sets the key.
        _warningID = pId;
    }

    /**
     * retrieve the warning code of the Warning
     *
     * @return the code of the Warning
     */
    public String getWarningCode() {
        return _warningCode;
    }

    /**
     * set the warning code of the Warning
     *
     * @param pCode of the Warning
     */
    public void setWarningCode(String pCode) {
        _warningCode = pCode;
    }

    /**
     * retrieve the date of entry
     *
     * @return the date the Warning came into existance
     */
    public Date getEntryDate() {
        return _entryDate;
    }

    /**
     * set the date of entry
     *
     * @param pEntryDate of the Warning
     */
    public void setEntryDate(Date pEntryDate) {
        _entryDate = pEntryDate;
    }

    /**
     * return the bundle key for the warning code
     *
     * @return the bundle key for the warning code
     */
    public String getBundleKey() {
        return _bundleKey;
    }

    /**
     * set the bundle key for the warning code
     */
    public void setBundleKey(String pBundleKey) {
        _bundleKey = pBundleKey;
    }


    /**
     * give extra information bit 1 of the Warning
     *
     * @return extra information bit 1
     */
    public String getData1() {
        return _data1;
    }

    /**
     * set data1
     *
     * @param pData1 extra information bit 1
     */
    public void setData1(String pData1) {
        _data1 = pData1;
    }

    /**
     * give extra information bit 2
     *
     * @return extra information bit 2
     */
    public String getData2() {
        return _data2;
    }

    /**
     * set data2
     *
     * @param pData2 extra information bit 2
     */
    public void setData2(String pData2) {
        _data2 = pData2;
    }

    /**
     * give extra information bit 3
     *
     * @return extra information bit 3
     */
    public String getData3() {
        return _data3;
    }

    /**
     * set data3
     *
     * @param pData3 extra information bit 3
     */
    public void setData3(String pData3) {
        _data3 = pData3;
    }

    /**
     * give extra information bit 4
     *
     * @return extra information bit 4
     */
    public String getData4() {
        return _data4;
    }

    /**
     * set data4
     *
     * @param pData4 extra information bit 4
     */
    public void setData4(String pData4) {
        _data4 = pData4;
    }

    /**
     * give extra information bit 5
     *
     * @return extra information bit 5
     */
    public String getData5() {
        return _data5;
    }

    /**
     * set data5
     *
     * @param pData5 extra information bit 5
     */
    public void setData5(String pData5) {
        _data5 = pData5;
    }

    // The persistence mapping comes from PWarning, not from this class.
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Lookup and return the descriptor
        return lookupDescriptor(PWarning.class);
    }

    /* **************************************************** */
    /* LIFE CYCLE */
    /**
     * set the unique identifier for new Warning object
     */
    public void postBuild() throws ComponentException, ValidationException {
        // Only do anything if new
        if (isNew()) {
            // New primary key
            setWarningID(FWPrimaryKeyFactory.instance().getNewPKeyValue(SEQ_WARNING_ID));

            // Register primary key
            registerPrimaryKeyValues(new Serializable[]{getWarningID()});
        }

        // For new objects this runs after the key is assigned and registered; loaded objects keep
        // their ID and only this call runs.
        super.postBuild();
    }

}
