/*
 * Shows one meeting's live-audio page. The page reads a MeetingsBean from the launching Intent,
 * lists that meeting's languages, and joins the meeting's TRTC room as an audience member. After
 * entry succeeds, all remote audio is muted, the server is sent enter flag 1, and a map from
 * remote user id to language guid is fetched. From then on, only remote users mapped to the
 * language picked in the list are unmuted. The map is also updated by remote join and leave
 * callbacks and by custom messages with cmdID 1, and each update re-applies that rule.
 * initPresenter's order matters: the bean is read before the adapter and room parameters use it,
 * and the TRTC instance exists before enterRoom.
 */
package com.jalravia.ris;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;
import com.jalravia.ris.ABase.BaseActivity;
import com.jalravia.ris.ABase.BasePresenter;
import com.jalravia.ris.ABase.IBaseView;
import com.jalravia.ris.adapter.LanguagesAdapter;
import com.jalravia.ris.model.LanguagesBean;
import com.jalravia.ris.model.MeetingsBean;
import com.jalravia.ris.model.TransLanBean;
import com.jalravia.ris.net.HttpManager;
import com.jalravia.ris.net.api.ApiResponse;
import com.jalravia.ris.net.callback.SubscriberOnNextListener;
import com.jalravia.ris.net.subscriber.HttpSubscriber;
import com.jalravia.ris.trtc.TRTCCloudListenerImpl;
import com.jalravia.ris.trtc.TRTCCloudManagerListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implements TRTCCloudManagerListener so the TRTCCloudListenerImpl built in initTRTCSDK can
 * forward room events here. Only room entry, remote join and leave, and custom command messages
 * change state; the other callbacks are empty.
 */
public class InformationActivity extends BaseActivity<BasePresenter> implements IBaseView, TRTCCloudManagerListener {

    private static final String TAG = InformationActivity.class.getSimpleName() + ".this";
    @BindView(R.id.back_reture)
    QMUIAlphaTextView backReture;
    @BindView(R.id.infor)
    QMUIAlphaTextView infor;
    @BindView(R.id.callme)
    QMUIAlphaTextView callme;
    @BindView(R.id.voice)
    QMUIAlphaImageButton voice;
    @BindView(R.id.re_langua)
    RecyclerView reLangua;

    /**
     * Tracks which language row is checked; a checked position of -1 is treated by setOpenAudio as
     * no selection.
     */
    private LanguagesAdapter languagesAdapter;

    private QMUIDialog qmuiDialogConnectUs;

    private QMUIDialog qmuiDialogInfor;
    private WebView webView;

    private int mAppScene;

    //声音回复
    private int mStreamVolume;

    /**
     * Shared TRTC instance taken in initTRTCSDK and set to null in onDestroy after its listener is
     * cleared.
     */
    private TRTCCloud mTRTCCloud;
    // 初始化时需要设置您在TRTCCloud控制台上为您应用分配的SDKAppID和userId
    private TRTCCloudDef.TRTCParams mTRTCParams;
    private AudioManager mAudioManager;


    private MeetingsBean meetingsBean;
    /**
     * Language the user picked from the list; it stays null until a row is tapped, and
     * setOpenAudio and setUserAudio use its guid to decide who is heard.
     */
    private LanguagesBean languagesBean;

    /**
     * Remote user id to language guid. It is created lazily by whichever path needs it first.
     * Joining users get "未知" until the server map or a cmdID 1 message supplies a guid.
     */
    private Map<String, String> translan;
    TRTCCloudListenerImpl trtcCloudListener;

    /**
     * time, random and signature are produced together in enterRoomUser and then reused by
     * GetTranLan, so GetTranLan has to run after enterRoomUser.
     */
    private String time;
    private String random;
    private String signature;


    /**
     * The bean travels as a Serializable extra under the key "meetingsBean", which initView reads
     * back with getSerializableExtra.
     */
    public static void startIntent(Context context, MeetingsBean meetingsBean) {
        Intent intent = new Intent(context, InformationActivity.class);
        intent.putExtra("meetingsBean", meetingsBean);
        context.startActivity(intent);
    }

