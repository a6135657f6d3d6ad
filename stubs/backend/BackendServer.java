/*
 * Server replacement: a small working stand-in for the app's HTTP back end (the .php endpoints of
 * com.syvaria.cashmaker.managers.ServerQuery), which is not part of this project. It keeps its
 * state in memory, listens on a port of this machine, takes the form fields that ServerQuery sends
 * and answers JSON with the field names of the app's DTOs. Amounts, limits, maintenance and the
 * current version are settings: the public fields below.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvaria.cashmaker.activites.exchange.rewards.RewardsItems;
import com.syvaria.cashmaker.data.NotificationType;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    public int dailyReward = 50;
    public int referralBonus = 100;
    public int opinionReward = 200;
    public int videosPerDay = 5;
    public boolean maintenance;
    public String version = "3.0";

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> deviceOwners = new HashMap<>();
    private final Gson gson = new Gson();
    private long lastNotificationId;

    /**
     * A user as loadUserData.php sends it; the transient fields stay on the server. A device stays
     * its first user's, deleted or not: one account a device.
     */
    public static class User {
        public long coins;
        public String invitedByCode;
        public boolean leftOpinion;
        public String referralCode;
        public String state;
        transient LocalDate dailyRewardDay;
        transient LocalDate videosDay;
        transient Map<String, Integer> videosToday = new HashMap<>();
        transient List<Map<String, Object>> exchanges = new ArrayList<>();
        transient List<Map<String, Object>> notifications = new ArrayList<>();
    }

    private record Reply(int code, Object body) {
    }

    /**
     * Listens on the loopback address; port 0 takes a free one. Returns the port.
     */
    public int start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
        return httpServer.getAddress().getPort();
    }

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    public synchronized void reset() {
        users.clear();
        deviceOwners.clear();
        videosPerDay = 5;
        maintenance = false;
        version = "3.0";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        synchronized (this) {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
        }
        byte[] body = reply.body() == null ? new byte[0] : gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code(), body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Reply answer(String endpoint, Map<String, String> form) {
        if (endpoint.startsWith("isMaintenanceState")) {
            Map<String, Object> maintenanceState = new HashMap<>();
            maintenanceState.put("isMaintenanceState", maintenance);
            maintenanceState.put("version", version);
            return new Reply(200, maintenanceState);
        }
        if (endpoint.equals("addNewUser.php")) {
            return addNewUser(form.get("userId"), form.get("invitedByCode"), form.get("deviceId"));
        }
        if (endpoint.equals("loadReferrals.php")) {
            String referralCode = form.get("referralCode");
            long referralsCount = users.values().stream()
                    .filter(user -> referralCode != null && referralCode.equals(user.invitedByCode)).count();
            return new Reply(200, Map.of("referralsCount", referralsCount));
        }
        User user = users.get(form.get("userId"));
        if (user == null) {
            return new Reply(404, null);
        }
        LocalDate today = LocalDate.now();
        switch (endpoint) {
            case "loadUserData.php":
                return new Reply(200, user);
            case "addDailyReward.php":
                if (today.equals(user.dailyRewardDay)) {
                    return new Reply(409, null);
                }
                user.dailyRewardDay = today;
                user.coins += dailyReward;
                return new Reply(200, null);
            case "checkIfUserViewedVideo.php":
            case "checkIfUserViewedAdColonyVideo.php":
                if (!today.equals(user.videosDay)) {
                    user.videosDay = today;
                    user.videosToday.clear();
                }
                int views = user.videosToday.getOrDefault(endpoint, 0);
                if (views >= videosPerDay) {
                    return new Reply(429, null);
                }
                user.videosToday.put(endpoint, views + 1);
                return new Reply(200, null);
            case "coinsExchange.php":
                RewardsItems.RewardItem rewardItem = RewardsItems.getRewardItem(form.get("rewardItemId"));
                if (rewardItem == null) {
                    return new Reply(404, null);
                }
                if (user.coins < rewardItem.coinsCost) {
                    return new Reply(402, null);
                }
                user.coins -= rewardItem.coinsCost;
                Map<String, Object> exchange = new LinkedHashMap<>();
                exchange.put("itemId", rewardItem.id);
                exchange.put("orderDate", today.toString());
                exchange.put("sendTo", form.get("sendTo"));
                exchange.put("status", "PENDING");
                user.exchanges.add(exchange);
                return new Reply(200, null);
            case "loadExchanges.php":
                return new Reply(200, Map.of("exchanges", user.exchanges));
            case "leaveOpinion.php":
                if (user.leftOpinion) {
                    return new Reply(500, null);
                }
                user.leftOpinion = true;
                user.coins += opinionReward;
                return new Reply(200, null);
            case "loadNotifications.php":
                return new Reply(200, Map.of("notifications", user.notifications));
            case "deleteAccount.php":
                users.remove(form.get("userId"));
                return new Reply(200, null);
            default:
                return new Reply(404, null);
        }
    }

    private Reply addNewUser(String userId, String invitedByCode, String deviceId) {
        String deviceOwner = deviceOwners.putIfAbsent(deviceId, userId);
        if (deviceOwner != null && !deviceOwner.equals(userId)) {
            return new Reply(405, null);
        }
        if (users.containsKey(userId)) {
            return new Reply(200, null);
        }
        User user = new User();
        do {
            user.referralCode = UUID.randomUUID().toString().substring(0, 6).toUpperCase();
        } while (findByReferralCode(user.referralCode) != null);
        if (invitedByCode != null && !invitedByCode.isEmpty()) {
            user.invitedByCode = invitedByCode;
            User inviter = findByReferralCode(invitedByCode);
            if (inviter != null) {
                inviter.coins += referralBonus;
                Map<String, Object> notification = new LinkedHashMap<>();
                notification.put("id", ++lastNotificationId);
                notification.put("type", NotificationType.NEW_COINS);
                notification.put("message", String.valueOf(referralBonus));
                inviter.notifications.add(notification);
            }
        }
        users.put(userId, user);
        return new Reply(200, null);
    }

    private User findByReferralCode(String referralCode) {
        return users.values().stream().filter(user -> referralCode.equals(user.referralCode)).findFirst().orElse(null);
    }
}
