package com.welroro.ccb.sfw.nls;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * A language of the customer base (e.g. for correspondence).
 */
public interface LanguageI extends AbstractDomainObjectI {

    /** Returns the language's id. */
    long getIDI();

    /** Returns the language's description. */
    String getDescriptionI();

    /** Returns the ISO 639 code, e.g. "en". */
    String getISOCodeI();
}
