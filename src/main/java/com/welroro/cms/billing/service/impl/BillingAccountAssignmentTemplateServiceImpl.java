/*
 * Reads, creates, updates and deletes billing account assignment templates, each of which holds
 * numbered versions with rules and an optional list of restricted business units. Reads pick
 * either the last version or the version valid at a given date, and
 * `buildBAATemplatesReadOutputDTO` flattens each one into a DTO. Every write first loads the
 * template for update and rejects deactivated templates. An update appends a new version, numbered
 * one above the previous last, when a validFrom date or rules are given. A delete closes
 * still-open assignments and deactivates the template if any assignment references it, and
 * otherwise removes the rules, the versions and the template itself.
 */
package com.welroro.cms.billing.service.impl;

import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.UsageData.bscs_core.UsageType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplate;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;
import com.welroro.cms.billing.service.BillingAccountAssignmentTemplateService;
import com.welroro.cms.billing.service.dto.BAATemplateBusUnitDTO;
import com.welroro.cms.billing.service.dto.BAATemplateRulesDTO;
import com.welroro.cms.billing.service.dto.input.BAATemplateDeleteInputDTO;
import com.welroro.cms.billing.service.dto.input.BAATemplateNewInputDTO;
import com.welroro.cms.billing.service.dto.input.BAATemplateWriteInputDTO;
import com.welroro.cms.billing.service.dto.input.BAATemplatesReadInputDTO;
import com.welroro.cms.billing.service.dto.output.BAATemplateNewOutputDTO;
import com.welroro.cms.billing.service.dto.output.BAATemplateWriteOutputDTO;
import com.welroro.cms.billing.service.dto.output.BAATemplatesReadOutputListEntryDTO;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * The bean is exposed under this explicit name, and it relies on the inherited ServiceSupport
 * helpers getById, getByIdForUpdate, createObject and getAll for all persistence lookups.
 */
@Service("billingAccountAssignmentTemplateService")
public class BillingAccountAssignmentTemplateServiceImpl extends ServiceSupport implements BillingAccountAssignmentTemplateService {

	/******************************************************************************************************
	 * public interface methods 					                                                 *
	 ******************************************************************************************************/

	@Override
	public List<BAATemplatesReadOutputListEntryDTO> readBillingAccountAssignmentTemplates(BAATemplatesReadInputDTO pBAATemplatesReadInputDTO) {
		BillingAccountAssignmentTemplate billingAccountAssignmentTemplate;
		BillingAccountAssignmentTemplateVersion billingAccountAssignmentTemplateVersion;
		BillingAccountAssignmentTemplateVersion lastValidBillingAccountAssignmentTemplate;
		
		//Initialize
		List<BAATemplatesReadOutputListEntryDTO> newListDto = new LinkedList<>();
		
		//Get current business unit
		long currentBusinessUnit = CMSUser.getCMSUser().checkCurrentBusinessUnit();
		
		// Without an id, every template is read and filtered: only active templates that are valid
		// in the caller's current business unit are returned. The by-id branch below applies only
		// the business unit check, not the status check.
		if (NullConversion.isNull(pBAATemplatesReadInputDTO.getId())) { //Id empty
			List<BillingAccountAssignmentTemplate> newList = (List)AbstractFactory.readAllObjects(BillingAccountAssignmentTemplate.class);
			for(BillingAccountAssignmentTemplate _billingAccountAssignmentTemplate: newList) {
				//Check BAA template is valid in current BU
				if (BillingAccountAssignmentTemplate.STATUS_ACTIVE==_billingAccountAssignmentTemplate.getStatus() && _billingAccountAssignmentTemplate.isValidInBusinessUnit(currentBusinessUnit)) {//Only Actives templates
					// With no reference date, the newest version is returned, even if its
					// validFrom still lies in the future.
					if (NullConversion.isNull(pBAATemplatesReadInputDTO.getValidFrom())) {//Valid from empty
						newListDto.add(buildBAATemplatesReadOutputDTO(_billingAccountAssignmentTemplate.getBillingAccountAssignmentTemplateLastVersion()));
					}
					else {//ValidFrom date
						// With a reference date, the template's version that is valid at that
						// timestamp is used. A template with no version valid yet (for example,
						// first version from 1 June and a date of 1 May) gets null here and is
						// left out of the result.
						lastValidBillingAccountAssignmentTemplate = _billingAccountAssignmentTemplate.getValidBillingAccountAssignmentTemplateVersion(CAASTimeConverter.toTimestamp(pBAATemplatesReadInputDTO.getValidFrom().getTime()));
						if (lastValidBillingAccountAssignmentTemplate != null) {
							newListDto.add(buildBAATemplatesReadOutputDTO(lastValidBillingAccountAssignmentTemplate));
						}
					}
				}
			}
		}
		else {
			// getById is given the not-found message key and the requested id as its argument.
			billingAccountAssignmentTemplate = getById(BillingAccountAssignmentTemplate.class,
					"CMS.BillingAccountAssignmentTemplateNotFound", new Serializable[] {pBAATemplatesReadInputDTO.getId()});
			//Check BAA template is valid in current BU
			if(billingAccountAssignmentTemplate.isValidInBusinessUnit(currentBusinessUnit)) {

				// An explicit version number selects that exact version; otherwise the last
				// version is returned.
				if (pBAATemplatesReadInputDTO.getVersion() != null) {
					billingAccountAssignmentTemplateVersion = billingAccountAssignmentTemplate.getBillingAccountAssignmentTemplateVersion(pBAATemplatesReadInputDTO.getVersion());
					newListDto.add(buildBAATemplatesReadOutputDTO(billingAccountAssignmentTemplateVersion));
				} else {
					newListDto.add(buildBAATemplatesReadOutputDTO(billingAccountAssignmentTemplate.getBillingAccountAssignmentTemplateLastVersion()));
				}
			}
		}
		
		// If the requested template is not valid in the current business unit, an empty list is
		// returned rather than an error.
		return newListDto;

	}

