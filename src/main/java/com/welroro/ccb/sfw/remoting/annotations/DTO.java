package com.welroro.ccb.sfw.remoting.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose instances the annotated services take or return: a bean converted from and
 * to an {@link com.welroro.ccb.common.soi.SVLObject} by
 * {@link com.welroro.ccb.sfw.remoting.soi.NvElementConverter}, one attribute per bean property.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DTO {

    /**
     * @return the name of the DTO, empty for the simple class name
     */
    String value() default "";
}
