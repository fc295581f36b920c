package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountTaxExemption;
import com.welroro.Billing.bscs_core.external.BillingAccountTaxExemptionI;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.JurisdictionType;
import com.welroro.TaxManagement.bscs_core.Tax;
import com.welroro.TaxManagement.bscs_core.TaxType;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.ccb.common.soi.InvalidParameterTypeException;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * This class is an implementation of the Singleton design pattern and contains
 * services that allow you to maintain tax exemption information. It can be used without
 * any initialization other than obtaining an instance from the getInstance(..)
 * method.
 * This class extends the CMSManagementService.
 *
 */
public class TaxExemptionServices extends CMSManagementService implements Singleton
{

    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/TaxExemptionServices.java, ,"
                    + " 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The singleton instance
     */
    private static volatile TaxExemptionServices _instance = null;


    private static final String BILLING_ACCOUNT_ID = "BILLING_ACCOUNT_ID";

    /**
     * Name of the billing account code.
     */
    protected static final String BILLING_ACCOUNT_CODE = "BILLING_ACCOUNT_CODE";

    /**
     * Name of the tax exemption id.
     */
    private static final String TAX_EXEMPTION_ID = "TAX_EXEMPTION_ID";

    /**
     * Name of the valid on date.
     */
    private static final String VALID_ON = "VALID_ON";

    /**
     * Name of the exempt status.
     */
    private static final String EXEMPT_STATUS = "EXEMPT_STATUS";

    /**
     * Name of the group of the tax exemption.
     */
    private static final String TAX_EXEMPTION_TYPE = "TAX_EXEMPTION_TYPE";

    /**
     * Name of the tax code.
     */
    private static final String TAXCODE = "TAXCODE";

    /**
     * Name of the Jurisdiction Type Name.
     */
    private static final String JURISDICTION_TYPE_ID = "JURISDICTION_TYPE_ID";

    /**
     * Name of the valid from date.
     */
    private static final String VALID_FROM = "VALID_FROM";

    /**
     * Name of the expiration date.
     */
    private static final String EXPIRATION_DATE = "EXPIRATION_DATE";

    /**
     * Name of the remark.
     */
    private static final String REMARK = "REMARK";

    /**
     * Name of the exempt rate.
     */
    private static final String EXEMPT_RATE = "EXEMPT_RATE";

    /**
     * Name of the entry date.
     */
    private static final String ENTRY_DATE = "ENTRY_DATE";

    /**
     * Name of the modify date.
     */
    private static final String MODIFY_DATE = "MODIFY_DATE";

    /**
     * Name of the modify user.
     */
    private static final String MODIFY_USER = "MODIFY_USER";

    /**
     * Name of a list of tax exemptions.
     */
    public static final String LS_TAX_EXEMPTIONS = "LIST_OF_TAX_EXEMPTIONS";
    
    /**
     * Name of tax type.
     */
    private static final String TAX_TYPE = "TAX_TYPE";
    
    /**
     * Name of jurisdiction id.
     */
    private static final String JURISDICTION_ID = "JURISDICTION_ID";

    /**
     * Helper constructor.
     */
    private TaxExemptionServices()
    {
    }

    /**
     * get an instance of TaxExemptionService
     *
     * @return TaxExemptionServices
     */
    public static TaxExemptionServices getInstance()
    {
        // Creates the instance on first use.
        if (_instance == null)
        {
            _instance = new TaxExemptionServices();
        }
        return _instance;
    }

