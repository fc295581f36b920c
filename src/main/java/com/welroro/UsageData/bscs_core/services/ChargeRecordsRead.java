/*
 * Serves the CHARGE_RECORDS.READ command by reading the charge records that match the criteria in
 * the input object. execute first checks the required input, then calls getInputValues to turn the
 * optional filters into parallel name and value arrays. It passes these to
 * CDRAdministrator.findChargeRecords, sorts the result with UDRComparator and copies each record
 * through setOuputValues into a new object in a UDRs output list. setOuputValues maps attributes
 * stored under numeric keys to named output fields, and getCurrencyLetterCode supplies the letter
 * codes for the money values. Creating an instance runs initialize, which registers the instance
 * as the command implementation.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Product.bscs_core.BOPPackageVersion;
import com.welroro.UsageData.bscs_core.CDRAdministrator;
import com.welroro.UsageData.bscs_core.UDRComparator;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Arrays;
import java.util.Date;

/**
 * Read trafficlets filetered by some criteria<br/>
 * <br/>All generated SVLObjects will be returned sorted by their event type.
 *
 */
public class ChargeRecordsRead extends CMSManagementService implements DomainServiceAdapter
{

  public final static String WHAT_ID = 
     "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/ChargeRecordsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /*================
   * Klassen Attribute
   *================*/


  protected static final String COMMAND_NAME = "CHARGE_RECORDS.READ";



  // Values of SVLObject container for out-parameters.
  protected static final String CDF_BILLED_IND  = "BILLED_IND";
  protected static final String CDF_PERIOD_FROM = "PERIOD_FROM";
  protected static final String CDF_PERIOD_TO   = "PERIOD_TO";
  protected static final String CDF_SEARCH_LIMIT = "SEARCH_LIMIT";
  protected static final String CDF_UDRs ="UDRs";
  protected static final String CDF_UDR_ID = "UDR_ID";
  protected static final String CDF_CDR_ID = "CDR_ID";
  protected static final String CDF_CDR_SUB_ID = "CDR_SUB_ID";
  protected static final String CDF_END_TIME = "END_TIME";
  protected static final String CDF_PLCODE  = "PLCODE";
  protected static final String CDF_TMCODE  = "TMCODE";
  protected static final String CDF_TM_VERSION = "TM_VERSION";
  protected static final String CDF_SPCODE  = "SPCODE";
  protected static final String CDF_SNCODE  = "SNCODE";
  protected static final String CDF_USER_PROFILE_ID = "USER_PROFILE_ID";
  protected static final String CDF_SCCODE  = "SCCODE";
  protected static final String CDF_PREPAY_IND = "PREPAY_IND";
  protected static final String CDF_SRV_CHARGE_OVERWRITE_IND = "SRV_CHARGE_OVERWRITE_IND";
  protected static final String CDF_SRV_CHARGE_TYPE = "SRV_CHARGE_TYPE";
  protected static final String CDF_SRV_CHARGE_SUBTYPE = "SRV_CHARGE_SUBTYPE";
  protected static final String CDF_SRV_CHARGE_NUM_ITEMS = "SRV_CHARGE_NUM_ITEMS";
  protected static final String CDF_SRV_CHARGE_NUM_DAYS = "SRV_CHARGE_NUM_DAYS";
  protected static final String CDF_SRV_CHARGE_PRORATE_IND = "SRV_CHARGE_PRORATE_IND";
  protected static final String CDF_BOP_PACKAGE_ID = "BOP_PACKAGE_ID";
  protected static final String CDF_BOP_PACKAGE_VERSION = "BOP_PACKAGE_VERSION";
  protected static final String CDF_BOP_PURPOSE_ID = "BOP_PURPOSE_ID";
  protected static final String CDF_CHRG_SRV_STATUS = "CHRG_SRV_STATUS";
  protected static final String CDF_ITEM_PRICE_AMOUNT = "ITEM_PRICE_AMOUNT";
  protected static final String CDF_ITEM_PRICE_CURRENCY_ID = "ITEM_PRICE_CURRENCY_ID";
  protected static final String CDF_RATED_FLAT_AMOUNT = "RATED_FLAT_AMOUNT";
  protected static final String CDF_RATED_FLAT_AMOUNT_CURR_ID = "RATED_FLAT_AMOUNT_CURR_ID";
  protected static final String CDF_RATED_FLAT_AMOUNT_GROSS_IND = "RATED_FLAT_AMOUNT_GROSS_IND";
  protected static final String CDF_EFF_DISCOUNTED_AMOUNT = "EFF_DISCOUNTED_AMOUNT";
  protected static final String CDF_CHRG_INTERVAL_START_TIME = "CHRG_INTERVAL_START_TIME";
  protected static final String CDF_CHRG_INTERVAL_END_TIME = "CHRG_INTERVAL_END_TIME";
  protected static final String CDF_BOP_ALTERNATIVE_IND = "BOP_ALTERNATIVE_IND";
  protected static final String CDF_BOP_SEQUENCE_RP = "BOP_SEQUENCE_RP";
  protected static final String CDF_BOP_SEQUENCE_SP = "BOP_SEQUENCE_SP";
  protected static final String CDF_BOP_CONTRACTED_IND = "BOP_CONTRACTED_IND";
  protected static final String CDF_BOP_TMCODE = "BOP_TMCODE";
  protected static final String CDF_BOP_TM_VERSION = "BOP_TM_VERSION";
  protected static final String CDF_BOP_SPCODE = "BOP_SPCODE";
  protected static final String CDF_BOP_SNCODE = "BOP_SNCODE";
  protected static final String CDF_EFF_FREE_AM = "EFF_FREE_AM";
  /**
   * Under the key CURRENCY_ID this value is read from each charge record and is never written to
   * the output. The currency reaches the output only inside the EFF_DISCOUNTED_AMOUNT money value.
   */
  protected static final String CDF_EFF_CURRENCY_ID = "CURRENCY_ID";


