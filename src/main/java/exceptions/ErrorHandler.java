/*
 * Static reporter for caught errors; the private constructor keeps it from being instantiated.
 */
package exceptions;

/**
 * Reports errors that the code catches and goes on after.
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    /**
     * Prints the error's stack trace; it does not throw.
     */
    public static void onError(Throwable error) {
        error.printStackTrace();
    }
}
