package com.welroro.ccb.sfw.domain;

/**
 * Marks domain classes holding reference data: configuration rows that are read once, kept in
 * the cache and shared by all sessions.
 */
public interface ReferenceDataObject {
}
