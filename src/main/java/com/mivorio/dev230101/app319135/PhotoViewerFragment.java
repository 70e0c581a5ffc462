/*
 * Builds one pager page from its arguments and keeps only the caption flag changeable. newInstance
 * stores every value in a Bundle. onCreateView reads the values back, shows the caption according
 * to the stored flag, and loads the photo through ImageCache, using the view's tag to ignore a
 * stale callback. setCaptionVisible writes the flag before anything else, so a page whose view is
 * gone or not yet built picks up the new state the next time its view is created.
 */
package com.mivorio.dev230101.app319135;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo fitted inside the page, its title and its caption.
 * Path, texts and the caption state live in the arguments, so they survive re-creation.
 */
public class PhotoViewerFragment extends Fragment
{
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private ImageCache imageCache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The cache is kept in a field, not in the arguments, so it is lost when the system
        // re-creates the fragment; onCreateView then falls back to the shared instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        captionView.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        String path = args.getString(ARG_PATH);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        // The tag must be set before load is called: the callback compares it with the path, and a
        // cache hit clears it again just below.
        photo.setTag(path);
        BitmapDrawable cached = imageCache.load(path, new ImageCallback(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // Clearing the tag marks the load as finished, just as ImageCallback does when an
            // image arrives later.
            photo.setTag(null);
        }
        // A long press opens the activity's wallpaper and share menu for the page shown.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference stops setCaptionVisible from touching a destroyed view; it then
        // only updates the arguments.
        captionView = null;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        // Returns early when there is no view, or when the view already shows the requested state,
        // so repeated calls don't restart the fade.
        if (captionView == null || (captionView.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            // Fades from alpha 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms; the
            // visibility is changed before the fade starts.
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            captionView.startAnimation(fade);
        }
    }
}
