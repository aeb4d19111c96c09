/*
 * Hosts the Cocos2d-x game and connects it to native services. onCreate stores the instance in app
 * and adds a full-screen RelativeLayout for banners. It then starts analytics, the ad SDK with
 * this activity as banner and rewarded listener, and the payment, help and push bridges, and reads
 * a level from the launch link. Lifecycle callbacks are passed on to EvreNix and ThinkingData. The
 * photo flow runs checkPermission, then onRequestPermissionsResult when a grant is needed, then
 * savePhoto. Each path ends with one call back into the script through answer, which evaluates
 * JavaScript on the GL thread.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adListener.BannerAdListener;
import com.adListener.RewardedVideoListener;
import com.alibaba.fastjson.JSON;
import com.evreNix.EvreNix;
import com.facebook.internal.plugin.R;
import com.plugin.analytics.ThinkingData;
import com.plugins.lib.base.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.javascript.facebook.FBGameServiceBridge;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The launcher activity. It sets app, which the bridges read, and creates and joins what the
 * bridges and the ad SDK need.
 */
public class AppActivity extends Cocos2dxActivity implements BannerAdListener, RewardedVideoListener {
    /**
     * Static so the bridges can reach the activity without being passed a reference; set first in
     * onCreate.
     */
    public static AppActivity app;
    /** The level named by the link the app was opened with; NativeBridge.getNeedDownloadFBLevel reads it once. */
    public static String fbLevelCache = "";
    public static final int REQUEST_SHARE = 1001;
    /**
     * Matched in onRequestPermissionsResult to pick out this activity's storage request.
     */
    private static final int REQUEST_STORAGE = 1002;

    /** imgPath, midiaPath, imgId, imgFormat, failCallback, successCallback of the photo waiting for the permission. */
    private String[] photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // Before the script reads the writable path.
        NativeBridge.initHotupdate();

        // A full-screen overlay above the game view, handed to EvreNix for banners.
        RelativeLayout bannerLayout = new RelativeLayout(this);
        addContentView(bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Any orientation other than landscape, including undefined, counts as portrait.
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

        ThinkingData.active(this, getString(R.string.td_app_key), getString(R.string.td_server_url), getResources().getBoolean(R.bool.td_debug));
        EvreNix.init(this, bannerLayout, portrait, this);
        EvreNix.setRewardedAdListener(this);
        EvreNix.start();
        FBGameServiceBridge.getInstance();
        GooglePay3Bridge.init(this);
        GooglePay3Bridge.setPayListener();
        HelpshiftBridge.getInstance().init(this);
        PushNotificationBridge.getInstance().init(this);

        Uri link = getIntent().getData();
        if (link != null && link.isHierarchical() && link.getQueryParameter("level") != null) {
            fbLevelCache = link.getQueryParameter("level");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EvreNix.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EvreNix.onResume();
        ThinkingData.onResume();
    }

    @Override
    protected void onPause() {
        // The pause notices go out before super.onPause, the reverse of the order in onResume.
        EvreNix.onPause();
        ThinkingData.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        EvreNix.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EvreNix.onDestroy();
        ThinkingData.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FBGameServiceBridge.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Saving to the photos needs the storage permission from Android 6.0 (granted at install before) to 9. */
    public boolean checkIsAcceptPermission() {
        // API 23 to 28 need the runtime grant; API 22 and below, and 29 and up, return true
        // without checking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Saves the game's picture at imgPath into the photos as midiaPath/imgId.imgFormat (midiaPath is
     * a folder of the shared storage, e.g. "DCIM/Game"), asking for the storage permission first
     * when it is not granted, then calls the script's success or fail callback.
     */
    public void checkPermission(String imgData, String imgId, String imgPath, String midiaPath, String imgFormat, String failCallback, String successCallback) {
        // Kept in the field because the permission answer arrives later in
        // onRequestPermissionsResult; a second call before that answer replaces the pending photo.
        photo = new String[] {imgPath, midiaPath, imgId, imgFormat, failCallback, successCallback};
        if (checkIsAcceptPermission()) {
            savePhoto();
        } else {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores other request codes and answers that arrive with no pending photo.
        if (requestCode != REQUEST_STORAGE || photo == null) {
            return;
        }
        // An empty grantResults, as on a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            savePhoto();
        } else {
            // The callback is a function name, and appending "()" makes a call, so "onFail"
            // becomes "onFail()".
            answer(photo[4] + "()");
        }
    }

    private void savePhoto() {
        String name = photo[2] + "." + photo[3];
        Uri uri = null;
        try (InputStream in = new FileInputStream(photo[0])) {
            // From Android 10 the picture goes through MediaStore with RELATIVE_PATH. Earlier
            // versions write the file to external storage directly and then look it up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + photo[3]);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, photo[1]);
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    Tools.copy(in, out);
                }
            } else {
                // For example, midiaPath "DCIM/Game", imgId "p1" and imgFormat "png" give
                // DCIM/Game/p1.png under external storage.
                File target = new File(Environment.getExternalStorageDirectory(), photo[1] + "/" + name);
                // Creates any missing folders; its false result when they already exist is
                // ignored.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    Tools.copy(in, out);
                }
                uri = NativeBridge.getImageContentUri(this, target);
            }
        } catch (Exception e) {
            Log.d("devlog", "savePhoto " + e);
            if (uri != null) {
                getContentResolver().delete(uri, null, null); // no row without its picture
            }
            // Cleared so the fail callback is chosen below, even when the insert had succeeded.
            uri = null;
        }
        // Exactly one callback per save: success needs a non-null uri and no exception.
        answer((uri != null ? photo[5] : photo[4]) + "()");
    }

    /** The ad SDK's notices reach the script's SDKManager, as GooglePay3Bridge's answers do. */
    @Override
    public void onBannerLoaded(boolean loaded) {
        // Java's boolean concatenates as the JavaScript literal true or false.
        answer("talefun.SDKManager.onBannerLoaded(" + loaded + ")");
    }

    @Override
    public void onRewardedVideoReady(String item) {
        // toJSONString quotes and escapes item, so a"b becomes the script string "a\"b", and null
        // becomes null.
        answer("talefun.SDKManager.onRewardedVideoReady(" + JSON.toJSONString(item) + ")");
    }

    @Override
    public void onRewardedVideoCompleted(String item) {
        answer("talefun.SDKManager.onRewardedVideoCompleted(" + JSON.toJSONString(item) + ")");
    }

    @Override
    public void onRewardedVideoFailed(String item) {
        answer("talefun.SDKManager.onRewardedVideoFailed(" + JSON.toJSONString(item) + ")");
    }

    private void answer(final String call) {
        // The script engine runs on the GL thread, while permission results arrive on the UI
        // thread, so the call is handed over.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }
}