	/**
	 * Builds one output entry from a version and its parent template: the template's properties
	 * are bean-copied first, then id, public code, version number and validFrom are set
	 * explicitly, so these overwrite any same-named values from the copy.
	 */
	protected  BAATemplatesReadOutputListEntryDTO buildBAATemplatesReadOutputDTO(BillingAccountAssignmentTemplateVersion pBillingAccountAssignmentTemplateVersion) {

		BAATemplatesReadOutputListEntryDTO newDTO = new BAATemplatesReadOutputListEntryDTO();
		
		BillingAccountAssignmentTemplate billingAccountAssignmentTemplate = pBillingAccountAssignmentTemplateVersion.getBillingAccountAssignmentTemplate();
		
		BeanUtils.copyProperties(billingAccountAssignmentTemplate, newDTO);
		
		//Id Private key
		newDTO.setId(billingAccountAssignmentTemplate.getIDI());
		//BAAT code Public Key
		newDTO.setBaatCode(billingAccountAssignmentTemplate.getPublicKey());
		newDTO.setVersion(pBillingAccountAssignmentTemplateVersion.getVersion());
		newDTO.setValidFrom(pBillingAccountAssignmentTemplateVersion.getValidFrom());
		
		//Rules
		List<BAATemplateRulesDTO> rulesDTOList  = new LinkedList<>();
		// Each rule is bean-copied, and the service and usage type references are flattened into
		// their private id and short name, but only when the rule has them.
		for(BillingAccountAssignmentTemplateRule rule : pBillingAccountAssignmentTemplateVersion.getBillingAccountAssignmentTemplateRules()) {			
			BAATemplateRulesDTO rulesDTO = new BAATemplateRulesDTO();
			BeanUtils.copyProperties(rule, rulesDTO);
			if (rule.getService() != null) {
				rulesDTO.setSncode(rule.getService().getIDI());
				rulesDTO.setServiceIdPub(rule.getService().getShortNameI());
			}
			if (rule.getUsageType() != null) {
				rulesDTO.setUsageTypeId(rule.getUsageType().getIDI());
				rulesDTO.setUsageTypeIdPub(rule.getUsageType().getShortName());
			}
			rulesDTOList.add(rulesDTO);
		}
		newDTO.setRules(rulesDTOList);
		
		//Business Units
		List<BAATemplateBusUnitDTO> buDTOList  = new LinkedList<>();
		// The template's restricted business units are copied one by one into DTOs.
		for(BusinessUnit bu : billingAccountAssignmentTemplate.getRestrictedBusinessUnits()) {			
			BAATemplateBusUnitDTO buDTO = new BAATemplateBusUnitDTO();
			BeanUtils.copyProperties(bu, buDTO);
			buDTOList.add(buDTO);
		}
		newDTO.setBusinessUnits(buDTOList);

		return newDTO;
	}
	
