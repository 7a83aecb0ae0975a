// Stand-in for databinding-runtime (the served runtime keeps mapBindings and setRootTag protected, which the app's mappers call): binding component marker.
package androidx.databinding;

public interface DataBindingComponent {
}
