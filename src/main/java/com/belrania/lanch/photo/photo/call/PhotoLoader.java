/*
 * Scans the device's external image store and groups image paths into albums by the name of each
 * image's parent directory, emitting the result once through an RxJava Observable. loadFolder
 * defers the work until subscription, and queryPhoto does the cursor scan and builds the ordered
 * PhotoFolder list. The all-photos album comes first and is the only one marked selected, followed
 * by the camera and QUERY_WEI_XIN albums when present. The remaining directories follow in HashMap
 * iteration order, which is not defined.
 */
package com.belrania.lanch.photo.photo.call;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrania.lanch.photo.R;
import com.belrania.lanch.photo.helper.LonHResHelper;
import com.belrania.lanch.photo.photo.mode.PhotoFolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoLoader {

    public static Observable<List<PhotoFolder>> loadFolder(Context context) {
        // The subscribeOn nearest the source decides the thread, so the scan runs on the io
        // scheduler.
        return Observable.create(new ObservableOnSubscribe<List<PhotoFolder>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PhotoFolder>> emitter) throws Exception {
                // The scan runs once each time a subscriber attaches and emits a single list
                // before completing; an exception thrown here reaches the subscriber as an error
                // through Observable.create.
                List<PhotoFolder> list = queryPhoto(context);
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread());
    }

    private static List<PhotoFolder> queryPhoto(Context context) {

        // QUERY_ALL, QUERY_CAMERA and QUERY_WEI_XIN serve as map keys, and the camera and wei xin
        // keys are matched against directory names, while the _ZN strings are used only as display
        // names.
        final String QUERY_ALL = LonHResHelper.stringFrom(R.string.title_lon_h_all_photos);
        final String QUERY_CAMERA = LonHResHelper.stringFrom(R.string.name_lon_h_camera);
        final String QUERY_CAMERA_ZN = LonHResHelper.stringFrom(R.string.title_lon_h_camera);
        final String QUERY_WEI_XIN = LonHResHelper.stringFrom(R.string.name_lon_h_wei_xin);
        final String QUERY_WEI_XIN_ZN = LonHResHelper.stringFrom(R.string.title_lon_h_wei_xin);

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // Rows arrive newest first by date_added, so every album list keeps that order.
        Cursor query = contentResolver.query(uri, null, null, null, "date_added DESC");
        Map<String, List<String>> folder = new HashMap<>();

        List<String> list = new ArrayList<>();
        // The all-photos list is put into the map before the scan, so that album exists even when
        // the query finds nothing, with a count of 0.
        folder.put(QUERY_ALL, list);

        if (query != null && query.moveToFirst()) {
            do {
                String string = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
                // Paths containing "LhEarthData" are left out of every album, including the
                // all-photos one.
                if (!string.contains("LhEarthData")) {
                    File file = new File(string);
                    String parent = file.getParentFile().getName();
                    // Each image is added to two lists, the all-photos list and its directory's
                    // list; for example "/sdcard/Pictures/b.jpg" goes into all photos and under
                    // the key "Pictures".
                    list.add(string);
                    if (folder.containsKey(parent)) {
                        folder.get(parent).add(string);
                    } else {
                        List<String> path = new ArrayList<>();
                        path.add(string);
                        folder.put(parent, path);
                    }
                }
            } while (query.moveToNext());
        }

        if (query != null) {
            query.close();
        }

        List<PhotoFolder> PhotoFolders = new ArrayList<>();

        if (folder.containsKey(QUERY_ALL)) {
            // Removing each known key before the loop keeps that album from appearing twice and
            // fixes its place at the front of the result.
            List<String> remove = folder.remove(QUERY_ALL);
            PhotoFolder pPhotoFolder = new PhotoFolder();
            pPhotoFolder.setSelected(true);

            pPhotoFolder.setName(QUERY_ALL);
            pPhotoFolder.setCount(remove.size());
            pPhotoFolder.setPhotoPaths(remove);
            PhotoFolders.add(pPhotoFolder);
        }

        if (folder.containsKey(QUERY_CAMERA)) {
            List<String> remove = folder.remove(QUERY_CAMERA);
            PhotoFolder pPhotoFolder = new PhotoFolder();
            pPhotoFolder.setSelected(false);

            pPhotoFolder.setName(QUERY_CAMERA_ZN);
            pPhotoFolder.setCount(remove.size());
            pPhotoFolder.setPhotoPaths(remove);
            PhotoFolders.add(pPhotoFolder);
        }

        if (folder.containsKey(QUERY_WEI_XIN)) {
            List<String> remove = folder.remove(QUERY_WEI_XIN);
            PhotoFolder pPhotoFolder = new PhotoFolder();
            pPhotoFolder.setSelected(false);

            pPhotoFolder.setName(QUERY_WEI_XIN_ZN);
            pPhotoFolder.setCount(remove.size());
            pPhotoFolder.setPhotoPaths(remove);
            PhotoFolders.add(pPhotoFolder);
        }

        // The keys left here are the other directory names, appended in HashMap order, with each
        // album's count equal to the size of its path list.
        Set<Map.Entry<String, List<String>>> entries = folder.entrySet();
        for (Map.Entry<String, List<String>> entry : entries) {
            String key = entry.getKey();
            List<String> strings = folder.get(key);

            PhotoFolder pPhotoFolder = new PhotoFolder();
            pPhotoFolder.setSelected(false);

            pPhotoFolder.setName(key);
            pPhotoFolder.setCount(strings.size());
            pPhotoFolder.setPhotoPaths(strings);
            PhotoFolders.add(pPhotoFolder);
        }

        return PhotoFolders;
    }
}
