/*
 * Serves a command that reads contract types, optionally narrowed by first party role id, second
 * party role id and contract type id, and writes them to the output as a nested list of types,
 * each holding its sections and each section its subsections. execute looks up every given filter
 * id with a matching not-found return code, joins the filters into one persistence query with
 * attachExpression, then reads either all contract types or only the matching ones. The three
 * getSvlObject overloads build the type, section and subsection entries from the top down. The
 * type is passed down to the section level so that subsections are read for that type.
 * Construction registers the command, and getInstance keeps one lazily created shared instance.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.ContractSectionType;
import com.welroro.Contract.bscs_core.ContractSubsectionType;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Reads contract types, optionally filtered by first party role, second party
 * role and contract type id, together with their sections and subsections.
 */
public class ContractTypesRead extends DomainService implements DomainServiceAdapter {

    /*
     * Constant: WHAT_ID
     */
    public static final String WHAT_ID = 
       "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractTypesRead.java,"
        + " , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    /**
     * Shared instance created by getInstance on first use; volatile makes the assigned reference
     * visible to other threads.
     */
    protected static volatile ContractTypesRead _instance;

    /*
     * Constants: Command name and versions
     */
    protected static final String COMMAND_NAME = "CONTRACT_TYPES.READ";

    /*
     * Constants: Commands Data Fields
     */

    protected static final String CDF_CONTRACT_TYPE_ID			= "CONTRACT_TYPE_ID";
    protected static final String CDF_SHNAME					= "SHNAME";
    protected static final String CDF_DESCRIPTION				= "DESCRIPTION";
    protected static final String CDF_CHILD_CONTRACT			= "CHILD_CONTRACT";
    protected static final String CDF_CONTRACT_SECTION_ID  		= "CONTRACT_SECTION_ID";
    protected static final String CDF_CONTRACT_SUBSECTION_ID 	= "CONTRACT_SUBSECTION_ID";
    /**
     * Name key used in both section entries and subsection entries.
     */
    protected static final String CDF_NAME 						= "NAME";
    /**
     * The first and second party role ids and CONTRACT_TYPE_ID serve both as optional input
     * filters in execute and as output fields in each type entry.
     */
    protected static final String CDF_FIRST_PARTY_ROLE_ID		= "FIRST_PARTY_ROLE_ID";
    protected static final String CDF_FIRST_PARTY_ROLE_SHNAME	= "FIRST_PARTY_ROLE_SHNAME";
    protected static final String CDF_SECOND_PARTY_ROLE_ID		= "SECOND_PARTY_ROLE_ID";
    protected static final String CDF_SECOND_PARTY_ROLE_SHNAME	= "SECOND_PARTY_ROLE_SHNAME";
    protected static final String CDF_BILLING_RELEVANT			= "BILLING_RELEVANT";
    protected static final String CDF_RATING_RELEVANT			= "RATING_RELEVANT";
    protected static final String CDF_PROVISIONING_RELEVANT		= "PROVISIONING_RELEVANT";
    protected static final String CDF_RECONCILIATION_RELEVANT	= "RECONCILIATION_RELEVANT";
    protected static final String CDF_CREDIT_MEMO_RELEVANT		= "CREDIT_MEMO_RELEVANT";
    protected static final String CDF_HAS_RESOURCE              = "HAS_RESOURCE";
    /**
     * TYPES holds the top-level list, SECTIONS sits inside each type entry and SUBSECTIONS inside
     * each section entry.
     */
    protected static final String CDF_TYPES        				= "TYPES";
    protected static final String CDF_SECTIONS     				= "SECTIONS";
    protected static final String CDF_SUBSECTIONS     			= "SUBSECTIONS";


    // Return codes.
    protected static final String RC_PARTYROLE_NOTFOUND        = "CMS.Contract.PartyRoleNotFound";
    /**
     * Return codes passed to the id lookups in execute and checkPartyRoleExists.
     */
    protected static final String RC_CONTRACT_TYPE_NOTFOUND        = "CMS.Contract.ContractTypeNotFound";

    /*
     * Constructor: ContractTypesRead
     */
    public ContractTypesRead() {
        // Every construction registers this object for the command, while getInstance creates only
        // one instance.
        initialize();
    }

