package com.alritra.alonesdk.log;

import com.alritra.alonesdk.internal.config.DeviceConfig;

import java.util.List;

/**
 * The SDK's BI log (LogManager): report posts a line to the BI server, write keeps it in the log
 * files, reportJson posts it as JSON.
 */
public interface BiLogger {
    DeviceConfig getDeviceConfig();

    void report(String eventId, String... extras);

    void report(String eventId, List<String> extras);

    void write(String eventId, String... extend);

    void write(String eventId, List<String> extend);

    void reportJson(String eventId, String... extras);
}
