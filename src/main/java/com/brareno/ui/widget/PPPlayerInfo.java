/*
 * Shows a player's nickname, profile image and feeling line, and turns taps on them into edit
 * dialogs. Tapping the chatbox builds a text dialog seeded with the current feeling. Confirming
 * sends the text through PPCore.updateFeeling, and its callback shows a progress dialog, updates
 * the feeling view and notifies the optional PlayerFeelingUpdateListener and JSONManager. Tapping
 * the image or its edit button opens an action sheet whose choices start the camera, gallery or
 * emoticon picker on the Activity held in mContext.
 */
package com.brareno.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.ui.PPImpl;
import com.brareno.core.internal.model.ImageLibraryItem;
import com.brareno.ui.R;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * User Information View
 */
public class PPPlayerInfo extends RelativeLayout {
    
    /**
     * event listener
     */
    public interface PlayerFeelingUpdateListener {
        /**
         * Called from the request's onPrepare, right after the progress dialog is shown.
         */
        public void prepareFeelingUpdate();
        /**
         * Receives the text read from the edit field on success, before the feeling view is set to
         * it.
         */
        public void onFeelingUpdate(String newFeeling);
        /**
         * Receives the request error after the progress dialog is dismissed; the feeling view is
         * left unchanged.
         */
        public void onFeelingUpdateFail(Throwable error);
    }

    TextView nick;
    TextView feeling;
    ImageView image;
    LinearLayout chatbox;
    Button imageEditBtn;
    /**
     * Optional; each of the three callback sites checks it for null, so leaving it unset only
     * skips notifications.
     */
    PlayerFeelingUpdateListener listener;
    Context mContext;

    /**
     * Once set by setUsingDialog it stays true, and stops prepareEditFeelingDialog from refilling
     * the field with the current feeling.
     */
    private boolean usingDialog = false;
    /**
     * View id given to the dialog's EditText so prepareEditFeelingDialog can find it again in the
     * created dialog.
     */
    private int FEELING_TEXT_ID = 888;

    private final int MAX_FEELING_LENGTH = 28;

    /**
     * Constructor
     */
    public PPPlayerInfo(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     */
    public PPPlayerInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     */
    public PPPlayerInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        // Inflates the layout into this view itself, so the lookups below search the children just
        // added; setListener must follow them.
        LayoutInflater.from(context).inflate(R.layout.pp_widget_player_info, this);

        image = (ImageView) findViewById(R.id.pp_player_image);
        nick = (TextView) findViewById(R.id.pp_player_nick);
        feeling = (TextView) findViewById(R.id.pp_player_feeling);
        imageEditBtn = (Button) findViewById(R.id.pp_player_image_btn);

        chatbox = (LinearLayout) findViewById(R.id.pp_player_chatbox);

        setListener();

        // The feeling line is display-only here; it changes through the dialog and the success
        // callback.
        feeling.setEnabled(false);
        feeling.setFocusable(false);
    }

