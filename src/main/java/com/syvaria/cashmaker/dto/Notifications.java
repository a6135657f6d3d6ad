package com.syvaria.cashmaker.dto;

import java.util.List;

/**
 * The user's notifications as the server sends them, oldest first.
 */
public class Notifications {

    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }

    /**
     * type is a NotificationType; for NEW_COINS the message is the number of coins.
     */
    public static class Notification {

        private long id;
        private String type;
        private String message;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }
}
