/* Stand-in for the order server that ORDER.CREATE reaches (the mass-change orders of the batch jobs rateplanChange and largeAccount*Change): checks each order and records it in the tables OS_ORDER and OS_ORDER_ATTRIBUTE (db/61-order-server.sql). */
package com.welroro.orderserver.standin;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Serves ORDER.CREATE, version CMD_1_0: an order of the type OT_ID_PUB made of the parts of
 * PARTS_LIST, each a WF_PART_NAME with an ATTRIBUTES_LIST of WF_ATTRIBUTE_ID_PUB with a
 * WF_VALUE_VARCHAR, WF_VALUE_NUMBER or WF_VALUE_DATE. The order server knows the mass-change order
 * types and the parts each needs ({@link #PARTS}; a service activation may also name the service's
 * parameters), and the attributes each part needs ({@link #ATTRIBUTES}); it takes no other part. A checked order is recorded with a new order id,
 * logged, and the id answered as ORDER_ID.
 */
public class OrderCreate extends DomainService implements DomainServiceAdapter {

   protected static volatile OrderCreate _instance;

   protected static final String COMMAND_NAME = "ORDER.CREATE";

   protected static final String COMMAND_VERSION = "CMD_1_0";

   protected static final String CDF_OT_ID_PUB = "OT_ID_PUB";

   protected static final String CDF_PARTS_LIST = "PARTS_LIST";

   protected static final String CDF_WF_PART_NAME = "WF_PART_NAME";

   protected static final String CDF_ATTRIBUTES_LIST = "ATTRIBUTES_LIST";

   protected static final String CDF_WF_ATTRIBUTE_ID_PUB = "WF_ATTRIBUTE_ID_PUB";

   protected static final String CDF_WF_VALUE_VARCHAR = "WF_VALUE_VARCHAR";

   protected static final String CDF_WF_VALUE_NUMBER = "WF_VALUE_NUMBER";

   protected static final String CDF_WF_VALUE_DATE = "WF_VALUE_DATE";

   protected static final String CDF_ORDER_ID = "ORDER_ID";

   /** Error of an order type the order server does not know: its type. */
   public static final String RC_UNKNOWN_ORDER_TYPE = "ORDER.UnknownOrderType";

   /** Error of a part an order of its type does not take: the type, the part. */
   public static final String RC_UNKNOWN_PART = "ORDER.UnknownPart";

   /** Error of an order without a part its type needs, or a part given twice: the type, the part. */
   public static final String RC_PART_MISSING = "ORDER.PartMissing";

   /** Error of a part without an attribute it needs or a value of one: the part, the attribute. */
   public static final String RC_ATTRIBUTE_MISSING = "ORDER.AttributeMissing";

   /** The order types, each with the parts its orders need; SERVICE_PARAM parts may repeat. */
   private static final Map<String, List<String>> PARTS = new HashMap<String, List<String>>();

   /** The order types whose orders may also have SERVICE_PARAM parts (the service's parameters). */
   private static final List<String> WITH_PARAMETERS = Arrays.asList("MASS_SERVICE_ACTIVATION");

   /** The parts, each with the attributes it needs. */
   private static final Map<String, List<String>> ATTRIBUTES = new HashMap<String, List<String>>();

   static {
      PARTS.put("MASS_RATE_PLAN_EXCHANGING", Arrays.asList("CONTRACT", "ORDER"));
      PARTS.put("MASS_FREE_UNITS_CHANGING", Arrays.asList("CONTRACT", "SERVICE", "SERVICE_PARAM", "ORDER"));
      PARTS.put("MASS_SERVICE_ACTIVATION", Arrays.asList("CONTRACT", "SERVICE", "ORDER"));
      PARTS.put("MASS_SERVICE_DEACTIVATION", Arrays.asList("CONTRACT", "SERVICE", "ORDER"));
      PARTS.put("MASS_SERVICE_PARAM_CHANGE", Arrays.asList("CONTRACT", "SERVICE", "SERVICE_PARAM", "ORDER"));
      ATTRIBUTES.put("CONTRACT", Arrays.asList("CO_ID"));
      ATTRIBUTES.put("SERVICE", Arrays.asList("SNCODE"));
      ATTRIBUTES.put("SERVICE_PARAM", Arrays.asList("SNCODE", "VALUE"));
      ATTRIBUTES.put("ORDER", Arrays.asList("ORDER_ORIGINATOR", "MASS_SET_ID", "ORDER_BUSINESS_UNIT"));
   }

   public OrderCreate() {
      initialize();
   }

   public static OrderCreate getInstance() {
      if (_instance == null) {
         _instance = new OrderCreate();
      }
      return _instance;
   }

   public void initialize() {
      registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
   }

   @Override
   public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
         throws ComponentException {
      String lType = pInput.getStringValue(CDF_OT_ID_PUB);
      if (lType == null) {
         throw new ComponentException("CMS.RC2000", new Object[] { CDF_OT_ID_PUB });
      }
      List<String> lNeeded = PARTS.get(lType);
      if (lNeeded == null) {
         throw new ComponentException(RC_UNKNOWN_ORDER_TYPE, new Object[] { lType });
      }
      if (!pInput.isAttributeSet(CDF_PARTS_LIST)) {
         throw new ComponentException("CMS.RC2000", new Object[] { CDF_PARTS_LIST });
      }
      // each part as name and attributes, in the order given
      List<String> lNames = new ArrayList<String>();
      List<Map<String, String>> lParts = new ArrayList<Map<String, String>>();
      SVLObjectList lList = pInput.getSVLObjectList(CDF_PARTS_LIST);
      for (int i = 0; i < lList.size(); i++) {
         SVLObject lPart = lList.get(i);
         String lName = lPart.getStringValue(CDF_WF_PART_NAME);
         if (!lNeeded.contains(lName) && !("SERVICE_PARAM".equals(lName) && WITH_PARAMETERS.contains(lType))) {
            throw new ComponentException(RC_UNKNOWN_PART, new Object[] { lType, lName });
         }
         if (lNames.contains(lName) && !"SERVICE_PARAM".equals(lName)) {
            throw new ComponentException(RC_PART_MISSING, new Object[] { lType, lName });
         }
         Map<String, String> lAttributes = new LinkedHashMap<String, String>();
         SVLObjectList lAttributeList = lPart.isAttributeSet(CDF_ATTRIBUTES_LIST) ? lPart.getSVLObjectList(CDF_ATTRIBUTES_LIST)
               : xfactory.createSVLObjectList();
         for (int j = 0; j < lAttributeList.size(); j++) {
            SVLObject lAttribute = lAttributeList.get(j);
            lAttributes.put(lAttribute.getStringValue(CDF_WF_ATTRIBUTE_ID_PUB), text(lAttribute));
         }
         for (String lAttribute : ATTRIBUTES.get(lName)) {
            if (lAttributes.get(lAttribute) == null) {
               throw new ComponentException(RC_ATTRIBUTE_MISSING, new Object[] { lName, lAttribute });
            }
         }
         lNames.add(lName);
         lParts.add(lAttributes);
      }
      for (String lName : lNeeded) {
         if (!lNames.contains(lName)) {
            throw new ComponentException(RC_PART_MISSING, new Object[] { lType, lName });
         }
      }
      long lOrderId = record(lType, lNames, lParts, pContext.getUser().getName());
      _log.info("Order server: order " + lOrderId + " " + lType + " " + lParts);
      pOutput.setValue(CDF_ORDER_ID, lOrderId);
   }

   /**
    * @param pAttribute an attribute of a part
    * @return its value as text, null if it has none
    */
   private static String text(SVLObject pAttribute) {
      if (pAttribute.isAttributeSet(CDF_WF_VALUE_VARCHAR)) {
         return pAttribute.getStringValue(CDF_WF_VALUE_VARCHAR);
      } else if (pAttribute.isAttributeSet(CDF_WF_VALUE_NUMBER)) {
         return BigDecimal.valueOf(pAttribute.getFloatValue(CDF_WF_VALUE_NUMBER)).stripTrailingZeros().toPlainString();
      } else if (pAttribute.isAttributeSet(CDF_WF_VALUE_DATE)) {
         SVLDateTime lDate = pAttribute.getDateTimeValue(CDF_WF_VALUE_DATE);
         return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lDate.getDateTime());
      }
      return null;
   }

   /**
    * Records an order in its own transaction.
    *
    * @param pType the order type
    * @param pNames the names of its parts
    * @param pParts their attributes
    * @param pUser who ordered it
    * @return the new order id
    */
   private static long record(String pType, List<String> pNames, List<Map<String, String>> pParts, String pUser) {
      DataSource lDataSource = ApplicationContextHolder.getApplicationContext().getBean("dataSource", DataSource.class);
      try (Connection lConnection = lDataSource.getConnection()) {
         lConnection.setAutoCommit(false);
         long lOrderId;
         try (PreparedStatement lNext = lConnection.prepareStatement("SELECT NEXT VALUE FOR OS_ORDER_ID");
               ResultSet lResult = lNext.executeQuery()) {
            lResult.next();
            lOrderId = lResult.getLong(1);
         }
         try (PreparedStatement lOrder = lConnection.prepareStatement(
               "INSERT INTO OS_ORDER (ORDER_ID, OT_ID_PUB, CO_ID, USERNAME, ENTRY_DATE) VALUES (?, ?, ?, ?, ?)")) {
            lOrder.setLong(1, lOrderId);
            lOrder.setString(2, pType);
            lOrder.setBigDecimal(3, new BigDecimal(pParts.get(pNames.indexOf("CONTRACT")).get("CO_ID")));
            lOrder.setString(4, pUser);
            lOrder.setTimestamp(5, new Timestamp(System.currentTimeMillis()));
            lOrder.executeUpdate();
         }
         try (PreparedStatement lAttribute = lConnection.prepareStatement("INSERT INTO OS_ORDER_ATTRIBUTE "
               + "(ORDER_ID, PART_NO, WF_PART_NAME, WF_ATTRIBUTE_ID_PUB, VALUE) VALUES (?, ?, ?, ?, ?)")) {
            for (int i = 0; i < pParts.size(); i++) {
               for (Map.Entry<String, String> lValue : pParts.get(i).entrySet()) {
                  lAttribute.setLong(1, lOrderId);
                  lAttribute.setInt(2, i);
                  lAttribute.setString(3, pNames.get(i));
                  lAttribute.setString(4, lValue.getKey());
                  lAttribute.setString(5, lValue.getValue());
                  lAttribute.executeUpdate();
               }
            }
         }
         lConnection.commit();
         return lOrderId;
      } catch (SQLException e) {
         throw new IllegalStateException("The order server cannot record the order", e);
      }
   }
}
