/*
 * Loads images for the UI from a local file cache or the network, and scales and crops bitmaps to
 * target sizes. getImage hands an ImageFetchTask to a shared 20-thread pool; the task reads the
 * cache or downloads through a static RequestProcessor, then posts the outcome to the core's
 * Handler, where ImageApiCallback decodes the download, calls the caller's ImageCallback and
 * caches or deletes the temp file. A static set remembers URLs that failed for reasons other than
 * timeouts, so later requests for them fail at once until resetNotExistUrlSet clears it. Helpers
 * decode files with downsampling, crop-resize bitmaps, and write or remove temporary PNG upload
 * files.
 */
package com.brareno.core.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;

import com.brareno.core.ApiCallback;
import com.brareno.core.PPConfig.ApiServer;
import com.brareno.core.exception.PPException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.internal.model.ImageCallback;
import com.brareno.core.internal.request.RequestProcessor;
import com.brareno.core.internal.request.UrlFileGetRequest;
import com.brareno.core.internal.request.dto.UrlFile;
import com.brareno.core.internal.util.Cache;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * ImageGetter
 * 
 * 이미지 사이즈를 받아서 적절한 크기로 리사이징(자르기, 사이즈줄이기)하여 ui에 업데이트<br>
 * 이미지 파일로 저장된 캐쉬를 가져오다.
 * 저장된 캐쉬가 없는 경우 서버로부터 가져오기
 * 가져온 캐쉬데이터를 ui에 업데이트
 */
public class ImageGetter {
	
	/**
	 * Default edge length in pixels: resize targets 108x108 when no size is given, and
	 * decodeStream downsamples only above 9 times this, 972 pixels.
	 */
	private static final int IMAGE_MAX_SIZE = 108;
    private static final int[] DEFAULT_COOR = new int[] {
        IMAGE_MAX_SIZE, IMAGE_MAX_SIZE
    };
    private static final int[] DEFAULT_PROCESS_COOR = new int[] {
        IMAGE_MAX_SIZE * 9, IMAGE_MAX_SIZE * 9
    };
	/**
	 * URLs whose fetch failed for a non-timeout reason; getImage rejects these immediately without
	 * a network call.
	 */
	static HashSet<String> notExistFileSet = new HashSet<String>(); 
	private static ExecutorService exec = null;
    /**
     * Built once with ApiServer.REAL; every fetch task shares this processor.
     */
    static RequestProcessor procssor;

    static {
        // Creates the pool during class initialization, so exec is set before any getImage call
        // uses it.
        resetExecutor();
        procssor = new RequestProcessor(ApiServer.REAL);
    }

    /**
     * get image from url
     * @param cb
     * @param url
     * @param cacheable
     */
    public static void getImage(ImageCallback cb, String url, boolean cacheable) {
        // A null url is dropped silently: the callback gets neither onLoad nor onError.
        if (url == null) {
            return;
        }
        // Known-bad URLs fail synchronously on the caller's thread rather than through the
        // handler.
        if (notExistFileSet.contains(url)) {
            Exception e = new PPException("not exist url:" + url);
            cb.onError(e);
            return;
        }

        ImageApiCallback imgCb = new ImageApiCallback(cb, url, cacheable);
        // 읽어들입니다.
        ImageFetchTask task = new ImageFetchTask(url, cacheable, imgCb, PPCore.getInstance()
                .getHandler());
        // The fetch runs on the pool; the task posts its result to the handler, where the
        // callbacks are then invoked.
        exec.execute(task);
    }

    public static void resetNotExistUrlSet() {
        notExistFileSet.clear();
    }

    /**
     * Synchronized so two concurrent resets cannot both replace exec. shutdownNow interrupts
     * running fetches and discards queued ones, so queued callbacks never fire; a fresh 20-thread
     * pool takes new work.
     */
    public static synchronized void resetExecutor() {
        if (exec != null) {
            // won't complete job, just interrupt thread that running now.
            if (!exec.isShutdown()) {
                exec.shutdownNow();
            }
        }
        exec = Executors.newFixedThreadPool(20);
    }

