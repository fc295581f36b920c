package com.welroro.ccb.sfw.domain;

/**
 * Marks domain classes without persistence (administrators, searchers, helpers). The factory
 * creates them without registering them in a transaction.
 */
public interface TransientObject {
}
