/*
 * Wraps a list of Throwables in one unchecked exception whose message gives their count.
 */
package exceptions;

import java.util.List;

/**
 * Several Throwables thrown together. Each one is added as a suppressed exception, so stack
 * traces and getSuppressed() show all of them.
 */
public final class CompositeException extends RuntimeException {
    public CompositeException(List<Throwable> errors) {
        // An empty list gives "0 exceptions occurred".
        super(errors.size() + " exceptions occurred");
        for (Throwable t : errors) {
            addSuppressed(t);
        }
    }
}
