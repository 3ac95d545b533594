package at.dradatro.server.comm.resources.data.settings;

/**
 * Stands in for the server's app-settings data class (the maker's server API, not served by any
 * registry): the settings the server hands to the app. Null means "leave the app's value".
 */
public class AppSettings {
    private Integer adRequestInterval = 60;
    private Integer upsellingAdFrequencySessionCompleted;
    private Boolean enableCrossPromoScreen;
    private Boolean loginRequiredForPromoCode;
    private Boolean showRateDialog = true;

    public Integer getAdRequestInterval() {
        return adRequestInterval;
    }

    public void setAdRequestInterval(Integer adRequestInterval) {
        this.adRequestInterval = adRequestInterval;
    }

    public Integer getUpsellingAdFrequencySessionCompleted() {
        return upsellingAdFrequencySessionCompleted;
    }

    public Boolean getEnableCrossPromoScreen() {
        return enableCrossPromoScreen;
    }

    public void setEnableCrossPromoScreen(Boolean enableCrossPromoScreen) {
        this.enableCrossPromoScreen = enableCrossPromoScreen;
    }

    public Boolean getLoginRequiredForPromoCode() {
        return loginRequiredForPromoCode;
    }

    public Boolean getShowRateDialog() {
        return showRateDialog;
    }

    public void setShowRateDialog(Boolean showRateDialog) {
        this.showRateDialog = showRateDialog;
    }
}
