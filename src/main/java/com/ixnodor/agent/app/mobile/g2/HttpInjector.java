/*
 * Wraps each HTTP(S) connection the app opens so that every exchange is timed, counted and
 * reported. The wrapper forwards every call to the real connection, while the response getters,
 * the body streams and disconnect update one shared TransactionState along the way. responded
 * takes status, headers and the time to the first response once; the wrapped streams add body byte
 * counts and, for error statuses, copy the error body. An AtomicBoolean lets only the first of the
 * success and failure paths send the state, so an exchange is reported at most once.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.CWUtil;
import com.ixnodor.agent.app.util.IxnodorTimer;
import com.ixnodor.agent.app.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stands in for URL.openConnection in instrumented code. HTTP(S) connections come back wrapped, so
 * that each exchange is timed and reported once to MobileDispatcher: when the response body has
 * been read or closed, or at disconnect once the status is known, and at once on a failure.
 */
public class HttpInjector {
    /**
     * Request header carrying the request id when the server config asks for it (isCollect(7));
     * the same response header, when a server answers with one, becomes the request trace.
     */
    private static final String INFO_HEADER = "IXNODOR_REQUEST_INFO";
    // Request body bytes kept when post parameters are collected (isCollect(6)).
    private static final int BODY_LIMIT = 1024;

    /**
     * Fails as url.openConnection() does, including the NullPointerException for a null url.
     * Connections of other protocols are returned unwrapped.
     */
    public static URLConnection openConnection(URL url) throws IOException {
        URLConnection c = url.openConnection();
        // A connection that is not an HttpURLConnection, such as one for a file URL, is returned
        // as it came and is not measured.
        return (c instanceof HttpURLConnection) ? new Connection((HttpURLConnection) c) : c;
    }

    public static String getRequestID() {
        // A fresh unique id on every call; each Connection takes one when it is created.
        return StringUtil.getUniqueID();
    }

    /**
     * Delegates every call to the real connection and keeps the TransactionState up to date.
     */
    static class Connection extends HttpURLConnection {
        /**
         * The real connection; the wrapper's inherited state is never used, so every method reads
         * and writes through this field.
         */
        private final HttpURLConnection c;
        /**
         * Filled in step by step during the exchange and handed to MobileDispatcher when the
         * exchange is reported.
         */
        private final TransactionState ts = new TransactionState();
        /**
         * Set by the first claim, so any later report or failure sends nothing.
         */
        private final AtomicBoolean reported = new AtomicBoolean();
        /**
         * Non-null only when post parameters were collected at construction; it holds at most
         * BODY_LIMIT bytes.
         */
        private final ByteArrayOutputStream body;
        // The error body (status 400 and above) as the app reads it, for the error row.
        private final ByteArrayOutputStream error = new ByteArrayOutputStream();

        Connection(HttpURLConnection c) {
            super(c.getURL());
            this.c = c;
            // The start is taken when the connection is wrapped, so the response time counts from
            // here and includes connect and any request body write.
            ts.startTimeMicro = IxnodorTimer.getIxnodorTimeMilli();
            ts.url = c.getURL().toString();
            ts.requestID = getRequestID();
            // The stack of the thread opening the connection, taken now because the report may
            // come later from a different call.
            ts.threadStack = Thread.currentThread().getStackTrace();
            if (CWUtil.isCollect(7)) {
                ts.IXNODOR_REQUEST_INFO = ts.requestID;
                // Set on the real connection before it connects, so the header goes out with the
                // request and matches ts.requestID.
                c.setRequestProperty(INFO_HEADER, ts.requestID);
            }
            // Decided once per connection; a later config change neither starts nor stops body
            // capture for it.
            body = CWUtil.isCollect(6) ? new ByteArrayOutputStream() : null;
        }

        // Status and headers are taken once, at the first sign of a response.
        private void responded() {
            TransactionState.TransactionData d = ts.transactionData;
            // A non-zero timestamp means the response was already taken, so only the first call
            // records it.
            if (d.timestamp != 0) {
                return;
            }
            try {
                ts.statusCode = c.getResponseCode();
            } catch (IOException e) {
                // Without a status nothing is recorded, and timestamp stays 0 so a later call
                // tries again.
                return;
            }
            d.timestamp = IxnodorTimer.getIxnodorTimeMilli();
            // Time to the response head in ms: a start of 10000 and a response at 10250 give 250.
            d.time = d.timestamp - ts.startTimeMicro;
            ts.responseHeadersMap = c.getHeaderFields();
            // Null when the server sends no such header.
            ts.requestTrace = c.getHeaderField(INFO_HEADER);
        }

