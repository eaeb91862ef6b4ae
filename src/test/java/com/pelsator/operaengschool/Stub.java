package com.pelsator.operaengschool;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import schoolstub.SchoolService;

import static org.robolectric.Shadows.shadowOf;

/** Starts the school web service stand-in (stubs/) when it is not already running, and waits for results. */
public class Stub {

    public static void ensureRunning() throws IOException {
        int port = Integer.getInteger("https.proxyPort");
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return;
        } catch (IOException notRunning) {
            new SchoolService(port, new File(System.getProperty("stub.data", "stubs/data"))).start();
        }
    }

    /** Runs body against another stand-in whose data folder holds the given files (name, content, ...). */
    public static void withData(Runnable body, String... files) throws IOException {
        File dir = Files.createTempDirectory("stubdata").toFile();
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(dir, files[i]).toPath(), files[i + 1].getBytes("UTF-8"));
        }
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        new SchoolService(port, dir).start();
        String proxyPort = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", String.valueOf(port));
        try {
            body.run();
        } finally {
            System.setProperty("https.proxyPort", proxyPort);
        }
    }

    /** Runs the main looper until done is true or ten seconds pass. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
