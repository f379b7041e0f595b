package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for an I/O timeout under this name (Okio's Timeout has other signatures): a timeout and
 * a deadline, and the check against the deadline.
 */
public class IoTimeout {
    private long timeout;
    private long deadlineNanoTime;
    private boolean hasDeadline;

    public IoTimeout timeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public IoTimeout deadline(long duration, TimeUnit unit) {
        hasDeadline = true;
        deadlineNanoTime = System.nanoTime() + unit.toNanos(duration);
        return this;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public long deadlineNanoTime() {
        if (!hasDeadline) throw new IllegalStateException("No deadline");
        return deadlineNanoTime;
    }

    public IoTimeout clearTimeout() {
        timeout = 0;
        return this;
    }

    public IoTimeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (hasDeadline && System.nanoTime() >= deadlineNanoTime) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
