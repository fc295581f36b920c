/* Stand-in for the charging system itself (SDP/AIR account data, Account Finder, HLR behind EMA, voucher server): the state all adapter stand-ins read and change, kept in the CS_* tables of the database (db/60-charging-system.sql). */
package com.welroro.cma.csadapters.common.state;

import com.welroro.ccb.func.reg.Registry;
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

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.propertyeditors.CustomDateEditor;

/**
 * The charging system the adapters talk to: subscribers with their accounts (main and dedicated
 * accounts, accumulators, offers, usage counters and thresholds, FaF and community lists, service
 * class and offerings, PAM services, promotion plans), the Account Finder's number-to-SDP entries,
 * the HLR subscribers and the vouchers. They live in the program's database, so what one run
 * changes the next one sees: {@code CS_SUBSCRIBER} (a column per field of {@link Subscriber}),
 * {@code CS_SUBSCRIBER_ITEM} (a row per property of each record of its lists),
 * {@code CS_ACCOUNT_FINDER}, {@code CS_HLR_SUBSCRIBER} with {@code CS_HLR_SERVICE} and
 * {@code CS_VOUCHER} (a column per property of {@link GetVoucherDetailsOutput}); the script
 * db/60-charging-system.sql creates them with the subscribers, balances and vouchers of the
 * reference data's charging-system contracts. Callers hold a {@link #request()} around a request;
 * the records it reads are the same objects until it ends, when the changed ones are written.
 * Amounts are in cents of the account's currency.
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

   /** Settings node of the database the state lives in. */
   private static final String DATABASE = "/Server Settings/Database/";

   /** How dates are written as text in {@code CS_SUBSCRIBER_ITEM}. */
   private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

   /** The lock of a request (see {@link #request()}). */
   private final ReentrantLock _lock = new ReentrantLock();

   /** The records the current request has read, by snapshot key (null for one that does not exist). */
   private final Map<String, Object> _records = new LinkedHashMap<String, Object>();

   /** Each of them as it was read ({@link #describe(String, Object)}), to find the changed ones. */
   private final Map<String, String> _read = new HashMap<String, String>();

   /** The connection of the current request, or null. */
   private Connection _connection;

   /**
    * Only {@link #getInstance()} creates it.
    */
   private ChargingSystem() {
   }

   /**
    * @return the charging system
    */
   public static ChargingSystem getInstance() {
      return INSTANCE;
   }

   /**
    * Starts a request: takes the lock, which the request holds until it is closed. The records a
    * request reads are read from the database and kept until its end; closing the outermost
    * request writes those that changed back and ends its database transaction.
    *
    * @return the request, to close
    */
   public Request request() {
      _lock.lock();
      return new Request();
   }

   /**
    * A request of the charging system, see {@link ChargingSystem#request()}.
    */
   public final class Request implements AutoCloseable {

      /**
       * Only {@link ChargingSystem#request()} creates it.
       */
      private Request() {
      }

      /**
       * Ends the request; the outermost one writes the changed records.
       */
      @Override
      public void close() {
         try {
            if (_lock.getHoldCount() == 1) {
               save();
            }
         } finally {
            _lock.unlock();
         }
      }
   }

   /**
    * @param pNumber a subscriber number
    * @return the subscriber, or null if not installed
    */
   public Subscriber getSubscriber(final String pNumber) {
      try (Request request = request()) {
         return (Subscriber) record(AIR + pNumber);
      }
   }

   /**
    * Installs or removes a subscriber.
    *
    * @param pNumber the subscriber number
    * @param pSubscriber the subscriber, or null to remove it
    */
   public void putSubscriber(final String pNumber, final Subscriber pSubscriber) {
      try (Request request = request()) {
         put(AIR + pNumber, pSubscriber);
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
      Subscriber master = pSubscriber.masterAccountNumber == null ? null : getSubscriber(pSubscriber.masterAccountNumber);
      return master != null ? master : pSubscriber;
   }

   /**
    * @return a new product id for an offer instance (of the sequence CS_PRODUCT_ID)
    */
   public Integer nextProductID() {
      try (Request request = request();
            PreparedStatement statement = connection().prepareStatement("SELECT NEXT VALUE FOR CS_PRODUCT_ID");
            ResultSet result = statement.executeQuery()) {
         result.next();
         return Integer.valueOf(result.getInt(1));
      } catch (SQLException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * @param pType identifier type (e.g. "MSISDN", "IMSI")
    * @param pIdentifier the identifier
    * @return the SDP id the Account Finder holds for it, or null
    */
   public String getAfEntry(final String pType, final String pIdentifier) {
      try (Request request = request()) {
         return (String) record(AF + pType + ":" + pIdentifier);
      }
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
      try (Request request = request()) {
         String key = AF + pType + ":" + pIdentifier;
         boolean existed = record(key) != null;
         put(key, pSdpId);
         return existed;
      }
   }

   /**
    * @param pMsisdn an MSISDN
    * @return the HLR subscriber, or null
    */
   public HlrSubscriber getHlrSubscriber(final String pMsisdn) {
      try (Request request = request()) {
         return (HlrSubscriber) record(HLR + pMsisdn);
      }
   }

   /**
    * Creates or removes an HLR subscriber.
    *
    * @param pMsisdn the MSISDN
    * @param pSubscriber the HLR subscriber, or null to remove it
    */
   public void putHlrSubscriber(final String pMsisdn, final HlrSubscriber pSubscriber) {
      try (Request request = request()) {
         put(HLR + pMsisdn, pSubscriber);
      }
   }

   /**
    * @param pSerialNumber a voucher serial number
    * @return the voucher, or null
    */
   public GetVoucherDetailsOutput getVoucher(final String pSerialNumber) {
      try (Request request = request()) {
         return (GetVoucherDetailsOutput) record(VS + pSerialNumber);
      }
   }

   /**
    * @param pActivationCode a voucher activation code
    * @return the voucher with that code, or null
    */
   public GetVoucherDetailsOutput getVoucherByActivationCode(final String pActivationCode) {
      try (Request request = request();
            PreparedStatement statement = connection().prepareStatement("SELECT SERIAL_NUMBER FROM CS_VOUCHER WHERE ACTIVATION_CODE = ?")) {
         for (Object record : _records.values()) {
            if (record instanceof GetVoucherDetailsOutput && pActivationCode.equals(((GetVoucherDetailsOutput) record).getActivationCode())) {
               return (GetVoucherDetailsOutput) record;
            }
         }
         statement.setString(1, pActivationCode);
         try (ResultSet result = statement.executeQuery()) {
            return result.next() ? getVoucher(result.getString(1)) : null;
         }
      } catch (SQLException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Loads a voucher into the voucher server, as the voucher batch generation of a real voucher
    * server would. The serial number, activation code, value and currency must be set; a missing
    * state is "0" (available).
    *
    * @param pVoucher the voucher (copied)
    */
   public void addVoucher(final GetVoucherDetailsOutput pVoucher) {
      try (Request request = request()) {
         GetVoucherDetailsOutput voucher = copy(pVoucher);
         if (voucher.getState() == null) {
            voucher.setState(VOUCHER_AVAILABLE);
         }
         if (voucher.getTimestamp() == null) {
            voucher.setTimestamp(new Date());
         }
         put(VS + voucher.getSerialNumber(), voucher);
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
      try (Request request = request()) {
         Object record = record(pKey);
         if (record instanceof Subscriber) {
            return ((Subscriber) record).copy();
         } else if (record instanceof HlrSubscriber) {
            return ((HlrSubscriber) record).copy();
         }
         return record instanceof String ? record : copy(record);
      }
   }

   /**
    * Puts back a record copied by {@link #snapshot(String)}.
    *
    * @param pKey the snapshot key
    * @param pSnapshot the copy, or null to remove the record
    */
   public void restore(final String pKey, final Object pSnapshot) {
      try (Request request = request()) {
         put(pKey, pSnapshot);
      }
   }

   // ------------------------------------------------------------------ the database

   /**
    * The record of a snapshot key as the current request sees it, read from the database the
    * first time.
    *
    * @param pKey the snapshot key
    * @return the record, or null if it does not exist
    */
   private Object record(final String pKey) {
      if (!_records.containsKey(pKey)) {
         try {
            Object record = load(pKey);
            _records.put(pKey, record);
            _read.put(pKey, describe(pKey, record));
         } catch (SQLException e) {
            throw new IllegalStateException("Cannot read " + pKey + " of the charging system", e);
         }
      }
      return _records.get(pKey);
   }

   /**
    * Replaces a record for the rest of the request (written at its end).
    *
    * @param pKey the snapshot key
    * @param pRecord the record, or null to remove it
    */
   private void put(final String pKey, final Object pRecord) {
      record(pKey);
      _records.put(pKey, pRecord);
   }

   /**
    * @return the connection of the current request, opened on the database of the settings
    * @throws SQLException if it cannot be opened
    */
   private Connection connection() throws SQLException {
      if (_connection == null) {
         Registry settings = Registry.getInstance();
         _connection = DriverManager.getConnection(settings.getEntry(DATABASE + "URL").getValue(),
               settings.getEntry(DATABASE + "User").getValue(), settings.getEntry(DATABASE + "Password").getValue());
         _connection.setAutoCommit(false);
      }
      return _connection;
   }

   /**
    * Writes the records of the request that changed, commits and forgets them.
    */
   private void save() {
      try {
         for (Map.Entry<String, Object> record : _records.entrySet()) {
            if (!describe(record.getKey(), record.getValue()).equals(_read.get(record.getKey()))) {
               write(record.getKey(), record.getValue());
            }
         }
         if (_connection != null) {
            _connection.commit();
         }
      } catch (SQLException e) {
         throw new IllegalStateException("Cannot write the charging system", e);
      } finally {
         _records.clear();
         _read.clear();
         if (_connection != null) {
            try {
               _connection.close();
            } catch (SQLException e) {
               throw new IllegalStateException(e);
            } finally {
               _connection = null;
            }
         }
      }
   }

   /**
    * Reads a record from the database.
    *
    * @param pKey the snapshot key
    * @return the record, or null
    * @throws SQLException on a database error
    */
   @SuppressWarnings("unchecked")
   private Object load(final String pKey) throws SQLException {
      String id = pKey.substring(pKey.indexOf(':') + 1);
      if (pKey.startsWith(AIR)) {
         Subscriber subscriber = null;
         for (Map<String, Object> row : query("SELECT * FROM CS_SUBSCRIBER WHERE SUBSCRIBER_NUMBER = ?", id)) {
            subscriber = new Subscriber();
            for (Field field : SUBSCRIBER_COLUMNS) {
               Object value = row.get(column(field.getName()));
               if (value != null) {
                  set(field, subscriber, value instanceof Timestamp ? new Date(((Timestamp) value).getTime()) : value);
               }
            }
         }
         if (subscriber != null) {
            Map<String, BeanWrapper> items = new HashMap<String, BeanWrapper>();
            for (Map<String, Object> row : query("SELECT * FROM CS_SUBSCRIBER_ITEM WHERE SUBSCRIBER_NUMBER = ? ORDER BY LIST_NAME, ITEM_NO", id)) {
               String item = row.get("LIST_NAME") + ":" + row.get("ITEM_NO");
               BeanWrapper bean = items.get(item);
               if (bean == null) {
                  Field list = field((String) row.get("LIST_NAME"));
                  bean = wrap(BeanUtils.instantiateClass((Class<?>) ((ParameterizedType) list.getGenericType()).getActualTypeArguments()[0]));
                  items.put(item, bean);
                  ((List<Object>) get(list, subscriber)).add(bean.getWrappedInstance());
               }
               bean.setPropertyValue((String) row.get("PROPERTY"), row.get("VALUE"));
            }
         }
         return subscriber;
      } else if (pKey.startsWith(AF)) {
         String type = id.substring(0, id.indexOf(':'));
         for (Map<String, Object> row : query("SELECT SDP_ID FROM CS_ACCOUNT_FINDER WHERE IDENTIFIER_TYPE = ? AND IDENTIFIER = ?", type,
               id.substring(type.length() + 1))) {
            return row.get("SDP_ID");
         }
         return null;
      } else if (pKey.startsWith(VS)) {
         for (Map<String, Object> row : query("SELECT * FROM CS_VOUCHER WHERE SERIAL_NUMBER = ?", id)) {
            BeanWrapper voucher = wrap(new GetVoucherDetailsOutput());
            for (PropertyDescriptor property : properties(voucher)) {
               Object value = row.get(column(property.getName()));
               voucher.setPropertyValue(property.getName(), value instanceof Timestamp ? new Date(((Timestamp) value).getTime()) : value);
            }
            return voucher.getWrappedInstance();
         }
         return null;
      } else {
         HlrSubscriber subscriber = null;
         for (Map<String, Object> row : query("SELECT IMSI FROM CS_HLR_SUBSCRIBER WHERE MSISDN = ?", id)) {
            subscriber = new HlrSubscriber();
            subscriber.msisdn = id;
            subscriber.imsi = (String) row.get("IMSI");
            for (Map<String, Object> service : query("SELECT * FROM CS_HLR_SERVICE WHERE MSISDN = ? ORDER BY ITEM_NO", id)) {
               Map<String, String> parameters = subscriber.services.computeIfAbsent((String) service.get("SERVICE_NAME"),
                     name -> new LinkedHashMap<String, String>());
               if (service.get("PARAMETER_NAME") != null) {
                  parameters.put((String) service.get("PARAMETER_NAME"), (String) service.get("PARAMETER_VALUE"));
               }
            }
         }
         return subscriber;
      }
   }

   /**
    * Writes a record to the database, replacing its rows.
    *
    * @param pKey the snapshot key
    * @param pRecord the record, or null to remove its rows
    * @throws SQLException on a database error
    */
   private void write(final String pKey, final Object pRecord) throws SQLException {
      String id = pKey.substring(pKey.indexOf(':') + 1);
      if (pKey.startsWith(AIR)) {
         update("DELETE FROM CS_SUBSCRIBER_ITEM WHERE SUBSCRIBER_NUMBER = ?", id);
         update("DELETE FROM CS_SUBSCRIBER WHERE SUBSCRIBER_NUMBER = ?", id);
         if (pRecord != null) {
            List<String> columns = new ArrayList<String>();
            List<Object> values = new ArrayList<Object>();
            for (Field field : SUBSCRIBER_COLUMNS) {
               columns.add(column(field.getName()));
               values.add(jdbc(get(field, pRecord)));
            }
            update("INSERT INTO CS_SUBSCRIBER (" + String.join(", ", columns) + ") VALUES ("
                  + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
            for (Object[] item : items((Subscriber) pRecord)) {
               update("INSERT INTO CS_SUBSCRIBER_ITEM (SUBSCRIBER_NUMBER, LIST_NAME, ITEM_NO, PROPERTY, VALUE) VALUES (?, ?, ?, ?, ?)", item);
            }
         }
      } else if (pKey.startsWith(AF)) {
         String type = id.substring(0, id.indexOf(':'));
         update("DELETE FROM CS_ACCOUNT_FINDER WHERE IDENTIFIER_TYPE = ? AND IDENTIFIER = ?", type, id.substring(type.length() + 1));
         if (pRecord != null) {
            update("INSERT INTO CS_ACCOUNT_FINDER (IDENTIFIER_TYPE, IDENTIFIER, SDP_ID) VALUES (?, ?, ?)", type,
                  id.substring(type.length() + 1), pRecord);
         }
      } else if (pKey.startsWith(VS)) {
         update("DELETE FROM CS_VOUCHER WHERE SERIAL_NUMBER = ?", id);
         if (pRecord != null) {
            BeanWrapper voucher = wrap(pRecord);
            List<String> columns = new ArrayList<String>();
            List<Object> values = new ArrayList<Object>();
            for (PropertyDescriptor property : properties(voucher)) {
               columns.add(column(property.getName()));
               values.add(jdbc(voucher.getPropertyValue(property.getName())));
            }
            update("INSERT INTO CS_VOUCHER (" + String.join(", ", columns) + ") VALUES ("
                  + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
         }
      } else {
         update("DELETE FROM CS_HLR_SERVICE WHERE MSISDN = ?", id);
         update("DELETE FROM CS_HLR_SUBSCRIBER WHERE MSISDN = ?", id);
         if (pRecord != null) {
            HlrSubscriber subscriber = (HlrSubscriber) pRecord;
            update("INSERT INTO CS_HLR_SUBSCRIBER (MSISDN, IMSI) VALUES (?, ?)", id, subscriber.imsi);
            int itemNo = 0;
            for (Map.Entry<String, Map<String, String>> service : subscriber.services.entrySet()) {
               if (service.getValue().isEmpty()) {
                  update("INSERT INTO CS_HLR_SERVICE (MSISDN, ITEM_NO, SERVICE_NAME) VALUES (?, ?, ?)", id, itemNo++, service.getKey());
               }
               for (Map.Entry<String, String> parameter : service.getValue().entrySet()) {
                  update("INSERT INTO CS_HLR_SERVICE (MSISDN, ITEM_NO, SERVICE_NAME, PARAMETER_NAME, PARAMETER_VALUE) VALUES (?, ?, ?, ?, ?)",
                        id, itemNo++, service.getKey(), parameter.getKey(), parameter.getValue());
               }
            }
         }
      }
   }

   /**
    * A record as text, to tell whether the request changed it.
    *
    * @param pKey the snapshot key
    * @param pRecord the record, or null
    * @return the text
    */
   private static String describe(final String pKey, final Object pRecord) {
      if (pRecord instanceof Subscriber) {
         StringBuilder text = new StringBuilder();
         for (Field field : SUBSCRIBER_COLUMNS) {
            text.append(jdbc(get(field, pRecord))).append('|');
         }
         for (Object[] item : items((Subscriber) pRecord)) {
            text.append(Arrays.toString(item));
         }
         return text.toString();
      } else if (pRecord instanceof HlrSubscriber) {
         return ((HlrSubscriber) pRecord).imsi + ((HlrSubscriber) pRecord).services;
      } else if (pRecord instanceof GetVoucherDetailsOutput) {
         BeanWrapper voucher = wrap(pRecord);
         StringBuilder text = new StringBuilder();
         for (PropertyDescriptor property : properties(voucher)) {
            text.append(jdbc(voucher.getPropertyValue(property.getName()))).append('|');
         }
         return text.toString();
      }
      return String.valueOf(pRecord);
   }

   /**
    * The rows of {@code CS_SUBSCRIBER_ITEM} of a subscriber: one per property set of each record
    * of its lists.
    *
    * @param pSubscriber the subscriber
    * @return the rows (subscriber number, list name, item number, property, value as text)
    */
   private static List<Object[]> items(final Subscriber pSubscriber) {
      List<Object[]> result = new ArrayList<Object[]>();
      for (Field field : Subscriber.class.getFields()) {
         if (List.class.equals(field.getType())) {
            List<?> list = (List<?>) get(field, pSubscriber);
            for (int itemNo = 0; list != null && itemNo < list.size(); itemNo++) {
               BeanWrapper bean = wrap(list.get(itemNo));
               for (PropertyDescriptor property : properties(bean)) {
                  Object value = bean.getPropertyValue(property.getName());
                  if (value != null) {
                     result.add(new Object[] {pSubscriber.number, field.getName(), Integer.valueOf(itemNo), property.getName(),
                        value instanceof Date ? new SimpleDateFormat(DATE_FORMAT).format((Date) value) : String.valueOf(value)});
                  }
               }
            }
         }
      }
      return result;
   }

   /** The fields of a subscriber that are columns of {@code CS_SUBSCRIBER} (all but its lists). */
   private static final List<Field> SUBSCRIBER_COLUMNS = new ArrayList<Field>();

   static {
      for (Field field : Subscriber.class.getFields()) {
         if (!List.class.equals(field.getType())) {
            SUBSCRIBER_COLUMNS.add(field);
         }
      }
   }

   /**
    * @param pName a field or property name, e.g. "serviceClassOriginal"
    * @return its column, e.g. "SERVICE_CLASS_ORIGINAL" ("SUBSCRIBER_NUMBER" for "number")
    */
   private static String column(final String pName) {
      return "number".equals(pName) ? "SUBSCRIBER_NUMBER" : pName.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase();
   }

   /**
    * @param pBean a bean
    * @return a wrapper that reads dates as {@value #DATE_FORMAT}
    */
   private static BeanWrapper wrap(final Object pBean) {
      BeanWrapper bean = new BeanWrapperImpl(pBean);
      bean.registerCustomEditor(Date.class, new CustomDateEditor(new SimpleDateFormat(DATE_FORMAT), true));
      return bean;
   }

   /**
    * @param pBean a wrapped bean
    * @return its properties of a simple type that can be read and written
    */
   private static List<PropertyDescriptor> properties(final BeanWrapper pBean) {
      List<PropertyDescriptor> result = new ArrayList<PropertyDescriptor>();
      for (PropertyDescriptor property : pBean.getPropertyDescriptors()) {
         if (property.getReadMethod() != null && property.getWriteMethod() != null
               && BeanUtils.isSimpleValueType(property.getPropertyType())) {
            result.add(property);
         }
      }
      return result;
   }

   /**
    * @param pValue a value of a record
    * @return it as given to JDBC (a date as timestamp, an amount without exponent)
    */
   private static Object jdbc(final Object pValue) {
      if (pValue instanceof BigDecimal && ((BigDecimal) pValue).scale() < 0) {
         return ((BigDecimal) pValue).setScale(0);
      }
      return pValue instanceof Date ? new Timestamp(((Date) pValue).getTime()) : pValue;
   }

   /**
    * @param pName the name of a list of {@link Subscriber}
    * @return the field
    */
   private static Field field(final String pName) {
      try {
         return Subscriber.class.getField(pName);
      } catch (NoSuchFieldException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * @param pField a field of a subscriber
    * @param pRecord the subscriber
    * @return its value
    */
   private static Object get(final Field pField, final Object pRecord) {
      try {
         return pField.get(pRecord);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * @param pField a field of a subscriber
    * @param pRecord the subscriber
    * @param pValue its new value (a number converted to the field's type)
    */
   private static void set(final Field pField, final Object pRecord, final Object pValue) {
      Object value = pValue;
      if (pValue instanceof Number && (Integer.class.equals(pField.getType()) || int.class.equals(pField.getType()))) {
         value = Integer.valueOf(((Number) pValue).intValue());
      } else if (pValue instanceof Number && BigDecimal.class.equals(pField.getType())) {
         value = new BigDecimal(pValue.toString());
      }
      try {
         pField.set(pRecord, value);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * @param pSql a query with bind parameters
    * @param pParameters their values
    * @return its rows, column name to value
    * @throws SQLException on a database error
    */
   private List<Map<String, Object>> query(final String pSql, final Object... pParameters) throws SQLException {
      List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
      try (PreparedStatement statement = connection().prepareStatement(pSql)) {
         for (int i = 0; i < pParameters.length; i++) {
            statement.setObject(i + 1, pParameters[i]);
         }
         try (ResultSet result = statement.executeQuery()) {
            while (result.next()) {
               Map<String, Object> row = new HashMap<String, Object>();
               for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                  row.put(result.getMetaData().getColumnLabel(i), result.getObject(i));
               }
               rows.add(row);
            }
         }
      }
      return rows;
   }

   /**
    * @param pSql a statement with bind parameters
    * @param pParameters their values
    * @throws SQLException on a database error
    */
   private void update(final String pSql, final Object... pParameters) throws SQLException {
      try (PreparedStatement statement = connection().prepareStatement(pSql)) {
         for (int i = 0; i < pParameters.length; i++) {
            statement.setObject(i + 1, pParameters[i]);
         }
         statement.executeUpdate();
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
