/*
 * Stand-in for the SDK's gateway, the server that HttpPoster.post reaches: an HTTPS server on
 * loopback with a certificate for localhost made here by keytool. It answers the CSRF token,
 * "alibaba.aliqin.pns.mobile.get" (a token's access code redeemed for its number),
 * "alibaba.aliqin.pns.number.verify" (PASS or REJECT against the typed number) and the record
 * upload. start() also points HttpPoster (the "auth.gateway.url" property) and the JVM's trust
 * store at it.
 */
package gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Gateway {
    private static final String PASSWORD = "gateway";
    private static HttpsServer server;

    public static synchronized String start() throws Exception {
        File store = new File(System.getProperty("java.io.tmpdir"), "auth-gateway-localhost.p12");
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        if (server == null) {
            if (!store.exists()) {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
                        "-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                        .inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, PASSWORD.toCharArray());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            server.createContext("/router", Gateway::handle);
            server.start();
        }
        String url = "https://localhost:" + server.getAddress().getPort() + "/router";
        System.setProperty("auth.gateway.url", url);
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }
        String method = String.valueOf(params.get("method"));
        JsonObject result = answer(method, params);
        JsonObject response = new JsonObject();
        response.add(method.replace('.', '_') + "_response", result);
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String method, Map<String, String> params) {
        JsonObject module = new JsonObject();
        switch (method) {
            case "alibaba.aliqin.pns.csrf.token":
                if (params.get("package") == null) {
                    return failure("isv.MISSING_PACKAGE");
                }
                module.addProperty("csrf", UUID.randomUUID().toString());
                break;
            case "alibaba.aliqin.pns.mobile.get":
            case "alibaba.aliqin.pns.number.verify":
                String number = CarrierNetwork.redeem(accessCode(params.get("token")));
                if (number == null) {
                    return failure("isv.INVALID_TOKEN");
                }
                if (method.endsWith("get")) {
                    module.addProperty("mobile", number);
                } else {
                    module.addProperty("verify_result", number.equals(params.get("phone_number")) ? "PASS" : "REJECT");
                }
                break;
            case "upload":
                // A record must say when its request began.
                JsonObject upload = JsonParser.parseString(new String(Base64.getDecoder().decode(params.get("data")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (!upload.getAsJsonObject("record").has("startTime")) {
                    return failure("isv.INVALID_RECORD");
                }
                break;
            default:
                return failure("isv.INVALID_METHOD");
        }
        return result("OK", module);
    }

    /**
     * The access code inside a token: Base64 of {"request": {"accessCode": ...}}; null if none.
     */
    private static String accessCode(String token) {
        try {
            JsonObject request = JsonParser.parseString(new String(Base64.getDecoder().decode(token),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("request");
            return request.get("accessCode").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject failure(String code) {
        return result(code, null);
    }

    /**
     * {"result": {"code": code, "module": module}}, without a module for a failure.
     */
    private static JsonObject result(String code, JsonObject module) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        if (module != null) {
            result.add("module", module);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("result", result);
        return wrapper;
    }
}
