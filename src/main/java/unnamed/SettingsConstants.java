/*
 * Exposes the shared SettingsCompanion instance as the constant ins on any implementing type.
 */
package unnamed;

public interface SettingsConstants {

    SettingsCompanion ins = SettingsCompanion.INSTANCE;
}
