package com.welroro.Rulez.bscs_core.ruletab;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This class represents a single SVL Code <br>
 * read from the file {@code ruletab.stb}.
 * 
 */
public class SVLCode {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Rulez/bscs_core/ruletab/SVLCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    private SVLCodeExpr     constraint;
    // pre-allocated empty Map
    static final Map<String, String> EMPTY_MAP  = Collections.emptyMap();
    /**
     * Keys are upper-case language codes and values are messages. All codes share the immutable
     * EMPTY_MAP until the first addMessage replaces it.
     */
    Map<String, String>      _languageToMessageMap = EMPTY_MAP;  // (i;k => v) = (language; message)
    private String          svlcode;
    boolean                 HLRMETHOD0;
    protected Long          _sncode;

    /**
     * The format is not checked here; the getters below assume the 16-character layout that
     * checkCode enforces.
     */
    SVLCode(String code) {
        svlcode = code;
    }

    /**
     * Example for "ABCT11B22333S44X": market "ABC", teleServiceCode "11", bearerServiceCode "22",
     * bearerCapabilities "333", supplementaryServiceCode "44", extension 'X'. A shorter code makes
     * these substring calls throw StringIndexOutOfBoundsException.
     */
    public String bearerCapabilities() {
        return svlcode.substring(9, 12);
    }

    public String bearerServiceCode() {
        return svlcode.substring(7, 9);
    }

    /**
     * Checks the format of an SVL-Code: it must have 16 characters, the first
     * three must be letters or digits, positions 4, 7 and 13 must be 'T', 'B'
     * and 'S', and a wildcard in the first character of the pairs at positions
     * 5-6, 8-9 and 14-15 requires a wildcard in the second character as well.
     * 
     * @param pSVLCode
     *            String <br>
     * @return boolean
     */
    public static boolean checkCode(String pSVLCode) {
        // Upper-casing means lower-case 't', 'b' and 's' are accepted. The length test uses the
        // original string, and a null argument throws NullPointerException. Positions 10-12 and 16
        // are not checked.
        boolean legal = true;
        // normalize for internal searching etc.:
        char[] code = pSVLCode.toUpperCase(Locale.ENGLISH).toCharArray();

        // Format check
        if (pSVLCode.length() != 16) {
            legal = false;
        } else if (!( Character.isLetterOrDigit(code[0]) && // bsc part 1
                      Character.isLetterOrDigit(code[1]) && // bsc part 2
                      Character.isLetterOrDigit(code[2]))) {// bsc part 3
            legal = false;
        } else if (code[3] != 'T') {
            legal = false;
        } else if (code[6] != 'B') {
            legal = false;
        } else if (code[12] != 'S') {
            legal = false;
        } else if (code[4] == '*' && code[5] != '*') {
            legal = false;
        } else if (code[7] == '*' && code[8] != '*') {
            legal = false;
        } else if (code[13] == '*' && code[14] != '*') {
            legal = false;
        }
        return legal;
    }

    /**
     * @param expr
     * @return SVLCodeExpr
     */
    private static final SVLCodeExpr copyTree(SVLCodeExpr expr) {
        // Only inner nodes are rebuilt; ATOMIC leaves are shared, which is harmless because the
        // rewrites never mutate an ATOMIC node. Unknown kinds are logged and returned uncopied.
        switch (expr.getKind()) {
            case SVLCodeExpr.AND_OP:
                return new SVLCodeExpr(SVLCodeExpr.AND_OP, copyTree(expr.getFirstOperand()),
                                       copyTree(expr.getSecondOperand()));
            case SVLCodeExpr.OR_OP:
                return new SVLCodeExpr(SVLCodeExpr.OR_OP, copyTree(expr.getFirstOperand()),
                                       copyTree(expr.getSecondOperand()));
            case SVLCodeExpr.NOT_OP:
                return new SVLCodeExpr(SVLCodeExpr.NOT_OP, copyTree(expr.getFirstOperand()));
            case SVLCodeExpr.GROUP:
                return new SVLCodeExpr(SVLCodeExpr.GROUP, copyTree(expr.getFirstOperand()));
            case SVLCodeExpr.ATOMIC:
                return expr;
            default:
                Logger.getLogger("SystemLog").warning("Ouch - shouldn't be here! Wrong expression type!");
                return expr;
        }
    }

