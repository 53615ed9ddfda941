/*
 * Extracts a zip archive into a folder. The two file-based methods open a stream and pass it to
 * unzip, which walks the entries, creates folders and writes each file. Each entry's resolved path
 * is checked against the target folder before anything is written.
 */
package com.jalnoren.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static void unzipFile(String zipPath, String folder) throws IOException {
        unzipTo(new File(zipPath), folder);
    }

    public static void unzipTo(File zipFile, String folder) throws IOException {
        // The FileInputStream is closed by unzip, through the ZipInputStream that wraps it.
        unzip(new FileInputStream(zipFile), folder);
    }

    /** 解压到目录 */
    public static void unzip(InputStream in, String folder) throws IOException {
        File root = new File(folder);
        ZipInputStream zis = new ZipInputStream(in);
        try {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                String base = root.getCanonicalPath();
                String target = out.getCanonicalPath();
                // Canonical paths resolve ".." and links, so an entry like "../x" lands outside
                // the folder and aborts with IOException; files already written stay.
                if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates the parent folders of a file whose folder entry is absent or comes later
                // in the archive.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // zis.read returns -1 at the end of the current entry, so this loop copies one
                    // entry only.
                    while ((n = zis.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
    }
}
