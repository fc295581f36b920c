/*
 * Serves the COST_CONTROL_PACKAGE.SEARCH command. execute turns the optional BALANCE_TYPE,
 * BALANCE_SUBTYPE, CP_RESTRICTED and SH_NAME inputs into matching criteria and value arrays, runs
 * a distinct search through CostControlPackagesSearcher with its default output columns, and
 * writes the converted rows to COST_CONTROL_PACKAGE_LIST. A static list of attribute mappings,
 * built once at class load, decides which result attribute fills which output field and with what
 * SVL type. The constructor registers the one instance for both command versions, and getInstance
 * creates that instance lazily.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.CostControlPackagesSearcher;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Map;

/**
 * The Class CostControlPackageSearch.
 */
public class CostControlPackageSearch extends DomainService implements DomainServiceAdapter {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/CostControlPackageSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

  /**
   * Read without a lock in getInstance; being volatile, a thread that sees it non-null also sees
   * the fully constructed object.
   */
  protected static volatile CostControlPackageSearch _instance;

  /** The Constant COMMAND_NAME. */
  protected static final String COMMAND_NAME = "COST_CONTROL_PACKAGE.SEARCH";

  /** The Constant CP_RESTRICTED. */
  protected static final String CDF_CP_RESTRICTED="CP_RESTRICTED";
  /** The Constant BALANCE_TYPE. */
  protected static final String CDF_BALANCE_TYPE="BALANCE_TYPE";
  /** The Constant BALANCE_SUBTYPE. */
  protected static final String CDF_BALANCE_SUBTYPE="BALANCE_SUBTYPE";
  /** The Constant COST_CONTROL_PACKAGE_LIST. */
  protected static final String CDF_COST_CONTROL_PACKAGE_LIST = "COST_CONTROL_PACKAGE_LIST" ;

  /** The Constant CDF_CREDITABLE. */
  protected static final String CDF_CREDITABLE = "CREDITABLE" ;
  /** The Constant CDF_SELF_MONITORING. */
  protected static final String CDF_SELF_MONITORING = "SELF_MONITORING" ;
  protected static final String CDF_INDIVIDUAL_SUBSCRIPTION="INDIVIDUAL_SUBSCRIPTION";
  /** The Constant CDF_CURRENCY. */
  protected static final String CDF_CURRENCY = "CURRENCY" ;

  /** The Constant CDF_SCCODE. */
  protected static final String CDF_SCCODE = "SCCODE" ;

  /** The Constant CDF_SH_NAME. */
  protected static final String CDF_SH_NAME = "SH_NAME" ;

  /** The Constant CDF_NAME. */
  protected static final String CDF_NAME = "NAME" ;

  /** The Constant CDF_CC_PACKAGE_ID. */
  protected static final String CDF_CC_PACKAGE_ID = "CC_PACKAGE_ID" ;

  /** The Constant CDF_UMCODE. */
  protected static final String CDF_UMCODE = "UMCODE" ;

  /** The Constant CDF_CONTRACT_BALANCE. */
  protected static final String CDF_CONTRACT_BALANCE="CONTRACT_BALANCE";

  /**
   * Filled from the searcher's accountType attribute as a char; execute never checks the version,
   * so unlike the read command this field is returned under both CMD_1_0 and CMD_2_0.
   */
  protected static final String CDF_CC_PACKAGE_TYPE="CC_PACKAGE_TYPE";

  /** The Constant RC_CP_NOT_SET. */
  protected static final String RC_CP_NOT_SET = "CMS.CommonDomain.NoContentProviderSet";

  public static final String CMD_1_0 = "CMD_1_0";

  public static final String CMD_2_0 = "CMD_2_0";

  /** The predefined attribute list mapping of the search result. */
  protected final static ArrayList<AttributeListMapping> _attrListMapVector = new ArrayList<>();

  static {
    // Each entry pairs a result attribute name with the output field it is written to and that
    // field's SVL type; the whole list is handed to convertSearchResultToSVLObjectList for every
    // search.
    AttributeListMapping attMap = new AttributeListMapping("PackageId", CDF_CC_PACKAGE_ID,SVLType.SVL_LONG);
    _attrListMapVector.add(attMap);
    attMap = new AttributeListMapping("Name", CDF_NAME, SVLType.SVL_STRING);
    _attrListMapVector.add(attMap);
    attMap = new AttributeListMapping("ShortName", CDF_SH_NAME,SVLType.SVL_STRING);
    _attrListMapVector.add(attMap);
    attMap = new AttributeListMapping("Sccode", CDF_SCCODE,SVLType.SVL_LONG);
    _attrListMapVector.add(attMap);
    attMap = new AttributeListMapping("Umcode", CDF_UMCODE,SVLType.SVL_LONG);
    _attrListMapVector.add(attMap);
    attMap = new AttributeListMapping("Currency", CDF_CURRENCY,SVLType.SVL_LONG);
    _attrListMapVector.add(attMap);
    attMap = new AttributeListMapping("Creditable", CDF_CREDITABLE, SVLType.SVL_BOOLEAN);
    _attrListMapVector.add(attMap);
    attMap = new AttributeListMapping("ContractBalance", CDF_CONTRACT_BALANCE,SVLType.SVL_BOOLEAN);
    _attrListMapVector.add(attMap);

    attMap = new AttributeListMapping("SelfMonitoring",CDF_SELF_MONITORING,SVLType.SVL_BOOLEAN);
    _attrListMapVector.add(attMap);

    attMap = new AttributeListMapping("IndividualSubscription",CDF_INDIVIDUAL_SUBSCRIPTION,SVLType.SVL_BOOLEAN);
    _attrListMapVector.add(attMap);

    attMap = new AttributeListMapping("accountType",CDF_CC_PACKAGE_TYPE,SVLType.SVL_CHAR);
  _attrListMapVector.add(attMap);
  }

