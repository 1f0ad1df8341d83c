/*
 * An implementation writes its own output to any Appendable, passing any IOException up to the
 * caller.
 */
package app.json;

import java.io.IOException;

public interface Writable {
    public void writeTo(Appendable appendable) throws IOException;
}
