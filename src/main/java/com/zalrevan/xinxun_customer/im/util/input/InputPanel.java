/*
 * Adds a row under the chat text box for voice recording, stickers and extra actions, and sends
 * what they produce through the container's proxy. The constructor inflates the row next to the
 * existing text layout, wires the buttons, builds one button per action and fills the sticker grid
 * from StickerManager. A SessionCustomization, set later through setCustomization or reload,
 * decides whether the sticker button shows, builds sticker attachments and receives activity
 * results that no action claims. Recording state lives in the recording flag and the recorder
 * created for each press.
 */
package com.zalrevan.xinxun_customer.im.util.input;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.im.session.actions.BaseAction;
import com.zalrevan.xinxun_customer.im.session.emoji.StickerManager;
import com.zalrevan.xinxun_customer.im.util.messageutil.SendMessageUtils;
import com.zalrevan.xinxun_customer.im.util.sys.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天输入面板。文字输入和发送按钮由聊天界面自己处理；本面板在文字输入栏下面加一行：
 * 按住说话（录音，松开发送，移出按钮松开取消）、贴图、“+”（图片、视频、通话等动作）。
 */
public class InputPanel {
    /**
     * Cap passed to the SDK recorder; on reaching it the clip is ended as if released inside the
     * button.
     */
    private static final int MAX_RECORD_SECONDS = 60;

    /**
     * Not final: reload swaps it, and the actions get the new one too.
     */
    private Container container;
    private SessionCustomization customization;
    private final List<BaseAction> actions;

    private final EditText editText;
    private final Button recordButton;
    private final Button stickerButton;
    private final LinearLayout actionsLayout;
    private final GridView stickerGrid;

    private AudioRecorder recorder;
    /**
     * True from press until release, cancel or failure; guards endRecord against a second end.
     */
    private boolean recording = false;

