/*
 * Handles the CUSTOMER_INFO.READ command. It resolves a customer from the input, places it on the
 * service context, and copies the customer's identifiers and its check, combo and text field
 * values into the output. Each instance registers itself as the handler for version CMD_1_0 when
 * it is built, and getInstance hands out one shared instance.
 */
package com.welroro.MarketSegment.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.MarketSegment.bscs_core.CustomerCheckFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerComboFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerTextFieldValues;
import com.welroro.MarketSegment.bscs_core.MarketSegmentService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class CustomerInfoRead extends MarketSegmentService implements DomainServiceAdapter {
	
  public static final String WHAT_ID =  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/services/CustomerInfoRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * Shared instance, created on the first getInstance call.
   */
  protected static volatile CustomerInfoRead _instance;

  protected static final String COMMAND_NAME = "CUSTOMER_INFO.READ";

	// Status of all command parameters
	// CDF: Common domain specific field

  protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";
  
  
  // CTOR
	public CustomerInfoRead() {
		super();
		this.initialize();
	}
	
	// DomainServiceAdapter interface implementation
	//-----------------------------------------------------------------------
	@Override
	public void execute(ServiceContext pContext, String pCommandName,
      				    String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
      				    throws ComponentException
	{
    // getCustomer is inherited, and its result is cast to OrgNode because the ID, public key and
    // field value getters below are called on OrgNode.
    OrgNode customer = (OrgNode) this.getCustomer(pContext, pInput);
    // Setting the ADO on the ServiceContext object
    pContext.setADO(customer);
    
    // CS_ID and CS_ID_PUB are always written. Each of the three value groups follows only when the
    // customer has it, so a missing group leaves all of its keys unset in the output.
    pOutput.setValue("CS_ID", customer.getIDI());
    pOutput.setValue(CDF_CS_ID_PUB, customer.getPublicKeyI());
    CustomerCheckFieldValues custInfoFieldCheck = customer.getCustomerInfoFieldCheck();
    if (custInfoFieldCheck != null)
    {
      fillSvlObject(pOutput, custInfoFieldCheck);
    }

    CustomerComboFieldValues custInfoFieldCombo = customer.getCustomerInfoFieldCombo();
    if (custInfoFieldCombo != null)
    {
      fillSvlObject(pOutput, custInfoFieldCombo);
    }

    CustomerTextFieldValues custInfoFieldText = customer.getCustomerInfoFieldText();
    if (custInfoFieldText != null)
    {
      fillSvlObject(pOutput, custInfoFieldText);
    }
	}

	/**
	 * Copies check values 1 to 20 into the keys CDF_CHECK_ARGS[1] to CDF_CHECK_ARGS[20]. Index 0
	 * of the key array is never read, so the array needs at least 21 entries.
	 */
	protected void fillSvlObject(SVLObject pOutput, CustomerCheckFieldValues custInfoFieldCheck)
	{
		for (int checkIndex = 1; checkIndex <= 20; checkIndex++)
		{
			pOutput.setValue(CDF_CHECK_ARGS[checkIndex], custInfoFieldCheck.getCheckFieldValueI(checkIndex));
		}
	}

	/**
	 * Combo values follow the same 1 to 20 pattern, so CDF_COMBO_ARGS also needs at least 21
	 * entries.
	 */
	protected void fillSvlObject(SVLObject pOutput, CustomerComboFieldValues custInfoFieldCombo)
  {
    for (int comboIndex = 1; comboIndex <= 20; comboIndex++)
    {
      pOutput.setValue(CDF_COMBO_ARGS[comboIndex], custInfoFieldCombo.getComboFieldValueI(comboIndex));
    }
  }

	/**
	 * Text values use 30 slots, so CDF_TEXT_ARGS is read up to index 30 and needs at least 31
	 * entries.
	 */
	protected void fillSvlObject(SVLObject pOutput, CustomerTextFieldValues custInfoFieldText)
  {
    for (int textIndex = 1; textIndex <= 30; textIndex++)
    {
      pOutput.setValue(CDF_TEXT_ARGS[textIndex], custInfoFieldText.getTextFieldValueI(textIndex));
    }
  }
	
	// initialize this object with the initially known command names and methods
	//--------------------------------------------------------------------------
	public void initialize() {
		// Registers this object as the implementation of CUSTOMER_INFO.READ for version CMD_1_0.
		// Because the constructor calls this method, every new instance registers itself.
		this.registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}
	
	// Singleton behavior
	// this method allows lazy instantiation because the constructor is only called when needed.
	public static CustomerInfoRead getInstance() {
		// Creates the instance on first use; later calls return the same object.
		if (_instance == null) {
			_instance = new CustomerInfoRead();
		}
		return _instance;
	}
}
