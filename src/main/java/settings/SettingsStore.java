/*
 * Marker interface that declares no methods.
 */
package settings;

public interface SettingsStore {
}
