/*
 * Builds and drives the ringtone gift dialog. showGiftDialog inflates the view, wires the phone
 * watcher and click listeners, registers a broadcast receiver, starts a contacts-loading thread
 * and shows the dialog. checkGiftState routes by the carrier type of the user's own number: type 0
 * first queries package status, type 2 gives directly and other types send nothing. HTTP callbacks
 * never touch widgets themselves; they post runnables to handler that read the package-private
 * fields here, so showGiftDialog must have run before any request completes.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.PinyinCharacterParser;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class GiftRingtoneDialog
{
    Context context;
    MusicInfo music;
    UserInfo user;

    PhoneMsgUtil phoneMsgUtil;
    Dialog dialog;

    /**
     * Package-private widgets and flags are read and written directly by the watcher, the
     * callbacks and the runnables in this package.
     */
    TextView messageText;
    EditText phoneInput;
    private LinearLayout contactsLayout;
    TextView tipsText;
    private TextView carrierText;

    TextView okButton;
    private TextView cancelButton;

    private int telecomType;
    Handler handler;

    private HttpClient2 httpClient;

    boolean loaded = false;

    /**
     * Created empty in showGiftDialog before the loader thread starts; GiftPhoneWatcher scans it
     * only while contactsReady is true.
     */
    List<Contacts> contacts;
    PinyinCharacterParser pinyinParser;

    private IntentFilter filter;
    BroadcastReceiver receiver;
    InputMethodManager inputMethod;

    boolean contactsReady = false;

    String tipText;

    /**
     * Target number, sent as mobile or toMobile in every request built here.
     */
    String phoneNumber;

    public GiftRingtoneDialog(Context context, MusicInfo music, UserInfo user)
    {
        this.context = context;
        this.music = music;
        this.user = user;
        // Created on the constructing thread, so it is bound to that thread's Looper and every
        // posted runnable runs there; build the dialog on the UI thread.
        this.handler = new Handler();
        this.httpClient = new HttpClient2();
        this.phoneMsgUtil = new PhoneMsgUtil(context);
        // Carrier type of the user's own number; types 0, 1 and 2 get a carrier label in
        // showGiftDialog, and only 0 and 2 lead to a request.
        this.telecomType = ToolsUtil.judgeMobileTelecom(user.getMobile());
    }

    private void loadContacts()
    {
        ContactsLoadThread loader = new ContactsLoadThread(this);
        loader.start();
    }

    final void checkGiftState()
    {
        // For type 0 the isPKG reply goes to RingtonePkgCallback, which decides what follows; type
        // 2 skips that check.
        switch(this.telecomType)
        {
        case 0:
            checkPkgStatus();
            break;
        case 2:
            prepareCtGift();
            break;
        default:
            break;
        }
    }

    private void checkPkgStatus()
    {
        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", this.user.getToken()));
        // Element 2 of the phone info array is sent as the imsi header.
        headers.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));

        // The client takes a Header array, so the list is copied into an array sized to fit.
        Header head[] = new Header[headers.size()];
        headers.toArray(head);

        RequestParams params = new RequestParams();
        params.put("mobile", this.phoneNumber);

        httpClient.request("http://api.ringtone.example/service/mobileRing/isPKG", head, params, null, new RingtonePkgCallback(this));
    }

    private void prepareCtGift()
    {
        giveRing();
    }

    final void giveRing()
    {
        // Dispatches on the same telecomType as checkGiftState; any type other than 0 or 2 sends
        // nothing.
        switch(telecomType)
        {
        case 0:
            giveRingCm();
            break;
        case 2:
            giveRingCt();
            break;
        default:
            break;
        }
    }

    private void giveRingCm()
    {
        // Posted before the request, so the OK button shows a busy label while the request is in
        // flight.
        handler.post(new ShowGiftingCmRunnable(this));
        
        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", this.user.getToken()));
        headers.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));
        Header head[] = new Header[headers.size()];
        headers.toArray(head);
        
        RequestParams params = new RequestParams();
        params.put("mobile", this.phoneNumber);
        // This request sends the music's getChinaMobile id with token and imsi headers, whereas
        // giveRingCt sends getChinaTelecom with only a token.
        params.put("musicId", this.music.getChinaMobile());
        LogUtil.error("执行赠送");
        
        httpClient.request("http://api.ringtone.example/service/mobileRing/giveRing", head, params, null, new GiftCmCallback(this));
    }

    private void giveRingCt()
    {
        handler.post(new ShowGiftingCtRunnable(this));

        List<BasicHeader> headers = new ArrayList<BasicHeader>();
        headers.add(new BasicHeader("token", this.user.getToken()));

        Header head[] = new Header[headers.size()];
        headers.toArray(head);

        RequestParams params = new RequestParams();
        params.put("toMobile", this.phoneNumber);
        params.put("ringId", this.music.getChinaTelecom());

        httpClient.request("http://api.ringtone.example/service/ring/giveRing2", head, params, null, new GiftCtCallback(this));
    }

    @SuppressLint("InflateParams")
    public void showGiftDialog()
    {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with a null root, which the lint suppression allows; the view is then handed to
        // the dialog helper.
        View view = inflater.inflate(R.layout.dialog_ringtone_gift, null);

        messageText = (TextView) view.findViewById(R.id.message);
        String msg = "赠送歌曲 “" + (ToolsUtil.isStringNullOrEmpty(this.music.getMusicName()) ? "未知歌曲" : this.music.getMusicName()) + "” 给好友";
        this.messageText.setText(msg);

        phoneInput = (EditText) view.findViewById(R.id.etPhone);
        this.phoneInput.addTextChangedListener(new GiftPhoneWatcher(this));
        tipsText = (TextView) view.findViewById(R.id.tips);
        carrierText = (TextView) view.findViewById(R.id.carrieroperator);
        // The label is built as a prefix, then the carrier name for types 0 to 2, then a suffix;
        // an unknown type gets only the prefix and suffix.
        this.carrierText.setText("由");
        switch(this.telecomType)
        {
        case 0:
            this.carrierText.append("中国移动");
            // The tips line shows only for type 0, and GiftPhoneWatcher hides it on the first
            // edit.
            this.tipsText.setVisibility(View.VISIBLE);
            break;
        case 1:
            this.carrierText.append("中国联通");
            this.tipsText.setVisibility(View.GONE);
            break;
        case 2:
            this.carrierText.append("中国电信");
            this.tipsText.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        this.carrierText.append("收取");
        this.contactsLayout = (LinearLayout) view.findViewById(R.id.getContacts);
        this.okButton = (TextView) view.findViewById(R.id.ok);
        this.cancelButton = (TextView) view.findViewById(R.id.cancel);

        this.contactsLayout.setOnClickListener(new GiftContactsClickListener(this));
        this.okButton.setOnClickListener(new GiftSubmitClickListener(this));
        this.cancelButton.setOnClickListener(new GiftDismissClickListener(this));

        inputMethod = (InputMethodManager) phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        this.dialog = DialogUtil.buildSettingDialog(this.context, true, "赠送彩铃", view, true, 1, 0, false);
        this.dialog.setOnDismissListener(new GiftDismissListener(this) );

        receiver = new GiftPhoneReceiver(this);
        filter = new IntentFilter("com.talnevio.ringtoneGiftSelected");
        // The receiver listens for the gift-selected action for as long as it stays registered on
        // the context.
        this.context.registerReceiver(receiver, filter);

        // The list must exist before loadContacts starts the loader thread.
        this.contacts = new ArrayList<Contacts>();
        pinyinParser = PinyinCharacterParser.getInstance();
        loadContacts();

        // Shown only after all widgets, listeners and the receiver are set up.
        this.dialog.show();
    }
}