    /**
     * @param left
     * @param right
     * @return SVLCodeExpr
     */
    private static final SVLCodeExpr expandANDExpr(SVLCodeExpr left, SVLCodeExpr right) {
        // Both sides are copied because expandOrExpr passes the same operands to several calls,
        // and the AND-chain branch mutates lhs.
        SVLCodeExpr lhs = copyTree(left), rhs = copyTree(right);
        // A single term just becomes AND(copy of left, copy of right).
        if (lhs.getKind() != SVLCodeExpr.AND_OP) {
            return new SVLCodeExpr(SVLCodeExpr.AND_OP, lhs, rhs);
        } else {
            SVLCodeExpr leaf = lhs;
            // Walks the right-nested AND chain down to its last AND node.
            while (leaf.getSecondOperand().getKind() == SVLCodeExpr.AND_OP) {
                leaf = leaf.getSecondOperand();
            }
            SVLCodeExpr tmp = leaf.getSecondOperand();
            leaf.setSecondOperand(rhs);
            return new SVLCodeExpr(SVLCodeExpr.AND_OP, tmp, lhs);
        }
    }

    /**
     * @param left
     * @param right
     * @return SVLCodeExpr
     */
    private static final SVLCodeExpr expandOrExpr(SVLCodeExpr left, SVLCodeExpr right) {
        // Requires left to be an OR chain nested to the right. The result is such a chain, started
        // with a null first operand that the first loop pass fills.
        SVLCodeExpr result = new SVLCodeExpr(SVLCodeExpr.OR_OP, null, null);
        SVLCodeExpr node = result;
        // Only the first disjunct of right is distributed here; the rest is handled by the
        // recursion below.
        SVLCodeExpr rhs = (right.getKind() == SVLCodeExpr.OR_OP) ? right.getFirstOperand() : right;
        SVLCodeExpr lhs;
        // Each disjunct of left except the last is ANDed with rhs; the last one is left in lhs
        // when the loop ends.
        for (lhs = left; lhs.getKind() == SVLCodeExpr.OR_OP; lhs = lhs.getSecondOperand()) {
            SVLCodeExpr tmp = expandANDExpr(lhs.getFirstOperand(), rhs);
            if (node.getFirstOperand() == null) {
                node.setFirstOperand(tmp);
            } else {
                node.setSecondOperand(new SVLCodeExpr(SVLCodeExpr.OR_OP, tmp, null));
                node = node.getSecondOperand();
            }
        }
        if (right.getKind() != SVLCodeExpr.OR_OP) {
            node.setSecondOperand(expandANDExpr(lhs, rhs));
        } else {
            // Example: left = a||b, right = c||d gives a&&c || (b&&c || (a&&d || b&&d)).
            node.setSecondOperand(new SVLCodeExpr(SVLCodeExpr.OR_OP, expandANDExpr(lhs, rhs), expandOrExpr(left,
                                                                                                            right.getSecondOperand())));
        }
        return result;
    }

    /**
     * @return char
     */
    public char extension() {
        return svlcode.charAt(15); // 16th character
    }

    /**
     * @return String
     */
    public String getCode() {
        return svlcode;
    }

    /**
     * Returns the error message for this SVLCode for the given language. If the
     * message for that language is not found, an empty string is returned.
     * 
     * @param language
     *            the language, converted to upper case for the lookup.
     * @return String
     */
    public String getErrorMessage(String language) {
        // Keys are stored upper-case by addMessage, so the lookup is upper-cased too. A null
        // language throws NullPointerException.
        language = language.toUpperCase(Locale.ENGLISH);
        String message = _languageToMessageMap.get(language);
        if (message == null) {
            Logger.getLogger("SystemLog").warning("Ruletab error message for svlcode "
                            + getCode() + " and language " + language
                            + " is not defined!. Check file ruletab.stb.");
            // A missing message is logged on every call and yields "", never null.
            return "";
        }
        return message;
    }

    /**
     * Returns an Iterator over the available languages in random order.
     * 
     * @return Iterator<String>
     */
    public Iterator<String> getLanguages() {
        // HashMap iteration order is unspecified.
        return _languageToMessageMap.keySet().iterator();
    }

