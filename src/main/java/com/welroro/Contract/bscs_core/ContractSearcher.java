package com.welroro.Contract.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.CollectionUtils;
import com.welroro.ccb.func.util.StringToDateTransformer;
import com.welroro.ccb.func.util.StringToLongTransformer;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.security.core.authority.RoleUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.queries.ReadQuery;

/**
 * @see com.welroro.ccb.sfw.domain.Searcher <br />
 * Searcher for contracts. Adds the contract specific criteria to the
 * WHERE clause of the search query.
 */
public class ContractSearcher extends AbstractSearcher implements TransientObject {
    
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * List of Searcher instant objects
   */
  protected static final Map<String, Searcher> _instances = Collections
      .synchronizedMap(new HashMap<String, Searcher>());

  /**
   * Node key to the database parameter: /CMS Settings/Contract Search
   */
  private static final String ROOT_NODE_KEY = "/CMS Settings/Contract Search";

  /**
   * Constructor for empty private object
   *
   * @throws ComponentException
   */
  public ContractSearcher() throws ComponentException, ValidationException {
  }

  /**
   * Constructor for independent private object with given node key
   *
   * @throws ComponentException
   */
  public ContractSearcher(String pSearcher) throws ComponentException, ValidationException {
      super(pSearcher);
  }

