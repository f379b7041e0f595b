package unnamed;

/** Stand-in for the event type of the library whose sink ignores events. */
class Event {
}
