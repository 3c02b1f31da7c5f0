/*
 * Converts between JSON text and the app's model objects using one shared Jackson ObjectMapper.
 * The envelope parsers expect a server reply in which "success" equal to the integer 1 marks
 * success, "code" holds the failure code and "results" holds the payload. They read the text once
 * as a Map to check that flag, then again as a tree to map "results" into the requested type.
 * Every public parse method first turns off failure on unknown properties on the shared mapper,
 * and the setting stays for all later reads. The writers build outgoing envelopes, toSignedJson
 * adding a session id and an MD5 time check; each writer logs a serialization failure and returns
 * null.
 */
package com.seldelin.shequ.common.utils.http;

import android.util.Log;

import com.android.myVolley.VolleyError;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.model.NonCardPayResult;
import com.seldelin.shequ.model.NotificationCenter;
import com.seldelin.shequ.model.User;
import com.seldelin.shequ.socket.util.model.SocketHeartBeat;
import com.seldelin.shequ.socket.util.model.SocketLogin;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig.Feature;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

public class JsonUtils {
    /**
     * Shared by every method; the parse methods change its deserialization config in place, so
     * that change applies to every later read on any thread.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * 解析通知中心信息
     *
     * @param response
     * @return
     * @throws com.android.myVolley.VolleyError
     */
    public static NotificationCenter parseNotificationCenter(String response) throws VolleyError {
        NotificationCenter notificationCenter = null;
        // Null or empty input skips parsing and returns null; the whole text maps directly onto
        // NotificationCenter, with no success-flag check.
        if (response != null && !response.equals("")) {
            mapper.getDeserializationConfig().set(Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                notificationCenter = mapper.readValue(response, NotificationCenter.class);
            } catch (JsonParseException e) {
                Log.e("jsonToBean", "JsonParseException: " + e.toString());
                // Each Jackson failure is wrapped in a VolleyError so that callers such as
                // MyRequest can report it as a request error.
                throw new VolleyError(e);
            } catch (JsonMappingException e) {
                Log.e("jsonToBean", "JsonMappingException: " + e.toString());
                throw new VolleyError(e);
            } catch (IOException e) {
                Log.e("jsonToBean", "IOException: " + e.toString());
                throw new VolleyError(e);
            }
        }
        return notificationCenter;
    }

    /**
     * 将任意对象转换为json数据
     *
     * @param object 对象
     * @return json数据
     */
    public static String toJson(Object object) {
        String json = null;
        try {
            // Serialization failures are only logged, so callers receive null rather than an
            // exception.
            json = mapper.writeValueAsString(object);
        } catch (JsonGenerationException e) {
            Log.e("toJson", "JsonGenerationException: " + e.toString());
        } catch (JsonMappingException e) {
            Log.e("toJson", "JsonMappingException: " + e.toString());
        } catch (IOException e) {
            Log.e("toJson", "IOException: " + e.toString());
        }
        return json;
    }

    /**
     * 封装成带事件类型的json对象
     *
     * @param event   事件类型
     * @param results 对象
     * @return json数据
     */
    public static String toJsonWithEvent(String event, Object results) {
        String json = null;
        // HashMap has no fixed key order, so "event" may appear before or after "results" in the
        // output.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("results", results);
        map.put("event", event);
        try {
            json = mapper.writeValueAsString(map);
        } catch (JsonGenerationException e) {
            Log.e("toJson", "JsonGenerationException: " + e.toString());
        } catch (JsonMappingException e) {
            Log.e("toJson", "JsonMappingException: " + e.toString());
        } catch (IOException e) {
            Log.e("toJson", "IOException: " + e.toString());
        }
        return json;
    }

    /**
     * 封装成不带事件类型得到json
     *
     * @param results 对象
     * @return json数据
     */
    public static String toSignedJson(Map<String, Object> results, String source) {
        String json = null;
        Map<String, Object> map = new HashMap<String, Object>();
        Calendar calendar = Calendar.getInstance();
        //此处为什么获取当前时间只取长度为10的字符串？？？？？大家猜测呢？？？？
        String time = (calendar.getTimeInMillis() + "").substring(0, 10);
        // keycode is the MD5 of the date string followed by the fixed salt, so it changes every
        // second and can be recomputed from the date field and the same salt.
        String unSign = time + "YOUR_KEYCODE_SALT";
        // Uses the stored session id, or an empty string when none has been saved.
        String sid = VolleyApplication.getSystemPreferences().getString("userSID", "");
        map.put("sid", sid);
        map.put("date", time);
        map.put("keycode", md5(unSign));
        map.put("results", results);
        try {
            json = mapper.writeValueAsString(map);
        } catch (JsonGenerationException e) {
            Log.e("toJson", "JsonGenerationException: " + e.toString());
        } catch (JsonMappingException e) {
            Log.e("toJson", "JsonMappingException: " + e.toString());
        } catch (IOException e) {
            Log.e("toJson", "IOException: " + e.toString());
        }
        return json;
    }

