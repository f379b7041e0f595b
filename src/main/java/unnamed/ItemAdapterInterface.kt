package unnamed

/**
 * Marks a list adapter of the app's own rows.
 */
interface ItemAdapterInterface
