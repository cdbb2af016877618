/*
 * Mutable holder for the home screen's remote settings: the alert title and message, the rate
 * link, the privacy policy and terms texts, and the index text. lambekgreat.appConfigs keeps a
 * list of these objects.
 */
package app.core.model;

/**
 * The remote configuration of the home screen.
 */
public class AppConfig {
    private String alertTitle;
    /**
     * In HomeTest, a set alert title makes the home show an alert whose OK button opens this link.
     * When the link is "*", OK only closes the alert.
     */
    private String rateLink;
    private String alertMessage;
    private String privacyPolicy;
    private String terms;
    private String indexText;

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getRateLink() {
        return rateLink;
    }

    public void setRateLink(String rateLink) {
        this.rateLink = rateLink;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getIndexText() {
        return indexText;
    }

    public void setIndexText(String indexText) {
        this.indexText = indexText;
    }
}