  /**
   * Created lazily by getInstance and then returned on every later call.
   */
  static volatile protected ChargeRecordsRead _instance = null;

  /*===============
   * Konstruktoren
   *===============*/


  public ChargeRecordsRead ()
  {
    // Every construction registers the new object, so each instance built directly registers
    // itself under the command again.
    initialize();
  }


  public void initialize ()
  {
    // Registers this object under command CHARGE_RECORDS.READ in version CMD_1_0.
    registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
  }


  /*==============
   * Klassenmethoden
   *================*/

  public static ChargeRecordsRead getInstance()
  {
    // The first call creates the object, which also runs the command registration. Once the field
    // is set, later calls return the same object.
    if (_instance == null) {
      _instance = new ChargeRecordsRead ();
    }
    return (_instance);
  }

  /**
   * @see DomainServiceAdapter#execute(ServiceContext, String, String,SVLObject, SVLObject)
   * Reads the charge records of a customer (and optionally a contract)
   * matching the given search criteria.
   *
   * @param   pContext	 ServiceContext
   * @param   pCommandName String
   * @param   pCommandVersion String
   * @param   pIn	 SVLObject
   * @param   pOut  SVLObject (out)
   *
   */
  @Override
  public void execute (ServiceContext pContext, String pCommandName,
                       String pCommandVersion, SVLObject pIn,
                       SVLObject pOut) throws ComponentException
  {

    // Mandatory input.
    checkMandatoryValues(pIn);

    // Optional inputs

    String[] vAttributeNames  = new String[pIn.size()];
    // Both arrays are sized by pIn.size(), and getInputValues fills them from index 0. Any slot it
    // leaves unfilled stays null in both arrays.
    Object[] vAttributeValues = new Object[vAttributeNames.length];

    // Collect the search criteria from the input.

    getInputValues(pContext, pIn, vAttributeNames, vAttributeValues, 0);

    // Get customer
    ContractI lContract = null;
    // When CS_ID is set, getInputValues has already resolved the customer once, and this call
    // resolves it again. lContract stays null, so a contract filter reaches the search only as a
    // CO_ID entry in the criteria arrays.
    OrgNodeI lCustomer =  getCustomer(pContext, pIn);


    // Get instance of cdr administrator
    CDRAdministrator vCDRAdmin = CDRAdministrator.getInstance();
    // This one-element array is handed to findChargeRecords as an out-parameter. After the search,
    // its first element is written to the output as SEARCH_IS_COMPLETE.
    boolean[] isSearchComplete = new boolean[1];
    SVLObjectList l_cdrs = vCDRAdmin.findChargeRecords(lContract, lCustomer,
                           vAttributeNames,
                           vAttributeValues, isSearchComplete);

    // When no record is found, UDRs is never set on the output.
    if (!l_cdrs.isEmpty()) 
    {
      // Sort the records according to their event type.
      SVLObject[] svlObjArr = l_cdrs.toArray();
      // The array is sorted in place by the order that UDRComparator defines. The output list is
      // then filled in that same order.
      Arrays.sort(svlObjArr, 0, svlObjArr.length, new UDRComparator());

      SVLObjectList lOutList = xfactory.createSVLObjectList();
      // The list is attached to the output before it is filled, and the loop below adds records to
      // this same list object.
      pOut.setValue(CDF_UDRs,lOutList);

      // Set output values.
      for (int vIndex=0; vIndex<svlObjArr.length; vIndex++) 
      {
        // Do a transformation.
        SVLObject vCurrentSVL = svlObjArr[vIndex];
        SVLObject vNewSVL = xfactory.createSVLObject();

        // Each record is copied field by field into a fresh object. The output therefore carries
        // only the fields that setOuputValues maps.
        setOuputValues(vCurrentSVL, vNewSVL);

        lOutList.add(vNewSVL);
      }

    }
    // This flag is written in every case, including when the search returned no records.
    pOut.setValue("SEARCH_IS_COMPLETE", isSearchComplete[0]);

  }


