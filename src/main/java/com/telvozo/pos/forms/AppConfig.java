package com.telvozo.pos.forms;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A properties file; load() reads it, and a missing file leaves every property null.
 */
public class AppConfig {

    private final File configfile;
    private final Properties properties = new Properties();

    public AppConfig(File configfile) {
        this.configfile = configfile;
    }

    public void load() {
        try (InputStream in = new FileInputStream(configfile)) {
            properties.load(in);
        } catch (IOException e) {
            properties.clear();
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }
}