        private boolean claim() {
            // Atomic, so two threads finishing at the same moment cannot both report.
            if (!reported.compareAndSet(false, true)) {
                return false;
            }
            // Method and bodies are copied only at claim, after the app has finished writing and
            // reading them.
            ts.httpMethod = c.getRequestMethod();
            if (body != null) {
                ts.httpBody = body.toString();
            }
            // An empty buffer leaves responseBody unset, as for a 2xx response, whose bytes are
            // never copied.
            if (error.size() > 0) {
                ts.responseBody = error.toString();
            }
            return true;
        }

        private void report() {
            // An exchange with no status, such as one disconnected before any response, is not
            // reported here; only failed reports without one.
            if (ts.statusCode > 0 && claim()) {
                MobileDispatcher.insertHttpEvent(ts);
            }
        }

        /**
         * probe: the exception came while asking for the response, which the connection then
         * remembers, so reading the status does not send the request again.
         */
        private IOException failed(IOException e, boolean probe) {
            if (probe) {
                responded();
            }
            // A network failure leaves statusCode at 0, so errorCode stays 0 as well.
            if (CWUtil.isHttpError(ts.statusCode)) {
                ts.errorCode = ts.statusCode;
            }
            // A failure that comes after a success was already sent is dropped, and vice versa.
            if (claim()) {
                MobileDispatcher.insertHttpEvent(ts, e);
            }
            // Returned so callers can write throw failed(...) and rethrow the original exception
            // unchanged.
            return e;
        }

        @Override
        public void connect() throws IOException {
            try {
                c.connect();
            } catch (IOException e) {
                // Nothing is probed here; the report carries whatever status is already known,
                // usually none.
                throw failed(e, false);
            }
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            try {
                // The request body stream is wrapped so its bytes are counted and, when asked,
                // kept.
                return new Out(c.getOutputStream());
            } catch (IOException e) {
                throw failed(e, false);
            }
        }

        @Override
        public InputStream getInputStream() throws IOException {
            try {
                InputStream in = c.getInputStream();
                // Getting the input stream means the response head has arrived, so status and
                // timing are taken before any body is read.
                responded();
                return new In(in);
            } catch (IOException e) {
                // probe is true because getInputStream throws for error statuses such as 404, and
                // that status is still worth recording.
                throw failed(e, true);
            }
        }

        @Override
        public InputStream getErrorStream() {
            InputStream in = c.getErrorStream();
            // Null means there is no error body, as for a successful status, and is passed through
            // unwrapped.
            if (in == null) {
                return null;
            }
            responded();
            // Wrapped so the error body is both counted and copied for the error row.
            return new In(in);
        }

        @Override
        public int getResponseCode() throws IOException {
            try {
                int code = c.getResponseCode();
                // On later calls responded returns at once, so only the first call reads status
                // and headers again.
                responded();
                return code;
            } catch (IOException e) {
                throw failed(e, true);
            }
        }

        @Override
        public String getResponseMessage() throws IOException {
            try {
                String m = c.getResponseMessage();
                responded();
                return m;
            } catch (IOException e) {
                throw failed(e, true);
            }
        }

        @Override
        public void disconnect() {
            // Disconnect first, then report: a status learned earlier lets an exchange whose body
            // was never read still be sent.
            c.disconnect();
            report();
        }

        @Override
        public boolean usingProxy() {
            return c.usingProxy();
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            c.setRequestMethod(method);
        }

        @Override
        public String getRequestMethod() {
            return c.getRequestMethod();
        }

        @Override
        public void setRequestProperty(String key, String value) {
            c.setRequestProperty(key, value);
        }

        @Override
        public void addRequestProperty(String key, String value) {
            c.addRequestProperty(key, value);
        }

        @Override
        public String getRequestProperty(String key) {
            return c.getRequestProperty(key);
        }

        @Override
        public Map<String, List<String>> getRequestProperties() {
            return c.getRequestProperties();
        }

        @Override
        public String getHeaderField(String name) {
            return c.getHeaderField(name);
        }

        @Override
        public String getHeaderField(int n) {
            return c.getHeaderField(n);
        }

