package com.welroro.ccb.sfw.domain;

/**
 * Marks domain classes whose objects the server only reads. Units of work treat these classes as
 * read-only: registering such an object returns the shared object itself, and no changes are
 * written.
 */
public interface ReadOnlyObject {
}
