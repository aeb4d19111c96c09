/*
 * Wraps Firebase Authentication and Cloud Firestore around a single user document, the one in
 * collection mCollectionName whose id is the signed-in user's uid. getInstance lazily builds one
 * shared object, and init caches the Firestore and Auth handles plus any already signed-in user,
 * copying that user's uid into the static mDocumentName. The login methods refresh the cached user
 * and mDocumentName, and logout clears them. Every document read or write addresses
 * collection(mCollectionName).document(mDocumentName), so these calls only reach the player's
 * document once a uid has been set. Results come back asynchronously through the dao listener
 * interfaces, called from task completion callbacks.
 */
package org.cocos2dx.javascript.firestore;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.firestore.dao.OnCheckAddListener;
import org.cocos2dx.javascript.firestore.dao.OnCheckSnapshotListener;
import org.cocos2dx.javascript.firestore.dao.OnDeleteDocListener;
import org.cocos2dx.javascript.firestore.dao.OnGetDocSnapshotListener;
import org.cocos2dx.javascript.firestore.dao.OnLinkErrorListener;
import org.cocos2dx.javascript.firestore.dao.OnLoginListener;
import org.cocos2dx.javascript.firestore.dao.OnLogoutListener;
import org.cocos2dx.javascript.firestore.dao.OnUpdateDocListener;

public class FirestoreCenter {
    public static final String TAG = "shern FirestoreCenter";

    /**
     * No method here reassigns it, so every document operation targets this collection.
     */
    private static String mCollectionName = "users"; //預設為玩家
    /**
     * Static and shared by all instance methods as the target document id; it is empty until init
     * finds a user or a login succeeds, and it becomes empty again after logout.
     */
    public static String mDocumentName = ""; //預設為空字串

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FirestoreCenter mInstance;

    /**
     * Returns the SDK default instance directly, so it works even before getInstance has run init.
     */
    public static FirebaseFirestore getFirebaseFirestore() {
        return FirebaseFirestore.getInstance();
    }

    /**
     * init runs only when the object is first created; later calls return the same object without
     * re-reading the current user.
     */
    public static FirestoreCenter getInstance() {
        if (mInstance == null) {
            mInstance = new FirestoreCenter();
            mInstance.init();
        }
        return mInstance;
    }

    /**
     * Exposes the same static uid that the document methods use, so callers see "" before login
     * and after logout.
     */
    public static String getLocalUserId() {
        return mDocumentName;
    }

    public FirebaseFirestore mFirebaseFirestore;
    private FirebaseAuth mAuth;
    private FirebaseUser mFirebaseUser;

    /**
     * Each handle is assigned only when still null, so repeated calls keep existing values;
     * mDocumentName is set here only when FirebaseAuth already holds a signed-in user, such as a
     * persisted session.
     */
    public void init() {
        if (mFirebaseFirestore == null) {
            //init firebase firestore
            mFirebaseFirestore = FirebaseFirestore.getInstance();
        }
        if(mAuth == null) {
            mAuth = FirebaseAuth.getInstance();
        }
        if (mFirebaseUser == null) {
            mFirebaseUser  = FirebaseAuth.getInstance().getCurrentUser();
            if(mFirebaseUser != null) {
                mDocumentName = mFirebaseUser.getUid();
            }
        }
    }

    /**
     * Maps the read to a boolean: true only when the read succeeded and the document exists, so a
     * failed read and a missing document both report false; with no Firestore handle the listener
     * is never called.
     */
    public void checkDocExist(Source source, OnCheckSnapshotListener l) {
        if (mFirebaseFirestore == null) return;
        getDocumentInfo(source, (documentSnapshot) -> {
            if (documentSnapshot != null && documentSnapshot.exists()) {
                l.onCheckSnapshot(true);
            } else {
                l.onCheckSnapshot(false);
            }
        });
    }

