/*
 * Holds the shared state and lifecycle of one ad placement for one network: load and bid status,
 * prices, click and reward flags, and the events sent to AdUtil and AdManager. Network callbacks
 * drive it by calling adLoaded, adLoadFailed, the biddingRequest methods, adShowed, adClicked,
 * adRewarded and adClosed, which update the flags and notify the attached load or bidding
 * listener. onUpdateTimer enforces timeouts, but only after recordLoading or recordBidding has
 * raised mLoading or mRequestBidding. Most getters read through mAdInfoData and fall back to
 * empty, zero or false once onDestroy has cleared it.
 */
package com.evreNix.view.adView;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evreNix.AdManager;
import com.evreNix.data.AdInfoData;
import com.evreNix.data.DataInterface;
import com.evreNix.listener.OnAdLoadListener;
import com.evreNix.listener.OnBiddingRequestListener;
import com.evreNix.listener.OnCallbackListener;
import com.evreNix.utils.AdUtil;
import com.evreNix.utils.RewardVideoEnum;

import org.json.JSONObject;

public class AdViewBase extends ViewBase implements DataInterface
{
    /**
     * Starts at construction time and is reset by adLoaded; hasUsefulAd measures the ad's age in
     * milliseconds from it.
     */
    public long mLoadedTime = System.currentTimeMillis();
    public String scene = "unknown";
    /**
     * Set by adClicked so each load reports at most one click event; adLoaded clears it again.
     */
    public boolean mClicked = false;
    /**
     * True once adRewarded or adRewardFailed has reported an outcome for the current show; showAd
     * clears it, and adClosed reads it to decide whether to send a FAILED notice.
     */
    public boolean mCallReward = false;
    /**
     * Placement key passed to AdManager.loadAd_ when a full-screen ad closes; it stays empty until
     * setPlace is called.
     */
    public String place = "";
    /**
     * Ad id reported by the last bidding result; when non-empty it takes precedence over the
     * configured id in getAdId.
     */
    public String mRealId = "";
    public String mChannelName = "";
    /**
     * Tick counters for the load and bid timeouts in onUpdateTimer; recordLoading and
     * recordBidding zero them, and each is zeroed again when its timeout fires.
     */
    public long mLoadingSpendTime = 0;
    public long mBiddingSpendTime = 0;
    public boolean mLoading;
    public boolean mRequestBidding;
    /**
     * Kept as the string "true" or "false" and compared with "true".equals, so any other value
     * counts as not ready.
     */
    public String mAdReady;
    public AdInfoData mAdInfoData;
    public OnAdLoadListener mAdLoadListener;
    public OnBiddingRequestListener mBiddingListener;
    /**
     * -1 means the network has reported no price yet, so getPrice falls back to the configured
     * price.
     */
    public double mRealPrice = -1;
    /**
     * -1 means no bid result, so getLoadPrice uses the configured price; biddingRequestError sets
     * it to 0 and biddingRequestSuccess sets it to the bid.
     */
    public double mCachePrice = -1;
    public double mDynamicPrice=-1;
    /**
     * Incremented by increaseCurrentTryCacheTimes and reset by adLoaded after a successful load.
     */
    public int m_currentTryCacheTimes = 0;
    public int subLoaderName;
    /**
     * Cached result of isBidding; nothing in this class sets it back to false.
     */
    public boolean isBidding = false;

    /**
     * Re-armed by adLoaded when the banner is not showing, and cleared by showAd after it sends
     * the show event.
     */
    public boolean isTracking=true;//是否在追踪广告显示，目前只有banner会用到


    /**
     * Starts not loading, not bidding and not ready; data is the placement config that most
     * getters delegate to, and a non-empty name takes precedence over getName in getChannelName.
     */
    public AdViewBase(@NonNull AdInfoData data, String name)
    {
        mLoading = false;
        mRequestBidding = false;
        mAdReady = "false";
        mAdInfoData = data;
        mChannelName = name;
    }
    /**
     * Picks the load timeout in timer ticks: rewardvideo and interstitialvideo use
     * AdUtil.mVideoLoadWaitingTime, every other type uses AdUtil.mAdLoadWaitingTime.
     */
    private long getWaitingTime(){
        String sType = getAdType();
        if("rewardvideo".equals(sType) || "interstitialvideo".equals(sType)){
            return AdUtil.mVideoLoadWaitingTime;
        }else{
            return AdUtil.mAdLoadWaitingTime;
        }
    }

