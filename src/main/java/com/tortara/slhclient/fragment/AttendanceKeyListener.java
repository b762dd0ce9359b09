/*
 * Key listener that reads the fragment's inGame flag on every key event to decide how the back key
 * is handled.
 */
package com.tortara.slhclient.fragment;

import android.view.KeyEvent;
import android.view.View;

class AttendanceKeyListener implements View.OnKeyListener {
   final AttendanceFragment fragment;

   AttendanceKeyListener(AttendanceFragment fragment) {
      this.fragment = fragment;
   }

   // Back key: swallowed while the game runs, otherwise closes the activity.
   @Override
   public boolean onKey(View view, int keyCode, KeyEvent event) {
      boolean handled = false;
      if(keyCode == 4) {
         if(this.fragment.inGame) {
            handled = true;
         } else {
            this.fragment.getActivity().finish();
         }
      }

      // Only a swallowed back key returns true; every other key, and a back key that finished the
      // activity, returns false.
      return handled;
   }
}
