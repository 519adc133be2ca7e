/*
 * Binds a list of chat messages from the IM SDK to a ListView, one row per message, with nine row
 * view types chosen by message kind. setList wraps each message in an IMMessageBean flagged for
 * whether its time stamp should show. Along the way it collects sender avatars and nicknames from
 * each message's remote extension into two maps, which it also hands to AccidUtils. getView
 * inflates or reuses a shared row layout whose holder class depends on the type. It then runs a
 * fixed chain of setters for avatar, name, time, send status, side placement and read receipt, and
 * calls bindContentView to fill the type-specific body. Transfer progress is kept per message
 * UUID, and audio rows work with a shared MessageAudioControl through a listener that drives the
 * playing animation and duration label.
 */
package com.zalrevan.xinxun_customer.im.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.im.activity.FileDownloadActivity;
import com.zalrevan.xinxun_customer.im.activity.chat.WatchVideoActivity;
import com.zalrevan.xinxun_customer.im.activity.image.WatchMessagePictureActivity;
import com.zalrevan.xinxun_customer.im.bean.IMMessageBean;
import com.zalrevan.xinxun_customer.im.recent.TeamDataCache;
import com.zalrevan.xinxun_customer.im.recent.TeamNotificationHelper;
import com.zalrevan.xinxun_customer.im.session.emoji.MoonUtil;
import com.zalrevan.xinxun_customer.im.session.emoji.StickerAttachment;
import com.zalrevan.xinxun_customer.im.session.emoji.StickerManager;
import com.zalrevan.xinxun_customer.im.ui.MsgThumbImageView;
import com.zalrevan.xinxun_customer.im.util.AccidUtils;
import com.zalrevan.xinxun_customer.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.im.util.file.AttachmentStore;
import com.zalrevan.xinxun_customer.im.util.file.FileIcons;
import com.zalrevan.xinxun_customer.im.util.file.FileUtil;
import com.zalrevan.xinxun_customer.im.util.media.BitmapDecoder;
import com.zalrevan.xinxun_customer.im.util.media.ImageUtil;
import com.zalrevan.xinxun_customer.im.util.media.audioplayer.BaseAudioControl;
import com.zalrevan.xinxun_customer.im.util.media.audioplayer.MessageAudioControl;
import com.zalrevan.xinxun_customer.im.util.media.audioplayer.Playable;
import com.zalrevan.xinxun_customer.im.util.sys.ScreenUtil;
import com.zalrevan.xinxun_customer.im.util.sys.TimeUtil;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView requires getItemViewType to return values in the range 0 to getViewTypeCount() - 1, so
 * the type codes below and the count of 9 must change together.
 */
public class MessageAdapter extends BaseAdapter {
    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 1;
    /**
     * Row data. setList clears and refills this same list instance rather than replacing it, and
     * getCount, getItem and getList all read it.
     */
    private List<IMMessageBean> list;
    LayoutInflater inflater;
    private Activity context;
    /**
     * Transfer progress per message UUID, stored by putProgress and read by getProgress. File rows
     * multiply it by 100 for the progress bar, so it is treated as a fraction: 0.42 shows as 42.
     */
    private Map<String, Float> progresses;
    /**
     * Fallback nickname for incoming team messages whose sender name is found neither in the
     * extension nor in NameMap. Only the four-argument constructor sets it.
     */
    private String name;
    /**
     * Account to nickname, filled by setList from remote extensions. Entries survive across
     * setList calls, and a later message from the same account overwrites an earlier value.
     */
    Map<String, String> NameMap;
    /**
     * Account to avatar, filled the same way as NameMap and consulted by setHeadImageView when a
     * message's own extension has no avatar.
     */
    Map<String, String> AvaterMap;
    /**
     * Avatar looked up from HistoryValueUtil on the first row bound. Once it is non-null it wins
     * over every other source for messages from other accounts, and only the constructors reset
     * it.
     */
    private String currentSessionAvatar;
    /**
     * UUID of the single message whose read-receipt label is shown, set through setUuid.
     */
    private String messageId;
    /**
     * Delay in milliseconds passed to startPlayAudioDelay when an audio bubble is tapped.
     */
    public static final int CLICK_TO_PLAY_AUDIO_DELAY = 500;
    /**
     * Durations above this many seconds get the maximum bubble width in calculateBubbleWidth. It
     * is static and not final, so a change affects every adapter instance.
     */
    public static int MAX_AUDIO_TIME_SECOND = 120;
    /**
     * Fallback avatar from the four-argument constructor, tried before the default resource.
     */
    private String avatar;

    /**
     * View type codes. They are constant variables (final, initialized with literals), which lets
     * them serve as case labels in getView and bindContentView, and they must stay within 0..8 to
     * match getViewTypeCount.
     */
    final int text = 0;
    final int image = 1;
    final int audio = 2;
    final int video = 3;
    final int avchat = 4;
    final int file = 5;
    final int notification = 6;
    final int Sticker = 7;
    final int error = 8;


    /**
     * Leaves name and avatar null, so unknown team senders have no fallback name and avatars drop
     * through to the default resource. The inflater and progress map are set up before setList
     * runs, and setList itself assigns this.list.
     */
    public MessageAdapter(Activity context, List<IMMessage> list) {
        this.inflater = LayoutInflater.from(context);
        this.progresses = new HashMap<String, Float>();
        currentSessionAvatar = null;
        this.context = context;
        this.list = setList(list);
    }

    /**
     * Same as the other constructor, but also stores a fallback nickname and avatar for senders
     * that cannot be resolved from their messages.
     */
    public MessageAdapter(Activity context, List<IMMessage> list, String Name, String Avatar) {
        this.inflater = LayoutInflater.from(context);
        this.progresses = new HashMap<String, Float>();
        currentSessionAvatar = null;
        this.context = context;
        this.name = Name;
        this.avatar = Avatar;
        this.list = setList(list);
    }

    /**
     * Returns "" for an empty account or an account with no stored nickname, so callers never get
     * null. The map is created lazily in case no setList has run yet.
     */
    public String getNick(String account) {
        if (NameMap == null) {
            NameMap = new HashMap<String, String>();
        }
        String name = "";
        if (!StringUtil.isEmpty(account)) {
            name = NameMap.get(account);
            if (name == null) {
                name = "";
            }
        }
        return name;
    }

    /**
     * Same contract as getNick for avatars: "" rather than null when the account is empty or
     * unknown.
     */
    public String getAvaterMap(String account) {
        if (AvaterMap == null) {
            AvaterMap = new HashMap<String, String>();
        }
        String Avater = "";
        if (!StringUtil.isEmpty(account)) {
            Avater = AvaterMap.get(account);
            if (Avater == null) {
                Avater = "";
            }
        }
        return Avater;
    }

