/*
 * Handles the TICKLERS.SEARCH command. execute passes the input SVLObject to findTicklers, which
 * turns each set input attribute into a pair of search-criterion name and value. It sends those
 * pairs, an optional searcher name and an optional creation-date sort to findEventMessagesI on the
 * event management administrator. The returned AttributeList is converted to an SVLObjectList
 * through the attribute-to-tag mapping that the constructor builds. The criterion and value lists
 * grow together, one value per name, so the two arrays stay aligned by index.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementService;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The Tickler Search service allows to search for tickler.
 * 
 * @gen.description
 *    This service handles the input and output for the command
 *    "TICKLERS.SEARCH".
 *
 */



public class TicklersSearch extends com.welroro.CommonDomain.bscs_core.DomainService implements com.welroro.ccb.sfw.application.DomainServiceAdapter
{
   public final static String WHAT_ID =
      "@(#)"
      + "lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/services/TicklersSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

   /**
    * Shared instance handed out by getInstance; volatile so the double-checked locking there never
    * publishes a partly constructed object to another thread.
    */
   static volatile protected TicklersSearch _instance = null;

   // Command name 
   protected    static final String COMMAND_NAME = "TICKLERS.SEARCH";

   // CDF tag for current tickler search parameter 
   protected static final String CDF_TICK_XCOORD = "TICK_XCOORD";
   protected static final String CDF_TICK_LDES = "TICK_LDES";
   protected static final String CDF_SRCH_COUNT = "SRCH_COUNT";
   protected static final String CDF_START_INDEX = "START_INDEX";
   protected static final String CDF_MODIFICATION_USER = "MODIFICATION_USER";
   protected static final String CDF_TICK_SHDES = "TICK_SHDES";
   protected static final String CDF_TICK_SHDES_LIST = "TICK_SHDES_LIST";
   protected static final String CDF_TO_FOLLOW_UP_DATE = "TO_FOLLOW_UP_DATE";
   protected static final String CDF_TICK_CODE = "TICK_CODE";
   protected static final String CDF_CREATION_USER = "CREATION_USER";
   protected static final String CDF_TICK_PRIORITY = "TICK_PRIORITY";
   protected static final String CDF_TO_CREATION_DATE = "TO_CREATION_DATE";
   protected static final String CDF_FROM_FOLLOW_UP_DATE = "FROM_FOLLOW_UP_DATE";
   protected static final String CDF_IGNORE_BU_IND = "IGNORE_BU_IND";
   protected static final String CDF_FOLLOW_UP_CODE = "FOLLOW_UP_CODE";
   protected static final String CDF_DISTRIBUTION_USER = "DISTRIBUTION_USER";
   protected static final String CDF_MODIFICATION_DATE = "MODIFICATION_DATE";
   protected static final String CDF_FROM_CREATION_DATE = "FROM_CREATION_DATE";
   protected static final String CDF_NOT_TICK_CODE = "NOT_TICK_CODE";
   protected static final String CDF_TICK_STATUS = "TICK_STATUS";
   protected static final String CDF_TICK_YCOORD = "TICK_YCOORD";
   protected static final String CDF_FOLLOW_UP_USER = "FOLLOW_UP_USER";
   protected static final String CDF_SEARCHER = "SEARCHER";         
   protected static final String CDF_INCLUDE_SUBLEVELS = "INCLUDE_SUBLEVELS";
   protected static final String CDF_CS_LEVEL_CODE = "CS_LEVEL_CODE";
   protected static final String CDF_DIRNUM = "DIRNUM";  
   protected static final String CDF_CO_ID = "CO_ID";
   protected static final String CDF_CS_ID = "CS_ID";
   protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";
   protected static final String CDF_ORDR_CREATION_DATE = "ORDR_CREATION_DATE";
   protected static final String CDF_ADR_LNAME = "ADR_LNAME";
   protected static final String CDF_ADR_FNAME = "ADR_FNAME";
   protected static final String CDF_ADR_NAME = "ADR_NAME";
   /**
    * Single sort attribute, used only when ORDR_CREATION_DATE is set, together with a direction
    * array of the same length one.
    */
   protected static final String[] ORDER_BY_ATTRIBUTES = {"CreationDate"};

