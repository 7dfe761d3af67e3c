/*
 * Gives Robolectric tests a media scanner and a media store files table that share one static
 * index of scanned paths. Scanner replaces MediaScannerConnection.scanFile: on a new thread it
 * walks each given path, indexes every file it finds and then fires the callback. Store,
 * registered by install() under the media store authority, answers queries from that index.
 * install() clears the index first, since the index is static and would otherwise carry files from
 * one test into the next.
 */
package com.app.starsage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What Android's media scanner and media store give the app, which Robolectric has not: scanning a folder
 * indexes its files and then calls back on another thread, and the store's files table answers
 * "_data like 'prefix%'" queries with the indexed files that still exist, sorted as asked by date_added.
 * Use with @Config(shadows = MediaStoreHost.Scanner.class) and install() in the test's setUp.
 */
public class MediaStoreHost {
    /**
     * Maps each path to its _id, in first-scan order. Each id is size+1 at insertion, so ids run
     * 1, 2, 3 and are never reused. Reads and writes lock this map because the scanner thread
     * writes while query reads.
     */
    private static final Map<String, Long> sIndex = new LinkedHashMap<>();

    public static void install() {
        synchronized (sIndex) {
            sIndex.clear();
        }
        Robolectric.buildContentProvider(Store.class).create(MediaStore.AUTHORITY);
    }

    /**
     * listFiles gives null for anything that is not a readable folder, so folders recurse and
     * plain files fall to the isFile branch. A path already present keeps its first id, so
     * rescanning a folder adds only its new files.
     */
    private static void index(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) index(child);
        } else if (file.isFile()) {
            synchronized (sIndex) {
                if (!sIndex.containsKey(file.getAbsolutePath())) sIndex.put(file.getAbsolutePath(), sIndex.size() + 1L);
            }
        }
    }

    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // The callback runs on this new thread with a null Uri, not on the main thread.
            new Thread(() -> {
                for (String path : paths) {
                    index(new File(path));
                    if (callback != null) callback.onScanCompleted(path, null);
                }
            }).start();
        }
    }

    public static class Store extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Drops the last character of the first selection argument, the trailing wildcard:
            // "/x/DCIM/%" gives "/x/DCIM/". The uri, projection and selection text are ignored.
            String prefix = selectionArgs[0].substring(0, selectionArgs[0].length() - 1);
            List<Object[]> rows = new ArrayList<>();
            synchronized (sIndex) {
                for (Map.Entry<String, Long> entry : sIndex.entrySet()) {
                    File file = new File(entry.getKey());
                    if (entry.getKey().startsWith(prefix) && file.exists()) {
                        rows.add(new Object[]{entry.getValue(), entry.getKey(), file.lastModified() / 1000});
                    }
                }
            }
            // date_added is lastModified in seconds. The sort is stable, so files with the same
            // second keep index order, and a sortOrder ending in " DESC" reverses the whole list.
            rows.sort((a, b) -> Long.compare((Long) a[2], (Long) b[2]));
            if (sortOrder.endsWith(" DESC")) Collections.reverse(rows);
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
