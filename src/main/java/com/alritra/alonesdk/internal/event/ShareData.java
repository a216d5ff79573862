package com.alritra.alonesdk.internal.event;

/**
 * What to share and through which share SDK (type): a link (url) or a picture (imagePath).
 */
public class ShareData {
    public String type;
    public String url;
    public String imagePath;
}
