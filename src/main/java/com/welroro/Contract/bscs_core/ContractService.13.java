package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Contract.bscs_core.external.PaymentSectionI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductCreditLimit;
import com.welroro.Resource.bscs_core.ResourceService;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * MICROCELL_ATTRIBUTES keeps IMC_FFCODE at index 0, and updateMicroCells relies on that position.
 */
public class ContractService extends DomainService implements Singleton {
	/** List of attributes which are used to represent an individual micro cell record */
	protected static final String[] MICROCELL_ATTRIBUTES = {"IMC_FFCODE",
															"IMC_DES",
															"IMC_SHDES",
															"IMC_SCALEFACTOR",
															"IMC_SCALEFACTORTYPE",
															"IMC_UNSPECIFIC_ORIGIN",
															"IMC_CLOSURE"};
	
	/** Creates, updates or deletes the individual micro cells given in the
	 * "individual micro cells" list of the input.
	 */
	public void updateMicroCells(String pVersion, SVLObject pInput, SVLObject pOutput, ContractI pCustomerContract)
		throws ComponentException
	{
		if (pCustomerContract != null)
		{
			// check contract type, which must be "NOS"
			Contract con = (Contract)pCustomerContract;
			ContractType conType = con.getContractType();
			// check if the contract-type can be used for the individual micro cell 
			if (!"NOS".equals(conType.getShortName()))
				throw new ComponentException("Contract.MicroCellsNotAllowed",	new Object[]{con.getPublicKey()});

			// charging system contracts are not allowed
			if (con.isChargingSystemContract())
				throw new ComponentException("CMS.Contract.WrongCSContractType");
			
			// it is not possible to use external rating with individual micro cells,
			// which depends on the external rateplan used.
			if (!ContractSettings.ALLOW_IMC_EXTERNAL_RATING && 
					con.getContractedCompositeProductI().getCompositeProductI().isExternalRateplanI())
			{
				throw new ComponentException("CMS.Contract.IndividualMicroCells.ImpossibleForExternalRating");
			}
		}

		IndividualMicroCellsI individualMicroCells;
		IndividualMicroCellsI individualMicroCellsClone;
		ArrayList<IndividualMicroCellsI> deletedIndividualMicroCellList;
		SVLObjectList individualMicroCellsSVLObjectList;
		SVLObject iMCSVLObject;
		int listSize;
		int bNumberCat;
		boolean isMicroCellUpdate;
		int attribute;
		boolean isToUpdate;
		boolean isFoundToModify;
		try
		{

			// prepaid contract templates are not allowed
			if (pCustomerContract != null && pCustomerContract.isPrepaidContractTemplateI())
				throw new ComponentException("CMS.RC6600");

			// nothing to do without "individual micro cells" record
			// -> return immediately
			if (pInput.isAttributeSet("individual micro cells"))
			{
				individualMicroCellsSVLObjectList = getSVLObjectList("individual micro cells", pInput);
			}
			else
			{
				return;
			}

			// An empty list returns before the administrator is fetched, so nothing is created or
			// removed.
			if (individualMicroCellsSVLObjectList == null || individualMicroCellsSVLObjectList.isEmpty())
			{
				// nothing to do without individual micro cells record from the list
				return;
			}

			// get the instance of the IndividualMicroCellsAdministrator
			IndividualMicroCellAdministrator iMCAdmin = IndividualMicroCellAdministrator.getInstance();

			individualMicroCells = null;
			individualMicroCellsClone = null;

			deletedIndividualMicroCellList = new ArrayList<>();

			// walk through the list; records to delete are collected and removed at the end
			listSize = individualMicroCellsSVLObjectList.size();
			for (int i = 0; i < listSize; i++)
			{

				iMCSVLObject = individualMicroCellsSVLObjectList.get(i);

				// for import, customer individual micro cells can also be identified by a 
				// user defined key (attribute IMC_FFCODE_PUB).
				String lFfCodePub = iMCSVLObject.getStringValue("IMC_FFCODE_PUB");
				// The public key is resolved only when no IMC_FFCODE is given. If no cell matches,
				// IMC_FFCODE stays unset and the record falls through to creation, where that key
				// becomes the new cell's public key.
				if (lFfCodePub != null && !iMCSVLObject.isAttributeSet("IMC_FFCODE"))
				{
					IndividualMicroCellsI lMicrocell = (IndividualMicroCellsI)AbstractFactory.getObjectFromPublicKey(IndividualMicroCells.class, lFfCodePub);
					if ( lMicrocell != null )
						iMCSVLObject.setValue("IMC_FFCODE", lMicrocell.getFFCodeI());
				}

				// A record means "delete" when IMC_FFCODE is its only attribute, or when the only
				// other one is IMC_FFCODE_PUB. Because IMC_FFCODE may have been filled in just
				// above, a record holding only a resolvable IMC_FFCODE_PUB is also a delete.
				if (iMCSVLObject.isAttributeSet("IMC_FFCODE") &&
						(iMCSVLObject.size() == 1 ||
								(iMCSVLObject.isAttributeSet("IMC_FFCODE_PUB") && iMCSVLObject.size() == 2))
				)
				{
					// no more input parameter except the individual micro cell record
					// number means it should be deleted

					individualMicroCellsClone = getClonedAbstractDomainObjectI(IndividualMicroCells.class,
							new Serializable[]{getLongValue("IMC_FFCODE",iMCSVLObject)},
							"CMS.RC6018-001");
					// Deletions are collected and removed in one call after the loop. An exception
					// from a later record therefore stops the method before any removal.
					deletedIndividualMicroCellList.add(individualMicroCellsClone);
				}
				else
				{
					bNumberCat = getMandatoryIntValue("B_NUMBER_CATEGORY", iMCSVLObject);
					isMicroCellUpdate = false;

					if (iMCSVLObject.isAttributeSet("IMC_FFCODE"))
					{
						// Cases 1 and 2 hold at most one cell. Case 3 replaces the vector with the
						// administrator's list, which may be null. Any other category leaves it
						// empty, and both outcomes fail below.
						Vector<IndividualMicroCellsI>	microCellsList		= new Vector<IndividualMicroCellsI>();
						
						// microcell has IMC_FFCODE -> update it

						switch (bNumberCat)
						{
						case 1: // customer level
							// get IndividualMicroCells from customer
							CustomerOrgNodeI vCust = (CustomerOrgNodeI)getAbstractDomainObjectIByID(CustomerOrgNode.class,
									getLongValue("CS_ID", pInput),
									"CMS.RC6701");
							IndividualMicroCellsI vIndMC = iMCAdmin.getCustomerLevelIMCI(vCust);
							if (vIndMC != null)
							{
								// A cell with a pending request may not be modified, so this fails
								// before any clone is taken.
								if (((IndividualMicroCells)vIndMC).hasPendingRequest())
								{
									throw new ComponentException("CMS.Contract.IndividualMicroCells.CustomerPendingRequest",
											new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
											Long.valueOf(vCust.getIDI()),vCust.getPublicKeyI()});
								}
								microCellsList.add(vIndMC);
							}
							else
								throw new ComponentException("CMS.RC6017-001",
										new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
										Long.valueOf(vCust.getIDI()),vCust.getPublicKeyI()});
							break;
						case 2: // contract level
							vIndMC = iMCAdmin.getContractLevelIMCI(pCustomerContract);
							if (vIndMC != null)
							{
								if (((IndividualMicroCells)vIndMC).hasPendingRequest())
								{
									throw new ComponentException("CMS.Contract.IndividualMicroCells.ContractPendingRequest",
											new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
											Long.valueOf(pCustomerContract.getIDI()),pCustomerContract.getPublicKeyI()});
								}
								microCellsList.add(vIndMC);
							}
							else
								throw new ComponentException("CMS.RC6018-001",
										new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
										Long.valueOf(pCustomerContract.getIDI()),pCustomerContract.getPublicKeyI()});
							break;
						case 3:
							microCellsList = iMCAdmin.getIndividualMicroCellsI(pCustomerContract);
							break;
						}

						// Implement the find algorithm for the individual microcell
						if (microCellsList == null || microCellsList.isEmpty())
						{
							throw new ComponentException("CMS.RC6018-002");
						}
						Iterator iterator = microCellsList.iterator();
						isFoundToModify = false;


						while(iterator.hasNext())
						{
							individualMicroCells = (IndividualMicroCellsI)iterator.next();
							if (getMandatoryLongValue("IMC_FFCODE", iMCSVLObject) == individualMicroCells.getFFCodeI())
							{
								isFoundToModify =true;
								if (((IndividualMicroCells)individualMicroCells).hasPendingRequest())
								{
									throw new ComponentException("CMS.Contract.IndividualMicroCells.ContractPendingRequest",
											new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
											Long.valueOf(pCustomerContract.getIDI()),pCustomerContract.getPublicKeyI()});
								}
								// A cell that is already a clone for update is reused as it is.
								// Several records in one list touching the same cell then build up
								// their changes on one clone instead of cloning it again.
								if (individualMicroCells.isCloneForUpdate())
								{
									// individualMicroCell is obviously clone
									// use it as clone instance and do not touch it
									individualMicroCellsClone = individualMicroCells;
								}
								else
								{
									// create clone instance for update
									individualMicroCellsClone = (IndividualMicroCellsI)individualMicroCells.getInstanceForUpdate();
								}
								break;
							}
						}

