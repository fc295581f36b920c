/*
 * Routes contract-related service-layer commands to the ContractService singleton, first loading
 * the domain object each command works on. getInstance lazily builds the one adapter. Its
 * constructor fetches ContractService and calls initialize, which registers this adapter for each
 * command name under one or more version tags. execute matches the command name against the
 * constants and forwards the version, input and output to the matching ContractService method.
 * Most commands then store the contract they used as the context's current domain object, which
 * MICRO_CELLS.READ and MICRO_CELLS.WRITE fall back on when the input names neither contract nor
 * customer.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * A ServiceAdapter to register and dispatch services
 */
public class ContractServiceAdapter extends CMSManagementService implements DomainServiceAdapter, Singleton
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/ContractServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// keep the sole instance
	private static volatile ContractServiceAdapter _instance = null;

	/**
	 * Command names matched by execute and registered in initialize; only the name picks a branch,
	 * and the version tag is passed on unchanged to ContractService.
	 */
	protected static final String CONTRACT_RATEPLAN_HISTORY_READ = "CONTRACT_RATEPLAN_HISTORY.READ";
	protected static final String CONTRACT_MOVE = "CONTRACT.MOVE";
	protected static final String ANONYMOUS_DIRECTORY_NUMBERS_READ = "ANONYMOUS_DIRECTORY_NUMBERS.READ";
	protected static final String ANONYMOUS_DIRECTORY_NUMBERS_WRITE = "ANONYMOUS_DIRECTORY_NUMBERS.WRITE";
	protected static final String MICRO_CELLS_READ = "MICRO_CELLS.READ";
	public static final String MICRO_CELLS_WRITE = "MICRO_CELLS.WRITE";
	protected static final String CONTRACT_DEVICES_READ = "CONTRACT_DEVICES.READ";
	protected static final String EXTERNAL_CARRIERS_READ = "EXTERNAL_CARRIERS.READ";
	protected static final String CONTRACT_XFUP_ADD = "CONTRACT_XFUP.ADD";
	protected static final String CREDIT_LIMIT_READ = "CREDIT_LIMIT.READ";
	protected static final String CREDIT_LIMIT_WRITE = "CREDIT_LIMIT.WRITE";
	protected static final String CONTRACT_DEVICE_ADD = "CONTRACT_DEVICE.ADD";
	protected static final String PROFILE_SERVICES_CHANGE = "PROFILE_SERVICES.CHANGE";
	protected static final String VPN_CONTRACT_READ = "VPN_CONTRACT.READ";
	protected static final String CONTRACT_EXCHANGE_CARRIER_HISTORY_READ = "CONTRACT_EXCHANGE_CARRIER_HISTORY.READ";
	protected static final String CONTRACT_EXCHANGE_CARRIER_HISTORY_WRITE = "CONTRACT_EXCHANGE_CARRIER_HISTORY.WRITE";
	protected static final String CONTRACT_SERVICES_READ = "CONTRACT_SERVICES.READ";
	protected static final String CONTRACTS_SEARCH = "CONTRACTS.SEARCH";
	protected static final String INSTALLATION_ADDRESS_READ = "INSTALLATION_ADDRESS.READ";
	protected static final String INSTALLATION_ADDRESS_WRITE = "INSTALLATION_ADDRESS.WRITE";
	protected static final String CONTRACT_IN_READ = "CONTRACT.IN_READ";

	/**
	 * references the implementation service which actually performs the commands
	 */
	private final ContractService _implementation;

	/**
	 * Protected, so callers are expected to go through getInstance; registration runs here, before
	 * getInstance publishes the instance.
	 */
	protected ContractServiceAdapter()
	{
		// ContractService must be obtained before initialize runs, because initialize registers
		// this adapter on it.
		_implementation = ContractService.getInstance();
		initialize();
	}

	/**
	 * Execute a command on the ContractService
	 * 
	 * @param context ServiceContext used
	 * @param commandName command name
	 * @param serviceLayerVersion the version of the Service Layer for usage and command issue
	 * @param input used command input
	 * @param output used command output
	 * @throws ComponentException the ComponentException
	 * @throws CommandVersionNotSupportedException the CommandVersionNotSupportedException
	 */
	public void execute(
		ServiceContext context,
		String commandName,
		String serviceLayerVersion,
		SVLObject input,
		SVLObject output)
		throws ComponentException, CommandVersionNotSupportedException
	{
		// Search needs no contract loaded beforehand and leaves the context's domain object
		// unchanged.
		if(CONTRACTS_SEARCH.equals(commandName)) {
			_implementation.searchContracts(serviceLayerVersion, input, output);
			return;
		}
				
		if (CONTRACT_SERVICES_READ.equals(commandName))
		{
			// The contract is loaded before the service call and set as the context's domain
			// object only after the call returns, so if the read throws, the context keeps its
			// previous object.
			ContractI contract = getCustomerContract(context, input);
			_implementation.readContractedServices(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
			
			return;
		}
				
		if (CONTRACT_DEVICES_READ.equals(commandName))
		{
			ContractI contract = getCustomerContract(context, input);
			_implementation.readContractedDevice(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
			
			return;
		}
		
		if (CONTRACT_DEVICE_ADD.equals(commandName))
		{
			// Commands that modify a contract load it through getCustomerContractClone rather than
			// getCustomerContract; every write, add, move and change branch below does the same,
			// except CONTRACT_XFUP.ADD, which loads nothing.
			ContractI contract = getCustomerContractClone(context, input);
			_implementation.addDeviceToContract(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
			
			return;
		}
		
		if (CREDIT_LIMIT_READ.equals(commandName))
		{
			ContractI contract = getCustomerContract(context, input);
			_implementation.readCreditLimit(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
	
			return;
		}
		
		if (CREDIT_LIMIT_WRITE.equals(commandName))
		{
			ContractI contract = getCustomerContractClone(context, input);
			_implementation.writeCreditLimit(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
	
			return;
		}
				
		if (CONTRACT_RATEPLAN_HISTORY_READ.equals(commandName))
		{
			ContractI contract = getCustomerContract(context, input);
			_implementation.readContractedRatePlanHistory(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
	
			return;
		}
				
		if (CONTRACT_MOVE.equals(commandName))
		{
			ContractI contract = getCustomerContractClone(context, input);
			_implementation.moveContract(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);

			return;
		}

		if (ANONYMOUS_DIRECTORY_NUMBERS_READ.equals(commandName))
		{
			ContractI contract = getCustomerContract(context, input);
			_implementation.readAnonymousDirectoryNumbers(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);

			return;
		}
				
		if (ANONYMOUS_DIRECTORY_NUMBERS_WRITE.equals(commandName))
		{
			ContractI contract = getCustomerContractClone(context, input);
			_implementation.updateAnonymousDirectoryNumbers(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
			
			return;
		}

		if (MICRO_CELLS_READ.equals(commandName))
		{
			OrgNodeI customer = null;
			ContractI contract = null;
			// CS_ID wins over CO_ID when both are set, the reverse of MICRO_CELLS.WRITE; with
			// neither set, the context's current domain object decides.
			if (input.isAttributeSet("CS_ID"))
			{
				customer = getCustomer(context, input);
			}
			else if (input.isAttributeSet("CO_ID"))
			{
				contract = getCustomerContract(context, input);
			}
			else
			{
				// If the context object is neither an OrgNodeI nor a ContractI, or is null, both
				// stay null and readMicroCells gets neither a contract nor a customer.
				AbstractDomainObject obj = context.getADO();
				if(obj instanceof OrgNodeI){
					customer = (OrgNodeI)obj;
				}else if(obj instanceof ContractI){
					contract = (ContractI)obj;
				}
			}
			_implementation.readMicroCells(serviceLayerVersion, input, output, contract, customer);
			
			// The contract takes precedence for the context; when the fallback found neither
			// object, the context's domain object is set to null.
			if (contract != null)
			{
				context.setADO((AbstractDomainObject) contract);
			}
			else
			{
				context.setADO((AbstractDomainObject) customer);
			}

			return;
		}
		
		if (MICRO_CELLS_WRITE.equals(commandName))
		{
			ContractI contract = null;
			OrgNodeI customer = null;
			// CO_ID is checked first here, so a request carrying both IDs updates the contract's
			// micro cells.
			if (input.isAttributeSet("CO_ID"))
			{
				contract = getCustomerContractClone(context, input);
			}
			else if (input.isAttributeSet("CS_ID"))
			{
				customer = getCustomerClone(context, input);
			}
			else
			{
				// This fallback tests for the Contract class, not the ContractI interface used by
				// MICRO_CELLS.READ; any other context object, null included, takes the customer
				// path.
				AbstractDomainObject obj = context.getADO();
				if(obj instanceof Contract){
					contract = getCustomerContractClone(context, input);
				}else{
					customer = getCustomerClone(context, input);
					// The update takes its customer from CS_ID.
					input.setValue("CS_ID", customer.getIDI());
				}
			}

			// The customer object is never passed here; on the customer path contract is null.
			_implementation.updateMicroCells(serviceLayerVersion, input, output, contract);

			if (contract != null)
			{
				context.setADO((AbstractDomainObject) contract);
			}
			else
			{
				context.setADO((AbstractDomainObject) customer);
			}

			return;
		}
		
		if (EXTERNAL_CARRIERS_READ.equals(commandName))
		{
			// External carriers are not tied to a contract: no contract is loaded and the
			// context's domain object is left as it was.
			_implementation.readExternalCarriers(serviceLayerVersion, input, output);
			
			return;
		}
		
		if (INSTALLATION_ADDRESS_READ.equals(commandName))
		{
			ContractI contract = getCustomerContract(context, input);
			_implementation.readInstallationAddress(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
			
			return;
		}
		
		if (INSTALLATION_ADDRESS_WRITE.equals(commandName))
		{
			ContractI contract = getCustomerContractClone(context, input);
			_implementation.updateInstallationAddress(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
			
			return;
		}
		
		if (CONTRACT_EXCHANGE_CARRIER_HISTORY_READ.equals(commandName))
		{
			ContractI contract = getCustomerContract(context, input);
			_implementation.readExchangeCarrierHistory(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);

			return;
		}
				
		if (CONTRACT_EXCHANGE_CARRIER_HISTORY_WRITE.equals(commandName))
		{
			ContractI contract = getCustomerContractClone(context, input);
			_implementation.updateExchangeCarrierHistory(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
			
			return;
		}
		
		if (CONTRACT_XFUP_ADD.equals(commandName))
		{
			// Called with a null contract and without touching the context, so the service gets
			// only the input to work from.
			_implementation.addContractXFUP(serviceLayerVersion, input, output, null);

			return;
		}
		
		if (VPN_CONTRACT_READ.equals(commandName))
		{
			ContractI contract = getCustomerContract(context, input);
			_implementation.readVPNContract(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);

			return;
		}
		
		if (PROFILE_SERVICES_CHANGE.equals(commandName))
		{
			ContractI contract = getCustomerContractClone(context, input);
			_implementation.changeProfile(serviceLayerVersion, input, output, contract);
			context.setADO((AbstractDomainObject) contract);
			
			return;
		}
		
		// This is the last branch: a command name that matches none of them returns without output
		// or exception, whereas MarketSegmentServiceAdapter throws in that case.
		if (CONTRACT_IN_READ.equals(commandName))
		{
			// Still registered for CMD_1_0, but it is answered only with a logged warning, and the
			// output is left as passed in.
			_log.warning("Command " + CONTRACT_IN_READ
					+ " is no longer support. Result is always empty.");

			return;					
		}
		
	}

	/**
	 * A holder for the singleton like behavior
	 *
	 * @return the instance of the singleton
	 */
	public static ContractServiceAdapter getInstance()
	{
		// The unlocked check skips synchronization once the adapter exists. The second check
		// inside the lock keeps two threads that both saw null from building, and registering, two
		// adapters.
		if (_instance == null)
		{
			synchronized (ContractServiceAdapter.class)
			{
				if (_instance == null)
				{
					_instance = new ContractServiceAdapter();
				}
			}
		}
		return _instance;
	}

	/**
	 * called only once at star-up time for the singleton instance
	 * initializes the implementation which actually performs the commands
	 * and tells it that this object will implement its commands.
	 */
	public void initialize()
	{
		// Each call maps a command name and a version tag to this adapter. Names registered under
		// several tags, such as CONTRACTS.SEARCH with CMD_3_0 to CMD_5_0, all reach the same
		// branch in execute, which hands the tag on to the service.
		_implementation.registerCommandImplementation(CONTRACT_RATEPLAN_HISTORY_READ, "CMD_1_0", this);
		_implementation.registerCommandImplementation(CONTRACT_RATEPLAN_HISTORY_READ, "CMD_2_0", this);

		_implementation.registerCommandImplementation(CONTRACT_MOVE, "CMD_1_0", this);
		_implementation.registerCommandImplementation(CONTRACT_MOVE, "CMD_2_0", this);

		_implementation.registerCommandImplementation(ANONYMOUS_DIRECTORY_NUMBERS_READ, "CMD_1_0", this);
		
		_implementation.registerCommandImplementation(ANONYMOUS_DIRECTORY_NUMBERS_WRITE, "CMD_1_0", this);

		_implementation.registerCommandImplementation(MICRO_CELLS_READ, "CMD_1_0", this);
		
		_implementation.registerCommandImplementation(MICRO_CELLS_WRITE, "CMD_1_0", this);

		_implementation.registerCommandImplementation(CONTRACT_DEVICE_ADD, "CMD_1_0", this);
		
		_implementation.registerCommandImplementation(CONTRACT_DEVICE_ADD, "CMD_2_0", this);

		_implementation.registerCommandImplementation(CONTRACT_DEVICES_READ, "CMD_2_0", this);

		_implementation.registerCommandImplementation(CONTRACT_EXCHANGE_CARRIER_HISTORY_READ, "CMD_1_0", this);

		_implementation.registerCommandImplementation(CONTRACT_EXCHANGE_CARRIER_HISTORY_READ, "CMD_2_0", this);
		
		_implementation.registerCommandImplementation(CONTRACT_EXCHANGE_CARRIER_HISTORY_WRITE, "CMD_1_0", this);
		
		_implementation.registerCommandImplementation(CONTRACT_EXCHANGE_CARRIER_HISTORY_WRITE, "CMD_2_0", this);
		
		_implementation.registerCommandImplementation(PROFILE_SERVICES_CHANGE, "CMD_1_0", this);
		
		_implementation.registerCommandImplementation(VPN_CONTRACT_READ, "CMD_1_0", this);
		
		_implementation.registerCommandImplementation(CONTRACT_IN_READ, "CMD_1_0", this);
		
		_implementation.registerCommandImplementation(EXTERNAL_CARRIERS_READ, "CMD_3_0", this);
		
		_implementation.registerCommandImplementation(INSTALLATION_ADDRESS_READ, "CMD_1_0", this);
		
		_implementation.registerCommandImplementation(INSTALLATION_ADDRESS_WRITE, "CMD_1_0", this);
		
		_implementation.registerCommandImplementation(CONTRACT_XFUP_ADD, "CMD_1_0", this);

		_implementation.registerCommandImplementation(CREDIT_LIMIT_READ, "CMD_2_0", this);
		
		_implementation.registerCommandImplementation(CREDIT_LIMIT_WRITE, "CMD_2_0", this);
		
		// EXTERNAL_CARRIERS.READ gets its second tag here, after CMD_3_0 above; each of the
		// command constants is registered at least once in this method.
		_implementation.registerCommandImplementation(EXTERNAL_CARRIERS_READ, "CMD_2_0", this);
		
		_implementation.registerCommandImplementation(CONTRACT_SERVICES_READ, "CMD_2_0", this);
		
		_implementation.registerCommandImplementation(CONTRACTS_SEARCH, "CMD_3_0", this);
		
		_implementation.registerCommandImplementation(CONTRACTS_SEARCH, "CMD_4_0", this);
		
		_implementation.registerCommandImplementation(CONTRACTS_SEARCH, "CMD_5_0", this);
		
		_implementation.registerCommandImplementation(CONTRACT_SERVICES_READ, "CMD_3_0", this);
		
		_implementation.registerCommandImplementation(CONTRACT_SERVICES_READ, "CMD_4_0", this);
	}
}
