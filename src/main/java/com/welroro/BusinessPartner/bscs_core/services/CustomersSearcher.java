package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.queries.ReadQuery;

/**
 * This class is used to find customers and dealers.
 *
 */
public class CustomersSearcher extends AbstractSearcher {
	/**
	 * Null names and FINANCIAL_SEARCHER are both mapped to this name, so they share one cached
	 * instance.
	 */
	private static final String DEFAULT_CUSTOMER_SEARCHER = "CUSTOMERS_SEARCHER";

  /**
   * Name of the financial searcher; it is mapped to the default customer searcher.
   */
  private static final String FINANCIAL_SEARCHER = "FINANCIAL_SEARCHER";

  /**
   * Default Search key for the CUSTOMERS_SEARCHER
   */
  private static final String DEFAULT_ROOT_NODE_KEY = "CMS Settings/CUSTOMERS_SEARCHER";

	/**
	 * Cache for instances.
	 */
	protected final static Map<String, Searcher> _instances =
			Collections.synchronizedMap(new HashMap<String, Searcher>());


	/**
	 * SQL conditions for the address roles, indexed by the address role value.
	 */
	static final String[] ADDRESS_ROLE_SQL = {"C.CCBILL = 'X'", //BillAddressRole
	                                          "C.CCBILL_PREVIOUS = 'X'", //PreviousBillAddressRole
	                                          "C.CCBILLTEMP = 'X'", //TemporaryBillAddressRole
	                                          "C.CCBILLDETAILS = 'X'", //DetailedBillAddressRole
	                                          "C.CCCONTRACT = 'X'", //ContractAddressRole
	                                          "C.CCMAGAZINE = 'X'", //MagazineAddressRole
	                                          "C.CCDIRECTORY = 'X'", //DirectoryAddressRole
	                                          "C.CCSHIP = 'X' ", //ShipmentAddressRole
	                                          "C.CCUSER = 'X'"}; //UserAddressRole

	/**
	 * Constructor for the searcher. Clients must use getInstance for a properly managed
	 * object of this class.
	 */
	protected CustomersSearcher(final String pSearcher) {
		super(pSearcher);
	}

	/**
	 * Method to retrieve the start node for queries primarily used for domain entities
	 * with hierarchies.
	 *
	 * @param pSearcherName The name of the searcher for which this method is supposed to get a start node.
	 *   Some searchers may use different start node for hierarchy based domain entities.
	 */
	protected String getRootNodeKey(String pSearcherName) {
	    // A null name gives the default key. Any other name is prefixed, e.g. "FOO" gives "CMS
	    // Settings/FOO".
	    return (SVLNullConversion.isNull(pSearcherName))
	        ? DEFAULT_ROOT_NODE_KEY : ("CMS Settings/" + pSearcherName);
	}

	/**
	 * Specifies the class for the search result.
	 * @return name of the result class.
	 */
	protected String getSearchClassName() {
		// Search results are built as OrgNode objects.
		return OrgNode.class.getName();
	}

	/**
	 * Retrieves an instance for a specific search class name.
	 *
	 * @param pSearcherName name of the searcher as specified in the domain service settings.
	 * @return instance of the searcher for the specified result class.
	 */
	public static Searcher getInstance(String pSearcherName) {
		// replace empty name and the name for financial searcher with the default searcher name
		String searcherName = pSearcherName;
		// Names are normalized before the cache lookup, so the cache never holds a
		// FINANCIAL_SEARCHER entry.
		if (SVLNullConversion.isNull(searcherName) || FINANCIAL_SEARCHER.equals(searcherName)) {
		  searcherName = DEFAULT_CUSTOMER_SEARCHER;
		}
 		// Instances are created on first request and reused for later calls with the same
 		// normalized name.
 		if (!_instances.containsKey(searcherName)) {
			newInstance(searcherName);
		}
		return _instances.get(searcherName);
	}

	/**
	 * Creates a new instance of the searcher.
	 *
	 * @param pSearcher name of the searcher as used in the domain service settings
	 */
	private static synchronized void newInstance(String pSearcher) {
		// The constructor is protected, so this method creates every instance handed out by
		// getInstance.
		Searcher searcher = new CustomersSearcher(pSearcher);
		_instances.put(pSearcher, searcher);
	}

