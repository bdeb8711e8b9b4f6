package com.example.achcoasystemad.Utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * Builds a GET URL by appending params as key=value pairs joined with '&'.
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