    /**
     * Service-Spezifikation:
     * Diese Methode prueft, ob das Konto eine Steuerbefreiung hat. Es ist
     * moeglich, nach aktiven, deaktivierten oder aller Steuerbefreiungen zu
     * suchen. Auch besteht die moeglichkeit, die Rag anzusehen.
     * Buchhaltung: nein
     *
     * @param pContext the context
     * @param pServiceLayerVersion the version of the service layer
     * @param pInput the input object
     * @param pOutput the output object
     * @exception ComponentException throws error from component
     * @exception InvalidParameterTypeException throws exception in case of an
     * invalid parameter type
     */
    public void taxExemptionRead(ServiceContext pContext,
                                 String pServiceLayerVersion,
                                 SVLObject pInput,
                                 SVLObject pOutput) throws ComponentException, InvalidParameterTypeException
    {
        long llBillingAccountId = getLongValue(BILLING_ACCOUNT_ID, pInput);
        String lBillingAccountCode = pInput.getStringValue(BILLING_ACCOUNT_CODE);
        char lcExemptStatus = getCharValue(EXEMPT_STATUS, pInput);
        SVLDateTime loValidOnDateTime = getDateTimeValue(VALID_ON, pInput);

        BillingAccount loBillingAccount = BillingAccount.getObjectFromKeyI(lBillingAccountCode, llBillingAccountId);
        // check, if the current user is allowed to read the billing account
        checkCurrentBusinessUnit(loBillingAccount);
        // Replaces the input id with the resolved account's id, because the account may have been
        // found by its code alone.
        llBillingAccountId = loBillingAccount.getIDI();

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression1 = eb.get("_billingAccount").get("_id").equal(llBillingAccountId);

        // Without an exempt status, exemptions of every status are returned.
        if (!SVLNullConversion.isNull(lcExemptStatus)) {
            expression1 = expression1.and(eb.get("_exemptStatus").equal(lcExemptStatus));
        }
        if (!SVLNullConversion.isNull(loValidOnDateTime)) {
            Timestamp loValidOnTimeStamp = new Timestamp(loValidOnDateTime.getTime());

            // Matches an exemption when the valid-on time falls in its window: the expiration date
            // must be strictly later than it or unset, and the valid-from date must be at or
            // before it. An exemption that expires exactly at the valid-on time is excluded, and
            // one starting exactly then is included.
            Expression expression2 = eb.get("_expirationDate").notNull()
                    .and(eb.get("_expirationDate").greaterThan(loValidOnTimeStamp));
            expression2 = expression2.or(eb.get("_expirationDate").isNull());
            expression2 = expression2.and(eb.get("_validFromDate").lessThanEqual(loValidOnTimeStamp));
            expression1 = expression1.and(expression2);
        }

        Vector<BillingAccountTaxExemption> baTaxExemptions =
                AbstractFactory.readQueryObjects(BillingAccountTaxExemption.class, expression1);

        // create output list only if taxExemptions exist.
        if (!baTaxExemptions.isEmpty())
        {
            // convert search results from vector into a list
            convertSearchResults(baTaxExemptions, pOutput);
        }
    }


