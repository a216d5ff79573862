/*
 * Holds the SDK settings that are built only through the nested Builder: a debug flag, a map from
 * channel to app id, and a test string. build copies the builder's fields into a new SdkConfig, so
 * configure the builder fully before calling it.
 */
package com.ads.tuyooads.channel.config;

import com.ads.tuyooads.channel.AlriTraChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道配置
 */
public class SdkConfig {
    /**
     * 是否打开调试模式
     */
    private boolean debug;
    /**
     * 不同渠道的APPID配置
     */
    private Map<AlriTraChannel, String> channel;
    /**
     * Set only through Builder.withTest and left out of toString.
     */
    private   String test;
    public boolean isDebug() {
        return debug;
    }

    public Map<AlriTraChannel, String> getChannel() {
        return channel;
    }

    public String getTest() {
        return test;
    }

    @Override
    public String toString() {
        return "SdkConfig{" +
                "debug=" + debug +
                ", channel=" + channel +
                '}';
    }

    public final static class Builder {
        private boolean debug;
        private Map<AlriTraChannel, String> channel;
        private String test;
        public static Builder Builder() {
            return new Builder();
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * The map is created on the first call, so if this method is never called the built
         * config's getChannel returns null. Passing the same channel twice keeps the later app id,
         * because HashMap.put replaces it.
         */
        public Builder withChannel(AlriTraChannel alriTraChannel, String appId) {
            if (this.channel == null) {
                this.channel = new HashMap<AlriTraChannel, String>();
            }
            channel.put(alriTraChannel, appId );
            return this;
        }
        public Builder withTest(String adunitid) {
            this.test=adunitid;
            return this;
        }

        public SdkConfig build() {
            SdkConfig sdkConfig = new SdkConfig();
            sdkConfig.debug = debug;
            // The builder's map is handed over by reference, so a withChannel call after build
            // also changes the map of a config that was already built.
            sdkConfig.channel = channel;
            sdkConfig.test=test;
            return sdkConfig;
        }
    }
}
