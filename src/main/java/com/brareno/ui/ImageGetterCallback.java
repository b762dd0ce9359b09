package com.brareno.ui;

import android.graphics.Bitmap;

import com.brareno.core.internal.model.ImageCallback;

import java.io.ByteArrayOutputStream;

/** An ImageGetter callback that gets the image as PNG bytes, or a response code on failure. */
public abstract class ImageGetterCallback implements ImageCallback {

	public abstract void onSuccess(byte[] bytes);

	public abstract void onMemoryCacheFound(byte[] bytes);

	public abstract void onFail(int resultCode);

	@Override
	public void onPrepare() {
	}

	@Override
	public void onLoad(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		onSuccess(out.toByteArray());
	}

	@Override
	public void onError(Throwable t) {
		onFail(PP.PP_RESPONSE_CODE_UNKNOWN);
	}
}
