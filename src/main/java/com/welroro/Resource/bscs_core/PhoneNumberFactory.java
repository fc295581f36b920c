/*
 * Creates, validates, queries and imports directory (phone) number resources on top of the
 * inherited directory-number factory, and is used through one shared instance. createResource
 * unpacks an attribute map, checks the mandatory ids and hands off to createPhoneNumber. That
 * method validates prefix, suffix and any extension block against the regulation's template,
 * derives the NDC from the structure parts when none is given, and builds the number with its
 * network, HLR, dealer and port links, optionally inside a nested transaction it commits or rolls
 * back. existsResource finds stored numbers with the same digits and regulation, and can first
 * fill in the next free internal number through the pattern helpers. importResource collects every
 * porting-in problem into one message and then either records a failed porting request or creates
 * or updates the number and generates a porting task with its porting information.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Resource.bscs_core.external.PhoneNumberTemplateI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.TaskManagement.bscs_core.HistoricalPortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestStatus;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.PortingRequestI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ErrorDictionary;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;

import org.apache.commons.lang.StringUtils;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Concrete specialization of DirectoryNumberFactory class This class is used to create/query/check
 * the Telephone Number resource records in the system
 */

public class PhoneNumberFactory extends DirectoryNumberFactory
{
  // ---- Class constants ----------------------------------------------------------------------- 

  /**
   * Version identification string.
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PhoneNumberFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The maximum size for the Directory Number block.
   */
  protected static final int _max_DNBlock_size = 10;

  /**
   * Missing mandatory parameter.
   */
  private static final String ERROR_CODE_MISSING_PARAMETER = "CMS.RC2013";

  /**
   * Invalid parameter.
   */
  private static final String ERROR_CODE_INVALID_PARAMETER = "CMS.RC2014";

  /**
   * Country code
   */
  protected static final String COUNTRY_CODE = "CC";

  /**
   * National Destination Code
   */
  protected static final String NATIONAL_DESTINATION_CODE = "NDC";

  /**
   * SubPart number
   */
  protected static final String SUB_PART_NUMBER = "SubPart";

  /**
   * Logical HLR part
   */
  protected static final String LOGICAL_HLR = "LogHLR";

  // ---- Class members ------------------------------------------------------------------------- 

  /**
   * Singleton instance of this class.
   */
  private static PhoneNumberFactory _phoneNumberFactory = new PhoneNumberFactory();

  // ---- Construction -------------------------------------------------------------------------- 

  /**
   * Creates new instance of PhoneNumberFactory
   */
  protected PhoneNumberFactory()
  {
  }

  // ---- PUBLIC: business methods -------------------------------------------------------------- 

  /**
   * Creates a phone number (or a phone number block, if extensions are given).
   *
   * @param pTechnologyId
   * @param pLocalPrefix
   * @param pPhoneNumber
   * @param pNetworkId
   * @param pHLRId
   * @param pDealerId
   * @param pResourceRegulationId
   * @param pLogHLRId
   * @param pNDC
   * @param pLowerExt
   * @param pUpperExt
   * @param pPortId
   * @param pResourceStructureId
   * @param dnIDs
   * @param dnBlockIDs
   * @param coIDs
   * @param pNestedTransaction indicates whether a new nested transaction is used
   * @param pTechnologyFlavourId
   * @return a vector containing the created phone number
   * @throws ComponentException
   * @throws ValidationException
   */
  protected Vector<ResourceI> createPhoneNumber(long pTechnologyId,
      String pLocalPrefix,
      String pPhoneNumber,
      long pNetworkId,
      long pHLRId,
      long pDealerId,
      long pResourceRegulationId,
      long pLogHLRId,
      String pNDC,
      String pLowerExt,
      String pUpperExt,
      long pPortId,
      long pResourceStructureId,
      long[] dnIDs,
      long dnBlockIDs[],
      long[] coIDs,
      boolean pNestedTransaction,
      long pTechnologyFlavourId)
      throws ComponentException,
          ValidationException
  {
    // newTx stays null when pNestedTransaction is false, so all work runs in the caller's
    // transaction and the finally block at the end skips commit, rollback and destroy entirely.
    TransactionContext newTx = null;
    if (pNestedTransaction) {
      newTx = TransactionContext.getCurrent().createNestedTx();
    }
    // Set only once the commit step has run or been skipped, so any exception thrown earlier
    // leaves it false and the finally block rolls back the nested transaction.
    boolean isNewTxCommited = false;

    try {
      TopologyFacade facade = getTopologyFacade();
      TelecomTechnologyI technologyI = facade.getTelecomTechnology(pTechnologyId);

      // Get the ResourceRegulation
      ResourceAdministrator admin = ResourceAdministrator.getInstance();
      // Technology, regulation and structure together select the template; the template supplies
      // both the number checks and the NumberStructure validator used below.
      ResourceRegulationI resRegulationI = admin.getResourceRegulationI(pResourceRegulationId);
      // The structure is read by primary key, and the same object is later attached to the new
      // number through setResourceStructure.
      ResourceStructureI resStructure = (ResourceStructureI) AbstractFactory.getObjectFromID(ResourceStructure.class, new Serializable[]
          {
              pResourceStructureId
          });
      // Get the PhoneNumberTemplate
      PhoneNumberTemplateI templateI = (PhoneNumberTemplateI) admin.readResourceTemplateI(ResourceTypeI.directory_number, technologyI, resRegulationI,
          resStructure);

      LogicalHLRI logicalHLRI;
      // get the network
      NetworkI networkI = facade.getNetwork(pNetworkId);
      // The network is mandatory and is checked before any object is created; the HLR is only
      // checked after the PhoneNumber object exists.
      if (networkI == null) {
        throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
            {
                "Network",
                "Directory number"
            });
      }

      // The logical HLR is optional: when the id resolves to nothing, the NDC/logical HLR check
      // and setLogicalHLRI are both skipped. Its plain id string is read before switching to the
      // update instance that the new number will reference.
      logicalHLRI = facade.getLogicalHLR(pLogHLRId);
      String logicalHLRId = null;
      if (logicalHLRI != null) {
        logicalHLRId = logicalHLRI.getLogicalHLRIdI();
        logicalHLRI = (LogicalHLRI) logicalHLRI.getInstanceForUpdate();
      }
      // The template's structure is cast to NumberStructure, so templates used for directory
      // numbers must carry that structure type.
      NumberStructure validator = (NumberStructure) templateI.getResourceStructureI();
      TelecomTechnologyFlavourI telecomTechnologyFlavour = facade.getTelecomTechnologyFlavour(pTechnologyFlavourId);
      // The full number is the local prefix followed by the subscriber part, e.g. prefix "4917"
      // and number "1234567" give "49171234567". The template checks below work on this
      // concatenation, while validateSuffix sees only the subscriber part.
      String fullPhoneNumber = pLocalPrefix + pPhoneNumber;

      // validate structure for serviced driven technologies.
      if (technologyI.isServiceDrivenI()) {
        // Only for service-driven technologies is the number checked against existing numbers and
        // blocks. Long.MIN_VALUE is the null marker for the unused argument, and the three id
        // arrays come from the caller, which hands them back through the attribute map.
        if (!validateDirectoryNumber(fullPhoneNumber, pTechnologyId, pResourceRegulationId,
            Long.MIN_VALUE, pLowerExt, pUpperExt, pResourceStructureId, dnIDs, dnBlockIDs, coIDs)) {
          throw new ValidationException("CMS.Resource.ResourceStructurePart.Invalid", new Object[]
              {
                  fullPhoneNumber
              });

        }
      }
      // validate local prefix
      validateLocalPrefix(validator, pLocalPrefix);
      // validate local prefix e.g. wild card, length
      validator.validateLocalePrefix(pLocalPrefix, pResourceRegulationId, pNetworkId, pTechnologyId,
          (DirectoryNumberTemplate) templateI);

      // Is phone number block?
      if (pLowerExt != null && pLowerExt.length() > 0) {
        // check phone number block extensions
        validateBlockExtension(pLowerExt, pUpperExt);

        /*
         * Both lower and upper have to be valid according to the regulation
         */
        templateI.isValidNumberI(fullPhoneNumber + pLowerExt);
        // For a block both ends of the range must pass the template check, e.g. base "49171234"
        // with extensions "00" and "99" checks "4917123400" and "4917123499"; the numbers in
        // between are not checked one by one.
        templateI.isValidNumberI(fullPhoneNumber + pUpperExt);
        // Suffix checks for a block use the subscriber part plus each extension, without the local
        // prefix.
        validateSuffix(validator, pPhoneNumber + pLowerExt);
        validateSuffix(validator, pPhoneNumber + pUpperExt);
      } else {
        // Without extensions the single full number is checked once, and its subscriber part once.
        templateI.isValidNumberI(fullPhoneNumber);
        validateSuffix(validator, pPhoneNumber);
      }

      // validate suffix e.g. wild card, length
      validator.validateSuffix(pPhoneNumber, pResourceRegulationId, pNetworkId,
          (DirectoryNumberTemplate) templateI);

      // A supplied NDC is kept unchanged; derivation from the prefix is attempted only when pNDC
      // is null-equivalent.
      if (NullConversion.isNull(pNDC)) { // no need to override if one is passed

        // Derivation also requires that the template has no local prefix type configured;
        // otherwise pNDC stays as passed in.
        String localPrefixType = templateI.getLocalPrefixTypeI();
        if (localPrefixType == null || localPrefixType.length() == 0) {
          // Long.MIN_VALUE marks "NDC part not found". maxSeqNDC ends as the part id of the last
          // local-prefix part the iterator returns, and is used to tell whether the NDC is the
          // final prefix part.
          long minLengthNDC = 0, maxLengthNDC = 0, seqNDC = Long.MIN_VALUE;
          long maxSeqNDC = Long.MIN_VALUE;
          Vector<ResourceStructurePartI> list = templateI.getResourceStructureI().getPartsI();
          ResourceStructurePartI vRSP;
          Iterator<ResourceStructurePartI> iterator = list.iterator();
          while (iterator.hasNext()) {
            vRSP = iterator.next();
            // Only parts that belong to the local prefix count; the one whose prefix label equals
            // "NDC" supplies the NDC's length range and part id.
            if (vRSP.isLocalDirectoryNumberPrefixI()) {
              maxSeqNDC = vRSP.getPartIdI();
              if (NATIONAL_DESTINATION_CODE.equals(vRSP.getPrefixI())) {
                minLengthNDC = vRSP.getMinimumLengthI();
                maxLengthNDC = vRSP.getMaximumLengthI();
                seqNDC = vRSP.getPartIdI();
              }
            }
          }

          // No NDC part in the local prefix leaves pNDC unset. A fixed-length NDC that is the last
          // prefix part is cut from the right end, e.g. prefix "4930" with NDC length 2 gives
          // "30".
          if (seqNDC != Long.MIN_VALUE) {
            /*
             * the NDC resource structure was found in the list
             */
            if (minLengthNDC == maxLengthNDC && seqNDC == maxSeqNDC) {
              // counting from the right is possible
              /*
               * the NDC is at the end for sure
               */

              pNDC = pLocalPrefix.substring(pLocalPrefix.length() - (int) minLengthNDC);

            } else {

              /*
               * We need to add up the length before NDC from left to right to determine the index
               * from left to right for substring
               */

              long minLength = 0, maxLength = 0;

              // Otherwise the lengths of all local-prefix parts with a lower part id than the NDC
              // are summed to find where the NDC starts in the prefix.
              iterator = list.iterator();
              while (iterator.hasNext()) {
                vRSP = iterator.next();
                // Part order is judged by part id, not by the position in the list.
                if (vRSP.isLocalDirectoryNumberPrefixI() && vRSP.getPartIdI() < seqNDC) {
                  minLength += vRSP.getMinimumLengthI();
                  maxLength += vRSP.getMaximumLengthI();
                }
              }
              /*
               * the positions before our NDC have fixed length determine NDC from counting left to
               * right
               */
              if (minLength == maxLength) {
                // Example: one fixed 2-digit part before the NDC gives minLength = maxLength = 2,
                // so prefix "4930" yields "30", which is everything from the offset to the end of
                // the prefix. If any earlier part has a variable length, no NDC is derived.
                pNDC = pLocalPrefix.substring((int) minLength);
              }
            }
          }
        }
      }

      // validate NDC and logical HLR
      if (logicalHLRI != null) {
        // The consistency check uses the possibly derived NDC and the logical HLR's id string, and
        // runs only when a logical HLR was found.
        validateNdcLogHlr(fullPhoneNumber, pNDC, logicalHLRId, pNetworkId, pResourceRegulationId,
            pResourceStructureId, pTechnologyId);
      }

      // Create the Directory Number
      PhoneNumber phoneNumberI = (PhoneNumber) AbstractFactory.createObject(PhoneNumber.class);
      phoneNumberI.setBusinessUnitId();

      // A dealer id makes the new number reserved for that dealer; without one it starts free.
      if (NullConversion.isNull(pDealerId)) {
        phoneNumberI.setStateI(ResourceStateI.rs_free);
      } else {
        phoneNumberI.setStateI(ResourceStateI.rs_reserved);
        // phone number is reserved for the dealer
      }
      // set phone number
      phoneNumberI.setNumberI(fullPhoneNumber);
      // set network
      phoneNumberI.setNetworkI(networkI);

      // set hlr
      HLRI hlrI = facade.getHLRById(pHLRId);
      // The HLR is mandatory. Throwing here, after the number object was created, leaves its
      // disposal to the rollback in the finally block when a nested transaction is in use.
      if (hlrI == null) {
        throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
            {
                "HLR",
                "Directory number"
            });
      }

