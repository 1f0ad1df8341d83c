/*
 * An unchecked exception with an optional message and cause, so callers need not declare it.
 */
package app.json;

public class ConversionException extends RuntimeException {
    public ConversionException() {
    }

    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
