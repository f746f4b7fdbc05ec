package com.cs.tpy.config;

/**
 * Addresses of the shop's web pages that the app hands out.
 */
public class Neturls {
    /** The sign-up page that a scanned invite card opens; the user's invite code is appended. */
    public static String inviteCodeUrl = "https://api.shop.example/h5/register?invite_code=";
    /** The web page of a goods that a share hands out; the goods id is appended. */
    public static String shareUrl = "https://api.shop.example/h5/goods?id=";
}
