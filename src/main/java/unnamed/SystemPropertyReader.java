/*
 * Reads Android system properties by key. It calls SystemProperties.get directly, and if that
 * throws, it logs the error and calls get through reflection on a lazily built instance. When both
 * routes fail, the result is an empty string.
 */
package unnamed;

import android.os.SystemProperties;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SystemPropertyReader {
	public volatile static Object instance;

	public final Object getInstance() {
		// Double-checked locking on the volatile field builds the instance at most once. If
		// construction fails, the field stays null and the next call tries again.
		if (instance == null) {
			synchronized (SystemPropertyReader.class) {
				if (instance == null) {
					try {
						Class SystemPropertiesClass = Class.forName("android.os.SystemProperties");
						// The constructor is private, so it is opened before use.
						Constructor constructor = SystemPropertiesClass.getDeclaredConstructor();
						constructor.setAccessible(true);
						instance = constructor.newInstance();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
		return instance;
	}

	public String getProperty(String key) {
		try {
			return SystemProperties.get(key);
		} catch (Throwable e) {
			ErrorLogger.logThrowable(e);
			// Fall back to reflection when the direct call is unavailable.
			try {
				// If getInstance returned null, getClass throws here, and the catch below returns
				// an empty string.
				Object instance = getInstance();
				Class myclass = instance.getClass();
				Class[] argTypes = {String.class};
				Method myMethod = myclass.getMethod("get", argTypes);
				return (String) myMethod.invoke(instance, key);
			} catch (Throwable e1) {
				ErrorLogger.logThrowable(e1);
				return "";
			}
		}
	}

}
