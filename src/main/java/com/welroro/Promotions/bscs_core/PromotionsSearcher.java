package com.welroro.Promotions.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.queries.ReadQuery;

/**
 * Searcher over PromotionAssignment. Instances are cached per searcher name in the static map.
 * Some criteria bind extra named query arguments before the base class builds the clause.
 */
public class PromotionsSearcher extends AbstractSearcher  implements TransientObject
{
	public static final String							WHAT_ID= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionsSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	//B// Transient object to handle searches of promotions

	/**
	 * A Map of the top level searcher which also provides the singletonpattern.
	 */
	protected static final Map<String,Searcher>		_instances = Collections.synchronizedMap(new HashMap<String, Searcher>());

	/**
	 * The root node key of the top level searcher.
	 */
	private static final String						ROOT_NODE_KEY = "/CMS Settings/LA_PROMOTION_ASSIGNMENTS_SEARCHER";

	/**
	 * The name of the start date parameter.
	 */
	private static final String						ARG_START_DATE = "START_DATE";

	/**
	 * The name of the end date parameter.
	 */
	private static final String						ARG_END_DATE = "END_DATE";

	/**
	 * The name of the customer id parameter.
	 */
	private static final String						ARG_CUSTOMER_ID = "CUSTOMER_ID";

  /**
   * Empty constructor.
   */
  public PromotionsSearcher() throws ComponentException,ValidationException
  {
  	//D// constructor
  	super();
  } //end PromotionsSearcher()

  /**
   * Constructor with the search criteria group
   * @param pSearcher name of the searcher
   */
  public PromotionsSearcher(String pSearcher) throws ComponentException,ValidationException
  {
  	//D// constructor
  	super(pSearcher);
  } //end PromotionsSearcher(String pSearcher)


	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractSearcher#buildSpecialWhereClause
	 */
	@Override
	protected String buildSpecialWhereClause(String aCriterionName, Object aValue,
                                           boolean aCaseSensitive, ReadQuery aQuery,
                                           List<Object> aArguments) throws ComponentException
	{
		// Each addArgument call must be matched by an aArguments.add in the same order, because
		// names and values are paired by position. Every criterion, handled here or not, still
		// reaches the super call.
		if ("START_END_DATE_RESTRICTED".equals(aCriterionName))
		{
			// A value that is not an Object[] binds nothing, and only the super call runs. The
			// array is read as [start, end] and needs at least two entries.
			if (aValue instanceof Object[])
			{
				Object[] lDates = (Object[])aValue;
				
				aQuery.addArgument(ARG_START_DATE);
				aQuery.addArgument(ARG_END_DATE);

				aArguments.add(lDates[0]);
				aArguments.add(lDates[1]);
			}
		}
		else if ("START_DATE_RESTRICTED".equals(aCriterionName))
		{
			if (aValue instanceof Object[])
			{
				Object[] lDates = (Object[])aValue;
				
				aQuery.addArgument(ARG_START_DATE);
				// Only index 0 is used.
				aArguments.add(lDates[0]);
			}
		}
		else if ("END_DATE_RESTRICTED".equals(aCriterionName))
		{
			if (aValue instanceof Object[])
			{
				Object[] lDates = (Object[])aValue;
				
				aQuery.addArgument(ARG_END_DATE);
				// Only index 1 is used, but the array still needs at least two entries.
				aArguments.add(lDates[1]);
			}
		}
		else if ("ALL_HIERARCHY".equals(aCriterionName))
		{
			// The value is bound as it stands, not unpacked.
			aQuery.addArgument(ARG_CUSTOMER_ID);
			aArguments.add(aValue);
		}
		else if ("IN_CUSTCODE".equals(aCriterionName))
		{
			aQuery.addArgument(ARG_CUSTOMER_ID);
			aArguments.add(aValue);
		}
		else if ("DELETED_ASSIGNMENTS_DATE_RESTRICTED".equals(aCriterionName))
		{
			// The plain value is bound under the start date name.
			aQuery.addArgument(ARG_START_DATE);
			aArguments.add(aValue);
		}
		else if ("LAST_IN_DE_ACTIVE_START_DATE_RESTRICTED".equals(aCriterionName))
		{
			if (aValue instanceof Object[])
			{
				Object[] lDates = (Object[])aValue;
				
				// The array is read as [start, end, customer id]. Index 1 is skipped, so three
				// entries are needed.
				aQuery.addArgument(ARG_START_DATE);
				aQuery.addArgument(ARG_CUSTOMER_ID);
				
				// index 2 holds the customer id
				aArguments.add(lDates[0]);
				aArguments.add(lDates[2]);
			}
		}
		else if ("LAST_IN_DE_ACTIVE_NO_START_DATE_RESTRICTED".equals(aCriterionName))
		{
			if (aValue instanceof Object[])
			{
				Object[] lDates = (Object[])aValue;
				
				aQuery.addArgument(ARG_CUSTOMER_ID);
				
				// Only the customer id at index 2 is bound, yet the array must still hold three
				// entries.
				aArguments.add(lDates[2]);
			}
		}

		return super.buildSpecialWhereClause(aCriterionName, aValue, aCaseSensitive, aQuery, aArguments);
	} /* buildSpecialWhereClause() */

