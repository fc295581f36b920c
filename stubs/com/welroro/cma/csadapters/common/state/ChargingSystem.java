/* Stand-in for the charging system itself (SDP/AIR account data, Account Finder, HLR behind EMA, voucher server): the in-memory state all adapter stand-ins read and change. */
package com.welroro.cma.csadapters.common.state;

import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;
import com.welroro.cma.csadapters.air.service.dto.common.FafInformation;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PamInformation;
import com.welroro.cma.csadapters.air.service.dto.common.PromotionPlanInformation;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import com.welroro.cma.csadapters.air.service.dto.common.UsageCounterUsageThresholdInformation;
import com.welroro.cma.csadapters.air.service.dto.common.UsageThresholdUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccumulatorsOutput;
import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;

/**
 * The charging system the adapters talk to, kept in memory: subscribers with their accounts
 * (main and dedicated accounts, accumulators, offers, usage counters and thresholds, FaF and
 * community lists, service class and offerings, PAM services, promotion plans), the Account
 * Finder's number-to-SDP entries, the HLR subscribers and the vouchers. It starts empty; every
 * entry is made by a request. Callers synchronize on {@link #getInstance()} around a request.
 * Records handed to callers are copies ({@link #copy(Object)}).
 */
public final class ChargingSystem {

   /** Key prefix of a subscriber in snapshots. */
   public static final String AIR = "AIR:";

   /** Key prefix of an Account Finder entry in snapshots. */
   public static final String AF = "AF:";

   /** Key prefix of an HLR subscriber in snapshots. */
   public static final String HLR = "HLR:";

   /** Key prefix of a voucher (by serial number) in snapshots. */
   public static final String VS = "VS:";

   /** The one charging system of this process. */
   private static final ChargingSystem INSTANCE = new ChargingSystem();

   /** Subscribers by subscriber number. */
   private final Map<String, Subscriber> _subscribers = new HashMap<String, Subscriber>();

   /** Account Finder entries: "<identifier type>:<identifier>" to SDP id. */
   private final Map<String, String> _accountFinder = new HashMap<String, String>();

   /** HLR subscribers by MSISDN. */
   private final Map<String, HlrSubscriber> _hlr = new HashMap<String, HlrSubscriber>();

   /** Vouchers by serial number. */
   private final Map<String, GetVoucherDetailsOutput> _vouchers = new LinkedHashMap<String, GetVoucherDetailsOutput>();

   /** Next product id given to an offer instance. */
   private int _nextProductID = 1;

   /**
    * Only {@link #getInstance()} creates it.
    */
   private ChargingSystem() {
   }

   /**
    * @return the charging system (also the lock for a request)
    */
   public static ChargingSystem getInstance() {
      return INSTANCE;
   }

   /**
    * @param pNumber a subscriber number
    * @return the subscriber, or null if not installed
    */
   public Subscriber getSubscriber(final String pNumber) {
      return _subscribers.get(pNumber);
   }

   /**
    * Installs or removes a subscriber.
    *
    * @param pNumber the subscriber number
    * @param pSubscriber the subscriber, or null to remove it
    */
   public void putSubscriber(final String pNumber, final Subscriber pSubscriber) {
      if (pSubscriber == null) {
         _subscribers.remove(pNumber);
      } else {
         _subscribers.put(pNumber, pSubscriber);
      }
   }

   /**
    * The subscriber that holds the account of a subscriber: its master when it is a linked
    * subordinate, else itself.
    *
    * @param pSubscriber a subscriber
    * @return the account holder
    */
   public Subscriber getAccount(final Subscriber pSubscriber) {
      Subscriber master = pSubscriber.masterAccountNumber == null ? null : _subscribers.get(pSubscriber.masterAccountNumber);
      return master != null ? master : pSubscriber;
   }

   /**
    * @return a new product id for an offer instance
    */
   public Integer nextProductID() {
      return Integer.valueOf(_nextProductID++);
   }

   /**
    * @param pType identifier type (e.g. "MSISDN", "IMSI")
    * @param pIdentifier the identifier
    * @return the SDP id the Account Finder holds for it, or null
    */
   public String getAfEntry(final String pType, final String pIdentifier) {
      return _accountFinder.get(pType + ":" + pIdentifier);
   }

   /**
    * Writes or removes an Account Finder entry.
    *
    * @param pType identifier type
    * @param pIdentifier the identifier
    * @param pSdpId the SDP id, or null to remove the entry
    * @return true if an entry existed before
    */
   public boolean putAfEntry(final String pType, final String pIdentifier, final String pSdpId) {
      String key = pType + ":" + pIdentifier;
      return (pSdpId == null ? _accountFinder.remove(key) : _accountFinder.put(key, pSdpId)) != null;
   }

   /**
    * @param pMsisdn an MSISDN
    * @return the HLR subscriber, or null
    */
   public HlrSubscriber getHlrSubscriber(final String pMsisdn) {
      return _hlr.get(pMsisdn);
   }

