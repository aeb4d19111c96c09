/*
 * Shows a header-bid Audience Network native ad inside the menu layout, with a second ad always
 * loading as a spare. Each NativeMenuHolder asks BiddingHelper for bids and sorts them by price.
 * It reports the win and loads the top bid's payload, or loads the plain id when bidding fails.
 * Its load callback goes to mHolderListener, which on the UI thread promotes the spare when no ad
 * is current, or when a bidding current ad is outbid. showAd binds the current holder through
 * updateNativeMenuAdData. Both holders share the outer mRequestBidding flag, so only one bid
 * request runs at a time.
 */
package com.evreNix.view.adView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evreNix.BiddingHelper;
import com.evreNix.data.AdInfoData;
import com.evreNix.utils.AdStorage;
import com.evreNix.utils.AdUtil;
import com.evreNix.view.widget.MyScrollText;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.internal.plugin.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps two holders: the current one, whose ad is bound to the menu view, and the next one, which
 * loads in the background. Showing swaps them once the next one is ready and reloads whichever ends
 * up in the next slot.
 */
public class FacebookNativeMenu extends AdViewBase {

    /**
     * Holder whose ad is bound to mNativeMenuAdView. It stays null until mHolderListener promotes
     * the first loaded spare, because init only creates the spare.
     */
    public NativeMenuHolder mCurrentNativeHolder;
    public NativeMenuHolder mNextNativeHolder;
    /**
     * Inflated on the first bind and reused; later binds only refresh its child views.
     */
    public View mNativeMenuAdView;
    /**
     * hideAd hides and clears it, and showAd skips the visibility step while it is null.
     */
    public RelativeLayout mNativeMenuLayout;
    /**
     * Reset to 0 on every bind; isReady reports overTimer once it reaches AdUtil.mNativeShowCount.
     */
    public int mShowCount = 0;
    /**
     * Set when a load fails with error code 1001 and cleared by the next successful load of either
     * holder.
     */
    public boolean mNoFill = false;

    public BidWithNotification mBidResponse;
    public static final String LOST_TO_HIGHER_BID = "lost_to_higher_bid";

    public FacebookNativeMenu(@NonNull AdInfoData info, String name) {
        super(info, name);
    }

    /**
     * The Audience Network unit id named in the ad key, e.g. {"facebook":"123_456"}; a plain key is the id.
     */
    final String getUnitIdByAdkey(String adKey) {
        // A JSON object without a facebook key yields an empty string, not the key; only text that
        // fails to parse as JSON falls back to the key itself.
        try {
            return new JSONObject(adKey).optString("facebook");
        } catch (Exception e) {
            return adKey;
        }
    }

    final void sendFailedCache() {
        // Raises the failure count that NativeMenuHolder.isReady compares with getTryCacheTimes to
        // decide on a retry.
        increaseCurrentTryCacheTimes();
    }

    final void sendLoadedCache() {
        // A successful load resets that count, so retries start over after the next failure.
        resetCurrentTryCacheTimes();
    }

