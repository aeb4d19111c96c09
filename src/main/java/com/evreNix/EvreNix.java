package com.evreNix;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.evreNix.listener.OnCallbackListener;
import com.adListener.BannerAdListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.custom.policy.Policy;

import java.util.ArrayList;

/**
 * Controler para realizar llamadas al ADS
 *
 */

public class EvreNix {

    /**
     * Every method in this class only forwards its arguments unchanged to AdManager, so the class
     * holds no state beyond these position names.
     */
    public static final String ADPOS_NONE = "none";

    /**
     * The bottom group uses plain side suffixes, for example "bottom_left" and "bottom_right".
     */
    public static final String ADPOS_BOTTOM = "bottom";
    public static final String ADPOS_BOTTOM_LEFT = "bottom_left";
    public static final String ADPOS_BOTTOM_RIGHT = "bottom_right";

    /**
     * The top group uses the same suffix pattern as the bottom group.
     */
    public static final String ADPOS_TOP = "top";
    public static final String ADPOS_TOP_LEFT = "top_left";
    public static final String ADPOS_TOP_RIGHT = "top_right";


    /**
     * This only reports readiness, and showing the ad is a separate call.
     */
    public static boolean isOpenAdReady(){
        return AdManager.isOpenAdReady_();
    }

    /**
     * The returned boolean comes straight from AdManager and is not altered here.
     */
    public static boolean showOpenAd(){
        return AdManager.showOpenAd_();
    }

    public static boolean showOpenAd(String item){
        return AdManager.showOpenAd_(item);
    }

    /**
     * Only the ad scene is passed, while the two-argument overload also passes an item scene.
     */
    public static boolean showOpenAdWithAdScene(String adScene){
        return AdManager.showOpenAdWithAdScene_(adScene);
    }

    public static boolean showOpenAdWithAdScene(String adScene, String itemScene){
        return AdManager.showOpenAdWithAdScene_(adScene, itemScene);
    }

    /**
     * Inicializa librerías de anuncios
     * @param context Activity
     * @param bannerLayout Layout del banner
     * @param isPortrait Orientación
     */
    public static void init(Activity context, RelativeLayout bannerLayout, boolean isPortrait) {
        // This overload passes a null banner listener, which AdManager.init_ receives as given.
        init(context, bannerLayout, isPortrait, null);
    }

    /**
     * Inicializa librerías de anuncios
     * @param context Activity
     * @param bannerLayout Layout del banner
     * @param isPortrait Orientación
     * @param bannerListener Listener Banner
     */

    public static void init(Activity context, RelativeLayout bannerLayout, boolean isPortrait, BannerAdListener bannerListener) {
        // AdManager.init_ runs before Policy.init, and both receive the same activity.
        AdManager.init_(context, bannerLayout, isPortrait, bannerListener);
        Policy.init(context);
    }


    /**
     * Verifica si existe una publicidad previamente hubo una carga
     * @return si hay publicidad, true de lo contrario false
     */

    public static boolean isAdReady(String typeAd){
        return AdManager.isAdReady_(typeAd);
    }

    /**
     * Muestra un anuncio Reward Video Ad
     * @param item String item recompensa
     * @param adScene String Identificador página, ventana ó actividad
     */

    public static boolean showRewardVideoWithAdScene(String item, String adScene) {
        // The item comes first and the ad scene second, which is the same order AdManager
        // receives.
        return AdManager.showRewardVideoWithAdScene_(item, adScene);
    }

    /**
     * Muestra un anuncio Reward Video Ad
     */

    public static boolean showRewardVideo() {
        return AdManager.showRewardVideo_();
    }

    /**
     * Muestra un anuncio Reward Video Ad
     * @param item String item recompensa
     */

    public static boolean showRewardVideo(String item) {
        return AdManager.showRewardVideo_(item);
    }

