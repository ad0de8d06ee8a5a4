package com.zendetia.collage.app;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.app.zendetia.collage.frame.MaskFrameLayout;
import com.mo.insta.collage.R;
import com.zendetia.pp.support.main.quiickactionmenu.ActionItem;
import com.zendetia.pp.support.main.quiickactionmenu.QuickAction;
import com.zendetia.pp.support.main.ui.ColorPickerActivity;
import java.util.ArrayList;

public class CollageEditorActivity extends AppCompatActivity implements OnClickListener, OnTouchListener,
		OnSeekBarChangeListener {
	private boolean borderSeekActive = false;
	private boolean backgroundSet = false;
	private int addedCount = 0;
	private int borderWidth = 5;
	/**
	 * Color.WHITE also marks "no colour picked". Code elsewhere cannot tell it apart from the user
	 * choosing pure white.
	 */
	private int backgroundColor=Color.WHITE;
	private static final int SELECT_COLOR = 345;
	private ArrayList<Integer> shapeIds = new ArrayList<>();
	private int selectedFrame;
	private int screenWidth;
	private int cornerRadius;
	private int frameCount;
	private LinearLayout bottomBar;
	private int layoutStyle;
	private LinearLayout bgGallery;
	private float ratio;
	private MaskFrameLayout borderMaskFrame, innerMaskLayout;
	private Drawable maskDrawable;
	private LinearLayout filterPanel;
	RelativeLayout rootLayout;
	private Bitmap cachedBitmap;
	private Toolbar toolbar;
	private ActionBar actionBar;
	private RelativeLayout rootLayout2;
	private QuickAction quickActionMenu = null;
	private FrameLayout topLeftFrame, bottomLeftFrame, cellFrame3, bottomLeftFrame2, bottomRightFrame;
	private int seekProgress;
	private RelativeLayout container;
	private ImageView bgImageView;
	private ImageView largeImageView;
	private SeekBar seekBar;
	private Context context;
	SharedPreferences preferences;
	private class SingleTapListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Returning true consumes the single tap.
			return true;
		}
	}
	void loadShapeThumbnails() {
		shapeIds.clear();
		switch (frameCount) {
			case 2:
				shapeIds.add(2);
				shapeIds.add(3);
				break;
			case 3:
				for (int i = 4; i < 8; i++) {
					shapeIds.add(i);
				}
				for (int i = 86; i < 92; i++) {
					shapeIds.add(i);
				}
				for (int i = 94; i < 98; i++) {
					shapeIds.add(i);
				}
				break;
			case 4:
				for (int i = 8; i < 20; i++) {
					shapeIds.add(i);
				}
				break;

			case 5:
				shapeIds.add(21);
				shapeIds.add(25);
				for (int i = 82; i < 86; i++) {
					shapeIds.add(i);
				}
				shapeIds.add(92);
				shapeIds.add(93);
				break;
			case 6:
				for (int i = 22; i < 28; i++) {
					// 25 is skipped because it is offered under the five-frame case.
					if(i!=25)
						shapeIds.add(i);
				}
				for (int i = 31; i < 35; i++) {
					shapeIds.add(i);
				}
				break;
			case 1:
				shapeIds.add(1);
				for (int i = 37; i < 46; i++) {
					shapeIds.add(i);
				}
				for (int i = 55; i < 78; i++) {
					shapeIds.add(i);
				}
				break;
			// An unlisted frame count offers only the current layout.
			default:shapeIds.add(layoutStyle);break;
		}

		int count = shapeIds.size();
		for (int i = 0; i < count; i++) {
			View inflate = getLayoutInflater().inflate(
					R.layout.gallery_bg_layout, null);
			ImageView img = (ImageView) inflate
					.findViewById(R.id.bg_icon_iv);
			// Thumbnail ids are offset by the frame thumbnail count; the click handler subtracts it again
			int temp = frameThumbs.length;
			img.setId(shapeIds.get(i) + temp);
			// Shape ids start at 1, so id 1 uses index 0. The default case adds layoutStyle, which
			// must therefore be at least 1.
			img.setImageResource(boxDrawableIds[shapeIds.get(i) - 1]);
			img.setOnClickListener(new OnClickListener()

			{
				@Override
				public void onClick(View v) {
					hideHints();
					FrameLayout boxContainer;
					int vId;
					View cellView;
					// Boxes are detached from their cells before the container is cleared, so the
					// same views can be added to the new layout. A view that still has a parent
					// cannot be added to another one.
					CollageBoxView collageBoxView[] = new CollageBoxView[frameCount];
					for (int i = 1; i <= frameCount; i++) {
						vId = getResources().getIdentifier("frame" + i, "id", getPackageName());
						boxContainer = (FrameLayout) findViewById(vId);
						if (layoutStyle>=82 && i==3) {

							// Masked cells hold the box as the second child. Its mask is cleared
							// here, and the new mask is applied after the layout is rebuilt.
							if (innerMaskLayout.getChildAt(1) instanceof CollageBoxView) {
								collageBoxView[i - 1] = (CollageBoxView) innerMaskLayout
										.getChildAt(1);
								collageBoxView[i - 1].setMaskBitmap(null);
								innerMaskLayout.removeAllViews();
							}
						} else if (layoutStyle>36 && layoutStyle<82) {
							if (innerMaskLayout.getChildAt(1) instanceof CollageBoxView) {
								collageBoxView[i - 1] = (CollageBoxView) innerMaskLayout
										.getChildAt(1);
								collageBoxView[i - 1].setMaskBitmap(null);
								innerMaskLayout.removeAllViews();
							}
						}
						else {

							cellView = boxContainer.getChildAt(0);
							if (cellView instanceof CollageBoxView) {

								collageBoxView[i - 1] = (CollageBoxView) cellView;
								boxContainer.removeViewAt(0);

							}
						}
					}
					container.removeAllViews();
					// layoutStyle ranges decide the cell handling: up to 36 are plain cells, 37 to
					// 81 are single masked pattern layouts, and 82 and up are shape layouts whose
					// third cell is masked.
					layoutStyle = v.getId() - frameThumbs.length;
					inflateFrame();
					applyCellMargin(borderWidth);
					// Counted again from zero as masked boxes are reattached.
					addedCount = 0;
					for (int i = 1; i <= frameCount; i++) {
						if (collageBoxView[i - 1] != null) {
							vId = getResources().getIdentifier("frame" + i, "id", getPackageName());
							boxContainer = (FrameLayout) findViewById(vId);
							if (layoutStyle>=82 && i==3) {
								updateShapeImage();
								collageBoxView[i - 1].setMaskBitmap(innerMaskLayout.getMaskBitmap());
								innerMaskLayout
										.addView(collageBoxView[i - 1]);
								innerMaskLayout.setOnClickListener(null);
								cellFrame3.setOnClickListener(null);
								addedCount++;

							} else if (layoutStyle>36&& layoutStyle<82) {
								updateShapeImage();
								collageBoxView[i - 1].setMaskBitmap(innerMaskLayout.getMaskBitmap());
								innerMaskLayout
										.addView(collageBoxView[i - 1]);
								innerMaskLayout.setOnClickListener(null);
								topLeftFrame.setOnClickListener(null);
								addedCount++;
							}
							else {
								// Plain cells get their bitmap placed again instead of the view
								// being re-added. selectedFrame is left at the last restored plain
								// cell.
								selectedFrame = i;
								placeBitmap(collageBoxView[i - 1].getBitmap());
							}
							// Only plain cells are reset to white. Masked cells keep the mask
							// drawing.
							if ((layoutStyle<=36) || ((layoutStyle>=82) && i!=3)) {
								boxContainer
										.setBackgroundColor(Color.WHITE);
							}
						}
					}
					// White stands for "no custom colour". A shape layout with a custom colour
					// paints it through the border mask, not the container background.
					if (layoutStyle>=82) {
						if (backgroundColor == Color.WHITE)
							container.setBackgroundColor(Color.WHITE);
						else {
							borderMaskFrame.setmColor(backgroundColor);
							borderMaskFrame.applyColor();
						}
					} else if (backgroundColor!= Color.WHITE) {
						container.setBackgroundColor(backgroundColor);
					}

					// Borders are laid out again only for shape layouts that already have a
					// background set.
					if (backgroundSet&& layoutStyle>=82)
						 layoutFrames(borderWidth);

				}
			});

			bottomBar.addView(inflate);
		}

	}


	void setupFrameShape() {

		View root;
		if (frameCount > 3)
			root = getLayoutInflater().inflate(R.layout.shape1_inflate60, container, false);
		else {
			// Styles above 93 use their own three-cell layout.
			if (layoutStyle > 93)
				root = getLayoutInflater().inflate(R.layout.shape1_inflate62, container, false);
			else
				root = getLayoutInflater().inflate(R.layout.shape1_inflate61, container, false);
		}

		container.addView(root);

		topLeftFrame = (FrameLayout) root.findViewById(R.id.frame1);
		bottomLeftFrame = (FrameLayout) root.findViewById(R.id.frame2);
		cellFrame3 = (FrameLayout) root.findViewById(R.id.frame3);
		// Frames 4 and 5 exist only with more than three frames. Otherwise they are not looked up
		// and must not be used.
		if (frameCount > 3) {
			bottomLeftFrame2 = (FrameLayout) root.findViewById(R.id.frame4);
			bottomRightFrame = (FrameLayout) root.findViewById(R.id.frame5);
		}
		borderMaskFrame = (MaskFrameLayout) root.findViewById(R.id.maskFrameBorder);
		innerMaskLayout = (MaskFrameLayout) root.findViewById(R.id.maskFrame);

		borderMaskFrame.setmColor(Color.WHITE);
		// Both mask frames share maskDrawable but use different Porter-Duff modes. The border
		// draws colour inside the mask, and the inner frame clips its content to it.
		borderMaskFrame.setMode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		innerMaskLayout.setMode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		largeImageView = (ImageView) root.findViewById(R.id.shape1);
		bgImageView = (ImageView) root.findViewById(R.id.shape2);

		// There is no default case, so styles outside 82 to 97 make no preview call.
		switch (layoutStyle) {

			case 82:
				setPreviewImage(R.drawable.c1);
				break;
			case 83:
				setPreviewImage(R.drawable.rombus);
				break;
			case 84:
				setPreviewImage(R.drawable.square);
				break;
			case 85:
				setPreviewImage(R.drawable.hex);
				break;
			case 86:
				setPreviewImage(R.drawable.c1);
				break;
			case 87:
				setPreviewImage(R.drawable.square);
				break;
			case 88:
				setPreviewImage(R.drawable.heart1);
				break;
			case 89:
				setPreviewImage(R.drawable.hex);
				break;
			case 90:
				setPreviewImage(R.drawable.rombus);
				break;
			case 91:
				setPreviewImage(R.drawable.star1);
				break;
			case 92:
				setPreviewImage(R.drawable.heart1);
				break;
			case 93:
				setPreviewImage(R.drawable.star1);
				break;
			case 94:
				setPreviewImage(R.drawable.square);
				break;
			case 95:
				setPreviewImage(R.drawable.rombus);
				break;
			case 96:
				setPreviewImage(R.drawable.circle);
				break;
			case 97:
				setPreviewImage(R.drawable.hex_h);
		}
		borderMaskFrame.setMaskName("Border");
		innerMaskLayout.setMaskName("internal");
		borderMaskFrame.setmDrawableMask(maskDrawable);
		innerMaskLayout.setmDrawableMask(maskDrawable);
		DisplayMetrics metrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int size;
		// For example, a 1080 px screen at 480 dpi gives 1080 / 2.2 = 490 px cells. A 480 px
		// screen at 240 dpi gives 480 / 2.1 = 228 px.
		if (metrics.densityDpi >= 320)
			size = (int) (screenWidth / 2.2f);
		else
			size = (int) (screenWidth / 2.1f);

		ViewGroup.LayoutParams param = topLeftFrame.getLayoutParams();
		// Styles 94 to 97 are sized by height, all others by width.
		if (layoutStyle > 93) {
			param.height = size;
		} else
			param.width = size;
		ViewGroup.LayoutParams param1 = bottomLeftFrame.getLayoutParams();
		if (frameCount > 3) {
			// With more than three frames, frames 1 and 2 also get a fixed height.
			param.height = size;
			param1.height = size;
		}
		ViewGroup.LayoutParams param2 = cellFrame3.getLayoutParams();
		param2.width = size;
		param2.height = size;

		// This is the same params object as param2, so the size and margins set here go together.
		// The cast needs cellFrame3 to sit in a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
				cellFrame3.getLayoutParams();
		// The last argument scales with density, e.g. 480 dpi gives 40.
		setSquareSize(
				(FrameLayout.LayoutParams) innerMaskLayout.getLayoutParams(), size, metrics.densityDpi / 12);

		// Example: a 1080 px screen gives 270 px margins. A 480 px screen gives 120 + 6 = 126 px.
		int margin = screenWidth / 4;
		if(screenWidth<600)margin+=6;
		params.setMargins(margin, margin, margin, margin);
		topLeftFrame.setOnClickListener(this);
		bottomLeftFrame.setOnClickListener(this);
		innerMaskLayout.setOnClickListener(this);
		topLeftFrame.setOnTouchListener(this);
		bottomLeftFrame.setOnTouchListener(this);
		innerMaskLayout.setOnTouchListener(this);
		if (frameCount > 3) {
			bottomLeftFrame2.setOnClickListener(this);
			bottomRightFrame.setOnClickListener(this);
		}

	}

	void setupPatternShape() {
		// The container must have explicit pixel sizes. MATCH_PARENT or WRAP_CONTENT would give
		// negative sizes below.
		int width = container.getLayoutParams().width;
		int height = container.getLayoutParams().height;
		View shape1Root = getLayoutInflater().inflate(
				R.layout.shape1_inflate63, container, false);
		container.addView(shape1Root);

		topLeftFrame = (FrameLayout) shape1Root.findViewById(R.id.frame1);
		innerMaskLayout = (MaskFrameLayout) shape1Root
				.findViewById(R.id.maskFrame1);

		innerMaskLayout.setMode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		bgImageView = (ImageView) shape1Root.findViewById(R.id.shape2);

		switch (layoutStyle) {
			case 37:
				setPreviewImage(R.drawable.love);

				break;
			case 38:
				setPreviewImage(R.drawable.xmas);

				break;
			case 39:
				setPreviewImage(R.drawable.watermark);

				break;
			case 40:
				setPreviewImage(R.drawable.apple);

				break;

			case 41:
				setPreviewImage(R.drawable.bigflower);

				break;
			case 42:
				setPreviewImage(R.drawable.stardot);

				break;
			case 43:
				setPreviewImage(R.drawable.flower);

				break;
			case 44:
				setPreviewImage(R.drawable.buterfly);

				break;

			case 45:
				setPreviewImage(R.drawable.bomb);

				break;
			case 55:
				setPreviewImage(R.drawable.leaf);

				break;

			case 56:
				setPreviewImage(R.drawable.lotus);

				break;
			case 57:
				setPreviewImage(R.drawable.overlapedheart);

				break;
			case 58:
				setPreviewImage(R.drawable.daal);

				break;
			case 59:
				setPreviewImage(R.drawable.moon);

				break;
			case 60:
				setPreviewImage(R.drawable.triangle_back);

				break;
			case 61:
				setPreviewImage(R.drawable.satcon);

				break;

			case 62:
				setPreviewImage(R.drawable.baar);

				break;
			case 63:
				setPreviewImage(R.drawable.spherebar);

				break;
			case 64:
				setPreviewImage(R.drawable.cloud);

				break;

			case 65:
				setPreviewImage(R.drawable.dhaal);
				break;
			case 66:
				setPreviewImage(R.drawable.rhombusback);

				break;
			case 67:
				setPreviewImage(R.drawable.starback);
				break;
			case 68:
				setPreviewImage(R.drawable.hexgonback);
				break;
			case 69:
				setPreviewImage(R.drawable.flag);
				break;
			case 70:
				setPreviewImage(R.drawable.cat);
				break;
			case 71:
				setPreviewImage(R.drawable.mirror);
				break;
			case 72:
				setPreviewImage(R.drawable.photoframe);
				break;

			case 73:
				setPreviewImage(R.drawable.cup);
				break;
			case 74:
				setPreviewImage(R.drawable.rhombusback1);
				break;
			case 75:
				setPreviewImage(R.drawable.heartbar);
				break;
			case 76:
				setPreviewImage(R.drawable.genda);
				break;
			case 77:
				setPreviewImage(R.drawable.house);
				break;
			case 78:
				setPreviewImage(R.drawable.spate);
				break;
			case 79:
				setPreviewImage(R.drawable.heart_rev);
				break;
			case 80:
				setPreviewImage(R.drawable.heart_side_broken);
				break;
			case 81:
				setPreviewImage(R.drawable.circle_back);
				break;

		}

		innerMaskLayout.setMaskName("internal");
		innerMaskLayout.setmDrawableMask(maskDrawable);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerMaskLayout.getLayoutParams();
		// The mask is inset by the largest border on each side so any seek value fits. For
		// example, 1000 px wide with a max of 20 gives 960 px.
		params.width = width - seekBar.getMax() * 2;
		params.height = height - seekBar.getMax() * 2;
		params.gravity = Gravity.CENTER;

		innerMaskLayout.setLayoutParams(params);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) topLeftFrame
				.getLayoutParams();

		params2.width = width;
		params2.height = height;

		topLeftFrame.setLayoutParams(params2);

		innerMaskLayout.setOnClickListener(this);
		innerMaskLayout.setOnTouchListener(this);

	}

	/**
	 * Open panels are hidden before leaving. The picked colour comes back with request code
	 * SELECT_COLOR.
	 */
	protected void openColorPicker() {
		if (bgGallery.getVisibility() == LinearLayout.VISIBLE)
			bgGallery.setVisibility(LinearLayout.GONE);
		if (filterPanel.getVisibility() == LinearLayout.VISIBLE)
			filterPanel.setVisibility(LinearLayout.GONE);
		if (bottomBar.getVisibility() == LinearLayout.VISIBLE)
			bottomBar.setVisibility(LinearLayout.GONE);

		Intent i = new Intent(getApplicationContext(),
				ColorPickerActivity.class);
		startActivityForResult(i, SELECT_COLOR);

	}

	void showChangeMenu() {
		ActionItem changeshape = new ActionItem(2, "Change", getResources()
				.getDrawable(R.drawable.gallery));
		ActionItem cancel = new ActionItem(4, "Cancel", getResources()
				.getDrawable(R.drawable.cancel));
		quickActionMenu = new QuickAction(context,
				1);

		quickActionMenu.addActionItem(changeshape);
		quickActionMenu.addActionItem(cancel);
		quickActionMenu
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos, int actionId) {
						if (actionId == 1) {
							if (cachedBitmap != null) {
								Uri uri = bitmapToUri(CollageEditorActivity.this, cachedBitmap);
								showDisabledMessage(uri);
							}

						} else if (actionId == 2) {
							// This uses the frame chosen by the last tap.
							openImageSelectorForIndex(selectedFrame);

						} else {
							// Cancel (id 4) ends up here.
							quickActionMenu.dismiss();
						}
					}
				});
		quickActionMenu.setOnDismissListener(new QuickAction.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});

	}
}
