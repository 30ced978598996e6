/*
 * Sends the app's server calls over Volley: each method builds a form-encoded body string by hand,
 * wraps it in a POST LorlebexRequest to one endpoint, and adds it to the shared queue from
 * LorlebexVolley. The results reach the caller only through the given listener and error listener.
 * The field names match those in LorlebexService. Only free-text values (contact names, the
 * drawing, the user name) pass through Uri.encode; ids, the token and the app version are inserted
 * as they are.
 */
package com.lorlebex.app.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

public class LorlebexApi {

    private static final String BASE_URL = "https://lorlebex-api.example";

    private static final String REGISTER_URL = BASE_URL + "/user/register";
    private static final String CONTACT_ADD_URL = BASE_URL + "/contact/add";
    private static final String CONTACT_UPDATE_URL = BASE_URL + "/contact/update";
    private static final String SEND_MESSAGE = BASE_URL + "/message/send";
    private static final String GET_MESSAGES = BASE_URL + "/message/get";
    private static final String REMOVE_MESSAGES = BASE_URL + "/message/remove";
    private static final String CONTACT_REMOVE_URL = BASE_URL + "/contact/remove";


    /**
     * The listeners are raw types, so callers get an unchecked response object.
     */
    public static void userRegister(Context context, String lorlebexId, String fcmToken, Response.Listener listener, Response.ErrorListener errorListener) {
        String body = "token=" + fcmToken;
        // The id is sent only when non-empty, so the same endpoint serves both a first
        // registration with only a token and a re-registration that carries an id;
        // TextUtils.isEmpty also treats null as empty.
        if (!TextUtils.isEmpty(lorlebexId)) {
            body += "&id=" + lorlebexId;
        }
        LorlebexRequest lorlebexRequest = new LorlebexRequest(Request.Method.POST, REGISTER_URL, body, listener, errorListener);
        // The request is only queued here, and the method returns before any response arrives.
        LorlebexVolley.getInstance(context).addToRequestQueue(lorlebexRequest);
    }


    public static void contactAdd(Context context, String userId, String contactUserId, String contactName, Response.Listener listener, Response.ErrorListener errorListener) {
        String body = "user_id=" + userId + "&contact_user_id=" + contactUserId + "&name=" + Uri.encode(contactName);
        LorlebexRequest lorlebexRequest = new LorlebexRequest(Request.Method.POST, CONTACT_ADD_URL, body, listener, errorListener);
        LorlebexVolley.getInstance(context).addToRequestQueue(lorlebexRequest);
    }

    public static void contactUpdate(Context context, String userId, String contactUserId, String contactName, Response.Listener listener, Response.ErrorListener errorListener) {
        String body = "user_id=" + userId + "&contact_user_id=" + contactUserId + "&name=" + Uri.encode(contactName);
        LorlebexRequest lorlebexRequest = new LorlebexRequest(Request.Method.POST, CONTACT_UPDATE_URL, body, listener, errorListener);
        LorlebexVolley.getInstance(context).addToRequestQueue(lorlebexRequest);
    }

    public static void contactRemove(Context context, String userId, String contactUserId, Response.Listener listener, Response.ErrorListener errorListener) {
        String body = "user_id=" + userId + "&contact_user_id=" + contactUserId;
        LorlebexRequest lorlebexRequest = new LorlebexRequest(Request.Method.POST, CONTACT_REMOVE_URL, body, listener, errorListener);
        LorlebexVolley.getInstance(context).addToRequestQueue(lorlebexRequest);
    }

    public static void getMessages(Context context, String userId, Response.Listener listener, Response.ErrorListener errorListener) {
        String body = "user_id=" + userId;
        LorlebexRequest lorlebexRequest = new LorlebexRequest(Request.Method.POST, GET_MESSAGES, body, listener, errorListener);
        LorlebexVolley.getInstance(context).addToRequestQueue(lorlebexRequest);
    }

    public static void removeMessages(Context context, String myUserId, List<String> messagesToRemove, Response.Listener listener, Response.ErrorListener errorListener) {
        // An empty list sends nothing and never calls either listener, so callers must not wait
        // for a callback in that case.
        if (messagesToRemove.size() > 0) {
            String body = "user_id=" + myUserId + "&ids=";
            StringBuilder sb = new StringBuilder(body);
            for (String id : messagesToRemove) {
                sb.append(id).append(",");
            }

            // Removes the trailing comma left by the loop; for ids ["a","b"] the body ends
            // "&ids=a,b," and becomes "&ids=a,b". The size check above ensures that a comma, not
            // body text, is removed.
            body = sb.substring(0, sb.length() - 1);

            LorlebexRequest lorlebexRequest = new LorlebexRequest(Request.Method.POST, REMOVE_MESSAGES, body, listener, errorListener);
            LorlebexVolley.getInstance(context).addToRequestQueue(lorlebexRequest);
        }
    }

    public static void sendMessage(Context context, String userId, String userName, List<String> selectedContactsIds, String newDrawing, String appVersion, Response.Listener listener, Response.ErrorListener errorListener) {
        // As in removeMessages, with no recipients nothing is queued and neither listener fires.
        if (selectedContactsIds.size() > 0) {
            String body = "from_user_id=" + userId + "&drawing=" + Uri.encode(newDrawing) + "&app_version=" + appVersion + "&from_user_name=" + Uri.encode(userName) + "&to_user_ids=";
            StringBuilder sb = new StringBuilder(body);
            for (String id : selectedContactsIds) {
                sb.append(id).append(",");
            }

            // Trims the final comma so that to_user_ids is a plain comma-joined list, such as
            // "x,y".
            body = sb.substring(0, sb.length() - 1);

            LorlebexRequest lorlebexRequest = new LorlebexRequest(Request.Method.POST, SEND_MESSAGE, body, listener, errorListener);
            LorlebexVolley.getInstance(context).addToRequestQueue(lorlebexRequest);
        }
    }
}
