/*
 * Provides one shared, empty Vector whose mutating methods are overridden to throw
 * UnsupportedOperationException, while the read methods inherited from Vector stay usable and see
 * a size of zero. Callers get the single instance through emptyVector(). Each override builds its
 * exception through unmodifiable().
 */
package com.welroro.ccb.func.util;

import java.util.Collection;
import java.util.Comparator;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * An empty Vector that cannot be changed; every modifying method throws
 * UnsupportedOperationException. Used as a shared result for "no elements".
 *
 * @param <E> element type
 */
public final class UnmodifiableVector<E> extends Vector<E> {

    private static final long serialVersionUID = 1L;

    /** The shared empty vector. */
    @SuppressWarnings("rawtypes")
    public static final Vector EMPTY_VECTOR = new UnmodifiableVector();

    /**
     * Private so that EMPTY_VECTOR stays the only instance. super(0) gives a zero-capacity backing
     * array, since no element can ever be stored in it.
     */
    private UnmodifiableVector() {
        super(0);
    }

    /** Returns the shared empty vector, typed for the caller. */
    @SuppressWarnings("unchecked")
    public static <T> Vector<T> emptyVector() {
        // The one raw instance is handed out unchecked for every T. This works because it holds no
        // element, so no caller can read a value of the wrong type from it.
        return EMPTY_VECTOR;
    }

    /**
     * Returns the exception rather than throwing it, so each override can write throw
     * unmodifiable() and methods with a return type compile without a return statement.
     */
    private static UnsupportedOperationException unmodifiable() {
        return new UnsupportedOperationException("The vector is unmodifiable");
    }

    @Override
    public synchronized boolean add(E pElement) {
        throw unmodifiable();
    }

    @Override
    public void add(int pIndex, E pElement) {
        throw unmodifiable();
    }

    @Override
    public synchronized void addElement(E pElement) {
        throw unmodifiable();
    }

    @Override
    public synchronized void insertElementAt(E pElement, int pIndex) {
        throw unmodifiable();
    }

    @Override
    public synchronized boolean addAll(Collection<? extends E> pElements) {
        throw unmodifiable();
    }

    @Override
    public synchronized boolean addAll(int pIndex, Collection<? extends E> pElements) {
        throw unmodifiable();
    }

    @Override
    public synchronized E set(int pIndex, E pElement) {
        throw unmodifiable();
    }

    @Override
    public synchronized void setElementAt(E pElement, int pIndex) {
        throw unmodifiable();
    }

    /**
     * Overridden because setSize on a plain Vector grows it with nulls; for example, setSize(3)
     * would give three null elements.
     */
    @Override
    public synchronized void setSize(int pSize) {
        throw unmodifiable();
    }

    @Override
    public synchronized E remove(int pIndex) {
        throw unmodifiable();
    }

    @Override
    public boolean remove(Object pElement) {
        throw unmodifiable();
    }

    @Override
    public synchronized boolean removeElement(Object pElement) {
        throw unmodifiable();
    }

    @Override
    public synchronized void removeElementAt(int pIndex) {
        throw unmodifiable();
    }

    @Override
    public synchronized void removeAllElements() {
        throw unmodifiable();
    }

    /**
     * Throws even though clearing an empty vector would change nothing, so clear() fails in the
     * same way as the other mutators.
     */
    @Override
    public void clear() {
        throw unmodifiable();
    }

    @Override
    public boolean removeAll(Collection<?> pElements) {
        throw unmodifiable();
    }

    @Override
    public boolean retainAll(Collection<?> pElements) {
        throw unmodifiable();
    }

    @Override
    public boolean removeIf(Predicate<? super E> pFilter) {
        throw unmodifiable();
    }

    @Override
    public synchronized void replaceAll(UnaryOperator<E> pOperator) {
        throw unmodifiable();
    }

    @Override
    public synchronized void sort(Comparator<? super E> pComparator) {
        throw unmodifiable();
    }

    @Override
    protected synchronized void removeRange(int pFrom, int pTo) {
        throw unmodifiable();
    }
}
