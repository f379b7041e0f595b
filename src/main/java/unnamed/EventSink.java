/*
 * Provides a static no-op sink that accepts an event and does nothing with it.
 */
package unnamed;

abstract class EventSink {

    public static final void ignore(Event event) {
    }
}
