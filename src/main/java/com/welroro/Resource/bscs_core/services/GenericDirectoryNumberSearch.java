/*
 * Serves the GENERIC_DIRECTORY_NUMBER.SEARCH command by turning request attributes into a query,
 * running it, and writing matching directory numbers to the response. execute resolves the
 * numbering plan's resource regulation and resource type, then the two license-gated checks and
 * setResourceQueryAttributes fill one shared HashMap that ResourceAdministrator.getResources
 * reads. Private VPN numbers with a mapping rule take a separate path that finds numbers from a
 * public number and loads each one by id. Each result is written by setDirectoryNumberSVLObject,
 * which calls getSvlObject for every free block of a block number. getInstance lazily creates a
 * shared instance, and construction registers that instance as the command's implementation.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.DealerSessionProvider;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.InstanceIdentifierI;
import com.welroro.Resource.bscs_core.external.PhoneNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNAssignedI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

//==============================================================================
//
// This serves the search for directory numbers.<br>
//
// During search for directory numbers the application checks the db for
// single numbers as well as for block directory numbers.
//
//==============================================================================

public class GenericDirectoryNumberSearch extends DomainService implements DomainServiceAdapter
{

  public static final String      WHAT_ID     = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/GenericDirectoryNumberSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Declared volatile so that the double-checked locking in getInstance never publishes a partly
   * constructed instance to another thread.
   */
  protected static volatile GenericDirectoryNumberSearch      _instance;

  /**
   * Registered by initialize together with the version string "CMD_2_0".
   */
  protected static final String   COMMAND_NAME = "GENERIC_DIRECTORY_NUMBER.SEARCH";

  /**
   * The CDF_ names are attribute names read from the input or written to the output SVLObjects;
   * the query map uses its own keys, such as "NetworkId" or "Number".
   */
  protected static final String   CDF_SN_CODE                  = "SNCODE";
  protected static final String   CDF_HMCODE                   = "HMCODE"; 
  protected static final String   CDF_SUBM_ID                  = "SUBM_ID";
  protected static final String   CDF_PREFIX                   = "PREFIX";
  protected static final String   CDF_PUBLIC_NP_CODE           = "PUBLIC_NPCODE";
  protected static final String   CDF_VPN_ID                   = "VPN_ID";
  protected static final String   CDF_DN_NUM                   = "DIRNUM";
  protected static final String   CDF_RESERVATION              = "RESERVATION";
  protected static final String   CDF_RESERVATION_LOCKTIME     = "RESERVATION_LOCKTIME";
  protected static final String   CDF_PL_CODE                  = "PLCODE";
  protected static final String   CDF_HLR_CODE                 = "HLCODE";
  protected static final String   CDF_REQUIRED_MAPPING_RULE    = "REQUIRED_MAPPING_RULE";
  protected static final String   CDF_MAX_BLK_SIZE             = "MAX_BLK_SIZE";
  protected static final String   CDF_NP_CODE                  = "NPCODE";
  protected static final String   CDF_CS_ID                    = "CS_ID";
  protected static final String   CDF_DNTYPES                  = "DNTypes";
  protected static final String   CDF_DN_CODE                  = "DN_CODE";
  protected static final String   CDF_PARAMETER_VALUES         =  "PARAMETER_VALUES";
  protected static final String   CDF_PRM_NO                   =  "PRM_NO";
  protected static final String   CDF_RESOURCE_LIKE            =  "RESOURCE_LIKE";
  protected static final String   CDF_PRM_VALUE_STRING         =  "PRM_VALUE_STRING";
  protected static final String   CDF_SEARCH_COUNT             = "SEARCH_COUNT";
  protected static final String   CDF_PUBLIC_DN_NUM            = "PUBLIC_DN_NUM";
  protected static final String   CDF_SEARCH_BLOCK             = "SEARCH_BLOCK";
  protected static final String   CDF_MIN_BLK_SIZE             = "MIN_BLK_SIZE";
  protected static final String   CDF_DIRECTORYNUMBERS         = "DirectoryNumbers";
  protected static final String   CDF_BLOCKS                   = "Blocks";
  protected static final String   CDF_HIGH                     = "HIGH";
  protected static final String   CDF_LOW                      = "LOW";
  protected static final String   CDF_SIZE                     = "SIZE";
  protected static final String   CDF_DN_ID                    = "DN_ID";
  protected static final String   CDF_DES                      = "DES";
  protected static final String   CDF_DN_STATUS                = "DN_STATUS";
  protected static final String   CDF_PORT_ID                  = "PORT_ID";
  protected static final String   CDF_DN_BLOCK_SEQNO           = "DN_BLOCK_SEQNO";  
  protected static final String   CDF_DN_BLOCK_STATUS          = "DN_BLOCK_STATUS";
  protected static final String   CDF_STATUSES                 = "STATUSES";
  protected static final String   CDF_RSCODE                   = "RSCODE";
  protected static final String   CDF_EXTERNAL_STATE           = "EXTERNAL_STATE";
  protected static final String   CDF_NUMERIC_CODE             = "NUMERIC_CODE";

  /**
   * RC_DN_NOT_FOUND is the code passed when a private number found through a mapping rule is
   * loaded by id.
   */
  protected static final String   RC_DN_NOT_FOUND                  = "RC4002-002";
  protected static final String   RC_USER_NOT_ASSIGNED_TO_DEALER   = "RC0096-003";
  protected static final String   RC_INVALID_NUMBER                = "RC2014";
  protected static final String   RC_VPN_NOT_FOUND                 = "RC6630-001";
  protected static final String   RC_NUMBERING_PLAN_NOT_FOUND      = "RC6709";

  /**
   * Message key of the exception raised when EXTERNAL_STATE or NUMERIC_CODE is sent without the
   * license feature it needs.
   */
  private static final String RESOURCE_LICENSE_REQUIRED = "CMS.ResourceManagement.LicenseRequired";

  /**
   * Filled lazily by getDealerSessionProvider from the Spring application context.
   */
  protected DealerSessionProvider _dealerSessionProvider;


  /**
   * Constructor of this class.
   */
  public GenericDirectoryNumberSearch()
  {
    // Because the constructor registers the object, every new instance registers itself as the
    // implementation of COMMAND_NAME.
    initialize();
  }

  
  /**
   * Reads NPCODE, SUBM_ID and PLCODE through the getMandatory helpers and everything else only
   * when set, searches for resources, and fills DirectoryNumbers and SEARCH_IS_COMPLETE on the
   * output.
   */
  public void execute(ServiceContext pContext,
                      String pCommandName,
                      String pServiceLayerVersion,
                      SVLObject pInput, 
                      SVLObject pOutput)throws CommandVersionNotSupportedException, ComponentException {

    HashMap<String, Object> lResAttrMap = new HashMap<String, Object>();

    DealerSessionProvider dealerInfo = getDealerSessionProvider();
    // Puts the session's dealers in the query so that getResources can restrict the search to
    // them.
    lResAttrMap.put("DealerId", dealerInfo.getDealers());

    long lNpCode = getMandatoryLongValue(CDF_NP_CODE, pInput);
    lResAttrMap.put("ResourceRegulationId", lNpCode);

    ResourceAdministrator resAdmin = ResourceAdministrator.getInstance();
    ResourceRegulationI rr = resAdmin.getResourceRegulationI(lNpCode);
    // The resource type derived from the numbering plan decides the later branches: VPN private
    // numbers, instance identifiers, plain directory numbers, and VPN output for types that
    // support it.
    ResourceTypeI resType = resAdmin.getDirectoryNumberResourceType(rr);

    // checks parameters: external_state and numeric_code
    checksExternalStateParameter(pInput, lResAttrMap);
    // Must run before setResourceQueryAttributes. The external-state check sets "Statuses" to
    // {"z"} only when STATUSES is null or empty, and setResourceQueryAttributes sets "Statuses"
    // only when STATUSES is non-empty, so neither overwrites the other.
    checkNumericCodeParameter(pInput, lResAttrMap);

    // set resource query attributes from the given input
    setResourceQueryAttributes(pInput, resType, lResAttrMap);

    boolean lPrivateVPNWithMappingRule;
    long lSnCode;
    String lPublicDnNum;
    long lPublicNpCode;
    long lCsId;

    // MIN_VALUE marks a value as not given, the same convention the block size check relies on
    // through NullConversion.isNull.
    lPrivateVPNWithMappingRule = false;
    lSnCode = Long.MIN_VALUE;
    lPublicDnNum = "";
    lPublicNpCode = Long.MIN_VALUE;
    lCsId = Long.MIN_VALUE;

    if (ResourceTypeI.vpn_private_number == resType) {

      // REQUIRED_MAPPING_RULE is read only for VPN private numbers. For every other type the flag
      // stays false, so the normal search runs.
      if( pInput.isAttributeSet( CDF_REQUIRED_MAPPING_RULE )){
           lPrivateVPNWithMappingRule = pInput.getBooleanValue( CDF_REQUIRED_MAPPING_RULE );
      }

      if( lPrivateVPNWithMappingRule ){

            // With a mapping rule, these four inputs become mandatory. They are narrowed to int
            // for the mapping-rule lookup.
            lPublicDnNum = getMandatoryStringValue( CDF_PUBLIC_DN_NUM, pInput );
            lPublicNpCode = getMandatoryLongValue( CDF_PUBLIC_NP_CODE, pInput );
            lSnCode = getMandatoryLongValue( CDF_SN_CODE, pInput );
            lCsId = getMandatoryLongValue(CDF_CS_ID, pInput);
      }

    }

    long lVpnId = Long.MIN_VALUE;
    if( pInput.isAttributeSet(CDF_VPN_ID)){
          // VPN_ID filters the normal search for any resource type, and it is also passed to the
          // mapping-rule lookup.
          lVpnId = pInput.getLongValue(CDF_VPN_ID);
          lResAttrMap.put("VirtualPrivateNetworkId", lVpnId);
    }

    long rscode = Long.MIN_VALUE;
    if( pInput.isAttributeSet(CDF_RSCODE)){
      rscode = pInput.getLongValue(CDF_RSCODE);
      // An RSCODE equal to the regulation's own structure id counts as not given. For example, if
      // the regulation's structure id is 5, RSCODE 5 is dropped and reset to MIN_VALUE, while
      // RSCODE 7 adds ResourceStructureId 7.
      if( rscode != rr.getResourceStructureI().getIDI()){
          lResAttrMap.put("ResourceStructureId", rscode);
      }
      else{
          rscode =  Long.MIN_VALUE;
      }
    }


    // SUBM_ID is passed to getResources as its own argument, not through the attribute map.
    long lSubmId = getMandatoryLongValue(CDF_SUBM_ID, pInput);

    int lSearchCount = Integer.MIN_VALUE;
    boolean lReservation = false;

    if( pInput.isAttributeSet(CDF_SEARCH_COUNT)){
        lSearchCount = pInput.getIntValue(CDF_SEARCH_COUNT);
        // Asks the query for one row more than requested, so SEARCH_COUNT 10 gives ROWNUM 11. The
        // extra row is what lets the output loop see that more results exist.
        lResAttrMap.put("ROWNUM", lSearchCount+1);
    }

    // Instance identifiers are always searched with reservation, and any RESERVATION input is
    // ignored for them.
    if(ResourceTypeI.instance_identifier != resType){
      if( pInput.isAttributeSet(CDF_RESERVATION)){
          lReservation = pInput.getBooleanValue(CDF_RESERVATION);
      }
    }
    else{
      lReservation = true;
    }

    List<DirectoryNumberI> resources ;

    ResourceAdministrator resourceAdmin = ResourceAdministrator.getInstance();

    // The lock time reaches the query only when reserving, including the forced reservation for
    // instance identifiers.
    if( lReservation && pInput.isAttributeSet(CDF_RESERVATION_LOCKTIME)){
        int locktime = pInput.getIntValue(CDF_RESERVATION_LOCKTIME);
        lResAttrMap.put("RESERVATION_LOCKTIME", locktime);
    }

    // This path ignores the attribute map built above. Each number returned by the mapping rule is
    // turned into an id within the same numbering plan and structure, then loaded as a
    // DirectoryNumber. SEARCH_COUNT still limits what the output loop writes.
    if (lPrivateVPNWithMappingRule){

      // -- start private phone number search according to mapping rules --
      final String[] privateNumbers = resourceAdmin.
          getPrivateNumbersWithMappingRuleI((int) lVpnId, (int) lPublicNpCode, lPublicDnNum, (int) lNpCode, (int) lSnCode,
              (int) lCsId, rscode);

      // The array length is used only as the initial capacity, since exactly one object is added
      // for each mapped number.
      resources = new ArrayList<DirectoryNumberI>(privateNumbers.length);

      for (int i = 0; i < privateNumbers.length; i++){

        final long dnId = resAdmin.getDirectoryNumberId(privateNumbers[i], lNpCode, rscode);
        final DirectoryNumberI dn = getAbstractDomainObjectIByID(DirectoryNumber.class, dnId, RC_DN_NOT_FOUND);
        resources.add(dn);
        }
      // -- end private phone number search according to mapping rules --
      }
    
    else{

      // -- start normal phone number search --
      List resourcesR = resourceAdmin.getResources(resType, QueryModeI.qm_normal, lSubmId, lResAttrMap,
          lReservation, lSearchCount);
      resources = resourcesR;
      // -- end normal phone number search --
      }


    // Starts as true and is switched to false only when the SEARCH_COUNT limit cuts off a usable
    // result.
    pOutput.setValue("SEARCH_IS_COMPLETE", true);

    // The list is attached before any result is added, so a search with no hits still returns an
    // empty DirectoryNumbers list.
    SVLObjectList lDirectorynumbersOut = xfactory.createSVLObjectList();
    pOutput.setValue(CDF_DIRECTORYNUMBERS, lDirectorynumbersOut);

    if( resources != null && !resources.isEmpty() ) {
      Iterator<DirectoryNumberI> lIter = resources.iterator();
      int lCounter = 1;

      while( lIter.hasNext() ) {
        DirectoryNumberI crtDnI = lIter.next();

        // Stays null for single numbers; setDirectoryNumberSVLObject reads it only for block
        // numbers.
        List<DirectoryNumberBlockI> blocks = null;
        if( crtDnI.isBlockDirectoryNumberI() ) {

          PhoneNumberI phoneNumberI = (PhoneNumberI) crtDnI;
          // Check if any free blocks
          blocks = phoneNumberI.getFreeDirectoryNumberBlocksI();
          // A skipped block number does not advance the counter, so it does not count toward
          // SEARCH_COUNT.
          if( blocks.isEmpty()) {
            // Don't report. User will not be able to use it.
            continue;
          }
        }

        // Nothing is cut off when SEARCH_COUNT is unset (Integer.MIN_VALUE), zero or negative. The
        // counter starts at 1 and grows only after an entry is written, so SEARCH_COUNT 3 writes
        // three entries (counter 2, 3, 4) and sets SEARCH_IS_COMPLETE false only when a fourth
        // usable entry follows.
        if( lSearchCount > 0 && lCounter > lSearchCount ) {
          pOutput.setValue("SEARCH_IS_COMPLETE", false);
          // There is more, but client asked for a limited search.
          // Skip to the end of the iterator.
          while( lIter.hasNext() )
            lIter.next();
          break;
        }
        SVLObject lDirectorynumbersOutEntry = xfactory.createSVLObject();
        lDirectorynumbersOut.add(lDirectorynumbersOutEntry);
        // The entry is added to the output list first and then filled in place.
        setDirectoryNumberSVLObject( resType, crtDnI, blocks, lDirectorynumbersOutEntry );
        lCounter++;
      }
    }

    return;
  }

  /*
   * configure resource query attributes according to given input
   */
  protected void setResourceQueryAttributes(SVLObject pInput, ResourceTypeI pResType, HashMap<String, Object> pResAttrMap){

    // PLCODE is mandatory and becomes NetworkId. HMCODE and HLCODE are optional and map to
    // LogHLRId and HLRId.
    long lPlCode = getMandatoryLongValue(CDF_PL_CODE, pInput);
    pResAttrMap.put("NetworkId", lPlCode);

    if( pInput.isAttributeSet(CDF_HMCODE)){
        long lHmcode = pInput.getLongValue(CDF_HMCODE);
        pResAttrMap.put("LogHLRId", lHmcode);
    }

    if( pInput.isAttributeSet(CDF_HLR_CODE)){
        long lHlrCode = pInput.getLongValue(CDF_HLR_CODE);
        pResAttrMap.put("HLRId", lHlrCode);
    }

    // For every type except instance identifiers, an optional DIRNUM is used as Number. For
    // instance identifiers, Number is built from the parameter values instead.
    if( ResourceTypeI.instance_identifier != pResType){
      // dn_num present?
      if( pInput.isAttributeSet(CDF_DN_NUM)){
          String lDnNum = pInput.getStringValue(CDF_DN_NUM);
          pResAttrMap.put("Number", lDnNum);
      }
    }
    else{
      // PARAMETER_VALUES must exist and be non-empty. Only entries whose RESOURCE_LIKE is 'C'
      // count, and their value strings are joined in ascending PRM_NO order. For example, (PRM_NO
      // 7, "B"), (PRM_NO 3, "A") and a non-'C' entry give "AB". If no entry is 'C', Number is an
      // empty string.
      SVLObjectList parameterValuesList = getMandatorySVLObjectList(CDF_PARAMETER_VALUES, pInput);
      if (parameterValuesList.isEmpty()) {
        throw new ComponentException("CMS.RC2000", new Object[] { CDF_PARAMETER_VALUES });
        }

        int listSize = parameterValuesList.size();
        Long[] prm_no = new Long[listSize];
        SVLObject arrParmVals[] = parameterValuesList.toArray();
        char reslike;
        int count = 0;
        HashMap<Long, String> valuesByPrmNo = new HashMap<Long, String>();

        for (int i = 0; i < listSize; i++){
          reslike = arrParmVals[i].getCharValue(CDF_RESOURCE_LIKE);
          if ('C' == reslike) {
            // A repeated PRM_NO keeps the last value in the map but occupies one slot per
            // occurrence, so that value is appended once for each occurrence.
            valuesByPrmNo.put(arrParmVals[i].getLongValue(CDF_PRM_NO), arrParmVals[i].getStringValue(CDF_PRM_VALUE_STRING));
            prm_no[count] = arrParmVals[i].getLongValue(CDF_PRM_NO);
            count++;
            }
          }

        // Copying only the filled slots keeps the null tail of prm_no out of Arrays.sort, which
        // cannot compare null Long elements.
        Long[] whatsleft = new Long[count];
        System.arraycopy(prm_no, 0, whatsleft, 0, count);
        Arrays.sort(whatsleft);

        StringBuilder contentDirNum = new StringBuilder();
        for (int i = 0; i < count; i++) {
          String part = valuesByPrmNo.get(whatsleft[i]);
          contentDirNum.append(part);
          }
        pResAttrMap.put("Number", contentDirNum.toString());

      }

    // DNTypes is optional. Each entry must carry the DN_CODE attribute, or RC2000 is raised. If
    // the attribute is set but holds a null value, MIN_VALUE is stored in that position of the
    // TypeId array.
    SVLObjectList lDntypes = pInput.getSVLObjectList(CDF_DNTYPES);
    if( lDntypes != null && lDntypes.size() > 0) {
      long vDnTypes[] = new long[lDntypes.size()];
      for (int i = 0; i < lDntypes.size(); i++) {
        SVLObject lDntypesEntry = lDntypes.get(i);
        long lDnCode = lDntypesEntry.getLongValue(CDF_DN_CODE);
        if( !NullConversion.isNull(lDnCode)) {
          vDnTypes[i] = lDnCode;
        } else if(!lDntypesEntry.isAttributeSet(CDF_DN_CODE)) {
          throw new ComponentException("CMS.RC2000", new Object[] { CDF_DN_CODE });
        }else{
          vDnTypes[i] = Long.MIN_VALUE;
        }
       }
      if( vDnTypes.length > 0){
          pResAttrMap.put("TypeId", vDnTypes );
      }
    }

    // PREFIX is read only for the two VPN types. LocalPrefix is added only when NullConversion
    // does not treat the value as null.
    String lPrefix = "";
    if( ResourceTypeI.vpn_number == pResType ||
        ResourceTypeI.vpn_private_number == pResType ) {

      lPrefix = pInput.getStringValue(CDF_PREFIX);
    }

    if( !NullConversion.isNull(lPrefix)) {
      pResAttrMap.put("LocalPrefix", lPrefix);
    }


    // Only plain directory numbers get an IsBlock filter. With SEARCH_BLOCK absent, IsBlock false
    // is added only when no Number was given, so a search for one specific number can match block
    // and single numbers.
    if( ResourceTypeI.directory_number == pResType ) {
      if( pInput.isAttributeSet(CDF_SEARCH_BLOCK)){
          boolean lSearchBlock = pInput.getBooleanValue(CDF_SEARCH_BLOCK);
          if( lSearchBlock ) {
            pResAttrMap.put("IsBlock", Boolean.TRUE);

            int lMinBlkSize = Integer.MIN_VALUE;
            if( pInput.isAttributeSet(CDF_MIN_BLK_SIZE)){
                lMinBlkSize = pInput.getIntValue(CDF_MIN_BLK_SIZE);
                pResAttrMap.put("MinBlockSize", lMinBlkSize);
            }

            int lMaxBlkSize = Integer.MIN_VALUE;
            if( pInput.isAttributeSet(CDF_MAX_BLK_SIZE)){
                lMaxBlkSize = pInput.getIntValue(CDF_MAX_BLK_SIZE);
                pResAttrMap.put("MaxBlockSize", lMaxBlkSize);
            }

            // Only checked when both sizes are given, and the minimum must be strictly smaller.
            // Min 10 with max 20 passes; min 10 with max 10 raises RC2018.
            if( !NullConversion.isNull(lMinBlkSize) && !NullConversion.isNull(lMaxBlkSize) &&
                lMinBlkSize >= lMaxBlkSize) {
              throw new ComponentException("CMS.RC2018", new Object[] { lMinBlkSize, lMaxBlkSize } );
            }
          }
          else {
            pResAttrMap.put("IsBlock", Boolean.FALSE);
          }
        }
        else{
          if( !pResAttrMap.containsKey("Number") ) {
            pResAttrMap.put("IsBlock", Boolean.FALSE);
          }
        }
    }

    // Every STATUSES entry needs a non-null DN_STATUS character. Each one becomes a one-character
    // string in the Statuses filter.
    SVLObjectList lStatuses = pInput.getSVLObjectList( CDF_STATUSES );
    if( lStatuses != null && lStatuses.size() > 0 ) {
      String[] lStatusList = new String[lStatuses.size()];
      for( int i = 0; i < lStatuses.size(); i++ ) {
        SVLObject lDNStatus = lStatuses.get( i );
        char lStatus = lDNStatus.getCharValue( CDF_DN_STATUS );
        if (SVLNullConversion.isNull(lStatus)) {
          throw new ComponentException("CMS.RC2000", new Object[] { CDF_DN_STATUS });
        }
        lStatusList[i] = String.valueOf( lStatus );
      }

      pResAttrMap.put("Statuses", lStatusList);
    }

  }

  /*
   * Sets DirectoryNumberI value in SVLObject
   */
  protected void setDirectoryNumberSVLObject( ResourceTypeI pResType
                                             ,DirectoryNumberI pDirectoryNumberI
                                             ,List<DirectoryNumberBlockI> pDNBlocks
                                             ,SVLObject pDirectoryNumbersOutEntry){

    // Writes the identity, plan, HLR, status and structure of one result. getHLRI is dereferenced
    // without a check, while the logical HLR, port, type and VPN are each written only when
    // present.
    pDirectoryNumbersOutEntry.setValue(CDF_DN_ID, pDirectoryNumberI.getIDI());
    pDirectoryNumbersOutEntry.setValue(CDF_DN_NUM, pDirectoryNumberI.getDescriptionI());
    pDirectoryNumbersOutEntry.setValue(CDF_NP_CODE, pDirectoryNumberI.getResourceRegulationI().getIDI());
    pDirectoryNumbersOutEntry.setValue(CDF_HLR_CODE, pDirectoryNumberI.getHLRI().getIDI());
    if(pDirectoryNumberI.getLogicalHLRI() != null){
        pDirectoryNumbersOutEntry.setValue(CDF_HMCODE, pDirectoryNumberI.getLogicalHLRI().getIDI());
    }
    pDirectoryNumbersOutEntry.setValue(CDF_DN_STATUS, pDirectoryNumberI.getStateI().getResourceStateDesc());
    pDirectoryNumbersOutEntry.setValue(CDF_RSCODE, pDirectoryNumberI.getResourceStructure().getIDI());

    // PORT_ID is reported only when the HLR's port-owner setting says the directory number owns
    // the port, and the number has a port.
    if( pDirectoryNumberI.getHLRI().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort ){
        PortI lPort = pDirectoryNumberI.getPortI();
        if( null != lPort ) {
            pDirectoryNumbersOutEntry.setValue(CDF_PORT_ID, lPort.getIDI());
       }
    }

    if( null != pDirectoryNumberI.getDirectoryNumberTypeI() ) {
        pDirectoryNumbersOutEntry.setValue(CDF_DN_CODE, pDirectoryNumberI.getDirectoryNumberTypeI().getIDI());
    }


    // Add directory number blocks
    if( pDirectoryNumberI.isBlockDirectoryNumberI() ) {
      // Only checked when JVM assertions are enabled. execute passes the free-block list for every
      // block number it writes.
      assert( pDNBlocks != null);


      SVLObjectList lBlocksOut = xfactory.createSVLObjectList();
      pDirectoryNumbersOutEntry.setValue(CDF_BLOCKS, lBlocksOut);

      for( int blockIndex = 0, lSize = pDNBlocks.size(); blockIndex < lSize; blockIndex++ ) {
        DirectoryNumberBlockI crtDnBlock = pDNBlocks.get(blockIndex);
        // only free blocks are reported
        if(crtDnBlock.getStateI() == ResourceStateI.rs_free) {
          SVLObject lBlocksOutEntry = getSvlObject(crtDnBlock);
          lBlocksOut.add(lBlocksOutEntry);
        }
      }
    }

    if( ResourceTypeI.instance_identifier == pResType ) {
      // The cast relies on an instance_identifier type always yielding InstanceIdentifierI
      // objects.
      InstanceIdentifierI instIdI = (InstanceIdentifierI) pDirectoryNumberI;
      pDirectoryNumbersOutEntry.setValue(CDF_DES, instIdI.getDescriptionI());
    }

    if( pResType.supportsVpn() ) {
      // The cast relies on every VPN-capable type yielding resources that implement VPNAssignedI.
      VPNAssignedI lResource = (VPNAssignedI) pDirectoryNumberI;
      VirtualPrivateNetworkI lVirtualPrivateNetworkI = lResource.getVirtualPrivateNetworkI();
      if( null != lVirtualPrivateNetworkI){
        pDirectoryNumbersOutEntry.setValue(CDF_VPN_ID, lVirtualPrivateNetworkI.getIDI());
      }
    }

    return;
  }

  protected SVLObject getSvlObject(DirectoryNumberBlockI crtDnBlock)
  {
    // Builds one Blocks entry from the block's sequence id, upper and lower extension, size and
    // state description.
    SVLObject lBlocksOutEntry = xfactory.createSVLObject();
    // Set id of block
    lBlocksOutEntry.setValue(CDF_DN_BLOCK_SEQNO, crtDnBlock.getIDI());
    lBlocksOutEntry.setValue(CDF_HIGH, crtDnBlock.getUpperExtensionI());
    lBlocksOutEntry.setValue(CDF_LOW, crtDnBlock.getLowerExtensionI());
    lBlocksOutEntry.setValue(CDF_SIZE, crtDnBlock.getBlockSizeI());
    lBlocksOutEntry.setValue(CDF_DN_BLOCK_STATUS, crtDnBlock.getStateI().getResourceStateDesc());
    return lBlocksOutEntry;
  }

  /**
   * Initialises the complete class.<br>
   */
  public void initialize()
  {
    // Registers this object as the implementation of COMMAND_NAME for command version "CMD_2_0".
    registerCommandImplementation(COMMAND_NAME,"CMD_2_0",this);
  }

  /**
   * Method to get the instance of this class (singleton).
   */
  public static GenericDirectoryNumberSearch getInstance()
  {
    // The second null check inside the lock stops two threads that both saw null from each
    // constructing, and so registering, an instance.
    if(_instance == null)
    {
      synchronized (GenericDirectoryNumberSearch.class)
      {
        if(_instance == null)
        {
          _instance = new GenericDirectoryNumberSearch();
        }
      }
    }

    return (_instance);
  }


  /**
   * Checks EXTERNAL_STATE parameter and checks first license state and second state of given parameter STATUSES.
   * <P>If STATUSES is null or empty, Statuses is set to {“z”}
   * @throws ComponentException (“CMS.ResourceManagement.LicenseRequired”) if: EXTERNAL_STATE is set, but LHS_BSCS_REPOSITORY_FOR_RESOURCES and LHS_BSCS_RESOURCE_MANAGEMENT_SOLUTION is not set
   */
  void checksExternalStateParameter (SVLObject pInput, HashMap<String, Object> pResourceAttributes){
    // The solution feature is checked first and passes EXTERNAL_STATE through with no default
    // status. The default {"z"} is applied only under the repository feature alone. Without
    // EXTERNAL_STATE, neither license is consulted.
    if (pInput.isAttributeSet(CDF_EXTERNAL_STATE)) {
      if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_RESOURCE_MANAGEMENT_SOLUTION)){
        pResourceAttributes.put("EXTERNAL_STATE", pInput.getCharValue(CDF_EXTERNAL_STATE));
      }else if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES)){
        pResourceAttributes.put("EXTERNAL_STATE", pInput.getCharValue(CDF_EXTERNAL_STATE));
        SVLObjectList lStatuses = pInput.getSVLObjectList(CDF_STATUSES);
        if(NullConversion.isNull(lStatuses) || lStatuses.isEmpty()){
          pResourceAttributes.put("Statuses", new String[]{"z"});
        }
      }else{
        throw new ComponentException(RESOURCE_LICENSE_REQUIRED);
      }
    }
  }

  /**
   * Checks NUMERIC_CODE parameter
   * @throws ComponentException (“CMS.ResourceManagement.LicenseRequired”) if parameter is set, but LHS_BSCS_REPOSITORY_FOR_RESOURCES is not set
   */
  void checkNumericCodeParameter (SVLObject pInput, HashMap<String, Object> pResourceAttributes){
    if (pInput.isAttributeSet(CDF_NUMERIC_CODE)) {
      // Uses the overload that takes the feature name and the message key, and still throws
      // RESOURCE_LICENSE_REQUIRED itself when the check fails.
      if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES.getName(), RESOURCE_LICENSE_REQUIRED)) {
        throw new ComponentException(RESOURCE_LICENSE_REQUIRED);
      }
      long numericCode = Long.MIN_VALUE;
      numericCode = pInput.getLongValue(CDF_NUMERIC_CODE);
      // Stored as a long under NUMERIC_CODE for getResources to filter on.
      pResourceAttributes.put("NUMERIC_CODE", numericCode);
    }
  }

  private DealerSessionProvider getDealerSessionProvider(){
    // The bean is fetched on first use rather than in the constructor, so the Spring context only
    // has to be ready when execute first runs.
    if (_dealerSessionProvider == null) {
      _dealerSessionProvider = ApplicationContextHolder.getApplicationContext().getBean(DealerSessionProvider.class);
    }
    return _dealerSessionProvider;
  }
}
