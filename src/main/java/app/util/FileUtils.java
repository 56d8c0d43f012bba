package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    public static int copyFile(String old, String new1) {
        try {
            InputStream inputStream = new FileInputStream(old);

            File file = new File(new1);
            File parentFile = file.getParentFile();
            // Creates missing destination directories. A bare file name has no parent, so
            // getParentFile is null, the call throws, and the method returns -1.
            parentFile.mkdirs();
            OutputStream outputStream = new FileOutputStream(new1);

            byte[] buf = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((read = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, read);
            }
            inputStream.close();
            outputStream.close();
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
