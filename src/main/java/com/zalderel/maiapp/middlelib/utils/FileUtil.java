package com.zalderel.maiapp.middlelib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files and folders of the app's caches.
 */
public class FileUtil {

    /** The folder at the path, made with its parents when it is missing. */
    public static File getDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; the File is returned either way.
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the folder and everything in it; true when it is gone afterwards. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // A folder that is not there counts as deleted.
            return true;
        }
        deleteRecursively(dir);
        // Failures inside are not reported one by one; only this final check on the top folder
        // decides the result.
        return !dir.exists();
    }

    private static void deleteRecursively(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which is then just
        // deleted itself.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children go first because a folder must be empty before its delete can succeed.
        file.delete();
    }

    /** Replaces the file's content with the text (UTF-8). */
    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        // A bare file name has no parent; then only the file itself is created.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A null text leaves an empty file.
            out.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readerFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // Bytes are gathered first and decoded once, so a multi-byte character split across
            // two reads is not garbled.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A file that is not there lands here too, as FileNotFoundException is an IOException.
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Close errors are dropped so they never change the result of the read or write.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