    /**
     * Rebuilds the rows from raw messages. Each message shows its time stamp only when it is more
     * than four minutes after the previous message in the list. For example, messages at 10:00,
     * 10:03 and 10:08 show stamps on the first and third only: the gaps are 3 and 5 minutes. Gaps
     * are taken between neighbours, so an entry older than the one before it gets a negative gap
     * and no stamp.
     */
    public List<IMMessageBean> setList(List<IMMessage> list) {
        if (this.list == null)
            this.list = new ArrayList<IMMessageBean>();
        // A null input is treated as empty, which clears the adapter.
        if (list == null)
            list = new ArrayList<IMMessage>();

        // Clearing the existing list keeps any outside reference to this.list valid while
        // replacing its contents.
        this.list.clear();
        // Starting from 0 makes the first message's gap its full epoch time, far more than 240000
        // ms, so the first row shows its stamp.
        long time = 0;
        // Maps are created here only when missing, so names and avatars learned from earlier
        // setList calls are kept.
        if (AvaterMap == null) {
            LogTool.s("AvaterMap = null");
            AvaterMap = new HashMap<String, String>();
        }
        if (NameMap == null) {
            LogTool.s("NameMap = null");
            NameMap = new HashMap<String, String>();
        }

        for (IMMessage i : list) {
            IMMessageBean b = new IMMessageBean();
            b.setMessage(i);

            // 4 * 60 * 1000 = 240000 ms, that is, four minutes.
            if (i.getTime() - time > 4 * 60 * 1000) {
                b.setDistime(true);
            } else {
                b.setDistime(false);
            }
            time = i.getTime();
            this.list.add(b);
            if (i.getSessionType() == SessionTypeEnum.P2P) {
                // In one-to-one sessions, messages sent from the current account add nothing to
                // the maps; only the peer's extension is read. This needs MyApp's userInfo to be
                // set.
                if (i.getFromAccount().equalsIgnoreCase(MyApp.getApp().userInfo.getAccid())) {

                } else {
                    Map<String, Object> content = i.getRemoteExtension();
                    if (content == null) {
                        content = new HashMap<String, Object>();
                    }
                    // String concatenation turns a missing key into the text "null", which is why
                    // the checks below compare against "null" as well as empty.
                    String Avatar = "" + content.get(MString.getInstence().IMMessageFromAvater);
                    String Name = "" + content.get(MString.getInstence().IMMessageFromNickName);

                    if (Avatar == null || Avatar.length() == 0 || Avatar.equalsIgnoreCase("null")) {
                        Avatar = "";
                    }
                    // Only real values are stored, so a later message that lacks the extension
                    // does not erase an avatar already known for that account.
                    if (Avatar != null && Avatar.length() != 0 && !Avatar.equalsIgnoreCase("null")) {
                        LogTool.s("AvaterMap.put Avatar = " + Avatar);
                        AvaterMap.put(i.getFromAccount(), Avatar);
                    }
                    if (Name == null || Name.length() == 0 || Name.equalsIgnoreCase("null")) {
                        Name = "";
                    }
                    // The same rule applies to nicknames: an empty or "null" name never overwrites
                    // a stored one.
                    if (Name != null && Name.length() != 0 && !Name.equalsIgnoreCase("null")) {
                        LogTool.s("NameMap.put Nick = " + Name);
                        NameMap.put(i.getFromAccount(), Name);
                    }
                }

            } else {
                // In team and other non-one-to-one sessions every message, including the user's
                // own, feeds the maps.
                Map<String, Object> content = i.getRemoteExtension();
                if (content == null) {
                    content = new HashMap<String, Object>();
                }
                String Avatar = "" + content.get(MString.getInstence().IMMessageFromAvater);
                String Name = "" + content.get(MString.getInstence().IMMessageFromNickName);

                if (Avatar == null || Avatar.length() == 0 || Avatar.equalsIgnoreCase("null")) {
                    Avatar = "";
                }
                if (Avatar != null && Avatar.length() != 0 && !Avatar.equalsIgnoreCase("null")) {
                    AvaterMap.put(i.getFromAccount(), Avatar);
                }
                if (Name == null || Name.length() == 0 || Name.equalsIgnoreCase("null")) {
                    Name = "";
                }
                if (Name != null && Name.length() != 0 && !Name.equalsIgnoreCase("null")) {
                    NameMap.put(i.getFromAccount(), Name);
                }
            }
        }

        // Pushes both maps to AccidUtils after every rebuild.
        save();
        return this.list;
    }

    private void save() {
        LogTool.s("save/in");

        AccidUtils.getIntence().setAvaterMap(AvaterMap);
        AccidUtils.getIntence().setNickNameMap(NameMap);
    }

    /**
     * Builds a new list of the underlying messages in row order. Adding or removing entries in it
     * does not change the adapter's rows, but the message objects are the same ones the rows use.
     */
    public List<IMMessage> getList() {
        List<IMMessage> im = new ArrayList<IMMessage>();
        for (IMMessageBean b : list) {
            im.add(b.getMessage());
        }
        return im;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IMMessageBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setList calls.
        return position;
    }