   /**
    * Result attribute names mapped to output tags and SVL types; filled once per instance by
    * initializeAttributeListMapping and read by execute on every call.
    */
   protected List<AttributeListMapping> _attributeListMapping;

   /**
    * Registration comes first, then the mapping is built, so the instance is fully usable as soon
    * as construction returns.
    */
   public TicklersSearch()
   {
      initialize();
      initializeAttributeListMapping();
   }

   /**
    * Represents the execution of the command the instanceof this class was
    * registered with.
    * 
    * @param aServiceContext The service context for this request.
    * @param aCommandName The command name defined for the command being executed
    * @param aVersion The command version being executed.
    * @param aCMSTicklerSearchIn The input object which follows the CMSTicklerSearchIn
    *      data structure declaration. 
    * @param aCMSTicklerSearchResultOut The output object which follows the CMSTicklerSearchResultOut 
    *      data structure declaration.  
    * 
    * @throws ComponentException The ComponentException base exception class 
    * from which all life cycle ComponentExceptions inherit.
    */
	public void execute( final ServiceContext aServiceContext,
	                     final String aCommandName,
	                     final String aVersion,
	                     SVLObject aCMSTicklerSearchIn,
	                     SVLObject aCMSTicklerSearchResultOut )
	throws ComponentException
   {
	   // Any ComponentException from building the criteria or from the search propagates before
	   // the output object is touched, so a failed search sets neither RESULT nor
	   // SEARCH_IS_COMPLETE.
	   final AttributeList pAttList = findTicklers(aCMSTicklerSearchIn);
      // Each entry of the mapping decides which result attribute is copied into which output tag
      // and with which SVL type.
      final SVLObjectList lResultSearchTicklers = convertSearchResultToSVLObjectList(pAttList,_attributeListMapping);

      aCMSTicklerSearchResultOut.setValue("RESULT",lResultSearchTicklers);
      // Tells the caller whether the returned rows are the complete result or only part of it, for
      // example when ResultSize or ResultStart limited the search.
      aCMSTicklerSearchResultOut.setValue("SEARCH_IS_COMPLETE", pAttList.isResultComplete());
   }	
	
	

   /** 
    * Initialize
    */
   public void initialize()
   {
      // Registrate the command TICKLERS.SEARCH
      registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
      // The same instance serves both command versions, so CMD_3_0 and CMD_4_0 requests run the
      // identical search logic.
      registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
   }


   public static com.welroro.BusinessPartnerEventManagement.bscs_core.services.TicklersSearch getInstance()
   {
      // The first check skips locking once the instance exists; the second check inside the lock
      // stops two threads that both saw null from each building an instance.
      if (_instance == null)
      {      
         synchronized (TicklersSearch.class)
         {
            if (_instance == null)
            {
               _instance = new TicklersSearch();
            }
         }
      }

      return _instance;

   }

