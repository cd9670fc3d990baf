/*
 * Shows a list of image folders in a popup, each row with the folder name, a thumbnail of its
 * first image, its image count and a check mark on the selected row. initViews builds the
 * RecyclerView and an adapter over the base class's data list. initEvents then hangs a click
 * listener on that adapter, so initViews must run first. A row click reports the index and folder
 * to the registered OnImageDirSelected, then moves the check mark by updating select and redrawing
 * the list.
 */
package com.ralvotor.rivendell.widget.popupwindow;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.CommonAdapter;
import com.ralvotor.rivendell.adapter.ViewHolder;
import com.ralvotor.rivendell.data.bean.ImageFloder;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

/**
 * 图片目录选择
 */
public class ListImageDirPopupWindow extends BasePopupWindowForListView<ImageFloder> {
    /**
     * 图片目录列表
     */
    private RecyclerView mListDir;

    /**
     * adapter
     */
    private CommonAdapter<ImageFloder> mAdapter;

    /**
     * 图片目录选择
     */
    private OnImageDirSelected mImageDirSelected;

    /**
     * 选中
     */
    private int select = 0;

    public ListImageDirPopupWindow(int width, int height,
                                   List<ImageFloder> datas, View convertView) {
        super(convertView, width, height, true, datas);
    }

    @Override
    public void init() {
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {

    }

    @Override
    public void initViews() {
        mListDir = (RecyclerView) findViewById(R.id.lvDefault);
        mListDir.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CommonAdapter<ImageFloder>(context, mDatas,
                R.layout.listitem_dir_item) {
            @Override
            public void convert(ViewHolder holder, ImageFloder imageFloder, int index) {
                String dirName = imageFloder.getName();
                // A leading slash is dropped for display, so a name of "/DCIM" shows as "DCIM";
                // only the first character is removed.
                if (dirName.startsWith("/")) {
                    dirName = dirName.substring(1);
                }

                holder.text.setText(dirName);

                ImageUtil.loadLocalThumbnail(holder.img, imageFloder
                        .getFirstImagePath());
                // The count is followed by a space and the unit string, so a folder of 12 images
                // shows 12, a space, then the unit.
                holder.text2.setText(
                        imageFloder.getCount() + " " + mContext.getResources().getString(R.string.select_img_unit));

                // Since select starts at 0, the first row is checked until a row is clicked.
                if (select == index) {
                    holder.check.setChecked(true);
                } else {
                    holder.check.setChecked(false);
                }
                // The tag carries the row index to the listener set on the next line.
                holder.check.setTag(index);
                holder.check.setOnClickListener(click);
            }
        };
        mListDir.setAdapter(mAdapter);

    }

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    public interface OnImageDirSelected {
        void selected(int index, ImageFloder floder);
    }

    @Override
    public void initEvents() {
        mAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // The select update and the redraw sit inside the null check, so with no listener
                // registered a click leaves the check mark where it was.
                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(index, mDatas.get(index));
                    select = index;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }


}
