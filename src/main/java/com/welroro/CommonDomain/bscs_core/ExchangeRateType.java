package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.CommonDomain.bscs_core.persistence.PExchangeRateType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class implements the exchange rate type table.
 */
public class ExchangeRateType extends AbstractDomainObject implements ExchangeRateTypeI, ReadOnlyObject, ReferenceDataObject {
    /**
     * The WHAT-ID.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/ExchangeRateType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The ID attribute.
     */
    protected long _ID = Long.MIN_VALUE;

    /**
     * The SHORT_DESCRIPTION attribute.
     */
    protected String _shortDescription = "";

    /**
     * The DESCRIPTION attribute.
     */
    protected String _description = "";

    /**
     * The IS_DEFAULT attribute.
     */
    protected String _isDefault = "";

    /**
     * Default exchange rate type.
     */
    protected static volatile ExchangeRateTypeI _defaultExchangeRateType;

    /**
     * Returns ExchangeRateType's Descriptor instance specifying ExchangeRateType's
     * mapping definition.
     * 
     * @return Descriptor instance.
     * @throws ComponentException
     *             inform of error when resolving ExchangeRateType's
     *             descriptor.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
       // The mapping is taken from the PExchangeRateType descriptor.
       return lookupDescriptor(PExchangeRateType.class);
    }

    /**
     * @return Returns the default exchangeRateType.
     * @throws ValidationException
     * @throws ComponentException
     */
    public static ExchangeRateTypeI getDefault() throws ComponentException, ValidationException {
        // Once read, the default stays in the static field and is never refreshed here, so later
        // database changes to the default are not seen.
        if (_defaultExchangeRateType == null) {
            // init default
            readDefault();
        }
        return _defaultExchangeRateType;
    }

    /**
     * @return Returns the description.
     */
    @Override
    public String getDescriptionI() {
        // The description goes through translation; the short description is returned as stored.
        return getTranslation("description", _description);
    }

    /**
     * @return Returns the iD.
     */
    @Override
    public long getIDI() {
        return _ID;
    }

    /**
     * @return Returns the shortDescription.
     */
    @Override
    public String getShortDescriptionI() {
        return _shortDescription;
    }

    /**
     * @return Returns the isDefault.
     */
    @Override
    public boolean isDefaultI() {
        // Only exactly "X" counts as default; any other value, including the initial one, is
        // false.
        return "X".equals(_isDefault);
    }

    /**
     * Reads the default exchange rate type.
     * 
     * @throws ComponentException
     * @throws ValidationException
     */
    public synchronized static void readDefault() throws ComponentException, ValidationException {

        if (_defaultExchangeRateType == null) {
            // If the lookup yields null, the field stays null, and the next getDefault call reads
            // again.
            _defaultExchangeRateType = PExchangeRateType.readDefault();
        }

    }

    /**
     * Sets the description.
     * 
     * @param pDescription
     *            The description to set.
     */
    @Override
    public void setDescriptionI(String pDescription) {
        this._description = pDescription;
    }

    /**
     * Sets the isDefault.
     * 
     * @param pIsDefault
     *            The isDefault to set.
     */
    @Override
    public void setIsDefaultI(boolean pIsDefault) {
        // This is the inverse of isDefaultI: true stores "X", and false stores the field's initial
        // value.
        this._isDefault = pIsDefault ? "X" : "";
    }

    /**
     * Sets the shortdescription.
     * 
     * @param pDescription
     *            The shortdescription to set.
     */
    @Override
    public void setShortDescriptionI(String pDescription) {
        this._shortDescription = pDescription;
    }

    /**
     * Reads all exchange rate types.
     * 
     * @return all exchange rate types.
     * @throws ComponentException
     * @throws ValidationException
     */
    public static Vector<ExchangeRateType> getAllExchangeRateTypes()
            throws ComponentException, ValidationException {
        // Every row is read through the factory, with no filter on the default flag.
        return AbstractFactory.readAllObjects(ExchangeRateType.class);
    }
}
