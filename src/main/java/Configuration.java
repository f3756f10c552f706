/*
 * Keeps string settings across launches in the phone's record store: each key is a record store
 * of its own, holding the value as its one record.
 */
import java.util.Vector;

public class Configuration {

    public static void Set(String key, String value) {
        DataStore store = new DataStore();
        store.deleteRecStore(key);
        store.openRecStore(key);
        store.writeRecords(value);
        store.closeRecStore();
    }

    /**
     * Returns the value last set under key, or the empty string for a key never set.
     */
    public static String Get(String key) {
        DataStore store = new DataStore();
        store.openRecStore(key);
        Vector values = store.readRecords();
        store.closeRecStore();
        if (values.size() == 0) {
            return "";
        }
        return (String) values.elementAt(0);
    }
}
