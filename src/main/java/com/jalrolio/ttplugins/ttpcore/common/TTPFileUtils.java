/*
 * Wraps java.io and asset access for reading and writing text files, creating, clearing and
 * copying directories, and computing CRC32 and MD5 checksums. Failures are mostly reported through
 * return values such as false, null, 0, an empty string or an empty JSONObject, with the stack
 * trace printed, while copy and copyFile throw IOException instead. Asset reads go through one
 * AssetManager cached in a static field on first use and shared by every instance.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPFileUtils {
    private static final String TAG = "com.tabtale.ttplugins.ttpcore.common.TTPFileUtils";
    /**
     * Filled from the first Activity passed to getAssetManager and returned for every later call,
     * whatever Activity those calls pass.
     */
    private static AssetManager assetManager;

    public boolean isFileExist(String pathName) {
        return new File(pathName).exists();
    }

    /**
     * Null when the path is missing, cannot be opened, or the read fails; a failure while closing
     * still returns the text already read.
     */
    public String getStringFromFile(String pathName) {
        if (!isFileExist(pathName)) {
            return null;
        }
        try {
            FileInputStream stream = new FileInputStream(new File(pathName));
            String s = convertStreamToString(stream);
            try {
                stream.close();
                return s;
            } catch (IOException e) {
                e.printStackTrace();
                return s;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * FileWriter without append, so existing content is replaced; true only when both the write
     * and the close succeed.
     */
    public boolean saveStringToFile(String filename, String data) {
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(filename)))) {
            bw.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when the path already exists, even as a directory, or was just created; false if
     * creation fails.
     */
    public boolean createNewFileIfNotExist(String fileName) {
        boolean ret;
        File f = new File(fileName);
        if (!f.exists()) {
            try {
                ret = f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                ret = false;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Opens in append mode on each call; println adds the platform line separator after the line.
     */
    public boolean appendLine(String fileName, String line) {
        try {
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(fileName, true)));
            out.println(line);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * File.length gives 0 for a missing file, so a missing file and an empty file look the same.
     */
    public long getFileSize(String fileName) {
        return new File(fileName).length();
    }

    public void makeDir(String path) {
        makeDir(new File(path));
    }

    /**
     * mkdirs also creates missing parent directories; an existing directory is left untouched.
     */
    public void makeDir(File file) {
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    public void removeFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public void removeDir(String path) {
        removeDir(new File(path));
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete removes only
     * empty directories. A path that is not a directory, such as a plain file, is left in place.
     */
    private void removeDir(File file) {
        if (file != null && file.isDirectory()) {
            String[] fileList = file.list();
            if (fileList != null) {
                for (String name : fileList) {
                    File currFile = new File(file, name);
                    if (currFile.isDirectory()) {
                        removeDir(currFile);
                    } else {
                        currFile.delete();
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Removes and then recreates the path, leaving an empty directory; a missing path just gets
     * created.
     */
    public void clearDir(String path) {
        File file = new File(path);
        removeDir(file);
        makeDir(file);
    }

    public boolean rename(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * Returns 0 for a file that cannot be opened; 0 also comes back on a read error, so it cannot
     * be told apart from a real zero checksum.
     */
    public long calcFileCRC(String pathName) {
        try {
            return calcCRC(new BufferedInputStream(new FileInputStream(new File(pathName))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long calcCRC(String text) {
        // getBytes uses the platform default charset, so non-ASCII text can give different values
        // on platforms with different defaults.
        return calcCRC(new ByteArrayInputStream(text.getBytes()));
    }

    /**
     * Consumes and closes the stream on every path, reading 64 KiB chunks until read returns 0 or
     * -1. An IOException yields 0, and any other Throwable is rethrown after closing.
     */
    public long calcCRC(InputStream in) {
        int read = 0;
        CRC32 crc = new CRC32();
        byte[] buf = new byte[65536];
        while (true) {
            try {
                read = in.read(buf);
                if (read <= 0) {
                    break;
                }
                crc.update(buf, 0, read);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    in.close();
                    return 0;
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                    return 0;
                }
            } catch (Throwable th) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return 0;
                }
                throw th;
            }
        }
        long value = crc.getValue();
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return value;
    }

    /**
     * Joins lines with a newline, so the text a\r\nb\n and the text a\nb both come back as a\nb,
     * and an empty stream gives an empty string. Closing the reader also closes the given stream,
     * and a read error returns null.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                br.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            return null;
        }
        // drop the trailing newline
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        try {
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns the MD5 as 32 uppercase hex digits and closes the stream. Hex is built only after
     * the read loop, so a failure while reading returns an empty string. The loop ends only on -1,
     * so a read that returns 0 simply repeats.
     */
    public String calcMD5(InputStream inputStream) {
        int bytesRead = 0;
        StringBuilder sbOut = new StringBuilder();
        try (inputStream) {
            byte[] buffer = new byte[4096];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            while (bytesRead != -1) {
                bytesRead = inputStream.read(buffer);
                if (bytesRead > 0) {
                    messageDigest.update(buffer, 0, bytesRead);
                }
            }
            byte[] digestBytes = messageDigest.digest();
            // Example: byte 0x0A gives 10 + 256 = 266, hex "10a", then "0a", uppercased to "0A" at
            // the end.
            for (byte hb : digestBytes) {
                // two hex digits per byte, zero-padded
                sbOut.append(Integer.toString((hb & 0xff) + 0x100, 16).substring(1));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sbOut.toString().toUpperCase();
    }

    /**
     * Null when the file cannot be opened, otherwise the calcMD5 result.
     */
    public String calcFileMD5(File file) {
        try {
            return calcMD5(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the destination when missing, recurses into subdirectories and copies files, joining
     * paths with "/". The first IOException stops the walk and returns false, leaving whatever was
     * already copied.
     */
    public boolean copyDirContent(String srcDir, String dstDir) {
        File srcDirFile = new File(srcDir);
        if (!isFileExist(dstDir)) {
            makeDir(dstDir);
        }
        for (File tFile : srcDirFile.listFiles()) {
            try {
                if (tFile.isDirectory()) {
                    makeDir(dstDir + "/" + tFile.getName());
                    copyDirContent(tFile.getAbsolutePath(), dstDir + "/" + tFile.getName());
                }
                if (!tFile.isDirectory()) {
                    copy(tFile.getAbsoluteFile(), new File(dstDir + "/" + tFile.getName()));
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites dst; an IOException is passed to the caller rather than caught.
     */
    public void copy(File src, File dst) throws IOException {
        try (FileInputStream in = new FileInputStream(src)) {
            copyFile(in, new FileOutputStream(dst));
        }
    }

    /**
     * Copies in 1 KiB chunks and closes both streams, after the last one or on a failure.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read = 0;
        try (in; out) {
            while (true) {
                read = in.read(buffer);
                if (read > 0) {
                    out.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        }
    }

    public File[] listFiles(String fileName) {
        return new File(fileName).listFiles();
    }

    /**
     * Synchronized on the class so concurrent first calls store and return one instance.
     */
    public static AssetManager getAssetManager(Activity act) {
        synchronized (TTPFileUtils.class) {
            if (assetManager == null) {
                assetManager = act.getAssets();
            }
            return assetManager;
        }
    }

    /**
     * Opens fileName relative to the assets root, with no directory prefix or extension added, and
     * returns an empty object on any failure without logging.
     */
    public JSONObject getConfiguration(String fileName, TTPAppInfo appInfo) {
        try {
            appInfo.getActivity().createPackageContext(appInfo.getActivity().getPackageName(), 0);
            String cJsonString = new TTPFileUtils().convertStreamToString(getAssetManager(appInfo.getActivity()).open(fileName));
            return cJsonString != null ? new JSONObject(cJsonString) : new JSONObject();
        } catch (IOException e) {
            return new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        } catch (PackageManager.NameNotFoundException e) {
            return new JSONObject();
        }
    }

    public boolean copyFromAssets(String srcFileName, String dstFileName, TTPAppInfo appInfo) {
        // dstFileName is appended to the cache path as it is, so it needs a leading "/": a cache
        // path of /c plus /cfg/a.json gives /c/cfg/a.json, and the directory /c/cfg/ is created if
        // missing.
        String fullDstPath = appInfo.getCacheDir() + dstFileName;
        String dstPath = fullDstPath.substring(0, fullDstPath.lastIndexOf("/") + 1);
        if (!isFileExist(dstPath)) {
            makeDir(dstPath);
        }
        createNewFileIfNotExist(fullDstPath);
        // Any exception, including a missing asset, turns into false.
        try (InputStream in = getAssetManager(appInfo.getActivity()).open(srcFileName)) {
            copyFile(in, new FileOutputStream(fullDstPath));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