    @Override
    public void init(Activity activity, RelativeLayout layout) {
        super.init(activity, layout);
        FacebookHelper.init(activity);
        // The spare is created on the UI thread, and its constructor starts bidding at once. The
        // null check keeps a repeated init from replacing a spare that is already loading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNextNativeHolder == null) {
                    mNextNativeHolder = new NativeMenuHolder(mHolderListener);
                }
            }
        });
    }

    @Override
    public void showAd(Object[] args) {
        super.showAd(args);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is bound until a first holder has been promoted, so early calls only run
                // the base showAd.
                if (mCurrentNativeHolder != null) {
                    // A ready spare is swapped in before binding. The holder left in the next slot
                    // is then no longer shown; it is cleared and starts a fresh load, so a spare is
                    // always being prepared. The shown ad stays registered until it is replaced.
                    if (mNextNativeHolder == null) {
                        mNextNativeHolder = new NativeMenuHolder(mHolderListener);
                    } else if (mNextNativeHolder.isReady()) {
                        exchange();
                        mNextNativeHolder.cleanAd();
                        mNextNativeHolder.loadAd(false);
                    }
                    // Binding also runs when no swap happened, which resets mShowCount and
                    // re-registers the same ad.
                    updateNativeMenuAdData(mCurrentNativeHolder);
                    // A holder that was cleaned for a reload stays hidden until it is ready again.
                    if (mCurrentNativeHolder.isReady()) {
                        if (mNativeMenuLayout != null) {
                            mNativeMenuLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both holders unregister and destroy their ads before the SDK helper is torn down.
        if (mCurrentNativeHolder != null) mCurrentNativeHolder.cleanAd();
        if (mNextNativeHolder != null) mNextNativeHolder.cleanAd();
        FacebookHelper.destroy();
    }

    @Override
    public void hideAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeMenuLayout != null) mNativeMenuLayout.setVisibility(View.INVISIBLE);
                mNativeMenuLayout = null;
            }
        });
    }

    @Override
    public void onUpdateTimer() {
        // Only the current holder is aged; the spare is refreshed when it is cleaned and reloaded
        // after a swap.
        super.onUpdateTimer();
        if (mCurrentNativeHolder != null) mCurrentNativeHolder.onUpdateTimer();
    }

    @Override
    public double getPrice() {
        // With no current holder the price is 0. A negative holder price (the initial -1, before
        // any winning bid) falls back to the base price. cleanAd sets mPrice to 0, so a cleaned
        // current holder reports 0 rather than the base price.
        if (mCurrentNativeHolder != null) {
            if (mCurrentNativeHolder.getPrice() >= 0) {
                return mCurrentNativeHolder.getPrice();
            }
            return super.getPrice();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isBidding() {
        if (mCurrentNativeHolder != null) return mCurrentNativeHolder.isBidding;
        return false;
    }

    @Override
    public void failedToBiding() {
        // Only the current holder's pending bid is reported as lost.
        if (mCurrentNativeHolder != null) mCurrentNativeHolder.failedToBiding();
    }

    @Override
    public String isReady() {
        // The result is one of three strings. With no current holder, the spare's load is nudged
        // and false is returned. Otherwise a ready ad gives true, or overTimer once shown enough:
        // with AdUtil.mNativeShowCount 3 and mShowCount 3, a ready ad gives overTimer.
        String _isReady = "false";
        if (mCurrentNativeHolder == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mNextNativeHolder != null && !mNextNativeHolder.isReady()) {
                        mNextNativeHolder.loadAd(false);
                    }
                }
            });
            return _isReady;
        }
        if (mCurrentNativeHolder.isReady() && mShowCount >= AdUtil.mNativeShowCount) {
            _isReady = "overTimer";
        } else if (mCurrentNativeHolder.isReady()) {
            _isReady = "true";
        }
        return _isReady;
    }

    final void requestScrollFocus() {
        // Any failure, such as mNativeMenuAdView not yet inflated, is swallowed, so the marquee
        // start can silently not happen.
        try {
            final MyScrollText title = mNativeMenuAdView.findViewById(R.id.ad_title);
            title.startForHead();
        } catch (Exception e) {
            //ignore
        }
    }

    final void updateNativeMenuAdData(NativeMenuHolder holder) {
        // Needs a holder with a loaded NativeAd and an activity; otherwise the view keeps its
        // previous content.
        if (holder == null || holder.getNativeAd() == null || mInsActivity == null) {
            return;
        }

        final NativeAd _nativeAd = holder.getNativeAd();

        // Binding a holder other than the current one destroys the current holder's ad first, so
        // only one ad is registered with the view.
        if (mCurrentNativeHolder != null && mCurrentNativeHolder != holder) {
            mCurrentNativeHolder.cleanAd();
        }

        mShowCount = 0;

        // The template is chosen from AdUtil.mNativeMenuTemplateId only on the first bind: 1
        // selects menu_ad and any other value menu_ad_old. Later changes to the id don't
        // re-inflate the view.
        if (mNativeMenuAdView == null) {
            int layoutId;
            if (AdUtil.mNativeMenuTemplateId == 1) {
                layoutId = R.layout.menu_ad;
            } else {
                layoutId = R.layout.menu_ad_old;
            }
            mNativeMenuAdView = LayoutInflater.from(mInsActivity).inflate(layoutId, mNativeMenuLayout, false);
            mNativeMenuLayout.addView(mNativeMenuAdView);
        }

        NativeAdLayout nativeAdContainer = mNativeMenuAdView.findViewById(R.id.native_ad_container);
        MyScrollText title = mNativeMenuAdView.findViewById(R.id.ad_title);
        TextView adCallToAction = mNativeMenuAdView.findViewById(R.id.ad_cta);
        MediaView nativeAdMedia = mNativeMenuAdView.findViewById(R.id.native_ad_media);

        // Setting the Text
        title.setText(_nativeAd.getAdHeadline());
        adCallToAction.setText(_nativeAd.getAdCallToAction());
        // A single-line marquee with unlimited repeats; a TextView marquee only scrolls while
        // focused, hence the focus settings and requestScrollFocus.
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setHorizontallyScrolling(true);
        title.setMarqueeRepeatLimit(-1);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        requestScrollFocus();

        RelativeLayout container = mNativeMenuAdView.findViewById(R.id.container);
        // The options view of the ad bound before, brought to front last time, is replaced.
        View oldOptionsView = container.getChildAt(container.getChildCount() - 1);
        if (oldOptionsView instanceof AdOptionsView) container.removeView(oldOptionsView);
        AdOptionsView adOptionsView = new AdOptionsView(mInsActivity, _nativeAd, nativeAdContainer);

        // Added at index 0 and then brought to front, so it ends up as the last child, which is
        // where the next bind looks for it.
        container.addView(adOptionsView, 0);
        adOptionsView.bringToFront();

        // Clicks anywhere on the menu view are reported through adClicked, apart from the views
        // registered with the SDK below.
        mNativeMenuAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adClicked();
            }
        });

        int clickAreaType = AdUtil.mMenuClickAreaNew;
        // Returning users, flagged by AdStorage.pastUser, use the old click-area setting.
        if (AdStorage.pastUser) {
            clickAreaType = AdUtil.mMenuClickAreaOld;
        }
        List<View> clickableViews = new ArrayList<>(3);
        // Area type 1 registers the title, CTA and media, because case 1 falls through to 3 and 4.
        // Types 3 and 4 register CTA and media, type 2 the whole container, and any other value
        // only the CTA. For example, type 1 gives the list [title, adCallToAction, nativeAdMedia].
        switch (clickAreaType) {
            case 1:
                clickableViews.add(title);
                // falls through
            case 3:
            case 4:
                clickableViews.add(adCallToAction);
                clickableViews.add(nativeAdMedia);
                _nativeAd.registerViewForInteraction(container, nativeAdMedia, clickableViews);
                break;
            case 2:
                clickableViews.add(container);
                _nativeAd.registerViewForInteraction(container, nativeAdMedia, clickableViews);
                break;
            default:
                clickableViews.add(adCallToAction);
                _nativeAd.registerViewForInteraction(container, nativeAdMedia, clickableViews);
                break;
        }
    }

    final void exchange() {
        // Swaps the two slots without cleaning either; callers clean and reload the holder left in
        // the next slot.
        NativeMenuHolder holder = mNextNativeHolder;
        mNextNativeHolder = mCurrentNativeHolder;
        mCurrentNativeHolder = holder;
    }

    /**
     * Ignores any holder that isn't the spare, such as a current holder reloaded by its discard
     * timer.
     */
    public HolderListener mHolderListener = new HolderListener() {
        @Override
        public void onHolderLoaded(final NativeMenuHolder holder) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(isReady()) || holder != mNextNativeHolder) {
                        return;
                    }
                    NativeMenuHolder currentHolder = mCurrentNativeHolder;
                    // With no current ad, the loaded spare is promoted and a new spare starts
                    // loading. With a bidding current ad, the spare takes over only if its price
                    // is strictly higher, for example 1.20 against 0.90. The outbid holder is then
                    // cleaned and reloaded. With a non-bidding current ad, the loaded spare waits
                    // for the next showAd.
                    if (currentHolder == null) {
                        exchange();
                        if (mNextNativeHolder != null) {
                            mNextNativeHolder.cleanAd();
                            mNextNativeHolder.loadAd(false);
                        }
                    } else if (currentHolder.isBidding) {
                        if (mNextNativeHolder != null && mNextNativeHolder.mReady && mNextNativeHolder.mPrice > currentHolder.mPrice) {
                            exchange();
                            mCurrentNativeHolder.mNativeAd.unregisterView();
                            mNextNativeHolder.cleanAd();
                            mNextNativeHolder.loadAd(false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Called from the SDK load callback once a holder's ad has loaded.
     */
    interface HolderListener {

        void onHolderLoaded(NativeMenuHolder holder);
    }

    /**
     * One ad slot, holding the bid, load state, readiness and age of a single NativeAd. The outer
     * class reads its fields directly.
     */
    class NativeMenuHolder {
        public HolderListener mListener;
        public NativeAd mNativeAd;
        /**
         * Stays -1 until a bid wins; cleanAd sets it to 0.
         */
        public double mPrice = -1;
        public boolean loading = false;
        public boolean mReady = false;
        public boolean isBidding = false;
        public BidWithNotification mBidResponse = null;
        /**
         * onUpdateTimer measures age from here; it is reset on every successful load.
         */
        public long mLoadedTime = System.currentTimeMillis();

        NativeMenuHolder(HolderListener listener) {
            mListener = listener;
            loadAd(true);
        }

        final boolean isReady() {
            // Polling doubles as a retry. Once failed tries exceed getTryCacheTimes, each poll of
            // an unready holder posts another failure count and a reload. That reload returns
            // early while a bid request or load is still running.
            if (!mReady) {
                if (m_currentTryCacheTimes > getTryCacheTimes()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendFailedCache();
                            loadAd(false);
                        }
                    });
                }
            }
            return mReady;
        }

        private void onUpdateTimer() {
            if (loading) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // A ready ad older than getDiscardTime is reloaded. For example, with a discard time
            // of 3600000 ms, an ad loaded 3600001 ms ago reloads on the next tick.
            if (mReady && currentTime - mLoadedTime > getDiscardTime()) {
                loadAd(true);
                mLoadedTime = currentTime;
            }
        }

        final void biddingNotifyLoss() {
            // The pending bid is taken out before the thread starts, so a loss is reported at most
            // once. The network call runs off the calling thread.
            if (mBidResponse != null) {
                try {
                    final BidWithNotification thisNotify = mBidResponse;
                    mBidResponse = null;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BidWithNotificationUtils.notifyBidLoss(thisNotify, LOST_TO_HIGHER_BID);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        final void loadAd(boolean newNativeAd) {
            // mRequestBidding belongs to the outer view, so while either holder is bidding, this
            // request is dropped rather than queued.
            if (mRequestBidding) {
                return;
            }
            mRequestBidding = true;

            BiddingHelper.requestHeaderBidding(mInsActivity, getOriginAdId(), FacebookAdBidFormat.NATIVE, new Protocol.OnBiddingListener() {
                @Override
                public void onBiddingSuccess(List<BiddingCallback> list) {
                    // An empty result takes the failure path, which loads the plain id without a
                    // bid.
                    if (list == null || list.isEmpty()) {
                        onBiddingFailed("bid return null");
                        return;
                    }

                    // Sorts by USD CPM, highest first, so index 0 is the winner and index 1 the
                    // runner-up; bids 2.5 and 4.0 end up as 4.0, 2.5.
                    Collections.sort(list, new Comparator<BiddingCallback>() {
                        @Override
                        public int compare(BiddingCallback v1, BiddingCallback v2) {
                            return v2.getBid().getBid().getUsdCpmBidPrice().compareTo(v1.getBid().getBid().getUsdCpmBidPrice());
                        }
                    });

                    BiddingCallback callback = list.get(0);
                    BiddingCallback h2Callback = null;
                    if (list.size() > 1) {
                        h2Callback = list.get(1);
                    }

                    if (callback == null) {
                        onBiddingFailed("bid return null");
                        return;
                    }
                    // Cleared only once a usable bid exists; the failure path clears it itself.
                    mRequestBidding = false;

                    BidWithNotification bidResponse = BidWithNotification.create(
                            callback.getBid().getPartnerName(),
                            callback.getBid().getUnitId(),
                            callback.getBid().getBid(),
                            null,
                            callback.getBid().getAd(),
                            System.currentTimeMillis(),
                            callback.getCachedUrl());

                    // When a second bid exists, its unit and loss-auction price are attached as
                    // the runner-up for the auction report.
                    if (h2Callback != null) {
                        bidResponse.setH2UnitId(h2Callback.getBid().getUnitId());
                        bidResponse.setH2Bid(h2Callback.getLossAuctionBidPriceSignificand(),
                                h2Callback.getLossAuctionBidPriceExponent());
                    }

                    // getPrice and the outbid check in mHolderListener read this loss-auction
                    // price.
                    mPrice = callback.getLossAuctionBidPrice();
                    mBidResponse = bidResponse;

                    // The win is reported before the ad loads. onAdLoaded calls successToBiding
                    // again, but mBidResponse is already null by then, so nothing is sent twice.
                    successToBiding();

                    // A winning bid loads through the unit id mapped from getAdId() with the bid
                    // payload. Bidding failure loads the original id with no payload.
                    loadNewNativeAd(getUnitIdByAdkey(getAdId()), callback.getBid().getAd());
                }

                @Override
                public void onBiddingFailed(String message) {
                    mRequestBidding = false;
                    loadNewNativeAd(getOriginAdId(), null);
                }
            });
        }

        final void loadNewNativeAd(String adId, String bidData) {
            Activity activity = mInsActivity;
            // Does nothing without an activity or an id, or while a load is running, so mReady is
            // only cleared when a new load actually starts.
            if (activity == null || adId == null || loading) {
                return;
            }
            mReady = false;
            // Each call replaces mNativeAd, and onAdLoaded uses this reference to ignore callbacks
            // from an ad no longer held.
            mNativeAd = new NativeAd(activity, adId);
            NativeAdBase.NativeAdLoadConfigBuilder builder = mNativeAd.buildLoadAdConfig();
            builder.withAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    loading = false;
                    // A failure only raises the retry count read by isReady; mReady stays false,
                    // so the holder is never promoted.
                    sendFailedCache();
                    if (error.getErrorCode() == 1001) {
                        mNoFill = true;
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loading = false;
                    // Callbacks from a replaced ad are dropped, though loading has already been
                    // cleared.
                    if (mNativeAd != ad) {
                        return;
                    }
                    if (mCurrentNativeHolder == null || (!mCurrentNativeHolder.equals(NativeMenuHolder.this))) {
                        successToBiding();
                    }
                    sendLoadedCache();
                    mReady = true;
                    mLoadedTime = System.currentTimeMillis();
                    // mHolderListener may promote this holder from here.
                    if (mListener != null) {
                        mListener.onHolderLoaded(NativeMenuHolder.this);
                    }
                    mNoFill = false;
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            sendRequestEvent();
            // Only a winning bid adds its payload; the failure path loads with none.
            if (bidData != null) {
                builder.withBid(bidData);
            }
            mNativeAd.loadAd(builder.build());
            loading = true;
        }

        private NativeAd getNativeAd() {
            return mNativeAd;
        }

        /**
         * Like the loss notice, this clears mBidResponse before the thread runs, so each bid
         * response reports a win at most once.
         */
        final void successToBiding() {
            if (mBidResponse != null) {
                try {
                    final BidWithNotification thisNotify = mBidResponse;
                    mBidResponse = null;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BidWithNotificationUtils.notifyBidWin(thisNotify, null);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void failedToBiding() {
            biddingNotifyLoss();
        }

        private void cleanAd() {
            // Also clears the outer mRequestBidding flag, so a bid in flight for either holder no
            // longer blocks new requests. SDK teardown errors are swallowed, and mNativeAd is only
            // nulled when teardown completes.
            mReady = false;
            loading = false;
            mRequestBidding = false;
            mPrice = 0;
            try {
                if (mNativeAd == null) {
                    return;
                }

                mNativeAd.unregisterView();
                mNativeAd.destroy();
                mNativeAd = null;
            } catch (Exception e) {
                //ignore
            }
        }

        private double getPrice() {
            return mPrice;
        }

    }
}