  /**
   * Instantiates a new cost control package search.
   */
  public CostControlPackageSearch()
  {
    super();
    initialize() ;
  }

  /**
   * Execute.
   *
   * @param pContext the context
   * @param pCommandName the command name
   * @param pServiceLayerVersion the service layer version
   * @param pInput the input
   * @param pOutput the output
   * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, String, String,
   *      com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
   */
  @Override
  @SuppressWarnings("unchecked")
  public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) throws
com.welroro.ccb.func.ect.ComponentException  {
    // Criteria and values are kept in step: index i of one list always belongs to index i of the
    // other, so every add to one needs a matching add to the other. For BALANCE_TYPE 3 and SH_NAME
    // "X" the lists become [BalanceType, ShortName] and [3, X].
    ArrayList<String> criteriaVec = new ArrayList<String>(pInput.size());
    ArrayList<String> valuesVec = new ArrayList<String>(pInput.size());
    if (pInput.isAttributeSet(CDF_BALANCE_TYPE)){
      int lBalanceType = pInput.getIntValue(CDF_BALANCE_TYPE);
      // A set attribute holding the framework's null value adds no criterion, so the search is
      // then not narrowed by balance type.
      if (!NullConversion.isNull(lBalanceType)){
        criteriaVec.add("BalanceType");
        valuesVec.add(String.valueOf(lBalanceType));
      }
    }
    if (pInput.isAttributeSet(CDF_BALANCE_SUBTYPE)){
      char lBalanceSubtype = pInput.getCharValue(CDF_BALANCE_SUBTYPE);
      if (!NullConversion.isNull(lBalanceSubtype)){
        criteriaVec.add("BalanceSubType");
        valuesVec.add(String.valueOf(lBalanceSubtype));
      }
    }
    if (pInput.isAttributeSet(CDF_CP_RESTRICTED)){
      boolean lCpRestricted = pInput.getBooleanValue(CDF_CP_RESTRICTED);
      // Only a true flag restricts the search; false or unset adds no content provider criterion.
      if (lCpRestricted){
        // The content provider comes from the factory context map under CP_ID, never from the
        // request input, and is turned into its string form.
        Map map = ServiceContext.getFactoryContext().getMap();
        Object cp_Id = map.get("CP_ID");
        if (cp_Id != null){
          String lContentProvider = String.valueOf(cp_Id);
          criteriaVec.add("ContentProviderId");
          valuesVec.add(lContentProvider);
        } else {
          // A restricted search without a CP_ID in the context fails here rather than silently
          // running unrestricted.
          throw new ComponentException(RC_CP_NOT_SET);
        }
      }
    }
    if (pInput.isAttributeSet(CDF_SH_NAME)){
      String lName = pInput.getStringValue(CDF_SH_NAME);
      // The short name is passed as given, with no trimming; matching ignores case because
      // caseSensitive is false below.
      if (lName != null){
        criteriaVec.add("ShortName");
        valuesVec.add(lName);
      }
    }

    // When no filter attribute is set, both arrays are empty and findDistinct receives no
    // criteria.
    String[] criteria = new String[criteriaVec.size()];
    criteria = criteriaVec.toArray(criteria);
    String[] values = new String[valuesVec.size()];
    values = valuesVec.toArray(values);
    boolean caseSensitive = false;

    CostControlPackagesSearcher searcher = CostControlPackagesSearcher.getInstance();
    String[] output = searcher.getDefaultOutput();
    AttributeList result = searcher.findDistinct(criteria,values,output,caseSensitive);
    // The result is converted with the static mapping list, so the output rows always carry the
    // mapped fields whatever was searched on.
    SVLObjectList resList = convertSearchResultToSVLObjectList(result, _attrListMapVector);
    pOutput.setValue(CDF_COST_CONTROL_PACKAGE_LIST,resList);
  }

  /**
   * This method registers the command with CommandRegistry
   */
  public void initialize()
  {
    // Both versions are served by this same instance and the same execute.
    registerCommandImplementation( COMMAND_NAME , CMD_1_0 , this) ;
    registerCommandImplementation( COMMAND_NAME , CMD_2_0 , this) ;
  }

  /**
   * Gets the single instance of CostControlPackageSearch.
   *
   * @return single instance of CostControlPackageSearch
   */
  public static CostControlPackageSearch getInstance()
  {
    // The first check skips locking once the instance exists; the second, under the class lock,
    // keeps two threads that both saw null from each building an instance.
    if (_instance == null)
    {
      synchronized (CostControlPackageSearch.class)
      {
        if (_instance == null)
        {
          _instance = new CostControlPackageSearch() ;
        }
      }
    }

    return _instance ;
  }

}
