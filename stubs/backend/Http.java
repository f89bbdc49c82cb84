// Stand-in for the SmartOne backend (transport helpers): request parsing, multipart, AES and MD5 as the app expects them.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Http {

    /** A business failure: answered as the envelope with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Part {
        final String name, fileName;
        final byte[] body;

        Part(String name, String fileName, byte[] body) {
            this.name = name;
            this.fileName = fileName;
            this.body = body;
        }
    }

    /** One request: query or JSON-body params, uploaded parts, the session user. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final JsonObject params = new JsonObject();
        final List<Part> parts = new ArrayList<>();
        String token;
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.path = ex.getRequestURI().getPath();
            this.token = ex.getRequestHeaders().getFirst("token");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
                    params.addProperty(k, v);
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                } else if (type.contains("x-www-form-urlencoded")) {
                    for (String kv : text.split("&")) {
                        int i = kv.indexOf('=');
                        if (i > 0) params.addProperty(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                    }
                }
            }
        }

        /** A parameter as text ("" when absent or null). */
        String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String need(String key, String label) {
            String v = str(key).trim();
            if (v.isEmpty()) throw new Fail(400, label + "不能为空");
            return v;
        }

        int integer(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String uid() {
            return user.get("id").getAsString();
        }

        private void parseMultipart(byte[] body, String type) {
            int bi = type.indexOf("boundary=");
            if (bi < 0) return;
            String b = type.substring(bi + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4, dataEnd = next - 2;
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (file != null) parts.add(new Part(name, file, data));
                else if (name != null) params.addProperty(name, new String(data, StandardCharsets.UTF_8));
                pos = next;
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * The signature util.EncryptUtils.paramsSign makes: MD5 of the sorted "k=v" pairs of every String, Number or
     * Boolean value except "sign", joined by "&", plus the salt.
     */
    static boolean signOk(JsonObject params, String salt) {
        JsonElement sign = params.get("sign");
        if (sign == null || !sign.isJsonPrimitive()) return false;
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (e.getKey().equals("sign") || !e.getValue().isJsonPrimitive()) continue;
            sorted.put(e.getKey(), e.getValue().getAsString());
        }
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v));
        return md5(sb + salt).equals(sign.getAsString());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC/PKCS5Padding, key and iv = UTF-8 bytes zero-padded or cut to 16, standard Base64 out. */
    static String aes(String plain, String key, String iv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(bytes16(key), "AES"), new IvParameterSpec(bytes16(iv)));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bytes16(String s) {
        byte[] out = new byte[16], in = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(in, 0, out, 0, Math.min(16, in.length));
        return out;
    }

    private Http() {
    }
}
