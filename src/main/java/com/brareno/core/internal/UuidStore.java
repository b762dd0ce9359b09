/*
 * Keeps a per-install UUID in a private file and tries to reuse one left by another app.
 * getOrCreateUuid checks the app's own files first, then scans installed apps' data directories
 * for the same file name, and generates a random UUID only if both fail. A UUID found in another
 * app or newly generated is written to the local file, so later calls take the first path.
 */
package com.brareno.core.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

final class UuidStore
{
     private static final String UUID_FILE_NAME = "brareno.uuid";

     private static String randomUuid()
     {
         return UUID.randomUUID().toString();
     }

     /**
      * The result is never null. Each lookup that returns null falls through to the next one,
      * ending at a freshly generated random UUID.
      */
     static String getOrCreateUuid(Context ctx)
     {
         String uuid = null;

         // read uuid from local
         if ((uuid = readUuidFromLocal(ctx)) == null)
         // read uuid from other apps
         if ((uuid = readUuidFromOtherApps(ctx)) == null) {
             // generate new uuid
             uuid = randomUuid();
             // Write failures are only logged, so the UUID is still returned, but a later call may
             // generate a different one.
             writeUuidFile(ctx, uuid);
             PPLog.d("pplus", "generate new uuid");
         }
         return uuid;
     }

     /**
      * Returns only the first line, without its terminator, or null for an empty stream.
      * Exceptions are logged and rethrown so each caller decides how to recover. Closing the
      * BufferedReader also closes the stream passed in.
      */
     private static String readUuid(InputStream is) throws IOException
     {
         InputStreamReader reader = null;
         BufferedReader br = null;
         try {
             reader = new InputStreamReader(is);
             br = new BufferedReader(reader);
             return br.readLine();
         } catch (Exception e) {
             PPLog.w("pplus", "falied to read uuid content from input stream" + e);
             throw e;
         } finally {
             Util.closeQuietly(br);
             Util.closeQuietly(reader);
         }
     }

     private static void writeUuidFile(Context ctx, String uuid)
     {
         FileOutputStream fos = null;
         OutputStreamWriter writer = null;
         BufferedWriter bw = null;
         try {
             // MODE_PRIVATE truncates an existing file, so each write replaces the previously
             // stored UUID.
             fos = ctx.openFileOutput(UUID_FILE_NAME, Context.MODE_PRIVATE);
             writer = new OutputStreamWriter(fos, "utf-8");
             bw = new BufferedWriter(writer);
             bw.write(uuid);
         } catch (Exception e) {
             PPLog.w("pplus", "failed to write uuid to file:" + e);
         } finally {
             Util.closeQuietly(bw);
             Util.closeQuietly(writer);
             Util.closeQuietly(fos);
         }
     }

     /**
      * Returns the first installed app, in PackageManager order, whose data directory holds
      * fileName at the same relative path as this app's files directory. The scan includes this
      * app's own entry.
      */
     private static File findFileInDataDirs(Context ctx, String fileName)
     {
         // path of the files directory relative to the app's data directory
         String subDir = ctx.getFilesDir().getAbsolutePath().substring(ctx.getApplicationInfo().dataDir.length());
         for (ApplicationInfo appinfo : ctx.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
             // try to detect uuid file under the other app's data directory
             String dataDir = appinfo.dataDir;
             File aUuidFile = new File(dataDir + subDir, fileName);
             PPLog.d("pplus", "search file in " + dataDir);
             // Only existence is checked here. Whether the file can actually be read is found out
             // when readUuidFromOtherApps opens it.
             if (aUuidFile.exists()) {
                 PPLog.d("pplus", "searched file in " + dataDir);
                 return aUuidFile;
             }
         }
         return null;
     }

     private static String readUuidFromOtherApps(Context ctx)
     {
         File uuidFile = findFileInDataDirs(ctx, UUID_FILE_NAME);
         String uuid = null;
         if (uuidFile != null) {
             FileInputStream fis = null;
             try {
                 fis = new FileInputStream(uuidFile);
                 uuid = readUuid(fis);
                 PPLog.d("pplus", "got uuid from other app " + uuidFile.getAbsolutePath());
             } catch (Throwable e) {
                 PPLog.w("pplus", e);
             } finally {
                 Util.closeQuietly(fis);
             }
             if (uuid != null) {
                 // keep a local copy of the uuid
                 writeUuidFile(ctx, uuid);
             }
         }
         return uuid;
     }

     private static String readUuidFromLocal(Context ctx)
     {
         String uuid = null;
         FileInputStream fis = null;
         try {
             // Matching the file name in the listing first avoids calling openFileInput on a
             // missing file. Any other error is caught below and yields null.
             String[] files = ctx.fileList();
             if (files == null)
                 return null;
             for (String fileName : files) {
                 if (fileName.equals(UUID_FILE_NAME)) {
                     fis = ctx.openFileInput(UUID_FILE_NAME);
                     uuid = readUuid(fis);
                     PPLog.d("pplus", "got uuid from app local");
                     break;
                 }
             }
         } catch (Throwable e) {
             PPLog.w("pplus", e);
         } finally {
             Util.closeQuietly(fis);
         }
         return uuid;
     }

     private static void deleteUuidFile(Context ctx)
     {
         ctx.deleteFile(UUID_FILE_NAME);
     }
 }
