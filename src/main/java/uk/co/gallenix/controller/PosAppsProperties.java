package uk.co.gallenix.controller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The add-on's settings file, posapps.properties in the user's home: the logging level and the
 * mail settings (mail.smtp.host, mail.smtp.port, mail.from) that receipts are sent with.
 */
public class PosAppsProperties {

    private static File getFile() {
        return new File(System.getProperty("user.home"), "posapps.properties");
    }

    public static boolean isPresent() {
        return getFile().exists();
    }

    /**
     * The settings, empty when the file is missing or unreadable.
     */
    public static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(getFile())) {
            properties.load(in);
        } catch (IOException e) {
            properties.clear();
        }
        return properties;
    }

    public static String getLogging() {
        return load().getProperty("logging");
    }

    /**
     * Writes the file as the Registration screen fills it, with logging at INFO.
     */
    public static void save(String smtpHost, String smtpPort, String shopEmail) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("mail.smtp.host", smtpHost);
        properties.setProperty("mail.smtp.port", smtpPort);
        properties.setProperty("mail.from", shopEmail);
        properties.setProperty("logging", "INFO");
        try (OutputStream out = new FileOutputStream(getFile())) {
            properties.store(out, "PosApps settings");
        }
    }
}
