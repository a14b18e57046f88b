/* Stand-in for the platform server behind NetConstant, which cannot be had here: answers ChannelInfo's forms. */
package com.zendeno.groupsdk.platform;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zendeno.groupsdk.core.NetConstant;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class PlatformServer {

    /** Each path asked, in order, such as /login/APPID/AGENTID. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Collection<String> limitedAgents;
    private final long roleInterval;
    private final HttpServer server;

    /** limitedAgents: agent ids whose is_limit is 1; roleInterval: seconds before a user's role is sent again. */
    public PlatformServer(Collection<String> limitedAgents, long roleInterval) throws IOException {
        this.limitedAgents = limitedAgents;
        this.roleInterval = roleInterval;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Points the SDK's NetConstant URLs at this server. */
    public void pointSDK() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        NetConstant.login_url = base + "login/";
        NetConstant.order_url = base + "order/";
        NetConstant.submit_role_url = base + "create_role2/";
        NetConstant.limit_submit_url = base + "is_limit_agent/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String[] part = path.split("/"); // "", route, APPID, AGENTID
        Map<String, String> form = readForm(exchange);
        JSONObject data = new JSONObject(new HashMap<String, Object>(form));
        String refusal = null;
        switch (part[1]) {
            case "login":
                if (!form.containsKey("user_name") || !form.containsKey("sign")) {
                    refusal = "user_name and sign are required";
                }
                data.put("userid", form.get("user_name"));
                data.put("username", form.get("user_name"));
                break;
            case "order":
                String money = form.get("money");
                if (money == null || !money.matches("\\d*\\.?\\d+") || Double.parseDouble(money) <= 0) {
                    refusal = "money must be a positive number";
                }
                data.put("money", money);
                data.put("serverId", form.get("server"));
                data.put("productName", form.get("title"));
                data.put("productDesc", form.get("title"));
                data.put("userId", form.get("user_id"));
                break;
            case "create_role2":
                data.put("limit_timestamp", System.currentTimeMillis() / 1000 + roleInterval);
                break;
            case "is_limit_agent":
                data.put("is_limit", limitedAgents.contains(part[3]) ? 1 : 0);
                break;
            default:
                refusal = "unknown path";
        }
        JSONObject reply = new JSONObject();
        reply.put("code", refusal == null ? 1 : 0);
        reply.put("msg", refusal == null ? "ok" : refusal);
        reply.put("data", data);
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (in.hasNext() ? in.next() : "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
