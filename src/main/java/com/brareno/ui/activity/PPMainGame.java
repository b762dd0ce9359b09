/*
 * Shows the game info page inside the main activity frame and hands its work to a
 * PPGameInfoController built with the app id from the core config. The controller is created
 * lazily as an anonymous subclass that routes its dialog requests back to this activity's managed
 * dialogs, so onCreateDialog can build them. That subclass's notifyDataSetChanged and reloadData
 * are empty, so the reloadData calls made here run that empty override. Activity results are
 * passed on to the controller, creating it first if needed.
 */
package com.brareno.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;

public class PPMainGame extends PPMainActivity
{
    /**
     * Null until initController runs, which happens in init or on the first forwarded activity
     * result.
     */
    PPGameInfoController controller;

    @Override
    int getContentId()
    {
        return R.layout.pp_incl_game_info;
    }

    @Override
    void init()
    {
        initController();
        controller.setWidget();
        controller.reloadData();
    }

    public void initController()
    {
        // The null check keeps one controller per activity instance, so init and onActivityResult
        // can each call this in either order.
        if (controller == null)
        {
            controller = new PPGameInfoController(this, this, PPCore.getInstance().getConfig().appId)
            {

                @Override
                void notifyDataSetChanged()
                {
                    // do nothing
                }

                @Override
                void removeDialog(int id)
                {
                    // Routing through the activity's managed dialogs means onCreateDialog below
                    // builds the dialog for each id.
                    PPMainGame.this.removeDialog(id);
                }

                @Override
                void showDialog(int id)
                {
                    PPMainGame.this.showDialog(id);
                }

                @Override
                protected void reloadData()
                {
                    // do nothing
                }

            };
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with either of these two codes are not passed to the controller; every other
        // result code is.
        if (resultCode != 1123899 && resultCode != 1123888)
        {
            initController();
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!Utility.checkValidInstance(true))
        {
            finish();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch (id)
        {
            // Id 2 is the controller's find-friend dialog; any other id returns null, so no dialog
            // is shown for it.
            case 2:
                dialog = controller.getFindFriendDiag();
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    @Override
    protected void reloadData()
    {
        controller.reloadData();
    }

}
