/*
 * Build constants the game reads: the backend address, the app secret, the application id, the
 * flavor with its letter, channel and campaign, and the terms, privacy and help page addresses.
 * All are static final strings except testModule, the only value here that code can change while
 * the app runs.
 */
package game.env.config;

/**
 * The app's build constants that the game reads (UtilsAppPrecastInfo), taken from the values HApplication gives
 * AppConfigConstants and InitConfig.
 */
public final class AppConfig {
    public static final String serverUrl = "http://elimination.service.example";
    public static final String keySecret = "YOUR_APP_SECRET";
    public static final String applicationId = "com.seventh.round.bigword";
    public static final String flavor = "c3";
    public static final String flavorLetter = "c";
    public static final String flavorChannel = "OTHER";
    public static final String flavorCampaign = "campaign_1";
    public static final String termUrl = "http://h5.service.example/h5/User/apsj/money_use_C3.html";
    public static final String privacyUrl = "http://h5.service.example/h5/Privacy/apsj/money_privacy_C3.html";
    public static final String helpUrl = "https://h5.partner.example/h5/questions/zsdr/index.html";
    public static boolean testModule = false;
}
