// Stands in for ConnectSDK's ResponseListener (com.connectsdk.service.capability.listeners).
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

/**
 * The answer to one command sent to a device, delivered on the main thread.
 */
public interface ResponseListener<T> {

    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
