/*
 * Stand-in for AdGem's player metadata (see AdGem); the stand-in reads nothing of it.
 */
package com.adgem.android;

public class PlayerMetadata {

    public static class Builder {

        public Builder id(String id) {
            return this;
        }

        public Builder createdAt(String createdAt) {
            return this;
        }

        public PlayerMetadata build() {
            return new PlayerMetadata();
        }
    }
}
