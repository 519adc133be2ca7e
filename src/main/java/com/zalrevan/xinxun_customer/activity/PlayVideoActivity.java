/*
 * Plays the video or live stream named by the launching intent in an NEVideoView, taking decoding
 * mode, buffer strategy and title from intent extras. The NEMediaController's show and hide
 * callbacks toggle the top toolbar, and the loading text is hidden once playback is prepared. The
 * player's resources are released when the user exits or the activity is destroyed.
 */
package com.zalrevan.xinxun_customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.liveplayer.NEMediaController;
import com.zalrevan.xinxun_customer.liveplayer.NEVideoView;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned only by PlayVideoActivity_ViewBinding, so it must be bound before onCreate attaches
     * its click listener.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.live_name)
    TextView mLiveName;

    private String mVideoPath;
    private String mDecodeType;
    private String mMediaType;
    public NEVideoView mVideoView;
    private ImageButton mPlayBack;
    private boolean isLive;
    private String mName;
    private RelativeLayout mPlayToolbar;
    private TextView loadingText;
    /**
     * Player log levels from 0 to 8; only NELP_LOG_DEBUG is used in this class.
     */
    public static final int NELP_LOG_UNKNOWN = 0;
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_DEBUG = 3;
    public static final int NELP_LOG_INFO = 4;            ///< 普通信息
    public static final int NELP_LOG_WARN = 5;            ///< 警告
    public static final int NELP_LOG_ERROR = 6;         ///< 错误
    public static final int NELP_LOG_FATAL = 7;         ///< 致命错误
    public static final int NELP_LOG_SILENT = 8;         ///< 没有日志
    NEMediaPlayer mMediaPlayer = new NEMediaPlayer();
    /**
     * Stays true unless decode_type is exactly "software".
     */
    private boolean mHardware = true;
    /**
     * Only ever false here, so the pause and resume branches below do not run and playback
     * continues while the activity is in the background.
     */
    private boolean pauseInBackgroud = false;
    private NEMediaController mMediaController;
    private View mLoadingView;
    LinearLayout live_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        findView();
        back.setOnClickListener(this);
        loadingText= (TextView) findViewById(R.id.loading);
        initPlayer();
    }

    private void initPlayer() {
        Intent intent = getIntent();
        // media_type and decode_type must be present, since equals is called on both without a
        // null check.
        mMediaType = intent.getStringExtra("media_type");
        mDecodeType = intent.getStringExtra("decode_type");
        mVideoPath = intent.getStringExtra("videoPath");
        isLive = intent.getBooleanExtra("isLive", false);
        mName = intent.getStringExtra("name");
        live_item=(LinearLayout)findViewById(R.id.live_finish);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        SimpleDraweeView live_image=(SimpleDraweeView)findViewById(R.id.live_image);
        mVideoView.setLinearLayout(live_item);
        //加载等待画面
        mLoadingView = findViewById(R.id.buffering_prompt);
        mMediaController = new NEMediaController(this,isLive);
        live_image.setImageURI(UriUtil.getUri(intent.getStringExtra("avatar")));
        mPlayToolbar = (RelativeLayout) findViewById(R.id.play_toolbar);
        // The toolbar starts hidden and is shown only when the controller reports it is shown.
        mPlayToolbar.setVisibility(View.INVISIBLE);
        mPlayBack = (ImageButton) findViewById(R.id.player_exit);
        // Alpha 0 makes the exit button's background fully transparent while the icon stays
        // visible.
        mPlayBack.getBackground().setAlpha(0);

        String intentAction = intent.getAction();
        // When the activity is launched with ACTION_VIEW, the intent's data URI replaces the
        // videoPath extra.
        if (!TextUtils.isEmpty(intentAction)) {
            if (intentAction.equals(Intent.ACTION_VIEW)) {
                mVideoPath = intent.getDataString();
            }
        }
        if (!TextUtils.isEmpty(mName)) {
            mLiveName.setText(mName);
        }
        // Any decode_type other than these two values keeps the default of hardware decoding.
        if (mDecodeType.equals("hardware")) {
            mHardware = true;
        } else if (mDecodeType.equals("software")) {
            mHardware = false;
        }
        // Only the exact value "livestream" selects buffer strategy 0; every other media type gets
        // 2.
        if (mMediaType.equals("livestream")) {
            mVideoView.setBufferStrategy(0);
        } else {
            mVideoView.setBufferStrategy(2);

        }
        // The same view serves as both loading view and buffering indicator.
        mVideoView.setLoadingView(mLoadingView);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mLoadingView);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackgroud);
        mVideoView.setVideoPath(mVideoPath);
        mMediaPlayer.setLogLevel(NELP_LOG_DEBUG);
        mVideoView.requestFocus();
        mVideoView.start();
        mPlayBack.setOnClickListener(mOnClickEvent);
        //显示关闭播放页面上方的标题栏和底部控制面板
        mMediaController.setOnShownListener(mOnShowListener);
        //隐藏关闭播放页面上方的标题栏和底部控制面板
        mMediaController.setOnHiddenListener(mOnHiddenListener);
        // loadingText is hidden only when preparation completes; later buffering is shown through
        // mLoadingView.
        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer neLivePlayer) {
                loadingText.setVisibility(View.GONE);
            }
        });

    }

    View.OnClickListener mOnClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Exit releases the player, then runs the destroy path and closes the activity.
            if (v.getId() == R.id.player_exit) {
                mVideoView.release_resource();
                PlayVideoActivity.this.onDestroy();
                PlayVideoActivity.this.finish();
            }
        }
    };
    //显示关闭播放页面上方的标题栏和底部控制面板回调方法
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            mPlayToolbar.setVisibility(View.VISIBLE);
            // Layout and redraw are requested after the visibility change, so the toolbar is
            // measured and drawn over the video.
            mPlayToolbar.requestLayout();
            mVideoView.invalidate();
            mPlayToolbar.postInvalidate();
        }
    };
    //隐藏关闭播放页面上方的标题栏和底部控制面板回调方法
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
            mPlayToolbar.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected void onPause() {
        if (pauseInBackgroud == true) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (pauseInBackgroud == true && !mVideoView.isPaused())
            mVideoView.start();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the player's resources before the base class tears the activity down.
        mVideoView.release_resource();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled. It closes the screen without releasing the player
        // itself, leaving that to onDestroy.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