    /**
     * Returns true once the flag is set; otherwise it parses getAdId() as a JSON object, and a
     * parse failure leaves the flag false, so a non-JSON id is parsed again on every call.
     */
    public boolean isBidding() {
        if(!isBidding) {
            // an ad id that parses as JSON marks a bidding placement
            try {
                new JSONObject(this.getAdId());
                isBidding = true;
            } catch (Exception ee) {

            }
        }
        return isBidding;
    }

    private boolean isRequestBidding()
    {
        return mRequestBidding;
    }

    /**
     * The click, reward and show senders skip their event when mInsActivity is null; the pre-show
     * sender has no such check.
     */
    private void sendClickdEvent()
    {
        if(mInsActivity!=null) {
            AdUtil.sendClickAdEvent(mInsActivity, getEventType(), getChannelName(), getAdId(), getScene(), getDynamicPrice());
        }
    }

    private void sendPreShowedEvent()
    {
        AdUtil.sendPreShowEvent(getEventType(), getChannelName(), getAdId(), getScene(), getDynamicPrice());
    }

    private void sendRewardEvent()
    {
        if(mInsActivity!=null) {
            AdUtil.sendRewardAdEvent(mInsActivity, getEventType(), getChannelName(), getAdId(), getScene(), getDynamicPrice());
        }
    }

    private void sendShowAdEvent()
    {
        if(mInsActivity!=null) {
            AdUtil.sendShowAdEvent(mInsActivity, getEventType(), getChannelName(), getAdId(), getScene(), getDynamicPrice());
        }
    }

    /**
     * Only the first click after a load sends the click event; later clicks just leave mClicked
     * true.
     */
    public final void adClicked()
    {
        if(!mClicked){
            sendClickdEvent();
        }
        mClicked = true;
    }

    /**
     * Sends a reward FAILED notice when a rewardvideo closes before adRewarded or adRewardFailed
     * has set mCallReward, then marks the ad spent and, for rewardvideo, interstitial and open,
     * asks AdManager to load the next one for place.
     */
    public final void adClosed()
    {
        if(!mCallReward && "rewardvideo".equals(this.getAdType())){
            AdManager.rewardVideoNotice(RewardVideoEnum.FAILED);
        }
        mAdReady = "false";
        if("rewardvideo".equals(this.getAdType()) || "interstitial".equals(this.getAdType()) || "open".equals(this.getAdType())) {
            AdManager.loadAd_(place);//重新缓存广告
        }
    }

    /**
     * Readiness and the loading flag are cleared before the listener is notified, so the listener
     * already sees the failed state; banners also report "false" to AdManager.
     */
    public void adLoadFailed()
    {
        mAdReady = "false";
        this.mLoading = false;
        if (mAdLoadListener != null)
        {
            mAdLoadListener.onLoadFailed(this);
        }
        if ("banner".equals(this.getAdType()))
        {
            AdManager.bannerLoaded("false");
        }
    }

    /**
     * Records the load time for hasUsefulAd, marks the ad ready, and clears the loading, click and
     * retry state before any listener runs.
     */
    public void adLoaded()
    {
        mLoadedTime = System.currentTimeMillis();
        mAdReady = "true";
        this.mLoading = false;
        mClicked = false;
        this.resetCurrentTryCacheTimes();
        if (mAdLoadListener != null)
        {
            mAdLoadListener.onLoaded(this);
        }
        if ("rewardvideo".equals(this.getAdType()))
        {
            AdManager.rewardVideoNotice(RewardVideoEnum.READY);
        }
        if ("banner".equals(this.getAdType()))
        {
            AdManager.bannerLoaded("true");
            // isBannerShowing returns false in this class, so here tracking is re-armed and the
            // next showAd with params sends the show event; when it returns true the event is sent
            // right away.
            if(isBannerShowing()){
                sendShowAdEvent();
            }else{
                isTracking = true;
            }
        }
    }
    public void adLoaded(boolean withEvent)
    {
        if(withEvent){
            sendLoadedEvent();
        }
        this.adLoaded();
    }
    /**
     * Only the full-screen types interstitial, rewardvideo and open send a pre-show event.
     */
    public final void adPreShowed(){
        if("interstitial".equals(this.getAdType()) || "rewardvideo".equals(this.getAdType()) || "open".equals(this.getAdType())){
            sendPreShowedEvent();
        }
    }
    private void sendLoadedEvent(){

    }

