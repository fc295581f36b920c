/*
 * Updates a contract's customization fields from the input: up to 20 selection values, 20 boolean
 * flags and 30 text values, named with a two-digit index. execute works on a clone of the
 * contract, marks it modified unless it is deactivated, rejects prepaid templates and then writes
 * only the fields present in the input. A container is created on first use, so slots missing from
 * the input keep their current values.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.CustomizationSectionI;
import com.welroro.Contract.bscs_core.external.GenericBooleanContainerI;
import com.welroro.Contract.bscs_core.external.GenericSelectionContainerI;
import com.welroro.Contract.bscs_core.external.GenericStringContainerI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

public class ContractInfoWrite extends CMSManagementService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractInfoWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	  
	  /**
	   * Lazily created by getInstance and reused by later calls.
	   */
	  protected static volatile ContractInfoWrite _instance;

	  protected static final String COMMAND_NAME = "CONTRACT_INFO.WRITE";

	  protected static final String COMMAND_VERSION = "CMD_1_0";
	  
	  protected static final String RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED = "RC6600";
  
  public ContractInfoWrite() {
    initialize();
  }

  public void execute(ServiceContext pContext, String pCommandName,
      String pVersion, SVLObject pInput, SVLObject pOutput)
      throws CommandVersionNotSupportedException, ComponentException {

	
    // Changes are made on a clone of the contract rather than the object returned by the read
    // service.
    ContractI contract = getCustomerContractClone(pContext, pInput);
    
    // The clone is flagged as modified unless its current state is Deactive; this happens before
    // the prepaid check below.
    if (contract.getCurrentStatusI().getStateI() != ContractStatusI.Deactive) {
      ((AbstractDomainObject)contract).setModified(true);
    }
    
    pOutput.setValue("CO_ID", contract.getIDI());
    
     // Fails with RC6600 for prepaid contract templates, after CO_ID has already been written.
     if (contract.isPrepaidContractTemplateI() ) {
      throw new ComponentException(RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED);
    }

    
    CustomizationSectionI customizationSection = contract.getCustomizationSectionI();
    GenericBooleanContainerI checkList = customizationSection.getBooleanContainerI();
    GenericStringContainerI textList = customizationSection.getStringContainerI();;
    GenericSelectionContainerI selectList = customizationSection.getSelectionContainerI();
    
	
	 for ( int comboIndex = 1; comboIndex <= 20; comboIndex++) {
		    String fieldLabel;
		  	
          // Indexes below 10 get a leading zero, e.g. 3 gives COMBO03 and 15 gives COMBO15.
          if ( comboIndex < 10) {
           fieldLabel = "COMBO0" + comboIndex;
          } else {
            fieldLabel = "COMBO" + comboIndex;
          }
          // Only attributes present in the input are written; an absent one leaves the stored
          // value unchanged.
          if (pInput.isAttributeSet(fieldLabel)) {
				String lComboValue = pInput.getStringValue(fieldLabel);
				// The selection container is created on the first value that needs it and then
				// fetched again, so later iterations reuse it.
				if ( selectList == null) {
					customizationSection.createSelectionContainerI();
					selectList = customizationSection.getSelectionContainerI();
				}
					selectList.setSelectionValueI(comboIndex,lComboValue );
          }
       }

    
		for (int checkIndex = 1; checkIndex <= 20; checkIndex++) {
			String fieldLabel;
			if (checkIndex < 10) {
				fieldLabel = "CHECK0" + checkIndex;
			} else {
				fieldLabel = "CHECK" + checkIndex;
			}
			
			// Same rules as the selection loop: only set attributes are written, and the boolean
			// container is created on first use.
			if (pInput.isAttributeSet(fieldLabel)) {
				boolean lCheckValue = pInput.getBooleanValue(fieldLabel);
				if ( checkList == null) {
					customizationSection.createBooleanContainerI();
					checkList = customizationSection.getBooleanContainerI();
				}
				checkList.setBooleanValueI(checkIndex, lCheckValue);
			}
		}

    
		// Text fields run to 30, giving TEXT01 to TEXT30, and the string container is created on
		// first use.
		for (int textIndex = 1; textIndex <= 30; textIndex++) {
			String fieldLabel;
			if (textIndex < 10) {
				fieldLabel = "TEXT0" + textIndex;
			} else {
				fieldLabel = "TEXT" + textIndex;
			}
			
			if (pInput.isAttributeSet(fieldLabel)) {
				String lTextValue = pInput.getStringValue(fieldLabel);
				if ( textList == null) {
					customizationSection.createStringContainerI();
					textList = customizationSection.getStringContainerI();
				}
				textList.setStringValueI(textIndex, lTextValue );
			}
		}
  }

  public void initialize() {
    // Registered for command version CMD_1_0.
    registerCommandImplementation( COMMAND_NAME, COMMAND_VERSION, this);
  }

  public static ContractInfoWrite getInstance() {
    if (_instance == null) {
      _instance = new ContractInfoWrite();
    }
    return _instance;
  }

}
