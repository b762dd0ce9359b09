/*
 * Lists the apps linked to the member's account and, after a confirmation dialog, unregisters the
 * member. setWidget binds the title close button, the agree button and the list, and setAppList
 * fills the list from getMemberAppList. setListener makes close report a cancel result and makes
 * the agree button open a confirm dialog whose listener sends the unregister request through
 * UnregisterListener. A successful unregister logs out and exits to the game, and a failure shows
 * an error dialog.
 */
package com.brareno.ui.activity.login;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.App;
import com.brareno.core.model.PagingParam;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPCommonAdapter;
import com.brareno.ui.widget.PPGameItem;
import com.brareno.ui.widget.RectangleListView;

import java.util.List;

public class PPUnregisterMemberConfirm extends PPWhiteBaseActivity {

    Button closeBtn, confirmBtn;

    TextView listTitle;

    RectangleListView appList;
    PPCommonAdapter<PPGameItem> gameAdapter;

    @Override
    protected int getBottomId() {
        return R.layout.pp_white_footer_agree;
    }

    @Override
    protected int getContentId() {
        return R.layout.pp_white_unregister_member_confirm;
    }

    @Override
    protected int getFooterId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing 0 for both arguments turns off the enter transition animation.
        overridePendingTransition(0, 0);

        // If checkValidInstance fails, the screen closes before any view is bound or listener set.
        if (!Utility.checkValidInstance(true)) {
            finish();
            return;
        }

        setWidget();

        setListener();
    }

    @Override
    public void onBackPressed() {
        onCancel();
    }

    /**
     * Both the back key and the close button report RESULT_CANCELED to the caller.
     */
    protected void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void init() {

    }

    private void setWidget() {
        setTitle(getString(R.string.pp_unregister_member_title));

        titleView = (PPWhiteTitle) findViewById(R.id.pp_white_title);

        closeBtn = titleView.getRightButton(getString(R.string.pp_close));

        confirmBtn = (Button) findViewById(R.id.pp_btn_agree);
        // The footer's agree button is relabelled with the unregister title text.
        confirmBtn.setText(R.string.pp_unregister_member_title);

        listTitle = (TextView) findViewById(R.id.pp_list_top_row);

        appList = (RectangleListView) findViewById(R.id.pp_member_unregister_confirm_apps);

        setAppList();
    }

    private void setAppList() {

        // Each row shows the app icon and name and hides the delete control and the separator
        // line; the friend info line is shown only when the item provides one.
        gameAdapter = new PPCommonAdapter<PPGameItem>(getApplicationContext(), R.layout.pp_row_common_list) {

            @Override
            protected void onUpdateView(PPViewHolder holder, PPGameItem item, int position) {

                // get views
                ImageView iconView = (ImageView) holder.getView(R.id.pp_common_list_action_1depth_list_game_icon);
                TextView nameView = (TextView) holder.getView(R.id.pp_common_list_action_1depth_list_game_name);
                TextView descView1 = (TextView) holder.getView(R.id.pp_common_list_action_1depth_list_game_desc);
                View deleteView = holder.getView(R.id.pp_common_list_action_1depth_list_delete);

                deleteView.setVisibility(View.GONE);

                // set values
                iconView.setImageDrawable(item.getIconDrawable(R.dimen.pp_img_profile_small));
                nameView.setText(item.getGameName());

                if (item.getFriendInfoForShow() != null) {
                    descView1.setText(item.getFriendInfoForShow());
                    descView1.setVisibility(View.VISIBLE);
                } else {
                    descView1.setVisibility(View.GONE);
                }

                View v = (View) holder.getView(R.id.pp_common_list_line);
                v.setVisibility(View.GONE);
            }

            @Override
            protected void onCreateView(View inflatedView) {
            }

        };
        // The adapter resizes the list height to its content, and the list is made non-clickable,
        // non-focusable and without selection because it only displays apps.
        gameAdapter.setListViewHeightAutoChange(appList);
        appList.setAdapter(gameAdapter);
        appList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        appList.setClickable(false);
        appList.setFocusable(false);
        appList.setSelected(false);

        // One placeholder drawable is shared by every PPGameItem built from the response.
        final BitmapDrawable bitmapDrawable = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_game, getResources());
        // Requests the member's apps with -1 and PagingParam(0, 99999). addItem appends one
        // PPGameItem per App and puts result.size() in parentheses after the list title, so three
        // apps show 3. A null result leaves both the list and the title unchanged.
        PPCore.getInstance().getMemberAppList(gameAdapter.new MoreApiCallback<App>() {

            @Override
            public void addItem(List<App> result) {

                if (result != null) {
                    for (App e : result) {
                        gameAdapter.add(new PPGameItem(e, bitmapDrawable, getResources().getDimensionPixelSize(R.dimen.pp_img_profile_small)));
                    }
                    listTitle.setText(getString(R.string.pp_unregister_list_title) + " (" + result.size() + "개)");
                }
            }
        }, -1, new PagingParam(0, 99999));

        gameAdapter.notifyDataSetChanged();
    }

    private void setListener() {

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCancel();

            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.showConfirmDiag(PPUnregisterMemberConfirm.this, getString(R.string.pp_unregister_auto_info_alert), true, new UnregisterListener(), R.string.pp_confirm, true);
            }
        });

    }

    /**
     * Dialog listener that ignores which button fired and always sends unregisterMember.
     */
    class UnregisterListener implements DialogInterface.OnClickListener {

        /**
         * Each override calls the adapter's default handling first, and then logs out and exits on
         * success or shows a failure dialog on error.
         */
        class UnregisterCallback extends ApiCallbackAdapter<Boolean> {
            @Override
            public void onSuccess(Boolean b) {
                super.onSuccess(b);
                PPCore.getInstance().logout();
                UIHelper.exitToGame(PPUnregisterMemberConfirm.this);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                UIHelper.showConfirmDiag(PPUnregisterMemberConfirm.this, getString(R.string.pp_err_message_fail));
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            PPCore.getInstance().unregisterMember(new UnregisterCallback());
        }
    }
}