	/**
	 * Deleting needs the template loaded for update and not yet deactivated; deactivated templates
	 * are rejected by validateModifyBAATemplate.
	 */
	@Override
	public void deleteBillingAccountAssignmentTemplate(BAATemplateDeleteInputDTO pBAATemplateDeleteInputDTO) {
		
		boolean existsBAA = false;
		
		//Read for update the BAA template
		BillingAccountAssignmentTemplate billingAccountAssignmentTemplate = getByIdForUpdate(BillingAccountAssignmentTemplate.class,
				"CMS.BillingAccountAssignmentTemplateNotFound", new Serializable[] { pBAATemplateDeleteInputDTO.getId() });

		//Validate modify BAATemplate
		validateModifyBAATemplate(billingAccountAssignmentTemplate);
		
		//Get all associated BAA
		ExpressionBuilder eb = new ExpressionBuilder();
		// Assignments are matched on the raw BAA_TEMPLATE_ID column against the input id.
		Expression expression = eb.getField("BAA_TEMPLATE_ID").equal(pBAATemplateDeleteInputDTO.getId());
		List<BillingAccountAssignment> billingAccountAssignments = (List<BillingAccountAssignment>)AbstractFactory.readQueryObjects(BillingAccountAssignment.class, expression);
				
		// For each BillingAccountAssignment associated with the BAATemplate to delete, close it if it is still valid.
		Timestamp timeNow = ServerTime.getCurrentTime();
		if (billingAccountAssignments != null) {
			for (BillingAccountAssignment billingAccountAssignment : billingAccountAssignments) {
				// Any associated assignment marks the template as in use, including assignments
				// that have already ended. A template with only expired assignments is therefore
				// deactivated rather than removed.
				existsBAA = true;
				Timestamp validToDateI = billingAccountAssignment.getValidToDateI();
				// Only assignments with no end date or an end date after now are closed. For
				// example, an end date of tomorrow becomes now, while one from yesterday is left
				// unchanged.
				if (NullConversion.isNull(validToDateI) || timeNow.before(validToDateI)) {
					// Get an instance of the BillingAccountAssignment for update
					if(!billingAccountAssignment.isCloneForUpdate()) {
						// The loop variable is replaced with the instance returned for update, so
						// the new end date is set on that instance.
						billingAccountAssignment = (BillingAccountAssignment)billingAccountAssignment.getInstanceForUpdate();
					}
					// Set the validToDate to now.	
					billingAccountAssignment.setValidToDateI(timeNow);
				}
			}
		}

		if(existsBAA) {//Exists BAA associated with BAATemplate
			// Deactivation keeps the template and its versions for the assignments that reference
			// it; from then on, write and delete calls on it fail in validateModifyBAATemplate.
			billingAccountAssignmentTemplate.setStatus(BillingAccountAssignmentTemplate.STATUS_DEACTIVE);//Switch to deleted
		}
		else {//No exists BAA associated with BAATemplate
			
			// Rules are deleted before their version, and each version before the template, which
			// matches the order of ownership.
			for ( BillingAccountAssignmentTemplateVersion templateVersion : billingAccountAssignmentTemplate.getBillingAccountAssignmentTemplateVersions()){
				List<BillingAccountAssignmentTemplateRule> rules = templateVersion.getBillingAccountAssignmentTemplateRules();
				//Delete all associated rules
				for (BillingAccountAssignmentTemplateRule templateRule : rules){
					templateRule.delete();
				}
				//Deletes version
				templateVersion.delete();
			}
			
			//Deletes template
			billingAccountAssignmentTemplate.delete();
			
		}
		
	}

	/**
	 * Shared guard for write and delete: a template with status STATUS_DEACTIVE throws
	 * CMS.BAATemplateIsDeactive. Active templates pass.
	 */
	protected void validateModifyBAATemplate(BillingAccountAssignmentTemplate billingAccountAssignmentTemplate) {
		//If BAATemplate is disable, this cannot modified.
		if(billingAccountAssignmentTemplate.getStatus() == BillingAccountAssignmentTemplate.STATUS_DEACTIVE) {
			throw new ComponentException("CMS.BAATemplateIsDeactive");	
		}
	}
	