   /**
    * Creates or removes an HLR subscriber.
    *
    * @param pMsisdn the MSISDN
    * @param pSubscriber the HLR subscriber, or null to remove it
    */
   public void putHlrSubscriber(final String pMsisdn, final HlrSubscriber pSubscriber) {
      if (pSubscriber == null) {
         _hlr.remove(pMsisdn);
      } else {
         _hlr.put(pMsisdn, pSubscriber);
      }
   }

   /**
    * @param pSerialNumber a voucher serial number
    * @return the voucher, or null
    */
   public GetVoucherDetailsOutput getVoucher(final String pSerialNumber) {
      return _vouchers.get(pSerialNumber);
   }

   /**
    * @param pActivationCode a voucher activation code
    * @return the voucher with that code, or null
    */
   public GetVoucherDetailsOutput getVoucherByActivationCode(final String pActivationCode) {
      for (GetVoucherDetailsOutput voucher : _vouchers.values()) {
         if (voucher.getActivationCode() != null && voucher.getActivationCode().equals(pActivationCode)) {
            return voucher;
         }
      }
      return null;
   }

   /**
    * Loads a voucher into the voucher server, as the voucher batch generation of a real voucher
    * server would. The serial number, activation code, value and currency must be set; a missing
    * state is "0" (available).
    *
    * @param pVoucher the voucher (copied)
    */
   public void addVoucher(final GetVoucherDetailsOutput pVoucher) {
      synchronized (this) {
         GetVoucherDetailsOutput voucher = copy(pVoucher);
         if (voucher.getState() == null) {
            voucher.setState(VOUCHER_AVAILABLE);
         }
         if (voucher.getTimestamp() == null) {
            voucher.setTimestamp(new Date());
         }
         _vouchers.put(voucher.getSerialNumber(), voucher);
      }
   }

   /** Voucher state: available for a refill. */
   public static final Integer VOUCHER_AVAILABLE = Integer.valueOf(0);

   /** Voucher state: used by a refill. */
   public static final Integer VOUCHER_USED = Integer.valueOf(1);

   /**
    * Copies the record a snapshot key names, for undoing a change.
    *
    * @param pKey {@link #AIR}, {@link #AF}, {@link #HLR} or {@link #VS} followed by the number or
    *        entry key
    * @return the copy, or null if the record does not exist
    */
   public Object snapshot(final String pKey) {
      String id = pKey.substring(pKey.indexOf(':') + 1);
      if (pKey.startsWith(AIR)) {
         Subscriber subscriber = _subscribers.get(id);
         return subscriber == null ? null : subscriber.copy();
      } else if (pKey.startsWith(AF)) {
         return _accountFinder.get(id);
      } else if (pKey.startsWith(VS)) {
         return copy(_vouchers.get(id));
      } else {
         HlrSubscriber subscriber = _hlr.get(id);
         return subscriber == null ? null : subscriber.copy();
      }
   }

   /**
    * Puts back a record copied by {@link #snapshot(String)}.
    *
    * @param pKey the snapshot key
    * @param pSnapshot the copy, or null to remove the record
    */
   public void restore(final String pKey, final Object pSnapshot) {
      String id = pKey.substring(pKey.indexOf(':') + 1);
      if (pKey.startsWith(AIR)) {
         putSubscriber(id, (Subscriber) pSnapshot);
      } else if (pKey.startsWith(AF)) {
         if (pSnapshot == null) {
            _accountFinder.remove(id);
         } else {
            _accountFinder.put(id, (String) pSnapshot);
         }
      } else if (pKey.startsWith(VS)) {
         if (pSnapshot == null) {
            _vouchers.remove(id);
         } else {
            _vouchers.put(id, (GetVoucherDetailsOutput) pSnapshot);
         }
      } else {
         putHlrSubscriber(id, (HlrSubscriber) pSnapshot);
      }
   }

   /**
    * Empties the charging system.
    */
   public void clear() {
      synchronized (this) {
         _subscribers.clear();
         _accountFinder.clear();
         _hlr.clear();
         _vouchers.clear();
         _nextProductID = 1;
      }
   }

   /**
    * Copies a bean (its properties, lists shared).
    *
    * @param <T> bean type
    * @param pBean the bean, may be null
    * @return the copy
    */
   @SuppressWarnings("unchecked")
   public static <T> T copy(final T pBean) {
      if (pBean == null) {
         return null;
      }
      T result = (T) BeanUtils.instantiateClass(pBean.getClass());
      BeanUtils.copyProperties(pBean, result);
      return result;
   }

   /**
    * Copies every bean of a list.
    *
    * @param <T> bean type
    * @param pBeans the beans, may be null
    * @return the copies (a new list; empty for null)
    */
   public static <T> List<T> copyAll(final List<T> pBeans) {
      List<T> result = new ArrayList<T>();
      if (pBeans != null) {
         for (T bean : pBeans) {
            result.add(copy(bean));
         }
      }
      return result;
   }

   /**
    * Parses an amount sent as text.
    *
    * @param pValue the text, may be null or empty
    * @return the amount, zero for null or empty
    */
   public static BigDecimal amount(final String pValue) {
      return pValue == null || pValue.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(pValue.trim());
   }