    /*
     * Method: execute
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName,
            String pCommandVersion, SVLObject pInput, SVLObject pOutput)
            throws ComponentException {

        // Each given filter is checked for existence and then AND-combined into the query
        ExpressionBuilder eb = new ExpressionBuilder();
        // Stays null when no filter attribute is set, which later selects readAllObjects instead
        // of a query.
        Expression expression = null;
        // Example: an input with FIRST_PARTY_ROLE_ID 5 and CONTRACT_TYPE_ID 7 gives the query
        // _firstPartyRole._id = 5 AND _id = 7.
        if (pInput.isAttributeSet(CDF_FIRST_PARTY_ROLE_ID)) {
            long firstPartyRoleId = getLongValue(CDF_FIRST_PARTY_ROLE_ID, pInput);
			// The role is looked up before the filter is built, so an id that does not resolve
			// goes through RC_PARTYROLE_NOTFOUND instead of quietly matching no types.
			checkPartyRoleExists(firstPartyRoleId);
            // The strings are ContractType attribute names resolved through the persistence
            // mapping, so renaming those fields also requires changing these paths.
            expression = eb.get("_firstPartyRole").get("_id").equal(firstPartyRoleId);
        }
        if (pInput.isAttributeSet(CDF_SECOND_PARTY_ROLE_ID)) {
            long secondPartyRoleId = getLongValue(CDF_SECOND_PARTY_ROLE_ID, pInput);
			checkPartyRoleExists(secondPartyRoleId);
            Expression secondExpression = eb.get("_secondPartyRole").get("_id").equal(secondPartyRoleId);
            // attachExpression makes this the whole query when no first party role filter was set,
            // and ANDs it on otherwise.
            expression = attachExpression(expression, secondExpression);
        }
        if (pInput.isAttributeSet(CDF_CONTRACT_TYPE_ID)) {
            long coTypeId = getLongValue(CDF_CONTRACT_TYPE_ID, pInput);
            // The result is discarded; the call only checks that the contract type id resolves,
            // using RC_CONTRACT_TYPE_NOTFOUND.
            getAbstractDomainObjectIByID(ContractType.class, coTypeId, RC_CONTRACT_TYPE_NOTFOUND);
            Expression secondExpression = eb.get("_id").equal(coTypeId);
            expression = attachExpression(expression, secondExpression);
        }

		List<ContractType> contractTypes;
        if (expression == null) {
			contractTypes = AbstractFactory.readAllObjects(ContractType.class);
		} else {
			contractTypes = AbstractFactory.readQueryObjects(ContractType.class, expression);
		}
        // With no matching types, TYPES is not set at all rather than set to an empty list.
        if (!contractTypes.isEmpty()) {
            SVLObjectList svlObjectList = xfactory.createSVLObjectList();
            pOutput.setValue(CDF_TYPES, svlObjectList);

            for(ContractType lContractType : contractTypes) {
                svlObjectList.add(getSvlObject(lContractType));
            }
        }
    }

    /**
     * Builds one type entry: id, short name, description, the child-contract and relevance flags,
     * HAS_RESOURCE, both party roles as id plus short name, and the sections.
     */
    protected SVLObject getSvlObject(ContractType coType) {
        SVLObject svlObject = xfactory.createSVLObject();
        long contractTypeId = coType.getIDI();
        svlObject.setValue(CDF_CONTRACT_TYPE_ID, contractTypeId);
        svlObject.setValue(CDF_SHNAME, coType.getShortName());
        svlObject.setValue(CDF_DESCRIPTION, coType.getDescription());
		svlObject.setValue(CDF_CHILD_CONTRACT, coType.isChildContractType());
		svlObject.setValue(CDF_BILLING_RELEVANT, coType.isBillingRelevant());
		svlObject.setValue(CDF_RATING_RELEVANT, coType.isRatingRelevant());
		svlObject.setValue(CDF_PROVISIONING_RELEVANT, coType.isProvisioningRelevant());
		svlObject.setValue(CDF_RECONCILIATION_RELEVANT, coType.isReconciliationRelevant());
		svlObject.setValue(CDF_CREDIT_MEMO_RELEVANT, coType.isCreditMemoRelevant());
		svlObject.setValue(CDF_HAS_RESOURCE, coType.hasResource());

		PartyRole firstPartyRole = coType.getFirstPartyRole();
		svlObject.setValue(CDF_FIRST_PARTY_ROLE_ID, firstPartyRole.getId());
		svlObject.setValue(CDF_FIRST_PARTY_ROLE_SHNAME, firstPartyRole.getShname());
		PartyRole secondPartyRole = coType.getSecondPartyRole();
		svlObject.setValue(CDF_SECOND_PARTY_ROLE_ID, secondPartyRole.getId());
		svlObject.setValue(CDF_SECOND_PARTY_ROLE_SHNAME, secondPartyRole.getShname());

		Vector<ContractSectionType> contractSectionTypes = coType.getContractSectionTypes();
		// SECTIONS is left out when the type has no section types.
		if (!contractSectionTypes.isEmpty()) {
			SVLObjectList svlSectionsList = xfactory.createSVLObjectList();
			svlObject.setValue(CDF_SECTIONS, svlSectionsList);
			for (ContractSectionType lContractSectionType : contractSectionTypes) {
				// The owning type is passed along because subsections are read per contract type.
				svlSectionsList.add(getSvlObject(coType, lContractSectionType));
			}
		}

        return svlObject;
    }