    private void setListener() {
        chatbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires mContext to be an Activity, or the cast throws; setContext can replace
                // it. A new dialog is built on every tap, and created before it is prepared so
                // that its text field is in place.
                Dialog updateFeelingDiag = makeFeelingEditDialog((Activity) mContext);
                updateFeelingDiag.create();
                prepareEditFeelingDialog(updateFeelingDiag);
                updateFeelingDiag.show();
            }
        });

        // One listener object is shared by the image and its edit button, so both open the same
        // action sheet.
        OnClickListener profileEditListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog profileDiag = makeProfileEditDialog();
                profileDiag.show();
            }
        };
        image.setOnClickListener(profileEditListener);
        imageEditBtn.setOnClickListener(profileEditListener);
    }
    
    /**
     * Get feeling view
     */
    public TextView getFeeling() {
        return this.feeling;
    }
    
    /**
     * Get feeling update listener
     */
    public PlayerFeelingUpdateListener getFeelingUpdateListener() {
        return this.listener;
    }
    
    /**
     * Get image view
     */
    public ImageView getImage() {
        return this.image;
    }

    /** Shows the member's newly chosen profile image. */
    public void setLoginPlayerImage(ImageLibraryItem item) {
        // Does nothing if the view, the item or its bitmap is missing; the bitmap becomes the
        // background, not the image content.
        if (this.image != null && item != null && item.getBitmap() != null) {
            this.image.setBackgroundDrawable(new BitmapDrawable(getResources(), item.getBitmap()));
        }
    }

    /**
     * Get nickname view
     */
    public TextView getNick() {
        return this.nick;
    }

    /**
     * Feeling edit dialog box
     */
    public Dialog makeFeelingEditDialog(Activity activity) {
        // Returned unshown; the chatbox handler creates and prepares it before calling show.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(activity.getString(R.string.pp_request_feeling));

        final EditText et = new EditText(activity);
        et.setId(FEELING_TEXT_ID);
        // prepareEditFeelingDialog later clears this text and, unless usingDialog is set, appends
        // the feeling again.
        et.append(getFeeling().getText().toString());
        et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_FEELING_LENGTH) });
        et.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits by clicking the positive button, which runs FeelingUpdateListener,
                // then cancels the dialog; true consumes the action, while other actions return
                // false for default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    dialog.cancel();

                    return true;
                }
                return false;
            }
            
        });
        dialog.setView(et);

        // setButton and setButton2 fill the positive and negative buttons.
        dialog.setButton(activity.getString(R.string.pp_confirm), new FeelingUpdateListener(et, activity));
        dialog.setButton2(activity.getString(R.string.pp_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        return dialog;
    }

    /**
     * Profile image edit dialog box
     */
    public Dialog makeProfileEditDialog() {
        final String[] items;
        final String changeCameraStr = mContext.getResources().getString(R.string.profile_change_camera);
        final String changeGalleryStr = mContext.getResources().getString(R.string.profile_change_gallery);
        final String changeAvatarStr = mContext.getResources().getString(R.string.profile_change_avatar);

        // Menu depends on the PPImpl flag and camera checks: flag off gives [avatar]; flag on with
        // both camera checks passing gives [camera, gallery, avatar]; otherwise [gallery, avatar].
        List<String> profileMenu = new ArrayList<String>();
        PPImpl.getInstanceIfValid();
        if (!PPImpl.enableCameraGalleryProfile) {
            profileMenu.add(changeAvatarStr);
        } else {
            if (UIHelper.checkManifestPermission(PPCore.getInstance().getCtx(), "android.permission.CAMERA")
                    && UIHelper.checkSystemFeature(PPCore.getInstance().getCtx(), "android.hardware.camera")) {
                profileMenu.add(changeCameraStr);
                profileMenu.add(changeGalleryStr);
                profileMenu.add(changeAvatarStr);                
            } else {
                profileMenu.add(changeGalleryStr);
                profileMenu.add(changeAvatarStr);
            }
        }
        
        items = new String[profileMenu.size()];
        profileMenu.toArray(items);

        return UIHelper.makeActionSheet(mContext, R.string.pp_profile_image_title, items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choices are matched by label, not position, because each entry's index shifts
                // with the menu built above; any label other than camera or gallery opens the
                // emoticon picker.
                if (which < items.length) {
                    if (items[which].equals(changeCameraStr)) {
                        try {
                            UIHelper.openCamera((Activity) mContext);
                        } catch (IOException e) {
                            // An IOException from the camera is shown as an error dialog instead
                            // of propagating.
                            UIHelper.showConfirmDiag(mContext, mContext.getText(R.string.pp_err_camera).toString(), false, null);
                        }
                    } else if (items[which].equals(changeGalleryStr)) {
                        UIHelper.openImageLibrary((Activity) mContext);
                    } else {
                        UIHelper.openEmoticon((Activity) mContext);
                    }
                }
            }
        });
    }
    
    /**
     * Preprocessing when display Edit Feeling Dialog
     */
    public void prepareEditFeelingDialog(Dialog diag) {

        Window w = diag.getWindow();

        // Edits go to the window's attributes object and take effect only when setAttributes
        // writes it back at the end.
        WindowManager.LayoutParams lp = w.getAttributes();
        // Opens the keyboard with the dialog and resizes the window for it; the dialog sits at the
        // top, pushed down by pp_diag_margin_top.
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        lp.gravity = Gravity.TOP;
        lp.y = getResources().getDimensionPixelOffset(R.dimen.pp_diag_margin_top);

        EditText et = (EditText) diag.findViewById(FEELING_TEXT_ID);
        // Clears text left from an earlier showing; the appended feeling now passes through the
        // 28-character length filter.
        et.setText("");
        if (!usingDialog)
            et.append(getFeeling().getText().toString());

        w.setAttributes(lp);
    }
    
    public void setContext(Activity activity) {
        this.mContext = activity;
    }
    
    /**
     * Replaces the view that seeds the dialog and is written on success; the constructor's
     * disabled state applies only to the inflated view.
     */
    public void setFeeling(EditText feelingEditText) {
        this.feeling = feelingEditText;
    }
    
    public void setFeelingUpdateListener(PlayerFeelingUpdateListener listener) {
        this.listener = listener;
    }
    
    public void setImage(ImageView image) {
        this.image = image;
    }
    
    public void setNick(TextView nick) {
        this.nick = nick;
    }
    
    /**
    * Set non-editable in this view
    * 
    */
    public void setNonEditable() {
        // The edit button is hidden rather than detached, and image and chatbox clicks are
        // removed, so neither dialog can open.
        imageEditBtn.setVisibility(GONE);

        image.setFocusable(false);
        setFocusable(false);

        image.setOnClickListener(null);
        chatbox.setOnClickListener(null);
    }
    
    public void setUsingDialog() {
        this.usingDialog = true;
    }
    
    /**
     * event handler when request feeling update
     */
    class FeelingUpdateListener implements DialogInterface.OnClickListener {
        Activity activity;
        /**
         * Read once to send the request and again on success for the text reported and displayed.
         */
        EditText feelingText;
        
        public FeelingUpdateListener(EditText feelingText, Activity activity) {
            this.feelingText = feelingText;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The callback keeps its own progress dialog field, shown in onPrepare and dismissed
            // in onSuccess or onError.
            PPCore.getInstance().updateFeeling(new ApiCallbackAdapter<Boolean>() {
                ProgressDialog diag;

                @Override
                public void onPrepare() {
                    diag = UIHelper.getLoadingDiag(activity, R.string.pp_progress);
                    diag.show();

                    if (null != listener)
                        listener.prepareFeelingUpdate();
                }

                @Override
                public void onSuccess(Boolean result) {
                    // Order on success: listener first, then the feeling view, keyboard hiding and
                    // the JSONManager profile-change call.
                    UIHelper.dismissDialogSafely(diag);

                    String feelingStr = feelingText.getText().toString();

                    if (null != listener)
                        listener.onFeelingUpdate(feelingStr);

                    feeling.setText(feelingStr);

                    UIHelper.hideKeyboard(getContext(), PPPlayerInfo.this.getWindowToken());

                    JSONManager.invokeOnProfileChange(null, feelingStr, false);
                }

                @Override
                public void onError(Throwable e) {
                    UIHelper.dismissDialogSafely(diag);

                    if (null != listener)
                        listener.onFeelingUpdateFail(e);

                    UIHelper.hideKeyboard(getContext(), PPPlayerInfo.this.getWindowToken());
                }
            }, feelingText.getText().toString());
        }
    }
}
