/**
 * Holds app-wide settings as public statics: raw key codes, profile key names, text, color, ad and
 * help strings, and a quiz word table. Final ones are fixed constants, while the non-final ones
 * are shared state that any class can reassign at run time.
 */
public class Constants {

    /**
     * These are not final and start at 0, so anything that reads them before the real screen size
     * is assigned gets zero.
     */
    public static int CANVAS_WIDTH = 0;
    public static int CANVAS_HEIGHT = 0;
    /**
     * Navigation and soft keys use negative codes, so they cannot clash with the positive
     * character codes below.
     */
    public static final int UP_KEY = -1;
    public static final int DOWN_KEY = -2;
    public static final int RIGHT_KEY = -4;
    public static final int LEFT_KEY = -3;
    public static final int OK_KEY = -5;
    public static final int RIGHT_SOFT_KEY = -7;
    public static final int LEFT_SOFT_KEY = -6;
    //numeric keys
    public static final int ZERO_KEY = 48;
    public static final int ONE_KEY = 49;
    public static final int TWO_KEY = 50;
    public static final int THREE_KEY = 51;
    public static final int FOUR_KEY = 52;
    public static final int FIVE_KEY = 53;
    public static final int SIX_KEY = 54;
    public static final int SEVEN_KEY = 55;
    public static final int EIGHT_KEY = 56;
    public static final int NINE_KEY = 57;
    public static final int ASTERIC_KEY = 117;
    public static final int HASH_KEY = 35;
    public static final int CLEAR_KEY = -8;
    //texts
    public static final String MENU = "MENU";
    public static final String PROFILE = "PROFILE";
    //profile key Strings
    public static final String PROFILE_NAME = "Name";
    public static final String CONFERENCE_NUMBER = "Number";
    public static final String CONFERENCE_CODE = "Code";
    public static final String LEADER_PIN = "Pin";
    public static final String NOTES = "Notes";
    /**
     * Final fixes only the array reference, so any caller can still overwrite its fourteen
     * elements.
     */
    public static final int[] CHARACTER_POSITION_ARRAY =
            new int[]{0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76
            };
    //small latter charcter seting
    public static final String SMALL_LATTER = " 0_$()\"'/&*@.?#-,:;%=+<>[]^`{!}1abc2def3ghi4jkl5mno6pqrs7tuv8wxyz9";
    /**
     * Colors are 0xRRGGBB values, the form Graphics.setColor(int) takes, which ignores the top
     * byte.
     */
    public static int appThemeColorCode = 0x00FFFFFF; // white
    public static int appFontColorCode = 0x00000000; // black color
    public static int selectedAdsColorCode = 0x00008000; // green color
    //Ads
    public static String privacy_Policy = "http://exampleapps.example/privacypolicy.html";
    public static String HelpUS = "If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also. Please click on ads and enable us to keep you provide more application.";
    public static String disclaimer = "This game is developed purely for fun by Example Apps.";
    public static String helpText = "Control # 1. Press/Touch Left button to change the track to left # 2. Press/Touch Right button to change the track to Right";
    //Quiz All Words 20 Quations
    public static String[][] qWords = new String[][]{
        //0 question    1   Answers
        {"Identify the word and arrange them", "Baboon"},
        {"Identify the word and arrange them", "Badger"},
        {"Identify the word and arrange them", "Bear"},
        {"Identify the word and arrange them", "Bee"},
        {"Identify the word and arrange them", "Bird"},
        {"Identify the word and arrange them", "Butterfly"},
        {"Identify the word and arrange them", "Camel"},
        {"Identify the word and arrange them", "Cat"},
        {"Identify the word and arrange them", "Chicken"},
        {"Identify the word and arrange them", "Clam"},
        {"Identify the word and arrange them", "monkey"},
        {"Identify the word and arrange them", "Crow"},
        {"Identify the word and arrange them", "Deer"},
        {"Identify the word and arrange them", "Dinosaur"},
        {"Identify the word and arrange them", "Dog"},
        {"Identify the word and arrange them", "Donkey"},
        {"Identify the word and arrange them", "Dove"},
        {"Identify the word and arrange them", "Eagle"},
        {"Identify the word and arrange them", "Fish"},
        {"Identify the word and arrange them", "Fox"}

    };
}
