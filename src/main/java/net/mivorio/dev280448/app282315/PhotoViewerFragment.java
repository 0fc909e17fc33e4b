package net.mivorio.dev280448.app282315;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One gallery page: the zoomable photo at an asset path, with its title and caption in a sliding
 * info panel. animateInfo: whether the panel slides when it is opened or closed.
 */
public final class PhotoViewerFragment extends Fragment {
	private SlidingPanel panel = null;

	public static PhotoViewerFragment newInstance(final String path, final String title, final String caption, final boolean infoVisible, final boolean animateInfo) {
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		final Bundle args = new Bundle();

		args.putString("path", path);
		args.putString("title", title);
		args.putString("caption", caption);
		args.putBoolean("infoVisible", infoVisible);
		// Stored under "viewerOption"; setInfoVisible reads it back under that key.
		args.putBoolean("viewerOption", animateInfo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final String path = args.getString("path");
		// Not attached here; the pager adds the returned view itself.
		final View view = inflater.inflate(R.layout.photo_viewer, container, false);
		final PhotoPagerImageView photo = (PhotoPagerImageView) view.findViewById(R.id.photo);

		// The container is the pager this page sits in.
		photo.scroller = new PhotoPageScroller((PhotoViewPager) container);
		photo.scroller.setImageView(photo);
		// The tag and the listener carry the same path.
		photo.setTag(path);
		ImageLoader.create(getActivity()).loadBitmap(path, new TagMatchingBitmapListener(photo, path));

		((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
		panel = (SlidingPanel) view.findViewById(R.id.info_panel);
		// The panel starts in its saved state without sliding.
		panel.setPanelOpen(args.getBoolean("infoVisible"), false);
		return view;
	}

	/**
	 * Only valid after onCreateView; before it the panel is null.
	 */
	final void setInfoVisible(final boolean visible) {
		panel.setPanelOpen(visible, getArguments().getBoolean("viewerOption"));
	}
}
