/*
 * Holds mMediaId as a mutable static string shared across the app.
 */
package com.mk.practicedrivesystem.config;

public class config {
    public static String mMediaId = "YOUR_MEDIA_ID";
}