   /**
    * Set up and calls the tickler search functionality.
    * 
    * @param pIn The searach parameter.
    * 
    * @return List with tickler search results.
    * 
    * @throws ComponentException The ComponentException base exception class 
    * from which all life cycle ComponentExceptions inherit.
    */
   protected AttributeList findTicklers(SVLObject pIn) throws ComponentException
   {
   	// Prepare the parameter for nuclues search method
      ArrayList<String> pCriteria = new ArrayList<String>(pIn.size());
      // Criterion names and values are collected in parallel lists: every add to pCriteria is
      // matched by exactly one add to pValues, and a value is read by the index of its name.
      ArrayList<Object> pValues = new ArrayList<Object>(pIn.size());
      
      // Check if business unit criteria should be considered
      boolean buInd = getBooleanValue(CDF_IGNORE_BU_IND, pIn);
      // When the indicator is true, the session's current business unit is not used; the search is
      // limited instead to the units the current user supports.
      if (buInd)
      {
         // Add only users with access
         Vector<Long> buIds = new Vector<Long>();
         CMSUserI cmsuser = CMSUser.getCMSUser();
         // Each primitive id is boxed into a Vector<Long>, and the whole vector goes in as a
         // single value for BU_USER.
         long[] supportedBuUnits = cmsuser.getSupportedBuUnits();
         for (long l : supportedBuUnits) {
            Long buId = Long.valueOf(l);
			buIds.add(buId);
		}
         
         // Was  something returned at all?
         if (buIds.size() > 0)
         {
            // With no supported units, no business-unit criterion at all is added in this branch.
            pCriteria.add("BU_USER");
            pValues.add(buIds);
         }
      }
      else
      {
         // Get current business unit = (session) default business unit
         long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
         // The unit returned by checkCurrentBusinessUnit becomes a single Long value, unlike the
         // vector used for BU_USER.
         pCriteria.add("BusinessUnit");
         pValues.add(Long.valueOf(lBusinessUnitId));
      }

      // Add non empty string parameter
      addStringCriteria(pIn,pCriteria,pValues,CDF_TICK_CODE,"Type");
      addStringCriteria(pIn,pCriteria,pValues,CDF_TICK_STATUS,"Status");
      if(pIn.isAttributeSet(CDF_TICK_PRIORITY))
      {
         pCriteria.add("Priority");
         // Priority is passed as an Integer, while most other identifiers below are passed as
         // Long.
         pValues.add(Integer.valueOf(getIntValue(CDF_TICK_PRIORITY, pIn)));
      }
      
      // CO_ID takes precedence: if both CO_ID and CO_ID_PUB are set, only ContractId is added and
      // the public key is ignored.
      if (pIn.isAttributeSet(CDF_CO_ID))
      {
         pCriteria.add("ContractId");
         // The raw input value is passed on as it is, without conversion to a specific type.
         pValues.add(pIn.getValue(CDF_CO_ID));
      }
      else if (pIn.isAttributeSet("CO_ID_PUB"))
      {
         // The contract public key is known
         addStringCriteria(pIn,pCriteria,pValues,"CO_ID_PUB","CoCode");
      }

      addStringCriteria(pIn,pCriteria,pValues,CDF_FOLLOW_UP_CODE,"FollowUpCode");
      addStringCriteria(pIn,pCriteria,pValues,CDF_FOLLOW_UP_USER,"FollowUpUser");
      addStringCriteria(pIn,pCriteria,pValues,CDF_TICK_XCOORD,"XCoordinate");
      addStringCriteria(pIn,pCriteria,pValues,CDF_TICK_YCOORD,"YCoordinate");
      // Adds CustomerId or CS_ID_PUB, or ParentId or ParentIdPub when sublevels are requested, at
      // this position in the criteria list.
      addCustomerCriteria(pIn, pCriteria, pValues);
      addStringCriteria(pIn,pCriteria,pValues,CDF_TICK_SHDES,"ShortDescription");
      addStringCriteria(pIn,pCriteria,pValues,CDF_TICK_LDES,"LongDescription");
      // An optional list of objects whose TICK_SHDES values are combined into one criterion, so
      // several short descriptions can be searched at once.
      final SVLObjectList lTicklerShortDesc = pIn.getSVLObjectList(CDF_TICK_SHDES_LIST);
      if (lTicklerShortDesc != null)
      {
         int lSize = lTicklerShortDesc.size();
         if (lSize > 0)
         {
            ArrayList<String> lShortDescriptionList = new ArrayList<String>(lTicklerShortDesc.size());
            for (int j = 0; j < lSize; j++)
            {
               final SVLObject lSVLObject = lTicklerShortDesc.get(j);
               // Each element contributes its TICK_SHDES string, so a list of three entries gives
               // one TICK_SHDES_LIST value holding three strings.
               lShortDescriptionList.add(lSVLObject.getStringValue(CDF_TICK_SHDES));
            }
            if (!lShortDescriptionList.isEmpty())
            {
               // The whole string list is one value for one criterion name, which keeps the
               // pairing of names and values intact.
               pCriteria.add("TICK_SHDES_LIST");
               pValues.add(lShortDescriptionList);
            }
         }
      }

      if(pIn.isAttributeSet("CREATION_DATE"))
      {
         SVLDateTime lDateTimeValue = pIn.getDateTimeValue("CREATION_DATE");

         // A set attribute whose date is null adds nothing; only a non-null date becomes a
         // CreationDate criterion holding the value from getDateTime.
         if (!SVLNullConversion.isNull(lDateTimeValue))
         {
            pCriteria.add("CreationDate");
            pValues.add(lDateTimeValue.getDateTime());
         }   		  
      }

      addStringCriteria(pIn,pCriteria,pValues,CDF_CREATION_USER,"CreationUser");

      if(pIn.isAttributeSet(CDF_MODIFICATION_DATE))
      {
         SVLDateTime lDateTimeValue = pIn.getDateTimeValue(CDF_MODIFICATION_DATE);

         if (!SVLNullConversion.isNull(lDateTimeValue))
         {
            // The input tag MODIFICATION_DATE is sent under the criterion name MODIFIED_DATE, the
            // same name the result mapping reads back.
            pCriteria.add("MODIFIED_DATE");
            pValues.add(lDateTimeValue.getDateTime());
         }	  
      }
      
      addStringCriteria(pIn,pCriteria,pValues,CDF_MODIFICATION_USER,"MODIFIED_BY");

      if(pIn.isAttributeSet(CDF_SRCH_COUNT))
      {
         pCriteria.add("ResultSize");
         // Passed on unconverted as ResultSize; the search response can then be reported as
         // incomplete through SEARCH_IS_COMPLETE.
         pValues.add(pIn.getValue(CDF_SRCH_COUNT));
      }

      // The from/to follow-up and creation dates below follow the same pattern: each bound is
      // added only when set and not null, so a range may be open at either end.
      if(pIn.isAttributeSet(CDF_FROM_FOLLOW_UP_DATE))
      {
         SVLDateTime lDateTimeValue = pIn.getDateTimeValue(CDF_FROM_FOLLOW_UP_DATE);

         if (!SVLNullConversion.isNull(lDateTimeValue))
         {
            pCriteria.add("FromFollowUpDate");
            pValues.add(lDateTimeValue.getDateTime());
         }	 
      }

      if(pIn.isAttributeSet(CDF_TO_FOLLOW_UP_DATE))
      {
         SVLDateTime lDateTimeValue = pIn.getDateTimeValue(CDF_TO_FOLLOW_UP_DATE);

         if (!SVLNullConversion.isNull(lDateTimeValue))
         {
            pCriteria.add("ToFollowUpDate");
            pValues.add(lDateTimeValue.getDateTime());
         }  
      }

      if(pIn.isAttributeSet(CDF_FROM_CREATION_DATE))
      {
         SVLDateTime lDateTimeValue = pIn.getDateTimeValue(CDF_FROM_CREATION_DATE);

         if (!SVLNullConversion.isNull(lDateTimeValue))
         {
            pCriteria.add("FromCreationDate");
            pValues.add(lDateTimeValue.getDateTime());
         }		
      }

      if(pIn.isAttributeSet(CDF_TO_CREATION_DATE))
      {
         SVLDateTime lDateTimeValue = pIn.getDateTimeValue(CDF_TO_CREATION_DATE);

         if (!SVLNullConversion.isNull(lDateTimeValue))
         {
            pCriteria.add("ToCreationDate");
            pValues.add(lDateTimeValue.getDateTime());
         } 
      }

      // TypeNot carries the tickler code to exclude, alongside the Type criterion added earlier
      // from TICK_CODE.
      addStringCriteria(pIn,pCriteria,pValues,CDF_NOT_TICK_CODE,"TypeNot");
      addStringCriteria(pIn,pCriteria,pValues,CDF_DISTRIBUTION_USER,"DIST_USER");
      
      
      // customer, party and level criteria
      addStringCriteria(pIn,pCriteria,pValues,"CS_CODE","CustomerCode");
      if (pIn.isAttributeSet("PARTY_TYPE"))
      {
         pCriteria.add("PartyType");
         String typeInd = getStringValue("PARTY_TYPE", pIn);
         // The indicator string is converted to a party type id through PartyType and passed as a
         // Long.
         pValues.add(Long.valueOf(PartyType.getIdForIndicator(typeInd)));
      }
      if (pIn.isAttributeSet("PARTY_ROLE_ID"))
      {
         pCriteria.add("PartyRoleId");
         long roleId = getLongValue("PARTY_ROLE_ID", pIn);
         pValues.add(Long.valueOf(roleId));
      }
      // a leading '!' negates the customer level criteria
      String lLevel = pIn.getStringValue(CDF_CS_LEVEL_CODE);
      // A leading '!' selects NOT_CS_LEVEL_CODE. For example, " ! 7 " trims to "! 7", loses the
      // '!' and trims again to "7", giving NOT_CS_LEVEL_CODE with the value 7. "3" gives
      // CS_LEVEL_CODE with 3.
      if (!NullConversion.isNull(lLevel))
      {
         lLevel = lLevel.trim();
         if (lLevel.charAt(0) == '!')
         {
            lLevel = lLevel.substring(1).trim();
            pCriteria.add("NOT_CS_LEVEL_CODE");
         }
         else
         {
            pCriteria.add("CS_LEVEL_CODE");
         }
         // The remaining text must be a decimal number, since Long.valueOf throws
         // NumberFormatException for anything else.
         pValues.add(Long.valueOf(lLevel));
      }
      // Problem type id and tracking mode are passed as Long values under the same names the
      // result mapping reads back.
      if (pIn.isAttributeSet("TR_ID"))
      {
       	pCriteria.add("TicklerProblemTypeId");
       	pValues.add(Long.valueOf(getLongValue("TR_ID", pIn)));
      }
      if (pIn.isAttributeSet("TR_MODE"))
      {
      	pCriteria.add("TicklerTrackingMode");
      	pValues.add(Long.valueOf(getLongValue("TR_MODE", pIn)));
      }
        
      
      String[] lOrderAttributes = null;
      char[] lOrderDirection = null;
      // Without this attribute, both the order attributes and the directions stay null and the
      // search gets no explicit ordering.
      if(pIn.isAttributeSet(CDF_ORDR_CREATION_DATE))
      {
         char lSorting = pIn.getCharValue(CDF_ORDR_CREATION_DATE);	    		   

         // only 'a' (ascending) and 'd' (descending) are allowed
         if(lSorting != 'a' &&
            lSorting != 'd')
         {
            // Any character other than lowercase 'a' or 'd', including 'A' or 'D', ends the
            // request with CMS.RC2018 naming ORDR_CREATION_DATE.
            throw new ComponentException("CMS.RC2018",
                                         new Object[] {CDF_ORDR_CREATION_DATE});
         }
         // The static array is passed directly; its one entry lines up with the one direction
         // character built on the next line.
         lOrderAttributes = ORDER_BY_ATTRIBUTES;
         lOrderDirection = new char[] { lSorting };
      }      
      

      // set the start index
      if (pIn.isAttributeSet(CDF_START_INDEX))
      {
         pCriteria.add("ResultStart");
         // The start index is read as a long but passed as its decimal string, for example 20
         // becomes "20", unlike ResultSize, which is passed unconverted.
         pValues.add(String.valueOf(getLongValue(CDF_START_INDEX,pIn)));
      }
      
      
      CMSUserI lUser    = CMSUser.getCMSUser();

	   // If user restricted, add dealer Id to search criteria
	   final long lDealer = lUser.checkHasCurrentDealer();
	   // The dealer criterion depends only on the user, not on the input, so a user with a current
	   // dealer always gets that restriction.
	   if (!NullConversion.isNull(lDealer))
	   {
		   pCriteria.add("DealerId");
		   pValues.add(Long.valueOf(lDealer));
	   }
      // Directory number and address name parts are passed through as strings under criterion
      // names that match their input tags.
      addStringCriteria(pIn,pCriteria,pValues,CDF_DIRNUM,"DIRNUM");
      addStringCriteria(pIn,pCriteria,pValues,CDF_ADR_LNAME,"ADR_LNAME");
      addStringCriteria(pIn,pCriteria,pValues,CDF_ADR_FNAME,"ADR_FNAME");
      addStringCriteria(pIn,pCriteria,pValues,CDF_ADR_NAME,"ADR_NAME");

      // convert to arrays
      String[] pSearchCriteria = pCriteria.toArray(new String[pCriteria.size()]);
      // Both arrays have the same length and order, so index i of the names belongs to index i of
      // the values.
      Object[] pSearchValues = pValues.toArray(new Object[pValues.size()]);

      // Call the nucleus level
      String searcherString = null;
      // The searcher name stays null when SEARCHER is not set, and null is what is passed to
      // findEventMessagesI then.
      if (pIn.isAttributeSet(CDF_SEARCHER))
      {
   	   searcherString = pIn.getStringValue(CDF_SEARCHER);
      }
      // The AttributeList returned here is what execute converts with the mapping and checks with
      // isResultComplete.
      return BusinessPartnerEventManagementService.getInstance().getBusinessPartnerEventManagementAdministrator().findEventMessagesI(searcherString,
                                                          pSearchCriteria, pSearchValues,
                                                          lOrderAttributes, lOrderDirection);

   }
   
   
   /**
    * depending on the status of the sublevel indicator the customer search
    * will be splitted in two attributes, indicating a parent or a customer.
    * @param pIn
    * @param pCriteria
    * @param pValues
    */
   protected void addCustomerCriteria(SVLObject pIn, ArrayList<String> pCriteria, ArrayList<Object> pValues)
   {
      // default
      String critCsId = "CustomerId";
      // Defaults for a plain customer search; the parent variants below replace them only when
      // addCustomerSubLevels returns true.
      String critCsIdPub = "CS_ID_PUB";
      if (addCustomerSubLevels(pIn))
      {
         critCsId = "ParentId";
         critCsIdPub = "ParentIdPub";
      }

      // CS_ID takes precedence over CS_ID_PUB. With CS_ID=5 and INCLUDE_SUBLEVELS true, the result
      // is ParentId=5; with INCLUDE_SUBLEVELS false or unset, it is CustomerId=5.
      if (pIn.isAttributeSet(CDF_CS_ID))
      {
         pCriteria.add(critCsId);
         pValues.add(pIn.getValue(CDF_CS_ID));
      }
      else if (pIn.isAttributeSet(CDF_CS_ID_PUB))
      {
         // The customer public key is known
         addStringCriteria(pIn,pCriteria,pValues,CDF_CS_ID_PUB,critCsIdPub);
      }
   }
   