    /**
     * Setting mCallReward here keeps a later adClosed from sending a second FAILED notice.
     */
    public final void adRewardFailed()
    {
        mCallReward = true;
        AdManager.rewardVideoNotice(RewardVideoEnum.FAILED);
    }

    /**
     * Marks the reward as delivered so adClosed sends no FAILED notice, then announces completion
     * and sends the reward event.
     */
    public final void adRewarded()
    {
        mCallReward = true;
        AdManager.rewardVideoNotice(RewardVideoEnum.COMPLETED);
        sendRewardEvent();
    }

    public final void adShowed()
    {
        sendShowAdEvent();
    }

    /**
     * A bidding error records a price of 0, so getLoadPrice returns 0 instead of the configured
     * price, and the bidding listener gets onFailed.
     */
    public final void biddingRequestError(String realId)
    {
        mRequestBidding = false;
        mCachePrice = 0;
        mRealId = realId;
        if (mBiddingListener != null)
        {
            mBiddingListener.onFailed(this);
        }
    }

    public void failedToBiding(){

    }

    /**
     * Handled as a no-bid result: the cache price goes back to -1 so getLoadPrice falls back to
     * the configured price, and the listener's onFailed is called.
     */
    public final void biddingRequestNormal(String realId)
    {
        mRequestBidding = false;
        mCachePrice = -1;
        mRealId = realId;
        if (mBiddingListener != null)
        {
            mBiddingListener.onFailed(this);
        }
    }

    /**
     * The listener sees mCachePrice already set; isBidding is forced true only when a listener is
     * attached, while the bid event is sent either way.
     */
    public final void biddingRequestSuccess(String realId, double cachePrice)
    {
        mRequestBidding = false;
        mCachePrice = cachePrice;
        mRealId = realId;
        if (mBiddingListener != null)
        {
            isBidding = true;
            mBiddingListener.onSuccess(this);
        }
        sendBidAdEvent(cachePrice);
    }

    /**
     * Prefers the id from the last bidding result; getOriginAdId ignores it and reads the config
     * directly.
     */
    @Override
    public final String getAdId()
    {
        if (!TextUtils.isEmpty(mRealId))
        {
            return mRealId;
        }
        else
        {
            if(mAdInfoData==null){
                return "";
            }
            return mAdInfoData.getAdId();
        }
    }

    @Override
    public final String getAdType()
    {
        if(mAdInfoData==null){
            return "";
        }
        return mAdInfoData.getAdType();
    }

    /**
     * Falls back to the config name from getName when no channel name was given or it is empty.
     */
    public final String getChannelName()
    {
        if (TextUtils.isEmpty(mChannelName))
        {
            return this.getName();
        }
        return mChannelName;
    }

    public final int getDelayToNextCache()
    {
        return AdUtil.mDelayToNextCache;
    }

    /**
     * Maximum age in milliseconds before hasUsefulAd drops a loaded ad; some types share another
     * type's value, e.g. open uses the interstitial value, ingame the video value, and unknown
     * types the banner value.
     */
    public final long getDiscardTime()
    {
        switch (this.getAdType())
        {
            case "banner":return AdUtil.mDiscardBanner;
            case "interstitial":return AdUtil.mDiscardInterstitial;
            case "native":return AdUtil.mDiscardNative;
            case "native_menu":return AdUtil.mDiscardMenu;
            case "rewardvideo":return AdUtil.mDiscardRewardVideo;
            case "interstitialvideo":return AdUtil.mDiscardVideo;
            case "ingame":return AdUtil.mDiscardVideo;
            case "open":return AdUtil.mDiscardInterstitial;
            default:return AdUtil.mDiscardBanner;
        }
    }

