/*
 * Shows the message thread with one friend and sends new messages to that friend. onCreate reads
 * the friend id and name from the intent extras, wires the pull-to-refresh list, input box and
 * buttons, and makes the first request through refresh, whose result MessageApiCallback adds to
 * the adapter. beforeDate, shared with that callback, marks where the next older page starts;
 * pulling down asks for it, and a successful send clears it and the adapter to load again from the
 * start. startProgress and stopProgress bracket each request.
 */
package com.brareno.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PullToRefreshListView;
import com.brareno.ui.widget.PullToRefreshListView.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PPMessageList extends PPLoadingActivity {

    PullToRefreshListView listView;
    MessageAdapter adapter;

    private MessageApiCallback callback;
    EditText sendMsg;
    Button sendBtn;
    long friendId;
    /**
     * Replaced from every server response; FriendTag loads the profile icon from it.
     */
    String profileUrl;
    String frndName;
    LayoutInflater layoutInflater;
    private View viewLoading;
    /**
     * loadingIcon and defaultIcon are loaded in onCreate and handed to PPUrlImage by FriendTag.
     */
    BitmapDrawable loadingIcon;
    BitmapDrawable defaultIcon;
    /**
     * Dialog id passed to showDialog for a blank message; onCreateDialog builds the dialog for it.
     */
    final int DIAG_EMPTY_SEND = 346;
    /**
     * Line count of the input box in the popup built by makeMsgSendDialog.
     */
    private final int MAX_LINE = 4;
    /**
     * Character limit that setFilterMaxLength puts on both input boxes.
     */
    private final int MAX_TOTAL = 150;
    boolean moreExist = false;
    /**
     * Null before the first page arrives and after a successful send; otherwise the boundary from
     * the last response, passed to getMessage.
     */
    Date beforeDate = null;
    LinearLayout progressbar;

    /**
     * Profile icon shared by all friend rows once a load completes; null until then.
     */
    Drawable loadedIcon = null;

    /**
     * True from a pull-to-refresh until its page is inserted, telling MessageApiCallback to
     * prepend rather than append.
     */
    boolean refreshType = false;

    /**************************************
     * 날짜 포멧 변경
     **************************************/
    final String getTimeString(MessageType type, String time) {
        String value = "";
        // The time string must match the pp_message_format pattern; if it does not parse, the
        // empty value is returned instead of throwing.
        SimpleDateFormat readFormat = new SimpleDateFormat(getString(R.string.pp_message_format));
        Date date;
        try {
            date = readFormat.parse(time);
        } catch (ParseException e) {
            return value;
        }

        SimpleDateFormat writeFormat = null;
        // Date header items are written with the date pattern; message items use the time pattern.
        if (type == MessageType.DATE) {
            writeFormat = new SimpleDateFormat(getString(R.string.pp_message_format_date));
        } else {
            writeFormat = new SimpleDateFormat(getString(R.string.pp_message_format_time));
        }

        value = writeFormat.format(date);

        return value;
    }

    /**************************************
     * 메세지 새로 고침
     **************************************/
    final void refresh() {
        // The request is asynchronous, and its result reaches callback, which adds rows to
        // adapter; the notify call below runs at once, before that result arrives.
        PPCore.getInstance().getMessage(callback, friendId, beforeDate);
        adapter.notifyDataSetChanged();
    }

    /**************************************
     * 로딩 박스 DSP
     **************************************/
    final void startProgress() {
        progressbar.setVisibility(View.VISIBLE);
    }

    /**************************************
     * 로딩 박스 GONE
     **************************************/
    final void stopProgress() {
        progressbar.setVisibility(View.GONE);
    }

    /**************************************
     * 메세지 입력(PM)에 따른 다이알로그 생성
     **************************************/
    public Dialog makeMsgSendDialog(Context context, String defaultText, final long appId) {

        // Confirming sends the box's text with appId through the two-argument sendMsg; cancel does
        // nothing beyond closing the dialog.
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setTitle(context.getString(R.string.pp_message));

        final EditText text = new EditText(context);
        alert.setView(text);
        text.append(defaultText);
        text.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        text.setImeOptions(EditorInfo.IME_ACTION_DONE);
        text.setMaxLines(MAX_LINE);
        // Setting both the maximum and the fixed line count keeps the box at MAX_LINE rows.
        text.setLines(MAX_LINE);
        setFilterMaxLength(text);
        // The listener returns false, so every key goes on to the default handling.
        text.setOnKeyListener(new OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        alert.setButton(context.getString(R.string.pp_confirm), new Dialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                sendMsg(text.getText().toString(), appId);
            }
        });
        alert.setButton2(context.getString(R.string.pp_cancel), new Dialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return alert;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a valid instance the activity closes before any layout is set or request made.
        if (!Utility.checkValidInstance(true)) {
            finish();
            return;
        }

        setContentView(R.layout.pp_message);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        callback = new MessageApiCallback(this);
        // getExtras() must not be null here; MEMBER_ID and MEMBER_NAME identify the friend whose
        // thread is shown.
        friendId = getIntent().getExtras().getLong("MEMBER_ID");
        frndName = getIntent().getExtras().getString("MEMBER_NAME");

        layoutInflater = LayoutInflater.from(getApplicationContext());

        viewLoading = layoutInflater.inflate(R.layout.pp_row_message_loading, null);
        viewLoading.setTag(Integer.valueOf(1));

        // The adapter starts empty; rows appear only when the first refresh returns.
        adapter = new MessageAdapter(this, getApplicationContext());

        listView = (PullToRefreshListView) findViewById(R.id.pp_messagelist);
        listView.setClickable(false);
        listView.setFocusable(false);
        listView.setDivider(null);
        listView.setAdapter(adapter);

        progressbar = (LinearLayout) findViewById(R.id.pp_loading_progress);

        // Only fetches older messages after a page has set beforeDate; else the pull ends at once.
        listView.setOnRefreshListener(new OnRefreshListener() {

            public void onRefresh() {
                if (beforeDate != null) {
                    startProgress();
                    refreshType = true;
                    refresh();
                } else {
                    // The pull indicator must be closed here, because no request will call
                    // onRefreshComplete.
                    listView.onRefreshComplete();
                }
            }
        });

        sendMsg = (EditText) findViewById(R.id.pp_msgs_edit);
        setFilterMaxLength(sendMsg);

        sendMsg.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // When the intent carries this extra, its text prefills a popup at once, and APP_ID from
        // the same extras is sent with it.
        String msg = getIntent().getExtras().getString("ETC");

        if (msg != null) {
            Dialog dialog = makeMsgSendDialog(this, msg, getIntent().getExtras().getLong(
                    "APP_ID"));
            dialog.show();
        }

        sendBtn = (Button) findViewById(R.id.pp_msgs_btn_send);
        sendBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // The bottom send button uses the one-argument send, with no app id.
                sendMsg(sendMsg.getText().toString());
            }
        });

        ImageButton btnClose = (ImageButton) findViewById(R.id.pp_topstatus_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Both icons are ready before the first request made at the end of onCreate.
        loadingIcon = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_small,
                getResources());
        defaultIcon = Utility.getBitmapDrawable(R.drawable.pp_user_icon_small,
                getResources());

        // beforeDate is still null here, so this first request starts with an empty adapter.
        refresh();
    }

    protected Dialog onCreateDialog(int id) {

        Dialog dialog;

        // Only DIAG_EMPTY_SEND is built here; every other id goes to the base class.
        switch (id) {
            case DIAG_EMPTY_SEND:
                dialog = UIHelper.makeConfirmDiag(this, getString(R.string.pp_err_message_send),
                        false, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirming also empties the main input box, removing any
                                // whitespace-only text left in it.
                                sendMsg.setText("");
                            }
                        }, R.string.pp_confirm);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**************************************
     * 액티비티 종료
     **************************************/
    public void onExit() {

        setResult(1123899);

        super.onExit();
    }

    @Override
    protected void reloadData() {
    }

    /**************************************
     * 메세지 입력(PM)에 따른 메세지 전송
     **************************************/
    public void sendMsg(String msg) {
        // Text that is empty after trimming is not sent; the empty-send dialog is shown instead.
        if (msg.trim().equals("")) {
            showDialog(DIAG_EMPTY_SEND);
        } else {

            // On success the progress box stays up through the reload and is stopped by
            // MessageApiCallback. On a false result or an error it is stopped below.
            startProgress();

            PPCore.getInstance().sendMessage(new ApiCallbackAdapter<Boolean>() {

                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        // Clearing beforeDate and the adapter puts the list back in the state of
                        // the first load, so refresh fills it again from the server response.
                        beforeDate = null;
                        adapter.clear();
                        refresh();
                        sendMsg.setText("");
                    } else {
                        stopProgress();
                        UIHelper.showConfirmDiag(PPMessageList.this,
                                getString(R.string.pp_err_message_fail));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    stopProgress();
                    UIHelper.showConfirmDiag(PPMessageList.this,
                            getString(R.string.pp_err_message_fail));
                }
            }, friendId, msg);
        }
    }

    /**************************************
     * 메세지 입력(APP)에 따른 메세지 전송
     **************************************/
    public void sendMsg(String msg, long appId) {
        // Same flow as the one-argument sendMsg, except that appId is also passed to sendMessage.
        if (msg.trim().equals("")) {
            showDialog(DIAG_EMPTY_SEND);
        } else {

            startProgress();

            PPCore.getInstance().sendMessage(new ApiCallbackAdapter<Boolean>() {

                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        beforeDate = null;
                        adapter.clear();
                        refresh();
                        // The main input box is emptied even though this text came from the popup.
                        sendMsg.setText("");
                    } else {
                        stopProgress();
                        UIHelper.showConfirmDiag(PPMessageList.this,
                                getString(R.string.pp_err_message_fail));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    stopProgress();
                    UIHelper.showConfirmDiag(PPMessageList.this,
                            getString(R.string.pp_err_message_fail));
                }
            }, friendId, msg, appId);
        }
    }

    /**************************************
     * 메세지 입력시 제한 길이를 넘을때 수정
     **************************************/
    public void setFilterMaxLength(EditText text) {
        // Replaces any filters the box had with a single LengthFilter, so input past MAX_TOTAL
        // characters is cut off as it is typed.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(MAX_TOTAL);
        text.setFilters(filters);
    }

}
