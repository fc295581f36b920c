package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.BillMediumI;
import com.welroro.Billing.bscs_core.persistence.PBillMedium;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.DoubleKeyMap;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Valid medium for bill delivery
 */
public class BillMedium extends AbstractDomainObject implements ReferenceDataObject, BillMediumI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillMedium.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The descriptor comes from the persistence class PBillMedium, not from this class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PBillMedium.class);
    }

    //
    // Attributes
    protected long _id = Long.MIN_VALUE;
    /**
     * String attributes start as empty strings, not null. Long.MIN_VALUE in _id stands for "no id
     * set".
     */
    protected String _description = "";
    protected String _shortDesc = "";
    protected String _purpose = "";
    //
    // purpose values 
    public static final String PURPOSE_INVOICE = "INV";
    public static final String PURPOSE_NOTIFICATION = "NOT";

    // Table for storing the default medium of the current Business Unit and the purpose.
    private static DoubleKeyMap<Long, String, BillMedium> _purposeAndBusinessUnitIdToDefaultBillMedium = new DoubleKeyMap<Long, String, BillMedium>();

    // Associations
    protected ValueHolderInterface _supportedBuUnits = new ValueHolder();

    public BillMedium() {
    }
    //
    // Access methods
    //

    /**
     * Get the default Bill Medium. It is read on the first call for a business unit and purpose, afterwards the medium is cached.
     *
     * @param pPurpose the purpose of the bill medium
     * @return the bill medium
     * @throws ValidationException
     * @throws ComponentException
     */
    public static BillMedium getDefaultBillMedium(String pPurpose) throws ValidationException, ComponentException {
        // A purpose that NullConversion treats as null is read as the invoice purpose, so the
        // cache is never keyed on a null purpose.
        if (NullConversion.isNull(pPurpose)) {
            pPurpose = BillMedium.PURPOSE_INVOICE;
        }
        // The cache is keyed by the current user's business unit, so users of different units get
        // their own default from the same static table.
        Long key1 = CMSUser.getCMSUser().getCurrentBusinessUnitId();
        BillMedium medium;
        //
        // lookup medium if < bu, purpose > key-combination not present
        synchronized (_purposeAndBusinessUnitIdToDefaultBillMedium) {
            // Lookup and load run under one lock. Concurrent callers for the same key therefore
            // wait for a single database read, and callers for other keys wait as well.
            BillMedium billMedium = _purposeAndBusinessUnitIdToDefaultBillMedium.get(key1, pPurpose);
            if (billMedium == null) {
                // no cache entry for this <bu, purpose> combination
                // read the default BillMedium from the db 
                billMedium = (BillMedium) PBillMedium.readDefaultBillMedium(CMSUser.getCMSUser().getCurrentBusinessUnitId(), pPurpose);

                // The entry stays until refreshObject clears the whole table. Changes to the
                // default in the database are not seen before then.
                _purposeAndBusinessUnitIdToDefaultBillMedium.put(key1, pPurpose, billMedium);
            }// if - no cache entry for this <bu, purpose> combination
            //
            medium = billMedium;
        }// synchronized - _purposeAndBusinessUnitIdToDefaultBillMedium
        //
        return medium;
    }// getDefaultBillMedium

    @Override
    public String getDescriptionI() {
        return this.getTranslation("description", _description);
    }// getDescriptionI

    @Override
    public long getIDI() {
        return this._id;
    }//getIDI

    /**
     * Returns the list of valid Bill Medium.
     *
     * @return Vector
     * @throws ComponentException
     */
    public static Vector<BillMedium> getValidBillMedia(String pPurpose) throws ComponentException {
        // The query names the attribute _purpose by string, so renaming that field breaks this
        // query without a compile error.
        Expression expression;
        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        //
        expression = exprBuilder.get("_purpose").equal(pPurpose);
        //
        return (Vector<BillMedium>) AbstractFactory.readQueryObjects(BillMedium.class, expression);
    }

    /**
     * Get a bill medium by its internal id. No caching is used.
     *
     * @param pBillMediumId internal id
     * @return the bill medium, if found. null otherwise.
     * @throws ComponentException
     */
    public static BillMedium getBillMediumById(long pBillMediumId) throws ComponentException {
        // The query names the attribute _id by string, and it goes to the database on every call.
        Expression expression;
        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        //
        expression = exprBuilder.get("_id").equal(pBillMediumId);
        //
        return (BillMedium) AbstractFactory.readQueryObject(BillMedium.class, expression);
    }

    public String getShortDescription() {
        return this._shortDesc;
    }//getShortDescription

    /**
     * Get list of supported business units
     *
     * @return the supported business units
     */
    public List<BusinessUnit> getSupportedBuUnits() {
        // Reading the value holder loads the business units on first access.
        return (List<BusinessUnit>) _supportedBuUnits.getValue();
    }// getSupportedBuUnits

    public boolean isAssignedToBusinessUnit() throws ComponentException {
        // Uses the business unit of the current CMS user.
        return isAssignedToBusinessUnit(CMSUser.getCMSUser().getCurrentBusinessUnitId());
    }// isAssigendToBusinessUnit

    /**
     * Checks if this Bill Medium is assigned to the specified <code>Business
     * Unit</code>.
     *
     * @param pBusinessUnit the <code>Business Unit</code> to check.
     * @return TRUE if this Bill Medium is assigend to <code>pBusinessUnit</code>,
     * FALSE otherwise.
     */
    public boolean isAssignedToBusinessUnit(long pBusinessUnit) {
        List<BusinessUnit> lSupportedBus = getSupportedBuUnits();
        // Linear scan by id. An empty list gives false.
        for (int i = 0; i < lSupportedBus.size(); i++) {
            if (lSupportedBus.get(i).getId() == pBusinessUnit) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cache for bill media has to be cleared because old default bill media can become invalid when new bill media are created.
     *
     * @throws ComponentException
     */
    @Override
    public void refreshObject() throws ComponentException {
        // Clears the defaults for every business unit and purpose, not only this medium's, before
        // the normal refresh.
        synchronized (_purposeAndBusinessUnitIdToDefaultBillMedium) {
            _purposeAndBusinessUnitIdToDefaultBillMedium.clear();
        }
        super.refreshObject();
    }

    public String getPurpose() {
        return _purpose;
    }

    /**
     * Gets the public unique key of this object.
     *
     * @return the public unique key
     */
    @Override
    public String getPublicKey() {
        // The short description doubles as the public key, so it must be unique among bill media.
        return getShortDescription();
    }//getPublicKey


}//BillMedium
