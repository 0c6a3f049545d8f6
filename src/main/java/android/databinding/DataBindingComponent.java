package android.databinding;

/**
 * Generated component interface; the project's binding adapters are all static, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
