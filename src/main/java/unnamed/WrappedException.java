/*
 * Checked exception that carries a cause, with or without its own message.
 */
package unnamed;

public final class WrappedException extends Exception {
   public WrappedException(Throwable cause) {
      super(cause);
   }

   public WrappedException(String message, Throwable cause) {
      super(message, cause);
   }
}
