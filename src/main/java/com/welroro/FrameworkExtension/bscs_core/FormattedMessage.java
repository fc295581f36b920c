package com.welroro.FrameworkExtension.bscs_core;

import java.util.StringTokenizer;

/**
 * This class represents a formatted String message as the Java
 * java.util.Formatter (and MessageFormat and so on) does. The same way these
 * classes use a String with formatting conversions a FormatedMessage holds
 * such a String.
 * In contrast to the JDK formatting routines this one uses only the % sign.
 * Furthermore you can use the % s sequence only once per value. There is no
 * support for extended formatting conversions. To pass the values, just call
 * the format operation.
 * Each % s is replaced by the passed values in the order of how they appear
 * in the formatting String.
 *
 * Valid formatting sequences are: %s and %%
 * All other characters are simply added. Invalid formatting patterns are
 * copied unchanged.
 *
 * At the moment, we support only Strings as argument values.
 */
public class FormattedMessage {

  /**
   * Returns the WHAT_ID.
   */
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
    "FrameworkExtension/bscs_core/FormattedMessage.java, " +
    ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * The formatting String as it is passed to the constructor. We don't do any
   * real special handling in the constructor. This means, we don't check
   * whether there are at least as much %s formatting sequences as there are
   * arguments, or we allow (like the JDK) that there are more % of formatting
   * sequences than arguments ...
   * Only the % sign is used to indicate a formatting sequence.
   */
  private final String _format;
  /**
   * Stands in for a null varargs array, so every %s then yields "null".
   */
  private static final String[] NULL_ARGUMENTS = new String[0];

  /**
   * This constructor take over the passed formatting String. See the class
   * documentation to get more information on which formatting constructs might
   * be used.
   *
   * @param format the formatting String.
   */
  public FormattedMessage(String format){
    _format = format;
  }

  /**
   * This method formats the text with the given value. If we find a special
   * sequence that is no formatting sequence (like %t or so) we keep it as
   * plain text and continue without throwing an exception.
   * So there are at the moment only two valid sequences: %s and %%.
   *
   * Note: If there are more valid formatting sequences in the String than
   * objects are passed, we replace the %s with the text "null".
   *
   * @param pArg the objects that should be represented within the resulting
   * String. Such an object will be represented as String but in the
   * position of the first %s sequence, the second object in the position of
   * the second %s sequence, and so on.
   *
   * @return the desired formatted String.
   */
  public String format(String... pArg){

    // A null format gives an empty String, not "null".
    if (_format == null){
      return "";
    }

    String[] arg = pArg;
    if (arg == null){
      arg = NULL_ARGUMENTS;
    }
    int index = 0;
    // With returnDelims true, every '%' is a token of its own. "a%sb%%c" gives "a", "%", "sb",
    // "%", "%", "c", and formats with "X" to "aXb%c".
    StringTokenizer tokenizer = new StringTokenizer(_format, "%", true);
    // countTokens is called before any nextToken, so it gives the full count.
    String [] token = new String[tokenizer.countTokens()];
    StringBuilder returnValue = new StringBuilder();

    // Hole alle Token
    for (int i = 0; i < token.length; i++){
      token[i] = tokenizer.nextToken();
    }

    // StringTokenizer never returns empty tokens, so charAt(0) below cannot fail.
    for (int i = 0; i < token.length; i++){

      // Jedes Token, das nicht mit einem %-Zeichen beginnt, wird 1:1
      // kopiert.
      if (token[i].charAt(0) != '%') {
        returnValue.append(token[i]);
        continue;
      }

      // Nun steht fest, dass token[i].charAt(0) ein %-Zeichen enthält.
      // Wenn dies das letzte Token ist, wird es als Text übernommen.
      int lNext = i + 1;

      // A trailing '%' is copied as is.
      if (lNext >= token.length){
        returnValue.append('%');
        continue;
      }

      // Nun steht fest, dass es ein %-Zeichen gefolgt von wenigstens
      // einem weiteren Zeichen gibt.
      if (token[lNext].charAt(0) == '%'){
        returnValue.append('%');
        // Diese Sequenz ist verarbeit, beim nächsten Token geht es weiter!
        i ++;
        continue;
      }

      // Only the first character of the next token decides. Its remaining text is appended after
      // the argument.
      if (token[lNext].charAt(0) == 's'){

        if (index < arg.length){
          // A null element in the arguments is appended as "null".
          returnValue.append(arg[index]);
          index ++;
        } else {
          // Missing arguments produce "null". Surplus arguments are ignored.
          returnValue.append("null");
        }

        // Diese Sequenz ist verarbeit, beim nächsten Token geht es weiter!
        i ++;

        // Hier wird nun der restliche Text des Tokens angehängt. Allerdings
        // den ersten Buchstaben übergehen (das ist das 's'!)

        if (token[lNext].length() > 1){
          returnValue.append(token[lNext].substring(1));
        }

      } else {

        // Ungültige Formatierungssequenz: Das %-Zeichen wird als Text
        // übernommen, das folgende Token im nächsten Durchlauf kopiert.
        returnValue.append('%');

      }

    }

    return returnValue.toString();
  }

  /**
   * Returns the formatting String of this FormattedMessage as it was passed
   * to the constructor; this may be null.
   *
   * @return the formatting String.
   */
  public String getFormatString() {
    return _format;
  }

}