	/**
	 * Updates the description and business units in place. A new version is added only when
	 * validFrom or rules are given.
	 */
	@Override
	public BAATemplateWriteOutputDTO writeBillingAccountAssignmentTemplate(BAATemplateWriteInputDTO pBAATemplateWriteInputDTO) {
		//Read for update the BAA template
		BillingAccountAssignmentTemplate billingAccountAssignmentTemplate = getByIdForUpdate(BillingAccountAssignmentTemplate.class,
				"CMS.BillingAccountAssignmentTemplateNotFound", new Serializable[] { pBAATemplateWriteInputDTO.getId() });

		//Validate modify BAATemplate
		validateModifyBAATemplate(billingAccountAssignmentTemplate);
		
		// The current last version is captured before any new version is added, so the date checks
		// below compare against the previous version.
		BillingAccountAssignmentTemplateVersion lastVersion = billingAccountAssignmentTemplate.getBillingAccountAssignmentTemplateLastVersion();
		
		//If the description is informed, it is changed and validate the description is unique
		if (pBAATemplateWriteInputDTO.getDescription() != null) {
			// The new description is set before validation, so validateDescription checks the new
			// value against all other templates.
			billingAccountAssignmentTemplate.setDescription(pBAATemplateWriteInputDTO.getDescription());
			validateDescription(billingAccountAssignmentTemplate);
		}
		
		//If BU contains elements
		if(pBAATemplateWriteInputDTO.getRestrictedBusinessUnits()!=null) {
			//Changed the Restricted Business Units
			List<BusinessUnit> buList = new ArrayList<BusinessUnit>();
			for (BAATemplateBusUnitDTO busUnitInputDTO:pBAATemplateWriteInputDTO.getRestrictedBusinessUnits()) {
				// A non-null business unit list replaces the whole restriction set, and an empty
				// list leaves it empty; a null list keeps the existing units.
				BusinessUnit bu = getByIdForUpdate(BusinessUnit.class, "CMS.BusinessUnitNotFound", new Serializable[] {busUnitInputDTO.getId()});
				buList.add(bu);
			}
			billingAccountAssignmentTemplate.setRestrictedBusinessUnits(buList);
		}
		
		//If validFrom or rules are informed, a new version is created
		List<BAATemplateRulesDTO> inputRules = pBAATemplateWriteInputDTO.getRules();
		// A new version is triggered by a validFrom date or by a non-empty rule list. An empty
		// rule list without validFrom changes nothing.
		if (pBAATemplateWriteInputDTO.getValidFrom() != null || (inputRules != null && inputRules.size() > 0)) {
			//Need ValidFrom
			if (pBAATemplateWriteInputDTO.getValidFrom() == null) {
				// Rules without a date are rejected, because every new version needs its own
				// validFrom.
				throw new ComponentException("CMS.RC2000", new Object[] { "VALID_FROM" });				
			} else if (pBAATemplateWriteInputDTO.getValidFrom().before(new Date())) {
				// The date may not lie before the current moment.
				throw new ComponentException("CMS.ValidFromCannotBeInThePast");				
			} else if (!lastVersion.getValidFrom().before(pBAATemplateWriteInputDTO.getValidFrom())) {
				// The new date must be strictly after the previous version's date. If the last
				// version starts 1 March, a new version dated 1 March is rejected, while one dated
				// 2 March is accepted.
				throw new ComponentException("CMS.BAATValidFromDateMustBeAfter",
						new Object[] { lastVersion.getValidFrom()});								
			}
			
			//Create new Version
			BillingAccountAssignmentTemplateVersion newLastVersion = createObject(BillingAccountAssignmentTemplateVersion.class);
			newLastVersion.setBillingAccountAssignmentTemplate(billingAccountAssignmentTemplate);
			// Version numbers grow by one from the previous last version, for example 3 becomes 4.
			long newVersion = lastVersion.getVersion() + 1;
			newLastVersion.setVersion(newVersion);			
			newLastVersion.setValidFrom(new Timestamp(pBAATemplateWriteInputDTO.getValidFrom().getTime()));
			//Add new version
			billingAccountAssignmentTemplate.addBillingAccountAssignmentTemplateVersion(newLastVersion);
			//Add rules to version
			fillTemplateRulesByDTO(newLastVersion, pBAATemplateWriteInputDTO.getRules());
			
			// The new version becomes the last version, so the output reports its number. Without
			// a new version, the previous number is reported.
			lastVersion = newLastVersion;
		}
		
		//Fill id, BAAT code and version in output
		BAATemplateWriteOutputDTO newDTO = new BAATemplateWriteOutputDTO();
		newDTO.setId(billingAccountAssignmentTemplate.getIDI());
		newDTO.setBaatCode(billingAccountAssignmentTemplate.getPublicKey());
		newDTO.setVersion(lastVersion.getVersion());

		return newDTO;
	}

