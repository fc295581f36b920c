package com.welroro.FrameworkExtension.bscs_core;

/**
 * This class collects some methods for easy String handling. In particular
 * have a look at: replace(), toPath(), count() and convertformatString()
 */
public class StringHelper {

  /**
   * Returns the WHAT_ID.
   */
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
    "FrameworkExtension/bscs_core/StringHelper.java, " +
    ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Replaces all occurrences of pPatternString within pSourceString with
   * pReplaceString. The comparison of pPatternString with the characters
   * within pSourceString is a case sensitive comparison!
   *
   * @param pSourceString the source String where pPatternString should be
   *   searched for.
   *
   * @param pPatternString the pattern String to search for within
   *   pSourceString.
   *
   * @param pReplaceString the replacement String which should be used to
   *   replace the pattern String within pSourceString.
   *
   * @return the result String.
   */
  public static String replace(String pSourceString,
                               String pPatternString,
                               String pReplaceString){
    int end = 0;
    int start = 0;
    StringBuilder resultString = new StringBuilder();

    // The search resumes after each replaced match, so inserted text is never scanned again.
    while ( (end = pSourceString.indexOf(pPatternString, start)) >= 0 ){
      resultString.append(pSourceString, start, end);
      resultString.append(pReplaceString);
      // replace("aaa", "aa", "a") gives "aa": one match at 0, then the search continues at 2.
      start = end + pPatternString.length();
    }

    // Appends the text after the last match. With no match, this is the whole source.
    resultString.append(pSourceString, start, pSourceString.length());

    return resultString.toString();
  }

  /**
   * This method converts an array based path to a String based path. Each
   * path element starts with a '/' character and ends when the next path
   * element starts (then with a '/' character again).
   * So the path { "Rootelement", "1", "2" } is converted to the String
   * "/Rootelement/1/2".
   *
   * @param pPathAsArray the path elements; null elements are skipped.
   *
   * @return the converted path as a String.
   */
  public static String toPath(String... pPathAsArray){

    StringBuilder lBuffer = new StringBuilder();
    final int lLength = pPathAsArray.length;

    for (int i = 0; i < lLength; i++){

      final String lPathPart = pPathAsArray[i];

      // Only nulls are skipped. {"A", null, "", "B"} gives "/A//B". No elements give "".
      if (lPathPart != null){
        lBuffer.append('/');
        lBuffer.append(lPathPart);
      }

    }

    return lBuffer.toString();
  }

  /**
   * All Strings within pArrayString will be compared to pString and it is
   * counted how often String pString could be found within pArrayString.
   * The comparison ignores case.
   *
   * @param pString the String to search for.
   *
   * @param pArrayString the Strings that were looked through.
   *
   * @return the result count.
   */
  public static int count(String pString, String... pArrayString){

    int lCount = 0;
    for (int i = 0; i < pArrayString.length; i++){
      // A null pString never matches, so the count is 0.
      if ( pArrayString[i].equalsIgnoreCase(pString) ){
        lCount ++;
      }
    }
    return lCount;
  }

  /**
   * This method converts a String containing a mask defintion in the Format
   * ToRichFormatString to a String in the Format SimpleDateFormat.
   *
   * @param   pPictureFormat the mask that shall be converted
   *
   * @return The simple date format String
   */
  public static String convertformatString(String pPictureFormat){
    // Order matters: "dddd" must go before "ddd". Otherwise "dddd" would become "EEEd", not
    // "EEEE".
    String lResult = replace(pPictureFormat, "AMPM", "a");
    lResult = replace(lResult, "hhhh", "HH");
    lResult = replace(lResult, "dddd", "EEEE");
    lResult = replace(lResult, "ddd", "EEE");
    // Replaces each run of three: "mmmm" becomes "Sm".
    lResult = replace(lResult, "mmm", "S");
    return lResult;
  }

}
