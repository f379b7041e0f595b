package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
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
        if (26 <= sdkInt) {
            boolean beforeApi28 = sdkInt < 28;
            if (beforeApi28) {
                Method preHandler = getPreHandler();
                Object result = null;
                if (preHandler != null) {
                    try {
                        result = preHandler.invoke((Object) null);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                    }
                }

                Object candidate = result;
                if (!(result instanceof Thread.UncaughtExceptionHandler)) {
                    candidate = null;
                }

                Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler) candidate;
                if (handler != null) {
                    Thread currentThread = Thread.currentThread();
                    handler.uncaughtException(currentThread, exception);
                }
            }
        }

    }
}
