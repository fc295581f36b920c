/*
 * Runs a duplicate-customer search. execute reads the optional search criteria from pInput, copies
 * the ones that are set onto a temporary CustomerOrgNode, Party and PostalAddress, and calls
 * checkForDuplicatesI on the Party. Each returned database record is mapped into an SVLObject in
 * the DUPLICATE_CUSTOMERS_LIST output list, capped at the configured result-set size.
 * SEARCH_IS_COMPLETE tells the caller whether that cap cut the list short. The temporary objects
 * are deleted once the output is built, and the constructor registers the instance for CMD_2_0 and
 * CMD_3_0 of CUSTOMER_DUPLICATE.CHECK.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.IDDocumentType;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.BusinessPartner.bscs_core.PostalAddress;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.persistence.sessions.Record;

/**
 * <br/>
 * Input  parameters:
 * <ul>
 * <li> string    ADR_NAME               Optional<br/></li>
 * <li> string    ADR_LNAME             Optional or Relevant<br/></li>
 * <li> string    ADR_FNAME             Optional<br/></li>
 * <li> string    ADR_MNAME             Optional<br/></li>
 * <li> string    ADR_ZIP               Optional<br/></li>
 * <li> string    ADR_CITY              Optional<br/></li>
 * <li> date      ADR_BIRTHDT           Optional<br/></li>
 * <li> long      COUNTRY_ID            Optional<br/></li>
 * <li> long      IDTYPE_CODE           Optional<br/></li>
 * <li> string    ADR_IDNO              Optional<br/></li>
 * <li> string    ADR_COMPNO            Optional<br/></li>
 * <li> string    ADR_TAXNO             Optional<br/></li>
 * <li> string    CS_LEVEL_CODE (CUST_LEVEL) Optional<br/></li>
 * </ul>
 */
@SuppressWarnings(
{ "serial", "unused" })
public class CustomerDuplicateCheck extends CMSManagementService implements
      DomainServiceAdapter

