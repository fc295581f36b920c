package com.welroro.cms.audit;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.sfw.application.IAbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.audit.CommandAuditHandler;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>This audit handler will log protection mode of VIP, EMPLOYEE and non-VIP or Employee customers</p>
 * <p>Command(s) can be audited when protection mode is set to V-VIP, E-EMPLOYEE</p>
 */
@Component
public class CommandExecutionAuditHandler extends CMSManagementService implements CommandAuditHandler
{
	/**
	 * <p>Static and constant parameters</p>
	 */
	private static final String MODE_PROTECTED = "PROTECTED";
	/**
	 * Only these two codes make a command auditable; any other code, including the 'N' default,
	 * does not.
	 */
	private static final char VIP = 'V';
	private static final char EMPLOYEE = 'E';

	/**
	 * Reference to the persistence library.
	 */
	@Autowired
	private IAbstractFactory _abstractFactory;

	static final Logger _log = Logger.getLogger("SystemLog");

	/**
	 * <p>Check to see if command needs to be audited</p>
	 * 
	 * <p>Filter happens on the basis of logMode, logLevel, and protectionMode of the ProtectableObject</p>
	 * 
	 * <p>Command shall be audited if:</p>
	 * <li>	logMode is set to 'PROTECTED'
	 * <li>	logLevel defined in the command configuration is set to INFO or less
	 * <li>	Protection mode of the protectable object is set to VIP or EMPLOYEE 
	 *  
	 * @param pLogMode, logMode of the server
	 * @param pLogLevel, logLevel returned from Command configuration
	 * @param pInput, input context of the command
	 * @param pOutput, output context of the command after the command execution is completed
	 * 
	 * @return true if command needs to be audited
	 */
	@Override
	public boolean isCommandAuditable(String pLogMode, Level pLogLevel,
			SVLObject pInput, SVLObject pOutput) {

		// Stays false unless logMode is PROTECTED and the level's value is at most INFO's 800. For
		// example, FINE (500) passes and WARNING (900) does not.
		boolean isCommandAuditable = false;

		/** <p>Check if AuditHandler is ON and log level is INFO or lower.</p>*/
		if (MODE_PROTECTED.equals(pLogMode) && Level.INFO.intValue() >= pLogLevel.intValue()){
			Protectable protectableObject = searchProtectableObjectFromExecutionContext(pInput, pOutput);
			// When no object is found, getProtectionMode returns 'N', so the command is not
			// audited.
			char protectionMode = getProtectionMode(protectableObject);
			isCommandAuditable = (VIP == protectionMode || EMPLOYEE == protectionMode); 
		}

		return isCommandAuditable;
	}

	/**
	 * <p>
	 * Method is invoked when the command is audited right after the execution
	 * This call back method is invoked to fill any additional information once the
	 * command execution is completed.
	 * 
	 * @param pAuditInfo is an instance of SVLObject which is used for capturing any additional
	 * 					context information during the command audit.
	 * @param pInput is an instance of SVLObject which is request DTO on the way in.
	 * @param pOutput is an instance of SVLObject which is response DTO on the way out.
	 */
	@Override
	public void fillAuditInformation(SVLObject pAuditInfo, SVLObject pInput, 
			SVLObject pOutput) {

		// PROTECTION_MODE is always written, as 'N' when nothing is found. The identifier and
		// subscriber fields are added only when an object is found.
		Auditable auditableObject = searchProtectableObjectFromExecutionContext(pInput, pOutput);
		pAuditInfo.setValue("PROTECTION_MODE", getProtectionMode(auditableObject));

		if(auditableObject != null){
			pAuditInfo.setValue("CATEGORY_IDENTIFIER"	, auditableObject.getExternalIdentifier());
			fillAuditSubscriberInfo(pAuditInfo, auditableObject);
		}
	}


