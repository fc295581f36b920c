package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.cms.AdministratorFactory;

/**
 * Default initializer to set default values from namespace like language and country. Set this
 * pojo as default initializer for party.
 */
public class PartyDefaultInitializer extends PartyDefaultExtender {
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PartyDefaultInitializer.java, "
      + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * @see
   * com.welroro.BusinessPartner.bscs_core.PartyDefaultExtender#execute(com.welroro.BusinessPartner.bscs_core.external.PartyI)
   */
  public Object execute(PartyI pParty) throws ComponentException, ValidationException {
    // A null party is handed back unchanged and gets no defaults.
    if (pParty == null) {
      return pParty;
    }
    
    // General party defaults run for every party; only natural persons then also get marital
    // status and title.
    initParty(pParty);
    if (pParty.isNaturalPersonI()) {
      initNaturalPerson(pParty);
    } 
    
    return pParty;
  }

  /**
   * Returns a new instance of this initializer.
   */
  public PartyExtender getInstance() {
    // Each call builds a fresh initializer, the same as newInstance().
    return new PartyDefaultInitializer();
  }

  /**
   * Initialize natural person, e.g. marital status.
   * 
   * @param pNaturalPerson
   */
  private void initNaturalPerson(PartyI pNaturalPerson) 
  throws ComponentException, ValidationException {
    
    if (pNaturalPerson == null) {
      return;
    }
    
    BusinessPartnerAdministratorI vBPAdmin;
    
    vBPAdmin = 
      AdministratorFactory.getInstance().getBusinessPartnerAdministrator();
    // Marital status and title are set every time, whatever the person already holds.
    pNaturalPerson.setMaritalStatusI(vBPAdmin.getDefaultMaritalStatusI());
    pNaturalPerson.setTitleI(vBPAdmin.getDefaultTitleI());
  }

  /**
   * Initialize party. E.g. set standard language and standard country.
   * 
   * @param pParty to be initialized.
   */
  private void initParty(PartyI pParty) throws ComponentException, ValidationException {
    if (pParty == null) {
      return;
    }
    BusinessPartnerAdministratorI vBPAdmin;    
    vBPAdmin = 
      AdministratorFactory.getInstance().getBusinessPartnerAdministrator();
    pParty.setLanguageI(vBPAdmin.getDefaultLanguageI());
    pParty.setNationalityI(vBPAdmin.getDefaultCountryI());
    // Nationality and postal-address country get the same default country. The party must already
    // have a postal address, or this line throws NullPointerException.
    pParty.getPostalAddressI().setCountryI(vBPAdmin.getDefaultCountryI());
  }

  /**
   * @see com.welroro.BusinessPartner.bscs_core.PartyExtender#newInstance()
   */
  public PartyExtender newInstance() throws ComponentException, ValidationException {
    return new PartyDefaultInitializer();
  }
}
