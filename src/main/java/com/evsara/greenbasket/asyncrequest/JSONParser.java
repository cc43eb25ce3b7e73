package com.evsara.greenbasket.asyncrequest;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches a URL and reads its body as a JSON object.
 */
public class JSONParser {

    /**
     * @return the parsed body, or null when the request fails or the body is not a JSON object
     */
    public JSONObject getJSONFromUrl(String url) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(new HttpGet(url));
            return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (Exception e) {
            Log.e("JSONParser", "Error reading " + url, e);
            return null;
        }
    }
}
