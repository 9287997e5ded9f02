// Stand-in for the app's back end (see README, "Stand-ins"): sign-in service and signed node provisioning.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain HTTP server on 127.0.0.1 with its state in memory. Node data and the signing key are read
 * from stubs/server/ relative to the working directory (the project root).
 */
public final class BackendStub {
    static final long RESEND_MS = 60_000, CODE_TTL_MS = 10 * 60_000, CONFIG_TTL_S = 300;

    /** An account; a test may set the plan fields (the stand-in itself never does). */
    public static final class Account {
        public String password;
        public final String uuid = UUID.randomUUID().toString();
        public String node;
        public boolean active;
        public long planExpiresAt;
        public double balanceUsd;
        public boolean dataCapped;
        public long usedBytes;
        public long capBytes;

        Account(String password) { this.password = password; }
    }

    static final class Code {
        final String code, purpose;
        final long sentAt;

        Code(String code, String purpose, long sentAt) { this.code = code; this.purpose = purpose; this.sentAt = sentAt; }
    }

    static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) { super(message); this.status = status; }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> nodes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final PrivateKey signKey;
    private final HttpServer http;

    private BackendStub(int port) throws Exception {
        JSONArray list = new JSONArray(read("stubs/server/nodes.json"));
        for (int i = 0; i < list.length(); i++) nodes.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        String pem = read("stubs/server/node-sign.pem");
        String body = pem.substring(pem.indexOf("-----BEGIN PRIVATE KEY-----") + 27, pem.indexOf("-----END PRIVATE KEY-----"));
        signKey = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(body)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public static void main(String[] args) {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + stub.baseUrl());
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The last code mailed to this email, or null. */
    public synchronized String codeFor(String email) {
        Code c = codes.get(email);
        return c == null ? null : c.code;
    }

    /** The account registered under this email, or null. */
    public synchronized Account account(String email) { return accounts.get(email); }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = text.isBlank() ? new JSONObject() : new JSONObject(text);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            synchronized (this) {
                reply = route(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), in, token).put("ok", true);
            }
        } catch (Failure f) {
            status = f.status;
            reply = error(f.getMessage());
        } catch (JSONException e) {
            status = 400;
            reply = error("请求格式错误");
        } catch (Exception e) {
            status = 500;
            reply = error(String.valueOf(e));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("ok", false).put("error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject route(String call, JSONObject in, String token) throws Exception {
        switch (call) {
            case "POST /auth/send-code": return sendCode(in.optString("email"), in.optString("purpose"));
            case "POST /auth/register": return register(in.optString("email"), in.optString("password"), in.optString("code"));
            case "POST /auth/login": return login(in.optString("email"), in.optString("password"));
            case "POST /auth/reset": return reset(in.optString("email"), in.optString("code"), in.optString("password"));
            case "POST /auth/change-password": return changePassword(signedIn(token), in.optString("oldPassword"), in.optString("newPassword"));
            case "POST /auth/delete": return delete(signedIn(token), in.optString("password"));
            case "GET /me": return me(signedIn(token));
            case "POST /provision/reality": return provision(signedIn(token), in.optString("node"));
            default: throw new Failure(404, "未找到 " + call);
        }
    }

    private String signedIn(String token) throws Failure {
        String email = token == null ? null : tokens.get(token);
        if (email == null) throw new Failure(401, "未登录");
        return email;
    }

    private JSONObject sendCode(String email, String purpose) throws Failure {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Failure(400, "邮箱格式不正确");
        boolean register = !purpose.equals("reset");
        if (register && accounts.containsKey(email)) throw new Failure(400, "该邮箱已注册");
        if (!register && !accounts.containsKey(email)) throw new Failure(400, "该邮箱未注册");
        long now = System.currentTimeMillis();
        Code last = codes.get(email);
        if (last != null && now - last.sentAt < RESEND_MS) throw new Failure(429, "请 60 秒后再获取");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(email, new Code(code, register ? "register" : "reset", now));
        System.out.println("code for " + email + ": " + code);
        return new JSONObject();
    }

    /** Checks the code mailed for this purpose, and uses it up. */
    private void useCode(String email, String purpose, String code) throws Failure {
        Code c = codes.get(email);
        if (c == null || !c.purpose.equals(purpose)) throw new Failure(400, "请先获取验证码");
        if (System.currentTimeMillis() - c.sentAt > CODE_TTL_MS) throw new Failure(400, "验证码已过期，请重新获取");
        if (!c.code.equals(code)) throw new Failure(400, "验证码错误");
        codes.remove(email);
    }

    private JSONObject register(String email, String password, String code) throws Exception {
        if (accounts.containsKey(email)) throw new Failure(400, "该邮箱已注册，请直接登录");
        if (password.length() < 6) throw new Failure(400, "密码至少 6 位");
        useCode(email, "register", code);
        accounts.put(email, new Account(password));
        return session(email);
    }

    private JSONObject login(String email, String password) throws Exception {
        Account a = accounts.get(email);
        if (a == null || !a.password.equals(password)) throw new Failure(400, "邮箱或密码错误");
        return session(email);
    }

    private JSONObject session(String email) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, email);
        return new JSONObject().put("token", token).put("email", email);
    }

    private JSONObject reset(String email, String code, String password) throws Failure {
        Account a = accounts.get(email);
        if (a == null) throw new Failure(400, "该邮箱未注册");
        if (password.length() < 6) throw new Failure(400, "密码至少 6 位");
        useCode(email, "reset", code);
        a.password = password;
        return new JSONObject();
    }

    private JSONObject changePassword(String email, String oldPassword, String newPassword) throws Failure {
        Account a = accounts.get(email);
        if (!a.password.equals(oldPassword)) throw new Failure(400, "密码不正确");
        if (newPassword.length() < 6) throw new Failure(400, "新密码至少 6 位");
        a.password = newPassword;
        return new JSONObject();
    }

    private JSONObject delete(String email, String password) throws Failure {
        if (!accounts.get(email).password.equals(password)) throw new Failure(400, "密码错误");
        accounts.remove(email);
        codes.remove(email);
        tokens.values().removeIf(email::equals);
        return new JSONObject();
    }

    private JSONObject me(String email) throws JSONException {
        Account a = accounts.get(email);
        JSONArray list = new JSONArray();
        for (JSONObject n : nodes.values()) list.put(summary(n));
        return new JSONObject().put("email", email).put("active", a.active).put("planExpiresAt", a.planExpiresAt)
                .put("balanceUsd", a.balanceUsd).put("node", a.node == null ? "" : a.node).put("nodes", list)
                .put("dataCapped", a.dataCapped).put("usedBytes", a.usedBytes).put("capBytes", a.capBytes);
    }

    private static JSONObject summary(JSONObject n) throws JSONException {
        return new JSONObject().put("id", n.getString("id")).put("name", n.getString("name"));
    }

    private JSONObject provision(String email, String requested) throws Exception {
        Account a = accounts.get(email);
        String id = !requested.isBlank() ? requested : a.node != null ? a.node : nodes.keySet().iterator().next();
        JSONObject n = nodes.get(id);
        if (n == null) throw new Failure(404, "节点不存在");
        // A slot is held by each account whose chosen node this is.
        long held = accounts.values().stream().filter(o -> o != a && id.equals(o.node)).count();
        if (!id.equals(a.node) && held >= n.getInt("slots")) throw new Failure(400, "节点 IP 已满");
        JSONObject r = n.optJSONObject("reality");
        if (r == null) throw new Failure(400, "Reality 通道未配置");
        a.node = id;
        long exp = System.currentTimeMillis() / 1000 + CONFIG_TTL_S;
        JSONObject config = new JSONObject().put("server", n.getString("server")).put("port", n.getString("port"))
                .put("uuid", a.uuid).put("sni", r.getString("sni")).put("publicKey", r.getString("publicKey"))
                .put("shortId", r.getString("shortId")).put("fingerprint", r.getString("fingerprint"))
                .put("flow", r.getString("flow")).put("version", n.getString("version"))
                .put("serverId", n.getLong("serverId")).put("obfsProtocol", n.getString("obfsProtocol")).put("exp", exp);
        String message = String.join("|", "v1", n.getString("version"), String.valueOf(n.getLong("serverId")), a.uuid,
                n.getString("port"), r.getString("sni"), n.getString("obfsProtocol"), r.getString("fingerprint"), String.valueOf(exp));
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(signKey);
        signer.update(message.getBytes(StandardCharsets.UTF_8));
        config.put("sig", Base64.getEncoder().encodeToString(signer.sign()));
        return new JSONObject().put("node", summary(n)).put("config", config);
    }
}