  /**
   * check the values of the input
   *
   * @param   pIn
   *
   */
  protected void checkMandatoryValues (SVLObject pIn) throws ComponentException
  {
    // SEARCH_LIMIT is read as an int and CS_ID as a long. The returned values are not kept, so the
    // calls serve only for their checks.
    getMandatoryIntValue(CDF_SEARCH_LIMIT, pIn);
    getMandatoryLongValue("CS_ID", pIn);
  }

  /**
   * Fill up all input values into an array where the index showes to which name
   * the value belongs.
   *
   * @param   pIn	 object with all paramaters
   * @param   pAttributeValues values using only the first entries
   * @param pStartIndex      the first free index in the input arrays
   * @return int        index to the next free value in the arrays
   * @exception com.welroro.ccb.func.ect.ComponentException
   */
  protected int getInputValues(ServiceContext pContext, SVLObject pIn, String[] pAttributeNames,
                               Object[] pAttributeValues, int pStartIndex) throws ComponentException
  {
    // The start index must not be negative; execute passes 0.
    assert(pStartIndex>=0);

    // i is the next free slot. Each criterion that is set writes its name and value at i and then
    // advances i, so the final i is the next free index.
    int i = pStartIndex;
    if (pIn.isAttributeSet(CDF_CDR_ID))  
    {
      pAttributeNames[i]  = CDF_CDR_ID;
      // Ids are stored as decimal strings; for example, CDR id 4711 becomes "4711".
      pAttributeValues[i] = Long.toString(pIn.getLongValue(CDF_CDR_ID));
      i++;
    }

    if (pIn.isAttributeSet("CS_ID"))  
    {
      // The stored value is the id of the customer object that getCustomer resolves, not the raw
      // input value.
      OrgNodeI customer = getCustomer(pContext, pIn);
      pAttributeNames[i]  = "CS_ID";
      pAttributeValues[i] = Long.toString(customer.getIDI());
      i++;
    }

    if (pIn.isAttributeSet("CO_ID")) 
    {
      Contract contract = getContract(pContext, pIn);

      // Only a contract whose type is rating, reconciliation or credit memo relevant becomes a
      // CO_ID criterion. Any other contract ends the whole read with an exception before the
      // search runs.
      if(contract.getContractType().isRatingRelevant()
          || contract.getContractType().isReconciliationRelevant() 
          || contract.getContractType().isCreditMemoRelevant())
      {
        pAttributeNames[i]  = "CO_ID";
        pAttributeValues[i] = Long.toString(contract.getIDI());
        i++;
      }
      else 
      {
        // Only rating, reconciliation or credit memo relevant contracts are accepted.
        Object[] params = {contract.getPublicKey()};
        // The contract's public key is passed as the message parameter.
        throw new ComponentException("CMS.UsageData.NotRatingReconciliationCreditMemoRelevantContract", params);
      }
    }


    if (pIn.isAttributeSet(CDF_SNCODE)) 
    {
      pAttributeNames[i]  = CDF_SNCODE;
      pAttributeValues[i] = Long.toString(pIn.getLongValue(CDF_SNCODE));
      i++;
    }

    if (pIn.isAttributeSet(CDF_SRV_CHARGE_TYPE)) 
    {
      pAttributeNames[i]  = CDF_SRV_CHARGE_TYPE;
      // The charge type character becomes a one-character string; for example, 'R' gives "R".
      pAttributeValues[i] = Character.toString(pIn.getCharValue(CDF_SRV_CHARGE_TYPE));
      i++;
    }
    if (pIn.isAttributeSet(CDF_BILLED_IND))  
    {
      pAttributeNames[i]  = CDF_BILLED_IND;
      // Unlike the id criteria, the billed indicator is stored as a boxed Integer rather than a
      // string.
      pAttributeValues[i] = pIn.getIntValue(CDF_BILLED_IND);
      i++;
    }

    if (pIn.isAttributeSet(CDF_BOP_ALTERNATIVE_IND))  
    {
      pAttributeNames[i]  = CDF_BOP_ALTERNATIVE_IND;
      // A true flag is stored as "1" and a false flag as "0".
      pAttributeValues[i] = pIn.getBooleanValue(CDF_BOP_ALTERNATIVE_IND)?"1":"0";
      i++;
    }

    // Map input SVLDateTime parameters to searchable date format.
    if (pIn.isAttributeSet(CDF_PERIOD_FROM))
    {
      SVLDateTime vDate = getDateTimeValue(CDF_PERIOD_FROM, pIn);
      // The name is written before the null check. If the date is null, i does not advance, so a
      // later criterion that is set overwrites this slot; without one, the name stays in place
      // with a null value.
      pAttributeNames[i] = CDF_PERIOD_FROM;
      if( vDate != null ) 
      { 
        //transform the date from local to utc date for the query against the cmdb
        Date lFromDate = ServerTime.convertToUTC(vDate.getDateTime());
        // The local time is first moved to UTC and then formatted the way CDRAdministrator formats
        // record dates.
        pAttributeValues[i] = CDRAdministrator.formatAsUDRDate(lFromDate);
        i++;
      }
    }

    if (pIn.isAttributeSet(CDF_PERIOD_TO)) 
    {
      SVLDateTime vDate = getDateTimeValue(CDF_PERIOD_TO, pIn);
      if (vDate != null) 
      {
        // Unlike PERIOD_FROM, the name here is written only after the null check, so a null end
        // date leaves no trace in the arrays.
        pAttributeNames[i] = CDF_PERIOD_TO;
        //transform the date from local to utc date for the query against the cmdb
        Date lToDate = ServerTime.convertToUTC(vDate.getDateTime());
        pAttributeValues[i] = CDRAdministrator.formatAsUDRDate(lToDate); 
        i++;
      }

    }

    if (pIn.isAttributeSet(CDF_SEARCH_LIMIT))  
    {
      pAttributeNames[i] = CDF_SEARCH_LIMIT;
      // Like the billed indicator, the limit is stored as a boxed Integer.
      pAttributeValues[i] = pIn.getIntValue(CDF_SEARCH_LIMIT);
      i++;
    }

    // When pStartIndex is 0, this is the number of filled slots. execute does not use the returned
    // value.
    return i;
  }


