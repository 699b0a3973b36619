package adinfo;

import android.view.ViewGroup;

import com.mibenia.lorveno.AdConfigManager;
import com.mibenia.lorveno.AdLoadHelper;

/**
 * One ad request: which network unit to load, for which placement, and where to show it.
 * Kotlin callers use both the property form (adId = ...) and the getter/setter form.
 */
public class AdLoadInfo {

    /** network unit id handed to the SDK */
    private String adId;
    /** the app's placement code ("P10", "P20", ...), key of the show limits */
    private String adCode;
    private AdLoadHelper.AdLoadType adLoadType;
    private AdConfigManager.AdCompany adCompany;
    private ViewGroup adContainer;
    /** the provider shows the ad by itself as soon as it has loaded */
    private boolean loadedShowImmediately = true;
    private int nativeStyle = 0;
    /** load-to-show timeout in ms, 0 = none */
    private long loadingTime = 0;
    private boolean closeable = false;
    private boolean checkBackInterval = false;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public AdLoadHelper.AdLoadType getAdLoadType() {
        return adLoadType;
    }

    public void setAdLoadType(AdLoadHelper.AdLoadType adLoadType) {
        this.adLoadType = adLoadType;
    }

    public AdConfigManager.AdCompany getAdCompany() {
        return adCompany;
    }

    public void setAdCompany(AdConfigManager.AdCompany adCompany) {
        this.adCompany = adCompany;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public boolean isLoadedShowImmediately() {
        return loadedShowImmediately;
    }

    public void setLoadedShowImmediately(boolean loadedShowImmediately) {
        this.loadedShowImmediately = loadedShowImmediately;
    }

    public int getNativeStyle() {
        return nativeStyle;
    }

    public void setNativeStyle(int nativeStyle) {
        this.nativeStyle = nativeStyle;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setCheckBackInterval(boolean checkBackInterval) {
        this.checkBackInterval = checkBackInterval;
    }
}
