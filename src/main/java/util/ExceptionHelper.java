/*
 * Turns any caught Throwable into something a method can throw without declaring checked
 * exceptions.
 */
package util;

/**
 * Rethrowing of caught Throwables from code that declares no checked exceptions.
 */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    /**
     * Throws an Error as it is; otherwise returns a RuntimeException for the caller to throw: the
     * error itself when it is one, else a RuntimeException wrapping it.
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        // Checked exceptions are wrapped, so getCause on the result returns the original.
        return new RuntimeException(error);
    }
}