    /**
     * Convert search results and put them into the output object.
     *
     * @param pDatabaseRows the tax exemptions read from the database
     * @param pOutput the output object
     */
    protected void convertSearchResults(Vector<BillingAccountTaxExemption> pDatabaseRows, SVLObject pOutput)
    {

        // Keeps the output attribute unset when there are no rows, even for callers other than
        // taxExemptionRead.
        if (pDatabaseRows.isEmpty())
        {
            return;
        }
        SVLObjectList list = xfactory.createSVLObjectList();

        // store the output list in the output object
        pOutput.setValue(LS_TAX_EXEMPTIONS, list);

        for (Iterator<BillingAccountTaxExemption> iterator = pDatabaseRows.iterator(); iterator.hasNext();)
        {

            BillingAccountTaxExemption baTaxExObject = iterator.next();

            // the full/custom tax exemption types should only be recognized if
            // the NA Taxation license is installed, so we would bypass/ignore
            // the exemptions returned if a customer with these exemptions is
            // somehow loaded.
            if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION
                    .getName())
                    || (baTaxExObject.getTaxExemptionTypeI() != 'F' && baTaxExObject.getTaxExemptionTypeI() != 'C'))
            {
                list.add(getSvlObject(baTaxExObject));
            }
        }
    }

    /**
     * Service-Spezifikation:
     * Mit Hilfe dieser Methode koennen Steuerbefreiung anlegt oder geaendert
     * werden.
     * Buchhaltung: nein
     *
     * @param pContext the context
     * @param pServiceLayerVersion the version of the service layer
     * @param pInput the input object
     * @param pOutput the output object
     * @return BillingAccountTaxExemption the tax exemption
     * @exception ComponentException throws error from component
     * @exception InvalidParameterTypeException throws exception in case of an
     * invalid parameter type
     */
    public BillingAccountTaxExemption taxExemptionWrite(ServiceContext pContext,
                                    String pServiceLayerVersion,
                                    SVLObject pInput,
                                    SVLObject pOutput)
    {
        // The sequence number is used only if the input's TAX_EXEMPTION_ID is 0, meaning a create.
        long lBillingAccountId = getLongValue(BILLING_ACCOUNT_ID, pInput);
        // sequence number used as id if a new tax exemption is created
        long seqno = BillingAccountTaxExemption.getMaxTaxExemptionId(lBillingAccountId);

        return taxExemptionWrite(pContext, pServiceLayerVersion,
                pInput, pOutput, seqno);
    }

    /**
     * Service-Spezifikation:
     * Mit Hilfe dieser Methode koennen mehrere Steuerbefreiungen angelegt oder geaendert
     * werden.
     * Buchhaltung: nein
     *
     * @param pContext the context
     * @param pServiceLayerVersion the version of the service layer
     * @param pInput the input object
     */
    public void writeMultipleTaxExemption(ServiceContext pContext,
                                          String pServiceLayerVersion,
                                          SVLObject pInput,
                                          SVLObject pOutput)
    {
        // The billing account is given by its id or its code, as the single write takes it.
        long lBillingAccountId = BillingAccount.getObjectFromKeyI(pInput.getStringValue(BILLING_ACCOUNT_CODE),
                getLongValue(BILLING_ACCOUNT_ID, pInput)).getIDI();
        SVLObjectList outputList = xfactory.createSVLObjectList();
        if (pInput.isAttributeSet(LS_TAX_EXEMPTIONS))
        {
            SVLObjectList list = pInput.getSVLObjectList(LS_TAX_EXEMPTIONS);
            if (list != null)
            {
                // Ids for new entries are taken in list order from this value upward: with a
                // result of 7 and three new entries, they get 7, 8 and 9. Entries with a nonzero
                // id are updates, keep their own id and do not advance the counter.
                long maxTaxExemptionId = 
                    BillingAccountTaxExemption.getMaxTaxExemptionId(lBillingAccountId);
                long seqno = 0; 
                for (int i = 0; i < list.size(); i++)
                {
                    SVLObject taxExemption = list.get(i);
                    // Every entry is forced onto the billing account of the outer input,
                    // overriding any account id inside the entry.
                    taxExemption.setValue(BILLING_ACCOUNT_ID, lBillingAccountId);
                    SVLObject output = xfactory.createSVLObject();
                    
                    // The id is mandatory in each entry; 0 means create.
                    long taxExemptionId = getMandatoryLongValue(TAX_EXEMPTION_ID, taxExemption);
                    boolean isUpdate = (taxExemptionId != 0); 
                    long l;
                    if (isUpdate) {
                        l = taxExemptionId;
                    } else {
                        l = maxTaxExemptionId + seqno++;
                    }
                    BillingAccountTaxExemption lExemptionOut = taxExemptionWrite(pContext, pServiceLayerVersion, taxExemption, output, l);
                    // Reports the id the written exemption actually holds, so callers learn which
                    // ids were assigned to new entries.
                    output.setValue(TAX_EXEMPTION_ID, lExemptionOut.getTaxExemptionIdI());
                    outputList.add(output);
                }
            }
            // The output list is set whenever the input attribute is present, even if the input
            // list is null. In that case it stays empty.
            pOutput.setValue(LS_TAX_EXEMPTIONS, outputList);
        }
    }

    /**
     * @param pInput the input object
     * @return BillingAccountTaxExemption
     */
    public BillingAccountTaxExemption taxExemptionWrite(ServiceContext pContext,
                                                        String pServiceLayerVersion,
                                                        SVLObject pInput,
                                                        SVLObject pOutput,
                                                        long seqno)
            throws ComponentException, InvalidParameterTypeException
    {

        Timestamp loTimeNow = ServerTime.getCurrentTime();
        Date loValidFromDate = null;
        Date loExpirationDate = null;
        boolean lbUpdate = true;

        // get the values from the input object
        long llBillingAccountId = getLongValue(BILLING_ACCOUNT_ID, pInput);
        String lBillingAccountCode = pInput.getStringValue(BILLING_ACCOUNT_CODE);
        // a zero id means that a new tax exemption is created
        long llTaxExemptionId = getMandatoryLongValue(TAX_EXEMPTION_ID, pInput);
        if (llTaxExemptionId == 0)
        {
            lbUpdate = false;
        }
        // get the billing account
        BillingAccount loBillingAccount = BillingAccount.getClonedObjectFromKeyI(lBillingAccountCode, llBillingAccountId);
        // check, if the current user is allowed to create, modify or delete
        // anything in this instance
        checkCurrentBusinessUnit(loBillingAccount);

        // cannot write a tax exemption of a closed billing account
        if (loBillingAccount.isClosedI(loTimeNow))
        {
            throw new ComponentException("CMS.BillingAccount.InvalidState",
                                                          new Object[] { loBillingAccount.getStatusAsStringI(loTimeNow) });
        }

        // Different kind of operation: create and modify
        BillingAccountTaxExemption loBaTaxExempt;
        if ( !lbUpdate)
        {
            loBaTaxExempt = (BillingAccountTaxExemption) AbstractFactory.createObject(BillingAccountTaxExemption.class);

        }
        else
        {
            loBaTaxExempt = getClonedAbstractDomainObjectI(BillingAccountTaxExemption.class,
                    new Serializable[] {llBillingAccountId, llTaxExemptionId},
                                                                    "CMS.BillingAccount.ObjectNotFound");
        }
        // Only a create takes the caller's sequence number, and only when it is nonzero. With
        // seqno 0 the id stays as produced by createObject, and an update never has its id
        // replaced.
        if ( seqno != 0 && !lbUpdate )
        {
            loBaTaxExempt.setTaxExemptionId(seqno);
        }

        // The billing account is set on updates too, so the exemption always points at the account
        // that passed the business unit check.
        loBaTaxExempt.setBillingAccountI(loBillingAccount);

        // get / check tax exemption type
        char lcTaxExemptType;
        
        // The type is mandatory on create. On an update it is optional, and when absent the stored
        // type is kept.
        if (!lbUpdate)
        {
            lcTaxExemptType = getMandatoryCharValue(TAX_EXEMPTION_TYPE, pInput);
        }
        else
        {
            lcTaxExemptType = getCharValue(TAX_EXEMPTION_TYPE, pInput);
        }
        
        if (lcTaxExemptType != SVLNullConversion.CHAR_NULL_VALUE)
        {
            // Input is upper-cased before validation, so 't' is accepted and stored as 'T'. Only
            // T, J, C and F pass.
            lcTaxExemptType = Character.toUpperCase(lcTaxExemptType);
            if (lcTaxExemptType != BillingAccountTaxExemptionI.EXEMPT_TYPE_TAX && lcTaxExemptType != BillingAccountTaxExemptionI.EXEMPT_TYPE_JURIS
            // NB: custom and full tax exemption types are only allowed if the NA
            // Taxation feature *is* installed.
                    && lcTaxExemptType != BillingAccountTaxExemptionI.EXEMPT_TYPE_CUSTOM && lcTaxExemptType != BillingAccountTaxExemptionI.EXEMPT_TYPE_FULL)
            {

                throw new ComponentException("CMS.BillingAccount.InvalidConditions",
                                                              new Object[] { TAX_EXEMPTION_TYPE,
                                                                            Character.valueOf(lcTaxExemptType) });
            }

            // set tax exemption type
            loBaTaxExempt.setTaxExemptionTypeI(lcTaxExemptType);

            // if custom or full exemption is set, then response to this tax
            // exemption is allowed only if NA Taxation feature is installed
            if (lcTaxExemptType == 'C' || lcTaxExemptType == 'F')
            {

                // This overload takes a message key and so acts as a guard. convertSearchResults
                // instead uses the boolean form to filter.
                LicenseUtilsFacade.checkLicense(
                        LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(),
                        "CMS.TaxExemption.CustomAndFullRequiresNATLicense", new Object[0]);
            }
        }


        // Both start at Long.MIN_VALUE so that an absent attribute is told apart from a given id.
        // isNull below decides whether the value counts as supplied.
        long llJurisdictionTypeId=Long.MIN_VALUE;
        long llTaxCode=Long.MIN_VALUE;
        
        if(pInput.isAttributeSet(JURISDICTION_TYPE_ID))    
         llJurisdictionTypeId= getLongValue(JURISDICTION_TYPE_ID, pInput);        
        if(pInput.isAttributeSet(TAXCODE))    
         llTaxCode= getLongValue(TAXCODE, pInput);

        // A T exemption needs a tax code and a J exemption needs a jurisdiction type. On an update
        // without a type, neither requirement is checked.
        if (lcTaxExemptType == BillingAccountTaxExemptionI.EXEMPT_TYPE_TAX)
        {
            if (SVLNullConversion.isNull(llTaxCode))
            {
                throw new ComponentException("CMS.RC2000", new Object[] { TAXCODE });
            }
        }
        else 
        if (lcTaxExemptType == BillingAccountTaxExemptionI.EXEMPT_TYPE_JURIS)
        {
            if (SVLNullConversion.isNull(llJurisdictionTypeId))
            {
                throw new ComponentException("CMS.RC2000", new Object[] { JURISDICTION_TYPE_ID });
            }
        }

        // The tax code and jurisdiction type are attached whenever they are given, whatever the
        // exemption type.
        if (!SVLNullConversion.isNull(llTaxCode))
        {
            Tax loTaxCode = getClonedAbstractDomainObjectIByID(Tax.class, llTaxCode, "CMS.RC9001-003");
            loBaTaxExempt.setTaxCodeI(loTaxCode);
        }

        if (!SVLNullConversion.isNull(llJurisdictionTypeId))
        {
            JurisdictionType loJurisdictionType = getClonedAbstractDomainObjectIByID(JurisdictionType.class, llJurisdictionTypeId, "CMS.RC9001-003");
            loBaTaxExempt.setJurisdictionTypeI(loJurisdictionType);
        }
        
        //handle custom type tax exemptions
        if(lcTaxExemptType=='C')
        {
            if(pInput.isAttributeSet(TAX_TYPE))
            {
                // if tax type is present then response to this tax
                // is allowed only if NA Taxation feature is installed
                LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(),
                                         "FUNC_FRMWK_SRV.id1104",
                                          new Object[] { LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION
                                                  .getName(), TAX_TYPE});
                
                // validate Tax Type from list 
                long lTaxType =pInput.getLongValue(TAX_TYPE);
                TaxTypeI taxTypeI = getClonedAbstractDomainObjectIByID(TaxType.class, lTaxType, "CMS.NoTaxTypeExists");
                loBaTaxExempt.setTaxTypeI(taxTypeI);
            }
            
            if(pInput.isAttributeSet(JURISDICTION_ID))
            {
                // if Jurisdiction is present then response to this tax
                // is allowed only if NA Taxation feature is installed
                LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(),
                                         "FUNC_FRMWK_SRV.id1104",
                                          new Object[] { LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION
                                                  .getName(), JURISDICTION_ID});
                
                // validate Jurisdiction from list 
                long lJurisdictionId =pInput.getLongValue(JURISDICTION_ID);
                JurisdictionI jurisdictionI = getClonedAbstractDomainObjectIByID(Jurisdiction.class, lJurisdictionId, "CMS.NoJurisdictionExists");
                loBaTaxExempt.setJurisdictionI(jurisdictionI);
            }
            
            
        }

        // get / check & set valid from date, mandatory in case of creation
        if ( !lbUpdate)
        {

            loValidFromDate = getMandatoryDateValue(VALID_FROM, pInput).getDate();
            Timestamp loDateToday = ServerTime.getCurrentDate();
            // The valid-from date may not lie before the current date; a date equal to it passes,
            // because only a strictly earlier one fails.
            if (loDateToday.after(loValidFromDate))
            {
                 throw new ComponentException("CMS.BillingAccount.TimestampFuture", new Object[] { VALID_FROM });

            }
            else
            {
                loBaTaxExempt.setValidFromDateI(loValidFromDate);
            }
        }
        else if (!SVLNullConversion.isNull(getDateValue(VALID_FROM, pInput)))
        {

            loValidFromDate = getDateValue(VALID_FROM, pInput).getDate();
            Timestamp loDateToday = ServerTime.getCurrentDate();
            if (loDateToday.after(loValidFromDate))
            {
                 throw new ComponentException("CMS.BillingAccount.TimestampFuture", new Object[] { VALID_FROM });
            }
            else
            {
                loBaTaxExempt.setValidFromDateI(loValidFromDate);

            }
        }

        // get / check & set expiration date
        if (!SVLNullConversion.isNull(getDateValue(EXPIRATION_DATE, pInput)))
        {

            loExpirationDate = getDateValue(EXPIRATION_DATE, pInput).getDate();
            // expiration date cannot be the same as the valid from date
            // or be earlier than the valid from date.
            if (loExpirationDate.after(loBaTaxExempt.getValidFromDateI()))
            {
                loBaTaxExempt.setExpirationDateI(loExpirationDate);
            }
            else
            {
                throw new ComponentException("CMS.BillingAccount.InvalidTimeWindow", new Object[] {
                                                                                                                                  ServerTime.trim(loBaTaxExempt.getValidFromDateI()),
                                                                                                                                  loExpirationDate });
            }
        }

        // check time window of the resulting tax exemption
        if ((NullConversion.DATE_NULL_VALUE != loBaTaxExempt.getExpirationDateI()) && (!loBaTaxExempt.getExpirationDateI().after(loBaTaxExempt.getValidFromDateI())))
        {

            throw new ComponentException("CMS.BillingAccount.InvalidTimeWindow",
                                                          new Object[] {
                                                                                            ServerTime.trim(loBaTaxExempt.getValidFromDateI()),
                                                                                            ServerTime.trim(loBaTaxExempt.getExpirationDateI()) });
        }

        // get remark
        String lsRemark = getStringValue(REMARK, pInput); // for update nullable
        // A remark is written only when given, so an update cannot clear it through this service.
        if ( !SVLNullConversion.isNull(lsRemark))
        {
            loBaTaxExempt.setRemarkI(lsRemark);
        }

        // get exempt rate
        double lfExemptRate = getFloatValue(EXEMPT_RATE, pInput); // for update nullable
        if ( !SVLNullConversion.isNull(lfExemptRate))
        {

            // Rates up to and including 1.0 are accepted; anything above is rejected.
            if (lfExemptRate <= 1.0)
            {
                loBaTaxExempt.setExemptRateI(lfExemptRate);
            }
            else
            {
                throw new ComponentException("CMS.BillingAccount.InvalidConditions",
                                                              new Object[] { EXEMPT_RATE,
                                                                            Double.valueOf(lfExemptRate) });
            }
        }
        else if ( !lbUpdate)
        {
            lfExemptRate = 1.0d; // set standard
            loBaTaxExempt.setExemptRateI(lfExemptRate);
        }

        // get exempt status
        char lcExemptStatus = getCharValue(EXEMPT_STATUS, pInput); // for update nullable
        if ( !SVLNullConversion.isNull(lcExemptStatus))
        {

            lcExemptStatus = Character.toUpperCase(lcExemptStatus);
            // Only A and D are valid, after upper-casing. A create without a status becomes A, and
            // an update keeps the stored one.
            if ((lcExemptStatus != BillingAccountTaxExemptionI.EXEMPT_STATUS_ACTIVE) && (lcExemptStatus != BillingAccountTaxExemptionI.EXEMPT_STATUS_DEACTIVATED))
            {
                throw new ComponentException("CMS.BillingAccount.InvalidConditions",
                                                              new Object[] { EXEMPT_STATUS,
                                                                            Character.valueOf(lcExemptStatus) });
            }
            else
            {
                loBaTaxExempt.setExemptStatusI(lcExemptStatus);
            }
        }
        else if ( !lbUpdate)
        {
            lcExemptStatus = BillingAccountTaxExemptionI.EXEMPT_STATUS_ACTIVE;
            loBaTaxExempt.setExemptStatusI(lcExemptStatus);
        }

        // set other attributes
        if ( !lbUpdate)
        {
            // A create starts at record version 0 with an entry date. An update only stamps the
            // modify date. The modify user is set in both cases.
            loBaTaxExempt.setEntryDateI(loTimeNow);
            loBaTaxExempt.setRecordVersionI(0L);
        }
        else
        {
            loBaTaxExempt.setModifyDateI(loTimeNow);
        }
        loBaTaxExempt.setModifyUserI(pContext.getUser().getName());
        // Returns the changed object so callers can read the assigned id.
        return loBaTaxExempt;

    }

    /**
     * Check whether the current business unit matches the business unit of the
     * billing account. If not, an abort will occur.
     *
     * @param pBillingAccount the billing account
     */
    protected void checkCurrentBusinessUnit(BillingAccount pBillingAccount)
    {

        CMSUserI userinfo = CMSUser.getCMSUser();
        long lBusinessUnitId = userinfo.checkCurrentBusinessUnit();

        // Access is granted only when the account owner's business unit equals the user's current
        // one; otherwise the call aborts.
        if (pBillingAccount.getOwnerI().getBusinessUnitId() != lBusinessUnitId)
        {
            throw new ComponentException("CMS.CommonDomain.WrongAccess",
                                                          new Object[] { "Customer",
                                                                        "id",
                                                                        Long
                                                                                          .valueOf(pBillingAccount
                                                                                                          .getOwnerI()
                                                                                                          .getIDI()),
                                                                        Long
                                                                                          .valueOf(lBusinessUnitId) });
        }

    }

    /**
     * @param pSource the source
     * @return <code>SVLObject</code> for <code>BillingAccountTaxExemption</code>
     */
    protected SVLObject getSvlObject(BillingAccountTaxExemption pSource)
    {

        SVLObject lSvlObject = xfactory.createSVLObject();

        // Only attributes that hold a value are copied, so absent fields are unset in the output
        // rather than null.
        if ( !NullConversion.isNull(pSource.getTaxExemptionIdI()))
            lSvlObject.setValue(TAX_EXEMPTION_ID, pSource.getTaxExemptionIdI());
        if ( !NullConversion.isNull(pSource.getTaxExemptionTypeI()))
            lSvlObject.setValue(TAX_EXEMPTION_TYPE, pSource.getTaxExemptionTypeI());
        if ( pSource.getTaxCodeI() != null)
            lSvlObject.setValue(TAXCODE, pSource.getTaxCodeI().getTaxCodeI());
        if ( pSource.getJurisdictionI() != null) {
            lSvlObject.setValue(JURISDICTION_ID, pSource.getJurisdictionI().getIDI());
        }
        if ( pSource.getTaxTypeI() != null) {
            lSvlObject.setValue(TAX_TYPE, pSource.getTaxTypeI().getIDI());
        }
        if ( pSource.getJurisdictionTypeI() != null)
        {
            long l_jur_id = pSource.getJurisdictionTypeI().getIDI();
            lSvlObject.setValue(JURISDICTION_TYPE_ID, l_jur_id);
        }
        if ( !NullConversion.isNull(pSource.getValidFromDateI()))
            lSvlObject.setValue(VALID_FROM,  xfactory.createSVLDate(pSource.getValidFromDateI()));
        if ( !NullConversion.isNull(pSource.getExpirationDateI()))
            lSvlObject.setValue(EXPIRATION_DATE,  xfactory.createSVLDate(pSource.getExpirationDateI()));
        if ( !NullConversion.isNull(pSource.getRemarkI()))
            lSvlObject.setValue(REMARK, pSource.getRemarkI());
        if ( !NullConversion.isNull(pSource.getExemptRateI()))
            lSvlObject.setValue(EXEMPT_RATE, pSource.getExemptRateI());
        if ( !NullConversion.isNull(pSource.getExemptStatusI()))
            lSvlObject.setValue(EXEMPT_STATUS, pSource.getExemptStatusI());
        if ( !NullConversion.isNull(pSource.getEntryDateI()))
            lSvlObject.setValue(ENTRY_DATE, xfactory.createSVLDateTime(pSource.getEntryDateI()));
        if ( !NullConversion.isNull(pSource.getModifyDateI()))
            lSvlObject.setValue(MODIFY_DATE, xfactory.createSVLDateTime(pSource.getModifyDateI()));
        if ( !NullConversion.isNull(pSource.getModifyUserI()))
            lSvlObject.setValue(MODIFY_USER, pSource.getModifyUserI());
        return lSvlObject;

    }

}
