package unnamed;

/**
 * A type-only role: QueueState keeps one as its state factory and ServiceHolder implements it.
 */
public interface Config {
}
