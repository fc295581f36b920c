package com.welroro.ccb.sfw.domain;

/**
 * Marks classes with a single instance per server, created through
 * {@link com.welroro.ccb.sfw.application.AbstractFactory#createSingleton(String, Class)}.
 */
public interface Singleton {
}
