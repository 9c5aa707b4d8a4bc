// Stands in for ConnectSDK's ServiceCommandError (com.connectsdk.service.command).
package com.connectsdk.service.command;

/**
 * A command the device did not answer, or answered with an HTTP error code.
 */
public class ServiceCommandError extends Error {

    public ServiceCommandError(String message) {
        super(message);
    }
}