{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerDuplicateCheck.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   protected static volatile CustomerDuplicateCheck _instance = null;
   
   protected static final String    COMMAND_NAME                    = "CUSTOMER_DUPLICATE.CHECK";
   
   // These are attribute names read from pInput and written into each result SVLObject. Several of
   // them, such as ADR_LNAME, ADR_ZIP and ADR_CITY, serve as both input and output keys.
   protected static final String CDF_PUB_CS_ID       = "CS_ID_PUB"; 
   protected static final String CDF_CS_CODE         = "CS_CODE"; 
   protected static final String CDF_CS_STATUS       = "CS_STATUS"; 
   protected static final String CDF_LASTNAME        = "ADR_LNAME";
   protected static final String CDF_NAME            = "ADR_NAME";
   protected static final String CDF_FIRSTNAME       = "ADR_FNAME";
   protected static final String CDF_STREET          = "ADR_STREET";
   protected static final String CDF_STREET_NO       = "ADR_STREETNO";
   protected static final String CDF_ZIP             = "ADR_ZIP";
   protected static final String CDF_STATE           = "ADR_STATE";
   protected static final String CDF_COUNTY          = "ADR_COUNTY";
   protected static final String CDF_COUNTRY_ID      = "COUNTRY_ID"; 
   protected static final String CDF_PUB_COUNTRY_ID  = "COUNTRY_ID_PUB"; 
   protected static final String CDF_CITY            = "ADR_CITY";
   protected static final String CDF_ADDR_ROLES      = "ADR_ROLES"; 
   protected static final String CDF_BIRTHDATE       = "ADR_BIRTHDT"; 
   protected static final String CDF_IDTYPE          = "IDTYPE_CODE"; 
   protected static final String CDF_IDNO            = "ADR_IDNO"; 
   protected static final String CDF_COMPNO          = "ADR_COMPNO"; 
   protected static final String CDF_TAXNO           = "ADR_TAXNO"; 
   protected static final String CDF_CSLEVELCODE     = "CS_LEVEL_CODE"; 
   protected static final String CDF_FLAT_LA_MEMBER  = "CS_FLAT_LA_MEMBER"; 
   protected static final String CDF_DUPLICATE_CUSTOMERS_LIST = "DUPLICATE_CUSTOMERS_LIST"; 
   protected static final String CDF_MNAME           = "ADR_MNAME";
   protected static final String CDF_IS_SEARCH_COMPLETE = "SEARCH_IS_COMPLETE";
   
   // These error codes are passed to the domain-object lookups below for an ID document type or a
   // country that cannot be found.
   protected static final String RC_NO_IDDOCUMENTTYPE_FOUND = "RC6723";
   protected static final String RC_NO_COUNTRY_FOUND        = "CMS.RC6725";

   // Registration happens in the constructor, so every new instance registers itself for both
   // command versions.
   public CustomerDuplicateCheck()
   {
      initialize();
   }

   @Override
   public void execute(ServiceContext pContext, String pCommandName,
         String pCommandVersion, SVLObject pInput, SVLObject pOutput)
         throws ComponentException
   {
      AdministratorFactory.getInstance().getBusinessPartnerAdministrator();
      
      // =================input data======================
      String    name      = pInput.getStringValue(CDF_NAME);
      String    lastname  = pInput.getStringValue(CDF_LASTNAME);
      String    zip       = pInput.getStringValue(CDF_ZIP);
      String    city      = pInput.getStringValue(CDF_CITY);
      
      SVLDate   birthdate = pInput.getDateValue(CDF_BIRTHDATE);
      long      idTypeCode= pInput.getLongValue(CDF_IDTYPE);
      String    idNo      = pInput.getStringValue(CDF_IDNO);  
      String    companyRegNo = pInput.getStringValue(CDF_COMPNO);
      String    taxRegNo  = pInput.getStringValue(CDF_TAXNO);
      long      countryID = pInput.getLongValue(CDF_COUNTRY_ID);

      String firstName      = pInput.getStringValue(CDF_FIRSTNAME);
      String middleName     = pInput.getStringValue(CDF_MNAME);
      // Long.MIN_VALUE is the value kept when CS_LEVEL_CODE is absent, and it is the value the
      // later level check compares against.
      long custLevelCode    = Long.MIN_VALUE;
      if(pInput.isAttributeSet(CDF_CSLEVELCODE))
      {
         // CS_LEVEL_CODE arrives as a string and must be numeric: "3" becomes 3, while "A" makes
         // Long.parseLong throw NumberFormatException.
         custLevelCode = Long.parseLong(pInput.getStringValue(CDF_CSLEVELCODE));
      }
      
      // When none of these criteria is given, the method returns without writing anything to
      // pOutput, not even SEARCH_IS_COMPLETE. firstName, middleName and countryID are not part of
      // this test, so input that holds only those also ends here.
      if(NullConversion.isNull(lastname) && NullConversion.isNull(name) &&
         NullConversion.isNull(zip)      && NullConversion.isNull(city) && 
         birthdate==null                 &&
         NullConversion.isNull(idTypeCode)               &&
         NullConversion.isNull(idNo)         &&
         NullConversion.isNull(companyRegNo) &&
         NullConversion.isNull(taxRegNo)     &&
         NullConversion.isNull(custLevelCode))
      {
         // empty input -> return empty output
         return;
      }
      
      // building a dummy object tree for the duplicate search
      OrgNode lOrgNode     = (OrgNode)AbstractFactory.createObject(CustomerOrgNode.class);
      OrgNode lparentOrgNode = null;
      Party lParty         = (Party)AbstractFactory.createObject(Party.class);
      // lPostalAddress is the Party's own address object, obtained through getPostalAddressI, so
      // the country, ZIP and city set below land on the same Party that runs the search.
      PostalAddress lPostalAddress = (PostalAddress)lParty.getPostalAddressI();
      // Linking the Party to the customer node makes the level set later on lOrgNode reachable
      // from the Party that performs the search.
      lParty.setOrgNode(lOrgNode);
      
      // Each criterion is copied only when present, so fields on the dummy objects stay unset for
      // input that was not given.
      if(!NullConversion.isNull(lastname))
         lParty.setLastNameI(lastname);
      if(!NullConversion.isNull(name))
         lParty.setNameI(name);
      if(!NullConversion.isNull(firstName))
         lParty.setFirstNameI(firstName);
      if(!NullConversion.isNull(middleName))
         lParty.setMiddleInitialI(middleName);
      if(birthdate!=null)
      {
         lParty.setBirthDateI(CAASDateConverter.toCAASDate(birthdate.getDate()));
      }
      if(!NullConversion.isNull(companyRegNo))
         lParty.setCompanyRegNoI(companyRegNo);
      if(!NullConversion.isNull(idNo))
         lParty.setIDDocumentNoI(idNo);
      // The numeric type code is turned into its key string for the lookup, e.g. 4 becomes "4".
      // The document type is attached only when the lookup returns an object.
      if(!NullConversion.isNull(idTypeCode))
      {
         IDDocumentType idDocType = getAbstractDomainObjectI(IDDocumentType.class,
               new String[]{String.valueOf(idTypeCode)}, RC_NO_IDDOCUMENTTYPE_FOUND);
         if(idDocType!=null)
         {
            lParty.setIDDocumentTypeI(idDocType);
         }

      }
      if(!NullConversion.isNull(taxRegNo))
         lParty.setTaxRegNoI(taxRegNo);
      if(!NullConversion.isNull(countryID))
      {
         // The country is looked up by its numeric ID, and RC_NO_COUNTRY_FOUND is supplied as the
         // code for a missing one.
         CountryI l_country = getAbstractDomainObjectIByID(Country.class, countryID, RC_NO_COUNTRY_FOUND);         
         lPostalAddress.setCountryI(l_country);
      }
      if(!NullConversion.isNull(zip))
      {
         lPostalAddress.setZIPI(zip);
         // Validation runs right after the ZIP is set and after the country step. Any country
         // given in the input is therefore already on the address when it is validated, while the
         // city is set only afterwards.
         lPostalAddress.validatePostalAddress();
      }
      if(!NullConversion.isNull(city))
         lPostalAddress.setCityI(city);
      if(!NullConversion.isNull(custLevelCode))
      {
         if(custLevelCode==Long.MIN_VALUE)
            throw new ComponentException("CMS.RC2018", new Object[]{CDF_CSLEVELCODE + ": "+custLevelCode});
         lOrgNode.setLevelI(custLevelCode);         
      }
      
      // The search returns raw database records. The keys read below, such as CUSTOMER_ID,
      // CUSTCODE and CCLNAME, are the columns each record is expected to carry.
      List<Record> lList = lParty.checkForDuplicatesI();
      
      // This stays true when no duplicates are found, and in that case no list is added to the
      // output.
      boolean lIsSearchComplete = true; // complete by default
      
      // parsing the output
      if(lList.size()>0)
      {
         // The list is put into pOutput before it is filled, and the loop then adds the entries to
         // that same list object.
         SVLObjectList lSVLList = xfactory.createSVLObjectList();
         pOutput.setValue(CDF_DUPLICATE_CUSTOMERS_LIST, lSVLList);
         lIsSearchComplete = true;
         int resultCount = 0;
         // One row more than the configured size marks the result as truncated. With a size of 50,
         // a 51-row result flags the search as incomplete, while 50 or fewer rows leave it
         // complete.
         if(lList.size() == BusinessPartnerSettings.getDuplicateCheckDefaultResultsetSize()+1)
         {
            lIsSearchComplete = false; // uncomplete if result set is too big
         }
         for (Iterator<Record> lIter = lList.iterator(); lIter.hasNext();)
         {
            // The counter is raised before a record is read, so the loop breaks on the extra row
            // without consuming it. With a size of 50, exactly records 1 to 50 are mapped.
            resultCount++;
            if(resultCount > BusinessPartnerSettings.getDuplicateCheckDefaultResultsetSize())
            {
               break;
            }
            Record lAttrListEntry = lIter.next();
            SVLObject lSVLObject = xfactory.createSVLObject();
            // CUSTOMER_ID is read through Number, so any numeric type the record holds converts to
            // a long.
            long lDuplCustId = ((Number)lAttrListEntry.get("CUSTOMER_ID")).longValue();
            String       outCustCode           = (String)lAttrListEntry.get("CUSTCODE");
            String       outLastName           = (String)lAttrListEntry.get("CCLNAME");
            String       outFirstName          = (String)lAttrListEntry.get("CCFNAME");
            String       outName               = (String)lAttrListEntry.get("CCNAME");
            String       outStreet             = (String)lAttrListEntry.get("CCSTREET");
            String       outStreetNo           = (String)lAttrListEntry.get("CCSTREETNO");
            String       outState              = (String)lAttrListEntry.get("CCSTATE");
            String       outZip                = (String)lAttrListEntry.get("CCZIP");
            String       outCity               = (String)lAttrListEntry.get("CCCITY");
            String       outCounty             = (String)lAttrListEntry.get("CCCOUNTY");
            Number       outCountry            = (Number)lAttrListEntry.get("COUNTRY");
            String       outStatus             = (String)lAttrListEntry.get("CSTYPE");
            String       outAddrRole_bill      = (String)lAttrListEntry.get("CCBILL");
            String       outAddrRole_billPrev  = (String)lAttrListEntry.get("CCBILL_PREVIOUS");
            String       outAddrRole_billTemp  = (String)lAttrListEntry.get("CCBILLTEMP");
            String       outAddrRole_billDetails=(String)lAttrListEntry.get("CCBILLDETAILS");
            String       outAddrRole_contract  = (String)lAttrListEntry.get("CCCONTRACT");
            String       outAddrRole_magazine  = (String)lAttrListEntry.get("CCMAGAZINE");
            String       outAddrRole_directory = (String)lAttrListEntry.get("CCDIRECTORY");
            String       outAddrRole_ship      = (String)lAttrListEntry.get("CCSHIP");
            String       outAddrRole_user      = (String)lAttrListEntry.get("CCUSER");
            
            // The capacity of 9 matches the nine address-role flags checked below, each of which
            // adds at most one letter.
            StringBuilder  outAddrRoles = new StringBuilder(9);
            String       outCustIdPub     = (String)lAttrListEntry.get("CUSTNUM");
            String       outCountryIdPub  = (String)lAttrListEntry.get("ISO");
            String outMiddleName          = (String)lAttrListEntry.get("CCMNAME");
            
            lSVLObject.setValue("CS_ID", lDuplCustId);
            lSVLObject.setValue(CDF_PUB_CS_ID, outCustIdPub);
            lSVLObject.setValue(CDF_CS_CODE, outCustCode);
            lSVLObject.setValue(CDF_LASTNAME, outLastName);
            lSVLObject.setValue(CDF_FIRSTNAME, outFirstName);
            lSVLObject.setValue(CDF_NAME, outName);
            lSVLObject.setValue(CDF_MNAME, outMiddleName);
            lSVLObject.setValue(CDF_STREET, outStreet);
            lSVLObject.setValue(CDF_STREET_NO, outStreetNo);
            lSVLObject.setValue(CDF_STATE, outState);
            lSVLObject.setValue(CDF_ZIP, outZip);
            lSVLObject.setValue(CDF_CITY, outCity);
            lSVLObject.setValue(CDF_COUNTY, outCounty);
            // A record without a country is reported with COUNTRY_ID set to Long.MIN_VALUE and an
            // empty public country ID, rather than leaving those keys unset.
            if(outCountry!=null)
            {
               long countryId = outCountry.longValue();
               lSVLObject.setValue(CDF_COUNTRY_ID, countryId);
               lSVLObject.setValue(CDF_PUB_COUNTRY_ID, outCountryIdPub);
            }
            else
            {
               lSVLObject.setValue(CDF_COUNTRY_ID, Long.MIN_VALUE);
               lSVLObject.setValue(CDF_PUB_COUNTRY_ID, "");
            }
            
            // setting customer status
            if(outStatus != null && outStatus.length()==1)
            {
               lSVLObject.setValue(CDF_CS_STATUS, outStatus.charAt(0));
            }
            else
            {
               // Any status that is null or not exactly one character long is reported as
               // Character.MAX_VALUE. For example, "a" yields 'a', while "ab" yields the marker.
               lSVLObject.setValue(CDF_CS_STATUS, Character.MAX_VALUE);
            }
            
            // Each role flag equal to "X" appends its letter in the fixed order B, R, E, I, C, P,
            // D, S, U. A record with CCBILL and CCSHIP set yields "BS".
            if("X".equals(outAddrRole_bill))
               outAddrRoles.append('B');
            if("X".equals(outAddrRole_billPrev))
               outAddrRoles.append('R');
            if("X".equals(outAddrRole_billTemp))
               outAddrRoles.append('E');
            if("X".equals(outAddrRole_billDetails))
               outAddrRoles.append('I');
            if("X".equals(outAddrRole_contract))
               outAddrRoles.append('C');
            if("X".equals(outAddrRole_magazine))
               outAddrRoles.append('P');
            if("X".equals(outAddrRole_directory))
               outAddrRoles.append('D');
            if("X".equals(outAddrRole_ship))
               outAddrRoles.append('S');
            if("X".equals(outAddrRole_user))
               outAddrRoles.append('U');

            // With no role set, ADR_ROLES is still written as an empty string, so every result
            // object carries the key.
            if(outAddrRoles.length()>0)
            {
               lSVLObject.setValue(CDF_ADDR_ROLES, outAddrRoles.toString());
            }
            else
            {
               lSVLObject.setValue(CDF_ADDR_ROLES, "");
            }
            
            lSVLList.add(lSVLObject);
         }
      }

      // This is written on every path that reaches the search, whether or not any duplicates were
      // found.
      pOutput.setValue(CDF_IS_SEARCH_COMPLETE, lIsSearchComplete);
      
      // The dummy objects built only for the search are deleted before returning.
      lParty.delete();
      lOrgNode.delete();
      
      if(lparentOrgNode!=null)
      {
         lparentOrgNode.delete();
      }
   }

   // Only CMD_2_0 and CMD_3_0 are registered, and both are served by the same execute.
   public void initialize()
   {
      registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
      registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
   }

   // Creates the shared instance on the first call and returns that same object afterwards.
   public static CustomerDuplicateCheck getInstance()
   {
      if (_instance == null)
         _instance = new CustomerDuplicateCheck();
      return _instance;
   }
}
