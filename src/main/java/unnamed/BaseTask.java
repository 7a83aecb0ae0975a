/*
 * Abstract base class for Task implementations that adds no members.
 */
package unnamed;

public abstract class BaseTask implements Task {}
