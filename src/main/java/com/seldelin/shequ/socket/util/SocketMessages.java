/*
 * Builds outgoing login and heartbeat messages as JSON tagged with an event name. It also turns
 * incoming JSON into an event and its results.
 */
package com.seldelin.shequ.socket.util;

import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.socket.util.model.SocketData;
import com.seldelin.shequ.socket.util.model.SocketHeartBeat;
import com.seldelin.shequ.socket.util.model.SocketLogin;

import java.util.Map;

public class SocketMessages {
    public static String buildLoginMessage(String userId) {
        SocketLogin login = new SocketLogin();
        login.setUser_id(userId);

        // The user id is sent as a string.
        String loginMessage = JsonUtils.toJsonWithEvent("login", login);
        return loginMessage;
    }

    public static String buildHeartBeatMessage(String content) {
        SocketHeartBeat heartBeat = new SocketHeartBeat();
        heartBeat.setContent(content);

        String heartBeatMessage = JsonUtils.toJsonWithEvent("heartbeat", heartBeat);
        return heartBeatMessage;
    }

    /**
     * Returns null when the parser gives null or an empty map. Otherwise the event is cast to
     * String and the results are stored as they are.
     */
    public static SocketData parseSocketData(String result)
    {
        Map<String, Object> data = JsonUtils.parseSocketMessage(result);
        SocketData sdata = null;
        if (data != null && !data.isEmpty())
        {
            sdata = new SocketData();
            sdata.setEvent((String)data.get("event"));
            sdata.setResults(data.get("results"));
        }
        return sdata;
    }
}
