/*
 * Shows a full-screen player over the lock screen with the time, the date, the playing song's
 * title, artist and disc image, three arrows lit one at a time, and previous, play/pause and next
 * buttons that drive MediaPlayerManager. onCreate binds the views and starts a Timer that cycles
 * the arrow highlight on the UI thread. It fills in the time, date and song info once, then
 * subscribes to play-status events from the bus so the button icon and song info follow playback
 * changes made elsewhere. onDestroy stops the timer and drops the subscription. The back key is
 * ignored, and left-edge swipe tracking is enabled.
 */
package com.ralvotor.rivendell.ui.lockScreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class LockScreenActivity extends SwipeBackActivity {

    @BindView(R.id.sdvBg)
    SimpleDraweeView mSDVBg;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvSongTitle)
    TextView mTvSongTitle;
    @BindView(R.id.tvMusicianName)
    TextView mTvMusicianName;
    @BindView(R.id.ivLeftArrow)
    ImageView mIvLeftArrow;
    @BindView(R.id.ivMiddleArrow)
    ImageView mIvMiddleArrow;
    @BindView(R.id.ivRightArrow)
    ImageView mIvRightArrow;
    @BindView(R.id.ibPlayResume)
    ImageButton mIbPlayResume;

    /**
     * Formats the time on a 24-hour clock, so 2:05 pm shows as 14:05; both formats use the default
     * locale.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Runs the arrow animation on its own background thread until onDestroy cancels it.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Timer callbacks arrive off the main thread, so the view changes are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The position cycles through 0, 1 and 2. After the right arrow (index 2)
                    // lights, the position has been bumped to 3 and is reset here, so the next
                    // tick lights the left arrow again.
                    if (mCurrentArrowPosition == 3) {
                        mCurrentArrowPosition = 0;
                    }
                    for (ImageView imageView : mArrowImageViewList) {
                        imageView.setSelected(false);
                    }
                    // Clearing all three arrows first leaves only the current one selected.
                    mArrowImageViewList.get(mCurrentArrowPosition).setSelected(true);
                    mCurrentArrowPosition++;
                }
            });
        }
    };
    /**
     * Holds the arrows in left, middle, right order and is indexed by mCurrentArrowPosition, which
     * starts at 0.
     */
    private List<ImageView> mArrowImageViewList;
    private int mCurrentArrowPosition;
    /**
     * Holds the bus subscription so onDestroy can release it.
     */
    private CompositeSubscription mSubscriptions;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // Lets the activity be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        ButterKnife.bind(this);
        // The list is built after ButterKnife.bind because the arrow fields are null before it,
        // and the timer task reads this list.
        mArrowImageViewList = new ArrayList<>();
        mArrowImageViewList.add(mIvLeftArrow);
        mArrowImageViewList.add(mIvMiddleArrow);
        mArrowImageViewList.add(mIvRightArrow);
        getSwipeBackLayout().setSwipeMode(1);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Lets the window appear over the keyguard and dismiss a non-secure one.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The first tick comes after 600 ms and then every 600 ms, so a full left-to-right sweep
        // takes 1.8 s.
        mTimer.schedule(mTimerTask, 600L, 600L);
        // The time and date are set once here and are not refreshed anywhere else in this class.
        setTimeAndDate();
        showSongInfo();
        // Must exist before registerRxBus, which adds to it.
        mSubscriptions = new CompositeSubscription();
        registerRxBus();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps the task from touching views after the activity is gone.
        mTimer.cancel();
        mTimerTask.cancel();
        mSubscriptions.clear();
        super.onDestroy();
    }

    /**
     * Left empty so the back key cannot close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A Friday gives 6, and its character is
     * appended after the month-day text, a comma and a fixed prefix.
     */
    private void setTimeAndDate() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        mTvTime.setText(mTimeFormat.format(date));
        int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK);
        String dayOfWeek = null;
        switch (weekOfDay) {
            case Calendar.SUNDAY:
                dayOfWeek = "日";
                break;
            case Calendar.MONDAY:
                dayOfWeek = "一";
                break;
            case Calendar.TUESDAY:
                dayOfWeek = "二";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = "三";
                break;
            case Calendar.THURSDAY:
                dayOfWeek = "四";
                break;
            case Calendar.FRIDAY:
                dayOfWeek = "五";
                break;
            case Calendar.SATURDAY:
                dayOfWeek = "六";
                break;
        }
        mTvDate.setText(mDateFormat.format(date) + "," + "星期" + dayOfWeek);
    }

    private void showSongInfo() {
        Song song = MediaPlayerManager.getInstance().getCurrentPlaySong();
        // When nothing is playing, every song field is cleared.
        if (song == null) {
            mTvSongTitle.setText("");
            mTvMusicianName.setText("");
            mSDVBg.setImageURI("");
            return;
        }
        // An empty disc URL leaves the previous background in place.
        if (!TextUtils.isEmpty(song.getDiscImageUrl())) {
            mSDVBg.setImageURI(Uri.parse(song.getDiscImageUrl()));
        }
        mTvSongTitle.setText(song.getSongName());
        mTvMusicianName.setText(song.getMusicianName());
    }

    @OnClick(R.id.ibPrevious)
    void eventPrevious() {
        MediaPlayerManager.getInstance().playPrevious();
    }

    @OnClick(R.id.ibPlayResume)
    void eventPlayResume() {
        // The icon is switched before the manager call. While playing, it shows the play icon and
        // pauses; otherwise it shows the resume icon and continues.
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        if (manager.isPlaying()) {
            mIbPlayResume.setImageResource(R.drawable.lock_screen_ic_play);
            manager.pause();
        } else {
            mIbPlayResume.setImageResource(R.drawable.lock_screen_ic_resume);
            manager.playContinue();
        }
    }

    @OnClick(R.id.ibNext)
    void eventNext() {
        MediaPlayerManager.getInstance().playNext(false);
    }

    /**
     * Statuses 2 and 4 only change the button icon. Any other status also resets the icon to
     * resume and reloads the song info, so the screen picks up a new current song.
     */
    private void registerRxBus() {
        Subscription subscription = RxBusUtil.getDefault()
                .toObservable(EventManager.PlayStatusChangedEvent.class)
                .subscribe(new Action1<EventManager.PlayStatusChangedEvent>() {
                    @Override
                    public void call(EventManager.PlayStatusChangedEvent event) {
                        switch (event.getCurrentPlayStatus()) {
                            case 2:
                                mIbPlayResume.setImageResource(R.drawable.lock_screen_ic_play);
                                break;
                            case 4:
                                mIbPlayResume.setImageResource(R.drawable.lock_screen_ic_resume);
                                break;
                            default:
                                mIbPlayResume.setImageResource(R.drawable.lock_screen_ic_resume);
                                showSongInfo();
                                break;
                        }
                    }
                });
        // Kept in mSubscriptions so onDestroy can stop delivery.
        mSubscriptions.add(subscription);
    }
}
