/* Stand-in for the Data Binding runtime's DataBindingComponent (only databinding-common is served). */
package androidx.databinding;

public interface DataBindingComponent {
}
