/*
 * Holds the settings of one ad slot as each type's loader receives them: a unit id, a size and an
 * extra string. A config can only be made through Builder, whose build() copies its fields into a
 * new AdConfig. After that the config is read through getters only, since nothing changes it.
 */
package com.ads.tuyooads.channel.config;

/**
 * 广告位配置
 */
public class AdConfig {
    /**
     * 视频的播放方向
     */
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private String unitId;
    /**
     * Stays 0 when withWidth or withHeight was never called.
     */
    private float width;
    private float height;
    private String extra;
    /**
     * No builder method sets the reward name, reward count or user id. A built config therefore
     * returns null, 0 and null for them.
     */
    private String rewardName;
    private int rewardCount;
    private String userId;
    /**
     * Never null: a config built without a direction plays vertically.
     */
    private Orientation orientation = Orientation.VERTICAL;

    public String getUnitId() {
        return unitId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getExtra() {
        return extra;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getUserId() {
        return userId;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public final static class Builder {
        private String unitId;
        private float width;
        private float height;
        private String extra;

        public Builder withUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder withWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder withHeight(float height) {
            this.height = height;
            return this;
        }

        /**
         * Handed back to the listener when a rewarded or full screen video completes.
         */
        public Builder withExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call makes a new AdConfig, so one builder can produce several configs. Later
         * with-calls leave configs already built unchanged.
         */
        public AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.unitId = unitId;
            adConfig.width = width;
            adConfig.height = height;
            adConfig.extra = extra;
            return adConfig;
        }
    }
}
