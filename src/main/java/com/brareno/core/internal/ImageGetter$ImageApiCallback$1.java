package com.brareno.core.internal;

import com.brareno.core.internal.request.dto.UrlFile;
import com.brareno.core.internal.util.Cache;
import com.brareno.core.internal.util.PPLog;

/**
 * Moves the downloaded temp file into the cache off the caller's thread. The temp file is deleted
 * only after the save.
 */
final class ImageGetter$ImageApiCallback$1 implements Runnable {
        final ImageGetter$ImageApiCallback owner;
        final UrlFile file;
        
        ImageGetter$ImageApiCallback$1(ImageGetter$ImageApiCallback owner, UrlFile file) {
            this.owner = owner;
            this.file = file;
        }

        @Override
        public final void run() {
            Cache.saveFile(file.getFileName(), file.getTempFile());
            PPLog.d("pplus_ui", "delete temp file after save file");
            file.getTempFile().delete();
        }
    }
