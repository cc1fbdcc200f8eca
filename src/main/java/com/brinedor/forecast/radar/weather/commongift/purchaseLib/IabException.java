/*
 * Carries an IabResult as a checked exception: each constructor ends in the (result, cause) one,
 * which uses the result's message as the exception message and keeps the result for getResult.
 */
package com.brinedor.forecast.radar.weather.commongift.purchaseLib;

public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult result) {
        this(result, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult result, Exception cause) {
        super(result.getMessage(), cause);

        this.mResult = result;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getResult() {
        return this.mResult;
    }
}
