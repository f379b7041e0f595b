/*
 * Abstract subclass of ContentBase that declares nothing of its own.
 */
package unnamed;

public abstract class BaseContent extends ContentBase {

}
