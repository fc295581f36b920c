/*
 * Dispatches seven payment configuration and accounting read commands from the service layer to
 * two service objects held as fields. initialize, run by the constructor, registers every command
 * under version CMD_1_0 with this adapter as handler. execute then matches the command name and
 * forwards version, input and output. Every command except GLACCOUNTS.READ also receives the
 * customer taken from the service context, and any unmatched name ends in
 * CommandVersionNotSupportedException.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConfigurationService;
import com.welroro.Accounting.bscs_core.AccountingService;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * Accounting and payment configuration services
 * 
 *
 */
public class AccountingServiceAdapter extends CMSManagementService implements DomainServiceAdapter, Singleton {
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/AccountingServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Filled lazily by getInstance.
	 */
	private static volatile AccountingServiceAdapter instance = null;
	/**
	 * Each adapter instance owns its own pair of service objects.
	 */
	protected PaymentConfigurationService _paymentConfServiceImpl = new PaymentConfigurationService();
	protected AccountingService _accountServiceImpl = new AccountingService();

	/**
	 * default public constructor for singleton. Initializes services factory
	 * methods.
	 */
	public AccountingServiceAdapter() {
		// Registration happens on construction, so every instance built here registers its
		// commands.
		initialize();
	}
	public void execute(
			final ServiceContext p_context,
			final String p_commandName,
			final String p_serviceLayerVersion,
			final SVLObject p_input,
			final SVLObject p_output )
	throws ComponentException {
		
		// Command names are compared exactly; each branch returns right after delegating.
		if ( "BANK.READ".equals( p_commandName ) ) {
			_paymentConfServiceImpl.readBank(
					p_serviceLayerVersion, p_input, p_output,
					getCustomerFromContext(p_context));
			return;
		}
		if ( "CREDITCARD_COMPANY.READ".equals( p_commandName ) ) {
			_paymentConfServiceImpl.readCreditCardCompany(p_serviceLayerVersion, p_input, p_output,
					getCustomerFromContext(p_context));
			return;
		}
		if ( "BANKS.READ".equals( p_commandName ) ) {
			_paymentConfServiceImpl.readBanks(p_serviceLayerVersion, p_input, p_output,
					getCustomerFromContext(p_context));
			return;
		}
		if ( "BANKS.SEARCH".equals( p_commandName ) ) {
			_paymentConfServiceImpl.searchBanks(p_serviceLayerVersion, p_input, p_output,
					getCustomerFromContext(p_context));
			return;
		}
		if ( "CREDITCARD_COMPANIES.READ".equals( p_commandName ) ) {
			_paymentConfServiceImpl.readCreditCardCompanies(p_serviceLayerVersion, p_input, p_output,
					getCustomerFromContext(p_context));
			return;
		}
		if ( "GLACCOUNTS.READ".equals( p_commandName ) ) {
			// GL accounts are read without the customer from the context.
			_accountServiceImpl.readGlaccounts(p_serviceLayerVersion, p_input, p_output);
			return;
		}
		if ( "PAYMENT_METHOD.READ".equals( p_commandName ) ) {
			_paymentConfServiceImpl.readPaymentMethod(p_serviceLayerVersion, p_input, p_output,
					getCustomerFromContext(p_context));
			return;
		}
		// Reached for any name not matched above; no branch checks the version, which is passed
		// through as given.
		throw new CommandVersionNotSupportedException( p_commandName, p_serviceLayerVersion );
	}

	
	/**
	 * getInstance
	 * @return the singleton instance
	 */
	public static AccountingServiceAdapter getInstance() {
		// Creates the instance on the first call and returns the stored one afterwards.
		if(instance == null){
			instance = new AccountingServiceAdapter();
		}
		return instance;
	}

	/**
	 * initializes the factory methods of all available service layer commands of this
	 * component.
	 */
	public void initialize() {
		// Only version CMD_1_0 is registered for each command.
		registerCommandImplementation("BANK.READ", "CMD_1_0", this );
		registerCommandImplementation("BANKS.READ", "CMD_1_0", this );
		registerCommandImplementation("BANKS.SEARCH", "CMD_1_0", this );
		registerCommandImplementation("CREDITCARD_COMPANY.READ", "CMD_1_0", this );
		registerCommandImplementation("CREDITCARD_COMPANIES.READ", "CMD_1_0", this );
		registerCommandImplementation("PAYMENT_METHOD.READ", "CMD_1_0", this );
		registerCommandImplementation("GLACCOUNTS.READ", "CMD_1_0", this );
	}
}
