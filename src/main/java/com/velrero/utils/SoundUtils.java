package com.velrero.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.velrero.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wrapper for default sounds.
 */
public class SoundUtils {

    /**
     * Set as default ringtone.
     */
    public static void setResourceAsRingtone(Context context, int resource, int type) {
        // type is a RingtoneManager type constant. The sound is copied into the app's external
        // files directory and registered as ringtone, notification and alarm.
        ContentValues values = new ContentValues();
        String name = context.getResources().getResourceName(resource);
        // Keeps only the entry after "type/"; for example, "pkg:raw/song1" becomes "song1".
        name = name.substring(name.indexOf("/") + 1);
        String uri = SoundUtils.writeSongToExternalStorage(context, resource, false);
        values.put(MediaStore.MediaColumns.DATA, uri);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri u = MediaStore.Audio.Media.getContentUriForPath(uri);
        // Removes any existing row for this path first, so repeated calls don't add duplicate
        // entries.
        context.getContentResolver().delete(u, MediaStore.MediaColumns.DATA + "=?", new String[]{uri});
        Uri newUri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(uri), values);
        RingtoneManager.setActualDefaultRingtoneUri(context.getApplicationContext(), type, newUri);
    }

    /**
     * Utility that writes a song to external storage.
     * <p>
     * Returns the absolute path for the file<br/>
     * <strong>NOTE:</strong> Please check out the {@link Environment} class,
     * it provides many directories that are spread across internal, secondary and system storage.
     */
    public static String writeSongToExternalStorage(Context context, int resource, boolean inDownloadsFolder) {
        // Copies in 1024-byte chunks.
        int BUFFER = 1024;
        String fullname = context.getResources().getResourceName(resource);
        String dir;
        if (inDownloadsFolder) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        } else {
            dir = context.getExternalFilesDir(null).getAbsolutePath();
        }
        // The file is named after the resource entry plus ".mp3"; for example, song1 becomes
        // song1.mp3.
        File newSoundFile = new File(dir, fullname.substring(fullname.indexOf("/") + 1) + ".mp3");
        // An existing file is reused as is; a later resource under the same name keeps the earlier
        // copy.
        if (!newSoundFile.exists()) {
            // android.resource URI that addresses the raw resource by its numeric id.
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + resource);
            ContentResolver contentResolver = context.getContentResolver();
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            byte[] readData = new byte[BUFFER];
            int i;
            try {
                FileInputStream fileInputStream = assetFileDescriptor.createInputStream();
                FileOutputStream fos = new FileOutputStream(newSoundFile);
                // read returns -1 at end of stream, and only the i bytes actually read are
                // written.
                while ((i = fileInputStream.read(readData)) != -1) {
                    fos.write(readData, 0, i);
                }
                fos.close();
                // Closing the stream also closes the descriptor that it reads from.
                fileInputStream.close();
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        return newSoundFile.getAbsolutePath();
    }

    /**
     * Lists the names of the raw resources in the <code>res/raw</code> folder, ordered by the number
     * in their names, starting after the given position.
     */
    public static List<String> listRaw(int position, int count) {
        // Returns up to count names starting at index position + 1. For example, position -1 and
        // count 3 give indexes 0 to 2.
        Field[] fields = R.raw.class.getFields();
        // Arrays.asList is backed by fields, so sorting the list also sorts the array read below.
        List<Field> fieldList = Arrays.asList(fields);
        Collections.sort(fieldList, new Comparator<Field>() {

            @Override
            public int compare(Field lhs, Field rhs) {
                // Orders names by all their digits joined together: "s2" gives 2 and "s10" gives
                // 10, so s2 comes first, and "a2b10" gives 210.
                return extractInt(lhs.getName()) - extractInt(rhs.getName());
            }

            int extractInt(String s) {
                String num = s.replaceAll("\\D", "");
                // return 0 if no digits found
                return num.isEmpty() ? 0 : Integer.parseInt(num);
            }
        });

        List<String> resourceNames = new ArrayList<>();
        // Indexes past the end are skipped, so fewer than count names may be returned.
        for (int i = position + 1; i < position + count + 1; i++) {
            if (i < fields.length) {
                resourceNames.add(fields[i].getName());
            }
        }
        return resourceNames;
    }
}
