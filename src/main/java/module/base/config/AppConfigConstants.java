/*
 * Mutable static holders that keep their initial values until startup code fills them. Readers
 * such as NetworkInitializer copy host into ApiPaths, so they must run after it is set;
 * debugEnabled defaults to false.
 */
package module.base.config;

/** The app's constants for its game backend and pages, set by HApplication at start. */
public class AppConfigConstants {
    public static String host = "";
    public static String packageName = "";
    public static String secret = "";
    public static String tag = "";
    public static String sceneId = "";
    public static String channelId = "";
    public static String campaignName = "";
    public static String questionUrl = "";
    public static String privacyUrl = "";
    public static String userUrl = "";
    public static boolean debugEnabled;
}
