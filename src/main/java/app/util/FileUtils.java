package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtils {

    public static int copyFile(String old, String new1) {
        try (InputStream inputStream = new FileInputStream(old)) {
            File file = new File(new1);
            File parentFile = file.getParentFile();
            // Creates missing destination directories. A bare file name has no parent, so
            // getParentFile is null, the call throws, and the method returns -1.
            parentFile.mkdirs();
            try (OutputStream outputStream = new FileOutputStream(new1)) {
                byte[] buf = new byte[1024];
                int read;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((read = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, read);
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Reads a whole file; IOException for a missing or unreadable one. */
    public static byte[] readBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** Writes bytes to path, replacing what was there. */
    public static void writeBytes(byte[] bytes, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }

    /** The file as UTF-8 text, "" when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(readBytes(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Deletes a file or an empty folder; true when it is gone. */
    public static boolean deleteFile(File file) {
        return !file.exists() || file.delete();
    }
}