    public InputPanel(Container container, View root, List<BaseAction> actions) {
        this.container = container;
        this.actions = actions;
        editText = (EditText) root.findViewById(R.id.editTextMessage);

        // 面板排在 textMessageLayout 下面，随它显示和隐藏（咨询结束时它被隐藏）
        final View textLayout = root.findViewById(R.id.textMessageLayout);
        // The panel is inflated without attaching and then added right after the text layout, so
        // it sits directly below it in the same parent.
        ViewGroup bottomLayout = (ViewGroup) textLayout.getParent();
        final View panel = LayoutInflater.from(container.activity).inflate(R.layout.im_input_panel, bottomLayout, false);
        bottomLayout.addView(panel, bottomLayout.indexOfChild(textLayout) + 1);
        textLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass and copies visibility only when the two differ, so
                // hiding the text layout also hides the panel.
                if (panel.getVisibility() != textLayout.getVisibility()) {
                    panel.setVisibility(textLayout.getVisibility());
                }
            }
        });

        recordButton = (Button) panel.findViewById(R.id.im_input_record);
        stickerButton = (Button) panel.findViewById(R.id.im_input_sticker);
        actionsLayout = (LinearLayout) panel.findViewById(R.id.im_input_actions);
        stickerGrid = (GridView) panel.findViewById(R.id.im_input_stickers);

        panel.findViewById(R.id.im_input_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening one area always closes the other, so actions and stickers never show
                // together.
                toggle(actionsLayout, stickerGrid);
            }
        });
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(stickerGrid, actionsLayout);
            }
        });
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 在按钮外松开为取消
                        boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
                        // Up coordinates are relative to the button, so inside means within 0 to
                        // width and 0 to height.
                        endRecord(!inside);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture, such as when a parent view takes over the touch,
                        // drops the clip.
                        endRecord(true);
                        break;
                    default:
                        break;
                }
                // Consuming every event, including the down, keeps the move and up events coming
                // to this listener.
                return true;
            }
        });

        initActions();
        initStickers();
        // Starts with no customization, so the sticker button stays hidden until one enables it.
        setCustomization(null);
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
        stickerButton.setVisibility(customization != null && customization.withSticker ? View.VISIBLE : View.GONE);
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        for (BaseAction action : actions) {
            // Actions keep their index from initActions; only their container is replaced.
            action.setContainer(container);
        }
        setCustomization(customization);
    }

    /**
     * 收起动作和贴图区，并收起软键盘
     */
    public void collapse(boolean immediately) {
        actionsLayout.setVisibility(View.GONE);
        stickerGrid.setVisibility(View.GONE);
        // The soft keyboard is hidden through the edit text's window token; a missing service is
        // skipped.
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * 动作发起的 startActivityForResult 结果交回该动作（见 BaseAction.makeRequestCode），其它交给定制
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The high bits carry the action index plus one and the low 8 bits the action's own code:
        // 515 gives index 1 and inner code 3, while codes below 256 give index -1 and go to the
        // customization.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        } else if (customization != null) {
            customization.onActivityResult(container.activity, requestCode, resultCode, data);
        }
    }

    private void toggle(View show, View hide) {
        hide.setVisibility(View.GONE);
        // The expand callback fires only when an area opens, not when it closes.
        if (show.getVisibility() == View.VISIBLE) {
            show.setVisibility(View.GONE);
        } else {
            show.setVisibility(View.VISIBLE);
            container.proxy.onInputPanelExpand();
        }
    }

    private void initActions() {
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            // The list position becomes the action's index, which onActivityResult maps back to by
            // position.
            action.setIndex(i);
            action.setContainer(container);
            Button button = new Button(container.activity);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            // Zero width with weight 1 shares the row equally among all action buttons.
            actionsLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void initStickers() {
        // The index is read from assets only when empty, so panels after the first reuse it.
        if (StickerManager.getInstance().getStickers().isEmpty()) {
            StickerManager.getInstance().init();
        }
        // {分类, 贴图名}
        final List<String[]> stickers = new ArrayList<>();
        // Flattens catalogs into one list in map order, so a grid position maps straight to a
        // catalog and name pair.
        for (Map.Entry<String, List<String>> entry : StickerManager.getInstance().getStickers().entrySet()) {
            for (String item : entry.getValue()) {
                stickers.add(new String[]{entry.getKey(), item});
            }
        }
        // One 64dp pixel size serves both as the cell size and as the longest edge images are
        // scaled down to.
        final int size = ScreenUtil.dip2px(64);
        stickerGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.size();
            }

            @Override
            public Object getItem(int position) {
                return stickers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                // Recycled cells are reused; new ones get the fixed square size.
                if (image == null) {
                    image = new ImageView(container.activity);
                    image.setLayoutParams(new GridView.LayoutParams(size, size));
                }
                String[] s = stickers.get(position);
                ImageLoader.getInstance().displayImage(StickerManager.getInstance().getStickerBitmapUri(s[0], s[1]), image,
                        StickerManager.getInstance().getStickerImageOptions(size));
                return image;
            }
        });
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] s = stickers.get(position);
                // With the default customization this is null and the tap sends nothing.
                MsgAttachment attachment = customization == null ? null : customization.createStickerAttachment(s[0], s[1]);
                if (attachment != null) {
                    send(MessageBuilder.createCustomMessage(container.account, container.sessionType, "[贴图]", attachment));
                }
            }
        });
    }

    private void send(IMMessage message) {
        // The remote extension is set before the proxy sends, so every message from this panel
        // carries it.
        SendMessageUtils.setRemoteExtension(message);
        container.proxy.sendMessage(message);
    }

    private void startRecord() {
        recording = true;
        recordButton.setText("松开 发送");
        // A new SDK recorder is made for each press.
        recorder = new AudioRecorder(container.activity, RecordType.AAC, MAX_RECORD_SECONDS, recordCallback);
        recorder.startRecord();
    }

    private void endRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        recording = false;
        recordButton.setText("按住 说话");
        // cancel true discards the clip, false finishes it; the result comes back through
        // recordCallback.
        recorder.completeRecord(cancel);
    }

    private final IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            // Sends the finished file with its length through the same path as stickers.
            send(MessageBuilder.createAudioMessage(container.account, container.sessionType, audioFile, audioLength));
        }

        @Override
        public void onRecordFail() {
            // Resets the flag and label so the coming release does not try to complete a failed
            // recording.
            recording = false;
            recordButton.setText("按住 说话");
            Toast.makeText(container.activity, "录音失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            // Treated as a release inside the button, so the clip so far is kept rather than
            // discarded.
            endRecord(false);
        }
    };
}
