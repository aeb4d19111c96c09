/*
 * Static helpers that wrap Android services for the game: intents for sharing, mail, links and the
 * Facebook page; device queries such as volume, language, notch height and Android ID; file
 * helpers; and hot-update bookkeeping in SharedPreferences. Almost every method reads the static
 * AppActivity.app, so none may run before the activity has set it. Work that must touch views is
 * posted with runOnUiThread, and checkWebviewVersion hands its result back to JavaScript with
 * evalString on the GL thread. initHotupdate compares the stored hot-update key and version name
 * with the fixed getAppVersionName value to decide whether downloaded assets and src under the
 * writable path are kept or deleted.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.evreNix.EvreNix;
import com.plugin.analytics.AnalyticsControl;
import com.plugins.lib.base.NotchUtils;
import com.plugins.lib.base.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.Locale;

import org.cocos2dx.javascript.facebook.FBGameServiceBridge;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeBridge {

    /**
     * Public and not final, so these two values can be reassigned at run time; getFacebookPageURL
     * builds its links from both and openFacebookApp opens FACEBOOK_URL.
     */
    public static String FACEBOOK_PAGE_ID = "samplegamepage";
    public static String FACEBOOK_URL = "https://www.facebook.com/samplegamepage";
    /**
     * A fixed string, not read from the Context; share() builds the store link from it and
     * sendMail reports it as PackageName.
     */
    public static String getPackageName() {
        return "com.bricksbreaker.crusher.zombie.decor";
    }

    public static void log(String msg) {
        Log.d("bbs", msg);
    }

    public static boolean checkIsAcceptPermission() {
        return AppActivity.app.checkIsAcceptPermission();
    }

    /**
     * All seven arguments go unchanged to AppActivity.checkPermission; the two callbacks are
     * passed as strings, not as Java objects.
     */
    public static void refreshPhoto(String imgData, String imgId, String imgPath, String midiaPath, String imgFormat, String failCallback, String successCallback) {
        AppActivity.app.checkPermission(imgData, imgId, imgPath, midiaPath, imgFormat, failCallback, successCallback);
    }


    /**
     * Relaunches the app by setting an RTC alarm for the current wall-clock time that fires a
     * PendingIntent for AppActivity, then finishing the activity and killing the process. The
     * alarm is held by the system, so it outlives the process. It has to be set before
     * killProcess, because nothing after that call runs. FLAG_UPDATE_CURRENT with request code 0
     * reuses a matching pending intent instead of creating a second one.
     */
    public static void restartGame() {
        Intent mStartActivity = new Intent(AppActivity.app.getApplicationContext(),AppActivity.class);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(AppActivity.app.getApplicationContext(),
                        mPendingIntentId, mStartActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager)AppActivity.app.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
        AppActivity.app.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Only ever sets the EvreNix personalized-ads flag to true; isAcceptPolicy below reads the
     * same flag back.
     */
    public static void acceptPolicy() {
        EvreNix.setPersonalizedAds(true);
    }

    public static boolean isAcceptPolicy() {
        return EvreNix.personalizedAds();
    }

    /**
     * The dialog is shown or dismissed on the UI thread, because the caller may be on another
     * thread; both branches go through LoadingDialog.getInstance with the same activity.
     */
    public static void loadingAnimation(boolean isShow) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShow) {
                    LoadingDialog.getInstance(AppActivity.app).show();
                } else {
                    LoadingDialog.getInstance(AppActivity.app).dismiss();
                }
            }
        });
    }

    /**
     * Runs only on API 29 and above. It builds a throwaway WebView on the UI thread to read its
     * user-agent string and sends that string as analytics event "g_webview" with key "g_version".
     * It then takes the Chrome major version, the text between "Chrome/" and the first dot, so
     * "Chrome/96.0.4664.45" yields 96. Any exception is caught and only logged, and then the
     * JavaScript callback is not called.
     */
    public static void checkWebviewVersion(){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try{
                        Log.d("devlog","checkWebviewVersion start");
                        WebView webView = new WebView(AppActivity.app.getApplicationContext());
                        String versionInfo = webView.getSettings().getUserAgentString();
                        JSONObject object = new JSONObject();
                        object.put("g_version",versionInfo);
                        AnalyticsBridge.getInstance();
                        AnalyticsBridge.onEvent("g_webview",object.toString());

                        if (versionInfo.indexOf("Chrome/") != -1){
                            String chromeInfo = versionInfo.substring(versionInfo.indexOf("Chrome/") + 7);
                            chromeInfo = chromeInfo.substring(0,versionInfo.indexOf(" "));
                            final String[] versionArray = chromeInfo.split("\\.");
                            Log.d("devlog","checkWebviewVersion chromeInfo："+chromeInfo);
                            if (versionArray.length > 0){
                                Log.d("devlog","checkWebviewVersion start"+versionArray[0]);
                                // The major version goes unquoted into the script text, so
                                // JavaScript receives it as a number; evalString is posted to the
                                // GL thread, where the script engine runs.
                                AppActivity.app.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.checkWebviewVersionCallback(" + versionArray[0] + ")");
                                    }
                                });

                            }else {
                                Log.d("devlog","checkWebviewVersion else versionArray");
                            }
                        }else {
                            Log.d("devlog","checkWebviewVersion else indexOf");
                        }
                        webView.destroy();
                    }catch (Exception e){
                        Log.d("devlog","checkWebviewVersion catch" + e.getMessage());
                    }
                }else {
                    Log.d("devlog","checkWebviewVersion not support");
                }
            }
        });
    }

    public static boolean isLiuHaiScreen() {
        return getLiuhaiHeight() > 0;
    }

    /**
     * NotchUtils.getDisplayMargin returns fields separated by "/", and only the first is parsed,
     * so a value starting "80/" gives 80. A first field that is not an integer throws
     * NumberFormatException, which is not caught here or in isLiuHaiScreen.
     */
    public static int getLiuhaiHeight() {
        String ret = NotchUtils.getDisplayMargin(AppActivity.app);
        String[] rets = ret.split("/");
        Log.d("devlog liuhai: ", ret);
        return Integer.parseInt(rets[0]);
    }

    /**
     * A read-once value: the cached level is returned and the cache is set to "", so a second call
     * returns "" until AppActivity stores a new value.
     */
    public static String getNeedDownloadFBLevel() {
        String fbLevel = AppActivity.fbLevelCache;
        AppActivity.fbLevelCache = "";
        return fbLevel;
    }

    public static String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            Log.d("getFacebookPageURL", "versionCode： " + versionCode);
            boolean activated =  packageManager.getApplicationInfo("com.facebook.katana", 0).enabled;
            if(activated){
                if((versionCode >= 3002850)){
                    Log.d("getFacebookPageURL", "1");
                    return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
                }else{
                    Log.d("getFacebookPageURL", "2");
                    return "fb://page/" + FACEBOOK_PAGE_ID;
                }
            }else{
                Log.d("getFacebookPageURL", "3");
                return FACEBOOK_URL;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("getFacebookPageURL", "4");
            return FACEBOOK_URL;
        }
    }

    /**
     * Opens the fixed web URL with ACTION_VIEW; any failure, including having no app that can
     * handle it, is silently ignored.
     */
    public static void openFacebookApp(){
        try {
            String url = NativeBridge.FACEBOOK_URL;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            AppActivity.app.startActivity(i);
        } catch(Exception e) {

        }
    }

    public static void loginTD(String uid) {
        Log.d("devlog","loginTD " + uid);
        AnalyticsControl.setUserId(AppActivity.app,uid,false);
    }

    public static String getLocalUserId() {
        // The same id is reported as TouristID in the sendMail body.
        return AnalyticsControl.getUserDistinctId(AppActivity.app.getApplicationContext());
    }

    /**
     * Fixed values, not read from the package. initHotupdate compares the stored hot-update
     * version name with getAppVersionName, so changing this string makes the next start discard
     * hot-updated files stored under a different name.
     */
    public static int getAppVersionCode() {
        return 244;
    }

    public static String getAppVersionName() {
        return "2.4.4";
    }

    /**
     * Model, SDK level and release are only logged; the returned value comes from
     * Tools.getSysVersion.
     */
    public static String getSysVersion() {
        Log.d("getSysVersion: ", android.os.Build.MODEL);
        Log.d("getSysVersion: ", Integer.toString(android.os.Build.VERSION.SDK_INT));
        Log.d("getSysVersion: ", android.os.Build.VERSION.RELEASE);
        return com.plugins.lib.base.Tools.getSysVersion();
    }

    /**
     * The string is a duration in milliseconds, so "50" vibrates for 50 ms; text that is not a
     * number throws NumberFormatException.
     */
    public static void mobileShake(String mShakeValue) {
        long time = Long.parseLong(mShakeValue);
        Vibrator vibrator = (Vibrator) AppActivity.app.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    public static String getSysCountry() {
        Log.d("devlog getSysCountry", "getSysCountry: " + com.plugins.lib.base.Tools.getSysCountry());
        return com.plugins.lib.base.Tools.getSysCountry();
    }


    /**
     * Chinese keeps its country so scripts can tell variants apart, e.g. "zh_CN" versus "zh_TW".
     * Java's Locale reports Indonesian with the old code "in", which is mapped to "id". Every
     * other language is returned as the bare code, e.g. "en".
     */
    public static String getSystemLanguage() {
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if("zh".equals(lang)){
            lang = lang + "_" +country;
        }else if("in".equals(lang)){
            lang = "id";
        }
        System.out.println("bvblang"+lang);
        return lang;
    }

    /**
     * Builds a plain-text body with blank lines for the player's text, then a block of
     * diagnostics. ACTION_SENDTO with a bare "mailto:" limits the choice to mail apps, and the
     * recipient comes from feedbackMail. Any exception, including having no mail app, is
     * swallowed, so the caller gets no signal that nothing opened.
     */
    public static void sendMail(String tag, int topLevel, String isRemoveAd, String feedbackMail) {
        try {
            String body = new String();
            body+="My suggestion/feedback is: \r\n";
            body+="\r\n";
            body+="\r\n";
            body+="\r\n";
            body+="\r\n";
            body+="\r\n";
            body+="\r\n";
            body+="\r\n";
            body+="\r\n";

            body+="***Please don't delete the information below.*** \r\n";
            body+="#########################\r\n";
            body+="Platform: Android\r\n";
            body+="Version: " + getAppVersionName() + "\r\n";
            body+="PackageName: " + getPackageName() + "\r\n";
            body+="TouristID: " + getLocalUserId() + "\r\n";
            body+="DeviceModel: " + com.plugins.lib.base.Tools.getPhoneMode() + "\r\n";
            body+="OSVersion: " + com.plugins.lib.base.Tools.getSysVersion() + "\r\n";
            body+="Region: " + com.plugins.lib.base.Tools.getSysCountry() + "\r\n";
            // ScreenSize is always reported as 0.
            int screenSize = 0;
            body+="ScreenSize: " + screenSize + "\r\n";
            body+="Language: " + getSystemLanguage() + "\r\n";
            body+="TestGroup: " + tag + "\r\n";
            body+="MaxLevel: " + topLevel + "\r\n";
            // String concatenation writes "null" if firebaseID has not been set.
            body+="FirebaseId: " + FBGameServiceBridge.firebaseID + "\r\n";
            body+="IsRemoveAd: " + isRemoveAd + "\r\n";
            body+="#########################\r\n";
            body+="***Please don't delete the information above.***\r\n";
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { feedbackMail });
            intent.putExtra(Intent.EXTRA_SUBJECT, "Player Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, body);
            AppActivity.app.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public static void shareImage(String imagePath) {
        File imageFile = new File(imagePath);
        if (!imageFile.exists() || !imageFile.isFile()) {
           return;
        }
        Log.d("devlog","shareImage start");


        Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(AppActivity.app.getApplicationContext(), AppActivity.app.getApplicationContext().getPackageName() + ".fileProvider", imageFile);
            Log.d("devlog","shareImage contentUri: " + contentUri);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        }

        intent.setType("image/*");

        Intent chooser = Intent.createChooser(intent, "Share");
        if (chooser == null) return;

        try {
            AppActivity.app.startActivityForResult(chooser, AppActivity.REQUEST_SHARE);
        } catch (ActivityNotFoundException ex) {
            Log.d("devlog","shareImage e: "+ ex);
        }
        Log.d("devlog","shareImage end");
    }

    /**
     * Shares only the Play Store link built from getPackageName as text; a missing handler is
     * silently ignored.
     */
    public static void share() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");

        Intent chooser = Intent.createChooser(intent, "Share");
        if (chooser == null) return;

        try {
            AppActivity.app.startActivityForResult(chooser, AppActivity.REQUEST_SHARE);
        } catch (ActivityNotFoundException ex) {

        }
    }

    /**
     * 在 UI 线程中将字符串写入系统剪切板
     */
    public static void setPasteBoardContent(final String content) {
        // content is final so the Runnable can capture it; the clip is labelled with the package
        // name, and nothing is written when the clipboard service is unavailable.
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) AppActivity.app.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    ClipData clip = ClipData.newPlainText(AppActivity.app.getPackageName(), content);
                    clipboardManager.setPrimaryClip(clip);
                }
            }
        });
    }


    /**
     * Returns the music-stream volume as a whole percent, rounding the ratio half-up to two
     * decimals first: with current 7 and max 15 the ratio is 0.4666…, which becomes 0.47 and then
     * 47. A max of 0 gives NaN or Infinity, which BigDecimal rejects by throwing, so -1 is
     * returned; -1 also covers any other failure.
     */
    public static int getMobileVolume() {
        try {
            AudioManager audioManager = (AudioManager) AppActivity.app.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            BigDecimal b = new BigDecimal(currentVolume / maxVolume);
            double result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return (int) Math.round(result * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * reqGlEsVersion is packed with the major version in the upper 16 bits and the minor in the
     * lower, so 0x30002 means 3.2; 0 is returned on failure.
     */
    public static int getOpenGLESVersion() {
        try {
            ActivityManager am = (ActivityManager) AppActivity.app.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            return info.reqGlEsVersion;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Milliseconds since boot, including deep sleep; changes to the wall clock do not affect it,
     * so it suits measuring intervals.
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getAndroidID() {
        String AndroidID = Settings.Secure.getString(AppActivity.app.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("devlog", "androidID " + AndroidID);
        return AndroidID;
    }

    /**
     * Returns a JSON object that maps the name of each direct child of the directory to its
     * lastModified time in milliseconds. An empty directory gives "{}". A path that is missing, is
     * not a directory, or cannot be listed gives "". A JSONException partway through returns the
     * entries added so far.
     */
    public static String getAllChildrenFilesName(String dirPath){
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            File[] contents = file.listFiles();
            if (contents == null) {
                Log.e("error", "空目录");
                return "";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                for (int i = 0; i < contents.length; i++) {
                    jsonObject.put(contents[i].getName(), contents[i].lastModified());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
        return "";
    }

    /**
     * Decodes the file as UTF-8 one char at a time; a path that is not a regular file, or any read
     * error, gives "".
     */
    public static String readJsonFile(String path) {
        String jsonStr = "";
        //读取文件内容
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            try {
                FileReader fileReader = new FileReader(file);
                Reader reader = new InputStreamReader(new FileInputStream(file), "utf-8");
                int ch = 0;
                StringBuffer sb = new StringBuffer();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                fileReader.close();
                reader.close();
                jsonStr = sb.toString();
                return jsonStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonStr;
    }

    /**
     * Creates a directory, not a file, with mkdir, so parent directories are not created. It
     * returns false when the directory already exists or its parent is missing.
     */
    public static boolean createFile(String path) {
        File dirFile = new File(path);
        boolean flag = dirFile.mkdir();
        if (flag) {
            Log.d("devlog createFile", path + "true");
            return true;
        }else {
            Log.d("devlog createFile", path + "false");
        }
        return false;
    }


    /**
     * Only a regular file counts; an existing directory returns false.
     */
    public static boolean checkFileIsExist(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            Log.d("devlog checkFileIsExist", filePath + "true");
            return true;
        }
        Log.d("devlog checkFileIsExist", filePath + "false");
        return false;
    }

    public static void copyFile(String src, String dist) {
        Tools.copyFile(src, dist);
    }

    /**
     * Only regular files are deleted; directories are left alone, and the result of delete is
     * ignored.
     */
    public static void deleteFile(String dest) {
        File file = new File(dest);
        if (file.exists() && file.isFile()) {
            Log.d("devlog deleteFile", dest + "true");
            file.delete();
            return;
        }
        Log.d("devlog deleteFile", dest + "false");
    }


    /**
     * Reads the version name saved with the last hot update; "" means none is stored.
     */
    public static String getBFHotUpdateVersionKey() {
        SharedPreferences mSharedPreferences = AppActivity.app.getSharedPreferences("newBFSharedPreferences", Context.MODE_PRIVATE);
        String versionName = mSharedPreferences.getString("newBFHotUpdateVersionKey", "");
        Log.d("devlog", "getBFHotUpdateVersionKey versionName: " + versionName);
        return versionName;
    }

    /**
     * The stored hot-update key; 0, the default, means no hot update is recorded, which
     * initHotupdate relies on.
     */
    public static int getBFHotUpdateKey() {
        SharedPreferences mSharedPreferences = AppActivity.app.getSharedPreferences("newBFSharedPreferences", Context.MODE_PRIVATE);
        int hotUpdateVersion = mSharedPreferences.getInt("newBFHotUpdateKey", 0);
        Log.d("devlog", "getBFHotUpdateKey hotUpdateVersion: " + hotUpdateVersion);
        return hotUpdateVersion;
    }

    /**
     * Both values are written in one editor and saved with the synchronous commit, so the key and
     * the version name are on disk together before the method returns.
     */
    public static void setBFHotUpdateKeyAndVersion(int versionKey, String versionName) {
        Log.d("devlog", "setBFHotUpdateKeyAndVersion: " + versionKey + ", " + versionName);
        SharedPreferences mSharedPreferences = AppActivity.app.getSharedPreferences("newBFSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putInt("newBFHotUpdateKey", versionKey);
        mEditor.putString("newBFHotUpdateVersionKey", versionName);
        mEditor.commit();
    }

    /**
     * With a positive key, files are kept only if the stored version name equals the current app
     * version. For example, key 3 with "2.4.3" under app "2.4.4" deletes the writable assets and
     * src directories and resets the preferences to 0 and "". With no key recorded, both
     * directories are deleted every time, and the deletion results are only logged.
     */
    public static void initHotupdate() {
        Log.d("devlog", "start check ==================");
        if (NativeBridge.getBFHotUpdateKey() > 0) {
            if (!NativeBridge.getBFHotUpdateVersionKey().equals(NativeBridge.getAppVersionName())) {
                Log.d("devlog", "initHotupdate delete");
                String path = Cocos2dxHelper.getWritablePath();
                HotUpdateBridge.getInstance().deleteDirectory(path + "/assets");
                HotUpdateBridge.getInstance().deleteDirectory(path + "/src");
                setBFHotUpdateKeyAndVersion(0, "");
            } else {
                Log.d("devlog", "initHotupdate return");
            }
        } else {
            String path = Cocos2dxHelper.getWritablePath();
            boolean result = HotUpdateBridge.getInstance().deleteDirectory(path + "/assets");
            Log.d("devlog", "initHotupdate else deleteDirectory assets: " + result);
            result = HotUpdateBridge.getInstance().deleteDirectory(path + "/src");
            Log.d("devlog", "initHotupdate else deleteDirectory src: " + result);
        }
    }

    /**
     * No exception is caught here, so an ActivityNotFoundException from a URL no app can handle
     * reaches the caller.
     */
    public static void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        AppActivity.app.startActivity(i);
    }

    public static void initInAppReview(String valueParse) {
        InAppReview.getInstance().initReview(valueParse);
    }
    public static void launchInAppReview() {
        InAppReview.getInstance().launchReview();
    }

    public static void retryToHotUpdate() {
        HotUpdateBridge.getInstance().retryToHotUpdate();
    }

    public static boolean isNetworkAvailable() {
        return com.plugins.lib.base.Tools.isNetworkAvailable(AppActivity.app.getApplicationContext());
    }

    /**
     * AudioManager reports whether any music is playing on the device, not only this app's sound.
     */
    public static boolean isMusicActive() {
        AudioManager audioManager = (AudioManager) AppActivity.app.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }
}
