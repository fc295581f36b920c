/*
 * Represents a Boolean formula over SVL codes as a binary tree in which each node carries a kind
 * constant, up to two child nodes and, for ATOMIC leaves, an SVLCode. NOT_OP and GROUP nodes use
 * only the first operand, while AND_OP and OR_OP use both. The package-private setters let SVLCode
 * rewrite a tree in place when it pushes negations down, removes groups and expands to DNF, so a
 * node's kind and children can change after it is built.
 */
package com.welroro.Rulez.bscs_core.ruletab;

/**
 * Composite class, that implements a Boolean expression tree over SVL codes.
 * 
 */
public class SVLCodeExpr {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Rulez/bscs_core/ruletab/SVLCodeExpr.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * toString renders this kind, and any other value outside 1 to 5, as {error}.
     */
    public static final int UNKNOWN_KIND = 0;

    public static final int AND_OP = 1;

    public static final int OR_OP = 2;

    public static final int NOT_OP = 3;

    public static final int GROUP = 4;

    public static final int ATOMIC = 5;

    private SVLCode code;

    private SVLCodeExpr left;

    private SVLCodeExpr right;

    private int type = UNKNOWN_KIND;

    /**
     * @param pType
     * @param pLeft
     */
    public SVLCodeExpr(int pType, SVLCodeExpr pLeft) {
        // Unary form used for NOT_OP and GROUP nodes; the second operand stays null.
        type = pType;
        left = pLeft;
    }

    /**
     * @param pType
     * @param pLeft
     * @param pRight
     */
    public SVLCodeExpr(int pType, SVLCodeExpr pLeft, SVLCodeExpr pRight) {
        type = pType;
        left = pLeft;
        right = pRight;
    }

    /**
     * Creates an ATOMIC expression.
     * 
     * @param pSVLCode
     */
    public SVLCodeExpr(final SVLCode pSVLCode) {
        // Leaf node: both operands stay null, and toString delegates to the code.
        type = ATOMIC;
        code = pSVLCode;
    }

    /**
     * @return SVLCodeExpr
     */
    public SVLCodeExpr getFirstOperand() {
        return left;
    }

    /**
     * @return int
     */
    public int getKind() {
        return type;
    }

    /**
     * @return SVLCodeExpr
     */
    public SVLCodeExpr getSecondOperand() {
        return right;
    }

    /**
     * @return SVLCode
     */
    public SVLCode getSVLCode() {
        return code;
    }

    /**
     * @param pExpr
     */
    void setFirstOperand(SVLCodeExpr pExpr) {
        left = pExpr;
    }

    /**
     * @param pKind
     */
    void setKind(final int pKind) {
        type = pKind;
    }

    /**
     * @param pExpr
     */
    void setSecondOperand(SVLCodeExpr pExpr) {
        right = pExpr;
    }

    /**
     * @return String
     */
    @Override
    public String toString() {
        // Only GROUP adds parentheses, so AND(a, OR(b, c)) without a GROUP node prints as a&&b||c.
        switch (type) {
            case AND_OP:
                return left + "&&" + right;
            case OR_OP:
                return left + "||" + right;
            case NOT_OP:
                return "!" + left;
            case ATOMIC:
                return code.toString();
            case GROUP:
                return "(" + left + ')';
            default:
                return "{error}";
        }
    }
}
