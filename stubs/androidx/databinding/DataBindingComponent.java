package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (not served here): the component
 * handed to the bindings that a mapper creates.
 */
public interface DataBindingComponent {
}
