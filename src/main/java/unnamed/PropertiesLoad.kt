/*
 * Logs the entry count, then passes every Properties entry to setProperty on the target.
 */
package unnamed

import java.util.Properties

@Suppress("UNCHECKED_CAST")
fun PropertyTarget.loadProperties(properties: Properties) {
    host().logger().info("load ${properties.size} properties")
    (properties as Map<String, String>).toMap().forEach { (key, value) ->
        setProperty(key, value)
    }
}
