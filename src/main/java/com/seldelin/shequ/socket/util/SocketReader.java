/*
 * Reader thread for the socket service. It sends the login message, then reads the socket in
 * chunks and buffers text until a closing <pagehsh> tag arrives, parsing each complete frame. A
 * payment-notice frame is broadcast under the message action for the manager's receiver. Reading
 * stops at end of stream, when the socket closes, or when the service's running flag clears.
 */
package com.seldelin.shequ.socket.util;

import android.content.Intent;
import android.util.Log;

import com.seldelin.shequ.model.NonCardPayResult;
import com.seldelin.shequ.socket.util.model.SocketData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.net.Socket;

class SocketReader extends Thread {
    private WeakReference<Socket> socketRef;
    /**
     * Holds text not yet ended by a closing tag. It persists across reads, so a frame split
     * between two chunks gets joined.
     */
    private final StringBuilder pending = new StringBuilder();
    final SocketService service;

    public SocketReader(SocketService service, Socket socket) {
        this.service = service;
        this.socketRef = new WeakReference<>(socket);
    }

    private void dispatchData(SocketData data)
    {
        // Only this event is acted on. Its results are cast to the pay result type before being
        // broadcast.
        if (data.getEvent().equals("free_card_payment_notice"))
        {
            NonCardPayResult results = (NonCardPayResult)data.getResults();
            Intent intent = new Intent("com.seldelin.shequ.message_ACTION");
            intent.putExtra("socketMessage", results);
            service.sendBroadcast(intent);
        }
    }

    // Takes the first non-empty body between <pagehsh> and </pagehsh> tags
    private void parseMessage(String result)
    {
        if (result != null)
        {
            String returnMessage = "";
            if (result.contains("<pagehsh>"))
            {
                // Any text before the first opening tag is discarded.
                result = result.substring(result.indexOf("<pagehsh>"));
                do
                {
                    if (!result.contains("<pagehsh>") || !result.contains("</pagehsh>"))
                        break;

                    int startIndex = result.indexOf("<pagehsh>");
                    int endIndex = result.indexOf("</pagehsh>");
                    String resultItem = result.substring(startIndex + "<pagehsh>".length(), endIndex);
                    do
                    {
                        // When openings are nested, only the text after the last one is kept. For
                        // example, "<pagehsh>a<pagehsh>b</pagehsh>" gives the item "a<pagehsh>b",
                        // which is trimmed to "b".
                        if (!resultItem.contains("<pagehsh>"))
                            break;

                        resultItem = resultItem.substring(resultItem.indexOf("<pagehsh>") + "<pagehsh>".length());
                    }
                    while (true);

                    returnMessage = resultItem;
                    if (!returnMessage.equals(""))
                        break;

                    // An empty body skips past its closing tag and tries the next pair.
                    result = result.substring(endIndex + "</pagehsh>".length());
                }
                while (true);

                if (!returnMessage.equals(""))
                {
                    Log.d("SocketService", "--->> result = " + returnMessage);
                    SocketData sdata = SocketMessages.parseSocketData(returnMessage);
                    dispatchData(sdata);
                }
            }
        }
    }

    @Override
    public void run() {
        super.run();
        Socket socket = socketRef.get();

        try {
            if (socket != null) {
                InputStream in = socket.getInputStream();
                Reader reader = new InputStreamReader(in);
                char b[] = new char[4096];
                int len;
                // Login is sent from this thread before the first read.
                service.sendLogin();

                while (!socket.isClosed() && !socket.isInputShutdown() && service.running) {
                    if ((len = reader.read(b)) == -1) break;

                    if (len > 0) {
                        // Any received data marks the server active, and the heart-beat task
                        // checks that flag.
                        service.serverActive = true;

                        String message = new String(b, 0, len);
                        Log.e("SocketService", "--->> message from server = " + message.trim());
                        pending.append(message);
                        int end;
                        // Each complete frame, up to and including its closing tag, is parsed and
                        // then removed. Text after it waits for the next read.
                        while ((end = pending.indexOf("</pagehsh>")) != -1) {
                            end += "</pagehsh>".length();
                            parseMessage(pending.substring(0, end));
                            pending.delete(0, end);
                        }
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
