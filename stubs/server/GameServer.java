// Stand-in for the game's server, which can't be had here: a small HTTP server that answers every
// call of IdiomCommonApi (POST /api/NAME with a JSON object) in the JSON that the app's DTOs read,
// keeping in memory what it is sent and answering from it. Start it with
// `mvn -q exec:java -Dexec.mainClass=server.GameServer` or from a test with GameServer.start(port).
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All state lives in this instance's memory and is gone on stop. Requests reach it only inside the
 * synchronized block in handle.
 */
public class GameServer {
    public static final int PORT = 18080;
    /** Gold that one watched reward ad earns, and how often a task's ad may be watched again. */
    public static final int REWARD = 100, AGAIN_LIMIT = 5;
    /** Cash grades: id, the gold they cost, the money they pay. */
    static final Object[][] GRADES = {{1, 300, "0.3"}, {2, 1000, "1"}, {3, 5000, "5"}};
    /** Tasks: id, name, how many ads complete them. Task 31 opens the red envelopes. */
    static final Object[][] TASKS = {{31, "拆红包", 6}, {310, "再看一次", AGAIN_LIMIT}, {20, "看视频", 10}};
    static final int[] WHEEL_PRIZES = {10, 50, 100, 200, 500, 1000};

    public static class User {
        public String id;
        public String sign;
        public int gold;
        /**
         * Starts as an empty map, so getGameData before any save answers {}; saveGameData replaces
         * it whole.
         */
        Object gameData = new HashMap<>();
        /**
         * Task id to the number of taskReward calls made for it; adCnt, redEnvelopeList (task 31)
         * and taskList read it.
         */
        public final Map<Integer, Integer> adCounts = new HashMap<>();
        public final List<Map<String, Object>> withdraws = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    /**
     * The first login gets id "10000", the next "10001".
     */
    private final AtomicInteger nextUserId = new AtomicInteger(10000);
    public final Map<String, User> users = new HashMap<>();
    /**
     * Copy-on-write, so a test can read these lists while requests are still being handled.
     */
    public final List<Map<?, ?>> tracks = new CopyOnWriteArrayList<>();
    public final List<Map<?, ?>> adReports = new CopyOnWriteArrayList<>();

