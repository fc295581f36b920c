/*
 * Holds a read-only contract section record and, for each contract type, the subsection types
 * configured under that section. The static initialize() reads contract_subsection_config rows
 * sorted by contract type and then by section. It matches each row's ids against all loaded
 * ContractType, ContractSectionType and ContractSubsectionType objects, and fills the two
 * transient maps of the matching section. A second pass adds empty entries for sections of each
 * contract type that received no rows. initialize() must run before getContractSubsectionTypes or
 * isSubsectionUsed return anything for a type.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.persistence.PContractSectionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class ContractSectionType extends AbstractDomainObject
    implements ReadOnlyObject, ReferenceDataObject
{
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractSectionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Stays Long.MIN_VALUE until loaded; returned by getIDI and compared with contract_section_id
   * during initialize().
   */
  public long _id = Long.MIN_VALUE;
  public String _name = "";
  /**
   * Filled only by initialize(), which puts a fresh list per (contract type, section) group;
   * transient, so not part of serialized state.
   */
  private final transient Map<ContractType, ArrayList<ContractSubsectionType>> _contractTypeSubSectionConfig = new HashMap<>();
  /**
   * Stores each subsection name as both key and value, so it is used only as a set for
   * isSubsectionUsed.
   */
  private final transient Map<ContractType, Map<String, String>> _contractTypeSubSectionNames = new HashMap<>();

  @SuppressWarnings("unchecked")
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor(PContractSectionType.class);
  }

  public List<ContractSubsectionType> getContractSubsectionTypes(ContractType pContractType)
  {
    // Returns null for a contract type that initialize() never registered on this section.
    Map<ContractType, ArrayList<ContractSubsectionType>> lTempMap = getContractTypeToSubsectionsMap();
    return lTempMap.get(pContractType);
  }

  private Map<String, String> getNameToContractSubsectionTypeMap(ContractType pContractType)
  {
    return _contractTypeSubSectionNames.get(pContractType);
  }

  public boolean isSubsectionUsed(ContractType pContractType,
      String pSubsectionName)
  {
    // Requires an entry for pContractType; otherwise get returns null and containsKey throws
    // NullPointerException.
    return getNameToContractSubsectionTypeMap(pContractType)
        .containsKey(pSubsectionName);
  }

  private Map<ContractType, ArrayList<ContractSubsectionType>> getContractTypeToSubsectionsMap()
  {
    return _contractTypeSubSectionConfig;
  }

  public String getName()
  {
    return _name;
  }

  @Override
  public long getIDI()
  {
    return _id;
  }

  public static void initialize() throws ComponentException
  {

    // The ORDER BY keeps each (type, section) group contiguous, so the loop detects a new group
    // just by comparing ids with the previous row.
    String sqlString =
        "select contract_type_id, contract_section_id, contract_subsection_id from contract_subsection_config order by contract_type_id,contract_section_id";
    DataReadQuery query = new DataReadQuery(sqlString);
    Vector result = (Vector) TransactionContext.getCurrent()
        .getSessionForQuery().executeQuery(query);
    Vector lContractTypes =
        AbstractFactory.readAllObjects(ContractType.class);
    Vector lContractSubsections =
        AbstractFactory.readAllObjects(ContractSubsectionType.class);
    Vector lContractSections =
        AbstractFactory.readAllObjects(ContractSectionType.class);

    // Long.MIN_VALUE sentinels make the first row trigger both lookups.
    long lLastContractType = Long.MIN_VALUE;
    long lLastContractSectionType = Long.MIN_VALUE;

    ContractType lLastContractTypeObject = null;

    ArrayList<ContractSubsectionType> lCurrentConfig = null;
    Map<String, String> lCurrentSubsectionNames = null;

    int i, j, lSize;
    for (i = 0; i < result.size(); i++)
    {
      DatabaseRecord vRow = (DatabaseRecord) result.get(i);

      long contractTypeId =
          ((Number) vRow.get("CONTRACT_TYPE_ID")).longValue();
      long contractSubsectionId =
          ((Number) vRow.get("CONTRACT_SUBSECTION_ID")).longValue();
      long contractSectionId =
          ((Number) vRow.get("CONTRACT_SECTION_ID")).longValue();

      // On a type change, the section sentinel is reset so the same section id starts a new list
      // under the new type. For example, with rows (1,10,a), (1,10,b), (2,10,c), the third row
      // re-enters the section branch and section 10 gets a separate list for type 2.
      if (lLastContractType != contractTypeId)
      {
        // Look up the ContractType object for the new contract type id
        lSize = lContractTypes.size();
        for (j = 0; j < lSize; j++)
        {
          ContractType lContractType =
              (ContractType) lContractTypes.get(j);
          if (lContractType.getIDI() == contractTypeId)
          {
            lLastContractType = lContractType.getIDI();
            lLastContractTypeObject = lContractType;

            lLastContractSectionType = Long.MIN_VALUE;

            break;
          }
        }
      }
      // A new section creates fresh list and name maps and registers them under the current type,
      // replacing any earlier entry for that type.
      if (lLastContractSectionType != contractSectionId)
      {

        lSize = lContractSections.size();
        for (j = 0; j < lSize; j++)
        {
          ContractSectionType lContractSectionType =
              (ContractSectionType) lContractSections.get(j);
          if (lContractSectionType.getIDI() == contractSectionId)
          {
            lCurrentConfig = new ArrayList<>();
            lContractSectionType._contractTypeSubSectionConfig.put(
                lLastContractTypeObject, lCurrentConfig);

            lCurrentSubsectionNames = new HashMap<>();
            lContractSectionType._contractTypeSubSectionNames.put(
                lLastContractTypeObject, lCurrentSubsectionNames);

            lLastContractSectionType = contractSectionId;
            break;
          }
        }
      }
      // A subsection is added only if its own section id equals the current section, so rows
      // pairing a subsection with a different section are skipped.
      lSize = lContractSubsections.size();
      for (j = 0; j < lSize; j++)
      {
        ContractSubsectionType lSubsection =
            (ContractSubsectionType) lContractSubsections.get(j);
        if (lSubsection.getIDI() == contractSubsectionId)
        {
          if (lSubsection.getContractSectionId() == lLastContractSectionType)
          {
            lCurrentConfig.add(lSubsection);
            lCurrentSubsectionNames.put(lSubsection.getName(),
                lSubsection.getName());
            break;
          }
        }
      }
    }

    // Sections without configured subsections get empty entries
    int lSectionSize;
    // For each contract type, sections still lacking an entry get an empty list and an empty name
    // map. Lookups for those pairs then return empty rather than null.
    lSize = lContractTypes.size();
    for (j = 0; j < lSize; j++)
    {
      ContractType lContractType = (ContractType) lContractTypes.get(j);
      lContractSections = lContractType.getContractSectionTypes();
      lSectionSize = lContractSections.size();

      for (i = 0; i < lSectionSize; i++)
      {
        ContractSectionType lContractSectionType =
            (ContractSectionType) lContractSections.get(i);
        // Entries already filled by the first pass are left unchanged.
        if (lContractSectionType.getContractSubsectionTypes(lContractType) == null)
        {
          lContractSectionType._contractTypeSubSectionConfig.put(
              lContractType, new ArrayList<>());
          lContractSectionType._contractTypeSubSectionNames.put(
              lContractType, new HashMap<>(0));
        }
      }
    }
  }
}
