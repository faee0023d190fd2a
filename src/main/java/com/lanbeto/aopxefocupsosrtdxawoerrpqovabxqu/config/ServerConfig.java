package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.config;

/**
 * The news server the app talks to: the Java system property server.url, or the production host.
 */
public class ServerConfig {
    private static final ServerConfig instance = new ServerConfig();

    public static ServerConfig getInstance() {
        return instance;
    }

    /** Without a trailing slash, e.g. http://127.0.0.1:8080 */
    public String getServerUrl() {
        return System.getProperty("server.url", "https://h5.newsportal.example").replaceAll("/+$", "");
    }

    /** The web pages (H5) that shared links open, on the same server. */
    public String getWebUrl() {
        return getServerUrl();
    }
}
