package com.brareno.ui.internal;

import android.app.Activity;
import android.app.Dialog;

import com.brareno.core.PPCallback;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckDeviceContacts$1
  implements PPCallback
{
  final Activity activity;

  CheckDeviceContacts$1(Activity activity)
  {
    this.activity = activity;
  }
  
  public final void onSuccess(String result)
  {
    try
    {
      if (new JSONObject(result).getBoolean("value"))
      {
        // The confirmation dialog appears only when the server reports true and phone auth
        // confirmation is required. Its listeners report the outcome.
        if (PPCore.getInstance().isContactRequirePhoneAuthConfirm())
        {
          Dialog dialog = UIHelper.makeYesNoDiag(this.activity, this.activity.getString(R.string.pp_setting_friends_alert_find_friend_by_contact), new CheckDeviceContacts$1$1(this));
          dialog.setOnCancelListener(new CheckDeviceContacts$1$2(this));
          dialog.setCanceledOnTouchOutside(false);
          try
          {
            dialog.show();
          }
          catch (Exception e)
          {
            PPLog.e("checkDeviceChanged contact status popup error", e);
            JSONManager.invokeOnCheckDeviceContacts(String.valueOf(false), false);
          }
          // If show() failed, false has already been reported above.
          return;
        }
      }
      JSONManager.invokeOnCheckDeviceContacts(String.valueOf(false), false);
    }
    catch (JSONException e)
    {
      // Malformed JSON or a missing "value" is reported as false.
      PPLog.e("checkDeviceChanged contact status", e);
      JSONManager.invokeOnCheckDeviceContacts(String.valueOf(false), false);
    }
  }
  
  /**
   * Errors report nothing.
   */
  public final void onError(String error) {}
}
