/*
 * Callback contract that hands a received message string to a listener.
 */
package com.miverio.eatggy;

public interface MessageListenerInterface {
    public void messageReceived(String message);
}
