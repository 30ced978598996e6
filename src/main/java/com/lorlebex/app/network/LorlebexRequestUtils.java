package com.lorlebex.app.network;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Helpers shared by the Retrofit interceptor and the Volley requests.
 */
public class LorlebexRequestUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Returns the request's body as text, or an empty string when it has none.
     */
    public static String bodyToString(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            // Writing into an in-memory buffer does not fail.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value of the AUTH header: the hex SHA-256 digest of the body's UTF-8 bytes.
     */
    public static String getSignature(String body) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every platform provides SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
