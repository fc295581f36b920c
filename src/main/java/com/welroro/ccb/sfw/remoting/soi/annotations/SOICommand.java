package com.welroro.ccb.sfw.remoting.soi.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a method of an {@link SOICommandAdapter} as the implementation of a service command.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SOICommand {

    /**
     * @return the command name, e.g. "GENERIC_ENTITY.SEARCH"
     */
    String name();

    /**
     * @return the command versions the method serves, separated by commas, e.g. "CMD_1_0, CMD_2_0"
     */
    String version();
}
