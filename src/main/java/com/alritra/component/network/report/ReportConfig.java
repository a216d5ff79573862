/*
 * Holds the BI report ids and server as values that can only be set through Builder; there are no
 * setters. build() copies the builder's fields into a new ReportConfig, so one builder can make
 * several configs and later with-calls do not change configs already built. Any value never set
 * stays null.
 */
package com.alritra.component.network.report;

/**
 * The ids every BI report carries and the server it is posted to.
 */
public class ReportConfig {
    private String clientId;
    private String cloudId;
    private String gameId;
    private String userId;
    private String biServer;

    public String getClientId() {
        return clientId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getUserId() {
        return userId;
    }

    public String getBIServer() {
        return biServer;
    }

    public final static class Builder {
        private String clientId;
        private String cloudId;
        private String gameId;
        private String userId;
        private String biServer;

        /**
         * Each with-method returns the builder itself for chaining; calling the same one twice
         * keeps the last value.
         */
        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder withCloudId(String cloudId) {
            this.cloudId = cloudId;
            return this;
        }

        public Builder withGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * The full URL reports are posted to, e.g. http://host:port/adbox/report.
         */
        public Builder withBIServer(String biServer) {
            this.biServer = biServer;
            return this;
        }

        /**
         * A fresh object on every call, holding copies of the five values as they are now.
         */
        public ReportConfig build() {
            ReportConfig config = new ReportConfig();
            config.clientId = clientId;
            config.cloudId = cloudId;
            config.gameId = gameId;
            config.userId = userId;
            config.biServer = biServer;
            return config;
        }
    }
}