    /**
     * Returns early, leaving meetingsBean null, when there is no Intent or no bean extra.
     * Otherwise it stores the bean and makes sure the music stream is audible.
     */
    @Override
    public void initView() {
        if (getIntent() == null) return;
        MeetingsBean meetingsBean = (MeetingsBean) getIntent().getSerializableExtra("meetingsBean");
        if (meetingsBean == null) return;

        this.meetingsBean = meetingsBean;


        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A muted stream is raised to half its maximum using integer division, for example a
        // maximum of 15 gives 7. That value also becomes the level the speaker button restores.
        if (mStreamVolume == 0) {
            mStreamVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
        }

    }

    @Override
    public void initClick() {
        //手动调节声音
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle on the live stream level. For example, at volume 9 a tap saves
                // 9 and sets 0, and the next tap sees 0 and sets the saved 9 again.
                int currnetVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (currnetVolume > 0) {
                    // 关闭扬声器
                    mStreamVolume = currnetVolume;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    voice.setImageResource(R.mipmap.novoice);
                } else {
                    // 打开扬声器
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
                    voice.setImageResource(R.mipmap.voice);
                }
            }
        });

        //查看会议信息
        infor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (meetingsBean==null) return;
                showMeettingInfor();
            }
        });


        //联系我们
        callme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (meetingsBean==null) return;
                showMeettingConnectUs();
            }
        });
        //退出按钮
        backReture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reacts only to a tap on the adapter_languages child of a row that is not already
        // checked, so tapping the current language does nothing. A new pick records the bean and
        // re-applies the per-user mute rule.
        languagesAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (position != languagesAdapter.getCheckedPosition() && childView.getId() == R.id.adapter_languages) {
                    languagesAdapter.setCheckedPosition(position);
                    languagesBean = languagesAdapter.getItem(position);
                    setOpenAudio();
                }
            }
        });

    }


    /**
     * Builds the dialog once and caches it. The remark text is set only at that first build, and
     * later calls just show the cached dialog again.
     */
    public void showMeettingConnectUs() {

        if (qmuiDialogConnectUs == null) {
            View view = getLayoutInflater().inflate(R.layout.item_dialog_check_us, null);

            QMUIAlphaImageButton qmuiAlphaImageButton = view.findViewById(R.id.close);
            TextView meetting_content = view.findViewById(R.id.meetting_content);

            meetting_content.setText(meetingsBean.getRemark());

            qmuiAlphaImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qmuiDialogConnectUs != null && qmuiDialogConnectUs.isShowing())
                        qmuiDialogConnectUs.dismiss();

                }
            });

            qmuiDialogConnectUs = new QMUIDialog(InformationActivity.this);
            qmuiDialogConnectUs.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        qmuiDialogConnectUs.show();

    }

    /**
     * Builds the dialog and its WebView once, on first use. The meeting's info URL is reloaded on
     * every call, so each opening fetches the page again.
     */
    public void showMeettingInfor() {

        if (qmuiDialogInfor == null) {
            View view = getLayoutInflater().inflate(R.layout.item_dialog_minfor, null);

            QMUIAlphaImageButton qmuiAlphaImageButton = view.findViewById(R.id.close);
            webView = view.findViewById(R.id.meetting_content);
            WebSettings settings = webView.getSettings();

            webView.getSettings().setBlockNetworkImage(false);//解决图片不显示

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //支持webview调试
                webView.setWebContentsDebuggingEnabled(true);
            }

            //不保存密码
            settings.setSavePassword(false);
            settings.setSaveFormData(false);//不保存数据表单
            //支持javaScript
            settings.setJavaScriptEnabled(true);
            //允许访问文件
            settings.setAllowFileAccess(true);
            // Setting a WebViewClient that defers to the default keeps link navigation inside this
            // WebView instead of handing it to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
            //设置可以支持缩放
            settings.setSupportZoom(true);
            //设置自适应屏幕，两者合用
            settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
            settings.setLoadWithOverviewMode(true);

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
            settings.setLoadWithOverviewMode(true);
            qmuiAlphaImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qmuiDialogInfor != null && qmuiDialogInfor.isShowing())
                        qmuiDialogInfor.dismiss();
                }
            });
            qmuiDialogInfor = new QMUIDialog(InformationActivity.this);
            qmuiDialogInfor.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs on every call, outside the one-time build, so the page is refreshed each time the
        // dialog opens.
        webView.loadUrl(meetingsBean.getInfoUrl());
        qmuiDialogInfor.show();
    }


    /**
     * Order is required. initView sets meetingsBean, which adapter and initParams read. adapter
     * creates languagesAdapter, which initClick attaches a listener to. initTRTCSDK creates
     * mTRTCCloud, which initParams calls enterRoom on.
     */
    @Override
    protected void initPresenter() {
        initView();
        adapter();
        initClick();
        initTRTCSDK();
        initParams();
    }

    /**
     * Fills the language list from the meeting bean.
     */
    public void adapter() {
        languagesAdapter = new LanguagesAdapter(reLangua);
        reLangua.setLayoutManager(new LinearLayoutManager(this));
        reLangua.setAdapter(languagesAdapter);
        languagesAdapter.setData(meetingsBean.getLanguages());


    }

    /**
     * Runs after a successful room entry. enterRoomUser first fills time, random and signature,
     * which GetTranLan then sends. setOpenAudio here acts only if a map and a selection already
     * exist.
     */
    public void initWeb() {
        enterRoomUser(1);
        GetTranLan();
        setOpenAudio();
    }

    /**
     * Walks every mapped user and unmutes those whose guid equals the selected language's guid,
     * muting all others. For example, with the map {a: L1, b: L2} and L1 selected, a is heard and
     * b is muted. Users absent from the map are left as they are. Nothing happens without a map, a
     * selected bean and a checked row.
     */
    public void setOpenAudio() {
        if (translan != null && languagesBean != null && languagesAdapter.getCheckedPosition() != -1) {
            Set<Map.Entry<String, String>> entries = translan.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (languagesBean.getLanguageGuid().equals(entry.getValue())) {
                    mTRTCCloud.muteRemoteAudio(entry.getKey(), false);//打开
                } else {
                    mTRTCCloud.muteRemoteAudio(entry.getKey(), true);//关闭
                }
            }
        }

    }

    /**
     * Records one user's language and, if a language is selected, mutes or unmutes just that user.
     * With no selection it only records, and the next setOpenAudio applies it.
     */
    public void setUserAudio(String user, String languid) {
        if (translan == null) {
            translan = new HashMap<>();
        }
        translan.put(user, languid);
        if (languagesBean == null) return;
        if (languid.equals(languagesBean.getLanguageGuid())) {
            mTRTCCloud.muteRemoteAudio(user, false);//打开
        } else {
            mTRTCCloud.muteRemoteAudio(user, true);//关闭
        }

    }

    /**
     * Called with 1 from initWeb and with 0 from onDestroy. Each call refreshes time and random
     * and recomputes the signature before the request. Both response callbacks are empty, so the
     * outcome has no effect here.
     */
    public void enterRoomUser(int enter) {
        time = currentTimeSecond();
        String pwd = "YOUR_SIGN_SECRET";

        random = getRandomNum();
        signature = md5Decode32(pwd + time + random + pwd);//漏斗加密 顺序不能变

        HttpManager.getInstance().LoginOut(new HttpSubscriber<ApiResponse>(new SubscriberOnNextListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {


            }

            @Override
            public void onError(String message) {

            }
        }), meetingsBean.getMeetingGuid(), meetingsBean.getUserId(), enter, time, random, signature);

    }

    /**
     * Sends the meeting guid together with the credentials from the last enterRoomUser call.
     */
    public void GetTranLan() {
        HttpManager.getInstance().GetTranLan(new HttpSubscriber<>(new SubscriberOnNextListener<TransLanBean>() {
            @Override
            public void onSuccess(TransLanBean transLanBean) {
                // Only return code 0 is used. The server map is merged over existing entries,
                // replacing the value for any user id it contains, including "未知" placeholders.
                // The mute rule is then re-applied. Other codes and errors leave the map
                // untouched.
                if (transLanBean.getReturnCode() == 0) {
                    if (translan == null) {
                        translan = new HashMap<>();
                    }
                    if (transLanBean.getResult() != null) {
                        translan.putAll(transLanBean.getResult());
                    }
                    setOpenAudio();
                }
            }

            @Override
            public void onError(String message) {

            }
        }), meetingsBean.getMeetingGuid(), time, random, signature);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The listener is cleared before the shared instance is destroyed so that no TRTC callbacks
     * reach this finishing activity. The server is then sent enter flag 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTRTCCloud != null) {
            mTRTCCloud.setListener(null);
        }

        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
        //移除
        enterRoomUser(0);

    }

    // 以下函数为 TRTCSDK 所需的参数，需要您的业务服务器支持，由您的服务器返回
    // 您的业务服务器有能力根据 userId 手动计算 userSign，但仍然建议在您的业务服务器上部署一个接口用来返回 userSign
    public void initParams() {
        // 第一个参数为在 TRTC 控制台获取的 SDKAppID
        mTRTCParams = new TRTCCloudDef.TRTCParams(0, meetingsBean.getUserId(),
                meetingsBean.getSignString(), Integer.parseInt(meetingsBean.getMeetingGuid()), "", "");
        // Joining as audience receives remote streams without publishing local audio. The room id
        // above is parsed from the meeting guid with Integer.parseInt, which throws
        // NumberFormatException for a non-numeric guid.
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAudience;

        // The outcome arrives asynchronously in onEnterRoom through the listener set in
        // initTRTCSDK.
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);

    }

    /**
     * Must run before initParams, because enterRoom is called on the instance created here.
     */
    private void initTRTCSDK() {
        trtcCloudListener = new TRTCCloudListenerImpl(this);
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(trtcCloudListener);
    }


    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {

    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

    }


    @Override
    public void onEnterRoom(long result) {//result 大于0时为进房时间（毫秒），小于0为进房失败的错误码。

        if (result >= 0) {
            // Everyone is silenced first so that no one is heard until language assignments
            // arrive. initWeb then fetches those assignments and unmutes matching users.
            mTRTCCloud.muteAllRemoteAudio(true);//静音别人
            initWeb();
        } else {
            // On failure the user is told and any partial room session is exited.
            Toast.makeText(this, "加入房间失败", Toast.LENGTH_SHORT).show();
            if (mTRTCCloud != null) {
                mTRTCCloud.exitRoom();
            }
        }
    }


    @Override
    public void onUserAudioAvailable(String userId, boolean available) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }


    @Override
    public void onAudioEffectFinished(int effectId, int code) {

    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {

    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {

    }

    /**
     * The placeholder is added only when the user has no entry, so a guid learned earlier from the
     * server map or a message is kept. The newcomer stays muted until setOpenAudio or setUserAudio
     * runs for them.
     */
    @Override
    public void onRemoteUserEnterRoom(String userId) {
        if (translan == null) {
            translan = new HashMap<>();
        }

        if (!translan.containsKey(userId)) {
            translan.put(userId, "未知");
        }
        mTRTCCloud.muteRemoteAudio(userId, true);//关闭
    }

    /**
     * Removing the entry stops setOpenAudio from issuing mute calls for a user who has left.
     */
    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {

        if (translan == null) {
            translan = new HashMap<>();
        }
        if (translan.containsKey(userId)) {
            translan.remove(userId);
        }

    }

    /**
     * A cmdID 1 message carries the sender's language guid as UTF-8 text, which is fed to
     * setUserAudio. Empty payloads and other command ids are ignored.
     */
    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        if (message != null && message.length > 0) {
            if (cmdID == 1) {
                String msg = null;
                try {
                    msg = new String(message, "UTF-8");
                    Log.i(TAG, "onRecvCustomCmdMsg: " + msg);

                    setUserAudio(userId, msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base activity's onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    protected int getContextView() {
        return R.layout.activity_ris_information;
    }

    @Override
    protected int getContextViewId() {
        return 0;
    }
}
