/*
 * Stand-in for the Data Binding runtime's DataBindingUtil: its mapper is the app's generated
 * DataBinderMapperImpl, and it has no default component.
 */
package androidx.databinding;

public class DataBindingUtil {
    public static DataBinderMapper sMapper = new DataBinderMapperImpl();
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        // Always null here; the library lets setDefaultComponent change it.
        return sDefaultComponent;
    }
}
