/*
 * A ConversionException that always needs a message, with an optional cause, and has no
 * no-argument constructor.
 */
package app.json;

public class ConversionFailedException extends ConversionException {
    public ConversionFailedException(String message) {
        super(message);
    }

    public ConversionFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
