// Stands in for the datatransport "could not lock the database" exception.
package locking;

public final class LockException extends RuntimeException {
    public LockException(String message, Throwable cause) {
        super(message, cause);
    }
}
