/*
 * Holds the settings that MineTrackMidlet.readConfig copies from the JAD as public statics. The
 * About screen, the ad switch and GetFullScreenAdd read them.
 */
public class ConfigValue {

    public static String AppVer;
    public static String VenderName;
    public static String AppName;
    public static String SmId;
    public static String OnOffPath;
    public static String isOFi;
    public static String Zid;
    public static String innerID;
    public static String WwwPath;
    public static int SmIdint;
}