	/**
	 * putProfileImage
	 * 이미지 파라메터로 넘겨받아서 저장하기
	 * @param file
	 * @param key
	 */
	public static void putProfileImage(File file, String key) {
        if (key == null) {
            return;
        }
        // Uses the same name derivation as the cache lookup in ImageFetchTask, so a later
        // cacheable getImage whose url equals key can find this file.
        String cacheFileName = Cache.getCacheFileName(key);
        Cache.saveFile(cacheFileName, file);
	}
	
	public static Bitmap decodeFile(File file) {
	    FileInputStream ins4Option = null;
	    FileInputStream ins4Data = null;
	    try {
	        // Two streams over the same file are needed because the bounds pass in decodeStream
	        // reads from the first one.
	        ins4Option = new FileInputStream(file);
	        ins4Data = new FileInputStream(file);
	        Bitmap img = decodeStream(ins4Option, ins4Data);
	        return img;
	    } catch (Exception e) {
	        // Rethrows the original checked exception unwrapped, so callers see it unchanged even
	        // though no throws clause declares it.
	        throw ImageGetter.<RuntimeException>sneakyThrow(e);
	    } finally {
	        Util.closeQuietly(ins4Option);
	        Util.closeQuietly(ins4Data);
	    }
	}

	/** rethrows a checked exception without declaring it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	    // The cast to T is unchecked and erased, so the throwable is thrown as is; the return type
	    // only lets callers write throw.
	    throw (T) thrown;
	}
	
	/**
	 * decodeStream
	 * decode image to Bitmap, downsampled when it is too large
	 * @param bound_source : stream used to read the image bounds
	 * @param actual_source : stream used to decode the image
	 * @return Bitmap
	 */
	public static Bitmap decodeStream(InputStream bound_source, InputStream actual_source) {
		BitmapFactory.Options boundsOpt = new BitmapFactory.Options();
    	boundsOpt.inJustDecodeBounds = true;
    	BitmapFactory.decodeStream(bound_source, null, boundsOpt);
    	PPLog.d("pplus_ui", "decodeFile before:" + boundsOpt.outWidth + "," + boundsOpt.outHeight);
    	int scale = 1;
    	// Downsampling is a power of two from rounding log2 of the largest edge over 972. Example:
    	// 4000x3000 gives 972/4000=0.243, log ratio 2.04, rounded 2, scale 4, decoding about
    	// 1000x750; 2000x1500 gives ratio 1.04, scale 2. Images within 972 on both sides keep
    	// scale 1.
    	if(boundsOpt.outHeight > DEFAULT_PROCESS_COOR[1] || boundsOpt.outWidth > DEFAULT_PROCESS_COOR[0]) {
    		scale = (int) Math.pow(2, (int) Math.round(Math.log(DEFAULT_PROCESS_COOR[0]
    				/ (double) Math.max(boundsOpt.outHeight, boundsOpt.outWidth)) / Math.log(0.5)));
    	}
    	BitmapFactory.Options opt = new BitmapFactory.Options();
    	opt.inSampleSize = scale;
    	// Decodes from the second stream because the first was already read by the bounds pass.
    	Bitmap img = BitmapFactory.decodeStream(actual_source, null, opt);
		PPLog.d("pplus_ui", "on decodeFile, image:" + img.getWidth()
				+ "," + img.getHeight() + ",scale?" + scale);

		return img;
	}