    private GameServer(int port) throws IOException {
        // Bound to loopback only; a port already in use makes create throw IOException.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path under /api/ reaches handle, whatever the HTTP method; a request with no body
        // gets an empty map.
        http.createContext("/api/", this::handle);
        http.start();
    }

    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("game server stand-in on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        // Gson reads every JSON number into this Map as a Double, which is why id() and number()
        // convert values before use.
        Map<?, ?> body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        Object answer;
        // A RuntimeException thrown while answering becomes {"code":1,"msg":...}; the HTTP status
        // stays 200 in both cases, so clients must read the code field.
        synchronized (this) {
            try {
                answer = answer(name, body == null ? new HashMap<>() : body);
            } catch (RuntimeException e) {
                answer = error(e.getMessage());
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String name, Map<?, ?> body) {
        switch (name) {
            case "login":
                return ok(login());
            case "track":
                tracks.add(body);
                return ok(new HashMap<>());
            case "adReport":
                adReports.add(body);
                return ok(new HashMap<>());
            case "judgeRewardAdShow":
                // A known user gets group 1 with ads shown; anyone else gets group 0 and a
                // message.
                return users.containsKey(id(body.get("userId")))
                        ? ok(map("groupId", 1, "show", true))
                        : ok(map("groupId", 0, "show", false, "msg", "用户不存在，暂时没有广告"));
            case "userGold":
                User signedIn = user(body);
                // Only this call checks the sign against the md5User value given at login; a
                // missing sign also fails here.
                if (!signedIn.sign.equals(body.get("sign"))) {
                    throw new IllegalArgumentException("登录已失效");
                }
                return ok(gold(signedIn));
            default:
                // user(body) runs first, so an unknown name from an unknown user fails as "用户不存在",
                // not as an unknown request.
                return ok(userCall(name, user(body), body));
        }
    }

    private Object userCall(String name, User user, Map<?, ?> body) {
        switch (name) {
            case "getGameData":
                return user.gameData;
            case "saveGameData":
                // gameData arrives as a JSON string inside the body and is parsed a second time.
                user.gameData = gson.fromJson((String) body.get("gameData"), Map.class);
                return user.gameData;
            case "adCnt":
                return user.adCounts.getOrDefault(number(body.get("taskId")), 0);
            case "taskReward":
                int taskId = number(body.get("taskId"));
                // Every call pays REWARD, even past the limit; hasAgain turns false on the fifth
                // call, when count reaches 5.
                int count = user.adCounts.merge(taskId, 1, Integer::sum);
                user.gold += REWARD;
                return map("taskId", taskId, "reward", REWARD, "hasAgain", count < AGAIN_LIMIT, "goldVal", user.gold);
            case "cash":
                return cash(user, body);
            case "cashState":
                return map("goldVal", user.gold, "list", user.withdraws);
            case "withdrawHistory":
                return map("list", user.withdraws);
            case "redEnvelopeList":
                List<Object> envelopes = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    // Envelope i counts as opened while i is less than task 31's count: with 2,
                    // envelopes 1 and 2 show as opened, and money runs from "0.1" to "0.6".
                    envelopes.add(map("id", i + 1, "money", "0." + (i + 1), "opened", i < user.adCounts.getOrDefault(31, 0)));
                }
                return map("list", envelopes);
            case "bigWheel":
                return map("prizes", WHEEL_PRIZES, "goldVal", user.gold);
            case "taskList":
                List<Object> tasks = new ArrayList<>();
                for (Object[] task : TASKS) {
                    tasks.add(map("taskId", task[0], "name", task[1], "target", task[2], "cnt", user.adCounts.getOrDefault((Integer) task[0], 0)));
                }
                return map("list", tasks);
            default:
                throw new IllegalArgumentException("未知的请求 " + name);
        }
    }

    private Map<String, Object> login() {
        User user = new User();
        user.id = String.valueOf(nextUserId.getAndIncrement());
        // 32 hex characters, sent to the client as md5User.
        user.sign = UUID.randomUUID().toString().replace("-", "");
        users.put(user.id, user);
        return map("userId", user.id, "md5User", user.sign, "ts", System.currentTimeMillis());
    }

    private Map<String, Object> gold(User user) {
        List<Object> grades = new ArrayList<>();
        for (Object[] grade : GRADES) {
            // Withdraw ids are the grade's own Integer, so equals matches them.
            long taken = user.withdraws.stream().filter(w -> w.get("id").equals(grade[0])).count();
            // A grade's status is 1 whenever the gold covers its cost: with 350 gold, grade 1 is 1
            // and grades 2 and 3 are 0.
            grades.add(map("id", grade[0], "goldVal", grade[1], "money", grade[2], "cnt", 1,
                    "userCnt", taken, "status", user.gold >= (Integer) grade[1] ? 1 : 0));
        }
        return map("goldVal", user.gold, "cashInfos", grades);
    }

    private Map<String, Object> cash(User user, Map<?, ?> body) {
        for (Object[] grade : GRADES) {
            // cid is matched by its text, so it must be sent as a JSON string such as "2"; Gson
            // reads a JSON number 2 as 2.0, which matches no grade.
            if (String.valueOf(grade[0]).equals(String.valueOf(body.get("cid")))) {
                if (user.gold < (Integer) grade[1]) {
                    // With 250 gold, grade 1 (cost 300) fails with "还差50".
                    throw new IllegalArgumentException("金果不足，还差" + ((Integer) grade[1] - user.gold));
                }
                user.gold -= (Integer) grade[1];
                // A missing type fails in number() with NumberFormatException, which comes back as
                // code 1; the status stays "审核中", since nothing here changes it.
                Map<String, Object> withdraw = map("id", grade[0], "money", grade[2], "type", number(body.get("type")),
                        "cashKey", body.get("cashKey"), "status", "审核中", "time", System.currentTimeMillis());
                user.withdraws.add(withdraw);
                return map("money", grade[2], "goldVal", user.gold);
            }
        }
        throw new IllegalArgumentException("没有这个提现档位");
    }

    private User user(Map<?, ?> body) {
        User user = users.get(id(body.get("userId")));
        if (user == null) {
            throw new IllegalArgumentException("用户不存在");
        }
        return user;
    }

    /** A user id as the server keeps it, whether it came as text or as a number. */
    private static String id(Object value) {
        // Gson's 10000.0 becomes "10000"; a missing id becomes "null", which no user has.
        return value instanceof Number ? String.valueOf(((Number) value).longValue()) : String.valueOf(value);
    }

    private static int number(Object value) {
        // Fractions are cut off; text must parse as an int, or a NumberFormatException is thrown.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    /**
     * Takes name/value pairs in order, and LinkedHashMap keeps that order in the JSON; an odd
     * count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "data", data);
    }

    private static Map<String, Object> error(String msg) {
        return map("code", 1, "msg", msg);
    }
}
