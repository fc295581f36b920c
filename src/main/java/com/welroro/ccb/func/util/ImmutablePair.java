package com.welroro.ccb.func.util;

/**
 * Two values kept together.
 *
 * @param <F> type of the first value
 * @param <S> type of the second value
 */
public final class ImmutablePair<F, S> {

    private final F _first;
    private final S _second;

    /**
     * Creates the pair.
     *
     * @param pFirst the first value
     * @param pSecond the second value
     */
    public ImmutablePair(F pFirst, S pSecond) {
        _first = pFirst;
        _second = pSecond;
    }

    /** Returns the first value. */
    public F getFirst() {
        return _first;
    }

    /** Returns the second value. */
    public S getSecond() {
        return _second;
    }
}
