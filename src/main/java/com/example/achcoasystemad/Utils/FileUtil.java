/*
 * Saves, reads and deletes named text files in the app's private "contacts" directory, which
 * getDir creates on first use. Every method catches its own exceptions and prints them, so callers
 * never see a failure: saving or deleting just does nothing, and reading returns null.
 */
package com.example.achcoasystemad.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

    public static void saveFile(Context context, String content, String fileName) {
        try {
            File f = context.getDir("contacts", context.MODE_PRIVATE);
            File saveFile = new File(f, fileName);
            if (saveFile.exists()) {
                saveFile.delete();
            }
            saveFile.createNewFile();
            // Closed whether or not the write fails.
            try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                // getBytes uses the platform default charset, and getFile decodes with the same
                // default, so text round-trips between them.
                fos.write(content.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//删除文件
    public static void deletefile(Context context, String fileName)
    {
        try {
            File f = context.getDir("contacts", context.MODE_PRIVATE);
            File saveFile = new File(f, fileName);

            // The result of delete is ignored, so a missing file passes silently.
            saveFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFile(Context context, String fileName) {
        try {
            File f = context.getDir("contacts", context.MODE_PRIVATE);
            File find = new File(f, fileName);
            // Closed whether or not a read fails.
            try (FileInputStream fis = new FileInputStream(find)) {
                byte[] bytes = new byte[1024];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while (true) {
                    // Reads in chunks of up to 1024 bytes until read returns -1 at end of file; a
                    // 2500-byte file takes reads of 1024, 1024 and 452.
                    int len = fis.read(bytes);
                    if (len == -1) {
                        break;
                    }
                    bos.write(bytes, 0, len);
                }
                byte[] getBytes = bos.toByteArray();
                bos.close();
                return new String(getBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