  /**
   * @see com.welroro.ccb.sfw.domain.AbstractSearcher#buildSpecialWhereClause(String, Object, boolean, org.eclipse.persistence.queries.ReadQuery, java.util.List)
   * 
   * Extends the WHERE-Clause of the Contract search Database query by
   * additional criteria in this method
   * 
   * HINT: Place holders (#NAME) used in the returned WHERE-clause are registered
   * as query arguments by <code>pQuery.addArgument(...)</code>, and their values
   * are added to <code>pArguments</code>.
   */
  @Override
  protected String buildSpecialWhereClause(String pCriterion, Object pValue, boolean pCaseSensitive, ReadQuery pQuery,
      List<Object> pArguments) throws ComponentException {

      // Case: Filter by users market (technology)
      if ("filterByUsersTechnology".equals(pCriterion)) {
        // The roles list goes into both subqueries. A contract matches when it has no market, when
        // its market belongs to one of the user's roles, or when those roles have no market rows
        // at all.
        String roles = RoleUtils.populateInClauseWithRoles(true);
        String lQuery = " CO.SCCODE IS NULL OR CO.SCCODE in (SELECT SCCODE FROM ROLE_MARKETS where ROLE_ID in ("+roles+"))";
        lQuery = lQuery + " OR (SELECT COUNT(*) FROM ROLE_MARKETS where ROLE_ID in ("+roles+")) = 0 "; 
        return lQuery;
    }

    // Case: Indicate if POFU should be searched or not.
    if ("POFUContract".equals(pCriterion)) {
      StringBuilder buffer = new StringBuilder();
      // This fragment first closes a parenthesis opened around it and leaves one of its own open.
      // Both branches keep that same balance, so any edit must preserve it.
      buffer.append(_baseTableAlias).append(".CO_ID = CCS.CO_ID)  AND ((CCS.SRV_SUBTYPE");
      // Only Boolean TRUE or FALSE is accepted. Any other value, null included, is rejected with
      // the allowed values T, F.
      if (Boolean.TRUE.equals(pValue)) {
        buffer.append(" = 'P')");
      } else if (Boolean.FALSE.equals(pValue)) {
        buffer.append("!= 'P') OR ( CCS.SRV_SUBTYPE IS NULL)");
      } else
        throw new ValidationException("CommonDomain.Search.IllegalParameterValue",
            new Object[] { pCriterion, "T, F" });
      return buffer.toString();
    }

    // Case: Return less objects specifying subtype in query where clause
    if ("ExcludeSubscriberContracts".equals(pCriterion)) {
      // When the value is FALSE or null, nothing is returned here, and the criterion falls through
      // to the superclass at the end.
      if (Boolean.TRUE.equals(pValue)) {
        return "CO.TYPE != 'S'";
      }
    }
    // Case: Root Customer
    else if ("RootCustomerId".equals(pCriterion)) {
      StringBuilder buffer = new StringBuilder();
      buffer.append(_baseTableAlias).append(".CUSTOMER_ID in ");
      // Hierarchical query: it starts at the root customer and follows CUSTOMER_ID_HIGH downwards,
      // so the root and all its descendants are matched.
      buffer
          .append("(select ca2.CUSTOMER_ID ")
          .append(" from customer_all ca2 start with ca2.customer_id = #ROOT_CS_ID connect by prior ca2.CUSTOMER_ID = ca2.CUSTOMER_ID_HIGH)");
      pQuery.addArgument("ROOT_CS_ID");
      pArguments.add(pValue);
      return buffer.toString();
    }
    // Case: Contracts with POFulFreeUnit assigned
    else if ("AffectedContractsPOFULFreeUnit".equals(pCriterion)) {
      // Registers the argument under FU_PACK_ID, not under the criterion name. The clause text
      // itself comes from the superclass call at the end.
      pQuery.addArgument("FU_PACK_ID");
      pArguments.add(pValue);
    }
    // Only add the corresponding values to the arguments list
    else if ("FU_CO_ID".equals(pCriterion) || "FU_SNCODE".equals(pCriterion)
        || "NotInServiceCriteriaSnCode".equals(pCriterion) || "NotInServiceCriteriaSnStatus".equals(pCriterion)
        || "ParameterId".equals(pCriterion)) {
      pQuery.addArgument(pCriterion);
      pArguments.add(pValue);
    }

    else if ("ParameterValues".equals(pCriterion)) {
      // Stays 1 when no values are given, so a single matching row per group is then enough.
      int havingCountSize = 1;
      List<String> stringValues = (List<String>) pValue;
      // Each string is also tried as a date in dd/MM/yyyy HH:mm:ss and as a long, and
      // collectNotNull keeps only the non-null conversions. Example: "12" and "abc" give numbers
      // [12] and no dates, while both stay in the string list.
      List<Date> dateValues = (List<Date>) CollectionUtils.collectNotNull(stringValues,
          new StringToDateTransformer("dd/MM/yyyy HH:mm:ss"));
      List<Long> numberValues = (List<Long>) CollectionUtils.collectNotNull(stringValues, new StringToLongTransformer());

      StringBuilder stringBuilder = new StringBuilder();

      stringBuilder.append("co.co_id in (select pv.co_id ");
      stringBuilder.append(" from parameter_value pv ");
      stringBuilder.append("       where pv.parameter_id = #ParameterId");

      if (stringValues != null && stringValues.size() > 0) {
        // The required count equals the number of strings given, whatever the date and number
        // alternatives add. Example: values "A" and "B" need at least 2 matching value rows within
        // one group.
        havingCountSize = stringValues.size();
        stringBuilder.append("      and (pv.prm_value_string ");
        stringBuilder.append(this.createClauseFromList("ParameterValueStr", pQuery, pArguments, "", stringValues, "IN"));
        if (dateValues != null && dateValues.size() > 0) {
          stringBuilder.append("       or pv.prm_value_date ");
          stringBuilder.append(this.createClauseFromList("ParameterValueDate", pQuery, pArguments, "", dateValues,
              "IN"));
        }
        if (numberValues != null && numberValues.size() > 0) {
          stringBuilder.append("       or pv.prm_value_number ");
          stringBuilder.append(this.createClauseFromList("ParameterValueNumber", pQuery, pArguments, "",
              numberValues, "IN"));
        }
        stringBuilder.append("           )");
      }

      stringBuilder.append("     and pv.co_id = co.co_id ");
      // Keeps only rows whose prm_seqno is the maximum for their value key, so older sequence
      // numbers of a parameter value are ignored.
      stringBuilder.append(" and (pv.prm_value_id, pv.prm_no, pv.parent_seqno, ");
      stringBuilder.append("              pv.sibling_seqno,pv.complex_seqno, pv.value_seqno, pv.prm_seqno) in");
      stringBuilder
          .append("             (select p2.prm_value_id, p2.prm_no, p2.parent_seqno, p2.sibling_seqno, p2.complex_seqno, p2.value_seqno, max(p2.prm_seqno) max_prm_seqno");
      stringBuilder.append("                from parameter_value p2");
      stringBuilder.append("               where p2.prm_value_id = pv.prm_value_id");
      stringBuilder.append("                 and p2.parameter_id = pv.parameter_id");
      stringBuilder
          .append("               group by p2.prm_value_id,   p2.prm_no,  p2.parent_seqno, p2.sibling_seqno, p2.complex_seqno, p2.value_seqno) ");
      stringBuilder
          .append("       group by pv.prm_value_id, pv.prm_no, pv.prm_seqno, pv.parent_seqno, pv.sibling_seqno, pv.complex_seqno, pv.co_id, pv.sncode ");
      // The final parenthesis closes the "co.co_id in (" opened at the start.
      stringBuilder.append("      having count(pv.value_seqno) >= #HavingCountSize) ");

      pQuery.addArgument("HavingCountSize");
      pArguments.add(havingCountSize);

      return stringBuilder.toString();
    }
    return super.buildSpecialWhereClause(pCriterion, pValue, pCaseSensitive, pQuery, pArguments);
  }

