// Stands in for the ThinkingData SDK's TDConfig (small working replacement: holds an app's settings).
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
    public enum ModeEnum { DEBUG }

    final Context context;
    final String appId;

    private TDConfig(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId);
    }

    /** The mode only changes how records are sent, and nothing is sent here. */
    public void setMode(ModeEnum mode) {
    }
}