						if (!isFoundToModify)
						{
							throw new ComponentException("CMS.RC6018-001",
									new Object[]{Long.valueOf(getLongValue("IMC_FFCODE",iMCSVLObject)),
									Long.valueOf(pCustomerContract.getIDI()),pCustomerContract.getPublicKeyI()});
						}

						// use the clone instance for update

						// check that to update the record should contains some changes
						isToUpdate = false;
						// Index 0 is IMC_FFCODE, the record key, so the scan starts at 1. A record
						// that carries only the key and B_NUMBER_CATEGORY therefore counts as
						// having no changes.
						for (attribute=1;attribute<MICROCELL_ATTRIBUTES.length;attribute++)
						{
							if (iMCSVLObject.isAttributeSet(MICROCELL_ATTRIBUTES[attribute]))
							{
								isToUpdate = true;
								break;
							}
						}

						// or if the input contains micro cell members
						if (getSVLObjectList("Micro cell members", iMCSVLObject) != null &&
								getSVLObjectList("Micro cell members", iMCSVLObject).size() > 0)
						{
							isToUpdate = true;
						}

						if (isToUpdate)
						{
							// record needs to be updated
							isMicroCellUpdate = true;
							// update attributes

							if (iMCSVLObject.isAttributeSet("IMC_DES"))
								individualMicroCellsClone.setDescriptionI(getStringValue("IMC_DES", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SHDES"))
								individualMicroCellsClone.setShortDescriptionI(getStringValue("IMC_SHDES", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SCALEFACTORTYPE"))
								individualMicroCellsClone.setScaleFactorTypeI(getMandatoryCharValue("IMC_SCALEFACTORTYPE", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SCALEFACTOR"))
							{
								// This check reads the clone after IMC_SCALEFACTORTYPE from the
								// same record has been applied. Setting type 'C' and a scale
								// factor together on a category 3 cell is accepted.
								if (individualMicroCellsClone.getBNumberCategoryI() != 3 ||
										individualMicroCellsClone.getScaleFactorTypeI() != 'C')
								{
									// a scale factor may only be set for category 3 micro cells
									// with scale factor type 'C'
									throw new ComponentException("CMS.RC6016");
								}

								individualMicroCellsClone.setScaleFactorI(getMandatoryFloatValue("IMC_SCALEFACTOR",iMCSVLObject));

								// The event goes to the contract of the original cell, not the
								// clone. Cells not bound to a contract raise no event.
								Contract vContract = (Contract)individualMicroCells.getContractI();
								if (vContract != null)
								{
									// notify the contract about the scale factor change
									EventHandler.getInstance().activateEvent(vContract, "IMC scale factor change");
								}
							}
							if (iMCSVLObject.isAttributeSet("IMC_CLOSURE"))
								individualMicroCellsClone.setClosureI(getMandatoryCharValue("IMC_CLOSURE", iMCSVLObject));

							// insert members
							if (isMicroCellUpdate)
							{
								updateMicroCellMembers(iMCSVLObject, individualMicroCellsClone);
							}
						}
						else
						{
							isMicroCellUpdate = false;
							// A record with IMC_FFCODE and B_NUMBER_CATEGORY but no changeable
							// attribute and no members is not left alone. Its clone is queued for
							// removal like an explicit delete.
							deletedIndividualMicroCellList.add(individualMicroCellsClone);
						}

					}
					else
					{
						// microcell has no IMC_FFCODE -> create it
						// bNumberCategory (1/2/3)?
						// create and add to customer/current (sub) contract/contract
						switch (bNumberCat)
						{
						case 1: // customer level
							CustomerOrgNodeI vCust = (CustomerOrgNodeI)getAbstractDomainObjectIByID(CustomerOrgNode.class,
									getLongValue("CS_ID", pInput),
									"CMS.RC6701");
							individualMicroCells = iMCAdmin.createCustomerLevelIMCI(vCust);
							break;
						case 2: // contract level
							individualMicroCells = iMCAdmin.createContractLevelIMCI(pCustomerContract);
							break;
						case 3:
							individualMicroCells = iMCAdmin.createIndividualMicroCellI(pCustomerContract);
							break;
						}
						if (individualMicroCells != null)
						{
							//set the public key of the record if it was provided
							if (!NullConversion.isNull(lFfCodePub))
								((IndividualMicroCells)individualMicroCells).setPublicKey(lFfCodePub);
							
							if (iMCSVLObject.isAttributeSet("IMC_DES"))
								individualMicroCells.setDescriptionI(getStringValue("IMC_DES", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SHDES"))
								individualMicroCells.setShortDescriptionI(getStringValue("IMC_SHDES", iMCSVLObject));
							if (iMCSVLObject.isAttributeSet("IMC_SCALEFACTORTYPE"))
								individualMicroCells.setScaleFactorTypeI(getMandatoryCharValue("IMC_SCALEFACTORTYPE", iMCSVLObject));

							// The type is checked after the input value has been applied. For type
							// 'C', categories 1 and 2 accept only a scale factor equal to 1 as a
							// double, so 1, 1.0 and 1.00 all pass, and the factor is set to 1 when
							// absent. Category 3 requires an explicit value. Other types leave the
							// scale factor untouched.
							if (individualMicroCells.getScaleFactorTypeI() == 'C' )
							{
								if (bNumberCat != 3 )
								{
									// other categories only accept the default scale factor 1
									if (iMCSVLObject.isAttributeSet("IMC_SCALEFACTOR") && 
										iMCSVLObject.getFloatValue("IMC_SCALEFACTOR") != 1.0d ) // != 1 to allow also pb send 1 and not only 1.00
									{
										throw new ComponentException("CMS.RC6634");
									}
									else										
										individualMicroCells.setScaleFactorI(1d); //set to 1.0 default
								}
								else
								{
									//Mandatory: define the scale factor 
									if (!iMCSVLObject.isAttributeSet("IMC_SCALEFACTOR"))
									{
										throw new ComponentException("CMS.RC2000", new Object[]{"IMC_SCALEFACTOR"});
									}
									else 
										individualMicroCells.setScaleFactorI(getMandatoryFloatValue("IMC_SCALEFACTOR",iMCSVLObject));
								}
	
							}
							
							//Mandatory
							if (!iMCSVLObject.isAttributeSet("IMC_CLOSURE"))
								throw new ComponentException("CMS.RC2000", new Object[]{"IMC_CLOSURE"});
								
							individualMicroCells.setClosureI(getMandatoryCharValue("IMC_CLOSURE", iMCSVLObject));


							// insert members
							updateMicroCellMembers(iMCSVLObject, individualMicroCells);
							
							((IndividualMicroCells) individualMicroCells).generateRatingRequest();

						}
					}
				}
			}
			if (!deletedIndividualMicroCellList.isEmpty())
			{
				iMCAdmin.removeIndividualMicroCellsI(deletedIndividualMicroCellList);
			}
		}
		catch (ComponentException exc)
		{
			// Every ComponentException raised here, including those from the checks before the
			// try, is passed on through getDomainException.
			throw getDomainException(exc);
		}
	}

	public void validateRetentionMode(int retentionMode) throws ComponentException
	{
		// The resource service check runs first. The value must also lie in 0 to 3, so 4 fails
		// with the allowed set "0|1|2|3".
		ResourceService.getInstance().checkRetentionMode(retentionMode);
		if (retentionMode != 0 &&
				retentionMode != 1 &&
				retentionMode != 2 &&
				retentionMode != 3)
		{
			throw new ComponentException(
					"CMS.RC2002-001",
					new Object[]{"0|1|2|3"});
		}
	}

	public void writeCreditLimit(String version, SVLObject in, SVLObject out, ContractI contract) throws ComponentException
	{
		PaymentSectionI paymentSection;
		PaymentSection paymentSectionImplObj;
		int startDate;
		int endDate;
		int lCurrentDate;
		int validFromDate;
		int validFromDateCur;
		Date validFromDate2;
		double amount;
		SVLDate svlDate;

		/*
		 * the credit limit subsection is needed if any of its attributes is set
		 */ 
		boolean needsCreditLimitSubsection =
			in.isAttributeSet("CREDIT_LIMIT_DAYS") ||
			in.isAttributeSet("DAILY_CH_AMOUNT") ||
			in.isAttributeSet("DAILY_THRESHOLD1") ||
			in.isAttributeSet("DAILY_THRESHOLD2") ||
			in.isAttributeSet("DAILY_THRESHOLD3") ||
			in.isAttributeSet("ENABLED") ||
			in.isAttributeSet("END_DATE") ||
			in.isAttributeSet("PERIOD_CH_AMOUNT") ||
			in.isAttributeSet("PERIOD_THRESHOLD1") ||
			in.isAttributeSet("PERIOD_THRESHOLD2") ||
			in.isAttributeSet("PERIOD_THRESHOLD3") ||
			in.isAttributeSet("START_DATE");

		ContractType contractType = ((Contract)contract).getContractType();

		if (needsCreditLimitSubsection)
		{
			// check that the contract type uses the credit limit subsection
			contractType.checkSectionSubsectionUsed(
				"Risk Configuration Section",
				"Credit limit");
			contractType.isSectionSubsectionUsed(
				"Product Section",
				"Contracted composite product");

			lCurrentDate = ServerTime.getCurrentDateAsInt();

			paymentSection = contract.getPaymentSectionI();

			// check if credit check is enabled for the contract
			boolean isEnabled = false;
			// An enabled credit check on the payment section is enough. The product configuration
			// is consulted only when it is off.
			if (paymentSection.isCreditCheckEnabledI())
			{
				isEnabled = true;
			}
			else
			{
				// check if credit limit is configurable for the product configuration
				boolean isFound = false;
				ContractedCompositeProductI contrCompositeProduct = contract.getContractedCompositeProductI();
				CompositeProduct compositeProduct = (CompositeProduct)contrCompositeProduct.getCompositeProductI();
				Vector<CompositeProductCreditLimit> vectorProducts = compositeProduct.getCompositeProductCredits();
				// With no credit limit entries on the composite product, isEnabled stays false and
				// the method fails with RC6900-002 below.
				if (vectorProducts.isEmpty() == false)
				{
					// The first entry is the starting candidate whatever its start date. Later
					// entries replace it only if they have started, start no earlier than the
					// current candidate and are not expired. Integer.MIN_VALUE as end date means
					// open-ended. Example with today = 100 and entries (50, open), (80, ends 90),
					// (70, ends 120): the second has expired, and the third wins because 70 >= 50.
					CompositeProductCreditLimit cpcl_cur = vectorProducts.get(0);
					validFromDateCur = cpcl_cur.getStartDate();
					if (cpcl_cur.getEndDate() == Integer.MIN_VALUE ||
						cpcl_cur.getEndDate() >= lCurrentDate)
					{
						isFound = true;
					}
					// check, if there is any date from the past
					for (int i=1; i<vectorProducts.size(); i++)
					{
						CompositeProductCreditLimit cpcl = vectorProducts.get(i);
						validFromDate = cpcl.getStartDate();
						if (validFromDate > lCurrentDate)
						{
							// ignore later start dates
						}
						else
						{
							if (validFromDate < validFromDateCur)
							{
								// ignore older settings
							}
							else
							{
								if (cpcl.getEndDate() == Integer.MIN_VALUE ||
									(cpcl.getEndDate() != Integer.MIN_VALUE && cpcl.getEndDate() >= lCurrentDate))
								{
									validFromDateCur = validFromDate;
									cpcl_cur = cpcl;
									isFound = true;
								}
							}
						}						
					}
					if (!isFound)
					{
						// no valid credit limit entry found
						throw new ComponentException("CMS.RC6900-001");
					}
					// Only the selected entry's changeable flag decides whether the credit limit
					// may be written.
					if (cpcl_cur.isChangeable())
					{
						isEnabled = true;
					}
				}
			}
					
			if (isEnabled == false)
			{
				// credit limit is neither configured as configurable 
				// for this contract nor for the product configuration
				throw new ComponentException("CMS.RC6900-002");
			}

			// START_DATE
			startDate = getMandatoryCAASDateValue("START_DATE", in);

			if (startDate < lCurrentDate)
			{
				throw new ComponentException("CMS.RC6401-001");
			}
			paymentSection.setStartDateI(startDate);

			// END_DATE
			if (in.isAttributeSet("END_DATE")) 
			{
				endDate = getCAASDateValue("END_DATE", in);

				// An END_DATE equal to START_DATE is allowed.
				if (endDate < startDate)
				{
					throw new ComponentException("CMS.RC6900-003");
				}
				paymentSection.setEndDateI(endDate);
			}

			// DAILY_CH_AMOUNT
			paymentSection.setCreditLimitForDailyCheckAsFlatAmountI(getMandatoryFloatValue("DAILY_CH_AMOUNT",in));
			// DAILY_THRESHOLD1
			setDailyThreshold(in, "DAILY_THRESHOLD1", paymentSection, 1);
			// DAILY_THRESHOLD2
			setDailyThreshold(in, "DAILY_THRESHOLD2", paymentSection, 2);
			// DAILY_THRESHOLD3
			setDailyThreshold(in, "DAILY_THRESHOLD3", paymentSection, 3);
			// PERIOD_CH_AMOUNT
			paymentSection.setCreditLimitForPeriodicalCheckAsFlatAmountI(getMandatoryFloatValue("PERIOD_CH_AMOUNT",in));
			// PERIOD (mandatory)
			paymentSection.setPeriodI(getMandatoryIntValue("CREDIT_LIMIT_DAYS",in));

			// PERIOD_THRESHOLD1
			setPeriodicalThreshold(in, "PERIOD_THRESHOLD1", paymentSection, 1);
			// PERIOD_THRESHOLD2
			setPeriodicalThreshold(in, "PERIOD_THRESHOLD2", paymentSection, 2);
			// PERIOD_THRESHOLD3
			setPeriodicalThreshold(in, "PERIOD_THRESHOLD3", paymentSection, 3);

			// ENABLED
			if (in.isAttributeSet("ENABLED"))
			{
				// ENABLED is applied last. Switching the check on or off here does not affect the
				// enable test made above.
				paymentSection.setCreditCheckEnabledI(getBooleanValue("ENABLED",in));
			}
		}

		// The daily SDR limit is handled independently of the credit limit subsection. It needs a
		// VALID_FROM that is not before the current date.
		if (in.isAttributeSet("DLY_SDR_LIMIT")) 
		{
			// DLY_SDR_LIMIT
			contractType.checkSectionSubsectionUsed("Risk Configuration Section",
					"Daily monetary threshold per port");
			svlDate  = getMandatoryDateValue("VALID_FROM", in);
			if (svlDate != null)
			{
				validFromDate2 = svlDate.getDate();
				if (validFromDate2.before(ServerTime.getCurrentDate()))
				{
					// It is an ERROR if valid from date is in the past
					throw new ComponentException("CMS.RC2018", new Object[]{"VALID_FROM"});
				}
				paymentSectionImplObj = (PaymentSection)contract.getPaymentSectionI();
				// The limit is written to the payment section version selected by VALID_FROM, not
				// to the current one.
				PaymentSectionHistory paymentSectionHistory = (PaymentSectionHistory)paymentSectionImplObj.getVersionByValidFromDate(validFromDate2);
				amount = in.getFloatValue("DLY_SDR_LIMIT");
				paymentSectionHistory.setDailySDRLimitPerSubscriber(amount);
			}
		}
	}

	/**
	 * Set the daily threshold for a payment section.
	 * @param pInput input holding the threshold ids
	 * @param pParameterName The parameter name
	 * @param paymentSection Payment section to modify the daily threshold for.
	 * @param pThreshold The number of the daily threshold to modify [1..3]
	 * @throws ComponentException 
	 */
	protected void setDailyThreshold(SVLObject pInput,
									 String pParameterName,
									 PaymentSectionI paymentSection,
									 int pThreshold)
	{
		// get threshold id from the input
		long id = pInput.getLongValue(pParameterName);
		// There are three outcomes. An attribute that is set but null clears the threshold. An
		// absent attribute leaves it unchanged, except threshold 1, which must be given. A
		// non-null id must name a daily threshold, otherwise RC6736 is raised.
		if (NullConversion.isNull(id))
		{
			// a null id resets the daily threshold
			if (pInput.isAttributeSet(pParameterName))
			{
				paymentSection.setDailyThresholdI(null, pThreshold);
			}
			else // daily threshold number 1 is mandatory
			{
				if (pThreshold == 1)
				{
					throw new ComponentException("CMS.RC2000", new Object[]{pParameterName});
				}
			}
		}
		else
		{
			// find the threshold
			Threshold threshold = (Threshold)getAbstractDomainObjectIByID(Threshold.class,
																		   id,
																		   "CMS.RC6736");
			if (!threshold.isDailyThreshold())
			{
				throw new ComponentException("CMS.RC6736", new Object[]{Long.valueOf(id)});
			}
			paymentSection.setDailyThresholdI(threshold, pThreshold);
		}
	}

}
