/*
 * Shows a list of DiscImage pictures full screen in a swipeable ViewPager, starting at the page
 * the caller gives and keeping a "current / total" counter in the title. The static launchActivity
 * overloads put the images, the start index and an optional edit flag into the Intent. onCreate
 * unpacks them into mList, which the inner adapter reads directly for its page count and image
 * URLs. In edit mode a delete control removes the visible image and hands the shorter list back as
 * the activity result under the same "list" key, so a caller that used startActivityForResult with
 * CODE_EDIT_IMAGE can read it.
 */
package com.ralvotor.rivendell.ui.utilactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public final class PhotoGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vpGallery)
    ViewPager mGallery;
    @BindView(R.id.ivDelete)
    View mDelete;

    /**
     * Shared with DraweePagerAdapter, which reads its size and entries on every call, so any
     * change here must be followed by notifyDataSetChanged.
     */
    private List<DiscImage> mList = new ArrayList<>();


    /**
     * Zero-based start page from the "index" extra; it is used only for the first page and the
     * first title.
     */
    private int mCur;
    private DraweePagerAdapter mAdapter;
    /**
     * 标示可以编辑图片
     */
    private boolean mEdit;
    /**
     * Request code used by the edit-mode launchers, which callers can match in onActivityResult.
     */
    public final static int CODE_EDIT_IMAGE = 100;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_gallery;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra keys "index", "edit" and "list" must match the ones the launchActivity
        // overloads write.
        mCur = getIntent().getIntExtra("index", 0);
        mEdit = getIntent().getBooleanExtra("edit", false);
        if (mEdit) {
            mDelete.setVisibility(View.VISIBLE);
        }
        // If the list extra is missing, addAll throws on the null list and the screen closes
        // before any view is set up.
        try {
            ArrayList<DiscImage> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("list");
            mList.addAll(parcelableArrayListExtra);
        } catch (Exception e) {
            finish();
            return;
        }

        if (mList != null) {
            int size = mList.size();
        }
        initContentView();
        // The title is one-based: a start index of 0 with 4 images shows "1 / 4".
        tvTitle.setText((mCur + 1) + " / " + mList.size());
        // Default result, so leaving without deleting reports RESULT_CANCELED; delete replaces it
        // with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void finishView(View v) {
        finish();
    }

    /**
     * Removes the visible image, rebuilds the pages and returns the whole remaining list rather
     * than the removed item. Example: on page 2 of 3, deleting leaves 2 images, the pager stays at
     * position 1 and the title reads "2 / 2".
     */
    public void delete(View view) {
        mList.remove(mGallery.getCurrentItem());
        mAdapter.notifyDataSetChanged();
        tvTitle.setText((mGallery.getCurrentItem() + 1) + " / " + mList.size());
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mList);
        setResult(RESULT_OK, intent);
        // Closes once the last image is gone, with the empty list already set as the result.
        if (mList.size() == 0) {
            finish();
        }
    }

    private void initContentView() {
        mAdapter = new DraweePagerAdapter();
        mGallery.setAdapter(mAdapter);
        // Keeps two pages on each side alive, so swiping back does not reload photos that were
        // just viewed.
        mGallery.setOffscreenPageLimit(2);
        mGallery.setClipChildren(false);
        // Must come after setAdapter, because the pager can only move to a page once it knows the
        // count.
        mGallery.setCurrentItem(mCur);
        // The listener is added after the jump to mCur, and the title set in onCreate covers that
        // first page.
        mGallery.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tvTitle.setText((position + 1) + " / " + mList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter and removing the pager's child views before super releases the
        // photo views the pager holds.
        mGallery.setAdapter(null);
        mGallery.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static void launchActivity(Context context, int index, List<DiscImage> list) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Wraps each URL string in a DiscImage so plain URL arrays open in the same viewer, in
     * view-only mode.
     */
    public static void launchActivity(Context context, int index, String[] list) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);

        intent.putParcelableArrayListExtra("list", getStringToList(list));
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * A null array yields an empty list rather than null.
     */
    private static ArrayList<DiscImage> getStringToList(String[] list) {
        ArrayList<DiscImage> picList = new ArrayList<>();
        if (list != null) {
            for (String str : list) {
                DiscImage discImage = new DiscImage();
                discImage.setImgUrl(str);
                picList.add(discImage);
            }
        }
        return picList;
    }

    /**
     * Edit-mode variant; the context is cast to Activity because the result comes back through
     * startActivityForResult with CODE_EDIT_IMAGE.
     */
    public static void launchActivity(Context context, int index, List<DiscImage> list, boolean
            edit) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("index", index);
        intent.putExtra("edit", edit);
        ((Activity) context).startActivityForResult(intent, CODE_EDIT_IMAGE);
    }

    /**
     * Single-image form of the edit launcher; the list has one entry, so index 0 is the only page.
     */
    public static void launchActivity(Context context, int index, DiscImage image, boolean edit) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        List<DiscImage> list = new ArrayList<>();
        list.add(image);
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("index", index);
        intent.putExtra("edit", edit);
        ((Activity) context).startActivityForResult(intent, CODE_EDIT_IMAGE);
    }

    /**
     * Builds one zoomable PhotoDraweeView per page from mList; each page is a plain view, so the
     * view itself serves as the page key.
     */
    public class DraweePagerAdapter extends PagerAdapter {

        /**
         * How many of the next getItemPosition calls should report POSITION_NONE after a data
         * change.
         */
        private int mChildCount = 0;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * After notifyDataSetChanged, the next mChildCount calls return POSITION_NONE, so
         * ViewPager destroys and re-creates the pages it keeps; without this, pages would go on
         * showing images from their old positions after a delete. With 3 pages kept and 2 images
         * left, the first two calls return NONE and later ones fall back to the default.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext());
            photoDraweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Edit mode loads the stored URL as it is; view mode loads it through
            // ImageUtil.getImageScaleUrl with 1080.
            if (mEdit) {
                photoDraweeView.setPhotoUri(Uri.parse(mList.get(position).getImgUrl()));
            } else {
                photoDraweeView.setPhotoUri(Uri.parse(ImageUtil.getImageScaleUrl(mList.get(position) .getImgUrl(),1080)));
            }
            // If addView fails, the error is printed and the view is still returned as the page
            // object.
            try {
                container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photoDraweeView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
