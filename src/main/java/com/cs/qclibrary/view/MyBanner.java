/*
 * Shows a looping carousel of images, taken from resources or URLs, and muted videos in a
 * ViewPager, with a row of points at the bottom that marks the current item. The adapter adds a
 * mirror page at each end. Once scrolling stops, the page-change listener jumps without animation
 * from a mirror to its real page, so swiping wraps both ways, and toRealPosition maps every page
 * position back to a data index. Auto-play runs on a Handler: each tick advances one page and, for
 * an image, schedules the next tick after that image's interval. A video cancels the pending tick
 * and sends a new one when it completes or fails. Touches, visibility and window focus pause and
 * resume playback, and data must first be set through setItemInfos or the older setters.
 */
package com.cs.qclibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.qclibrary.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBanner extends RelativeLayout {
    /**
     * Message code for the auto-play tick; every path that schedules or cancels a tick uses it, so
     * removeMessages drops whichever tick is pending.
     */
    private static final int WHAT_AUTO_PLAY = 1000;
    private final static int RMP = ViewGroup.LayoutParams.MATCH_PARENT;
    private final static int RWP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final static int LWC = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * Values for mPointPosition and setPointsPosition, placing the row of points at the centre,
     * left or right of the bottom bar.
     */
    public final static int CENTER = 0;
    public final static int LEFT = 1;
    public final static int RIGHT = 2;
    /**
     * True for zero or one item; then the adapter adds no mirror pages, no points are built and
     * startAutoPlay returns early.
     */
    private boolean mIsOneImg = false;
    private boolean mAutoPlayAble = true;
    private boolean mIsAutoPlaying = false;
    private ViewPager mViewPager;
    private OnItemClickListener mOnItemClickListener;
    private List<ItemInfo> mItemInfos;
    private Drawable mPointContainerBackgroundDrawable;
    /**
     * Interval in milliseconds given to each item that the deprecated setters build.
     */
    private int mAutoPlayTime = 5000;
    private LinearLayout mPointRealContainerLl;
    private RelativeLayout.LayoutParams mPointRealContainerLp;
    /**
     * Maps page position to page view, filled in instantiateItem and emptied in destroyItem, so it
     * holds only pages the pager currently keeps; for a video the value is the inner VideoView,
     * not the container page.
     */
    private Map<Integer, View> pagerViews = new HashMap<>();
    /**
     * Adapter page position, not a data index; toRealPosition converts it. onPageSelected sets it
     * and the auto-play handler advances it.
     */
    private int mCurrentPosition = 0;
    private int mPointPosition = CENTER;
    private int mPointDrawableResId = R.drawable.selector_bgabanner_point;
    private boolean mPointsIsVisible = true;

    private TextView mTips;

    private List<String> mTipsDatas;

    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads the FlyBanner attributes; setLayout depends on these values, so it runs only after
        // the TypedArray is read and recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlyBanner);

        mPointsIsVisible = ta.getBoolean(R.styleable.FlyBanner_points_visibility, true);
        mPointPosition = ta.getInt(R.styleable.FlyBanner_points_position, CENTER);
        mPointContainerBackgroundDrawable = ta.getDrawable(R.styleable.FlyBanner_points_container_background);
        ta.recycle();

        setLayout(context);
    }

    private void setLayout(Context context) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (mPointContainerBackgroundDrawable == null) {
            // The 00 alpha byte makes this default background fully transparent.
            mPointContainerBackgroundDrawable = new ColorDrawable(Color.parseColor("#00aaaaaa"));
        }

        mViewPager = new ViewPager(context);
        // The pager fills the whole banner; the point container added after it is drawn on top of
        // it along the bottom edge.
        addView(mViewPager, new LayoutParams(RMP, RMP));

        RelativeLayout pointContainer = new RelativeLayout(context);
        // setBackground exists only from API 16, so older releases need the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pointContainer.setBackground(mPointContainerBackgroundDrawable);
        } else {
            pointContainer.setBackgroundDrawable(mPointContainerBackgroundDrawable);
        }
        // This padding, like the point margins in addPoints, is in pixels, not dp.
        pointContainer.setPadding(0, 10, 0, 10);

        LayoutParams containerLp = new LayoutParams(RMP, RWP);
        containerLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointContainer, containerLp);

        mPointRealContainerLl = new LinearLayout(context);
        mPointRealContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        mPointRealContainerLp = new RelativeLayout.LayoutParams(LWC, LWC);
        pointContainer.addView(mPointRealContainerLl, mPointRealContainerLp);

        // Applies the points_visibility attribute; setPointsIsVisible can change it later.
        if(mPointRealContainerLl !=null){
            if(mPointsIsVisible){
                mPointRealContainerLl.setVisibility(View.VISIBLE);
            }else {
                mPointRealContainerLl.setVisibility(View.GONE);
            }
        }

        // Only CENTER, LEFT and RIGHT add a rule; any other value leaves the row at the
        // container's left edge.
        if (mPointPosition == CENTER) {
            mPointRealContainerLp.addRule(CENTER_HORIZONTAL);
        } else if (mPointPosition == LEFT) {
            mPointRealContainerLp.addRule(ALIGN_PARENT_LEFT);
        } else if (mPointPosition == RIGHT) {
            mPointRealContainerLp.addRule(ALIGN_PARENT_RIGHT);
        }
    }

    /**
     * 新版Api 设置轮播来源与 new ItemInfo()
     */

    @Deprecated
    public void setImages(List<Integer> res) {
        // Each resource id becomes a TYPE_IMG_ID item that waits mAutoPlayTime between ticks.
        List<ItemInfo> itemInfos = new ArrayList<>();

        for (Integer resId : res) {
            ItemInfo itemInfo = new ItemInfo(ItemInfo.TYPE_IMG_ID, mAutoPlayTime, resId);
            itemInfos.add(itemInfo);
        }
        mItemInfos = itemInfos;
        mIsOneImg = res.size() <= 1;
        initViewPager();
    }

    /**
     * 新版Api 设置轮播来源与 new ItemInfo(）
     */
    @Deprecated
    public void setImagesUrl(List<String> urls) {
        List<ItemInfo> itemInfos = new ArrayList<>();

        for (String url : urls) {
            ItemInfo itemInfo = new ItemInfo(ItemInfo.TYPE_IMG_URL, mAutoPlayTime, url);
            itemInfos.add(itemInfo);
        }
        mItemInfos = itemInfos;
        mIsOneImg = urls.size() <= 1;
        initViewPager();
    }

    /**
     * 新版Api 设置轮播来源的
     */
    public void setItemInfos(List<ItemInfo> data) {
        // data must not be null and is kept by reference; an empty list also sets mIsOneImg, and
        // the adapter then shows no pages.
        mItemInfos = data;
        mIsOneImg = data.size() <= 1;
        initViewPager();
    }


    /**
     * 设置是否显示控制栏
     */
    public void setPointsIsVisible(boolean visibility) {
        // Only toggles visibility; the points and their selection stay as they are.
        if(mPointRealContainerLl !=null){
            if(visibility){
                mPointRealContainerLl.setVisibility(View.VISIBLE);
            }else{
                mPointRealContainerLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置控制栏位于左中右
     */
    public void setPointsPosition(int position) {
        // Clears all three alignment rules first, because the params keep earlier rules and two
        // could otherwise apply at once; removeRule needs API 17.
        mPointRealContainerLp.removeRule(CENTER_HORIZONTAL);
        mPointRealContainerLp.removeRule(ALIGN_PARENT_LEFT);
        mPointRealContainerLp.removeRule(ALIGN_PARENT_RIGHT);
        if (position == CENTER) {
            mPointRealContainerLp.addRule(CENTER_HORIZONTAL);
        } else if (position == LEFT) {
            mPointRealContainerLp.addRule(ALIGN_PARENT_LEFT);
        } else if (position == RIGHT) {
            mPointRealContainerLp.addRule(ALIGN_PARENT_RIGHT);
        }
        // Setting the params again makes the row lay out with the new rule.
        mPointRealContainerLl.setLayoutParams(mPointRealContainerLp);
    }

    private void initViewPager() {
        // Only several items get points, one per item, built before the adapter so that page
        // selections find them.
        if (!mIsOneImg) {
            addPoints();
        }
        FlyPageAdapter adapter = new FlyPageAdapter();
        mViewPager.setAdapter(adapter);
        // Removing before adding stops repeated data changes from registering the same listener
        // twice.
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Page 1 holds the first real item; starting there leaves mirror page 0 so that a backward
        // swipe reaches the last item.
        mViewPager.setCurrentItem(1, false);
        if (!mIsOneImg) {
            startAutoPlay();
        }
    }

    /**
     * 将当前的位置转化为数据实际的位置
     *
     * @param position 当前的位置
     * @return 数据实际位置
     */
    private int toRealPosition(int position) {
        // Pages 0 and n+1 are mirrors. With three items, page 0 gives (0-1)%3 = -1, which is
        // raised to 2; pages 1 to 3 give 0 to 2; and page 4 gives 3%3 = 0. Java's % keeps the sign
        // of the left side, hence the correction. Needs a non-empty list.
        int realPosition = (position - 1) % mItemInfos.size();
        if (realPosition < 0) {
            realPosition += mItemInfos.size();
        }
        return realPosition;
    }

    private void videoStart(VideoView videoView) {

        // Pauses every other playing video so that only one plays at a time.
        for (View view : this.pagerViews.values()) {
            if (view != videoView) {
                if (view instanceof VideoView) {
                    VideoView videoViewTmp = (VideoView) view;
                    if (videoViewTmp.isPlaying()) {
                        videoViewTmp.pause();
                    }
                }
            }
        }
        if (!videoView.isPlaying()) {
            videoView.start();
        }
        // Cancels the pending tick so the timer does not leave the page mid-video; the video's
        // completion or error listener sends the next tick.
        mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Log.d("Banner", "onVisibilityChanged:" + visibility);
        // Hiding the banner stops ticks and pauses videos; showing it again resumes the current
        // item.
        if (visibility == VISIBLE) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("Banner", "onWindowFocusChanged:" + hasWindowFocus);

        // Losing window focus pauses playback in the same way, and regaining it resumes.
        if (hasWindowFocus) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    private void playVideo(int position) {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // lastIndex is the page that holds the last real item; with three items the count is 5 and
        // lastIndex is 3. A mirror page is mapped to its real page, 0 to 3 and 4 to 1, before the
        // video is looked up.
        int lastIndex = adapter.getCount() - 2;
        if (position == 0) {
            View v = pagerViews.get(lastIndex);
            if (v instanceof VideoView) {
                videoStart((VideoView) v);
            }
        } else if (position == lastIndex + 1) {
            View v = pagerViews.get(1);
            if (v instanceof VideoView) {
                videoStart((VideoView) v);
            }
        } else {
            View v = pagerViews.get(position);
            if (v instanceof VideoView) {
                videoStart((VideoView) v);
            }
        }
    }

    public void startPlay() {
        // Visibility or focus changes can call this before any data is set, hence the guard.
        if (mItemInfos == null || mItemInfos.size() < 1) {
            return;
        }
        // Resumes only the current item: an image reschedules its tick and a video restarts;
        // unlike startAutoPlay, this leaves mIsAutoPlaying alone.
        int pos = toRealPosition(mCurrentPosition);
        ItemInfo itemInfo = mItemInfos.get(pos);
        if (itemInfo.type == ItemInfo.TYPE_IMG_URL || itemInfo.type == ItemInfo.TYPE_IMG_ID) {
            // Drops a tick already queued, so only one chain of ticks runs.
            mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY);
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, itemInfo.getInterval());
        } else if (itemInfo.type == ItemInfo.TYPE_VIDEO_URL) {
            View v = pagerViews.get(mCurrentPosition);
            if (v instanceof VideoView) {
                videoStart((VideoView) v);
            }
        }
    }

    public void stopPlay() {
        // Clears the tick and pauses every video, but leaves mIsAutoPlaying unchanged.
        mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY);
        for (View view : pagerViews.values()) {
            if (view instanceof VideoView) {
                VideoView videoViewTmp = (VideoView) view;
                if (videoViewTmp.isPlaying()) {
                    videoViewTmp.pause();
                }
            }
        }
    }

    private void addPoints() {
        // One point per data item, not per page, so mirror pages share the points of their real
        // items.
        mPointRealContainerLl.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LWC, LWC);
        lp.setMargins(10, 10, 10, 10);
        final int imageSize = mItemInfos.size();
        for (int i = 0; i < imageSize; ++i) {
            ImageView pointImg = new ImageView(getContext());
            pointImg.setLayoutParams(lp);
            pointImg.setImageResource(mPointDrawableResId);
            mPointRealContainerLl.addView(pointImg);
        }
        // The first item starts selected.
        switchToPoint(0);
    }

    private void switchToPoint(int newCurrentPoint) {
        // Every point is disabled and only the chosen one is enabled, so the point drawable can
        // style the current point by its enabled state; the index must lie between 0 and n-1.
        for (int i = 0; i < mPointRealContainerLl.getChildCount(); ++i) {
            mPointRealContainerLl.getChildAt(i).setEnabled(false);
        }
        mPointRealContainerLl.getChildAt(newCurrentPoint).setEnabled(true);
    }

    public ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Waiting for SCROLL_STATE_IDLE lets the swipe or smooth scroll onto a mirror finish,
            // so the jump happens only after the animation ends.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = mViewPager.getCurrentItem();
                int lastIndex = mViewPager.getAdapter().getCount() - 2;
                if (position == 0) {
                    // Mirror page 0 shows the last item, so the pager jumps without animation to
                    // its real page lastIndex; with three items, page 0 goes to page 3.
                    mViewPager.setCurrentItem(lastIndex, false);
                    View v = pagerViews.get(lastIndex);
                    if (v instanceof VideoView) {
                        videoStart((VideoView) v);
                    }
                } else if (position == lastIndex + 1) {
                    // Mirror page lastIndex+1 shows the first item, so the pager jumps to page 1;
                    // with three items, page 4 goes to page 1.
                    mViewPager.setCurrentItem(1, false);
                    View v = pagerViews.get(1);
                    if (v instanceof VideoView) {
                        videoStart((VideoView) v);
                    }
                } else {
                    View v = pagerViews.get(position);
                    if (v instanceof VideoView) {
                        videoStart((VideoView) v);
                    }
                }

            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Records the page position that the auto-play handler increments from.
            mCurrentPosition = position % (mItemInfos.size() + 2);
            if (onBannerClick != null) {
                // Called on every page selection, not on a tap, with the data index; a mirror page
                // reports its real item, so the same index can arrive twice around a wrap.
                onBannerClick.onPageClick(toRealPosition(position));
            }
            switchToPoint(toRealPosition(mCurrentPosition));

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With one item or none there is nothing to pause. Otherwise a finger down pauses
        // auto-play and lifting or cancelling resumes it; the event still goes to super so that
        // swipes and clicks work.
        if (mAutoPlayAble && !mIsOneImg) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startAutoPlay() {
        // Stopping first clears mIsAutoPlaying and any pending tick, so calling start twice does
        // not run two chains of ticks.
        stopAutoPlay();
        // Zero or one item never plays.
        if (!mAutoPlayAble || mIsOneImg) {
            return;
        }
        if (mIsAutoPlaying) {
            return;
        }
        mIsAutoPlaying = true;
        // An image item schedules the first tick after its own interval; a video item starts
        // playing, and its completion listener sends the tick.
        ItemInfo itemInfo = mItemInfos.get(toRealPosition(mCurrentPosition));
        if (itemInfo.type == ItemInfo.TYPE_IMG_URL || itemInfo.type == ItemInfo.TYPE_IMG_ID) {
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, itemInfo.getInterval());
        } else if (itemInfo.type == ItemInfo.TYPE_VIDEO_URL) {
            View v = pagerViews.get(mCurrentPosition);
            if (v instanceof VideoView) {
                videoStart((VideoView) v);
            }
        }
    }

    public void stopAutoPlay() {
        if (!mAutoPlayAble) {
            return;
        }
        if (mIsAutoPlaying) {
            mIsAutoPlaying = false;
            mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY);
        }
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that builds the view. Each
     * tick moves one page with the pager's smooth scroll; an image then schedules the next tick,
     * while a video waits for its own listeners. Reaching mirror page n+1 is undone by the idle
     * jump, which resets mCurrentPosition through onPageSelected.
     */
    private Handler mAutoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mCurrentPosition++;
            mViewPager.setCurrentItem(mCurrentPosition);
            ItemInfo itemInfo = mItemInfos.get(toRealPosition(mCurrentPosition));
            if (itemInfo.type == ItemInfo.TYPE_IMG_URL || itemInfo.type == ItemInfo.TYPE_IMG_ID) {
                mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, itemInfo.getInterval());
            }
        }
    };


    /**
     * Builds pages for a fixed count: the data items, plus two mirrors when there are several.
     */
    private class FlyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A single item gets one page with no mirrors and an empty list none; otherwise two
            // extra pages wrap the real ones.
            return mIsOneImg ? mItemInfos.size() : mItemInfos.size() + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            // Mirror pages build their own copy of the item's view.
            ItemInfo itemInfo = mItemInfos.get(toRealPosition(position));
            switch (itemInfo.type) {
                case ItemInfo.TYPE_IMG_ID:
                    RoundRectImageView imageView = null;
                    imageView = new RoundRectImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    // Stored under the page position so that playback code and destroyItem can
                    // find it.
                    pagerViews.put(position, imageView);
                    imageView.setImageResource(itemInfo.getResourceId());
                    view = imageView;
                    break;
                case ItemInfo.TYPE_VIDEO_URL:

                    RelativeLayout mRlVideo = new RelativeLayout(getContext());
                    mRlVideo.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    /**
                     * 将要设置的视频居中,左右上下放置可查看哪一部分
                     */
                    VideoView mVideoView = new VideoView(getContext());
                    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mRlVideo.addView(mVideoView, lp);
                    // The map gets the VideoView, not the returned container, because the playback
                    // code tests for VideoView.
                    pagerViews.put(position, mVideoView);
                    mVideoView.setVideoPath(itemInfo.getUrl());
                    // Muted once prepared.
                    mVideoView.setOnPreparedListener(mp -> mp.setVolume(0.0f, 0.0f));
                    // Places the video surface above the window's own content.
                    mVideoView.setZOrderOnTop(true);
                    mVideoView.setZOrderMediaOverlay(true);
                    view = mRlVideo;
                    // At the end of a video the next tick is sent at once, but only while
                    // auto-play is running.
                    mVideoView.setOnCompletionListener(mp -> {
                        if (mAutoPlayAble && mIsAutoPlaying) {
                            mAutoPlayHandler.sendEmptyMessage(WHAT_AUTO_PLAY);
                        }
                    });

                    // A failed video skips ahead the same way; returning true marks the error as
                    // handled, so the completion listener is not also called for it.
                    mVideoView.setOnErrorListener((mp, what, extra) -> {
                        if (mAutoPlayAble && mIsAutoPlaying) {
                            mAutoPlayHandler.sendEmptyMessage(WHAT_AUTO_PLAY);
                        }
                        return true;
                    });
                    break;
                case ItemInfo.TYPE_IMG_URL:
                    imageView = new RoundRectImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    pagerViews.put(position, imageView);
                    Picasso.with(getContext()).load(itemInfo.getUrl()).into(imageView);
                    view = imageView;
                    break;
                default:
                    break;
            }
            // A click reports the data index, so a mirror page reports its real item.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(toRealPosition(position));
                    }
                }
            });
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // stopPlayback releases the video's player, so a page the pager drops does not keep
            // playing.
            container.removeView((View) object);
            View view = pagerViews.get(position);
            pagerViews.remove(position);
            if (view instanceof VideoView) {
                ((VideoView) view).stopPlayback();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; null turns click reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnPageBannerClickListener {
        void onPageClick(int position);
    }

    private OnPageBannerClickListener onBannerClick;

    /**
     * Holds one listener; a new call replaces the previous one.
     */
    public void addOnItemListener(OnPageBannerClickListener listener) {
        onBannerClick = listener;
    }


    /**
     * One banner entry. type is one of the TYPE_ values; url serves TYPE_IMG_URL and
     * TYPE_VIDEO_URL, and resourceId serves TYPE_IMG_ID. interval is in milliseconds and only
     * applies to image items.
     */
    public static class ItemInfo {

        public static final int TYPE_IMG_URL = 0;
        public static final int TYPE_IMG_ID = 1;
        public static final int TYPE_VIDEO_URL = 2;
        /**
         * 栏目类型 图标 视屏
         */
        private int type;
        /**
         * 轮播时间间隔
         */
        private long interval;
        /**
         * 视屏和图片链接
         */
        private String url;
        /**
         * 本地图片资源 ID
         */
        private int resourceId;

        public ItemInfo() {
        }

        /**
         * Used for the URL types, TYPE_IMG_URL and TYPE_VIDEO_URL.
         */
        public ItemInfo(int type, long interval, String url) {
            this.type = type;
            this.interval = interval;
            this.url = url;
        }

        /**
         * Used for TYPE_IMG_ID.
         */
        public ItemInfo(int type, long interval, int id) {
            this.type = type;
            this.interval = interval;
            this.resourceId = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getInterval() {
            return interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }

}