  /**
   * convert the ouput values of CDR to the ouput-format of this serviceclass
   *
   * @param   vCurrentSVL the charge record as read
   * @param   vNewSVL the output object to fill
   * @exception com.welroro.ccb.func.ect.ComponentException
   */
  protected void setOuputValues(SVLObject vCurrentSVL, SVLObject vNewSVL) 
  throws ComponentException
  {
    // Each output field is read from the record under a fixed key. These keys have to match the
    // attribute keys of the objects that findChargeRecords returns.
    vNewSVL.setValue(CDF_UDR_ID, vCurrentSVL.getIntValue("UDR_ID"));
    vNewSVL.setValue("CO_ID" , vCurrentSVL.getLongValue("41.36"));
    vNewSVL.setValue("CS_ID" , vCurrentSVL.getLongValue("41.37"));
    vNewSVL.setValue(CDF_CDR_ID, vCurrentSVL.getLongValue("36.62"));
    vNewSVL.setValue(CDF_CDR_SUB_ID, vCurrentSVL.getLongValue("36.63"));
    vNewSVL.setValue(CDF_END_TIME, vCurrentSVL.getDateTimeValue("57.1"));
    vNewSVL.setValue(CDF_PLCODE, vCurrentSVL.getLongValue("65.14"));
    vNewSVL.setValue(CDF_TMCODE, vCurrentSVL.getLongValue("46.39"));
    vNewSVL.setValue(CDF_TM_VERSION, vCurrentSVL.getLongValue("46.40"));
    vNewSVL.setValue(CDF_SPCODE, vCurrentSVL.getLongValue("46.43"));
    vNewSVL.setValue(CDF_SNCODE, vCurrentSVL.getLongValue("46.44"));
    vNewSVL.setValue(CDF_USER_PROFILE_ID, vCurrentSVL.getLongValue("382.167"));
    vNewSVL.setValue(CDF_SCCODE, vCurrentSVL.getLongValue("26.32"));
    // Prepay becomes true only for the character 'Y'; any other character gives false.
    vNewSVL.setValue(CDF_PREPAY_IND, (vCurrentSVL.getCharValue("26.157") =='Y'));
    // Indicators are turned into booleans by comparing with 1, so 0 or any other number gives
    // false.
    vNewSVL.setValue(CDF_SRV_CHARGE_OVERWRITE_IND, (vCurrentSVL.getLongValue("383.647")==1));
    vNewSVL.setValue(CDF_SRV_CHARGE_TYPE, vCurrentSVL.getCharValue("383.648"));

    vNewSVL.setValue(CDF_SRV_CHARGE_SUBTYPE, vCurrentSVL.getCharValue("383.649"));

    // These three counts are optional. Each is copied only when the record carries it.
    if (vCurrentSVL.isAttributeSet("383.650")) 
    {
      vNewSVL.setValue(CDF_SRV_CHARGE_NUM_ITEMS, vCurrentSVL.getLongValue("383.650"));
    }
    if (vCurrentSVL.isAttributeSet("383.651")) 
    {
      vNewSVL.setValue(CDF_SRV_CHARGE_NUM_DAYS, vCurrentSVL.getLongValue("383.651"));
    }
    if (vCurrentSVL.isAttributeSet("383.652")) 
    {
      vNewSVL.setValue(CDF_SRV_CHARGE_PRORATE_IND, vCurrentSVL.getLongValue("383.652"));
    }

    // All package-related fields are copied only when the record carries key 280.503.
    if (vCurrentSVL.isAttributeSet("280.503"))  
    {
      long bopPkgId = vCurrentSVL.getLongValue("280.503");
      vNewSVL.setValue(CDF_BOP_PACKAGE_ID, bopPkgId);

      if(vCurrentSVL.isAttributeSet("280.505"))  
      {
        long bopPkgVers = vCurrentSVL.getLongValue("280.505");
        vNewSVL.setValue(CDF_BOP_PACKAGE_VERSION, bopPkgVers);

        // The purpose lookup runs only when both values are present and neither equals the
        // NullConversion null marker. The package version is looked up by the pair of package id
        // and version, with CMS.BOP_PKG_NOT_FOUND as the message key.
        if (!NullConversion.isNull(bopPkgId)  && !NullConversion.isNull(bopPkgVers))
        {
          BOPPackageVersion bopPkgVersObj = getAbstractDomainObjectI(
                                              BOPPackageVersion.class, new Long[]{bopPkgId, bopPkgVers}, "CMS.BOP_PKG_NOT_FOUND"); 
          vNewSVL.setValue(CDF_BOP_PURPOSE_ID, bopPkgVersObj.getPurpose().getId());
        }
      }
      
      // When key 281.507 is set, BOP_SEQUENCE_RP is copied together with BOP_TMCODE and
      // BOP_TM_VERSION. Those two are read without a presence check of their own.
      if (vCurrentSVL.isAttributeSet("281.507")) 
      {
        vNewSVL.setValue(CDF_BOP_SEQUENCE_RP,vCurrentSVL.getLongValue("281.507"));
        vNewSVL.setValue(CDF_BOP_TMCODE,vCurrentSVL.getLongValue("282.39"));
        vNewSVL.setValue(CDF_BOP_TM_VERSION,vCurrentSVL.getLongValue("282.40"));
      }

      // In the same way, key 281.506 brings BOP_SEQUENCE_SP together with BOP_SPCODE.
      if (vCurrentSVL.isAttributeSet("281.506")) 
      {
        vNewSVL.setValue(CDF_BOP_SEQUENCE_SP,vCurrentSVL.getLongValue("281.506"));
        vNewSVL.setValue(CDF_BOP_SPCODE,vCurrentSVL.getLongValue("282.43"));
      }
      // BOP_SNCODE is checked on its own, independently of the two sequence blocks above.
      if (vCurrentSVL.isAttributeSet("282.44")) 
      {
        vNewSVL.setValue(CDF_BOP_SNCODE, vCurrentSVL.getLongValue("282.44"));
      }
    }

    // These two flags are written for every record, including records without a package id. Each
    // is true only when the stored value is 1.
    vNewSVL.setValue(CDF_BOP_ALTERNATIVE_IND, vCurrentSVL.getLongValue("281.459")==1);

    vNewSVL.setValue(CDF_BOP_CONTRACTED_IND, vCurrentSVL.getLongValue("281.519")==1);



    // The status is optional and copied only when it is present.
    if (vCurrentSVL.isAttributeSet("385.208"))  
    {
      vNewSVL.setValue(CDF_CHRG_SRV_STATUS, vCurrentSVL.getCharValue("385.208"));
    }

    // The interval start is always copied, but the interval end only when present.
    vNewSVL.setValue(CDF_CHRG_INTERVAL_START_TIME, vCurrentSVL.getDateTimeValue("386.1"));
    if (vCurrentSVL.isAttributeSet("387.1"))  
    {
      vNewSVL.setValue(CDF_CHRG_INTERVAL_END_TIME, vCurrentSVL.getDateTimeValue("387.1"));
    }
    double lFloatValue = vCurrentSVL.getFloatValue("384.5");
    long lCurrencyId = vCurrentSVL.getLongValue("384.7");
    // The amount and currency id form one money value, and the id is also output as a separate
    // field. An unknown currency id yields a money value with an empty letter code.
    SVLMoney money = xfactory.createSVLMoney(lFloatValue, getCurrencyLetterCode(lCurrencyId));
    vNewSVL.setValue(CDF_ITEM_PRICE_AMOUNT, money);
    vNewSVL.setValue(CDF_ITEM_PRICE_CURRENCY_ID, lCurrencyId);

    lFloatValue = vCurrentSVL.getFloatValue("45.5");
    lCurrencyId = vCurrentSVL.getLongValue("45.7");
    money = xfactory.createSVLMoney(lFloatValue, getCurrencyLetterCode(lCurrencyId));
    vNewSVL.setValue(CDF_RATED_FLAT_AMOUNT, money);
    vNewSVL.setValue(CDF_RATED_FLAT_AMOUNT_CURR_ID, lCurrencyId);
    // The gross indicator is true only for the stored value 1.
    vNewSVL.setValue(CDF_RATED_FLAT_AMOUNT_GROSS_IND, vCurrentSVL.getLongValue("45.8")==1);

    // These two are read by the names the free unit data of the record is stored under (the
    // effective currency as CURRENCY_ID) rather than by numeric keys.
    lFloatValue = vCurrentSVL.getFloatValue(CDF_EFF_FREE_AM);
    lCurrencyId = vCurrentSVL.getLongValue(CDF_EFF_CURRENCY_ID);

    // The discounted amount is output only when both the amount and the currency differ from the
    // NullConversion null marker. Otherwise the field stays unset.
    if (!NullConversion.isNull(lFloatValue) && !NullConversion.isNull(lCurrencyId))
    {
      money = xfactory.createSVLMoney(lFloatValue, getCurrencyLetterCode(lCurrencyId));
      vNewSVL.setValue(CDF_EFF_DISCOUNTED_AMOUNT, money);
    }

  }


  /**
   * Looks up the currency by its id and returns its letter code. When CurrencyAdministrator finds
   * no currency for the id, an empty string is returned.
   */
  private String getCurrencyLetterCode (long pCurrId) throws ComponentException
  {
    String retVal = "";
    CurrencyI currency = CurrencyAdministrator.getInstance().getCurrency (pCurrId);
    if (currency != null)
      retVal = currency.getLetterCodeI();
    return retVal;
  }

}
