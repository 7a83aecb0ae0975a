/*
 * When onImage is called, attaches an ErrorCollector carrying this instance's kind to the
 * ReportingPlugin of the given PluginResolver. The plugin is searched first among the resolver's
 * resolved plugins and then among all plugins. A plugin found only in the second list is passed to
 * resolver.require before use. If neither list holds one, a diagnostic listing all plugins is
 * reported and nothing is attached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class PluginAttacher extends RenderCallbacks {
    public final int kind;

    public PluginAttacher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onImage(PluginResolver resolver) {
        RenderCallbacks found;
        ArrayList allPlugins = (ArrayList) resolver.allPlugins;
        // look for the reporting plugin among the already resolved plugins first
        Iterator it = ((ArrayList) resolver.resolvedPlugins).iterator();
        while (true) {
            if (it.hasNext()) {
                found = (RenderCallbacks) it.next();
                // isAssignableFrom matches ReportingPlugin and any subclass or implementer, and
                // the first match in list order wins.
                if (ReportingPlugin.class.isAssignableFrom(found.getClass())) {
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        if (found == null) {
            // otherwise take it from all registered plugins and resolve it
            Iterator allIterator = allPlugins.iterator();
            while (true) {
                if (allIterator.hasNext()) {
                    RenderCallbacks candidate = (RenderCallbacks) allIterator.next();
                    if (ReportingPlugin.class.isAssignableFrom(candidate.getClass())) {
                        found = candidate;
                        break;
                    }
                } else {
                    found = null;
                    break;
                }
            }
            if (found == null) {
                Diagnostics.report("Requested plugin is not added: ", ReportingPlugin.class.getName(), ", plugins: ", allPlugins);
                return;
            }
            resolver.require(found);
        }
        // The found plugin must also be a PluginRegistry, since its callbacks list takes the
        // collector. Each call adds another collector without checking for an existing one.
        PluginRegistry pluginRegistry = (PluginRegistry) ((ReportingPlugin) found);
        pluginRegistry.callbacks.add(new ErrorCollector(this.kind));
    }
}
