/*
 * Marker interface that declares no methods.
 */
package config;

public interface Configuration {
}
