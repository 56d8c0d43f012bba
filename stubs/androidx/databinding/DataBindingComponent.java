// Data-binding runtime stand-in: the component that binding adapters are taken from (none here).
package androidx.databinding;

public interface DataBindingComponent {
}
