package com.welroro.ccb.sfw.utilities;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.springframework.stereotype.Component;

/**
 * Hands the responses of asynchronous requests to the threads waiting for them: one thread sends
 * a request and calls {@link #blockUntilResponse}, a listener receiving the response calls
 * {@link #requestCompleted} with the request id.
 */
@Component("requestHelper")
public class RequestHelper {

    private final Map<Long, CompletableFuture<Object>> _responses = new ConcurrentHashMap<Long, CompletableFuture<Object>>();

    /**
     * Waits for the response of a request.
     *
     * @param pRequestId the request id
     * @param pTimeout the longest wait in milliseconds
     * @return the response, or <code>null</code> if none arrived in time
     */
    public Object blockUntilResponse(long pRequestId, int pTimeout) {
        CompletableFuture<Object> lResponse = _responses.computeIfAbsent(pRequestId, k -> new CompletableFuture<Object>());
        try {
            return lResponse.get(pTimeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | ExecutionException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            _responses.remove(pRequestId);
        }
    }

    /**
     * Hands over the response of a request, also if the waiting thread has not started to wait yet.
     *
     * @param pRequestId the request id
     * @param pResponse the response
     */
    public void requestCompleted(Long pRequestId, Object pResponse) {
        _responses.computeIfAbsent(pRequestId, k -> new CompletableFuture<Object>()).complete(pResponse);
    }
}
