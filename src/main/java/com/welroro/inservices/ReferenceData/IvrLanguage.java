/*
 * Read-only reference data object for an IVR language, holding descriptive text, an external id
 * and a default flag alongside a Language held in a value holder. Its identifier is not stored
 * locally: getIDI and getIvrLangId both unwrap the Language from the holder and return that
 * Language's IDI. The holder must therefore contain a Language before either method is called.
 */
package com.welroro.inservices.ReferenceData;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.inservices.ReferenceData.persistence.PIvrLanguage;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class IvrLanguage extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/IvrLanguage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Starts as an empty EclipseLink ValueHolder; the getters cast its value to Language, so any
     * other content raises ClassCastException.
     */
    public ValueHolderInterface _language = new ValueHolder();

    public String _ivrLangDes = "";

    /**
     * Integer.MIN_VALUE is the initial value, and getExternalLanguageId returns it unchanged until
     * the field is assigned.
     */
    public int _externalLanguageId = Integer.MIN_VALUE;

    public String _ivrLangShortDes = "";

    public boolean _isDefIvrLang = false;

    /**
     * descriptor
     *
     * @throws ComponentException
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#lookupDescriptor(java.lang.Class)
     */
    public static RelationalDescriptor descriptor () throws ComponentException
    {
        return AbstractDomainObject.lookupDescriptor(PIvrLanguage.class);
    }

    /**
     * getIvrLangDes
     * 
     * @return
     */
    public String getIvrLangDes ()
    {
        return _ivrLangDes;
    }

    /**
     * getIvrLangId
     * 
     * @return
     */
    public long getIvrLangId ()
    {
        // If the holder's value is null, calling getIDI on it throws NullPointerException instead
        // of returning an id.
        return ((Language) _language.getValue()).getIDI();
    }

    /**
     * getLanguage
     * 
     * @return
     */
    public Language getLanguage ()
    {
        return (Language) _language.getValue();
    }

    /**
     * getIvrLangShortDes
     * 
     * @return
     */
    public String getIvrLangShortDes ()
    {
        return _ivrLangShortDes;
    }

    /**
     * getIDI
     *
     * @return
     */
    @Override
    public long getIDI ()
    {
        // Delegates, so the framework identifier always equals the wrapped Language's id.
        return getIvrLangId();
    }

    /**
     * getExternalLanguageId
     * 
     * @return
     */
    public int getExternalLanguageId ()
    {
        return _externalLanguageId;
    }

    /**
     * isDefIvrLang
     * 
     * @return
     */
    public boolean isDefIvrLang()
    {
        return _isDefIvrLang;
    }

}
