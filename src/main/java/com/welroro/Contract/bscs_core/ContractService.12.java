package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.BusinessPartner.bscs_core.Title;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellMembersI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class ContractService extends DomainService implements Singleton{

	/**
	 * attribute names of an individual micro cell member
	 */
	protected final static String[] MICROCELL_MEMBERS_ATTRIBUTES = 
		{"IMC_SEQ","IMC_ORIGIN","IMC_ORIGIN_NP","IMC_DESTINATION","IMC_DEST_NP"};
	

	
	/**
	 * This method updates the installation address for the given <code>contract</code>.
	 * <p>
	 * This method does the following : <br>
	 * <ul>
	 * <li>Create an SVLList <code>inputInstallationAddresses</code> of SVLObject elements. Each element<br>
	 * describes a single installation address<br>
	 * <li>For each element from <code>inputInstallationAddresses</code> do the following:<br>
	 * <ul>
	 * <li>Get mandatory attribute "ACTION"<br>
	 * <li>If action is delete or modify, get mandatory attribute "ADR_SEQ" <code>sequenceNumber</code>, else if<br>
	 *     action is add and <code>contract</code> is new, remove the first installation contact without ID<br>
	 * <li>If <code>sequenceNumber</code> is of interest, use it to calculate the clone of the associated<br>
	 *     <code>Party</code> object, and delete this installation address if action is delete<br>
	 * <li>Else (because action is add) create a new object and add it to the list of<br>
	 *     installation addresses of the <code>Customer</code> of the <code>Contract</code><br>
	 * <li>For actions modify or add pull all optional attributes from <code>addressSVLObject</code>, and set them<br>
	 *     directly on the <code>Party</code> previously determined<br>
	 * </ul>
	 * </ul>
	 * <p>
	 * It returns nothing.
	 * 
	 * @param version the current version of the method
	 * @param in SVLObject containing the formatted Input attributes
	 * @param out the current SVLObject out. Stays unchanged.
	 * @param contract Handle of the Contract for which the installation address has to be updated
	 * @exception ComponentException If an error occurs
	 */
	public void updateInstallationAddress (String version, SVLObject in,
		SVLObject out, ContractI contract) throws ComponentException{

		Contract con = (Contract)contract;
		ContractType conType = con.getContractType();
		// Only contracts whose type short name is "NOS" may carry installation addresses. This
		// check runs before the input list is read, so other contract types fail even when the
		// list is empty.
		if(!"NOS".equals(conType.getShortName())) {
			throw new ComponentException("CMS.Contract.UserInstallationAddress.NotAllowed",
					new Object[]{con.getPublicKey()});
		}
		
		// get the IN SVLList of installation addresses
		SVLObjectList inputInstallationAddresses = in.getSVLObjectList("installation addresses");
		// A missing or empty list leaves the contract unchanged.
		if ((null == inputInstallationAddresses) || (inputInstallationAddresses.isEmpty())) {
			return;
		}
		ContractedCompositeProduct ccp = con.getContractedCompositeProduct();
		Party oldParty;
		// iterate through the InputInstallationAddresses List
		int listSize = inputInstallationAddresses.size();
		// Elements are applied in list order. When one throws, the changes from earlier elements
		// have already been made on the domain objects.
		for (int i = 0; i < listSize; i++){

			// get the SVLObject containing the current address
			SVLObject addressSVLObject = inputInstallationAddresses.get(i);

			// get the action to do
			String action = getMandatoryStringValue ("ACTION", addressSVLObject);

			// get address seq nr if modify or delete
			long sequenceNumber = Long.MIN_VALUE;
			// Actions are matched case-insensitively. "d" and "m" require ADR_SEQ, "a" takes none,
			// and any other value, including null, throws CMS.RC2018 naming ACTION.
			if (("d".equalsIgnoreCase(action)) ||("m".equalsIgnoreCase(action))) {
				sequenceNumber = getMandatoryLongValue ("ADR_SEQ", addressSVLObject);
			} else if ("a".equalsIgnoreCase(action)){
				// remove the first installation contact that has no ID yet
				if (con.isNew()){
					// Only for a new contract: each "a" element removes at most one installation
					// contact whose ID is still null. It is detached from the composite product
					// and unregistered from the unit of work so it is not written.
					Vector<PartyI> list = ccp.getInstallationContactsI();						
					for (PartyI party : list) {
						oldParty = (Party)party;
						if(!NullConversion.isNull(oldParty.getIDI())) {
							continue;
						}
						ccp.removeInstallationContact(oldParty);
						TransactionContext.getCurrent().getUnitOfWork().unregisterObject(oldParty);
						// The break right after removing from the list being iterated ends the
						// loop, so the iterator never advances over the changed vector.
						break;
					}			
				}			
			}
			else {
					throw new ComponentException("CMS.RC2018",new Object[]{"ACTION"});
			}

			Party address;

			// The clone is looked up by the key (contract holder ID, ADR_SEQ). If none exists, the
			// lookup fails with CMS.RC6631.
			if (sequenceNumber != Long.MIN_VALUE) {
				// get a clone of associated address
				Serializable[] value = {contract.getContractHolderI().getIDI(),
										sequenceNumber
									   };
									
				// get a handle to the address using the className and objID values
				address = (Party)getClonedAbstractDomainObjectI
				(Party.class, value, "CMS.RC6631");

				// A deleted address is only removed here. The attribute block below runs just for
				// "a" and "m", so attributes sent with "d" are ignored.
				if ("d".equalsIgnoreCase(action)) {
					// remove the installation contact
					ccp.removenstallationContactI(address);
				}
			}
			else {
				// A new address is attached to both the holder's user installation addresses and
				// the composite product's contacts before its sequence number is assigned.
				address = (Party)AbstractFactory.createObject(Party.class);
				OrgNodeI orgNodeI = contract.getContractHolderI();
				orgNodeI.addUserInstallationAddressI(address);
				ccp.addInstallationContactI(address);
				address.setNextSequenceNumberI();
			}
			
			if ("a".equalsIgnoreCase(action) || "m".equalsIgnoreCase(action)) {
				// pull possible values from SVLObject
				
				PostalAddressI postalAddress = address.getPostalAddressI();
				VoiceAddressI voiceAddress = address.getVoiceAddressI();
				FaxAddressI faxAddress = address.getFaxAddressI();

				// id is reused for the title, country and language lookups. Each use assigns it
				// before reading it.
				long id = 0;

				// title
				if (addressSVLObject.isAttributeSet("TTL_ID")) {
					id = getLongValue ("TTL_ID", addressSVLObject);
					TitleI title = null;
					if (!NullConversion.isNull(id)) {
						title = (TitleI) getAbstractDomainObjectIByID
									(Title.class, id, "CMS.RC6721");
					}
					address.setTitleI(title);
				}
				if (addressSVLObject.isAttributeSet("ADR_FNAME")) {
					address.setFirstNameI
					(getStringValue ("ADR_FNAME", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_LNAME")) {
					address.setLastNameI
					(getStringValue ("ADR_LNAME", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_NAME")) {
					address.setNameI
					(getStringValue ("ADR_NAME", addressSVLObject));
				}
				// Postal add-on slots 1 to 3 hold ADR_NOTE1 to ADR_NOTE3, and slots 5 and 6 hold
				// ADR_LOCATION_1 and ADR_LOCATION_2. Slot 4 is not written by this method.
				if (addressSVLObject.isAttributeSet("ADR_NOTE1")) {
					postalAddress.setAddOnI((short)1,
					(getStringValue ("ADR_NOTE1", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("ADR_NOTE2")) {
					postalAddress.setAddOnI((short)2,
					(getStringValue ("ADR_NOTE2", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("ADR_NOTE3")) {
					postalAddress.setAddOnI((short)3,
					(getStringValue ("ADR_NOTE3", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("ADR_STREET")) {
					postalAddress.setStreetI
					(getStringValue ("ADR_STREET", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_STREETNO")) {
					postalAddress.setStreetNoI
					(getStringValue ("ADR_STREETNO", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_STATE")) {
					postalAddress.setStateI
					(getStringValue ("ADR_STATE", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_ZIP")) {
					postalAddress.setZIPI
					(getStringValue ("ADR_ZIP", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_CITY")) {
					postalAddress.setCityI
					(getStringValue ("ADR_CITY", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_LOCATION_1")) {
					postalAddress.setAddOnI((short)5,
					(getStringValue ("ADR_LOCATION_1", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("ADR_LOCATION_2")) {
					postalAddress.setAddOnI((short)6,
					(getStringValue ("ADR_LOCATION_2", addressSVLObject)));
				}
				if (addressSVLObject.isAttributeSet("COUNTRY_ID")) {
					id =(getLongValue ("COUNTRY_ID", addressSVLObject));
					CountryI country = null;
					if (!NullConversion.isNull(id)) {
						country = (CountryI) getAbstractDomainObjectIByID
								(Country.class, id, "CMS.RC6725");
					}
					postalAddress.setCountryI(country);
				}
				if (addressSVLObject.isAttributeSet("ADR_YEARS")) {
					int livingYears = getIntValue ("ADR_YEARS", addressSVLObject);
					postalAddress.setLivingHereSinceYearsI(livingYears);
				}
				if (addressSVLObject.isAttributeSet("ADR_URGENT")) {
					address.setEmergencyOrganisationI(getBooleanValue ("ADR_URGENT", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_FORWARD")) {
					address.setIsAddressSellableI
					(getBooleanValue ("ADR_FORWARD", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("ADR_JBDES")) {
					address.setJobdescriptionI
					(getStringValue ("ADR_JBDES", addressSVLObject));
				}
				if (addressSVLObject.isAttributeSet("LNG_CODE")) {
					id = getLongValue ("LNG_CODE", addressSVLObject);
					LanguageI language = null;
					if (!NullConversion.isNull(id)) {
						language = (LanguageI) getAbstractDomainObjectIByID
										(Language.class, id, "CMS.RC6722");
					}
					address.setLanguageI(language);
				}
				if (addressSVLObject.isAttributeSet("ADR_PHN1_AREA")) {
					voiceAddress.setPhoneNo1AreaI
						(getStringValue("ADR_PHN1_AREA", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_PHN1")) {
					voiceAddress.setPhoneNo1I
						(getStringValue("ADR_PHN1", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_PHN2_AREA")) {
					voiceAddress.setPhoneNo2AreaI
						(getStringValue("ADR_PHN2_AREA", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_PHN2")) {
					voiceAddress.setPhoneNo2I
						(getStringValue("ADR_PHN2", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_FAX_AREA")) {
					faxAddress.setFaxNoAreaI
						(getStringValue("ADR_FAX_AREA", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_FAX")) {
					faxAddress.setFaxNoI
						(getStringValue("ADR_FAX", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_MNAME")) {
					address.setMiddleInitialI
						(getStringValue("ADR_MNAME", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_EMAIL")) {
					address.getEmailAddressI().
					setEmailAddressI(getStringValue("ADR_EMAIL", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_SMSNO")) {
					address.getSMSAddressI().
					setSMSNoI(getStringValue("ADR_SMSNO", addressSVLObject));
					}
				if (addressSVLObject.isAttributeSet("ADR_REMARK")) {
					postalAddress.setRemarkI
					(getStringValue("ADR_REMARK", addressSVLObject));
					}
				// A present but null ADR_VALIDDATE stores Long.MIN_VALUE as the approval date. A
				// non-null value is converted to CAAS time.
				if (addressSVLObject.isAttributeSet("ADR_VALIDDATE")) {
						SVLDateTime svlDateTime  = getDateTimeValue ("ADR_VALIDDATE", addressSVLObject);
						// null value for valid till sets null value
						if(svlDateTime != null)
						{
						    address.setApprovalDate(
						        CAASTimeConverter.toCAASTime(
						            (java.util.Date)svlDateTime.getDateTime()
						        )
						    );
						}
						else 
						address.setApprovalDate(Long.MIN_VALUE);
				}
			}
		}
	}

	/**
	 * Applies the "Micro cell members" list of one individual micro cell. A member without IMC_SEQ
	 * is created, and one with IMC_SEQ is modified or deleted. Every ComponentException raised
	 * inside leaves through getDomainException.
	 */
	private void updateMicroCellMembers(
	        SVLObject pIndividualMicroCellSVLObject,
	        IndividualMicroCellsI pIndividualMicroCells)
			throws ComponentException {
		// micro cells are only allowed for contracts with NOS contract type
		Contract con = (Contract) pIndividualMicroCells.getContractI();
		// The NOS contract-type check applies only when the micro cells are linked to a contract.
		if (con != null) {
			ContractType conType = con.getContractType();
			if (!"NOS".equals(conType.getShortName())) {
				throw new ComponentException("CMS.Contract.MicroCellsNotAllowed", 
						new Object[]{con.getPublicKey()});
			}
		}

		String[] individualMicroCellMembersAttributeName = MICROCELL_MEMBERS_ATTRIBUTES;
		try {		
			if (pIndividualMicroCellSVLObject.isAttributeSet("Micro cell members")) {
				SVLObjectList individualMicroCellsMemberSVLObjectList = getSVLObjectList(
						"Micro cell members", pIndividualMicroCellSVLObject);
				if (individualMicroCellsMemberSVLObjectList != null
						&& !individualMicroCellsMemberSVLObjectList
								.isEmpty()) {

					// iterate through the individualMicroCellsMemberSVLObjectList List
					IndividualMicroCellMembersI individualMicroCellMember = null;
					int listSize = individualMicroCellsMemberSVLObjectList
							.size();

					for (int i = 0; i < listSize; i++) {
						// get the SVLObject containing the current micro cells
						// member
						SVLObject individualMicroCellMemberSVLObject = (SVLObject) individualMicroCellsMemberSVLObjectList
								.get(i);

						// decide whether new, modify or delete
						if (individualMicroCellMemberSVLObject
								.isAttributeSet("IMC_SEQ")) {

							// get a handle to IndividualMicroCellsMemberI by
							// searching
							Vector<IndividualMicroCellMembersI> individualMicroCellsMemberList = pIndividualMicroCells
									.getMembersI();

							// IMC_SEQ given for a micro cell that has no members throws
							// CMS.RC6018-004.
							if (individualMicroCellsMemberList != null
									&& !individualMicroCellsMemberList
											.isEmpty()) {
								Iterator<IndividualMicroCellMembersI> iterator = individualMicroCellsMemberList
										.iterator();
								boolean isFoundToModify = false;
								while (iterator.hasNext()) {
									individualMicroCellMember = (IndividualMicroCellMembersI) iterator
											.next();
									// Members are matched by sequence number. If none matches,
									// CMS.RC6018-003 is thrown with the parent's IMC_FFCODE, which
									// is then mandatory, and the requested IMC_SEQ.
									if (getMandatoryLongValue(
											"IMC_SEQ",
											individualMicroCellMemberSVLObject) == individualMicroCellMember
											.getSequenceNumberI()) {
										isFoundToModify = true;
										break;
									}
								}

								if (!isFoundToModify) {
									throw new ComponentException(
											"CMS.RC6018-003", new Object[] {
													Long.valueOf(
															getMandatoryLongValue(
																	"IMC_FFCODE",
																	pIndividualMicroCellSVLObject)),
													Long.valueOf(
															getMandatoryLongValue(
																	"IMC_SEQ",
																	individualMicroCellMemberSVLObject)) });
								}

								// decide to modify or delete
								boolean isToUpdate = false;
								// Index 0 of MICROCELL_MEMBERS_ATTRIBUTES is IMC_SEQ and is
								// skipped, so a member that carries only IMC_SEQ is deleted, and
								// one with any other listed attribute is modified.
								for (int j = 1; j < individualMicroCellMembersAttributeName.length; j++) {
									if (individualMicroCellMemberSVLObject
											.isAttributeSet(individualMicroCellMembersAttributeName[j])) {
										isToUpdate = true;
										break;
									}
								}
								if (isToUpdate) {
									// modify
									boolean bUpdateDone = false;

									if (individualMicroCellMemberSVLObject
											.isAttributeSet("IMC_ORIGIN")) {
										individualMicroCellMember
												.setOriginI(getMandatoryStringValue(
														"IMC_ORIGIN",
														individualMicroCellMemberSVLObject));
										bUpdateDone = true;
									}

									if (individualMicroCellMemberSVLObject
											.isAttributeSet("IMC_ORIGIN_NP")) {
										long id = getMandatoryLongValue(
												"IMC_ORIGIN_NP",
												individualMicroCellMemberSVLObject);
										ResourceRegulationI originResourceRegulation = (ResourceRegulationI) getAbstractDomainObjectIByID(
												ResourceRegulation.class,
												id, "CMS.RC6709");
										individualMicroCellMember
												.setOriginResourceRegulationI(originResourceRegulation);
										bUpdateDone = true;
									}

									if (individualMicroCellMemberSVLObject
											.isAttributeSet("IMC_DESTINATION")) {
										individualMicroCellMember
												.setDestinationI(getMandatoryStringValue(
														"IMC_DESTINATION",
														individualMicroCellMemberSVLObject));
										bUpdateDone = true;
									}

									if (individualMicroCellMemberSVLObject
											.isAttributeSet("IMC_DEST_NP")) {
										long id = getMandatoryLongValue(
												"IMC_DEST_NP",
												individualMicroCellMemberSVLObject);
										ResourceRegulationI destinationResourceRegulation = (ResourceRegulationI) getAbstractDomainObjectIByID(
												ResourceRegulation.class,
												id, "CMS.RC6709");
										individualMicroCellMember
												.setDestResourceRegulationI(destinationResourceRegulation);
										bUpdateDone = true;
									}

									// request rating and raise the change event
									if (bUpdateDone) {
										// A rating request, using the user priority of the
										// ActivateSubscription action, is raised only when at
										// least one field was changed. Create and delete do not
										// raise one here.
										short priority = ContractAdministrator
												.getInstance()
												.getCommonDomainAdministrator()
												.getUserPriorityI(
												        GMDActionI.ActivateSubscription);
										((IndividualMicroCells)pIndividualMicroCells).generateRatingRequest(
												ContractSettings.MICROCELL_CHANGE_NUMBERS,
												priority);
										// The change event needs a contract, so micro cells
										// without one are updated silently.
										Contract vContract = (Contract) pIndividualMicroCells.getContractI();
										if(vContract != null) {											
											EventHandler.getInstance().activateEvent(vContract, "IMC element change");
										}
									}
								} else {
									// delete
									pIndividualMicroCells.deleteMemberI(
											individualMicroCellMember
													.getOriginI(),
											individualMicroCellMember
													.getDestinationI());
									Contract vContract = (Contract) pIndividualMicroCells.getContractI();
									if(vContract != null) {
										EventHandler.getInstance().activateEvent(vContract, "IMC element deletion");
									}
								}
							} else {
								throw new ComponentException("CMS.RC6018-004");
							}
						} else {
							// create

							// get ResourceRegulationI Object for
							// IMC_ORIGIN_NP
							long id = getMandatoryLongValue(
									"IMC_ORIGIN_NP",
									individualMicroCellMemberSVLObject);
							// For a create, both number-plan IDs are mandatory and resolved before
							// adding. An unknown ID fails with CMS.RC6709 and nothing is added.
							ResourceRegulationI originResourceRegulation = (ResourceRegulationI) getAbstractDomainObjectIByID(
									ResourceRegulation.class, id,
									"CMS.RC6709");

							// get ResourceRegulationI Object for
							// IMC_DEST_NP
							id = getMandatoryLongValue(
									"IMC_DEST_NP",
									individualMicroCellMemberSVLObject);
							ResourceRegulationI destinationResourceRegulation = (ResourceRegulationI) getAbstractDomainObjectIByID(
									ResourceRegulation.class, id,
									"CMS.RC6709");
							try {
								// add the new member
								individualMicroCellMember = pIndividualMicroCells
										.addMemberI(
												getMandatoryStringValue(
														"IMC_ORIGIN",
														individualMicroCellMemberSVLObject),
												getMandatoryStringValue(
														"IMC_DESTINATION",
														individualMicroCellMemberSVLObject),
												originResourceRegulation,
												destinationResourceRegulation);
								Contract vContract = (Contract) pIndividualMicroCells.getContractI();
								if(vContract != null) {
									EventHandler.getInstance().activateEvent(vContract, "IMC element insertion");
								}
							} catch (ComponentException exc) {
								// A duplicate B-number error is re-raised with the origin and
								// destination as parameters. Any other error is rethrown
								// unchanged.
								if ("Contract.DuplicateBNumber"
										.equals(exc.getErrorCode())) {
									String[] param = {
											getMandatoryStringValue(
													"IMC_ORIGIN",
													individualMicroCellMemberSVLObject),
											getMandatoryStringValue(
													"IMC_DESTINATION",
													individualMicroCellMemberSVLObject) };
									throw getDomainException(param, exc);
								} else {
									throw exc;
								}
							}
						}
					}
					// Recomputed once after all members are processed, and only when the member
					// list was non-empty.
					pIndividualMicroCells.calculateUnspecificOriginI();
				}
			}
		} catch (ComponentException exc) {
			// Errors from the checks above, including the not-allowed and not-found ones, also
			// pass through this conversion.
			throw getDomainException(exc);
		}
	}

}
