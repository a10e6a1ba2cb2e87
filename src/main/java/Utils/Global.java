/*
 * Stores each album's photos in a folder named after the album, under the app root folder on
 * external storage. Every method gets its folder from albumFolder, which creates the folders as
 * needed. It then either copies an existing file in or writes a bitmap as JPEG.
 */
package Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import zentetia.ventrux.com.zentetia.MyApplication;

/**
 * Photo sync: each album has a folder on the device's storage, and its photos are kept there.
 */
public class Global {

    static File albumFolder(String album) {
        File folder = new File(new File(Environment.getExternalStorageDirectory(), MyApplication.APP_ROOT_FOLDER_NAME), album);
        // Creates the root and album folders when missing. The result is not checked, so an
        // existing folder is fine.
        folder.mkdirs();
        return folder;
    }

    public static void createAlbumFolderToStorage(String album) {
        albumFolder(album);
    }

    public static void createImagesIntoFolders(String filePath, String album) throws IOException {
        File source = new File(filePath);
        // The copy keeps the source file's name and overwrites a same-named file already in the
        // album.
        Files.copy(source.toPath(), new File(albumFolder(album), source.getName()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    public static void saveImage(Context context, String album, String imageName, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(albumFolder(album), imageName))) {
            // Quality 100 is the highest JPEG setting; try-with-resources closes the file even if
            // compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
