/*
 * Carries a response code and a message, set once by the constructor and read through getters; the
 * fields are package-visible, so this package can still write them.
 */
package com.brinedor.forecast.radar.weather.commongift.purchaseLib;

/**
 * The outcome of a billing call: a response code and its message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        this.mResponse = response;
        this.mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }
}
