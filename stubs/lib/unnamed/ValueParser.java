package unnamed;

import java.io.IOException;

/** Stand-in for Lottie's value parser (not public in the served Lottie): reads one value. */
interface ValueParser {
    Object parse(JsonReader reader, float scale) throws IOException;
}