        @Override
        public String getHeaderFieldKey(int n) {
            return c.getHeaderFieldKey(n);
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            return c.getHeaderFields();
        }

        @Override
        public void setDoInput(boolean v) {
            c.setDoInput(v);
        }

        @Override
        public boolean getDoInput() {
            return c.getDoInput();
        }

        @Override
        public void setDoOutput(boolean v) {
            c.setDoOutput(v);
        }

        @Override
        public boolean getDoOutput() {
            return c.getDoOutput();
        }

        @Override
        public void setUseCaches(boolean v) {
            c.setUseCaches(v);
        }

        @Override
        public boolean getUseCaches() {
            return c.getUseCaches();
        }

        @Override
        public void setConnectTimeout(int timeout) {
            c.setConnectTimeout(timeout);
        }

        @Override
        public int getConnectTimeout() {
            return c.getConnectTimeout();
        }

        @Override
        public void setReadTimeout(int timeout) {
            c.setReadTimeout(timeout);
        }

        @Override
        public int getReadTimeout() {
            return c.getReadTimeout();
        }

        @Override
        public void setInstanceFollowRedirects(boolean v) {
            c.setInstanceFollowRedirects(v);
        }

        @Override
        public boolean getInstanceFollowRedirects() {
            return c.getInstanceFollowRedirects();
        }

        @Override
        public void setChunkedStreamingMode(int chunklen) {
            c.setChunkedStreamingMode(chunklen);
        }

        @Override
        public void setFixedLengthStreamingMode(int contentLength) {
            c.setFixedLengthStreamingMode(contentLength);
        }

        @Override
        public void setFixedLengthStreamingMode(long contentLength) {
            c.setFixedLengthStreamingMode(contentLength);
        }

        @Override
        public String toString() {
            // Shows the real connection, so logs look as they would without the wrapper.
            return c.toString();
        }

        /**
         * Counts the body bytes and keeps an error body; the end of the body, its close or a
         * read failure reports the exchange.
         */
        private class In extends FilterInputStream {
            In(InputStream in) {
                super(in);
            }

            private int count(byte[] b, int off, int n) {
                // A negative count means the end of the body, where the exchange is reported: a 2
                // KB body read in 1 KB chunks is reported on the third read, which returns -1.
                if (n < 0) {
                    report();
                } else {
                    ts.transactionData.bytesReceived += n;
                    // Only the bodies of error statuses are copied, in full, as the app reads
                    // them.
                    if (CWUtil.isHttpError(ts.statusCode)) {
                        error.write(b, off, n);
                    }
                }
                return n;
            }

            @Override
            public int read() throws IOException {
                try {
                    int b = in.read();
                    // Wraps the single byte so it goes through the array path; -1 passes through
                    // as the end of the stream and adds nothing.
                    count(new byte[] { (byte) b }, 0, b < 0 ? -1 : 1);
                    return b;
                } catch (IOException e) {
                    // A read failure reports the exchange with its exception, unless the end of
                    // the body already reported it.
                    throw failed(e, false);
                }
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                try {
                    // A read that returns 0 adds nothing and does not report.
                    return count(b, off, in.read(b, off, len));
                } catch (IOException e) {
                    throw failed(e, false);
                }
            }

            @Override
            public void close() throws IOException {
                try {
                    // finally reports even when close itself throws; the close exception still
                    // propagates.
                    in.close();
                } finally {
                    report();
                }
            }
        }

        // Counts the request body and keeps its first BODY_LIMIT bytes when asked to.
        private class Out extends FilterOutputStream {
            Out(OutputStream out) {
                super(out);
            }

            @Override
            public void write(int b) throws IOException {
                // Goes through the array path so single bytes are counted and kept in the same
                // way.
                write(new byte[] { (byte) b }, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                try {
                    // Bytes are counted only after the real write succeeds, so a failed write adds
                    // nothing.
                    out.write(b, off, len);
                } catch (IOException e) {
                    throw failed(e, false);
                }
                ts.transactionData.bytesSent += len;
                if (body != null) {
                    // Keeps only what fits under BODY_LIMIT: with 1000 bytes kept, a 100-byte
                    // write stores 24, and once the buffer is full later writes store 0.
                    body.write(b, off, Math.min(len, BODY_LIMIT - body.size()));
                }
            }
        }
    }
}