    /**
     * Builds one section entry with its id, its name and the subsections it has under the given
     * contract type.
     */
    protected SVLObject getSvlObject (ContractType coType, ContractSectionType coSectionType) {
		SVLObject svlSection = xfactory.createSVLObject();
		svlSection.setValue(CDF_CONTRACT_SECTION_ID, coSectionType.getIDI());
		svlSection.setValue(CDF_NAME, coSectionType.getName());

		// The same section type can yield different subsections under different contract types,
		// because coType is passed in.
		List<ContractSubsectionType> contractSubsectionTypes = coSectionType.getContractSubsectionTypes(coType);
		// SUBSECTIONS is omitted when the section has no subsections for this type.
		if (!contractSubsectionTypes.isEmpty()) {
			SVLObjectList svlSubSectionsList = xfactory.createSVLObjectList();
			svlSection.setValue(CDF_SUBSECTIONS, svlSubSectionsList);
			for (ContractSubsectionType lContractSubsectionType : contractSubsectionTypes) {
				svlSubSectionsList.add(getSvlObject(lContractSubsectionType));
			}
		}

		return svlSection;
	}

	/**
	 * Leaf level of the nesting, holding only id and name; the id comes from
	 * getContractSubSectionId rather than getIDI.
	 */
	protected SVLObject getSvlObject (ContractSubsectionType coSubsectionType) {
		SVLObject svlSubsection = xfactory.createSVLObject();
		svlSubsection.setValue(CDF_CONTRACT_SUBSECTION_ID, coSubsectionType.getContractSubSectionId());
		svlSubsection.setValue(CDF_NAME, coSubsectionType.getName());
		return svlSubsection;
	}

    /*
     * Method: initialize
     */
    public void initialize() {
        // Binds COMMAND_NAME at version CMD_2_0 to this object.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
    }

    /*
     * Method: getInstance
     */
    public static ContractTypesRead getInstance() {
        // Created on the first call and returned unchanged on later calls.
        if (_instance == null) {
            _instance = new ContractTypesRead();
        }
        return _instance;
    }

    /**
     * Method: attachExpression
     *
     * @param pFirstExpression first queryExpression
     * @param pSecondExpression second queryExpression
     * @return the combined Expression
     */
    public Expression attachExpression(Expression pFirstExpression, Expression pSecondExpression) {
        Expression lExpression;

        // A null first expression returns the second as is; otherwise both are ANDed. Example:
        // (null, B) gives B, and (A, B) gives A AND B.
        if (pFirstExpression == null) {
            lExpression = pSecondExpression;
        } else {
            lExpression = pFirstExpression.and(pSecondExpression);
        }
        return lExpression;
    }

	public void checkPartyRoleExists(long pPartyRoleId) throws ComponentException {
		// An id of Long.MIN_VALUE skips the lookup, so no existence check is made for that value.
		if (pPartyRoleId != Long.MIN_VALUE) {
			getAbstractDomainObjectIByID(PartyRole.class, pPartyRoleId, RC_PARTYROLE_NOTFOUND);
		}
	}

}
