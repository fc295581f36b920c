package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceStructurePartI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PResourceStructurePart;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.external.NetworkNumberingPlanI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Read-only reference data for one part of a resource structure. validate checks one part string
 * against the part's type and returns a 1-based error position through a ValidationException.
 */
public class ResourceStructurePart extends AbstractDomainObject implements ResourceStructurePartI,
		ReferenceDataObject, ReadOnlyObject {
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceStructurePart.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** resource id */
	 protected long _resourceId = Long.MIN_VALUE; 
	 /** part id */
	 protected long _partId = Long.MIN_VALUE; 
	 /** minimum length */
	 protected long _minimumLength = Long.MIN_VALUE; 
	 /** maximum length */
	 protected long _maximumLength = Long.MIN_VALUE; 
	 /** type of the string allowed to enter */
	 protected ResourceStructurePartTypeI _type = ResourceStructurePartTypeI.insensitive; 
	 /** label to the structure part */
	 protected String _label = ""; 
	 /** prefix to the structure part */
	 protected String _prefix = ""; 
	 /** mandatory part */
	 protected boolean _mandatory = false; 
	 /** local directory number prefix */
	 protected String _localDirectoryNumberPrefix = ""; 

	/** special characters, not allowed in NAI string */
	 private static final String specialNAIchars = "<>()[]@,;:\\";
	/** hexadecimal first character */
	 private static final String hexNAIchars1 = "01234567";
	/** hexadecimal character, upper and lower case */
	 private static final String hexNAIchars2 = "0123456789ABCDEFabcdef";
	 
	 
	protected static final String RC_SUBSCRIBERPARTNOTFORMATTEDCORRECTLY = "RC4005-005";
	 
   /**
    * get the persistence descriptor
    *
    * @return descriptor of PResourceStructurePart
    * @throws ComponentException
    *
    */
   public static RelationalDescriptor descriptor() throws ComponentException {
       return lookupDescriptor(PResourceStructurePart.class);
   }
   

	/**
	 * get label
	 *
	 * @return label
	 *
	 */
	public java.lang.String getLabelI() {
		return _label;
	}
	

	/**
	 * get maximum length
	 *
	 * @return maximum length
	 *
	 */
	public long getMaximumLengthI() {
		return _maximumLength;
	}
	

	/**
	 * get minimum length
	 *
	 * @return minimum length
	 *
	 */
	public long getMinimumLengthI() {
		return _minimumLength;
	}
	

	/**
	 * get part id
	 *
	 * @return part id
	 *
	 */
	public long getPartIdI() {
		return _partId;
	}
	

	/**
	 * get prefix
	 *
	 * @return prefix
	 *
	 */
	public java.lang.String getPrefixI() {
		return _prefix;
	}
	

	/**
	 * get resource id
	 *
	 * @return resource id
	 *
	 */
	public long getResourceIdI() {
		return _resourceId;
	}
	

	/**
	 * get resource structure part type
	 *
	 * @return resource structure part type
	 *
	 */
	public com.welroro.Resource.bscs_core.external.ResourceStructurePartTypeI getTypeI() {
		return _type;
	}
	

	 /**
	  * check that the string contains only letters and digits
	  *
	  * @param str
	  * 
	  * @return position of the first invalid character, 0 if OK
	  *
	  */
	 protected int isAlphanumeric(java.lang.String str) {
		 int lPos;

		 for (lPos = 0; lPos < str.length(); lPos++) {
			 // isLetterOrDigit is Unicode-aware, so non-ASCII letters and digits pass. An empty
			 // string passes every one of these checks and returns 0.
			 if (! Character.isLetterOrDigit( str.charAt(lPos))) {
				 return lPos + 1;	// positions start with 1
			 }
		 } // end for()

		 return 0;	// OK
	 } // end isAlphanumeric() 


	 /**
	  * check that the string contains only hexadecimal digits
	  *
	  * @param str
	  * 
	  * @return position of the first invalid character, 0 if OK
	  *
	  */
	 protected int isHexadecimal(java.lang.String str) {
		 int lPos;

		 for (lPos = 0; lPos < str.length(); lPos++) {
			 // Character.digit with radix 16 accepts upper and lower case a-f. It also accepts
			 // other Unicode digits and full-width hex letters, not just ASCII.
			 if (Character.digit( str.charAt(lPos), 16 ) == -1) {
				 return lPos + 1;	// positions start with 1
			 }
		 } // end for()

		 return 0;	// OK
	 } // end isHexadecimal() 


	/**
	 * is mandatory
	 *
	 * @return true if mandatory
	 *
	 */
	public boolean isMandatoryI() {
		return _mandatory;
	}
	

	 /**
	  * check that the string contains only digits
	  *
	  * @param str
	  * 
	  * @return position of the first invalid character, 0 if OK
	  *
	  */
	 protected int isNumeric(java.lang.String str) {
		 int lPos;

		 for (lPos = 0; lPos < str.length(); lPos++) {
			 if (! Character.isDigit( str.charAt(lPos))) {
				 return lPos + 1;	// positions start with 1
			 }
		 } // end for()

		 return 0;	// OK
	 } // end isNumeric() 


	/**
	 * check that the string contains only letters, digits, '*', '-' and '.'
	 *
	 * @param  str 
	 *
	 * @return position of the first invalid character, 0 if OK
	 *
	 */
	protected int isAnyChar(String str) {
		int lPos;

		for (lPos = 0; lPos < str.length(); lPos++) {
			char c = str.charAt(lPos);
			if (!Character.isLetterOrDigit(c) && c != '*'
					&& c != '-' && c != '.') {
				return lPos + 1; // positions start with 1
			}
		}

		return 0; // OK
	} // end isAnyChar()

	

	/** isFreeFormAnyChar method implementation.
	 * printable ASCII characters (0x20 - 0x7E) are allowed;
	 * '*' may not be the first character unless it stands alone,
	 * '+' may not be the first character of an origin resource
	 * @return position of the first invalid character, 0 if OK
	 */
	protected int isFreeFormAnyChar(String posStr, ResourceTypeI pResourceType) {

        int lSize = posStr.length();
        
        for(int i = 0; i < lSize; i++)
        {

            char locChar = posStr.charAt(i);
            // Only printable ASCII from ' ' (0x20) to '~' (0x7E) is accepted.
            if( locChar < ' ' || locChar > '~')
                return i+1;
			// A leading '*' is allowed only when it is the whole string. "*" passes, "*12" fails
			// at 1, "1*2" passes.
			if (locChar == '*' && lSize > 1 && 0 == i) {
				return i+1;
			}
			// A leading '+' is rejected only for origin resources. Other resource types may start
			// with '+'.
			if ( locChar == '+' && 0 == i && pResourceType == ResourceTypeI.origin) {
				return i+1;
			}
        }
        
        return 0;	// OK

	}

 
	
	
	/**
	 * is local directory number prefix
	 *
	 * @return local directory number prefix
	 *
	 */
	public boolean isLocalDirectoryNumberPrefixI() {
		// Only the exact value "X" marks a local prefix. The default "" and any other value give
		// false.
		return "X".equals(_localDirectoryNumberPrefix);
	}
	

	/**
	 * validate the part string against the part type
	 *
	 * @param  partString 
	 * @param  pResourceType 
	 * @param  pbCheckAllPartsInOne 
	 *
	 * @return true if valid
	 *
	 * @throws ComponentException
	 *
	 */
	protected boolean validate(String partString, ResourceTypeI pResourceType, boolean pbCheckAllPartsInOne) throws ComponentException {
		
		int lErrorPos = 0;
		// Type values 0 to 6 select the check. Type 3 accepts anything, including an empty string.
		// Any other value throws IllegalArgumentException rather than a ValidationException.
		switch( getTypeI().value() )
		{
			case ResourceStructurePartTypeI._numeric:
				lErrorPos = isNumeric( partString );
				break;
			case ResourceStructurePartTypeI._alphanumeric:
				lErrorPos = isAlphanumeric( partString );
				break;
			case ResourceStructurePartTypeI._hexadecimal:
				lErrorPos = isHexadecimal( partString );
				break;
			case ResourceStructurePartTypeI._insensitive:
				lErrorPos = 0;		// don't care
				break;
			case ResourceStructurePartTypeI._anyChar:
				lErrorPos = isAnyChar( partString );
				break;
			case ResourceStructurePartTypeI._NAIaddress:
				lErrorPos = isNAIaddress( partString );
				break;
			case ResourceStructurePartTypeI._freeFormat:
				lErrorPos = isFreeFormAnyChar( partString, pResourceType );
				break;
			default:
				throw new IllegalArgumentException("Illegal resource structure type " + getTypeI().value() );

		}	// end switch()
		// Error positions are 1-based, so 0 means valid. The method never returns false: it either
		// returns true or throws.
		if( lErrorPos > 0 )
		{
			// The all-parts-in-one message key carries no label. The per-part key adds _label
			// before the string and position.
			if (pbCheckAllPartsInOne) {
				throw new ValidationException("CMS.Resource.Resource.NotFormattedCorrectly", new Object[]{partString, Integer.valueOf(lErrorPos)});
			}
			else {
				throw new ValidationException("CMS.Resource.ResourceStructurePart.NotFormattedCorrectly", new Object[]{_label, partString, Integer.valueOf(lErrorPos)});
			}
		}
		return true;
	}
	
	


	/*      validate NAI (Network Access Identifier)  
	 *      according to RFC 2486
	 *      return error position as INT 
	 *       0 - OK
	 */
	protected int isNAIaddress(String pNAIaddress) {

	  char    firstChar;
	  char    lastchar;
	  char    myChar; // current character
	  int     i;
	  int     dotCounter=0;
	  int     atPosition=-1 ;
	  byte[]  bytes ;
	  String  myUsername;
	  String  myRealm;

	  //check the first and last characters
	  firstChar = pNAIaddress.charAt(0);
	  // Expects a non-empty string, because charAt(0) and charAt(length-1) fail on an empty one.
	  lastchar = pNAIaddress.charAt(pNAIaddress.length()-1);
	  bytes = pNAIaddress.getBytes() ;

	  // first, check if it starts with @ or ends with .
	  if(firstChar == '@')
		  return 1;
	  if(lastchar == '.')
		  return pNAIaddress.length();

	  for (i = 0; i < bytes.length; i++) {
		  myChar = pNAIaddress.charAt(i);
		  byte myByte = bytes[i];
		  // remember the @ position
		  if(myChar == '@') atPosition=i;
		  // ASCII code 0   - 31 - non-printable characters
		  // ASCII code 127 - 255 are illegal 
		  if ( myByte < 32) return (i+1);
		  if ( myByte >=127) return (i+1);
		}


	  //string for realm and username part
	  if ( atPosition != -1) {
		  myUsername=pNAIaddress.substring(0, atPosition);
		  myRealm=pNAIaddress.substring(atPosition+1, pNAIaddress.length());
		  // an empty realm after the @ is not allowed
		  if ( myRealm.length() == 0) return pNAIaddress.length();
	  } else {
		  // no @ defined.
		  myUsername=pNAIaddress;
		  // With no '@', the whole string is the username and the realm checks are skipped.
		  myRealm=null;
	  } // endif atPosition != -1

	  //realm part  - must look like a fully qualified domain name
	  if ( !NullConversion.isNull(myRealm)) {
		  firstChar = myRealm.charAt(0);
		  lastchar = myRealm.charAt(myRealm.length()-1);
		  // first, check if it starts with . or -
		  if ( (firstChar == '.') || (firstChar == '-')) 
			  return ( atPosition+1);
		  // lastchar should not be . or -
		  if ( ( lastchar == '.') || ( lastchar == '-')) 
			  return pNAIaddress.length(); 


		  // check Realm for character set and	counting dots in a realm
		  for (i = 0; i < myRealm.length(); i++) {
			  myChar = myRealm.charAt(i);
			  // only letters, digits, '-' and '.' are allowed in the realm
			  if  ( !Character.isLetterOrDigit(myChar) && (myChar != '-')  && (myChar != '.')) {
				  return ( atPosition + i + 2);
			  }
			  //Count the dots 
			  if ( myChar == '.') dotCounter++;
			} // end for


		  // a realm needs at least one dot
		  if ( dotCounter == 0)  return pNAIaddress.length(); 

		} // endif notNull (myRealm)

	  //username part - check first and last character
	  firstChar = myUsername.charAt(0);
	  lastchar = myUsername.charAt(myUsername.length()-1);
	  if ( (firstChar == '.')) return 1;
	  if ( (lastchar == '.') ) return myUsername.length();

	  // Check for username character set - allowed set
	  for (i = 0; i < myUsername.length(); i++) {
		  myChar = myUsername.charAt(i);

		  if ( myChar != '\\') {
			  // Check for illegal username characters
			  if (specialNAIchars.indexOf(myChar) == -1) {
				  continue;
			  }
			  return i+1;
		  } else {
			  // check for hexadecimal code character discipline
			  if ( (i+3 >= myUsername.length()) || (myUsername.charAt(i+1) != 'x')) {
				  return i+1;
			  }
			  i = i+2;
			  myChar = myUsername.charAt(i);
			  // The first hex digit must be 0-7, so "\x41" passes and "\x81" fails at the '8'.
			  if (hexNAIchars1.indexOf(myChar) == -1) {
				  return i+1;
			  } else {
				  // Together with i+=2 and the loop's i++, this moves past all four escape
				  // characters.
				  i++;
				  myChar = myUsername.charAt(i);
				  if (hexNAIchars2.indexOf(myChar) != -1) {
					  continue;
				  }else {
					  return i+1;
				  }
				}
		} // endif \\

	} // end for

	  return 0;


	} // end isNAIaddress
	

	/**
	 * validate locale prefix
	 *
	 * @param  partString 
	 * @param  pResourceRegulationId 
	 * @param  pNetworkId 
	 * @param  pTechnologyId 
	 * @param  pDirTemplate 
	 *
	 * @throws ComponentException
	 *
	 */
	protected void validateLocalePrefix(String partString, long pResourceRegulationId, long pNetworkId, long pTechnologyId, DirectoryNumberTemplate pDirTemplate)
		throws ComponentException
	{
		if( isLocalDirectoryNumberPrefixI() )
		{
			// The city check runs only when the template's local prefix type is "C". Other types
			// skip it.
			String vStr = pDirTemplate.getLocalPrefixTypeI();
			if( "C".equals(vStr) )
			{
				// lookup cityzone
				ExpressionBuilder vEB = new ExpressionBuilder();
				// The numbering plan is keyed by PLCODE = network id and NPCODE = regulation id.
				Expression vExp = vEB.getField("PLCODE").equal(pNetworkId).and(vEB.getField("NPCODE").equal(pResourceRegulationId));
				NetworkNumberingPlanI lNumberingPlan = (NetworkNumberingPlanI)AbstractFactory.readQueryObject(NetworkNumberingPlan.class,vExp);
				String lCC = lNumberingPlan.getCountryCodeI();
				// The country code is stripped only when it leads the string. With code 12, the
				// part 12345 looks up "345".
				if( partString.startsWith(lCC) ) 
					partString = partString.substring(lCC.length());
				// lookup details in DB
				ArrayList<String> lParams = new ArrayList<>(1);
				lParams.add( partString );
				Vector<CityZone> vList = AbstractFactory.readObjectsByQueryI(CityZone.class,"read_Current_City",lParams);
				// The part is valid only if at least one current city matches the remaining
				// digits.
				if (vList.isEmpty())
					 throw new ValidationException("Resource.ResourceStructurePart.CityCodeNotFormattedCorrectly" );
			}
		}
	}	// end validateLocalePrefix



	/**
	 * validate suffix
	 *
	 * @param  partString 
	 * @param  pResourceRegulationId 
	 * @param  pNetworkId 
	 * @param  vDNT 
	 *
	 * @throws ComponentException
	 *
	 */
	protected void validateSuffix(String partString, long pResourceRegulationId, long pNetworkId, DirectoryNumberTemplate vDNT)
	throws ComponentException
	{
		// the subpart must not start with a national or international access code
		if (vDNT.subpartHasNoACI()) {
			String prefix = getPrefixI();
			// The check runs only when the template forbids access codes, this part's prefix is
			// exactly "SubPart", and a network id is given.
			if ("SubPart".equals(prefix)
				&& ! NullConversion.isNull(pNetworkId))
			{
				// lookup NAC
				ExpressionBuilder vEB = new ExpressionBuilder();
				Expression vExp = vEB.getField("PLCODE").equal(pNetworkId).and(vEB.getField("NPCODE").equal(pResourceRegulationId));
				NetworkNumberingPlanI lNumberingPlan = (NetworkNumberingPlanI)AbstractFactory.readQueryObject(NetworkNumberingPlan.class, vExp);
				if (partString.startsWith(lNumberingPlan.getNationalAccessCodeI()))
				{
					throw new ValidationException( RC_SUBSCRIBERPARTNOTFORMATTEDCORRECTLY, new Object[]{"Subpart is started with NAC!"} );
				}
				
				// lookup IAC
				vEB = new ExpressionBuilder();
				vExp = vEB.getField("PLCODE").equal(pNetworkId).and(vEB.getField("NPCODE").equal(pResourceRegulationId));
				// Every international access code of the plan is checked, and the first one the
				// part starts with throws. Null codes are skipped.
				Vector<InternationalAccessCode> vList = AbstractFactory.readQueryObjects(InternationalAccessCode.class,vExp);
				Iterator<InternationalAccessCode> lIter = vList.iterator();
				while (lIter.hasNext())
				{
					InternationalAccessCode lAccessCode = lIter.next();
					String lIac = lAccessCode.getInternationalAccessCodeI();
					if (! NullConversion.isNull(lIac) ) {
						if (partString.startsWith(lAccessCode.getInternationalAccessCodeI()))
						{
							throw new ValidationException( RC_SUBSCRIBERPARTNOTFORMATTEDCORRECTLY, new Object[]{"Subpart is started with IAC!"} );
						}
					}
				}
			}
		}	// end if()
	}	// end validateSuffix


}