   /**
    * Determines if the customer levels are set
    * @param pIn search input parameter
    * @return true if the sublevels must be determined for a customer
    */
   protected boolean addCustomerSubLevels(SVLObject pIn)
   {
      // default
      boolean searchSubLevel = false;

      // An unset INCLUDE_SUBLEVELS counts as false.
      if (pIn.isAttributeSet(CDF_INCLUDE_SUBLEVELS))
      {
         searchSubLevel = pIn.getBooleanValue(CDF_INCLUDE_SUBLEVELS);
      }

      // The indicator alone is not enough: it only counts when a customer id or public key is also
      // given. For example, INCLUDE_SUBLEVELS true with no customer key returns false.
      return searchSubLevel && (pIn.isAttributeSet(CDF_CS_ID) || pIn.isAttributeSet(CDF_CS_ID_PUB));
   }
   
   /**
    * Adds the string value of the parammter to the criterias.
    * @param pIn the input parameter
    * @param pCriterias the criterias
    * @param pValues the values
    * @param pParameter the search parameter
    * @param pCriteria the search criteria
    */
   protected void addStringCriteria(SVLObject pIn, List<String> pCriterias,
   		                           List<Object> pValues, String pParameter, String pCriteria)
   {
      
      // An unset parameter adds neither a name nor a value, so the parallel lists stay aligned
      // whatever the input contains.
      if (pIn.isAttributeSet(pParameter))
      {
         pCriterias.add(pCriteria);
         // The value comes from the inherited getStringValue, which reads the parameter from pIn.
         pValues.add(getStringValue(pParameter, pIn));
      }
   }
   

