/*
 * Answers the "USER_SETTING.READ" command by turning the current CMS user's amount values and
 * party role configurations into an SVL output tree. The constructor calls initialize, which
 * registers the instance for command version CMD_2_0. execute reads the user through
 * CMSUser.getCMSUser() and returns without touching pOutput when both lists are empty. Otherwise
 * it builds USER_SETTINGS as a one-element list whose entry holds USER_NAME, PARTY_ROLE_CONFIGS
 * and AMOUNT_VAL_LIST. The two getSvlObject overloads map one configuration or one amount value to
 * a flat SVL object, and getInstance hands out a lazily created shared instance.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.PartyRoleConfiguration;
import com.welroro.CommonDomain.bscs_core.AmountValue;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;
import java.util.Vector;

public class UserSettingRead extends DomainService implements DomainServiceAdapter
{

	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/UserSettingRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	/**
	 * Instance returned by getInstance; it stays null until the first call creates it.
	 */
	protected static volatile UserSettingRead _instance;
	
	/**
	 * Command name under which initialize registers this service.
	 */
	protected static final String COMMAND_NAME = "USER_SETTING.READ";
	/**
	 * Field keys that getSvlObject(AmountValue) writes into each amount value entry; CURRENCY is
	 * written only when the amount value has a currency.
	 */
	protected static final String CDF_AF_ID = "AF_ID";
	protected static final String CDF_SEQNO = "SEQNO";
	protected static final String CDF_THRESHOLD = "THRESHOLD";
	protected static final String CDF_CURRENCY = "CURRENCY";
	protected static final String CDF_UMCODE = "UMCODE";
	
	/**
	 * Keys of the output tree: the USER_SETTINGS list sits in pOutput, and its single entry
	 * carries USER_NAME, AMOUNT_VAL_LIST and PARTY_ROLE_CONFIGS.
	 */
	protected static final String CDF_AMOUNT_VAL_LIST = "AMOUNT_VAL_LIST";
	protected static final String CDF_USER_SETTINGS    = "USER_SETTINGS";
	protected static final String CDF_USER_NAME        = "USER_NAME";
	protected static final String CDF_PARTY_ROLE_CONFIGS        = "PARTY_ROLE_CONFIGS";
	
	/**
	*Constructs a new UserSettingRead.
	*/
	public UserSettingRead()
	{
		initialize();
	}

	@Override
	public void execute( ServiceContext		pContext,
						 String			    pCommandName,
						 String			    pCommandVersion,
						 SVLObject 	    pInput,
						 SVLObject          pOutput)
							 throws ComponentException
	{
		CMSUserI        cmsUser        = CMSUser.getCMSUser();
		Vector<AmountValue>  amountValues  = cmsUser.getAmountValues();
		
		// No AmountValues within roles found. Return empty SVLObject.
		if(amountValues.isEmpty() && cmsUser.getPartyRoleConfigs().isEmpty()){
		    return ;
        }
		
		SVLObjectList       lAmountValueListOut	= xfactory.createSVLObjectList();
		
		SVLObjectList       lUserSettingsList  = xfactory.createSVLObjectList();
		pOutput.setValue(CDF_USER_SETTINGS, lUserSettingsList);
		// Exactly one settings entry is produced per call, because only the current user is read.
		SVLObject           dummy              = xfactory.createSVLObject();
		lUserSettingsList.add(dummy);
		dummy.setValue(CDF_USER_NAME, cmsUser.getName());
		dummy.setValue(CDF_AMOUNT_VAL_LIST, lAmountValueListOut);
		
		//party roles
		SVLObjectList lPartyRoleConfigsSVL = xfactory.createSVLObjectList();
		dummy.setValue(CDF_PARTY_ROLE_CONFIGS, lPartyRoleConfigsSVL);
		
		List<PartyRoleConfiguration> lPartyRoleConfigs = cmsUser.getPartyRoleConfigs();
        // Configurations are added in the order the user's list returns them.
        for (int i = 0; i < lPartyRoleConfigs.size(); i++){
            PartyRoleConfiguration lPrConfig = lPartyRoleConfigs.get(i);
            SVLObject lPrConfigSVL = getSvlObject(lPrConfig);
            lPartyRoleConfigsSVL.add(lPrConfigSVL);
        }
		
		//Include only invoice calculated AmountValues.
		int lSize = amountValues.size();
		for (int i = 0; i < lSize; i++){
			AmountValue amountValue = amountValues.get(i);

		    // Only amount values whose function class is "I" are output; for example, three values
		    // with one "I" give a one-entry list, and a null class is skipped rather than
		    // throwing.
		    if ("I".equals(amountValue.getFctClass())){
				SVLObject lAmountValueOutEntry = getSvlObject(amountValue);
				lAmountValueListOut.add(lAmountValueOutEntry);
			}
		}
	}	
	/**
	 * PARTY_TYPE is written through String.valueOf, so it is always a string; the party role must
	 * be non-null because its getters are called directly.
	 */
	protected SVLObject getSvlObject(PartyRoleConfiguration pPrConfig)
    {
        SVLObject lPrConfigSVL = xfactory.createSVLObject();
        lPrConfigSVL.setValue("PARTY_TYPE", String.valueOf(pPrConfig.getPartyType()));
        
        PartyRole lPartyRole = pPrConfig.getPartyRole();
        lPrConfigSVL.setValue("PARTY_ROLE_ID", lPartyRole.getId());
        lPrConfigSVL.setValue("PARTY_ROLE_SHNAME", lPartyRole.getShname());
        lPrConfigSVL.setValue("PARTY_ROLE_NAME", lPartyRole.getName());
        
        return lPrConfigSVL;
    }
	protected SVLObject getSvlObject(AmountValue amountValue)
	{
	    SVLObject lAmountValueOutEntry = xfactory.createSVLObject();
	    lAmountValueOutEntry.setValue(CDF_AF_ID, amountValue.getAmountFunctionId());
	    lAmountValueOutEntry.setValue(CDF_SEQNO, amountValue.getSequenceNo());
	    lAmountValueOutEntry.setValue(CDF_THRESHOLD, amountValue.getThreshold());
	    Currency lCurrency = amountValue.getCurrency();
	    // When the amount value has no currency, the CURRENCY key is left out instead of being set
	    // to an empty value.
	    if (lCurrency != null)
	    {
	        lAmountValueOutEntry.setValue(CDF_CURRENCY, lCurrency.getIDI());
	    }
	    lAmountValueOutEntry.setValue(CDF_UMCODE, amountValue.getUmcodeId());
	    return lAmountValueOutEntry;       
	}

	/**
	 * The first call constructs the instance, and the constructor's initialize registers the
	 * command at that point.
	 */
	public static UserSettingRead getInstance()
	{
		if( _instance == null )
		{
			_instance = new UserSettingRead();
		}
		return _instance;
	}

	/**
	 * To be overridden as required.
	 */
	public void initialize()
	{
		// The constructor calls this method, so a subclass that overrides initialize changes or
		// drops this registration.
		registerCommandImplementation( COMMAND_NAME, "CMD_2_0", this);
	}

}