  /**
   * Get the instance of the Contract search class
   * 
   * @return {@link Searcher} the Searcher instance
   * @throws ComponentException
   */
  public static Searcher getInstance() throws ComponentException, ValidationException {
    // Created lazily on the first call, through the synchronized newInstance.
    if (!_instances.containsKey("Contract Search"))
      newInstance();
    return _instances.get("Contract Search");
  }

  /**
   * Get an instance of the Searcher class corresponding to the
   * given user specified node key.</br>
   * <strong>Hint:</strong> At first creation of the instance the Searcher
   * is seen as a full searcher (no dependencies to the node /CMS Settings/Contract Search).
   * 
   * @return {@link Searcher} the Searcher instance
   * @throws ComponentException
   */
  public static Searcher getInstance(String pSearcher) throws ComponentException, ValidationException {
    if (!_instances.containsKey(pSearcher))
      newInstance(pSearcher);
    return _instances.get(pSearcher);
  }

  // operation getRootNodeKey
  /*
   * (non-Javadoc)
   * 
   * @see com.welroro.ccb.sfw.domain.AbstractSearcher#getRootNodeKey()
   */
  protected String getRootNodeKey() {
    return ROOT_NODE_KEY;
  }

  // operation getRootNodeKey
  /*
   * (non-Javadoc)
   * 
   * @see com.welroro.ccb.sfw.domain.AbstractSearcher#getRootNodeKey()
   */
  protected String getRootNodeKey(String pSearcher) {
    // Example: searcher "Foo" gives node key "/CMS Settings/Foo".
    return ROOT_NODE_KEY.replace("CMS Settings/Contract Search", "CMS Settings/"+pSearcher);
  }

  // operation getSearchClassName
  /*
   * (non-Javadoc)
   * 
   * @see com.welroro.ccb.sfw.domain.AbstractSearcher#getSearchClassName()
   */
  protected String getSearchClassName() {
    return Contract.class.getName();
  }

  /**
   * Creates and initializes the Contract-Searcher
   * 
   * @throws ComponentException
   */
  private static synchronized void newInstance() throws ComponentException, ValidationException {
    String sName = "Contract Search";
      // The name is passed to the ContractSearcher(String) constructor through the factory.
      ContractSearcher lSearcher = (ContractSearcher) AbstractFactory
          .createObject(ContractSearcher.class, new Object[] { sName });
      _instances.put(sName, lSearcher);
  }

  /**
   * Creates and initializes an independent Contract-Searcher
   * 
   * @throws ComponentException
   */
  private static synchronized void newInstance(String pSearcher) throws ComponentException, ValidationException {
    ContractSearcher lSearcher = (ContractSearcher) AbstractFactory
        .createObject(ContractSearcher.class, new Object[] { pSearcher });
    _instances.put(pSearcher, lSearcher);
  }

}
