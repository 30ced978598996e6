// A stand-in for the app's API server, which can't be had: an in-memory HTTPS server on
// 127.0.0.1 that answers the calls the app makes (users, contacts and drawing messages). It holds
// a throw-away certificate for the app's API host, made by the JDK's keytool, and a proxy that
// tunnels each CONNECT to it.
package com.lorlebex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LorlebexApiServer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** The app's API host, which the certificate is made out to. */
    private static final String HOST = "lorlebex-api.example";
    public static final String KEY_STORE_PASSWORD = "stand-in";

    /** User id to push token. */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    /** User id to (contact id to contact name). */
    public final Map<String, Map<String, String>> contacts = new ConcurrentHashMap<>();
    /** Recipient id to the messages waiting for that user. */
    public final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();

    private final HttpsServer mServer;
    private final ServerSocket mProxy;
    private final File mKeyStore;

    private LorlebexApiServer(HttpsServer server, ServerSocket proxy, File keyStore) {
        mServer = server;
        mProxy = proxy;
        mKeyStore = keyStore;
        mServer.createContext("/", this::handle);
    }

    public static LorlebexApiServer start() {
        try {
            File keyStore = File.createTempFile("lorlebex-api", ".p12");
            keyStore.deleteOnExit();
            keyStore.delete();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", KEY_STORE_PASSWORD,
                    "-alias", HOST, "-keyalg", "EC", "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST, "-validity", "1")
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);

            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            LorlebexApiServer server = new LorlebexApiServer(https, new ServerSocket(0, 50, InetAddress.getLoopbackAddress()), keyStore);
            server.mServer.start();
            new Thread(server::acceptTunnels).start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The port of the proxy that tunnels to this server. */
    public int getPort() {
        return mProxy.getLocalPort();
    }

    /** The PKCS12 store that holds the server's certificate, to be trusted by the client. */
    public File getKeyStore() {
        return mKeyStore;
    }

    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = mProxy.accept();
                new Thread(() -> tunnel(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers a CONNECT, whatever host it names, with a tunnel to this server. */
    private void tunnel(Socket client) {
        try (Socket connection = client;
             Socket server = new Socket(InetAddress.getLoopbackAddress(), mServer.getAddress().getPort())) {
            InputStream in = connection.getInputStream();
            // The request line and headers end with a blank line.
            int last = 0;
            while (last != 0x0d0a0d0a) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                last = last << 8 | b;
            }
            connection.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
            Thread up = new Thread(() -> pipe(in, server));
            up.start();
            pipe(server.getInputStream(), connection);
            up.join();
        } catch (IOException | InterruptedException e) {
            // The connection is gone.
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            copy(from, to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // One side has closed.
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            if (!sha256Hex(raw).equals(exchange.getRequestHeaders().getFirst("AUTH"))) {
                reply(exchange, 401, error("bad signature"));
                return;
            }
            String path = "POST".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getPath() : "";
            Map<String, String> form = parseForm(new String(raw, UTF_8));
            // The app appends its platform to every body.
            require(form, "platform");
            JsonObject result;
            switch (path) {
                case "/user/register":
                    result = register(form);
                    break;
                case "/contact/add":
                    result = addContact(form);
                    break;
                case "/contact/update":
                    result = updateContact(form);
                    break;
                case "/contact/remove":
                    result = removeContact(form);
                    break;
                case "/message/send":
                    result = sendMessage(form);
                    break;
                case "/message/get":
                    result = getMessages(form);
                    break;
                case "/message/remove":
                    result = removeMessages(form);
                    break;
                default:
                    reply(exchange, 404, error("not found"));
                    return;
            }
            reply(exchange, 200, result);
        } catch (BadRequest | IllegalArgumentException e) {
            reply(exchange, 400, error(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject register(Map<String, String> form) throws BadRequest {
        String token = require(form, "token");
        String id = form.get("id");
        if (isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        users.put(id, token);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        return result;
    }

    private synchronized JsonObject addContact(Map<String, String> form) throws BadRequest {
        String userId = registered(form, "user_id");
        String contactId = registered(form, "contact_user_id");
        String name = require(form, "name");
        boolean fromUrl = "true".equals(form.get("from_url"));
        String userName = fromUrl ? require(form, "user_name") : null;
        contactsOf(userId).put(contactId, name);
        if (fromUrl) {
            // The link's sender gets the adding user as a contact too.
            contactsOf(contactId).put(userId, userName);
        }
        return new JsonObject();
    }

    private synchronized JsonObject updateContact(Map<String, String> form) throws BadRequest {
        String userId = registered(form, "user_id");
        String contactId = registered(form, "contact_user_id");
        String name = require(form, "name");
        Map<String, String> userContacts = contacts.get(userId);
        if (userContacts == null || !userContacts.containsKey(contactId)) {
            throw new BadRequest("no such contact: " + contactId);
        }
        userContacts.put(contactId, name);
        return new JsonObject();
    }

    private synchronized JsonObject removeContact(Map<String, String> form) throws BadRequest {
        Map<String, String> userContacts = contacts.get(require(form, "user_id"));
        String contactId = require(form, "contact_user_id");
        if (userContacts != null) {
            userContacts.remove(contactId);
        }
        return new JsonObject();
    }

    private synchronized JsonObject sendMessage(Map<String, String> form) throws BadRequest {
        String fromId = registered(form, "from_user_id");
        List<String> toIds = Arrays.asList(require(form, "to_user_ids").split(","));
        for (String toId : toIds) {
            if (!users.containsKey(toId)) {
                throw new BadRequest("unknown recipient: " + toId);
            }
        }
        JsonElement drawing;
        try {
            drawing = new JsonParser().parse(require(form, "drawing"));
        } catch (JsonParseException e) {
            throw new BadRequest("drawing is not JSON");
        }
        if (!drawing.isJsonObject()) {
            throw new BadRequest("drawing is not a JSON object");
        }
        JsonObject fromUser = new JsonObject();
        fromUser.addProperty("id", fromId);
        fromUser.addProperty("name", form.get("from_user_name"));
        for (String toId : toIds) {
            JsonObject message = new JsonObject();
            message.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            message.add("from_user", fromUser.deepCopy());
            message.add("drawing", drawing.deepCopy());
            message.addProperty("app_version", form.get("app_version"));
            messagesOf(toId).add(message);
        }
        return new JsonObject();
    }

    private synchronized JsonObject getMessages(Map<String, String> form) throws BadRequest {
        JsonArray array = new JsonArray();
        List<JsonObject> userMessages = messages.get(registered(form, "user_id"));
        if (userMessages != null) {
            synchronized (userMessages) {
                for (JsonObject message : userMessages) {
                    array.add(message);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("messages", array);
        return result;
    }

    private synchronized JsonObject removeMessages(Map<String, String> form) throws BadRequest {
        List<JsonObject> userMessages = messages.get(registered(form, "user_id"));
        List<String> toRemove = Arrays.asList(require(form, "ids").split(","));
        if (userMessages != null) {
            synchronized (userMessages) {
                userMessages.removeIf(m -> m.has("id") && toRemove.contains(m.get("id").getAsString()));
            }
        }
        return new JsonObject();
    }

    private Map<String, String> contactsOf(String userId) {
        return contacts.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }

    private List<JsonObject> messagesOf(String userId) {
        return messages.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private String registered(Map<String, String> form, String field) throws BadRequest {
        String id = require(form, field);
        if (!users.containsKey(id)) {
            throw new BadRequest("unknown user: " + id);
        }
        return id;
    }

    private static String require(Map<String, String> form, String field) throws BadRequest {
        String value = form.get(field);
        if (isEmpty(value)) {
            throw new BadRequest("missing " + field);
        }
        return value;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static String sha256Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }
}