	/**
	 * Builds the sql string for the 'where' clause of the query. Since customers/dealers
	 * are organised in a hierarchy this clause adds a special condition for the case
	 * that the hierarchical structure should be considered.
	 *
	 * @param pCriterion name of the search criterion for which a where clause should be generated.
	 * @param pValue value of the search criterion.
	 * @param pCaseSensitive value of the case sensitive flag.
	 * @param pArguments query arguments
	 * @param pQuery query
	 * @return SQL string for the where clause (excluding WHERE) of the query
	 */
	@Override
    protected String buildSpecialWhereClause(String pCriterion, Object pValue, boolean pCaseSensitive, ReadQuery pQuery, List<Object> pArguments)
    		throws ComponentException {
		if ("ADR_ROLES".equals(pCriterion)) {
			StringBuilder lWhereClause = new StringBuilder();
			String lAddressRoles = (String)pValue;
			// A null value or nine dashes (one per address role) falls back to the configured
			// default address role alone.
			if (NullConversion.isNull(lAddressRoles) || "---------".equals(lAddressRoles)) {
				// set default value
				AddressRoleI lDefaultAddressRole;
				lDefaultAddressRole = BusinessPartnerSettings.getDefaultAddressRole();
				lWhereClause.append( getAddressRoleClause(lDefaultAddressRole) );
			} else {
				// valid values for AddressRoles have to be specified by X et position (version 1)
				//C.CCBILL,C.CCBILL_PREVIOUS, C.CCBILLTEMP, C.CCBILLDETAILS, C.CCCONTRACT, C.CCMAGAZINE, C.CCDIRECTORY, C.CCSHIP,C.CCUSER

				addAddressRoleClause(lWhereClause, lAddressRoles, AddressRoleI.BillAddressRole);
				addAddressRoleClause(lWhereClause, lAddressRoles, AddressRoleI.PreviousBillAddressRole);
				addAddressRoleClause(lWhereClause, lAddressRoles, AddressRoleI.TemporaryBillAddressRole);
				addAddressRoleClause(lWhereClause, lAddressRoles, AddressRoleI.DetailedBillAddressRole);
				addAddressRoleClause(lWhereClause, lAddressRoles, AddressRoleI.ContractAddressRole);
				addAddressRoleClause(lWhereClause, lAddressRoles, AddressRoleI.MagazineAddressRole);
				addAddressRoleClause(lWhereClause, lAddressRoles, AddressRoleI.DirectoryAddressRole);
				addAddressRoleClause(lWhereClause, lAddressRoles, AddressRoleI.ShipmentAddressRole);
				addAddressRoleClause(lWhereClause, lAddressRoles, AddressRoleI.UserAddressRole);

			}

			// The conditions are OR-joined in the order of the calls above. An 'X' at indices 0
			// and 4 gives "C.CCBILL = 'X' OR C.CCCONTRACT = 'X'". With no 'X' the clause is empty.
			return lWhereClause.toString();
        } else if ("ROOT_CS_ID".equals(pCriterion)){
            // could be used specify the root (node) for a given customer key, which needs to be used to filter the query result
            StringBuilder buffer = new StringBuilder();
            // Restricts the result to the given customer and all customers below it, following
            // CUSTOMER_ID_HIGH as the parent link through an Oracle CONNECT BY.
            buffer.append(_baseTableAlias).append(".CUSTOMER_ID in ");
            buffer.append("(select ca2.CUSTOMER_ID ")
              .append(" from customer_all ca2 start with ca2.customer_id = ")
              .append("#")
              .append(pCriterion)
              .append(" connect by prior ca2.CUSTOMER_ID = ca2.CUSTOMER_ID_HIGH)");
            // The argument name and its value are added together, so the "#ROOT_CS_ID" placeholder
            // binds to pValue.
            pQuery.addArgument(pCriterion); // add it to the where clause for the executedExpression
            pArguments.add(pValue); // add it to the list of arguments
            return buffer.toString();
        } else {
        	// All other criteria use the generic handling of the base searcher.
        	return super.buildSpecialWhereClause(pCriterion, pValue, pCaseSensitive, pQuery, pArguments);
        }
	}

 /**
  * Column name for the result size of the search result.
  * @return column name SRCH_COUNT
  */
  @Override
  public String getResultSizeAttributeName() {
    return "SRCH_COUNT" ;
  }

  /**
   * Column name START_INDEX for the first index of the searched entity in the search result.
   */
  @Override
  public String getResultStartAttributeName() {
    return "START_INDEX" ;
  }

  /**
   * This method is used to append the parts (condition) of a where clause for the various address roles.
   *
   * @param lWhereClause StringBuilder containing the growing sql.
   * @param lAddressRoles String containing the address roles to be searched for
   * @param pAddressRole address role whose value defines on which position of the String lAddressRoles the
   * 				        desired address role is located. Results are undefined if an incompatible String is provided.
   */
  protected void addAddressRoleClause(StringBuilder lWhereClause, String lAddressRoles, AddressRoleI pAddressRole) {
    // The string must be longer than the role's value, or charAt throws
    // StringIndexOutOfBoundsException. Only an uppercase 'X' selects the role.
    if (lAddressRoles.charAt(pAddressRole.value()) == 'X') {
      addOrIfNotEmpty(lWhereClause);
      lWhereClause.append( getAddressRoleClause(pAddressRole) );
      }
  }

  /**
   * This method is used to generate the raw sql str for a given address role. The return value of this method is for example
   *
   *  C.CCBILL = 'X'
   *
   *  or
   *
   *  C.CCMAGAZINE = 'X'
   *
   * @param pAddressRole address role for which the str should be generated
   * @return STR containing a valid sql STR representing the supplied address role.
   */
  protected String getAddressRoleClause(AddressRoleI pAddressRole) {
    // The role value indexes the table directly, so it must lie in 0..8, or
    // ArrayIndexOutOfBoundsException is thrown.
    return ADDRESS_ROLE_SQL[pAddressRole.value()];
    }

  /**
   *  This method appends an "or" to a raw sql String if the supplied raw sql String provides not a length of zero.
   *
   * @param lWhereClause StringBuilder containing a sql String
   */
  protected void addOrIfNotEmpty(StringBuilder lWhereClause) {
  // The separator goes only between conditions, so the clause never starts with OR.
  if (lWhereClause.length() > 0) {
    lWhereClause.append(" OR " );
     }
  }
}