    /**
     * Adds the new message to this SVL Code.
     * 
     * @param language
     *            must be an upper case String.
     * @param message
     *            String
     * @return the message previously stored for the language, or null
     */
    protected synchronized String addMessage(final String language, final String message) {
        // Identity check against the shared empty map; calling put on it would throw
        // UnsupportedOperationException.
        if (_languageToMessageMap == EMPTY_MAP) {
            _languageToMessageMap = new HashMap<String, String>(2);
        }
        return _languageToMessageMap.put(language, message);
    }

    /**
     * @return SVLCodeExpr
     */
    public SVLCodeExpr getRule() {
        return constraint;
    }

    /**
     * @return boolean whether this SVL Code is an HLR method 0 service.
     */
    public boolean isHLRMethod0Service() {
        return HLRMETHOD0;
    }

    /**
     * @param expr
     * @return SVLCodeExpr
     */
    // Entfernt alle Klammerungen
    private static final SVLCodeExpr killGroups(SVLCodeExpr expr) {
        switch (expr.getKind()) {
            case SVLCodeExpr.AND_OP:
            case SVLCodeExpr.OR_OP:
                expr.setFirstOperand(killGroups(expr.getFirstOperand()));
                expr.setSecondOperand(killGroups(expr.getSecondOperand()));
                return expr;
            // Not descended: after pushDownNegation a NOT only wraps an ATOMIC, so it holds no
            // GROUP.
            case SVLCodeExpr.NOT_OP:
                return expr;
            case SVLCodeExpr.ATOMIC:
                return expr;
            case SVLCodeExpr.GROUP:
                // The GROUP node itself is dropped and its content is returned after its own
                // groups are removed.
                return killGroups(expr.getFirstOperand());
            default:
                Logger.getLogger("SystemLog").warning("Ouch - shouldn't be here! Wrong expression type!");
                return expr;
        }
    }

    /**
     * @return String
     */
    public String market() {
        return svlcode.substring(0, 3);
    }

    /**
     * @param expr
     * @return SVLCodeExpr
     */
    // apply de-morgan (op & neg)
    private static final SVLCodeExpr negate(SVLCodeExpr expr) {
        // Mutates the tree in place. AND and OR swap while both operands are negated.
        switch (expr.getKind()) {
            case SVLCodeExpr.AND_OP:
                expr.setKind(SVLCodeExpr.OR_OP);
                expr.setFirstOperand(negate(expr.getFirstOperand()));
                expr.setSecondOperand(negate(expr.getSecondOperand()));
                return expr;
            case SVLCodeExpr.OR_OP:
                expr.setKind(SVLCodeExpr.AND_OP);
                expr.setFirstOperand(negate(expr.getFirstOperand()));
                expr.setSecondOperand(negate(expr.getSecondOperand()));
                return expr;
            case SVLCodeExpr.NOT_OP:
                // Double negation is removed by returning the operand itself.
                return expr.getFirstOperand();
            case SVLCodeExpr.GROUP:
                expr.setFirstOperand(negate(expr.getFirstOperand()));
                return expr;
            case SVLCodeExpr.ATOMIC:
                // ATOMIC nodes are wrapped rather than changed, so shared leaves stay valid.
                return new SVLCodeExpr(SVLCodeExpr.NOT_OP, expr);
            default:
                Logger.getLogger("SystemLog").warning("Ouch - shouldn't be here ... Wrong expression type!");
                return expr;
        }
    }

    /**
     * @param expr
     * @return SVLCodeExpr
     */
    private static final SVLCodeExpr pushDownNegation(SVLCodeExpr expr) {
        switch (expr.getKind()) {
            case SVLCodeExpr.AND_OP:
            case SVLCodeExpr.OR_OP:
                expr.setFirstOperand(pushDownNegation(expr.getFirstOperand()));
                expr.setSecondOperand(pushDownNegation(expr.getSecondOperand()));
                return expr;
            case SVLCodeExpr.NOT_OP:
                if (expr.getFirstOperand().getKind() == SVLCodeExpr.ATOMIC) {
                    return expr;
                }
                // The result may still contain NOT nodes taken from the old operand, hence the
                // recursive call.
                expr = negate(expr.getFirstOperand());
                return pushDownNegation(expr);
            case SVLCodeExpr.ATOMIC:
                return expr;
            case SVLCodeExpr.GROUP:
                expr.setFirstOperand(pushDownNegation(expr.getFirstOperand()));
                return expr;
            default:
                Logger.getLogger("SystemLog").warning("Ouch - shouldn't be here! Wrong expression type!");
                return expr;
        }
    }

