/*
 * Defines a fixed set of nineteen resource states as a typed-enum class: each state is a shared
 * instance with an int code from 0 to 18 and a one-character description. The static initialisers
 * build the instances in declaration order, and each constructor registers itself in a lookup
 * array so from_int can map a code back to its instance. getState maps a character (or
 * one-character string) back to a state, and toString gives the constant's name. Because the array
 * is filled during class initialisation, __size and __array must be declared above the constants.
 */
package com.welroro.Resource.bscs_core.external;

public class ResourceStateI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceStateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Returns the int code fixed at construction, e.g. 6 for rs_active; for an instance made with
     * the no-arg constructor it stays at the default 0.
     */
    public int value() {
        return __value;
    }

    /**
     * Looks the code up directly in the registration array, so from_int(6) returns rs_active; a
     * value below 0 or above 18 throws ArrayIndexOutOfBoundsException rather than returning null.
     */
    public static ResourceStateI from_int(int value) {
        return __array[value];
    }

    /**
     * Protected, so subclass code can change it, which affects toString and from_int consistency.
     */
    protected int __value;
    /**
     * Must be at least one more than the highest state code; adding a state with code 19 without
     * raising this makes its constructor throw ArrayIndexOutOfBoundsException during class
     * initialisation.
     */
    private static int __size = 19;
    /**
     * Declared before the constants so it already exists when their constructors store into it;
     * moved below them it would still be null and class loading would fail.
     */
    private static ResourceStateI[] __array = new ResourceStateI[__size];
    /**
     * One-character code that getState reverses; it is not guaranteed unique.
     */
    protected char _desc;
    public static final int _rs_purchased = 0;
    public static final ResourceStateI rs_purchased = new ResourceStateI(_rs_purchased, 'p');
    public static final int _rs_received = 1;
    public static final ResourceStateI rs_received = new ResourceStateI(_rs_received, 'v');
    public static final int _rs_failed = 2;
    /**
     * Shares the '?' code with rs_unknown, and getState has no branch for it, so getState('?')
     * yields rs_unknown, never rs_failed.
     */
    public static final ResourceStateI rs_failed = new ResourceStateI(_rs_failed, '?');
    public static final int _rs_locked = 3;
    public static final ResourceStateI rs_locked = new ResourceStateI(_rs_locked, 'l');
    public static final int _rs_free = 4;
    public static final ResourceStateI rs_free = new ResourceStateI(_rs_free, 'f');
    public static final int _rs_reserved = 5;
    public static final ResourceStateI rs_reserved = new ResourceStateI(_rs_reserved, 'r');
    public static final int _rs_active = 6;
    public static final ResourceStateI rs_active = new ResourceStateI(_rs_active, 'a');
    public static final int _rs_deactive = 7;
    public static final ResourceStateI rs_deactive = new ResourceStateI(_rs_deactive, 'd');
    public static final int _rs_unknown = 8;
    public static final ResourceStateI rs_unknown = new ResourceStateI(_rs_unknown, '?');
    public static final int _rs_ported_in = 9;
    public static final ResourceStateI rs_ported_in = new ResourceStateI(_rs_ported_in, 'i');
    public static final int _rs_ported_out = 10;
    public static final ResourceStateI rs_ported_out = new ResourceStateI(_rs_ported_out, 'o');
    public static final int _rs_snapped_back_out = 11;
    public static final ResourceStateI rs_snapped_back_out = new ResourceStateI(_rs_snapped_back_out, 's');
    public static final int _rs_snapped_back_out_reserved = 12;
    public static final ResourceStateI rs_snapped_back_out_reserved = new ResourceStateI(_rs_snapped_back_out_reserved, 't');
    public static final int _rs_ordered = 13;
    public static final ResourceStateI rs_ordered = new ResourceStateI(_rs_ordered, 'w');
    public static final int _rs_ported_in_and_contracted = 14;
    public static final ResourceStateI rs_ported_in_and_contracted = new ResourceStateI(_rs_ported_in_and_contracted, 'c');
    public static final int _rs_preactivate = 15;
    public static final ResourceStateI rs_preactivate = new ResourceStateI(_rs_preactivate, 'b');
    public static final int _rs_ported_out_special = 16;
    public static final ResourceStateI rs_ported_out_special = new ResourceStateI(_rs_ported_out_special, 'y');
    public static final int _rs_booked = 17;
    public static final ResourceStateI rs_booked = new ResourceStateI(_rs_booked, 'z');
    public static final int _rs_member_of_pool = 18;
    public static final ResourceStateI rs_member_of_pool = new ResourceStateI(_rs_member_of_pool, 'x');

    /**
     * Leaves __value at 0 and _desc at '\0' and does not register in __array, so such an instance
     * reports itself as rs_purchased in toString.
     */
    protected ResourceStateI() {
    }

    protected ResourceStateI(int value, char pDescription) {
        __value = value;
        // Registration overwrites any earlier instance with the same code, so from_int returns the
        // last one constructed for that value.
        __array[__value] = this;
        _desc = pDescription;
    }

    /**
     * Returns the constant's field name for codes 0 to 18, e.g. "rs_booked" for 17.
     */
    public String toString() {
        switch (__value) {
            case _rs_purchased:
                return "rs_purchased";
            case _rs_received:
                return "rs_received";
            case _rs_failed:
                return "rs_failed";
            case _rs_locked:
                return "rs_locked";
            case _rs_free:
                return "rs_free";
            case _rs_reserved:
                return "rs_reserved";
            case _rs_active:
                return "rs_active";
            case _rs_deactive:
                return "rs_deactive";
            case _rs_unknown:
                return "rs_unknown";
            case _rs_ported_in:
                return "rs_ported_in";
            case _rs_ported_out:
                return "rs_ported_out";
            case _rs_snapped_back_out:
                return "rs_snapped_back_out";
            case _rs_snapped_back_out_reserved:
                return "rs_snapped_back_out_reserved";
            case _rs_ordered:
                return "rs_ordered";
            case _rs_ported_in_and_contracted:
                return "rs_ported_in_and_contracted";
            case _rs_preactivate:
                return "rs_preactivate";
            case _rs_ported_out_special:
                return "rs_ported_out_special";
            case _rs_booked:
                return "rs_booked";
            case _rs_member_of_pool:
                return "rs_member_of_pool";
            // Reached only if subclass code sets the protected __value outside 0 to 18.
            default:
                return "unknown";
        }
    }

    /**
     * Returns the same character that getState accepts, so getState(s.getResourceStateDesc())
     * gives back s for every state except rs_failed.
     */
    public char getResourceStateDesc() {
        return _desc;
    }

    public static ResourceStateI getState(String pState) {
        // Calling equals on the literal means a null pState falls through every test to rs_unknown
        // without throwing; matching is exact and case-sensitive, so "F" or "fa" also give
        // rs_unknown.
        if ("f".equals(pState)) {
            return rs_free;
        }
        if ("l".equals(pState)) {
            return rs_locked;
        }
        if ("p".equals(pState)) {
            return rs_purchased;
        }
        if ("v".equals(pState)) {
            return rs_received;
        }
        if ("r".equals(pState)) {
            return rs_reserved;
        }
        if ("a".equals(pState)) {
            return rs_active;
        }
        if ("d".equals(pState)) {
            return rs_deactive;
        }
        if ("i".equals(pState)) {
            return rs_ported_in;
        }
        if ("o".equals(pState)) {
            return rs_ported_out;
        }
        if ("s".equals(pState)) {
            return rs_snapped_back_out;
        }
        if ("t".equals(pState)) {
            return rs_snapped_back_out_reserved;
        }
        if ("c".equals(pState)) {
            return rs_ported_in_and_contracted;
        }
        if ("w".equals(pState)) {
            return rs_ordered;
        }
        if ("b".equals(pState)) {
            return rs_preactivate;
        }
        if ("y".equals(pState)) {
            return rs_ported_out_special;
        }
        if ("z".equals(pState)) {
            return rs_booked;
        }
        if ("x".equals(pState)) {
            return rs_member_of_pool;
        }
        // Fallback for null, empty, unmatched or multi-character input.
        return rs_unknown;
    }

    /**
     * getState
     *
     * @param pState
     *           ResourceState in the form of char
     * @return ResourceState resourceState
     */

    public static ResourceStateI getState(char pState) {
        // Same mapping as the String overload, tested in the same order; the order does not matter
        // because every code tested is distinct.
        if (pState == 'f') 
            return rs_free;
        if (pState == 'l') 
            return rs_locked;
        if (pState == 'p') 
            return rs_purchased;
        if (pState == 'v') 
            return rs_received;
        if (pState == 'r') 
            return rs_reserved;
        if (pState == 'a') 
            return rs_active;
        if (pState == 'd') 
            return rs_deactive;
        if (pState == 'i') 
            return rs_ported_in;
        if (pState == 'o') 
            return rs_ported_out;
        if (pState == 's') 
            return rs_snapped_back_out;
        if (pState == 't') 
            return rs_snapped_back_out_reserved;
        if (pState == 'c') 
            return rs_ported_in_and_contracted;
        if (pState == 'w') 
            return rs_ordered;
        if (pState == 'b') 
            return rs_preactivate;
        if (pState == 'y') 
            return rs_ported_out_special;
        if (pState == 'z') 
            return rs_booked;
        if (pState == 'x') 
            return rs_member_of_pool;
        // Also returned for '?', since no branch maps that character.
        return rs_unknown;
    }

}
