package unnamed

/**
 * Stand-in for the tab indicator library's indicator interface, under its minified name; a
 * navigator lays an indicator that is a view over its titles.
 */
interface ep
