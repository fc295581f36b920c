/*
 * Handles the DEALERS.SEARCH command by turning the optional filter attributes of the input
 * SVLObject into two parallel lists, criterion names and their values, where the entry at each
 * index of one belongs with the entry at the same index of the other. execute adds a join choice,
 * an optional result limit, the user's role IDs for dealer-assigned users and a business unit
 * restriction. It hands both lists as arrays to the DealersSearcher singleton's findDistinct,
 * keyed on CS_ID, and copies the rows into the output through _attributeMappings. The constructor
 * fills _attributeMappings by calling initialize, so the list is in place before any execute call.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.core.authority.RoleUtils;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DealersSearch extends DomainService implements DomainServiceAdapter
{
    // What ID
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/DealersSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Shared instance created lazily by getInstance; volatile so a published reference is seen by
     * other threads.
     */
    protected static volatile DealersSearch _instance;
    /**
     * Registered in initialize together with the version CMD_1_0 and this object as the
     * implementation.
     */
    protected static final String COMMAND_NAME = "DEALERS.SEARCH";
    /**
     * Each CDF_ constant names an input attribute, and most are also passed unchanged as the
     * criterion name to the searcher; several also name result attributes in the mapping list.
     */
    protected static final String CDF_CS_CODE = "CS_CODE";
    protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";
    protected static final String CDF_CS_STATUS = "CS_STATUS";
    protected static final String CDF_PARTY_ROLE_ID = "PARTY_ROLE_ID";
    protected static final String CDF_ADR_COMPNO = "ADR_COMPNO";
    protected static final String CDF_ADR_TAXNO = "ADR_TAXNO";
    protected static final String CDF_ADR_PHN1 = "ADR_PHN1";
    protected static final String CDF_ADR_FAX = "ADR_FAX";
    protected static final String CDF_DEALER_PASSWORD = "DEALER_PASSWORD";
    protected static final String CDF_PRG_CODE = "PRG_CODE";
    protected static final String CDF_COST_ID = "COST_ID";
    protected static final String CDF_ADR_LNAME = "ADR_LNAME";
    protected static final String CDF_ADR_FNAME = "ADR_FNAME";
    protected static final String CDF_ADR_NAME = "ADR_NAME";
    protected static final String CDF_ADR_ZIP = "ADR_ZIP";
    protected static final String CDF_ADR_CITY = "ADR_CITY";
    protected static final String CDF_ADR_STREET = "ADR_STREET";
    protected static final String CDF_ADR_STREETNO = "ADR_STREETNO";
    /**
     * Used both as a criterion passed to the searcher and as the row limit given to
     * convertSearchResults; DealersSearcher reports the same name as its result size attribute.
     */
    protected static final String CDF_SRCH_COUNT = "SRCH_COUNT";
    protected static final String CDF_FLAG_CASE = "FLAG_CASE";
    /**
     * When set together with ADR_LNAME, it turns the last name into a matchcode and switches the
     * criterion name to ADR_LNAMEMC.
     */
    protected static final String CDF_FLAG_MATCHCODE = "FLAG_MATCHCODE";    // last name
    protected static final String CDF_SEARCH_RESULT = "SEARCH_RESULT";
    protected static final String CDF_CS_ID = "CS_ID";
    /**
    * Map of SVLObject input attribute names to search strings
    */
    protected List<AttributeListMapping> _attributeMappings;
    /**
     * constructor for DealersSearch
     */

    public DealersSearch()
    {
        // Registration and mapping setup happen here, so every instance, including the one from
        // getInstance, is ready before execute reads _attributeMappings.
        initialize();
    }
        
    /**
     * The command implementation is called once for every registered command name
     * @param pContext A ServiceContext object providing access to the persistence context through the
     *                 abstract domain object facade
     * @param pCommandName The command name used to call this command implementation
     * @param pCommandVersion The command version for this command
     * @param  pInput An SVLObject providing a structured layout for command input data
     * @param  pOutput An SVLObject providing a structured layout for command output data
     * @throws CommandVersionNotSupportedException If the command version is not supported by this command implementation
     * @throws ComponentException A technical error occured.
     */
     
    @Override
    public void execute(ServiceContext pContext, String pCommandName,
                        String pCommandVersion, SVLObject pInput, SVLObject pOutput)
                throws CommandVersionNotSupportedException, ComponentException
    {
        
//--- Data --------------------------------------------------------------------

       ArrayList<String> lCriteria = new ArrayList<String>();
       // Must stay in step with lCriteria: every criterion added needs exactly one value added,
       // even a null placeholder, or all later pairs shift by one.
       ArrayList<Object> lValues = new ArrayList<Object>();
       // Set by any filter held in address data (company number, tax number, names, phone, fax,
       // zip, city, street, street number), but not by status, PRG_CODE, COST_ID or the codes; it
       // decides between outer and inner join further down.
       boolean lFoundAddressField = false;
       // Searches are case-sensitive unless FLAG_CASE is present in the input, in which case its
       // boolean value is used.
       boolean lCaseSensitive = true;
        
       if (pInput.isAttributeSet(CDF_FLAG_CASE))
       {
            lCaseSensitive = pInput.getBooleanValue(CDF_FLAG_CASE);
       }
       
       if (pInput.isAttributeSet(CDF_CS_STATUS))
       {
            lCriteria.add(CDF_CS_STATUS);
            lValues.add(pInput.getValue(CDF_CS_STATUS));
       }      
        
       if (pInput.isAttributeSet(CDF_ADR_COMPNO))
       {
            lCriteria.add(CDF_ADR_COMPNO);
            lValues.add(pInput.getValue(CDF_ADR_COMPNO));
            lFoundAddressField = true;
       }

       if (pInput.isAttributeSet(CDF_ADR_TAXNO))
       {
            lCriteria.add(CDF_ADR_TAXNO);
            lValues.add(pInput.getValue(CDF_ADR_TAXNO));
            lFoundAddressField = true;
       }

       if (pInput.isAttributeSet(CDF_PRG_CODE))
       {
            lCriteria.add(CDF_PRG_CODE);
            lValues.add(pInput.getValue(CDF_PRG_CODE));
       }          

       if (pInput.isAttributeSet(CDF_COST_ID))
       {
            lCriteria.add(CDF_COST_ID);
            lValues.add(pInput.getValue(CDF_COST_ID));
       }            
       
       if (pInput.isAttributeSet(CDF_ADR_LNAME))
       {
          // checks if a matchcode search on the last name is requested
            boolean lMatchCode = pInput.getBooleanValue(CDF_FLAG_MATCHCODE);
            String lLastName = pInput.getStringValue(CDF_ADR_LNAME);
            //  if the matchcode flag is checked
            if (lMatchCode)
            {
                // but only if the last name is not null
                if(lLastName != null)
                {
					// The administrator converts the plain last name into its matchcode form,
					// which is then searched under the suffixed criterion name; a null last name
					// is passed unconverted under that same name.
					APAuthenticationAdministratorI vAPAAdmin = AdministratorFactory.getInstance().getAPAuthenticationAdministrator();
                      //change last name to matchcode number
					lLastName = vAPAAdmin.generateMatchcodeI(lLastName);
                }
                // now insert the matchcode lastname as criteria 
                lCriteria.add(CDF_ADR_LNAME + "MC");
                // Example: ADR_LNAME + "MC" gives the criterion ADR_LNAMEMC paired with the
                // converted name.
                lValues.add(lLastName);
            }
            else
            {
                //  Insert the lastname as search criteria if flag is not checked 
                lCriteria.add(CDF_ADR_LNAME);
                lValues.add(lLastName); 
            }
            // Both the matchcode and the plain last-name search count as address filters.
            lFoundAddressField = true;
       }

       if (pInput.isAttributeSet(CDF_ADR_FNAME))
       {
            lCriteria.add(CDF_ADR_FNAME);
            lValues.add(pInput.getStringValue(CDF_ADR_FNAME));
            lFoundAddressField = true;
       }

       if (pInput.isAttributeSet(CDF_ADR_NAME))
       {
           lCriteria.add(CDF_ADR_NAME);
           lValues.add(pInput.getValue(CDF_ADR_NAME));
           lFoundAddressField = true;
       }
       
       if (pInput.isAttributeSet(CDF_ADR_PHN1))
       {
           lCriteria.add(CDF_ADR_PHN1);
           lValues.add(pInput.getValue(CDF_ADR_PHN1));
           lFoundAddressField = true;
       }

       if (pInput.isAttributeSet(CDF_ADR_FAX))
       {
           lCriteria.add(CDF_ADR_FAX);
           lValues.add(pInput.getValue(CDF_ADR_FAX));
           lFoundAddressField = true;
       }       
       
       if (pInput.isAttributeSet(CDF_ADR_ZIP))
       {
           lCriteria.add(CDF_ADR_ZIP);
           lValues.add(pInput.getValue(CDF_ADR_ZIP));
           lFoundAddressField = true;
       }       

       if (pInput.isAttributeSet(CDF_ADR_CITY))
       {
           lCriteria.add(CDF_ADR_CITY);
           lValues.add(pInput.getValue(CDF_ADR_CITY));
           lFoundAddressField = true;
       }       

       if (pInput.isAttributeSet(CDF_ADR_STREET))
       {
           lCriteria.add(CDF_ADR_STREET);
           lValues.add(pInput.getValue(CDF_ADR_STREET));
           lFoundAddressField = true;
       }       

       if (pInput.isAttributeSet(CDF_ADR_STREETNO))
       {
           lCriteria.add(CDF_ADR_STREETNO);
           lValues.add(pInput.getValue(CDF_ADR_STREETNO));
           lFoundAddressField = true;
       }     
       
       // Read before the presence check because the value is used again in the join decision,
       // whether or not it was added as a criterion.
       String lCsCode = pInput.getStringValue(CDF_CS_CODE);
       if (pInput.isAttributeSet(CDF_CS_CODE))
       {
           lCriteria.add(CDF_CS_CODE);
           lValues.add(lCsCode);
       }
       
       String lCsIdPub = pInput.getStringValue(CDF_CS_ID_PUB);
       if (pInput.isAttributeSet(CDF_CS_ID_PUB))
       {
           lCriteria.add(CDF_CS_ID_PUB);
           lValues.add(lCsIdPub);
       }
       
       // Use party role ID if possible
       ArrayList<Long> lPartyRoles = null;
       // The cast requires the attribute to hold a Long when present; an unknown ID fails inside
       // getAbstractDomainObjectI with the given message key.
       Long lPartyRoleId = (Long) pInput.getValue(CDF_PARTY_ROLE_ID);

       if (lPartyRoleId != null)
       {
           PartyRole lPartyRole = getAbstractDomainObjectI(PartyRole.class, new Long[]{lPartyRoleId}, "CMS.BusinessPartner.UnknownPartyRole");
           // Only roles whose short name is Dealer or ServiceProvider, compared ignoring case, are
           // accepted; any other role raises an error carrying the ID.
           if (!"Dealer".equalsIgnoreCase(lPartyRole.getShname()) && !"ServiceProvider".equalsIgnoreCase(lPartyRole.getShname()))
           {
               throw new ComponentException ("CMS.BusinessPartner.NotADealerServiceProvider", new Object[]{lPartyRoleId});
           }

           // The ID is wrapped in a one-element list, so the searcher receives a list rather than
           // a single Long for PARTY_ROLE_ID.
           lPartyRoles = new ArrayList<Long>(1);
           lPartyRoles.add(lPartyRoleId);
       }

       if (lPartyRoles!=null && !lPartyRoles.isEmpty())
       {
           lCriteria.add(CDF_PARTY_ROLE_ID);
           lValues.add(lPartyRoles);
       }

      // if no fields for address information is specified we join also dealers without address
      // one thing intention is search dealer code or dealer id only
        if(!lFoundAddressField && (!NullConversion.isNull(lCsCode) || !NullConversion.isNull(lCsIdPub)))
        {
           // Example: input with only CS_CODE set gives no address field and a non-null code, so
           // OUTERJOIN is chosen and dealers without an address still match; adding ADR_CITY
           // switches to JOIN_CCONTACT_ALL.
           lCriteria.add("OUTERJOIN_CCONTACT_ALL");
        }
        else
        {
           lCriteria.add("JOIN_CCONTACT_ALL");
        }
        // The join criterion has no value of its own, but needs this slot to keep the two lists
        // aligned.
        lValues.add(null);     // unused argument for join string
        
       // Read regardless of presence because it is also passed as the limit to
       // convertSearchResults below.
       int lSrchCount = pInput.getIntValue(CDF_SRCH_COUNT);
       
       if(pInput.isAttributeSet(CDF_SRCH_COUNT))
       {
            lCriteria.add(CDF_SRCH_COUNT);
            lValues.add(pInput.getValue(CDF_SRCH_COUNT));
       }
       CMSUserI lUser = CMSUser.getCMSUser(); 
       // For users assigned to a dealer, the role IDs from RoleUtils become an extra ROLE_IDS
       // criterion.
       if (lUser.isAssignedToDealer()) { 
          lCriteria.add("ROLE_IDS");
          lValues.add(RoleUtils.getRoleIds());
       }
       
       // restrict to the current business unit or, if none is set, to all supported ones
       Vector<Long> buIds = new Vector<Long>();
       // A current business unit takes priority; otherwise each supported unit ID is boxed into
       // the vector.
       if ( !NullConversion.isNull( lUser.getCurrentBusinessUnitId() ) )
       {
           buIds.add( Long.valueOf(lUser.getCurrentBusinessUnitId()));
       }
       else
       {
           for ( long l :   lUser.getSupportedBuUnits() )
           {
               Long buId = l;
               buIds.add(buId);
           }
       }
       // With no current unit and an empty supported list, no BU_ID criterion is added, so no
       // business unit restriction applies.
       if ( buIds.size() > 0 ) {
           lCriteria.add("BU_ID");
           lValues.add(buIds);
       }
       
       // retrieve the DealerSearcher and search the dealers
       DealersSearcher lSearcher = (DealersSearcher) DealersSearcher.getInstance();
       // Converted in list order, so the index pairing between names and values carries over to
       // the arrays.
       String [] lCriteriaArray = lCriteria.toArray(new String[lCriteria.size()]);
       Object [] lValuesArray = lValues.toArray(new Object[lValues.size()]);
       // use findDistinct, otherwise duplicate results are returned
       List  lResults = lSearcher.findDistinct(lCriteriaArray, lValuesArray,
                                lSearcher.getDefaultOutput(), new String[]{CDF_CS_ID}, lCaseSensitive);
       // Rows are written as a list under SEARCH_RESULT using the mappings, with lSrchCount as the
       // limit and SEARCH_IS_COMPLETE as the name of the completion attribute.
       convertSearchResults(lResults, pOutput, CDF_SEARCH_RESULT, _attributeMappings, lSrchCount, "SEARCH_IS_COMPLETE");
              
    }
    /**
    * Initializes the service.
    * The service is registered.
    * The command implementations are created.
    */
    
    public void initialize()
    {
       registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
       initializeAttributeMapping();
    }
    
    /**
     * the method maps the Attributes to the ResultList
     * when searching with the DealersSearcher
     */

    public void initializeAttributeMapping()
    {
        // The list is rebuilt on each call; every mapping uses the same name for source and target
        // attribute.
        _attributeMappings = new ArrayList<AttributeListMapping>();
        // add mappings to _attributeMappings list
        AttributeListMapping lAttributeMapping = new AttributeListMapping(CDF_CS_CODE, CDF_CS_CODE,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);

        lAttributeMapping = new AttributeListMapping(CDF_ADR_LNAME, CDF_ADR_LNAME,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_FNAME, CDF_ADR_FNAME,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_NAME, CDF_ADR_NAME,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_PHN1, CDF_ADR_PHN1,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_FAX, CDF_ADR_FAX,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);                                                     

        lAttributeMapping = new AttributeListMapping(CDF_DEALER_PASSWORD, CDF_DEALER_PASSWORD,
                                                                     SVLType.SVL_STRING);
            _attributeMappings.add(lAttributeMapping);                                                                  
        lAttributeMapping = new AttributeListMapping(CDF_ADR_STREET, CDF_ADR_STREET,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_STREETNO, CDF_ADR_STREETNO,
                                                                     SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);        
        lAttributeMapping = new AttributeListMapping(CDF_ADR_ZIP, CDF_ADR_ZIP,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        lAttributeMapping = new AttributeListMapping(CDF_ADR_CITY, CDF_ADR_CITY,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);
        // Status is mapped as a character value, unlike the string-typed fields above.
        lAttributeMapping = new AttributeListMapping(CDF_CS_STATUS, CDF_CS_STATUS,
                                                             SVLType.SVL_CHAR);
        _attributeMappings.add(lAttributeMapping);
        // CS_ID is the key used by findDistinct and is copied out as a long.
        lAttributeMapping = new AttributeListMapping(CDF_CS_ID, CDF_CS_ID,
                                                             SVLType.SVL_LONG);
        _attributeMappings.add(lAttributeMapping);        
        lAttributeMapping = new AttributeListMapping(CDF_CS_ID_PUB, CDF_CS_ID_PUB,
                                                             SVLType.SVL_STRING);
        _attributeMappings.add(lAttributeMapping);        
    }
    
    /**
     * returns the one instance of DealersSearch
     */
    
    public static synchronized DealersSearch getInstance()
    {
        // The check and the creation run under the class lock, so concurrent first calls create a
        // single shared instance.
        if (_instance == null)
        {
            _instance = new DealersSearch();
        }
        return _instance;
    }
    
}
