/*
 * A close-only contract, like Closeable but without a checked exception.
 */
package parser;

/**
 * Something held open until closed; closing reports no checked exception.
 */
public interface Resource {
    void close();
}
