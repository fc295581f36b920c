package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.OperatorOrgNode;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.Promotions.bscs_core.external.PromotionsAdministratorI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.nls.LanguageI;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.sessions.Record;

/**
 * Administrator and container class for business partner management components.
 */
public interface BusinessPartnerAdministratorI extends AbstractDomainObjectI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/BusinessPartnerAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Defaults used when new business partner data is filled in. All of them except the address
	 * role declare ComponentException and ValidationException.
	 */
	public CountryI getDefaultCountryI() throws ComponentException, ValidationException;
	/**
	 * The only default lookup that declares no checked exception. It returns an AddressRoleI
	 * rather than a persisted domain object.
	 */
	public AddressRoleI getDefaultAddressRoleI();
	public CustomerGroupI getDefaultCustomerGroupI() throws ComponentException, ValidationException;
	public LanguageI getDefaultLanguageI() throws ComponentException, ValidationException;
	public MaritalStatusI getDefaultMaritalStatusI() throws ComponentException, ValidationException;
	public TitleI getDefaultTitleI() throws ComponentException, ValidationException;
	public TradeI getDefaultTradeI() throws ComponentException, ValidationException;
	public AreaI getDefaultAreaI() throws ComponentException, ValidationException;
	public IDDocumentTypeI getDefaultIDDocumentTypeI() throws ComponentException, ValidationException;
	
	/**
	 * Takes a name and a description. createOrgNode below takes a name only and is documented as
	 * persisting the new node.
	 */
	public OrgNodeI createBusinessPartnerI(String name, String description)
		throws ComponentException, ValidationException;
		
	/**
	 * Declares no exceptions, unlike getPromotionsAdministrator below, which declares both checked
	 * exceptions.
	 */
	public BusinessPartnerEventManagementAdministrator getEventMgmtAdministrator();
    public PromotionsAdministratorI getPromotionsAdministrator()
        throws ComponentException, ValidationException;
    
    /**
     * Creates and persists a new <code>OrgNode</code>.
     *
     * @param name The node's name
     * @return The newly created node
     */
    public OrgNodeI createOrgNode(String name)
        throws ComponentException, ValidationException;

	/**
	 * Moves all passed <code>partners</code> from a source family
	 * to a target family.
	 *
	 * @param partners The business partners to move
	 * @param source   The source family
	 * @param target   The target family
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void assignToFamily(Vector partners, 
							   Family source, 
							   Family target)
		throws ComponentException, ValidationException;

	/**
	 * Moves all passed <code>partners</code> from a source family
	 * to a target family.
	 *
	 * @param partners The business partners to move
	 * @param source   The source family
	 * @param target   The target family
	 * @param forceOSC whether to force OSCs
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void assignToFamily(Vector partners, 
							   Family source, 
							   Family target, 
							   boolean forceOSC)
		throws ComponentException, ValidationException;

	/**
	 * Executes a duplicate check for a given <i>party</i>.
	 *
	 * @param party    The party to check.
	 * @return a list of [Record]. The set of columns is
	 *         <u>not</u> fixed.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public List<Record> executeDuplicateCheck(PartyI party)
		throws ComponentException, ValidationException;

	/**
	 * Cancels the given OrgNode in the database. Also search for all SUB-orgnodes and marks
	 * them as canceled.
	 * 
	 * @param orgNode Instance of an OrgNodeI object
	 */
	public void cancelOrgNode(OrgNodeI orgNode);
	
	/**
	 * Returns the concrete OperatorOrgNode, not an interface type, and declares only
	 * ComponentException.
	 */
	public OperatorOrgNode getHomeOperator() throws ComponentException;
} //end of interface
