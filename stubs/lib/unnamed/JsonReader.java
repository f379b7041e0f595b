package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * Stand-in for Lottie's JSON reader, with the calls the keyframe parser makes, on Gson's reader.
 * Lottie's own refuses repeated name options, which the parser's hidden names are.
 */
public class JsonReader {
    public enum Token { BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT }

    /** The names a reader selects among, by index. */
    public static final class Options {
        final String[] strings;

        private Options(String[] strings) {
            this.strings = strings;
        }

        public static Options of(String... strings) {
            return new Options(strings.clone());
        }
    }

    private final com.google.gson.stream.JsonReader in;

    public JsonReader(Reader reader) {
        in = new com.google.gson.stream.JsonReader(reader);
    }

    /** Reads the next name: its index among the options, or -1. */
    public int selectName(Options options) throws IOException {
        return Arrays.asList(options.strings).indexOf(in.nextName());
    }

    public Token peek() throws IOException {
        return Token.valueOf(in.peek().name());
    }

    public void beginObject() throws IOException {
        in.beginObject();
    }

    public void endObject() throws IOException {
        in.endObject();
    }

    public void beginArray() throws IOException {
        in.beginArray();
    }

    public void endArray() throws IOException {
        in.endArray();
    }

    public boolean hasNext() throws IOException {
        return in.hasNext();
    }

    public double nextDouble() throws IOException {
        return in.nextDouble();
    }

    public int nextInt() throws IOException {
        return in.nextInt();
    }

    public void skipValue() throws IOException {
        in.skipValue();
    }
}
