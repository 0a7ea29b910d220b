/*
 * Receives the result a service component produced, together with a listener argument.
 */
package com.lorretec;

public interface ResultCallback {
    void onResult(ServiceComponent<?> service, Object result, ComponentListener result_info);
}
