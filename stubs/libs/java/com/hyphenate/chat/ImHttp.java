/* Part of the Hyphenate stand-in: JSON calls to the stand-in server's IM endpoints under <syriria.server>imsvc/. */
package com.hyphenate.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

class ImHttp {
    /** Posts the request as JSON; returns the reply, or throws when the call fails or the reply says ok=false. */
    static JsonObject call(String op, JsonObject request) throws IOException {
        String base = System.getProperty("syriria.server", "http://localhost:8090/");
        HttpURLConnection c = (HttpURLConnection) new URL(base + "imsvc/" + op).openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) {
                throw new IOException("imsvc/" + op + ": HTTP " + c.getResponseCode());
            }
            JsonObject reply;
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                reply = new JsonParser().parse(in).getAsJsonObject();
            }
            if (!reply.get("ok").getAsBoolean()) {
                throw new IOException(reply.get("error").getAsString());
            }
            return reply;
        } finally {
            c.disconnect();
        }
    }

    static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }
}