    /**
     * Uses the config's dynamic price when it is above -1, so 0 counts as set; otherwise getPrice.
     * Example: dynamic price -1 and mRealPrice 3.2 give 3.2.
     */
    @Override
    public double getDynamicPrice(){
        if(this.mAdInfoData != null && this.mAdInfoData.getDynamicPrice()>-1){
            return this.mAdInfoData.getDynamicPrice();
        }else {
            return this.getPrice();
        }
    }

    /**
     * Maps the ad type to the short code sent with every event; unknown types share the banner
     * code.
     */
    public final String getEventType()
    {
        switch (this.getAdType())
        {
            case "banner":return "a2";
            case "interstitial":return "a1";
            case "native":return "a3";
            case "native_menu":return "a4";
            case "rewardvideo":return "a5";
            case "interstitialvideo":return "a6";
            case "ingame":return "a7";
            case "open":return "a8";
            default:return "a2";
        }
    }

    /**
     * Example: after biddingRequestSuccess with 1.8 it returns 1.8; after biddingRequestNormal
     * sets -1 it returns the configured price, or 0 with no config.
     */
    public double getLoadPrice()
    {
        if (mCachePrice >= 0)
        {
            return mCachePrice;
        }
        else
        {
            return mAdInfoData == null ? 0 : mAdInfoData.getPrice();
        }
    }

    @Override
    public final String getLoaderName()
    {
        if(mAdInfoData==null){
            return "";
        }
        return mAdInfoData.getLoaderName();
    }

    @Override
    public final String getName()
    {
        if(mAdInfoData ==null){
            return "";
        }
        return mAdInfoData.getName();
    }

    public final String getOriginAdId()
    {
        if(mAdInfoData==null){
            return "";
        }
        return mAdInfoData.getAdId();
    }

    /**
     * A network price of 0 or more wins; otherwise the configured price, or 0 after onDestroy.
     */
    @Override
    public double getPrice()
    {
        if (mRealPrice >= 0)
        {
            return mRealPrice;
        }
        else
        {
            return mAdInfoData == null ? 0 : mAdInfoData.getPrice();
        }
    }
    public String getScene()
    {
        return scene;
    }

    @Override
    public String getSubLoaderName()
    {
        // Turns the config's sub loader value into a string, using "0" once the config is gone.
        return mAdInfoData==null?"0":("" + mAdInfoData.getSubLoaderName());
    }

    public final int getTryCacheTimes()
    {
        return AdUtil.mTryCacheTimes;
    }

    @Override
    public final int getWeight()
    {
        return mAdInfoData == null ? 0 : mAdInfoData.getWeight();
    }

    /**
     * Useful only while ready and no older than getDiscardTime; an expired or unready ad is also
     * marked not ready. Example: loaded 40000 ms ago with a discard time of 30000 returns false
     * and sets mAdReady to "false".
     */
    public boolean hasUsefulAd()
    {
        if ("true".equals(this.isReady()) && System.currentTimeMillis() - mLoadedTime <= this.getDiscardTime())
        {
            return true;
        }
        mAdReady = "false";
        return false;
    }

    public final void increaseCurrentTryCacheTimes()
    {
        m_currentTryCacheTimes += 1;
    }

    @Override
    public final boolean isAvailable()
    {
        return mAdInfoData != null ? mAdInfoData.isAvailable() : false;
    }

    public boolean isBannerShowing(){
        return false;
    }

    public final boolean isLoading()
    {
        return this.mLoading;
    }

    public String isReady()
    {
        return mAdReady;
    }

    /**
     * In this class loading fails at once through adLoadFailed, which clears mLoading and notifies
     * the load listener.
     */
    public void loadAd()
    {
        this.adLoadFailed();
    }