    /**
     * 解析To使用
     *
     * @param json
     * @param cls
     * @return
     */
    public static <T> List<T> parseList(String json, Class<T> cls)
            throws VolleyError {
        // Null or empty input returns null. An envelope with neither "success" nor "statu" returns
        // an empty list. One with "statu" but no "success" has its results mapped without any flag
        // check.
        List<T> temp = new ArrayList<T>();
        if (json != null && !json.equals("")) {
            boolean isSuccess = false;
            mapper.getDeserializationConfig().set(Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                Map map = mapper.readValue(json, Map.class);
                if (map.containsKey("success")) {
                    isSuccess = true;
                }
                if (isSuccess) {
                    // JSON 1 reads as Integer 1, so equals holds; "1", true or 1.0 fail it and
                    // raise a VolleyError built from the "code" field.
                    if (!map.get("success").equals(1)) {
                        throw new VolleyError((Integer) map.get("code"));
                    }
                    JsonNode jsonNodes = mapper.readTree(json);
                    JsonNode node = jsonNodes.get("results");
                    // collectionType builds the ArrayList-of-cls type, so each element is mapped
                    // to cls rather than left as a Map.
                    temp = mapper.readValue(node, TypeFactory.collectionType(ArrayList.class, cls));
                } else if (!map.containsKey("statu")) {
                    return temp;
                } else {
                    JsonNode jsonNodes = mapper.readTree(json);
                    JsonNode node = jsonNodes.get("results");
                    temp = mapper.readValue(node, TypeFactory.collectionType(ArrayList.class, cls));
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
                Log.e("parseJsonToList", "JsonParseException: " + e.toString());
                throw new VolleyError(e);
            } catch (JsonMappingException e) {
                Log.e("parseJsonToList", "JsonMappingException: " + e.toString());
                throw new VolleyError(e);
            } catch (IOException e) {
                Log.e("parseJsonToList", "IOException: " + e.toString());
                throw new VolleyError(e);
            }
        } else {
            temp = null;
        }
        return temp;
    }

    public static int checkResult(String json) throws VolleyError {
        // Every path that does not throw returns 1, which MyRequest delivers as the response
        // value.
        int result = 1;
        if (json != null && json.equals("")) {

        }
        Map map = new HashMap();
        mapper.getDeserializationConfig().set(Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            map = mapper.readValue(json, Map.class);
            if (!map.get("success").equals(1)) {
                throw new VolleyError((Integer) map.get("code"));
            }
        } catch (JsonParseException e) {
            Log.e("JsonForResult", "JsonParseException: " + e.toString());
            throw new VolleyError(e);
        } catch (JsonMappingException e) {
            Log.e("JsonForResult", "JsonMappingException: " + e.toString());
            throw new VolleyError(e);
        } catch (IOException e) {
            Log.e("JsonForResult", "IOException: " + e.toString());
            throw new VolleyError(e);
        }
        return result;
    }

    public static <T> T parseBean(String json, Class<T> cls) throws VolleyError {
        T object = null;
        if (json != null && !json.equals("")) {
            mapper.getDeserializationConfig().set(Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                Map map = mapper.readValue(json, Map.class);
                // Any "success" value other than Integer 1 throws with the "code" field; empty
                // input returns null without parsing.
                if (map.get("success").equals(1)) {
                    JsonNode jsonNodes = mapper.readTree(json);
                    JsonNode node = jsonNodes.get("results");
                    object = mapper.readValue(node, cls);
                } else {
                    throw new VolleyError((Integer) map.get("code"));
                }
            } catch (JsonParseException e) {
                Log.e("jsonToBean", "JsonParseException: " + e.toString());
                throw new VolleyError(e);
            } catch (JsonMappingException e) {
                Log.e("jsonToBean", "JsonMappingException: " + e.toString());
                throw new VolleyError(e);
            } catch (IOException e) {
                Log.e("jsonToBean", "IOException: " + e.toString());
                throw new VolleyError(e);
            }
        }
        return object;
    }

    public static User parseUser(String json) throws VolleyError {
        if (json != null && json.equals("")) {

        }
        mapper.getDeserializationConfig().set(Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            Map map = mapper.readValue(json, Map.class);
            if (!map.get("success").equals(1)) {
                throw new VolleyError((Integer) map.get("code"));
            }
            JsonNode jsonNode = mapper.readTree(json);
            // The user object sits two levels down, at results.accountInfo; after mapping, the
            // account type is set to 1 whatever the JSON held.
            JsonNode user = jsonNode.get("results").get("accountInfo");
            User mUser = mapper.readValue(user, User.class);
            mUser.setAccountType(1);
            return mUser;
        } catch (JsonParseException e) {
            Log.e("JsonForResult", "JsonParseException: " + e.toString());
            throw new VolleyError(e);
        } catch (JsonMappingException e) {
            Log.e("JsonForResult", "JsonMappingException: " + e.toString());
            throw new VolleyError(e);
        } catch (IOException e) {
            Log.e("JsonForResult", "IOException: " + e.toString());
            throw new VolleyError(e);
        }
    }

    /**
     * A lenient variant: it maps the whole text to cls with no envelope check and returns null on
     * any failure instead of throwing.
     */
    public static <T> T parseObject(String json, Class<T> cls) {
        T object = null;
        if (json != null && !json.equals("")) {
            mapper.getDeserializationConfig().set(Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                object = mapper.readValue(json, cls);
            } catch (JsonParseException e) {
                Log.e("jsonToBean", "JsonParseException: " + e.toString());
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Re-reads the text so that "results" can be mapped to a concrete class; returns null if
     * reading or mapping fails.
     */
    private static Object parseResultNode(String json, Class cls) {
        Object object = null;
        try {
            JsonNode jsonNode = mapper.readTree(json);
            JsonNode node = jsonNode.get("results");
            object = mapper.readValue(node, cls);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return object;
    }

    public static String parseString(String json) throws VolleyError {
        if (json != null && json.equals("")) {

        }
        mapper.getDeserializationConfig().set(Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            Map map = mapper.readValue(json, Map.class);
            if (!map.get("success").equals(1)) {
                throw new VolleyError((Integer) map.get("code"));
            }
            JsonNode jsonNodes = mapper.readTree(json);
            JsonNode node = jsonNodes.get("results");
            // The "results" node must hold a value convertible to String.
            return mapper.readValue(node, String.class);
        } catch (JsonParseException e) {
            Log.e("JsonForResult", "JsonParseException: " + e.toString());
            throw new VolleyError(e);
        } catch (JsonMappingException e) {
            Log.e("JsonForResult", "JsonMappingException: " + e.toString());
            throw new VolleyError(e);
        } catch (IOException e) {
            Log.e("JsonForResult", "IOException: " + e.toString());
            throw new VolleyError(e);
        }
    }

    /**
     * Reads the top-level "url" field directly, with no success check; returns null for empty
     * input or on a read failure.
     */
    public static String parseUrl(String response) {
        if (response == null || response.isEmpty()) {
            return null;
        }
        mapper.getDeserializationConfig().set(Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String picUrl = null;
        try {
            JsonNode jsonNodes = mapper.readTree(response);
            JsonNode node = jsonNodes.get("url");
            picUrl = mapper.readValue(node, String.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return picUrl;
    }

    public static Map<String, Object> parseSocketMessage(String json) {
        Map<String, Object> map = null;
        if (json != null && !json.equals("")) {
            mapper.getDeserializationConfig().set(Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                map = mapper.readValue(json, Map.class);
                // The event name selects the class for "results", and the typed object replaces
                // the raw map in the returned map. For example, {"event":"login","results":{...}}
                // yields results as a SocketLogin. Any other event leaves results null.
                String event = (String) map.get("event");
                Object object = null;
                if (event.equals("heartbeat")) {
                    object = parseResultNode(json, SocketHeartBeat.class);
                } else if (event.equals("login")) {
                    object = parseResultNode(json, SocketLogin.class);
                } else if (event.equals("free_card_payment_notice")) {
                    object = parseResultNode(json, NonCardPayResult.class);
                }
                map.put("results", object);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes as lowercase hex: a 16-byte digest gives 32
     * characters.
     */
    public static String md5(String string) {
        MessageDigest digest = null;
        byte[] hash = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(string.getBytes("UTF-8"));
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            hash = digest.digest();
        } catch (UnsupportedEncodingException e) {
            hash = digest.digest();
        }
        StringBuffer hex = new StringBuffer();

        for (int i = 0; i < hash.length; i++) {
            // Pads single-digit bytes: 0x0A gives "a", which is written as "0a". Masking with 0xFF
            // makes a byte of -1 print as "ff" instead of a negative value.
            if (Integer.toHexString((0xFF & hash[i])).length() == 1) {
                hex.append("0").append(Integer.toHexString((0xFF & hash[i])));
            } else {
                hex.append(Integer.toHexString(0xFF & hash[i]));
            }
        }
        return hex.toString();
    }
}
