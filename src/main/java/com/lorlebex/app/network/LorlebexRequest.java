/*
 * Sends a form-encoded Volley request. LorlebexService.PLATFORM is always added to the body, and
 * the AUTH header is computed from that same final body. The reply is decoded as text.
 */
package com.lorlebex.app.network;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request signed and form-encoded like the LorlebexService calls. The server's reply
 * text is handed to the listener.
 */
public class LorlebexRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private final String mBody;

    public LorlebexRequest(int method, String url, String body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        // Example: an empty or null body becomes PLATFORM alone, and "a=1" becomes "a=1&" followed
        // by PLATFORM.
        if (TextUtils.isEmpty(body)) {
            mBody = LorlebexService.PLATFORM;
        } else {
            mBody = body + "&" + LorlebexService.PLATFORM;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Computed from mBody, the exact text that getBody sends, so any change to the body
        // changes the header too.
        headers.put("AUTH", LorlebexRequestUtils.getSignature(mBody));
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return LorlebexService.CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        return mBody.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Uses the charset named in the reply's headers, and UTF-8 when none is given.
        Charset charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        return Response.success(new String(response.data, charset), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Called on the main thread by Volley with the decoded text.
        mListener.onResponse(response);
    }
}
