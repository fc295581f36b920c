/*
 * Represents a parameter whose list of valid values is produced at run time by a database stored
 * procedure. The procedure name comes from the data entity setup for the parameter.
 * getDomainParameterValuesI fills numeric and string input arrays from a property map, runs the
 * procedure through callStoredProcedure, and caches the four returned columns in the factory
 * context map, keyed by this object. getDefaultParameterValueI and the isAssignableParameterValue
 * checks then read that cache, so they only see results after getDomainParameterValuesI has run.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.DynamicDomainParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PDynamicDomainParameter;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DelegatingCallableStatement;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleCallableStatement;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.server.ClientSession;

public class DynamicDomainParameter extends SimpleParameter
  implements DynamicDomainParameterI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/DynamicDomainParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  public static final String RC_NO_CUSTOMERGROUP_FOUND = "CMS.RC6727";
  /**
   * Maximum length of each string element passed to or read from the PL/SQL index tables.
   */
  protected static final int MAXIMUM_ELEMENT_LENGTH = 100;
  // Integer.MIN_VALUE marks the size as not yet read from the registry
  protected static int _maxResultSize = Integer.MIN_VALUE;
  /**
   * Cached stored procedure name from getDataEntityName. Being transient, it is not serialized,
   * and after deserialization it is null, so the query runs again.
   */
  protected transient String _dataEntity;

  /**
   * Each construction calls the registry lookup, but the shared static size is only read while it
   * still holds its unset marker.
   */
  public DynamicDomainParameter()
  {
    lookupMaxResultSize();
  }

  /**
   * Runs the named procedure in its own transaction on the current client session. Parameters 1
   * and 2 are index tables built from pNumArray and pStrArray, 3 is fixed at 1, 4 is the shared
   * result size limit and 5 is a data type code. Parameters 6 to 9 come back as string tables
   * stored in pResults[0] to pResults[3], so pResults needs at least four slots. An error code of
   * 1 in parameter 12 becomes a ComponentException.
   */
  public void callStoredProcedure(String pStoredProcedureName, long[] pNumArray, String[] pStrArray, String[][] pResults)
    throws ComponentException, ValidationException
  {
    ClientSession session = TransactionContext.getCurrent().getDatabaseSession().getClientSession();

    CallableStatement cs = null;
    // The transaction is begun before the connection is taken. Success commits it, and every other
    // exit rolls it back in the finally block.
    session.beginTransaction();
    Connection connection = session.getAccessor().getConnection();
    try
    {
      String storedProcedureName = getPLSQLStatement(pStoredProcedureName);
      cs = connection.prepareCall(storedProcedureName);

      // Index tables are an Oracle driver feature, so the statement is unwrapped from the
      // framework delegate; the cast requires prepareCall to return such a delegate.
      OracleCallableStatement lOracleCallableStatement = (OracleCallableStatement)((DelegatingCallableStatement)cs).getDelegate();

      // Each input table's length equals its array length, for example thirteen numbers and five
      // strings from getDomainParameterValuesI.
      lOracleCallableStatement.setPlsqlIndexTable(1, pNumArray, pNumArray.length, pNumArray.length, Types.NUMERIC, 0);

      lOracleCallableStatement.setPlsqlIndexTable(2, pStrArray, pStrArray.length, pStrArray.length, Types.VARCHAR, MAXIMUM_ELEMENT_LENGTH);

      cs.setInt(3, 1);
      // This limit also bounds the four out tables registered below. With no registry entry it is
      // 1000, so each column holds at most 1000 rows.
      cs.setInt(4, _maxResultSize);
      String dataType;
      if (getParameterValueTypeI() == ParameterValueTypeI.NumericValueType)
        dataType = "NUMB";
      else if (getParameterValueTypeI() == ParameterValueTypeI.DateTimeValueType)
        dataType = "DATE";
      else
        dataType = "STRG";
      cs.setString(5, dataType);

      lOracleCallableStatement.registerIndexTableOutParameter(6, _maxResultSize, Types.VARCHAR, MAXIMUM_ELEMENT_LENGTH);
      lOracleCallableStatement.registerIndexTableOutParameter(7, _maxResultSize, Types.VARCHAR, MAXIMUM_ELEMENT_LENGTH);
      lOracleCallableStatement.registerIndexTableOutParameter(8, _maxResultSize, Types.VARCHAR, MAXIMUM_ELEMENT_LENGTH);
      lOracleCallableStatement.registerIndexTableOutParameter(9, _maxResultSize, Types.VARCHAR, MAXIMUM_ELEMENT_LENGTH);

      cs.registerOutParameter(10, Types.INTEGER);

      cs.registerOutParameter(11, Types.INTEGER);

      cs.registerOutParameter(12, Types.INTEGER);

      Logger lLogger = Logger.getLogger("DatabaseLog");
      if (lLogger.isLoggable(Level.FINE)) {
        lLogger.fine(storedProcedureName);
      }
      cs.execute();

      pResults[0] = ((String[])lOracleCallableStatement.getPlsqlIndexTable(6));

      pResults[1] = ((String[])lOracleCallableStatement.getPlsqlIndexTable(7));

      pResults[2] = ((String[])lOracleCallableStatement.getPlsqlIndexTable(8));

      pResults[3] = ((String[])lOracleCallableStatement.getPlsqlIndexTable(9));

      // The count and the more-values flag in parameters 10 and 11 are only read for logging,
      // where a flag of 1 is reported as further values existing.
      if (_log.isLoggable(Level.FINE)) {
        int resultCount = cs.getInt(10);
        int moreValues = cs.getInt(11);
        _log.fine(new StringBuilder().append("callStoredProcedure: ").append(storedProcedureName).append("\r\n").append("Number of the result elements: ").append(resultCount).append("\r\n").append("More values exists: ").append(moreValues == 1).toString());
      }

      int lErrorCode = cs.getInt(12);
      if (lErrorCode == 1) {
        throw new ComponentException("FUNC_FRMWK_SRV.id0401", new Object[] { pStoredProcedureName, "", "" });
      }
      cs.close();
      cs = null;
      // Nulling cs and session after the commit stops the finally block from closing the statement
      // again or rolling back committed work.
      session.commitTransaction();
      session = null;
    }
    catch (SQLException e)
    {
      // SQL errors are logged and wrapped, and the finally block still closes the statement and
      // rolls back.
      _log.warning("Error while calling stored procedure '" + pStoredProcedureName + "'for LIST DB parameter.");
      throw new ComponentException("CommonDomain.Database.InternalError", e, new Object[] { "SQL Error calling stored procedure " + pStoredProcedureName });
    }
    finally
    {
      try {
        if (cs != null)
          cs.close();
      }
      catch (Throwable t) {
        _log.logp(Level.WARNING, getClass().getName(), "callStoredProcedure", "Error closing statement of dynamic domain parameter query!", t);
      }
      try
      {
        if (session != null)
          session.rollbackTransaction();
      }
      catch (Throwable t) {
        _log.logp(Level.WARNING, getClass().getName(), "callStoredProcedure", "Error rollback domain parameter query!", t);
      }
    }
  }

  /**
   * Wraps an already filled value info in a new TransientDomainValue obtained from the factory.
   */
  public DomainValueI createParameterValueFromInfoI(ParameterValueInfoI pValueInfo)
    throws ComponentException, ValidationException
  {
    TransientDomainValue value = (TransientDomainValue)AbstractFactory.createObject(TransientDomainValue.class);

    value.initialize(pValueInfo);

    return value;
  }

  /**
   * Builds a value of this parameter's own type from the matching argument: pString (null becomes
   * the empty string), pNumber or pDateTime. The description is set in all three cases, and any
   * other type yields null.
   */
  public ParameterValueI createParameterValueI(double pNumber, String pString, long pDateTime, String pDescription) throws ComponentException, ValidationException
  {
    TransientDomainValue value = (TransientDomainValue)AbstractFactory.createObject(TransientDomainValue.class);

    ParameterValueInfoI prmValueInfo = new ParameterValueInfoI();
    prmValueInfo.typedValue = new TypedParameterValueI();

    ParameterValueTypeI type = getParameterValueTypeI();
    if (type == ParameterValueTypeI.StringValueType)
    {
      String lString;
      if (pString == null) {
        lString = "";
      }
      else {
        lString = pString;
      }
      prmValueInfo.description = pDescription;
      prmValueInfo.typedValue.stringValue(lString);
      value.initialize(prmValueInfo);
      return value;
    }if (type == ParameterValueTypeI.NumericValueType) {
      prmValueInfo.description = pDescription;
      prmValueInfo.typedValue.doubleValue(pNumber);
      value.initialize(prmValueInfo);
      return value;
    }if (type == ParameterValueTypeI.DateTimeValueType) {
      prmValueInfo.description = pDescription;
      prmValueInfo.typedValue.dateTime(pDateTime);
      value.initialize(prmValueInfo);
      return value;
    }
    return null;
  }

  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    return lookupDescriptor(PDynamicDomainParameter.class);
  }

  /**
   * Returns the stored procedure name used for the value list, querying it once by sccode and
   * parameter ID and caching it. When no row is found, a warning is logged and the empty string is
   * cached, so this instance does not repeat the query.
   */
  public String getDataEntityName()
  {
    if (_dataEntity != null) {
      return _dataEntity;
    }

    ValueReadQuery lQuery = new ValueReadQuery();

    lQuery.setSQLString("SELECT DATA_ENTITY_NAME FROM DATA_ENTITY WHERE DATA_CLASS_ID IN (SELECT DATA_CLASS_ID FROM MKT_PARAMETER_ENTITY ENT, MKT_PARAMETER PRM, PARAMETER_AREA AREA WHERE ENT.SCCODE = #SCCODE AND ENT.SCCODE = PRM.SCCODE AND ENT.PARAMETER_ID = #PARAMETER_ID AND ENT.PARAMETER_ID = PRM.PARAMETER_ID AND PRM.PARAMETER_AREA_ID = AREA.PARAMETER_AREA_ID)");

    lQuery.addArgument("SCCODE");
    lQuery.addArgument("PARAMETER_ID");

    ArrayList<Long> lArguments = new ArrayList(2);
    lArguments.add(Long.valueOf(_sccode));
    lArguments.add(Long.valueOf(_parameterID));

    String lResult = (String)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, lArguments);

    if (lResult == null) {
      _log.warning("Error reading data entity name for parameter " + _parameterDescription + " PARAMETER_ID=" + _parameterID);

      _log.warning("Check the setup in table DATA_ENTITY and MKT_PARAMETER!");
      _dataEntity = "";
    }
    else {
      _dataEntity = lResult;
    }
    return _dataEntity;
  }

  /**
   * Scans the cached columns for rows whose marker column equals "X" in any case. The value is
   * parsed as a double when _dataType is 2 and kept as a string otherwise. If several rows are
   * marked the last one wins; with no cache or no marked row the result is null.
   */
  public ParameterValueI getDefaultParameterValueI()
    throws ComponentException, ValidationException
  {
    // results cached by getDomainParameterValuesI
    String[][] lResult = (String[][])ServiceContext.getFactoryContext().getMap().get(this);

    if (lResult == null) {
      return null;
    }

    ParameterValueInfoI valueInfo = new ParameterValueInfoI();
    ParameterValueI defaultValue = null;

    int lSize = lResult[3].length;

    String lCurrent = null;
    for (int i = 0; i < lSize; i++)
    {
      lCurrent = lResult[3][i];
      if (!"X".equalsIgnoreCase(lCurrent))
        continue;
      valueInfo.description = lResult[2][i];
      valueInfo.typedValue = new TypedParameterValueI();
      if (this._dataType == 2)
        valueInfo.typedValue.doubleValue(Double.parseDouble(lResult[1][i]));
      else {
        valueInfo.typedValue.stringValue(lResult[1][i]);
      }
      valueInfo.typedValuePub = new TypedParameterValueI();
      valueInfo.typedValuePub.stringValue(lResult[0][i]);
      defaultValue = createParameterValueFromInfoI(valueInfo);
    }

    return defaultValue;
  }

  /**
   * Collects context identifiers from pProperties into the input arrays and runs the procedure
   * named by getDataEntityName. Each returned row becomes a domain value with its description from
   * column 2, its value from column 1 and its public value from column 0. Values are always set as
   * strings here, whatever the parameter's value type.
   */
  public Vector<DomainValueI> getDomainParameterValuesI(Map<String, Serializable> pProperties) throws ComponentException, ValidationException
  {
    // Only slots 0 to 11 of the numeric array are filled, so slot 12 stays 0. Absent keys also
    // yield 0.
    long[] numArray = new long[13];
    String[] strArray = new String[5];

    String lStoredProcedureName = getDataEntityName();

    numArray[0] = getLongValueByKey(pProperties, "CustomerID");
    numArray[1] = getLongValueByKey(pProperties, "ContractID");

    numArray[2] = getLongValueByKey(pProperties, "HLCode");

    numArray[3] = getLongValueByKey(pProperties, "PLCode");
    numArray[4] = getLongValueByKey(pProperties, "SCCode");
    numArray[5] = getLongValueByKey(pProperties, "SNCode");
    numArray[6] = getLongValueByKey(pProperties, "NetworkActionID");

    String lCustGroupCode = (String)pProperties.get("CustomerGroupID");
    // A non-null customer group code is resolved to the group's sequence number; without one, slot
    // 7 stays 0.
    if (!NullConversion.isNull(lCustGroupCode)) {
      CustomerGroupI l_customerGroup = (CustomerGroupI)AbstractFactory.getObjectFromID(CustomerGroup.class, new Serializable[] { lCustGroupCode });

      numArray[7] = l_customerGroup.getSequenceNumberI();
    }
    numArray[8] = getLongValueByKey(pProperties, "ParameterID");

    numArray[9] = getLongValueByKey(pProperties, "TMCODE");
    numArray[10] = getLongValueByKey(pProperties, "ProfileID");

    long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
    numArray[11] = lBusinessUnitId;

    strArray[0] = ((String)pProperties.get("DateTimeFormat"));

    // Slot 1 always carries the fixed code "CA".
    strArray[1] = "CA";

    strArray[2] = ((String)pProperties.get("FreeUnitType"));

    strArray[3] = ((String)pProperties.get("PredecessorValue"));

    strArray[4] = ((String)pProperties.get("ApplicationMethod"));

    String[][] lResults = new String[4][];

    callStoredProcedure(lStoredProcedureName, numArray, strArray, lResults);

    // Caching the raw columns under this object lets getDefaultParameterValueI and the
    // assignability checks reuse them without calling the procedure again.
    ServiceContext.getFactoryContext().getMap().getInternalMap().put(this, lResults);

    int lSize = lResults[1].length;

    Vector<DomainValueI> validValues = new Vector(lSize);

    for (int i = 0; i < lSize; i++) {
      ParameterValueInfoI valueInfo = new ParameterValueInfoI();
      valueInfo.description = lResults[2][i];
      valueInfo.typedValue = new TypedParameterValueI();
      valueInfo.typedValue.stringValue(lResults[1][i]);
      valueInfo.typedValuePub = new TypedParameterValueI();
      valueInfo.typedValuePub.stringValue(lResults[0][i]);

      validValues.add(createParameterValueFromInfoI(valueInfo));
    }

    return validValues;
  }

  /**
   * Returns 0 for a missing or null entry. Any other entry must be a Long, or the cast throws
   * ClassCastException.
   */
  protected long getLongValueByKey(Map<String, Serializable> pProperties, String pKey)
  {
    Serializable lValue = null;

    lValue = pProperties.get(pKey);

    if (lValue == null) {
      return 0L;
    }

    return (Long)lValue;
  }

  public int getParameterTypeI()
  {
    return DynamicDomainParameterType;
  }

  /**
   * The twelve placeholders match parameter indexes 1 to 12 bound in callStoredProcedure.
   */
  public String getPLSQLStatement(String pStoredProcedure)
  {
    return "{call " + pStoredProcedure + "(?,?,?,?,?,?,?,?,?,?,?,?)}";
  }

  /**
   * Accepts any string while no result is cached; otherwise it requires an exact, case-sensitive
   * match in the value column.
   */
  private boolean isAssignableParameterValue(String value)
  {
    String[][] lResult = (String[][])ServiceContext.getFactoryContext().getMap().get(this);

    if (lResult == null) {
      return true;
    }

    int lSize = lResult[1].length;

    for (int i = 0; i < lSize; i++) {
      if (lResult[1][i].equals(value)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Parses each cached value as a double and compares exactly, so a cached "5" matches 5.0. A
   * cached value that is not a number throws NumberFormatException.
   */
  private boolean isAssignableParameterValue(double value)
  {
    String[][] lResult = (String[][])ServiceContext.getFactoryContext().getMap().get(this);

    if (lResult == null) {
      return true;
    }

    int lSize = lResult[1].length;

    for (int i = 0; i < lSize; i++) {
      if (Double.parseDouble(lResult[1][i]) == value) {
        return true;
      }
    }

    return false;
  }

  /**
   * Dispatches on the value's own type. Strings and numbers are checked against the cached list,
   * date-times are always accepted, and any other type is rejected.
   */
  public boolean isAssignableParameterValueI(ParameterValueI pValue)
    throws ComponentException, ValidationException
  {
    ParameterValueInfoI prmInfo = pValue.getParameterValueInfoI();

    ParameterValueTypeI type = prmInfo.typedValue.discriminator();
    if (type == ParameterValueTypeI.StringValueType)
    {
      String valueString = prmInfo.typedValue.stringValue();
      return isAssignableParameterValue(valueString);
    }
    if (type == ParameterValueTypeI.NumericValueType)
    {
      return isAssignableParameterValue(prmInfo.typedValue.doubleValue());
    }if (type == ParameterValueTypeI.DateTimeValueType) {
      return true;
    }
    return false;
  }

  public String getParameterTypeCodeDescI()
  {
    return "DB";
  }

  public void checkParameterValueI(ParameterValueI pValue, ReadWriteParameterizableI pToBeChecked)
    throws ComponentException, ValidationException
  {
  }

  /**
   * Reads the maximum result size from the registry once and stores it in the shared static, and
   * later calls return the stored value. Without a registry entry it falls back to 1000.
   */
  protected static int lookupMaxResultSize()
  {
    if (NullConversion.isNull(_maxResultSize)) {
      RegistryEntry lEntry = Registry.getInstance().getEntry("/CMS Settings/ListDB/MaxResultSetSize");
      if (lEntry != null) {
        _maxResultSize = lEntry.intValue();
      }
      else {
        _maxResultSize = 1000;
      }
    }
    return _maxResultSize;
  }
}
