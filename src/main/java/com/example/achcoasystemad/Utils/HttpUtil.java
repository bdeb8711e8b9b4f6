package com.example.achcoasystemad.Utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * The app's request queue, answers read through Gson, and GET URLs built by appending params as
 * key=value pairs joined with '&'.
 */
public class HttpUtil {
    private static RequestQueue requestQueue;

    /** The app's one request queue: its dispatcher threads start once and serve every screen. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /** The server's answer read as type, or null when it is empty or not JSON (an error page). */
    public static <T> T fromJson(String response, Class<T> type) {
        try {
            return new Gson().fromJson(response, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String getRequestUrl(String baseUrl, Map<String,Object> params) {
        // An empty map returns baseUrl unchanged; a null map throws.
        if (params.size() > 0) {
            StringBuilder uri = new StringBuilder(baseUrl + "?");
            Set<String> keys = params.keySet();
            for (String key : keys) {
                uri.append(key + "=");
                // A null value yields "key=" with an empty value.
                if (params.get(key) == null) {
                    uri.append("&");
                } else {
                    // Only values are encoded, with the platform default charset; keys are
                    // appended raw.
                    uri.append(URLEncoder.encode(params.get(key).toString()) + "&");
                }
            }
            // Removes the trailing '&' left by the last pair.
            uri.deleteCharAt(uri.length() - 1);
            return uri.toString();
        } else {
            return baseUrl;
        }
    }
}