   /**
    * Formats an amount as text without exponent or trailing zeros.
    *
    * @param pValue the amount
    * @return the text, e.g. "1500"
    */
   public static String text(final BigDecimal pValue) {
      return pValue.signum() == 0 ? "0" : pValue.stripTrailingZeros().toPlainString();
   }

   /**
    * A subscriber of the charging system with its account. For a linked subordinate the account
    * fields of its master are used (see {@link ChargingSystem#getAccount(Subscriber)}).
    */
   public static final class Subscriber {
      /** Subscriber number. */
      public String number;
      /** Original (permanent) service class. */
      public Integer serviceClassOriginal;
      /** Temporary service class, or null. */
      public Integer serviceClassTemporary;
      /** Expiry of the temporary service class. */
      public Date serviceClassTemporaryExpiryDate;
      /** Language of announcements. */
      public Integer languageID;
      /** USSD end-of-call notification id. */
      public Integer ussdEndOfCallNotificationID;
      /** Account group. */
      public Integer accountGroupID;
      /** Home region. */
      public Integer accountHomeRegion;
      /** PIN code. */
      public String pinCode;
      /** Whether the subscriber is temporarily blocked. */
      public boolean temporaryBlocked;
      /** Number of the master account, or null for an own account. */
      public String masterAccountNumber;
      /** When the account was activated, null while only installed. */
      public Date activationDate;
      /** Currency of the main account. */
      public String currency;
      /** Main account balance. */
      public BigDecimal mainBalance = BigDecimal.ZERO;
      /** End of the supervision (active) period. */
      public Date supervisionExpiryDate;
      /** End of the service fee period. */
      public Date serviceFeeExpiryDate;
      /** Days from supervision expiry to credit clearance. */
      public Integer creditClearancePeriod;
      /** Days from service fee expiry to service removal. */
      public Integer serviceRemovalPeriod;
      /** Refill fraud counter. */
      public int refillFraudCount;
      /** Whether refills are barred. */
      public boolean refillBarred;
      /** End of the refill barring, or null. */
      public Date refillUnbarDateTime;
      /** Communities (at most three). */
      public List<CommunityInformation> communities = new ArrayList<CommunityInformation>();
      /** Service offerings. */
      public List<ServiceOffering> serviceOfferings = new ArrayList<ServiceOffering>();
      /** Dedicated accounts; an offer's own accounts carry the offer instance's product id. */
      public List<DedicatedAccount> dedicatedAccounts = new ArrayList<DedicatedAccount>();
      /** Accumulators. */
      public List<GetAccumulatorsOutput.AccumulatorInformation> accumulators = new ArrayList<GetAccumulatorsOutput.AccumulatorInformation>();
      /** Offers (one entry per offer instance). */
      public List<OfferInformation> offers = new ArrayList<OfferInformation>();
      /** Usage counters. */
      public List<UsageCounterUsageThresholdInformation> usageCounters = new ArrayList<UsageCounterUsageThresholdInformation>();
      /** Usage thresholds. */
      public List<UsageThresholdUpdateInformation> usageThresholds = new ArrayList<UsageThresholdUpdateInformation>();
      /** FaF numbers. */
      public List<FafInformation> fafNumbers = new ArrayList<FafInformation>();
      /** PAM services. */
      public List<PamInformation> pamServices = new ArrayList<PamInformation>();
      /** Promotion plans. */
      public List<PromotionPlanInformation> promotionPlans = new ArrayList<PromotionPlanInformation>();

      /**
       * @return the service class in effect now: the temporary one until it expires, else the
       *         original one
       */
      public Integer getServiceClassCurrent() {
         boolean temporary = serviceClassTemporary != null
               && (serviceClassTemporaryExpiryDate == null || serviceClassTemporaryExpiryDate.after(new Date()));
         return temporary ? serviceClassTemporary : serviceClassOriginal;
      }

      /**
       * @return a deep copy (lists and their records copied)
       */
      public Subscriber copy() {
         Subscriber result = new Subscriber();
         for (java.lang.reflect.Field field : Subscriber.class.getFields()) {
            try {
               Object value = field.get(this);
               field.set(result, value instanceof List ? copyAll((List<?>) value) : value);
            } catch (IllegalAccessException e) {
               throw new IllegalStateException(e);
            }
         }
         return result;
      }
   }

   /**
    * A subscriber of the HLR (behind EMA): its IMSI and its services by name with their
    * parameters.
    */
   public static final class HlrSubscriber {
      /** MSISDN. */
      public String msisdn;
      /** IMSI. */
      public String imsi;
      /** Services by name: parameter name to value (empty for a service without parameters). */
      public Map<String, Map<String, String>> services = new LinkedHashMap<String, Map<String, String>>();

      /**
       * @return a deep copy
       */
      public HlrSubscriber copy() {
         HlrSubscriber result = new HlrSubscriber();
         result.msisdn = msisdn;
         result.imsi = imsi;
         for (Map.Entry<String, Map<String, String>> service : services.entrySet()) {
            result.services.put(service.getKey(), new LinkedHashMap<String, String>(service.getValue()));
         }
         return result;
      }
   }
}
