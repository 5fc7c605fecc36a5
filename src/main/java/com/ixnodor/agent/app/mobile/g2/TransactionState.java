/*
 * Collects the state of one HTTP exchange while it runs and carries it into the report. The public
 * fields can be set from outside the package; the package-private ones are written by the
 * connection wrapper in this package and read elsewhere through the getters. transactionData is
 * final, so each exchange keeps one counter object that the body streams update in place.
 */
package com.ixnodor.agent.app.mobile.g2;

import java.util.List;
import java.util.Map;

/**
 * One HTTP exchange as seen by the connection HttpInjector hands out. Times are milliseconds on
 * the Ixnodor clock, the *Micro names notwithstanding. MobileDispatcher fills endTimeMicro,
 * session_id and the memory figures when the exchange is reported.
 */
public class TransactionState {
    public long startTimeMicro;
    public long endTimeMicro;
    public long mem_free;
    public long mem_used;
    public String session_id;
    public String IXNODOR_REQUEST_INFO;
    public Map<String, List<String>> responseHeadersMap;
    public StackTraceElement[] threadStack;
    public String responseBody;

    String url;
    String httpMethod;
    String requestTrace;
    String requestID;
    String httpBody;
    /**
     * Stays 0 while no response status has been obtained.
     */
    int statusCode;
    int errorCode;
    final TransactionData transactionData = new TransactionData();

    public int getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getRequestTrace() {
        return requestTrace;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getHttpBody() {
        return httpBody;
    }

    /**
     * The HTTP status of a failed exchange when it is 400 or above; 0 when the failure has no
     * status (a network error).
     */
    public int getErrorCode() {
        return errorCode;
    }

    public TransactionData getTransactionData() {
        return transactionData;
    }

    /**
     * Byte counts of the bodies, and when the response head arrived: timestamp on the Ixnodor
     * clock (0 until then) and time, its distance from the start in ms.
     */
    public static class TransactionData {
        /**
         * Grows with each chunk read through the wrapped response stream, error bodies included.
         */
        long bytesReceived;
        /**
         * Grows only after each successful write to the wrapped request stream.
         */
        long bytesSent;
        long time;
        long timestamp;

        public long getBytesReceived() {
            return bytesReceived;
        }

        public long getBytesSent() {
            return bytesSent;
        }

        public long getTime() {
            return time;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
