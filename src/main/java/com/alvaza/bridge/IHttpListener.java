/*
 * Receives the body of an asynchronous HTTP post as a string.
 */
package com.alvaza.bridge;

public interface IHttpListener {
    void onResult(String result);
}
