/*
 * Builds event message searches whose settings are read from registry nodes below "/CMS
 * Settings/", with BusinessPartnerEventMessage as the searched class. One instance is kept per
 * searcher name: getInstance checks the shared map, and newInstance creates and stores a missing
 * one under the class lock. buildSpecialWhereClause adds SQL for the two criteria that restrict
 * results to a customer and all of its descendants in the customer hierarchy.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractSearcher;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.queries.ReadQuery;

public class EventMessageSearcher extends AbstractSearcher {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/EventMessageSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  protected EventMessageSearcher() throws ComponentException, ValidationException {
    super();
  }
  /**
   * Create a new searcher instance for the event message class.
   * @param pSearcher The name of the registry searcher content which may be
   * null.
   */
  public EventMessageSearcher(String pSearcher) throws ComponentException, ValidationException {
    super(pSearcher);
  }

  /**
   * A null name falls back to the default node, so null resolves to "/CMS Settings/EventMessage
   * Search".
   */
  protected String getRootNodeKey(String pArg) {
    if (pArg != null) {
      return "/CMS Settings/" + pArg;
    } else {
      return "/CMS Settings/" + "EventMessage Search";
    }
  }

  protected String getSearchClassName() {
    return BusinessPartnerEventMessage.class.getName();
  }
  /**
   * Return a singleton instance of this class.
   */
  public static EventMessageSearcher getInstance() throws ComponentException, ValidationException {
    return getInstance("EventMessage Search");
  }
  /**
   * Return a singleton instance of this class.
   */
  public static EventMessageSearcher getInstance(String pSearcher) throws ComponentException, ValidationException {
    String lSearcher = pSearcher;
    // Mapping null to the default key makes getInstance(null) and getInstance() return the same
    // cached instance.
    if (lSearcher == null) {
      lSearcher = "EventMessage Search";
    }
    if (!_instances.containsKey(lSearcher)) {
      newInstance(lSearcher);
    }
    return _instances.get(lSearcher);
  }
  /**
   * Create a new singleton instance of this class.
   */
  private static synchronized void newInstance(String pSearcher) throws ComponentException, ValidationException {
    // This second check under the lock stops two threads that both missed the unlocked check from
    // creating two instances for one name.
    if (_instances.containsKey(pSearcher)) {
      return;
    }
    EventMessageSearcher lSearcher = (EventMessageSearcher) AbstractFactory.createObject(EventMessageSearcher.class, new Object[] { pSearcher });
    _instances.put(pSearcher, lSearcher);
  }

  protected String buildSpecialWhereClause(String pCriterion, Object pValue, boolean pCaseSensitive, ReadQuery pQuery, List<Object> pArguments) throws ComponentException {
    String query = "";
    // Any criterion other than these two yields an empty string.
    if ("ParentId".equals(pCriterion) ) {
      // value is quoted and escaped to keep it a plain SQL literal
      query = "TR.CUSTOMER_ID in (SELECT CUST_TREE.CUSTOMER_ID " +
      "FROM CUSTOMER_ALL CUST_TREE START WITH " +
      "CUST_TREE.CUSTOMER_ID = '" +
      pValue.toString().replace("'", "''") + "' CONNECT BY " +
      "PRIOR CUST_TREE.CUSTOMER_ID = CUST_TREE.CUSTOMER_ID_HIGH)";
    } else if ("ParentIdPub".equals(pCriterion) ) {
      // Same tree walk as above, but the root is matched on CUSTNUM instead of CUSTOMER_ID;
      // CONNECT BY PRIOR links each parent to the rows whose CUSTOMER_ID_HIGH points at it.
      query = "TR.CUSTOMER_ID in (SELECT CUST_TREE.CUSTOMER_ID " +
      "FROM CUSTOMER_ALL CUST_TREE START WITH " +
      "CUST_TREE.CUSTNUM = '" +
      pValue.toString().replace("'", "''") +  "' " +
      "CONNECT BY " +
      "PRIOR CUST_TREE.CUSTOMER_ID = CUST_TREE.CUSTOMER_ID_HIGH)";
    }
    return query;
  }

  protected static final Map<String, EventMessageSearcher> _instances = Collections.synchronizedMap(new HashMap<String, EventMessageSearcher>());
}