	/**
	 * Builds one rule entity from a DTO. A priority that is null or Long.MIN_VALUE is treated as
	 * missing, and the rule is rejected with CMS.RC2000 naming PRIORITY.
	 */
	protected BillingAccountAssignmentTemplateRule buildBAATemplateRuleFromDTO(BAATemplateRulesDTO pInputRuleDTO) {
		if (pInputRuleDTO.getPriority() == null || pInputRuleDTO.getPriority().equals(Long.MIN_VALUE)) {
			throw new ComponentException("CMS.RC2000", new Object[] { "PRIORITY" });	
		}
		
		BillingAccountAssignmentTemplateRule rule = createObject(BillingAccountAssignmentTemplateRule.class);
		// Plain properties are bean-copied first; the service and usage type references are then
		// resolved from their ids, and a lookup failure stops the whole build.
		BeanUtils.copyProperties(pInputRuleDTO, rule);
		// Set Service Id
		if (pInputRuleDTO.getSncode() != null) {
			com.welroro.Product.bscs_core.Service service = getByIdForUpdate(com.welroro.Product.bscs_core.Service.class,
					"CMS.RC6703", new Serializable[] { pInputRuleDTO.getSncode() });
			rule.setService(service);
		}
		
		// Set UsageType Id
		if (pInputRuleDTO.getUsageTypeId() != null || pInputRuleDTO.getUsageTypeIdPub() != null) {
			// The usage type is looked up only if at least one of its keys is present, so
			// getUsageType always receives a usable key from here.
			UsageType usage = getUsageType(pInputRuleDTO.getUsageTypeId(), pInputRuleDTO.getUsageTypeIdPub());
			rule.setUsageType(usage);
		}
		return rule;
	}
	
	/**
	 * Creates an active template with version 1, checking that the description is unique and that
	 * the public code, if given, is unique.
	 */
	@Override
	public BAATemplateNewOutputDTO newBillingAccountAssignmentTemplate(BAATemplateNewInputDTO pBAATemplateNewInputDTO) {
		//Create BillingAccountAssignmentTemplate
		BillingAccountAssignmentTemplate billingAccountAssignmentTemplate = createObject(BillingAccountAssignmentTemplate.class);
		//status Active
		billingAccountAssignmentTemplate.setStatus(BillingAccountAssignmentTemplate.STATUS_ACTIVE); 
		//Validate Description
		billingAccountAssignmentTemplate.setDescription(pBAATemplateNewInputDTO.getDescription());
		// As in the write path, each value is set on the new entity before its uniqueness check
		// runs.
		validateDescription(billingAccountAssignmentTemplate);
		//Validate public key
		billingAccountAssignmentTemplate.setPublicKey(pBAATemplateNewInputDTO.getBaatCode());
		validatePublicKey(billingAccountAssignmentTemplate);
		
		// Info of template Version
		BillingAccountAssignmentTemplateVersion version = createObject(BillingAccountAssignmentTemplateVersion.class);
		version.setBillingAccountAssignmentTemplate(billingAccountAssignmentTemplate);
		//Init version
		version.setVersion(1L);
		// A missing validFrom defaults to the server's current time, so the first version is valid
		// immediately. A given date must not be in the past.
		Timestamp validFrom = null;
		if(!NullConversion.isNull(pBAATemplateNewInputDTO.getValidFrom())) {//Date informed
			if (pBAATemplateNewInputDTO.getValidFrom().before(new Date())) {
				throw new ComponentException("CMS.ValidFromCannotBeInThePast");				
			}
			validFrom = new Timestamp(pBAATemplateNewInputDTO.getValidFrom().getTime());
		} else {//Date empty, set now
			validFrom = ServerTime.getCurrentTime();
		}
		version.setValidFrom(validFrom);
		
		//Add version
		billingAccountAssignmentTemplate.addBillingAccountAssignmentTemplateVersion(version);
		//Build rules
		fillTemplateRulesByDTO(version, pBAATemplateNewInputDTO.getRules());
		//If BU contains elements
		if(pBAATemplateNewInputDTO.getRestrictedBusinessUnits()!=null) {
			//Add the Restricted Business Units
			List<BusinessUnit> buList = new ArrayList<BusinessUnit>();
			for (BAATemplateBusUnitDTO busUnitInputDTO:pBAATemplateNewInputDTO.getRestrictedBusinessUnits()) {
				BusinessUnit bu = getByIdForUpdate(BusinessUnit.class, "CMS.BusinessUnitNotFound", new Serializable[] {busUnitInputDTO.getId()});
				buList.add(bu);
			}
			billingAccountAssignmentTemplate.setRestrictedBusinessUnits(buList);
		}
				
		//Return output
		BAATemplateNewOutputDTO newDTO = new BAATemplateNewOutputDTO();
		// The output carries the template's id, public code and the version number, which is
		// always 1 here.
		newDTO.setId(billingAccountAssignmentTemplate.getIDI());
		newDTO.setBaatCode(billingAccountAssignmentTemplate.getPublicKey());
		newDTO.setVersion(version.getVersion());
		return newDTO;
	}

