package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.FinancialInstitutionI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentConfigurationAdministratorI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentTermsI;
import com.welroro.BusinessPartner.bscs_core.CustomerPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.FrameworkExtension.bscs_core.DelayResetSingleton;
import com.welroro.ccb.common.DelayAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.SettingsFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ObjectLevelReadQuery;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.sessions.Record;

/**
 *  Administrator class for the payment configuration. <br>
 * <br>
 * Implemented as a singleton.
 *
 */
public class PaymentConfigurationAdministrator extends AbstractDomainObject
      implements PaymentConfigurationAdministratorI,
         Singleton,
         TransientObject
{

   public final static String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
            + "PaymentConfigurationAdministrator.java, , 4.31.37, 4.31.37, " + "@@4.31.37"
            + ", 17-Jun-2021";

   /**
    * Created lazily by getInstance and newInstance. resetSingleton reloads the card data but keeps
    * this instance.
    */
   private static volatile PaymentConfigurationAdministrator _instance = null;
   
   /** The credit card companies list. */
   private volatile List<CreditCardCompany> _creditCardCompaniesList = new ArrayList<CreditCardCompany>();
   
   /**
    * Volatile because the reset timer thread replaces these references while request threads read
    * them. The map stays null when the business unit license is off.
    */
   private volatile Map<Long, List<CreditCardCompany>> _creditCardCompaniesMap;

   /**
    * The arrangement's payment method must be the concrete PaymentMethod class, or the cast throws
    * ClassCastException. pParty is passed through unchecked.
    */
   public PaymentTypeAuthorizationI authorizePaymentArrangementI(PartyI pParty,
      PaymentArrangementI pPaymentArrangement) throws ValidationException
   {

      if (pPaymentArrangement == null)
      {
         throw new ValidationException("Accounting.Parameter.ParameterIsNull",
               new Object[]
         { "authorizePaymentArrangementI" });
      }

      final PaymentMethod paymentMethod = (PaymentMethod)pPaymentArrangement
            .getPaymentMethodI();

      return paymentMethod.authorizePaymentArrangement(pParty, pPaymentArrangement);
   }

   /**
    * An empty result throws instead of returning an empty Vector.
    */
   public Vector<Record> getAllBankInstitutesByValue() throws ValidationException
   {

      String sqlStatement =
         "SELECT BANK_ID, BANKCODE, BANKNAME, BANKZIP, BANKLOC, BANKSTREET, BANKSTREETNO FROM BANK_ALL"
               + " WHERE BANKTYPE = 'B'";

      Vector<Record> dbResult = TransactionContext.getCurrent().getUnitOfWork().executeSQL(sqlStatement);
      if (dbResult.isEmpty())
      {
         throw new ValidationException("CommonDomain.Database.NoResultFound");
      }
      return dbResult;
   }

   /**
    * With both arguments null, this returns all banks and inherits that method's exception when
    * there are none. With either argument set, an empty match returns an empty Vector.
    */
   public Vector<Record> getBankInstitutesByCodeAndNameI(String pBankCode, String pBankName)
   {

      Vector<Record> dbResult = null;

      if (NullConversion.isNull(pBankCode) && NullConversion.isNull(pBankName))
      {
         dbResult = getAllBankInstitutesByValue();

         return dbResult;
      }
      else
      {
         StringBuilder sqlStatement =
            new StringBuilder(
                  "SELECT BANK_ID, BANKCODE, BANKNAME, BANKZIP, BANKLOC, BANKSTREET, BANKSTREETNO FROM BANK_ALL"
                        + " WHERE BANKTYPE = 'B' ");

         DataReadQuery lQuery = new DataReadQuery();
         // Values go in the same order as the addArgument calls, because executeQuery binds them
         // by position.
         List<String> lArguments = new ArrayList<String>(2);

         if (!NullConversion.isNull(pBankCode))
         {
            sqlStatement.append(" AND BANKCODE=#CODE");
            lQuery.addArgument("CODE");
            lArguments.add(pBankCode);
         }

         if (!NullConversion.isNull(pBankName))
         {
            sqlStatement.append(" AND BANKNAME=#NAME");
            lQuery.addArgument("NAME");
            lArguments.add(pBankName);
         }

         lQuery.setSQLString(sqlStatement.toString());
         dbResult = (Vector<Record>)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lArguments);

      }
      return dbResult;

   }

   /**
    * Singleton pattern.
    *
    * @return the singleton instance
    * @throws ComponentException if the instance cannot be created
    */
   public static PaymentConfigurationAdministrator getInstance() throws ComponentException
   {
      // Unsynchronized fast path. newInstance checks again under the class lock, so at most one
      // instance is built.
      if (_instance == null)
      {
         _instance = newInstance();
      }
      return _instance;
   }

   public PaymentMethodI getSimplePaymentMethodI() throws ComponentException
   {
      // With no setting, this returns null. A non-numeric setting makes parseLong throw
      // NumberFormatException.
      String id = SettingsFactory.getInstance().getAccountingSettings().getSimplePaymentMethodId();
      if (id == null)
      {
         return null;
      }
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression expression = builder.get("_id").equal(Long.parseLong(id));

      return (PaymentMethodI)AbstractFactory.readQueryObject(PaymentMethod.class, expression);
   }


   public boolean isValidFinancialInstitutionI(FinancialInstitutionI pFinancialInstitution)
      throws ValidationException
   {

      if (pFinancialInstitution == null)
      {
         throw new ValidationException("Accounting.Parameter.ParameterIsNull",
               new Object[]
         { "isValidFinancialInstitutionI" });
      }

      // Only null is rejected, and every non-null institution counts as valid.
      return true;
   }

   public boolean isValidPaymentMethodI(PaymentMethodI pPaymentMethod) throws ValidationException
   {

      if (pPaymentMethod == null)
      {
         throw new ValidationException("Accounting.Parameter.ParameterIsNull",
               new Object[]
         { "isValidPaymentMethodI" });
      }
      final PaymentMethod paymentMethod = (PaymentMethod)pPaymentMethod;

      return paymentMethod.isValid();
   }

   public boolean isValidPaymentTermsI(PaymentTermsI pPaymentTerms) throws ValidationException
   {

      if (pPaymentTerms == null)
      {
         throw new ValidationException("Accounting.Parameter.ParameterIsNull",
               new Object[]
         { "isValidPaymentTermsI" });
      }

      // Only null is rejected, and every non-null terms object counts as valid.
      return true;
   }

   /**
    * Create a new Instance of this class.
    *
    * @return a new instance
    * @throws ComponentException if the instance cannot be created
    */
   private synchronized static PaymentConfigurationAdministrator newInstance()
         throws ComponentException
   {
      PaymentConfigurationAdministrator tmp;
      if (_instance != null)
      {
         return _instance;
      }
      // The factory may return null, so direct construction is the fallback. initialize runs
      // before the instance is stored, so the reset timer is scheduled and the card list loaded
      // exactly once per built instance.
      tmp =
         (PaymentConfigurationAdministrator)AbstractFactory.createSingleton(
               PaymentConfigurationAdministrator.class.getName(), PaymentConfigurationAdministrator.class);
      if (tmp == null)
      {
         tmp = new PaymentConfigurationAdministrator();
      }
      tmp.initialize();
      _instance = tmp;
      return _instance;
   }

   /**
    *  performs a final validation before a  customer paymentarrangement is created.
    *
    * @param pParty party owning the arrangement
    * @param pPaymentArrangement the new payment arrangement
    * @return true if a payment arrangement can be created
    */
   public boolean validatePaymentArrangementI(PartyI pParty, PaymentArrangementI pPaymentArrangement)
         throws ValidationException
   {
      if (pPaymentArrangement == null)
      {
         throw new ValidationException("Accounting.Parameter.ParameterIsNull",
               new Object[]
         { "validatePaymentArrangementI" });
      }

      final PaymentMethod paymentMethod = (PaymentMethod)pPaymentArrangement
            .getPaymentMethodI();

      return paymentMethod.validatePaymentArrangement(pParty, pPaymentArrangement);

   }

   /**
    * Searches for the default payment terms. Note: no validation is executed
    * against the payment method. It could be, that the returned payment terms are obsolete for the
    * default payment method.
    *
    * @return the payment terms
    */
   public PaymentTerms getDefaultPaymentTerms() throws ComponentException, ValidationException
   {
      // Returns the terms of the first condition flagged 'X', in read order. Returns null when
      // none is flagged.
      Vector<PaymentCondition> paymentConditions = AbstractFactory.readAllObjects(PaymentCondition.class);

      int size = paymentConditions.size();
      for (int i = 0; i < size; i++)
      {
         PaymentCondition condition = paymentConditions.get(i);
         if (condition.isDefault())
         {
            return condition.getPaymentTerm();
         }
      }

      return null;
   }


   /**
    * Both arguments must be non-null. A missing method and term pair throws rather than returning
    * null.
    */
   public PaymentCondition getPaymentMode(PaymentMethodI pPaymentMethod, PaymentTermsI pPaymentTerm)
         throws ComponentException
   {

      long paymentMethodId = pPaymentMethod.getIDI();
      long paymentTermId = pPaymentTerm.getIDI();
      ExpressionBuilder paymentCondition = new ExpressionBuilder();
      Expression exp =
         paymentCondition.get("_paymentMethodId").equal(paymentMethodId).and(
               paymentCondition.get("_paymentTermId").equal(paymentTermId));

      PaymentCondition mode = (PaymentCondition)AbstractFactory.readQueryObject(PaymentCondition.class,
            exp);
      if (mode == null)
      {
         throw new ComponentException("CMS.Accounting.PaymentConditionNotFound",
               new Object[]
         {  Long.valueOf(paymentMethodId), pPaymentMethod.getNameI(), Long.valueOf(paymentTermId), pPaymentTerm.getNameI()});
      }

      return mode;
   }


   /**
    * Searches for the default payment term.
    *
    * @param pPaymentMethod payment method
    * @return the default payment terms
    * @throws ComponentException
    */
   public PaymentTerms getDefaultPaymentTerms(PaymentMethodI pPaymentMethod)
         throws ComponentException
   {

      ExpressionBuilder paymentCondition = new ExpressionBuilder();
      // Here any non-null _default counts as the default, unlike isDefault, which requires 'X'.
      Expression exp =
         paymentCondition.get("_paymentMethodId").equal(pPaymentMethod.getIDI()).and(
               paymentCondition.get("_default").notNull());

      PaymentCondition condition = (PaymentCondition)AbstractFactory.readQueryObject(
            PaymentCondition.class, exp);

      if (condition == null)
      {
         throw new ComponentException("CMS.Accounting.DefaultPaymentTermsNotFound",
               new Object[]
         { String.valueOf(pPaymentMethod.getIDI()), pPaymentMethod.getNameI() });

      }

      return condition.getPaymentTerm();
   }
   
   /**
    * Searches for the default payment term for the given payment method id.
    *
    * @param pPaymentMethodId payment method id
    * @return the default payment terms
    * @throws ComponentException
    */

   public PaymentTerms getDefaultPaymentTerms(long pPaymentMethodId) throws ComponentException
   {
      PaymentMethod method = (PaymentMethod)AbstractFactory.getObjectFromID(PaymentMethod.class,
            new Serializable[]
            {  pPaymentMethodId});
      if (method == null)
      {
         // An unknown payment method id throws before the default terms lookup.
         throw new ComponentException("CMS.RC6720", new Object[]
         {  Long.valueOf(pPaymentMethodId)});
      }

      return getDefaultPaymentTerms(method);
   }


   /**
    * Builds a new CustomerPaymentArrangement that uses the method's default condition and is valid
    * from the current server date. The argument must be a PaymentArrangement for the cast on the
    * next lines.
    */
   public PaymentArrangementAssignment assignDefaultPaymentMode(
         PaymentArrangementI pPaymentArrangement) throws ComponentException
   {
      PaymentMethodI method = pPaymentArrangement.getPaymentMethodI();

      ExpressionBuilder paymentCondition = new ExpressionBuilder();
      Expression exp =
         paymentCondition.get("_paymentMethodId").equal(method.getIDI()).and(
               paymentCondition.get("_default").notNull());

      PaymentCondition condition = (PaymentCondition)AbstractFactory.readQueryObject(
            PaymentCondition.class, exp);
      if (condition == null)
      {
         throw new ComponentException("CMS.Accounting.DefaultPaymentTermsNotFound",
               new Object[]
         { Long.valueOf(method.getIDI()), method.getNameI() });

      }

      CustomerPaymentArrangement paymentArrangement =
         (CustomerPaymentArrangement)AbstractFactory.createObject(CustomerPaymentArrangement.class);

      // The link is set in both directions: the child points to its method, and the parent lists
      // the child.
      paymentArrangement.setPaymentMethod(pPaymentArrangement);
      ((PaymentArrangement)pPaymentArrangement).addPaymentArrangement(paymentArrangement);
      paymentArrangement.setPaymentCondition(condition);
      paymentArrangement.setValidFrom(ServerTime.getCurrentDate());

      return paymentArrangement;
   }
   
   /************************** CREDIT CARD COMPANIES RELATED ************************/
   
   /**
    * Initialize credit card companies.
    */
   private void initializeCreditCardCompanies() throws ComponentException
   {

      // Loads only when the list is null or empty, as after reset. The map is rebuilt together
      // with the list so the two always match.
      if (_creditCardCompaniesList == null || _creditCardCompaniesList.isEmpty())
      {
         ReadAllQuery query = new ReadAllQuery();
         query.addAscendingOrdering("_name");
         query.setReferenceClass(CreditCardCompany.class);
         // 0: do not check the cache
         query.setCacheUsage(ObjectLevelReadQuery.DoNotCheckCache);
         _creditCardCompaniesList = AbstractFactory.readQueryObjects(query);
         _creditCardCompaniesMap = initializeCreditCardCompaniesMapByBusinessUnit(_creditCardCompaniesList);
      }
   }
   
   /**
    * Initialize a map based on business unit id with associated list of credit card companies.
    * @param pCreditCardCompaniesList credit card companies list
    * @return the map with associations between business units and credit card companies
    * @throws ComponentException
    */
   protected Map<Long, List<CreditCardCompany>> initializeCreditCardCompaniesMapByBusinessUnit(
         List<CreditCardCompany> pCreditCardCompaniesList) throws ComponentException
   {
      // With the license off, this returns null, and getAllCreditCardCompaniesI then uses only the
      // list. Companies without a business unit are left out of the map, so they are not visible
      // while the license is on.
      if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_APPLY_BUSINESS_UNIT.getName()))
      {
         Map<Long, List<CreditCardCompany>> lCreditCardCompaniesMap = new HashMap<Long, List<CreditCardCompany>>();
         
         // The input is sorted by _name, so each business unit's list keeps that name order.
         for (CreditCardCompany creditCardCompany : pCreditCardCompaniesList)
         {
            Long businessUnitId = creditCardCompany.getBusinessUnitId();
            if (!NullConversion.isNull(businessUnitId))
            {
               if (!lCreditCardCompaniesMap.containsKey(businessUnitId))
               {
                  lCreditCardCompaniesMap.put(businessUnitId, new ArrayList<CreditCardCompany>());
               }
               lCreditCardCompaniesMap.get(businessUnitId).add(creditCardCompany);
            }
         }
         
         return lCreditCardCompaniesMap;
      }

      return null;
   }
   
   /**
    * Gets a list of all credit card companies
    *
    * @return List<CreditCardCompany> a list of all credit card companies
    */
   @Override
   public List<CreditCardCompany> getAllCreditCardCompaniesI() throws ComponentException
   {
      if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_APPLY_BUSINESS_UNIT.getName()))
      {
         // A business unit with no companies gets an empty immutable list. Otherwise the shared
         // cached list itself is returned.
         Long cmsUserBusinessUnit = CMSUser.getCMSUser().checkCurrentBusinessUnit();
         List<CreditCardCompany> lCreditCardCompaniesList = _creditCardCompaniesMap.get(cmsUserBusinessUnit);
         if (lCreditCardCompaniesList == null)
         {
            return Collections.<CreditCardCompany> emptyList();
         }
         return lCreditCardCompaniesList;
      }
      return _creditCardCompaniesList;
   }
   
   /**
    * Returns an credit card company for a given id.
    * 
    * @param pCreditCardCompanyId id of the credit card company
    * @return credit card company
    */
   @Override
   public CreditCardCompany getCreditCardCompanyI(long pCreditCardCompanyId) throws ComponentException
   {
      CreditCardCompany lCreditCardCompany = null;

      if (pCreditCardCompanyId < 0L)
      {
         return null;
      }


      // Linear search, limited to the companies visible to the current user under the license
      // rules.
      for (Iterator<CreditCardCompany> lIter = getAllCreditCardCompaniesI().iterator(); lIter.hasNext();)
      {
         lCreditCardCompany = lIter.next();
         if (lCreditCardCompany.getIDI() == pCreditCardCompanyId)
         {
            return lCreditCardCompany;
         }
      }
      return null;
   }
   
   /************************** END CREDIT CARD COMPANIES RELATED ****************************/
   
   public void initialize() throws ComponentException
   {
      // set the timer for the next reset
      DelayAction.getInstance().addObject(
            new DelayResetSingleton(this.getClass(), "resetSingleton"), getResetDelay());

      //initialize credit card companies with the singleton creation
      initializeCreditCardCompanies();
   }

   
   
   
   // ************************** resetting and timer **************************************

   /**
    * reset the singleton.
    * <p>
    * The credit card company list will be cleared.
    */
   private void reset()
   {

      // reset the credit card list
   	_creditCardCompaniesList = new ArrayList<CreditCardCompany>();
   }

   /**
    * Calculates the delay until 00:05 of the next day.
    *
    * @return the delay in milliseconds
    */
   private static long getResetDelay()
   {
      // calculate the reset delay
      Calendar calendarNow = Calendar.getInstance();
      // Calendar is lenient by default, so adding one to the last day of a month rolls over to the
      // first day of the next month.
      int date = calendarNow.get(Calendar.DATE) + 1;
      // one day later
      calendarNow.set(Calendar.DATE, date);
      calendarNow.set(Calendar.HOUR_OF_DAY, 0);
      // hours from 0-23
      calendarNow.set(Calendar.MINUTE, 5);
      // minutes from 0-59
      calendarNow.set(Calendar.SECOND, 0);
      calendarNow.set(Calendar.MILLISECOND, 0);
      // milliseconds from 0-999

      long resetDelay = calendarNow.getTime().getTime() - System.currentTimeMillis();
      // At 22:00 the target is 00:05 the next day, so the delay is 2 h 05 min = 7,500,000 ms.
      return resetDelay;
   }

   /**
    * The timerservice calls this method. <br>
    * It resets the singleton and schedules the next reset.
    *
    * @throws ComponentException if resetting fails
    */
   public static synchronized void resetSingleton() throws ComponentException
   {
      // If no instance exists, getInstance creates one, and creating it already schedules a reset
      // and loads the cards.
      PaymentConfigurationAdministrator instance = getInstance();

      // Must come before initializeCreditCardCompanies. A non-empty list would skip the reload,
      // and the map would keep its old content.
      instance.reset();

      // set the timer for the next reset
      DelayAction.getInstance().addObject(
            new DelayResetSingleton(instance.getClass(), "resetSingleton"), getResetDelay());
      
      //initialize credit card companies again
      instance.initializeCreditCardCompanies();
   }
   
}