	/**Fill the audit information of subscriber
	 * 
	 * @param pAuditInfo to be visible from audit log
	 * @param auditableObject
	 */
	private void fillAuditSubscriberInfo(SVLObject pAuditInfo,
			Auditable auditableObject) {

		// Subscriber details are added only when the command audit info license feature is
		// enabled.
		if(LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_COMMAND_AUDIT_INFO})){
			SVLObject svlAuditSubscriberInfo = ExchangeFormatFactory.instance().createSVLObject();
			String resourceIdentifier = auditableObject.getResourceIdentifier();
			// With a resource identifier, CUSTNUM comes from the parent node. That parent must be
			// non-null and Auditable, or the cast or the call throws. Without one, CUSTNUM is the
			// object's own external identifier.
			if(!NullConversion.isNull(resourceIdentifier)){
				svlAuditSubscriberInfo.setValue("MSISDN", resourceIdentifier);
				svlAuditSubscriberInfo.setValue("CO_CODE", auditableObject.getObjectIdentifer());
				Auditable parentNode = (Auditable) auditableObject.getParentNode();
				svlAuditSubscriberInfo.setValue("CUSTNUM", parentNode.getObjectIdentifer());
			}
			else{
				svlAuditSubscriberInfo.setValue("CUSTNUM", auditableObject.getExternalIdentifier());
			}

			pAuditInfo.setValue("SUBSCRIBER_INFO", svlAuditSubscriberInfo);
		}
	}
	
	/**
	 * <p>Extract a protectable object from given input and output arguments</p>
	 * 
	 * <p>The input is checked first; if no object is found there, the output is checked.</p>
	 * 
	 * @param pInput is the incoming request to the command
	 * @param pOutput is the outgoing resultant request from the command
	 * @return a Protectable object
	 */
	protected Auditable searchProtectableObjectFromExecutionContext(SVLObject pInput, SVLObject pOutput) {

		// The input takes precedence: the output is searched only when the input yields nothing.
		// pInput must be non-null, because it is dereferenced before any check.
		Auditable auditableObject;

		/** <p>Check using input parameter if Protectable Object can to retrieved</p>*/
		auditableObject = getAuditableObjectFromSVL(pInput);

		if (auditableObject != null ){
			return auditableObject;
		}
		else {
			if ( pOutput != null ){
				/** <p>Check using output parameter if Protectable Object can to retrieved</p>*/
				auditableObject = getAuditableObjectFromSVL(pOutput);
				return auditableObject;
			}
		}

		return null;
	}

	/**Returns auditable object from SVL Object
	 * 
	 * @param pSvlObject
	 * @return auditable object, customer or contract
	 */
	protected Auditable getAuditableObjectFromSVL(SVLObject pSvlObject) {

		// The checks run in a fixed order: customer keys, contract keys, then the customer
		// collection and the contract collection. The first match returns. A key holding a null
		// value still counts as present.
		if (pSvlObject.containsKey("CS_ID") || pSvlObject.containsKey("CS_ID_PUB")){
			return  getCustomer(ServiceContext.getCurrent(), pSvlObject);
		}

		if (pSvlObject.containsKey("CO_ID") || pSvlObject.containsKey("CO_ID_PUB")){
			return  getContract(ServiceContext.getCurrent(), pSvlObject);
		}

		/** <p>Extract all customer elements whenever they occurs in output parameter </p>*/
		if (pSvlObject.containsKey("CUSTOMER_KEY_COLLECTION")){
			SVLObjectList customerCollection = pSvlObject.getSVLObjectList("CUSTOMER_KEY_COLLECTION");
			// Only the first element that carries a key is used. Elements without keys are
			// skipped, and an empty collection falls through to the next check.
			for (SVLObject customer : customerCollection){
				if (customer.containsKey("CS_ID") || customer.containsKey("CS_ID_PUB")){
					return  getCustomer(ServiceContext.getCurrent(), customer);
				}
			}
		}

		/** <p>Extract all contract elements whenever they occurs in output parameter </p>*/
		if (pSvlObject.containsKey("CONTRACT_KEY_COLLECTION")){
			SVLObjectList contractCollection = pSvlObject.getSVLObjectList("CONTRACT_KEY_COLLECTION");
			for (SVLObject contract : contractCollection){
				if (contract.containsKey("CO_ID") || contract.containsKey("CO_ID_PUB")){
					return  getContract(ServiceContext.getCurrent(), contract);
				}
			}
		}

		return null;

	}

	/**Returns complete Protectable Object instance by ID
	 * 
	 * @param pPrivateKeyName
	 * @param pPublicKeyName
	 * @param pSvlObject
	 * @param pClazz
	 * @return Protectable Object instance
	 */
	protected <T extends AbstractDomainObject & Protectable> Protectable getProtectableObject ( String pPrivateKeyName, String pPublicKeyName, SVLObject pSvlObject, Class<T> pClazz){
		// The private id wins over the public key. A cache miss on the id falls back to a full
		// load by the same id. The public key path is tried only when the private id is null.
		Protectable protectableObject;

		if (!NullConversion.isNull(pSvlObject.getLongValue(pPrivateKeyName))) {
			Long id = pSvlObject.getLongValue(pPrivateKeyName);
			protectableObject = (Protectable) _abstractFactory.getCachedObjectFromID(pClazz, new Serializable[]{id});
			if (NullConversion.isNull(protectableObject)) {
				protectableObject = (Protectable) _abstractFactory.getObjectFromID(pClazz, new Serializable[]{id});
			}
		} else {
			protectableObject = (Protectable) _abstractFactory.getObjectFromPublicKey(pClazz, pSvlObject.get(pPublicKeyName));
		}

		return protectableObject;
	}

	/**
	 * <p>Returns the protection mode of a given protectable object</p>
	 * 
	 * <p>Traverses through the object type to return a protection mode value</p>
	 * 
	 * @param pProtectableObject, input for protection mode
	 * @return protection mode (V-VIP, E-Employee or N-Non-VIP)
	 */
	protected char getProtectionMode(Protectable pProtectableObject) {

		// 'N' is returned for a null object and for the (char)-1 code. getProtectionClassification
		// must not return null.
		char protectionMode = 'N';

		if (pProtectableObject != null){
			protectionMode = pProtectableObject.getProtectionClassification().getCode();
			if ((char)-1 == protectionMode){
				protectionMode = 'N';
			}
		}

		return protectionMode;
	}
}