    /**
     * Writes to the log only when AdUtil.debug is set, with the tag appended to a fixed prefix.
     */
    public final void logMessage(String tag, int errorCode, String message)
    {
        if (AdUtil.debug)
        {
            Log.i("===>>>>===:" + tag, "" + errorCode + ":" + message);
        }
    }
    
	/**
	 * Drops the config after the superclass cleanup; the null-checked getters then return their
	 * empty defaults.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
        mAdInfoData = null;
	}
	
	/**
	 * Example: with a waiting time of 10, the 11th tick after recordLoading fails the load,
	 * because the check is strictly greater. The bid timeout fires on the 6th tick after
	 * recordBidding and reports biddingRequestError with the current ad id.
	 */
	@Override
	public void onUpdateTimer()
	{
		super.onUpdateTimer();
        // loading and bidding timeouts are counted in timer ticks
        if(this.isLoading())
        {
            this.mLoadingSpendTime += 1;
            if(mLoadingSpendTime > getWaitingTime())
            {
                this.adLoadFailed();
                mLoadingSpendTime = 0;
            }
        }
        if(this.isRequestBidding())
        {
            this.mBiddingSpendTime += 1;
            if(mBiddingSpendTime > 5)
            {
                biddingRequestError(getAdId());
                mBiddingSpendTime = 0;
            }
        }
	}

    /**
     * Arms the bid timeout in onUpdateTimer and restarts its tick count.
     */
    public final void recordBidding()
    {
        this.mRequestBidding = true;
        this.mBiddingSpendTime = 0;
    }

    /**
     * Raises mLoading so onUpdateTimer counts toward the load timeout, restarting from zero.
     */
    public final void recordLoading()
    {
        this.mLoading = true;
        this.mLoadingSpendTime = 0;
    }

    public void setPlace(String place)
    {
        this.place = place;
    }

    public void setScene(String scene)
    {
        this.scene = scene;
    }

    public final void resetCurrentTryCacheTimes()
    {
        m_currentTryCacheTimes = 0;
    }

    @Override
    public boolean shouldCover()
    {
        return this.mAdInfoData == null ? false : this.mAdInfoData.shouldCover();
    }

    public void hideAd(){

    }
    /**
     * Clears mCallReward for the new show. A banner sends its show event once per load, only when
     * params is non-null and tracking is armed, and isTracking then stays false until adLoaded
     * re-arms it.
     */
    public void showAd(Object[] params)
    {
        mCallReward = false;
        if("banner".equals(getAdType()) && params!=null && isTracking){
            isTracking = false;//已经统计了，就不重复统计啦
            sendShowAdEvent();
        }
    }

    /**
     * In this class this reports a no-bid result at once, which resets the cache price and calls
     * the bidding listener's onFailed.
     */
    public void requestBidding()
    {
        this.biddingRequestNormal("");
    }

    /**
     * Skipped when mInsActivity is null, like the other event senders.
     */
    public final void sendBidAdEvent(double cachePrice)
    {
        if(mInsActivity!=null) {
            AdUtil.sendBidAdEvent(mInsActivity, getEventType(), getChannelName(), getAdId(), cachePrice);
        }
    }

    public void sendRequestEvent(){

    }

    public final void setAdLoadListener(OnAdLoadListener listener)
    {
        mAdLoadListener = listener;
    }

    public final void setBiddingRequestListener(OnBiddingRequestListener listener)
    {
        this.mBiddingListener = listener;
    }

    /**
     * Runs the callback immediately; this class shows no mask.
     */
    public final void showMaskBeforeAd(OnCallbackListener listener)
    {
        if(listener != null)
        {
            listener.onCallback();
        }
    }

    /**
     * Splits on a literal '$' and returns the pieces when there are at least size of them, else a
     * new array of size nulls. Example: "a$b$c" with size 2 gives [a, b, c], and with size 4 gives
     * four nulls.
     */
    public String[] spiltID(int size, String reqId)
    {
        String string_arr[] = reqId.split("\\$");
        if(string_arr != null && string_arr.length >= size)
        {
            return string_arr;
        }
        return new String[size];
    }

}
