/*
 * Serves the IVR_LANGUAGES.READ command by reading every IvrLanguage object and returning each
 * non-artificial one as an entry in an output list. The execute method reads the full set through
 * AbstractFactory. It skips any entry whose underlying language is flagged artificial and passes
 * the rest to getSvlObject, which maps each language's fields. The instance returned by
 * getInstance registers itself for command version CMD_1_0 while it is being constructed, so the
 * command can be dispatched as soon as the instance exists.
 */
package com.welroro.inservices.ReferenceData.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.util.Iterator;
import java.util.Vector;

public class IvrLanguagesRead extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/services/IvrLanguagesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static volatile IvrLanguagesRead _instance;

    //
    // constant defintiions for the command the object provides
    //
    protected static final String COMMAND_NAME = "IVR_LANGUAGES.READ";
    
    //
    // constant defintiions for the output parameters
    //
    protected static final String CDF_IVR_LANGUAGES = "IVR_LANGUAGES";
    protected static final String CDF_IVR_LANG_CODE = "IVR_LANG_CODE";
    protected static final String CDF_IVR_LANG_DES = "IVR_LANG_DES";
    protected static final String CDF_IVR_LANG_SHDES = "IVR_LANG_SHDES";
    protected static final String CDF_DEF_IVR_LANG = "DEF_IVR_LANG";

    /**
     * Default constructor.
     * 
     * initialize the command inplementations
     */
    public IvrLanguagesRead() {
        // Registration runs inside the constructor, so every new instance registers itself as the
        // command handler before it is used.
        initialize();
    }

    /** implementiere DomainServiceAdapter */

    /**
     * initialize the command implementations
     */
    public void initialize() {

        // Register the commands with all versions
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     *    Implementation of the singleton pattern.
     *    Return the object instance or create a new one.
     */
    public static IvrLanguagesRead getInstance() {

        // The instance is created on the first call and reused on later calls; the volatile field
        // makes the assigned reference visible to other threads.
        if (_instance == null) {
            _instance = new IvrLanguagesRead();
        }
        return _instance;
    }

    /**
     *    Execute service request.
     */
    @Override
    public void execute (ServiceContext pContext,
                         String pCommandName,
                         String pServiceLayerVersion,
                         SVLObject pInput,
                         SVLObject pOutput)
        throws ComponentException {

        Vector<IvrLanguage> lList = AbstractFactory.readAllObjects(IvrLanguage.class);
        
        // When no languages exist, IVR_LANGUAGES is never set, so callers see an absent list
        // rather than an empty one. If languages exist but all are artificial, the list is set but
        // stays empty.
        if (!lList.isEmpty()) {
            SVLObjectList lIvrLanguageListOut = xfactory.createSVLObjectList();
            pOutput.setValue(CDF_IVR_LANGUAGES, lIvrLanguageListOut);
            
            Iterator<IvrLanguage> lIteratorI = lList.iterator();
            while (lIteratorI.hasNext()) {
                IvrLanguage lIvrLanguage = lIteratorI.next();
                
                // Artificial languages are left out of the output, but they still count toward the
                // non-empty check above.
                if (lIvrLanguage.getLanguage().getArtificialFlagI()) {
                    continue;
                }
                
                SVLObject lIvrLanguageListOutEntry = getSvlObject(lIvrLanguage);
                
                lIvrLanguageListOut.add(lIvrLanguageListOutEntry);
            }
        }
    }
    
    /**
     * Builds one output entry. The language ID and the default flag are always set, while each
     * description is set only when NullConversion does not treat it as null.
     */
    protected SVLObject getSvlObject(IvrLanguage lIvrLanguage) {
        SVLObject lIvrLanguageListOutEntry =  xfactory.createSVLObject();
        
        lIvrLanguageListOutEntry.setValue(CDF_IVR_LANG_CODE, lIvrLanguage.getLanguage().getIDI());
        
        String lString = lIvrLanguage.getIvrLangDes();
        if (!NullConversion.isNull(lString)) {
            lIvrLanguageListOutEntry.setValue(CDF_IVR_LANG_DES, lString);
        }
        
        lString = lIvrLanguage.getIvrLangShortDes();
        if (!NullConversion.isNull(lString)) {
            lIvrLanguageListOutEntry.setValue(CDF_IVR_LANG_SHDES, lString);
        }
        
        lIvrLanguageListOutEntry.setValue(CDF_DEF_IVR_LANG, lIvrLanguage.isDefIvrLang());
        
        return lIvrLanguageListOutEntry;
    }
}
