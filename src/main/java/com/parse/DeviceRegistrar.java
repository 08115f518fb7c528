/*
 * Stores a push device token on the current installation and records when the app manifest was
 * last modified. registerAsync saves the installation only when the token has changed. For any
 * non-empty token it also starts a background write of the manifest timestamp to a cache file. The
 * returned task completes once both tasks finish, and a mutex guards the shared timestamp field.
 */
package com.parse;

import android.text.TextUtils;

import bolts.Task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * Registers the push device token with the current installation.
 */
public class DeviceRegistrar {
    /**
     * The holder class builds the single instance the first time getInstance runs, and JVM class
     * initialization makes that step thread-safe.
     */
    private static class Singleton {
        private static final DeviceRegistrar INSTANCE = new DeviceRegistrar();
    }

    public static DeviceRegistrar getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Serializes updates to the timestamp field and to its file, so that concurrent registrations
     * do not interleave their writes.
     */
    private final Object localDeviceTokenLastModifiedMutex = new Object();
    private long localDeviceTokenLastModified;

    private DeviceRegistrar() {
    }

    public Task<Void> registerAsync(String deviceToken) {
        List<Task<Void>> tasks = new ArrayList<>();
        // A null or empty token adds no tasks, so whenAll receives an empty list and yields an
        // already-completed task.
        if (!TextUtils.isEmpty(deviceToken)) {
            Timber.tag("com.parse.DeviceRegistrar").v("Received deviceToken <" + deviceToken + "> from Push Server.");

            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            if (!deviceToken.equals(installation.getDeviceToken())) {
                installation.setPushType(PushType.NONE);
                installation.setDeviceToken(deviceToken);
                tasks.add(installation.saveInBackground());
            }
            tasks.add(updateLocalDeviceTokenLastModifiedAsync());
        }
        return Task.whenAll(tasks);
    }

    private Task<Void> updateLocalDeviceTokenLastModifiedAsync() {
        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (localDeviceTokenLastModifiedMutex) {
                    // If the file write fails, the in-memory value stays updated and the task
                    // still succeeds.
                    localDeviceTokenLastModified = ManifestInfo.getLastModified();
                    String localDeviceTokenLastModifiedStr = String.valueOf(localDeviceTokenLastModified);
                    try {
                        ParseFileUtils.writeStringToFile(getLocalDeviceTokenLastModifiedFile(),
                                localDeviceTokenLastModifiedStr, "UTF-8");
                    } catch (IOException e) {
                        // do nothing - best effort
                    }
                    return null;
                }
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    private static File getLocalDeviceTokenLastModifiedFile() {
        return new File(Parse.getParseCacheDir("DeviceRegistrar"), "deviceTokenLastModified");
    }
}
