/* Stand-in for androidx.databinding's runtime (not served by any registry here): the per-app
   component of binding adapters. This project's bindings use none, so it has no members. */
package androidx.databinding;

public interface DataBindingComponent {
}
