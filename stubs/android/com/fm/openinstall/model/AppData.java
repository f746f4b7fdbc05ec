/*
 * Stand-in for the OpenInstall SDK (see com.fm.openinstall.OpenInstall): what the link that brought
 * the install carried: its channel and its custom data (a JSON text, e.g. {"invite_code":"..."}).
 */
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
