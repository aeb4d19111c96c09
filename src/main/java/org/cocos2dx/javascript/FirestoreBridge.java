/*
 * Gives script code static entry points that drive a Firestore save document through
 * FirestoreCenter, and sends results back by evaluating script calls on the Cocos2d-x GL thread.
 * Most entry points start an asynchronous FirestoreCenter operation. Where the script expects an
 * answer, the listener builds a script expression from the outcome and posts it with
 * runOnGLThread. Most entry points return silently, with no callback, when FirestoreCenter reports
 * no login. A device-error flag kept in FirestoreCenter gates updateDocByBatch: a
 * PERMISSION_DENIED batch failure sets it and starts a reload from the server, and FirebaseLogout
 * or a completed checkWaitForPendingWrites clears it.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.javascript.facebook.FBGameServiceBridge;
import org.cocos2dx.javascript.firestore.FirestoreCenter;
import org.cocos2dx.javascript.firestore.dao.OnCheckAddListener;
import org.cocos2dx.javascript.firestore.dao.OnCheckSnapshotListener;
import org.cocos2dx.javascript.firestore.dao.OnDeleteDocListener;
import org.cocos2dx.javascript.firestore.dao.OnGetDocSnapshotListener;
import org.cocos2dx.javascript.firestore.dao.OnLogoutListener;
import org.cocos2dx.javascript.firestore.dao.OnUpdateDocListener;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no instance state; all shared state, such as login and the
 * device-error flag, lives in the FirestoreCenter singleton.
 */
public class FirestoreBridge {

    public static final String TAG = "shern FirestoreBridge";
    //检查Firebase是否已经登录
    public static boolean CheckFirebaseLogin(){
        // The current user is read only for logging; the returned answer comes from
        // FirestoreCenter.isLogin, so the two can disagree.
        FirebaseUser mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        Log.d(TAG,"CheckFirebaseLogin start: " + mFirebaseUser);
        if (mFirebaseUser != null) {
            String uid = mFirebaseUser.getUid();
            Log.d(TAG,"CheckFirebaseLogin mFirebaseUser getUid: " + uid);
        }
        return FirestoreCenter.getInstance().isLogin();
    }

    //登出Firebase
    public static void FirebaseLogout() {
        FirestoreCenter.getInstance().logout(new OnLogoutListener() {
            @Override
            public void onLogout(boolean success) {
                // The device-error flag is cleared whatever the logout outcome, so a later login
                // can send batch updates again.
                FirestoreCenter.getInstance().setIsDeviceError(false);
            }
        });
    }