	/**
	 * get img by size
	 * 목표 크기의 비율에 맞게 크롭후, 목표 크기로 리턴
	 * 리턴한 데이터의 메모리 레퍼런스를 더 이상 사용하지 않는건 여기서 하지 않음.
	 * @param origin
	 * @param orientation : rotation degree, null means 0
	 * @param coor : img coor, [0] = width, [1] = height
	 */
	public static Bitmap resize(Bitmap origin, Integer orientation, int[] coor) {
        if (origin == null) {
            return null;
        }

        Bitmap dest = null;

        if (orientation == null) {
            orientation = 0;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();

        if (coor == null) {
            coor = DEFAULT_COOR;
        }

        int goalWidth = coor[0];
        int goalHeight = coor[1];

        // Only unrotated images may skip cropping; any nonzero orientation always goes through the
        // matrix path below.
        if (orientation == 0) {
            if (width == goalWidth && height == goalHeight) {
                // none case.
                return origin;
            } else if (goalWidth * height == goalHeight * width) {
                // case) only have a scale problem
                dest = Bitmap.createScaledBitmap(origin, goalWidth, goalHeight,
                        true);
                return dest;
            } else if (Math.abs(goalWidth * height - goalHeight * width) < 0.01
                    * (height * goalHeight)) {
                dest = Bitmap.createScaledBitmap(origin, goalWidth, goalHeight,
                        true);
                return dest;
            }
        }

        Matrix matrix = new Matrix();

        float scale, deltaXOffset = 0, deltaYOffset = 0;
        // Crops the source to the goal aspect, centred, and scales so the kept side matches the
        // goal. Example: 200x100 to 108x108 takes the else branch: scale 1.08, deltaXOffset
        // (200-100)/2=50, so the 100x100 centre square becomes 108x108.
        if (goalWidth * height > goalHeight * width) {
            // 기준 크기가 가로가 더 길어서
            // 가로 기준으로 뽑아냄.
            scale = (float) goalWidth / (float) width;
            deltaYOffset = height - ((float) goalHeight) / scale;
            deltaYOffset *= 0.5f;
        } else {
            scale = (float) goalHeight / (float) height;
            deltaXOffset = width - ((float) goalWidth) / scale;
            deltaXOffset *= 0.5f;
        }
        matrix.setScale(scale, scale);
        // Rotation is applied after scaling, so for 90 or 270 degrees the result has the goal
        // width and height swapped.
        matrix.postRotate(orientation);

        PPLog.d("pplus_ui", "ImageGetter.resize: orig coor:" + width + "," + height + " ==> target coor:" + goalWidth + "," + goalHeight);

        // Adding 0.4 before truncating rounds an offset up only when its fraction is at least 0.6;
        // the size subtracts both offsets to keep the crop centred.
        dest = Bitmap.createBitmap(origin, (int) (deltaXOffset + 0.4f), (int) (deltaYOffset + 0.4f),
                (int) (width - deltaXOffset * 2), (int) (height - deltaYOffset * 2), matrix, true);
        PPLog.d("pplus_ui", "ImageGetter.resize result: coor:" + dest.getWidth() + "," + dest.getHeight());

        return dest;
    }

    public static File createTempPngFile(Bitmap value) {
        File file = null;
        FileOutputStream out = null;
        BufferedOutputStream bufOut = null;
        try {

            // The upload_img prefix and .png suffix are what deleteTempPngFile matches when
            // cleaning these files up.
            file = File.createTempFile("upload_img", ".png", Cache.getTmpDir());
            out = new FileOutputStream(file);
            bufOut = new BufferedOutputStream(out);
            value.compress(Bitmap.CompressFormat.PNG, 100, bufOut);
            bufOut.flush();

        } catch (Exception e) {
            // Failures are only logged: the result is null when creating the file threw, and
            // otherwise the file is returned even if writing it failed.
            PPLog.w("pplus", "create resized temp image file failed", e);
        } finally {
            Util.closeQuietly(bufOut);
            Util.closeQuietly(out);
        }
        return file;
    }

    /**
     * Deletes the upload images that createTempPngFile left in the temp folder.
     */
    public static void deleteTempPngFile() {
        File[] files = Cache.getTmpDir().listFiles();
        // listFiles returns null when the directory is missing or unreadable, leaving nothing to
        // delete.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith("upload_img") && f.getName().endsWith(".png")) {
                f.delete();
            }
        }
    }

    /**
     * Adapts ApiCallback results to the caller's ImageCallback on the handler thread, recording
     * failing URLs and handling the downloaded temp file.
     */
    static class ImageApiCallback implements ApiCallback<UrlFile> {

        final String url;
        ImageCallback callback;
        final boolean cacheable;

        ImageApiCallback(ImageCallback callback, String url, boolean cacheable) {
            this.callback = callback;
            this.url = url;
            this.cacheable = cacheable;
        }

        @Override
        public void onAlreadyRunning() {
        }

        @Override
        public void onError(Throwable e) {
            // Timeouts are not remembered, so the same url is fetched again next time; any other
            // error marks it missing until resetNotExistUrlSet.
            if (e instanceof TimeoutException || e instanceof SocketTimeoutException
                    || e instanceof ConnectTimeoutException) {
                // timeout. do nothing. will retry this url.
            } else {
                ImageGetter.notExistFileSet.add(url);
            }

            callback.onError(e);
        }

        @Override
        public void onPrepare() {
            callback.onPrepare();
        }

        @Override
        public void onSuccess(UrlFile file) {
            Bitmap img;
            try {
                img = ImageGetter.decodeFile(file.getTempFile());
                callback.onLoad(img);
                // Caching starts only after onLoad succeeds; without caching, and on any failure,
                // the temp file is deleted here instead.
                if (cacheable == true) {
                    // Saving runs on a new thread, so file copying does not block the handler
                    // thread.
                    new Thread(new CacheSaveTask(this, file)).start();
                } else {
                    file.getTempFile().delete();
                }
            } catch (Exception e) {
                // Calls the wrapped callback directly, not this.onError, so a decode or onLoad
                // failure does not add the url to notExistFileSet.
                callback.onError(e);
                file.getTempFile().delete();
            }
        }

        static final class CacheSaveTask implements Runnable {
            final ImageApiCallback apiCallback;
            final UrlFile file;

            CacheSaveTask(ImageApiCallback apiCallback, UrlFile file) {
                this.apiCallback = apiCallback;
                this.file = file;
            }

            @Override
            public final void run() {
                // Stores under the name UrlFile supplies, then deletes the temp file whatever
                // saveFile did.
                Cache.saveFile(file.getFileName(), file.getTempFile());
                PPLog.d("pplus_ui", "delete temp file after save file");
                file.getTempFile().delete();
            }
        }
    }

	/**
	 * Runs on the pool: tries the cache, otherwise downloads, and posts one result runnable to the
	 * handler.
	 */
	static final class ImageFetchTask implements Runnable {

		final String url;
		final boolean cacheable;
		final Handler handler;
		final ImageApiCallback callback;

		public ImageFetchTask(String url, boolean cacheable, ImageApiCallback callback, Handler handler) {
			this.url = url;
			this.cacheable = cacheable;
			this.callback = callback;
			this.handler = handler;
		}

		@Override
		public final void run() {
			try {
				// try the cached file first
				if (cacheable) {
					String cacheFileName = Cache.getCacheFileName(url);
					FileInputStream stream = Cache.checkAndGetFileStream(cacheFileName);
					if(stream != null) {
						// A cache file that fails to decode yields null and falls through to a
						// network download.
						Bitmap bm = BitmapFactory.decodeStream(stream);
						Util.closeQuietly(stream);
						if (bm != null) {
							// Cached bitmaps go straight to the caller's onLoad, bypassing
							// ImageApiCallback, so no temp file or caching step follows.
							handler.post(new DeliverCachedBitmap(this, bm));
							return;
						}
					}
				}

				// Blocks this pool thread until the download returns or throws.
				final UrlFile f = ImageGetter.procssor.exec(new UrlFileGetRequest(url.toString()), null);
				handler.post(new DeliverDownload(this, f));
			} catch (final Throwable e) {
				StringBuilder sb = new StringBuilder();
				sb.append("get image error. url:").append(url);
				if (e instanceof RequestFailException) {
					sb.append(",status line:").append(e.getMessage());
				}
				PPLog.w("pplus_ui", sb.toString());
				handler.post(new DeliverError(this, e));
			}
		}

		/**
		 * This and the two runnables below run on the handler's thread, carrying a result over
		 * from the pool thread.
		 */
		static final class DeliverCachedBitmap implements Runnable {
			final ImageFetchTask task;
			final Bitmap bitmap;

			DeliverCachedBitmap(ImageFetchTask task, Bitmap bitmap) {
				this.task = task;
				this.bitmap = bitmap;
			}

			@Override
			public final void run() {
				task.callback.callback.onLoad(bitmap);
			}
		}

		static final class DeliverDownload implements Runnable {
			final ImageFetchTask task;
			final UrlFile result;

			DeliverDownload(ImageFetchTask task, UrlFile result) {
				this.task = task;
				this.result = result;
			}

			@Override
			public final void run() {
				task.callback.onSuccess(result);
			}
		}

		static final class DeliverError implements Runnable {
			final ImageFetchTask task;
			final Throwable error;

			DeliverError(ImageFetchTask task, Throwable error) {
				this.task = task;
				this.error = error;
			}

			@Override
			public final void run() {
				task.callback.onError(error);
			}
		}
	}
}