    /**
     * Reports exactly one of Failed, Exist, Success or Cancel per call, and only writes when the
     * server confirms the document is absent.
     */
    public void createDoc(OnCheckAddListener l) {

        // Guards against an empty id, for example before any login, where there is no uid to name
        // the document.
        if (mCollectionName.isEmpty() || mDocumentName.isEmpty()) {
            l.onCheckAdd(OnCheckAddListener.CheckResult.Failed);
            Log.e(TAG, "createDoc args error.");
            return;
        }
        // Writing an empty map with merge creates a document with no fields and would leave
        // existing fields untouched.
        Map<String, Object> data = new HashMap<>();

        // Reads from the server so that an empty offline cache is not taken as "document missing".
        // A failed read reports Failed rather than counting as a missing document.
        getDocumentInfo(com.google.firebase.firestore.Source.SERVER, (snapshot) -> {
            if (snapshot == null) {
                l.onCheckAdd(OnCheckAddListener.CheckResult.Failed);
            } else if (snapshot.exists()) {
                Log.d(TAG, String.format("UID: %s is exist, you cant add anymore.", mDocumentName));
                l.onCheckAdd(OnCheckAddListener.CheckResult.Exist);
            } else {
                mFirebaseFirestore.collection(mCollectionName).document(mDocumentName).
                        set(data, SetOptions.merge()).
                        addOnSuccessListener(aVoid -> {
                            l.onCheckAdd(OnCheckAddListener.CheckResult.Success);
                            Log.e(TAG, "createDoc success");
                        }).
                        addOnCanceledListener(() -> {
                            l.onCheckAdd(OnCheckAddListener.CheckResult.Cancel);
                            Log.e(TAG, "createDoc cancel");
                        }).
                        addOnFailureListener(e -> {
                            Log.e(TAG, "createDoc failed: " + e.getMessage());
                            l.onCheckAdd(OnCheckAddListener.CheckResult.Failed);
                        });
            }
        });
    }

    public void deleteDoc(OnDeleteDocListener l) {
        if (mFirebaseFirestore == null) return;
        mFirebaseFirestore.collection(mCollectionName).document(mDocumentName).
                delete().
                addOnSuccessListener(aVoid -> l.onDeleteDoc(true)).
                addOnFailureListener(e -> {
                    l.onDeleteDoc(false);
                });
    }

