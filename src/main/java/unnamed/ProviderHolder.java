/*
 * Gives access to two stores, a KotlinType primary and an OptionsBuilder secondary.
 */
package unnamed;

public interface ProviderHolder {

   KotlinType getPrimaryStore();

   OptionsBuilder getSecondaryStore();
}
