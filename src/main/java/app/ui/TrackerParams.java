/*
 * Immutable value holding eight tracker strings: name, token, network, campaign, ad group,
 * creative, click label and ad id. The constructor passes each argument through
 * ObjectUtils.checkNotNull before storing any field. toString joins the eight values into one
 * ampersand-separated key=value string in a fixed order. equals and hashCode both cover all eight
 * fields, so instances built from equal strings match as map keys and set members.
 */
package app.ui;

public final class TrackerParams {

    private final String trackerName;
    private final String trackerToken;
    private final String network;
    private final String campaign;
    private final String adGroup;
    private final String creative;
    private final String clickLabel;
    private final String adid;

    public TrackerParams(
            String trackerName, String trackerToken, String network, String campaign, String adGroup,
            String creative, String clickLabel,
            String adid) {
        // Each argument is checked in parameter order, labelled with its own parameter name,
        // before any field is assigned.
        ObjectUtils.checkNotNull(trackerName, "trackerName");
        ObjectUtils.checkNotNull(trackerToken, "trackerToken");
        ObjectUtils.checkNotNull(network, "network");
        ObjectUtils.checkNotNull(campaign, "campaign");
        ObjectUtils.checkNotNull(adGroup, "adGroup");
        ObjectUtils.checkNotNull(creative, "creative");
        ObjectUtils.checkNotNull(clickLabel, "clickLabel");
        ObjectUtils.checkNotNull(adid, "adid");
        this.trackerName = trackerName;
        this.trackerToken = trackerToken;
        this.network = network;
        this.campaign = campaign;
        this.adGroup = adGroup;
        this.creative = creative;
        this.clickLabel = clickLabel;
        this.adid = adid;
    }

    @Override
    public String toString() {
        // The pair order is fixed and values are inserted as given; for network "x" and campaign
        // "y" the middle reads adjust_network=x&adjust_campaign=y.
        return "adjust_tracker_name=" + trackerName + "&" + "adjust_tracker_token=" + trackerToken + "&" + "adjust_network=" + network + "&" + "adjust_campaign="
                + campaign + "&" + "adjust_adgroup=" + adGroup + "&" + "adjust_creative=" + creative + "&" + "adjust_click_label=" + clickLabel + "&" + "adjust_adid=" + adid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The class is final, so instanceof admits only TrackerParams itself; a null argument is
        // rejected here as well.
        if (!(o instanceof TrackerParams)) {
            return false;
        }

        final TrackerParams that = (TrackerParams) o;
        return ObjectUtils.equal(trackerName, that.trackerName) &&
                ObjectUtils.equal(trackerToken, that.trackerToken) &&
                ObjectUtils.equal(network, that.network) &&
                ObjectUtils.equal(campaign, that.campaign) &&
                ObjectUtils.equal(adGroup, that.adGroup) &&
                ObjectUtils.equal(creative, that.creative) &&
                ObjectUtils.equal(clickLabel, that.clickLabel) &&
                ObjectUtils.equal(adid, that.adid);
    }

    @Override
    public int hashCode() {
        // Folds the same eight fields that equals compares, multiplying by 31 at each step with
        // null counting as 0; fields hashing to 1 then 2 give 1, then 31*1+2 = 33.
        int result = trackerName != null ? trackerName.hashCode() : 0;
        result = 31 * result + (trackerToken != null ? trackerToken.hashCode() : 0);
        result = 31 * result + (network != null ? network.hashCode() : 0);
        result = 31 * result + (campaign != null ? campaign.hashCode() : 0);
        result = 31 * result + (adGroup != null ? adGroup.hashCode() : 0);
        result = 31 * result + (creative != null ? creative.hashCode() : 0);
        result = 31 * result + (clickLabel != null ? clickLabel.hashCode() : 0);
        result = 31 * result + (adid != null ? adid.hashCode() : 0);
        return result;
    }
}
