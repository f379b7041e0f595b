/*
 * IoTimeout that forwards every shown operation to a replaceable delegate and holds no timeout
 * state of its own. The constructor and setDelegate both reject null, so delegate is never null.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class DelegatingTimeout extends IoTimeout {

    public DelegatingTimeout(IoTimeout delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override
    public IoTimeout timeout(long timeout) {
        // Returns whatever the delegate returns, not this, so chained calls continue on the
        // delegate.
        return delegate.timeout(timeout);
    }

    @Override
    public IoTimeout deadline(long duration, TimeUnit unit) {
        return delegate.deadline(duration, unit);
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public long deadlineNanoTime() {
        return delegate.deadlineNanoTime();
    }

    @Override
    public IoTimeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public IoTimeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public void throwIfReached() throws InterruptedIOException {
        delegate.throwIfReached();
    }

    /**
     * Swaps the target for all later calls and returns this for chaining. Settings made on the old
     * delegate do not carry over, since this object keeps none.
     */
    public final DelegatingTimeout setDelegate(IoTimeout delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
        return this;
    }

    public final IoTimeout getDelegate() {
        return delegate;
    }

    private IoTimeout delegate;
}
