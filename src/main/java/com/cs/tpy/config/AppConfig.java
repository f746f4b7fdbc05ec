package com.cs.tpy.config;

/**
 * The app's keys for outside services.
 */
public class AppConfig {
    /** The app's id with WeChat (pay requests go out under it). */
    public static final String wechat_appid = "wx0000000000000000";
}
