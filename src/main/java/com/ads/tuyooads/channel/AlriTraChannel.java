/*
 * Names the ad networks the managers accept; each constant holds the lowercase key that the SDK
 * lookups and the manager maps use.
 */
package com.ads.tuyooads.channel;

import java.util.HashSet;
import java.util.Set;

/**
 * 厂商名称
 */
public enum AlriTraChannel {

    BAIDU("baidu"),//百度
    GUANGDIANTONG("gdt"),//广点通
    CHUANSANJIA("pangolin"),//穿山甲
    FACEBOOK("fbads"),//FB
    ADMOB("admob"),//谷歌
    IRONSOURCE("ironsource"),//ss聚合
    OPPO("oppo"),
    VIVO("vivo"),
    HUAWEI("huawei");


    private String channel;

    AlriTraChannel(String itemName) {
        this.channel = itemName;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Builds a new set of all nine keys on each call, so any constant can be used to call it.
     */
    public Set<String> getAllChannels() {
        Set<String> set = new HashSet<String>();
        for (AlriTraChannel item : AlriTraChannel.values()) {
            set.add(item.channel);
        }
        return set;
    }
}