    /**
     * @param constrained
     */
    private static final void rewriteConstraint(SVLCode constrained) {
        // The order matters. killGroups skips NOT subtrees, so negations must already be pushed
        // down. toDNFForm has no GROUP case, so groups must already be gone.
        SVLCodeExpr tree = constrained.constraint;
        // eliminate NOT-operators
        tree = pushDownNegation(tree);
        // clean bracketing (GROUPING operators are NOOP!)
        tree = killGroups(tree);
        // transform tree into DNF
        tree = toDNFForm(tree);
        constrained.constraint = tree;
    }

    /**
     * @param expr
     *            the rule of this SVL Code
     */
    void setRule(SVLCodeExpr expr) {
        constraint = expr;
    }

    /**
     * @return String
     */
    public String supplementaryServiceCode() {
        return svlcode.substring(13, 15);
    }

    /**
     * @return String
     */
    public String teleServiceCode() {
        return svlcode.substring(4, 6);
    }

    void toDNF() {
        rewriteConstraint(this);
    }

    // transforms the tree into DNF form ...

    /**
     * @param expr
     * @return SVLCodeExpr
     */
    private static final SVLCodeExpr toDNFForm(SVLCodeExpr expr) {
        // Works bottom-up: operands are converted first, so only the top node needs distributing.
        switch (expr.getKind()) {
            case SVLCodeExpr.AND_OP:
                expr.setFirstOperand(toDNFForm(expr.getFirstOperand()));
                expr.setSecondOperand(toDNFForm(expr.getSecondOperand()));
                if (! ( (expr.getFirstOperand().getKind() == SVLCodeExpr.OR_OP) || (expr.getSecondOperand().getKind() == SVLCodeExpr.OR_OP))) {
                    // All 'ORs' are consumed ...
                    return expandANDExpr(expr.getFirstOperand(), expr.getSecondOperand());
                } else {
                    // The OR operand is passed first because expandOrExpr walks its first argument
                    // as the chain.
                    if (expr.getFirstOperand().getKind() == SVLCodeExpr.OR_OP) {
                        return expandOrExpr(expr.getFirstOperand(), expr.getSecondOperand());
                    } else {
                        return expandOrExpr(expr.getSecondOperand(), expr.getFirstOperand());
                    }
                }
            case SVLCodeExpr.OR_OP:
                expr.setFirstOperand(toDNFForm(expr.getFirstOperand()));
                expr.setSecondOperand(toDNFForm(expr.getSecondOperand()));
                if ( (expr.getFirstOperand().getKind() == SVLCodeExpr.OR_OP) && (expr.getSecondOperand().getKind() == SVLCodeExpr.OR_OP)) {
                    SVLCodeExpr leaf = expr.getFirstOperand();
                    while (leaf.getSecondOperand().getKind() == SVLCodeExpr.OR_OP) {
                        leaf = leaf.getSecondOperand();
                    }
                    SVLCodeExpr tmp = leaf.getSecondOperand();
                    leaf.setSecondOperand(expr.getSecondOperand());
                    return new SVLCodeExpr(SVLCodeExpr.OR_OP, tmp, expr.getFirstOperand());
                } else {
                    // The OR chain is kept in the second operand, so chains stay nested to the
                    // right.
                    if (expr.getFirstOperand().getKind() == SVLCodeExpr.OR_OP) {
                        return new SVLCodeExpr(SVLCodeExpr.OR_OP, expr.getSecondOperand(), expr.getFirstOperand());
                    } else {
                        return new SVLCodeExpr(SVLCodeExpr.OR_OP, expr.getFirstOperand(), expr.getSecondOperand());
                    }
                }
            case SVLCodeExpr.NOT_OP:
            case SVLCodeExpr.ATOMIC:
                return expr;
            default:
                Logger.getLogger("SystemLog").warning("Ouch - shouldn't be here! Wrong expression type!");
                return expr;
        }
    }

    /**
     * Returns the SVL Code as String.
     * 
     * @return String
     */
    @Override
    public String toString() {
        return svlcode;
    }

    /**
     * Null until setSncode is called.
     */
    public Long getSncode() {
        return _sncode;
    }

    public void setSncode(long pSNCODE) {
        _sncode = pSNCODE;
    }

    protected void setHLRMETHOD0(boolean pHLRMETHOD0) {
        HLRMETHOD0 = pHLRMETHOD0;
    }
}
