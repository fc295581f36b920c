/*
 * Serves the LANGUAGES.READ command: it reads every Language object, turns each into an SVL record
 * in the output list, and adds the code of the default language when there is one. The constructor
 * registers the instance as the command handler, and getInstance creates that instance lazily on
 * first call.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.ccb.sfw.nls.LanguageI;

import java.util.Iterator;
import java.util.Vector;

public class LanguagesRead extends DomainService implements DomainServiceAdapter {

	// ID String of the class
	public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/LanguagesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Holds the instance built by the first getInstance call; later calls return it.
	 */
	protected static volatile LanguagesRead _instance;
	
	// Command name
	protected static final String COMMAND_NAME = "LANGUAGES.READ";
	
	// Names of the command data fields
	protected static final String CDF_LIST_OF_LANGUAGES = "LIST_OF_LANGUAGES";
	protected static final String CDF_LNG_CODE = "LNG_CODE";
	protected static final String CDF_LNG_CODE_PUB = "LNG_CODE_PUB";
	protected static final String CDF_LNG_DES = "LNG_DES";
	protected static final String CDF_LNG_SHDES = "LNG_SHDES";
	protected static final String CDF_LNG_CODE_DEF = "LNG_CODE_DEF";
	protected static final String CDF_CS_ARTIFICIAL = "CS_ARTIFICIAL";
	

	/**
	 * Checks and assigns _instance with no locking, so the first call creates it and later calls
	 * reuse it.
	 */
	public static LanguagesRead getInstance() {
		if(_instance == null) {
			_instance = new LanguagesRead();
		}
		return _instance;
	}
	
	public LanguagesRead () {
		initialize();
	}

	public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws CommandVersionNotSupportedException, ComponentException {
		
		//read all languages		
		Vector<Language> l_languages = AbstractFactory.readAllObjects(Language.class);
		
		SVLObjectList svl_languages = xfactory.createSVLObjectList(); 
		// The list is put into the output before the empty check, so callers always get
		// LIST_OF_LANGUAGES, even when it is empty. An empty read returns early and leaves
		// LNG_CODE_DEF unset.
		pOutput.setValue(CDF_LIST_OF_LANGUAGES, svl_languages);
		//  Langauge 자료가 없는 경우...
		if (l_languages.isEmpty()) { return; }
		SVLObject svl_language = null;
		LanguageI l_language = null;
		for (Iterator<Language> l_iter = l_languages.iterator(); l_iter.hasNext();) {
			l_language = l_iter.next();			
			svl_language = xfactory.createSVLObject(); 
			svl_languages.add(svl_language);
			// LNG_CODE carries the internal language ID, while LNG_CODE_PUB carries the ISO code.
			svl_language.setValue(CDF_LNG_CODE, l_language.getIDI());
			svl_language.setValue(CDF_LNG_CODE_PUB, l_language.getISOCodeI());
			svl_language.setValue(CDF_LNG_DES, l_language.getDescriptionI()); 
			// LNG_SHDES is filled from the ISO code as well, so it always holds the same value as
			// LNG_CODE_PUB.
			svl_language.setValue(CDF_LNG_SHDES, l_language.getISOCodeI());
			// The cast to Language is how the code reaches getArtificialFlagI for the
			// CS_ARTIFICIAL field.
			svl_language.setValue(CDF_CS_ARTIFICIAL, ( (Language)l_language ).getArtificialFlagI() ); 
		} //for languages
		
		// Reuses l_language for the default language. When getDefault returns null, LNG_CODE_DEF
		// is not written.
		l_language = Language.getDefault();
		
		if (l_language != null) {
			pOutput.setValue(CDF_LNG_CODE_DEF, l_language.getIDI());
		}
	}

	public void initialize() {
		// Binds LANGUAGES.READ version CMD_1_0 to this object. Because the constructor calls this,
		// every new instance registers itself.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}
}