   /**
    * Initializes the <B>_attributeListMapping<B>
    */
   protected void initializeAttributeListMapping()
   {
       // Is already initialized?
      if ( _attributeListMapping != null ) return;

      // The list order here is the order in which the entries are handed to the result conversion.
      _attributeListMapping = new ArrayList<AttributeListMapping>();

      // TICKLER number is long
      AttributeListMapping attMapp =
         new AttributeListMapping("EventMessageId", "TICK_NUMBER", SVLType.SVL_LONG);
      // Each entry pairs a result attribute name, such as EventMessageId, with the output tag it
      // is written to, such as TICK_NUMBER, and the SVL type used for it.
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("Type", CDF_TICK_CODE, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("Status", CDF_TICK_STATUS, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("Priority", CDF_TICK_PRIORITY, SVLType.SVL_INTEGER);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("FollowUpCode", CDF_FOLLOW_UP_CODE, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("FollowUpDate", "FOLLOW_UP_DATE", SVLType.SVL_DATETIME);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("FollowUpUser", CDF_FOLLOW_UP_USER, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("CreationDate", "CREATION_DATE", SVLType.SVL_DATETIME);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("CreationUser", CDF_CREATION_USER, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("ShortDescription", CDF_TICK_SHDES, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("LongDescription", CDF_TICK_LDES, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("ContractId", CDF_CO_ID, SVLType.SVL_LONG);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("CoCode", "CO_ID_PUB", SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("CustomerId", CDF_CS_ID, SVLType.SVL_LONG);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("CS_ID_PUB", CDF_CS_ID_PUB, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("BusinessUnitId", "BU_ID", SVLType.SVL_LONG);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("XCoordinate", CDF_TICK_XCOORD, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("YCoordinate", CDF_TICK_YCOORD, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      // Several result attributes are published under different tag names, for example MSG_DATE as
      // LAST_SEND_DATE and MSG_USER as LAST_SEND_USER.
      attMapp = new AttributeListMapping("MSG_DATE", "LAST_SEND_DATE", SVLType.SVL_DATETIME);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("MSG_USER", "LAST_SEND_USER", SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      // The three distribution users are returned as three separate tags, while the input side
      // filters on a single DISTRIBUTION_USER value sent as DIST_USER.
      attMapp = new AttributeListMapping("DISTRIBUTION_USER1", "FIRST_DISTRIB_USER", SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("DISTRIBUTION_USER2", "SECOND_DISTRIB_USER", SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("DISTRIBUTION_USER3", "THIRD_DISTRIB_USER", SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("CustomerCode", "CS_CODE", SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("MODIFIED_BY", "MODIFIED_USER", SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      // MODIFIED_DATE keeps the same name on both sides, and it is also the criterion name used
      // for the MODIFICATION_DATE filter.
      attMapp = new AttributeListMapping("MODIFIED_DATE", "MODIFIED_DATE", SVLType.SVL_DATETIME);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("TicklerProblemTypeId", "TR_ID", SVLType.SVL_LONG);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("TicklerTrackingMode", "TR_MODE", SVLType.SVL_LONG);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("DIRNUM", CDF_DIRNUM, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("ADR_LNAME", CDF_ADR_LNAME, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      attMapp = new AttributeListMapping("ADR_FNAME", CDF_ADR_FNAME, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);
      // The address and directory number tags match both the criterion names used in findTicklers
      // and the result attribute names here.
      attMapp = new AttributeListMapping("ADR_NAME", CDF_ADR_NAME, SVLType.SVL_STRING);
      _attributeListMapping.add(attMapp);

   }
   



}
