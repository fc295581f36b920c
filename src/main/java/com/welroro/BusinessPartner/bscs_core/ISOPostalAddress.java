/*
 * Holds an ISO postal address as six separate string fields, each starting empty, and exposes them
 * by a 1-based line number for reading and writing, or all together as an array. Any line number
 * outside 1 to 6 throws a ValidationException and changes nothing. The persistence mapping is
 * found through the PISOPostalAddress class.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.ISOPostalAddressI;
import com.welroro.BusinessPartner.bscs_core.persistence.PISOPostalAddress;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * ISO-conformal postal address.
 */

public class ISOPostalAddress
    extends AbstractDomainObject
    implements ISOPostalAddressI {

    /** SCCS version information */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/ISOPostalAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  /** Address line 1
    */
    protected String _addressLine1 = "";


  /** Address line 2
    */
    protected String _addressLine2 = "";


  /** Address line 3
    */
    protected String _addressLine3 = "";


  /** Address line 4
    */
    protected String _addressLine4 = "";


  /** Address line 5
    */
    protected String _addressLine5 = "";


  /** Address line 6
    */
    protected String _addressLine6 = "";

  /**
  *Returns the persistence descriptor for ISOPostalAddress.
  */
public static RelationalDescriptor descriptor()
  throws ComponentException
{
  // The descriptor is looked up by the persistence class PISOPostalAddress, not by this domain
  // class.
  return lookupDescriptor( PISOPostalAddress.class );
}


  /**
   * Getter method for attribute AddressLine
   * ISOPostalAddressI#getAddressLineI
   */
 public String getAddressLineI( short pLineNo )
   throws ValidationException
 {
   // Every valid case overwrites this null, so null comes back only if the stored field itself is
   // null.
   String result = null;

   // Line numbers are 1-based: 1 reads _addressLine1 and 6 reads _addressLine6, while 0 or 7 falls
   // to default.
   switch( pLineNo ) {
   case 1 :
     result = _addressLine1;
     break;
   case 2 :
     result = _addressLine2;
     break;
   case 3 :
     result = _addressLine3;
     break;
   case 4 :
     result = _addressLine4;
     break;
   case 5 :
     result = _addressLine5;
     break;
   case 6 :
     result = _addressLine6;
     break;
   default :
     // Uses the key BusinessPartner.Parameter.Invalid, while setAddressLine uses
     // BusinessPartner.Parameter.OutOfRange, so callers that match on message keys must handle
     // both.
     throw new ValidationException(
         "BusinessPartner.Parameter.Invalid",
         new Object[] { "LineNo (" + pLineNo + ')' } );
   }


   return result;
 }


  /**
   * Getter method for attributes AddressLines
   * ISOPostalAddressI#getAddressLinesI
   */
 public String[] getAddressLinesI()
 {
   return new String[] {
     _addressLine1
     ,_addressLine2
     ,_addressLine3
     ,_addressLine4
     ,_addressLine5
     ,_addressLine6
   };
 }


  /**
   * Getter method for attribute NumberOfAddressLines
   * ISOPostalAddressI#getNumberOfAddressLinesI
   */
 public short getNumberOfAddressLinesI()
 {
   // Fixed at 6 to match the six fields and the array length; all three must change together.
   return 6;
 }


  /**
   * Sets one address line.
   */
 public void setAddressLine( String pAddressLine, int pLineNo )
  throws  ValidationException
  {
   // Takes an int rather than the getter's short; a value such as 7 throws before any field is
   // assigned.
   switch( pLineNo ) {
     case 1 :
       _addressLine1 = pAddressLine;
       break;
    case 2 :
      _addressLine2 = pAddressLine;
      break;
    case 3 :
      _addressLine3 = pAddressLine;
      break;
    case 4 :
      _addressLine4 = pAddressLine;
      break;
    case 5 :
      _addressLine5 = pAddressLine;
      break;
    case 6:
      _addressLine6 = pAddressLine;
      break;
    default :
      throw new ValidationException("BusinessPartner.Parameter.OutOfRange",
                                    new Object [] {"LineNo:" +
                                                    pLineNo,
                                                    "Valid range is 1-6,"});
 }
}
}
