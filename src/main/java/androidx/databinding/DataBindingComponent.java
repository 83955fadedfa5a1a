package androidx.databinding;

/**
 * The component passed to bindings and binding adapters. The app declares no instance binding
 * adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