    /**
     * On success the listener gets the snapshot, which may describe a missing document (exists()
     * false); on failure it gets null, so callers must check both cases.
     */
    public void getDocumentInfo(Source docSource, OnGetDocSnapshotListener l) {
        if (mFirebaseFirestore == null) return;
        DocumentReference docRef = mFirebaseFirestore.collection(mCollectionName).document(mDocumentName);
        docRef.get(docSource).
                addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        l.onGetDocSnapshot(document);
                        return;
                    }
                    l.onGetDocSnapshot(null);
                });
    }

    /**
     * Same contract as the Source overload, but uses the SDK's default source choice and logs the
     * snapshot.
     */
    public void getDocumentInfo(OnGetDocSnapshotListener l) {
        if (mFirebaseFirestore == null) return;
        DocumentReference docRef = mFirebaseFirestore.collection(mCollectionName).document(mDocumentName);
        docRef.get().
                addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        Log.d(TAG, "document = " + document);
                        l.onGetDocSnapshot(document);
                        return;
                    }
                    l.onGetDocSnapshot(null);
                });
    }

    /**
     * A single-field update: Firestore rejects update() on a missing document, so this fails until
     * createDoc or setData has created it, and the error message is passed to the listener.
     */
    public void updateDoc(@NonNull String key, @NonNull Object value, OnUpdateDocListener l) {
        if (mFirebaseFirestore == null) return;
        mFirebaseFirestore.collection(mCollectionName).document(mDocumentName).
                update(key, value).
                addOnSuccessListener(aVoid -> {
                    l.onUpdateDoc(true, "");
                }).
                addOnFailureListener(e -> {
                    l.onUpdateDoc(false, e.getMessage());
                    Log.e(TAG, String.format("update doc=%s key=%s value=%s failed, because: %s", mDocumentName, key, value.toString(), e.getMessage()));
                });
    }

    /**
     * set with merge creates the document if needed and only overwrites the keys present in the
     * map, leaving other fields as they are; the listener gets true or the exception message.
     */
    public void incrementUpdate(Map<String, Object> map, OnUpdateDocListener l) {
        if (mFirebaseFirestore == null) return;
        // Use set() and SetOptions.merge()
        mFirebaseFirestore.collection(mCollectionName).document(mDocumentName)
                .set(map, SetOptions.merge()).
                addOnCompleteListener(task -> {
                    if(task.isSuccessful()) {
                        //success code
                        l.onUpdateDoc(true, "");
                    } else {
                        //fail code
                        l.onUpdateDoc(false, task.getException().getMessage());
                    }
                });
    }

    /**
     * Queues one update per entry whose value is non-null and commits them as one atomic batch, so
     * either all apply or none do; for example {"coin": 10, "name": null} commits only coin, so
     * this cannot set a field to null.
     */
    public void updateDocByBatch(@NonNull Map<String, Object> map, OnUpdateDocListener l) {
        if(mFirebaseFirestore == null) {
            // Unlike most methods here, a missing Firestore handle still calls the listener, with
            // an empty message.
            l.onUpdateDoc(false, "");
            Log.d(TAG, "updateDocByBatch fail");
            return;
        }
        DocumentReference docRef = mFirebaseFirestore.collection(mCollectionName).document(mDocumentName);
        WriteBatch batch = mFirebaseFirestore.batch();
        if (docRef != null && batch != null) {
            for(String key : map.keySet()) {
                Object value = map.get(key);
                if(value != null) {
                    batch.update(docRef, key, value);
                }
            }

            // A commit fails as a whole if any queued update fails, for example when the document
            // does not exist yet.
            batch.commit().
                    addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            l.onUpdateDoc(true, "");
                            Log.d(TAG, "updateDocByBatch success");
                        } else {
                            l.onUpdateDoc(false, task.getException().getMessage());
                            Log.d(TAG, "updateDocByBatch fail" + task.getException().getMessage());
                            Log.d(TAG, "updateDocByBatch fail" + task.getException().getMessage().hashCode());
                        }
                    });
        } else {
            l.onUpdateDoc(false, "");
            Log.d(TAG, "updateDocByBatch fail");
        }
    }

    /**
     * Reads first because update() needs an existing document: an existing document is updated
     * directly, otherwise an empty document is merged in and then updated, so up to three chained
     * async steps end in one listener call.
     */
    public void setData(@NonNull Map<String, Object> map, OnUpdateDocListener l) {
        DocumentReference docRef = mFirebaseFirestore.collection(mCollectionName).document(mDocumentName);
        docRef.get().
                addOnCompleteListener(task -> {
                    if(task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        if(document.exists()) {
                            docRef.update(map).
                                    addOnCompleteListener(t -> {
                                        if(t.isSuccessful()) {
                                            l.onUpdateDoc(true, "");
                                        } else {
                                            l.onUpdateDoc(false, t.getException().getMessage());
                                        }
                                    });
                        } else {
                            // Create an empty document first, then update it
                            Map<String, Object> data = new HashMap<>();
                            // Merging an empty map creates the document without fields so that the
                            // following update() has a target.
                            docRef.set(data, SetOptions.merge()).
                                    addOnCompleteListener(t -> {
                                        if(t.isSuccessful()) {
                                            docRef.update(map).
                                                    addOnCompleteListener(tt -> {
                                                        if(tt.isSuccessful()) {
                                                            l.onUpdateDoc(true, "");
                                                        } else {
                                                            l.onUpdateDoc(false, tt.getException().getMessage());
                                                        }
                                                    });
                                        } else {
                                            // This failure path passes an empty message rather
                                            // than the exception text.
                                            l.onUpdateDoc(false, "");
                                        }
                                    });
                        }
                    } else {
                        Log.d(TAG, "setdata fail = " + task.getException().getMessage());
                        l.onUpdateDoc(false, task.getException().getMessage());
                    }
                });
    }

    /**
     * Needs an already cached user; without one it returns without calling either listener.
     * Linking keeps the current uid, and if linking fails, signing in switches to whichever user
     * owns the Facebook account, so mDocumentName can change to a different uid. One call can
     * invoke el.onError and then l.onLogin.
     */
    public void loginWithFacebook(@NonNull AccessToken token, @NonNull OnLoginListener l, @NonNull OnLinkErrorListener el) {
        if(mFirebaseUser == null) {
            return;
        }

        // Builds the Firebase credential from the Facebook access token string; the same
        // credential is reused by the fallback sign-in.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mFirebaseUser.linkWithCredential(credential).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // 使用者現在可以登入其 Firebase 帳戶
                mFirebaseUser = mAuth.getCurrentUser();
                mDocumentName = mFirebaseUser.getUid();
                Log.d(TAG, "uid = " + mDocumentName);
                l.onLogin(true);
            } else {
                String e = task.getException().getMessage();
                int hashCode = task.getException().hashCode();
                Log.d(TAG, "login firebase from facebook failed: " + e);
                Log.d(TAG, "login firebase from facebook failed hashCode: " + hashCode);

                // Linking failed: report it, then sign in with the credential instead
                el.onError(e);

                // Fallback path: after el has been told about the link error, the result of this
                // sign-in decides what l reports.
                mAuth.signInWithCredential(credential).
                        addOnCompleteListener(task1 -> {
                            if (task1.isSuccessful()) {
                                // 使用者現在可以登入其 Firebase 帳戶
                                mFirebaseUser = mAuth.getCurrentUser();
                                mDocumentName = mFirebaseUser.getUid();
                                Log.d(TAG, "uid = " + mDocumentName);
                                l.onLogin(true);
                            } else {
                                String errorMessage = task1.getException().getMessage();
                                Log.d(TAG, "login firebase from facebook failed: " + e);
                                l.onLogin(false);
                            }
                        });
            }
        });
    }

    /**
     * Uses mAuth directly, so init must have run through getInstance first; onLogin is called once
     * from the completion listener, while the failure listener only logs.
     */
    public void loginWithCustomToken(String token, @NonNull OnLoginListener l) {
        Log.d(TAG, "loginWithCustomToken start");
        mAuth.signInWithCustomToken(token).
                addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        mFirebaseUser = mAuth.getCurrentUser();
                        mDocumentName = mFirebaseUser.getUid();
                        Log.d(TAG, "uid = " + mDocumentName);

                        l.onLogin(true);
                    } else {
                        Log.d(TAG, "login firebase from signInWithCustomToken complete failed: " + task.getException().getMessage());
                        l.onLogin(false);
                    }
                }).
                addOnFailureListener(e -> {
                    Log.d(TAG, "login firebase from signInWithCustomToken fail failed");
                });
    }

    /**
     * Static counter shared by every unlink call; a second unlink started before the first
     * finishes would overwrite it.
     */
    public static int unlinkCount = 0;
    /**
     * Lists the providers from FirebaseAuth's current user but unlinks them from the cached
     * mFirebaseUser; the listener fires once every unlink task has completed, whether each
     * succeeded or failed.
     */
    public void unlink(@NonNull OnDeleteDocListener l) {
        if(mFirebaseUser != null) {
            //取出使用者所有登入的驗證提供者
            FirebaseUser user = mAuth.getCurrentUser();

            List<String> unlinkProviderIdList = new ArrayList<>();
            for (UserInfo info : user.getProviderData()) {
                String providerId = info.getProviderId();
                Log.d(TAG, "unlink providerId: " + providerId);

                // Skips null or empty provider ids so the counter matches the number of unlink
                // calls actually issued.
                if(providerId != null && !providerId.equals("")) {
                    unlinkProviderIdList.add(providerId);
                }
            }

            //用unlinkCount紀錄要解綁的provider個數
            //每解除綁定一個時就將此變數減一
            //減到0的時候表示都已經解除綁定了

            unlinkCount = unlinkProviderIdList.size();
            // Example: two providers set the counter to 2; the first completion lowers it to 1,
            // and the second lowers it to 0 and reports true.
            if(unlinkCount > 0) {
                for (int index = 0; index < unlinkProviderIdList.size(); index++) {
                    String providerId = unlinkProviderIdList.get(index);
                    mFirebaseUser.unlink(providerId).
                            addOnCompleteListener(task -> {
                                unlinkCount--;
                                if (unlinkCount == 0) {
                                    Log.d(TAG, "unlink complete unlinkCount: " + unlinkCount);
                                    l.onDeleteDoc(true);
                                }
                            });
                }
            }else {
                // With no providers to unlink there are no callbacks to wait for, so success is
                // reported immediately.
                l.onDeleteDoc(true);
            }
        }
        else {
            // Without a cached user nothing is unlinked and false is reported.
            l.onDeleteDoc(false);
        }
    }

    /**
     * Signs out and clears the cached user and uid so isLogin turns false; with no cached user it
     * skips signOut and reports false.
     */
    public void logout(OnLogoutListener l) {
        if(mFirebaseUser != null) {
            mAuth.signOut();
            mFirebaseUser = null;
            mDocumentName = "";

            l.onLogout(true);
        }
        else {
            l.onLogout(false);
        }
    }

    /**
     * Accepts activity results and ignores them; no state changes here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Static flag with plain accessors; nothing else in this class reads or changes it.
     */
    public static boolean mIsDeviceError = false;

    public static boolean getIsDeviceError() {
        return mIsDeviceError;
    }

    public static void setIsDeviceError(boolean isDeviceError) {
        mIsDeviceError = isDeviceError;
    }

    /**
     * Checks the cached user rather than asking FirebaseAuth again, so it reflects what init, the
     * login methods and logout last stored.
     */
    public boolean isLogin() {
        return mFirebaseUser != null ? true : false;
    }
}