	/**
	 * Builds a rule for each DTO, links it to the given version and replaces that version's rule
	 * list. A null DTO list leaves the version's rules as they are, and any invalid rule throws
	 * before setRules is reached.
	 */
	protected void fillTemplateRulesByDTO(BillingAccountAssignmentTemplateVersion pBAATemplateVersion,
			List<BAATemplateRulesDTO> pInputRulesDTO) {
		if (pInputRulesDTO != null) {//Builds rules
			List<BillingAccountAssignmentTemplateRule> rulesList = new ArrayList<BillingAccountAssignmentTemplateRule>();
			for (BAATemplateRulesDTO inputRuleDTO : pInputRulesDTO) {
				BillingAccountAssignmentTemplateRule rule = buildBAATemplateRuleFromDTO(inputRuleDTO);
				rule.setBillingAccountAssignmentTemplateVersion(pBAATemplateVersion);
				rulesList.add(rule);
			}
			pBAATemplateVersion.setRules(rulesList);
		}
	}

	/**
	 * Validate Unique field description.
	 * @param pBillingAccountAssignmentTemplate
	 */
	protected void validateDescription(BillingAccountAssignmentTemplate pBillingAccountAssignmentTemplate) {
		// Uniqueness is checked by scanning every template and comparing descriptions, skipping
		// the template with the same IDI as the one being validated.
		List<BillingAccountAssignmentTemplate> templates = (List)getAll(BillingAccountAssignmentTemplate.class);
		for (BillingAccountAssignmentTemplate templ : templates) {
			//Skip the same template and check whether the description is equal
			if (!(pBillingAccountAssignmentTemplate.getIDI()==templ.getIDI()) && templ.getDescription().equals(pBillingAccountAssignmentTemplate.getDescription())) {
				throw new ComponentException("CMS.DuplicatedValueForUniqueField", new Object[]{"BAA_NAME"});//Duplicated Field
			}
		}
	}

	/**
	 * Validate Unique field publicKey.
	 * @param pBillingAccountAssignmentTemplate
	 */
	protected void validatePublicKey(BillingAccountAssignmentTemplate pBillingAccountAssignmentTemplate) {
		//Validates if key is not null
		if (!NullConversion.isNull(pBillingAccountAssignmentTemplate.getPublicKey())) {
			// A null public key skips the check entirely, so any number of templates may exist
			// without a code.
			List<BillingAccountAssignmentTemplate> templates = (List)getAll(BillingAccountAssignmentTemplate.class);
			for (BillingAccountAssignmentTemplate templ : templates) {
				//Skip the same template and check whether the public key is equal
				if (!(pBillingAccountAssignmentTemplate.getIDI()==templ.getIDI()) && pBillingAccountAssignmentTemplate.getPublicKey().equals(templ.getPublicKey())) {
					throw new ComponentException("CMS.DuplicatedValueForUniqueField", new Object[]{"BAAT_CODE"});//Duplicated Field
				}
			}
		}
	}

	/**
	 * Get UsageType by private key, or by public key if no private key is given.
	 * @param pPrivateKey
	 * @param pPublicKey
	 * @return
	 */
	protected UsageType getUsageType(Long pPrivateKey, String pPublicKey) {
		// The private key wins when both keys are given; the public short name is used only when
		// the private key is null.
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = null;
		String idString = null;
		if (pPrivateKey != null){
			expression = eb.get("_id").equal(pPrivateKey);
			idString = pPrivateKey.toString();
		}
		else if (pPublicKey != null){
			expression = eb.get("_shortName").equal(pPublicKey);
			idString = pPublicKey;
		}

		// The query matches on the mapped attributes _id or _shortName, and a single object is
		// read.
		UsageType	usageType = (UsageType)AbstractFactory.readQueryObject(UsageType.class, expression);
		
		if (usageType == null){
			// The not-found message carries whichever key was used for the lookup.
			throw new ComponentException("CMS.UsageType.NotFound", new Object[] {idString});
		}
		return usageType;
	}
}
