package com.welroro.ccb.sfw.remoting.soi.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service interface (or class) whose {@link SOICommand} methods are service commands. The
 * Spring beans implementing it are registered as the commands' implementations.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SOICommandAdapter {
}
