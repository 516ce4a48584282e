/*
 * A singleton debug logger: log joins its texts with no separator under the given tag, so log("T",
 * "a", "b") writes "ab", and print always uses the tag MetaAd.
 */
package ad.core;

public final class Log {
    private static final Log instance = new Log();

    public static Log getInstance() {
        return instance;
    }

    public void log(String tag, String... texts) {
        android.util.Log.d(tag, String.join("", texts));
    }

    public void print(String text) {
        android.util.Log.d("MetaAd", text);
    }
}