    /**
     * Maps a message to its view type. Tip messages, custom messages that are not stickers, and
     * any other kind fall back to the text type and are drawn from getContent.
     */
    @Override
    public int getItemViewType(int position) {
        IMMessage item = getItem(position).getMessage();

        int type = text;
        if (item.getMsgType() == MsgTypeEnum.text) {
            type = text;
        } else if (item.getMsgType() == MsgTypeEnum.image) {
            type = image;
        } else if (item.getMsgType() == MsgTypeEnum.audio) {
            type = audio;
        } else if (item.getMsgType() == MsgTypeEnum.video) {
            type = video;
        } else if (item.getMsgType() == MsgTypeEnum.avchat) {
            type = avchat;
        } else if (item.getMsgType() == MsgTypeEnum.file) {
            type = file;
        } else if (item.getMsgType() == MsgTypeEnum.notification) {
            type = notification;
        } else if (item.getMsgType() == MsgTypeEnum.tip) {
            type = text;
        } else if (item.getMsgType() == MsgTypeEnum.custom) {
            if (item.getAttachment() instanceof StickerAttachment) {
                type = Sticker;
            } else {
                type = text;
            }
        } else {
            type = text;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least one more than the largest type code, which is 8.
        return 9;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared as the base holder type; each branch stores a subclass instance, and
        // bindContentView casts it back.
        TextViewHolder holder = null;
        IMMessageBean bean = getItem(position);
        IMMessage item = getItem(position).getMessage();
        int type = getItemViewType(position);

        // A fresh row always inflates the shared nim_message_item frame. The holder constructor
        // then inflates the type's body layout into its contentContainer.
        if (convertView == null) {
            switch (type) {
                case text:
                    convertView = inflater.inflate(R.layout.nim_message_item, null);
                    holder = new TextViewHolder(convertView, R.layout.nim_message_item_text);
                    convertView.setTag(holder);
                    break;

                case image:
                    convertView = inflater.inflate(R.layout.nim_message_item, null);
                    holder = new ImageViewHolder(convertView, R.layout.nim_message_item_picture);
                    convertView.setTag(holder);
                    break;

                case audio:
                    convertView = inflater.inflate(R.layout.nim_message_item, null);
                    holder = new AudioViewHolder(convertView, R.layout.nim_message_item_audio);
                    convertView.setTag(holder);
                    break;

                case video:
                    convertView = inflater.inflate(R.layout.nim_message_item, null);
                    holder = new ImageViewHolder(convertView, R.layout.nim_message_item_video);
                    convertView.setTag(holder);
                    break;

                case avchat:
                    convertView = inflater.inflate(R.layout.nim_message_item, null);
                    holder = new AvchatViewHolder(convertView, R.layout.nim_message_item_avchat);
                    convertView.setTag(holder);
                    break;

                case file:
                    convertView = inflater.inflate(R.layout.nim_message_item, null);
                    holder = new FileViewHolder(convertView, R.layout.nim_message_item_file);
                    convertView.setTag(holder);
                    break;

                case notification:
                    convertView = inflater.inflate(R.layout.nim_message_item, null);
                    holder = new TextViewHolder(convertView, R.layout.nim_message_item_notification);
                    convertView.setTag(holder);
                    break;

                case Sticker:
                    convertView = inflater.inflate(R.layout.nim_message_item, null);
                    holder = new StickerViewHolder(convertView, R.layout.nim_message_item_sticker);
                    convertView.setTag(holder);
                    break;

                case error:
                    convertView = inflater.inflate(R.layout.nim_message_item, null);
                    holder = new TextViewHolder(convertView, R.layout.nim_message_item_unknown);
                    convertView.setTag(holder);
                    break;

                default:
                    break;
            }
        } else {
            // ListView only hands back a convertView that was created for the same view type, so
            // each cast matches the holder created in the first branch.
            switch (type) {
                case text:
                    holder = (TextViewHolder) convertView.getTag();
                    break;

                case image:
                    holder = (ImageViewHolder) convertView.getTag();
                    break;

                case audio:
                    holder = (AudioViewHolder) convertView.getTag();
                    break;

                case video:
                    holder = (ImageViewHolder) convertView.getTag();
                    break;

                case avchat:
                    holder = (AvchatViewHolder) convertView.getTag();
                    break;

                case file:
                    holder = (FileViewHolder) convertView.getTag();
                    break;

                case notification:
                    holder = (TextViewHolder) convertView.getTag();
                    break;

                case Sticker:
                    holder = (StickerViewHolder) convertView.getTag();
                    break;

                case error:
                    holder = (TextViewHolder) convertView.getTag();
                    break;

                default:
                    break;
            }
        }


        // Common parts are bound before bindContentView on purpose. The text and audio branches
        // clear the bubble background that setContent sets, and they replace the container click
        // listener that setOnClickListener installs.
        setHeadImageView(holder, item);
        setNameTextView(holder, item);
        // setTimeTextView always makes the time visible; the isDistime check below must run last
        // to hide it where no stamp is due.
        setTimeTextView(holder, item);
        // For image and video holders, progressBar points at the thumbnail progress bar, so
        // setStatus toggles that bar and refreshStatus later sets it again.
        setStatus(holder, item);
        setOnClickListener(holder, item);
        setContent(holder, item, convertView);
        setReadReceipt(holder, item);

        bindContentView(type, convertView, holder, item);

        // The flag was computed in setList from the four-minute gap rule.
        if (bean.isDistime()) {
            holder.timeTextView.setVisibility(View.VISIBLE);
        } else {
            holder.timeTextView.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Shows the avatar on the sender's side and hides the other one. For other accounts, the
     * avatar is tried in this order: the cached session avatar, the message extension, AvaterMap,
     * the constructor avatar, then the default resource. Messages from the current account use the
     * profile avatar instead.
     */
    private void setHeadImageView(TextViewHolder holder, IMMessage item) {
        SimpleDraweeView view, otherView;
        if (isReceivedMessage(item)) {
            view = holder.avatarLeft;
        } else {
            view = holder.avatarRight;
        }

        if (isReceivedMessage(item)) {
            otherView = holder.avatarRight;
        } else {
            otherView = holder.avatarLeft;
        }
        otherView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

        String Avatar = null;
        // Looked up by the session id of whichever message is bound first, then reused for every
        // row. While the lookup returns null, it is retried on each bind.
        if (currentSessionAvatar == null) {
            currentSessionAvatar = HistoryValueUtil.getUserAvatar(item.getSessionId());
        }
        if (currentSessionAvatar != null) {
            Avatar = currentSessionAvatar;
        }
        Map<String, Object> content = item.getRemoteExtension();
        if (content == null) {
            content = new HashMap<String, Object>();
        }
        if (Avatar == null) {
            // As in setList, a missing key becomes the text "null" and falls through to the map
            // lookup below.
            Avatar = "" + content.get(MString.getInstence().IMMessageFromAvater);
        }

        if (Avatar == null || Avatar.length() == 0 || Avatar.equalsIgnoreCase("null")) {
            Avatar = AvaterMap.get(item.getFromAccount());
        }

        if (Avatar == null || Avatar.length() == 0 || Avatar.equalsIgnoreCase("null")) {
            // The default is the LOCALIMAGEHEAD prefix followed by the mipmap resource id, passed
            // on to UriUtil.getUri like any other avatar string.
            Avatar = avatar != null ? avatar : MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default;
        }

        // Own messages use the current user's avatar; all others the sender's avatar found above,
        // else the one passed to the constructor, else the default.
        if (item.getFromAccount().equalsIgnoreCase(MyApp.getApp().userInfo.getAccid())) {
            view.setImageURI(UriUtil.getUri(MyApp.getApp().userInfo.getAvatar()));
        } else {
            view.setImageURI(UriUtil.getUri(Avatar));
        }
    }

    /**
     * Sender names show only on incoming team messages. The name comes from the extension, then
     * NameMap, then the constructor's fallback; if the sender is the current account, the profile
     * nickname is used.
     */
    public void setNameTextView(TextViewHolder holder, IMMessage item) {
        if (item.getSessionType() == SessionTypeEnum.Team) {
            if (isReceivedMessage(item)) {
                holder.nameTextView.setVisibility(View.VISIBLE);
                Map<String, Object> content = item.getRemoteExtension();
                if (content == null) {
                    content = new HashMap<String, Object>();
                }
                String Name = "" + content.get(MString.getInstence().IMMessageFromNickName);

                if (Name == null || Name.length() == 0 || Name.equalsIgnoreCase("null")) {
                    Name = NameMap.get(item.getFromAccount());
                }
                if (Name == null || Name.length() == 0 || Name.equalsIgnoreCase("null")) {
                    Name = name;
                }
                if (item.getFromAccount().equalsIgnoreCase(MyApp.getApp().userInfo.getAccid())) {
                    holder.nameTextView.setText(MyApp.getApp().userInfo.getNickname());
                } else {
                    holder.nameTextView.setText(Name);
                }

            } else {
                holder.nameTextView.setVisibility(View.GONE);
            }
        } else {
            holder.nameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the message time through TimeUtil. The visibility set here is provisional, because
     * getView applies the isDistime flag afterwards.
     */
    private void setTimeTextView(TextViewHolder holder, IMMessage item) {
        holder.timeTextView.setVisibility(View.VISIBLE);
        String text = TimeUtil.getTimeShowString(item.getTime(), false);
        holder.timeTextView.setText(text);
    }

    /**
     * Failed messages show the alert button, messages being sent show the progress bar, and every
     * other status hides both. Both views are set in each case, so a recycled row never keeps the
     * previous message's indicator.
     */
    private void setStatus(TextViewHolder holder, IMMessage item) {
        MsgStatusEnum status = item.getStatus();
        switch (status) {
            case fail:
                holder.progressBar.setVisibility(View.GONE);
                holder.alertButton.setVisibility(View.VISIBLE);
                break;
            case sending:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.alertButton.setVisibility(View.GONE);
                break;
            default:
                holder.progressBar.setVisibility(View.GONE);
                holder.alertButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Installs a listener on each bind, replacing any earlier one. bindContentView runs later and
     * replaces the contentContainer listener for image, video, audio and file rows.
     */
    private void setOnClickListener(TextViewHolder holder, IMMessage item) {
        holder.alertButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        holder.contentContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        View.OnClickListener avatarListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }

        };
        holder.avatarLeft.setOnClickListener(avatarListener);
        holder.avatarRight.setOnClickListener(avatarListener);
    }

    private void setContent(TextViewHolder holder, IMMessage item, View convertView) {
        // The body row holds the avatars and the content container; the container is moved within
        // it according to direction.
        LinearLayout content = (LinearLayout) convertView.findViewById(R.id.message_item_body);

        int base;
        if (isReceivedMessage(item)) {
            // Index 0 puts the content first in the body for received messages. Index 3 places it
            // after three other children for sent messages, so the body must hold at least three
            // other children, or addView throws.
            base = 0;
        } else {
            base = 3;
        }

        // Skips the remove-and-add when a recycled row already has the container in the right
        // slot.
        if (content.getChildAt(base) != holder.contentContainer) {
            content.removeView(holder.contentContainer);
            content.addView(holder.contentContainer, base);
        }

        if (isReceivedMessage(item)) {
            // setGravity casts the body's layout params to FrameLayout.LayoutParams, so
            // message_item_body must sit directly in a FrameLayout.
            setGravity(content, Gravity.LEFT);
            holder.contentContainer.setBackgroundResource(R.drawable.nim_message_item_left_selector);
        } else {
            setGravity(content, Gravity.RIGHT);
            holder.contentContainer.setBackgroundResource(R.drawable.nim_message_item_right_selector);
        }
    }

    /**
     * Shows the read label only on the row whose UUID equals the one given to setUuid. When no id
     * is set, the isEmpty check short-circuits, so null is never compared and every row hides the
     * label.
     */
    private void setReadReceipt(TextViewHolder holder, IMMessage item) {
        if (TextUtils.isEmpty(getUuid()) || !item.getUuid().equals(getUuid())) {
            holder.readReceiptTextView.setVisibility(View.GONE);
        } else {
            holder.readReceiptTextView.setVisibility(View.VISIBLE);
        }
    }

    void bindContentView(int type, View view, TextViewHolder holder, final IMMessage message) {
        switch (type) {
            case text:
                TextViewHolder textHolder = holder;
                // Text rows draw their bubble on bodyTextView itself, so the container background
                // from setContent is cleared.
                holder.contentContainer.setBackgroundResource(0);
                // MoonUtil sets the body text from the message content, using
                // ImageSpan.ALIGN_BOTTOM for its image spans. LinkMovementMethod then lets
                // clickable spans in the text react to taps.
                MoonUtil.identifyFaceExpression(context, textHolder.bodyTextView, message.getContent(),
                        ImageSpan.ALIGN_BOTTOM);
                textHolder.bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());

                // The bubble and padding follow direction. The wider 15dp padding sits on the
                // avatar's side: left for incoming messages, right for outgoing ones.
                if (message.getDirect() == MsgDirectionEnum.In) {
                    textHolder.bodyTextView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
                    textHolder.bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
                } else {
                    textHolder.bodyTextView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
                    textHolder.bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
                }
                // Dark text on the incoming bubble, white on the outgoing one.
                textHolder.bodyTextView.setTextColor(message.getDirect() == MsgDirectionEnum.In ? Color.BLACK : Color.WHITE);

                break;

            // The thumbnail source is tried in order: the stored thumbnail path, the original file
            // path, then a placeholder. A download is started only when neither path exists.
            case image:
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
                String path = fileAttachment.getPath();
                String thumbPath = fileAttachment.getThumbPath();
                if (!TextUtils.isEmpty(thumbPath)) {
                    loadThumbnailImage(thumbPath, false, imageHolder, message);
                } else if (!TextUtils.isEmpty(path)) {
                    // thumbFromSourceFile returns the path unchanged, and the original flag is
                    // true because the full file is being used as its own thumbnail.
                    loadThumbnailImage(thumbFromSourceFile(path), true, imageHolder, message);
                } else {
                    loadThumbnailImage(null, false, imageHolder, message);

                    // Downloads are requested only in the def and transferred attachment states. A
                    // row rebound while transferring or after a failure starts no new request.
                    if ((message.getAttachStatus() == AttachStatusEnum.transferred) || (message.getAttachStatus() == AttachStatusEnum.def)) {
                        downloadAttachment(message);
                    }
                }
                // Runs after the thumbnail load so the overlay and alert reflect the message's
                // current status.
                refreshStatus(imageHolder, message);

                // MClickListener carries the bound message and holder into onClick, so the viewer
                // opens the message this row shows at the time of binding.
                imageHolder.contentContainer.setOnClickListener(new MClickListener(message, imageHolder, 0) {
                    @Override
                    public void onClick(View v, Object bean, Object holdler, int value) {
                        IMMessage message = (IMMessage) bean;
                        WatchMessagePictureActivity.start(context, message);
                    }
                });
                break;

            // Same flow as image, except that the fallback from the source path extracts a frame
            // into the attachment's save path. If extraction fails, thumbFromSourceFileVideo
            // returns null and the placeholder is shown.
            case video:
                ImageViewHolder videoHolder = (ImageViewHolder) holder;
                FileAttachment vaf = (FileAttachment) message.getAttachment();
                String vpath = vaf.getPath();
                String vthumbPath = vaf.getThumbPath();
                if (!TextUtils.isEmpty(vthumbPath)) {
                    loadThumbnailImage(vthumbPath, false, videoHolder, message);
                } else if (!TextUtils.isEmpty(vpath)) {
                    loadThumbnailImage(thumbFromSourceFileVideo(message, vpath), true, videoHolder, message);
                } else {
                    loadThumbnailImage(null, false, videoHolder, message);
                    if ((message.getAttachStatus() == AttachStatusEnum.transferred) || (message.getAttachStatus() == AttachStatusEnum.def)) {
                        downloadAttachment(message);
                    }
                }
                refreshStatus(videoHolder, message);
                videoHolder.contentContainer.setOnClickListener(new MClickListener(message, videoHolder, 0) {
                    @Override
                    public void onClick(View v, Object bean, Object holldler, int value) {
                        IMMessage message = (IMMessage) bean;
                        WatchVideoActivity.start(context, message);
                    }
                });
                break;

            case avchat:
                final AvchatViewHolder avchatHolder = (AvchatViewHolder) holder;
                // With no attachment, the icon and status label are left untouched.
                if (message.getAttachment() != null) {
                    layoutByDirectionAvChat(avchatHolder, message);
                    refreshContent(avchatHolder, message);
                }
                break;

            case audio:
                // Audio rows draw their bubble on containerView in layoutByDirection, so the outer
                // container background is cleared.
                holder.contentContainer.setBackgroundResource(0);
                final AudioViewHolder audioHolder = (AudioViewHolder) holder;
                // One shared audio control, so only one clip plays at a time across rows.
                final MessageAudioControl audioControl = MessageAudioControl.getInstance(context);

                // A fresh listener is made on each bind and tied to this holder. controlPlaying
                // hands it to the control when this message is the one playing, so callbacks reach
                // the row that currently shows it.
                BaseAudioControl.AudioControlListener listener = addOnPlayListener(audioHolder, message);

                layoutByDirection(audioHolder, message);
                refreshStatusAuDio(audioHolder, message);
                // Must follow layoutByDirection. That call resets animationView's background to
                // the animation list, and play and stop only act when the background is an
                // AnimationDrawable.
                controlPlaying(audioControl, audioHolder, message, listener);

                // 点击事件响应
                audioHolder.contentContainer.setOnClickListener(new MClickListener(message, audioHolder, 0, audioControl, listener) {
                    @Override
                    public void onClick(View v, Object bean, Object holldler, int position) {
                        IMMessage message = (IMMessage) bean;
                        AudioViewHolder audioHolder = (AudioViewHolder) holldler;
                        MessageAudioControl audioControl = (MessageAudioControl) value;
                        BaseAudioControl.AudioControlListener listener = (BaseAudioControl.AudioControlListener) value2;

                        if (audioControl != null) {
                            // Outgoing clips, and incoming ones whose attachment has finished
                            // downloading, are playable; a tap on any other audio row does
                            // nothing.
                            if (message.getDirect() != MsgDirectionEnum.In || message.getAttachStatus() == AttachStatusEnum.transferred) {
                                // Hides the red unread dot immediately on tap, without waiting for
                                // the status to change.
                                if (message.getStatus() != MsgStatusEnum.read) {
                                    audioHolder.unreadIndicator.setVisibility(View.GONE);
                                }
                                // A stopped row shows the static frame drawable, so the animation
                                // list is restored before playback, giving play() an
                                // AnimationDrawable to start.
                                initPlayAnim(audioHolder, message);
                                // Playback starts after CLICK_TO_PLAY_AUDIO_DELAY, 500 ms.
                                audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, message, listener);
                                audioControl.setPlayNext(true, getAdapter(), message);
                            }
                        }
                    }
                });
                break;
            case file:
                final FileViewHolder fileHolder = (FileViewHolder) holder;
                // Stored on the holder so initDisplay, loadImageView and updateFileStatusLabel can
                // read it without the message.
                fileHolder.msgAttachment = (FileAttachment) message.getAttachment();

                String pathq = fileHolder.msgAttachment.getPath();
                initDisplay(fileHolder, message);
                // With a local file path, only the size is shown. Otherwise the label or progress
                // bar follows the attachment status.
                if (!TextUtils.isEmpty(pathq)) {
                    loadImageView(fileHolder, message);
                } else {
                    AttachStatusEnum status = message.getAttachStatus();
                    switch (status) {
                        case def:
                            updateFileStatusLabel(fileHolder, message);
                            break;

                        case transferring:
                            fileHolder.fileStatusLabel.setVisibility(View.GONE);
                            fileHolder.progressBar.setVisibility(View.VISIBLE);
                            // The stored fraction is multiplied by 100 and truncated, so 0.426
                            // becomes 42. A message with no stored progress shows 0.
                            int percent = (int) (getAdapter().getProgress(message) * 100);
                            fileHolder.progressBar.setProgress(percent);
                            break;

                        // Finished and failed transfers get the same label as def: the size and
                        // whether the file exists at its save path.
                        case transferred:
                        case fail:
                            updateFileStatusLabel(fileHolder, message);
                            break;

                        default:
                            break;
                    }
                }

                fileHolder.contentContainer.setOnClickListener(new MClickListener(message, fileHolder, 0) {
                    @Override
                    public void onClick(View v, Object bean, Object holdler, int value) {
                        final IMMessage message = (IMMessage) bean;
                        FileDownloadActivity.start(context, message);
                    }
                });
                break;

            case notification:
                // The notification text comes from TeamNotificationHelper for this message and its
                // session.
                handleTextNotification(getDisplayText(holder, message), holder);
                break;

            case Sticker:
                StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
                StickerAttachment sticker = (StickerAttachment) message.getAttachment();
                // With a null attachment, the image view keeps whatever it last showed.
                if (sticker != null) {
                    // ImageLoader loads the sticker bitmap URI for the attachment's catalog and
                    // chartlet into baseView, using StickerManager's display options.
                    ImageLoader.getInstance().displayImage(
                            StickerManager.getInstance().getStickerBitmapUri(sticker.getCatalog(), sticker.getChartlet()), stickerViewHolder.baseView,
                            StickerManager.getInstance().getStickerImageOptions(ScreenUtil.dip2px(2.1312964E09F)));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Lets code inside MClickListener subclasses reach the adapter, where this refers to the
     * listener.
     */
    private MessageAdapter getAdapter() {
        return this;
    }

    /**
     * Changes the gravity on the existing params object in place; the view must be laid out in a
     * FrameLayout for the cast to hold.
     */
    protected final void setGravity(View view, int gravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
    }

    protected void loadPortrait(IMMessage item, NimUserInfo account, SimpleDraweeView imageView) {
        if (item.getSessionType() == SessionTypeEnum.P2P) {
            if (account != null) {
                imageView.setImageURI(UriUtil.getUri(account.getAvatar()));
            } else {
                imageView.setImageURI(Uri.parse("res://com.zalrevan.xinxun_customer/" + R.mipmap.nim_avatar_default));
            }
        } else if (item.getSessionType() == SessionTypeEnum.Team) {
            Team t = TeamDataCache.getInstence().getTeamById(item.getFromAccount());
            if (t == null || t.getIcon() == null || t.getIcon().length() == 0) {
                if (account != null) {
                    imageView.setImageURI(UriUtil.getUri(account.getAvatar()));
                } else {
                    imageView.setImageURI(Uri.parse("res://com.zalrevan.xinxun_customer/" + R.mipmap.nim_avatar_default));
                }
            } else {
                imageView.setImageURI(UriUtil.getUri(t.getIcon()));
            }
        }
    }

    /**
     * Incoming direction is what every left/right choice in this adapter depends on.
     */
    protected boolean isReceivedMessage(IMMessage item) {
        return item.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * The adapter does not redraw on its own, so a new id appears only after the list is next
     * redrawn.
     */
    public void setUuid(String messageId) {
        this.messageId = messageId;  // 设置已读消息的id
    }

    public String getUuid() {
        return messageId;  // 返回已读消息的id
    }

    /**
     * Sizes the thumbnail view first, so the placeholder and the loaded image occupy the final
     * bubble size. Both width and height are capped at getImageMaxEdge.
     */
    private void loadThumbnailImage(String path, boolean original, ImageViewHolder holder, IMMessage message) {
        // 设置图片显示大小，显示一个占位图
        setImageSize(path, holder, message);
        if (path != null) {
            holder.thumbnail.loadAsPath(original, path, message.getUuid(), getImageMaxEdge(), getImageMaxEdge(), maskBg());
        } else {
            holder.thumbnail.loadAsResource(R.mipmap.nim_image_default, maskBg());
        }
    }

    /**
     * Dimensions come from decoding the file's bounds when a path exists. If that yields nothing,
     * the width and height recorded in the image or video attachment are used. For other types the
     * view size is left unchanged.
     */
    private void setImageSize(String path, ImageViewHolder holder, IMMessage message) {
        int[] bounds = null;
        if (path != null) {
            bounds = BitmapDecoder.decodeBound(new File(path));
        }
        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[] {attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[] {attachment.getWidth(), attachment.getHeight()};
            }
        }
        // 获取图片的缩略图大小
        if (bounds != null) {
            // With screenWidth 1080, the edges passed here are a maximum of 556 and a minimum of
            // 256 pixels.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, holder.thumbnail);
        }
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    public static int getImageMaxEdge() {
        // 0.515625 of the screen width; 1080 gives 556 after truncation.
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    public static int getImageMinEdge() {
        // 0.2375 of the screen width; 1080 gives 256 after truncation.
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    protected String thumbFromSourceFile(String path) {
        // 获取原图路径
        return path;
    }

    /**
     * Extracts a frame from the video at path into the attachment's thumbnail save path. It
     * returns null when extraction reports failure, so the caller falls back to the placeholder.
     */
    protected String thumbFromSourceFileVideo(IMMessage message, String path) {
        VideoAttachment msgAttachment = (VideoAttachment) message.getAttachment();

        String thumbPath = msgAttachment.getThumbPathForSave();
        if (!BitmapDecoder.extractThumbnail(path, thumbPath)) {
            thumbPath = null;
        }
        return thumbPath;
    }

    /**
     * Gives every view the same size and reassigns the params so the change is applied.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams maskParams = view.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            view.setLayoutParams(maskParams);
        }
    }

    /**
     * Only file-type attachments are requested; anything else is ignored.
     */
    protected void downloadAttachment(IMMessage message) {
        if ((message.getAttachment() != null) && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, true);
        }
    }

    /**
     * The alert button is set here only when neither the file nor a thumbnail exists locally;
     * otherwise it keeps the state setStatus gave it. The overlay, bar and percent label show
     * while the message is sending or an incoming attachment is transferring.
     */
    private void refreshStatus(ImageViewHolder holder, IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
            if ((message.getAttachStatus() == AttachStatusEnum.fail) || (message.getStatus() == MsgStatusEnum.fail)) {
                holder.alertButton.setVisibility(View.VISIBLE);
            } else {
                holder.alertButton.setVisibility(View.GONE);
            }
        }

        // 等待上传 或 正在接收，要显示进度条
        if ((message.getStatus() == MsgStatusEnum.sending)
                || (isReceivedMessage(message) && (message.getAttachStatus() == AttachStatusEnum.transferring))) {
            holder.progressCover.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);

            holder.progressLabel.setVisibility(View.VISIBLE);
            // The percent text is built from the fraction stored for this message's UUID.
            holder.progressLabel.setText(StringUtil.getPercentString(getProgress(message)));
        } else {
            // 否则不需要显示遮罩
            holder.progressCover.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.progressLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 for a message with no recorded progress.
     */
    public float getProgress(IMMessage message) {
        Float progress = progresses.get(message.getUuid());
        return progress == null ? 0 : progress;
    }

    /**
     * Only stores the value; the rows showing it update on the next redraw.
     */
    public void putProgress(IMMessage message, float value) {
        progresses.put(message.getUuid(), value);
    }

    /**
     * Progress updates refresh the duration label while the position is within the clip. Ready
     * starts the animation, and the end of playback restores the full duration and stops the
     * animation.
     */
    private BaseAudioControl.AudioControlListener addOnPlayListener(final AudioViewHolder holder, final IMMessage rm) {
        return new BaseAudioControl.AudioControlListener() {
            @Override
            public void updatePlayingProgress(Playable playable, long curPosition) {
                if (curPosition <= playable.getDuration()) {
                    updateTime(holder, curPosition);
                }
            }

            @Override
            public void onAudioControllerReady(Playable playable) {
                play(holder, rm);
            }

            @Override
            public void onEndPlay(Playable playable) {
                updateTime(holder, playable.getDuration());
                stop(holder, rm);
            }
        };
    }

    /**
     * 播放进度更新
     *
     * @param holder
     * @param milliseconds 播放时刻（毫秒）
     */
    private void updateTime(AudioViewHolder holder, long milliseconds) {
        // Negative seconds blank the label instead of showing a negative count.
        long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        if (seconds >= 0) {
            // A double-quote mark follows the number as the seconds sign, so 7 seconds shows as
            // 7".
            holder.durationLabel.setText(seconds + "\"");
        } else {
            holder.durationLabel.setText("");
        }
    }

    private void play(AudioViewHolder holder, IMMessage item) {
        // Only an AnimationDrawable background can be started; any other background is left alone.
        if (holder.animationView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) holder.animationView.getBackground();
            mAnimationDrawable.start();
        }
    }

    private void stop(AudioViewHolder holder, IMMessage item) {
        if (holder.animationView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) holder.animationView.getBackground();
            mAnimationDrawable.stop();
            // After stopping, the background is swapped for the static end frame matching the
            // bubble's side.
            endPlayAnim(holder, item);
        }
    }

    private void initPlayAnim(AudioViewHolder holder, IMMessage item) {
        if (isReceivedMessage(item)) {
            holder.animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
        } else {
            holder.animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
        }
    }

    private void endPlayAnim(AudioViewHolder holder, IMMessage item) {
        if (isReceivedMessage(item)) {
            holder.animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
        } else {
            holder.animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
        }
    }

    /**
     * Mirrors the bubble for direction: the animation sits at the avatar's side and the duration
     * at the far side. The bubble, padding and text color match the text-row rules, and the
     * animation list is set fresh on each bind.
     */
    private void layoutByDirection(AudioViewHolder holder, IMMessage item) {
        if (isReceivedMessage(item)) {
            setGravity(holder.animationView, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setGravity(holder.durationLabel, Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            holder.containerView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            holder.containerView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
            holder.animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);  // 设置绘制播放动画的View
            holder.durationLabel.setTextColor(Color.BLACK);
        } else {
            setGravity(holder.animationView, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            setGravity(holder.durationLabel, Gravity.LEFT | Gravity.CENTER_VERTICAL);

            // Outgoing clips never show the unread dot.
            holder.unreadIndicator.setVisibility(View.GONE);
            holder.containerView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            holder.containerView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
            holder.animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);  // 设置绘制播放动画的View
            holder.durationLabel.setTextColor(Color.WHITE);
        }
    }

    /**
     * The alert button is considered only when no local file path exists. The progress bar shows
     * during sending or any attachment transfer, and the unread dot shows only for incoming,
     * downloaded and not-yet-read clips.
     */
    private void refreshStatusAuDio(AudioViewHolder holder, IMMessage message) {
        AudioAttachment msgAttachment = (AudioAttachment) message.getAttachment();
        MsgStatusEnum myMsgStatus = message.getStatus();
        AttachStatusEnum attachStatus = message.getAttachStatus();

        if (TextUtils.isEmpty(msgAttachment.getPath())) {
            if ((attachStatus == AttachStatusEnum.fail) || (myMsgStatus == MsgStatusEnum.fail)) {
                holder.alertButton.setVisibility(View.VISIBLE);
            } else {
                holder.alertButton.setVisibility(View.GONE);
            }
        }

        // Unlike image rows, audio shows the bar for transfers in either direction.
        if ((myMsgStatus == MsgStatusEnum.sending) || (attachStatus == AttachStatusEnum.transferring)) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // 未读标识
        if (isReceivedMessage(message) && (attachStatus == AttachStatusEnum.transferred)) {
            if (myMsgStatus != MsgStatusEnum.read) {
                holder.unreadIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.unreadIndicator.setVisibility(View.GONE);
            }
        } else {
            holder.unreadIndicator.setVisibility(View.GONE);
        }
    }

    private void controlPlaying(MessageAudioControl audioControl, AudioViewHolder holder, IMMessage message, BaseAudioControl.AudioControlListener listener) {
        AudioAttachment msgAttachment = (AudioAttachment) message.getAttachment();
        long duration = msgAttachment.getDuration();
        setAudioBubbleWidth(holder, duration);

        // If this message is playing, the new listener takes over the callbacks and the animation
        // resumes on the recycled row.
        if (isMessagePlaying(audioControl, message)) {
            // 继续播放动画
            audioControl.changeAudioControlListener(listener);
            play(holder, message);
        } else {
            if ((audioControl.getAudioControlListener() != null) && audioControl.getAudioControlListener().equals(listener)) {
                audioControl.changeAudioControlListener(null);
            }
            // A row that is not playing shows the clip's full length in seconds.
            updateTime(holder, duration);
            stop(holder, message);
        }
    }

    /**
     * 根据语音播发时长设置气泡长度
     *
     * @param holder
     * @param milliseconds 毫秒时长
     */
    private void setAudioBubbleWidth(AudioViewHolder holder, long milliseconds) {
        // Width grows with duration and is bounded by getAudioMinEdge and getAudioMaxEdge.
        long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        int bubbleWidth = calculateBubbleWidth(seconds, MAX_AUDIO_TIME_SECOND);

        ViewGroup.LayoutParams layoutParams = holder.containerView.getLayoutParams();
        layoutParams.width = bubbleWidth;
        holder.containerView.setLayoutParams(layoutParams);
    }

    /**
     * 根据语音播发时长按比例计算气泡长度
     *
     * @param second 播发时长（秒）
     * @return 气泡长度
     */
    private int calculateBubbleWidth(long second, int MAX_TIME) {
        // With screenMin 1080, min is 202 and max is 648. A 10 s clip gives atan(1) = π/4, which
        // times 2/π is 0.5, so the width is 202 + 0.5 * 446 = 425. A 120 s clip gives about 0.947
        // of the range, 624. Anything over MAX_TIME gets 648.
        int min = getAudioMinEdge();
        int max = getAudioMaxEdge();
        int bubbleWidth = 0;
        if (second <= 0) { // 等于0秒
            bubbleWidth = min;
        } else if ((second > 0) && (second <= MAX_TIME)) { // 不超过最大时长
            // 2 / Math.PI is a floating-point division because Math.PI is a double, and second /
            // 10.0 keeps the atan argument fractional. The curve rises fast for short clips and
            // flattens toward max.
            bubbleWidth = (int) (min + 2 / Math.PI * (max - min) * Math.atan(second / 10.0));
        } else { // 超过最大时长
            bubbleWidth = max;
        }

        // The clamp keeps the result within min and max even after truncation.
        if (bubbleWidth < min) {
            bubbleWidth = min;
        } else if (bubbleWidth > max) {
            bubbleWidth = max;
        }
        return bubbleWidth;
    }

    public static int getAudioMaxEdge() {
        // 0.6 of the smaller screen dimension; 1080 gives 648.
        return (int) (0.6 * ScreenUtil.screenMin);
    }

    public static int getAudioMinEdge() {
        // 0.1875 of the smaller screen dimension; 1080 gives 202 after truncation.
        return (int) (0.1875 * ScreenUtil.screenMin);
    }

    /**
     * 消息是否处于播放状态
     */
    protected boolean isMessagePlaying(MessageAudioControl audioControl, IMMessage message) {
        // Playing means the control's current clip matches this message through isTheSame; no clip
        // loaded means not playing.
        return (audioControl.getPlayingAudio() != null) && audioControl.getPlayingAudio().isTheSame(message);
    }

    private void layoutByDirectionAvChat(AvchatViewHolder holder, IMMessage item) {
        AVChatAttachment attachment = (AVChatAttachment) item.getAttachment();
        if (isReceivedMessage(item)) {
            // Any call type other than AUDIO gets the video icon.
            if (attachment.getType() == AVChatType.AUDIO) {
                holder.typeImage.setImageResource(R.mipmap.avchat_left_type_audio);
            } else {
                holder.typeImage.setImageResource(R.mipmap.avchat_left_type_video);
            }
            holder.statusLabel.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
        } else {
            if (attachment.getType() == AVChatType.AUDIO) {
                holder.typeImage.setImageResource(R.mipmap.avchat_right_type_audio);
            } else {
                holder.typeImage.setImageResource(R.mipmap.avchat_right_type_video);
            }
            holder.statusLabel.setTextColor(Color.WHITE);
        }
    }

    private void refreshContent(AvchatViewHolder holder, IMMessage item) {
        AVChatAttachment attachment = (AVChatAttachment) item.getAttachment();
        // Starts empty and is always set, so a recycled row's old text is cleared for states other
        // than the ones matched below.
        String text = "";
        switch (attachment.getState()) {
            case Success:
                // Successful calls show the call length formatted by TimeUtil.secToTime.
                text = TimeUtil.secToTime(attachment.getDuration());  // 通话时长
                break;
            case Missed:
            case Rejected:
                text = context.getString(R.string.avchat_no_pick_up);
                break;
            default:
                break;
        }
        holder.statusLabel.setText(text);
    }

    private void initDisplay(FileViewHolder holder, IMMessage item) {
        // FileIcons picks the icon from the file's display name.
        int fileIcon = FileIcons.smallIcon(holder.msgAttachment.getDisplayName());
        holder.fileIcon.setImageResource(fileIcon);
        holder.fileNameLabel.setText(holder.msgAttachment.getDisplayName());
    }

    /**
     * Used when the file exists locally: shows only the formatted size and hides the transfer bar.
     */
    private void loadImageView(FileViewHolder holder, IMMessage item) {
        holder.fileStatusLabel.setVisibility(View.VISIBLE);
        String text = FileUtil.formatFileSize(holder.msgAttachment.getSize());
        holder.fileStatusLabel.setText("" + text);
        holder.progressBar.setVisibility(View.GONE);
    }

    /**
     * The label reads the size, two spaces, then downloaded or not downloaded, depending on
     * whether a file exists at the attachment's save path.
     */
    private void updateFileStatusLabel(FileViewHolder holder, IMMessage item) {
        holder.fileStatusLabel.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);

        StringBuilder sBuilder = new StringBuilder();

        // 0.00bite + 是否下载
        sBuilder.append(FileUtil.formatFileSize(holder.msgAttachment.getSize()));

        sBuilder.append("  ");
        String pathForSave = holder.msgAttachment.getPathForSave();
        if (AttachmentStore.isFileExist(pathForSave)) {
            sBuilder.append(context.getString(R.string.file_transfer_state_downloaded));
        } else {
            sBuilder.append(context.getString(R.string.file_transfer_state_undownload));
        }
        holder.fileStatusLabel.setText(sBuilder.toString());
    }

    protected String getDisplayText(TextViewHolder holder, IMMessage item) {
        return TeamNotificationHelper.getTeamNotificationText(item, item.getSessionId());
    }

    private void handleTextNotification(String text, TextViewHolder holder) {
        // Same span handling as text rows, through MoonUtil's variant that also handles a tags,
        // with LinkMovementMethod making the spans tappable.
        MoonUtil.identifyFaceExpressionAndATags(context, holder.notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        holder.notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Base holder for the views shared by every row, plus the text and notification bodies.
     * Subclass constructors run this first, so the body layout is already inflated before they
     * look up its views.
     */
    private class TextViewHolder {
        TextView bodyTextView;
        public ImageView nameIconView;
        protected TextView timeTextView;
        protected TextView nameTextView;
        private SimpleDraweeView avatarLeft;
        private SimpleDraweeView avatarRight;
        protected FrameLayout contentContainer;
        protected View alertButton;
        protected ProgressBar progressBar;
        protected TextView notificationTextView;
        protected TextView readReceiptTextView;
        protected LinearLayout nameContainer;

        TextViewHolder(View view, int layoutId) {
            timeTextView = (TextView) view.findViewById(R.id.message_item_time);
            avatarLeft = (SimpleDraweeView) view.findViewById(R.id.message_item_portrait_left);
            avatarRight = (SimpleDraweeView) view.findViewById(R.id.message_item_portrait_right);
            alertButton = view.findViewById(R.id.message_item_alert);
            progressBar = (ProgressBar) view.findViewById(R.id.message_item_progress);
            nameTextView = (TextView) view.findViewById(R.id.message_item_nickname);
            contentContainer = (FrameLayout) view.findViewById(R.id.message_item_content);
            nameIconView = (ImageView) view.findViewById(R.id.message_item_name_icon);
            nameContainer = (LinearLayout) view.findViewById(R.id.message_item_name_layout);
            readReceiptTextView = (TextView) view.findViewById(R.id.textViewAlreadyRead);

            // for all
            if (contentContainer.getChildCount() == 0) {
                View.inflate(view.getContext(), layoutId, contentContainer);
            }

            // Text, tip and custom rows share the text layout; bodyTextView stays null for the
            // other layouts.
            if (layoutId == R.layout.nim_message_item_text) { // Text
                bodyTextView = (TextView) view.findViewById(R.id.nim_message_item_text_body);
            }

            if (layoutId == R.layout.nim_message_item_notification) {
                notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
            }
        }
    }

    /**
     * Used for both picture and video rows. Its constructor replaces the inherited progressBar
     * with the thumbnail's bar, so setStatus and refreshStatus both toggle that one.
     */
    private class ImageViewHolder extends TextViewHolder {
        protected MsgThumbImageView thumbnail;
        protected View progressCover;
        protected TextView progressLabel;

        ImageViewHolder(View view, int layoutId) {
            super(view, layoutId);

            if (contentContainer.getChildCount() == 0) {
                View.inflate(view.getContext(), layoutId, contentContainer);
            }

            thumbnail = (MsgThumbImageView) view.findViewById(R.id.message_item_thumb_thumbnail);
            progressBar = (ProgressBar) view.findViewById(R.id.message_item_thumb_progress_bar);
            progressCover = view.findViewById(R.id.message_item_thumb_progress_cover);
            progressLabel = (TextView) view.findViewById(R.id.message_item_thumb_progress_text);
        }
    }

    private class AudioViewHolder extends TextViewHolder {
        protected TextView durationLabel;
        protected View containerView;
        protected View unreadIndicator; // 未读红点
        protected ImageView animationView;  // 播放动画View

        AudioViewHolder(View view, int layoutId) {
            super(view, layoutId);


            if (contentContainer.getChildCount() == 0) {
                View.inflate(view.getContext(), layoutId, contentContainer);
            }

            durationLabel = (TextView) view.findViewById(R.id.message_item_audio_duration);
            containerView = view.findViewById(R.id.message_item_audio_container);
            unreadIndicator = view.findViewById(R.id.message_item_audio_unread_indicator);
            animationView = (ImageView) view.findViewById(R.id.message_item_audio_playing_animation);
            // Starts with no background; layoutByDirection sets the animation list on each bind.
            animationView.setBackgroundResource(0);
        }
    }

    private class StickerViewHolder extends TextViewHolder {
        private ImageView baseView;

        StickerViewHolder(View v, int layoutId) {
            super(v, layoutId);

            if (contentContainer.getChildCount() == 0) {
                View.inflate(v.getContext(), layoutId, contentContainer);
            }

            baseView = (ImageView) v.findViewById(R.id.message_item_sticker_image);
            // Caps the sticker width at the same edge used for image thumbnails.
            baseView.setMaxWidth(getImageMaxEdge());
        }
    }

    private class AvchatViewHolder extends TextViewHolder {
        protected TextView statusLabel;
        protected ImageView typeImage;

        AvchatViewHolder(View view, int layoutId) {
            super(view, layoutId);

            if (contentContainer.getChildCount() == 0) {
                View.inflate(view.getContext(), layoutId, contentContainer);
            }

            typeImage = (ImageView) view.findViewById(R.id.message_item_avchat_type_img);
            statusLabel = (TextView) view.findViewById(R.id.message_item_avchat_state);
        }
    }

    private class FileViewHolder extends TextViewHolder {
        /**
         * Replaced on each bind in bindContentView before any helper reads it.
         */
        private FileAttachment msgAttachment;  // 文件消息对象

        private ImageView fileIcon;
        private TextView fileNameLabel;
        private TextView fileStatusLabel;
        /**
         * This field hides the inherited progressBar. Code using a TextViewHolder reference, such
         * as setStatus, reaches the row's message_item_progress bar, while code using a
         * FileViewHolder reaches the transfer bar.
         */
        private ProgressBar progressBar;

        FileViewHolder(View view, int layoutId) {
            super(view, layoutId);

            if (contentContainer.getChildCount() == 0) {
                View.inflate(view.getContext(), layoutId, contentContainer);
            }

            fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
            fileNameLabel = (TextView) view.findViewById(R.id.message_item_file_name_label);
            fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
            progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
        }
    }


}
