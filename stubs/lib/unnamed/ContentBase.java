package unnamed;

/** Stand-in for the base of Lottie's drawn contents (not public under this name). */
public abstract class ContentBase {
}
