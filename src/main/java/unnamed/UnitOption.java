package unnamed;

/**
 * A unit choice held by a {@link UnitSetting} of kind 0.
 */
public interface UnitOption {
}
