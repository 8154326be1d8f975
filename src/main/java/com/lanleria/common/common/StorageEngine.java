/*
 * Stores an app's files in one named folder, either on shared external storage or in an
 * app-private directory from Context.getDir. The constructor picks the location from the external
 * storage state, and the setter can override it. Each public method checks that flag and forwards
 * to an external or an internal twin, so a change in behaviour must be made in both. External
 * folders sit under Android/data/<package>/files/<folder> at the storage root, while internal ones
 * ignore the package name. The result of File.delete is never checked, and the folder methods
 * swallow exceptions.
 */
package com.lanleria.common.common;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class StorageEngine {

    /**
     * Fixed at construction unless the setter changes it; switching later points every later call
     * at the other location, without moving files already written.
     */
    private boolean usingExternalStorage;

    /**
     * The external storage state is read once here, so a later mount or unmount goes unnoticed.
     */
    public StorageEngine() {
        usingExternalStorage = isExternalStorageWriteable();
    }

    public boolean isUsingExternalStorage() {
        return usingExternalStorage;
    }

    public void setUsingExternalStorage(boolean usingExternalStorage) {
        this.usingExternalStorage = usingExternalStorage;
    }

    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWriteable() {
        boolean mExternalStorageWriteable = false;

        String state = Environment.getExternalStorageState();

        // Only a fully mounted medium counts as writeable; a read-only mount or any other state
        // sends every operation to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            mExternalStorageWriteable = false;
        }

        return mExternalStorageWriteable;
    }

    /**
     * External mode deletes the folder and creates it again, while internal mode only deletes the
     * files and keeps the folder.
     */
    public void createAndCleanDirectory(Context activity, String packageName, String folderName) {
        if (usingExternalStorage) {
            createAndCleanExternalDirectory(packageName, folderName);
        } else {
            createAndCleanInternalDirectory(activity, packageName, folderName);
        }
    }

    private void createAndCleanExternalDirectory(String packageName, String folderName) {
        File userDir = getExternalDirectory(packageName, folderName);

        // If listFiles returns null, for example when the path is not a directory, the loop throws
        // and the catch absorbs it.
        try {
            if (userDir.exists()) {
                // A folder is deleted only once empty, so its files go first.
                for (File file : userDir.listFiles()) {
                    file.delete();
                }
                userDir.delete();
            }
        } catch (Exception ex) {
        }

        // Runs even when clean-up failed, creating the folder and any missing parents, so old
        // files may remain inside.
        userDir.mkdirs();
    }

    private File getExternalDirectory(String packageName, String folderName) {
        File extDir = Environment.getExternalStorageDirectory();
        // The leading slash in the child string does not restart at the filesystem root; File
        // joins it under extDir, so package p and folder saves give
        // <root>/Android/data/p/files/saves.
        File appDir = new File(extDir, "/Android/data/" + packageName + "/files/");

        File userDir = new File(appDir, folderName);
        return userDir;
    }

    private void createAndCleanInternalDirectory(Context activity, String packageName, String folderName) {
        // getDir creates the folder if it is absent, so only its files are removed here;
        // packageName is not used.
        File userDir = activity.getDir(folderName, Context.MODE_PRIVATE);

        try {
            for (File file : userDir.listFiles()) {
                //Delete each file inside
                file.delete();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the folder's File handle; in external mode mkdirs also creates parents, and since
     * failures are swallowed, the returned directory may not exist.
     */
    public File createDirectoryIfNotExist(Context activity, String packageName, String folderName) {
        return usingExternalStorage ? createExternalDirectoryIfNotExist(packageName, folderName) : createInternalDirectoryIfNotExist(activity, packageName, folderName);
    }

    private File createExternalDirectoryIfNotExist(String packageName, String folderName) {
        File userDir = getExternalDirectory(packageName, folderName);

        try {
            if (!userDir.exists()) {
                userDir.mkdirs();
            }
        } catch (Exception ex) {
        }

        return userDir;
    }

    private File createInternalDirectoryIfNotExist(Context activity, String packageName, String folderName) {
        // No existence check is made, because getDir creates the folder when needed.
        File userDir = activity.getDir(folderName, Context.MODE_PRIVATE);

        return userDir;
    }

    /**
     * Deletes the folder's files and then the folder itself; a nested subfolder that is not empty
     * cannot be deleted, so the folder stays as well.
     */
    public void deleteDirectory(Context activity, String packageName, String folderName) {
        if (usingExternalStorage) {
            deleteExternalDirectory(packageName, folderName);
        } else {
            deleteInternalDirectory(activity, packageName, folderName);
        }
    }

    private void deleteExternalDirectory(String packageName, String folderName) {
        File userDir = getExternalDirectory(packageName, folderName);

        try {
            if (userDir.exists()) {
                for (File file : userDir.listFiles()) {
                    file.delete();
                }
                userDir.delete();
            }
        } catch (Exception ex) {
        }
    }

    private void deleteInternalDirectory(Context activity, String packageName, String folderName) {
        // Because getDir creates a missing folder, calling this on an absent folder creates it and
        // then deletes it again.
        File userDir = activity.getDir(folderName, Context.MODE_PRIVATE);

        try {
            if (userDir.exists()) {
                for (File file : userDir.listFiles()) {
                    file.delete();
                }
                userDir.delete();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A missing file is a no-op and the result of File.delete is ignored, so callers cannot tell
     * whether the file was removed.
     */
    public void deleteFile(Context activity, String packageName, String folderName, String fileName) throws IOException {
        if (usingExternalStorage) {
            deleteExternalFile(packageName, folderName, fileName);
        } else {
            deleteInternalFile(activity, packageName, folderName, fileName);
        }
    }

    /**
     * Repeats the path layout of getExternalDirectory inline, so any change to that layout must be
     * made here and in the other external file methods too.
     */
    private void deleteExternalFile(String packageName, String folderName, String fileName) throws IOException {
        File extDir = Environment.getExternalStorageDirectory();
        File appDir = new File(extDir, "/Android/data/" + packageName + "/files/");

        File userDir = new File(appDir, folderName);
        File file = new File(userDir, fileName);

        if (file.exists()) {
            file.delete();
        }
    }

    private void deleteInternalFile(Context activity, String packageName, String folderName, String fileName) throws IOException {
        File userDir = activity.getDir(folderName, Context.MODE_PRIVATE);
        File file = new File(userDir, fileName);

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Creates or overwrites the file with the given bytes. The folder is not created here, so in
     * external mode a missing folder makes FileOutputStream throw FileNotFoundException, and
     * createDirectoryIfNotExist has to run first.
     */
    public void writeFile(Context activity, String packageName, String folderName, String fileName, byte[] fileDataBytes) throws IOException {
        if (usingExternalStorage) {
            writeExternalFile(packageName, folderName, fileName, fileDataBytes);
        } else {
            writeInternalFile(activity, packageName, folderName, fileName, fileDataBytes);
        }
    }

    private void writeExternalFile(String packageName, String folderName, String fileName, byte[] fileDataBytes) throws IOException {
        File extDir = Environment.getExternalStorageDirectory();
        File appDir = new File(extDir, "/Android/data/" + packageName + "/files/");

        File userDir = new File(appDir, folderName);
        File file = new File(userDir, fileName);

        FileOutputStream fos = new FileOutputStream(file);
        // finally closes the stream even when the write throws, so the file handle is released
        // before the exception propagates.
        try {
            fos.write(fileDataBytes);
        } finally {
            fos.close();
        }
    }

    private void writeInternalFile(Context activity, String packageName, String folderName, String fileName, byte[] fileDataBytes) throws IOException {
        File userDir = activity.getDir(folderName, Context.MODE_PRIVATE);
        File file = new File(userDir, fileName);

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(fileDataBytes);
        } finally {
            fos.close();
        }
    }

    /**
     * Returns a File handle, not its contents: the first entry in the folder whose name ends with
     * searchSuffix, ignoring case, so .SAV matches slot1.sav. listFiles gives no fixed order, so
     * with several matches any one may come back; null means there is no folder or no match.
     */
    public File findAndReadFile(Context activity, String packageName, String folderName, final String searchSuffix) throws IOException {
        return usingExternalStorage ? findAndReadExternalFile(packageName, folderName, searchSuffix) : findAndReadInternalFile(activity, packageName, folderName, searchSuffix);
    }

    private File findAndReadExternalFile(String packageName, String folderName, final String searchSuffix) throws IOException {
        File extDir = Environment.getExternalStorageDirectory();
        File appDir = new File(extDir, "/Android/data/" + packageName + "/files/");

        File userDir = new File(appDir, folderName);

        if (userDir.exists()) {
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.toLowerCase().endsWith(searchSuffix.toLowerCase());
                }
            };

            File[] filesFound = userDir.listFiles(filter);
            if (filesFound != null && filesFound.length > 0) {
                return filesFound[0];
            }
        }

        return null;
    }

    private File findAndReadInternalFile(Context activity, String packageName, String folderName, final String searchSuffix) throws IOException {
        File userDir = activity.getDir(folderName, Context.MODE_PRIVATE);

        if (userDir.exists()) {
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.toLowerCase().endsWith(searchSuffix.toLowerCase());
                }
            };

            File[] filesFound = userDir.listFiles(filter);
            if (filesFound != null && filesFound.length > 0) {
                return filesFound[0];
            }
        }

        return null;
    }

    /**
     * Returns the whole file as bytes, or null when the file does not exist; read errors propagate
     * as IOException.
     */
    public byte[] readFile(Context activity, String packageName, String folderName, String fileName) throws IOException {
        return usingExternalStorage ? readExternalFile(packageName, folderName, fileName) : readInternalFile(activity, packageName, folderName, fileName);
    }

    private byte[] readExternalFile(String packageName, String folderName, String fileName) throws IOException {
        File extDir = Environment.getExternalStorageDirectory();
        File appDir = new File(extDir, "/Android/data/" + packageName + "/files/");

        File userDir = new File(appDir, folderName);
        File file = new File(userDir, fileName);

        if (file.exists()) {
            return fileToBytes(file);
        } else {
            return null;
        }
    }

    private byte[] readInternalFile(Context activity, String packageName, String folderName, String fileName) throws IOException {
        File userDir = activity.getDir(folderName, Context.MODE_PRIVATE);
        File file = new File(userDir, fileName);

        if (file.exists()) {
            return fileToBytes(file);
        } else {
            return null;
        }
    }

    /**
     * Reads into a 1024-byte buffer until read returns -1, appending nRead bytes each time, so a
     * 2500-byte file typically takes reads of 1024, 1024 and 452 bytes.
     */
    private byte[] fileToBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[1024];

        try {
            // Writing nRead rather than data.length keeps leftover bytes from an earlier, fuller
            // read out of the result.
            while ((nRead = fis.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
        } finally {
            // Closed in finally so the file handle is released even if a read throws.
            fis.close();
        }

        // flush does nothing on a ByteArrayOutputStream; toByteArray returns a copy of the
        // collected bytes.
        buffer.flush();
        return buffer.toByteArray();
    }
}