    /**
     * Muestra un anuncio Reward Video Ad
     * @param adScene String Identificador página, ventana ó actividad
     */
    public static boolean showRewardVideoWithAdScene(String adScene) {
        // Only the ad scene is passed, and no item is given to AdManager.
        return AdManager.showRewardVideoWithAdScene_(adScene);
    }

    /**
     * Muestra un anuncio Interestitial Ad en default
     */

    public static boolean showInterstitialAD() {
        return AdManager.showInterstitialAD_();
    }

    /**
     * Muestra un anuncio Interestitial Ad en default
     * @param adScene nombre del identificador evento (ej. close_level, pause, etc)
     */

    public static boolean showInterstitialADWithAdScene(String adScene) {
        return AdManager.showInterstitialADWithAdScene_(adScene);
    }

    /**
     * Muestra un anuncio Interestitial
     * @param adScene nombre del evento del Anuncio
     * @param adInterval intervalo desde que se muestra el anuncio
     * @param maxAdTimes limitar muestras
     */

    public static boolean showInterstitialAD(String adScene, int adInterval, int maxAdTimes) {
        // Nothing is range-checked here, so a zero or negative interval or limit reaches AdManager
        // exactly as given.
        return AdManager.showInterstitialAD_(adScene, adInterval, maxAdTimes);
    }

    /**
     * Muestra un anuncio Interestitial
     * @param adScene nombre del identificador evento (ej. close_level, pause, etc)
     * @param adInterval intervalo desde que se muestra el anuncio
     * @param maxAdTimes limitar muestras
     * @param adPage String Identificador página, ventana ó actividad
     */

    public static boolean showInterstitialADWithAdScene(String adScene, int adInterval, int maxAdTimes, String adPage) {
        // The interval and limit reach AdManager unchecked, as in showInterstitialAD.
        return AdManager.showInterstitialADWithAdScene_(adScene, adInterval, maxAdTimes, adPage);
    }

    /**
     * Usa el servidor de prueba
     */

    public static void useTestServer() {
        AdManager.useTestServer_();
    }

    public static void setConfigConstantListener(ConfigConstantListener configConstantListener){
        AdManager.setConfigConstantListener_(configConstantListener);
    }

    public static void onResume() {
        AdManager.onResume_();
    }

    public static void onDestroy() {
        AdManager.onDestroy_();
    }


    public static void onStart() {
        AdManager.onStart_();
    }

    public static void onStop() {
        AdManager.onStop_();
    }

    public static void onPause() {
        AdManager.onPause_();
    }


    public static void showBottomADBannar(String adPage) {
        // This is the same AdManager call as showBannarWithStack, differing only in that the stack
        // flag is false.
        AdManager.showBottomADBanner_(adPage, false);
    }

    public static void showBannarWithStack(String adPage) {
        // Passing true selects the stack variant of the same banner call.
        AdManager.showBottomADBanner_(adPage, true);
    }

    public static void hiddenBottomADBannar() {
        // The false flag matches showBottomADBannar, so this hides the banner shown without the
        // stack flag.
        AdManager.hiddenBottomADBanner_(false);
    }

    public static void hiddenBannarWithStack() {
        // The true flag matches showBannarWithStack.
        AdManager.hiddenBottomADBanner_(true);
    }

    /**
     * Oculta todas las publicidades
     */

    public static void hiddenAllAds() {
        AdManager.hiddenAllAds_();
    }

    public static void useAdaptiveBanner(){ //usando el banner adaptativo
        AdManager.useAdaptiveBanner_();
    }

    /**
     * Verifica si existe una publicidad previamente hubo una carga
     * @return si el Banner esta listo, true de lo contrario false
     */
    public static boolean isBannerReady() {
        return AdManager.isBannerReady_();
    }

    /**
     * Verifica si el Interstitial esta listo
     */

    public static boolean isInterstitialReady() {
        return AdManager.isInterstitialReady_();
    }

    /**
     * Verifica si el RewardVideo esta listo
     */
    public static boolean isRewardVideoReady() {
        return AdManager.isRewardVideoReady_();
    }

