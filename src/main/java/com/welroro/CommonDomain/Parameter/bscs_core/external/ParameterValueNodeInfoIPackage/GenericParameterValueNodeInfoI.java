/*
 * Holds one of three node variants (a grid of nested node infos, a single parameter value or an
 * array of parameter values), with a discriminator recording which one was set last. Each setter
 * stores its value and switches the discriminator. Each getter first checks the discriminator and
 * throws ClassCastException naming the type it found when another variant, or none, is active.
 * Switching variants does not clear the earlier variant's field, but the getters cannot reach it
 * until that variant is set again.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoIPackage;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;

public final class GenericParameterValueNodeInfoI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterValueNodeInfoIPackage/GenericParameterValueNodeInfoI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    private ParameterValueNodeInfoI[][] ___sets;
    private ParameterValueInfoI ___singleEntry;
    private ParameterValueInfoI[] ___multipleEntries;
    /**
     * Null until a setter or dummy runs, so every getter on a new instance throws with "found
     * null" in its message.
     */
    private ParameterValueNodeTypeI __discriminator;

    public GenericParameterValueNodeInfoI() {
    }

    public ParameterValueNodeTypeI discriminator() {
        return __discriminator;
    }

    public ParameterValueNodeInfoI[][] sets() {
        verifysets(__discriminator);
        return ___sets;
    }

    public void sets(ParameterValueNodeInfoI[][] value) {
        __discriminator = ParameterValueNodeTypeI.CompositeType;
        ___sets = value;
    }

    private void verifysets(ParameterValueNodeTypeI discriminator) {
        // A null discriminator fails this check too; the ternary only keeps the message from
        // calling value() on null.
        if (discriminator != ParameterValueNodeTypeI.CompositeType)
            throw new ClassCastException("CompositeType required, but found " + (discriminator == null ? null : discriminator.value()));
    }

    public ParameterValueInfoI singleEntry() {
        verifysingleEntry(__discriminator);
        return ___singleEntry;
    }

    public void singleEntry(ParameterValueInfoI value) {
        __discriminator = ParameterValueNodeTypeI.SingleEntryType;
        ___singleEntry = value;
    }

    private void verifysingleEntry(ParameterValueNodeTypeI discriminator) {
        if (discriminator != ParameterValueNodeTypeI.SingleEntryType)
            throw new ClassCastException("SingleEntryType required, but found " + (discriminator == null ? null : discriminator.value()));
    }

    public ParameterValueInfoI[] multipleEntries() {
        verifymultipleEntries(__discriminator);
        return ___multipleEntries;
    }

    /**
     * Varargs, so a call with no arguments stores an empty array, while passing a null array
     * stores null.
     */
    public void multipleEntries(ParameterValueInfoI... value) {
        __discriminator = ParameterValueNodeTypeI.MultipleEntryType;
        ___multipleEntries = value;
    }

    private void verifymultipleEntries(ParameterValueNodeTypeI discriminator) {
        if (discriminator != ParameterValueNodeTypeI.MultipleEntryType)
            throw new ClassCastException("MultipleEntryType required, but found " + (discriminator == null ? null : discriminator.value()));
    }

    /**
     * Ignores its argument and switches to CompositeType without assigning the sets field, so a
     * following sets() call passes its check and returns whatever array was stored before, which
     * is null on a new instance.
     */
    public void dummy(int value) {
        __discriminator = ParameterValueNodeTypeI.CompositeType;
    }
}
