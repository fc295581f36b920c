/*
 * Returns a contract's customization fields: 20 selection values, 20 boolean flags and 30 text
 * values, named with a two-digit index. execute echoes CO_ID, rejects prepaid contract templates
 * and then copies each container that exists into the output.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.CustomizationSectionI;
import com.welroro.Contract.bscs_core.external.GenericBooleanContainerI;
import com.welroro.Contract.bscs_core.external.GenericSelectionContainerI;
import com.welroro.Contract.bscs_core.external.GenericStringContainerI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class ContractInfoRead extends CMSManagementService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractInfoRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  protected static volatile ContractInfoRead _instance;

  protected static final String COMMAND_NAME = "CONTRACT_INFO.READ";

  protected static final String COMMAND_VERSION = "CMD_1_0";
  
  /**
   * Error code raised when the contract is a prepaid template.
   */
  protected static final String RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED = "RC6600";
  

  public ContractInfoRead() {
    initialize();
  }

  public void execute(ServiceContext pContext, String pCommandName,
      String pVersion, SVLObject pInput, SVLObject pOutput)
      throws CommandVersionNotSupportedException, ComponentException {
    
    ContractI contract = getCustomerContract( pContext, pInput );
    String fieldLabel = null;
    
    long lCoID = getMandatoryLongValue( "CO_ID", pInput );
    // CO_ID is written before the prepaid check, so it is already set when that check fails.
    pOutput.setValue("CO_ID", lCoID);
    
    if (contract.isPrepaidContractTemplateI() ) {
      throw new ComponentException(RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED);
    }
    
    CustomizationSectionI customizationSection = contract.getCustomizationSectionI();
    GenericBooleanContainerI checkList = customizationSection.getBooleanContainerI();
    GenericStringContainerI textList = customizationSection.getStringContainerI();;
    GenericSelectionContainerI selectList = customizationSection.getSelectionContainerI();
    
    
    // A missing container means its whole field group is left out of the output.
    if (selectList != null){
       for ( int comboIndex = 1; comboIndex <= 20; comboIndex++) {
          // Indexes below 10 get a leading zero, e.g. 7 gives COMBO07 and 12 gives COMBO12.
          if ( comboIndex < 10) {
           fieldLabel = "COMBO0" + comboIndex;
          } else {
            fieldLabel = "COMBO" + comboIndex;
          }
          pOutput.setValue(fieldLabel, selectList.getSelectionValueI(comboIndex));
       }
    }
    
    
    // Same naming scheme as the selection fields, for CHECK01 to CHECK20.
    if (checkList != null){
       for ( int checkIndex = 1; checkIndex <= 20; checkIndex++) {
          if ( checkIndex < 10) {
           fieldLabel = "CHECK0" + checkIndex;
          } else {
            fieldLabel = "CHECK" + checkIndex;
          }
          pOutput.setValue(fieldLabel, checkList.getBooleanValueI(checkIndex));
       }
    }
    
    
    if (textList != null){
       // Text fields run to 30 rather than 20, giving TEXT01 to TEXT30.
       for ( int textIndex = 1; textIndex <= 30; textIndex++) {
          if ( textIndex < 10) {
           fieldLabel = "TEXT0" + textIndex;
          } else {
            fieldLabel = "TEXT" + textIndex;
          }
          pOutput.setValue(fieldLabel, textList.getStringValueI(textIndex));
       }
    }
   
    
  }

  public void initialize() {
    // Registered for command version CMD_1_0.
    registerCommandImplementation( COMMAND_NAME, COMMAND_VERSION, this);
  }

  public static ContractInfoRead getInstance() {
    if (_instance == null) {
      _instance = new ContractInfoRead();
    }
    return _instance;
  }

}
