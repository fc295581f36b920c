/* Stand-in for the charging system's Account Finder adapter: the AF request kinds. */
package com.welroro.cma.csadapters.af.service;

/**
 * Account Finder requests; the value names the resolver used for it.
 */
public enum AfMethodName {
   /** Read one entry. */
   ReadSingleEntry("readSingleEntry"),
   /** Write several entries. */
   CreateMultipleEntries("createMultipleEntries"),
   /** Delete several entries. */
   DeleteMultipleEntries("deleteMultipleEntries");

   /** The request name. */
   private final String _value;

   AfMethodName(final String pValue) {
      _value = pValue;
   }

   /**
    * @return the request name
    */
   public String getValue() {
      return _value;
   }
}
