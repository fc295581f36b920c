package com.welroro.ccb.sfw.domain;

import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
 * Receives the cache invalidation events: a message naming a domain class whose rows were changed
 * outside this server. The cached objects of the class are invalidated, and the
 * {@link DomainObjectCacheInvalidatorListener} beans are told, so that caches built from them are
 * reset.
 */
public class DomainObjectCacheInvalidator implements MessageListener {

    /**
     * Invalidates the class named by the message's text.
     */
    @Override
    public void onMessage(Message pMessage) {
        try {
            invalidate(Class.forName(((TextMessage) pMessage).getText().trim()));
        } catch (JMSException | ClassNotFoundException e) {
            throw new IllegalStateException("Cache invalidation event cannot be read", e);
        }
    }

    /**
     * Invalidates the cached objects of a class and tells the listeners.
     *
     * @param pClass the domain class
     */
    public static void invalidate(Class<?> pClass) {
        AbstractFactory.getServerSession().getIdentityMapAccessor().invalidateClass(pClass);
        for (DomainObjectCacheInvalidatorListener lListener : ApplicationContextHolder.getApplicationContext()
                .getBeansOfType(DomainObjectCacheInvalidatorListener.class).values()) {
            lListener.notify(null, pClass);
        }
    }
}
