package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;

import java.util.Date;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This attribute list describes a mapping between
 * - an external database column name used to query tables in an SVL query
 * - an external SVL object name used to access the select list of the query
 * - an SVL type which is used to transform an incoming value from a database
 * query into an SVL object.
 *
 */
public class AttributeListMapping {

   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/AttributeListMapping.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


   /**
    * Turns one non-null raw database value into the Java object for one SVL type, and reports
    * which type that is.
    */
   public static abstract class Converter {
      public abstract Object convert (Object pResultValue) throws ComponentException;
      public abstract SVLType getSVLType();
   }

   // indexed by the value of the SVL type
   protected static final Converter[] CONVERTERS = new Converter[9];
   static {
      // Each slot index must equal SVLType.value() of the type its converter reports, because the
      // constructor picks converters by that value. All nine slots, 0 to 8, are filled.
      CONVERTERS[7] = new Converter() {
         @Override
         public Object convert (Object pResultValue) throws ComponentException {
            String lRepresentation;
            // The string "X" means true, and "true" or "false" match in any case. Other strings
            // fall through to the one-letter and digit codes below, which are case-sensitive, so
            // "y" is rejected.
            if (pResultValue instanceof String) {
               if ("X".equals(pResultValue)) {
                  return Boolean.TRUE;
               } else {
                  lRepresentation = (String) pResultValue;
                  if (Boolean.FALSE.toString().equalsIgnoreCase(lRepresentation)) {
                     return Boolean.FALSE;
                  } else if (Boolean.TRUE.toString().equalsIgnoreCase(lRepresentation)) {
                     return Boolean.TRUE;
                  }
               }
            } else {
               // Non-strings are compared by their toString form. An Integer 1 gives true, while
               // an Integer 2 or a BigDecimal 1.0 ("1.0") is rejected.
               lRepresentation = pResultValue.toString();
            }
            if ("F".equals(lRepresentation)) {
               return Boolean.FALSE;
            } else if ("T".equals(lRepresentation)) {
               return Boolean.TRUE;
            } else if ("N".equals(lRepresentation)) {
               return Boolean.FALSE;
            } else if ("Y".equals(lRepresentation)) {
               return Boolean.TRUE;
            } else if ("0".equals(lRepresentation)) {
               return Boolean.FALSE;
            } else if ("1".equals(lRepresentation)) {
               return Boolean.TRUE;
            } else {
                  // Unrecognised values are logged and rejected, never read as false.
                  _log.warning("Error converting value '" + lRepresentation + "' of type " + pResultValue.getClass().getName() + " read from the database to a Boolean type.");
                  throw new ComponentException("CMS.InvalidParameterAccess");
            }
         }
         @Override
         public SVLType getSVLType() {
            return SVLType.SVL_BOOLEAN;
         }
      };
      CONVERTERS[0] = new Converter() {
         @Override
         public Object convert (Object pResultValue) throws ComponentException {                        
            // Only the first character is kept, so "AB" becomes 'A'. Null and empty strings both
            // yield the char null marker.
            if ( pResultValue != null ) {
               String lRepresentation = pResultValue.toString();
               if (lRepresentation.length()>0) { // Databases "null strings" ("", ORACLE!) are converted to nulls.
               	   return lRepresentation.charAt(0);
               }
            }
            return SVLNullConversion.CHAR_NULL_OBJECT;
         }
         @Override
         public SVLType getSVLType() {
            return SVLType.SVL_CHAR;
         }
      };
      CONVERTERS[4] = new Converter() {
         @Override
         public Object convert (Object pResultValue) throws ComponentException{
             // Only java.util.Date and its subclasses, such as java.sql.Timestamp, pass the cast.
             // Any other type turns the ClassCastException into a ComponentException.
             try {
               return DomainService.xfactory.createSVLDate((Date) pResultValue);
             } catch (ClassCastException p) {
               _log.warning("Error converting value of type " + pResultValue.getClass().getName() + " read from the database to a Date type.");
               throw new ComponentException("CMS.RC2018",
                    new Object[] { "Error converting database value to SVLDate. Check value returned from database." });
             }
         }
         @Override
         public SVLType getSVLType() {
            return SVLType.SVL_DATE;
         }
      };
      CONVERTERS[5] = new Converter() {
         @Override
         public Object convert (Object pResultValue) throws ComponentException {
             // This follows the same cast rule as the date converter, but creates a date-time.
             try {
               return DomainService.xfactory.createSVLDateTime( (Date) pResultValue);
             } catch (ClassCastException p) {
               _log.warning("Error converting value of type " + pResultValue.getClass().getName() + " read from the database to a Date type.");
               throw new ComponentException("CMS.RC2018", new Object[] { "Error converting database value to SVLDate. Check value returned from database." });
             }
         }
         @Override
         public SVLType getSVLType() {
            return SVLType.SVL_DATETIME;
         }
      };
      // Numbers go through doubleValue(). Any other value is parsed from its text, and text that
      // does not parse throws NumberFormatException rather than ComponentException.
      CONVERTERS[8] = new Converter() {
         @Override
         public Object convert (Object pResultValue) throws ComponentException {
               if (pResultValue instanceof Double) {
                  return pResultValue;
               } else if (pResultValue instanceof Number) {
                  return Double.valueOf(((Number) pResultValue).doubleValue());
               } else {
                  return Double.valueOf(pResultValue.toString());
               }
         }
         @Override
         public SVLType getSVLType() {
            return SVLType.SVL_FLOAT;
         }
      };
      CONVERTERS[2] = new Converter() {
         @Override
         public Object convert (Object pResultValue) throws ComponentException {
               if (pResultValue instanceof Integer) {
                  return pResultValue;
               } else if (pResultValue instanceof Number) {
                  // intValue() truncates and wraps. For example, 3.9 gives 3, and a Long
                  // 4294967297 gives 1.
                  return Integer.valueOf(((Number) pResultValue).intValue());
               } else {
                  return Integer.valueOf(pResultValue.toString());
               }
         }
         @Override
         public SVLType getSVLType() {
            return SVLType.SVL_INTEGER;
         }
      };
      CONVERTERS[3] = new Converter() {
         @Override
         public Object convert (Object pResultValue) throws ComponentException {
               if (pResultValue instanceof Long) {
                  return pResultValue;
               } else if (pResultValue instanceof Number) {
                  // longValue() drops any fraction, so a BigDecimal 12.7 gives 12.
                  return Long.valueOf(((Number) pResultValue).longValue());
               } else {
                  return Long.valueOf(pResultValue.toString());
               }
         }
         @Override
         public SVLType getSVLType() {
            return SVLType.SVL_LONG;
         }
      };
      CONVERTERS[1] = new Converter() {
         @Override
         public Object convert (Object pResultValue) throws ComponentException {
               if (pResultValue instanceof String) {
                  return pResultValue;
               } else {
                  return String.valueOf(pResultValue);
               }
         }
         @Override
         public SVLType getSVLType() {
            return SVLType.SVL_STRING;
         }
      };
   };


