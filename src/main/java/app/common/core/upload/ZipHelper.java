/*
 * Writes each listed file as a flat entry in a new zip at zipPath, replacing any file already
 * there.
 */
package app.common.core.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip, each under its own name. On failure no zip is left behind.
 */
public final class ZipHelper {

    public static void zip(List<String> paths, String zipPath) {
        File zipFile = new File(zipPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (String path : paths) {
                File file = new File(path);
                // Only the file name is kept, so two paths ending in the same name fail as a
                // duplicate entry.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                out.closeEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The stream is already closed when this runs, so the partial zip can be deleted;
            // callers learn of a failure only from the file's absence.
            zipFile.delete();
        }
    }
}
