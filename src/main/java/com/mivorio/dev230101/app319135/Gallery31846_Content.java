/*
 * Shows the photos listed in the Gallery31846 resource arrays as a swipeable pager of
 * PhotoViewerFragment pages, and lets the user set the current photo as wallpaper or share it.
 * getPhotoPath turns a page index into an asset path, and wallpaper export, sharing and the
 * adapter all use that path. Setting a wallpaper first checks the storage write permission. It
 * then either hands the asset straight to WallpaperManager, or exports it to a public Pictures
 * folder, registers it with MediaStore and offers an ATTACH_DATA chooser. Caption visibility is
 * one flag shared by all pages; it is saved across recreation and pushed to live pages through
 * weak fragment references kept by the adapter.
 */
package com.mivorio.dev230101.app319135;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery31846_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Static, so every instance of this activity shares it; shouldShowAds asks it whether ads are
	 * enabled.
	 */
	private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

	int selectedIndex = -1;
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	
	
	/**
	 * Set to 2 before a wallpaper permission request; onRequestPermissionsResult only acts on
	 * request code 2.
	 */
	private int permissionRequestCode;
	/**
	 * When true, onCreate opens the pager at the launching intent's index_position extra, if one
	 * is present.
	 */
	private boolean useIndexExtra = true;
	/**
	 * Starts as the negation of DeviceUtils.isRestricted() and gates the wallpaper context item,
	 * the options item and setAsWallpaper.
	 */
	private boolean canSetWallpaper = !DeviceUtils.isRestricted();
	private boolean canShare = true;
	private boolean captionsEnabled = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before WallpaperManager.setStream on the direct route; the receiver shows the
	 * success toast only while this is true, then clears it, so wallpaper changes made elsewhere
	 * raise no toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Current caption state for all pages; it starts equal to captionsEnabled (declared above, so
	 * already assigned), then onCreate overwrites it from saved state with default true, and the
	 * captions menu item toggles it.
	 */
	private boolean captionsVisible = captionsEnabled;
	/**
	 * Assigned in onCreate before the adapter exists, and passed to every page that getItem
	 * creates.
	 */
	private ImageCache imageLoader = null;
	
	@Override
	protected final String getActivityTitle() {
		return this.getString(R.string.Gallery31846_activity_title);
	}


	@Override
	protected final boolean supportsCaptions() {
		return true;
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}
	
	private Uri exportImage(int itemIndex, boolean forWallpaper) {
		
		Uri exportedUri = null;
		File exportedFile = null;		
		
		String imagePath = this.getPhotoPath(itemIndex);
		if (imagePath != "") {
			Uri uri = Uri.parse(imagePath);
			if (uri != null) {
				
				String filename = "wallpaper";
				String extension = ".jpg";				
				String pathWithoutFileName = null;		
				String freeFileUri = null;
				
				String name = uri.getLastPathSegment();
				// A name with no dot keeps the .jpg extension.
				extension = name == null || !name.contains(".") ? extension : name.substring(name.lastIndexOf("."));
				
				if (forWallpaper) {
					if (name != null && !"".equals(name)) {
						filename = "wallpaper";
						extension = !name.contains(".") ? extension : name.substring(name.lastIndexOf("."));
					}
					else {
						filename = "wallpaper";
						extension = ".jpg";									
					}
				}
				else {
					if (name != null && !"".equals(name)) {
						filename = name;
					}
					else {
						filename = "image";
						extension = ".jpg";									
					}				
				}
					
				File pictureDirectoryFile = null;
				// getExternalStoragePublicDirectory exists only from Froyo on, so older devices
				// build the same Pictures path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureDirectoryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Famous Painting Wallpapers");
				}					
				else {
					pictureDirectoryFile = new File(
							Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Famous Painting Wallpapers");
				}
				
				// Creates the folder and any missing parents; if that fails, opening the output
				// file throws an IOException and the export returns null.
				if (!pictureDirectoryFile.exists()) 
					pictureDirectoryFile.mkdirs();
				
				pathWithoutFileName = pictureDirectoryFile.getAbsolutePath();
				if (pathWithoutFileName != null) 
					freeFileUri = Gallery31846_Content.findFreeFileUri(pathWithoutFileName, filename, extension);				
				if (freeFileUri != null) {
					exportedUri = Uri.parse(freeFileUri);
					if (exportedUri != null) 
						exportedFile = new File(exportedUri.getPath());
				}
				
				if (exportedFile != null) {
					try {
						// openFd works only for assets stored uncompressed. Otherwise it throws
						// IOException, which is logged here, and no Uri is returned.
						copyAsset(this.getResources().getAssets().openFd(imagePath), exportedFile);
						// Asks the media scanner to index the new file so MediaStore can list it;
						// setAsWallpaper later looks the file up there by path.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri);
						this.sendBroadcast(mediaScanIntent);
					}
					catch (IOException ie) {
						ie.printStackTrace();
						// A partial copy is removed.
						exportedFile.delete();
						exportedUri = null;
					}
				}
			}
		}
		return (exportedUri);
	}	
	
	/**
	 * Streams the asset into destination in 8192-byte chunks, replacing any existing file content.
	 * Errors are printed and rethrown to the caller, and both streams are closed in finally, input
	 * first.
	 */
	private static void copyAsset(AssetFileDescriptor source, File destination) throws IOException {
				
		InputStream in = null;
		OutputStream out = null;
		final int buffer_size = 8192;
		
		try {
			byte[] buffer = new byte[buffer_size];
			in = new BufferedInputStream(source.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destination));

			int nrBytesRead;
			// read returns -1 at end of stream, and only the bytes actually read in each pass are
			// written.
			while ((nrBytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, nrBytesRead);
			}
		} 
		catch (IOException ie) {
			ie.printStackTrace();
			throw ie;
		}
		finally {
			try { 
				if (in != null ) {
					in.close();
					in = null;
				}
				
				if (out != null) {
					out.close();
					out = null;
				}
			
			} 
			catch (IOException ie) {				
				ie.printStackTrace();
				throw ie;
			}			
		}
	}
	
	private static String findFreeFileUri(String dir, String filename, String extension) {
		File file;
		int uniqueId = 0;
		String uniqueFileName = filename + extension;
		String uri = null;
		file = new File(dir, uniqueFileName);
		while (file.exists()) {
			uniqueId++;
			uniqueFileName = filename + uniqueId + extension;
			file = new File(dir, uniqueFileName);
	    }
		uri =  "file://" + dir + File.separator + uniqueFileName;
		return uri;
	}		
	
	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; as an
	 * inner class it reads and clears the activity's wallpaperPending flag.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * Creates one PhotoViewerFragment per entry of the photo files array and records the fragment
	 * at each position, so the activity can reach live pages to update their captions.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Keyed by page position. destroyItem clears the referent but leaves the key, so a lookup
		 * may find a reference whose get() returns null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public final int getCount() {
			// Reads the array on each call; getItem indexes the title and caption arrays by the
			// same position, so they must be at least this long.
			return getResources().getStringArray(R.array.Gallery31846_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Resources resources = getResources();
			if (resources != null) {
				String[] photoFiles = resources.getStringArray(R.array.Gallery31846_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Gallery31846_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Gallery31846_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null)
					return PhotoViewerFragment.newInstance("Gallery31846/gallery_319135_230101_31846/" + photoFiles[position], photoTitles[position], 
							photoCaptions[position], captionsVisible, imageLoader);
			}
			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the fragment it already holds for this position, or else
			// calls getItem; either way, the map entry for the position is replaced.
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				// The old reference is cleared before being replaced, so no earlier fragment stays
				// reachable through the map.
				if (fragmentRef != null) fragmentRef.clear();
				fragmentRefs.put(position, new WeakReference<>(fragment));
			}
			return obj;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object obj) {
			super.destroyItem(container, position, obj);
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) fragmentRef.clear();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo info) {
		super.onCreateContextMenu(contextMenu, view, info);

		contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
		// The group id carries the action (1 for wallpaper, 3 for share), and
		// onContextItemSelected switches on the group id, not the item id.
		if (canSetWallpaper) contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (canShare) contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		int selectedPhotoIndex = pager.getCurrentItem();
		if (selectedPhotoIndex != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (canSetWallpaper) checkPermissionThenSetWallpaper();
				return true;
			case 2:
				
				return (true);
			
			case 3:
				if (canShare) {
					Intent intent = createShareIntent(selectedPhotoIndex);
					if (intent != null) startActivity(intent);
				}
				return true;
			}			
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated menu holds captions and set_as_wallpaper items, which are removed when
		// their feature is off; share is added in code with an icon and always shown as an action.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// Remove the captions option when captions are disabled
			if (!captionsEnabled)
				menu.removeItem(R.id.captions);

			// Remove the set as wallpaper option when it is not supported
			if (!canSetWallpaper)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (canShare) {
			MenuItem share = 
					menu.add(0, R.id.share, 0, R.string.options_menu_share);						
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				share.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.captions:
			// Flips the shared flag, updates the current page with animation, then updates every
			// other live page without animation through the adapter's weak references. Pages that
			// are not alive pick up the flag when getItem creates them.
			captionsVisible = !captionsVisible;
			int selectedPhotoPosition = pager.getCurrentItem();
			refreshFragment(selectedPhotoPosition, captionsVisible, true);
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment pageFragment = null;
				WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
				if (fragmentRef != null) pageFragment = fragmentRef.get();
				PhotoViewerFragment fragment = (PhotoViewerFragment)pageFragment;
				if (i != selectedPhotoPosition && fragment != null) {
					fragment.setCaptionVisible(captionsVisible, false);
				}
			}
			return true;
		case R.id.set_as_wallpaper:
			checkPermissionThenSetWallpaper();
			return true;
		case R.id.share:
			int itemIndex = pager.getCurrentItem();			
			Intent intent = createShareIntent(itemIndex);			
			startActivity(intent);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * When the existing legacy check does not apply, a MediaStore content Uri is found or inserted
	 * for the exported file and sent in an ATTACH_DATA chooser. If no activity can handle that
	 * chooser, WallpaperSupport's chooser is opened when it has one; otherwise the direct
	 * WallpaperManager route runs, and a NullPointerException there is swallowed.
	 */
	@SuppressWarnings("deprecation")	
	private void setAsWallpaper(int photoIndex) {
		if (canSetWallpaper) {
			boolean useLegacyCode = false;
			boolean ignoreLegacyNullPointer = false;
			// Pre-Gingerbread devices set the wallpaper directly unless WallpaperSupport prefers the chooser.
			// Otherwise the image is exported and offered to a "set as" chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isLegacy()) {
				useLegacyCode = true;
			}
			else {
				if (canSetWallpaper) {
					String assetPath = getPhotoPath(photoIndex);
					if (assetPath != "") {
						
						// forWallpaper is canSetWallpaper, which is true in this branch, so the
						// file is named wallpaper with the asset's extension.
						Uri exportedUri = exportImage(photoIndex, canSetWallpaper);
						if (exportedUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}

						File exportedFile = new File(exportedUri.getPath());
						String filePath = exportedFile.getAbsolutePath();
						String mimeType = "image/*";
						
						ContentResolver contentResolver = getContentResolver();
						// Looks up an existing MediaStore row whose DATA column equals the
						// exported file's absolute path; its _ID forms the content Uri, e.g. id 42
						// gives EXTERNAL_CONTENT_URI/42.
						Cursor contentCursor = contentResolver.query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media._ID },
								MediaStore.Images.Media.DATA + "=? ",
								new String[] { filePath }, null);
						Uri contentUri = null;
						if (contentCursor != null && contentCursor.moveToFirst()) {
							int id = contentCursor
									.getInt(contentCursor
											.getColumnIndex(MediaStore.MediaColumns._ID));
							contentUri = Uri
									.withAppendedPath(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						}
						else if (exportedFile.exists()) {
							ContentValues contentValues = new ContentValues();
							contentValues.put(MediaStore.MediaColumns.DATA, filePath);
							contentUri = contentResolver.insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									contentValues);
						}
						if (contentCursor != null) {
							contentCursor.close();
						}
						
						if (contentUri != null) {
							
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(contentUri, mimeType);
							intent.putExtra("mimeType", mimeType);
							// The grant flags let the chosen app open the content Uri; NEW_TASK is
							// set on the chooser intent that wraps it.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

							intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));							
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							try {
								startActivity(intent);
							}
							catch (ActivityNotFoundException ae) {
								if (WallpaperSupport.hasChooser()) {
									WallpaperSupport.openChooser(this);
								}
								else {
									useLegacyCode = true;
									ignoreLegacyNullPointer = true;
								}
							}
						}						
					}
				}								
			}
			
			// The direct route sets wallpaperPending before setStream so the wallpaper-changed
			// broadcast shows the success toast. On IOException the flag is cleared and a failure
			// toast is shown instead. try-with-resources closes the asset stream.
			if (useLegacyCode) {
				String path = getPhotoPath(photoIndex);
				try {
					if (path != "") {
						try {
							wallpaperPending = true;
							try (InputStream inputStream = getResources().getAssets().open(path)) {
								WallpaperManager.getInstance(this).setStream(inputStream);
							}
						}
						catch (IOException ie) {
							wallpaperPending = false;
							Toast
									.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
									.show();
						}
					}
				}
				catch (NullPointerException npe) {
					// Only the fallback after a missing chooser ignores this failure
					if (!ignoreLegacyNullPointer) throw npe;
				}
			}
		}
	}

	/**
	 * Sets the wallpaper at once when storage write permission is held. Otherwise it requests the
	 * permission with code 2, first showing a rationale dialog when the system says one is due;
	 * only the dialog's OK button starts the request, and Cancel does nothing. Once the permission
	 * is granted, onRequestPermissionsResult sets the wallpaper for the page current at that time.
	 */
	private void checkPermissionThenSetWallpaper() {
		this.permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String permissionRationale = this.getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener showRequestListener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery31846_Content.this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery31846_Content.this.permissionRequestCode);
								break;
						}
					}
				};
				new AlertDialog.Builder(this)
						.setMessage(permissionRationale)
						.setPositiveButton(android.R.string.ok, showRequestListener)
						.setNegativeButton(android.R.string.cancel, showRequestListener)
						.create()
						.show();
			}
			else
				ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
		}
		else
			setAsWallpaper(pager.getCurrentItem());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// Only the first result is checked because one permission was requested; an empty
				// array from a cancelled request leaves the wallpaper unchanged.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					setAsWallpaper(pager.getCurrentItem());
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public final void setupAds() {
		super.setupAds();
		// Loads the content banner into contentAdLayout; onCreate loads the same banner type into
		// the same layout.
		final LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdManager.loadBanner(this, adLayout, AdSettings.AdType.CONTENT);
	}

	@Override
	protected final boolean shouldShowAds() {
		return adHelper.isEnabled(this, "none");
	}

	@Override
	protected final int getThemeStyle() {
		// Maps each unpinned detail style to its pinned counterpart; any other style from the
		// superclass passes through unchanged.
		int styleResId = super.getThemeStyle();
		switch(styleResId) {
			case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
				styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
				break;
			case R.style.DetailOverrides_UnpinnedNoImage:
				styleResId = R.style.DetailOverrides_PinnedNoImage;
				break;
		}
		return styleResId;
	}

	@Override
	protected final void setLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		initActivity();

		// Setup Captions state
		captionsVisible = savedInstanceState != null ? savedInstanceState
				.getBoolean("CaptionState", true) : captionsEnabled;
		// Must be set before the adapter is created, since getItem passes it to every page.
		imageLoader = ImageCache.getInstance(this);
		IntentFilter wallpaperChangedFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperChangedFilter);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager)findViewById(R.id.pager);
		// A 16 dp gap between pages converted to pixels for this screen, e.g. 32 px at density
		// 2.0.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
				getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		// This activity is the page listener, so scrolling and selection refresh the captions of
		// visible pages.
		pager.setOnPageChangeListener(this);
		if (useIndexExtra) {
			Bundle extras = getIntent().getExtras();
			int index = -1;
			// A missing extra or -1 leaves the pager on its first page; any other index is shown
			// without animation.
			if (extras != null) index = extras.getInt("index_position", -1);
			if (index != -1) pager.setCurrentItem(index, false);
		}
		AdManager.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.AdType.CONTENT);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (bundle != null)
			bundle.putBoolean("CaptionState", captionsVisible);
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		// The flag is restored before the superclass restores the rest of the state.
		if (bundle != null)
			captionsVisible = bundle.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(bundle);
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

	// Updates the caption state of the page at the given position, if it exists
	private void refreshFragment(int position, boolean showCaption, boolean animate) {
		// Positions outside 0 to count-1 are ignored, e.g. position + 1 from onPageScrolled on the
		// last page. Inside the range, instantiateItem returns the held fragment or makes one and
		// records it in fragmentRefs.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
			if (fragment != null) fragment.setCaptionVisible(showCaption, animate);
		}
	}

	// Page scrolled
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While scrolling, the page at position and the next one can both be on screen, so both
		// get the current state without animation.
		refreshFragment(position, captionsVisible, false);
		refreshFragment(position + 1, captionsVisible, false);
	}

	// Page selected
	@Override
	public final void onPageSelected(int position) {
		// Clears PhotoViewPager's currentView on every page change, before the newly selected page
		// is updated.
		pager.currentView = null;
		refreshFragment(position, captionsVisible, false);
	}

	// Scroll state changed
	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	/**
	 * Builds a chooser around ACTION_SEND typed image/jpeg, whose stream is a content Uri on the
	 * app's FileAssetProvider authority with the asset path appended. Returns null when sharing is
	 * off or the index has no photo path.
	 */
	private Intent createShareIntent(int photoIndex) {
		
		if (canShare) {			
			Intent intent = null;
			String imagePath = null;
			if (canShare) {
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");	
				imagePath = getPhotoPath(photoIndex);
				if (imagePath != "") {
					Uri uri = Uri.parse("content://com.mivorio.dev230101.app319135.provider.FileAssetProvider/" + imagePath);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				else intent = null;				
			}
			
			if (intent != null) {
				return Intent.createChooser(intent, getString(R.string.share_using));
			}						
		};
		return null;
	}
	

	/**
	 * Fetches the photo path for this photo
	 * 
	 * @return A string containing the photo path
	 */
	private String getPhotoPath(int photoIndex) {
		// Returns the empty string for an out-of-range index or an empty array entry, and callers
		// compare the result against it before using the path.
		String photoPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery31846_photo_files);
		// validate photo index before trying to get the path
		if ((photoIndex >=0 ) && (photoIndex < photoFiles.length) && (!"".equals(photoFiles[photoIndex])))
			photoPath = "Gallery31846/gallery_319135_230101_31846/" + photoFiles[photoIndex];
		return (photoPath);
	}	
	
}