  /**
   * The default searcher is created on first request and then reused.
   */
  public static Searcher getInstance() throws ComponentException,ValidationException
  {
  	//R// the searcher
  	if (! _instances.containsKey("LA_PROMOTION_ASSIGNMENTS_SEARCHER"))
  	{
  		newInstance();
  	}
  	// This key must equal the name that newInstance() stores under.
  	return _instances.get("LA_PROMOTION_ASSIGNMENTS_SEARCHER");
  } //getInstance() 

  /**
   * One cached searcher per name. It is created on first use of that name.
   */
  public static Searcher getInstance(String pSearcher) throws ComponentException,ValidationException
  {
  	//R// the searcher
  	if (! _instances.containsKey(pSearcher))
  	{
  		newInstance(pSearcher);
  	}
  	return _instances.get(pSearcher);
  } //getInstance(String pSearcher) 

  /* (non-Javadoc)
   * @see com.welroro.ccb.sfw.domain.AbstractSearcher#getRootNodeKey()
   */

  @Override
	protected String getRootNodeKey()
  {
  	// Equals the named form below for the default searcher name.
  	return ROOT_NODE_KEY;
  }

  /*
   * root node key of the named searcher
   */
	protected String getRootNodeKey(String pSearcher)
  {
  	// An overload, not an override. The framework's no-argument hook keeps returning the fixed
  	// key.
  	return "/CMS Settings/" + pSearcher;
  }

  /**
   * @see com.welroro.ccb.sfw.domain.AbstractSearcher#getSearchClassName()
   */

  @Override
	protected String getSearchClassName()
  {
  	//R// string with the class name of the object that is being searched
  	return PromotionAssignment.class.getName();
  } //getSearchClassName

  /**
   * creates a new instance of the searcher for the promotion assignments.
   * The instance is stored in the map.
   * @exception ComponentException (Exceptions are saved in an ContextObject of this exception)
   */
  private static synchronized void newInstance() throws ComponentException, ValidationException
  {
  	// Must match the literal key looked up in getInstance().
  	String sName = "LA_PROMOTION_ASSIGNMENTS_SEARCHER";
  	// The name is the single constructor argument, matching the String constructor.
  	PromotionsSearcher lSearcher = (PromotionsSearcher)AbstractFactory.createObject(
  			PromotionsSearcher.class, new Object[]{sName});
  	_instances.put(sName, lSearcher);
  } //newInstance()

  /**
   * creates a new instance of the named searcher.
   * The instance is stored in the map.
   * @exception ComponentException (Exceptions are saved in an ContextObject of this exception)
   */
  private static synchronized void newInstance(String pSearcher) throws ComponentException, ValidationException
  {
  	PromotionsSearcher lSearcher = (PromotionsSearcher)AbstractFactory.createObject(
  			PromotionsSearcher.class, new Object[]{pSearcher});
  	_instances.put(pSearcher, lSearcher);
  } //newInstance(String pSearcher)

}
