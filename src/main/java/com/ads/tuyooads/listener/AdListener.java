package com.ads.tuyooads.listener;

/**
 * Common type of the listeners of every ad type.
 */
public interface AdListener {
}