      // setExternal(false) is called only when the configuration for this technology flavour and
      // regulation is not external and the resource repository license feature is active;
      // otherwise the flag keeps the new object's default.
      boolean external = facade.isExternal(ResourceTypeI.directory_number, telecomTechnologyFlavour, resRegulationI);
      if (!external && LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]
          {
              LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES
          })) {
        phoneNumberI.setExternal(false);
      }

      // The HLR is set together with the regulation it belongs to.
      phoneNumberI.setVirtualHLRI(hlrI, resRegulationI);

      // set logical hlr
      if (logicalHLRI != null) {
        phoneNumberI.setLogicalHLRI(logicalHLRI);
      }
      // set dealer, port and area code
      if (!NullConversion.isNull(pDealerId)) {
        // retrieve the Dealer object inside the Transaction
        OrgNodeI dealerI = getOrgNode(pDealerId);
        // set the Dealer
        phoneNumberI.setDealerI((OrgNodeI) dealerI.getInstanceForUpdate());
      }
      // A null-equivalent NDC, given or derived, leaves the area code unset.
      if (!NullConversion.isNull(pNDC)) {
        phoneNumberI.setAreaCodeI(pNDC);
      }

      // phone number is always available, unless otherwise configured
      // by the network operator using the ResourceRegulation block definition
      // page
      phoneNumberI.setIsAssignmentAllowedI(true);

      // Storing the prefix length lets the full number be split back into prefix and subscriber
      // part.
      phoneNumberI.setLocalPrefixLengthI(pLocalPrefix.length());
      phoneNumberI.setResourceStructure(resStructure);

      // set port if port is not external
      if (hlrI.getPortOwnerI() == HLRI.DirectoryNumberOwnsPort) {
        // When the HLR says the directory number owns the port, a new reserved port is created,
        // numbered with the subscriber part only, and linked in both directions.
        PortI portI = createLinkedPort(pPhoneNumber, pNetworkId, pHLRId, pDealerId);
        Port port = (Port) portI;
        port.setDirectoryNumberI(phoneNumberI);
        phoneNumberI.setPortI(port);
      }
      // An explicit port id links an existing port as well, and the number then ends up pointing
      // at that port. An id that finds no port leaves the links unchanged.
      if (!NullConversion.isNull(pPortId)) {
        // select original passed pPortId
        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = eb.get("_id").equal(pPortId);
        Port port = (Port) AbstractFactory.readQueryObject(Port.class, expression);
        if (port != null) {
          // The port is switched to its update instance before both links are set.
          port = (Port) port.getInstanceForUpdate();

          // add the phone number to the port
          phoneNumberI.setPortI(port);
          // add the port to the phone number
          port.setDirectoryNumberI(phoneNumberI);
        }
      }

      // For a block the extension length is stored as the maximum extension length, e.g.
      // "000".."999" gives 3. validateBlockExtension has already ensured both ends share that
      // length.
      if (pLowerExt != null && pLowerExt.length() > 0) {
        // phone number block: create the DN block and mark the number as block number
        DirectoryNumberBlock.createDirectoryNumberBlock(pLowerExt, pUpperExt, phoneNumberI);
        phoneNumberI.setIsBlockDirectoryNumberI(true);

        phoneNumberI.setExtensionMaxLengthI(pLowerExt.length());
      }

      // if internal transaction object instance was used, commit it before we are leaving
      // the method
      if (newTx != null) {
        // The commit happens only when this method opened the nested transaction. In the caller's
        // transaction the flag is still set, so the finally block has nothing to undo.
        newTx.commit();
      }
      isNewTxCommited = true;
      // The result always holds exactly the one created number, whether or not it heads a block.
      Vector<ResourceI> lCreatedPhoneNumbers = new Vector<ResourceI>(1);
      lCreatedPhoneNumbers.add(phoneNumberI);
      return lCreatedPhoneNumbers;
    } finally {
      // Cleanup order: roll back if not committed, then always destroy. Runtime failures in either
      // step are logged as warnings and swallowed, so they neither mask the original exception nor
      // replace the return value.
      if (newTx != null) {
        try {
          if (!isNewTxCommited) {
            newTx.rollback();
          }
        } catch (RuntimeException e) {
          _log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
        } finally {
          try {
            newTx.destroy();
          } catch (RuntimeException e) {
            _log.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
          }
        }
      }
    }

  }

  /**
   * createDNBlocks This method creates the DNBlock (block number only) for an existing phone number.
   *
   * @param pPhoneNumber
   * @param pTechnologyId
   * @param pIsSystemDetermined
   * @param pAttributes
   * @return DirectoryNumberBlock
   * @throws ComponentException
   * @throws ValidationException
   */
  public DirectoryNumberBlock createDNBlocks(PhoneNumber pPhoneNumber,
      long pTechnologyId,
      boolean pIsSystemDetermined,
      HashMap<String, Object> pAttributes)
      throws ComponentException,
          ValidationException
  {
    // Null is returned when validateDirectoryNumber rejects the range, and otherwise when neither
    // a free overlapping block nor a merged or split block is found.
    DirectoryNumberBlock dnBlock = null;
    // Unlike createPhoneNumber, this always runs in its own nested transaction, committed on
    // success and rolled back on any exception.
    TransactionContext newTx = TransactionContext.getCurrent().createNestedTx();
    boolean isNewTxCommited = false;

    try {
      // Only the regulation id is mandatory; the number and extensions are read only for requests
      // that are not system determined.
      long resourceRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
      if (NullConversion.isNull(resourceRegulationId)) {
        throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");
      }

      String phoneNumber = null;
      String lLowerExt = null;
      String lUpperExt = null;
      // For system-determined requests the number and both extensions stay null, so the block
      // branch is skipped and no block is merged or split.
      if (!pIsSystemDetermined) {
        phoneNumber = (String) pAttributes.get("Number");
        lLowerExt = (String) pAttributes.get("LOWER");
        lUpperExt = (String) pAttributes.get("UPPER");
      }

      // A missing prefix defaults to empty so that it adds nothing to the full number.
      String localPrefix = (String) pAttributes.get("LocalPrefix");
      if (localPrefix == null) {
        localPrefix = "";
      }

      String fullPhoneNumber = localPrefix + phoneNumber;
      // The template comes from the existing number, not from ids in the request.
      PhoneNumberTemplateI templateI = (PhoneNumberTemplateI) pPhoneNumber.getResourceTemplateI();
      NumberStructure validator = (NumberStructure) templateI.getResourceStructureI();

      boolean isDNValid = true;

      if (lLowerExt != null && lLowerExt.length() > 0) {

        validateBlockExtension(lLowerExt, lUpperExt);

        /*
         * Both lower and upper have to be valid according to the regulation
         */
        templateI.isValidNumberI(fullPhoneNumber + lLowerExt);
        templateI.isValidNumberI(fullPhoneNumber + lUpperExt);
        // The range is checked against the subscriber part before the suffix checks on both ends.
        validateDNBlocksRange(phoneNumber, lLowerExt, lUpperExt, 0L);
        validateSuffix(validator, phoneNumber + lLowerExt);
        validateSuffix(validator, phoneNumber + lUpperExt);

        // Fixed-size arrays of _max_DNBlock_size entries each, handed to validateDirectoryNumber
        // for the ids of clashing numbers, blocks and contracts.
        long[] dnIDs = new long[_max_DNBlock_size];
        long dnBlockIDs[] = new long[_max_DNBlock_size];
        long coIDs[] = new long[_max_DNBlock_size];

        // The validator's own id is passed as the structure id.
        isDNValid = validateDirectoryNumber(fullPhoneNumber, pTechnologyId, resourceRegulationId,
            Long.MIN_VALUE, lLowerExt, lUpperExt, validator.getIDI(), dnIDs, dnBlockIDs, coIDs);

        // When the range clashes, the id arrays go back to the caller through pAttributes, the
        // number is left untouched and null is returned, while the nested transaction still
        // commits.
        if (!isDNValid) {
          // block number range is already assigned to another contract
          pAttributes.put("DnId", dnIDs);
          pAttributes.put("DNBlockId", dnBlockIDs);
          pAttributes.put("ContractId", coIDs);
        }
      } else {
        templateI.isValidNumberI(fullPhoneNumber);
        validateSuffix(validator, phoneNumber);
      }

      if (isDNValid) {
        // An external number without a dealer becomes free; every other number becomes reserved.
        pPhoneNumber = (PhoneNumber) pPhoneNumber.getInstanceForUpdate();
        if (pPhoneNumber.isExternalI() && pPhoneNumber.getDealerI() == null) {
          pPhoneNumber.setStateI(ResourceStateI.rs_free);
        } else {
          pPhoneNumber.setStateI(ResourceStateI.rs_reserved);
        }

        // With no extensions both bounds are null when passed to the block query.
        dnBlock = this.getExistedDNBlock(pPhoneNumber, lLowerExt, lUpperExt);
        if (dnBlock != null) {
          dnBlock = (DirectoryNumberBlock) dnBlock.getInstanceForUpdate();
        }
      }

      // A merged or split block is requested only for a valid block request that found no free
      // overlapping block, and the extension length is then recorded on the number.
      if (lLowerExt != null && lLowerExt.length() > 0 && dnBlock == null && isDNValid) {
        // no free existing block: get a merged/split block
        dnBlock = (DirectoryNumberBlock) pPhoneNumber.getMergeSplitDirectoryNumberBlock(lLowerExt, lUpperExt);
        pPhoneNumber.setExtensionMaxLengthI(lLowerExt.length());
      }
      // if internal transaction object instance was used for validation, commit it before we are leaving
      // the method
      newTx.commit();
      isNewTxCommited = true;
    } finally {
      try {
        if (!isNewTxCommited) {
          newTx.rollback();
        }
      } finally {
        newTx.destroy();
      }
    }
    // Returned after the nested transaction has been committed and destroyed.
    return dnBlock;
  }

  /**
   * getExistedDNBlock
   * Find DNBlock if it done by phone number and upper and lower extensions
   * otherwise range is checked.
   * <p>
   * Note: results will be permitted only if DN block state is free.
   *
   * @param pPhoneNumber
   * @param pLowerExt
   * @param pUpperExt
   * @return DirectoryNumberBlock
   * @throws ComponentException
   * @throws ValidationException
   */
  public DirectoryNumberBlock getExistedDNBlock(PhoneNumber pPhoneNumber, String pLowerExt,
      String pUpperExt)
      throws ComponentException,
          ValidationException
  {

    // The query limits blocks to this number's id, then keeps stored ranges that overlap the
    // requested range.
    long lId = pPhoneNumber.getIDI();
    ExpressionBuilder lBuilder = new ExpressionBuilder();
    Expression expr1 = lBuilder.get("_directoryNumber").get("_id").equal(lId);

    // expr2 and expr3 match when either requested end lies inside a stored range; expr4 matches a
    // stored range strictly inside the requested one. Example: stored 10..20 and requested 05..25
    // match only through expr4, since 10 > 05 and 20 < 25.
    Expression expr2 = lBuilder.value(pLowerExt).between(lBuilder.getField("LOWER_EXTENSION"),
        lBuilder.getField("UPPER_EXTENSION"));

    Expression expr3 = lBuilder.value(pUpperExt).between(lBuilder.getField("LOWER_EXTENSION"),
        lBuilder.getField("UPPER_EXTENSION"));

    Expression expr4 = ((lBuilder.getField("LOWER_EXTENSION").greaterThan(pLowerExt))
        .and(lBuilder.getField("UPPER_EXTENSION").lessThan(pUpperExt)));
    Expression exprI = expr1.and(expr2.or(expr3).or(expr4));

    // find all matching DNBlocks
    Vector<DirectoryNumberBlock> foundDNBlocks = AbstractFactory.readQueryObjects(DirectoryNumberBlock.class, exprI, true);
    Iterator<DirectoryNumberBlock> iterI = foundDNBlocks.iterator();

    DirectoryNumberBlock dnBlock = null;
    while (iterI.hasNext()) {
      DirectoryNumberBlock dirNumBlock = iterI.next();
      // The first free block in query order wins. Reserved or assigned blocks are skipped, and
      // null is returned when none is free.
      if (dirNumBlock.getStateI().equals(ResourceStateI.rs_free)) {
        // if state of block is free, it pick up and could be assigned
        dnBlock = dirNumBlock;
        break;
      }
    }
    return dnBlock;
  }

  /**
   * Creates and returns a reserved <code>PortI</code> linked to the given network, HLR and dealer.
   *
   * @param pPortNumber
   * @param pNetworkId
   * @param pHLRId
   * @param pDealerId
   * @return <code>PortI</code>
   * @throws ComponentException
   * @throws ValidationException
   */
  public PortI createLinkedPort(String pPortNumber,
      long pNetworkId,
      long pHLRId,
      long pDealerId)
      throws ComponentException,
          ValidationException
  {
    // A new port always starts reserved; network and HLR are set to whatever the topology lookups
    // return for the given ids.
    Port port = (Port) AbstractFactory.createObject(Port.class);
    port.setStateI(ResourceStateI.rs_reserved);
    NetworkI network = getTopologyFacade().getNetwork(pNetworkId);
    port.setNetworkI(network);
    HLRI hlr = getTopologyFacade().getHLRById(pHLRId);
    port.setHLRI(hlr);
    // A dealer is linked only when an id is given, using the dealer's update instance.
    if (!NullConversion.isNull(pDealerId)) {
      // Retrieve the Dealer object inside the Transaction
      OrgNodeI dealer = getOrgNode(pDealerId);
      // set the Dealer
      port.setDealerI((OrgNodeI) dealer.getInstanceForUpdate());
    }
    // createPhoneNumber passes the subscriber part without local prefix as the port number.
    port.setPortNumberI(pPortNumber);
    port.setBusinessUnitId();
    return port;
  }

  /**
   * Creates a phone number from the given attributes. If a nested transaction is used, the
   * created phone number is read again and returned.
   *
   * @param pExpressionBuilderI
   * @param pTechnologyId
   * @param pTechnologyFlavourId
   * @param pIsSystemDetermined
   * @param pAttributes
   * @param pNestedTransaction
   * @throws ComponentException
   * @throws ValidationException
   */
  @Override
  public Vector<ResourceI> createResource(ExpressionBuilder pExpressionBuilderI,
      long pTechnologyId,
      long pTechnologyFlavourId,
      boolean pIsSystemDetermined,
      HashMap<String, Object> pAttributes,
      boolean pNestedTransaction)
      throws ComponentException,
          ValidationException

  {
    // Network, HLR, regulation and structure ids are mandatory and are checked before any object
    // is read; a missing one raises the creation error naming the missing item.
    long networkId = getLongValue(pAttributes, "NetworkId");
    if (NullConversion.isNull(networkId)) {
      throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
          {
              "Network",
              "Directory number"
          });
    }
    long hlrId = getLongValue(pAttributes, "HLRId");
    if (NullConversion.isNull(hlrId)) {
      throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
          {
              "HLR",
              "Directory number"
          });
    }
    long resourceRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
    if (NullConversion.isNull(resourceRegulationId)) {
      throw new ValidationException("CMS.Resource.ResourceRegulation.Missing");
    }

    long resourceStructureId = getLongValue(pAttributes, "ResourceStructureId");
    if (NullConversion.isNull(resourceStructureId)) {
      throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
          {
              "Resource Structure",
              "Directory number"
          });
    }

    // Logical HLR, dealer and port ids are optional; their null marker flows through and makes
    // createPhoneNumber skip those links.
    long logHlrId = getLongValue(pAttributes, "LogHLRId");
    long dealerId = getLongValue(pAttributes, "DealerId");
    String phoneNumber = null;
    String lLowerExt = null;
    String lUpperExt = null;
    // For system-determined requests no number or extensions are read, so phoneNumber stays null.
    if (!pIsSystemDetermined) {
      phoneNumber = (String) pAttributes.get("Number");
      lLowerExt = (String) pAttributes.get("LOWER");
      lUpperExt = (String) pAttributes.get("UPPER");
    }

    String localPrefix = (String) pAttributes.get("LocalPrefix");
    if (localPrefix == null) {
      localPrefix = "";
    }
    // A missing NDC is replaced by an empty string before createPhoneNumber decides whether to
    // derive it.
    String ndc = (String) pAttributes.get("NDC");
    if (ndc == null) {
      ndc = "";
    }

    long portId = getLongValue(pAttributes, "PortId");

    // Output arrays for the existing-number check in createPhoneNumber, returned below through
    // pAttributes.
    long[] dnIDs = new long[_max_DNBlock_size];
    long dnBlockIDs[] = new long[_max_DNBlock_size];
    long coIDs[] = new long[_max_DNBlock_size];

    Vector<ResourceI> list = createPhoneNumber(pTechnologyId, localPrefix, phoneNumber,
        networkId, hlrId, dealerId, resourceRegulationId, logHlrId, ndc, lLowerExt, lUpperExt,
        portId, resourceStructureId, dnIDs, dnBlockIDs, coIDs, pNestedTransaction, pTechnologyFlavourId);
    // With a nested transaction the number has already been committed, so it is read back through
    // a fresh query by network, HLR, full number and regulation with wildcard handling off. On
    // this path the id arrays are not put into pAttributes.
    if (!list.isEmpty() && pNestedTransaction) {
      HashMap<String, Object> attr = new HashMap<String, Object>();
      attr.put("NetworkId", networkId);
      attr.put("HLRId", hlrId);
      attr.put("Number", localPrefix + phoneNumber);
      attr.put("ResourceRegulationId", resourceRegulationId);
      attr.put("IgnoreWildcharOnDirnum", true);
      return super.queryResource(pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId, false,
          false, QueryModeI.qm_normal, attr);
    }
    // On the caller's transaction path the id arrays go back through pAttributes under DnId,
    // DNBlockId and ContractId.
    pAttributes.put("DnId", dnIDs);
    pAttributes.put("DNBlockId", dnBlockIDs);
    pAttributes.put("ContractId", coIDs);

    return list;
  }

  /**
   * Queries phone numbers based on the attributes. Overridden for directory numbers: if no
   * phone number is found, the ported numbers are queried.
   *
   * @param pExpressionBuilderI
   * @param pTechnologyId
   * @param pTechnologyFlavourId
   * @param pIsResourceSharingAllowed
   * @param pIsPortPreActivationAllowed
   * @param pQueryModeI
   * @param pAttributes
   * @throws ComponentException
   * @throws ValidationException
   */
  @Override
  public Vector<ResourceI> queryResource(ExpressionBuilder pExpressionBuilderI, long pTechnologyId,
      long pTechnologyFlavourId, boolean pIsResourceSharingAllowed, boolean pIsPortPreActivationAllowed,
      QueryModeI pQueryModeI, HashMap<String, Object> pAttributes)
      throws ComponentException,
          ValidationException
  {

    /*
     * do the normal query;
     */

    Expression expressionI = getQueryAttributes().buildExpression(pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId,
        pIsResourceSharingAllowed, pIsPortPreActivationAllowed, pQueryModeI, pAttributes);

    // The normal query reads getResourceJavaClass objects using the expression built by the phone
    // number query attributes.
    Vector lResources = AbstractFactory.readQueryObjects(getResourceJavaClass(), expressionI, true);
    // Only when the normal query finds nothing is the ported-number expression tried. A null
    // expression means there is nothing more to query, and the empty result is returned.
    if (lResources.isEmpty()) {

      /*
       * maybe one or more of the searched DNs are ported, so query the ported numbers
       */

      Expression expression = ((PhoneNumberQueryAttributes) getQueryAttributes()).buildExpressionForPortedNumbers(
          pExpressionBuilderI, pTechnologyId, pTechnologyFlavourId,
          pIsResourceSharingAllowed, pIsPortPreActivationAllowed, pQueryModeI, pAttributes);

      if (expression != null) {

        lResources = AbstractFactory.readQueryObjects(PhoneNumber.class, expression, true);

      }
    }
    return lResources;
  }

  /**
   * Returns all the creation attributes for a <code>PhoneNumber</code>
   *
   * @return an Iterator of <code>Attribute</code>
   */
  @Override
  public Iterator<Attribute> getCreationAttributes()
  {
    return PhoneNumberCreationAttributes.getInstance().getAttributes();
  }

  /**
   * getInstance.
   *
   * @return PhoneNumberFactory
   */
  public static PhoneNumberFactory getInstance()
  {
    // The single instance is created when the class is loaded.
    return _phoneNumberFactory;
  }

  /**
   * getQueryAttributes.
   *
   * @return QueryAttributes
   */
  @Override
  protected QueryAttributes getQueryAttributes()
  {
    // queryResource casts this result to PhoneNumberQueryAttributes to build the ported-number
    // query.
    return PhoneNumberQueryAttributes.getInstance();
  }

  /**
   * importResource import a new phone number from another PLMN
   *
   * @param pLocalPrefix
   * @param pSuffix
   * @param pResourceRegulationId
   * @param pResourceRegulationPUB
   * @param pLogicalHLRId
   * @param pLogicalHLRPUB
   * @param pPortingDate
   * @param pSourceNetworkId
   * @param pSourceNetworkPUB
   * @param pDestinationNetworkId
   * @param pDestinationNetworkPUB
   * @param pSourceServiceProvider
   * @param pSourceServiceProviderPUB
   * @param pDestinationServiceProvider
   * @param pDestinationServiceProviderPUB
   * @param pExternalRequestId
   * @param pReason
   * @param pErrorInd
   * @return map with the phone number and porting request data
   * @throws ComponentException
   * @throws ValidationException
   */
  public HashMap<String, Object> importResource(String pLocalPrefix, String pSuffix, long pResourceRegulationId,
      String pResourceRegulationPUB, long pLogicalHLRId, String pLogicalHLRPUB, int pPortingDate, long pSourceNetworkId,
      String pSourceNetworkPUB, long pDestinationNetworkId, String pDestinationNetworkPUB, long pSourceServiceProvider,
      String pSourceServiceProviderPUB, long pDestinationServiceProvider, String pDestinationServiceProviderPUB,
      String pExternalRequestId, long pReason, boolean pErrorInd)
      throws ComponentException,
          ValidationException
  {
    // Tracks only the nested transaction used to create a brand-new ported-in number.
    boolean newTxCommited = false;
    Locale lCurrentLocale = ServiceContext.getCurrent().getLocale();

    ExpressionBuilder expressionBuilderI = null;
    Expression expressionI = null;
    String errorText = null;
    // Each failed check appends a localized message, separated by " / ", instead of throwing. At
    // the end a non-empty message turns the import into a failed porting request.
    StringBuilder errorMessage = new StringBuilder();

    ResourceRegulationI resourceRegulationI = null;
    boolean validResourceRegulation = true;
    // Long.MIN_VALUE marks "not supplied" for every numeric id, and Integer.MIN_VALUE does so for
    // the porting date.
    if (pResourceRegulationId != Long.MIN_VALUE) {
      expressionBuilderI = new ExpressionBuilder();
      expressionI = expressionBuilderI.get("_id").equal(pResourceRegulationId);
      resourceRegulationI = (ResourceRegulationI) AbstractFactory.readQueryObject(ResourceRegulation.class, expressionI);
      if (resourceRegulationI == null) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
            {
                "NPCODE",
                pResourceRegulationId
            });
        errorMessage.append(errorText);
        validResourceRegulation = false;
      } else {
        // The regulation must have subtype "D" and class "T". Otherwise it counts as invalid,
        // which also prevents the NDC and length checks further down.
        if (!"D".equalsIgnoreCase(resourceRegulationI.getResourceRegulationSubtypeI()) ||
            !"T".equalsIgnoreCase(resourceRegulationI.getResourceRegulationClassI())) {
          if (errorMessage.length() > 0) {
            errorMessage.append(" / ");
          }
          errorText = ErrorDictionary.getInstance().getErrorMessage(
              ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
              {
                  "NPCODE",
                  pResourceRegulationId
              });
          errorMessage.append(errorText);
          validResourceRegulation = false;
        }
      }
    } else {
      // A missing regulation records an error but leaves validResourceRegulation true; with
      // resourceRegulationI null, every later check that needs it is skipped.
      if (errorMessage.length() > 0) {
        errorMessage.append(" / ");
      }
      errorText = ErrorDictionary.getInstance().getErrorMessage(
          ERROR_CODE_MISSING_PARAMETER, lCurrentLocale, new Object[]
          {
              "NPCODE"
          });
      errorMessage.append(errorText);
    }

    // Dates are compared as integers: a porting date before today is rejected, and today itself is
    // accepted.
    if (pPortingDate != Integer.MIN_VALUE) {
      int lToday = ServerTime.getCurrentDateAsInt();
      if (lToday > pPortingDate) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
            {
                "PORTING_DATE",
                CAASDateConverter.toDate(pPortingDate)
            });
        errorMessage.append(errorText);

        // The expiry text is appended directly after the invalid-parameter text, with no
        // separator.
        errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.ExpiredPortingDate", lCurrentLocale, new Object[0]);
        errorMessage.append(errorText);
      }
    }

    NetworkI sourceNetworkI = null;
    // An unknown source network records an error but leaves sourceNetworkI null, so the failed
    // request later carries the raw id instead.
    if (pSourceNetworkId != Long.MIN_VALUE) {
      sourceNetworkI = getTopologyFacade().getNetwork(pSourceNetworkId);
      if (sourceNetworkI == null) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
            {
                "SRC_PLCODE",
                pSourceNetworkId
            });
        errorMessage.append(errorText);
      }
    } else {
      if (errorMessage.length() > 0) {
        errorMessage.append(" / ");
      }
      errorText = ErrorDictionary.getInstance().getErrorMessage(
          ERROR_CODE_MISSING_PARAMETER, lCurrentLocale, new Object[]
          {
              "SRC_PLCODE"
          });
      errorMessage.append(errorText);
    }

    NetworkI destinationNetworkI = null;
    if (pDestinationNetworkId != Long.MIN_VALUE) {
      destinationNetworkI = getTopologyFacade().getNetwork(pDestinationNetworkId);
      if (destinationNetworkI == null) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
            {
                "DEST_PLCODE",
                pDestinationNetworkId
            });
        errorMessage.append(errorText);
      }
    } else {
      if (errorMessage.length() > 0) {
        errorMessage.append(" / ");
      }
      errorText = ErrorDictionary.getInstance().getErrorMessage(
          ERROR_CODE_MISSING_PARAMETER, lCurrentLocale, new Object[]
          {
              "DEST_PLCODE"
          });
      errorMessage.append(errorText);
    }

    LogicalHLRI logicalHLRI = null;
    HLRI hlrI = null;
    // The logical HLR must belong to the destination network and use the request's regulation.
    // Each rule is checked only when the other side resolved.
    if (pLogicalHLRId != Long.MIN_VALUE) {
      logicalHLRI = getTopologyFacade().getLogicalHLR(pLogicalHLRId);
      if (logicalHLRI == null) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
            {
                "HMCODE",
                pLogicalHLRId
            });
        errorMessage.append(errorText);
      } else {
        // The physical HLR comes from the logical HLR and is used later as the virtual HLR and in
        // the donor comparison.
        hlrI = logicalHLRI.getHLRI();
        if (destinationNetworkI != null && hlrI.getNetworkI().equals(destinationNetworkI) == false) {
          if (errorMessage.length() > 0) {
            errorMessage.append(" / ");
          }
          errorText = ErrorDictionary.getInstance().getErrorMessage(
              ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
              {
                  "HMCODE",
                  pLogicalHLRId
              });
          errorMessage.append(errorText);
          errorText = ErrorDictionary.getInstance().getErrorMessage(
              "CMS.Resource.LogicalHLRNotCompatibleToDestinationNetwork", lCurrentLocale, new Object[]
              {
                  ((LogicalHLR) logicalHLRI).getShortDescription(),
                  ((Network) destinationNetworkI).getPlNetID()
              });
          errorMessage.append(errorText);
        }
        if (resourceRegulationI != null && logicalHLRI.getResourceRegulationI().equals(resourceRegulationI) == false) {
          if (errorMessage.length() > 0) {
            errorMessage.append(" / ");
          }
          errorText = ErrorDictionary.getInstance().getErrorMessage(
              ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
              {
                  "HMCODE",
                  pLogicalHLRId
              });
          errorMessage.append(errorText);
          errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.LogicalHLRNotCompatibleToResourceRegulation",
              lCurrentLocale, new Object[]
              {
                  ((LogicalHLR) logicalHLRI).getShortDescription(),
                  resourceRegulationI.getShortDescriptionI()
              });
          errorMessage.append(errorText);
        }
      }
    } else {
      if (errorMessage.length() > 0) {
        errorMessage.append(" / ");
      }
      errorText = ErrorDictionary.getInstance().getErrorMessage(
          ERROR_CODE_MISSING_PARAMETER, lCurrentLocale, new Object[]
          {
              "HMCODE"
          });
      errorMessage.append(errorText);
    }

    String lNDC = "";
    // The prefix must start with the country code of the destination network's numbering plan for
    // this regulation, compared case-insensitively in the English locale.
    if (pLocalPrefix != null && validResourceRegulation && destinationNetworkI != null && resourceRegulationI != null) {
      NetworkNumberingPlan nnp = ((Network) destinationNetworkI).getNetworkNumberingPlan(resourceRegulationI);
      if (nnp != null && pLocalPrefix.toLowerCase(Locale.ENGLISH).startsWith(nnp.getCountryCodeI().toLowerCase(Locale.ENGLISH)) == false) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
            {
                "LOCAL_PREFIX",
                pLocalPrefix
            });
        errorMessage.append(errorText);
        errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.InvalidPrefix", lCurrentLocale, new Object[]
        {
            pLocalPrefix,
            destinationNetworkI.getIDI(),
            ((Network) destinationNetworkI).getPlNetID(),
            resourceRegulationI.getIDI(),
            resourceRegulationI.getShortDescriptionI()
        });
        errorMessage.append(errorText);
      } else {
        if (pSuffix != null) {
          if (nnp != null) {
            // The NDC is the prefix after the country code, e.g. country code "49" and prefix
            // "4930" give "30". Without a numbering plan the whole prefix becomes the NDC. Nothing
            // is derived when no suffix is given.
            lNDC = pLocalPrefix.substring(nnp.getCountryCodeI().length());
          } else {
            lNDC = pLocalPrefix;
          }
          // Length is checked before structure: with a maximum of 15, prefix "4930" and a 12-digit
          // suffix give 16 and are reported as too long. The structure check runs only when the
          // length fits.
          long maxLength = ResourceAdministrator.getInstance().getResourceNumberMaxLength(pResourceRegulationId);
          int length = (pLocalPrefix + pSuffix).length();
          if (length > maxLength) {
            if (errorMessage.length() > 0) {
              errorMessage.append(" / ");
            }
            errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.ResourceTooLong", lCurrentLocale, new Object[]
            {
                length,
                pLocalPrefix + pSuffix,
                maxLength
            });
            errorMessage.append(errorText);
          } else {
            NumberStructure validator = (NumberStructure) resourceRegulationI.getResourceStructureI();
            try {
              validator.checkNumberI(pLocalPrefix + pSuffix, ResourceTypeI.directory_number);
            } catch (ValidationException e) {
              if (errorMessage.length() > 0) {
                errorMessage.append(" / ");
              }
              // A structure failure is translated from its message key and arguments and collected
              // rather than rethrown.
              errorText = ErrorDictionary.getInstance().getErrorMessage(e.getMessage(), lCurrentLocale, e.getArguments());
              errorMessage.append(errorText);
            }
          }
        }
      }
    }

    if (pReason != Long.MIN_VALUE) {
      expressionBuilderI = new ExpressionBuilder();
      expressionI = expressionBuilderI.get("_id").equal(pReason);
      Reason reason = null;
      reason = (Reason) AbstractFactory.readQueryObject(Reason.class, expressionI);
      if (reason == null) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
            {
                "REASON",
                pReason
            });
        errorMessage.append(errorText);
      } else {
        // The reason must lead to the Initiated porting state and have scope "N".
        if (reason.getTargetStateI() != PortingRequestStatus.stateToChar(PortingRequestStatus.Initiated) || !"N".equals(reason.getScope())) {
          if (errorMessage.length() > 0) {
            errorMessage.append(" / ");
          }
          errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.TaskManagement.Reason.Invalid", lCurrentLocale, new Object[]
          {
              pReason,
              reason.getDescriptionI()
          });
          errorMessage.append(errorText);
        }
      }
    }

    // Portability between the networks is checked only when destination and regulation resolved
    // and a source id was given; a non-null text is an error.
    if (destinationNetworkI != null && resourceRegulationI != null && pSourceNetworkId != Long.MIN_VALUE) {
      errorText = ResourceAdministrator.getInstance().checkNetworkPortability(destinationNetworkI, pResourceRegulationId,
          pSourceNetworkId, sourceNetworkI);
      if (errorText != null) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorMessage.append(errorText);
      }
    }

    PhoneNumber existingPhoneNumber = null;
    // The existing number is looked up only when no error has been collected so far, by full
    // number and by the regulation of its HLR.
    if (errorMessage.length() == 0 && resourceRegulationI != null) {
      expressionBuilderI = new ExpressionBuilder();
      expressionI = expressionBuilderI.get("_number").equal(pLocalPrefix + pSuffix);
      expressionI = expressionI.and(expressionBuilderI.get("_HLR").get("_resourceRegulationId").equal(pResourceRegulationId));
      existingPhoneNumber = (PhoneNumber) AbstractFactory.readQueryObject(PhoneNumber.class, expressionI, true);
    }

    // An existing number is rejected when a porting request is pending, when it heads a block,
    // when it is not portable, or when it already sits in the destination network.
    if (existingPhoneNumber != null) {
      if (existingPhoneNumber.isReservedForPorting()) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.PendingPortingRequest", lCurrentLocale, new Object[]
        {
            existingPhoneNumber.getNumberI()
        });
        errorMessage.append(errorText);
      }
      if (existingPhoneNumber.isBlockDirectoryNumberI()) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.BlockNumberNotPortable", lCurrentLocale, new Object[0]);
        errorMessage.append(errorText);
      }
      if (existingPhoneNumber.isPortable() == false) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            "CMS.TaskManagement.PortingRequest.PhoneNumber.NotPortable", lCurrentLocale, new Object[]
            {
                new Long(existingPhoneNumber.getIDI()),
                existingPhoneNumber.getDescriptionI()
            });
        errorMessage.append(errorText);
      }
      if (destinationNetworkI != null && (existingPhoneNumber.getNetworkI()).equals(destinationNetworkI) == true) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            "CMS.TaskManagement.PortingRequest.PhoneNumber.NotPortable", lCurrentLocale, new Object[]
            {
                new Long(existingPhoneNumber.getIDI()),
                existingPhoneNumber.getDescriptionI()
            });
        errorMessage.append(errorText);
      }
      // A number held by a reseller or MVNO dealer needs a source service provider, unless it is
      // reserved for porting or already ported in.
      if (!existingPhoneNumber.isReservedForPorting() && existingPhoneNumber.getStateI() != ResourceStateI.rs_ported_in
          && existingPhoneNumber.getDealerI() != null && (existingPhoneNumber.getDealerI()
              .isResellerI() || ((OrgNode) existingPhoneNumber.getDealerI()).isMVNO()) && pSourceServiceProvider == Long.MIN_VALUE) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            "CMS.Resource.MissingSourceServiceProvider", lCurrentLocale, new Object[]
            {
                existingPhoneNumber.getNumberI()
            });
        errorMessage.append(errorText);
      }
    } else if (sourceNetworkI != null) {
      // A number unknown here cannot be ported in from the home network.
      if (sourceNetworkI.isHomePMNI() == true) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.PortingRequestForHomeNetwork", lCurrentLocale, new Object[]
        {
            pLocalPrefix + pSuffix
        });
        errorMessage.append(errorText);
      }
    }

    OrgNode sourceServiceProvider = null;
    if (pSourceServiceProvider != Long.MIN_VALUE) {
      expressionBuilderI = new ExpressionBuilder();
      expressionI = expressionBuilderI.get("_id").equal(pSourceServiceProvider);
      sourceServiceProvider = (OrgNode) AbstractFactory.readQueryObject(OrgNode.class, expressionI);
      if (sourceServiceProvider == null) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
            {
                "SRC_PROVIDER",
                pSourceServiceProvider
            });
        errorMessage.append(errorText);
      } else {
        // Service providers must be resellers or MVNOs.
        if (!sourceServiceProvider.isResellerI() && !sourceServiceProvider.isMVNO()) {
          if (errorMessage.length() > 0) {
            errorMessage.append(" / ");
          }
          errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.NoServiceProvider", lCurrentLocale, new Object[0]);
          errorMessage.append(errorText);
        } else {
          // The source provider must be the number's current dealer, unless the number is ported
          // out or was itself ported in.
          if (existingPhoneNumber != null && existingPhoneNumber.getStateI() != ResourceStateI.rs_ported_out
              && !existingPhoneNumber.isPortedNumber() && !sourceServiceProvider.equals(existingPhoneNumber.getDealerI())) {
            if (errorMessage.length() > 0) {
              errorMessage.append(" / ");
            }
            errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.InvalidServiceProvider", lCurrentLocale, new Object[]
            {
                existingPhoneNumber.getNumberI()
            });
            errorMessage.append(errorText);
          }
        }
      }
    }

    OrgNode destinationServiceProvider = null;
    if (pDestinationServiceProvider != Long.MIN_VALUE) {
      expressionBuilderI = new ExpressionBuilder();
      expressionI = expressionBuilderI.get("_id").equal(pDestinationServiceProvider);
      destinationServiceProvider = (OrgNode) AbstractFactory.readQueryObject(OrgNode.class, expressionI);
      if (destinationServiceProvider == null) {
        if (errorMessage.length() > 0) {
          errorMessage.append(" / ");
        }
        errorText = ErrorDictionary.getInstance().getErrorMessage(
            ERROR_CODE_INVALID_PARAMETER, lCurrentLocale, new Object[]
            {
                "DEST_PROVIDER",
                pDestinationServiceProvider
            });
        errorMessage.append(errorText);
      } else {
        if (!destinationServiceProvider.isResellerI() && !destinationServiceProvider.isMVNO()) {
          if (errorMessage.length() > 0) {
            errorMessage.append(" / ");
          }
          errorText = ErrorDictionary.getInstance().getErrorMessage("CMS.Resource.NoServiceProvider", lCurrentLocale, new Object[0]);
          errorMessage.append(errorText);
        }
      }
    }

    HashMap<String, Object> request = new HashMap<String, Object>();
    PortingRequest portingRequest;

    // The short message keeps only the collected errors; the long message also gets the parameter
    // list appended below.
    String errorShortMessage = errorMessage.toString();
    if (errorShortMessage.length() > 0) {

      errorMessage.append(" / ");

      // The parameter label is translated; the parameter names themselves stay fixed.
      String param = NLSAdministrator.getInstance().translate("nlsParameter");

      errorMessage.append(param).append(": ");

      // Each supplied parameter is listed as NAME=value, e.g. ", SUFFIX=1234567"; parameters that
      // were not supplied are left out.
      if (pLocalPrefix != null) {
        errorMessage.append("LOCAL_PREFIX").append("=").append(pLocalPrefix);
      }
      if (pSuffix != null) {
        errorMessage.append(", ").append("SUFFIX").append("=").append(pSuffix);
      }
      if (pResourceRegulationId != Long.MIN_VALUE) {
        errorMessage.append(", ").append("NPCODE").append("=").append(pResourceRegulationId);
      }
      if (pResourceRegulationPUB != null) {
        errorMessage.append(", ").append("NPCODE").append("_PUB").append("=").append(pResourceRegulationPUB);
      }
      if (pPortingDate != Integer.MIN_VALUE) {
        errorMessage.append(", ").append("PORTING_DATE").append("=").append(CAASDateConverter.toDate(pPortingDate));
      }
      if (pSourceNetworkId != Long.MIN_VALUE) {
        errorMessage.append(", ").append("SRC_PLCODE").append("=").append(pSourceNetworkId);
      }
      if (pSourceNetworkPUB != null) {
        errorMessage.append(", ").append("SRC_PLCODE").append("_PUB").append("=").append(pSourceNetworkPUB);
      }
      if (pDestinationNetworkId != Long.MIN_VALUE) {
        errorMessage.append(", ").append("DEST_PLCODE").append("=").append(pDestinationNetworkId);
      }
      if (pDestinationNetworkPUB != null) {
        errorMessage.append(", ").append("DEST_PLCODE").append("_PUB").append("=").append(pDestinationNetworkPUB);
      }
      if (pLogicalHLRId != Long.MIN_VALUE) {
        errorMessage.append(", ").append("HMCODE").append("=").append(pLogicalHLRId);
      }
      if (pLogicalHLRPUB != null) {
        errorMessage.append(", ").append("HMCODE").append("_PUB").append("=").append(pLogicalHLRPUB);
      }
      if (pSourceServiceProvider != Long.MIN_VALUE) {
        errorMessage.append(", ").append("SRC_PROVIDER").append("=").append(pSourceServiceProvider);
      }
      if (pSourceServiceProviderPUB != null) {
        errorMessage.append(", ").append("SRC_PROVIDER").append("_PUB").append("=").append(pSourceServiceProviderPUB);
      }
      if (pDestinationServiceProvider != Long.MIN_VALUE) {
        errorMessage.append(", ").append("DEST_PROVIDER").append("=").append(pDestinationServiceProvider);
      }
      if (pDestinationServiceProviderPUB != null) {
        errorMessage.append(", ").append("DEST_PROVIDER").append("_PUB").append("=").append(pDestinationServiceProviderPUB);
      }
      if (pExternalRequestId != null) {
        errorMessage.append(", ").append("EXTERNAL_REQUEST_ID").append("=").append(pExternalRequestId);
      }
      if (pReason != Long.MIN_VALUE) {
        errorMessage.append(", ").append("REASON").append("=").append(pReason);
      }

      HashMap<String, Serializable> cdfParameter = new HashMap<String, Serializable>();
      HashMap<String, AbstractDomainObjectI> validParameter = new HashMap<String, AbstractDomainObjectI>();

      // Resolved objects go into validParameter and unresolved ids into cdfParameter; provider ids
      // and the reason always go in raw.
      if (existingPhoneNumber == null) {
        cdfParameter.put("DN_NUM", pLocalPrefix + pSuffix);
        cdfParameter.put("NPCODE", pResourceRegulationId);
      } else {
        validParameter.put("DN_ID", existingPhoneNumber);
      }
      if (sourceNetworkI == null) {
        cdfParameter.put("SRC_PLCODE", pSourceNetworkId);
      } else {
        validParameter.put("SRC_PLCODE", sourceNetworkI);
      }
      if (destinationNetworkI == null) {
        cdfParameter.put("DEST_PLCODE", pDestinationNetworkId);
      } else {
        validParameter.put("DEST_PLCODE", destinationNetworkI);
      }
      cdfParameter.put("SRC_PROVIDER", pSourceServiceProvider);
      cdfParameter.put("DEST_PROVIDER", pDestinationServiceProvider);
      if (logicalHLRI == null) {
        cdfParameter.put("HMCODE", pLogicalHLRId);
      } else {
        validParameter.put("HMCODE", logicalHLRI);
      }
      cdfParameter.put("REASON_ID", pReason);
      // Action id 1 is recorded for the failed request.
      int actionId = 1;
      String errorCode = NLSAdministrator.getInstance().translate("nlsSystemError");

      // The failed porting request carries the external id, date, error texts and both parameter
      // maps; its data fills the result map below.
      portingRequest = TaskManagementAdministrator.getInstance().createFailedPortingRequest(pExternalRequestId,
          actionId, pPortingDate, errorCode, errorMessage.toString(), pErrorInd, errorShortMessage, cdfParameter,
          validParameter);
    } else {
      ActionDetailsI actionDetailsI;

      // The nested transaction is used only to create and commit a new ported-in number; the path
      // for an existing number commits nothing here.
      TransactionContext newTransactionContextI = TransactionContext.getCurrent().createNestedTx();
      PhoneNumber phoneNumber = null;
      try {
        // A new number starts as ported in from the source network, with the HLR taken from the
        // logical HLR, the NDC derived above, the lock date as modification date and the ported
        // flag set.
        if (existingPhoneNumber == null) {
          phoneNumber = (PhoneNumber) AbstractFactory.createObject(PhoneNumber.class);
          phoneNumber.setBusinessUnitId();
          phoneNumber.setStateI(ResourceStateI.rs_ported_in);
          phoneNumber.setNumberI(pLocalPrefix + pSuffix);
          phoneNumber.setAreaCodeI(lNDC);
          phoneNumber.setNetworkI(sourceNetworkI);
          phoneNumber.setVirtualHLRI(hlrI, resourceRegulationI);
          phoneNumber.setLogicalHLRI(logicalHLRI);
          phoneNumber.setModificationDateI(ResourceAdministrator.getLockDate());
          phoneNumber.setIsPortedNumber(true);
          phoneNumber.setIsAssignmentAllowedI(true);
          phoneNumber.setLocalPrefixLengthI(pLocalPrefix.length());
          phoneNumber.setResourceStructure(resourceRegulationI.getResourceStructureI());
          newTransactionContextI.commit();
          newTxCommited = true;
        }
      } finally {
        try {
          // Rollback runs whenever nothing was committed, including the path for an existing
          // number, and destroy always follows.
          if (!newTxCommited && null != newTransactionContextI) {
            newTransactionContextI.rollback();
          }
        } finally {
          if (null != newTransactionContextI) {
            newTransactionContextI.destroy();
          }
        }
      }

      // Providers are switched to update instances before they are linked into the porting
      // information.
      if (sourceServiceProvider != null && !sourceServiceProvider.isCloneForUpdate()) {
        sourceServiceProvider = (OrgNode) sourceServiceProvider.getInstanceForUpdate();
      }
      if (destinationServiceProvider != null && !destinationServiceProvider.isCloneForUpdate()) {
        destinationServiceProvider = (OrgNode) destinationServiceProvider.getInstanceForUpdate();
      }

      PhoneNumberPortingInformation oldportingInformation = null;
      if (existingPhoneNumber != null) {
        if (!existingPhoneNumber.isCloneForUpdate()) {
          existingPhoneNumber = (PhoneNumber) existingPhoneNumber.getInstanceForUpdate();
        }
        phoneNumber = existingPhoneNumber;
        // The current porting record is captured before a new, unsaved one is discarded, so donor
        // data can still be inherited.
        oldportingInformation = PhoneNumberPortingInformation.getCurrentRecord(phoneNumber);
        PhoneNumberPortingInformation portingInfo = phoneNumber.getPortingInformation();
        // A porting information record still marked new is deleted. When its porting request is
        // also new, that request, its request base and all its history entries are deleted too.
        if (portingInfo != null && portingInfo.isNew()) {
          PortingRequest portingReq = (PortingRequest) portingInfo.getPortingRequest();
          if (portingReq.isNew()) {
            portingReq.getRequest().delete();
            List<HistoricalPortingRequest> list = portingReq.getHistoricalPortingRequests();
            Iterator<HistoricalPortingRequest> iter = list.iterator();
            while (iter.hasNext()) {
              HistoricalPortingRequest history = iter.next();
              history.delete();
            }
            portingReq.delete();
          }
          portingInfo.delete();
        }
        // A number already in the destination network, either snapped back out reserved or ported
        // in with no pending porting, needs no new request. Its HLR, logical HLR and business unit
        // are updated, and the number data plus the old request data are returned at once.
        if ((phoneNumber.getStateI() == ResourceStateI.rs_snapped_back_out_reserved
            || (phoneNumber.getStateI() == ResourceStateI.rs_ported_in && phoneNumber.isReservedForPorting() == false))
            && phoneNumber.getNetworkI() == destinationNetworkI) {
          if (phoneNumber.getHLRI() != hlrI) {
            phoneNumber.setVirtualHLRI(hlrI, resourceRegulationI);
          }
          if (phoneNumber.getLogicalHLRI() != logicalHLRI) {
            phoneNumber.setLogicalHLRI(logicalHLRI);
          }
          long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
          phoneNumber.setBusinessUnitId(lBusinessUnitId);

          request.put("DN_ID", phoneNumber.getIDI());
          request.put("DIRNUM", phoneNumber.getNumberI());
          request.put("NPCODE", phoneNumber.getResourceRegulationI().getIDI());

          if (oldportingInformation != null) {
            request.put("PORTING_REQUEST_ID", ((PortingRequest) oldportingInformation.getPortingRequest()).getRequestBase().getIDI());
            request.put("STATUS", PortingRequestStatus.stateToChar(((PortingRequest) oldportingInformation.getPortingRequest())
                .getStatus().getStateI()));
            request.put("REASON", ((PortingRequest) oldportingInformation.getPortingRequest()).getStatus().getReasonI().getIDI());
          }
          return request;
        }
      } else {
        // A newly created number is read back after the commit by full number and regulation, then
        // switched to its update instance.
        expressionBuilderI = new ExpressionBuilder();
        expressionI = expressionBuilderI.get("_number").equal(pLocalPrefix + pSuffix).and(
            expressionBuilderI.get("_HLR").get("_resourceRegulationId").equal(pResourceRegulationId));
        phoneNumber = (PhoneNumber) AbstractFactory.readQueryObject(PhoneNumber.class, expressionI);
        phoneNumber = (PhoneNumber) phoneNumber.getInstanceForUpdate();
      }

      // Marks the number reserved for porting, so further imports hit the pending porting check.
      phoneNumber.setIsReservedForPorting(true);

      // Action 1 is a normal port. Action 3 applies when an internal number returns to its donor:
      // donor network, HLR and logical HLR equal the destination ones, and the donor provider is
      // absent or equals the destination provider.
      int actionId = 1;
      if (!phoneNumber.isExternalI()) {
        PhoneNumberPortingInformation dnPortingInfo = phoneNumber.getPortingInformation();
        if (dnPortingInfo != null) {
          // number returns to its donor
          if (dnPortingInfo.getDonorNetwork() == destinationNetworkI &&
              dnPortingInfo.getDonorHLR() == hlrI &&
              dnPortingInfo.getDonorLogicalHLR() == logicalHLRI &&
              (dnPortingInfo.getDonorServiceProvider() == null || (destinationServiceProvider != null &&
                  dnPortingInfo.getDonorServiceProvider() == destinationServiceProvider))) {
            actionId = 3;
          }
        }
      }

      // Without a destination provider, the session's current dealer is used when it is a reseller
      // or MVNO; otherwise the destination provider stays null.
      if (destinationServiceProvider == null) {
        long sessionDealerId = CMSUser.getCMSUser().getCurrentDealer();
        if (sessionDealerId != Long.MIN_VALUE) {
          destinationServiceProvider = (OrgNode) getClonedOrgNode(sessionDealerId);
          if (destinationServiceProvider != null && !destinationServiceProvider.isResellerI() && !destinationServiceProvider.isMVNO()) {
            destinationServiceProvider = null;
          }
        }
      }

      // Positional task objects: an empty first slot, then number, logical HLR, source and
      // destination network.
      AbstractDomainObjectI[] abstractDomainObjectsI = new AbstractDomainObjectI[]
          {
              null,
              phoneNumber,
              logicalHLRI,
              sourceNetworkI,
              destinationNetworkI
      };

      short priority = 1;
      TaskTypeI taskTypeI = TaskTypeI.Porting;
      TaskI newTaskI = null;
      boolean bypassFlag = false;
      boolean alternateLine = false;
      long parentRequest = 0L;
      String ratingFlag = "Y";
      String provisioningFlag = "Y";
      String inTrigger = "";
      // Priority 1, ratings and provisioning flags "Y", and no parent request, bypass or alternate
      // line are fixed for every porting task.
      actionDetailsI = new ActionDetailsI(actionId, abstractDomainObjectsI, pPortingDate, priority, taskTypeI, newTaskI,
          bypassFlag, alternateLine, parentRequest, ratingFlag, provisioningFlag, inTrigger, pExternalRequestId, pReason);
      TaskManagementAdministratorI taskAdminI = TaskManagementAdministrator.getInstance();
      // generateTaskI stores the created porting request in actionDetailsI.NewTask, which is read
      // back below.
      taskAdminI.generateTaskI(null, actionDetailsI);

      PhoneNumberPortingInformation portingInformation = (PhoneNumberPortingInformation) AbstractFactory
          .createObject(PhoneNumberPortingInformation.class);
      portingInformation.setPhoneNumber(phoneNumber);
      phoneNumber.setPortingInformation(portingInformation);
      // The sequence number is the next free one for this number's porting records.
      long sequenceNumber = AbstractPortingInformation.getNextFreeSeqNum(phoneNumber);
      portingInformation.setSequenceNumber(sequenceNumber);

      // With a previous record the donor data is inherited, so the original donor survives several
      // ports. Otherwise the source network is the donor, together with the number's own HLR,
      // logical HLR and reseller or MVNO dealer for a never-ported number, or the source provider
      // for a ported one.
      if (null != oldportingInformation) {
        oldportingInformation = (PhoneNumberPortingInformation) oldportingInformation.getInstanceForUpdate();
        portingInformation.setDonorNetwork(oldportingInformation.getDonorNetwork());
        portingInformation.setDonorHLR(oldportingInformation.getDonorHLR());
        portingInformation.setDonorLogicalHLR(oldportingInformation.getDonorLogicalHLR());
        portingInformation.setDonorServiceProvider(oldportingInformation.getDonorServiceProvider());
      } else {
        portingInformation.setDonorNetwork((Network) sourceNetworkI);
        if (phoneNumber.isPortedNumber() == false) {
          portingInformation.setDonorHLR((HLR) phoneNumber.getHLRI());
          portingInformation.setDonorLogicalHLR((LogicalHLR) phoneNumber.getLogicalHLRI());
          if (phoneNumber.getDealerI() != null && (phoneNumber.getDealerI().isResellerI() || ((OrgNode) phoneNumber.getDealerI()).isMVNO())) {
            portingInformation.setDonorServiceProvider((OrgNode) phoneNumber.getDealerI());
          }
        } else {
          portingInformation.setDonorServiceProvider(sourceServiceProvider);
        }
      }

      // The current side records the destination network, logical HLR and provider.
      portingInformation.setCurrentNetwork((Network) destinationNetworkI);
      portingInformation.setCurrentLogicalHLR((LogicalHLR) logicalHLRI);
      portingInformation.setCurrentServiceProvider(destinationServiceProvider);

      PortingRequestI portingRequestI = (PortingRequestI) actionDetailsI.NewTask;
      portingInformation.setPortingRequest(portingRequestI);
      portingRequest = (PortingRequest) portingRequestI;
    }
    // Number fields are added only when the porting request carries a directory number.
    if (portingRequest.getDirectoryNumberI() != null) {
      request.put("DN_ID", portingRequest.getDirectoryNumberI().getIDI());
      request.put("DIRNUM", portingRequest.getDirectoryNumberI().getNumberI());
      request.put("NPCODE", portingRequest.getDirectoryNumberI().getResourceRegulationI().getIDI());
    }

    request.put("PORTING_REQUEST_ID", portingRequest.getIDI());
    request.put("STATUS", PortingRequestStatus.stateToChar(portingRequest.getStatus().getStateI()));
    request.put("REASON", portingRequest.getStatus().getReasonI().getIDI());

    // Error code and description come from the porting request, on both the failed and the
    // successful path.
    request.put("ERROR_CODE", portingRequest.getErrorCode());
    request.put("ERROR_DES", portingRequest.getErrorDescription());

    return request;
  }

  /**
   * @param pEbI
   * @param pTechnologyId
   * @param pTechnologyFlavorId
   * @param pAttributes
   * @return the existing phone numbers matching the attributes
   * @throws ComponentException
   * @throws ValidationException
   */
  @Override
  public Vector<ResourceI> existsResource(ExpressionBuilder pEbI, long pTechnologyId, long pTechnologyFlavorId,
      HashMap<String, Object> pAttributes)
      throws ComponentException,
          ValidationException
  {
    PhoneNumber dirNumI;
    HLRI resHlrI;
    long resHlrId;
    NetworkI resNetworkI;
    long resNetworkId;
    Vector<ResourceI> resourcesListI = new Vector<ResourceI>();

    // Without a regulation an empty list is returned before any lookup.
    final long resRegulationId = getLongValue(pAttributes, "ResourceRegulationId");
    long resStructureId;
    PhoneNumberTemplate pnt = null;
    ResourceRegulationI regulation;
    if (NullConversion.isNull(resRegulationId)) {
      return (resourcesListI);
    } else {
      resStructureId = getLongValue(pAttributes, "ResourceStructureId");
      TelecomTechnologyI market;
      regulation = ResourceAdministrator.getInstance().getResourceRegulationI(resRegulationId);
      market = getTopologyFacade().getTelecomTechnology(pTechnologyId);
      // Without a structure id the default template for technology and regulation is used;
      // otherwise the template matching technology, regulation and structure is read.
      if (NullConversion.isNull(resStructureId)) {
        pnt = (PhoneNumberTemplate) DirectoryNumberTemplate.getDefault(market, regulation);
      } else {
        ExpressionBuilder expressionBuilderI = new ExpressionBuilder();
        Expression expressionI = expressionBuilderI.get("_technology").get("_id").equal(pTechnologyId);
        expressionI = expressionI.and(expressionBuilderI.get("_resourceRegulation").get("_id").equal(resRegulationId));
        expressionI = expressionI.and(expressionBuilderI.get("_resourceStructure").get("_resourceId").equal(resStructureId));
        pnt = (PhoneNumberTemplate) AbstractFactory.readQueryObject(PhoneNumberTemplate.class, expressionI);
      }
    }
    // A network-restricted template rejects numbers stored under another network or HLR.
    final boolean isNetworkRestricted = pnt.isNetworkRestricted();
    final Vector<ResourceStructurePartI> vParts = pnt.getResourceStructureI().getPartsI();
    final Iterator<ResourceStructurePartI> vPartsEnum = vParts.iterator();
    String sNumber;
    String sLocPrefix;
    String sDirNum;
    boolean hasPrefix = false;
    long networkId = getLongValue(pAttributes, "NetworkId");
    long hlrId;
    boolean lIsBlocked;
    // At least 5 attribute entries are required, or 6 when the structure has any local-prefix
    // part. The size of the map is counted, not specific keys, and fewer entries give an empty
    // list.
    int nLength = 5;
    while (vPartsEnum.hasNext()) {
      if (vPartsEnum.next().isLocalDirectoryNumberPrefixI()) {
        // one more attribute is expected for the local prefix
        nLength = 6;
        hasPrefix = true;
        break;
      }
    }
    if (pAttributes.size() < nLength) {
      return (resourcesListI);
    }

    // A missing External entry counts as external. Only an explicit FALSE, with the license
    // feature active, generates an internal number, which writes LocalPrefix and Number into
    // pAttributes before they are read below.
    boolean isExternal = !Boolean.FALSE.equals(pAttributes.get("External"));
    if (!isExternal && LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]
        {
            LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES
        })) {
      createInternalResourceNumber(pAttributes, networkId, pnt, regulation);
    }
    sNumber = (String) pAttributes.get("Number");
    if (sNumber == null) {
      sNumber = "";
    }
    sLocPrefix = (String) pAttributes.get("LocalPrefix");
    if (sLocPrefix == null) {
      sLocPrefix = "";
    }
    // With && binding tighter than ||, the list is empty when a prefix-less structure lacks the
    // number, or when a structure with a prefix lacks either the number or the prefix.
    if (!hasPrefix && NullConversion.isNull(sNumber) || hasPrefix && (NullConversion.isNull(sNumber) || NullConversion.isNull(sLocPrefix))) {
      return (resourcesListI);
    } else {
      sDirNum = sLocPrefix + sNumber;
    }
    // The request counts as a block request whenever UPPER is present.
    lIsBlocked = !NullConversion.isNull(pAttributes.get("UPPER"));
    hlrId = getLongValue(pAttributes, "HLRId");
    long dealerId = getLongValue(pAttributes, "DealerId");
    /*
     * query for entries with same dir
     */
    ExpressionBuilder lBuilder = new ExpressionBuilder();
    // Matches on the full number and on the regulation stored in the DIRNUM_NPCODE column.
    Expression expr1I = lBuilder.get("_number").equal(sDirNum);
    Expression expr2I = lBuilder.getField("DIRNUM_NPCODE").equal(resRegulationId);
    Expression exprI = expr1I.and(expr2I);
    Vector<PhoneNumber> foundResourcesListI = AbstractFactory.readQueryObjects(PhoneNumber.class, exprI);
    Iterator<PhoneNumber> iterI = foundResourcesListI.iterator();
    if (iterI.hasNext()) {
      while (iterI.hasNext()) {
        dirNumI = iterI.next();
        resNetworkI = dirNumI.getNetworkI();
        resNetworkId = Long.MIN_VALUE;
        if (resNetworkI != null) {
          resNetworkId = resNetworkI.getIDI();
        }
        resHlrI = dirNumI.getHLRI();
        resHlrId = Long.MIN_VALUE;
        if (resHlrI != null) {
          resHlrId = resHlrI.getIDI();
        }

        // When dealer restriction is on, a stored number owned by a different dealer than the
        // request's raises WrongDealer with the keys and ids of both dealers.
        if (ResourceAdministrator.getInstance().isCheckDealerRestrictionRequired()) {
          OrgNodeI dealerI = dirNumI.getDealerI();
          if (dealerId != Long.MIN_VALUE && dealerI != null) {
            long resDealerId = dealerI.getIDI();
            if (dealerId != resDealerId) { // mismatch
              OrgNode usersDealer = (OrgNode) AbstractFactory.getObjectFromID(OrgNode.class, new Serializable[]
                  {
                      dealerId
              });
              throw new ValidationException("CMS.Resource.WrongDealer", new Object[]
                  {
                      dirNumI.getPublicKey(),
                      dirNumI.getIDI(),
                      dealerI.getPublicKeyI(),
                      resDealerId,
                      usersDealer.getPublicKey(),
                      dealerId
              });
            }
          }
        }

        // A row is accepted when network, HLR and block flag all match, or when it is reserved for
        // porting, and it is then stamped with the current business unit.
        if (((resNetworkId == networkId && resHlrId == hlrId && lIsBlocked == dirNumI.isBlockDirectoryNumberI()) ||
            dirNumI.isReservedForPorting())) {
          // mark the found number with the current business unit
          setBusinessUnit(dirNumI);
          resourcesListI.add(dirNumI);
        } else {
          // number found with other network/HLR: accepted only if the template is not network restricted
          if (!isNetworkRestricted && lIsBlocked == dirNumI.isBlockDirectoryNumberI()) {
            if (NullConversion.isNull(dirNumI.getBusinessUnitId())) {
              setBusinessUnit(dirNumI);
            }
            resourcesListI.add(dirNumI);
          }
        }

      }
      // Rows found but none accepted raise AlreadyExists; no rows at all give an empty list.
      if (resourcesListI.isEmpty()) {
        throw new ValidationException("CMS.Resource.AlreadyExiststsWithDifferentAttributes", new Object[]
            {
                sDirNum
        });
      }
    }
    return resourcesListI;
  }

  /**
   * validateBlockExtension
   *
   * @param pLowerExt
   * @param pUpperExt
   * @throws ValidationException
   */
  public void validateBlockExtension(String pLowerExt,
      String pUpperExt)
      throws ValidationException
  {
    // Three rules in order: a non-empty lower bound, equal lengths, and lower not after upper in
    // string order. Equal lengths make string order match numeric order, e.g. "00".."99" passes,
    // "5".."10" fails on length and "20".."10" fails on order.
    if (pLowerExt.length() == 0) {
      throw new ValidationException("Resource.ResourceStructure.ResourceTooShort", new Object[]
          {
              pLowerExt
      });
    } else if (pLowerExt.length() != pUpperExt.length()) {
      throw new ValidationException("Resource.LowerAndUpperExtensionLengthNotEqual", new Object[]
          {
              pLowerExt,
              pUpperExt
      });
    } else if (pLowerExt.compareTo(pUpperExt) > 0) {
      throw new ValidationException("Resource.LowerExtensionAfterUpperExtension", new Object[]
          {
              pLowerExt,
              pUpperExt
      });
    }
  }

  /**
   * getResourceJavaClass.
   *
   * @return Class
   */
  @Override
  protected Class<? extends Resource> getResourceJavaClass()
  {
    return PhoneNumber.class;
  }

  /**
   * getResourceTypeI.
   *
   * @return ResourceTypeI
   */
  @Override
  protected ResourceTypeI getResourceTypeI()
  {
    return ResourceTypeI.directory_number;
  }

  /**
   * Get the next available directory number from the database, provided the directory number pattern.
   *
   * @param pDirectoryNumberPattern
   * @return the next available directory number, or an empty string if none was found
   */
  protected String getNextDirectoryNumber(String pDirectoryNumberPattern)
  {
    // Passes the number column, table, pattern and id column names to the inherited lookup; a
    // null-equivalent result becomes an empty string.
    Object directoryNumberResult = getNextAvailableResourceNumber("DN_NUM",
        "DIRECTORY_NUMBER", pDirectoryNumberPattern, "DN_ID");

    if (!NullConversion.isNull(directoryNumberResult)) {
      return (directoryNumberResult.toString());
    } else {
      return "";
    }
  }

  /**
   * checkBoundaries
   *
   * @param pResourceStructureI
   * @param pDirectoryNumberPattern
   * @param pDirectoryNumber
   * @param pLogicalHLRI
   */
  protected void checkBoundaries(ResourceStructureI pResourceStructureI, String pDirectoryNumberPattern,
      String pDirectoryNumber, LogicalHLRI pLogicalHLRI)
  {
    // The SubPart length decides how many trailing pattern characters are replaced by the logical
    // HLR boundaries.
    ResourceStructurePartI resourcePart = pResourceStructureI.getPartI(SUB_PART_NUMBER);
    if (null == resourcePart) {
      throw new ValidationException("ResourceService.UnabletoDetermineMSISDNNumber");
    }

    try {
      int maximumLenght = (int) resourcePart.getMaximumLengthI();
      // Example: pattern "49307___" with SubPart length 3 gives base "49307"; boundaries 100 and
      // 899 give 49307100 and 49307899, so 49307950 is rejected.
      String lowerBoundary = pDirectoryNumberPattern.substring(0, pDirectoryNumberPattern.length() - maximumLenght);
      if (NullConversion.isNull(pLogicalHLRI.getLowerBoundaryI())) {
        throw new ValidationException("CMS.ResourceService.MissingLogicalHLRConfiguration", new Object[]
            {
                "lower boundary", new Long(pLogicalHLRI.getIDI())
        });
      }
      lowerBoundary = lowerBoundary.concat(pLogicalHLRI.getLowerBoundaryI().toString());
      // Values are compared as doubles, and any string that does not parse raises the same error
      // as an out-of-range number.
      double lowerBoundaryNumber = Double.parseDouble(lowerBoundary);

      String upperBoundary = pDirectoryNumberPattern.substring(0, pDirectoryNumberPattern.length() - maximumLenght);
      if (NullConversion.isNull(pLogicalHLRI.getUpperBoundaryI())) {
        throw new ValidationException("CMS.ResourceService.MissingLogicalHLRConfiguration", new Object[]
            {
                "upper boundary", new Long(pLogicalHLRI.getIDI())
        });
      }
      upperBoundary = upperBoundary.concat(pLogicalHLRI.getUpperBoundaryI().toString());
      double higherBoundaryNumber = Double.parseDouble(upperBoundary);
      double directoryNumber = Double.parseDouble(pDirectoryNumber);
      if (directoryNumber < lowerBoundaryNumber || directoryNumber > higherBoundaryNumber) {
        throw new ValidationException("ResourceService.UnabletoDetermineMSISDNNumber");
      }
    } catch (NumberFormatException nfe) {
      throw new ValidationException("ResourceService.UnabletoDetermineMSISDNNumber");
    }
  }

  /**
   * generateLocalPrefix
   *
   * @param pResourceStructureI
   * @param pCountryCode
   * @param pNDC
   * @return the local prefix
   */
  private String generateLocalPrefix(ResourceStructureI pResourceStructureI, String pCountryCode, String pNDC)
  {
    // Country code and NDC are added only when their parts belong to the local prefix, e.g. "49"
    // and "30" give "4930". When only the NDC part does, the prefix is "30".
    String localPrefix = "";
    ResourceStructurePartI resourcePart = pResourceStructureI.getPartI(COUNTRY_CODE);

    if (resourcePart != null && resourcePart.isLocalDirectoryNumberPrefixI()) {
      if (NullConversion.isNull(pCountryCode)) {
        throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
            {
                "Country Code",
                "Directory number"
        });
      }
      localPrefix = pCountryCode;
    }
    resourcePart = pResourceStructureI.getPartI(NATIONAL_DESTINATION_CODE);
    if (resourcePart != null && resourcePart.isLocalDirectoryNumberPrefixI()) {
      if (NullConversion.isNull(pNDC)) {
        throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
            {
                "National Destination Code",
                "Directory number"
        });
      }
      if (NullConversion.isNull(localPrefix)) {
        localPrefix = pNDC;
      } else {
        localPrefix = localPrefix.concat(pNDC);
      }
    }
    return localPrefix;
  }

  /**
   * generateDirectoryNumberPattern
   *
   * @param pResourceStructureI
   * @param pLocalPrefix
   * @param pLogicalHLR
   * @return the directory number pattern
   */
  private String generateDirectoryNumberPattern(ResourceStructureI pResourceStructureI, String pLocalPrefix, String pLogicalHLR)
  {
    // The logical HLR id is appended when its part is not in the prefix, then one "_" per SubPart
    // digit, e.g. prefix "4930", logical HLR "7" and length 4 give "49307____".
    String directoryNumberPattern = pLocalPrefix;
    ResourceStructurePartI resourcePart;
    resourcePart = pResourceStructureI.getPartI(LOGICAL_HLR);
    if (resourcePart != null && !resourcePart.isLocalDirectoryNumberPrefixI()) {
      if (NullConversion.isNull(pLogicalHLR)) {
        throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
            {
                "Logical HLR",
                "Directory number"
        });
      }
      directoryNumberPattern = directoryNumberPattern.concat(pLogicalHLR);
    }
    resourcePart = pResourceStructureI.getPartI(SUB_PART_NUMBER);
    if (resourcePart != null && !resourcePart.isLocalDirectoryNumberPrefixI()) {
      directoryNumberPattern = directoryNumberPattern.concat(StringUtils.repeat("_", (int) resourcePart.getMaximumLengthI()));
    }
    return directoryNumberPattern;
  }

  /**
   * generateSubscriberNumber
   *
   * @param pResourceStructureI
   * @param pSubscriberNumber
   * @param pLogicalHLRId
   * @return the subscriber number
   */
  private String generateSubscriberNumber(ResourceStructureI pResourceStructureI, String pSubscriberNumber, String pLogicalHLRId)
  {
    // The logical HLR id is put in front when its part is not in the prefix, e.g. "7" and "1234"
    // give "71234".
    ResourceStructurePartI resourcePart = pResourceStructureI.getPartI(LOGICAL_HLR);
    if (resourcePart != null && !resourcePart.isLocalDirectoryNumberPrefixI()) {
      if (NullConversion.isNull(pLogicalHLRId)) {
        throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
            {
                "Logical HLR",
                "Directory number"
        });
      }
      pSubscriberNumber = pLogicalHLRId.concat(pSubscriberNumber);
    }
    return pSubscriberNumber;
  }

  /**
   * createInternalResourceNumber This method calculates the next available internal phone number and adds the
   * local prefix and number attributes to the request
   *
   * @param pAttributes
   * @param pNetworkId
   * @param pPhoneNumberTemplate
   * @param pResourceRegulationI
   * @throws ValidationException If Get next available number fails or configuration for the logical hlr
   * is missing
   */
  private void createInternalResourceNumber(HashMap<String, Object> pAttributes, long pNetworkId, PhoneNumberTemplate pPhoneNumberTemplate,
      ResourceRegulationI pResourceRegulationI)
  {
    TopologyFacade facade = getTopologyFacade();
    // The logical HLR is optional; its id string is read before switching to the update instance.
    long logHlrId = getLongValue(pAttributes, "LogHLRId");

    LogicalHLRI logicalHLRI;
    String logicalHLRId = null;
    logicalHLRI = facade.getLogicalHLR(logHlrId);
    if (logicalHLRI != null) {
      logicalHLRId = logicalHLRI.getLogicalHLRIdI();
      logicalHLRI = (LogicalHLRI) logicalHLRI.getInstanceForUpdate();
    }
    // Both a missing network id and an id that resolves to nothing raise the same creation error.
    if (NullConversion.isNull(pNetworkId)) {
      throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
          {
              "Network",
              "Directory number"
      });
    }
    NetworkI networkI = facade.getNetwork(pNetworkId);
    if (networkI == null) {
      throw new ValidationException("CMS.Resource.MissingResourceForCreation", new Object[]
          {
              "Network",
              "Directory number"
      });
    }

    ResourceStructureI resourceStructureI = pPhoneNumberTemplate.getResourceStructureI();

    NetworkNumberingPlan networkNumberingPlan = ((Network) networkI).getNetworkNumberingPlan(pResourceRegulationI);
    // The country code comes from the network's numbering plan for this regulation.
    String countryCode = networkNumberingPlan.getCountryCode();
    String ndc = (String) pAttributes.get("NDC");
    String localPrefix = (String) pAttributes.get("LocalPrefix");
    // A caller's prefix is kept; otherwise one is generated and written back into pAttributes.
    if (NullConversion.isNull(localPrefix)) {
      localPrefix = generateLocalPrefix(resourceStructureI, countryCode, ndc);
      pAttributes.put("LocalPrefix", localPrefix);
    }

    String subscriberNumber = (String) pAttributes.get("SubscriberNumber");

    // Without a given subscriber number, the next free number for the pattern is used; that number
    // must lie within the logical HLR's boundaries.
    if (NullConversion.isNull(subscriberNumber)) {

      String directoryNumberPattern = generateDirectoryNumberPattern(resourceStructureI, localPrefix, logicalHLRId);
      String fullPhone = getNextDirectoryNumber(directoryNumberPattern);
      if (fullPhone.isEmpty()) {
        // no number found for the pattern: start at the lower boundary
        String lowerBoundary = directoryNumberPattern.replaceAll("_", "");
        if (logicalHLRI != null) {
          if (NullConversion.isNull(logicalHLRI.getLowerBoundaryI())) {
            throw new ValidationException("CMS.ResourceService.MissingLogicalHLRConfiguration", new Object[]
                {
                    "lower boundary", new Long(logHlrId)
            });
          }
          lowerBoundary = lowerBoundary.concat(logicalHLRI.getLowerBoundaryI().toString());
        }
        fullPhone = lowerBoundary;
      } else {
        checkBoundaries(resourceStructureI, directoryNumberPattern, fullPhone, logicalHLRI);
      }
      // The subscriber part is the full number minus the prefix, e.g. "49307100" with prefix
      // "4930" gives "7100".
      subscriberNumber = fullPhone.substring(localPrefix.length());
    } else {
      // A given subscriber number only gets the logical HLR id put in front.
      subscriberNumber = generateSubscriberNumber(resourceStructureI, subscriberNumber, logicalHLRId);
    }

    // Number is written only for a non-null-equivalent result, so an existing Number entry is
    // otherwise kept.
    if (!NullConversion.isNull(subscriberNumber)) {
      pAttributes.put("Number", subscriberNumber);
    }
  }

}