    //检查Doc是否存在
    public static void checkDocExist(){
        // Source.SERVER makes the existence check go to the server rather than the local cache, so
        // an offline device gets its answer only through whatever failure path FirestoreCenter
        // takes.
        FirestoreCenter.getInstance().checkDocExist(Source.SERVER, new OnCheckSnapshotListener() {
            @Override
            public void onCheckSnapshot(Object exist) {
                String callBackFuncName;
                // The listener hands back a plain Object, which is unboxed here as a Boolean to
                // pick one of two fixed script calls.
                if ((boolean) exist) {
                    callBackFuncName = "talefun.SDKManager.fbManager.checkDocExistCallback(true)";
                } else {
                    callBackFuncName = "talefun.SDKManager.fbManager.checkDocExistCallback(false)";
                }
                //切回主线程
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString(callBackFuncName);
                        }catch (Exception ex){
                            //error action
                        }
                    }
                });
            }
        });
    }


    //校验 Firestore waitForPendingWrites
    public static void checkWaitForPendingWrites(){
        Log.d(TAG,"android ready reloading check waitForPendingWrites");
        // With no Firestore instance there are no pending writes to wait for, so the else branch
        // reports completion at once.
        if(FirestoreCenter.getInstance().getFirebaseFirestore()!=null){
            FirestoreCenter.getInstance().getFirebaseFirestore().waitForPendingWrites().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Log.d(TAG,"android ready reloading check waitForPendingWrites complete");
                    // The flag is cleared before the script is notified, even when the wait failed,
                    // so updateDocByBatch calls made from the completion callback are accepted.
                    FirestoreCenter.getInstance().setIsDeviceError(false);
                    //切回主线程
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.checkWaitForPendingWritesComplete()");
                            }catch (Exception ex){
                                //error action
                            }
                        }
                    });
                }
            });
        }else{
            // Unlike the completion path above, this branch leaves the device-error flag as it is.
            Log.d(TAG,"android ready reloading check waitForPendingWrites isNull");
            //切回主线程
            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.checkWaitForPendingWritesComplete()");
                    }catch (Exception ex){
                        //error action
                    }
                }
            });
        }
    }

    //Firestore创建数据
    public static void createDoc(){
        // Without a login the script gets no createDocCallback at all, so it must not wait on one.
        if(FirestoreCenter.getInstance().isLogin()==false){
            return;
        }

        FirestoreCenter.getInstance().createDoc(new OnCheckAddListener() {
            @Override
            public void onCheckAdd(OnCheckAddListener.CheckResult result) {
                // The state stays empty if the result matches none of the three cases, and the
                // script then receives createDocCallback("").
                String state="";
                if (result==OnCheckAddListener.CheckResult.Cancel){
                    state = "Cancel";
                }else if(result==OnCheckAddListener.CheckResult.Success){
                    state = "Success";
                }else if(result==OnCheckAddListener.CheckResult.Failed){
                    state = "Failed";
                }

                final String finalState = state;
                //切回主线程
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.createDocCallback(\""+finalState+"\")");
                        }catch (Exception ex){
                            //error action
                        }
                    }
                });

                Log.d(TAG,state);
            }
        });
    }

    //Firestore删除数据
    public static void deleteDoc(){
        if(FirestoreCenter.getInstance().isLogin()==false){
            return;
        }

        // The delete outcome is ignored and the script is never told, so a script that needs
        // confirmation has to read the document again.
        FirestoreCenter.getInstance().deleteDoc(new OnDeleteDocListener() {
            @Override
            public void onDeleteDoc(boolean success) {

            }
        });
    }

    //JSONArray转ArrayList
    public static ArrayList getArrayValueByJSONArray(JSONArray jsonArray){
        // An empty array gives an empty list; if any element read throws JSONException, the method
        // returns null rather than a partial list.
        try {
            ArrayList arrayList = new ArrayList();
            for(int i=0;i<jsonArray.length();i++){
                arrayList.add(jsonArray.get(i));
            }
            return arrayList;
        }catch (JSONException e){
            return null;
        }
    }

    //JSONObject转Map，值按int读取
    public static Map<String,Object> getMapValueByJSONObject(JSONObject jsonObject){
        try {
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            Map<String, Object> value = new HashMap<String, Object>();
            while (iterator.hasNext()){
                key = iterator.next();
                // Every value must be readable by getInt; one value that is not makes it throw,
                // and the whole method returns null instead of a partial map.
                int v = jsonObject.getInt(key);
                value.put(key,v);
            }
            return value;
        }catch (JSONException e){
            return null;
        }
    }

    public static Map<String,Object> getMapValueByJsonStr(String jsonStr){
        Log.d(TAG,jsonStr);
        Map<String,Object> jsonValue = null;
        try {
            // fastjson returns a Map for object text; array or scalar text fails the cast inside
            // the try, so the caller sees null, the same as for unparsable text.
            jsonValue = (Map<String,Object>) JSON.parse(jsonStr);
        }catch (Exception e){

        }

        return jsonValue;
    }

    //Firestore增量更新数据
    public static void incrementUpdate(String jsonStr){
        // Like updateDoc below, this only logs its result, so the script is not told whether the
        // increment was stored.
        if(FirestoreCenter.getInstance().isLogin()==false){
            return;
        }

        Map<String,Object> jsonMapValue = getMapValueByJsonStr(jsonStr);
        if(jsonMapValue == null){
            return;
        }
        FirestoreCenter.getInstance().incrementUpdate(jsonMapValue, new OnUpdateDocListener() {
            @Override
            public void onUpdateDoc(boolean isSuccess,String error) {
                Log.d(TAG,"incrementUpdate = "+isSuccess);
            }
        });
    }

    //Firestore更新数据
    public static void updateDoc(final String key, String value){

        if(FirestoreCenter.getInstance().isLogin()==false){
            return;
        }

        FirestoreCenter.getInstance().updateDoc(key, value, new OnUpdateDocListener() {
            @Override
            public void onUpdateDoc(boolean isSuccess,String error) {
                Log.d(TAG,"updateDoc = "+isSuccess);
            }
        });
    }

    //Firestore Batch更新数据
    public static void updateDocByBatch(final String curAllData, String jsonStr){
        // The flag check stops new batch writes while a permission reload is pending, so local
        // data that the server rejected is not pushed again before the script reloads.
        if(FirestoreCenter.getInstance().isLogin()==false || FirestoreCenter.getInstance().getIsDeviceError()){
            Log.d(TAG,"isDeviceError return client");
            return;
        }
        // A null map means the JSON text could not be read as an object, and the call is dropped
        // without a callback.
        Map<String,Object> jsonMapValue = getMapValueByJsonStr(jsonStr);
        if(jsonMapValue == null){
            return;
        }
        FirestoreCenter.getInstance().updateDocByBatch(jsonMapValue, new OnUpdateDocListener() {
            @Override
            public void onUpdateDoc(boolean result,String error) {
                Log.d(TAG,"updateDocByBatch = "+result);
                //返回 PERMISSION_DENIED 时标记设备异常，并从服务器获取数据重新加载
                if(result || error.equals("") || error.contains("PERMISSION_DENIED")==false){
                    //切回主线程
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // curAllData is pasted into the call unquoted, so the script must
                                // pass it as text that is already a valid script expression, such
                                // as a JSON object literal.
                                Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.updateDocByBatchComplete("+String.valueOf(result)+","+curAllData+")");
                            }catch (Exception ex){
                                //error action
                            }
                        }
                    });
                }else{
                    // Only the first PERMISSION_DENIED starts a server reload. Later ones return
                    // here with no script callback until FirebaseLogout or a completed
                    // checkWaitForPendingWrites clears the flag.
                    if(FirestoreCenter.getInstance().getIsDeviceError()){
                        Log.d(TAG,"isDeviceError return java");
                        return;
                    }
                    // The flag is set before the fetch starts, so a second PERMISSION_DENIED
                    // arriving while the fetch runs takes the early return above instead of
                    // starting a second reload.
                    FirestoreCenter.getInstance().setIsDeviceError(true);
                    //从服务器获取数据
                    FirestoreCenter.getInstance().getDocumentInfo(new OnGetDocSnapshotListener() {
                        @Override
                        public void onGetDocSnapshot(DocumentSnapshot documentSnapshot) {
                            // If there is no snapshot or no data, info stays empty, and the script
                            // call becomes reloading() with no argument, whereas getDoc passes a
                            // literal null in the same case.
                            String retCallBackData = "";
                            if(documentSnapshot != null) {
                                Map<String, Object> cloudData = documentSnapshot.getData();
                                if(cloudData != null) {
                                    // JSONObject built from the Firestore map gives object text
                                    // that is placed straight into the script call as an object
                                    // literal.
                                    retCallBackData = new JSONObject(cloudData).toString();
                                }else{
                                    Log.d(TAG,"nulllll");
                                }
                            }else{
                                Log.d(TAG,"nulllll");
                            }

                            Log.d(TAG,"android reloadinging");
                            //切回主线程
                            final String info = retCallBackData;
                            AppActivity.app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.reloading("+info+")");
                                    }catch (Exception ex){
                                        //error action
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    //Firestore更新数据
    public static void setData(String jsonStr){
        if(FirestoreCenter.getInstance().isLogin()==false){
            return;
        }
        Map<String,Object> jsonMapValue = getMapValueByJsonStr(jsonStr);
        Log.d(TAG,"setData mapValue = "+jsonMapValue);
        if(jsonMapValue == null){
            return;
        }

        FirestoreCenter.getInstance().setData(jsonMapValue, new OnUpdateDocListener() {
            @Override
            public void onUpdateDoc(boolean isSuccess, String errorInfo) {
                Log.d(TAG,"setData = "+isSuccess);
                String callBackFuncName="";
                if (isSuccess) {
                    callBackFuncName = "talefun.SDKManager.fbManager.setDataCallback(true)";
                }else {
                    callBackFuncName = "talefun.SDKManager.fbManager.setDataCallback(false)";
                }

                //切回主线程
                final String finalCallBackFuncName = callBackFuncName;
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString(finalCallBackFuncName);
                        }catch (Exception ex){
                            //error action
                        }
                    }
                });
            }
        });
    }

    //Firestore获取数据
    public static void getDoc(){
        if(FirestoreCenter.getInstance().isLogin()==false){
            Log.d(TAG,"return");
            return;
        }
        Log.d(TAG,"获取远程数据成功");
        FirestoreCenter.getInstance().getDocumentInfo(new OnGetDocSnapshotListener() {
            @Override
            public void onGetDocSnapshot(DocumentSnapshot documentSnapshot) {
                // The literal text null is the default, so a missing document reaches the script
                // as getDocCallback(null, …) rather than as broken syntax.
                String retCallBackData = "null";
                if(documentSnapshot != null) {
                    Map<String, Object> cloudData = documentSnapshot.getData();
                    if(cloudData != null) {
                        retCallBackData = new JSONObject(cloudData).toString();
                    }
                }

                // Both ids are read on the listener's thread, before the post, and are wrapped in
                // double quotes in the call, while the document data is passed unquoted.
                String firebaseId = FirestoreCenter.getInstance().getLocalUserId();
                String facebookId = FBGameServiceBridge.getInstance().getFacebookID();
                final String data = retCallBackData;
                //切回主线程
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.getDocCallback("+data+",\""+firebaseId+"\",\""+facebookId+"\")");
                        }catch (Exception ex){
                            //error action
                        }
                    }
                });
            }
        });
    }

    //获取某一个key的数据，以json形式回传
    public static void getDocByKey(final String key){
        if(FirestoreCenter.getInstance().isLogin()==false){
            Log.d(TAG,"return");
            return;
        }
        Log.d(TAG,"获取远程数据成功"+key);
        FirestoreCenter.getInstance().getDocumentInfo(new OnGetDocSnapshotListener() {
            @Override
            public void onGetDocSnapshot(DocumentSnapshot documentSnapshot) {
                String userData = "null";
                if(documentSnapshot != null) {
                    Map<String, Object> cloudData = documentSnapshot.getData();
                    if(cloudData != null) {
                        // A key that is absent gives a null value, which fastjson writes as null,
                        // so the script receives getDocByKeyCallback("key", null).
                        Object value = cloudData.get(key);
                        Log.d(TAG,"getDocByKey value"+value);
                        // Serialising with fastjson keeps nested maps and lists as JSON text, so
                        // the value arrives in the script as an object, array or scalar literal.
                        userData = JSON.toJSONString(value);
                        Log.d(TAG,"getDocByKey userData"+userData);
                    }
                }

                final String finalUserData = userData;
                //切回主线程
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The key is quoted and the value is not, matching the way getDoc
                            // passes ids as strings and data as a literal.
                            Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.getDocByKeyCallback(\""+key+"\","+finalUserData+")");
                        }catch (Exception ex){
                            //error action
                        }
                    }
                });
            }
        });
    }

    //解绑
    public static void unlink(){
        if(FirestoreCenter.getInstance().isLogin()==false){
            return;
        }
        // unlinkComplete is sent whether or not the unlink succeeded, so the script has to check
        // state again if it needs the outcome.
        FirestoreCenter.getInstance().unlink(new OnDeleteDocListener() {
            @Override
            public void onDeleteDoc(boolean success) {
                //切回主线程
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.unlinkComplete()");
                        }catch (Exception ex){
                            //error action
                        }
                    }
                });
            }
        });
    }
}
