package com.ralvotor.rivendell.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Pauses image loading while the list moves and resumes it when scrolling stops.
 */
public class LoadScrolledListener extends RecyclerView.OnScrollListener {

    private CommonAdapter mAdapter;
    /**
     * Both flags stay true with no setter, so loading is always paused during both drag and fling.
     */
    private boolean pauseOnScroll = true; //控制图片的状态--是否暂停去获取图片
    private boolean pauseOnFling = true; //控制快速滑动时是否让图片停下来

    public LoadScrolledListener(CommonAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Any other state leaves the loading flag unchanged.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: // The RecyclerView is not currently scrolling.
                //当屏幕停止滚动，加载图片
                mAdapter.setShouldLoadImages(true);
                // A full refresh on idle rebinds the visible rows, so images skipped during the
                // scroll get loaded.
                mAdapter.notifyDataSetChanged();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:  // The RecyclerView is currently being dragged by outside input such as user touch input.
                //当屏幕滚动且用户使用的触碰或手指还在屏幕上，停止加载图片
                if (pauseOnScroll) {
                    mAdapter.setShouldLoadImages(false);
                } else {
                    mAdapter.setShouldLoadImages(true);
                }
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:  // The RecyclerView is currently animating to a final position while not under outside control.
                //由于用户的操作，屏幕产生惯性滑动，停止加载图片
                if (pauseOnFling) {
                    mAdapter.setShouldLoadImages(false);
                } else {
                    mAdapter.setShouldLoadImages(true);
                }
                break;
        }
    }
}
