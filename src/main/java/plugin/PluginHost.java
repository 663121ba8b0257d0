package plugin;

public interface PluginHost {
}
