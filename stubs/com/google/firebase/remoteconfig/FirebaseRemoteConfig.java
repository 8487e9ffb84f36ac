// Stand-in for Firebase Remote Config, whose server is out of reach here: the "server" is the
// key=value properties file named by the system property remoteconfig.file.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public final class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "remoteconfig.file";
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;
    private Properties active = new Properties();
    private FirebaseRemoteConfigSettings settings; // kept; a local file read needs no interval or timeout

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the file and activates its values; fails when the property is unset or the file unreadable. */
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null) {
            return Tasks.forException(new IOException("no config source: system property " + FILE_PROPERTY + " is not set"));
        }
        Properties fetched = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            fetched.load(in);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "fetch failed: " + path, e);
            return Tasks.forException(e);
        }
        active = fetched;
        Log.d(TAG, "activated " + fetched.size() + " values from " + path);
        return Tasks.forResult(true);
    }

    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(active.getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
