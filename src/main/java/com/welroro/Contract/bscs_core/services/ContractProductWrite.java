/*
 * Serves CONTRACT_PRODUCT.WRITE by applying input attributes to a contract clone and to the
 * contract holder's connection configuration. It is registered for CMD_1_0 and CMD_2_0, like the
 * read command. execute checks that the product section is used. It then applies only the
 * attributes present in the input: foreign network, FU carry-over flag, a replacement order-limit
 * list, and connection fields. For each input entry, getOrderLimit reuses the existing limit for
 * the same network or creates a new one. A file name either creates or updates the file
 * configuration, and a null file name deletes it.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.ConnectionConfiguration;
import com.welroro.BusinessPartner.bscs_core.ConnectionFileConfiguration;
import com.welroro.BusinessPartner.bscs_core.ConnectionType;
import com.welroro.BusinessPartner.bscs_core.OrderLimit;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ContractProductWrite extends CMSManagementService implements
		DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractProductWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/**
	 * Shared instance, published through double-checked locking in getInstance; volatile makes
	 * that pattern hold.
	 */
	protected static volatile ContractProductWrite _instance;

	protected static final String COMMAND_NAME = "CONTRACT_PRODUCT.WRITE"; //$NON-NLS-1$

	protected static final String CDF_FOREIGN_PLCODE = "FOREIGN_PLCODE"; //$NON-NLS-1$
	protected static final String CDF_ALLOW_FU_CARRY_OVER = "ALLOW_FU_CARRY_OVER"; //$NON-NLS-1$
	protected static final String CDF_LIST_OUTBOUND_DIALED_DIGITS = "OUTBOUND_DIALED_DIGITS"; //$NON-NLS-1$
	protected static final String CDF_OUTBOUND_DIALED_DIGITS = "OUTBOUND_DIALED_DIGITS"; //$NON-NLS-1$
	protected static final String CDF_LIST_TRUNKS = "TRUNKS"; //$NON-NLS-1$
	protected static final String CDF_TRUNK = "TRUNK"; //$NON-NLS-1$
	protected static final String CDF_ORDER_LIMITS = "ORDER_LIMITS"; //$NON-NLS-1$
	protected static final String CDF_MAX_PORTS = "MAX_PORTS"; //$NON-NLS-1$
	protected static final String CDF_MAX_DIR_NUMS = "MAX_DIR_NUMS"; //$NON-NLS-1$
	protected static final String CDF_PLCODE = "PLCODE"; //$NON-NLS-1$
	protected static final String CDF_POS_COMM_TYPE = "POS_COMM_TYPE"; //$NON-NLS-1$
	protected static final String CDF_COMM_NO = "COMM_NO"; //$NON-NLS-1$
	protected static final String CDF_BTX_PASSWORD = "BTX_PASSWORD"; //$NON-NLS-1$
	protected static final String CDF_BTX_USER = "BTX_USER"; //$NON-NLS-1$
    protected static final String CDF_FILENAME  = "FILENAME"; //$NON-NLS-1$
    
	/**
	 * Result code passed to network lookups, for both the foreign network and order-limit
	 * networks.
	 */
	protected static final String RC_NETWORK_NOT_FOUND = "CMS.Contract.NetworkNotFound";


	public ContractProductWrite() {
		initialize();
	}

	public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws CommandVersionNotSupportedException, ComponentException {
		// Changes are made on a contract clone obtained from the input, not on a refreshed
		// contract as in the read command.
		Contract lContract = getContractClone(pContext, pInput);
		lContract.getContractType().checkSectionUsed("Product Section");

		// isAttributeSet separates an omitted attribute from one that was given. Omitted
		// attributes leave the current values unchanged.
		if (pInput.isAttributeSet(CDF_FOREIGN_PLCODE)) {
			long lId = getLongValue(CDF_FOREIGN_PLCODE, pInput);
			Network lNetwork = getAbstractDomainObjectIByID(
					Network.class, lId, RC_NETWORK_NOT_FOUND);
			lContract.getCompositeContractSection().getProductSection()
					.setForeignNetwork(lNetwork);
		}
		
		if (pInput.isAttributeSet(CDF_ALLOW_FU_CARRY_OVER)) {
			boolean lIsTrue = getBooleanValue(CDF_ALLOW_FU_CARRY_OVER, pInput);
			lContract.getCompositeContractSection().getProductSection()
					.setAllowFUCarryOverI(lIsTrue);
		}
				
		 // The limit list is replaced only for a non-null, non-empty input list, so an empty list
		 // leaves the existing limits in place and cannot clear them.
		 SVLObjectList lListOrderLimits = getSVLObjectList(CDF_ORDER_LIMITS,
		 pInput);

		 if ((lListOrderLimits != null) && !lListOrderLimits.isEmpty()) {
		 	ProductSection productSection = lContract
		 	.getCompositeContractSection().getProductSection();
		 	int lSize = lListOrderLimits.size();
		 	// Example: existing limits exist for networks 1 and 2, and the input has one entry for
		 	// network 2. The new list holds only the reused network-2 limit with the new values,
		 	// and network 1 is dropped.
		 	Vector<OrderLimit> newOrderLimits = new Vector<OrderLimit>(lSize);
		 	for (int i = 0; i < lSize; i++) {
		 		SVLObject lSVLOrderLimit = lListOrderLimits
		 		.get(i);
		 		// getOrderLimit runs while the product section still holds the old list, which its
		 		// reuse lookup depends on. Replacing the list first would lose that reuse.
		 		newOrderLimits.add (getOrderLimit (lContract, lSVLOrderLimit));
		 	}
		 	productSection.setOrderLimits(newOrderLimits);
		 }

		ConnectionConfiguration connectionConfig = ((OrgNode) lContract
				.getContractHolderI()).getConnectionConfiguration();

		// Without a connection configuration on the holder, all connection attributes in the input
		// are ignored.
		if (connectionConfig != null) {

			if (pInput.isAttributeSet(CDF_POS_COMM_TYPE)) {
				long lId = getLongValue(CDF_POS_COMM_TYPE, pInput);

				ConnectionType lCommType = null;

				// A null-valued id clears the POS communication type. Any other id is looked up,
				// with "CMS.RC9001-003" as the result code.
				if (!NullConversion.isNull(lId)) {
					lCommType = getAbstractDomainObjectIByID(
							ConnectionType.class, lId, "CMS.RC9001-003");
				}

				connectionConfig.setPOSCommType(lCommType);
			}

			// The string attributes below are stored as given, including null-valued strings.
			if (pInput.isAttributeSet(CDF_COMM_NO)) {
				connectionConfig.setCommNo(getStringValue(CDF_COMM_NO, pInput));
			}

			if (pInput.isAttributeSet(CDF_BTX_USER)) {
				connectionConfig.setBTXUser(getStringValue(CDF_BTX_USER, pInput));
			}

			if (pInput.isAttributeSet(CDF_BTX_PASSWORD)) {
				connectionConfig.setBTXPassword(getStringValue(
                        CDF_BTX_PASSWORD, pInput));
			}
            
            if (pInput.isAttributeSet(CDF_FILENAME)) {
                String strFilename = getStringValue(CDF_FILENAME, pInput);
                
                // A null file name deletes any existing file configuration and detaches it. When
                // none exists, nothing happens.
                if (NullConversion.isNull(strFilename)) {
                    ConnectionFileConfiguration lFileConfiguration = connectionConfig.getFileConfiguration();
                    
                    if (lFileConfiguration != null) {
                        lFileConfiguration.delete();
                        connectionConfig.setFileConfiguration(null);
                    }
                }
				else {
					ConnectionFileConfiguration lFileConfiguration = connectionConfig.getFileConfiguration();
					
					// A missing file configuration is created, attached, and given the contract
					// holder as customer. The name is then set on the new or the existing object.
					if (lFileConfiguration == null) {
						lFileConfiguration = (ConnectionFileConfiguration) AbstractFactory.createObject(ConnectionFileConfiguration.class);
						connectionConfig.setFileConfiguration(lFileConfiguration);
						
						lFileConfiguration.setCustomer((OrgNode) lContract.getContractHolderI());
					}
					
					lFileConfiguration.setFileName(strFilename);
				}
			}
		}
	}

	/**
	 * Builds one order limit from an input entry. PLCODE, MAX_PORTS and MAX_DIR_NUMS are all
	 * mandatory. The network is looked up before the scan, so an unknown id fails even when a
	 * matching limit exists.
	 */
	public OrderLimit getOrderLimit(Contract pContract,
			SVLObject pSvlOrderLimit) throws ComponentException {
		OrderLimit orderLimit = null;
		ProductSection productSection = pContract
				.getCompositeContractSection().getProductSection();
		long networkId = getMandatoryLongValue(CDF_PLCODE, pSvlOrderLimit);
		Network network = getAbstractDomainObjectIByID(Network.class,
				networkId, RC_NETWORK_NOT_FOUND);
		long maxPorts = getMandatoryLongValue(CDF_MAX_PORTS, pSvlOrderLimit);
		long maxDirnums = getMandatoryLongValue(CDF_MAX_DIR_NUMS,
				pSvlOrderLimit);

		// reuse an existing limit for the same network, otherwise create a new one
		List<OrderLimit> oldOrderLimitList = productSection.getOrderLimits();
		Iterator<OrderLimit> iter = oldOrderLimitList.iterator();
		while (iter.hasNext()) {
			OrderLimit order = iter.next();
			// Matching compares network ids, and the first match is reused.
			if (order.getNetwork().getIDI() == networkId) {
				orderLimit = order;
				break;
			}
		}

		// A new limit is tied to the contract holder and to the looked-up network. A reused limit
		// keeps its own network and org node.
		if (orderLimit == null) {
			orderLimit = (OrderLimit) AbstractFactory
					.createObject(OrderLimit.class);
			orderLimit.setOrgNode((OrgNode) pContract.getContractHolderI());
			orderLimit.setNetwork(network);
		}
		// The port and directory-number maxima are overwritten on both reused and new limits.
		orderLimit.setMaxPorts(maxPorts);
		orderLimit.setMaxDirnums(maxDirnums);
		return orderLimit;
	}

	
	/**
	 * Both versions run the same execute.
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this); //$NON-NLS-1$
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this); //$NON-NLS-1$
	}

	/**
	 * The unsynchronized first check avoids locking once the instance exists. The second check
	 * inside the lock stops two threads from each creating one.
	 */
	public static ContractProductWrite getInstance() {
		if (_instance == null) {
			synchronized (ContractProductWrite.class) {
				if (_instance == null) {
					_instance = new ContractProductWrite();
				}
			}
		}
		return _instance;
	}
}