   /**
    * This is declared after the static block. That works because the converters only read _log
    * when convert runs, which is after class initialisation.
    */
   protected static final Logger _log = Logger.getLogger("SystemLog");

   /**
    * The attribute name in the external query, that is, the select expression, or the column name in
    * the select list.
    */
   private String _attributeName;

   /**
    * The name of the SVL object to be read from the passed SQL structure in the service call.
    * This is usually the identifier of the column used in the select list of the query.
    */
   private String _SVLObjectName;

   private Converter _converter;

      /**
       * The type is required because it selects the converter. The two names are not checked. A
       * type whose value() is outside 0 to 8 throws ArrayIndexOutOfBoundsException.
       */
      public AttributeListMapping(String pAttributeName, String pSVLObjectName, SVLType pSVLObjectType ) {
      if (pSVLObjectType == null) {
         throw new IllegalArgumentException("Programming bug: SVLType must be set.");
      }
      _attributeName = pAttributeName;
      _SVLObjectName = pSVLObjectName;
      _converter = CONVERTERS[pSVLObjectType.value()];
   }

   /**
    * Gets the value of the attribute attributName
    */
   public String getAttributName() {
      return _attributeName;
   }

   /**
    * Gets the value of the attribute _SVLObjectName
    */
   public String getSVLObjectName() {
      return _SVLObjectName;
   }

   /**
    * Gets the value of the attribute SVLObjectType
    */
   public SVLType getSVLObjectType() {
      // This reports the type of the current converter, so after setConverter it follows the
      // injected one.
      return _converter.getSVLType();
   }

   /**
    * Used to inject a custom converter into this mapping. Useful in
    * mappings that are dependent on other state variables.
    *
    * @param pConverter the converter to set.
    */
   public void setConverter( Converter pConverter ) {
      // This replaces the converter chosen from the SVL type at construction.
      this._converter = pConverter;
   }

   /**
    * A missing key and a stored null both return null, and in that case no converter is called.
    * Converters therefore only see non-null input, which the numeric, boolean and date ones rely
    * on.
    */
   public Object convert(Map<String, ?> pEntry) throws ComponentException {
      Object lResultValue = pEntry.get(getAttributName());

      if (lResultValue!=null) {
         return _converter.convert(lResultValue);
      } else {
         return null;
      }
   }
}
