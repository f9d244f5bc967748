/*
 * Hands coroutine code one-element iterators of its Android providers: the exception pre-handler
 * and the main dispatcher factory. Both are constructed directly rather than discovered. A
 * constructor failure surfaces as ServiceConfigurationError, the error ServiceLoader iteration
 * raises.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

// Fixed service provider lists used in place of a ServiceLoader lookup.
public final class ServiceIterators {

    public static Iterator<CoroutineExceptionHandler> exceptionHandlerIterator() {
        try {
            return Arrays.<CoroutineExceptionHandler>asList(new AndroidExceptionPreHandler()).iterator();
        } catch (Throwable e) {
            // The original throwable stays attached as the cause. The message is copied from it
            // and may be null.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator<MainDispatcherFactory> dispatcherFactoryIterator() {
        try {
            // Each call constructs a fresh factory, so separate iterators never share an instance.
            return Arrays.<MainDispatcherFactory>asList(new AndroidDispatcherFactory()).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
