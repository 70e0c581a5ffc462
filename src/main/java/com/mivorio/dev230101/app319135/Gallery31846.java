/*
 * Shows a grid of photo thumbnails read from the app's assets and lets the user open a photo, set
 * it as wallpaper or share it. onCreate sizes square columns from the display and attaches a
 * PhotoAdapter, whose holders send taps back through openPhotoDetail and build a long-press menu
 * whose item id is the adapter position. onContextItemSelected picks the action by menu group:
 * wallpaper may first wait for a storage permission, with selectedPosition carrying the index to
 * onRequestPermissionsResult, while share builds a content URI. setAsWallpaper copies the asset to
 * public storage through exportPhoto, finds or creates a media store row and offers an attach-data
 * chooser, or writes the stream to WallpaperManager itself. The wallpaperPending flag is shared
 * with WallpaperReceiver, which shows a success toast only for changes this screen started.
 */
package com.mivorio.dev230101.app319135;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery31846 extends MivorioActivity implements PhotoClickListener {

    /**
     * Static because the static nested ThumbnailHolder also reads it when deciding whether to
     * register and fill the context menu.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; later changes to the device restriction are not seen by
     * this screen.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isRestricted();

    int categoryId = -1;
    /**
     * Set to 2 before the rationale dialog requests the permission, so the result arrives in case
     * 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;

    /**
     * Holds the photo index while an asynchronous permission request is pending, because the
     * permission result callback receives no menu item.
     */
    private int selectedPosition;
    private int lastId = -1;
    /**
     * Set just before WallpaperManager.setStream and cleared on failure or by WallpaperReceiver,
     * so the success toast appears once and only for changes started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private static AdHelper adHelper = new AdHelper();

    /**
     * columnWidth and spanCount are computed in onCreate from the display; layoutType 1 selects
     * the grid, and any other value gives a single-column list.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutType = 1;


    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;


    /**
     * Supplies one square thumbnail per entry of the index file array and resolves each image
     * through the shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageLoader = null;

        private final LayoutInflater inflater;
        private int thumbnailSize;
        private PhotoClickListener listener;
        Resources resources;
        /**
         * Thumbnails come from this index array, while getPhotoPath reads a separate full-size
         * array by the same position, so the two arrays must list photos in the same order and the
         * full-size one must have at least as many entries.
         */
        int photoFilesRes = R.array.Gallery31846_photo_index_files;
        String[] photoFiles;

        public PhotoAdapter(final Context context, int columnWidth, final PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesRes);
            thumbnailSize = columnWidth;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ThumbnailHolder mHolder = (ThumbnailHolder) holder;
            if (mHolder != null) {
                if (mHolder.thumbnail != null) {
                    // Asset-relative path; the same folder prefix is used by getPhotoPath for
                    // full-size images.
                    final String path = "Gallery31846/gallery_319135_230101_31846/" + photoFiles[position];
                    ImageCallback imageCallback = new ImageCallback(mHolder.thumbnail, path);
                    // The tag records which path this view is waiting for; it is cleared below
                    // when the cache hands back the drawable at once.
                    mHolder.thumbnail.setTag(path);
                    // A non-null result means the image was already available and is shown
                    // directly; on null the view keeps its tag and the image is left to
                    // imageCallback.
                    BitmapDrawable thumb = imageLoader.load(path, imageCallback);
                    if (thumb != null) {
                        mHolder.thumbnail.setImageDrawable(thumb);
                        mHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup container, final int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(container.getContext());
            final View view = inflater.inflate(R.layout.index_grid_entry, container, false);
            // Every holder gets the same thumbnailSize, so all cells are squares of the computed
            // column width.
            return new ThumbnailHolder(view, thumbnailSize, listener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbnailSize, final PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // The long-press menu is registered only when at least one action is enabled;
                // otherwise a long press opens nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (clickListener != null) {
                    // getAdapterPosition returns NO_POSITION (-1) while the item is being removed
                    // or laid out, and that value is passed on unchanged.
                    final int itemPosition = getAdapterPosition();
                    clickListener.openPhotoDetail(itemPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and groups 1 and 3 select the
                // action; onContextItemSelected reads both back, and a -1 position is handed to
                // the superclass there.
                int itemPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, itemPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, itemPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri exportPhoto(int photoIndex, final boolean forWallpaper) {
        String path = getPhotoPath(photoIndex);
        if (path != "") {
            final Uri localPhotoUri = Uri.parse(path);
            if (localPhotoUri != null) {
                String baseName = localPhotoUri.getLastPathSegment();
                // The extension starts at the last dot, so a.b.png yields .png; a name without a
                // dot gets .jpg.
                String extension = baseName == null || !baseName.contains(".") ? ".jpg" : baseName.substring(baseName.lastIndexOf("."));
                if (forWallpaper) {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        baseName = "wallpaper";
                        extension = extension.substring(extension.lastIndexOf("."));
                    }
                } else {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }

                File exportLocation = null;
                // getExternalStoragePublicDirectory only exists from Froyo on; older releases
                // build the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    exportLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Famous Painting Wallpapers");
                } else {
                    exportLocation = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Famous Painting Wallpapers");
                }
                if (!exportLocation.exists()) {
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the output stream throws and the catch below returns null.
                    exportLocation.mkdirs();
                }
                Uri destinationUri;
                String uniqueUri = exportLocation.getAbsolutePath();
                if (uniqueUri != null) {
                    uniqueUri = uniqueFileUri(uniqueUri, baseName, extension);
                }
                if (uniqueUri != null) {
                    destinationUri = Uri.parse(uniqueUri);
                } else {
                    destinationUri = null;
                }
                File destinationFile = null;
                if (destinationUri != null) {
                    destinationFile = new File(destinationUri.getPath());
                }
                if (destinationFile != null) {
                    try {
                        // AssetManager.openFd throws for an asset stored compressed in the
                        // package, which lands in the catch and yields null.
                        copyAssetToFile(getResources().getAssets().openFd(path), destinationFile);
                        // The scan lets the gallery and the media store find the new file; it runs
                        // asynchronously, which is why setAsWallpaper may still have to insert the
                        // row itself.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri));
                        return destinationUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, and no URI is returned for it.
                        destinationFile.delete();
                        return null;
                    }
                }
                // Reached only when uniqueFileUri gave no URI, so this returns null.
                return destinationUri;
            }
        }
        return null;
    }

    // Appends a counter to the name until no file with that name exists.
    private static String uniqueFileUri(final String basePath, final String baseName, final String extension) {
        String filename = baseName + extension;
        File outputFile = new File(basePath, filename);
        int count = 0;
        while (outputFile.exists()) {
            count++;
            filename = baseName + count + extension;
            outputFile = new File(basePath, filename);
        }
        return "file://" + basePath + File.separator + filename;
    }

    /**
     * Streams the asset into toFile through 8 KB buffers; any IOException is printed and rethrown
     * so exportPhoto can delete the partial file.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File toFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(toFile));
            int len;
            // read returns -1 at end of stream, and only len bytes are written because the last
            // chunk is usually shorter than the buffer.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            throw ie;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
                throw ie;
            }
        }
    }

    /**
     * Returns the asset path of the full-size photo, or an empty string for an empty entry, which
     * callers test to skip the action; an index past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int photoIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery31846_photo_files);
        if (!"".equals(photoFiles[photoIndex])) {
            return "Gallery31846/gallery_319135_230101_31846/" + photoFiles[photoIndex];
        }
        return "";
    }

    /**
     * Sets the photo at photoIndex as wallpaper, either through a system attach-data chooser for
     * an exported copy or by writing the asset stream straight to WallpaperManager.
     */
    private void setAsWallpaper(int photoIndex) {
        if (wallpaperEnabled == false) {
            return;
        }
        // From Gingerbread on, or when WallpaperSupport reports legacy, the export-and-chooser
        // route is taken; otherwise the asset is written directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isLegacy()) {
            if (wallpaperEnabled == true) {
                String path = getPhotoPath(photoIndex);
                if (path != "") {
                    // wallpaperEnabled is always true at this point, so the export is named as a
                    // wallpaper file.
                    final Uri exportedUri = exportPhoto(photoIndex, wallpaperEnabled);
                    if (exportedUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    final File file = new File(exportedUri.getPath());
                    final String filePath = file.getAbsolutePath();
                    final String[] imgProj = {MediaStore.Images.Media._ID};
                    // Looks up an existing media store row for the exported file by its path, to
                    // hand other apps a content URI instead of a file path.
                    final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgProj, "_data=? ", new String[]{filePath}, null);
                    Uri imageUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else {
                        // When the scanner has not indexed the file yet, a row holding only its
                        // path is inserted to obtain a content URI.
                        if (file.exists()) {
                            final ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (imageUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let whichever app is chosen open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        } catch (final ActivityNotFoundException ex) {
                            if (WallpaperSupport.hasChooser()) {
                                WallpaperSupport.openChooser(this);
                            }
                            else  {
                                try {
                                    if (path != "") {
                                        try {
                                            // Set before setStream because the wallpaper-changed
                                            // broadcast it triggers is what WallpaperReceiver
                                            // turns into the success toast.
                                            wallpaperPending = true;
                                            try (InputStream stream = getResources().getAssets().open(path)) {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            }
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (final NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Older route: no export or media store entry, the asset stream goes straight to
            // WallpaperManager.
            try {
                String path = getPhotoPath(photoIndex);
                if (path != "") {
                    wallpaperPending = true;
                    try (InputStream stream = getResources().getAssets().open(path)) {
                        WallpaperManager.getInstance(this).setStream(stream);
                    }
                }
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void openPhotoDetail(int position) {
        // The detail class is looked up by name at run time; if it is absent, the tap does
        // nothing.
        String className = "com.mivorio.dev230101.app319135.Gallery31846_Content";
        try {
            Class<?> clazz = Class.forName(className);
            Intent intent = new Intent(this, clazz);
            // With CLEAR_TOP, an instance of the detail screen already in the task is reused and
            // the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the adapter position under this key, so it must index the
            // same photo order.
            intent.putExtra("index_position", position);
            ActivityStarter.start(this, intent);
        } catch (ClassNotFoundException e) {
            return;
        }
    }

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery31846_activity_title);
    }

    @Override
    protected final boolean isPromoEnabled() {
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void setupAds() {
        super.setupAds();
        AdLoader.loadInto(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int groupId = item.getGroupId();
        final int itemId = item.getItemId();
        // An id of -1 comes from a holder that had no adapter position, and such an item is left
        // to the superclass.
        if (itemId == -1) {
            return super.onContextItemSelected(item);
        }
        switch (groupId) {
            case 1: {
                if (wallpaperEnabled) {
                    // Both request paths use code 2, which onRequestPermissionsResult maps back to
                    // setAsWallpaper.
                    permissionRequestCode = 2;
                    selectedPosition = itemId;
                    // With the permission already granted the wallpaper is set at once; otherwise
                    // the work resumes in onRequestPermissionsResult using selectedPosition.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // True after an earlier denial without "don't ask again", so an
                        // explanation is shown and the request is made only if the user presses
                        // OK.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(final DialogInterface dialogInterface, final int i) {
                                    if (i != DialogInterface.BUTTON_POSITIVE) {
                                        return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery31846.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                            // Returns true so the menu selection counts as handled while the
                            // dialog waits for the user.
                            return true;
                        }
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                        return true;
                    } else {
                        setAsWallpaper(selectedPosition);
                    }
                }
                break;
            }
            // The holder never adds group 2 items; such a selection is consumed without action.
            case 2:
                break;
            case 3: {
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String path = getPhotoPath(itemId);
                        if (path != "") {
                            // The asset path is appended to the file provider's authority, so
                            // sharing sends a content URI and exports no file, unlike the
                            // wallpaper route.
                            Uri uri = Uri.parse("content://com.mivorio.dev230101.app319135.provider.FileAssetProvider/" + path);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        return true;
                    }
                }
                break;
            }
            default:
                return super.onContextItemSelected(item);
        }
        // Groups 1, 2 and 3 count as handled here even when their action did nothing.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity life, so a wallpaper change that finishes while this
        // screen is paused still clears wallpaperPending.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        // -1 means no category was set, so it is read from MenuItemHandler.
        if (categoryId == -1) {
            categoryId = MenuItemHandler.getCategoryId(this);
        }
        initActivity();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Fit whole columns of roughly a third of the smaller screen side, then stretch them to fill the width.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Example: a 1000x1600 display gives a column of min(333, 533) = 333; spaceX is about
            // 3.003, so spanCount 3 is raised to 4 and each column becomes 1000 / 4 = 250. On
            // 1080x1920 the division is exact, leaving 3 columns of 360.
            double spaceX = (double) display.getWidth() / columnWidth;
            spanCount = display.getWidth() / columnWidth;
            // A leftover strip of width becomes one more column, and the line below shrinks every
            // column to fit the screen exactly.
            if (spanCount < spaceX) {
                spanCount = spanCount + 1;
            }
            columnWidth = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is added only for the grid, the layout that uses the square column
                // cells.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.loadInto(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the activity would leak its
        // receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults is empty when the request was interrupted, which is treated like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperPending; wallpaper changes made
     * elsewhere arrive while the flag is false and are ignored.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
