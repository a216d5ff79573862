package com.alritra.alonesdk.internal.share.weChat;

/**
 * What a share SDK answers: whether the share went out, and through which share type.
 */
public class ShareResult {
    public boolean status;
    public String type;

    public ShareResult(boolean status, String type) {
        this.status = status;
        this.type = type;
    }
}
