package com.brareno.ui.dialog;

/** Lets the dialog's buttons be clicked again. */
class PPSetProfileNickname$3 implements Runnable {
	final PPSetProfileNickname dialog;

	PPSetProfileNickname$3(PPSetProfileNickname dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.btnClickedFlag = false;
	}
}
