/*
 * Identity function used as the mapper so ApiCallWrapper.safeCall returns data unchanged.
 */
package unnamed

internal val ApiIdentityMapper: (Any?) -> Any? = { it }
