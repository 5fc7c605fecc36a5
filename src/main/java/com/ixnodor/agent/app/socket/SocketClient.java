/*
 * Sends queued text records to a recording server over one long-lived TCP socket. One daemon
 * thread, started along with the singleton, blocks on the queue and writes each record as UTF-8,
 * so records go out in the order they were added and callers never wait on the network. The socket
 * is opened lazily for the first record and dropped after any failure, so the next record opens a
 * new one.
 */
package com.ixnodor.agent.app.socket;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.util.CWUtil;

import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Record mode: queues "<IXNODOR_END>"-terminated records and writes them, in order, to one socket
 * to ConfManager.mrecord host:port on its own daemon thread. Records are taken only while the
 * server config enables the socket (isOpenSocket). After a write fails the socket is reopened for
 * the next record; the failed one is lost.
 */
public class SocketClient {
    private static SocketClient instance;
    private final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();

    public static synchronized SocketClient getInstance() {
        // The sender thread starts with the first getInstance call, and only once.
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    private SocketClient() {
        Thread sender = new Thread(new Runnable() {
            public void run() {
                send();
            }
        }, "IxnodorSocket");
        // Daemon, so the endless loop does not keep the process alive.
        sender.setDaemon(true);
        sender.start();
    }

    /**
     * @return whether the record was queued
     */
    public boolean addListData(String data) {
        // The flag is checked first, so with collection off nothing is queued; the queue is
        // created without a capacity, so offer succeeds whenever the flag is on.
        return CWUtil.isCollect(4) && queue.offer(data);
    }

    private void send() {
        Socket socket = null;
        while (true) {
            try {
                // Blocks until a record arrives; an interrupt here is the only way the loop ends.
                String data = queue.take();
                try {
                    if (socket == null) {
                        // Host and port are read only when a socket opens, so a changed target
                        // takes effect after the next failure.
                        socket = new Socket(ConfManager.mrecord.host, ConfManager.mrecord.port);
                    }
                    OutputStream os = socket.getOutputStream();
                    os.write(data.getBytes("UTF-8"));
                    os.flush();
                } catch (Exception ex) {
                    CLog.w("[IXNODOR]", "Record not sent : " + ex);
                    try {
                        // Any close failure, including one for a socket that never opened, is
                        // ignored.
                        socket.close();
                    } catch (Exception e) {
                    }
                    socket = null;
                }
            } catch (InterruptedException ex) {
                return;
            }
        }
    }
}
