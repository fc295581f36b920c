package com.welroro.ccb.sfw.service.support;

import java.util.List;

import org.springframework.core.GenericTypeResolver;

/**
 * A {@link ServiceSupport} for one domain class and its DTO.
 *
 * @param <T> the DTO class
 * @param <D> the domain class
 */
public class GenericServiceSupport<T, D> extends ServiceSupport {

    /**
     * @return all objects of the domain class
     */
    @SuppressWarnings("unchecked")
    public List<D> getAll() {
        Class<?>[] lTypes = GenericTypeResolver.resolveTypeArguments(getClass(), GenericServiceSupport.class);
        return getAll((Class<D>) lTypes[1]);
    }
}
