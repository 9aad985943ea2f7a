/* Stand-in for androidx.databinding's runtime (not served by any registry here): maps a layout id
   and its inflated root to the generated binding class. */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the libraries this one was built against. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
