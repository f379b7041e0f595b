/*
 * Coroutine exception handler that, only on Android API 26 and 27, hands the exception to the
 * thread's uncaught-exception pre-handler. That handler is fetched through
 * Thread.getUncaughtExceptionPreHandler, which is found by reflection once and then kept in
 * _preHandler. On other API levels, or when the lookup or the call fails, this handler does
 * nothing with the exception.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * While the field holds this, the lookup has not been done yet. Afterwards it holds the Method
     * or null, so a failed lookup is never retried. Racing threads may at worst both perform the
     * lookup.
     */
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    private final Method getPreHandler() {
        Object current = this._preHandler;
        if (current != this) {
            return (Method) current;
        } else {
            Method handler = null;
            try {
                Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                int modifiers = declaredMethod.getModifiers();
                // Only a public static method is accepted, since it is invoked with a null
                // receiver.
                if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)) {
                    handler = declaredMethod;
                }
            } catch (Throwable e) {
            }

            this._preHandler = handler;
            return handler;
        }
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (Build.VERSION_CODES.O <= sdkInt) {
            if (sdkInt < Build.VERSION_CODES.P) {
                Method preHandler = getPreHandler();
                Object result = null;
                if (preHandler != null) {
                    try {
                        result = preHandler.invoke(null);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                    }
                }

                // Any result that is not an UncaughtExceptionHandler, including null after a
                // failed call, means nothing is forwarded.
                Thread.UncaughtExceptionHandler handler = result instanceof Thread.UncaughtExceptionHandler
                        ? (Thread.UncaughtExceptionHandler) result : null;
                if (handler != null) {
                    handler.uncaughtException(Thread.currentThread(), exception);
                }
            }
        }

    }
}
