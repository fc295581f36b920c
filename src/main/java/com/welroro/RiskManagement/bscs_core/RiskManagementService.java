/*
 * Turns risk-management requests into SVLObject output: it lists thresholds, authorizes a
 * customer's payment arrangement, runs credit scoring and searches the black list. Each request
 * method takes input from p_in where it needs it and delegates to a domain lookup, an
 * administrator singleton or the injected credit score manager. It then writes named attributes
 * into p_out, leaving out or replacing marker values such as -Double.MAX_VALUE, Long.MIN_VALUE and
 * null dates. customerCreditScore needs setCreditScoreManager to have been called first. None of
 * the methods reads p_version.
 */
package com.welroro.RiskManagement.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConfigurationAdministrator;
import com.welroro.BusinessPartner.bscs_core.external.CreditScoreI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.RiskManagement.bscs_core.corba.external.ExternalBlackListEntryOutputI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.riskManagement.manager.ICreditScoreManager;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.springframework.stereotype.Service;

@Service("riskManagementService")
public class RiskManagementService
  extends DomainService
  implements Singleton
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/RiskManagementService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * Assigned only through setCreditScoreManager. customerCreditScore dereferences it directly, so
   * it has to be set before that method runs.
   */
  private ICreditScoreManager _creditScoreManager;
  /**
   * Created lazily by getInstance. volatile makes the assigned reference visible to other threads.
   */
  private static volatile RiskManagementService _instance;


  /**
   * Reads every stored Threshold and, when at least one exists, attaches a thresholdsRead list
   * with one entry per threshold. When none is found, p_out gets no thresholdsRead attribute at
   * all. p_in and pCustomer are not read.
   */
  public void readThresholds(String p_version, SVLObject p_in, SVLObject p_out, 
                             AbstractDomainObjectI pCustomer)
    throws ComponentException
  {
    // Let's start with search
    Vector<Threshold> thresholdList = 
      (Vector<Threshold>) AbstractFactory.readAllObjects(Threshold.class);
    // Do we have something to display?
    if (thresholdList.isEmpty() == false)
    {
      // now build the output structure...
      SVLObjectList outThresholdList = xfactory.createSVLObjectList();
      p_out.setValue("thresholdsRead",outThresholdList);
      
      SVLObject outThreshold;
      // Iterate through the found thresholds
      Iterator<Threshold> thresholdIterator = thresholdList.iterator();
      while (thresholdIterator.hasNext())
      {
        ThresholdI threshold  = thresholdIterator.next();
        // Build threshold structure
        outThreshold = xfactory.createSVLObject();
        outThreshold.setValue("TR_ID",threshold.getIDI());
        outThreshold.setValue("TRTEXT",threshold.getTextI());
        outThreshold.setValue("TRTYPE",threshold.getTypeI());
        outThreshold.setValue("TR_DEF",threshold.isDefaultI());
        outThresholdList.add(outThreshold);
      }
    }
  }


  /**
   * The method is synchronized, so concurrent first calls still create only one instance. This
   * method does not give that instance a credit score manager.
   */
  public static synchronized RiskManagementService getInstance()
  {
    if (_instance == null)
    {
      _instance = new RiskManagementService();
    }
    return _instance;
  }


  /**
   * Authorizes the customer's current payment arrangement through the payment configuration
   * administrator. It copies the result both to p_out and onto the arrangement's payment type
   * authorization, so the clone carries the outcome. p_in is not read, and the customer account
   * and its actual arrangement must be non-null.
   */
  public void authorizePaymentArrangement(String p_version, SVLObject p_in, SVLObject p_out, CustomerOrgNodeI p_custOrgNodeClone)
    throws ComponentException
  {
    PaymentArrangementI arrangement = null;    
    PaymentTypeAuthorizationI output = null;    
    
    arrangement = p_custOrgNodeClone.getCustomerAccountI().
                                     getActualPaymentArrangementI();
    // Fetched before authorization so that the result fields can be copied into it afterwards.
    PaymentTypeAuthorizationI pa = arrangement.getPaymentTypeAuthorizationI();
    
    // now perform the authorization
    PaymentConfigurationAdministrator admin = 
            PaymentConfigurationAdministrator.getInstance();

    // A null result leaves both p_out and pa unchanged.
    output = admin.authorizePaymentArrangementI(null, arrangement);
    // now set output attributes
    if (output != null)
    {
      CurrencyI curr = p_custOrgNodeClone.getCustomerAccountI().getCurrencyI();
      // Without an account currency no money value can be built, so AUTH_CREDIT is left out while
      // the other AUTH_ attributes are still written.
      if (curr != null)
      {
        double amount = output.getCreditI();
        // -Double.MAX_VALUE marks an absent credit. For example, a credit of 500.0 with letter
        // code EUR produces AUTH_CREDIT as 500.0 EUR, whereas the marker produces no AUTH_CREDIT.
        if ( amount != -Double.MAX_VALUE )
        {
          p_out.setValue( "AUTH_CREDIT", xfactory.createSVLMoney( amount, curr.getLetterCodeI() ) );
        }
      }
      p_out.setValue("AUTH_OK",output.isOkI());
      p_out.setValue("AUTH_NO",output.getCodeI());
      p_out.setValue("AUTH_TN",output.getPhoneNoI());
      p_out.setValue("AUTH_REMARK",output.getRemarkI());

      pa.setIsOkI(output.isOkI());
      pa.setDateOfAuthorizationI(output.getDateOfAuthorizationI());
      pa.setCodeI(output.getCodeI());
      // Unlike the p_out attribute, the credit is copied here even when it is the
      // -Double.MAX_VALUE marker.
      pa.setCreditI(output.getCreditI());
      pa.setPhoneNoI(output.getPhoneNoI());
      pa.setRemarkI(output.getRemarkI());
    }

  }


  /**
   * Scores the customer through the injected manager, using the provider CREDIT_SCORE_PROVIDER and
   * the mode MODE from p_in, and maps the score detail map onto the CS_ and CSC_ output
   * attributes. A null score leaves p_out unchanged.
   */
  public void customerCreditScore(String p_version, SVLObject p_in, SVLObject p_out, CustomerOrgNodeI p_custOrgNodeClone)
    throws ComponentException
  {
    // Init
    CreditScoreI creditScore = _creditScoreManager.
                               performCreditScoring(p_custOrgNodeClone, 
                                                    p_in.getStringValue("CREDIT_SCORE_PROVIDER"), 
                                                    p_in.getCharValue("MODE"));
    if (creditScore != null)
    {
      // Details are read by fixed keys and cast. Wherever they are read, CreditAmount and
      // DepositAmount must be present as Double, and PaymentMode and CreditScoreDate as Long, or
      // the cast and unboxing fail.
      Map<String, Serializable> csDetails = creditScore.getScoreDetailsI();
      p_out.setValue("CS_ID", p_custOrgNodeClone.getCustomerIdI());
      CurrencyI curr = p_custOrgNodeClone.getCustomerAccountI().getCurrencyI();
      if (curr != null)
      {
        double amount = ((Double) csDetails.get("CreditAmount")).doubleValue();
        // -Double.MAX_VALUE means no amount, so the matching money attribute is left out.
        if ( amount != -Double.MAX_VALUE )
        {
          p_out.setValue( "CSC_CREDIT", xfactory.createSVLMoney( amount, curr.getLetterCodeI() ) );
        }
        amount = ((Double) csDetails.get("DepositAmount")).doubleValue();
        if ( amount != -Double.MAX_VALUE )
        {
          p_out.setValue( "CSC_DEPOSIT", xfactory.createSVLMoney( amount, curr.getLetterCodeI() ) );
        }
      }
      p_out.setValue("CSC_STATUS", csDetails.get("CreditStatus"));
      p_out.setValue("CSC_REMARK", csDetails.get("Remark"));
      
      long paymentMode = ((Long) csDetails.get("PaymentMode")).longValue();
      // Long.MIN_VALUE means no payment mode and is reported as "0". For example, a mode of 3
      // becomes "3" and the marker becomes "0".
      if ( paymentMode == Long.MIN_VALUE )
      {
        paymentMode = 0;
      }
      p_out.setValue("CSC_NEWPAYMENT_MODE", String.valueOf(paymentMode));
      
      
      p_out.setValue("CSC_CREDITSCORE", csDetails.get("CreditScore"));
      p_out.setValue("DUNNING_MODE", csDetails.get("DunningMode"));
      // Threshold values are copied as stored, with no marker filtering unlike the amounts.
      p_out.setValue("TR1_ID", csDetails.get("Threshold1"));
      p_out.setValue("TR2_ID", csDetails.get("Threshold2"));
      p_out.setValue("TR3_ID", csDetails.get("Threshold3"));
      long lastChecDate = ((Long) csDetails.get("CreditScoreDate")).longValue();
      // A null date is sent as an empty SVLDate instead of being omitted, so CSC_CSCREDIT_DATE is
      // present whenever a score exists.
      if (NullConversion.isNull(lastChecDate))
      {
        // should set null
        SVLDate svl_date_null = xfactory.createSVLDate();
        p_out.setValue("CSC_CSCREDIT_DATE", svl_date_null);      
      } else {
        // conversion needed because of different time-format
        Date d = CAASTimeConverter.toDate(lastChecDate);
        SVLDate svlDate = xfactory.createSVLDate(d);
        p_out.setValue("CSC_CSCREDIT_DATE", svlDate);      
      }
    }
  }


  /**
   * Searches black list entries that match the optional criteria from p_in. It returns at most
   * srch_count entries, or 10 by default, plus a flag telling whether the result was cut short.
   * pCustomer is not read.
   */
  public void searchBlackList(String p_version, SVLObject p_in, SVLObject p_out, 
                              AbstractDomainObjectI pCustomer)
    throws ComponentException
  {
    // let's get some search criteria - all of them are optional
    int pLimit =0;
    
    String taxRegNo      = p_in.getStringValue("taxRegNo");
    String name          = p_in.getStringValue("name");
    String zip            = p_in.getStringValue("zip");
    String city           = p_in.getStringValue("city");
    String street         = p_in.getStringValue("street");
    String idNo           = p_in.getStringValue("idNo");
    String bankAccountNo  = p_in.getStringValue("bankAccountNo");
    // finally the search limit... how many should be returned?
    if ( p_in.isAttributeSet("srch_count") )
    {
        pLimit = p_in.getIntValue("srch_count");
    }
    // A missing, zero or negative srch_count falls back to 10.
    if (pLimit <=0)
    {
        // no input, so set 10 as default
        pLimit = 10;
    }
    // Let's start with search
    RiskManagementAdministrator admin = RiskManagementAdministrator.getInstance();
    // The limit is not passed to the search, so truncation happens in the loop below.
    Vector<ExternalBlackListEntryOutputI> list = 
        admin.searchForBlackListEntry(taxRegNo,name,zip,city,street,idNo,bankAccountNo);  
    // first set the list
    SVLObjectList blackList = xfactory.createSVLObjectList();
    // set the complete search indicator
    SVLObject blackObj = null;      
    // search_is_complete is false only when more entries were found than will be returned. For
    // example, 12 matches with limit 10 gives false and 10 entries, while exactly 10 matches gives
    // true.
    if (list.size() > pLimit)
    {
        p_out.setValue("search_is_complete", false);      
    } else {
        p_out.setValue("search_is_complete", true);      
    }
    // Iterate through the found black list entries
    Iterator<ExternalBlackListEntryOutputI> blackIterator = list.iterator();
    ExternalBlackListEntryOutputI black = null;
    // Init counter
    int pdpIndex = 0;
    // pdpIndex counts the entries taken, so the loop stops after pLimit entries even if more
    // remain.
    while ((blackIterator.hasNext()) && (pdpIndex < pLimit))
    {
      pdpIndex++;
      black = blackIterator.next();
      // Build BLACK structure
      blackObj = xfactory.createSVLObject();
      blackObj.setValue("taxRegNo",black.taxRegNo);
      blackObj.setValue("name",black.name);
      blackObj.setValue("city",black.city);
      blackObj.setValue("street",black.street);
      blackObj.setValue("zip",black.zip);
      blackObj.setValue("idNo",black.idNo);
      blackObj.setValue("bankAccountNo",black.bankAccountNo);
      blackObj.setValue("media",black.media);
      // set only if not null
      if ( black.noOfLines != Long.MIN_VALUE )
      {
        // Long.MIN_VALUE in noOfLines marks an absent count, so the attribute is written only for
        // real values.
        blackObj.setValue("noOfLines",black.noOfLines);
      }
      blackObj.setValue("status",black.status);
      
      // set only if not null
      long lDate = black.startDate;
      // Null dates are left out. Set dates are converted from the long form to a CAAS date and
      // written through setCAASDateValue.
      if (!NullConversion.isNull(lDate))
      {
        setCAASDateValue("startDate", blackObj, CAASDateConverter.toCAASDate(lDate));      
      }
      // set only if not null
      lDate = black.stopDate;
      if (!NullConversion.isNull(lDate))
      {
        setCAASDateValue("stopDate", blackObj, CAASDateConverter.toCAASDate(lDate));      
      }
      blackObj.setValue("type",black.type);
      
      // set only if not null
      if ( black.userId != Long.MIN_VALUE )
      {
        blackObj.setValue("userId",black.userId);
      }
      
      // Add elements to list and return
      blackList.add( blackObj );
    }
    // With no matches, blackList is not set at all, while search_is_complete is still written as
    // true.
    if (blackList.isEmpty() == false)
    {
      p_out.setValue("blackList", blackList);
    }
  }


  @DontObfuscate
  @Mandatory
  public void setCreditScoreManager(ICreditScoreManager pCreditScoreManager)
  {
    // Stores the manager used by customerCreditScore and replaces any earlier one.
    _creditScoreManager = pCreditScoreManager;
  }

}
