package android.databinding;

/**
 * The app's binding component. All binding adapters here are static, so it has no instance
 * adapters to hand out.
 */
public interface DataBindingComponent {
}
