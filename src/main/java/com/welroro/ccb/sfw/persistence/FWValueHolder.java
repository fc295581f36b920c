package com.welroro.ccb.sfw.persistence;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.util.List;
import java.util.ListIterator;

import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Access to the value holders of the domain objects' relationships (the attributes of one-to-one
 * and one-to-many mappings).
 * <p>
 * The shared placeholder {@link AbstractDomainObject#INIT_REF_DATA_VALUE_HOLDER} reads as null
 * and cannot be set.
 */
public final class FWValueHolder {

    private FWValueHolder() {
    }

    /**
     * Returns the value of a holder, reading it from the database on first access.
     *
     * @param <T> the type expected by the caller
     * @param pHolder the holder, may be null
     * @return the value, null for a null holder
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(ValueHolderInterface pHolder) {
        return pHolder == null ? null : (T) pHolder.getValue();
    }

    /**
     * Sets the value of a relationship of an object. When the owner is a working copy of a
     * transaction, domain objects in the value (the object, or the elements of a list, which is
     * changed in place) are replaced by their working copies in that transaction, so that the
     * shared cache is never referenced from a working copy. The owner is marked as having changed
     * relationships ({@link AbstractDomainObject#setValueHoldersChanged(boolean)}).
     *
     * @param <T> the type of the value
     * @param pHolder the holder of the owner's attribute
     * @param pValue the new value
     * @param pOwner the object owning the holder
     */
    public static <T> void setValue(ValueHolderInterface pHolder, T pValue, Object pOwner) {
        Object lValue = pValue;
        if (pOwner instanceof AbstractDomainObject) {
            AbstractDomainObject lOwner = (AbstractDomainObject) pOwner;
            lValue = toWorkingCopies(lOwner, pValue);
            lOwner.setValueHoldersChanged(true);
        }
        setDirectValue(pHolder, lValue, pOwner);
    }

    /**
     * Sets the value of a holder as given, without replacing objects by working copies.
     *
     * @param <T> the type of the value
     * @param pHolder the holder
     * @param pValue the new value
     * @param pOwner the object owning the holder
     * @throws IllegalStateException if the holder is the shared placeholder
     */
    public static <T> void setDirectValue(ValueHolderInterface pHolder, T pValue, Object pOwner) {
        if (pHolder == AbstractDomainObject.INIT_REF_DATA_VALUE_HOLDER) {
            throw new IllegalStateException("The shared reference data placeholder of "
                                            + (pOwner == null ? null : pOwner.getClass().getName())
                                            + " cannot hold a value");
        }
        pHolder.setValue(pValue);
    }

    @SuppressWarnings("unchecked")
    private static Object toWorkingCopies(AbstractDomainObject pOwner, Object pValue) {
        if (pValue instanceof AbstractDomainObject) {
            return pOwner.toWorkingCopy((AbstractDomainObject) pValue);
        }
        if (pValue instanceof List) {
            for (ListIterator<Object> lIterator = ((List<Object>) pValue).listIterator(); lIterator.hasNext();) {
                Object lElement = lIterator.next();
                if (lElement instanceof AbstractDomainObject) {
                    Object lCopy = pOwner.toWorkingCopy((AbstractDomainObject) lElement);
                    if (lCopy != lElement) {
                        lIterator.set(lCopy);
                    }
                }
            }
        }
        return pValue;
    }
}
