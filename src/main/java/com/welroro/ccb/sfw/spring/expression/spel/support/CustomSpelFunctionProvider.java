package com.welroro.ccb.sfw.spring.expression.spel.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * A Spring bean offering functions to SpEL expressions: its public static methods marked
 * {@link CustomSpelFunction}, registered under their method names by {@link #registerFunctions}.
 */
public interface CustomSpelFunctionProvider {

    /**
     * Marks a public static method of a provider as a SpEL function.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface CustomSpelFunction {
    }

    /**
     * Registers the functions of a provider in an evaluation context, e.g. as
     * <code>#getCMSUser()</code>.
     *
     * @param pProvider the provider
     * @param pContext the evaluation context
     */
    static void registerFunctions(CustomSpelFunctionProvider pProvider, StandardEvaluationContext pContext) {
        for (Method lMethod : pProvider.getClass().getMethods()) {
            if (lMethod.isAnnotationPresent(CustomSpelFunction.class) && Modifier.isStatic(lMethod.getModifiers())) {
                pContext.registerFunction(lMethod.getName(), lMethod);
            }
        }
    }
}