    /**
     * Verifica si el InGameAd esta listo
     * @return true si ingameAD esta listo, false en otro caso
     */

    public static boolean isInGameReady() {
        return AdManager.isInGameReady_();
    }

    public static boolean isNativeMenuReady(){
        return AdManager.isNativeMenuReady_();
    }

    public static boolean isNativeBannerReady(){
        return AdManager.isNativeBannerReady_();
    }

    /**
     * Carga un anuncio Rewarded Video Ad
     */

    public static void loadRewardVideo() {
        AdManager.loadRewardVideo_();
    }


    /**
     * Muestra el InGameAD
     * @param adPage String Identificador página, ventana ó actividad
     */

    public static void showInGameAD(String adPage) {
        AdManager.showInGameAD_(adPage);
    }

    /**
     * Oculta el InGameAD
     */

    public static void hiddenInGameAD() {
        AdManager.hiddenInGameAD_();
    }

    /**
     * Muestra el anuncio Native
     * @param adPage página donde se va a mostrar el anuncio
     */

    public static void showNativeADBannar(String adPage) {
        // The false flag marks the plain native banner, and true is used by
        // showNativeBannarWithStack.
        AdManager.showNativeADBanner_(adPage, false);
    }

    /**
     * Muestra el anuncio Native stack
     * @param adPage página donde se va a mostrar el anuncio
     */

    public static void showNativeBannarWithStack(String adPage) {
        AdManager.showNativeADBanner_(adPage, true);
    }

    /**
     * Oculta la publicidad Native
     */

    public static void hiddenNativeADBannar() {
        // The false flag pairs with showNativeADBannar, and the true flag pairs with
        // hiddenNativeBannarWithStack.
        AdManager.hiddenNativeADBanner_(false);
    }

    /**
     * Oculta la publicidad Native Stack
     */

    public static void hiddenNativeBannarWithStack() {
        AdManager.hiddenNativeADBanner_(true);
    }

    /**
     * Setea el callback del reward video
     * @param rewardedVideoListener Callback del reward video
     */

    public static void setRewardedAdListener(RewardedVideoListener rewardedVideoListener) {
        AdManager.setRewardedAdListener_(rewardedVideoListener);
    }

    /**
     * Setea el listener de depuración de las constantes de configuración
     * @param debugListener Callback de depuración
     */

    public static void setDebugConfigConstantListener(OnCallbackListener debugListener) {
        AdManager.setDebugConfigConstantListener_(debugListener);
    }


    /**
     * This returns AdManager's current setting and does not change it.
     */
    public static boolean personalizedAds(){
        return AdManager.personalizedAds_();
    }

    public static void setPersonalizedAds(boolean b){
        // The flag is forwarded unchanged.
        AdManager.setPersonalizedAds(b);
    }
    /**
     * Obtiene el alto del banner
     */

    public static int getBannerHeight() {
        return AdManager.getBannerHeight();
    }

    public static void start(){
        AdManager.start_();
    }

    /**
     * The list comes straight from AdManager, and no copy is made here.
     */
    public static ArrayList<Integer>  checkRewardReadyAds (){
        return AdManager.checkRewardReadyAds_();
    }

    public static void showNativeMenuAd(int order) {
        // The order is boxed into a one-element Object array, so 2 becomes an array holding the
        // Integer 2.
        AdManager.showNativeMenuAd_(new Object[]{order});
    }

    public static void hiddenNativeMenuAd() {
        AdManager.hiddenNativeMenuAd_();
    }

    /**
     * Obtiene las constantes cargadas
     * @return String constant
     */

    public static String getConfigConstant(){
        // The string is returned exactly as AdManager gives it.
        return AdManager.getConfigConstant_();
    }

    /**
     * Configura un dispositivo de prueba
     */

    public static void setTestDevice(String userMail, String sampleID) {
        // Both values are forwarded in the same order they are received.
        AdManager.setTestDevice_(userMail,sampleID);
    }
}
