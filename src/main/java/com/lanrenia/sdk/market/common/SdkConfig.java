/*
 * The SDK's settings, read once from mix_sdk.properties on the class path: the SDK server's
 * address, the login-verify switch and the list of enabled features. The second channel is not a
 * setting: the login verification answer sets it, and create-order requests send it.
 */
package com.lanrenia.sdk.market.common;

import com.lanrenia.sdk.market.storage.SdkLogger;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

public class SdkConfig {
    private static volatile SdkConfig instance;
    private final Properties settings = new Properties();
    private String secondChannel = "0";

    private SdkConfig() {
        try (InputStream in = SdkConfig.class.getResourceAsStream("/mix_sdk.properties")) {
            settings.load(in);
        } catch (Exception e) {
            SdkLogger.logError("mix_sdk.properties not read: " + e);
        }
    }

    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The SDK server's base address, ending in a slash.
     */
    public String getServerUrl() {
        return settings.getProperty("server_url");
    }

    public boolean isLoginVerifyEnabled() {
        return Boolean.parseBoolean(settings.getProperty("login_verify"));
    }

    public boolean isFeatureEnabled(String feature) {
        return Arrays.asList(settings.getProperty("features", "").split(",")).contains(feature);
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public void setSecondChannel(String secondChannel) {
        this.secondChannel = secondChannel;
    }
}
