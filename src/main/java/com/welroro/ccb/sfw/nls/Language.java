package com.welroro.ccb.sfw.nls;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.nls.persistence.PLanguage;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Locale;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Read-only reference data: the languages, table LANGUAGE. Exactly one language should be flagged
 * as the default; artificial languages are internal ones not offered to customers.
 */
public class Language extends AbstractDomainObject implements LanguageI, ReferenceDataObject, ReadOnlyObject {

    protected long _id = Long.MIN_VALUE;
    protected String _description = "";
    protected String _isoCode = "";
    protected boolean _default = false;
    protected boolean _artificial = false;

    /**
     * Returns the persistence descriptor.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PLanguage.class);
    }

    /**
     * Returns the default language.
     *
     * @return the language flagged as default, or null if there is none
     */
    public static Language getDefault() throws ComponentException {
        return (Language) AbstractFactory.readQueryObject(Language.class,
                                                          new ExpressionBuilder().get("_default").equal(true));
    }

    @Override
    public long getIDI() {
        return _id;
    }

    @Override
    public String getDescriptionI() {
        return _description;
    }

    @Override
    public String getISOCodeI() {
        return _isoCode;
    }

    /** Returns true for an artificial (internal) language. */
    public boolean getArtificialFlagI() {
        return _artificial;
    }

    /**
     * Returns the locale of the language's ISO code, or null if it has none.
     */
    public Locale getLocale() {
        if (NullConversion.isNull(_isoCode)) {
            return null;
        }
        return new Locale(_isoCode.trim().toLowerCase());
    }
}
