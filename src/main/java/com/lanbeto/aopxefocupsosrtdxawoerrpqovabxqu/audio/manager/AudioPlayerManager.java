package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.audio.manager;

public class AudioPlayerManager {
    /** appended to banner image URLs (a resize query on servers that have one); none here */
    public static String imageUrlSuffix = "";
}
